/*
 * Runs the home screen: a menu of tiles that opens dictionary, thesaurus, favorites or history
 * fragments in one container, starts the word-of-the-day screen or a share chooser, and hosts a
 * custom 27-key Arabic-script keyboard for the fragments' input fields. A tile click records
 * selectedAction, sets fragmentChangePending and asks the AdManager to show an interstitial.
 * openSelectedFragment then makes the switch when onScrollEnd or onTouchRelease runs it; the
 * thesaurus tile also calls it directly. fragmentOpen and selectedAction tell onBackPressed which
 * fragment to refresh or remove before the menu shows again. Fragments must call setupInputField
 * before any key is used, because every key writes into that field.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.listener.RecordActionListener;
import app.listener.SideIndexActionListener;
import app.model.WordEntry;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.ixnevio.helper.AdManager;
import com.ixnevio.helper.CustomViewPager;
import com.ixnevio.helper.DialogHelper;
import com.ixnevio.helper.DictionaryDatabase;

/**
 * A single onClick serves every keyboard key and the input field through View.OnClickListener; the
 * other interfaces supply the word, scroll, touch and rating callbacks further down.
 */
public class MainTabActivity extends BaseActivity implements RecordActionListener, View.OnClickListener, ThesaurusFragment.ItemSelectionListener, DictionaryFragment.WordSelectedListener, FavoriteFragment.FavoriteListener, HistoryFragment.HistoryListener, SideIndexActionListener {

    HistoryFragment historyFragment;
    ThesaurusFragment thesaurusFragment;
    FavoriteFragment favoriteFragment;
    DictionaryFragment dictionaryFragment;
    /**
     * True while a fragment covers the menu. It starts true, so the first Back press only restores
     * the menu views; it does not exit or show the rating dialog.
     */
    boolean fragmentOpen = true;
    /**
     * Set to 1 for the dictionary, 2 for the thesaurus and 0 for history, share and word of the
     * day; applyLanguageMode acts only on 1 and 2. The favorites path leaves the value unchanged.
     */
    int currentTab = 1;
    /**
     * Ad pacing for dictionary words in onWordAction. adStep becomes 1 after the first word's ad,
     * and adSkipCount then counts later words between ads.
     */
    int adStep = 0;
    /**
     * Holds the dictionary action (1) while selectedAction is zeroed during a word-triggered ad,
     * so openSelectedFragment can restore it.
     */
    int previousAction = 0;
    int adSkipCount = 0;
    /**
     * Menu choice codes: 1 dictionary, 2 thesaurus, 3 favorites, 4 history, 5 word of the day, 6
     * share. The value is 0 while a dictionary word's ad is pending.
     */
    int selectedAction;
    /**
     * Word selection stored by onWordAction, with -1 meaning none. Section 0 tells
     * openSelectedFragment to return to the dictionary after the ad.
     */
    private int selectedIndex = -1, selectedSection = -1;
    TextView historyLabel, thesaurusLabel, dictionaryLabel, favoritesLabel, shareLabel, moreAppsLabel, dailyWordsLabel, learnWordsLabel;
    LinearLayout thesaurusLayout, dictionaryLayout, favoritesLayout, historyLayout,  wordOfDayLayout, moreLayout, shareLayout;
    ScrollView scrollView;

