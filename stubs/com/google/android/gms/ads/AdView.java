/*
 * Stand-in for the mobile ads SDK's banner view: a plain view the layouts can hold. Every load is
 * answered with no fill (see NoFill); b() pauses and c() resumes, which change nothing here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.answer(adListener);
    }

    public void b() {
    }

    public void c() {
    }
}
