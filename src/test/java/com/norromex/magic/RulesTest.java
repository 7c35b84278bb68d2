/*
 * Checks data-layer rules one at a time. It covers how EncodeHelper reads and writes typed values
 * in a JSON map and the order of checks in GifCategory.isFreeOrBought. It also covers how
 * TipsManager.setPackageDead rewrites the local JSON list and when DownloadService replaces the
 * hot GIF index. Each case is set up by writing files straight to their Const paths.
 */
package com.norromex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.norromex.download.ActionData;
import com.norromex.download.DownloadService;
import com.norromex.host.Device;
import com.norromex.host.StubServer;
import com.norromex.magic.dal.GifCategory;
import com.norromex.magic.dal.TipsManager;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulesTest extends AppTest {

    @Test
    public void encodeHelperKeepsExactTypesAsJsonHelperGivesThem() {
        Map<String, Object> map = JsonHelper.toMap("{\"i\":3,\"d\":1.5,\"s\":\"x\",\"l\":[1],\"m\":{\"k\":2}}");
        assertEquals(3, EncodeHelper.decodeInt(map, "i", -1));
        assertEquals(-1, EncodeHelper.decodeInt(map, "d", -1)); // no narrowing
        assertEquals(3.0, EncodeHelper.decodeDouble(map, "i", -1), 0); // but widening
        assertNull(EncodeHelper.decodeString(map, "i"));
        assertEquals(List.of(1), EncodeHelper.decodeList(map, "l"));
        assertEquals(2, EncodeHelper.decodeInt(EncodeHelper.decodeMap(map, "m"), "k", 0));
        // A date is read as seconds: 1.5 becomes 1500 ms.
        assertEquals(1500, EncodeHelper.decodeDate(map, "d").getTime());
        // A top-level array is not a map, so toMap gives null.
        assertNull(JsonHelper.toMap("[1]"));

        Map<String, Object> out = new HashMap<String, Object>();
        EncodeHelper.encode(out, "date", new Date(2500));
        EncodeHelper.encode(out, "long", 5L);
        EncodeHelper.encode(out, "bool", true);
        EncodeHelper.encode(out, "null", null);
        // Only the Date is written, as 2500 ms / 1000 = 2.5 seconds; the Long, the Boolean and the
        // null leave no key at all.
        assertEquals(Map.of("date", 2.5), out);
    }

    @Test
    public void isFreeOrBoughtChecksRecentVerifyingFreeListBoughtThenPrice() throws Exception {
        GifCategory cate = new GifCategory();
        cate.type = GifCategory.CategotyType.HOTGIF;
        cate.engName = "mailafeng";
        cate.chName = "麦拉风";
        cate.price = 200;
        assertTrue(cate.isFreeOrBought()); // no config yet: no wall, so verifying
        launch();
        // The sample config is now stored and has a wall, so a priced category that is neither
        // free-listed nor bought is locked.
        assertFalse(cate.isFreeOrBought());
        cate.price = 0;
        assertTrue(cate.isFreeOrBought());
        cate.price = 200;
        cate.chName = "哈密猫"; // in the free list by its Chinese name
        assertTrue(cate.isFreeOrBought());
        cate.chName = "麦拉风";
        // freeGetIt marks the category as got, which passes the bought check even at price 200.
        cate.freeGetIt();
        assertTrue(cate.isFreeOrBought());
        cate.type = GifCategory.CategotyType.RECENT;
        assertTrue(cate.isFreeOrBought());
    }

    static String local() throws Exception {
        return FileHelper.readFileAsString(Const.PATH_LOCAL_JSON);
    }

    @Test
    public void setPackageDeadRewritesLocalJsonWithoutThePackage() throws Exception {
        launch();
        // Entry a appears twice, and both copies go, leaving only b.
        FileHelper.writeFileAsString(Const.PATH_LOCAL_JSON,
                "[{\"name\":\"a\",\"name-zh_CN\":\"甲\"},{\"name\":\"b\",\"name-zh_CN\":\"乙\"},{\"name\":\"a\",\"name-zh_CN\":\"甲\"}]");
        TipsManager.getInstance().setPackageDead("a");
        JSONArray left = new JSONArray(local());
        assertEquals(1, left.length());
        assertEquals("b", left.getJSONObject(0).getString("name"));

        // An entry without a name stops the rewrite; without an SD card nothing happens.
        String broken = "[{\"name\":\"b\"},{\"x\":1}]";
        FileHelper.writeFileAsString(Const.PATH_LOCAL_JSON, broken);
        TipsManager.getInstance().setPackageDead("b");
        // The file must stay byte for byte the same, so the rewrite happens whole or not at all.
        assertEquals(broken, local());
        // So does a file that can't be read as a list, e.g. one caught half written.
        String half = "[{\"name\":\"a\"},{\"name\":\"b\"";
        FileHelper.writeFileAsString(Const.PATH_LOCAL_JSON, half);
        TipsManager.getInstance().setPackageDead("b");
        assertEquals(half, local());
        // With storage unmounted, even a valid list that contains b is left as it is.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        FileHelper.writeFileAsString(Const.PATH_LOCAL_JSON, "[{\"name\":\"b\"}]");
        TipsManager.getInstance().setPackageDead("b");
        assertEquals("[{\"name\":\"b\"}]", local());
    }

    static void fetchHotIndex() throws Exception {
        // Starts DownloadService the way the app would, with an ActionData that asks for a check
        // of the hot index at its URL. Device.settle then runs the service and waits for it to
        // stop itself.
        Intent intent = new Intent(Device.app(), DownloadService.class);
        ActionData data = new ActionData();
        data.mAction = ActionData.ACTION_CHECK_HOTGIFS;
        data.mDownloadUrl = Const.URL_HOTGIFS_JSON;
        intent.putExtra("action", data);
        Device.app().startService(intent);
        Device.settle();
    }

    @Test
    public void theHotIndexIsReplacedOnlyWhenItsModifyDateChanges() throws Exception {
        String old = "{\"ModifyDate\":\"2026-12-01\",\"data\":[]}";
        FileHelper.writeFileAsString(Const.PATH_HOTGIFS_JSON, old);
        fetchHotIndex();
        assertEquals(old, FileHelper.readFileAsString(Const.PATH_HOTGIFS_JSON)); // same date: kept
        // No broadcast is sent when the index is kept.
        assertTrue(shadowOf(Device.app()).getBroadcastIntents().isEmpty());

        String changed = "{\"ModifyDate\":\"2026-12-02\",\"data\":[]}";
        // Only the ModifyDate differs from the stored file, and that alone makes the service
        // replace it.
        StubServer.put(Const.URL_HOTGIFS_JSON, changed.getBytes(StandardCharsets.UTF_8));
        fetchHotIndex();
        assertEquals(changed, FileHelper.readFileAsString(Const.PATH_HOTGIFS_JSON));
        // The replacement is announced by a broadcast that names the action and carries result 0.
        Intent done = shadowOf(Device.app()).getBroadcastIntents().get(0);
        assertEquals(ActionData.ACTION_CHECK_HOTGIFS, done.getIntExtra("action", ActionData.ACTION_NONE));
        assertEquals(0, done.getIntExtra("result", -1));
    }
}
