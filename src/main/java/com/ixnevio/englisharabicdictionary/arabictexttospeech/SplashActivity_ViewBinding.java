/*
 * Butter Knife binding for SplashActivity: the constructor looks up mAviView in the source view
 * tree and assigns it, and unbind clears that field and drops the target.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mAviView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mAviView'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind call throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAviView = null;
    }
}
