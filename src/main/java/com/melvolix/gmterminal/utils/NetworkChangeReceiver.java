/*
 * Turns connectivity broadcasts into a boolean callback. On each onReceive it fetches the
 * ConnectivityManager from the given context and tells the status listener whether an active
 * network is connected. Failures during the check are logged rather than thrown, and the listener
 * then hears nothing for that broadcast.
 */
package com.melvolix.gmterminal.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melvolix.gmterminal.helpers.Logger;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private NetworkListener listener;
    private NetworkStatusListener statusListener;
    private boolean isAlertDialogShowing = false;
    private ConnectivityManager connectivityManager;
    private Handler mainHandler;

    public NetworkChangeReceiver(NetworkListener listener, NetworkStatusListener statusListener) {
        this.listener = listener;
        this.statusListener = statusListener;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        checkConnection(context);
    }

    /**
     * Relies on onReceive having set connectivityManager just before; a null active network counts
     * as disconnected, and the listener is called synchronously from onReceive.
     */
    private void checkConnection(Context context) {
        Log.d("Network Listener", "Check Network");
        try {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

            if (!isConnected) {
                statusListener.onChangeStatus(false);
            } else {
                isAlertDialogShowing = false;
                statusListener.onChangeStatus(true);
                Log.d("Network Listener", "connected");
            }
        } catch (Exception e) {
            Logger.writeLog("networkChangeReceiver Error: " + e.getMessage());
        }
    }

    public interface NetworkListener {
        void onCancelButtonClicked();
    }

    public interface NetworkStatusListener {
        void onChangeStatus(boolean isConnected);
    }
}
