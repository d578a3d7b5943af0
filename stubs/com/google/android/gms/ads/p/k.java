/*
 * Stand-in for the mobile ads SDK's second native ad type that f accepts; k() hands out its wrapped
 * object. No ad is ever loaded here, so none is made.
 */
package com.google.android.gms.ads.p;

public abstract class k {

    public abstract Object k();
}