    /**
     * Tag values on the shift button that record the active key layer; onClick compares against
     * them to pick the other layer.
     */
    private final String upperTag = "upper";
    private final String lowerTag = "lower";
    /**
     * Set by tile clicks and by onWordAction. openSelectedFragment acts only while it is true and
     * clears it first, so a second callback does not add a fragment again.
     */
    private boolean fragmentChangePending = false;
    private boolean isPaused = false;
    private boolean reminderEnabled;
    private boolean fromNotif;
    /**
     * Starts true to match the language switch, which setupData checks before attaching its
     * listener; new dictionary and thesaurus fragments receive this value.
     */
    private boolean urduMode = true;
    boolean arabicLabels;
    private TextView inputField;
    /**
     * Index i of keyButtons shows lowerKeys[i] or upperKeys[i]. All three arrays must stay 27
     * long, otherwise the label and tag loops leave buttons unset or run out of range.
     */
    private Button[] keyButtons = new Button[27];
    private String[] lowerKeys = {"و", "ع", "ر", "ت", "ے", "ئ",
            "ی", "ہ", "پ", "د", "ف", "گ", "ھ", "ج",
            "خ", "ک", "ل", "ق", "ز", "ص", "چ", "ط",
            "ب", "ن", "م", "ا", "س"};
    private String[] upperKeys = {"و", "ع", "ڑ", "ٹ", "ے", "ء",
            "ي", "ة", "پ", "ڈ", "ف", "غ", "ح", "ژ",
            "خ", "ك", "ل", "ق", "ذ", "ض", "ث", "ظ",
            "ب", "ں", "م", "آ", "ش"};
    @BindView(R.id.top_ad_view)
    View mTopAd_view;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.mainviewpager)
    CustomViewPager viewPager;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.switch_lang)
    SwitchButton switchLang;
    @BindView(R.id.key_btn_shift)
    ImageButton mShift_imgbtn;
    @BindView(R.id.key_btn_space)
    Button mSpace_btn;
    @BindView(R.id.key_btn_del)
    ImageButton mDel_imgbtn;
    @BindView(R.id.keyboard_view)
    RelativeLayout mKeyboardView_rl;



    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Adds a space only after existing text, so the field never starts with a space. For example
     * "كتب" becomes "كتب " and an empty field stays empty.
     */
    private void appendSpace() {
        CharSequence text = inputField.getText();
        if (text != null && text.length() > 0) {
            inputField.setText(text + " ");
        }
    }

    /**
     * Shows the shift layer. Labels and tags are set by separate methods, and onClick always calls
     * both, so the letter shown on a key is the letter it types.
     */
    private void setUpperKeyLabels() {
        mShift_imgbtn.setVisibility(View.VISIBLE);
        for (int i = 0; i < upperKeys.length; i++) {
            keyButtons[i].setText(upperKeys[i]);
        }
    }

    /**
     * appendKeyText inserts the tag, not the label. The shift tag tells the next Shift press which
     * layer is active.
     */
    private void setUpperKeyTags() {
        // set button tags for upper keys
        for (int i = 0; i < upperKeys.length; i++) {
            keyButtons[i].setTag(upperKeys[i]);
        }
        mShift_imgbtn.setTag(upperTag);
    }

    private void setLowerKeyLabels() {
        mShift_imgbtn.setVisibility(View.VISIBLE);
        // show lowercase labels
        for (int i = 0; i < lowerKeys.length; i++) {
            keyButtons[i].setText(lowerKeys[i]);
        }
    }

    private void setLowerKeyTags() {
        // set button tags for lower keys
        for (int i = 0; i < lowerKeys.length; i++) {
            keyButtons[i].setTag(lowerKeys[i]);
        }
        mShift_imgbtn.setTag(lowerTag);
    }

    /**
     * Needs inputField from setupInputField, because its window token identifies the window whose
     * soft input is hidden.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }

    /**
     * Binds key_btn_1 to key_btn_27 in order to keyButtons, so key_btn_1 maps to index 0 of both
     * key arrays.
     */
    private void setupKeyboard() {
        // Assign children of mKeyboardView to Array
        keyButtons[0] = (Button) findViewById(R.id.key_btn_1);
        keyButtons[1] = (Button) findViewById(R.id.key_btn_2);
        keyButtons[2] = (Button) findViewById(R.id.key_btn_3);
        keyButtons[3] = (Button) findViewById(R.id.key_btn_4);
        keyButtons[4] = (Button) findViewById(R.id.key_btn_5);
        keyButtons[5] = (Button) findViewById(R.id.key_btn_6);
        keyButtons[6] = (Button) findViewById(R.id.key_btn_7);
        keyButtons[7] = (Button) findViewById(R.id.key_btn_8);
        keyButtons[8] = (Button) findViewById(R.id.key_btn_9);
        keyButtons[9] = (Button) findViewById(R.id.key_btn_10);
        keyButtons[10] = (Button) findViewById(R.id.key_btn_11);
        keyButtons[11] = (Button) findViewById(R.id.key_btn_12);
        keyButtons[12] = (Button) findViewById(R.id.key_btn_13);
        keyButtons[13] = (Button) findViewById(R.id.key_btn_14);
        keyButtons[14] = (Button) findViewById(R.id.key_btn_15);
        keyButtons[15] = (Button) findViewById(R.id.key_btn_16);
        keyButtons[16] = (Button) findViewById(R.id.key_btn_17);
        keyButtons[17] = (Button) findViewById(R.id.key_btn_18);
        keyButtons[18] = (Button) findViewById(R.id.key_btn_19);
        keyButtons[19] = (Button) findViewById(R.id.key_btn_20);
        keyButtons[20] = (Button) findViewById(R.id.key_btn_21);
        keyButtons[21] = (Button) findViewById(R.id.key_btn_22);
        keyButtons[22] = (Button) findViewById(R.id.key_btn_23);
        keyButtons[23] = (Button) findViewById(R.id.key_btn_24);
        keyButtons[24] = (Button) findViewById(R.id.key_btn_25);
        keyButtons[25] = (Button) findViewById(R.id.key_btn_26);
        keyButtons[26] = (Button) findViewById(R.id.key_btn_27);

        for (int i = 0; i < keyButtons.length; i++) {// Get buttons from array and set a click listener
            keyButtons[i].setOnClickListener(this);
        }
        // Set Listeners for Space, Backspace, & Shift keys
        mSpace_btn.setOnClickListener(this);
        mDel_imgbtn.setOnClickListener(this);
        mShift_imgbtn.setOnClickListener(this);
        // Set Long Click Listener for Delete Key
        mDel_imgbtn.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the ordinary click does not also delete a
            // character.
            public boolean onLongClick(View v) {
                // Clear TextView
                inputField.setText("");
                return true;
            }
        });
    }

    /**
     * Rebuilds the text without its last char by clearing the field and appending the prefix. For
     * example "كتب" becomes "كت"; null or empty text is left as it is.
     */
    private void deleteLastChar() {
        CharSequence text = inputField.getText();
        if (text != null && text.length() > 0) {
            inputField.setText("");
            inputField.append(text.subSequence(0, text.length() - 1));
        }
    }

    /**
     * The market URI is tried first. If no installed app can handle it, ActivityNotFoundException
     * is caught and the web URL opens instead.
     */
    private void openMarketOrWeb() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( AppUtils.marketUrl)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.webUrl)));
        }
    }

    /**
     * Wraps an ACTION_SEND text intent in a chooser, so the user picks the target app every time.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.appName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.shareText);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Acts only when the keyboard is hidden. requestFocus is needed because the consumed touch in
     * setupInputField keeps the field from taking focus by itself.
     */
    private void showKeyboardView() {
        if (mKeyboardView_rl.getVisibility() == View.GONE) {
            inputField.requestFocus();
            mKeyboardView_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A click on a view with no tag appends nothing.
     */
    private void appendKeyText(View view) {
        String tag = (String) view.getTag();
        if (tag != null) {
            inputField.append(tag);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tab;
    }
    /**
     * Called when the language switch is on; setEnglishLabels restores the English text.
     */
    public void setArabicLabels(){
        favoritesLabel.setText("المفضلة");
        shareLabel.setText("شارك");
        dictionaryLabel.setText("قاموس");
        historyLabel.setText("التاريخ");
        thesaurusLabel.setText("القاموس الموسوعي ");
        moreAppsLabel.setText("المزيد من التطبيقات");
        dailyWordsLabel.setText("الكلمات المفردات اليومية");
        learnWordsLabel.setText("تعلم كل يوم 10 كلمات");
    }


    /**
     * Makes the switch recorded by a tile or by onWordAction, once per pending flag. Actions 1 to
     * 4 hide the menu and add a new fragment instance to fragmentlayout1; only 1 and 2 keep the
     * language switch visible and receive urduMode. Actions 5 and 6 leave the menu showing and
     * start another activity or the share chooser. Action 0 adds nothing.
     */
    public void openSelectedFragment(){
        if (fragmentChangePending) {
            fragmentChangePending = false;
            if (selectedAction == 1) {
                currentTab = 1;
                dictionaryFragment = new DictionaryFragment(urduMode);
                scrollView.setVisibility(View.GONE);
                switchLang.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragmentlayout1, dictionaryFragment);
                fragmentTransaction.commit();
            } else if (selectedAction == 2) {
                currentTab = 2;
                thesaurusFragment =  new ThesaurusFragment(urduMode);
                switchLang.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragmentlayout1, thesaurusFragment);
                fragmentTransaction.commit();
            } else if (selectedAction == 3) {
                scrollView.setVisibility(View.GONE);
                switchLang.setVisibility(View.GONE);
                favoriteFragment = new FavoriteFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragmentlayout1, favoriteFragment);
                fragmentTransaction.commit();
            } else if (selectedAction == 4) {
                switchLang.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                currentTab = 0;
                historyFragment = new HistoryFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragmentlayout1, historyFragment);
                fragmentTransaction.commit();
            }else if (selectedAction == 5) {
                startActivity(new Intent(MainTabActivity.this, WordofthedayActivity.class));
            }else if (selectedAction == 6) {
                shareApp();
            }
            // Section 0 marks a dictionary word whose ad is now done. selectedAction goes back to
            // previousAction (1) and the dictionary fragment's openWordDetail is called.
            if (selectedSection == 0) {
                selectedSection = -1;
                selectedIndex = -1;
                selectedAction = previousAction;
                dictionaryFragment.openWordDetail(selectedIndex);
            }
            // Each pending switch ends with no stored selection.
            selectedSection = -1;
            selectedIndex = -1;
        }
    }

    public void setEnglishLabels(){
        favoritesLabel.setText("Favorites");
        shareLabel.setText("Share");
        dictionaryLabel.setText("Dictionary");
        historyLabel.setText("History");
        thesaurusLabel.setText("Thesaurus");
        moreAppsLabel.setText("MoreApp");
        dailyWordsLabel.setText("Daily Vocablary Words");
        learnWordsLabel.setText("Learn Everyday 10 Words");
    }
    /**
     * Clears focus as well as hiding the keyboard, so showKeyboardView can request focus again
     * later. Does nothing when the keyboard is already gone.
     */
    public void hideKeyboardView() {
        if (mKeyboardView_rl.getVisibility() == View.VISIBLE) {
            inputField.clearFocus();
            mKeyboardView_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Dictionary words (action 1) go through ad pacing. The first word sets adStep and shows an
     * ad. Later words increase adSkipCount, and only a count above 2 shows another ad: words 2 and
     * 3 skip, word 4 shows, words 5 and 6 skip, word 7 shows. Actions 2 to 4 open the word
     * directly in their fragment. Action 0 or any other value returns and keeps the stored
     * selection.
     */
    @Override
    public void onWordAction(int action, int index){
        selectedSection = action;
        selectedIndex = index;
        if (selectedAction == 1) {
            if (adStep == 0) {
                fragmentChangePending = true;
                adStep = 1;
            } else {
                adSkipCount++;
                if (adSkipCount > 2) {
                    fragmentChangePending = true;
                    adSkipCount = 0;
                } else {
                    selectedSection = -1;
                    selectedIndex = -1;
                    dictionaryFragment.openWordDetail(selectedIndex);
                    return;
                }
            }
            // previousAction keeps 1 so it can be restored later, and selectedAction 0 stops
            // openSelectedFragment from adding another fragment when the ad finishes.
            previousAction = selectedAction;
            selectedAction = 0;
            adManager.showInterstitial(false);
        } else {
            if (selectedAction == 2) {
                thesaurusFragment.openWordDetail(selectedIndex);
            } else if (selectedAction == 3) {
                favoriteFragment.openWordDetail(selectedIndex);
            } else if (selectedAction == 4) {
                historyFragment.openWordDetail(selectedIndex);
            } else {
                return;
            }
            selectedSection = -1;
            selectedIndex = -1;
        }
    }
    /**
     * TYPE_NULL stops the system keyboard from typing into the field, and the click listener sends
     * taps to onClick. The touch listener returns true, so it consumes each touch: it hides any
     * soft keyboard and shows the custom one.
     */
    public void setupInputField(Context context, EditText inputField) {
        this.inputField = inputField;

        this.inputField.clearFocus();
        this.inputField.setInputType(InputType.TYPE_NULL);
        this.inputField.setOnClickListener(this);

        hideSoftKeyboard();

        this.inputField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                showKeyboardView();
                return true;
            }
        });
    }

    @Override
    public void onScrollStart(){
    }

    @Override
    public void onRemove(){}

    /**
     * Creates the AdManager, starts loading the interstitial, registers this activity as its
     * listener, and finds the menu tiles and labels. setupData depends on the views found here.
     */
    @Override
    protected void setupViews(Bundle savedInstanceState) {
        context = this;
        new DialogHelper(context, null, false);
        mAdView.setVisibility(View.GONE);
        adManager = new AdManager(context, mAdView, mTopAd_view);
        adManager.loadInterstitial(getString(R.string.admob_interstitial_id));
        adManager.setInterstitialListener(this);
        mTopAd_view.setVisibility(View.VISIBLE);
        historyLayout = (LinearLayout) findViewById(R.id.tansltelayout);
        wordOfDayLayout = (LinearLayout) findViewById(R.id.wordoftheday);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        dailyWordsLabel = (TextView) findViewById(R.id.textview);
        learnWordsLabel = (TextView) findViewById(R.id.textview1);
        thesaurusLayout = (LinearLayout) findViewById(R.id.thesauruslayout);
        dictionaryLabel = (TextView) findViewById(R.id.voiceseach);
        favoritesLabel = (TextView) findViewById(R.id.favorites);
        historyLabel = (TextView) findViewById(R.id.translate);
         moreLayout = (LinearLayout) findViewById(R.id.more);
        thesaurusLabel = (TextView) findViewById(R.id.share);
        shareLabel = (TextView) findViewById(R.id.rate);
        shareLayout = (LinearLayout) findViewById(R.id.ratelayout);
        moreAppsLabel = (TextView) findViewById(R.id.moreapp);
        favoritesLayout = (LinearLayout) findViewById(R.id.favoritelayout);
        dictionaryLayout = (LinearLayout) findViewById(R.id.voiceseachlayout);
    }

    /**
     * Sends the mode only to the fragment that currentTab marks as active, and only if it exists.
     * Fragments created later get the mode from urduMode in openSelectedFragment.
     */
    public void applyLanguageMode(boolean useUrdu) {
        if (currentTab == 1 && dictionaryFragment != null) {
            dictionaryFragment.switchLanguage(useUrdu);
        } else if (currentTab == 2 && thesaurusFragment != null) {
            thesaurusFragment.setUrduMode(useUrdu);
        }
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        if(toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle(null);
        }
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The switch is checked before its listener is attached, so this first state does not
        // trigger a relabel or a call to applyLanguageMode.
        switchLang.setChecked(true);
        switchLang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    arabicLabels = isChecked;
                    // One flag drives both the menu labels and the mode sent to the fragments.
                    urduMode = isChecked;
                    if(urduMode){
                        setArabicLabels();
                        } else {
                        setEnglishLabels();
                    }
                    applyLanguageMode(urduMode);
            }
        });
        // Share and word of the day set currentTab to 0, so later language changes reach no
        // fragment.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAction = 6;
                currentTab = 0;
                fragmentChangePending = true;
                adManager.showInterstitial(false);
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreApps(v);
            }
        });
        // A tile click only records the choice and requests an ad; openSelectedFragment makes the
        // switch when a later callback runs it.
        dictionaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAction = 1;
                fragmentOpen = true;
                fragmentChangePending = true;
                adManager.showInterstitial(false);
            }
        });
        favoritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentOpen = true;
                selectedAction = 3;
                fragmentChangePending = true;
                adManager.showInterstitial(false);
            }
        });
        thesaurusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentOpen = true;
                selectedAction = 2;
                fragmentChangePending = true;
                adManager.showInterstitial(false);
                // Also switches at once, without waiting for an ad callback. The pending flag is
                // now cleared, so a later onScrollEnd or onTouchRelease adds nothing.
                openSelectedFragment();
            }
        });
        wordOfDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAction = 5;
                currentTab = 0;
                fragmentChangePending = true;
                adManager.showInterstitial(false);
            }
        });
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentOpen = true;
                selectedAction = 4;
                fragmentChangePending = true;
                adManager.showInterstitial(false);
            }
        });
        // The keyboard starts on the lower layer. The shift tag must be set here, because onClick
        // calls equals on it on the first Shift press.
        setupKeyboard();
        setLowerKeyLabels();
        setLowerKeyTags();
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Main Tab Screen");
        ((Global) getApplication()).firebaseAnalytics.logEvent("view_item", bundle);
        reminderEnabled = preferences.isDaily();
        // Any existing reminder is cancelled first, then scheduled again only when the daily
        // preference is on.
        AppUtils.cancelReminder(context);
        if (reminderEnabled)
            AppUtils.scheduleReminder(context);
        // A notification launch opens the stored word's detail screen in Urdu mode and shows its
        // English text on the daily words tile. INDEX defaults to 0.
        int index = getIntent().getIntExtra("INDEX",0);
        fromNotif = getIntent().getBooleanExtra("FROM_NOTIF",false);
        if(fromNotif) {
            WordEntry item = DictionaryDatabase.getInstance(context).getWord(index);
            Intent intent = new Intent(context, WordDetailActivity.class);
            intent.putExtra("FROM_NOTIF", true);
            intent.putExtra("URDU", true);
            intent.putExtra("WORD", item);
            startActivity(intent);
            dailyWordsLabel.setText(item.english);
        }
    }

    /**
     * Marking rating as shown makes every later Back press on the menu exit directly.
     */
    @Override
    public void onPlay(){
        preferences.setRateUsShown(true);
        openMarketOrWeb();
    }

    /**
     * This callback closes the activity.
     */
    @Override
    public void onCopy(){
        finish();
    }

    /**
     * With a fragment open, Back restores the menu and hides the custom keyboard. It then
     * refreshes the dictionary, favorites or history fragment, or removes the thesaurus fragment,
     * based on selectedAction. On the menu, Back exits once rating has been shown; otherwise it
     * opens the rating dialog with this activity as its listener.
     */
    @Override
    public void onBackPressed() {
        if (fragmentOpen) {
            switchLang.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            fragmentOpen = false;
            if(mKeyboardView_rl.getVisibility() == View.VISIBLE)
                hideKeyboardView();
            if(selectedAction == 1){
                dictionaryFragment.refreshFragment();
            } else if(selectedAction == 2){
                thesaurusFragment.removeFromActivity();
            } else if(selectedAction == 3) {
                favoriteFragment.refreshFragment();
            } else if(selectedAction == 4){
                historyFragment.refreshFragment();
            }
        } else if (preferences.isRateUsShown()) {
            super.onBackPressed();
        } else {
            new DialogHelper(context, this)
                    .showDialog("Rating & Feedback", "We would like to know your experience, please give us your feedback.");
        }
    }

    /**
     * The input field also shares this listener and reaches the last branch.
     */
    @Override
    public void onClick(View view) {

        if (view == mShift_imgbtn) {
            //Change in case and tags
            if (mShift_imgbtn.getTag().equals(upperTag)) {
                setLowerKeyLabels();
                setLowerKeyTags();
                mShift_imgbtn.setBackgroundResource(R.drawable.keyboard_back_btn_bg);
            } else if (mShift_imgbtn.getTag().equals(lowerTag)) {
                setUpperKeyLabels();
                setUpperKeyTags();
                mShift_imgbtn.setBackgroundResource(R.drawable.shift_btn_selected);
            }
        } else if (view == mSpace_btn) {
            appendSpace();
        } else if (view == mDel_imgbtn || view == mShift_imgbtn) {
            // Backspace or Shift Key was pressed, but are handled separately.
            if (view == mDel_imgbtn) {
                // Delete character in TextView
                deleteLastChar();
            }
        } else {
            // Any other key, besides Space, Del & Shift pressed
            appendKeyText(view);
        }
    }

    /**
     * Opens the same targets as openMarketOrWeb but does not mark rating as shown.
     */
    public void onClickRateUs(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( AppUtils.marketUrl)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.webUrl)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_tab, menu);
        return true;
    }

    /**
     * No fallback here: with no handler for the developer URL, the exception propagates.
     */
    public void onMoreApps(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.developerUrl)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled; other items go to the superclass.
        if (item.getItemId() == R.id.action_settings) {
            openActivity(SettingsActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * isPaused lets onTouchRelease avoid changing ad settings while the activity is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // While no interstitial is loaded, show-on-load is turned off on every resume.
        if (!adManager.isInterstitialLoaded()) {
            adManager.setShowOnLoad(false);
        }
    }

    /**
     * Turns off show-on-load, then runs any pending switch.
     */
    @Override
    public void onScrollEnd(){
        adManager.setShowOnLoad(false);
        openSelectedFragment();
    }

    /**
     * Runs a pending switch even when paused; only the ad setting depends on isPaused.
     */
    @Override
    public void onTouchRelease(){
        if(!isPaused) {
            adManager.setShowOnLoad(false);
        }
        openSelectedFragment();
        }
}
