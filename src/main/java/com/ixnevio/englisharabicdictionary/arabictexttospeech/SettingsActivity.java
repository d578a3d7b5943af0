/*
 * Settings screen that mirrors two stored flags, daily word notifications and history keeping,
 * into switches and writes changes back through preferences. Opening the screen cancels any
 * reminder and schedules it again if the daily flag is set. Toggling the daily switch repeats that
 * cancel-then-schedule step and logs the new state to analytics. Buttons clear history, open the
 * rating page or the developer page, and the menu offers sharing and the About screen.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.ixnevio.helper.DialogHelper;
import com.ixnevio.helper.DictionaryDatabase;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    AdView adview;
    @BindView(R.id.switch_k_history)
    Switch switchHistory;
    @BindView(R.id.switch_w_day)
    Switch switchWordNotif;
    Context activityContext;
    /**
     * Mirror the switches; loaded from preferences.getSettings in setupData and updated by the
     * listeners.
     */
    boolean keepHistoryEnabled;
    boolean dailyNotifEnabled;

    /**
     * Wraps ACTION_SEND in a chooser, so the user picks the target app every time.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.appName);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.shareText);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        activityContext = this;
        new DialogHelper(activityContext, null, false);
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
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

        // The map must hold both keys: get returns a Boolean, and unboxing a missing entry into
        // these boolean fields throws NullPointerException.
        HashMap<String, Boolean> settings = preferences.getSettings();
        dailyNotifEnabled = settings.get("is_daily");
        keepHistoryEnabled = settings.get("is_keep_history");
        // The switches are set before their listeners are attached, so this initial state causes
        // no preference writes and no analytics events.
        switchWordNotif.setChecked(dailyNotifEnabled);
        switchHistory.setChecked(keepHistoryEnabled);

        // Cancelling and then scheduling only when the flag is on makes the reminder match the
        // stored flag each time the screen opens.
        AppUtils.cancelReminder(activityContext);
        if (dailyNotifEnabled)
            AppUtils.scheduleReminder(activityContext);

        switchWordNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change cancels the reminder, which is scheduled again only when turned on.
                // The tag "On" or "Off" is logged as content_type.
                dailyNotifEnabled = isChecked;
                AppUtils.cancelReminder(activityContext);
                String tag;
                if (dailyNotifEnabled) {
                    AppUtils.scheduleReminder(activityContext);
                    tag = "On";
                } else {
                    tag = "Off";
                }
                // Setting the value the switch already has does not fire this listener again,
                // because CompoundButton notifies only on an actual change.
                switchWordNotif.setChecked(dailyNotifEnabled);
                preferences.setDaily(dailyNotifEnabled);
                Bundle bundle = new Bundle();
                bundle.putString("content_type", tag);
                Global global = (Global) getApplication();
                global.firebaseAnalytics.logEvent("select_content", bundle);
            }
        });
        switchHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                keepHistoryEnabled = isChecked;
                switchHistory.setChecked(keepHistoryEnabled);
                preferences.setKeepHistory(keepHistoryEnabled);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Settings Screen");
        Global global = (Global) getApplication();
        global.firebaseAnalytics.logEvent("view_item", bundle);
    }

    /**
     * Uses DictionaryDatabase's shared instance, not the preferences field that holds the settings
     * flags.
     */
    public void onClickClear(View v) {
        DictionaryDatabase.getInstance(activityContext).clearHistory();
        AppUtils.showCenteredToast(activityContext, "History Clear!");
    }

    /**
     * Tries AppUtils.marketUrl first and falls back to webUrl when no activity can handle the
     * market URL.
     */
    public void onClickRateUs(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.marketUrl));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.webUrl));
            startActivity(i);
        }
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    public void onMoreApps(View v) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.developerUrl));
        this.startActivity(marketIntent);
    }

    /**
     * Share and About are consumed here and return true; any other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        if (id == R.id.action_share) {
            shareApp();
            return true;
        }
        if (id == R.id.action_about) {
            openActivity(AboutActivity.class);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
