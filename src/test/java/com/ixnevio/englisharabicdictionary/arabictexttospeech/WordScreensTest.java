/*
 * Checks the screens that show single words, under Robolectric and against the dictionary database
 * from Host.loadDictionary(). These are the favorites and history tabs, the word detail screen
 * with its favorite star and history record, and speech through the detail screen's own engine and
 * through the TtsManager singleton. The word-of-the-day pager, settings and about screens are
 * covered too. Words are opened with an intent carrying the entry and two flags. Outcomes are read
 * from the database, toasts, Robolectric shadows of the speech, media, alarm and clipboard
 * services, and the next started intent.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.model.WordEntry;
import app.prefs.PreferenceStore;

import com.ixnevio.helper.DictionaryDatabase;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WordScreensTest {

    /**
     * Loaded before each test; tests take words from it and check the history and favorite tables
     * it holds.
     */
    private DictionaryDatabase database;

    @Before
    public void setUp() {
        Host.fresh();
        database = Host.loadDictionary();
    }

    /**
     * WORD carries the entry for the id, URDU the side it was picked from, and FROM_NOTIF whether
     * it came from a notification.
     */
    private WordDetailActivity openWord(int id, boolean urdu, boolean fromNotification) {
        return Host.launch(new Intent(Host.app(), WordDetailActivity.class)
                .putExtra("WORD", database.getWord(id)).putExtra("URDU", urdu).putExtra("FROM_NOTIF", fromNotification));
    }

    /**
     * Host.idle runs first, so the favorite item is read after the latest toggle before its icon
     * is compared.
     */
    private static android.view.MenuItem star(WordDetailActivity detail) {
        Host.idle();
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_favorite);
    }

    /**
     * Gives the drawable resource id Robolectric recorded when the drawable was made, so icons are
     * compared by resource.
     */
    private static int resourceOf(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Toolbar has no public accessor for its navigation button, so its children are scanned for
     * the ImageView showing the navigation icon, and that view is clicked.
     */
    private static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() == toolbar.getNavigationIcon()) child.performClick();
        }
    }

    /**
     * Opens a menu tile and returns the last fragment in the manager, taken to be the tab just
     * shown.
     */
    private Fragment openTab(MainTabActivity main, int tile) {
        Host.click(main, tile);
        return main.getSupportFragmentManager().getFragments().get(main.getSupportFragmentManager().getFragments().size() - 1);
    }

    @Test
    public void favoritesAndHistoryListSavedWordsOrTheirEmptyMessageAndATapOpensTheWord() {
        MainTabActivity main = Host.launch(new Intent(Host.app(), MainTabActivity.class));
        // tiles and empty pair by position: favorites with its empty message, then history with
        // its own.
        int[] tiles = {R.id.favoritelayout, R.id.tansltelayout};
        String[] empty = {"No favorites yet", "No history yet"};
        for (int i = 0; i < 2; i++) {
            TextView message = openTab(main, tiles[i]).getView().findViewById(R.id.tv_no_favorite);
            assertEquals(empty[i], message.getText().toString());
            assertEquals(View.VISIBLE, message.getVisibility());
            main.onBackPressed();
        }

        // Opening word 20 on the Arabic side and starring it puts it in both tables. The wait on
        // the history table lets the record be written before the tabs are read.
        WordDetailActivity detail = openWord(20, true, false);
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        Host.runUntil(() -> database.getWordsFromTable("history").size() == 1, 5000);

        for (int tile : tiles) {
            ListView list = openTab(main, tile).getView().findViewById(R.id.lv_records);
            assertEquals(1, list.getAdapter().getCount());
            list.getAdapter().getView(0, null, list).performClick();
            Intent opened = Host.nextStarted();
            assertEquals(WordDetailActivity.class.getName(), opened.getComponent().getClassName());
            // Each tab holds the single word, and a tap reopens it with URDU true, the side it was
            // first opened from.
            assertEquals(20, ((WordEntry) opened.getParcelableExtra("WORD")).index);
            assertTrue(opened.getBooleanExtra("URDU", false));
            main.onBackPressed();
        }
    }

    @Test
    public void wordDetailShowsTheWordKeepsItInHistoryAndTogglesTheFavorite() {
        WordEntry word = database.getWord(5);
        WordDetailActivity detail = openWord(5, false, false);
        assertEquals(word.english, ((TextView) detail.findViewById(R.id.tv_eng_word)).getText().toString());
        assertEquals(word.urdu, ((TextView) detail.findViewById(R.id.tv_urdu_word)).getText().toString());
        // Opening a word records it in history; a word opened from the English side is stored with
        // language 1.
        Host.runUntil(() -> database.getWordsFromTable("history").size() == 1, 5000);
        assertEquals(1, database.getWordsFromTable("history").get(0).language);

        // The star toggles on each tap. The icon is empty with no favorite, filled with an "Added"
        // toast once added, and empty again once removed, and the database is checked each time.
        assertEquals(R.drawable.fav_empty, resourceOf(star(detail).getIcon()));
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(database.isFavorite(5));
        assertEquals(R.drawable.fav_filled, resourceOf(star(detail).getIcon()));
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertFalse(database.isFavorite(5));
        assertEquals(R.drawable.fav_empty, resourceOf(star(detail).getIcon()));

        // The toolbar's navigation arrow finishes the detail screen.
        clickNavigation(detail.findViewById(R.id.toolbar));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aWordFromANotificationOrWithHistoryOffIsNotKept() {
        // A word opened from a notification is not kept. The next word is opened after keeping
        // history is turned off. Two seconds of main-looper time pass before the table is read, so
        // a delayed write would have shown up.
        openWord(7, true, true);
        new PreferenceStore(Host.app()).setKeepHistory(false);
        openWord(8, true, false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(database.getWordsFromTable("history").isEmpty());
    }

    @Test
    public void englishIsSpokenByTheEngineAndArabicByTheEngineThatHasArabic() {
        // Makes ar-SA available to the shadow engines, so the Arabic route can find an engine that
        // has it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("ar-SA"));
        WordEntry word = database.getWord(5);
        WordDetailActivity detail = openWord(5, true, false);
        Host.idle();
        // A real engine drops a language set before it has started; onInit must set it again.
        ReflectionHelpers.setField(shadowOf(detail.tts), "language", null);
        shadowOf(detail.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // After onInit, the detail screen's own engine is set to US English, and its Speak button
        // speaks the English word.
        assertEquals(Locale.US, shadowOf(detail.tts).getCurrentLanguage());
        Host.withText(detail.getWindow().getDecorView(), "Speak").performClick();
        assertEquals(word.english, shadowOf(detail.tts).getLastSpokenText());

        // Arabic goes to a separate engine held in the TtsManager singleton's tts field. Its init
        // is triggered by hand before btnspeek speaks the Arabic word.
        TextToSpeech engine = ReflectionHelpers.getField(TtsManager.getInstance(), "tts");
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        detail.findViewById(R.id.btnspeek).performClick();
        assertEquals(word.urdu, shadowOf(engine).getLastSpokenText());
        // Opening another word shuts that Arabic engine down.
        openWord(6, true, false);
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void withoutItsHiddenAssetTheNetworkFallbackTakesTheErrorPath() {
        WordDetailActivity detail = openWord(5, true, false);
        // Opening a word in this setup shows a toast starting "File read Failed".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("File read Failed"));
        TextToSpeech engine = ReflectionHelpers.getField(TtsManager.getInstance(), "tts");
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        detail.findViewById(R.id.btnspeek).performClick();
        // Even with init done, btnspeek speaks nothing through the engine.
        assertNull(shadowOf(engine).getLastSpokenText());
        // The manager's current player is captured before another speak call. Once speak runs
        // again, that player is in the END state, which a MediaPlayer enters when released.
        MediaPlayer first = ReflectionHelpers.getField(TtsManager.getInstance(), "mediaPlayer");
        TtsManager.getInstance().speak("كتاب");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void wordOfTheDayPagesTenWordsThumbnailsJumpAndEachPageSpeaksSharesAndCopies() {
        WordofthedayActivity day = Host.launch(new Intent(Host.app(), WordofthedayActivity.class));
        ViewPager pager = day.findViewById(R.id.pager);
        // Ten pages, one per word; the first thumbnail carries the selected drawable at start.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(R.drawable.custom, resourceOf(((ImageView) day.findViewById(R.id.img1)).getDrawable()));
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so pages
        // are looked up by position.
        TabFragment firstPage = (TabFragment) day.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");

        // Thumbnail img5 maps to page index 4.
        Host.click(day, R.id.img5);
        // Two frames as the host would draw them once the smooth scroll is over: the pager reaches
        // page 4, then settles and drops the pages beyond its offscreen limit.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        Host.idle();
        // Page 0 is dropped beyond the offscreen limit once page 4 is current, and it has shut its
        // speech engine down. The selected drawable moves from img1 to img5.
        assertTrue(shadowOf(firstPage.tts).isShutdown());
        assertEquals(4, pager.getCurrentItem());
        assertEquals(R.drawable.custom, resourceOf(((ImageView) day.findViewById(R.id.img5)).getDrawable()));
        assertEquals(R.drawable.ic_crop_square, resourceOf(((ImageView) day.findViewById(R.id.img1)).getDrawable()));

        TabFragment page = (TabFragment) day.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":4");
        // Page 4 shows the English form of the fifth word, and its speak, share and copy icons
        // each act on that same text. Speech goes through the page's engine, share sends a chooser
        // wrapping an intent with the text as EXTRA_TEXT, and copy sets the primary clip.
        String word = day.words.get(4).english;
        assertEquals(word, ((TextView) page.getView().findViewById(R.id.textview)).getText().toString());
        page.getView().findViewById(R.id.speekimg).performClick();
        assertEquals(word, shadowOf(page.tts).getLastSpokenText());
        page.getView().findViewById(R.id.shareimg).performClick();
        Intent chooser = Host.nextStarted();
        assertEquals(word, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        page.getView().findViewById(R.id.copyimg).performClick();
        ClipboardManager clipboard = (ClipboardManager) day.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(word, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void settingsMirrorTheFlagsRescheduleTheDailyAlarmAndOfferTheirActions() {
        ContentValues row = new ContentValues();
        // A history row for word 3 is written first, so Clear History has something to remove.
        row.put("word_id", 3);
        database.updateOrInsert("history", null, row, "word_id = ?", new String[]{"3"});
        SettingsActivity settings = Host.launch(new Intent(Host.app(), SettingsActivity.class));
        View screen = settings.getWindow().getDecorView();
        Switch daily = settings.findViewById(R.id.switch_w_day);
        Switch history = settings.findViewById(R.id.switch_k_history);
        // Both flags start on. Opening settings leaves one repeating alarm at
        // AppUtils.getNextReminderTime(), with an interval of 24*60*60*1000 = 86,400,000 ms, one
        // day.
        assertTrue(daily.isChecked());
        assertTrue(history.isChecked());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AppUtils.getNextReminderTime().getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(24 * 60 * 60 * 1000, alarms.peekNextScheduledAlarm().interval);

        // Turning daily off cancels the alarm, stores false and logs a select_content event
        // mentioning Off, read back from the log under the Analytics tag where each analytics
        // event is written. Turning it on again schedules one alarm.
        daily.performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(new PreferenceStore(Host.app()).isDaily());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("select_content") && log.msg.contains("Off")));
        daily.performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The history switch writes its flag straight to the preference store.
        history.performClick();
        assertFalse(new PreferenceStore(Host.app()).isKeepHistory());

        // Clear History empties the history table and confirms with a toast. The rate and
        // more-apps rows start views of AppUtils.marketUrl and AppUtils.developerUrl.
        Host.withText(screen, "Clear History").performClick();
        assertTrue(database.getWordsFromTable("history").isEmpty());
        assertEquals("History Clear!", ShadowToast.getTextOfLatestToast());
        Host.withText(screen, "Rate Us").performClick();
        assertEquals(AppUtils.marketUrl, Host.nextStarted().getDataString());
        Host.withText(screen, "More Apps").performClick();
        assertEquals(AppUtils.developerUrl, Host.nextStarted().getDataString());
        // The share menu item starts a chooser, and the about item opens AboutActivity.
        shadowOf(settings).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, Host.nextStarted().getAction());
        shadowOf(settings).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aboutGoesBackWithTheArrowAndOpensMoreApps() {
        AboutActivity about = Host.launch(new Intent(Host.app(), AboutActivity.class));
        Toolbar toolbar = about.findViewById(R.id.toolbar);
        // About shows the standard back arrow; More Apps opens the developer URL, and the arrow
        // finishes the screen.
        assertEquals(R.drawable.abc_ic_ab_back_material, resourceOf(toolbar.getNavigationIcon()));
        Host.withText(about.getWindow().getDecorView(), "More Apps").performClick();
        assertEquals(AppUtils.developerUrl, Host.nextStarted().getDataString());
        clickNavigation(toolbar);
        assertTrue(about.isFinishing());
    }
}
