/*
 * Ends the whole process with System.exit(0) when it receives the close-app action that
 * PeriodicTaskWorker sends, logging first; intents with any other action are ignored.
 */
package com.melvolix.gmterminal.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melvolix.gmterminal.helpers.Logger;

public class CloseAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.melvolix.gmterminal.CLOSE_APP".equals(intent.getAction())) {
            Log.d("CloseAppReceiver", "CloseAppReceiver onReceive");
            Logger.writeLog("CloseAppReceiver Exit App.");
            System.exit(0);
        }
    }
}
