/*
 * Runs as a foreground service that shows a "Warning" notification and replays the R.raw.no_int
 * sound once a minute until it is destroyed. onCreate registers the notification channel,
 * onStartCommand posts the notification and starts the repeating runnable once, and onDestroy
 * releases the player and stops the loop. The lifecycle calls and the runnable all run on the main
 * thread.
 */
package com.melvolix.gmterminal.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.melvolix.gmterminal.MainActivity;
import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.helpers.Logger;

public class NoInternetService extends Service {
    private static final String CHANNEL_ID = "NoInternetServiceChannel";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, so the
     * sound loop shares the main thread with the lifecycle calls.
     */
    private Handler handler = new Handler();

    /**
     * Guards against a second loop: repeated start commands see it true and post nothing more.
     */
    private boolean isPlaying;
    private MediaPlayer mediaPlayer;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself only while isPlaying is true, so clearing the flag ends the loop
            // after the current run.
            if (isPlaying) {
                playSound();

                // Schedule the next execution after 1 minute
                handler.postDelayed(this, 60 * 1000);
            }
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    /**
     * The player is created lazily once and then reused; start() on a player that has finished
     * plays the sound again from the beginning.
     */
    private void playSound() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.no_int);
        }
        Log.d("Play sound", "PLAY");
        mediaPlayer.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Logger.writeLog("NoInternetService : onStartCommand");
            String input = intent.getStringExtra("inputExtra");
            if(input==null){
                input = "No Internet";
            }

            Intent notificationIntent = new Intent(this, MainActivity.class);
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; tapping the
            // notification opens MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("Warning")
                    .setContentText(input)
                    .setSmallIcon(R.drawable.warning)
                    .setContentIntent(pendingIntent)
                    .build();

            // The fixed id 1 means a repeat start command replaces the same notification with the
            // new text.
            startForeground(1, notification);

            if (!isPlaying) {
                isPlaying = true;
                handler.post(runnable);
            }

            Logger.writeLog("NoInternetService startForeground ");
        }catch (Exception e){
            Logger.writeLog("NoInternetService error: "+e.getMessage());
        }

        // The system will not recreate the service after killing it; only a new start command
        // brings it back.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Without removing the callback, a pending run would find mediaPlayer null and create a
        // fresh player after the release above.
        handler.removeCallbacks(runnable);
        isPlaying = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android 8.0; older versions take no channel and
        // ignore CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "No Internet Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(serviceChannel);
            }
        }
    }
}
