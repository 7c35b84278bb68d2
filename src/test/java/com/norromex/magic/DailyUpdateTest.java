/*
 * Checks that the update notice appears only on Wi-Fi and at most once a day:
 * SettingsTest.newVersion provides a newer version, then three launches run with Wi-Fi off, on,
 * and on again. The stored kLastCheckedDate must then equal today's date in yyyyMMdd form.
 */
package com.norromex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.norromex.host.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DailyUpdateTest extends AppTest {

    @Test
    public void theUpdateIsCheckedOnWifiOnlyAndOnceADay() throws Exception {
        SettingsTest.newVersion();
        ((WifiManager) Device.app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        ((WifiManager) Device.app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        launch();
        Dialog notice = dialog();
        assertTrue(dialogText(notice).contains("发现新版本"));
        notice.dismiss();

        // Resetting the recorded dialogs means a null latest dialog after the third launch proves
        // that this launch showed none.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()),
                UIApplication.getSharedPreferences().getString("kLastCheckedDate", null));
    }
}
