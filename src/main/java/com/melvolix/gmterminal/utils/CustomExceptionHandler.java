package com.melvolix.gmterminal.utils;

import android.content.Context;
import android.util.Log;

import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Records an uncaught exception in the day's log file, which Settings sends as the crash report,
 * and sets the error flag, on which PeriodicTaskWorker closes the app at its next run.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;

    public CustomExceptionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        Log.e("CustomExceptionHandler", "Uncaught in " + thread.getName(), throwable);
        Logger.writeLog("Crash in thread " + thread.getName() + ": " + trace);
        new SharedPreferencesHelper(context).saveBoolean(Constants.IS_ERROR_OCCURRED_KEY, true);
    }
}
