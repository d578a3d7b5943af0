/*
 * Stand-in for the mobile ads SDK's listener: a() closed, c() left the application, d() loaded,
 * e() opened, onAdFailedToLoad(int) with an AdRequest.ERROR_CODE_* value. Every method does nothing
 * unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
