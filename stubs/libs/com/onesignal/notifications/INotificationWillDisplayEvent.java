/*
 * Stand-in for the OneSignal push SDK (see com.onesignal.OneSignal): a push about to be shown;
 * preventDefault keeps it from being shown.
 */
package com.onesignal.notifications;

public interface INotificationWillDisplayEvent {
    IDisplayableNotification getNotification();

    void preventDefault();
}
