/*
 * Lets a user pick a payment kind and a time period, fetches the matching completed orders from
 * the server, shows them in a list with totals and counts per category, and prints either the
 * order list or a summary. The filter button runs getPastOrders, which checks the checkboxes,
 * resets the totals, and posts a JSON request that carries the stored credentials. The response
 * handler turns each order into an Order, adds its amounts to the total and count fields, and
 * keeps any print commands the server sent in printCommandList. refreshData and updateSummery then
 * post the list and summary updates to the UI thread. A network receiver registered in onResume
 * starts a foreground service and shows a dialog when connectivity is lost, and undoes both when
 * it returns.
 */
package com.melvolix.gmterminal.sidemenuActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolix.gmterminal.LoginActivity;
import com.melvolix.gmterminal.MainApplication;
import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.adapters.PastOrderAdapter;
import com.melvolix.gmterminal.helpers.CredintialsHelper;
import com.melvolix.gmterminal.helpers.Formatter;
import com.melvolix.gmterminal.helpers.JSON;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.helpers.ToastMessage;
import com.melvolix.gmterminal.interfaces.OnPrinterCallback;
import com.melvolix.gmterminal.models.Order;
import com.melvolix.gmterminal.services.ApiService;
import com.melvolix.gmterminal.services.NoInternetService;
import com.melvolix.gmterminal.services.PendingOrderHandler;
import com.melvolix.gmterminal.services.PrinterService;
import com.melvolix.gmterminal.services.SoundService;
import com.melvolix.gmterminal.utils.HtmlGenerator;
import com.melvolix.gmterminal.utils.NetworkChangeReceiver;
import com.melvolix.gmterminal.utils.PrintGenerator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Each view field is looked up once in onCreate and stays null until then, so every other method
 * relies on onCreate having run first.
 */
public class PastOrderActivity extends AppCompatActivity {
    
    /**
     * Supplies the printer kind and the copy count, and is the store that handleUnauthorized
     * clears.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * The collapsible part of the filter card; getPastOrders collapses it on every accepted fetch.
     */
    private LinearLayout non_expan_view;

    private CardView cardView;

    /**
     * Holds the two date fields and is visible only while isCustom is checked.
     */
    private LinearLayout custom_date;

    /**
     * The displayed start date is also the source of the custom range, because getPastOrders
     * parses this text back with Formatter.formatDateToYMDH.
     */
    private TextView textViewStartDate;

    private TextView textViewEndDate;

    /**
     * Both isOnline and isCash may be checked together, which sends the payment method "both".
     */
    private CheckBox isOnline;

    private CheckBox isCash;

    /**
     * The period boxes are made exclusive by their click listeners, but unchecking the one that is
     * set leaves none checked, and getPastOrders then rejects the fetch.
     */
    private CheckBox isToday;

    private CheckBox isWeek;

    private CheckBox isMonth;
    private CheckBox isCustom;

    /**
     * Months are zero-based, as in Calendar and DatePickerDialog; the display methods add one.
     */
    private int startYear;

    private int startMonth;

    private int startDay;

    private int endYear;

    private int endMonth;

    private int endDay;

    private Button filter_btn;

    private Button print_btn;

    private Button summery_btn;

    /**
     * Print commands sent by the server with the last result; when non-null, both print buttons
     * send them in place of locally generated commands, and any filter change or new fetch clears
     * them.
     */
    private String[] printCommandList;

    /**
     * Shown only between startLoading and refreshData or endLoading.
     */
    private LinearLayout loading_container;

    private RecyclerView past_orders;

    /**
     * Shown when the last result was empty or the request failed.
     */
    private TextView no_order_found;


    private TextView online_total_value;

    private TextView cash_total_value;

    private TextView gross_total_value;

    private TextView delivery_total_value;

    private TextView pickup_total_value;

    private TextView dinein_total_value;

    private TextView cod_total_value;

    private TextView paypal_total_value;

    private TextView mollie_total_value;

    private TextView stripe_total_value;

    private TextView ecCard_total_value;

    private TextView points_total_value;

    private TextView cash_waiter_total_value;

    private TextView card_waiter_total_value;

    private TextView delivery_cost_total_value;

    private TextView transaction_fee_value;

    private MainApplication mainApplication;

    private PrinterService printerService;


    /**
     * Built over the first orders list; each later result reaches it through updateData.
     */
    private PastOrderAdapter adapter;

    private ImageButton back_btn;

    private ImageButton expan_card_btn;

    public  String  TAG = "Past Orders: ";
    /**
     * Replaced by a new list on each successful response, so code that keeps a reference to the
     * old list does not see the new orders.
     */
    public ArrayList<Order> orders = new ArrayList<>();
    private ToastMessage toastMessage;

    private TextView online_total_count;

    private TextView cash_total_count;

    private TextView gross_total_count;

    private TextView delivery_total_count;

    private TextView dinein_total_count;

    private TextView pickup_total_count;

    private TextView cod_total_count;

    private TextView paypal_total_count;

    private TextView mollie_total_count;

    private TextView stripe_total_count;

    private TextView ecCard_total_count;

    private TextView points_total_count;

    private TextView cash_waiter_total_count;

    private TextView card_waiter_total_count;

    private TextView delivery_cost_total_count;

    private TextView transaction_fee_total_count;

    /**
     * The optional-method rows below are hidden by updateSummery whenever their total is exactly
     * zero.
     */
    private LinearLayout paypal_container;

    private LinearLayout mollie_container;

    private LinearLayout stripe_container;

    private LinearLayout eccard_container;

    private LinearLayout points_container;

    private LinearLayout cash_waiter_container;

    private LinearLayout card_waiter_container;

