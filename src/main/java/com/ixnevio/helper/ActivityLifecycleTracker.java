package com.ixnevio.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Counts the app's started activities; Global registers it for every activity. The daily word is
 * posted, and a tapped notification opens the app, only while none of them is in the foreground.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static int startedActivities = 0;

    public static boolean isInForeground() {
        return startedActivities > 0;
    }

    public static boolean shouldOpenApp(Context context) {
        return !isInForeground();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
