/*
 * Covers the More page reached from the tab strip: listing online packages, downloading and
 * unpacking one, reporting a broken zip, hiding and showing categories, picking up a changed hot
 * index, and the Ad entry. The helpers find views the way the tests click them: entry indexes past
 * the category rows of the tab list, row scans the More list by title, and tabNames reads the tab
 * fragment's category names. Where a test needs different server data it replaces StubServer
 * content before launch. Download outcomes are read back from broadcasts, files on the card, the
 * local JSON and toasts.
 */
package com.norromex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norromex.download.ActionData;
import com.norromex.host.Device;
import com.norromex.host.StubServer;
import com.norromex.magic.dal.GifCategory;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MorePageTest extends AppTest {

    /** The tab strip's row after the categories: 0 for More, 1 for Ad. */
    static View entry(HomeView home, int which) {
        ListView tabs = (ListView) home.mTabFragment.getView().findViewById(R.id.listview);
        // The tab adapter puts the entries after all category rows, so with N categories index N
        // is More and N+1 is Ad. getView builds a fresh row that can be clicked.
        return tabs.getAdapter().getView(home.mTabFragment.mItems.size() + which, null, tabs);
    }

    static List<String> tabNames(HomeViewBase home) {
        List<String> names = new ArrayList<String>();
        for (GifCategory cate : home.mTabFragment.mItems) {
            // chName is compared against the tab labels the tests expect, such as 鬼马 and 猪猪.
            names.add(cate.chName);
        }
        return names;
    }

    static HomeView openMore() throws Exception {
        HomeView home = launch().get();
        entry(home, 0).performClick();
        // Settling after the click lets the More list load its server data before any row is
        // looked up.
        settle();
        return home;
    }

    /** The More page's row of the category with this title. */
    static View row(HomeView home, String title) {
        ListView list = (ListView) home.findViewById(R.id.settings_emotions_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView t = row.findViewById(R.id.item_title);
            // Rows without a title view, such as headers, are skipped, and the first row whose
            // title starts with the name is returned.
            if (t != null && t.getText().toString().startsWith(title)) {
                return row;
            }
        }
        // If no row matches, the test fails at once instead of returning null.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void moreListsTheOnlinePackagesWithTheirCountsAndTheRecommended() throws Exception {
        HomeView home = openMore();
        // Opening More hides the emotion fragment and shows the package list in its place.
        assertFalse(home.mEmotionFragment.isVisible());
        ListView list = (ListView) home.findViewById(R.id.settings_emotions_listview);
        assertTrue(list.isShown());
        // Header, the recommended 猪猪, header, then all: 4 hot and 2 online, then the WeChat row.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("猪猪", text(list.getAdapter().getView(1, null, list), R.id.item_title));
        assertEquals("下载量: 120", text(row(home, "猪猪"), R.id.item_info));
        assertEquals(View.VISIBLE, row(home, "八戒").findViewById(R.id.settings_emotion_btn_download).getVisibility());
    }

    @Test
    public void downloadingAPackageConfirmsShowsProgressUnpacksAndRegistersIt() throws Exception {
        HomeView home = openMore();
        row(home, "猪猪").findViewById(R.id.settings_emotion_btn_download).performClick();
        AlertDialog confirm = (AlertDialog) dialog();
        assertTrue(dialogText(confirm).contains("下载「猪猪」"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the confirm and before settling, the row shows the waiting hint.
        assertEquals("等待下载", text(row(home, "猪猪"), R.id.settings_download_hint));

        settle();
        boolean progress = false;
        for (Intent i : shadowOf(Device.app()).getBroadcastIntents()) {
            // The loop ORs over every broadcast, so a single DOWNLOADING broadcast for piggy is
            // enough.
            progress |= i.getIntExtra("action", ActionData.ACTION_NONE) == ActionData.ACTION_DOWNLOADING && "piggy".equals(i.getStringExtra("engName"));
        }
        assertTrue(progress);
        assertTrue(new File(Const.PATH_LOCAL_PKGS() + "Gifs/piggy/piggy04.gif").exists());
        JSONArray local = new JSONArray(FileHelper.readFileAsString(Const.PATH_LOCAL_JSON));
        // The local JSON must list piggy first, with the modify date the server gave.
        assertEquals("piggy", local.getJSONObject(0).getString("name"));
        assertEquals("2026-11-20", local.getJSONObject(0).getString("modifyDate"));
        assertEquals("猪猪表情 下载完成", ShadowToast.getTextOfLatestToast());
        // The stub's request count for piggy must be exactly 121.
        assertEquals(121, StubServer.count("piggy"));
    }

    @Test
    public void aPackageThatCannotBeUnpackedIsReportedAsFailed() throws Exception {
        byte[] zip = java.nio.file.Files.readAllBytes(new File(StubServer.root(), "files.example/117Magic/online/android/pkgs/piggy.zip").toPath());
        // Only the first half of the zip is served, so the download completes but unpacking fails.
        StubServer.put(Const.URL_ONLINE_PKGS_PREFIX + "piggy.zip", java.util.Arrays.copyOf(zip, zip.length / 2));
        HomeView home = openMore();
        row(home, "猪猪").findViewById(R.id.settings_emotion_btn_download).performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent done = null;
        for (Intent i : shadowOf(Device.app()).getBroadcastIntents()) {
            // The loop keeps the last DOWNLOAD broadcast, whose result of -1 marks the failure.
            // The local JSON is never written.
            done = i.getIntExtra("action", ActionData.ACTION_NONE) == ActionData.ACTION_DOWNLOAD ? i : done;
        }
        assertEquals(-1, done.getIntExtra("result", 0));
        assertEquals("猪猪表情 解压失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Const.PATH_LOCAL_JSON).exists());
    }

    @Test
    public void hidingAHotCategoryRemovesItsTabAndShowingBringsItBack() throws Exception {
        HomeView home = openMore();
        row(home, "鬼马").findViewById(R.id.settings_emotion_btn_delete).performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tabNames(home).contains("鬼马"));

        // On a hidden hot category the download button shows it again at once, without a confirm
        // dialog.
        row(home, "鬼马").findViewById(R.id.settings_emotion_btn_download).performClick();
        assertTrue(tabNames(home).contains("鬼马"));

        DownloadFragment.setVisibility("ghost", false);
        DownloadFragment.setVisibility("ghost", true);
        // Setting the flag to false and then true must leave the local visibility true.
        assertTrue(DownloadFragment.getVisibilityLocal("ghost"));
    }

    @Test
    public void aChangedHotIndexAddsItsNewCategory() throws Exception {
        launch();
        String index = new String(java.nio.file.Files.readAllBytes(
                new File("stubs/server/files.example/HotResource/hotMagics/index.json").toPath()), StandardCharsets.UTF_8);
        // The index gets a new date string and an empty category named 新的 prepended to its data,
        // and the next launch must show 新的 as a tab.
        StubServer.put(Const.URL_HOTGIFS_JSON, index.replace("2026-12-01", "2026-12-09")
                .replace("\"data\": [", "\"data\": [{\"name\":\"新的\",\"prefix\":\"fresh\",\"gifCount\":0,\"gifURL\":\"u\",\"gifs\":[]},")
                .getBytes(StandardCharsets.UTF_8));
        HomeView home = launch().get(); // the index is on the card now: DownloadService checks it
        assertTrue(tabNames(home).contains("新的"));
    }

    @Test
    public void withUmengAppsOnTheAdEntryOpensTheAdPage() throws Exception {
        // The first launch loads this config, confirmed through showUmengApps, and the second
        // launch builds its tab strip with the Ad entry at index 1.
        StubServer.put(RemoteConfigTest.CONFIG, "{\"wallMode\":1,\"umengapps\":true}".getBytes(StandardCharsets.UTF_8));
        launch();
        assertTrue(RemoteManager.sharedManager().showUmengApps());
        HomeView home = launch().get();
        entry(home, 1).performClick();
        settle();
        ListView ads = (ListView) home.findViewById(R.id.list);
        assertTrue(ads.isShown());
        View ad = ads.getAdapter().getView(0, null, ads);
        // The presence of the ad action button identifies the row as an ad.
        assertTrue(ad.findViewById(R.id.umeng_xp_ad_action_btn) != null);
    }
}
