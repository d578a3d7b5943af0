package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.ixnevio.helper.ActivityLifecycleTracker;
import com.ixnevio.helper.DictionaryDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the Android host for the start and the tests: starts the activity an intent names, runs
 * the main looper's clock while background tasks finish, and reads what a screen shows.
 */
final class Host {

    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clears what the process keeps between tests: the database, word cache, started count and speech state. */
    static void fresh() {
        DictionaryDatabase old = ReflectionHelpers.getStaticField(DictionaryDatabase.class, "instance");
        if (old != null) old.close();
        ReflectionHelpers.setStaticField(DictionaryDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(ActivityLifecycleTracker.class, "startedActivities", 0);
        AppUtils.searchResults.clear();
        ReflectionHelpers.setField(TtsManager.getInstance(), "ttsReady", false);
        ReflectionHelpers.setField(TtsManager.getInstance(), "languageSupported", false);
        ReflectionHelpers.setField(TtsManager.getInstance(), "locale", null);
    }

    /** Does the splash's data step: copies the dictionary on first run and loads every word. */
    static DictionaryDatabase loadDictionary() {
        DictionaryDatabase first = new DictionaryDatabase(app());
        first.prepareDatabase();
        first.close();
        DictionaryDatabase.getInstance(app()).loadWordsIntoCache();
        return DictionaryDatabase.getInstance(app());
    }

    /** The main menu as the splash opens it, with the dictionary loaded. */
    static MainTabActivity launchMain() {
        loadDictionary();
        return launch(new Intent(app(), MainTabActivity.class).putExtra("INDEX", 0).putExtra("FROM_NOTIF", false));
    }

    /** Clicks the view with the given id, and then lets the clock run briefly. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Runs what is due on the main looper now. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under the root whose text is the given text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Creates, starts, resumes and shows the activity that the intent names. */
    static <T extends Activity> T launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the app asked to start, or null. */
    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Advances the clock in steps of 100 ms until the condition holds; fails after maxMillis. */
    static void runUntil(BooleanSupplier condition, long maxMillis) {
        for (long waited = 0; !condition.getAsBoolean(); waited += 100) {
            if (waited > maxMillis) throw new AssertionError("timed out after " + maxMillis + " ms");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the clock until the app starts an activity of the given class, and returns its intent. */
    static Intent runUntilStarted(Class<? extends Activity> type, long maxMillis) {
        Intent[] found = new Intent[1];
        runUntil(() -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, maxMillis);
        return found[0];
    }

    /** Adds the text of every shown TextView under the view, in layout order. */
    static List<String> shownTexts(View view, List<String> into) {
        if (!view.isShown()) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
