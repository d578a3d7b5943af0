/*
 * Reads the value stored under the last key of a notification's JSON data, treats it as a package
 * name and checks whether that package is installed. When it is not, a new y.a_2 carrying an
 * extender that sets the launcher icon is passed to a, and the method returns false; when it is
 * installed, it returns true.
 */
package com.ixnevio.onesignalhandler;

import androidx.core.app.NotificationCompat;

import com.onesignal.s0;
import com.onesignal.y;
import com.ixnevio.englisharabicdictionary.arabictexttospeech.AppUtils;
import com.ixnevio.englisharabicdictionary.arabictexttospeech.R;

import java.util.Iterator;

import org.json.JSONObject;

public class NotificationExtender extends y{
    @Override
    protected boolean a(final s0 notification) {
        String link = "";
        boolean isInstalled = false;
        String key = "";

        JSONObject data = notification.a.e;
        if (data != null && data.length() > 0) {

            // take the value stored under the last key
            Iterator<String> iterator = data.keys();
            // Calling next before hasNext is fine only because the length check above guarantees
            // at least one key.
            do {
                key = iterator.next();
            } while(iterator.hasNext());

            link = data.optString(key);
            if(link != null){
                isInstalled = AppUtils.isPackageInstalled(this, link);
            }
        }

        // show the notification ourselves with the app icon unless it is handled
        if(!isInstalled){
            y.a_2 mutableNotification = new y.a_2();
            mutableNotification.a = new NotificationCompat.Extender() {
                @Override
                public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    return builder;
                }
            };

            a(mutableNotification);
        }

        return isInstalled;
    }
}
