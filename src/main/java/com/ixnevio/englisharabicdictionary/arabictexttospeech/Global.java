/*
 * Application entry point that creates the shared FirebaseAnalytics instance the activities read
 * and registers ActivityLifecycleTracker for every activity. It calls MobileAds.initialize with
 * the banner id and then the interstitial id, and passes a notification receiver and a link opener
 * to the builder returned by g1.o.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.g1;
import com.ixnevio.helper.ActivityLifecycleTracker;
import com.ixnevio.onesignalhandler.NoOpNotificationReceiver;
import com.ixnevio.onesignalhandler.NotificationLinkOpener;

public class Global extends Application {

    /**
     * Public so that activities can log events after casting getApplication(). It is assigned in
     * onCreate, which Android runs before any activity is created.
     */
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_banner_id));
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_interstitial_id));


        g1.n builder = g1.o(this);
        builder.a(g1.z.Notification);
        builder.a(new NoOpNotificationReceiver());
        builder.a(new NotificationLinkOpener(getApplicationContext()));
        builder.a(true);
        builder.a();
    }
}
