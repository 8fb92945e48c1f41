/*
 * Runs the app's background behaviour under Robolectric against the order server of the shared
 * test support, with the preferences of a logged-in terminal stored before each test. The tests
 * switch the network off and on and watch the warning service, the dialog and the resumed polling.
 * They deliver pushes, run the periodic worker after an error, throw an uncaught exception, check
 * the network receiver count per screen, and poll bad addresses with no screen listening. Most
 * checks wait on stored preferences such as pendingOrderCount, restaurantName and isErrorOccurred,
 * because answers arrive on OkHttp's threads.
 */
package com.melvolix.gmterminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.host.HostApplication;
import com.melvolix.gmterminal.services.NoInternetService;
import com.melvolix.gmterminal.services.PendingOrderHandler;
import com.melvolix.gmterminal.sidemenuActivity.PastOrderActivity;
import com.melvolix.gmterminal.sidemenuActivity.SettingsActivity;
import com.melvolix.gmterminal.utils.NetworkChangeReceiver;
import com.melvolix.gmterminal.utils.PeriodicTaskWorker;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static com.melvolix.gmterminal.AppTestSupport.app;
import static com.melvolix.gmterminal.AppTestSupport.loggedIn;
import static com.melvolix.gmterminal.AppTestSupport.prefs;
import static com.melvolix.gmterminal.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's runner supplies the Android framework and a fresh application for each test, so
 * the preferences stored in one test do not reach the next.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends AppTestSupport {


    @Before
    public void logIn() {
        loggedIn(server);
    }

    /**
     * Sets the shadow ConnectivityManager's active network, or clears it to null for no network,
     * then broadcasts CONNECTIVITY_ACTION so that registered receivers hear of the change. Idling
     * the main looper delivers the broadcast before the helper returns.
     */
    private static void network(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    /** The process starts again, now with the push service's app id stored. */
    private static void restartWithPush() {
        // Stores a push app id before onCreate runs again, so the restarted startup finds one. The
        // push test then checks that OneSignal is initialized.
        prefs().saveString("onesignal", "0b1c2d3e-4f50-4a6b-8c7d-9e0f1a2b3c4d");
        app().onCreate();
        shadowOf(getMainLooper()).idle();
    }

    private static String minutesAgo(int minutes) {
        // The L in 60000L makes the product a long, and the result is formatted as yyyy-MM-dd
        // HH:mm:ss text. For example, 12 minutes is 720000 ms before now.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    @Test
    public void losingTheNetworkWarnsAndItsReturnStartsPollingAgain() {
        // setup() runs create, start and resume, and the wait lasts until a poll of the example
        // data has stored a count of 3.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> prefs().getInt("pendingOrderCount", 0) == 3);

        // Robolectric only records a startService call, so the warning service is found through
        // its intent and then built and started by hand from that intent.
        network(false);
        Intent warning = AppTestSupport.nextService(true, NoInternetService.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ServiceController<NoInternetService> service = Robolectric.buildService(NoInternetService.class, warning).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Warning", shadowOf(shown).getContentTitle().toString());
        assertEquals(activity.getString(R.string.no_internet), shadowOf(shown).getContentText().toString());
        // Idling first lets the main-looper work queued by the start run before playback is read
        // through reflection.
        shadowOf(getMainLooper()).idle();
        assertTrue(AppTestSupport.<android.media.MediaPlayer>field(service.get(), "mediaPlayer").isPlaying());

        dialog.findViewById(R.id.wifi_data).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The count is zeroed before the network returns, so reaching 3 again can only come from a
        // poll made after the reconnect.
        prefs().saveInt("pendingOrderCount", 0);
        network(true);
        // One second of main-looper time lets the reconnect be handled before the test looks for
        // the recorded stop of the warning service.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.nextService(false, NoInternetService.class);
        waitUntil(() -> prefs().getInt("pendingOrderCount", 0) == 3);
    }

    @Test
    public void onTheLoginScreenTheNetworksReturnLogsInAgain() {
        // The login screen logs in by itself with the stored credentials and finishes. Removing
        // restaurantName afterwards lets the later wait detect a second log-in that only the
        // reconnect can trigger.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> "Pizzeria Demo".equals(prefs().getString("restaurantName", null)));
        waitUntil(activity::isFinishing);
        prefs().saveString("restaurantName", null);

        network(false);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        network(true);
        waitUntil(() -> "Pizzeria Demo".equals(prefs().getString("restaurantName", null)));
        // After the reconnect, the no-network dialog has to be gone as well.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aRefreshPushPollsAndAnyOtherPushIsShown() throws Exception {
        restartWithPush();
        assertTrue(OneSignal.isInitialized());
        prefs().saveInt("pendingOrderCount", 0);

        // The push text refresh makes the app poll, which shows as the zeroed count returning to
        // 3. A push with any other text becomes one notification that carries that text.
        OneSignal.receivePush("refresh", new JSONObject());
        waitUntil(() -> prefs().getInt("pendingOrderCount", 0) == 3);

        OneSignal.receivePush("Neue Bestellung GM-117", new JSONObject().put("order_id", 117));
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        waitUntil(() -> notifications.getActiveNotifications().length == 1);
        assertEquals("Neue Bestellung GM-117",
                shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentText().toString());
    }

    @Test
    public void aRestartPushEndsTheProcessOnlyWhenTheStoredTimesSaySo() throws Exception {
        restartWithPush();
        // processEnded is static, so it is reset before checking. The first restart push, sent
        // with neither time stored, must leave the process running, and the 300 ms sleep gives its
        // handling time to act.
        HostApplication.processEnded = false;
        OneSignal.receivePush("restart", new JSONObject());
        Thread.sleep(300);
        assertFalse(HostApplication.processEnded);

        // With the last request six minutes ago and the last restart twelve minutes ago, the same
        // push is expected to end the process.
        prefs().saveString("lastReqTime", minutesAgo(6));
        prefs().saveString("lastRestartTime", minutesAgo(12));
        OneSignal.receivePush("restart", new JSONObject());
        try {
            waitUntil(() -> HostApplication.processEnded);
        } catch (SecurityException stoppedAtExit) {
            // the stopped exit counts as an error, and the watchdog may close the app too
        }
        assertTrue(HostApplication.processEnded);
    }

    @Test
    public void theWatchdogIsScheduledAndClosesTheAppAfterAnError() throws Exception {
        // Startup is expected to have enqueued exactly one unfinished unique work named
        // PeriodicTask. A one-time run of the same worker then tests the close-on-error path
        // without waiting for the period.
        List<WorkInfo> scheduled = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("PeriodicTask").get();
        assertEquals(1, scheduled.size());
        assertFalse(scheduled.get(0).getState().isFinished());

        HostApplication.processEnded = false;
        prefs().saveBoolean("isErrorOccurred", true);
        WorkManager.getInstance(app()).enqueue(OneTimeWorkRequest.from(PeriodicTaskWorker.class));
        try {
            waitUntil(() -> HostApplication.processEnded);
        } catch (SecurityException stoppedAtExit) {
            // CloseAppReceiver ends the process here
        }
        assertTrue(HostApplication.processEnded);
    }

    @Test
    public void anUncaughtExceptionIsLoggedAndFlagged() throws Exception {
        // The flag is cleared so that only this crash can set it. The uncaught-exception handler
        // runs on the dying thread before it terminates, so after join() the log and the flag are
        // already written and need no waiting.
        prefs().saveBoolean("isErrorOccurred", false);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("order list broke");
        });
        crashing.start();
        crashing.join();

        assertTrue(prefs().getBoolean("isErrorOccurred", false));
        // The log is the same day's file that crashes() reads. The write after the crash must
        // still land in that file.
        File log = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS),
                "logfile_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".txt");
        assertTrue(Files.readString(log.toPath()).contains("order list broke"));
        Logger.writeLog("after the crash");
        assertTrue(Files.readString(log.toPath()).contains("after the crash"));
    }

    /**
     * Binding port 0 lets the system pick a free loopback port, and closing the socket leaves an
     * address where nothing listens.
     */
    private static int unusedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /**
     * Counts only the registered receivers that are NetworkChangeReceiver instances.
     */
    private static long networkReceivers() {
        return shadowOf(app()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getBroadcastReceiver() instanceof NetworkChangeReceiver).count();
    }

    @Test
    public void eachScreenKeepsOneNetworkReceiverHoweverOftenItResumes() {
        // Each screen is paused and resumed twice after setup, and exactly one receiver must
        // remain registered, so resuming must not add a second one. After destroy() none may
        // remain. The same intent with an order_id extra is used for every screen.
        for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, MainActivity.class, OrderViewActivity.class,
                SettingsActivity.class, PastOrderActivity.class)) {
            Intent intent = new Intent(app(), screen).putExtra("order_id", 110);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            controller.pause().resume().pause().resume();
            assertEquals(screen.getSimpleName(), 1, networkReceivers());
            controller.pause().stop().destroy();
            assertEquals(screen.getSimpleName(), 0, networkReceivers());
        }
    }

    /** With no screen listening, a poll that the server refuses, or that finds no server, still ends quietly. */
    @Test
    public void aFailedPollWithNoScreenListeningCrashesNothing() throws Exception {
        // The day's crash count is taken first, and it must not have grown by the end of the test.
        int crashes = crashes();
        // A null listener stands for no screen receiving the poll's result.
        new PendingOrderHandler().setListener(null);
        // Two failures are tried in turn: a path the order server does not serve, and a port with
        // nothing listening. In both cases the poll is expected to reset the count from 3 to 0.
        for (String address : new String[]{server.baseUrl() + "elsewhere/", "http://127.0.0.1:" + unusedPort() + "/api/"}) {
            prefs().saveString("api_url", address);
            prefs().saveInt("pendingOrderCount", 3);
            PendingOrderHandler.startFetchingData(app());
            waitUntil(() -> prefs().getInt("pendingOrderCount", 3) == 0);
            // Polling is stopped, and the test sleeps and idles so that any late callback or
            // queued work runs before the next address is tried or the crashes are counted.
            PendingOrderHandler.stopFetchingData();
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(crashes, crashes());
    }
}