    private LinearLayout deliver_cost_container;

    private LinearLayout transaction_fee_container;

    private NetworkChangeReceiver receiver;
    /**
     * Built once by showNoInternetDialog and reused on later losses of connectivity.
     */
    private AlertDialog alertDialog;


    /**
     * Totals only grow with += while a response is parsed, so resetSummeryData must clear them
     * before each fetch or they would add up across searches.
     */
    private Float cod_total = 0.0F;
    private Float online_total = 0.0F;
    private Float gross_total = 0.0F;
    private Float dinein_total = 0.0F;
    private Float pickup_total = 0.0F;

    private Float delivery_total = 0.0F;

    private Float cash_total = 0.0F;

    private Float mollie_total = 0.0F;

    private Float paypal_total = 0.0F;

    private Float stripe_total = 0.0F;

    private Float ecCard_total = 0.0F;

    private Float cash_waiter_total = 0.0F;

    private Float card_waiter_total = 0.0F;

    private Float point_total = 0.0F;

    private Float delivery_cost_total = 0.0F;

    private Float transaction_fee = 0.0F;

    /**
     * Each count is the number of orders added to the matching total, shown in brackets next to
     * that total.
     */
    private int cod_count = 0;
    private int online_count = 0;
    private int total_order_count = 0;
    private int dinein_count = 0;
    private int pickup_count = 0;

    private int delivery_count= 0;

    private int cash_count= 0;

    private int mollie_count= 0;

    private int paypal_count= 0;

    private int stripe_count= 0;

    private int ecCard_count= 0;

    private int cash_waiter_count= 0;

    private int card_waiter_count= 0;

    private int point_count= 0;

    private int delivery_cost_count= 0;

    private int transaction_fee_count= 0;



    /**
     * Passed to NetworkChangeReceiver with the status listener; its cancel callback does nothing
     * on this screen.
     */
    NetworkChangeReceiver.NetworkListener networkListener = new NetworkChangeReceiver.NetworkListener() {
        @Override
        public void onCancelButtonClicked() {
        }
    };

    // Network status listener
    NetworkChangeReceiver.NetworkStatusListener networkStatusListener = new NetworkChangeReceiver.NetworkStatusListener() {
        // A true status stops the no-internet service and closes the dialog; a false status starts
        // the service and shows the dialog.
        @Override
        public void onChangeStatus(boolean status) {
            if (status) {
                Intent stopIntent = new Intent(PastOrderActivity.this, NoInternetService.class);
                Handler handler = new Handler();
                // The service is stopped one second later rather than at once.
                handler.postDelayed(() -> stopService(stopIntent), 1000);
                runOnUiThread(() -> {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                });
            }else {
                Intent serviceIntent = new Intent(PastOrderActivity.this, NoInternetService.class);
                // The service receives the no-internet text under the key "inputExtra".
                serviceIntent.putExtra("inputExtra",getText(R.string.no_internet));
                // startForegroundService is used because Android 8 and later require services
                // started this way to enter the foreground.
                ContextCompat.startForegroundService(PastOrderActivity.this, serviceIntent);
                // Dialogs must be shown on the UI thread, so the call is posted there.
                runOnUiThread(() -> showNoInternetDialog());
            }
        }
    };

    // Define the callback interface
    public interface OrdersCallback {

        /**
         * Called after a response has been parsed and the UI updates posted; the filter button
         * passes no callback, so nothing is notified on that path.
         */
        void onOrdersLoaded();
    }

    OnPrinterCallback onPrinterCallback = new OnPrinterCallback() {
        @Override
        public void onError(boolean Status, String codeException) {

        }

        @Override
        public void onSuccess(boolean status) {

        }
    };

