/*
 * The start of the app, with Robolectric as its host in place of an Android device: the host
 * creates MainApplication, launches the activity that the manifest names for MAIN/LAUNCHER, as a
 * launcher does, and writes what the screen shows to target/screenshots/start.png.
 * Run it with: mvn -q test -Dtest=AppStart
 * With -Dapp.tap=<view id> the host then presses that view, as a user would who has granted the
 * permissions that the app asks for, and lets three seconds pass before the screenshot.
 */
package com.melvolix.gmterminal.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        String tap = System.getProperty("app.tap");
        if (tap != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            activity.findViewById(activity.getResources().getIdentifier(tap, "id", context.getPackageName())).performClick();
            for (int i = 0; i < 30; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
        }
        File png = screenshot(activity, new File("target/screenshots/start.png"));
        System.out.println("The app started with " + launcher.getSimpleName() + "; its screen is in " + png.getAbsolutePath());
    }

    /**
     * Draws the window of the activity that is in front at 480 x 800 pixels into a PNG file.
     */
    public static File screenshot(Activity activity, File png) throws Exception {
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
