/*
 * Stand-in for the mobile ads SDK's full-screen ad: every load is answered with no fill (see
 * NoFill), so b() (is loaded) stays false and c() (show) has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.answer(adListener);
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
