/*
 * Shows and edits settings of two kinds: local ones read through SharedPreferencesHelper (request
 * delay in milliseconds with its unit, language, delivery mode and date format), each changed in a
 * dialog whose OK button applies the choice and refreshes its label, and restaurant ones loaded
 * from and posted to the server (name, QR code, order threshold, pickup and delivery prepare
 * times). Server calls disable the restaurant inputs first and re-enable them from their
 * callbacks. A save that gets an answer reloads the form. A 401 answer to either call clears the
 * stored credentials and returns to the login screen. A connectivity receiver registered in
 * onResume and dropped in onDestroy starts or stops NoInternetService and a shared no-internet
 * dialog, and a button uploads today's log file from the Downloads folder as a crash report.
 */
package com.melvolix.gmterminal.sidemenuActivity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvolix.gmterminal.LoginActivity;
import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.helpers.CredintialsHelper;
import com.melvolix.gmterminal.helpers.JSON;
import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.helpers.ToastMessage;
import com.melvolix.gmterminal.services.ApiService;
import com.melvolix.gmterminal.services.NoInternetService;
import com.melvolix.gmterminal.services.PendingOrderHandler;
import com.melvolix.gmterminal.services.SoundService;
import com.melvolix.gmterminal.utils.LanguageChanger;
import com.melvolix.gmterminal.utils.NetworkChangeReceiver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Restaurant inputs sent by saveRestaurentSettings; they are disabled while a server call runs
     * and are filled from the server's answer.
     */
    private EditText thresholder,pickup_prepare_time,delivery_prepare_time;
    private Button restaurent_save_btn,send_crash_report_btn;
    private ImageButton back_btn;

    private CredintialsHelper credintialsHelper;

    private TextView restaurent_name,app_language,delay_time_text,delivery_mode,app_date_format;
    private ImageView restaurent_qrCode;
    /**
     * qrcode_loading stays visible until the QR image loads or fails, or until the answer has no
     * QR; prepare_time_container is shown only when the answer carries delivery_prepare_time.
     */
    private LinearLayout qrcode_loading,prepare_time_container;
    /**
     * Labels of the language dialog, index 0 English and index 1 German, rebuilt each time the
     * dialog opens.
     */
    private String[] options;
    private String TAG = "Settings";
    /**
     * The single no-internet dialog, built on first need and reused; onDestroy dismisses it if it
     * is showing.
     */
    private AlertDialog alertDialog;

    /**
     * Passed to each NetworkChangeReceiver created in onResume; its cancel callback does nothing
     * on this screen.
     */
    NetworkChangeReceiver.NetworkListener networkListener = new NetworkChangeReceiver.NetworkListener() {
        @Override
        public void onCancelButtonClicked() {
        }

    };

    private ToastMessage toastMessage;
    /**
     * deliveryModeSelectedIndex is 0 for on and 1 for off and is set by setDeliveryModeUi;
     * selectedIndex is the language choice, 0 for English and 1 for German, and moves on each tap
     * in the language dialog before OK.
     */
    private int deliveryModeSelectedIndex=0,selectedIndex = 0;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * 0 means seconds and 1 means minutes; shared by the delay label, the picker's range and the
     * value saved on OK.
     */
    private  int selectedTimeFormatIndex=0;
    /**
     * Stored delay in milliseconds, read once in onCreate to build the label.
     */
    private int selectedRequestDelayTime = 0;
    /**
     * The receiver registered by the last onResume, or null before the first one.
     */
    private NetworkChangeReceiver receiver;

    /**
     * Binds the views, wires each settings row to its dialog, fills the labels from stored values
     * and starts the first fetch of restaurant settings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        LinearLayout requestDelayItem = findViewById(R.id.item1);
        LinearLayout languageItem = findViewById(R.id.item2);
        LinearLayout deliveryModeItem = findViewById(R.id.item3);
        LinearLayout dateFormatItem = findViewById(R.id.item4);

        qrcode_loading = findViewById(R.id.qrcode_loading);
        prepare_time_container = findViewById(R.id.prepare_time_container);

        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        credintialsHelper = new CredintialsHelper(this);
        app_language = findViewById(R.id.app_language);
        delay_time_text = findViewById(R.id.delay_time_text);
        restaurent_qrCode = findViewById(R.id.restaurent_qrCode);
        restaurent_name = findViewById(R.id.restaurent_name);
        thresholder = findViewById(R.id.thresholder);
        pickup_prepare_time = findViewById(R.id.pickup_prepare_time);
        delivery_prepare_time = findViewById(R.id.delivery_prepare_time);
        restaurent_save_btn = findViewById(R.id.restaurent_save_btn);
        send_crash_report_btn = findViewById(R.id.send_crash_report_btn);
        back_btn = findViewById(R.id.back_btn);
        delivery_mode = findViewById(R.id.app_delivery_mode);
        app_date_format = findViewById(R.id.app_date_format);


        back_btn.setOnClickListener(v -> onBackPressed());
        // The crash report button reads and uploads today's log file.
        send_crash_report_btn.setOnClickListener(v -> uploadLogFile(SettingsActivity.this));
        toastMessage = new ToastMessage(this);

        selectedRequestDelayTime  = sharedPreferencesHelper.getInt("requestDelay",0);
        String selectedTimeFormat = sharedPreferencesHelper.getString("requestDelayTimeFormat",null);
        // Any stored unit other than "min", including none, counts as seconds.
        selectedTimeFormatIndex = "min".equals(selectedTimeFormat) ? 1 : 0;
        // The stored delay is in milliseconds: 120000 with "min" shows 120000 / 60000 = 2 min, and
        // 30000 with no unit shows 30000 / 1000 = 30 sec. Integer division drops any remainder.
        int devideBy = selectedTimeFormatIndex == 1 ? 60000 : 1000;
        String text = getString("min".equals(selectedTimeFormat) ? R.string.min : R.string.sec);
        delay_time_text.setText(selectedRequestDelayTime / devideBy + " " + text);


        // Each row plays a short fade before opening its dialog.
        requestDelayItem.setOnClickListener(v -> {
            addSelectionAnimation(v);
            timeDelayDialog();
        });
        languageItem.setOnClickListener(v -> {
            addSelectionAnimation(v);
            appLanguageSelectDialog();
        });
        deliveryModeItem.setOnClickListener(v -> {
            addSelectionAnimation(v);
            deliveyModeChangeDialog();
        });

        dateFormatItem.setOnClickListener(v -> {
            addSelectionAnimation(v);
            dateFormatChangeDialog();
        });

        restaurent_save_btn.setOnClickListener(v -> saveRestaurentSettings());
        // The loading indicator stays until the QR image resolves or the answer turns out to have
        // no QR.
        qrcode_loading.setVisibility(View.VISIBLE);
        getRestaurentSettings();
        setDeliveryModeUi();
        // Any stored language other than "en", including the default "de", selects German at index
        // 1.
        selectedIndex =  sharedPreferencesHelper.getString("lang","de").equals("en") ? 0 : 1;
        app_language.setText(getString(selectedIndex == 0 ? R.string.english : R.string.german));

        // Request code 1 is matched in onRequestPermissionsResult, which only logs the outcome;
        // readLogFileContent reads from the public Downloads folder.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Log.d("settings","Perm Cancel");
        }

        setDateFormatUi();
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Reads the stored flag and shows on or off with its color; also sets
     * deliveryModeSelectedIndex, which the delivery mode dialog uses to preselect its radio
     * button.
     */
    private void setDeliveryModeUi(){
        runOnUiThread(() -> {
            boolean isDelvieryMode =  sharedPreferencesHelper.getBoolean("delivertMode",false);
            String delivery_mode_text = getString(isDelvieryMode ?  R.string.on : R.string.off );
            int color = ContextCompat.getColor(SettingsActivity.this, isDelvieryMode ?  R.color.open_time : R.color.close_time);
            deliveryModeSelectedIndex = isDelvieryMode ? 0 : 1 ;
            delivery_mode.setText(delivery_mode_text);
            delivery_mode.setTextColor(color);
        });
    }

    /**
     * Only logs the result for request code 1; no behavior on this screen depends on it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("settings","Perm OK");
            } else {
                Log.d("settings","Perm Cancel");
            }
        }
    }

    /**
     * Lets the user pick the request delay as a count of seconds (10 to 59) or minutes (1 to 30)
     * and stores it in milliseconds together with its unit.
     */
    private void timeDelayDialog(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.alert_timepicker,null);
        NumberPicker numberPicker = customView.findViewById(R.id.number_picker);
        Spinner timeSpinner = customView.findViewById(R.id.time_format);
        int delay =  sharedPreferencesHelper.getInt("requestDelay",0);
        // With no stored delay, the picker and spinner keep what the layout gives them until the
        // spinner listener sets a range for the selected position.
        if(delay != 0){
            int multiplyer = 1000;
            if(selectedTimeFormatIndex == 1){
                multiplyer = 60000;
                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(30);
            }else {
                numberPicker.setMinValue(10);
                numberPicker.setMaxValue(59);
            }

            // The range is set before setValue so the stored count lands inside it: 180000 ms in
            // minutes gives 180000 / 60000 = 3, within 1 to 30.
            timeSpinner.setSelection(selectedTimeFormatIndex);
            numberPicker.setValue(delay / multiplyer);
        }
        // Switching the unit swaps the picker's range and updates selectedTimeFormatIndex, which
        // the OK handler reads to convert the count.
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 1){
                    numberPicker.setMinValue(1);
                    numberPicker.setMaxValue(30);
                    selectedTimeFormatIndex = 1;
                }else {
                    numberPicker.setMinValue(10);
                    numberPicker.setMaxValue(59);
                    selectedTimeFormatIndex = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        // A view can have only one parent, so an already attached view is detached before it is
        // put into the dialog.
        ViewGroup currentParent = (ViewGroup) customView.getParent();
        if (currentParent != null) {
            currentParent.removeView(customView);
        }
        builder.setView(customView);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            int selectedValue = numberPicker.getValue();
            // Worked example: 45 in seconds saves 45 * 1000 = 45000, and 5 in minutes saves 5 *
            // 60000 = 300000; the label divides back to show the count again.
            int millisPerUnit = selectedTimeFormatIndex == 0 ? 1000 : 60000;
            selectedValue = selectedValue * millisPerUnit;
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
            sharedPreferencesHelper.saveInt("requestDelay",selectedValue);
            sharedPreferencesHelper.saveString("requestDelayTimeFormat",selectedTimeFormatIndex == 0 ? "sec" : "min");
            String text = getString(selectedTimeFormatIndex == 0 ? R.string.sec : R.string.min);
            delay_time_text.setText((selectedValue / millisPerUnit) + " "+ text);
            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });

        builder.create().show();

    }
    /**
     * Single-choice language dialog. Taps only move selectedIndex, and OK applies the choice
     * through LanguageChanger with "en" for index 0 or "de" for index 1.
     */
    private void appLanguageSelectDialog(){
        options = new String[]{getString(R.string.english), getString(R.string.german)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getText(R.string.select_language));
        builder.setSingleChoiceItems(options, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex = which;

            }
        });
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            // -1 is the no-selection value of a single-choice list, so only a real index is used
            // to read options.
            if (selectedIndex != -1) {
                String selectedOption = options[selectedIndex];
                app_language.setText(selectedOption);
                LanguageChanger.changeLanguage(SettingsActivity.this, selectedIndex == 0 ? "en": "de");
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        // Scrolls the list so that the current choice is visible when the dialog opens.
        dialog.getListView().setSelection(selectedIndex);
        dialog.show();
    }

    /**
     * Fades the view to 40% opacity and back over 200 ms as tap feedback.
     */
    private void addSelectionAnimation(View view) {
        Animator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.4f, 1f);
        animator.setDuration(200);
        animator.start();

    }

    /**
     * Fetches the restaurant settings with the stored credentials and fills the name, QR code and
     * time fields; the inputs stay disabled until a response, a failure or a parse error
     * re-enables them.
     */
    private void getRestaurentSettings(){
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("email", credintialsHelper.getEmail());
        builder.appendQueryParameter("password", credintialsHelper.getPassword());
        builder.appendQueryParameter("lang", credintialsHelper.getLanguage());
        // A builder with only query parameters builds to just the encoded query, starting with
        // "?", which is appended to the endpoint path.
        String param = builder.build().toString();
        disableUIElements();
        try {
            ApiService.sendGetRequestAsync(credintialsHelper.getApiurl()+"print-app/restaurant/edit/get"+param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    assert response.body() != null;
                    String res =  response.body().string();
                    Log.d(TAG , "req "+res);
                    JsonObject jsonObject;
                    boolean status;
                    try {
                        jsonObject = JSON.parse(res);
                        status =  jsonObject.get("status").getAsBoolean();
                    } catch (RuntimeException e) {
                        // No answer of the server: the inputs stay usable for another try.
                        Logger.writeLog("Restaurant settings: " + e.getMessage());
                        enableUIElements();
                        return;
                    }

                    // A false status with code "401" means the credentials were refused; the
                    // screen is left and the inputs are not re-enabled.
                    if(!status && jsonObject.has("code") && jsonObject.get("code").getAsString().equals("401")){
                        handleUnauthorized();
                        return;
                    }
                    if(status){
                        JsonObject object = jsonObject.get("data").getAsJsonObject();
                        // A missing or JSON-null qr hides both the image and its loading
                        // indicator.
                        if(object.has("qr") && !object.get("qr").isJsonNull()){
                            loadRestaurentQrCode(object.get("qr").getAsString());

                        }else {
                            runOnUiThread(() -> {
                                restaurent_qrCode.setVisibility(View.GONE);
                                qrcode_loading.setVisibility(View.GONE);
                            });

                        }
                        // View updates are posted through runOnUiThread so they run on the UI
                        // thread, whatever thread delivers the callback.
                        runOnUiThread(() -> {
                            if (object.has("name") && !object.get("name").isJsonNull()) {
                                restaurent_name.setText(object.get("name").getAsString());
                            }
                            // The prepare time fields appear only when delivery_prepare_time is in
                            // the answer, and they are cleared first so values from an earlier
                            // load do not survive a reload.
                            if (object.has("delivery_prepare_time")) {
                                prepare_time_container.setVisibility(View.VISIBLE);

                                thresholder.setText("");
                                pickup_prepare_time.setText("");
                                delivery_prepare_time.setText("");

                                // String.valueOf gives "null" both for a JSON null and for a
                                // missing key, where get returns null, so either case leaves the
                                // field empty.
                                if (!String.valueOf(object.get("delivery_prepare_time")).equals("null")) {
                                    delivery_prepare_time.setText(object.get("delivery_prepare_time").getAsString());
                                }
                                if (!String.valueOf(object.get("pickup_prepare_time")).equals("null")) {
                                    pickup_prepare_time.setText(object.get("pickup_prepare_time").getAsString());
                                }
                                if (!String.valueOf(object.get("order_threshold")).equals("null")) {
                                    thresholder.setText(object.get("order_threshold").getAsString());
                                }
                            } else {
                                prepare_time_container.setVisibility(View.GONE);

                            }

                        });
                    Log.d(TAG, "all set");}
                    // Runs for a true or a false status alike; only the 401 case skips it.
                    enableUIElements();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    enableUIElements();
                }
            });

        }catch (NullPointerException | IllegalStateException | JsonParseException e){
            // Only errors thrown while starting the request land here, not those inside the
            // callback; the inputs are re-enabled and the error is rethrown.
            enableUIElements();
            throw new RuntimeException(e);
        }

    }

    /**
     * Sends the edited threshold and prepare times with the stored credentials as a JSON body,
     * then reloads the form from the server so the fields show what the server kept.
     */
    private void saveRestaurentSettings(){
        String pickup_time = pickup_prepare_time.getText().toString();
        String delivery_time = delivery_prepare_time.getText().toString();
        // Leading zeros are stripped from both prepare times: "007" becomes "7", "000" strips to
        // empty and is set to "0", and a single "0" is left as it is. The threshold is sent
        // unchanged.
        if (delivery_time.length() > 1 && delivery_time.startsWith("0")) {
            delivery_time = delivery_time.replaceFirst("^0+", "");
            if (delivery_time.isEmpty()) {
                delivery_time = "0";
            }
        }
        if (pickup_time.length() > 1 && pickup_time.startsWith("0")) {
            pickup_time = pickup_time.replaceFirst("^0+", "");
            if (pickup_time.isEmpty()) {
                pickup_time = "0";
            }
        }
        Map<String, String> payloadParam = new HashMap<>();
        payloadParam.put("email", credintialsHelper.getEmail());
        payloadParam.put("password", credintialsHelper.getPassword());
        payloadParam.put("order_threshold", thresholder.getText().toString());
        payloadParam.put("pickup_prepare_time", pickup_time);
        payloadParam.put("delivery_prepare_time", delivery_time);
        payloadParam.put("lang", credintialsHelper.getLanguage());
        final String param = JSON.stringify(payloadParam);
        // The inputs stay disabled until onFailure, or the reload at the end of the response,
        // re-enables them.
        disableUIElements();
        try {
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl()+"print-app/restaurant/edit", param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    assert response.body() != null;
                    String res = response.body().string();
                    Log.d(TAG , "req "+res);
                    try {
                        JsonElement jsonElement = JsonParser.parseString(res);

                        // A JSON object carries status and msg for a toast; a bare primitive, such
                        // as a plain string, is only logged.
                        if (jsonElement.isJsonObject()) {
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            boolean status = jsonObject.get("status").getAsBoolean();
                            if (status) {
                                runOnUiThread(() -> toastMessage.success(jsonObject.get("msg").getAsString()));
                            } else if (jsonObject.has("code") && jsonObject.get("code").getAsString().equals("401")) {
                                handleUnauthorized();
                                return;
                            } else {
                                runOnUiThread(() -> toastMessage.failed(jsonObject.get("msg").getAsString()));
                            }

                        } else if (jsonElement.isJsonPrimitive()) {
                            JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
                            Logger.writeLog(jsonPrimitive.getAsString());
                            System.out.println("JSON Primitive: " + jsonPrimitive.getAsString());
                        }
                    } catch (JsonSyntaxException e) {
                        // Handle invalid JSON string
                        Logger.writeLog(e.getMessage());
                        System.out.println("JSON parsing error: " + e.getMessage());
                    }
                    // Reached after success, a failure message, a primitive or a parse error; the
                    // reload refreshes the fields and re-enables the inputs.
                    getRestaurentSettings();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    enableUIElements();
                }
            });

        } catch (NullPointerException | IOException | JsonParseException e) {
         // As in getRestaurentSettings, only errors raised while sending are caught here, and they
         // are rethrown after the inputs are re-enabled.
         enableUIElements();
            throw new RuntimeException(e);
        }

    }

    /**
     * Loads the QR image from the given URL into restaurent_qrCode with Glide, bound to the
     * application context and started on the UI thread.
     */
    public void loadRestaurentQrCode(String url){
        runOnUiThread(() -> Glide.with(getApplicationContext()).load(url).listener(new RequestListener<Drawable>() {
            // Both outcomes hide the loading indicator and show the image view; returning false
            // leaves Glide's own handling of the target in place.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                qrcode_loading.setVisibility(View.GONE);
                restaurent_qrCode.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                qrcode_loading.setVisibility(View.GONE);
                restaurent_qrCode.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(restaurent_qrCode));
    }

    /**
     * Blocks edits and saving while a request runs; posted to the UI thread because HTTP callbacks
     * call it too.
     */
    private void disableUIElements() {
        runOnUiThread(() -> {
            thresholder.setEnabled(false);
            delivery_prepare_time.setEnabled(false);
            pickup_prepare_time.setEnabled(false);
            restaurent_save_btn.setEnabled(false);
        });
    }

    /**
     * Undoes disableUIElements; reached on each way a load ends except the 401 path, and after a
     * save either directly or through the reload that follows it.
     */
    private void enableUIElements() {
        runOnUiThread(() -> {
            thresholder.setEnabled(true);
            delivery_prepare_time.setEnabled(true);
            pickup_prepare_time.setEnabled(true);
            restaurent_save_btn.setEnabled(true);
        });
    }

    /**
     * Radio dialog for delivery mode; it preselects from deliveryModeSelectedIndex and on OK
     * stores the checked choice under "delivertMode" before refreshing the label.
     */
    private void deliveyModeChangeDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.delivery_mode_dialog, null);
        RadioButton mode_enable = view.findViewById(R.id.mode_enable);
        RadioButton mode_disable = view.findViewById(R.id.mode_disable);
        if(deliveryModeSelectedIndex == 0){
            mode_enable.setChecked(true);
        }else {
            mode_disable.setChecked(true);
        }


        builder.setTitle(getString(R.string.select_driver_mode));
        builder.setView(view);
        builder.setPositiveButton(getText(R.string.ok), (dialog, which) -> {
           // Each check saves on its own; with neither button checked nothing is stored and the
           // label keeps its old value.
           if(mode_enable.isChecked()){
               sharedPreferencesHelper.saveBoolean("delivertMode",true);

           }if(mode_disable.isChecked()){
               sharedPreferencesHelper.saveBoolean("delivertMode",false);
            }
            setDeliveryModeUi();
            dialog.dismiss();
        });

        builder.setNegativeButton(getText(R.string.cancel), (dialog, which) -> {
           dialog.dismiss();
        });
        builder.show();


    }

    /**
     * Radio dialog for the date format key stored under "dateFormat"; the stored key, default
     * "dmyh", is preselected and OK saves the checked key before refreshing the label.
     */
    private void dateFormatChangeDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.date_format_dialog, null);
        RadioButton dmyh_format = view.findViewById(R.id.dmyh);
        RadioButton ymdh_format = view.findViewById(R.id.ymdh);
        RadioButton dmys_format = view.findViewById(R.id.dmys);
        RadioButton ymds_format = view.findViewById(R.id.ymds);

        String type = sharedPreferencesHelper.getString("dateFormat","dmyh");

        // A stored key outside these four checks no button.
        if (type.equals("dmyh")) {
            dmyh_format.setChecked(true);
        } else if (type.equals("ymdh")) {
            ymdh_format.setChecked(true);
        }else if(type.equals("dmys")){
            dmys_format.setChecked(true);
        }else if(type.equals("ymds")){
            ymds_format.setChecked(true);
        }

        builder.setView(view);
        builder.setPositiveButton(getText(R.string.ok), (dialog, which) -> {
            // The checks run one after another, so if more than one button were checked the last
            // one saved would be kept.
            if (dmyh_format.isChecked()) {
                sharedPreferencesHelper.saveString("dateFormat","dmyh");
            }if (ymdh_format.isChecked()) {
                sharedPreferencesHelper.saveString("dateFormat","ymdh");
            }if (dmys_format.isChecked()) {
                sharedPreferencesHelper.saveString("dateFormat","dmys");
            }
            if (ymds_format.isChecked()) {
                sharedPreferencesHelper.saveString("dateFormat","ymds");
            }
            setDateFormatUi();
            dialog.dismiss();
        });

        builder.setNegativeButton(getText(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Clears the stored email, password and restaurant name, stops order fetching, the sound
     * service and order view opening, then closes this screen and opens LoginActivity as the only
     * activity of a new task.
     */
    public void handleUnauthorized() {
        Log.d(TAG,"redirectToLoginPage");
        sharedPreferencesHelper.saveString("email",null);
        sharedPreferencesHelper.saveString("password",null);
        sharedPreferencesHelper.saveString("restaurantName",null);
        PendingOrderHandler.stopFetchingData();
        getApplicationContext().stopService(new Intent(getApplicationContext(), SoundService.class));
        PendingOrderHandler.stopOpeningOrderview();
        finish();
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK;
        // CLEAR_TASK removes the screens left behind so back cannot return to them.
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplicationContext().startActivity(intent);

    }


    /**
     * Each resume registers a new NetworkChangeReceiver for connectivity broadcasts, handing it
     * both listeners of this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // One receiver at a time: the one of an earlier resume goes before the next is registered.
        if(receiver != null){
            unregisterReceiver(receiver);
        }
        receiver = new NetworkChangeReceiver(networkListener,networkStatusListener);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);

    }

    /**
     * Reacts to the connection status the receiver reports: online stops NoInternetService after
     * 1000 ms and closes the dialog if it is showing; offline starts the service in the foreground
     * with the no-internet text and shows the dialog.
     */
    NetworkChangeReceiver.NetworkStatusListener networkStatusListener = new NetworkChangeReceiver.NetworkStatusListener() {
        @Override
        public void onChangeStatus(boolean status) {
            if(status){
                Intent intent = new Intent(SettingsActivity.this, NoInternetService.class);
                new Handler().postDelayed(() -> stopService(intent), 1000) ;
                runOnUiThread(() -> {
                    if(alertDialog!= null){
                        if(alertDialog.isShowing()){
                            alertDialog.dismiss();
                        }
                    }
                });

            }else {
                Intent serviceIntent = new Intent(SettingsActivity.this, NoInternetService.class);
                serviceIntent.putExtra("inputExtra", getText(R.string.no_internet));
                ContextCompat.startForegroundService(SettingsActivity.this, serviceIntent);
                runOnUiThread(() -> showNoInternetDialog());
            }

        }
    };

    /**
     * Shows the single no-internet dialog, creating it on the first call; later calls show the
     * same instance again.
     */
    private void showNoInternetDialog(){
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) SettingsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.no_internet_dialog, null);
            Button dont_show = customView.findViewById(R.id.dont_show);
            Button wifi_btn = customView.findViewById(R.id.wifi_data);
            Button cell_btn = customView.findViewById(R.id.mobile_data);

            // The button handlers read the alertDialog field, which is assigned below before the
            // dialog can be shown or clicked.
            dont_show.setOnClickListener(v -> {
                alertDialog.dismiss();
            });
            // The wifi and mobile data buttons close the dialog and open the matching system
            // settings screen.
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
            // Not cancelable, so back or a tap outside does not close it; only its buttons or a
            // return of connectivity do.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }
    /**
     * Maps the stored date format key to its label; an unknown key shows the same label as "dmyh".
     */
    private void setDateFormatUi(){
        runOnUiThread(() -> {
            String format_text;
            String value = sharedPreferencesHelper.getString("dateFormat","dmyh");
            switch (value){
                case "dmyh":
                    format_text = "dd-mm-yyyy";
                    break;
                case "ymdh":
                    format_text = "yyyy-mm-dd";
                    break;
                case "dmys":
                    format_text = "dd/mm/yyyy";
                    break;
                case "ymds":
                    format_text = "yyyy/mm/dd";
                    break;
                default:
                    format_text = "dd-mm-yyyy";
            }
            app_date_format.setText(format_text);
        });
    }

    /**
     * Unregisters the receiver from the last onResume and dismisses a showing no-internet dialog
     * so its window is not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            unregisterReceiver(receiver);
        }
        if(alertDialog != null){
            if(alertDialog.isShowing()){
                alertDialog.dismiss();
            }
        }
    }
    /**
     * Builds the path of today's log file in the public Downloads folder: "logfile_", then the
     * date as yyyy-MM-dd in the default locale, then ".txt".
     */
    private String getLogFilePath() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = dateFormat.format(new Date());
        File logDir = getDownloadsDir();
        return new File(logDir, "logfile_" + date + ".txt").getPath();
    }
    private File getDownloadsDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
    /**
     * Returns null if today's log file is missing, otherwise its lines each followed by a newline;
     * a read error is logged and whatever was read so far is returned.
     */
    private String readLogFileContent() {
        File logFile = new File(getLogFilePath());
        if (!logFile.exists()) {
            return null;
        }
        StringBuilder logContent = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(logFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                logContent.append(line).append("\n");
            }
        } catch (IOException e) {
            Logger.writeLog("Error Reading File");
        }
        return logContent.toString();
    }
    /**
     * Uploads today's log as crash report text with the stored credentials. A missing or empty log
     * is only logged. Otherwise a non-cancelable progress dialog stays up until the request
     * answers, fails or cannot be sent.
     */
    public void uploadLogFile(Context context) {

        String logContent = readLogFileContent();
        if (logContent == null ||  (logContent.isEmpty())) {
            Logger.writeLog("File or File Content Not Exist");
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.uploading))
                .setMessage(getString(R.string.crash_report_description))
                .setCancelable(false)
                .create();
        alertDialog.show();
        // A fresh helper on the application context supplies the credentials and the API URL.
        CredintialsHelper credintialsHelper = new CredintialsHelper(getApplicationContext());
            Map<String, String> payloadParam = new HashMap<>();
            payloadParam.put("email", credintialsHelper.getEmail());
            payloadParam.put("password", credintialsHelper.getPassword());
            payloadParam.put("lang", credintialsHelper.getLanguage());
            payloadParam.put("text", logContent);
            final String param = JSON.stringify(payloadParam);
        try {
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl() + "print-app/crash-report/upload", param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The progress dialog closes as soon as any answer arrives, before the body is
                    // read.
                    runOnUiThread(alertDialog::dismiss);

                    assert response.body() != null;
                    String res = response.body().string();
                    try {
                        JsonElement jsonElement = JsonParser.parseString(res);

                        if (jsonElement.isJsonObject()) {
                            jsonElement.getAsJsonObject().get("status").getAsBoolean();
                        }
                    } catch (JsonSyntaxException e) {
                        Logger.writeLog(e.getMessage());
                        runOnUiThread(alertDialog::dismiss);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {runOnUiThread(alertDialog::dismiss);}
            });
        } catch (NullPointerException | IOException | JsonParseException e) {
            // Errors while starting the request close the dialog and are rethrown.
            runOnUiThread(alertDialog::dismiss);
            throw new RuntimeException(e);
        }
    }

}
