/*
 * Base for Robolectric tests that drive the real app. Every test starts from Device.prepare. The
 * static helpers launch HomeView, let background work finish, and read back list rows, dialogs,
 * started intents and open files. settle alternates Device.settle with idling the main looper, so
 * work that posts to the main thread and then starts more background work gets several rounds to
 * finish.
 */
package com.norromex.magic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norromex.host.Device;
import com.norromex.magic.dal.GifInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Each test starts a fresh process on a fresh device, with the server replacement as network. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void device() throws Exception {
        Device.prepare();
    }

    /** Lets the app's pending work, timers and services run. */
    static void settle() throws Exception {
        // Three rounds of 200 ms of simulated time each. A chain that needs more rounds or longer
        // timers is not waited for.
        for (int i = 0; i < 3; i++) {
            Device.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        Device.settle();
    }

    /** HomeView on a later launch: the intro was seen before. */
    static ActivityController<HomeView> launch() throws Exception {
        // Written before the activity is built, so HomeView reads it during setup.
        UIApplication.getSharedPreferences().edit().putString("show_intros", "1").commit();
        // setup drives create, start and resume before the app settles.
        ActivityController<HomeView> home = Robolectric.buildActivity(HomeView.class).setup();
        settle();
        return home;
    }

    static void installWeixin() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // The shadow PackageManager then answers getPackageInfo for com.tencent.mm, which is what
        // UIApplication.isPackageInstalled asks.
        shadowOf(Device.app().getPackageManager()).installPackage(info);
    }

    /** The tab row of the category with this Chinese name. */
    static View tab(HomeView home, String chName) {
        ListView tabs = (ListView) home.mTabFragment.getView().findViewById(R.id.listview);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            // Relies on the adapter's positions matching the order of mItems. getView builds a
            // fresh row outside the list.
            if (((TabFragmentBase) home.mTabFragment).mItems.get(i).chName.equals(chName)) {
                return tabs.getAdapter().getView(i, null, tabs);
            }
        }
        // Fails the test and names the missing tab.
        throw new AssertionError("no tab " + chName);
    }

    /** Row i of the current category's GIF list. */
    static View gifRow(HomeView home, int i) {
        ListView list = (ListView) home.mEmotionFragment.getView().findViewById(R.id.gridview);
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        // The latest dialog shown in the process, which may already be dismissed.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        // Walks the window's views depth-first and adds each TextView's text followed by a
        // newline. Buttons are TextViews, so their labels are included.
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The hot GIF as the server replacement serves it. */
    static byte[] served(GifInfo gif) throws Exception {
        // Follows the stub server's directory layout: category name, then file name with .gif.
        return Files.readAllBytes(new File("stubs/server/files.example/HotResource/hotMagics/"
                + gif.cateName + "/" + gif.fileName + ".gif").toPath());
    }

    static Intent nextActivity() {
        // Takes the next started intent off the shadow application, or null when there is none.
        return shadowOf(Device.app()).getNextStartedActivity();
    }

    /** How many files on the card this process holds open. */
    static int openFiles() throws Exception {
        int n = 0;
        // Canonical, so card paths reached through a symlink still compare equal.
        java.nio.file.Path card = Device.SDCARD.getCanonicalFile().toPath();
        // Each /proc/self/fd entry is a symlink to an open file, which needs a Linux /proc.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                n += Files.readSymbolicLink(fd.toPath()).startsWith(card) ? 1 : 0;
            } catch (java.io.IOException closedMeanwhile) {
            }
        }
        return n;
    }
}
