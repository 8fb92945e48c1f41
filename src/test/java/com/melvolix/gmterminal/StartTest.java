/*
 * Checks under Robolectric that the app's launcher entry opens LoginActivity, and that its login
 * screen shows its input fields, buttons and a language spinner offering German then English.
 */
package com.melvolix.gmterminal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheLoginScreenWithItsViews() {
        Context context = RuntimeEnvironment.getApplication();
        // instanceof also passes for any subclass of MainApplication that the test setup
        // configures as the application.
        assertTrue(context instanceof MainApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views are attached to a window.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        for (int id : new int[]{R.id.apiUrl, R.id.scanQrCode, R.id.username, R.id.password, R.id.lock, R.id.buttonLogin}) {
            // isShown is stricter than a visibility check: it fails if any ancestor is hidden or
            // the view is not attached.
            assertTrue(activity.findViewById(id).isShown());
        }
        Spinner languages = activity.findViewById(R.id.language_changer);
        assertEquals(View.VISIBLE, languages.getVisibility());
        assertEquals("Deutsch", languages.getItemAtPosition(0));
        assertEquals("English", languages.getItemAtPosition(1));
    }
}
