/*
 * The app's MainApplication as the Robolectric host starts it. Each start is a new process here,
 * so the libraries' process-wide state is cleared first, and then, as Android does before
 * Application.onCreate and Robolectric does not, the content providers of the manifest are
 * created (WorkManager's start-up provider among them). A service that the app binds is created
 * and connected as Android does it; Robolectric alone connects no service. Sounds play for half a
 * second on the host's speaker, Robolectric's MediaPlayer. When the app ends its process
 * (System.exit), the host, which cannot end it, stops the call with a SecurityException and
 * records it in processEnded.
 */
package com.melvolix.gmterminal.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.melvolix.gmterminal.MainApplication;
import com.onesignal.OneSignal;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

public class HostApplication extends MainApplication {

    public static volatile boolean processEnded;

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                for (StackTraceElement frame : new Throwable().getStackTrace()) {
                    if (frame.getClassName().startsWith("com.melvolix.gmterminal.") && !frame.getClassName().contains(".host.")) {
                        processEnded = true;
                        throw new SecurityException("the app ended its process");
                    }
                }
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
    }

    @Override
    public void onCreate() {
        try {
            clearStatic(AppInitializer.class, "sInstance");
            clearStatic(WorkManagerImpl.class, "sDelegatedInstance");
            clearStatic(WorkManagerImpl.class, "sDefaultInstance");
            clearStatic(OneSignal.class, "appId");
            clearStatic(LocalBroadcastManager.class, "mInstance");
            ((java.util.List<?>) field(OneSignal.class, "listeners").get(null)).clear();
            HostPrintService.jobs.clear();
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        super.onCreate();
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).create().get();
            IBinder binder = service.onBind(intent);
            ComponentName name = intent.getComponent();
            new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, binder));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        field(type, name).set(null, null);
    }
}
