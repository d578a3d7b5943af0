/*
 * Starts the PushNotification activity when a result arrives, passing the value stored under the
 * last key of the result's JSON data as the LINK extra. The Context given to the constructor is
 * used both to build the Intent and to start it; an empty or missing data object starts nothing.
 */
package com.ixnevio.onesignalhandler;

import android.content.Context;
import android.content.Intent;

import com.onesignal.g1;
import com.onesignal.q0;
import com.ixnevio.englisharabicdictionary.arabictexttospeech.PushNotification;

import java.util.Iterator;

import org.json.JSONObject;

public class NotificationLinkOpener implements g1.x {

    private Context context;

    public NotificationLinkOpener(Context context) {
        this.context = context;
    }

    @Override
    public void a(q0 result) {
        String link = "";
        String key = "";
        JSONObject data = result.a.a.e;
        if (data != null && data.length() > 0) {

            // take the value stored under the last key
            Iterator<String> iterator = data.keys();
            do {
                key = iterator.next();
            } while (iterator.hasNext());

            link = data.optString(key);
            if (link != null) {
                Intent browserIntent = new Intent(context, PushNotification.class);
                browserIntent.putExtra("LINK", link);
                // NEW_TASK lets the activity start from a Context that may not be an Activity.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(browserIntent);
            }
        }
    }
}
