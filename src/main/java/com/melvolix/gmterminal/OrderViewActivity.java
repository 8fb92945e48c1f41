/*
 * Shows one order, fetched from the server as HTML, in a WebView and lets staff move it through
 * its statuses, assign a driver, extend its time and print it. onCreate reads the order id from
 * the intent and starts the driver-list and order-view requests. Their network callbacks fill the
 * shared driverList, orderDetails, htmlContent and printCommandList fields, and then setupPopupUi
 * picks which action buttons the bottom sheet shows for the current status. Status, driver and
 * time changes go through a confirmation dialog, then a POST, and end in a reload, a print or
 * closing the screen. Printing uses either an HTML path or a Bluetooth path fed with server-sent
 * or locally generated commands. While the screen is open it pauses PendingOrderHandler and
 * watches connectivity to show a no-internet dialog and start a service.
 */
package com.melvolix.gmterminal;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melvolix.gmterminal.helpers.CredintialsHelper;
import com.melvolix.gmterminal.helpers.JSON;
import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.helpers.ToastMessage;
import com.melvolix.gmterminal.interfaces.OnPrinterCallback;
import com.melvolix.gmterminal.interfaces.PrinterViewCallback;
import com.melvolix.gmterminal.models.Driver;
import com.melvolix.gmterminal.models.Order;
import com.melvolix.gmterminal.models.OrderItem;
import com.melvolix.gmterminal.models.Toppings;
import com.melvolix.gmterminal.services.ApiService;
import com.melvolix.gmterminal.services.NoInternetService;
import com.melvolix.gmterminal.services.PendingOrderHandler;
import com.melvolix.gmterminal.services.PrinterService;
import com.melvolix.gmterminal.services.SoundService;
import com.melvolix.gmterminal.utils.NetworkChangeReceiver;
import com.melvolix.gmterminal.utils.PrintGenerator;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderViewActivity extends AppCompatActivity {
    /**
     * Log tag for every Log.d call in this activity.
     */
    public String TAG = "OrderView";
    /**
     * Order being shown, read from the "order_id" extra in onCreate; 0 means none was passed, and
     * getOrderView then sends no request.
     */
    public int OrderId = 0;

    private LinearLayout action_btn_container, devider_container, action_container, loading_container, print_btn_container, extend_time_container, cancel_note_container, driver_spinner_container;
    public WebView webView;
    public ProgressBar progressBar;
    public Spinner spinner;
    private Button extend_btn, accepted_btn, completed_btn, move_to_delivery_btn, print_btn ,rejected_btn , cancel_note, time_15_btn, time_30_btn, time_45_btn, time_60_btn, time_75_btn, time_90_btn, time_105_btn, time_120_btn;
    private TextView extend_time_text, cancel_note_from;
    private ImageButton close_btn;
    private List<Driver> driverList = new ArrayList<>();
    private GridLayout time_btn_container;
    private ImageView plus_time, minus_time;
    /**
     * Filled field by field by getOrderView and reused across reloads, so an optional field
     * missing from a later answer keeps the value of the earlier load.
     */
    private Order orderDetails = new Order();
    private MainApplication mainApplication;
    private BluetoothAdapter bluetoothAdapter;
    private PrinterService printerService;
    private NetworkChangeReceiver receiver;
    /**
     * Reason taken from the first entry of the order's driver_delivery_note; setupSpinner shows it
     * in the cancel note when the driver named there is selected.
     */
    private String cancelReason = null;
    /**
     * Driver id from that same note entry; 0 means none. setOrderStatus shows a warning when this
     * driver is still assigned to the order.
     */
    private int canceledDriverId = 0;
    /**
     * Set by a touch on the spinner and reset to false before every programmatic selection, so
     * only a selection the user made leads to changeDriver.
     */
    private Boolean spinnerTouched = false;
    private AlertDialog alertDialog;
    private String[] bluetoothPrinterCommandArray;
    /**
     * Printer commands sent with the order in its "command" array; while null, printBtPrinter
     * builds the commands locally with PrintGenerator.
     */
    private String[] printCommandList = null;
    /**
     * Id of the driver behind the spinner's current item; 0 is the placeholder entry, which
     * checkIsDriverSelect treats as no driver chosen.
     */
    private int selectedDriver =0;
    /**
     * HTML of the order as last received; shown in the WebView and passed to
     * PrinterService.printHtml when printing does not use Bluetooth.
     */
    private String htmlContent = "";
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private CardView cardView;
    /**
     * Overwritten in onCreate from the "delivertMode" preference, which defaults to false, so the
     * initial true only holds until then.
     */
    private boolean isDriverModeEnable = true;
    private CredintialsHelper credintialsHelper;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Static, so it is shared by all instances and set from outside through
     * setPrinterViewCallback; notifyActivity calls it whenever this screen closes itself.
     */
    private static PrinterViewCallback printerViewCallback;
    private BottomSheetBehavior sheetBehavior;
    /**
     * True between startLoading and stopLoading; onBackPressed ignores the back key while it is
     * set.
     */
    private boolean isLoading = false;
    private ToastMessage toastMessage;


    /**
     * Passed to PrinterService.printHtml; success and error both close the screen through
     * notifyActivity, so the status flag and the exception code are not looked at.
     */
    OnPrinterCallback onPrinterCallback = new OnPrinterCallback() {
        @Override
        public void onSuccess(boolean Status) {
            notifyActivity();
        }

        @Override
        public void onError(boolean Status , String codeException) {
            notifyActivity();
        }
    };


    /**
     * Given to NetworkChangeReceiver together with the status listener; its cancel callback does
     * nothing here.
     */
    NetworkChangeReceiver.NetworkListener networkListener = new NetworkChangeReceiver.NetworkListener() {
        @Override
        public void onCancelButtonClicked() {

        }
    };


    /**
     * Called by the connectivity receiver registered in onResume; true means a connection is back,
     * false means it was lost.
     */
    NetworkChangeReceiver.NetworkStatusListener networkStatusListener = new NetworkChangeReceiver.NetworkStatusListener() {
        @Override
        public void onChangeStatus(boolean status) {
            if (status == true) {
                Intent stopIntent = new Intent(OrderViewActivity.this, NoInternetService.class);
                // The no-internet service is stopped one second after the connection returns, and
                // any open no-internet dialog is dismissed on the UI thread.
                new Handler().postDelayed(() -> stopService(stopIntent), 1000);
                runOnUiThread(() -> {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                });
            } else {
                Intent serviceIntent = new Intent(OrderViewActivity.this, NoInternetService.class);
                // The lost-connection text goes to the service as "inputExtra"; the service is
                // started as a foreground service and the dialog is shown as well.
                serviceIntent.putExtra("inputExtra", getText(R.string.no_internet));
                ContextCompat.startForegroundService(OrderViewActivity.this, serviceIntent);
                runOnUiThread(() -> {
                    showNoInternetDialog();
                });
            }
        }
    };


    /**
     * The given context must implement PrinterViewCallback, or the cast throws ClassCastException;
     * the static field is replaced each time, so only the last caller is notified.
     */
    public static void setPrinterViewCallback(Context context) {
        printerViewCallback = (PrinterViewCallback) context;
    }



    /**
     * Converts each element of the Gson array with getAsString, keeping the order; for example
     * ["A","B"] gives a two-item array {"A","B"}, and an empty array gives an empty one.
     */
    public static String[] jsonArrayToStringArray(JsonArray jsonArray) {
        String[] stringArray = new String[jsonArray.size()];
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement element = jsonArray.get(i);
            stringArray[i] = element.getAsString();
        }
        return stringArray;
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_view);

        // get ui
        webView = findViewById(R.id.orderView);
        // MyWebViewClient hides the progress bar, stops loading and opens the bottom sheet once
        // the order HTML has finished loading.
        WebViewClient webViewClient = new MyWebViewClient();
        webView.setWebViewClient(webViewClient);
        progressBar = findViewById(R.id.loadingOrderView);
        // The progress bar stays visible until loadOrderView or onPageFinished hides it.
        progressBar.setVisibility(View.VISIBLE);
        cardView = findViewById(R.id.modalCard);
        spinner = findViewById(R.id.spinner);

        sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
        // Background polling and the automatic opening of order screens are paused while this
        // screen is open; onDestroy restarts the opening and clears isOrderActivityOpen.
        PendingOrderHandler.stopFetchingData();
        PendingOrderHandler.stopOpeningOrderview();
        PendingOrderHandler.isOrderActivityOpen = true;
        credintialsHelper = new CredintialsHelper(OrderViewActivity.this);



        // getUI
        action_container = findViewById(R.id.action_container);
        action_btn_container = findViewById(R.id.action_btn_container);
        devider_container = findViewById(R.id.devider);
        loading_container = findViewById(R.id.loading_container);
        print_btn_container = findViewById(R.id.print_btn_container);
        time_btn_container = findViewById(R.id.order_setTime);
        extend_time_text = findViewById(R.id.extend_time_text);
        plus_time = findViewById(R.id.plus_time);
        minus_time = findViewById(R.id.minus_time);
        driver_spinner_container = findViewById(R.id.driver_spinner_container);
        extend_time_container = findViewById(R.id.extend_time_container);
        cancel_note_container = findViewById(R.id.cancel_note_container);
        extend_btn = findViewById(R.id.extend_btn);
        accepted_btn = findViewById(R.id.accepted_btn);
        completed_btn = findViewById(R.id.completed_btn);
        rejected_btn = findViewById(R.id.rejected_btn);
        move_to_delivery_btn = findViewById(R.id.move_to_delivery_btn);
        print_btn = findViewById(R.id.print_btn);
        close_btn = findViewById(R.id.close_btn);
        cancel_note_from = findViewById(R.id.cancel_note_from);
        cancel_note = findViewById(R.id.cancel_note);
        time_15_btn = findViewById(R.id.order_setTime_15);
        time_30_btn = findViewById(R.id.order_setTime_30);
        time_45_btn = findViewById(R.id.order_setTime_45);
        time_60_btn = findViewById(R.id.order_setTime_60);
        time_75_btn = findViewById(R.id.order_setTime_75);
        time_90_btn = findViewById(R.id.order_setTime_90);
        time_105_btn = findViewById(R.id.order_setTime_105);
        time_120_btn = findViewById(R.id.order_setTime_120);

        // Each time button accepts the order and sends its minutes as delivery_time; for example
        // the 45 button sends status "accepted" with delivery_time "45".
        time_15_btn.setOnClickListener(v -> {
            setOrderStatus("accepted", "15");
        });


        time_30_btn.setOnClickListener(v -> {
            setOrderStatus("accepted", "30");
        });


        time_45_btn.setOnClickListener(v -> {
            setOrderStatus("accepted", "45");
        });

        time_60_btn.setOnClickListener(v -> {
            setOrderStatus("accepted", "60");
        });

        time_75_btn.setOnClickListener(v -> {
            setOrderStatus("accepted", "75");
        });

        time_90_btn.setOnClickListener(v -> {
            setOrderStatus("accepted", "90");
        });

        time_105_btn.setOnClickListener(v -> {
            setOrderStatus("accepted", "105");
        });

        time_120_btn.setOnClickListener(v -> {
            setOrderStatus("accepted", "120");
        });


        // Sends whatever number the plus and minus buttons have left in extend_time_text, as a
        // string.
        extend_btn.setOnClickListener(v -> {
            setOrderExtendTime(String.valueOf(extend_time_text.getText()));
        });

        // Accepting without a time is used for scheduled orders, where setupPopupUi shows this
        // button instead of the time grid.
        accepted_btn.setOnClickListener(v -> {
            setOrderStatus("accepted", null);
        });

        completed_btn.setOnClickListener(v -> {
            setOrderStatus("completed", null);
        });
        rejected_btn.setOnClickListener(v -> {
            setOrderStatus("rejected", null);
        });

        move_to_delivery_btn.setOnClickListener(v -> {
            setOrderStatus("delivering", null);
        });

        // Goes through onBackPressed, so while a request is loading the close button also does
        // nothing.
        close_btn.setOnClickListener(v -> {
            onBackPressed();
        });




        mainApplication = (MainApplication) this.getApplication();
        printerService = mainApplication.getPrinterService();
        // Driver mode decides whether the driver spinner is shown and whether a driver must be
        // chosen before a status change.
        isDriverModeEnable = sharedPreferencesHelper.getBoolean("delivertMode", false);


        // In Bluetooth mode, which is the default, printing is enabled only if the printer service
        // is bound and connected when the screen is created; in the other mode it is always
        // enabled.
        if (sharedPreferencesHelper.getBoolean("isPrinterBlutooth", true)) {
            if (mainApplication.isServiceBound() && printerService != null && printerService.isPrinterConnected()) {
                print_btn.setEnabled(true);
            } else {
                print_btn.setEnabled(false);
            }
        } else {
            print_btn.setEnabled(true);
        }


        // With no "order_id" extra the id stays 0, and getOrderView returns before any request.
        OrderId = getIntent().getIntExtra("order_id", 0);
        Log.d(TAG, "order id : " + OrderId);
        Logger.writeLog("Order View Activity start");

        LinearLayout bottom_sheet = findViewById(R.id.bottom_sheet_view);
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);

        // The sheet can be dragged but never hidden; openBottomSheet toggles it between expanded
        // and collapsed once the page has loaded.
        sheetBehavior.setDraggable(true);
        sheetBehavior.setHideable(false);
        // Both requests run at the same time and their answers can arrive in either order, which
        // is why setupSpinner and setupPopupUi each try to select the order's driver.
        getDriverList();
        getOrderView(false);


        // The counter steps down by 5 and never goes below 0; for example 10 becomes 5, and 5
        // becomes 0 and disables the extend button. The text must hold a whole number, or parseInt
        // throws.
        minus_time.setOnClickListener(v -> {
            int currentTime = Integer.parseInt((String) extend_time_text.getText());
            if (currentTime == 0) {
                return;
            } else {
                currentTime = currentTime - 5;
                if (currentTime == 0) {
                    extend_btn.setEnabled(false);
                }
                extend_time_text.setText(String.valueOf(currentTime));
            }
        });


        // The counter steps up by 5 with no upper limit; for example 0 becomes 5, which enables
        // the extend button again.
        plus_time.setOnClickListener(v -> {
            int currentTime = Integer.parseInt((String) extend_time_text.getText());
            currentTime = currentTime + 5;
            if (currentTime > 0) {
                extend_btn.setEnabled(true);
            }
            extend_time_text.setText(String.valueOf(currentTime));
        });


        toastMessage = new ToastMessage(OrderViewActivity.this);

        // This loading timer ends after 3 seconds, while printStart starts its own 4-second timer,
        // so whichever finishes later shows the actions again.
        print_btn.setOnClickListener(v -> {
            startLoading();
            printStart();
            Handler handler = new Handler();
            handler.postDelayed(() -> stopLoading(),3000);
        });
        // Keeps the display on for as long as this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }




    /**
     * Picks the print path from the "isPrinterBlutooth" preference. The HTML path closes the
     * screen from onPrinterCallback once printing ends. The Bluetooth path starts the write thread
     * and then closes the screen right away, so copies keep printing after it has finished; with
     * no connected printer it shows a toast and closes as well.
     */
    private void printStart() {
        Log.d(TAG, "print start");
        startLoading();
        if (!sharedPreferencesHelper.getBoolean("isPrinterBlutooth", true)) {
            PrinterService.printHtml(OrderViewActivity.this, htmlContent, onPrinterCallback);
        } else {
            if (printerService.isPrinterConnected()) {
                printBtPrinter();
                notifyActivity();
            } else {
                showFailed(getString(R.string.printer_not_connect));
                notifyActivity();
            }

        }


        // A separate thread gets its own Looper so that a Handler there can run stopLoading after
        // 4000 ms; quitting the looper afterwards lets loop() return and the thread end.
        Thread printThread = new Thread(() -> {
            Looper.prepare();
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                stopLoading();
                Looper.myLooper().quit();
            }, 4000);
            Looper.loop();
        });

        printThread.start();
    }


    /**
     * Sends the order to the connected Bluetooth printer, using the server-sent commands when
     * present and locally generated ones otherwise.
     */
    private void printBtPrinter() {
        Log.d(TAG, "print in bt");
        // Number of copies from the "printCopies" preference, 1 if unset;
        // printerService.printCopies repeats the commands that many times.
        int copy = sharedPreferencesHelper.getInt("printCopies", 1);
        // Reads the printCommandList field, so this must run after getOrderView has stored the
        // commands, or it falls back to PrintGenerator.
        bluetoothPrinterCommandArray = printCommandList;
        startLoading();
        if (bluetoothPrinterCommandArray == null) {
            bluetoothPrinterCommandArray = PrintGenerator.generateCommandArray(this, orderDetails);
        }
        // The array is captured in a local final so the thread does not read the field, which a
        // later reload can replace.
        String[] commands = bluetoothPrinterCommandArray;
        // The printer's writes and the pause between copies block, so they run on their own thread.
        new Thread(() -> {
            try {
                printerService.printCopies(commands, copy);
            } catch (IOException e) {
                // A failed write is reported only as a toast; the screen may already have been
                // closed by printStart at that point.
                showFailed(getString(R.string.printer_failed));
            }
        }).start();
    }


    /**
     * Loads the restaurant's drivers into driverList and, through setupSpinner, into the driver
     * spinner. getDriverList is called only from onCreate, so the list is filled once per screen.
     */
    private void getDriverList() {
        startLoading();
        Map<String, String> payloadParam = new HashMap<>();
        // Credentials, language and device id from CredintialsHelper are sent as a JSON body.
        payloadParam.put("email", credintialsHelper.getEmail());
        payloadParam.put("lang", credintialsHelper.getLanguage());
        payloadParam.put("device_id", credintialsHelper.getDeviceid());
        payloadParam.put("password", credintialsHelper.getPassword());

        String param = JSON.stringify(payloadParam);
        try {
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl()+"print-app/driver/list", param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        assert response.body() != null;
                        String response_body = response.body().string();
                        Log.d(TAG, "getDriveList " + response_body);
                        JsonObject jsonObject = JSON.parse(response_body);
                        // When status is false the list stays empty and setupSpinner is never
                        // called, so the spinner keeps no entries.
                        boolean status = jsonObject.get("status").getAsBoolean(); // api  return is status true or false
                        if (status) {

                            // A placeholder with id 0 and the "select driver" text is added first,
                            // so spinner position 0 means no driver and position i+1 is the i-th
                            // driver of the answer.
                            JsonArray driverJson = jsonObject.get("data").getAsJsonArray();
                            Driver drv = new Driver();
                            drv.setId(0);
                            drv.setName(getApplicationContext().getString(R.string.select_driver));
                            driverList.add(drv);
                            for (int i = 0; i < driverJson.size(); i++) {
                                JsonObject d = driverJson.get(i).getAsJsonObject();
                                Driver driver = new Driver();
                                driver.setId(d.get("id").getAsInt());
                                driver.setName(d.get("name").getAsString());
                                driverList.add(driver);
                                setupSpinner();
                            }

                        }


                    } catch (JsonSyntaxException e) {
                        Log.d(TAG, Objects.requireNonNull(e.getMessage()));
                    }
                    // Runs after both a parsed answer and a JSON syntax error, so the loading view
                    // is always cleared once a response arrives.
                    stopLoading();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure only shows a toast; the driver list stays empty.
                    showFailed("Something went wrong.Api failed!");
                    stopLoading();
                }
            });


        } catch (IOException e) {
            stopLoading();
            // A synchronous IOException from sending the request is rethrown unchecked after the
            // loading view is cleared.
            throw new RuntimeException(e);
        }

    }


    /**
     * Assigns driver id to the current order on the server; it is called only from the spinner
     * when the user picked a non-placeholder driver.
     */
    private void changeDriver(int id) {
        Log.d(TAG, "calling this");
        // calling api to change driver

        if (orderDetails.getDriver_id() == id) {
            // Selecting the driver that is already assigned sends nothing, which also covers the
            // spinner reporting the current driver again.
            return;
        }

        startLoading();
        Map<String, String> paramProperties = new HashMap<>();
        paramProperties.put("email", credintialsHelper.getEmail());
        paramProperties.put("password", credintialsHelper.getPassword());
        paramProperties.put("lang", credintialsHelper.getLanguage());
        paramProperties.put("order_id", String.valueOf(OrderId));
        paramProperties.put("driver_id", String.valueOf(id));

        String param = JSON.stringify(paramProperties);

        try {
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl()+"print-app/driver-assign", param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        assert response.body() != null;
                        String response_body = response.body().string();
                        Log.d(TAG, "changeTheDrive " + response_body);
                        JsonObject jsonObject = JSON.parse(response_body);
                        if (jsonObject.get("status").getAsBoolean()) {
                            // On success the order is reloaded without printing so that
                            // orderDetails, the buttons and the spinner show the new driver.
                            getOrderView(false);
                            showSuccess(jsonObject.get("msg").getAsString());
                        } else {
                            showFailed(jsonObject.get("msg").getAsString());
                        }

                    } catch (JsonSyntaxException e) {
                        Log.d(TAG, Objects.requireNonNull(e.getMessage()));
                    }
                    stopLoading();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    showFailed("Something went wrong.Api failed!");
                    stopLoading();
                }
            });
        } catch (IOException e) {
            stopLoading();
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches the order as JSON, copies it into orderDetails and the cancel-note fields, loads its
     * HTML and rebuilds the action buttons. With shouldPrint true it also prints once the fields
     * are filled, which setOrderStatus uses so that the ticket is printed from the newest data.
     */
    public void getOrderView(boolean shouldPrint) {
        startLoading();
        Log.d(TAG, "getting order view");
        Log.d(TAG, "order id : " + OrderId);

        // Build the query string
        String param;
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("email", credintialsHelper.getEmail());
        builder.appendQueryParameter("password", credintialsHelper.getPassword());
        builder.appendQueryParameter("lang", credintialsHelper.getLanguage());
        // Uri.Builder with only query parameters yields just the query part, for example
        // "?email=a%40b.c&password=x&lang=en", which is appended to the request path below.
        param = builder.build().toString();

        if (OrderId == 0) {
            // With no order id nothing is requested; the loading view started above is not cleared
            // here.
            return;
        }

        // Paper size taken from the preference stored under the key "58mm", defaulting to "58mm";
        // it becomes a path segment of the request.
        String print_size = sharedPreferencesHelper.getString("58mm", "58mm");
        // For order 42 with 58mm paper the request is apiurl + "print-app/order/view/42/58mm"
        // followed by the query string built above.
        ApiService.sendGetRequestAsync(credintialsHelper.getApiurl()+"print-app/order/view/" + OrderId + "/" + print_size + param, new ApiService.HttpCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    assert response.body() != null;
                    String response_body = response.body().string();
                    Log.d(TAG, response_body);
                    JsonObject jsonObject = JSON.parse(response_body);
                    // An unauthorized answer may come without data; it is checked below.
                    JsonObject orderObj = jsonObject.has("data") && jsonObject.get("data").isJsonObject() ? jsonObject.get("data").getAsJsonObject() : null;


                    if (jsonObject.has("code") && jsonObject.get("code").getAsString().equals("401")) {
                        // A 401 code clears the login and opens the login screen; nothing else of
                        // the answer is used.
                        handleUnauthorized();
                        return;
                    }

                    if (orderObj != null) {
                        Log.d(TAG, "orderObj");

                        // id, status, totals, payment, delivery type and created_at are read
                        // without checks, so a missing or null one throws before the HTML and
                        // buttons are set up.
                        orderDetails.setId(orderObj.get("id").getAsInt());
                        orderDetails.setStatus(orderObj.get("status").getAsString());

                        // Optional fields are copied only when present and not JSON null; absent
                        // ones keep their earlier values in the reused orderDetails.
                        if (orderObj.has("delivery_time") && !orderObj.get("delivery_time").isJsonNull()) {
                            orderDetails.setDelivery_time(orderObj.get("delivery_time").getAsString());

                        }
                        if (orderObj.has("delivery_time_resturent") && !orderObj.get("delivery_time_resturent").isJsonNull()) {
                            orderDetails.setDelivery_time_resturent(orderObj.get("delivery_time_resturent").getAsString());
                        }
                        orderDetails.setGross_total(orderObj.get("gross_total").getAsFloat());
                        orderDetails.setPayment_id(orderObj.get("payment_id").getAsString());
                        orderDetails.setPayment_type(orderObj.get("payment_type").getAsString());

                        orderDetails.setOrder_delivery_type(orderObj.get("order_delivery_type").getAsString());
                        if (orderObj.has("order_type") && !orderObj.get("order_type").isJsonNull()) {
                            orderDetails.setOrder_type(orderObj.get("order_type").getAsString());
                        }

                        if (orderObj.has("is_from_special_order") && !orderObj.get("is_from_special_order").isJsonNull()) {
                            orderDetails.setIs_from_special_order(orderObj.get("is_from_special_order").getAsBoolean());
                        }

                        if (orderObj.has("driver_id") && !orderObj.get("driver_id").isJsonNull()) {
                            orderDetails.setDriver_id(orderObj.get("driver_id").getAsInt());
                        }


                        if (orderObj.has("special_note") && !orderObj.get("special_note").isJsonNull()) {
                            orderDetails.setSpecial_note(orderObj.get("special_note").getAsString());
                        }

                        if (orderObj.has("remarks") && !orderObj.get("remarks").isJsonNull()) {
                            orderDetails.setRemarks(orderObj.get("remarks").getAsString());
                        }

                        if (orderObj.has("delivery_address") && !orderObj.get("delivery_address").isJsonNull()) {
                            orderDetails.setDelivery_address(orderObj.get("delivery_address").getAsString());
                        }

                        if (orderObj.has("email") && !orderObj.get("email").isJsonNull()) {
                            orderDetails.setEmail(orderObj.get("email").getAsString());
                        }

                        if (orderObj.has("mobile_number") && !orderObj.get("mobile_number").isJsonNull()) {
                            orderDetails.setMobile_number(orderObj.get("mobile_number").getAsString());
                        }

                        if (orderObj.has("backyard") && !orderObj.get("backyard").isJsonNull()) {
                            orderDetails.setBackyard(orderObj.get("backyard").getAsString());
                        }

                        if (orderObj.has("name") && !orderObj.get("name").isJsonNull()) {
                            orderDetails.setName(orderObj.get("name").getAsString());
                        }

                        // Restaurant name, address and first order phone number come from the
                        // nested restaurantDetails object, each only when present.
                        if (orderObj.has("restaurantDetails") && !orderObj.get("restaurantDetails").isJsonNull()) {
                            JsonObject object = orderObj.get("restaurantDetails").getAsJsonObject();
                            if (object.has("address") && !object.get("address").isJsonNull()) {
                                orderDetails.setRestaurant_address(object.get("address").getAsString());
                            }
                            if (object.has("name") && !object.get("name").isJsonNull()) {
                                orderDetails.setRestaurant_name(object.get("name").getAsString());
                            }
                            if (object.has("order_mobile_number_1") && !object.get("order_mobile_number_1").isJsonNull()) {
                                orderDetails.setRestaurant_number(object.get("order_mobile_number_1").getAsString());
                            }

                        }

                        if (orderObj.has("created_at_txt") && !orderObj.get("created_at_txt").isJsonNull()) {
                            String created_at_txt = orderObj.get("created_at_txt").getAsString();
                            // Double quotes inside the text are removed, so a value like "\"5 min
                            // ago\"" is stored as 5 min ago.
                            orderDetails.setCreated_at_txt(created_at_txt.replace("\"", ""));
                        }
                        orderDetails.setCreated_at(orderObj.get("created_at").getAsString());

                        // Items and their toppings are rebuilt into new lists on each load, so the
                        // item list never keeps entries from an earlier answer.
                        List<OrderItem> dishList = new ArrayList<>();
                        if (orderObj.has("items") && !orderObj.get("items").isJsonNull()) {
                            for (int i = 0; i < orderObj.get("items").getAsJsonArray().size(); i++) {
                                JsonObject object = orderObj.get("items").getAsJsonArray().get(i).getAsJsonObject();

                                OrderItem item = new OrderItem();
                                item.setName(object.get("name").getAsString());
                                item.setCount(object.get("count").getAsInt());
                                item.setDish_price(object.get("dish_price").getAsFloat());
                                item.setGross_total(object.get("gross_total").getAsFloat());


                                if (object.has("comment") && !object.get("comment").isJsonNull()) {
                                    item.setComment(object.get("comment").getAsString());
                                }


                                List<Toppings> toppingsList = new ArrayList<>();
                                // The server sends the toppings under the key "topingList"; each
                                // topping needs name, count and price.
                                if (object.has("topingList") && !object.get("topingList").isJsonNull()) {

                                    for (int j = 0; j < object.get("topingList").getAsJsonArray().size(); j++) {
                                        JsonObject toppingObj = object.get("topingList").getAsJsonArray().get(j).getAsJsonObject();
                                        Toppings toppings = new Toppings();
                                        toppings.setName(toppingObj.get("name").getAsString());
                                        toppings.setCount(toppingObj.get("count").getAsInt());
                                        toppings.setPrice(toppingObj.get("price").getAsFloat());
                                        toppingsList.add(toppings);
                                    }
                                }
                                item.setToppingsList(toppingsList);

                                dishList.add(item);
                            }
                        }
                        orderDetails.setItems(dishList);

                        if (orderObj.has("net_total") && !orderObj.get("net_total").isJsonNull()) {
                            orderDetails.setNet_total(orderObj.get("net_total").getAsFloat());
                        }

                        if (orderObj.has("total_discount") && !orderObj.get("total_discount").isJsonNull()) {
                            orderDetails.setTotal_discount(orderObj.get("total_discount").getAsFloat());
                        }

                        if (orderObj.has("transaction_fee") && !orderObj.get("transaction_fee").isJsonNull()) {
                            orderDetails.setTransaction_fee(orderObj.get("transaction_fee").getAsFloat());
                        }

                        if (orderObj.has("delivery_cost") && !orderObj.get("delivery_cost").isJsonNull()) {
                            orderDetails.setDelivery_cost(orderObj.get("delivery_cost").getAsFloat());
                        }

                        if (orderObj.has("total_tax_exclusive") && !orderObj.get("total_tax_exclusive").isJsonNull()) {
                            orderDetails.setTotal_tax_exclusive(orderObj.get("total_tax_exclusive").getAsFloat());
                        }

                        if (orderObj.has("total_tax_inclusive") && !orderObj.get("total_tax_inclusive").isJsonNull()) {
                            orderDetails.setTotal_tax_inclusive(orderObj.get("total_tax_inclusive").getAsFloat());
                        }

                        if (orderObj.has("qr") && !orderObj.get("qr").isJsonNull()) {
                            orderDetails.setQr(orderObj.get("qr").getAsString());
                        }

                        if (orderObj.has("driver_delivery_note") && !orderObj.get("driver_delivery_note").isJsonNull()) {
                            String driver_delivery_note = orderObj.get("driver_delivery_note").getAsString();
                            Log.d(TAG, "cancel reason exist");
                            try {
                                // The note is a JSON string holding an array; only its first entry
                                // is read, and a missing reason becomes "" while a missing
                                // driver_id becomes 0.
                                JSONArray jsonArray = new JSONArray(driver_delivery_note);
                                // An empty array leaves cancelReason and canceledDriverId as they
                                // were.
                                if (jsonArray.length() > 0) {

                                    JSONObject firstElement = jsonArray.getJSONObject(0);
                                    if (firstElement.has("reason") && !firstElement.isNull("reason")) {
                                        cancelReason = firstElement.getString("reason");
                                    } else {
                                        cancelReason = "";
                                    }

                                    if (firstElement.has("driver_id") && !firstElement.isNull("driver_id")) {
                                        canceledDriverId = firstElement.getInt("driver_id");
                                    } else {
                                        canceledDriverId = 0;
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                Log.d(TAG, e.getMessage() + "600 catch Error");
                                e.printStackTrace();
                            } catch (JSONException e) {
                                // A note that is no JSON array names no cancel reason.
                                Log.d(TAG, e.getMessage() + "603 catch Error");
                            }

                        }
                        if (orderObj.has("command") && !orderObj.get("command").isJsonNull()) {
                            // Stored for printBtPrinter, which prefers these commands over
                            // generating its own.
                            printCommandList = jsonArrayToStringArray(orderObj.get("command").getAsJsonArray());
                        }
                    }

                    // The HTML is stored for the non-Bluetooth print path as well as shown in the
                    // WebView.
                    if (jsonObject.has("content") && !jsonObject.get("content").isJsonNull()) {
                        htmlContent = jsonObject.get("content").getAsString();
                        loadOrderView(htmlContent);
                    }

                    // The buttons are set up after the fields above are filled, because
                    // setupPopupUi and setDriverToSpinner read status, delivery type and driver id
                    // from orderDetails.
                    setupPopupUi();
                    if (shouldPrint) {
                        printStart();
                    }
                } catch (JsonSyntaxException e) {
                    // A JSON syntax error clears the loading view but leaves the previous buttons
                    // and HTML in place.
                    stopLoading();
                    Log.d(TAG, e.getMessage() + " Error");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, e.getMessage() + " Error");
                // On network failure a toast is shown and the screen stays open with whatever it
                // showed before.
                showFailed("Failed to get Order View!");
                stopLoading();
            }
        });

    }

    /**
     * Loads the HTML into the WebView on the UI thread, since it can be called from a network
     * callback thread; null HTML is only logged.
     */
    public void loadOrderView(String html) {
        // Passing html content for order view in WebView
        Log.d(TAG, "geting html");
        if (html != null) {
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                // With a null base URL the page loads as about:blank, so it should not depend on
                // relative links.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            });
        } else {
            Log.d(TAG, "html in null");
        }
    }

    /**
     * Fills the spinner with the driver names in driverList order, so each spinner position is
     * also the index of that Driver in driverList.
     */
    private void setupSpinner() {
        List<String> driverNames = new ArrayList<>();
        for (Driver person : driverList) {
            driverNames.add(person.getName());
        }

        runOnUiThread(() -> {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, driverNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // The spinner stays disabled until setDriverToSpinner has selected the order's driver,
            // so the user cannot pick before that.
            spinner.setEnabled(false);
            // Returning false lets the spinner still handle the touch and open its dropdown; the
            // listener only records that the user touched it.
            spinner.setOnTouchListener((v, event) -> {
                spinnerTouched = true;
                return false;
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes driverList, which works because the adapter was built from
                    // the same list in the same order.
                    Driver selectedPerson = driverList.get(position);
                    selectedDriver = selectedPerson.getId();
                    String selectedName = selectedPerson.getName();
                    Log.d(TAG, String.valueOf(position));
                    // The placeholder at position 0 sets selectedDriver to 0 and changes nothing
                    // else.
                    if (selectedDriver != 0) {
                        if (spinnerTouched) {
                            Log.d(TAG, "spiinne");
                            changeDriver(selectedDriver);
                        }

                        // When the chosen driver is the one named in the note, the note shows the
                        // reason and the driver's name; any other driver hides it.
                        if (selectedDriver == canceledDriverId) {
                            cancel_note.setText(cancelReason);
                            cancel_note_container.setVisibility(View.VISIBLE);
                            cancel_note_from.setText(selectedName);
                        } else {
                            cancel_note_container.setVisibility(View.GONE);
                        }
                        Log.d(TAG, "selected Id !- 0");
                    }

                    Log.d(TAG, "Selected Person: ID=" + selectedDriver + ", Name=" + selectedName);


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Log.d(TAG, "Spinner Nothing select");
                }
            });
        });
        // The order may have loaded before the drivers; then its driver is selected only now.
        if (isDriverModeEnable && orderDetails.getStatus() != null) {
            setDriverToSpinner();
        }
    }

    /**
     * Selects the order's driver in the spinner by id. For example with driverList [placeholder 0,
     * driver 7, driver 9] and driver_id 9 the index is 2; an id not in the list is only logged,
     * and a driver_id of 0 selects nothing.
     */
    private void setDriverToSpinner() {
        if (orderDetails.getDriver_id() != 0) {
            int driverIdToSelect = orderDetails.getDriver_id();
            int driverIndex = -1;
            for (int i = 0; i < driverList.size(); i++) {
                if (driverList.get(i).getId() == driverIdToSelect) {
                    driverIndex = i;
                    break;
                }
            }
            if (driverIndex != -1) {
                int finalDriverIndex = driverIndex;
                runOnUiThread(() -> {
                    // spinnerTouched is reset on the UI thread right before selecting, so the
                    // selection made here does not send changeDriver.
                    spinnerTouched = false;
                    spinner.setSelection(finalDriverIndex);
                    spinner.setSelection(finalDriverIndex, false);
                });
                Log.d(TAG, "set value");
            } else {
                Log.d(TAG, "driver not found id" + driverIdToSelect + " index " + driverIndex);
            }
        }
        // The spinner is enabled in every case, also when no driver was assigned or it was not
        // found.
        runOnUiThread(() -> {
            spinner.setEnabled(true);
        });
    }

    /**
     * Asks for confirmation and then posts status Type, plus delivery_time in minutes when time is
     * not null. Type is one of accepted, completed, rejected or delivering, which
     * getConfirmationMessage turns into the dialog text.
     */
    private void setOrderStatus(String Type, String time) {
        // In driver mode an accepted delivery order needs a driver chosen in the spinner first;
        // checkIsDriverSelect decides this.
        if (isDriverModeEnable && !checkIsDriverSelect()) {
            showFailed(getApplicationContext().getString(R.string.please_select_driver));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.order_action_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        Button confirmBtn = view.findViewById(R.id.yes);
        Button cancelBtn = view.findViewById(R.id.no);
        TextView textMsg = view.findViewById(R.id.text_msg);
        Button warningDriverCancelledBefore = view.findViewById(R.id.driver_order_cancel_before);

        // The warning is shown only when the driver now assigned is the one who cancelled before,
        // as read from driver_delivery_note.
        if (isDriverModeEnable && canceledDriverId != 0 && orderDetails.getDriver_id() == canceledDriverId) {
            warningDriverCancelledBefore.setVisibility(View.VISIBLE);
        }

        textMsg.setText(getConfirmationMessage(Type));
        dialog.show();


        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });


        confirmBtn.setOnClickListener(v -> {
            dialog.dismiss();
            startLoading();


            Map<String, String> paramProperties = new HashMap<>();
            paramProperties.put("email", credintialsHelper.getEmail());
            paramProperties.put("password", credintialsHelper.getPassword());
            paramProperties.put("id", String.valueOf(OrderId));
            paramProperties.put("lang", credintialsHelper.getLanguage());
            paramProperties.put("status", Type);
            if (time != null) {
                // Only the time buttons pass a time; the plain accept, complete, reject and
                // delivering buttons pass null, so no delivery_time is sent.
                paramProperties.put("delivery_time", time);
            }

            String param = JSON.stringify(paramProperties);
            try {
                ApiService.sendPostRequestAsync(credintialsHelper.getApiurl()+"print-app/order/status", param, new ApiService.HttpCallback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            assert response.body() != null;
                            String response_body = response.body().string();
                            Log.d(TAG, response_body);
                            JsonObject jsonObject = JSON.parse(response_body);
                            if (jsonObject.has("status") && jsonObject.get("status").getAsBoolean()) {
                                if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                                    showSuccess(jsonObject.get("msg").getAsString());
                                }

                                // orderDetails still holds the status from before this change. If
                                // it was already accepted or completed, or the order is asap,
                                // accepting reloads the order with shouldPrint so the ticket uses
                                // fresh data; otherwise accepting prints at once from the loaded
                                // data.
                                if (orderDetails.getStatus().equals("accepted") || orderDetails.getStatus().equals("completed") || orderDetails.getDelivery_time().equals("asap")) {
                                    if (Type.equals("accepted")) {
                                        getOrderView(true);
                                    }
                                } else {
                                    if (Type.equals("accepted")) {
                                        printStart();
                                    }
                                }


                                // Completing or rejecting closes the screen through
                                // notifyActivity; other types keep it open.
                                if (Type.equals("completed") || Type.equals("rejected")) {
                                    notifyActivity();
                                }

                            } else {
                                if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                                    showFailed(jsonObject.get("msg").getAsString());
                                }
                                if (jsonObject.has("code") && jsonObject.get("code").getAsString().equals("401")) {
                                    // A 401 logs out and returns before stopLoading, since the
                                    // screen is being finished anyway.
                                    handleUnauthorized();
                                    return;
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // An answer that is not valid JSON shows a toast with the HTTP status
                            // code.
                            showFailed("Response not returned! " + response.code());
                            Log.d(TAG, e.getMessage() + "795 catch Error");
                        }
                        stopLoading();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, e.getMessage() + "802 catch Error");
                        showFailed("Requsest Failed!");
                        stopLoading();
                    }
                });
            } catch (IOException e) {
                showFailed(e.getMessage());
                stopLoading();
                // A synchronous send failure shows its message and clears loading before being
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
    }


    /**
     * Asks for confirmation and then posts extend_time, the minutes from the counter, as the
     * order's extension time.
     */
    private void setOrderExtendTime(String extend_time) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.order_action_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        Button confirmBtn = view.findViewById(R.id.yes);
        Button cancelBtn = view.findViewById(R.id.no);
        TextView textMsg = view.findViewById(R.id.text_msg);
        textMsg.setText(getConfirmationMessage("extend"));


        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });


        confirmBtn.setOnClickListener(v -> {
            dialog.dismiss();
            startLoading();
            Map<String, String> paramProperties = new HashMap<>();
            paramProperties.put("email", credintialsHelper.getEmail());
            paramProperties.put("password", credintialsHelper.getPassword());
            paramProperties.put("id", String.valueOf(OrderId));
            // The order id is sent both as id and as order_id; no language is sent with this
            // request.
            paramProperties.put("order_id", String.valueOf(OrderId));
            paramProperties.put("extension_time", extend_time);
            String param = JSON.stringify(paramProperties);
            try {
                ApiService.sendPostRequestAsync(credintialsHelper.getApiurl()+"print-app/order/complete-time", param, new ApiService.HttpCallback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            assert response.body() != null;
                            String response_body = response.body().string();
                            Log.d(TAG, response_body);
                            JsonObject jsonObject = JSON.parse(response_body);
                            if (jsonObject.has("status") && jsonObject.get("status").getAsBoolean()) {
                                if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                                    showSuccess(jsonObject.get("msg").getAsString());
                                }

                            } else {
                                if (jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull()) {
                                    showFailed(jsonObject.get("msg").getAsString());
                                }
                                if (jsonObject.has("code") && jsonObject.get("code").getAsString().equals("401")) {
                                    handleUnauthorized();
                                    return;
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            Log.d(TAG, e.getMessage() + " Error");
                        }
                        // After any parsed or unparsable answer the screen closes; only a 401
                        // returns earlier, and a network failure only clears loading.
                        stopLoading();
                        notifyActivity();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, e.getMessage() + " Error");
                        stopLoading();
                    }
                });
            } catch (IOException e) {
                stopLoading();
                throw new RuntimeException(e);
            }
        });

    }

    /**
     * Sets the visibility of the action rows and buttons from orderDetails' status and delivery
     * type on the UI thread. Statuses other than the ones checked below keep the visibilities they
     * had, apart from the driver spinner, which is hidden first.
     */
    public void setupPopupUi() {
        runOnUiThread(() -> {
            // The spinner row starts hidden, and only the paid and accepted branches show it
            // again, and only for delivery orders in driver mode.
            driver_spinner_container.setVisibility(View.GONE);


            if (orderDetails.getStatus().equals("paid")) {
                action_container.setVisibility(View.VISIBLE);
                time_btn_container.setVisibility(View.VISIBLE);
                print_btn_container.setVisibility(View.GONE);
                devider_container.setVisibility(View.GONE);
                extend_time_container.setVisibility(View.GONE);
                completed_btn.setVisibility(View.GONE);
                move_to_delivery_btn.setVisibility(View.GONE);
                accepted_btn.setVisibility(View.GONE);
                rejected_btn.setVisibility(View.VISIBLE);
                // An asap order shows the time grid so a ready time is chosen on accepting; a
                // scheduled order shows the plain accept button instead.
                if (!orderDetails.getDelivery_time().equals("asap")) {
                    accepted_btn.setVisibility(View.VISIBLE);
                    time_btn_container.setVisibility(View.GONE);
                }
                Log.d(TAG, "del time " + orderDetails.getDelivery_time());

                // Only delivery orders get the driver spinner while paid; driver mode off hides it
                // again below.
                if (orderDetails.getOrder_delivery_type().equals("delivery")) {
                    driver_spinner_container.setVisibility(View.VISIBLE);
                }


                // when free mode
                if (!isDriverModeEnable) {
                    driver_spinner_container.setVisibility(View.GONE);
                }


            }

            // Accepted orders show print, extend time and the buttons for the next step, which
            // depends on the delivery type: delivery moves to delivering in driver mode, while
            // dine-in, pickup and delivery without driver mode complete directly.
            if (orderDetails.getStatus().equals("accepted")) {
                action_container.setVisibility(View.VISIBLE);
                print_btn_container.setVisibility(View.VISIBLE);
                devider_container.setVisibility(View.VISIBLE);
                extend_time_container.setVisibility(View.VISIBLE);
                time_btn_container.setVisibility(View.GONE);
                if (orderDetails.getOrder_delivery_type().equals("delivery")) {
                    driver_spinner_container.setVisibility(View.VISIBLE);
                    accepted_btn.setVisibility(View.GONE);
                    completed_btn.setVisibility(View.GONE);
                    rejected_btn.setVisibility(View.VISIBLE);
                    move_to_delivery_btn.setVisibility(View.VISIBLE);

                    // when free mode
                    if (!isDriverModeEnable) {
                        driver_spinner_container.setVisibility(View.GONE);
                        move_to_delivery_btn.setVisibility(View.GONE);
                        completed_btn.setVisibility(View.VISIBLE);
                    }
                }

                if (orderDetails.getOrder_delivery_type().equals("dine_in")) {
                    accepted_btn.setVisibility(View.GONE);
                    move_to_delivery_btn.setVisibility(View.GONE);
                    rejected_btn.setVisibility(View.VISIBLE);
                    completed_btn.setVisibility(View.VISIBLE);
                }

                if (orderDetails.getOrder_delivery_type().equals("pickup")) {
                    accepted_btn.setVisibility(View.GONE);
                    move_to_delivery_btn.setVisibility(View.GONE);
                    rejected_btn.setVisibility(View.VISIBLE);
                    completed_btn.setVisibility(View.VISIBLE);
                }
            }

            if (orderDetails.getStatus().equals("delivering")) {
                action_container.setVisibility(View.VISIBLE);
                print_btn_container.setVisibility(View.VISIBLE);
                time_btn_container.setVisibility(View.GONE);
                devider_container.setVisibility(View.GONE);
                extend_time_container.setVisibility(View.GONE);
                rejected_btn.setVisibility(View.GONE);
                accepted_btn.setVisibility(View.GONE);
                move_to_delivery_btn.setVisibility(View.GONE);

                // With accept and reject hidden, the completed button's left margin is set to 0 so
                // it lines up at the start of its row.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) completed_btn.getLayoutParams();
                layoutParams.leftMargin = 0;
                completed_btn.setLayoutParams(layoutParams);

                completed_btn.setVisibility(View.VISIBLE);
            }

            // Completed and rejected orders keep only printing; the whole status button row is
            // hidden.
            if (orderDetails.getStatus().equals("rejected") || orderDetails.getStatus().equals("completed")) {
                action_container.setVisibility(View.VISIBLE);
                print_btn_container.setVisibility(View.VISIBLE);
                driver_spinner_container.setVisibility(View.GONE);
                time_btn_container.setVisibility(View.GONE);
                devider_container.setVisibility(View.GONE);
                extend_time_container.setVisibility(View.GONE);
                action_btn_container.setVisibility(View.GONE);

            }
        });

        // Runs right away on the calling thread; its own UI work is posted after the block above,
        // so the spinner is selected after the rows are set.
        if (isDriverModeEnable) {
            setDriverToSpinner();
        }
    }

    /**
     * Hides the action row and shows the loading row; the flag is set at once, while the views
     * change on the UI thread.
     */
    private void startLoading() {
        isLoading = true;
        runOnUiThread(() -> {
            action_container.setVisibility(View.GONE);
            loading_container.setVisibility(View.VISIBLE);
        });
    }


    /**
     * Shows the action row again and hides the loading row; it can be called from network threads
     * and timer threads.
     */
    private void stopLoading() {
        isLoading = false;
        runOnUiThread(() -> {
            action_container.setVisibility(View.VISIBLE);
            loading_container.setVisibility(View.GONE);
        });
    }


    /**
     * Toasts are posted to the UI thread so network callbacks can call these directly.
     */
    private void showSuccess(String msg) {
        runOnUiThread(() -> {
            toastMessage.success(msg);
        });
    }

    private void showFailed(String msg) {
        runOnUiThread(() -> {
            toastMessage.failed(msg);
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }


    /**
     * Registers a receiver for connectivity changes that calls networkStatusListener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // One receiver at a time: the one of an earlier resume goes before the next is registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new NetworkChangeReceiver(networkListener, networkStatusListener);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        // The preferences helper is created anew on each resume.
        sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
    }


    /**
     * Restores the automatic opening of order screens and clears the open flag that onCreate set,
     * and unregisters the connectivity receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PendingOrderHandler.startOpeningOrderview(getApplicationContext());
        Log.d(TAG, "destroy");
        PendingOrderHandler.isOrderActivityOpen = false;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // The printer view callback is told that this screen closed, also when it closed without
        // notifyActivity.
        notifyActivity();

    }

    /**
     * Toggles the sheet; onPageFinished calls it once per loaded page, so a reload of the HTML
     * toggles it again.
     */
    private void openBottomSheet() {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    /**
     * Tells the static callback, if one was set, that this screen is closing and then finishes the
     * activity; print results, order completion or rejection, time extension, WebView errors and
     * the back key all close the screen through it.
     */
    private void notifyActivity() {
        if (printerViewCallback != null) {
            printerViewCallback.onPrinterActivityClosed();
        }
        finish();
    }

    /**
     * Maps a status type to its confirmation text; any other type gives an empty string.
     */
    private String getConfirmationMessage(String Type) {
        String text = "";
        Log.d(TAG, "getConfirmationMessage " + Type);
        if (Type.equals("accepted")) {
            text = getString(R.string.are_you_sure_accept);
        } else if (Type.equals("completed")) {
            text = getString(R.string.are_you_sure_complete);
        } else if (Type.equals("rejected")) {
            text = getString(R.string.are_you_sure_reject);
        } else if (Type.equals("delivering")) {
            text = getString(R.string.are_you_sure_delivering);
        }else if (Type.equals("extend")) {
            text = getString(R.string.are_you_sure_extend);
        }
        return text;
    }

    /**
     * Returns false only for an accepted delivery order with the placeholder selected; for example
     * a paid order or an accepted pickup order returns true whatever the spinner shows.
     */
    private boolean checkIsDriverSelect() {
        if (orderDetails.getStatus().equals("accepted") && orderDetails.getOrder_delivery_type().equals("delivery") && selectedDriver == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears the stored login, stops order polling, the sound service and automatic order opening,
     * closes this screen and opens the login screen.
     */
    private void handleUnauthorized() {
        sharedPreferencesHelper.saveString("email", null);
        sharedPreferencesHelper.saveString("password", null);
        sharedPreferencesHelper.saveString("restaurantName", null);
        PendingOrderHandler.stopFetchingData();
        getApplicationContext().stopService(new Intent(getApplicationContext(), SoundService.class));
        PendingOrderHandler.stopOpeningOrderview();
        finish();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // The login screen is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK also removes the screens that were open before.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
    }

    /**
     * Shows the no-internet dialog, building it once and showing the same dialog again on later
     * calls.
     */
    private void showNoInternetDialog() {

        if (alertDialog != null) {
            alertDialog.show();
            return;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(OrderViewActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.no_internet_dialog, null);
        // Each button dismisses the dialog; the Wi-Fi one opens Wi-Fi settings and the mobile one
        // opens data roaming settings.
        Button dont_show = customView.findViewById(R.id.dont_show);
        Button wifi_btn = customView.findViewById(R.id.wifi_data);
        Button cell_btn = customView.findViewById(R.id.mobile_data);

        dont_show.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        wifi_btn.setOnClickListener(v -> {
            alertDialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        });
        cell_btn.setOnClickListener(v -> {
            alertDialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            startActivity(intent);
        });


        builder.setView(customView);

        Log.d("LOg", "log here2");
        alertDialog = builder.create();


        // Not cancelable, so back or an outside tap does not close it; only its buttons or a
        // returning connection do.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    /**
     * The back key is ignored while a request is loading; otherwise the callback is told and the
     * screen finishes before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (isLoading) {
            return;
        }

        notifyActivity();

        super.onBackPressed();
    }

    /**
     * Reacts to the order HTML finishing or failing to load in the WebView.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.d(TAG, "call here");
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            view.setVisibility(View.VISIBLE);
            // The page being shown ends the loading state and opens the sheet with the action
            // buttons.
            stopLoading();
            openBottomSheet();
            // add orderID in preferences
            if (sharedPreferencesHelper == null) {
                sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
            }
            // Records this order id in the "viewPendingOrdersIds" preference, using
            // PendingOrderHandler.addElement on the stored array, once the page has been shown.
            int[] viewOrderIdsArr = sharedPreferencesHelper.getIntArray("viewPendingOrdersIds");
            int[] newViewOrderIdsArr = PendingOrderHandler.addElement(viewOrderIdsArr, OrderId);
            sharedPreferencesHelper.saveIntArray("viewPendingOrdersIds", newViewOrderIdsArr);

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP errors for resources of the page are only logged; the screen stays open.
            Logger.writeLog("on page onReceivedHttpError");

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.writeLog("on page onReceivedError");
            // A failed load closes the screen through notifyActivity.
            notifyActivity();
        }


    }
}
