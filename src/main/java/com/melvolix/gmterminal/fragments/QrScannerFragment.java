/*
 * Scans setup QR codes with the camera during login. Each decoded text is parsed as JSON on the UI
 * thread. A code holding url, onesignal_key and firebase_id has the three values saved to shared
 * preferences, the host LoginActivity is given the url, and this page is popped off the back
 * stack. Any other text shows an "Invalid Qr Code" toast. The preview starts in onResume and on a
 * tap, and its resources are released on pause.
 */
package com.melvolix.gmterminal.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.melvolix.gmterminal.LoginActivity;
import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class QrScannerFragment extends Fragment {
    /**
     * Created in onCreateView, so onResume and onPause rely on the view having been made first.
     */
    private CodeScanner mCodeScanner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_qr_scanner, container, false);
        CodeScannerView scannerView = root.findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(activity, scannerView);

        // The activity read once above is captured here, so decoding and saving use the host
        // present when the view was made.
        mCodeScanner.setDecodeCallback(result -> activity.runOnUiThread(() -> {
            Gson gson = new Gson();
            try {
                JsonObject obj = gson.fromJson(result.getText(), JsonObject.class);
                // A setup code names the server, its push key and its firebase id.
                if (obj.has("url") && obj.has("onesignal_key") && obj.has("firebase_id")) {
                    SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(activity);
                    preferencesHelper.saveString("api_url", obj.get("url").getAsString());
                    preferencesHelper.saveString("onesignal", obj.get("onesignal_key").getAsString());
                    preferencesHelper.saveString("firebase", obj.get("firebase_id").getAsString());
                    // The cast requires the host to be a LoginActivity. The listener check then
                    // guards the callback and the back-stack pop, so a host that does not
                    // implement QrScannerResultListener keeps the saved values but stays on this
                    // page.
                    LoginActivity loginActivity = (LoginActivity) getActivity();
                    if (loginActivity != null && loginActivity instanceof QrScannerResultListener) {
                        loginActivity.onQrScanned(obj.get("url").getAsString());
                        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                        fragmentManager.popBackStackImmediate();
                    }

                } else {
                    Toast.makeText(activity, "Invalid Qr Code", Toast.LENGTH_SHORT).show();
                }
            } catch (JsonSyntaxException e) {
                // Text that is not JSON lands here and gets the same toast as a JSON object
                // lacking a key.
                Toast.makeText(activity, "Invalid Qr Code", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }));
        // Lets a tap start the preview again when it has stopped.
        scannerView.setOnClickListener(view -> mCodeScanner.startPreview());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    @Override
    public void onPause() {
        // Frees the camera before super.onPause while the page is away, and onResume starts it
        // again.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    /**
     * Implemented by the login host to receive the scanned server url. onQrScanned is called only
     * after the three values are saved.
     */
    public interface QrScannerResultListener {
        void onQrScanned(String url);
    }
}
