/*
 * Drives the settings screen: help, rate and the version check against the upgrade XML at UPGRADE,
 * plus how UpdateService ends. The check has three outcomes: latest, new version and no network.
 * newVersion() must be called before checkVersion() for the server to offer version 11; without it
 * the check reports the latest version.
 */
package com.norromex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.norromex.host.Device;
import com.norromex.host.StubServer;
import com.norromex.magic.settings.HelpActivity;
import com.norromex.magic.settings.Settings;
import com.norromex.magic.update.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

public class SettingsTest extends AppTest {

    static final String UPGRADE = "http://cdn.example/app/upgrade/com.norromex.magic.xml";

    static void newVersion() {
        // The url is a prefix to which the app adds the channel and .apk, as the download test
        // asserts.
        StubServer.put(UPGRADE, ("<update><version>11</version><title>发现新版本</title><message>m</message><ok>现在更新</ok>"
                + "<cancel>以后再说</cancel><url>http://cdn.example/app/apk/magic_</url></update>").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void helpOpensAndClosesAndRateOpensTheMarket() throws Exception {
        HomeView home = launch().get();
        home.findViewById(R.id.btn_setting).performClick();
        // The settings button only starts an intent, so the Settings activity is built from that
        // intent by hand.
        Settings settings = Robolectric.buildActivity(Settings.class, nextActivity()).setup().get();

        settings.findViewById(R.id.linearLayout_help).performClick();
        Intent help = nextActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        helpActivity.findViewById(R.id.btn_back).performClick();
        assertTrue(helpActivity.isFinishing());

        settings.findViewById(R.id.linearLayout_rate).performClick();
        // The rate item opens the market page for this package, with #rate added at the end.
        assertEquals("market://details?id=com.norromex.magic#rate", nextActivity().getDataString());
        // With checkActivities on, starting an intent that no activity resolves throws, as on a
        // device with no market app, and the app answers with the config_market_not_exist toast.
        shadowOf(Device.app()).checkActivities(true); // no market app
        settings.findViewById(R.id.linearLayout_rate).performClick();
        assertEquals(settings.getString(R.string.config_market_not_exist), ShadowToast.getTextOfLatestToast());
    }

    static Settings checkVersion() throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.linearLayout_checkversion).performClick();
        // settle() lets the fetch and what follows from it run before the caller looks for a toast
        // or a dialog.
        settle();
        return settings;
    }

    @Test
    public void checkForUpdateSaysLatest() throws Exception {
        checkVersion();
        assertEquals("当前版本是最新版本~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkForUpdateOffersANewVersionAndDownloadsIt() throws Exception {
        newVersion();
        checkVersion();
        AlertDialog notice = (AlertDialog) dialog();
        assertTrue(dialogText(notice).contains("发现新版本"));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, which starts UpdateService.
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(Device.app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        // The channel is joined to the url prefix: magic_ + norromex + .apk.
        assertEquals("http://cdn.example/app/apk/magic_norromex.apk", update.getStringExtra("url"));
    }

    @Test
    public void theUpdateDownloadEndsWithoutStorageAndARestartWithoutIntentStopsQuietly() throws Exception {
        newVersion();
        checkVersion();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(Device.app()).getNextStartedService();
        // The storage is unmounted after the service intent exists but before the service runs, so
        // the download cannot proceed and the service must stop itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        Intent stopped = null;
        // The service ends from another thread, so the loop waits up to 100 × 20 ms = 2 s, idling
        // the main looper each time so that posted work runs.
        for (int i = 0; i < 100 && stopped == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            stopped = shadowOf(Device.app()).getNextStoppedService();
        }
        assertEquals(UpdateService.class.getName(), stopped.getComponent().getClassName());

        UpdateService restarted = Robolectric.buildService(UpdateService.class).create().get();
        // A null intent, as on a restart by the system, must return START_NOT_STICKY and make the
        // service stop itself.
        assertEquals(Service.START_NOT_STICKY, restarted.onStartCommand(null, Service.START_FLAG_RETRY, 2));
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void checkForUpdateWithTheNetworkDown() throws Exception {
        // With the stub server down every request fails, and the check shows the network toast.
        StubServer.stop();
        checkVersion();
        assertEquals("网络不给力哦~", ShadowToast.getTextOfLatestToast());
    }
}
