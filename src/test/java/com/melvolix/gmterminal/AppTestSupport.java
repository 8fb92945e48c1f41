package com.melvolix.gmterminal;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.services.ApiService;
import com.melvolix.gmterminal.services.PendingOrderHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import orderserver.OrderServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the order server for each test on its example data, the app's
 * preferences, and waiting for answers that arrive on other threads.
 */
public abstract class AppTestSupport {

    protected OrderServer server;

    @Before
    public void startTheServer() throws IOException {
        server = startServer();
    }

    /**
     * Stops the server and the app's process-wide timers that a test leaves behind, and lets the
     * app's requests under way end, so that no answer of this test reaches the views of the next.
     */
    @After
    public void stopTheServer() throws ReflectiveOperationException, InterruptedException {
        stopPolling();
        server.stop();
        Canned.started.forEach(canned -> canned.http.stop(0));
        Canned.started.clear();
        java.lang.reflect.Field client = ApiService.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher requests = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        for (int i = 0; i < 500 && requests.runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    /** The data file of the last server started. */
    static Path dataFile;

    /** The order server on a copy of its example data, so that what it writes stays out of the tree. */
    static OrderServer startServer() throws IOException {
        dataFile = Files.createTempDirectory("orderserver").resolve("orders.json");
        Files.copy(Paths.get("stubs/server/orders.json"), dataFile);
        return OrderServer.start(0, dataFile);
    }

    /**
     * A server whose answers the test writes, for what the order server never says: each path
     * after print-app/ answers its bodies in turn, the last one again once they run out, after the
     * delay; any other path answers a failure.
     */
    static class Canned {
        static final List<Canned> started = new CopyOnWriteArrayList<>();
        final HttpServer http;
        private final Map<String, Deque<String>> answers = new ConcurrentHashMap<>();
        volatile long delayMillis;

        /** Starts the server and points the app at it. */
        Canned() throws IOException {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.setExecutor(Executors.newCachedThreadPool());
            http.createContext("/api/print-app/", exchange -> {
                exchange.getRequestBody().readAllBytes();
                Deque<String> bodies = answers.get(exchange.getRequestURI().getPath().substring("/api/print-app/".length()));
                String body = bodies == null ? "{\"status\":false}" : bodies.size() > 1 ? bodies.poll() : bodies.peek();
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            http.start();
            started.add(this);
            prefs().saveString("api_url", "http://127.0.0.1:" + http.getAddress().getPort() + "/api/");
        }

        Canned answer(String path, String... bodies) {
            answers.put(path, new ArrayDeque<>(Arrays.asList(bodies)));
            return this;
        }
    }

    /** How many uncaught exceptions the app's handler has logged today. */
    static int crashes() throws IOException {
        File log = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "logfile_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".txt");
        return log.exists() ? Files.readString(log.toPath()).split("Crash in thread", -1).length - 1 : 0;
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

    /**
     * Lets time pass on the main looper until the condition holds; answers come from OkHttp's
     * threads.
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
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

    /** Every text shown under the view, one per line. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static Intent nextStartedActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next activity that the app starts, waiting for timers and answers. */
    static Intent nextStartedActivityWaiting() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStartedActivity()) != null && started[0].getComponent() != null);
        return started[0];
    }

    /** The next start (or stop) of this service among those that the app asked for. */
    static Intent nextService(boolean started, Class<?> service) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent next; (next = started ? shadowOf(app()).getNextStartedService() : shadowOf(app()).getNextStoppedService()) != null; ) {
                if (next.getComponent().getClassName().equals(service.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * A receipt printer as Robolectric's Bluetooth hosts it: a bonded device whose RFCOMM socket
     * hands what the app writes to this printer.
     */
    static class Printer {
        static final String ADDRESS = "00:11:22:33:44:55";
        final BluetoothDevice device;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();

        Printer() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            shadowOf(adapter).setEnabled(true);
            device = adapter.getRemoteDevice(ADDRESS);
            shadowOf(device).setName("Bon-Drucker");
            shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        }

        /**
         * Takes every byte that the app sends; Robolectric gives every RFCOMM connection the same
         * socket.
         */
        void takePaper() {
            InputStream paper = shadowOf(socket()).getOutputStreamSink();
            Thread reader = new Thread(() -> {
                byte[] buffer = new byte[4096];
                try {
                    for (int n; (n = paper.read(buffer)) > 0; ) {
                        synchronized (received) {
                            received.write(buffer, 0, n);
                        }
                    }
                } catch (IOException e) {
                    // the app closed the socket
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        /** A printer that the printer screen has saved, taking every byte that the app sends. */
        static Printer saved() {
            Printer printer = new Printer();
            printer.takePaper();
            prefs().saveString("printerAddress", ADDRESS);
            return printer;
        }

        /** The permissions that the printer screen asks for before it lists the bonded printers. */
        static void grantBluetooth() {
            shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }

        /** The printer drops the connection: what the app writes from now on fails. */
        void unplug() throws IOException {
            shadowOf(socket()).getOutputStreamSink().close();
        }

        /** The printer is switched off: connecting to it fails. */
        void switchOff() {
            BluetoothSocket socket = socket();
            shadowOf(socket).setConnectException(new IOException("no answer"));
            try {
                socket.close();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        private BluetoothSocket socket() {
            try {
                return device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        String printed() {
            synchronized (received) {
                return new String(received.toByteArray(), StandardCharsets.UTF_8);
            }
        }
    }

    /** The order screen for the order, once its page has loaded (the host's WebView renders nothing). */
    static OrderViewActivity orderScreen(int id) {
        Intent intent = new Intent(app(), OrderViewActivity.class).putExtra("order_id", id);
        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf((WebView) activity.findViewById(R.id.orderView));
        waitUntil(() -> page.getLastLoadDataWithBaseURL() != null && activity.findViewById(R.id.action_container).isShown());
        return activity;
    }

    /** Says yes to the app's latest question. */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.yes).performClick();
    }

    /** A private field of the app's own objects, read as the test's window into them. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void stopPolling() {
        PendingOrderHandler.stopFetchingData();
        PendingOrderHandler.stopOpeningOrderview();
        PendingOrderHandler.isOrderActivityOpen = false;
    }
}
