/*
 * Butter Knife binding for WordDetailActivity: the constructor looks up five views in the source
 * tree and assigns them to the target's fields, and unbind sets those fields to null and drops the
 * target.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class WordDetailActivity_ViewBinding implements Unbinder {
    private WordDetailActivity target;

    public WordDetailActivity_ViewBinding(WordDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        target.tvEngWord = Utils.findRequiredViewAsType(source, R.id.tv_eng_word, "field 'tvEngWord'", TextView.class);
        target.tvUrduWord = Utils.findRequiredViewAsType(source, R.id.tv_urdu_word, "field 'tvUrduWord'", TextView.class);
        // An untyped lookup is enough because mTopAd_view is declared as a plain View.
        target.mTopAd_view = Utils.findRequiredView(source, R.id.top_ad_view, "field 'mTopAd_view'");
    }

    @Override
    public void unbind() {
        WordDetailActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target before it nulls the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mAdView = null;
        target.tvEngWord = null;
        target.tvUrduWord = null;
        target.mTopAd_view = null;
    }
}
