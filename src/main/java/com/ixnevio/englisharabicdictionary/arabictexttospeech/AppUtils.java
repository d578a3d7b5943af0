/*
 * Holds app-wide constants and static helpers for the daily reminder alarm, the keyboard, toasts,
 * installed-package checks and connectivity checks. getNextReminderTime finds the next 8 PM, and
 * scheduleReminder registers a repeating daily broadcast to AlarmReceiver at that time.
 * cancelReminder rebuilds the same PendingIntent so that it matches the scheduled one and removes
 * it. searchResults is a mutable static list shared across screens, and keyPrefix is read by
 * AssetDecrypter.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.model.WordEntry;
import com.ixnevio.helper.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;

public class AppUtils {
    public static String appName = "English Arabic Dictionary";

    /**
     * scheduleReminder and cancelReminder both use this request code. The alarm can only be
     * cancelled if the PendingIntent built there matches the scheduled one, so changing this value
     * between the two would leave an earlier alarm running.
     */
    public static int alarmRequestCode = 1010;
    public static int notificationRequestCode = 1212;

    public static String shareText = "English Arabic Dictionary\nDownload Free Now\n" +
            "https://play.google.com/store/apps/details?id=com.ixnevio.englisharabicdictionary.arabictexttospeech";
    public static String marketUrl = "market://details?id=com.ixnevio.englisharabicdictionary.arabictexttospeech";
    public static String webUrl = "http://play.google.com/store/apps/details?id=com.ixnevio.englisharabicdictionary.arabictexttospeech";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    /**
     * AssetDecrypter puts this in front of a string resource to form the decryption password, so
     * the combined length must stay at 16 ASCII characters.
     */
    public static String keyPrefix = "YOUR_KEY_PREFIX";

    public static String wordOfDayTitle = "Word of the day";

    /**
     * Returns today at 20:00:00.000 local time, or tomorrow at 20:00 if that moment has passed.
     * For example, at 21:30 the result is the next day's 20:00, and at 09:00 it is the same day's
     * 20:00.
     */
    public static Calendar getNextReminderTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // HOUR is the 12-hour field, so HOUR 8 combined with PM gives 20:00.
        calendar.set(Calendar.AM_PM, Calendar.PM);

        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            // Adds one day in milliseconds (24 * 60 * 60 * 1000 = 86,400,000).
            calendar.setTimeInMillis(calendar.getTimeInMillis() + (24 * 60 * 60 * 1000));
        }
        return calendar;
    }

    /**
     * Using the same component and request code as scheduleReminder produces a matching
     * PendingIntent, which AlarmManager needs in order to find the alarm. Cancelling the
     * PendingIntent as well removes it from the system.
     */
    public static void cancelReminder(Context context) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                alarmRequestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Returns true when the package manager knows the name; a NameNotFoundException is treated as
     * not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void showCenteredToast(Context context, String data) {
        Toast toast = Toast.makeText(context, data, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * DictionaryFragment passes this same list to every adapter it builds, so whatever it holds
     * when the adapter is built is what the dictionary list shows.
     */
    public static ArrayList<WordEntry> searchResults = new ArrayList<>();

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so both null and
        // not-connected give false.
        NetworkInfo output = connMgr.getActiveNetworkInfo();
        return (output != null && output.isConnected());
    }

    /**
     * Registers an RTC_WAKEUP alarm that first fires at the next 20:00 and then every 24 hours.
     * Because the PendingIntent matches any earlier one, calling this again replaces the previous
     * alarm instead of adding a second.
     */
    public static void scheduleReminder(Context context) {
        Calendar nextCal = getNextReminderTime();
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, alarmRequestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long timeInMillis = nextCal.getTimeInMillis();
        long interval = 24 * 60 * 60 * 1000;
        manager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, interval, pendingIntent);
    }


}
