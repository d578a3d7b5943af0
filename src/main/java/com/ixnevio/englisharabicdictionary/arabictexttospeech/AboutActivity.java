/*
 * Shows the About screen. The layout id goes to BaseActivity, setupViews stores the context, and
 * setupData wires the toolbar's back navigation, hides the banner ad and logs a view_item
 * analytics event through the Global application's FirebaseAnalytics instance. onMoreApps opens
 * AppUtils.developerUrl.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.ixnevio.helper.DialogHelper;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    AdView adview;
    Context activityContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        activityContext = this;
        new DialogHelper(activityContext, null, false);
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        // The toolbar's navigation button acts like the system back key.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });
        }
        adview.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "About Screen");
        // The cast requires the application class to be Global; otherwise it throws
        // ClassCastException.
        Global global = (Global) getApplication();
        global.firebaseAnalytics.logEvent("view_item", bundle);
    }

    /**
     * Launches ACTION_VIEW on the developer URL with no catch around startActivity.
     */
    public void onMoreApps(View v) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.developerUrl));
        this.startActivity(marketIntent);
    }


}
