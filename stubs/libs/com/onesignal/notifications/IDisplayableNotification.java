/*
 * Stand-in for the OneSignal push SDK (see com.onesignal.OneSignal): a push that can be shown.
 */
package com.onesignal.notifications;

import org.json.JSONObject;

public interface IDisplayableNotification {
    String getBody();

    JSONObject getAdditionalData();

    void display();
}
