/*
 * Binds SettingsActivity's toolbar, ad view and two settings switches from the source root,
 * throwing if any id is missing or has the wrong type; unbind() releases them once.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind, so a second call throws IllegalStateException.
     */
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adview = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adview'", AdView.class);
        // switch_k_history and switch_w_day must be android.widget.Switch views to match the
        // fields that SettingsActivity attaches listeners to.
        target.switchHistory = Utils.findRequiredViewAsType(source, R.id.switch_k_history, "field 'switchHistory'", Switch.class);
        target.switchWordNotif = Utils.findRequiredViewAsType(source, R.id.switch_w_day, "field 'switchWordNotif'", Switch.class);
    }

    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.adview = null;
        target.switchHistory = null;
        target.switchWordNotif = null;
    }
}
