// Stand-in for the device and for Android's own part in running the app (Robolectric is the
// host): storage mounted with free space, Wi-Fi on, the server replacement as the network,
// a fresh process for each run, and the services the app starts, run as Android would run them.
package com.norromex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class Device {
    public static final File SDCARD = new File("target/sdcard").getAbsoluteFile();

    // Static state of the app and its libraries that a new process starts without.
    private static final String[] PROCESS_STATE = {
            "com.norromex.magic.dal.GifManager#mInstance", "com.norromex.magic.dal.GifManager#mRecentCategory",
            "com.norromex.magic.dal.GifManager#mHotCategories", "com.norromex.magic.dal.GifManager#mGifNames",
            "com.norromex.magic.RemoteManager#instance", "com.norromex.magic.dal.TipsManager#instance",
            "com.norromex.magic.DownloadFragment#mLatest", "com.norromex.magic.DownloadFragment#mVisibilityLocal",
            "com.norromex.magic.NotificationCenter#mDefault", "com.norromex.magic.WeixinManager#mInstance",
            "com.norromex.magic.HomeView#mCurView", "com.norromex.magic.EmotionFragmentBase#curFragment",
            "com.nostra13.universalimageloader.core.ImageLoader#instance", "offerwall.OfferWall#pendingPoints",
    };

    /** Call before the app starts: a fresh process on a device with an empty SD card. */
    public static void prepare() throws Exception {
        StubServer.start();
        StubServer.reset();
        for (String entry : PROCESS_STATE) {
            String[] parts = entry.split("#");
            Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                // Android starts a new process by running each class's static initializers afresh,
                // but here a listed field is only set to 0 or null, or has its map emptied,
                // whatever its initial value was.
                field.set(null, field.getType() == int.class ? (Object) 0 : null);
            }
        }
        // Only files go: the app made its folders once, when its paths were first computed.
        deleteFiles(SDCARD);
        SDCARD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(SDCARD, 100000, 100000, 100000);
        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Background work runs at once, and its result reaches the main thread when it idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main thread's pending work, the started services included, until nothing is left. */
    @SuppressWarnings("unchecked")
    public static void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Each started service runs once with flags 0 and start id 1, unlike Android, which
            // gives every start of a service a new, rising id.
            ServiceController<? extends Service> service = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            // DownloadService works on its own thread and stops itself when done.
            long end = System.currentTimeMillis() + 20000;
            while (cls.getSimpleName().equals("DownloadService") && !shadowOf(service.get()).isStoppedBySelf()
                    && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void deleteFiles(File dir) {
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                deleteFiles(child);
            } else {
                child.delete();
            }
        }
    }
}
