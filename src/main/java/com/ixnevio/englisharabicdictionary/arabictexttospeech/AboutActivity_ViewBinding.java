/*
 * Binds AboutActivity's toolbar and adView fields to views found under the source root, throwing
 * if either id is missing or has the wrong type; unbind() clears them.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adview = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adview'", AdView.class);
    }

    /**
     * target is nulled on the first call, so a second unbind() throws.
     */
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.adview = null;
    }
}
