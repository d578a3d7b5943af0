/*
 * Splash screen that loads dictionary data in the background while an interstitial ad loads, then
 * moves to MainTabActivity. onResume starts a repeating check: it shows the interstitial once the
 * data and the ad are both ready, keeps waiting while data is pending or while the device is
 * connected with retries and delay left, and otherwise navigates on. adManager reports back
 * through the SideIndexActionListener methods, which set adLoaded, count retries or navigate.
 * onPause stops the check, and back is ignored.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;

import com.ixnevio.helper.AdManager;
import com.ixnevio.helper.DictionaryDatabase;
import com.wang.avi.AVLoadingIndicatorView;

import app.listener.SideIndexActionListener;
import app.prefs.PreferenceStore;

public class SplashActivity extends BaseActivity implements SideIndexActionListener {

    @BindView(R.id.avi)
    AVLoadingIndicatorView mAviView;

    /**
     * Grows by 1000 on each reschedule and is also the first delay onResume posts, so resuming
     * after some waiting starts the next check later.
     */
    private long delayMillis = 2000;
    private int retryCount = 0;
    private int index;
    private boolean fromNotification = false;
    private boolean dataLoaded = false;
    private boolean adLoaded = false;
    private boolean paused = false;

    private final Handler handler = new Handler();
    /**
     * Example: connected, retryCount 0, data loaded, no ad. delayMillis goes 2000, 3000 up to
     * 10000 after eight reschedules, and the next run calls navigateToMain. While the data is not
     * loaded, the check repeats every second whatever the network or retry count.
     */
    private Runnable delayedCheck = new Runnable() {

        @Override
        public void run() {
            if (adLoaded && dataLoaded) {
                adManager.showInterstitial(true);
            } else if ((AppUtils.isNetworkConnected(context) && retryCount < 3 && delayMillis < 10000) || !dataLoaded) {
                // Keep waiting while the ad may still arrive or the data is not ready yet
                delayMillis += 1000;
                handler.postDelayed(this, 1000);
            } else {
                navigateToMain();
            }
        }

    };

    /**
     * Forwards the index and the notification flag received from AlarmNotification, then finishes
     * so that back does not return to the splash.
     */
    private void navigateToMain() {
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX", index);
        bundle.putBoolean("FROM_NOTIF", fromNotification);
        openActivity(MainTabActivity.class, bundle);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    void startLoading() {
        mAviView.b();
    }

    public void loadDataAsync() {
        PrepareDataTask task = new PrepareDataTask();
        task.execute("");
    }

    void stopLoading() {
        mAviView.a();
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        context = SplashActivity.this;
        // preferences is assigned a PreferenceStore for this context.
        preferences = new PreferenceStore(context);
        index = getIntent().getIntExtra("INDEX", 0);
        fromNotification = getIntent().getBooleanExtra("FROM_NOTIF", false);

        loadDataAsync();
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        adManager = new AdManager(context);
        adManager.loadInterstitial(getString(R.string.admob_interstitial_id));
        adManager.setInterstitialListener(this);

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Splash Screen");
        Global global = (Global) getApplication();
        global.firebaseAnalytics.logEvent("view_item", bundle);
    }

    private class PrepareDataTask extends AsyncTask<String, Void, String> {

        /**
         * Both steps are best-effort: an exception is printed and the task still returns, so
         * onPostExecute marks the data as loaded and the check can move on.
         */
        protected String doInBackground(String... urls) {
            try {
                AppUtils.searchResults.clear();
                DictionaryDatabase dbHelper = new DictionaryDatabase(SplashActivity.this);
                try {
                    dbHelper.prepareDatabase();
                    dbHelper.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                DictionaryDatabase.getInstance(context).loadWordsIntoCache();

            } catch (final Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Runs on the main thread, the same thread whose Handler runs delayedCheck.
         */
        protected void onPostExecute(String result) {
            dataLoaded = true;
        }

    }

    /**
     * Empty, so the back key cannot leave the splash.
     */
    public void onBackPressed() {}
    /**
     * Registered as the interstitial listener in setupData; this callback marks the ad ready for
     * the next check.
     */
    public void onScrollStart() {
        adLoaded = true;
    }
    public void onScrollEnd() {
        navigateToMain();
    }
    /**
     * Ignored while paused; otherwise it counts a retry and asks adManager to show the ad on load.
     */
    public void onTouchRelease() {
        if (!paused) {
            retryCount++;
            adManager.setShowOnLoad(true);
        }
    }

    /**
     * Removing any pending check before posting keeps only one chain of delayedCheck running.
     */
    protected void onResume() {
        startLoading();
        paused = false;
        handler.removeCallbacks(delayedCheck);
        handler.postDelayed(delayedCheck, delayMillis);
        if (!adManager.isInterstitialLoaded())
            adManager.setShowOnLoad(false);
        super.onResume();
    }

    /**
     * Removing the callback stops the chain; onResume restarts it with the current delayMillis.
     */
    protected void onPause() {
        stopLoading();
        paused = true;
        handler.removeCallbacks(delayedCheck);
        super.onPause();
    }

}
