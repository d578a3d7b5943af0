/*
 * Opens the Play Store page for the package name passed in the LINK extra. It tries the market:
 * scheme first and falls back to the web URL when no activity handles it, then finishes itself on
 * pause.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

public class PushNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A missing LINK extra puts the text "null" into both URLs, because Java string
        // concatenation does that.
        String link = getIntent().getStringExtra("LINK");
        String link_market = "market://details?id=" + link;
        String link_web = "http://play.google.com/store/apps/details?id=" + link;

        try {
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(link_market));
            startActivity(intent1);
        } catch (ActivityNotFoundException e) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link_web));
            startActivity(intent2);
        }
    }

    /**
     * Finishing on pause takes this activity off the back stack once the store page covers it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
