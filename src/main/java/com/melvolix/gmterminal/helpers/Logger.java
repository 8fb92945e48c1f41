/*
 * Appends timestamped lines to a per-day text file in the public Downloads directory, named
 * logfile_ plus the current yyyy-MM-dd date in the default locale. Before each write,
 * deleteOldLogFiles removes each logfile_*.txt there whose name lacks today's date, so only the
 * current day's file is kept.
 */
package com.melvolix.gmterminal.helpers;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    private static final String LOG_TAG = "TAG";
    /**
     * Holds the path computed by the latest getLogFilePath call.
     */
    private static String currentLogFilePath;

    public static void writeLog(String message) {

        // Runs before every write, so files from earlier days are removed as soon as the first
        // line of a new day is logged.
        deleteOldLogFiles();

        File logFile = new File(getLogFilePath());

        try {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String time = simpleDateFormat.format(new Date());

            // Opened in append mode so each call adds one line of the form "time : message"
            // instead of replacing the file.
            FileOutputStream fos = new FileOutputStream(logFile, true);
            fos.write((time + " : " + message).getBytes());
            fos.write("\n".getBytes());
            fos.close();
            Log.d(LOG_TAG, "Log saved to file");
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error writing to log file", e);
        }
    }

    private static File getDownloadsDir() {

        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    private static String getLogFilePath() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = dateFormat.format(new Date());

        File logDir = getDownloadsDir();
        currentLogFilePath = new File(logDir, "logfile_" + date + ".txt").getPath();

        return currentLogFilePath;
    }

    private static void deleteOldLogFiles() {

        File logDir = getDownloadsDir();

        File[] files = logDir.listFiles((dir, name) -> name.startsWith("logfile_") && name.endsWith(".txt"));
        // listFiles returns null when the directory cannot be read
        if (files == null) {
            return;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());

        for (File file : files) {
            // A file is kept when its name contains today's date string; every other matching file
            // is deleted, and a failed delete is only logged.
            if (!file.getName().contains(currentDate)) {

                if (file.delete()) {
                    Log.d(LOG_TAG, "Deleted old log file: " + file.getName());
                } else {
                    Log.e(LOG_TAG, "Failed to delete old log file: " + file.getName());
                }
            }
        }
    }
}
