/*
 * Background WorkManager job that decides whether to shut the app down. It reads an error flag and
 * the last request timestamp from shared preferences. If an error was flagged or the last request
 * is more than ten minutes old, it broadcasts the close-app action that CloseAppReceiver checks
 * for, using LocalBroadcastManager. It reports success in every case.
 */
package com.melvolix.gmterminal.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PeriodicTaskWorker extends Worker {

    public PeriodicTaskWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Logger.writeLog("PeriodicTaskWorker doWork");
        Log.d("PeriodicTaskWorker", "PeriodicTaskWorker doWork");

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
        boolean hasError = sharedPreferencesHelper.getBoolean(Constants.IS_ERROR_OCCURRED_KEY, false);
        String lastReqTime = sharedPreferencesHelper.getString(Constants.LAST_REQUEST_TIME_KEY, "");
        // Starts at 1 so an empty timestamp, or one that fails to parse, never counts as stale on
        // its own.
        long differenceInMinutes = 1;

        if (!lastReqTime.isEmpty()) {
            // The stored string must match this pattern in the device locale; otherwise parse
            // throws and the default of 1 stands.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date lastDate = null;
            try {
                lastDate = dateFormat.parse(lastReqTime);
                // Calculate the difference in milliseconds
                Date currentDate = new Date();
                long differenceInMillis = currentDate.getTime() - lastDate.getTime();

                // Convert milliseconds to minutes
                differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(differenceInMillis);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        if (hasError || differenceInMinutes > 10) {
            Logger.writeLog("PeriodicTaskWorker differenceInMinutes " + differenceInMinutes + " hasER " + hasError);
            Intent closeAppIntent = new Intent("com.melvolix.gmterminal.CLOSE_APP");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(closeAppIntent);
        }

        // Success is returned whether or not the close broadcast was sent.
        return Result.success();
    }
}
