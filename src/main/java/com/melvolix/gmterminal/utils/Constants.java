/*
 * Shared string constants: the preference file name, the sound-service start action, and the keys
 * under which settings and state are stored in shared preferences.
 */
package com.melvolix.gmterminal.utils;

public class Constants {

    public static final String PREFERENCE_NAME = "GastroPrefs";

    /**
     * Set on the intent that SoundActivity uses to start SoundService after a delay change.
     */
    public static final String ACTION_START_SOUND_SERVICE = "com.gastro.sounds";

    public static final String API_URL_KEY = "api_url";
    public static final String ONESIGNAL_ID_KEY = "onesignal";
    public static final String FIREBASE_ID_KEY = "firebase";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String EMAIL_KEY = "email";
    public static final String PASSWORD_KEY = "password";
    public static final String IS_PRINTER_BLUTOOTH_KEY = "isPrinterBlutooth";
    public static final String PRINT_COPY_KEY = "printCopies";
    public static final String LANGUAGE_KEY = "lang";
    public static final String PRINTER_ADDRESS_KEY = "printerAddress";
    public static final String PRINTER_TCP_ADDRESS_KEY = "printerTcpAddress";
    public static final String PRINTER_TCP_PORT_KEY = "printerPort";
    public static final String ORDER_IDS_KEY = "orderIds";
    public static final String DELIVERY_MODE_KEY = "delivertMode";
    public static final String VIEW_ORDER_IDS_KEY = "viewPendingOrdersIds";
    public static final String PENDING_ORDER_COUNT_KEY = "pendingOrderCount";
    public static final String CANCELED_BY_DRIVER_ORDER_COUNT_KEY = "canceledByDriverOrderCount";
    public static final String NOTIFICATION_ARRAY_KEY = "notificationIdArray";
    public static final String IS_ALARM_MANAGER_START_KEY = "isAlarmSet";
    /**
     * Holds a timestamp string that PeriodicTaskWorker parses as yyyy-MM-dd HH:mm:ss; the worker
     * treats an empty value as recent.
     */
    public static final String LAST_REQUEST_TIME_KEY = "lastReqTime";
    public static final String RESTAURANT_NAME = "restaurantName";
    public static final String REQUEST_DELAY_KEY = "requestDelay";
    public static final String DATE_FORMAT_KEY = "dateFormat";
    public static final String SOUND_ENABLED_KEY = "sound";
    /**
     * Read by PeriodicTaskWorker, where true makes it broadcast the close-app action.
     */
    public static final String IS_ERROR_OCCURRED_KEY = "isErrorOccurred";
    public static final String LAST_RESTART_TIME_KEY = "lastRestartTime";

    /**
     * Stores the raw resource name of the chosen tone, such as "ding", rather than a resource id.
     */
    public static final String NOTIFICATION_SOUND_KEY = "notificationSound";
    /**
     * Stored in milliseconds: SoundActivity saves picker seconds times 1000, so 1 to 30 seconds
     * becomes 1000 to 30000.
     */
    public static final String NOTIFICATION_SOUND_DELAY_KEY = "notificationSoundDelay";

    public static final String REQUEST_DELAY_TIME_FORMAT_KEY = "requestDelayTimeFormat";
    public static final String PRINT_SIZE_KEY = "58mm";


}
