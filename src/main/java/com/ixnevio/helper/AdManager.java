package com.ixnevio.helper;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixnevio.englisharabicdictionary.arabictexttospeech.AppUtils;

import app.listener.SideIndexActionListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Class for managing the ads included in the app
 *
 */
public class AdManager {

    private Context context;

    private AdView bannerAd;
    public InterstitialAd interstitialAd;

    private View placeholderView;

    /**
     * The retry interval is 15 seconds, used both after a banner load fails and while no network
     * is available.
     */
    private int retryDelay = 15 * 1000;
    private boolean networkAvailable = false;
    private boolean showOnLoad = false;

    private String deviceHash;

    private SideIndexActionListener interstitialListener = null;

    private final Handler handler = new Handler();
    /**
     * Always false here, so deviceHash stays null and the test-device branches never run.
     */
    private boolean useTestDevice = false;

    private boolean paused = false;

    /**
     * Posted after a failure or when the network is down. It does nothing once paused, and
     * otherwise tries loadBanner again.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v("Ads", "Recall");
            if (paused)
                return;

            // Removes any other queued copy so only one retry is ever pending.
            handler.removeCallbacks(retryRunnable);
            loadBanner();
        }
    };

    /**
     * Constructor
     *
     * @param context The context of the calling activity
     */
    public AdManager(Context context) {
        // This constructor has no banner, so only the interstitial methods can be used; the banner
        // methods check bannerAd for null.
        super();
        this.context = context;

        //Set Test Device (For Development)
        if (useTestDevice) {
            deviceHash = hashedAndroidId();
        }
    }

    /**
     * Constructor
     *
     * @param context     The context of the calling activity
     * @param bannerAd    The AdView to be used
     * @param placeholder View to be displayed when the banner should not show
     */
    public AdManager(Context context, AdView bannerAd, View placeholder) {
        super();

        this.context = context;
        this.bannerAd = bannerAd;
        this.placeholderView = placeholder;

        setBannerListener();

        // Create an ad request.
        AdRequest.Builder adRequestBuilder;

        //Set Test Device (For Development)
        if (useTestDevice) {
            deviceHash = hashedAndroidId();
            adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.b(deviceHash);
        } else {
            adRequestBuilder = new AdRequest.Builder();
        }

        // Start loading the ad in the background.
        bannerAd.loadAd(adRequestBuilder.a());
        if (AppUtils.isNetworkConnected(context)) {
            networkAvailable = true;
        } else {
            networkAvailable = false;
        }
    }

