/*
 * Stand-in for the push SDK's notification extender service (not served; no push server). The host
 * delivers a push by starting the service with the extras "title", "alert" and "data" (a JSON
 * object as text): the received handler kept by g1 is told, then a(s0) decides. a(a_2) posts the
 * notification through NotificationCompat with the given extender applied; tapping it starts the
 * service again with "opened" set, and the opened handler kept by g1 is told.
 */
package com.onesignal;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class y extends Service {

    /** How the notification to post is to be changed. */
    public static final class a_2 {
        public NotificationCompat.Extender a;
    }

    private static int notificationId = 0;

    private Intent push;
    private PushPayload payload;

    /** Returns true when the push was handled and no notification is to be posted for it. */
    protected abstract boolean a(s0 notification);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            push = intent;
            payload = new PushPayload();
            payload.title = intent.getStringExtra("title");
            payload.body = intent.getStringExtra("alert");
            String data = intent.getStringExtra("data");
            try {
                payload.e = data == null ? null : new JSONObject(data);
            } catch (JSONException e) {
                Log.e("Push", "Bad push data: " + data, e);
            }
            n0 notification = new n0(payload);
            if (intent.getBooleanExtra("opened", false)) {
                if (g1.openedHandler != null) g1.openedHandler.a(new q0(notification));
            } else {
                if (g1.receivedHandler != null) g1.receivedHandler.a(notification);
                a(new s0(payload));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    protected void a(a_2 extender) {
        int id = ++notificationId;
        Intent open = new Intent(push).setClass(this, getClass()).putExtra("opened", true);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setSmallIcon(getApplicationInfo().icon)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getService(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT));
        if (extender != null && extender.a != null) {
            builder = extender.a.extend(builder);
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }
}
