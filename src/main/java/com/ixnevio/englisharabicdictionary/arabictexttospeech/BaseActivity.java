/*
 * Base for the app's activities that fixes the setup order in onCreate: inflate the layout the
 * subclass names, bind views with ButterKnife, store the application context and a
 * PreferenceStore, then call setupViews and then setupData. It also pauses and restarts an ad
 * banner with the activity lifecycle when a subclass has set adManager.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.prefs.PreferenceStore;

public abstract class BaseActivity extends AppCompatActivity {
    protected PreferenceStore preferences;
    protected Context context;
    /**
     * Left null here and assigned by subclasses; onPause and onResume skip the banner calls while
     * it is null.
     */
    protected com.ixnevio.helper.AdManager adManager;

    protected abstract int getLayoutId();
    
    protected abstract void setupViews(Bundle savedInstanceState);
    
    protected abstract void setupData(Bundle savedInstanceState);
    
    protected void openActivity(Class activityClass) {
        openActivity(activityClass, null);
    }
    
    /**
     * Any exception from startActivity, such as one for an unregistered activity, is printed and
     * swallowed, so the caller cannot tell whether navigation happened.
     */
    protected void openActivity(Class activityClass, Bundle extras) {
        try {
            Intent intent = new Intent(this, activityClass);
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come after setContentView so that the views exist, and before setupViews so
        // that bound fields are set when subclasses use them.
        ButterKnife.bind(this);
        
        context = getApplicationContext();
        preferences = new PreferenceStore(context);
        
        // preferences and context are already assigned at this point, so both setup hooks can use
        // them.
        setupViews(savedInstanceState);
        setupData(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adManager != null) {
            adManager.pauseBanner();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.startBanner();
        }
    }
}
