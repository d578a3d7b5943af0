/*
 * Stand-in for the mobile ads SDK's native ad type that NativeAdViewHolder (f) accepts; a() hands
 * out its wrapped object. No ad is ever loaded here, so none is made.
 */
package com.google.android.gms.ads.p;

public abstract class c_2 {

    public abstract Object a();
}
