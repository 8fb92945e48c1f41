/*
 * Runs the main order screen, but only when an API URL is stored: it wires a side drawer, a tab
 * strip bound to a pager of order-list fragments, a restaurant open/closed switch kept in step
 * with the server, and a Bluetooth printer status indicator. Order data arrives through the
 * DataUpdateListener callbacks from a PendingOrderHandler that is attached in onCreate and
 * onResume and detached in onPause; each update goes to the pending fragment, and badge counts are
 * read from shared preferences. The stored "delivertMode" flag decides whether the pager shows 4
 * or 6 pages and how tab positions map to labels, and onStart swaps the adapter when the two
 * disagree. A connectivity receiver registered in onResume starts or stops a foreground
 * no-internet service and shows or dismisses a dialog. The isProgrammaticChangeRestaurentStatus
 * flag separates radio checks made by code from user taps, so only a user tap opens the confirm
 * dialog and posts the new status.
 */
package com.melvolix.gmterminal;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.melvolix.gmterminal.adapters.ViewPageAdapter;
import com.melvolix.gmterminal.fragments.DeliveringOrders;
import com.melvolix.gmterminal.fragments.DriverCancelOrders;
import com.melvolix.gmterminal.fragments.PendingOrders;
import com.melvolix.gmterminal.fragments.ProcessingOrders;
import com.melvolix.gmterminal.fragments.RejectedOrders;
import com.melvolix.gmterminal.fragments.TodayOrders;
import com.melvolix.gmterminal.helpers.CredintialsHelper;
import com.melvolix.gmterminal.helpers.JSON;
import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.helpers.ToastMessage;
import com.melvolix.gmterminal.interfaces.DataUpdateListener;
import com.melvolix.gmterminal.interfaces.PrinterViewCallback;
import com.melvolix.gmterminal.models.Order;
import com.melvolix.gmterminal.services.ApiService;
import com.melvolix.gmterminal.services.NoInternetService;
import com.melvolix.gmterminal.services.PendingOrderHandler;
import com.melvolix.gmterminal.services.PrinterService;
import com.melvolix.gmterminal.services.SoundService;
import com.melvolix.gmterminal.sidemenuActivity.PastOrderActivity;
import com.melvolix.gmterminal.sidemenuActivity.PrinterActivity;
import com.melvolix.gmterminal.sidemenuActivity.SettingsActivity;
import com.melvolix.gmterminal.sidemenuActivity.SoundActivity;
import com.melvolix.gmterminal.utils.NetworkChangeReceiver;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the data listener for order fetching (onDataUpdate, onError), as the application's
 * service-bound listener (onServiceBound), and as the printer view callback
 * (onPrinterActivityClosed); each callback feeds back into the tabs, the fragments or the printer
 * indicator held in the fields below.
 */
public class MainActivity extends AppCompatActivity implements DataUpdateListener, MainApplication.ServiceBoundListener, PrinterViewCallback {
    DrawerLayout drawerLayout;
    ImageButton drawerToggle;
    TabLayout tabLayout;
    ViewPager2 viewPager2;
    private MainApplication mainApplication;
    ViewPageAdapter viewPageAdapter;
    private CredintialsHelper credintialsHelper;
    private RadioGroup restaurent_status;
    private RadioButton restaurent_open;
    private RadioButton restaurent_close;

    private LinearLayout printer_connect_container;
    private TextView printer_connect_text;

    private View printer_connect_dot;
    private ProgressBar printer_connecting_spinner;
    private TextView restaurant_name;

    private TabLayoutMediator tabLayoutMediator;
    private PendingOrderHandler pendingOrderHandler;
    /**
     * Log tag; the trailing colon and space are part of every message logged with it.
     */
    private String TAG = "MainActivity: ";
    /**
     * Passed to each NetworkChangeReceiver created in onResume; its cancel-button callback has an
     * empty body.
     */
    NetworkChangeReceiver.NetworkListener networkListener = new NetworkChangeReceiver.NetworkListener() {
        @Override
        public void onCancelButtonClicked() {
        }
    };

    private SharedPreferencesHelper sharedPreferencesHelper;


    private NetworkChangeReceiver receiver;

