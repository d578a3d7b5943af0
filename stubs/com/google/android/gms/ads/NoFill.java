/*
 * Stand-in for the ad service (not rebuilt): a load is answered on the main thread after a short
 * delay, never synchronously, and always with ERROR_CODE_NO_FILL. Nothing is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    static final long DELAY_MILLIS = 500;

    private NoFill() {
    }

    static void answer(final AdListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        }, DELAY_MILLIS);
    }
}
