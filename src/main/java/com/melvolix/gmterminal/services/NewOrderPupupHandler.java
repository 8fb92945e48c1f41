/*
 * Holds only static state: a timer, a 5000 ms delay, a log tag, a data listener, a handler and an
 * isOpen flag starting false.
 */
package com.melvolix.gmterminal.services;

import android.os.Handler;

import com.melvolix.gmterminal.interfaces.DataUpdateListener;

import java.util.Timer;

public class NewOrderPupupHandler {
    private static Timer timer;
    private static String TAG = "NewOrderCame: ";
    private static int REQUEST_DELAY = 5000;

    private static DataUpdateListener listener;
    private static Handler handler;
    private static boolean isOpen = false;

}
