/*
 * Printer settings screen where the user chooses Bluetooth or network printing, a paper size and a
 * copy count, connects to a paired Bluetooth printer and sends a test print. Choices are written
 * through SharedPreferencesHelper and read back in onCreate, while the shared PrinterService taken
 * from MainApplication does the connecting and printing. setUpPrinterUi redraws the mode controls
 * and printer status from the mode flag and the service's connection state; it runs in onCreate,
 * after each mode change and after each connection result. Connecting goes permission check,
 * startBluetoothDiscovery, paired-device dialog, connectToPrinter, and the outcome returns through
 * the ConnectCallback registered in onCreate.
 */
package com.melvolix.gmterminal.sidemenuActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melvolix.gmterminal.MainApplication;
import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.helpers.ToastMessage;
import com.melvolix.gmterminal.interfaces.OnPrinterCallback;
import com.melvolix.gmterminal.services.PrinterService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrinterActivity extends AppCompatActivity {

    /**
     * Request code passed with every permission request made in this class, and the only code
     * onRequestPermissionsResult acts on.
     */
    private static final int PERMISSION_BLUETOOTH = 1;
    private static final int PERMISSION_BLUETOOTH_ADMIN = 2;
    private static final int PERMISSION_BLUETOOTH_CONNECT = 3;
    private static final int PERMISSION_BLUETOOTH_SCAN = 4;

    private PrinterService printerService;
    private BluetoothAdapter bluetoothAdapter;
    private ListView devicesListView;
    /**
     * Device picked in the selection dialog; onConnectSuccess reads its address and name, so it
     * must be set before connectToPrinter starts a connection.
     */
    private BluetoothDevice selectedDevice;
    /**
     * Written by checkBluetoothStatus and by the enable-request result.
     */
    private boolean isBluetoothEnable = false;
    private Button connect_btn;
    private Button print_btn;
    private TextView printer_name;
    private ArrayList<BluetoothDevice> discoveredDevicesList = new ArrayList<>();
    private SharedPreferencesHelper sharedPreferencesHelper;
    private ToastMessage toastMessage;
    /**
     * Mode flag: true prints to the connected Bluetooth printer, false prints HTML over the
     * network. It is persisted under the key "isPrinterBlutooth" and defaults to Bluetooth.
     */
    private boolean isPrinterBlutooth = true;
    private ImageButton back_btn;
    private RadioButton radio_bt, radio_network;
    private RadioGroup printer_type;
    private Spinner print_size_changer;
    private LinearLayout printer_name_container;
    /**
     * Lets the spinner listener tell its first selection callback apart from later ones made by
     * the user.
     */
    private boolean isSpinnerInitialized = false;
    private MainApplication mainApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);

        mainApplication = (MainApplication) getApplication();
        // The service lives in the application object, so a printer connection made here is shared
        // with the rest of the app.
        printerService = mainApplication.getPrinterService();
        toastMessage = new ToastMessage(getApplicationContext());
        connect_btn = findViewById(R.id.browse_printers_btn);
        print_btn = findViewById(R.id.sample_print_btn);
        printer_name = findViewById(R.id.printer_name);
        plus_btn = findViewById(R.id.plus_btn);
        minus_btn = findViewById(R.id.minus_btn);
        print_copy_text = findViewById(R.id.print_copy_text);
        back_btn = findViewById(R.id.back_btn);
        radio_bt = findViewById(R.id.radio_bt);
        radio_network = findViewById(R.id.radio_network);
        printer_type = findViewById(R.id.printer_type);
        print_size_changer = findViewById(R.id.print_size_changer);
        printer_name_container = findViewById(R.id.printer_name_container);
        back_btn.setOnClickListener(v -> onBackPressed());
        sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
        // A stored count of 0 means none was ever saved. In that case 1 is stored and the text
        // view keeps its layout value; otherwise the stored count is shown.
        int printCopies  = sharedPreferencesHelper.getInt("printCopies", 0);
        // The paper size is stored under the key "58mm"; null when nothing has been saved yet.
        String printSize =  sharedPreferencesHelper.getString("58mm", null);
        isPrinterBlutooth =  sharedPreferencesHelper.getBoolean("isPrinterBlutooth", true);
        if(printCopies == 0)
            sharedPreferencesHelper.saveInt("printCopies", 1);
        else
            print_copy_text.setText(String.valueOf(printCopies));
        setUpPrinterUi();

        print_size_changer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback only sets the flag and saves nothing; each later one stores
                // the selected item's text, such as "A4", under the key "58mm".
                if(isSpinnerInitialized) {
                    String selectedItem = parent.getItemAtPosition(position).toString();
                    sharedPreferencesHelper.saveString("58mm", selectedItem);
                }
                else
                    isSpinnerInitialized = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Reset just before the saved position is applied, so the callback that follows is the one
        // skipped.
        isSpinnerInitialized = false;
        // Maps the saved text to a spinner index: "80mm" gives 1, "A4" 2, "A5" 3, and null or any
        // other value falls back to 0.
        int sizePosition = 0;
        if ("80mm".equals(printSize)) {
            sizePosition = 1; // Index of the saved item
        } else if ("A4".equals(printSize)) {
            sizePosition = 2; // Index of the saved item
        }else if ("A5".equals(printSize)) {
            sizePosition = 3; // Index of the saved item
        }
        print_size_changer.setSelection(sizePosition, false);
        // Each change saves the mode at once and refreshes the screen; network mode hides the
        // printer name and connect button and always enables the test print.
        printer_type.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (checkedId == R.id.radio_bt) {
                isPrinterBlutooth = true;
                sharedPreferencesHelper.saveBoolean("isPrinterBlutooth", true);
                printer_name_container.setVisibility(View.VISIBLE);
                connect_btn.setVisibility(View.VISIBLE);
                setUpPrinterUi();
            } else if (checkedId == R.id.radio_network) {
                sharedPreferencesHelper.saveBoolean("isPrinterBlutooth", false);
                isPrinterBlutooth = false;
                printer_name_container.setVisibility(View.GONE);
                connect_btn.setVisibility(View.GONE);
                print_btn.setEnabled(true);
                setUpPrinterUi();
            }
        });
        plus_btn.setOnClickListener(v -> {
            // The copy count is kept as the text of print_copy_text and parsed back on each tap,
            // so the view and the saved value move together; for example, "2" becomes 3 and 3 is
            // saved.
            int copy = Integer.parseInt((String) print_copy_text.getText());
            copy++;
            print_copy_text.setText(String.valueOf(copy));
            sharedPreferencesHelper.saveInt("printCopies", copy);

        });
        minus_btn.setOnClickListener(v -> {
            int copy = Integer.parseInt((String) print_copy_text.getText());
            // Decrementing from 1 gives 0, which returns before anything changes, so the count
            // never drops below 1.
            copy--;
            if (copy == 0)
                return;
            print_copy_text.setText(String.valueOf(copy));
            sharedPreferencesHelper.saveInt("printCopies", copy);
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_BLUETOOTH);
        }
        // Connection results from the service arrive here and end with setUpPrinterUi, which
        // redraws the status from the service's actual state.
        printerService.setConnectCallback(new PrinterService.ConnectCallback() {
            @Override
            public void onConnectSuccess() {
                toastMessage.success(getString(R.string.printer_connected));
                buttonEnabled();
                if (isPrinterBlutooth) {
                    // In Bluetooth mode the chosen device's address is stored under
                    // "printerAddress" and its name is shown.
                    sharedPreferencesHelper.saveString("printerAddress", selectedDevice.getAddress());
                    printer_name.setText(selectedDevice.getName());
                }
                setUpPrinterUi();
            }

            @Override
            public void onConnectFailure(String message) {
                toastMessage.failed(getString(R.string.printer_failed));
                Logger.writeLog("Printer Error " + message);
                // Both buttons are re-enabled from the disabled state set by connectToPrinter, and
                // then the print button is turned back off because no printer is connected.
                buttonEnabled();
                print_btn.setEnabled(false);
                setUpPrinterUi();
            }
        });

        connect_btn.setOnClickListener((View view) -> {
            // On API levels below 26 the button does nothing. Otherwise a missing permission
            // starts a request, and the user has to tap again after granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isDeniedPermission())
                    requestingPermission();
                else
                    startBluetoothDiscovery();
            }
        });
        print_btn.setOnClickListener(
                (View view) -> {
                    //Print To bluetooth
                    if (isPrinterBlutooth) {
                        try {
                            // Bluetooth test print goes to the connected printer; a write failure
                            // shows its message and is logged.
                            printerService.printText(" Hello Word \n Printer Connected");
                        } catch (IOException e) {
                            toastMessage.failed(e.getMessage());
                            Logger.writeLog("Printer Error " + e.getMessage());
                        }
                    }
                    //Print on network
                    else {
                        // Network printing renders a short HTML page through the static helper,
                        // and its result goes to onPrinterCallback.
                        PrinterService.printHtml(this, "<h1>Printer Connected</h1>",onPrinterCallback);
                    }
                });

    }

    private void setUpPrinterUi() {
        // Wrapped in runOnUiThread because it is called from the service's connect callbacks as
        // well as from UI handlers.
        runOnUiThread(()->{
            if(isPrinterBlutooth) {
                radio_bt.setChecked(true);
                radio_network.setChecked(false);
                printer_name_container.setVisibility(View.VISIBLE);
                connect_btn.setVisibility(View.VISIBLE);
                checkBluetoothStatus();
                // The bound check comes first, so the service is only asked about its connection
                // while it is bound. Connected shows the device name in green and enables
                // printing; anything else shows "None" in red and disables it.
                if (mainApplication.isServiceBound() && printerService.isPrinterConnected()) {
                    print_btn.setEnabled(true);
                    printer_name.setText(printerService.selectedDevice.getName());
                    printer_name.setTextColor(Color.parseColor("#04BF0D"));

                } else {

                    printer_name.setText("None");
                    printer_name.setTextColor(Color.parseColor("#DA342E"));
                    print_btn.setEnabled(false);
                }
            }
            else {
                radio_bt.setChecked(false);
                radio_network.setChecked(true);
                printer_name_container.setVisibility(View.GONE);
                connect_btn.setVisibility(View.GONE);
                print_btn.setEnabled(true);
            }

        });
    }

    /**
     * Returns true if any one of the three permissions is missing. API 31 and later checks
     * BLUETOOTH_SCAN, ACCESS_FINE_LOCATION and BLUETOOTH_CONNECT; earlier levels check
     * BLUETOOTH_ADMIN, ACCESS_FINE_LOCATION and BLUETOOTH.
     */
    private boolean isDeniedPermission() {
        boolean deniedPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            deniedPermission = checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED;
        } else {
            deniedPermission = checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.BLUETOOTH)
                    != PackageManager.PERMISSION_GRANTED;
        }
        return deniedPermission;
    }

    /**
     * Requests the same three permissions that isDeniedPermission checks for each API level, all
     * under PERMISSION_BLUETOOTH so the results reach the logging branch.
     */
    private void requestingPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] permissions = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            requestPermissions(permissions, PERMISSION_BLUETOOTH);
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            requestPermissions(permissions, PERMISSION_BLUETOOTH);
        }
    }

    private void checkBluetoothStatus() {
        // The only place the adapter field is filled from the service. startBluetoothDiscovery
        // depends on it, and this runs through setUpPrinterUi in Bluetooth mode, the only mode
        // where the connect button is visible.
        bluetoothAdapter = printerService.bluetoothAdapter;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            isBluetoothEnable = false;
            // From API 29 on, only a message is shown; below that, the system enable dialog is
            // launched and its result comes back to launcher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                toastMessage.failed(getString(R.string.turn_on_bt));
            } else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                launcher.launch(enableBtIntent);
            }
        } else
            isBluetoothEnable = true;
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. The result code alone sets isBluetoothEnable.
     */
    private ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            isBluetoothEnable = true;
        } else {
            isBluetoothEnable = false;
            runOnUiThread(() -> {
                toastMessage.success("Bluetooth Turning On Failed.");
            });
        }
    });
    private void showPrinterSelectionDialog() {
        // The names are built by iterating the bonded set, and the tapped index is mapped back
        // with toArray on that same set. This relies on both walks giving the same order; for
        // example, tapping the second name picks the element at index 1.
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        List<String> deviceNames = new ArrayList<>();
        for (BluetoothDevice device : pairedDevices) {
            deviceNames.add(device.getName());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getApplicationContext().getString(R.string.select_printer));
        // With no paired devices the dialog shows a message and offers no items.
        if (deviceNames.size() > 0) {
            builder.setItems(deviceNames.toArray(new String[0]), (dialog, which) -> {
                // Which printer was selected?
                selectedDevice = (BluetoothDevice) pairedDevices.toArray()[which];
                connectToPrinter(selectedDevice);
            });
        } else {
            builder.setMessage(getApplicationContext().getString(R.string.no_printer_found));
        }
        builder.show();
    }

    private void connectToPrinter(BluetoothDevice device) {
        try {
            // Both buttons are disabled before connecting, and the ConnectCallback re-enables them
            // on success or failure.
            buttonDisabled();
            printerService.connectToDevice(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_BLUETOOTH) {
            // permissions and grantResults are parallel arrays, so index i pairs each permission
            // with its outcome, which is only logged.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) Logger.writeLog(permission + " granted.");
                else Logger.writeLog(permission + " denied.");
            }
        }
    }

    private void startBluetoothDiscovery() {
        // A null adapter means checkBluetoothStatus found none on the service.
        if (bluetoothAdapter == null) {
            toastMessage.failed("Bluetooth is not supported on this device");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // Below API 29 the enable screen is started without waiting for its result, and the
            // method goes on to the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                toastMessage.failed(getString(R.string.turn_on_bt));
                return;
            } else {
                Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(enableBluetoothIntent);
            }
        }

        // Permissions are checked again on API 31 and later because the bonded-device list needs
        // BLUETOOTH_CONNECT there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (isDeniedPermission()) {
                requestingPermission();
                return;
            }
        }
        connect_btn.setEnabled(true);
        showPrinterSelectionDialog();
    }

    /**
     * Posted to the UI thread like buttonEnabled, so either can be called from service callbacks.
     */
    private void buttonDisabled() {
        runOnUiThread(() -> {
            print_btn.setEnabled(false);
            connect_btn.setEnabled(false);
        });
    }

    private void buttonEnabled() {
        runOnUiThread(() -> {
            print_btn.setEnabled(true);
            connect_btn.setEnabled(true);
        });
    }

    /**
     * Passed to PrinterService.printHtml for network test prints and receives their outcome.
     */
    OnPrinterCallback onPrinterCallback = new OnPrinterCallback() {
        @Override
        public void onSuccess(boolean Status) {

        }

        @Override
        public void onError(boolean Status, String codeException) {

        }
    };

    /**
     * The header's back button is routed here.
     */
    @Override public void onBackPressed() { super.onBackPressed();}

    /**
     * Declared after the methods, but they are fields like the others and are assigned in onCreate
     * before any listener uses them.
     */
    private ImageView plus_btn,minus_btn;
    private TextView print_copy_text;

}