    private PrinterService printerService;
    private ToastMessage toastMessage;
    private TextView restaurent_status_text;
    private View restaurent_status_dot;
    /**
     * While true, the radio group listener skips saveRestaurentStatus, so a check made by code
     * does not open the confirm dialog. The listener sets it back to false after every check
     * change, and code that checks a button sets it again just before doing so.
     */
    private boolean isProgrammaticChangeRestaurentStatus = false;
    /**
     * Holds the pager position last reported by onPageSelected.
     */
    private int selectedTabPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the login check, so the early return below leaves a laid-out
        // but unwired screen while the activity finishes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.d(TAG, "onCreate");
        credintialsHelper = new CredintialsHelper(getApplicationContext());
        // isLoginDetailsSet has already started the login redirect and called finish(), so all
        // further setup is skipped; fields such as receiver, pendingOrderHandler and alertDialog
        // stay null, and the null checks in onDestroy cover that path.
        if (!isLoginDetailsSet()) {
            return;
        }

        mainApplication = (MainApplication) getApplication();
        // May be null if the printer service is not bound yet; connectPrinterAuto fetches it again
        // each time it runs.
        printerService = mainApplication.getPrinterService();
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = findViewById(R.id.drawerToggle);
        restaurent_status = findViewById(R.id.restaurent_status);
        restaurent_open = findViewById(R.id.restaurent_open);
        restaurent_close = findViewById(R.id.restaurent_close);


        printer_connect_container = findViewById(R.id.printer_connect_container);
        printer_connect_text = findViewById(R.id.printer_connect_text);
        printer_connect_dot = findViewById(R.id.printer_connect_dot);
        printer_connecting_spinner = findViewById(R.id.printer_connecting_spinner);

        restaurant_name = findViewById(R.id.restaurant_name);
        toastMessage = new ToastMessage(getApplicationContext());
        restaurent_status_text = findViewById(R.id.restaurent_status_text);
        restaurent_status_dot = findViewById(R.id.restaurent_status_dot);

        // Set a listener for NavigationView menu item clicks
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // The drawer menu routes every item through onNavigationItemSelected, whose boolean return
        // tells the view whether the item was handled.
        navigationView.setNavigationItemSelectedListener(item -> onNavigationItemSelected(item));
        drawerToggle.setOnClickListener(v -> drawerLayout.open());

        tabLayout = findViewById(R.id.tabLayout);
        viewPager2 = findViewById(R.id.viewPager);
        // Starts with the adapter built with true; checkDeliveryModeIsEnabled in onStart replaces
        // it when its page count (4 or 6) does not match the stored delivery mode.
        viewPageAdapter = new ViewPageAdapter(this, true);
        viewPager2.setAdapter(viewPageAdapter);
        String restaurantNameText = sharedPreferencesHelper.getString("restaurantName", null);
        // A null name, for example after redirectToLoginPage cleared it, leaves the text from the
        // layout in place.
        if (restaurantNameText != null) {
            restaurant_name.setText(restaurantNameText);
        }

        // Tab selection moves the pager, and the page callback below selects the matching tab.
        // Selecting a tab that is already selected only reaches the empty onTabReselected, so the
        // two listeners do not call each other in a loop.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager2.setCurrentItem(tab.getPosition());
                Log.d(TAG, "tab select");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d(TAG, "TAb " + position);
                selectedTabPosition = position;
                // Relies on the mediator having created one tab per pager page; getTabAt returns
                // null for a position with no tab.
                tabLayout.getTabAt(position).select();
            }
        });

        // Builds the tabs for the current adapter and selects the processing tab.
        attachTabLayoutMediator();

        // If the printer service binds after onResume has already tried to connect, onServiceBound
        // gives connectPrinterAuto another attempt.
        mainApplication.setServiceBoundListener(this);
        // Registers this activity with OrderViewActivity through its static setter, so
        // onPrinterActivityClosed can refresh the list on the visible page.
        OrderViewActivity.setPrinterViewCallback(this);
        // Set the flag to true before changing the checked radio button programmatically
        isProgrammaticChangeRestaurentStatus = true;
        // The status request is asynchronous. The flag set above stays true until its response or
        // failure handler resets it on the UI thread, so a check made by the response does not
        // trigger a save.
        getRestaurentStatus();

        // Set the click listener for the radio group
        restaurent_status.setOnCheckedChangeListener((group, checkedId) -> {
            Log.d(TAG, "isProgrammaticChangeRestaurentStatus " + isProgrammaticChangeRestaurentStatus);
            // Handle radio button click event when it's not triggered programmatically
            Log.d(TAG, "checked " + checkedId);
            // Example: a user taps the close button while the flag is false, so checkedId equals
            // R.id.restaurent_close and saveRestaurentStatus("false") opens the confirm dialog.
            if (!isProgrammaticChangeRestaurentStatus) {
                // Handle radio button click event
                if (checkedId == R.id.restaurent_close) {
                    saveRestaurentStatus("false");
                } else if (checkedId == R.id.restaurent_open) {
                    saveRestaurentStatus("true");
                }
            }

            // Reset the flag back to false after handling the radio button click event
            isProgrammaticChangeRestaurentStatus = false;
        });

        // Both permission requests use request code 1, and the activity does not override the
        // result callback, so a denial is not handled here.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // request the exact alarm permission on Android 12 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.SCHEDULE_EXACT_ALARM) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.SCHEDULE_EXACT_ALARM}, 1);
            }
        }

