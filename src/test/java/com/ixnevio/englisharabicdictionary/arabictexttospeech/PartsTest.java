/*
 * Tests single pieces of the app apart from its flows: the push extender, the ad manager, the
 * paging switch, the foreground layout, dialogs, preferences, the word parcel, the list adapters,
 * the reminder time and the dictionary database. Each test starts from Host.fresh() and a plain
 * resumed Activity that serves as context for views, dialogs and ads; tests that depend on timing
 * advance the main looper's clock instead of waiting.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.adapter.RecordListAdapter;
import app.adapter.SideIndexAdapter;
import app.listener.RecordActionListener;
import app.listener.SideIndexActionListener;
import app.model.WordEntry;
import app.prefs.PreferenceStore;

import com.google.android.gms.ads.AdView;
import com.google.android.material.internal.ForegroundLinearLayout;
import com.ixnevio.helper.AdManager;
import com.ixnevio.helper.CustomViewPager;
import com.ixnevio.helper.DialogHelper;
import com.ixnevio.helper.DictionaryDatabase;
import com.ixnevio.onesignalhandler.NotificationExtender;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private Activity activity;

    @Before
    public void setUp() {
        Host.fresh();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by whole seconds, running every delayed task that falls due
     * in that span.
     */
    private static void runFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void pushIsShownWithTheAppIconUnlessItsPackageIsInstalledAndItsTapOpensTheStorePage() {
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The push names another package under link in its JSON data; whether that package is
        // installed decides if anything is posted.
        Intent push = new Intent(Host.app(), NotificationExtender.class).putExtra("title", "New")
                .putExtra("alert", "Try it").putExtra("data", "{\"campaign\":\"x\",\"link\":\"com.example.other\"}");
        // Each startCommand delivers one intent to a freshly created service; the start ids only
        // need to differ.
        Robolectric.buildService(NotificationExtender.class, push).create().startCommand(0, 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(R.mipmap.ic_launcher, shown.getSmallIcon().getResId());

        // The tap intent is sent back to the same service, which is expected to start
        // PushNotification with the link as LINK.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildService(NotificationExtender.class, tap).create().startCommand(0, 2);
        Intent opened = Host.nextStarted();
        assertEquals(PushNotification.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.example.other", opened.getStringExtra("LINK"));
        // Showing the page opens the store page for the link, and pausing it finishes it.
        ActivityController<PushNotification> page = Robolectric.buildActivity(PushNotification.class, opened).setup();
        assertEquals("market://details?id=com.example.other", Host.nextStarted().getDataString());
        page.pause();
        assertTrue(page.get().isFinishing());

        // With the linked package installed the same push must post nothing; cancelAll comes first
        // so an empty list reflects only this push.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.other";
        shadowOf(Host.app().getPackageManager()).installPackage(installed);
        notifications.cancelAll();
        Robolectric.buildService(NotificationExtender.class, push).create().startCommand(0, 3);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Empty data still posts with the app icon, but its tap starts nothing.
        Robolectric.buildService(NotificationExtender.class, new Intent(push).putExtra("data", "{}")).create().startCommand(0, 4);
        Notification noLink = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(R.mipmap.ic_launcher, noLink.getSmallIcon().getResId());
        Robolectric.buildService(NotificationExtender.class, shadowOf(noLink.contentIntent).getSavedIntent()).create().startCommand(0, 5);
        assertNull(Host.nextStarted());
    }

    @Test
    public void bannerFailureShowsThePlaceholderAndRetriesAndTheInterstitialReportsToItsListener() {
        AdView banner = new AdView(activity);
        View placeholder = new View(activity);
        placeholder.setVisibility(View.GONE);
        // The banner load is expected to fail in this runtime, so within a second the failure
        // shows the placeholder and hides the banner.
        AdManager ads = new AdManager(activity, banner, placeholder);
        runFor(1);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        // Hiding the placeholder by hand shows when the retry lands: still hidden after 10 more
        // seconds, shown again by 16.
        placeholder.setVisibility(View.GONE);
        runFor(10);
        assertEquals(View.GONE, placeholder.getVisibility());
        runFor(6);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // pauseBanner is expected to stop the retries, so 20 seconds pass with the placeholder
        // left hidden.
        ads.pauseBanner();
        placeholder.setVisibility(View.GONE);
        runFor(20);
        assertEquals(View.GONE, placeholder.getVisibility());

        List<String> events = new ArrayList<>();
        ads.loadInterstitial("unit");
        // The interstitial reports through SideIndexActionListener: onScrollStart for loaded,
        // onScrollEnd for closed and onTouchRelease for failed.
        ads.setInterstitialListener(new SideIndexActionListener() {
            public void onScrollStart() { events.add("loaded"); }
            public void onScrollEnd() { events.add("closed"); }
            public void onTouchRelease() { events.add("failed"); }
        });
        ads.setShowOnLoad(true);
        // Nothing is reported at once; the failure arrives only when the clock runs.
        assertTrue(events.isEmpty());
        runFor(1);
        assertEquals(Arrays.asList("failed"), events);
        assertFalse(ads.isInterstitialLoaded());
        // With nothing loaded, showInterstitial(false) reports closed and showInterstitial(true)
        // reports failed.
        ads.showInterstitial(false);
        ads.showInterstitial(true);
        assertEquals(Arrays.asList("failed", "closed", "failed"), events);
    }

    @Test
    public void customViewPagerPagesOnlyWhileEnabled() {
        CustomViewPager pager = new CustomViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
        });
        // One ACTION_DOWN at (10, 10) is sent while paging is on and again after it is turned off,
        // when the pager must neither consume nor intercept it.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertTrue(pager.onTouchEvent(down));
        pager.setPagingEnabled(false);
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.onInterceptTouchEvent(down));
    }

    @Test
    public void foregroundLinearLayoutDrawsItsForegroundOverItsChildrenAcrossItsBounds() {
        List<String> drawn = new ArrayList<>();
        // The child and the foreground record their draw calls, so the order and the foreground's
        // bounds can be checked against the 100 by 80 layout.
        ForegroundLinearLayout layout = new ForegroundLinearLayout(new ContextThemeWrapper(activity, R.style.AppTheme));
        layout.addView(new View(activity) {
            protected void onDraw(Canvas canvas) { drawn.add("child"); }
        }, 50, 50);
        ColorDrawable foreground = new ColorDrawable(Color.RED) {
            public void draw(Canvas canvas) { drawn.add("foreground"); }
        };
        layout.setForeground(foreground);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 80);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888)));
        assertEquals(Arrays.asList("child", "foreground"), drawn);
        assertEquals(new Rect(0, 0, 100, 80), foreground.getBounds());
    }

    @Test
    public void dialogButtonsReachTheListenerOrDismiss() {
        List<String> actions = new ArrayList<>();
        RecordActionListener listener = new RecordActionListener() {
            public void onPlay() { actions.add("play"); }
            public void onCopy() { actions.add("copy"); }
            public void onRemove() { actions.add("remove"); }
        };
        // Each helper gets a positive then a negative click; the two-argument helper maps them to
        // play and copy, the one built with true to remove and copy.
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        for (DialogHelper helper : Arrays.asList(new DialogHelper(activity, listener), new DialogHelper(activity, listener, true))) {
            for (int button : buttons) {
                helper.showDialog("Title", "Message");
                ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
                Host.idle();
            }
        }
        assertEquals(Arrays.asList("play", "copy", "remove", "copy"), actions);

        // With a null listener and false, the negative button is hidden and the positive one only
        // dismisses.
        new DialogHelper(activity, null, false).showDialog("Title", "Message");
        AlertDialog plain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.GONE, plain.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        plain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(plain.isShowing());
    }

    @Test
    public void preferencesDefaultToDailyAndHistoryOnAndNotRatedAndPersist() {
        // Fresh preferences default to daily and history on and rating not shown; a second store
        // reading the same file sees the changed values.
        PreferenceStore store = new PreferenceStore(Host.app());
        HashMap<String, Boolean> settings = store.getSettings();
        assertTrue(settings.get("is_daily"));
        assertTrue(settings.get("is_keep_history"));
        assertTrue(store.isDaily());
        assertTrue(store.isKeepHistory());
        assertFalse(store.isRateUsShown());
        store.setDaily(false);
        store.setKeepHistory(false);
        store.setRateUsShown(true);
        PreferenceStore again = new PreferenceStore(Host.app());
        assertFalse(again.getSettings().get("is_daily"));
        assertFalse(again.isKeepHistory());
        assertTrue(again.isRateUsShown());
    }

    @Test
    public void wordEntrySurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        new WordEntry(9, 1, "كتاب", "book").writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began, then checks that each of the
        // four fields comes back.
        parcel.setDataPosition(0);
        WordEntry back = WordEntry.CREATOR.createFromParcel(parcel);
        assertEquals(9, back.index);
        assertEquals(1, back.language);
        assertEquals("كتاب", back.urdu);
        assertEquals("book", back.english);
    }

    @Test
    public void recordRowsShowTheirOwnSideAndTheSideIndexHighlightsThePickedLetter() {
        List<String> clicks = new ArrayList<>();
        // A language 0 row shows only tv_urdu and a language 1 row only tv_eng.
        ArrayList<WordEntry> words = new ArrayList<>(Arrays.asList(new WordEntry(1, 0, "كتاب", "book"), new WordEntry(2, 1, "قلم", "pen")));
        RecordListAdapter records = new RecordListAdapter(activity, words, (side, position, word) -> clicks.add(side + " " + position + " " + word));
        View urdu = records.getView(0, null, null);
        assertEquals(View.VISIBLE, urdu.findViewById(R.id.tv_urdu).getVisibility());
        assertEquals(View.GONE, urdu.findViewById(R.id.tv_eng).getVisibility());
        // Passing the first row as convertView checks that a reused row has its visibility reset
        // for the other side.
        View english = records.getView(1, urdu, null);
        assertEquals(View.GONE, english.findViewById(R.id.tv_urdu).getVisibility());
        assertEquals("pen", ((TextView) english.findViewById(R.id.tv_eng)).getText().toString());
        // The row click reaches the listener as side false, position 1 and word null, per the
        // expected clicks list.
        english.performClick();

        SideIndexAdapter index = new SideIndexAdapter(activity, Arrays.asList("A", "B", "C"), (side, position, word) -> clicks.add(side + " " + position + " " + word));
        // The picked letter starts at position 0 in 0xFF013220 with the others in 0xFF026928;
        // picking position 2 moves the highlight there and reports true 2 null.
        assertEquals(0xFF013220, ((ColorDrawable) index.getView(0, null, null).getBackground()).getColor());
        index.getView(2, null, null).performClick();
        assertEquals(0xFF026928, ((ColorDrawable) index.getView(0, null, null).getBackground()).getColor());
        assertEquals(0xFF013220, ((ColorDrawable) index.getView(2, null, null).getBackground()).getColor());
        assertEquals(Arrays.asList("false 1 null", "true 2 null"), clicks);
    }

    @Test
    public void reminderIsTheNextEightPmTodayBeforeItAndTomorrowAfterIt() {
        TimeZone original = TimeZone.getDefault();
        try {
            // Picks a fixed GMT offset for which the local hour is first 10, before the 20:00
            // reminder, then 22, after it.
            for (int localHour : new int[]{10, 22}) {
                int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                // The offset folds into 0..23, and values above 12 become negative zones: at 15
                // UTC, hour 10 gives (10 - 15) mod 24 = 19, written GMT-05:00, and hour 22 gives
                // 7, written GMT+07:00.
                int offset = ((localHour - utcHour) % 24 + 24) % 24;
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:00", offset > 12 ? "-" : "+", offset > 12 ? 24 - offset : offset)));
                Calendar now = Calendar.getInstance();
                Calendar reminder = AppUtils.getNextReminderTime();
                assertEquals(20, reminder.get(Calendar.HOUR_OF_DAY));
                assertEquals(0, reminder.get(Calendar.MINUTE));
                assertTrue(reminder.after(now));
                // Day difference plus year difference times the days in this year, so a reminder
                // made on 31 December for 1 January still counts 1: 1 - 365 + 365.
                assertEquals(localHour < 20 ? 0 : 1, reminder.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR) + (reminder.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * now.getActualMaximum(Calendar.DAY_OF_YEAR));
            }
        } finally {
            TimeZone.setDefault(original);
        }
    }

    @Test
    public void databaseUpdatesOrInsertsAndSearchesByPrefix() {
        DictionaryDatabase database = Host.loadDictionary();
        ContentValues row = new ContentValues();
        row.put("word_id", 11);
        row.put("urdu_word", "قلم");
        // No favorites row has word_id 11 yet, so this inserts, and a positive result is expected.
        long inserted = database.updateOrInsert("favorites", null, row, "word_id = ?", new String[]{"11"});
        assertTrue(inserted > 0);
        row.put("urdu_word", "أقلام");
        // The same where clause now matches, so the row is updated in place: the result is 1 and
        // the table still holds one row with the new urdu text.
        assertEquals(1, database.updateOrInsert("favorites", null, row, "word_id = ?", new String[]{"11"}));
        assertEquals(1, database.getWordsFromTable("favorites").size());
        assertEquals("أقلام", database.getWordsFromTable("favorites").get(0).urdu);

        List<String> found = new ArrayList<>();
        // Searching the meaning column matches English words by prefix, case aside: zyth finds
        // Zythem and Zythum in that order, while ythu inside a word finds nothing.
        for (WordEntry entry : database.searchWords("meaning", "zyth")) found.add(entry.english);
        assertEquals(Arrays.asList("Zythem", "Zythum"), found);
        assertTrue(database.searchWords("meaning", "ythu").isEmpty());
        // The word column is searched with Arabic text, and its first hit must match entry 89029.
        assertEquals(database.getWord(89029).urdu, database.searchWords("word", "أعقف").get(0).urdu);
    }
}
