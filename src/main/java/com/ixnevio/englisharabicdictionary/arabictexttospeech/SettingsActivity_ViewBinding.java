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

    public SettingsActivity_ViewBinding(SettingsActivity target2, View source) {
        this.target = target2;
        target2.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target2.adview = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adview'", AdView.class);
        // switch_k_history and switch_w_day must be android.widget.Switch views to match the
        // fields that SettingsActivity attaches listeners to.
        target2.switchHistory = Utils.findRequiredViewAsType(source, R.id.switch_k_history, "field 'switchHistory'", Switch.class);
        target2.switchWordNotif = Utils.findRequiredViewAsType(source, R.id.switch_w_day, "field 'switchWordNotif'", Switch.class);
    }

    public void unbind() {
        SettingsActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.toolbar = null;
        target2.adview = null;
        target2.switchHistory = null;
        target2.switchWordNotif = null;
    }
}
