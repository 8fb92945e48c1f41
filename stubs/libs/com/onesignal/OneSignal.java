/*
 * Stand-in for the OneSignal push SDK, which the registry does not serve, and for its push
 * service. initWithContext records the app id; this install gets one subscription id, kept in its
 * own preferences file; requestPermission answers with the notification permission. The host (a
 * test, or the start) hands it a push with receivePush, which reaches the foreground lifecycle
 * listeners; a push that no listener prevents is shown with Android's NotificationManager.
 */
package com.onesignal;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.onesignal.debug.LogLevel;
import com.onesignal.notifications.INotificationLifecycleListener;
import com.onesignal.notifications.IDisplayableNotification;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class OneSignal {

    private static Context context;
    private static String appId;
    private static String externalId;
    private static LogLevel logLevel;
    private static final List<INotificationLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public static void initWithContext(Context context, String appId) {
        OneSignal.context = context.getApplicationContext();
        OneSignal.appId = appId;
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void login(String externalId) {
        OneSignal.externalId = externalId;
    }

    public static Debug getDebug() {
        return new Debug();
    }

    public static User getUser() {
        return new User();
    }

    public static Notifications getNotifications() {
        return new Notifications();
    }

    /**
     * The push service delivers a message to this app while it runs in the foreground.
     */
    public static void receivePush(String body, JSONObject additionalData) {
        IDisplayableNotification notification = new PushNotification(context, body, additionalData);
        boolean prevented = false;
        for (INotificationLifecycleListener listener : listeners) {
            WillDisplayEvent event = new WillDisplayEvent(notification);
            listener.onWillDisplay(event);
            prevented |= event.prevented;
        }
        if (!prevented) {
            notification.display();
        }
    }

    public static class Debug {
        public void setLogLevel(LogLevel level) {
            logLevel = level;
        }
    }

    public static class User {
        public PushSubscription getPushSubscription() {
            return new PushSubscription();
        }
    }

    public static class PushSubscription {
        /**
         * Made once for this install and kept.
         */
        public String getId() {
            SharedPreferences preferences = context.getSharedPreferences("onesignal_standin", Context.MODE_PRIVATE);
            String id = preferences.getString("subscription_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString("subscription_id", id).commit();
            }
            return id;
        }
    }

    public static class Notifications {
        public void addForegroundLifecycleListener(INotificationLifecycleListener listener) {
            listeners.add(listener);
        }

        public void requestPermission(boolean fallbackToSettings, Consumer<ContinueResult<Boolean>> continuation) {
            boolean granted = Build.VERSION.SDK_INT < 33
                    || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            continuation.accept(new ContinueResult<>(true, granted));
        }
    }

    private static class WillDisplayEvent implements com.onesignal.notifications.INotificationWillDisplayEvent {
        private final IDisplayableNotification notification;
        private boolean prevented;

        WillDisplayEvent(IDisplayableNotification notification) {
            this.notification = notification;
        }

        @Override
        public IDisplayableNotification getNotification() {
            return notification;
        }

        @Override
        public void preventDefault() {
            prevented = true;
        }
    }
}