//        prevent screen lock
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Attaches this activity to the order handler and starts fetching; onResume calls it
        // again, and that second call reuses the same handler.
        addDataUpdateListener();
    }

    /**
     * Detaches the previous mediator before creating a new one, because the adapter may have been
     * replaced and the tabs must be rebuilt from the new page count. With delivery mode off, pages
     * 0 to 3 are labelled pending, processing, today and rejected (positions 2 and 3 are moved to
     * label cases 4 and 5). With it on, the six pages take the six labels in order.
     */
    private void attachTabLayoutMediator() {
        runOnUiThread(() -> {
            if (tabLayoutMediator != null) {
                tabLayoutMediator.detach();
            }
            tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2,
                    (tab, position) -> {
                        Log.d(TAG, "tab pos " + position);
//                        adjust position when delivery mode is off
                        if (!sharedPreferencesHelper.getBoolean("delivertMode", false)) {
                            if (position == 2) {
                                position = 4;
                            } else if (position == 3) {
                                position = 5;
                            }
                        }

                        switch (position) {
                            case 0:
                                tab.setText(getText(R.string.pending));
                                tab.setIcon(R.drawable.hourglass);
                                break;
                            case 1:
                                tab.setText(getText(R.string.processing));
                                tab.setIcon(R.drawable.alarm);
                                break;
                            case 2:
                                tab.setText(getText(R.string.canceled_by_driver));
                                tab.setIcon(R.drawable.order_cancel);
                                break;
                            case 3:
                                tab.setText(getText(R.string.delivering));
                                tab.setIcon(R.drawable.order_delivering);
                                break;
                            case 4:
                                tab.setText(getText(R.string.today));
                                tab.setIcon(R.drawable.today);
                                break;
                            case 5:
                                tab.setText(getText(R.string.rejected));
                                tab.setIcon(R.drawable.reject);
                                break;
                        }
                    });
            tabLayoutMediator.attach();
            // Every attach, including one after an adapter swap, leaves the pager on page 1, the
            // processing list.
            tabLayout.getTabAt(1).select();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // One receiver at a time: the one of an earlier resume goes before the next is registered.
        if (receiver != null) {
            // Registering without unregistering first would leave two receivers delivering the
            // same connectivity changes.
            unregisterReceiver(receiver);
        }
        receiver = new NetworkChangeReceiver(networkListener, networkStatusListener);
        // The receiver stays registered until the next onResume or onDestroy, so network changes
        // are still handled while the activity is paused.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        // The printer indicator is refreshed and a connection is attempted on every resume, for
        // example after returning from the printer settings screen.
        connectPrinterAuto();
        // Sets again the listener that onPause cleared.
        addDataUpdateListener();
    }

    /**
     * Each handled item starts its side-menu activity, or logs out for navLogout, and returns
     * true; any other id returns false.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.navPastOrders) {
            // Handle navPastOrders item click
            Intent intent = new Intent(this, PastOrderActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.navPrint) {
            // Handle navPrint item click
            Intent intent = new Intent(this, PrinterActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.navSounds) {
            // Handle navSounds item click
            Intent intent = new Intent(this, SoundActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.navSettings) {
            // Handle navSettings item click
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.navLogout) {
            // Handle navLogout item click
            redirectToLoginPage();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in the reverse order of setup: receiver, static fetching and order-view
        // opening, the handler listener, then the no-internet dialog.
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        PendingOrderHandler.stopFetchingData();
        PendingOrderHandler.stopOpeningOrderview();

        if (pendingOrderHandler != null) {
            // Remove the listener from pendingOrderHandler
            pendingOrderHandler.setListener(null);
            pendingOrderHandler = null;
        }

        // Dismissing a dialog that is still showing avoids leaking its window when the activity is
        // destroyed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Only the listener is cleared; fetching is not stopped here, and this activity gets no
        // updates through the handler until onResume sets the listener again.
        if (pendingOrderHandler != null) {
            // Remove the listener from pendingOrderHandler
            pendingOrderHandler.setListener(null);
        }
    }

    @Override
    public void onDataUpdate(HashMap<String, ArrayList<Order>> hashMap) {
        Logger.writeLog("onDataUpdate in MainActivity");
        // Page 0 is the pending list in both the 4-page and 6-page layouts. getFragment can return
        // null when that page has not been created, in which case only the badges are updated.
        PendingOrders fragment = (PendingOrders) viewPageAdapter.getFragment(0);
        // Process the hashMap of orders here
        if (fragment != null) {
            fragment.dataUpdate(hashMap);
        }
        // Badge numbers come from counts stored in shared preferences, not from the map passed in.
        int pendingCount = sharedPreferencesHelper.getInt("pendingOrderCount", 0);
        int cancelByDriverCount = sharedPreferencesHelper.getInt("canceledByDriverOrderCount", 0);
        // Pending Count wise updates badge count
        updateTabBadgeCount(0, pendingCount);
        // cancelByDriverCount
        updateTabBadgeCount(2, cancelByDriverCount);

    }


    @Override
    public void onError(JsonObject responseData) {
        // Example: {"code":"401"} logs out and goes to the login screen; {"code":"500","msg":"x"}
        // shows a failure toast with "x"; a response with neither key shows nothing.
        if (responseData.has("code") && responseData.get("code").getAsString().equals("401")) {
            redirectToLoginPage();
        } else {
            runOnUiThread(() -> {
                if (responseData.has("msg")) {
                    toastMessage.failed(responseData.get("msg").getAsString());
                }
            });
        }
    }

    /**
     * Reacts to each connectivity change. On reconnect it stops the no-internet service after a
     * one-second delay, restarts fetching and dismisses the dialog. On disconnect it starts the
     * service as a foreground service with a no-internet text, shows the dialog and stops the
     * order view from being opened.
     */
    NetworkChangeReceiver.NetworkStatusListener networkStatusListener = new NetworkChangeReceiver.NetworkStatusListener() {

        @Override
        public void onChangeStatus(boolean available) {
            if (available) {
                // Network is available/connected
                Intent serviceIntent = new Intent(MainActivity.this, NoInternetService.class);
                // new Handler() binds to the looper of the thread that runs this callback.
                new Handler().postDelayed(() -> {
                    stopService(serviceIntent);
                }, 1000);
                // Resume fetching orders
                PendingOrderHandler.startFetchingData(getApplicationContext());
                // Update UI elements based on connection
                runOnUiThread(() -> {

                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                });
            } else {
                // Network is not available/disconnected
                // Start the service
                Intent serviceIntent = new Intent(MainActivity.this, NoInternetService.class);
                serviceIntent.putExtra("inputExtra", getText(R.string.no_internet));
                ContextCompat.startForegroundService(MainActivity.this, serviceIntent);
                // Update UI elements based on disconnection
                runOnUiThread(() -> {
                    showNoInternetDialog();
                });
//                stop opening the order view
                PendingOrderHandler.stopOpeningOrderview();
            }
        }
    };
    /**
     * The no-internet dialog, built once by showNoInternetDialog and reused; saveRestaurentStatus
     * declares a local variable with the same name, which does not touch this field.
     */
    private AlertDialog alertDialog;


    /**
     * Creates the handler only once and sets this activity as its listener on every call. It also
     * clears the stored "isErrorOccurred" flag before starting fetching again.
     */
    private void addDataUpdateListener() {
        if (pendingOrderHandler == null) {
            // Create a new instance of pendingOrderHandler
            pendingOrderHandler = new PendingOrderHandler();
            pendingOrderHandler.setListener(this);
            Logger.writeLog("pendingOrderHandler is already set");
        } else {
            // Set the listener for the existing pendingOrderHandler
            pendingOrderHandler.setListener(this);
            Logger.writeLog("pendingOrderHandler is set");
        }
        // onResume can reach this before onCreate has set the helper when onCreate returned early.
        if (sharedPreferencesHelper == null) {
            sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
        }
        sharedPreferencesHelper.saveBoolean("isErrorOccurred", false);//just reset data
        PendingOrderHandler.startFetchingData(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Runs on every start, so a delivery mode changed while another activity was in front
        // takes effect as soon as this one is visible again.
        checkDeliveryModeIsEnabled();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Example: delivery mode on while the adapter has 4 pages rebuilds it with false and 6 pages.
     * Mode off with 6 pages rebuilds it with true, then removes the badge on tab 2 (canceled by
     * driver), which would otherwise stay on that position while it turns into the today tab. In
     * both cases the mediator is attached again so the tabs match the new pages.
     */
    private void checkDeliveryModeIsEnabled() {
        if (sharedPreferencesHelper.getBoolean("delivertMode", false)) {
            if (viewPageAdapter.getItemCount() == 4) {
                viewPageAdapter = new ViewPageAdapter(this, false);
                viewPager2.setAdapter(viewPageAdapter);
//                to attach tab layout mediate
                attachTabLayoutMediator();
            }
        } else {
            if (viewPageAdapter.getItemCount() == 6) {

                viewPageAdapter = new ViewPageAdapter(this, true);
                viewPager2.setAdapter(viewPageAdapter);
                runOnUiThread(() -> {
                    tabLayout.getTabAt(2).removeBadge();
                });
//                to attach tab layout mediate
                attachTabLayoutMediator();
            }
        }
    }

    @Override
    public void onServiceBound() {
        // Checks the bound state again before connecting, since the callback alone does not
        // guarantee it.
        if (mainApplication.isServiceBound()) {
            connectPrinterAuto();

        }
    }

    @Override
    public void onPrinterActivityClosed() {
        // Refreshes only the list on the visible page, picked by the fragment's type.
        int currentItem = viewPager2.getCurrentItem();
        Fragment currentFragment = viewPageAdapter.getFragment(currentItem);
        if (currentFragment instanceof PendingOrders) {
            // When you have finished printing, reinitialize the list to show updated data
            PendingOrderHandler.stopFetchingData();
            Logger.writeLog("onPrinterActivityClosed startFetchingData");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                PendingOrderHandler.startFetchingData(getApplicationContext());
            }, 1000);
            ProcessingOrders processingOrders = (ProcessingOrders) viewPageAdapter.getFragment(1);
            if (processingOrders != null) {
                processingOrders.getProcessingOrderList();
            }
        } else if (currentFragment instanceof ProcessingOrders) {
            // When you have finished printing, reinitialize the list to show updated data
            ProcessingOrders processingOrders = (ProcessingOrders) currentFragment;
            processingOrders.getProcessingOrderList();
        } else if (currentFragment instanceof DriverCancelOrders) {
            // When you have finished printing, reinitialize the list to show updated data
            DriverCancelOrders driverCancelOrders = (DriverCancelOrders) currentFragment;
            driverCancelOrders.getDriverCancelOrders();
            // Lowers the driver-cancel badge by one: a badge of 3 becomes 2, while a badge of 1 is
            // removed and not recreated, so no badge shows zero.
            int driverCancelOrderCount = tabLayout.getTabAt(2).getOrCreateBadge().getNumber();
            tabLayout.getTabAt(2).removeBadge();
            if (driverCancelOrderCount - 1 > 0) {
                tabLayout.getTabAt(2).getOrCreateBadge().setNumber(driverCancelOrderCount - 1);
            }

        } else if (currentFragment instanceof DeliveringOrders) {
            // When you have finished printing, reinitialize the list to show updated data
            DeliveringOrders deliveringOrders = (DeliveringOrders) currentFragment;
            deliveringOrders.getDeliveringOrderList();

        } else if (currentFragment instanceof TodayOrders) {
            // When you have finished printing, reinitialize the list to show updated data
            TodayOrders todayOrders = (TodayOrders) currentFragment;
            todayOrders.getTodayOrderList();
        } else if (currentFragment instanceof RejectedOrders) {
            // When you have finished printing, reinitialize the list to show updated data
            RejectedOrders rejectedOrders = (RejectedOrders) currentFragment;
            rejectedOrders.getRejectedOrderList();
        }
    }

    /**
     * Sends the credentials and language as query parameters. The builder holds only query
     * parameters, so its string is just the query part, starting with "?", which is appended to
     * the base URL and path.
     */
    private void getRestaurentStatus() {
        String Path = "print-app/restaurant/status";
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("email", credintialsHelper.getEmail());
        builder.appendQueryParameter("password", credintialsHelper.getPassword());
        builder.appendQueryParameter("lang", credintialsHelper.getLanguage());
        Uri uri = builder.build();
        String param = uri.toString();
        try {
            ApiService.sendGetRequestAsync(credintialsHelper.getApiurl() + Path + param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The HTTP request has been executed successfully
                    assert response.body() != null;
                    final String res = response.body().string();
                    // Update UI elements with the response data
                    JsonObject jsonResponse = JSON.parse(res);
                    Log.d("req ", res);
                    // Only a response whose "status" is true changes the radio buttons; its
                    // data.status string "true" means open, and any other value means closed.
                    boolean status = jsonResponse.get("status").getAsBoolean();
                    if (status) {
                        JsonObject dataHash = jsonResponse.get("data").getAsJsonObject();
                        final String restaurentStatus = dataHash.get("status").getAsString();

                        Log.d(TAG, "Restaurent stats" + restaurentStatus);
                        // The radio buttons and their flag belong to the UI thread.
                        runOnUiThread(() -> {
                            // Set again here because the check change below runs the radio group
                            // listener, which would otherwise open the confirm dialog.
                            isProgrammaticChangeRestaurentStatus = true;
                            if (restaurentStatus.equals("true")) {
                                Log.d(TAG, "Restaurent Open" + isProgrammaticChangeRestaurentStatus);
                                restaurent_open.setChecked(true);
                                setRestaurentOpen();
                            } else {
                                Log.d(TAG, "Restaurent Close");
                                restaurent_close.setChecked(true);
                                setRestaurentClose();
                            }
                            // Reset explicitly because checking a button that is already checked
                            // does not call the listener, which would otherwise be the one to
                            // clear the flag.
                            isProgrammaticChangeRestaurentStatus = false;
                        });
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // No status arrives to check a radio button, so the user's first change is saved.
                    runOnUiThread(() -> isProgrammaticChangeRestaurentStatus = false);
                }
            });
        } catch (NullPointerException | IllegalStateException | JsonParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * When this runs, the radio group already shows the user's new choice; the dialog either sends
     * it to the server or reverts it. The dialog cannot be cancelled, so one of its two buttons
     * always decides.
     */
    private void saveRestaurentStatus(String status) {// status is "true" or "false"

        // Change status is handled here
        runOnUiThread(() -> {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            View dialogView = View.inflate(this, R.layout.order_action_dialog, null);
            alertDialogBuilder.setView(dialogView);

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            alertDialog.setCancelable(false);
            Button confirmBtn = dialogView.findViewById(R.id.yes);
            Button cancelBtn = dialogView.findViewById(R.id.no);
            TextView textMsg = dialogView.findViewById(R.id.text_msg);

            textMsg.setText(getApplicationContext().getText(R.string.are_you_sure_restaurent_status));

            Log.d(TAG, "change restaurent status");

            // Reverting checks the opposite button under the flag, so the revert does not open
            // another dialog; for example, "true" puts the check back on close.
            cancelBtn.setOnClickListener(view12 -> {
                isProgrammaticChangeRestaurentStatus = true;
                if (status.equals("true")) {
                    restaurent_close.setChecked(true);
                }
                if (status.equals("false")) {
                    restaurent_open.setChecked(true);
                }
                isProgrammaticChangeRestaurentStatus = false;
                alertDialog.dismiss();
            });
            confirmBtn.setOnClickListener(view1 -> {
                // Builds a JSON body with credentials, device id, language and the requested
                // status, and posts it to the same path the status is read from.
                CredintialsHelper credintialsHelper = new CredintialsHelper(getApplicationContext());
                Map<String, String> header = new HashMap<>();
                header.put("email", credintialsHelper.getEmail());
                header.put("password", credintialsHelper.getPassword());
                header.put("lang", credintialsHelper.getLanguage());
                header.put("device_id", credintialsHelper.getDeviceid());
                header.put("status", status);
                final String param = JSON.stringify(header);
                try {
                    ApiService.sendPostRequestAsync(credintialsHelper.getApiurl() + "print-app/restaurant/status", param, new ApiService.HttpCallback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The HTTP request has been executed successfully
                            assert response.body() != null;
                            String responseData = response.body().string();
                            Log.d(TAG, responseData);
                            JsonObject jsonResponse = JSON.parse(responseData);
                            // This boolean shadows the status parameter and holds only whether the
                            // server accepted the change.
                            boolean status = jsonResponse.get("status").getAsBoolean();
                            if (status) {
                                Log.d(TAG, "Restaurent Change Status");
                                runOnUiThread(() -> toastMessage.success(getString(R.string.status_change_successful)));
                            } else {
                                runOnUiThread(() -> toastMessage.failed(getString(R.string.status_change_failed)));
                            }
                            // Reloads the status from the server after either toast, so the radio
                            // buttons end up showing the server's value, not only the user's tap.
                            getRestaurentStatus();
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // The HTTP request failed, reload the current status
                            getRestaurentStatus();
                        }
                    });
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                // The dialog closes as soon as the request is sent; the result is reported later
                // by the toast.
                alertDialog.dismiss();
            });
        });
    }

    /**
     * Only a null API URL counts as missing; any other value, including an empty string, lets
     * onCreate continue.
     */
    private boolean isLoginDetailsSet() {
        String apiUrl = credintialsHelper.getApiurl();
        if (apiUrl == null) {
            Log.d("ALL STOP", "Stop Mainact");
            redirectToLoginPage();
            return false;
        }
        return true;
    }

    /**
     * Clears the stored email, password and restaurant name, and stops fetching, the sound service
     * and order-view opening before finishing. The login screen is started from the application
     * context, which requires FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK removes the old stack so Back
     * cannot return to this screen.
     */
    public void redirectToLoginPage() {
        Log.d(TAG, "redirectToLoginPage");
        if (sharedPreferencesHelper == null) {
            sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
        }
        sharedPreferencesHelper.saveString("email", null);
        sharedPreferencesHelper.saveString("password", null);
        sharedPreferencesHelper.saveString("restaurantName", null);
        PendingOrderHandler.stopFetchingData();
        getApplicationContext().stopService(new Intent(getApplicationContext(), SoundService.class));
        PendingOrderHandler.stopOpeningOrderview();

        finish();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
    }


    /**
     * With delivery mode off, position 2 is the today tab, so a driver-cancel count for tab 2 is
     * dropped instead of appearing on the wrong tab. Example: updateTabBadgeCount(2, 3) does
     * nothing in that mode, while updateTabBadgeCount(0, 3) shows 3 on the pending tab.
     */
    public void updateTabBadgeCount(int Tab, int count) {
        Log.d(TAG, "updateTabBadgeCount");
//        hide when delivery mode is close
        if (!sharedPreferencesHelper.getBoolean("delivertMode", false)) {
            if (Tab == 2) {
                return;
            }
        }
        runOnUiThread(() -> {
            tabLayout.getTabAt(Tab).getOrCreateBadge().setNumber(count);
        });

    }

    private void connectPrinterAuto() {
        // The spinner shows first even when the printer is not Bluetooth; in that case the whole
        // container is then hidden.
        setPrinterConnecting();
        boolean isPrinterBlutooth = sharedPreferencesHelper.getBoolean("isPrinterBlutooth", true);
        if (!isPrinterBlutooth) {
            printer_connect_container.setVisibility(View.GONE);
            return;
        } else {
            printer_connect_container.setVisibility(View.VISIBLE);
        }
        printerService = mainApplication.getPrinterService();
        // Without a bound service there is no printer service to ask, so the indicator shows
        // failure; onServiceBound calls this method again once binding completes.
        if (!mainApplication.isServiceBound()) {
            setPrinterConnectFailed();
            return;
        }
        // An existing connection marks the indicator connected, and the method then goes on to
        // connect to the stored device.
        if (printerService.isPrinterConnected()) {
            setPrinterConnected();
        }
        // The stored "printerAddress" value is what getDefaultPrinter looks up; when it is absent,
        // or no device matches it, the indicator shows failure.
        String defaultPrinterName = sharedPreferencesHelper.getString("printerAddress", null);
        if (defaultPrinterName == null) {
            setPrinterConnectFailed();
            return;
        }
        BluetoothDevice device = printerService.getDefaultPrinter(defaultPrinterName);
        if (device == null) {
            setPrinterConnectFailed();
            return;
        }
        printerService.connectToDevice(device);
        // The connection result arrives through this callback, which moves the indicator from
        // connecting to connected or failed.
        printerService.setConnectCallback(new PrinterService.ConnectCallback() {
            @Override
            public void onConnectSuccess() {
                setPrinterConnected();
            }

            @Override
            public void onConnectFailure(String error) {
                setPrinterConnectFailed();
            }
        });
    }

    /**
     * Posted to the UI thread, like the other indicator helpers below, so they can be called from
     * printer and network callbacks on other threads.
     */
    private void setPrinterConnecting() {
        runOnUiThread(() -> {
            printer_connect_dot.setVisibility(View.GONE);
            printer_connecting_spinner.setVisibility(View.VISIBLE);
            printer_connect_text.setText(getText(R.string.connecting));
        });

    }

    private void setPrinterConnected() {
        runOnUiThread(() -> {
            // The dot's background must be a GradientDrawable for this cast to succeed; its colour
            // is set directly, green-style open_time here and close_time for failure.
            GradientDrawable dotDrawable = (GradientDrawable) printer_connect_dot.getBackground();
            dotDrawable.setColor(ContextCompat.getColor(this, R.color.open_time));
            printer_connect_dot.setVisibility(View.VISIBLE);
            printer_connecting_spinner.setVisibility(View.GONE);
            printer_connect_text.setText(getText(R.string.connected));
        });
    }

    private void setPrinterConnectFailed() {
        runOnUiThread(() -> {
            GradientDrawable dotDrawable = (GradientDrawable) printer_connect_dot.getBackground();
            dotDrawable.setColor(ContextCompat.getColor(this, R.color.close_time));
            printer_connect_dot.setVisibility(View.VISIBLE);
            printer_connecting_spinner.setVisibility(View.GONE);
            printer_connect_text.setText(getText(R.string.failed));
        });
    }

    /**
     * Updates only the status dot and text; the radio button is checked by the caller.
     */
    private void setRestaurentOpen() {
        runOnUiThread(() -> {
            GradientDrawable dotDrawable = (GradientDrawable) restaurent_status_dot.getBackground();
            dotDrawable.setColor(ContextCompat.getColor(this, R.color.open_time));
            restaurent_status_dot.setVisibility(View.VISIBLE);
            restaurent_status_text.setText(getText(R.string.open));
        });
    }

    private void setRestaurentClose() {
        runOnUiThread(() -> {
            GradientDrawable drawable = (GradientDrawable) restaurent_status_dot.getBackground();
            drawable.setColor(ContextCompat.getColor(this, R.color.close_time));
            restaurent_status_dot.setVisibility(View.VISIBLE);
            restaurent_status_text.setText(getText(R.string.close));
        });
    }

    /**
     * Built once and shown again on later disconnects; calling show() while it is already showing
     * leaves it as it is. It cannot be cancelled, so the user leaves it through one of its three
     * buttons or it is dismissed when the network comes back.
     */
    private void showNoInternetDialog() {
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            // Create an AlertDialog.Builder
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Inflate the custom layout for the dialog
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.no_internet_dialog, null);

            // Find the buttons in the custom layout
            Button dont_show = customView.findViewById(R.id.dont_show);
            Button wifi_btn = customView.findViewById(R.id.wifi_data);
            Button cell_btn = customView.findViewById(R.id.mobile_data);

            // Set OnClickListeners for the buttons
            dont_show.setOnClickListener(v -> {
                alertDialog.dismiss();
            });

            // Each settings button dismisses the dialog before opening the system screen, Wi-Fi
            // settings here and data roaming settings below.
            wifi_btn.setOnClickListener(v -> {
                alertDialog.dismiss();
                Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiIntent);
            });

            cell_btn.setOnClickListener(v -> {
                alertDialog.dismiss();
                Intent mobileDataIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(mobileDataIntent);
            });

            // Set the custom view to the AlertDialog builder
            builder.setView(customView);
            Log.d("LOg","log here2");
            // Create the dialog and show it
            alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }
}
