/*
 * Drives whole user flows of the app under Robolectric: foreground tracking at start, the splash's
 * data step, the menu's tiles and back handling, the rating prompt, and the daily word from post
 * to opened word. Each test begins with Host.fresh() because the database instance, word cache,
 * started count and speech state are static and would carry over from an earlier test. Screens the
 * app asks to start are read through Host.nextStarted() and launched by hand.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.WordEntry;

import com.ixnevio.helper.ActivityLifecycleTracker;
import com.ixnevio.helper.AlarmReceiver;
import com.ixnevio.helper.DictionaryDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Before
    public void setUp() {
        Host.fresh();
    }

    @After
    public void tearDown() {
        // A test may swap the AsyncTask executor; resetting it here keeps later tests running
        // their background tasks normally.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void appStartCreatesAnalyticsAndTracksTheForeground() {
        Global global = (Global) Host.app();
        assertNotNull(global.firebaseAnalytics);
        // setup() runs create, start and resume, so the started count goes from 0 to 1 and the app
        // counts as foreground.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertTrue(ActivityLifecycleTracker.isInForeground());
        assertFalse(ActivityLifecycleTracker.shouldOpenApp(global));
        // Only the stop step lowers the count, back to 0.
        about.pause().stop();
        assertFalse(ActivityLifecycleTracker.isInForeground());
        assertTrue(ActivityLifecycleTracker.shouldOpenApp(global));
    }

    @Test
    public void splashCopiesTheDictionaryLoadsEveryWordAndOpensTheMenu() {
        Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        // The extras are added to check that they reach MainTabActivity unchanged.
        SplashActivity splash = Host.launch(launcher.putExtra("INDEX", 42).putExtra("FROM_NOTIF", true));
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // A 30000 ms budget lets runUntil take up to 300 clock steps of 100 ms while the
        // dictionary is copied and loaded.
        Intent main = Host.runUntilStarted(MainTabActivity.class, 30000);
        assertTrue(Host.app().getDatabasePath("a_dictionary").exists());
        assertEquals(94522, AppUtils.searchResults.size());
        assertEquals(42, main.getIntExtra("INDEX", 0));
        assertTrue(main.getBooleanExtra("FROM_NOTIF", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWaitsForTheDataEvenWithoutNetworkAndGoesOnOnceItIsLoaded() {
        List<Runnable> held = new ArrayList<>();
        // Queued AsyncTask work lands in held instead of running, so the splash's data step stays
        // pending until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor((Executor) held::add);
        shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host.launch(new Intent(Host.app(), SplashActivity.class));

        Host.runUntil(() -> !held.isEmpty(), 1000);
        // Five seconds pass with no network and no data, and the splash must still not start
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(Host.nextStarted());
        // Running the held task completes the data step, after which the menu is expected within
        // 1500 ms.
        held.remove(0).run();
        assertNotNull(Host.runUntilStarted(MainTabActivity.class, 1500));
    }

    @Test
    public void menuTilesOpenEachPartAndBackReturnsToTheMenu() {
        MainTabActivity main = Host.launchMain();
        View menu = main.findViewById(R.id.scrollView);

        Class<?>[] tabs = {DictionaryFragment.class, ThesaurusFragment.class, FavoriteFragment.class, HistoryFragment.class};
        int[] tiles = {R.id.voiceseachlayout, R.id.thesauruslayout, R.id.favoritelayout, R.id.tansltelayout};
        for (int i = 0; i < tiles.length; i++) {
            Host.click(main, tiles[i]);
            List<Fragment> shown = main.getSupportFragmentManager().getFragments();
            // The fragment list keeps the newest addition last, so that entry is the part just
            // opened.
            assertEquals(tabs[i], shown.get(shown.size() - 1).getClass());
            assertEquals(R.id.fragmentlayout1, shown.get(shown.size() - 1).getId());
            assertEquals(View.GONE, menu.getVisibility());
            // Back pops the part; idle() lets the fragment transaction and the menu's visibility
            // change run before the checks.
            main.onBackPressed();
            Host.idle();
            assertEquals(View.VISIBLE, menu.getVisibility());
            assertFalse(main.isFinishing());
        }

        Host.click(main, R.id.wordoftheday);
        assertEquals(WordofthedayActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.click(main, R.id.ratelayout);
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, whose text is compared.
        assertEquals(AppUtils.shareText, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Host.click(main, R.id.more);
        assertEquals(AppUtils.developerUrl, Host.nextStarted().getDataString());
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void backAtTheMenuAsksForARatingUntilRatedThenLeaves() {
        MainTabActivity main = Host.launchMain();
        // After two backs at the menu the rating dialog is expected to show while the activity
        // stays open.
        main.onBackPressed();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Rating opens the store page and is remembered, so the next back finishes without asking.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(AppUtils.marketUrl, Host.nextStarted().getDataString());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainTabActivity another = Host.launch(new Intent(Host.app(), MainTabActivity.class));
        // Clearing OffSharedPref drops the remembered rating, so the second activity asks again;
        // declining then lets it finish.
        Host.app().getSharedPreferences("OffSharedPref", Context.MODE_PRIVATE).edit().clear().commit();
        another.onBackPressed();
        another.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(another.isFinishing());
    }

    @Test
    public void dailyWordIsPostedOnlyInTheBackgroundAndItsTapOpensTheWord() {
        DictionaryDatabase database = Host.loadDictionary();
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // While an activity is in the foreground the alarm's broadcast posts nothing.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        Host.app().sendBroadcast(new Intent(Host.app(), AlarmReceiver.class));
        Host.idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Stopping it moves the app to the background, so the next broadcast posts the daily word.
        about.pause().stop();

        Host.app().sendBroadcast(new Intent(Host.app(), AlarmReceiver.class));
        Host.idle();
        // The notification is looked up under AppUtils.notificationRequestCode; its tap intent
        // carries the word's INDEX, and its text must be that word's urdu field.
        Notification posted = shadowOf(notifications).getNotification(AppUtils.notificationRequestCode);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        int index = tap.getIntExtra("INDEX", 0);
        WordEntry word = database.getWord(index);
        assertEquals(word.urdu, shadowOf(posted).getContentText());

        // The tap opens AlarmNotification, which is expected to finish at once after asking for
        // the next screen, launched by hand below.
        AlarmNotification trampoline = Host.launch(tap);
        assertTrue(trampoline.isFinishing());
        Host.launch(Host.nextStarted());
        // After the data step the menu is expected to open WordDetailActivity for the same word,
        // flagged as coming from the notification, and to show its English text.
        MainTabActivity main = Host.launch(Host.runUntilStarted(MainTabActivity.class, 30000));
        Intent detail = Host.nextStarted();
        assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("FROM_NOTIF", false));
        assertEquals(index, ((WordEntry) detail.getParcelableExtra("WORD")).index);
        assertEquals(word.english, ((TextView) main.findViewById(R.id.textview)).getText().toString());
    }
}
