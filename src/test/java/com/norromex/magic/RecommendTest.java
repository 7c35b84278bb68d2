/*
 * Checks the recommendation banner on the home screen. It appears on a launch after the config has
 * been stored, install or skip hides it, mode 1 never shows the same ID twice, and it stays away
 * when its app is installed. Each test first launches once to store the config, then relaunches to
 * see the banner.
 */
package com.norromex.magic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norromex.host.Device;
import com.norromex.magic.update.UpdateService;

import org.junit.Test;

import java.time.Duration;

public class RecommendTest extends AppTest {

    /** A later launch, once the config (recommendMode 1, ID r1) has been stored by an earlier one. */
    static HomeView relaunch() throws Exception {
        HomeView home = launch().get();
        // Moves the main looper's clock on by 1.6 seconds, so that work posted with a delay of up
        // to that runs before the settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        settle();
        return home;
    }

    @Test
    public void theBannerOffersTheAppAndInstallStartsItsDownload() throws Exception {
        launch();
        HomeView home = relaunch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_root).getVisibility());

        home.findViewById(R.id.btn_install).performClick();
        Intent install = shadowOf(Device.app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), install.getComponent().getClassName());
        assertEquals("http://files.example/ads/partner.apk", install.getStringExtra("url"));
        // The GONE check comes only after the clock moves 400 ms, which gives any delayed hiding
        // time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, home.findViewById(R.id.ad_root).getVisibility());
    }

    @Test
    public void skipClosesItAndModeOneShowsAnIdOnlyOnce() throws Exception {
        launch();
        HomeView home = relaunch();
        home.findViewById(R.id.btn_skip).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, home.findViewById(R.id.ad_root).getVisibility());

        // Past the two hours, the same ID is still not shown again in mode 1.
        UIApplication.getSharedPreferences().edit().putLong("last_recommend_time", 1).commit();
        assertEquals(View.GONE, relaunch().findViewById(R.id.ad_root).getVisibility());
    }

    @Test
    public void anInstalledAppIsNotRecommended() throws Exception {
        launch();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.partner";
        // Marking this package as installed through the shadow package manager is the only
        // difference from the first test's relaunch, where the banner shows.
        shadowOf(Device.app().getPackageManager()).installPackage(info);
        assertEquals(View.GONE, relaunch().findViewById(R.id.ad_root).getVisibility());
    }
}
