/*
 * Rings a notification tone over and over while running as a foreground service. onCreate
 * registers the notification channel, and each onStartCommand shows a notification in it. Only the
 * first start posts a runnable that plays the tone and reposts itself every DELAY_TIME
 * milliseconds. The tone name and interval are reread from shared preferences on each ring. The
 * MediaPlayer is built once and kept until onDestroy, which releases it and ends the loop by
 * removing the runnable and clearing isPlaying.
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

import androidx.core.app.NotificationCompat;

import com.melvolix.gmterminal.MainActivity;
import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;

public class SoundService extends Service {
    private MediaPlayer mediaPlayer;
    private boolean isPlaying;
    /**
     * Starts at three seconds; a nonzero notificationSoundDelay preference replaces it on the next
     * ring, and it is never set back.
     */
    private int DELAY_TIME  = 3000;
    private Handler handler = new Handler();
    private static final String CHANNEL_ID = "NewOrderServiceChannel";

    /**
     * isPlaying is checked on every run, so clearing it stops the loop. playSound runs before the
     * repost, so a changed delay already applies to the very next interval.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying) {
                playSound();
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            handler.postDelayed(() -> {
                mediaPlayer.start(); // Reproduzir o som novamente após o intervalo
            }, DELAY_TIME);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();

    }

    private void playSound(){
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
        String soundName = sharedPreferencesHelper.getString("notificationSound",null);
        // A stored 0 counts as unset and keeps the current interval; a stored 5000, for example,
        // spaces the rings five seconds apart.
        int delay = sharedPreferencesHelper.getInt("notificationSoundDelay",0);
        if(delay != 0){
            DELAY_TIME = delay;
        }
        if(soundName == null){
            soundName = "bell_ring";
        }
        // The player is made only once, so a tone chosen later in preferences is heard only after
        // the service is destroyed and started again.
        if(mediaPlayer == null) {
            int sourceSoundId = getResources().getIdentifier(soundName, "raw", getPackageName());
            // A name that names no tone rings the default one.
            if (sourceSoundId == 0) {
                sourceSoundId = R.raw.bell_ring;
            }
            mediaPlayer = MediaPlayer.create(this, sourceSoundId);
        }
        // A tone that cannot be played rings nothing; the next interval tries again.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String input ="Neue Bestellung";
            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("INFO")
                    .setContentText(input)
                    .setSmallIcon(R.drawable.alarm)
                    .setContentIntent(pendingIntent)
                    .build();
            startForeground(1, notification);

            // Repeated start commands only refresh the notification; without this guard a second
            // self-reposting runnable would be posted and the tone would ring twice per interval.
            if(!isPlaying) {
                isPlaying = true;
                handler.post(runnable);
            }

            Logger.writeLog("NoInternetService startForeground ");

        }catch (Exception e) {
            Logger.writeLog("NoInternetService error: " + e.getMessage());
        }
        // The system recreates the service after killing it, restarting the ringing.
        return START_STICKY;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // If the runnable stayed queued, playSound would build a new player from the nulled field
        // and keep ringing after destroy.
        handler.removeCallbacks(runnable);
        isPlaying = false;
    }



    private void createNotificationChannel() {
        // Notification channels exist only from API 26 on; older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "No Internet Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }
    }


}