    /**
     * Keeps the order and size of the array, so ["a","b"] becomes {"a","b"} and an empty array
     * gives an empty String array.
     */
    public static String[] jsonArrayToStringArray(JsonArray jsonArray) {
        String[] stringArray = new String[jsonArray.size()];
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement element = jsonArray.get(i);
            stringArray[i] = element.getAsString();
        }
        return stringArray;
    }
    /**
     * Sets both dates to today, shows the empty state, and keeps both print buttons disabled until
     * a fetch returns orders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_order);
        // Initialize views
        expan_card_btn = findViewById(R.id.expan_card_btn);
        non_expan_view = findViewById(R.id.non_expan_view);
        cardView = findViewById(R.id.cardView);
        custom_date = findViewById(R.id.custom_date);
        isOnline = findViewById(R.id.isOnline);
        isCash = findViewById(R.id.isCash);
        isToday = findViewById(R.id.isToday);
        isWeek = findViewById(R.id.isWeek);
        isMonth = findViewById(R.id.isMonth);
        isCustom = findViewById(R.id.isCustom);
        filter_btn = findViewById(R.id.filter_btn);
        print_btn = findViewById(R.id.print_btn);
        summery_btn = findViewById(R.id.summery_btn);
        loading_container = findViewById(R.id.loading_container);
        past_orders =findViewById(R.id.past_orders);
        no_order_found = findViewById(R.id.no_order_found);
        online_total_value = findViewById(R.id.online_total_value);
        cash_total_value = findViewById(R.id.cash_total_value);
        gross_total_value = findViewById(R.id.gross_total_value);
        delivery_total_value = findViewById(R.id.delivery_total_value);
        pickup_total_value = findViewById(R.id.pickup_total_value);
        dinein_total_value = findViewById(R.id.dinein_total_value);
        cod_total_value = findViewById(R.id.cod_total_value);
        paypal_total_value = findViewById(R.id.paypal_total_value);
        mollie_total_value = findViewById(R.id.mollie_total_value);
        stripe_total_value = findViewById(R.id.stripe_total_value);
        ecCard_total_value = findViewById(R.id.ecCard_total_value);
        points_total_value = findViewById(R.id.points_total_value);
        cash_waiter_total_value = findViewById(R.id.cash_waiter_total_value);
        card_waiter_total_value = findViewById(R.id.card_waiter_total_value);
        delivery_cost_total_value = findViewById(R.id.delivery_cost_total_value);
        transaction_fee_value = findViewById(R.id.transaction_fee_value);

        back_btn = findViewById(R.id.back_btn);

        online_total_count = findViewById(R.id.online_total_count);
        cash_total_count = findViewById(R.id.cash_total_count);
        gross_total_count = findViewById(R.id.gross_total_count);
        delivery_total_count = findViewById(R.id.delivery_total_count);
        dinein_total_count = findViewById(R.id.dinein_total_count);
        pickup_total_count = findViewById(R.id.pickup_total_count);
        cod_total_count = findViewById(R.id.cod_total_count);
        paypal_total_count = findViewById(R.id.paypal_total_count);
        mollie_total_count = findViewById(R.id.mollie_total_count);
        stripe_total_count = findViewById(R.id.stripe_total_count);
        ecCard_total_count = findViewById(R.id.ecCard_total_count);
        points_total_count = findViewById(R.id.points_total_count);
        cash_waiter_total_count = findViewById(R.id.cash_waiter_total_count);
        card_waiter_total_count = findViewById(R.id.card_waiter_total_count);
        delivery_cost_total_count = findViewById(R.id.delivery_cost_total_count);
        transaction_fee_total_count= findViewById(R.id.transaction_fee_total_count);

        paypal_container= findViewById(R.id.paypal_container);
        mollie_container= findViewById(R.id.mollie_container);
        stripe_container= findViewById(R.id.stripe_container);
        eccard_container= findViewById(R.id.eccard_container);
        points_container= findViewById(R.id.points_container);
        cash_waiter_container= findViewById(R.id.cash_waiter_container);
        card_waiter_container= findViewById(R.id.card_waiter_container);
        deliver_cost_container= findViewById(R.id.deliver_cost_container);
        transaction_fee_container= findViewById(R.id.transaction_fee_container);




        sharedPreferencesHelper = new SharedPreferencesHelper(PastOrderActivity.this);

        // Read once here and captured by both print listeners, so a changed printer setting takes
        // effect only when the activity is created again.
        boolean isPrinterBluetooth = sharedPreferencesHelper.getBoolean("isPrinterBlutooth", true);
        // Get the MainApplication
        mainApplication = (MainApplication) getApplication();
        // Getting the PrinterService connection from MainApplication
        printerService = mainApplication.getPrinterService();

        // Both pending-order tasks are stopped when this screen opens, and nothing in this
        // activity starts them again.
        PendingOrderHandler.stopOpeningOrderview();
        PendingOrderHandler.stopFetchingData();

        back_btn.setOnClickListener(v -> onBackPressed());

        // Set click listener for the expansion button
        expan_card_btn.setOnClickListener(view -> {
            // Check if view is currently expanded
            if (non_expan_view.getVisibility() == View.VISIBLE) {
                // Collapse the view and change button icon to down arrow
                TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                non_expan_view.setVisibility(View.GONE);
                expan_card_btn.setImageResource(R.drawable.arrow_down);
            } else {
                // Expand the view and change button icon to up arrow
                TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                non_expan_view.setVisibility(View.VISIBLE);
                expan_card_btn.setImageResource(R.drawable.arrow_up);
            }
        });

        // hide custom date if custom checkbox is uncheck
        isCustom.setOnClickListener((v) -> {
            // Checking Custom clears the other periods and any server print commands and disables
            // printing until a new fetch; unchecking it only hides the date fields.
            if (isCustom.isChecked()) {
                TransitionManager.beginDelayedTransition(custom_date, new AutoTransition());
                custom_date.setVisibility(View.VISIBLE);
                isToday.setChecked(false);
                isWeek.setChecked(false);
                isMonth.setChecked(false);
                print_btn.setEnabled(false);
                summery_btn.setEnabled(false);
                printCommandList = null;
            }else {
                TransitionManager.beginDelayedTransition(custom_date, new AutoTransition());
                custom_date.setVisibility(View.GONE);
            }
        });


        textViewStartDate = findViewById(R.id.start_date);
        textViewEndDate = findViewById(R.id.end_date);

        // Set initial date to current date
        Calendar calendar = Calendar.getInstance();
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);

        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);

        updateStartDateDisplay();
        updateEndDateDisplay();

        // Set OnClickListener for the start date TextView
        textViewStartDate.setOnClickListener(v -> showDatePickerDialog(true));

        // Set OnClickListener for the end date TextView
        textViewEndDate.setOnClickListener(v -> showDatePickerDialog(false));

        // reset the other checkbox if one is click
        isToday.setOnClickListener(v -> {
            isWeek.setChecked(false);
            isMonth.setChecked(false);
            isCustom.setChecked(false);
            print_btn.setEnabled(false);
            summery_btn.setEnabled(false);
            printCommandList = null;

        });
        isWeek.setOnClickListener(v -> {
            isToday.setChecked(false);
            isMonth.setChecked(false);
            isCustom.setChecked(false);
            print_btn.setEnabled(false);
            summery_btn.setEnabled(false);
            printCommandList = null;
        });
        isMonth.setOnClickListener(v -> {
            isToday.setChecked(false);
            isWeek.setChecked(false);
            isCustom.setChecked(false);
            print_btn.setEnabled(false);
            summery_btn.setEnabled(false);
            printCommandList = null;
        });


        // Initialize the RecyclerView
        past_orders.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        past_orders.setHasFixedSize(true);
        adapter = new PastOrderAdapter(orders);
        past_orders.setAdapter(adapter);
        toastMessage = new ToastMessage(getApplicationContext());

        // The list stays hidden until refreshData receives a non-empty result.
        past_orders.setVisibility(View.GONE);
        no_order_found.setVisibility(View.VISIBLE);


        // Fetches with no callback, so nothing beyond refreshData and updateSummery runs after
        // loading.
        filter_btn.setOnClickListener((v) -> {
            getPastOrders(null);

        });


        // orders is still its new empty list at this point, so this branch always runs and both
        // print buttons start disabled.
        if (orders.isEmpty())
        {
            print_btn.setEnabled(false);
            summery_btn.setEnabled(false);

        }

        // Locks all three buttons, prints the order list by Bluetooth or as HTML, and unlocks them
        // after 500 ms whatever the outcome.
        print_btn.setOnClickListener(v -> {
            print_btn.setEnabled(false);
            summery_btn.setEnabled(false);
            filter_btn.setEnabled(false);
            // Number of copies taken from preferences, 1 when none is stored.
            int count = sharedPreferencesHelper.getInt("printCopies", 1);
            String title = genaratePrinterTitle();
            if (!orders.isEmpty()) {
                if (isPrinterBluetooth) {
                    // A Bluetooth print needs both a bound printer service and a connected
                    // printer; otherwise only a toast is shown.
                    if(!(mainApplication.isServiceBound() && printerService.isPrinterConnected()))
                    {
                        runOnUiThread(() -> {
                            toastMessage.failed(getString(R.string.printer_not_connect));
                    });
                    }
                    else {

                        // Commands from the last server response take priority, and the order list
                        // is formatted locally only when there are none.
                        String[] commands = printCommandList != null ? printCommandList
                                : PrintGenerator.generatePastOrdersCommandArray(PastOrderActivity.this, orders, title);
                        // The printer's writes and the pause between copies block, so they run on
                        // their own thread.
                        new Thread(() -> {
                            // repeate printing base on printcopy number
                            try {
                                // printCopies repeats the command array count times.
                                printerService.printCopies(commands, count);
                            } catch (IOException e) {
                                // The toast must be posted to the UI thread because this catch
                                // runs on the print thread.
                                runOnUiThread(() -> toastMessage.failed(getString(R.string.printer_failed)));
                            }
                        }).start();

                    }
                } else {
                    print_btn.setEnabled(false);
                    summery_btn.setEnabled(false);
                    filter_btn.setEnabled(false);
                    // Without Bluetooth, the order list is printed from generated HTML through the
                    // printer service.
                    String html = HtmlGenerator.generateOrderHtml(PastOrderActivity.this, orders, title);
                    PrinterService.printHtml(PastOrderActivity.this, html,onPrinterCallback);
                }


            }

            // Re-enable the print button after a delay


            Handler handler = new Handler();
            // The 500 ms timer does not wait for the print thread, so the buttons may be enabled
            // again while copies are still being sent.
            handler.postDelayed(() -> {
                print_btn.setEnabled(true);
                summery_btn.setEnabled(true);
                filter_btn.setEnabled(true);
            }, 500);
        });

        // Works like the print button but generates summary commands or summary HTML, and likewise
        // prefers printCommandList when the server supplied one.
        summery_btn.setOnClickListener(v -> {
            // Disable the print button immediately to prevent multiple taps
            print_btn.setEnabled(false);
            summery_btn.setEnabled(false);
            filter_btn.setEnabled(false);
            int count = sharedPreferencesHelper.getInt("printCopies", 1);
            String title = genaratePrinterTitle();

            if (!orders.isEmpty()) {
                if (isPrinterBluetooth) {

                    if(!(mainApplication.isServiceBound() && printerService.isPrinterConnected()))
                    {
                        runOnUiThread(() -> {
                            toastMessage.failed(getString(R.string.printer_not_connect));
                        });
                    }
                    else {

                        // The same server command list is used by both buttons, so when the server
                        // sent commands, list and summary print the same output.
                        String[] commands = printCommandList != null ? printCommandList
                                : PrintGenerator.generatePastOrdersSummeryCommandArray(PastOrderActivity.this, orders, title);
                        // The printer's writes and the pause between copies block, so they run on
                        // their own thread.
                        new Thread(() -> {
                            // repeate printing base on printcopy number
                            try {
                                printerService.printCopies(commands, count);
                            } catch (IOException e) {
                                runOnUiThread(() -> toastMessage.failed(getString(R.string.printer_failed)));
                            }
                        }).start();

                    }
                } else {
                    print_btn.setEnabled(false);
                    summery_btn.setEnabled(false);
                    filter_btn.setEnabled(false);
                    String html = HtmlGenerator.generateOrderSummeryHtml(PastOrderActivity.this, orders, title);
                    PrinterService.printHtml(PastOrderActivity.this, html,onPrinterCallback);

                }


            }

            // Re-enable the print button after a delay


            Handler handler = new Handler();
            handler.postDelayed(() -> {
                print_btn.setEnabled(true);
                summery_btn.setEnabled(true);
                filter_btn.setEnabled(true);
            }, 500);
        });

        // The screen is kept on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Joins the label of each checked period with " " and the order_summary text; with only isWeek
     * checked the result is the this_week text, a space, then order_summary, and for Custom it is
     * "start to end" followed by a line break.
     */
    private String genaratePrinterTitle() {
        String title = "";
        if (isToday.isChecked())
        {
            title += getString(R.string.today);
        }
        if (isWeek.isChecked())
        {
            title += getString(R.string.this_week);
        }
        if (isMonth.isChecked())
        {
            title += getString(R.string.this_month);
        }
        if (isCustom.isChecked())
        {
            title += textViewStartDate.getText() + " " + getString(R.string.to) + " "+ textViewEndDate.getText() + " \n";
        }
        title += " " + getString(R.string.order_summary);
        return title;
    }

    /**
     * Both pickers open at the current start date; the chosen day is saved to the start or the end
     * fields and that field's text is refreshed.
     */
    private void showDatePickerDialog(final boolean isStartDate) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                PastOrderActivity.this,
                (view, year, month, dayOfMonth) -> {
                    if (isStartDate) {
                        startYear = year;
                        startMonth = month;
                        startDay = dayOfMonth;
                        updateStartDateDisplay();
                    } else {
                        endYear = year;
                        endMonth = month;
                        endDay = dayOfMonth;
                        updateEndDateDisplay();
                    }
                },
                startYear,
                startMonth,
                startDay
        );
        datePickerDialog.show();
    }

    private void updateStartDateDisplay() {
        // Builds year-month-day with two-digit parts; for example, month 0 and day 5 give "01" and
        // "05", because Calendar months count from zero.
        String date = startYear + "-" + String.format("%02d",(startMonth + 1)) + "-" + String.format("%02d",startDay);
        // Formatter.formatDate turns the year-month-day string into the text shown, which
        // getPastOrders later parses back.
        date = Formatter.formatDate(this, date);
        textViewStartDate.setText(date);
    }

    private void updateEndDateDisplay() {
        // Same layout as the start date, with the zero-based month raised by one.
        String date = endYear + "-" + String.format("%02d",(endMonth + 1)) + "-" + String.format("%02d",endDay);
        date = Formatter.formatDate(this, date);

        textViewEndDate.setText(date);
    }

    /**
     * Works out the filter, rejects an incomplete one, clears the old totals, sends the request,
     * and in the response handler builds the order list and totals before posting the UI updates.
     */
    private void getPastOrders(OrdersCallback callback) {
        // Declare variables to hold payment method and time period

        String payment_method = null;
        String time_period = null;


        // Both checked gives "both", and a single box gives its own name.
        if (isCash.isChecked() && isOnline.isChecked())
        {
            payment_method = "both";
        }
        else if( isCash.isChecked())
        {
            payment_method = "cash";
        }
        else if (isOnline.isChecked())
        {
            payment_method = "online";
        }

        // The first checked period in the order today, week, month, custom is used.
        if( isToday.isChecked()) {
            time_period = "today";
        }
        else if (isWeek.isChecked())
        {
            time_period = "week";
        }
        else if (isMonth.isChecked())
        {
            time_period = "month";
        }
        else if (isCustom.isChecked())
        {
            time_period = "custom";
        }

        // Check if payment method is not selected
        if (payment_method == null) {
            toastMessage.failed(getApplicationContext().getString(R.string.select_one_payment_method)); // Show error message
            return; // Exit the method
        }

        // Check if time period is not selected
        if (time_period == null) {
            toastMessage.failed(getApplicationContext().getString(R.string.select_one_time_period)); // Show error message
            return; // Exit the method
        }

        // reset Summery data

        resetSummeryData();
        // Commands of an earlier result must not print for this one when it brings none.
        printCommandList = null;
        // from and to stay null unless the period is custom.
        String fromDate = null;
        String toDate = null;
        if (isCustom.isChecked())
        {
            // Converts the displayed dates back into the format the request carries.
            fromDate = Formatter.formatDateToYMDH(textViewStartDate.getText().toString());
            toDate = Formatter.formatDateToYMDH(textViewEndDate.getText().toString());
        }
        // Collapses the filter panel so the results are visible.
        if (non_expan_view.getVisibility() == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
            non_expan_view.setVisibility(View.GONE);
            expan_card_btn.setImageResource(R.drawable.arrow_down);
        }


        // The stored email, password, device id and language go into the body of every request.
        CredintialsHelper credintialsHelper = new CredintialsHelper(getApplicationContext());
        Map<String, Object> params = new HashMap<>();
        params.put("email", credintialsHelper.getEmail());
        params.put("password", credintialsHelper.getPassword());
        params.put("device_id", credintialsHelper.getDeviceid());
        params.put("lang", credintialsHelper.getLanguage());
        params.put("payment_method", payment_method);
        params.put("time", time_period);
        params.put("from", fromDate);
        params.put("to", toDate);
        String postData = JSON.stringify(params);
        // Disables all buttons and shows the loader before the request leaves.
        startLoading();
        // sendPostRequestAsync returns at once, and the result arrives in onResponse or onFailure.
        try {
            // get past order list
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl() + "print-app/order-completed/list", postData, new ApiService.HttpCallback(){

                @Override
                public void onResponse(Call call, Response  response) throws IOException {

                    // Get the response as a String
                    assert response.body() != null;
                    // The body can be read only once, so it is kept as a string for logging and
                    // parsing.
                    String res_body = response.body().string();

                    // Log the response
                    Log.d(TAG, res_body);
                    JsonObject jsonObject = JSON.parse(res_body);
                    // Every response must carry a boolean "status"; without it, get returns null
                    // and the call throws.
                    boolean status = jsonObject.get("status").getAsBoolean();
                    if (!status) {
                        if (jsonObject.has("code")) {
                            String code = jsonObject.get("code").getAsString();
                            // The code is compared as the string "401"; that ends the session and
                            // skips the updates below.
                            if (code.equals("401")) {
                                handleUnauthorized();
                                return;
                            }
                        }
                    }
                    // Any other false status skips parsing but still reaches refreshData and
                    // updateSummery below.
                    if (status) {

                        JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                        // A new list is filled here and handed to the adapter by updateData after
                        // the loop.
                        orders = new ArrayList<Order>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Order Detail from JSON

                            Order order = new Order();
                            JsonObject jsonObjectItem = jsonArray.get(i).getAsJsonObject();
                            // id, gross_total, payment_id, payment_type and order_delivery_type
                            // must be present and non-null, while the fields checked with has and
                            // isJsonNull are optional.
                            order.setId(jsonObjectItem.get("id").getAsInt());
                            if (jsonObjectItem.has("status") && !jsonObjectItem.get("status").isJsonNull()) {
                                order.setStatus(jsonObjectItem.get("status").getAsString());
                            }
                            if (jsonObjectItem.has("delivery_time") && !jsonObjectItem.get("delivery_time").isJsonNull())
                            {
                                order.setDelivery_time(jsonObjectItem.get("delivery_time").getAsString());
                            }
                            if (jsonObjectItem.has("delivery_time_resturent") && !jsonObjectItem.get("delivery_time_resturent").isJsonNull())
                            {
                                order.setDelivery_time_resturent(jsonObjectItem.get("delivery_time_resturent").getAsString());
                            }
                            if (jsonObjectItem.has("subscription_id") && !jsonObjectItem.get("subscription_id").isJsonNull())
                            {
                                order.setSubscription_id(jsonObjectItem.get("subscription_id").getAsInt());
                            }
                            order.setGross_total(jsonObjectItem.get("gross_total").getAsFloat());
                            order.setPayment_id(jsonObjectItem.get("payment_id").getAsString());
                            order.setPayment_type(jsonObjectItem.get("payment_type").getAsString());
                            order.setOrder_delivery_type(jsonObjectItem.get("order_delivery_type").getAsString());
                            if (jsonObjectItem.has("order_type") && !jsonObjectItem.get("order_type").isJsonNull())
                            {
                                order.setOrder_type(jsonObjectItem.get("order_type").getAsString());
                            }
                            if (jsonObjectItem.has("is_from_special_order") && !jsonObjectItem.get("is_from_special_order").isJsonNull())
                            {

                            order.setIs_from_special_order(jsonObjectItem.get("is_from_special_order").getAsBoolean());
                            }
                            if (jsonObjectItem.has("order_action_date") && !jsonObjectItem.get("order_action_date").isJsonNull())
                            {

                                order.setOrder_action_date(jsonObjectItem.get("order_action_date").getAsString());
                            }
                            // delivery_cost must be present but may be JSON null, in which case
                            // the order keeps its default delivery cost.
                            if (!jsonObjectItem.get("delivery_cost").isJsonNull()) {
                                order.setDelivery_cost(jsonObjectItem.get("delivery_cost").getAsFloat());
                            }
                            // Every order that has the key counts toward the fee count, including
                            // a fee of zero; the value must not be JSON null because getAsFloat
                            // would throw.
                            if (jsonObjectItem.has("transaction_fee")) {
                                order.setTransaction_fee(jsonObjectItem.get("transaction_fee").getAsFloat());
                                transaction_fee += jsonObjectItem.get("transaction_fee").getAsFloat();
                                transaction_fee_count += 1;
                            }

                            // Calculate transaction
                            if (jsonObjectItem.get("payment_type").getAsString().equals("cod")) {
                                cod_total += jsonObjectItem.get("gross_total").getAsFloat();
                                cash_total += jsonObjectItem.get("gross_total").getAsFloat();
                                cash_count += 1;
                                cod_count += 1;

                            }
                            // Online takes every payment type except "cod" and
                            // "cash_handled_by_waiter"; for orders of 10 by "ecCard", 5 by "cod"
                            // and 3 by "cash_handled_by_waiter", online is 10 (1), cash is 8 (2)
                            // and cod is 5 (1).
                            if (!jsonObjectItem.get("payment_type").getAsString().equals("cash_handled_by_waiter")) {
                                if (!jsonObjectItem.get("payment_type").getAsString().equals("cod")) {
                                    online_total += jsonObjectItem.get("gross_total").getAsFloat();
                                    online_count += 1;
                                }
                            }

                            // Each order lands in exactly one of delivery, pickup or dine-in, and
                            // any value other than "delivery" or "pickup" counts as dine-in.
                            if (jsonObjectItem.get("order_delivery_type").getAsString().equals("delivery")) {
                                delivery_total += jsonObjectItem.get("gross_total").getAsFloat();
                                delivery_count +=1;
                            }
                            else if (jsonObjectItem.get("order_delivery_type").getAsString().equals("pickup")) {
                                pickup_total += jsonObjectItem.get("gross_total").getAsFloat();
                                pickup_count +=1;
                            }
                            else {
                                dinein_total += jsonObjectItem.get("gross_total").getAsFloat();
                                dinein_count +=1;
                            }
                            // A payment type that matches none of the checks below still counts in
                            // gross and, unless it is cash, in online.
                            if (jsonObjectItem.get("payment_type").getAsString().equals("mollie")) {
                                mollie_total += jsonObjectItem.get("gross_total").getAsFloat();
                                mollie_count +=1;
                            }
                            if (jsonObjectItem.get("payment_type").getAsString().equals("paypal")) {
                                paypal_total += jsonObjectItem.get("gross_total").getAsFloat();
                                paypal_count +=1;
                            }
                            if (jsonObjectItem.get("payment_type").getAsString().equals("stripe")) {
                                stripe_total += jsonObjectItem.get("gross_total").getAsFloat();
                                stripe_count +=1;
                            }
                            if (jsonObjectItem.get("payment_type").getAsString().equals("ecCard")) {
                                ecCard_total += jsonObjectItem.get("gross_total").getAsFloat();
                                ecCard_count +=1;
                            }
                            if (jsonObjectItem.get("payment_type").getAsString().equals("points")) {
                                point_total += jsonObjectItem.get("gross_total").getAsFloat();
                                point_count +=1;
                            }
                            // Cash taken by a waiter also adds to the cash total and count, beside
                            // its own row.
                            if (jsonObjectItem.get("payment_type").getAsString().equals("cash_handled_by_waiter")) {
                                cash_waiter_total += jsonObjectItem.get("gross_total").getAsFloat();
                                cash_total += jsonObjectItem.get("gross_total").getAsFloat();
                                cash_count +=1;
                                cash_waiter_count +=1;
                            }
                            if (jsonObjectItem.get("payment_type").getAsString().equals("card_handled_by_waiter")) {
                                card_waiter_total += jsonObjectItem.get("gross_total").getAsFloat();
                                card_waiter_count +=1;
                            }
                            // Only non-zero delivery costs are summed, so the count is the number
                            // of orders that had a charge.
                            if (!jsonObjectItem.get("delivery_cost").isJsonNull()) {
                                if (jsonObjectItem.get("delivery_cost").getAsFloat() != 0.0F) {

                                    delivery_cost_total += jsonObjectItem.get("delivery_cost").getAsFloat();
                                    delivery_cost_count +=1;
                                }
                            }

                            // Gross covers every order in the response, so total_order_count
                            // equals the size of the data array.
                            gross_total += jsonObjectItem.get("gross_total").getAsFloat();
                            total_order_count += 1;
                            orders.add(order);
                        }
                        // getting print command from api
                        if (jsonObject.has("command")) {
                            // The server's command strings are kept for the next print, replacing
                            // local generation for both buttons.
                            printCommandList = jsonArrayToStringArray(jsonObject.get("command").getAsJsonArray());
                        }
                        Log.d(TAG, "adapter refresh");
                        adapter.updateData(orders);

                    }
                    // Posted after parsing, so the UI shows the finished list and totals together.
                    refreshData();
                    updateSummery();
                    // Call the callback to notify that orders are loaded
                    if (callback != null) {
                        callback.onOrdersLoaded();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {

                    endLoading();
                }

            });

        } catch (IOException e) {
            // An IOException while sending is rethrown unchecked after the idle state is posted.
            endLoading();
            throw new RuntimeException(e);
        }
    }

    /**
     * Hides the loader and shows either the list with printing enabled or the empty text with
     * printing disabled; the other view stays hidden from startLoading, and the filter button is
     * unlocked 500 ms later.
     */
    private void refreshData() {
        runOnUiThread(() -> {
            adapter.notifyDataSetChanged();
            loading_container.setVisibility(View.GONE);
            if (orders.isEmpty()) {

                no_order_found.setVisibility(View.VISIBLE);
                print_btn.setEnabled(false);
                summery_btn.setEnabled(false);

            } else {
                past_orders.setVisibility(View.VISIBLE);
                print_btn.setEnabled(true);
                summery_btn.setEnabled(true);
            }
            // Re-enable the filter button after a delay
            Handler handler = new Handler();
            handler.postDelayed(() -> filter_btn.setEnabled(true), 500);
        });
    }

    /**
     * Must run before a response is parsed, because parsing adds to these fields with +=.
     */
    private void resetSummeryData() {


        cod_total = 0.0F;
        online_total = 0.0F;
        gross_total = 0.0F;
        delivery_total = 0.0F;
        pickup_total = 0.0F;
        dinein_total = 0.0F;
        cash_total = 0.0F;
        mollie_total = 0.0F;
        paypal_total = 0.0F;
        stripe_total = 0.0F;
        ecCard_total = 0.0F;
        cash_waiter_total = 0.0F;
        card_waiter_total = 0.0F;
        point_total = 0.0F;
        delivery_cost_total = 0.0F;
        transaction_fee = 0.0F;

         cod_count = 0;
         online_count = 0;
         total_order_count = 0;
         dinein_count = 0;
         pickup_count = 0;

         delivery_count= 0;

         cash_count= 0;

         mollie_count= 0;

         paypal_count= 0;

         stripe_count= 0;

         ecCard_count= 0;

         cash_waiter_count= 0;

         card_waiter_count= 0;

         point_count= 0;

         delivery_cost_count= 0;

         transaction_fee_count= 0;


    }

    /**
     * Optional payment rows are shown only when their total is non-zero, so a method whose orders
     * add up to exactly 0 stays hidden even with a count above zero; counts appear as, for
     * example, "(3)".
     */
    private void updateSummery() {
        runOnUiThread(() -> {

            online_total_value.setText(Formatter.formatPrice(online_total));
            cash_total_value.setText(Formatter.formatPrice(cash_total));
            gross_total_value.setText(Formatter.formatPrice(gross_total));
            delivery_total_value.setText(Formatter.formatPrice(delivery_total));
            pickup_total_value.setText(Formatter.formatPrice(pickup_total));
            dinein_total_value.setText(Formatter.formatPrice(dinein_total));
            cod_total_value.setText(Formatter.formatPrice(cod_total));

            paypal_container.setVisibility(paypal_total == 0.0F ? View.GONE : View.VISIBLE);
            mollie_container.setVisibility(mollie_total == 0.0F ? View.GONE : View.VISIBLE);
            stripe_container.setVisibility(stripe_total == 0.0F ? View.GONE : View.VISIBLE);
            eccard_container.setVisibility(ecCard_total == 0.0F ? View.GONE : View.VISIBLE);
            points_container.setVisibility(point_total == 0.0F ? View.GONE : View.VISIBLE);
            cash_waiter_container.setVisibility(cash_waiter_total == 0.0F ? View.GONE : View.VISIBLE);
            card_waiter_container.setVisibility(card_waiter_total == 0.0F ? View.GONE : View.VISIBLE);
            deliver_cost_container.setVisibility(delivery_cost_total == 0.0F ? View.GONE : View.VISIBLE);
            transaction_fee_container.setVisibility(transaction_fee == 0.0F ? View.GONE : View.VISIBLE);
            paypal_total_value.setText(Formatter.formatPrice(paypal_total));
            mollie_total_value.setText(Formatter.formatPrice(mollie_total));
            stripe_total_value.setText(Formatter.formatPrice(stripe_total));
            ecCard_total_value.setText(Formatter.formatPrice(ecCard_total));
            points_total_value.setText(Formatter.formatPrice(point_total));
            cash_waiter_total_value.setText(Formatter.formatPrice(cash_waiter_total));
            card_waiter_total_value.setText(Formatter.formatPrice(card_waiter_total));
            delivery_cost_total_value.setText(Formatter.formatPrice(delivery_cost_total));
            transaction_fee_value.setText(Formatter.formatPrice(transaction_fee));

            online_total_count.setText("("+ online_count+ ")");
            cash_total_count.setText("("+ cash_count+ ")");
            gross_total_count.setText("("+ total_order_count+ ")");
            delivery_total_count.setText("("+ delivery_count+ ")");
            dinein_total_count.setText("("+ dinein_count+ ")");
            pickup_total_count.setText("("+ pickup_count+ ")");
            cod_total_count.setText("("+ cod_count+ ")");
            paypal_total_count.setText("("+ paypal_count+ ")");
            mollie_total_count.setText("("+mollie_count +")");
            stripe_total_count.setText("("+ stripe_count+ ")");
            ecCard_total_count.setText("("+ ecCard_count+ ")");
            points_total_count.setText("("+ point_count+ ")");
            cash_waiter_total_count.setText("("+ cash_waiter_count+ ")");
            card_waiter_total_count.setText("("+ card_waiter_count+ ")");
            delivery_cost_total_count.setText("("+ delivery_cost_count+ ")");
            transaction_fee_total_count.setText("("+ transaction_fee_count+ ")");

        });
    }

    /**
     * Locks all three buttons and shows only the loader, so a second fetch or a print cannot start
     * while a request is running.
     */
    private void startLoading() {

        runOnUiThread(() -> {
            filter_btn.setEnabled(false);
            print_btn.setEnabled(false);
            summery_btn.setEnabled(false);
            past_orders.setVisibility(View.GONE);
            loading_container.setVisibility(View.VISIBLE);
            no_order_found.setVisibility(View.GONE);

        });

    }

    /**
     * Unlocks all buttons and shows the empty text with the list hidden, whatever orders holds.
     */
    private void endLoading() {

        runOnUiThread(() -> {
            filter_btn.setEnabled(true);
            print_btn.setEnabled(true);
            summery_btn.setEnabled(true);
            past_orders.setVisibility(View.GONE);
            loading_container.setVisibility(View.GONE);
            no_order_found.setVisibility(View.VISIBLE);

        });

    }


    /**
     * Only delegates to the default behaviour, and the back button in the layout uses it too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Removes the network receiver, and closes a showing dialog so it does not stay attached to
     * the window of the finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

    }

    /**
     * Clears the stored email, password and restaurant name, stops the pending-order tasks and the
     * sound service, closes this screen and opens the login screen.
     */
    public void handleUnauthorized(){
        // Handle Unauthorized
        Log.d(TAG, "redirectToLoginPage");
        // Clear the stored credentials
        sharedPreferencesHelper.saveString("email", null);
        sharedPreferencesHelper.saveString("password", null);
        sharedPreferencesHelper.saveString("restaurantName", null);
        PendingOrderHandler.stopFetchingData();
        getApplicationContext().stopService(new Intent(getApplicationContext(), SoundService.class));

        PendingOrderHandler.stopOpeningOrderview();

        finish();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Starting an activity from the application context requires NEW_TASK, and CLEAR_TASK
        // drops every screen left in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Start the new activity
        getApplicationContext().startActivity(intent);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // One receiver at a time: the one of an earlier resume goes before the next is registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // A new receiver is created on each resume with the same two listeners.
        receiver = new NetworkChangeReceiver(networkListener, networkStatusListener);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * Reuses the dialog built earlier, or builds it from the custom layout; the button listeners
     * read the alertDialog field, which is set before the dialog is shown.
     */
    private void showNoInternetDialog() {
        if (alertDialog != null) {
            alertDialog.show();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
            View customView = inflater.inflate(R.layout.no_internet_dialog, null);

            Button dont_show = customView.findViewById(R.id.dont_show);
            Button wifi_btn = customView.findViewById(R.id.wifi_data);
            Button cell_btn = customView.findViewById(R.id.mobile_data);
            dont_show.setOnClickListener(v -> {
                // Only closes the dialog; it opens again on the next loss of connectivity.
                alertDialog.dismiss();
            });

            wifi_btn.setOnClickListener(v -> {
                alertDialog.dismiss();
                // Closes the dialog and opens the system Wi-Fi settings.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            });
            cell_btn.setOnClickListener(v -> {
                alertDialog.dismiss();
                // Closes the dialog and opens the system data roaming settings.
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);
            });
            builder.setView(customView);
            Log.d("LOg", "log here2");
            alertDialog = builder.create();
            // Not cancelable, so back presses and outside taps do not close it, leaving its three
            // buttons or a restored connection as the only ways out.
            alertDialog.setCancelable(false);
            alertDialog.show();

        }
    }
}
