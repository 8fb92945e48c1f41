/*
 * Stand-in for the OneSignal push SDK (see OneSignal): a received push, shown on display() as an
 * Android notification.
 */
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.onesignal.notifications.IDisplayableNotification;

import org.json.JSONObject;

class PushNotification implements IDisplayableNotification {
    private static final String CHANNEL_ID = "onesignal_push";
    private static int nextId = 1000;
    private final Context context;
    private final String body;
    private final JSONObject additionalData;

    PushNotification(Context context, String body, JSONObject additionalData) {
        this.context = context;
        this.body = body;
        this.additionalData = additionalData;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public JSONObject getAdditionalData() {
        return additionalData;
    }

    @Override
    public void display() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(body)
                .build();
        manager.notify(nextId++, notification);
    }
}
