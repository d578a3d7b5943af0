/*
 * Stand-in for the mobile ads SDK's logger: d() logs a debug message, b() an error with its cause.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zm {

    private zm() {
    }

    public static void d(String message) {
        Log.d("Ads", message);
    }

    public static void b(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
