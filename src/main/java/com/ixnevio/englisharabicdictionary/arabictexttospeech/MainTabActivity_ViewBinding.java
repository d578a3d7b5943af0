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

    public MainTabActivity_ViewBinding(MainTabActivity target2, View source) {
        this.target = target2;
        target2.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The mainviewpager id must be a CustomViewPager, and keyboard_view must be a
        // RelativeLayout, or the constructor throws.
        target2.viewPager = Utils.findRequiredViewAsType(source, R.id.mainviewpager, "field 'viewPager'", CustomViewPager.class);
        target2.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target2.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        target2.switchLang = Utils.findRequiredViewAsType(source, R.id.switch_lang, "field 'switchLang'", SwitchButton.class);
        target2.mKeyboardView_rl = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'mKeyboardView_rl'", RelativeLayout.class);
        target2.mSpace_btn = Utils.findRequiredViewAsType(source, R.id.key_btn_space, "field 'mSpace_btn'", Button.class);
        target2.mDel_imgbtn = Utils.findRequiredViewAsType(source, R.id.key_btn_del, "field 'mDel_imgbtn'", ImageButton.class);
        target2.mShift_imgbtn = Utils.findRequiredViewAsType(source, R.id.key_btn_shift, "field 'mShift_imgbtn'", ImageButton.class);
        // Bound as a plain View, so any view type at this id is accepted.
        target2.mTopAd_view = Utils.findRequiredView(source, R.id.top_ad_view, "field 'mTopAd_view'");
    }

    /**
     * target is nulled first, so a second call throws IllegalStateException. Clearing every field
     * means the activity no longer refers to these views after unbinding.
     */
    public void unbind() {
        MainTabActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.toolbar = null;
        target2.viewPager = null;
        target2.tabLayout = null;
        target2.mAdView = null;
        target2.switchLang = null;
        target2.mKeyboardView_rl = null;
        target2.mSpace_btn = null;
        target2.mDel_imgbtn = null;
        target2.mShift_imgbtn = null;
        target2.mTopAd_view = null;
    }
}
