/*
 * Runs the sign-in screen: it gets a server base address from a QR scanner fragment, posts the
 * entered email and password as JSON to that server's print-app/login path, and on success stores
 * the credentials and opens MainActivity. onCreate wires the views, then either logs in at once
 * when email, password and address are all stored or seeds default settings, and records a
 * push-messaging device id. A network receiver registered in onResume shows a no-internet dialog
 * and foreground service while offline and retries the login on reconnect. The isTryToLogin flag
 * ties the auto-login, the HTTP callbacks and the reconnect listener together.
 */
package com.melvolix.gmterminal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvolix.gmterminal.fragments.QrScannerFragment;
import com.melvolix.gmterminal.helpers.CredintialsHelper;
import com.melvolix.gmterminal.helpers.JSON;
import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.helpers.ToastMessage;
import com.melvolix.gmterminal.services.ApiService;
import com.melvolix.gmterminal.services.NoInternetService;
import com.melvolix.gmterminal.utils.LanguageChanger;
import com.melvolix.gmterminal.utils.NetworkChangeReceiver;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The login page for the username/password of the app user
 */
public class LoginActivity extends AppCompatActivity implements QrScannerFragment.QrScannerResultListener {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise the camera request.
     */
    final int REQUEST_CAMERA_PERMISSION_CODE = 100;
    private LinearLayout loginLayout;
    private Button scanBtn;
    private Button loginBtn;
    private EditText userName, password;
    private ImageView lockPassword;
    private FragmentManager fragmentManager;
    private CredintialsHelper credintialsHelper;
    /**
     * Tag used for every Log call in this activity.
     */
    public String TAG="GastroMaster:";
    private ProgressBar loading;
    private ToastMessage toastMessage;
    private Spinner languageSpinner;
    private TextView api_url;
    /**
     * Passed with networkStatusListener to each new NetworkChangeReceiver; its cancel callback
     * does nothing, so cancelling has no effect on this screen.
     */
    NetworkChangeReceiver.NetworkListener networkListener = new NetworkChangeReceiver.NetworkListener() {
        @Override
        public void onCancelButtonClicked() {
            // User clicked the cancel button, handle it as needed
        }
    };
    /**
     * Last scanned server address, set only in onQrScanned and read only by checkAppShouldRestart;
     * it stays empty until a scan happens.
     */
    private String API_URL = "";
    private SharedPreferencesHelper sharedPreferencesHelper;
    private NetworkChangeReceiver receiver;
    /**
     * Tracks whether the password field currently shows plain text, so the lock icon toggles
     * between the two states.
     */
    private boolean isPasswordShow = false;
    /**
     * The single no-internet dialog, created lazily and reused by showNoInternetDialog, and
     * dismissed on reconnect and in onDestroy. checkAppShouldRestart uses its own local dialog of
     * the same name.
     */
    private AlertDialog alertDialog;
    /**
     * True while the spinner's first selection is still expected, so that call sets a default
     * instead of counting as a user choice.
     */
    private boolean isProgrammaticChangeLanguage = false;
    /**
     * Set before the automatic login in onCreate and cleared by every outcome of login's request;
     * the reconnect listener skips its retry while it is true.
     */
    private boolean isTryToLogin = false;
    /**
     * Guards unregisterReceiver so it runs only after a registerReceiver has happened.
     */
    private boolean isReceiverRegistered = false;
    /**
    * Start of lifecycle of the activity
     * passing the instance state object of the activity
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        fragmentManager = getSupportFragmentManager();
        // Get Login Elements Element
        api_url = findViewById(R.id.apiUrl);
        scanBtn = findViewById(R.id.scanQrCode);
        loginBtn = findViewById(R.id.buttonLogin);
        loginLayout = findViewById(R.id.login_layout);
        languageSpinner = findViewById(R.id.language_changer);
        userName = findViewById(R.id.username);
        password = findViewById(R.id.password);
        lockPassword = findViewById(R.id.lock);

        loading = findViewById(R.id.loading);
        sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
        credintialsHelper = new CredintialsHelper(getApplicationContext());
        toastMessage = new ToastMessage(getApplicationContext());

        // The scanner opens only after the camera permission check in showQrScannerFragment.
        scanBtn.setOnClickListener(v ->  showQrScannerFragment());

        loginBtn.setOnClickListener(v -> login());

        // Show and Hide Password Texts
        lockPassword.setOnClickListener(v -> {
            // The input type decides whether the EditText masks its text; the icon and flag are
            // updated together so the next tap reverses the change.
            if(isPasswordShow){
                // Hide Password
                isPasswordShow = false;
                lockPassword.setImageDrawable(getDrawable(R.drawable.lock));
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }else{
                // Show Password
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                lockPassword.setImageDrawable(getDrawable(R.drawable.lock_open));
                isPasswordShow = true;
            }
        });

        // Languages Select Box
        isProgrammaticChangeLanguage = true;
        // The spinner reports its first selection through onItemSelected after the adapter is set,
        // so the flag is raised beforehand to mark that call as programmatic.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.languages, android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapter);
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The position indexes the same array that fills the adapter, so the order of the
                // languages array decides which position means which language.
                String languageSelected = getResources().getStringArray(R.array.languages)[position];
                // This local helper shadows the field; the saved-language lookup just below
                // reaches the field explicitly through LoginActivity.this.
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(LoginActivity.this);
                Log.d(TAG, languageSelected + " " +position + " " + isProgrammaticChangeLanguage);
                // Check if the change of language was made programmatically
                if (isProgrammaticChangeLanguage) {
                    // Handle programmatic change of language: default to German if none is saved yet
                    String lang = LoginActivity.this.sharedPreferencesHelper.getString("lang",null);
                    // Only on a first run with no saved "lang" is German saved and applied; an
                    // existing choice is left as it is.
                    if(lang==null){
                        sharedPreferencesHelper.saveString("lang","de");
                        LanguageChanger.changeLanguage(LoginActivity.this, "de");
                    }
                    // Reset the flag
                    isProgrammaticChangeLanguage = false;
                } else {
                    // Handle user-initiated selection
                    if (position == 1) {
                        LanguageChanger.changeLanguage(LoginActivity.this, "en");
                        sharedPreferencesHelper.saveString("lang","en");
                        Log.d(TAG,"change lang caled en");
                    }
                    if (position == 0) {
                        Log.d(TAG,"change lang caled de");
                        LanguageChanger.changeLanguage(LoginActivity.this, "de");
                        sharedPreferencesHelper.saveString("lang","de");
                    }

                    // Reset the flag
                    isProgrammaticChangeLanguage = false;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // Login User If Email, Password, Api Url are founds
        if(credintialsHelper.getEmail()!=null && credintialsHelper.getPassword()!=null && credintialsHelper.getApiurl()!=null){
            String passwordEncoded = credintialsHelper.getPassword();
            // The stored password is Base64 text of the password bytes, written after a successful
            // login; Base64.getDecoder throws IllegalArgumentException if the text is not valid
            // Base64. new String uses the platform charset, matching the getBytes call used when
            // saving.
            byte[] decode = Base64.getDecoder().decode(passwordEncoded);
            String decodedPassword = new String(decode);
            userName.setText(credintialsHelper.getEmail());
            password.setText(decodedPassword);
            if(isTryToLogin){
                return;
            }
            // Raising the flag before login keeps the reconnect listener from starting a second
            // request while this one is pending.
            isTryToLogin = true;
            login();
            Log.d(TAG,"Login");
        }else{
            // Set Default Preferences
            Log.d(TAG, "setDefaultSharedPreference");
            setDefaultSharedPreference();
        }


        // A stored address is shown in the same highlight colour that onQrScanned uses.
        if(credintialsHelper.getApiurl() != null){
            api_url.setText(credintialsHelper.getApiurl());
            api_url.setTextColor(Color.parseColor("#54D13D"));
        }
        // If OneSignal has no push subscription id yet, a random 10-character id is logged in as
        // the user and saved as device_id instead; login sends the stored device id in its
        // payload.
        if(OneSignal.isInitialized()) {
            // Set The OneSignalDeviceId
            String subscriptionID = OneSignal.getUser().getPushSubscription().getId();
            if(subscriptionID == null || subscriptionID.isEmpty()){
                subscriptionID = generateRandomString();
                OneSignal.login(subscriptionID);
            }

            Log.d(TAG,"device_id "+subscriptionID);
            sharedPreferencesHelper.saveString("device_id",subscriptionID);
        }else{
            // When OneSignal is not initialized, only the app id saved under "onesignal" is
            // written to the log; no device_id is saved.
            String app_id = LoginActivity.this.sharedPreferencesHelper.getString("onesignal",null);
            Logger.writeLog("OneSignal Failed to Init App ID: "+app_id);
        }
    }

    /**
     * Show Qr Code Scanner Fragment after click on scan qr button
     */
    private void showQrScannerFragment() {
        // Without a camera permission the request is made first, and scanning starts from
        // onRequestPermissionsResult once it is granted.
        if (fragmentManager != null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                startScanQrCode();
            }
        }
    }
    /**
     * This function will be called after successfuly scan
     */
    @Override
    public void onQrScanned(String url) {
        // Handle the scanned result in the activity
        API_URL = url;
        // The scanned address is shown and the form made visible again, since startScanQrCode hid
        // it while the fragment was up.
        api_url.setText(url);
        api_url.setTextColor(Color.parseColor("#54D13D"));
        loginLayout.setVisibility(View.VISIBLE);
        // May show a dialog that closes the whole app, depending on the stored address and device
        // id.
        checkAppShouldRestart();
    }
    /**
     *  Handle back button after scan qr code to go back to the menu page
     */
    @Override
    public void onBackPressed() {
        // Check if there are fragments in the back stack
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Pop the top of fragment from back stack
            getSupportFragmentManager().popBackStackImmediate();
            // Show the login form
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            // If no fragments in the back stack, call the super implementation
            super.onBackPressed();
        }
    }
    /**
     * Request Camera Permision if its already not granted
     */
    private void requestCameraPermission() {
        // Request camera permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);

    }
    /**
     * Start scanning the Qr code only if scanning permission is granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults can be empty when the request is interrupted, hence the length check before
        // reading the first entry.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, start the QR scanning process
                startScanQrCode();
            } else {
                // Permission denied, show a message or take appropriate action
                ToastMessage toast = new ToastMessage(LoginActivity.this);
                toast.failed(getString(R.string.camera_permission));
            }
        }
    }
    /**
     * Start an routing for qr scanner fragment
     */
    private void startScanQrCode(){
        // Start an routing here
        loginLayout.setVisibility(View.GONE);
        // The fragment replaces the content of login_container and goes on the back stack, so
        // onBackPressed can pop it and show the login form again.
        QrScannerFragment qrScannerFragment = new QrScannerFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.login_container, qrScannerFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Login as user by validate login email + password
    */
    private void login(){
        // The check reads the stored address, not API_URL, so a scan counts here only once its
        // address has been stored.
        if(credintialsHelper.getApiurl()==null){
            // Show Error Message No Api Scanned
            ToastMessage toast = new ToastMessage(getApplicationContext());
            toast.failed(getString(R.string.no_api_scan_first));
            return;
        }
        // Hides both buttons while the request runs so it cannot be sent twice from the form;
        // every outcome below calls stopLoading.
        startLoading();
        // Send Http Request
        Map<String,String> payloadParam = new HashMap<>();
        payloadParam.put("email",userName.getText().toString());
        payloadParam.put("password",password.getText().toString());
        payloadParam.put("lang",credintialsHelper.getLanguage().toString());
        payloadParam.put("device_id",credintialsHelper.getDeviceid());
        String param = JSON.stringify(payloadParam);
        try {
            // The path is appended straight to the stored address, so that address must end with a
            // slash: a base of ".../api/" gives ".../api/print-app/login".
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl() + "print-app/login", param, new ApiService.HttpCallback() {
             @Override
              public void onResponse(Call call, Response response) throws IOException {
                 // isSuccessful covers HTTP codes 200 to 299; any other code goes to the else
                 // branch, which toasts the code.
                 if (response.isSuccessful()) {
                     if (response.body() != null) {
                       // Handle the successful response here
                       String responseText = response.body().string();
                       JsonObject jsonResponse = JSON.parse(responseText);
                       // The JSON "status" boolean decides the outcome; a false value shows the
                       // login-failed toast and leaves the form on screen.
                       boolean status = jsonResponse.get("status").getAsBoolean();
                       if(status==false){
                           runOnUiThread(() -> toastMessage.failed(getString(R.string.login_failed)));

                       }
                       if(status==true){
                           // Save Credintials
                           sharedPreferencesHelper.saveString("email",userName.getText().toString());
                           // Saves the password as Base64 of its bytes, the form that onCreate
                           // decodes for the next automatic login.
                           sharedPreferencesHelper.saveString("password",Base64.getEncoder().encodeToString(password.getText().toString().getBytes()));
                           runOnUiThread(() -> {
                               toastMessage.success(getString(R.string.login_success));
                               // Posting to the main looper runs the redirect on a later pass of
                               // the loop, after this toast call has returned.
                               new Handler(Looper.getMainLooper()).post(LoginActivity.this::redirectToMainActivity);
                           });
                           // The restaurant name is saved only if data, restaurant and name are
                           // all present and non-null; any missing level just skips it.
                           if (jsonResponse.has("data") && !jsonResponse.get("data").isJsonNull()) {
                               JsonObject data = jsonResponse.get("data").getAsJsonObject();

                               if (data.has("restaurant") && !data.get("restaurant").isJsonNull()) {
                                   JsonObject restaurant = data.get("restaurant").getAsJsonObject();

                                   if (restaurant.has("name") && !restaurant.get("name").isJsonNull()) {
                                       String restaurantName = restaurant.get("name").getAsString();

                                       sharedPreferencesHelper.saveString("restaurantName",restaurantName);
                                   }
                               }
                           }
                       }
                       Log.d(TAG,"success " + responseText);
                     }
                     // Reached for any 2xx response, whatever its JSON status, and also when the
                     // body is null.
                     stopLoading();
                     isTryToLogin = false;
                 } else {
                     // Handle the error response here
                     stopLoading();
                     isTryToLogin = false;
                     runOnUiThread(() -> {
                      toastMessage.failed(getString(R.string.request_failed_with) + " " + response.code());
                     });
                     Log.d(TAG,"Failed "+response);
                   }
                 }

             @Override
             public void onFailure(Call call, IOException e) {
                 // Handle the failure here (e.g., network error)
                 stopLoading();
                // A network failure shows no toast; it only restores the buttons, clears the flag
                // and logs the exception.
                isTryToLogin = false;
                 Log.d(TAG,String.valueOf(e));
                   }
             });
        } catch (IOException e) {
            // Reached when sendPostRequestAsync throws before any callback runs.
            stopLoading();
            isTryToLogin = false;
            Log.d(TAG,e.toString());
          }

    }
    /**
     * Start an loading progress bar
    */
    private void startLoading(){
        // Wrapped in runOnUiThread because login's HTTP callbacks call stopLoading as well.
        runOnUiThread(() -> {
            loading.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
            scanBtn.setVisibility(View.GONE);
        });
    }
    /**
     * Stop the loading progress bar
    */
    private void stopLoading(){
        runOnUiThread(() -> {
            loading.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
            scanBtn.setVisibility(View.VISIBLE);
        });
    }
    /**
     * Set Default SharePreferences
    */
    private void setDefaultSharedPreference(){
        // Pause Time By Send Http Request
        sharedPreferencesHelper.saveInt("requestDelay",60 * 1000);
        // Time Format
        sharedPreferencesHelper.saveString("requestDelayTimeFormat", "min");
        // Print Copies
        sharedPreferencesHelper.saveInt("printCopies",1);
        // Notification Sound
        sharedPreferencesHelper.saveString("notificationSound","bell_ring");
        // Notification Sound Delay
        sharedPreferencesHelper.saveInt("notificationSoundDelay",5000);
        // Print Width
        sharedPreferencesHelper.saveString("58mm", "58mm");
        // Delivery Mode
        sharedPreferencesHelper.saveBoolean("delivertMode",false);
        // Printer Type
        sharedPreferencesHelper.saveBoolean("isPrinterBlutooth",true);
        // Print Date Format
        sharedPreferencesHelper.saveString("dateFormat","dmyh");
    }
    /**
     * Each resume replaces the receiver with a new one built from both listener fields; those
     * fields are set when the activity is constructed, before onCreate, so neither is null here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // One receiver at a time: the one of an earlier resume goes before the next is registered.
        if (receiver != null && isReceiverRegistered) {
            unregisterReceiver(receiver);
        }
        receiver = new NetworkChangeReceiver(networkListener,networkStatusListener);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver,filter);
        isReceiverRegistered = true;
    }
    /**
     * Should restart the app if changes beans made
    */
    private void checkAppShouldRestart(){
        // Show Alert dialog
        if(credintialsHelper.getApiurl() != API_URL || credintialsHelper.getDeviceid() == null){
            // Runs when the != reference comparison of the stored address with API_URL holds, or
            // when no device id is stored; the dialog is built on the UI thread.
            runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.restart_warning_dialog,null);

                builder.setView(view);
                // OK ends the whole process with System.exit(0), so the app has to be opened again
                // afterwards.
                builder.setPositiveButton(getText(R.string.ok) ,(dialog, which) -> {
                // Close The App
                    System.exit(0);
                    dialog.dismiss();
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            });
        }
    }
    /**
     * Builds a 10-character id from 62 letters and digits, each picked by Random.nextInt(62):
     * index 0 gives 'A', 26 gives 'a' and 61 gives '9'.
     */
    private String generateRandomString() {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder stringBuilder = new StringBuilder(10);

        for (int i = 0; i < 10; i++) {
            int randomIndex = random.nextInt(characters.length());
            stringBuilder.append(characters.charAt(randomIndex));
        }

        return stringBuilder.toString();
    }
    /**
     * On connect: retries the login if all three credentials are stored and no attempt is pending,
     * stops the offline service and closes the dialog. On disconnect: starts the service and shows
     * the dialog.
     */
    NetworkChangeReceiver.NetworkStatusListener networkStatusListener = new NetworkChangeReceiver.NetworkStatusListener() {
        @Override
        public void onChangeStatus(boolean isConnected) {
            // Handle the network status change
            if(isConnected){
                if(credintialsHelper.getEmail()!=null && credintialsHelper.getPassword()!=null && credintialsHelper.getApiurl()!=null){
                    if(isTryToLogin==false){
                        // Try To Login Again
                        login();
                    }
                }
                // The offline service is stopped one second after the reconnect rather than at
                // once.
                Intent serviceIntent = new Intent(LoginActivity.this, NoInternetService.class);
                // Stop Service, delayed by 1 second
                new Handler().postDelayed(() -> stopService(serviceIntent), 1000);

                // Close dialog if it exists
                runOnUiThread(() -> {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                });
            }else{
                // Start Service
                Intent serviceIntent = new Intent(LoginActivity.this, NoInternetService.class);
                // The extra carries the localized no-internet text for the service to use.
                serviceIntent.putExtra("inputExtra",getString(R.string.no_internet));
                // A service started this way must call startForeground soon after, as Android
                // requires.
                ContextCompat.startForegroundService(LoginActivity.this, serviceIntent);
                runOnUiThread(() -> {
                // Call a method to show the "No Internet" dialog
                    showNoInternetDialog();
                });
            }
        }
    };
    /**
     * Reuses the existing dialog when there is one, so repeated disconnects never stack several
     * dialogs.
     */
    private void showNoInternetDialog() {
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.no_internet_dialog, null);
            Button dontShow = customView.findViewById(R.id.dont_show);
            Button wifiBtn = customView.findViewById(R.id.wifi_data);
            Button cellBtn = customView.findViewById(R.id.mobile_data);
            // The click handlers read the field, which is assigned before the dialog is first
            // shown, so it is set by the time any button is pressed.
            dontShow.setOnClickListener(v -> {
                alertDialog.dismiss();
            });
            wifiBtn.setOnClickListener(v -> {
                alertDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            });
            cellBtn.setOnClickListener(v -> {
                alertDialog.dismiss();
                // The mobile-data button opens the system data roaming settings screen.
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);
            });
            builder.setView(customView);
            Log.d("LOg","log here2");
            alertDialog = builder.create();
            // Not cancelable, so back or an outside tap cannot close it; only its three buttons or
            // a reconnect do.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

    }
    /**
     * Closes this activity before starting MainActivity.
     */
    private void redirectToMainActivity(){
        finish();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // from it; with CLEAR_TASK the new MainActivity starts in a cleared task, so back does not
        // lead to the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG,"onDestroy");

        // Unregister the receiver
        if (receiver != null && isReceiverRegistered) {
            // IllegalArgumentException from unregisterReceiver is caught and logged, so onDestroy
            // still goes on to close the dialog.
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Receiver not registered", e);
            }
        }

        // Close any active dialogs
        if (alertDialog != null && alertDialog.isShowing()) {
            // Dismissing a dialog that is still showing keeps it from staying attached to a window
            // of a destroyed activity.
            alertDialog.dismiss();
        }
    }

}
