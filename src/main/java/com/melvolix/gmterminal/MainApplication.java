/*
 * Sets up process-wide services when the app process starts. It binds the printer service, clears
 * notification channels (or pending notifications on older Android), installs a crash handler, and
 * stamps launch times in preferences. If a push app ID is stored, it sets up push handling that
 * turns "restart" and "refresh" message bodies into a process exit or a data fetch instead of a
 * visible notification. It also registers a local close-app receiver and enqueues a 15-minute
 * periodic worker. Binding finishes after onCreate returns, so callers must check isServiceBound
 * or register a ServiceBoundListener before using getPrinterService.
 */
package com.melvolix.gmterminal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.services.PendingOrderHandler;
import com.melvolix.gmterminal.services.PrinterService;
import com.melvolix.gmterminal.utils.CloseAppReceiver;
import com.melvolix.gmterminal.utils.CustomExceptionHandler;
import com.melvolix.gmterminal.utils.PeriodicTaskWorker;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.onesignal.notifications.IDisplayableNotification;
import com.onesignal.notifications.INotificationLifecycleListener;
import com.onesignal.notifications.INotificationWillDisplayEvent;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainApplication extends Application {
    /**
     * Null until onServiceConnected runs, so it stays null if the bind never connects.
     */
    private PrinterService printerService;
    /**
     * Set true on connect, and false on disconnect and in onTerminate.
     */
    private boolean isServiceBound = false;
    private String TAG  = "MainApplication ";
    /**
     * Read from the preference key "onesignal" in onCreate; when it is null, all push setup is
     * skipped.
     */
    private String ONESIGNAL_APP_ID = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Called only from onServiceConnected, so a listener set after the connection has arrived gets
     * no callback and should check isServiceBound instead.
     */
    private ServiceBoundListener serviceBoundListener;
    /**
     * Kept so onTerminate can unregister the same instance that was registered.
     */
    private BroadcastReceiver closeAppReceiver;




    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Assumes PrinterService's onBind returns a BluetoothBinder; any other binder type
            // would throw ClassCastException here.
            PrinterService.BluetoothBinder binder = (PrinterService.BluetoothBinder) service;
            printerService = binder.getService();
            isServiceBound = true;
            if (serviceBoundListener != null) {
                serviceBoundListener.onServiceBound();
                Log.d(TAG, "ServiceBond Connected");
            } else {
                Log.d(TAG, "ServiceBond Null Obj");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; printerService keeps its last reference.
            isServiceBound = false;
            Log.d(TAG, "ServiceBond Disconnected");
        }
    };

    @SuppressLint("NotificationTrampoline")
    @Override
    public void onCreate() {
        super.onCreate();
        // Binding only starts here; the connection callback arrives later on the main thread, so
        // printerService is still null when onCreate returns.
        bindPrinterService();
        @SuppressLint({"NewApi", "LocalSuppress"}) NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Delete all notification channels
                for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                    notificationManager.deleteNotificationChannel(channel.getId());
                }
            } else {
                // Cancel all notifications
                notificationManager.cancelAll();
            }
        }
        // Replaces the default handler for every thread, including the notification threads
        // started below.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
        ONESIGNAL_APP_ID = sharedPreferencesHelper.getString("onesignal",null);
        // Verbose SDK logging is set even when no app ID is stored and init is skipped.
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
        

