/*
 * Drives the main menu activity under Robolectric to check the dictionary and thesaurus tabs. It
 * covers the language switch that picks the Arabic or English side, restoring an open tab after
 * recreation, the on-screen Arabic keyboard, prefix search over the word list, how often a word
 * pick brings up an interstitial, and the thesaurus letter index. Each test starts from
 * Host.fresh() and a menu activity from Host.launchMain(), then opens a tab by clicking its tile.
 * Results are read back through view ids, adapters and the intent the activity starts next, and
 * asynchronous loads are awaited with Host.runUntil and a millisecond bound.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.FilterableRecordAdapter;
import app.model.WordEntry;

import com.ixnevio.helper.AdManager;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The menu activity, launched anew before each test; every helper below reads views from it.
     */
    private MainTabActivity main;

    @Before
    public void setUp() {
        Host.fresh();
        main = Host.launchMain();
    }

    /**
     * Reads the current text of any TextView by id, so label changes made by the language switch
     * or the keyboard's shift can be compared as strings.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Flips the language switch (true is the Arabic side) and then calls Host.idle, so the views
     * the switch updates are read only after that call.
     */
    private void setArabic(boolean arabic) {
        ((SwitchButton) main.findViewById(R.id.switch_lang)).setChecked(arabic);
        Host.idle();
    }

    /**
     * Copies every adapter item in position order into a list of WordEntry, so a test can check
     * each shown word; an empty adapter gives an empty list.
     */
    private static List<WordEntry> entries(ListAdapter adapter) {
        List<WordEntry> all = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) all.add((WordEntry) adapter.getItem(i));
        return all;
    }

    @Test
    public void languageSwitchSetsTheLabelsAndTheSideOfTheOpenAndLaterTabs() {
        // The dictionary opens on the Arabic side: its search layout is visible before the switch
        // is touched.
        Host.click(main, R.id.voiceseachlayout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_urdu_search).getVisibility());

        setArabic(false);
        assertEquals("Dictionary", text(R.id.voiceseach));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_eng_search).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_urdu_search).getVisibility());

        setArabic(true);
        assertEquals("قاموس", text(R.id.voiceseach));
        assertEquals("المفضلة", text(R.id.favorites));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_urdu_search).getVisibility());

        // After leaving the dictionary, the switch is set on the menu, so the next tab opened
        // takes the English side from the start rather than being switched while open.
        main.onBackPressed();
        setArabic(false);
        Host.click(main, R.id.thesauruslayout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_index_eng).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lv_index_urdu).getVisibility());
    }

    @Test
    public void openDictionaryAndThesaurusTabsAreRestoredWhenTheMenuIsRecreated() {
        // tiles and lists are paired by position: the dictionary tile with its record list, the
        // thesaurus tile with its word list.
        int[] tiles = {R.id.voiceseachlayout, R.id.thesauruslayout};
        int[] lists = {R.id.lv_records, R.id.lv_thesaurus};
        for (int i = 0; i < tiles.length; i++) {
            // A fresh controller for each tile, so each tab is recreated from a menu that has
            // opened only that tab.
            ActivityController<MainTabActivity> menu = Robolectric.buildActivity(MainTabActivity.class).setup();
            Host.click(menu.get(), tiles[i]);
            List<Fragment> before = menu.get().getSupportFragmentManager().getFragments();
            // The last fragment in the manager is taken to be the tab just opened. Only its class
            // is compared after recreation, because the instance is rebuilt.
            Class<?> tab = before.get(before.size() - 1).getClass();
            menu.recreate();
            List<Fragment> after = menu.get().getSupportFragmentManager().getFragments();
            assertEquals(tab, after.get(after.size() - 1).getClass());
            ListView list = after.get(after.size() - 1).getView().findViewById(lists[i]);
            // The list is filled asynchronously, so the check passes once the restored fragment's
            // list gets an adapter within the bound.
            Host.runUntil(() -> list.getAdapter() != null, 10000);
        }
    }

    @Test
    public void arabicKeyboardTypesShiftsSpacesDeletesAndHides() {
        Host.click(main, R.id.voiceseachlayout);
        EditText field = main.findViewById(R.id.et_urdu_search);
        View keyboard = main.findViewById(R.id.keyboard_view);
        View shift = main.findViewById(R.id.key_btn_shift);
        assertEquals(View.GONE, keyboard.getVisibility());
        // Only an ACTION_DOWN touch is sent to the search field; that alone must bring up the
        // custom keyboard, which starts hidden.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        // onClick is called directly with the space key on the empty field and nothing is
        // inserted, so a leading space is refused; a space typed after text is kept later on.
        main.onClick(main.findViewById(R.id.key_btn_space));
        assertEquals("", field.getText().toString());
        Host.click(main, R.id.key_btn_1);
        Host.click(main, R.id.key_btn_3);
        // key_btn_1 then key_btn_3 append their unshifted letters in click order.
        assertEquals("ور", field.getText().toString());

        // Shift relabels the keys to their shifted letters and swaps its own background to the
        // selected drawable.
        Host.click(main, R.id.key_btn_shift);
        assertEquals("ڑ", text(R.id.key_btn_3));
        assertEquals("ش", text(R.id.key_btn_27));
        assertEquals(R.drawable.shift_btn_selected, shadowOf(shift.getBackground()).getCreatedFromResId());
        Host.click(main, R.id.key_btn_3);
        // Shift stays on after a letter is typed: key_btn_3 typed its shifted letter, and only
        // this second shift press returns its label and the shift background to the unshifted
        // state.
        Host.click(main, R.id.key_btn_shift);
        assertEquals("ر", text(R.id.key_btn_3));
        assertEquals(R.drawable.keyboard_back_btn_bg, shadowOf(shift.getBackground()).getCreatedFromResId());
        Host.click(main, R.id.key_btn_27);
        // Traced: two unshifted letters, one shifted letter from key_btn_3, then key_btn_27
        // unshifted, giving four characters.
        assertEquals("ورڑس", field.getText().toString());

        Host.click(main, R.id.key_btn_space);
        assertEquals("ورڑس ", field.getText().toString());
        // Two deletes remove the trailing space and then the last letter. A long press on delete
        // clears the whole field, and a delete on an empty field leaves it empty.
        Host.click(main, R.id.key_btn_del);
        Host.click(main, R.id.key_btn_del);
        assertEquals("ورڑ", field.getText().toString());
        main.findViewById(R.id.key_btn_del).performLongClick();
        assertEquals("", field.getText().toString());
        Host.click(main, R.id.key_btn_del);
        assertEquals("", field.getText().toString());

        // The cross beside the Arabic field hides the keyboard again.
        Host.click(main, R.id.img_urdu_cross);
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    @Test
    public void dictionarySearchFiltersTheShownSideByPrefixAndATapOpensTheWord() {
        Host.click(main, R.id.voiceseachlayout);
        setArabic(false);
        ListView list = main.findViewById(R.id.lv_records);
        EditText english = main.findViewById(R.id.et_eng_search);

        // Matching ignores case and is by prefix: "ZYTH" finds two English words, while "ythe",
        // which lies inside a word but starts none, finds none.
        english.setText("ZYTH");
        Host.runUntil(() -> list.getAdapter().getCount() == 2, 10000);
        english.setText("ythe");
        Host.runUntil(() -> list.getAdapter().getCount() == 0, 10000);
        // The cross clears the English field, and the full list of 94522 entries comes back.
        Host.click(main, R.id.img_eng_cross);
        assertEquals("", english.getText().toString());
        Host.runUntil(() -> list.getAdapter().getCount() == 94522, 10000);

        english.setText("zyth");
        Host.runUntil(() -> list.getAdapter().getCount() == 2, 10000);
        // getView builds a new row view for position 1 and clicks it directly, so the row's own
        // click handler opens the word; position 1 of the two "zyth" matches is "Zythum".
        list.getAdapter().getView(1, null, list).performClick();
        Host.idle();
        Intent detail = Host.nextStarted();
        assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Zythum", ((WordEntry) detail.getParcelableExtra("WORD")).english);
        // URDU is false because the word was picked from the English side; the default of true in
        // the read makes a missing extra fail the check.
        assertFalse(detail.getBooleanExtra("URDU", true));
    }

    @Test
    public void dictionaryPicksGoThroughTheInterstitialFirstAndThenEveryThird() {
        Host.click(main, R.id.voiceseachlayout);
        int[] shown = {0};
        // After the tab is open, the ad manager is replaced with a subclass that counts
        // showInterstitial calls and then still runs the real method. The count lives in a
        // one-element array so the anonymous class can update it.
        main.adManager = new AdManager(main) {
            @Override
            public void showInterstitial(boolean isInBack) {
                shown[0]++;
                super.showInterstitial(isInBack);
            }
        };
        main.adManager.loadInterstitial("unit");
        main.adManager.setInterstitialListener(main);
        ListView list = main.findViewById(R.id.lv_records);

        List<Integer> interstitials = new ArrayList<>();
        // Five picks of the first row. After each one the running count is recorded, and the word
        // screen must still start.
        for (int pick = 1; pick <= 5; pick++) {
            list.getAdapter().getView(0, null, list).performClick();
            Host.idle();
            interstitials.add(shown[0]);
            assertEquals(WordDetailActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        }
        // Traced: pick 1 asks for the interstitial (count 1), picks 2 and 3 do not, pick 4 asks
        // again (count 2), and pick 5 does not.
        assertEquals(Arrays.asList(1, 1, 1, 2, 2), interstitials);
    }

    @Test
    public void filterMatchesPrefixesOfTheShownSideIgnoringCaseAndAnEmptyQueryRestores() {
        // Three words whose English forms differ in case; "scar" contains "ca" but does not start
        // with it.
        ArrayList<WordEntry> words = new ArrayList<>(Arrays.asList(
                new WordEntry(1, "قط", "Cat"), new WordEntry(2, "ندبة", "scar"), new WordEntry(3, "كلب", "dog")));
        // The second constructor argument picks the side filtered on (false English, true Arabic).
        // The click callback does nothing, since only filtering is checked here.
        FilterableRecordAdapter english = new FilterableRecordAdapter(main, false, words, (side, position, word) -> { });
        FilterableRecordAdapter arabic = new FilterableRecordAdapter(main, true, words, (side, position, word) -> { });

        // "CA" matches "Cat" ignoring case but not "scar", where "ca" is not a prefix; an empty
        // query then brings back all three.
        filter(english, "CA");
        assertEquals(1, english.getCount());
        assertEquals("Cat", ((WordEntry) english.getItem(0)).english);
        filter(english, "");
        assertEquals(3, english.getCount());
        // The Arabic filter reads only the Arabic side, so a Latin query matches nothing, and a
        // null query restores the full list as an empty one does.
        filter(arabic, "ca");
        assertEquals(0, arabic.getCount());
        filter(arabic, "ند");
        assertEquals("scar", ((WordEntry) arabic.getItem(0)).english);
        filter(arabic, null);
        assertEquals(3, arabic.getCount());
    }

    /**
     * Runs one filter pass and waits up to 5000 ms for its completion callback, because Filter
     * publishes results asynchronously and the count would otherwise be read too early.
     */
    private static void filter(FilterableRecordAdapter adapter, String query) {
        boolean[] done = {false};
        adapter.getFilter().filter(query, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done[0] = true;
            }
        });
        Host.runUntil(() -> done[0], 5000);
    }

    @Test
    public void thesaurusIndexSearchesTheDatabaseInTheBackgroundAndATapOpensTheWord() {
        Host.click(main, R.id.thesauruslayout);
        ListView words = main.findViewById(R.id.lv_thesaurus);
        ListView urduIndex = main.findViewById(R.id.lv_index_urdu);
        ListView englishIndex = main.findViewById(R.id.lv_index_eng);
        View englishLoader = main.findViewById(R.id.loader_avi_eng);
        // The thesaurus opens on the Arabic index with its first letter in effect: once loaded,
        // the word list is not empty and holds only words whose Arabic form starts with that
        // letter.
        assertEquals(View.VISIBLE, urduIndex.getVisibility());
        assertEquals("ا", urduIndex.getAdapter().getItem(0));
        Host.runUntil(() -> words.getAdapter() != null, 10000);
        assertFalse(entries(words.getAdapter()).isEmpty());
        for (WordEntry entry : entries(words.getAdapter())) assertTrue(entry.urdu, entry.urdu.startsWith("ا"));

        ((SwitchButton) main.findViewById(R.id.switch_lang)).setChecked(false);
        // The switch is flipped without Host.idle, so the English index and its loader are seen
        // while the English load is still running.
        assertEquals(View.VISIBLE, englishIndex.getVisibility());
        assertEquals(View.VISIBLE, englishLoader.getVisibility());
        // Index position 25 is the twenty-sixth letter. The wait ends when the loader is gone and
        // the first word starts with "z", and then every listed word is checked for that prefix,
        // case ignored.
        englishIndex.getAdapter().getView(25, null, englishIndex).performClick();
        Host.runUntil(() -> englishLoader.getVisibility() == View.GONE
                && ((WordEntry) words.getAdapter().getItem(0)).english.toLowerCase().startsWith("z"), 10000);
        for (WordEntry entry : entries(words.getAdapter())) assertTrue(entry.english, entry.english.toLowerCase().startsWith("z"));

        words.getAdapter().getView(0, null, words).performClick();
        Host.idle();
        Intent detail = Host.nextStarted();
        assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Only the index field is compared, since the extra is a parcelled entry rather than the
        // adapter's own object.
        assertEquals(((WordEntry) words.getAdapter().getItem(0)).index, ((WordEntry) detail.getParcelableExtra("WORD")).index);

        main.onBackPressed();
        Host.idle();
        // Back leaves the thesaurus, and its fragment is no longer held by the manager.
        assertFalse(main.getSupportFragmentManager().getFragments().contains(main.thesaurusFragment));
    }
}
