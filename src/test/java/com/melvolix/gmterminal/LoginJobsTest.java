/*
 * Drives LoginActivity under Robolectric against the shared test server, covering each path
 * through the login screen: scanning a setup code, logging in, failed logins, auto-login from
 * stored credentials, the password toggle and the language switch. Each test opens a fresh
 * activity, acts on its views, then polls with waitUntil until asynchronous work shows up in the
 * preferences or the UI. The preferences carry state between steps: tests seed api_url or
 * credentials before opening the screen and read back what the activity wrote.
 */
package com.melvolix.gmterminal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.budiyev.android.codescanner.CodeScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

import static com.melvolix.gmterminal.AppTestSupport.app;
import static com.melvolix.gmterminal.AppTestSupport.loggedIn;
import static com.melvolix.gmterminal.AppTestSupport.nextStartedActivity;
import static com.melvolix.gmterminal.AppTestSupport.prefs;
import static com.melvolix.gmterminal.AppTestSupport.toastText;
import static com.melvolix.gmterminal.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTestSupport {


    /**
     * setup() takes the activity through create, start and resume, so first-start defaults and any
     * auto-login have already begun when this returns.
     */
    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and presses the login button; server-dependent outcomes arrive later, so
     * callers wait for them, while the missing-address toast appears at once.
     */
    private static void logIn(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
    }

    @Test
    public void scanningTheSetupCodeStoresTheServerAndAsksForARestart() {
        // With the permission granted up front, the scan button opens the scanner directly instead
        // of asking for the camera.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity activity = open();

        activity.findViewById(R.id.scanQrCode).performClick();
        waitUntil(() -> activity.findViewById(R.id.scanner_view) != null);
        // While the scanner view is attached, the login form is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.login_layout).getVisibility());
        // Hands the text to the scanner's decode callback as if the camera had read it.
        CodeScanner.show(server.setupCode());
        // The wait is on api_url because the decode callback writes it asynchronously; the other
        // keys are checked only after it appears.
        waitUntil(() -> server.baseUrl().equals(prefs().getString("api_url", null)));

        assertEquals("0b1c2d3e-4f50-4a6b-8c7d-9e0f1a2b3c4d", prefs().getString("onesignal", null));
        assertEquals("gm-terminal-demo", prefs().getString("firebase", null));
        TextView address = activity.findViewById(R.id.apiUrl);
        assertEquals(server.baseUrl(), address.getText().toString());
        // A configured address is shown in green.
        assertEquals(Color.parseColor("#54D13D"), address.getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.login_layout).isShown());
        // After storing the code, the screen asks for a restart in a dialog.
        AlertDialog restart = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(restart.isShowing());
    }

    @Test
    public void aRefusedCameraOrACodeWithoutAddressStoresNothing() {
        LoginActivity activity = open();
        activity.findViewById(R.id.scanQrCode).performClick();
        // Replays a refused camera prompt for request code 100; the screen answers with the
        // camera_permission toast.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.camera_permission), toastText());

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.scanQrCode).performClick();
        waitUntil(() -> activity.findViewById(R.id.scanner_view) != null);
        // Each of the next three codes gets the same toast: one has no url, one is not JSON, and
        // one has a url but no onesignal_key, so an address alone is not accepted.
        CodeScanner.show("{\"onesignal_key\":\"x\"}");
        waitUntil(() -> "Invalid Qr Code".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast record lets the next wait see the new, identical toast instead of
        // matching the previous one.
        ShadowToast.reset();
        CodeScanner.show("a menu, not a setup code");
        waitUntil(() -> "Invalid Qr Code".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        CodeScanner.show("{\"url\":\"" + server.baseUrl() + "\",\"firebase_id\":\"x\"}");
        waitUntil(() -> "Invalid Qr Code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getString("api_url", null));

        activity.onBackPressed();
        assertTrue(activity.findViewById(R.id.login_layout).isShown());
        assertNull(activity.findViewById(R.id.scanner_view));
    }

    @Test
    public void loggingInStoresTheAccountAndOpensTheMainScreen() {
        // An address must already be stored, otherwise login stops at the no_api_scan_first toast.
        prefs().saveString("api_url", server.baseUrl());
        LoginActivity activity = open();

        logIn(activity, "kasse@pizzeria-demo.de", "demo1234");
        // The restaurant name comes from the server's login answer, so its arrival marks a
        // successful login.
        waitUntil(() -> "Pizzeria Demo".equals(prefs().getString("restaurantName", null)));

        assertEquals("kasse@pizzeria-demo.de", prefs().getString("email", null));
        // The password is stored Base64-encoded, not as typed; the auto-login test shows the
        // screen decoding it back into the field.
        assertEquals(Base64.getEncoder().encodeToString("demo1234".getBytes()), prefs().getString("password", null));
        waitUntil(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.login_success), toastText());
    }

    @Test
    public void noAddressAWrongPasswordAndAnHttpErrorEachSayWhy() {
        LoginActivity activity = open();
        logIn(activity, "kasse@pizzeria-demo.de", "demo1234");
        // With no api_url the check runs before any request, so the toast is readable immediately.
        assertEquals(activity.getString(R.string.no_api_scan_first), toastText());

        prefs().saveString("api_url", server.baseUrl());
        logIn(activity, "kasse@pizzeria-demo.de", "falsch");
        waitUntil(() -> activity.getString(R.string.login_failed).equals(toastText()));
        // A refused login leaves no account stored.
        assertNull(prefs().getString("email", null));

        // A path the test server does not serve answers 404; the toast appends the status code to
        // request_failed_with, and the screen stays open.
        prefs().saveString("api_url", server.baseUrl().replace("/api/", "/elsewhere/"));
        logIn(activity, "kasse@pizzeria-demo.de", "demo1234");
        waitUntil(() -> (activity.getString(R.string.request_failed_with) + " 404").equals(toastText()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedCredentialsLogInAtStartAndAFirstStartWritesTheDefaults() {
        LoginActivity first = open();
        // These are the defaults a first start writes; with no stored credentials the screen stays
        // open.
        assertEquals(60000, prefs().getInt("requestDelay", 0));
        assertEquals("bell_ring", prefs().getString("notificationSound", null));
        assertTrue(prefs().getBoolean("isPrinterBlutooth", false));
        assertEquals("dmyh", prefs().getString("dateFormat", null));
        assertFalse(first.isFinishing());

        loggedIn(server);
        // Clearing restaurantName makes the later wait prove that a new login request ran rather
        // than reading a leftover value.
        prefs().saveString("restaurantName", null);
        LoginActivity again = open();
        assertEquals("demo1234", ((EditText) again.findViewById(R.id.password)).getText().toString());
        waitUntil(() -> "Pizzeria Demo".equals(prefs().getString("restaurantName", null)));
        waitUntil(again::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLockShowsAndHidesThePassword() {
        LoginActivity activity = open();
        EditText password = activity.findViewById(R.id.password);
        ImageView lock = activity.findViewById(R.id.lock);

        lock.performClick();
        // Each click on the lock flips between visible and hidden password input and swaps the
        // icon to match.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertEquals(R.drawable.lock_open, shadowOf(lock.getDrawable()).getCreatedFromResId());
        lock.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertEquals(R.drawable.lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theLanguageSpinnerSwitchesTheScreenToEnglish() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // German is the default; index 1 of the spinner selects English, and the wait covers the
        // screen relabelling its button.
        assertEquals("de", prefs().getString("lang", null));
        assertEquals("Anmelden", ((TextView) controller.get().findViewById(R.id.buttonLogin)).getText().toString());

        ((Spinner) controller.get().findViewById(R.id.language_changer)).setSelection(1);
        waitUntil(() -> "en".equals(prefs().getString("lang", null)));
        waitUntil(() -> "Log in".equals(((TextView) controller.get().findViewById(R.id.buttonLogin)).getText().toString()));
    }
}
