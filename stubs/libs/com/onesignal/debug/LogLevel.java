/*
 * Stand-in for the OneSignal push SDK (see com.onesignal.OneSignal): how much it logs.
 */
package com.onesignal.debug;

public enum LogLevel {
    VERBOSE
}
