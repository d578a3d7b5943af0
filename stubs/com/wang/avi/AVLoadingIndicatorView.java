/*
 * Stand-in for the loading-indicator library (not served): an indeterminate progress view; b()
 * shows it and a() hides it.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void b() {
        setVisibility(View.VISIBLE);
    }

    public void a() {
        setVisibility(View.GONE);
    }
}
