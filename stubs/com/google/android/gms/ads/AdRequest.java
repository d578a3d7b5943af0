/*
 * Stand-in for the mobile ads SDK's ad request (not served by any registry). A request carries no
 * data: the stand-in ad service answers every load with ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        /** Adds a test device; the stand-in keeps none. */
        public Builder b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
