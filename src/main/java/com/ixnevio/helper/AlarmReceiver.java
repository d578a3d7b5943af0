/*
 * Shows a "word of the day" style notification when a broadcast arrives and the app is not in the
 * foreground, as reported by ActivityLifecycleTracker. onReceive stores the context, then
 * showRandomWordNotification picks a random row id, loads that entry through the
 * DictionaryDatabase singleton and posts a notification. Tapping the notification opens
 * AlarmNotification with the chosen id.
 */
package com.ixnevio.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.ixnevio.englisharabicdictionary.arabictexttospeech.AlarmNotification;
import com.ixnevio.englisharabicdictionary.arabictexttospeech.AppUtils;
import com.ixnevio.englisharabicdictionary.arabictexttospeech.R;

import app.model.WordEntry;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Set by onReceive before showRandomWordNotification runs; the helper reads this field instead
     * of taking a parameter.
     */
    Context context;

    // Picks a random dictionary entry and shows it as a notification
    private void showRandomWordNotification() {
        Random random = new Random();
        // nextInt(94522) returns 0 to 94521, so the id ranges from 1 to 94522; for example, a draw
        // of 0 gives id 1.
        int index = random.nextInt(94522) + 1;
        WordEntry wordEntry = null;
        try {
            wordEntry = DictionaryDatabase.getInstance(context).getWord(index);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A missing row, or a query that threw SQLException, leaves null here, and no notification
        // is posted.
        if (wordEntry == null) return;

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent notificationIntent = new Intent(context, AlarmNotification.class);
        // AlarmNotification receives the chosen id as the "INDEX" extra.
        notificationIntent.putExtra("INDEX", index);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // FLAG_UPDATE_CURRENT swaps the new INDEX extra into any matching pending intent, and
        // FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent intent = PendingIntent.getActivity(context,
                AppUtils.notificationRequestCode, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentText(wordEntry.urdu);
        builder.setContentTitle(AppUtils.wordOfDayTitle);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setSound(uri);
        builder.setAutoCancel(true);
        builder.setContentIntent(intent);

        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is fixed, so each new word replaces the earlier notification instead
        // of adding another.
        manager.notify(AppUtils.notificationRequestCode, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (!ActivityLifecycleTracker.isInForeground())
            showRandomWordNotification();
    }
}
