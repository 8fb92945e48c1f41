/*
 * Stand-in for the OneSignal push SDK (see com.onesignal.OneSignal): hears of pushes that arrive
 * while the app is in the foreground.
 */
package com.onesignal.notifications;

public interface INotificationLifecycleListener {
    void onWillDisplay(INotificationWillDisplayEvent event);
}
