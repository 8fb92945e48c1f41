package com.melvolix.gmterminal;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.services.PendingOrderHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import orderserver.OrderServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the order server on its example data, the app's preferences, and
 * waiting for answers that arrive on other threads.
 */
public class AppTestSupport {

    static OrderServer startServer() throws IOException {
        return OrderServer.start(0, Paths.get("stubs/server/orders.json"));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferencesHelper prefs() {
        return new SharedPreferencesHelper(app());
    }

    /** The preferences as a successful scan and log-in leave them. */
    static void loggedIn(OrderServer server) {
        SharedPreferencesHelper prefs = prefs();
        prefs.saveString("api_url", server.baseUrl());
        prefs.saveString("lang", "de");
        prefs.saveString("email", "kasse@pizzeria-demo.de");
        prefs.saveString("password", Base64.getEncoder().encodeToString("demo1234".getBytes()));
        prefs.saveString("restaurantName", "Pizzeria Demo");
        prefs.saveInt("requestDelay", 60000);
        prefs.saveInt("printCopies", 1);
        prefs.saveString("58mm", "58mm");
        prefs.saveBoolean("isPrinterBlutooth", true);
        prefs.saveString("dateFormat", "dmyh");
    }

    /** Runs the main looper until the condition holds; answers come from OkHttp's threads. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The text of the newest toast, whether plain or made with ToastMessage's layout. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.message)).getText().toString();
    }

    static Intent nextStartedActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The app's process-wide state that a test leaves behind. */
    static void stopPolling() {
        PendingOrderHandler.stopFetchingData();
        PendingOrderHandler.stopOpeningOrderview();
        PendingOrderHandler.isOrderActivityOpen = false;
    }
}
