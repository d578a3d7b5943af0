/*
 * Shows one dictionary entry from the launching intent, with its English and Arabic text, a
 * favorite toggle in the toolbar menu and two ways to hear it. setupViews reads the intent extras
 * and starts an English TextToSpeech engine. setupData uses what setupViews assigned: it fills the
 * views, loads the favorite flag and may write the entry to history on a background AsyncTask. The
 * English word is spoken through tts. The speak button sends the displayed Arabic text through the
 * shared TtsManager, which first starts its engine when it is not ready. onDestroy shuts down both
 * TextToSpeech instances this activity creates.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.ixnevio.helper.AdManager;
import com.ixnevio.helper.DialogHelper;
import com.ixnevio.helper.DictionaryDatabase;

import app.model.WordEntry;

import java.util.HashMap;
import java.util.Locale;

public class WordDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.tv_eng_word)
    TextView tvEngWord;

    @BindView(R.id.tv_urdu_word)
    TextView tvUrduWord;
    /**
     * Read from the WORD parcelable extra; most methods dereference it, so the extra must be
     * present.
     */
    WordEntry word;
    boolean fromNotification;
    @BindView(R.id.top_ad_view)
    View mTopAd_view;

    TextToSpeech tts;
    Context activityContext;
    /**
     * Read from the URDU extra, defaulting to true; written to history and favorites as is_urdu,
     * inverted so that true stores 0 and false stores 1.
     */
    boolean showUrdu;
    /**
     * Mirrors whether word.index is in favorites; it picks the menu icon and which branch
     * toggleFavorite takes.
     */
    boolean favorite = false;
    TextToSpeech arabicTts; // TTS instance for Arabic
    ImageButton  speakButton; // Button for speaking Arabic text

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_detail;
    }

    public void saveToHistoryAsync() {

        new HistoryTask().execute("");
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        activityContext = this;
        TtsManager.getInstance().init(getApplicationContext());

        new DialogHelper(activityContext, null, false);
        speakButton = findViewById(R.id.btnspeek);
        word = getIntent().getParcelableExtra("WORD");
        showUrdu = getIntent().getBooleanExtra("URDU", true);
        fromNotification = getIntent().getBooleanExtra("FROM_NOTIF", false);
        // Passes this activity as the OnInitListener, so engine readiness arrives through onInit
        // below.
        tts = new TextToSpeech(activityContext, this);
        // setLanguage is called before onInit has reported, so the engine may not apply it yet;
        // onInit sets it again once the engine is ready.
        tts.setLanguage(Locale.US);
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        // The top ad container is shown and the bottom adView hidden before both are handed to
        // AdManager.
        mTopAd_view.setVisibility(View.VISIBLE);
        mAdView.setVisibility(View.GONE);

        adManager = new AdManager(context, mAdView, mTopAd_view);
        // Second engine whose listener applies ar-SA whenever initialization does not report
        // ERROR.
        arabicTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    arabicTts.setLanguage(Locale.forLanguageTag("ar-SA"));
                }
            }
        });
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whatever the Arabic text view currently shows, which this method fills
                // from word.urdu.
                String arabicText = tvUrduWord.getText().toString();
                Locale locale = Locale.forLanguageTag("ar-SA");
                speakInLocale(arabicText, locale);
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Word Detail Screen");
        ((Global) getApplication()).firebaseAnalytics.logEvent("view_item",bundle);
        tvEngWord.setText(word.english);
        tvUrduWord.setText(word.urdu);
        // Loads the stored favorite state; invalidateOptionsMenu then makes onCreateOptionsMenu
        // pick fav_filled or fav_empty from it.
        favorite = DictionaryDatabase.getInstance(activityContext).isFavorite(word.index);
        invalidateOptionsMenu();
        // History is written only when the preference allows it and the screen was not opened from
        // a notification; the write runs in HistoryTask off the main thread.
        if (preferences.isKeepHistory() && !fromNotification) {
            saveToHistoryAsync();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        MenuItem favItem = menu.findItem(R.id.action_favorite);
        favItem.setIcon(favorite ? R.drawable.fav_filled : R.drawable.fav_empty);
        return true;
    }

    @Override
    protected void onDestroy() {
        tts.shutdown();
        arabicTts.shutdown();
        super.onDestroy();
    }

    /**
     * Runs on the HistoryTask thread. The condition word_id = ? is bound to word.index as text,
     * e.g. index 42 gives the argument "42".
     */
    private void saveToHistory() {
        ContentValues cv = new ContentValues();
        cv.put("word_id", word.index);
        cv.put("urdu_word", word.urdu);
        cv.put("eng_word", word.english);
        cv.put("is_urdu", showUrdu ? 0 : 1);
        DictionaryDatabase.getInstance(activityContext).updateOrInsert("history", null, cv, "word_id = ?", new String[]{String.valueOf(word.index)});
    }

    private void toggleFavorite() {
        boolean updated = false;
        // The flag, toast and menu change only when the database call reports success:
        // removeFavorite returning true, or updateOrInsert returning more than 0. A failed call
        // leaves everything as it was.
        if (favorite) {
            if (DictionaryDatabase.getInstance(activityContext).removeFavorite(word.index)) {
                updated = true;
                Toast.makeText(this, "Removed from favorites", Toast.LENGTH_LONG).show();
                favorite = false;
            }
        } else {
            ContentValues cv = new ContentValues();
            cv.put("word_id", word.index);
            cv.put("urdu_word", word.urdu);
            cv.put("eng_word", word.english);
            cv.put("is_urdu", showUrdu ? 0 : 1);
            if (DictionaryDatabase.getInstance(activityContext).updateOrInsert("favorites", null, cv, "word_id = ?", new String[]{String.valueOf(word.index)}) > 0) {
                updated = true;
                Toast.makeText(this, "Added to favorites", Toast.LENGTH_LONG).show();
                favorite = true;
            }
        }
        if (updated) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_favorite) {
            toggleFavorite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInit(int i) {
        // Any status other than SUCCESS leaves the engine's language untouched.
        if (i == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.US);
        }
    }

    public void pronounceWord(View view) {
        // API 21 and above use the four-argument speak with a String utterance id; older versions
        // pass the id in a HashMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            speakWithTts(word.english);
        } else {
            speakLegacy(word.english);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void speakWithTts(String text) {
        // The utterance id is this activity's hashCode as text, e.g. 12345 becomes "12345";
        // QUEUE_FLUSH drops anything still queued.
        String id = hashCode() + "";
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, id);
    }

    private void speakLegacy(final String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }





    /**
     * Stops current speech first. If TtsManager is not ready, speakWord starts its engine and
     * calls back here on success, so the ready branch can set the locale and speak. Exceptions
     * from that path are only logged.
     */
    private void speakInLocale(final String text, final Locale locale) {
        TtsManager.getInstance().stop(); // Stop any ongoing speech
        if (!TtsManager.getInstance().isTtsReady()) {
            try {
                speakWord(text, locale);
            } catch (Exception e) {
                Log.i("error : ", e.toString());
            }
        } else {
            TtsManager.getInstance().setLanguageAndVoice(locale, true, false);
            TtsManager.getInstance().speak(text); // Use the speak method without locale parameter
        }
    }

    private void speakWord(final String text, final Locale locale) {
        try {
            TtsManager.getInstance().initEngine(new TtsManager.TtsInitListener() {
                @Override
                public void onInitSuccess() {
                    // A null text skips the retry. onInitFailure below is empty, so if the engine
                    // fails to start the text is dropped without a message.
                    if (null != text) {
                        speakInLocale(text, locale);
                    }
                }

                @Override
                public void onInitFailure() {
                }
            });
        } catch (Exception e) {
            // Errors thrown while starting the engine reach the user as a toast of the exception
            // text.
            Toast.makeText(WordDetailActivity.this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Moves saveToHistory off the main thread. The string passed to execute is ignored, exceptions
     * are printed and swallowed, and onPostExecute has nothing to do.
     */
    private class HistoryTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                saveToHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    
}
