/*
 * Binds ten MainTabActivity fields to views under the source root: the toolbar, the view pager,
 * the tabs, the banner ad, the language switch, the keyboard container with its space, delete and
 * shift keys, and a top ad view. Each lookup throws if the id is missing, and all except the last
 * also check the view's type. unbind() nulls them all, and it may run only once.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.ixnevio.helper.CustomViewPager;

public class MainTabActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which is how a repeated unbind is detected.
     */
    private MainTabActivity target;

    public MainTabActivity_ViewBinding(MainTabActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The mainviewpager id must be a CustomViewPager, and keyboard_view must be a
        // RelativeLayout, or the constructor throws.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.mainviewpager, "field 'viewPager'", CustomViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        target.switchLang = Utils.findRequiredViewAsType(source, R.id.switch_lang, "field 'switchLang'", SwitchButton.class);
        target.mKeyboardView_rl = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'mKeyboardView_rl'", RelativeLayout.class);
        target.mSpace_btn = Utils.findRequiredViewAsType(source, R.id.key_btn_space, "field 'mSpace_btn'", Button.class);
        target.mDel_imgbtn = Utils.findRequiredViewAsType(source, R.id.key_btn_del, "field 'mDel_imgbtn'", ImageButton.class);
        target.mShift_imgbtn = Utils.findRequiredViewAsType(source, R.id.key_btn_shift, "field 'mShift_imgbtn'", ImageButton.class);
        // Bound as a plain View, so any view type at this id is accepted.
        target.mTopAd_view = Utils.findRequiredView(source, R.id.top_ad_view, "field 'mTopAd_view'");
    }

    /**
     * target is nulled first, so a second call throws IllegalStateException. Clearing every field
     * means the activity no longer refers to these views after unbinding.
     */
    public void unbind() {
        MainTabActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.mAdView = null;
        target.switchLang = null;
        target.mKeyboardView_rl = null;
        target.mSpace_btn = null;
        target.mDel_imgbtn = null;
        target.mShift_imgbtn = null;
        target.mTopAd_view = null;
    }
}