// OneSignal Initialization
 if(ONESIGNAL_APP_ID !=null){
        OneSignal.initWithContext(getApplicationContext(),ONESIGNAL_APP_ID);
     OneSignal.getNotifications().addForegroundLifecycleListener(new INotificationLifecycleListener() {
         @Override
         public void onWillDisplay(INotificationWillDisplayEvent event) {
             // Process the notification on a background thread and decide whether to display it
             IDisplayableNotification notification = event.getNotification();
             JSONObject data = notification.getAdditionalData();
             // Stops the SDK from showing the notification itself; only the final else branch
             // shows it through display(), so "restart" and "refresh" pushes stay silent.
             event.preventDefault();
             Runnable r = () -> {

                 // Handle notification display based on message
                 if("restart".equals(notification.getBody())){
                     SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
                     String lastReqTime = sharedPreferencesHelper.getString("lastReqTime","");
                     String lastRestartTime = sharedPreferencesHelper.getString("lastRestartTime","");
                     // A default of 1 minute stands when a timestamp is missing or cannot be
                     // parsed.
                     long minutesSinceLastRequest = 1;
                     long minutesSinceLastRestart = 1;
                     // Must match the pattern onCreate uses to write these timestamps, or parse
                     // throws and the defaults remain.
                     SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                     try {
                         if(!lastReqTime.isEmpty()) {
                             Date lastTime = format.parse(lastReqTime);
                             Date currentTime = new Date();
                             long differenceInMillis = currentTime.getTime() - lastTime.getTime();
                             // toMinutes truncates, so 5 minutes 59 seconds counts as 5.
                             minutesSinceLastRequest = TimeUnit.MILLISECONDS.toMinutes(differenceInMillis);
                         }
                         if(!lastRestartTime.isEmpty()) {
                             Date lastTime = format.parse(lastRestartTime);
                             Date currentTime = new Date();
                             long differenceInMillis = currentTime.getTime() - lastTime.getTime();
                             minutesSinceLastRestart = TimeUnit.MILLISECONDS.toMinutes(differenceInMillis);
                         }
                     } catch (ParseException e) {
                         e.printStackTrace();
                     }
                     Logger.writeLog("App Close From PushNotification "+minutesSinceLastRequest + " " + minutesSinceLastRestart);
                     // && binds tighter than ||, so the process exits when no restart time is
                     // stored, or when the last request is over 5 minutes old and the last restart
                     // over 10. Example: 7 and 12 exits; 7 and 8 is ignored. onCreate stamps both
                     // times at launch, so a restart push within 10 minutes of launch is ignored.
                     if(lastRestartTime.isEmpty() || minutesSinceLastRequest > 5 && minutesSinceLastRestart > 10){
                         // Saved before exit so the next push is measured from this restart.
                         sharedPreferencesHelper.saveString("lastRestartTime",format.format(new Date()));
                         System.exit(0);
                     }
                 }else if("refresh".equals(notification.getBody())){
                     Logger.writeLog("App Request Start From PushNotification");
                     PendingOrderHandler.startFetchingData(getApplicationContext());
                 }
                 else{
                     notification.display();
                 }

             };
             // Start a new Thread to process the notification
             new Thread(r).start();
         }
     });
        OneSignal.getNotifications().requestPermission(true, Continue.with(r -> {
            if (r.isSuccess()) {
                boolean accepted = r.getData();
                }

        }));
     }
      // Registered through LocalBroadcastManager, so only CLOSE_APP intents sent through the same
      // local manager reach it, not system broadcasts.
      closeAppReceiver = new CloseAppReceiver();
         IntentFilter filter = new IntentFilter("com.melvolix.gmterminal.CLOSE_APP");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(closeAppReceiver, filter);



        // Both times get the launch time. This makes lastRestartTime non-empty, so later restart
        // pushes must pass the 5- and 10-minute test.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sharedPreferencesHelper.saveString("lastReqTime",format.format(new Date()));
        sharedPreferencesHelper.saveString("lastRestartTime",format.format(new Date()));
        // The error flag is reset on every process start.
        sharedPreferencesHelper.saveBoolean("isErrorOccurred",false);
        schedulePeriodicWork();


    }



    private void schedulePeriodicWork() {
        // WorkManager enforces 15 minutes as its minimum period, so this is the shortest interval
        // allowed.
        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(PeriodicTaskWorker.class, 15, TimeUnit.MINUTES)
                        .build();

        // The unique name with KEEP leaves an already-scheduled task untouched, so calling this on
        // every launch neither duplicates nor restarts it.
        WorkManager.getInstance(getApplicationContext())
                .enqueueUniquePeriodicWork(
                        "PeriodicTask",
                        ExistingPeriodicWorkPolicy.KEEP,
                        periodicWorkRequest
                );
    }

    private void bindPrinterService() {
        Intent intent = new Intent(this, PrinterService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the result goes to
        // serviceConnection.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public PrinterService getPrinterService() {
        return printerService;
    }

    public boolean isServiceBound() {
        return isServiceBound;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on devices this
        // cleanup normally does not run.
        unbindService(serviceConnection);
        isServiceBound = false;
        if (closeAppReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(closeAppReceiver);
        }
    }
    public void setServiceBoundListener(ServiceBoundListener listener) {
        this.serviceBoundListener = listener;
    }
    public interface ServiceBoundListener {
        void onServiceBound();
    }


}