    /**
     * Unknown error codes map to an empty string.
     */
    private String errorMessage(int error) {
        String retVal = "";

        switch (error) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                retVal = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                retVal = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                retVal = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                retVal = "No fill";
                break;
        }
        return retVal;
    }

    /**
     * Method which is called to return MD5 hash of the string passed to it
     *
     * @param s string to be hashed
     * @return MD5 hash
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            // Uses the platform default charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the MD5 hash of the Android ID
     *
     * @return MD5 hash of Android ID
     */
    private String hashedAndroidId() {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Upper-cased to give the device id form that test-device registration expects.
        return AdManager.md5(android_id).toUpperCase();
    }

    /**
     * Method to set listener for banner ad events
     */
    private void setBannerListener() {
        bannerAd.setAdListener(new AdListener() {

            @Override
            public void a() {
                Log.d("Ads", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int error) {
                Log.d("Ads", "onAdFailedToLoad: " + errorMessage(error));
                if (placeholderView != null)
                    placeholderView.setVisibility(View.VISIBLE);
                bannerAd.setVisibility(View.GONE);
                networkAvailable = false;
                // remove callbacks
                handler.removeCallbacks(retryRunnable);
                if (!paused) {
                    handler.postDelayed(retryRunnable, retryDelay);
                }
            }

            @Override
            public void c() {
                Log.d("Ads", "onAdLeftApplication");
            }

            // The reverse of the failure path: the banner is shown and the placeholder hidden.
            @Override
            public void d() {
                Log.d("Ads", "onAdLoaded");
                bannerAd.setVisibility(View.VISIBLE);
                if (placeholderView != null)
                    placeholderView.setVisibility(View.GONE);
            }

            @Override
            public void e() {
                Log.d("Ads", "onAdOpened");
            }

        });
    }

    /**
     * Method which is called to load the add requests and refresh ads
     */
    private final void loadBanner() {
        if (AppUtils.isNetworkConnected(context)) {
            networkAvailable = true;
            handler.removeCallbacks(retryRunnable);
            // Create an ad request.
            AdRequest.Builder adRequestBuilder;

            //Set Test Device (For Development)
            if (useTestDevice) {
                adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.b(deviceHash);
            } else {
                adRequestBuilder = new AdRequest.Builder();
            }

            AdRequest adRequest = adRequestBuilder.a();

            // Start loading the ad in the background.
            bannerAd.loadAd(adRequest);
        } else {
            networkAvailable = false;
            // remove callbacks
            handler.removeCallbacks(retryRunnable);
            if (!paused) {
                handler.postDelayed(retryRunnable, retryDelay);
            }
        }
    }

    /**
     * Method to set the interstitial listener
     *
     * @param listener listener object to be set
     */
    public void setInterstitialListener(SideIndexActionListener listener) {
        this.interstitialListener = listener;
    }

    /**
     * Method to create interstitial ad and load it
     *
     * @param adUnitId The unit id for the interstitial ad
     */
    public void loadInterstitial(String adUnitId) {
        interstitialAd = new InterstitialAd(context);

        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            // Closing the interstitial calls onScrollEnd on the listener.
            @Override
            public void a() {
                Log.d("interstitial Ad", "Closed");
                if (interstitialListener != null)
                    interstitialListener.onScrollEnd();
            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                Log.d("Ads", "onAdFailedToLoad: " + errorMessage(error));
                if (interstitialListener != null)
                    interstitialListener.onTouchRelease();
            }

            @Override
            public void d() {
                Log.v("interstitial Ad", "Loaded");
                if (interstitialListener != null)
                    interstitialListener.onScrollStart();
                // When showOnLoad is set, the ad is shown as soon as it finishes loading, with
                // isInBack false.
                if (showOnLoad)
                    showInterstitial(false);
            }
        });
    }

    /**
     * Sets the automatic display of interstitial when loaded
     *
     * @param showOnLoad true - Automatically display the interstitial when loaded
     *                   false - Interstitial to be displayed when needed inside the code
     */
    public void setShowOnLoad(boolean showOnLoad) {
        this.showOnLoad = showOnLoad;
        // Request for Get Ready Interstitial
        AdRequest.Builder adBuilder = new AdRequest.Builder();

        //Set Test Device (For Development)
        if (useTestDevice) {
            adBuilder.b(deviceHash);
        }
        AdRequest interstitialRequest = adBuilder.a();
        interstitialAd.loadAd(interstitialRequest);
    }

    /**
     * Is the Interstitial loaded
     *
     * @return true - loaded
     * false - not loaded
     */
    public boolean isInterstitialLoaded() {
        if (interstitialAd.b())
            return true;
        else
            return false;
    }

    /**
     * Reload the ads. Used to show ads if it was not loaded initially.
     */
    public void startBanner() {
        if (bannerAd != null) {
            Log.e("Ads", "Starts");
            paused = false;
            if (networkAvailable || AppUtils.isNetworkConnected(context)) {
                // Create an ad request.
                bannerAd.c();
                AdRequest.Builder adRequestBuilder;

                //Set Test Device (For Development)
                if (useTestDevice) {
                    adRequestBuilder = new AdRequest.Builder();
                    adRequestBuilder.b(deviceHash);
                } else {
                    adRequestBuilder = new AdRequest.Builder();
                }
                AdRequest adRequest = adRequestBuilder.a();

                // Start loading the ad in the background.
                bannerAd.loadAd(adRequest);
            } else {
                networkAvailable = false;
                // remove callbacks
                handler.removeCallbacks(retryRunnable);
                if (!paused) {
                    handler.postDelayed(retryRunnable, retryDelay);
                }
            }
        }
    }

    /**
     * Show the Interstitial Ad
     */
    public void showInterstitial(boolean isInBack) {
        if (interstitialAd.b()) {
            interstitialAd.c();
        } else {
            Log.e("interstitial Ad", "No Ad");
            if (interstitialListener != null) {
                if (isInBack)
                    interstitialListener.onTouchRelease();
                else
                    interstitialListener.onScrollEnd();
            }
        }
    }

    /**
     * Method to pause the ad
     */
    public void pauseBanner() {
        if (bannerAd != null) {
            Log.e("Ads", "Pause");
            paused = true;
            bannerAd.b();
            handler.removeCallbacks(retryRunnable);
        }
    }
}
