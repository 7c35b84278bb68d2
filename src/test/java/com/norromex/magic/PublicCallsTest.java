/*
 * Calls the app's public pieces directly, without screens: AES text round trips, EGODownloadTask
 * results posted through NotificationCenter, DownloadManager.downloadOnline's handling of
 * data.json, gif names fetched and announced by GifManager, category lookups with TipsManager's
 * new-content flags, and fetching an encrypted package GIF for the player. Observers collect each
 * posted argument into a list, so the order of calls and settles decides which index holds which
 * result. Expected bytes come from files under stubs/server.
 */
package com.norromex.magic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;

import com.norromex.download.ActionData;
import com.norromex.download.DownloadManager;
import com.norromex.download.EGOCache;
import com.norromex.download.EGODownloadTask;
import com.norromex.download.EGOLoader;
import com.norromex.host.Device;
import com.norromex.host.StubServer;
import com.norromex.magic.dal.GifCategory;
import com.norromex.magic.dal.GifManager;
import com.norromex.magic.dal.TipsManager;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class PublicCallsTest extends AppTest {

    static final String PIGGY_GIF = "stubs/server/files.example/117Magic/online/ios/pics/Gifs/piggy/piggy05.gif";

    static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void aesEncryptsAndDecryptsText() {
        // This 32-character block is two 16-byte blocks. The ciphertext must not show its start
        // and must decrypt back to it, and the Chinese text checks a round trip of multibyte
        // UTF-8.
        String block = "0123456789abcdefFEDCBA9876543210";
        String sealed = AESUtil.encrypt(block);
        assertFalse(sealed.contains("0123"));
        assertEquals(block, AESUtil.decrypt(sealed));
        assertEquals("魔法表情", AESUtil.decrypt(AESUtil.encrypt("魔法表情")));
    }

    static List<Map<String, String>> egoResults() {
        final List<Map<String, String>> results = new ArrayList<Map<String, String>>();
        // Each EGO_DOWNLOAD_COMPLETE post appends its map, so results are indexed in the order the
        // tasks finish. run is called directly, and each result is read right after its run.
        NotificationCenter.defaultCenter().addObserver(EGOLoader.EGO_DOWNLOAD_COMPLETE, new Observer() {
            @SuppressWarnings("unchecked")
            public void update(java.util.Observable o, Object arg) {
                results.add((Map<String, String>) arg);
            }
        });
        return results;
    }

    @Test
    public void egoDownloadsIntoTheCacheUnderTheUrlsMd5AndACancelledTaskFails() throws Exception {
        List<Map<String, String>> results = egoResults();
        String url = "http://files.example/117Magic/online/ios/pics/Gifs/piggy/piggy05.gif";
        new EGODownloadTask(url).run();
        assertEquals("1", results.get(0).get("succ"));
        String path = results.get(0).get("path");
        // A successful task reports succ "1" and a path ending with the MD5 of the URL, and the
        // file there must equal the stub's bytes.
        assertTrue(path.endsWith("/" + EGOCache.MD5(url)));
        assertArrayEquals(read(PIGGY_GIF), read(path));

        EGODownloadTask cancelled = new EGODownloadTask(url);
        cancelled.cancelDownload();
        // A task cancelled before run posts succ "0", and so does a URL the stub does not serve.
        cancelled.run();
        assertEquals("0", results.get(1).get("succ"));
        new EGODownloadTask("http://files.example/none.gif").run();
        assertEquals("0", results.get(2).get("succ"));
    }

    @Test
    public void downloadOnlineReplacesDataJsonOnlyWithAGoodOne() throws Exception {
        launch();
        FileHelper.writeFileAsString(Const.PATH_DATA_JSON, "{\"state\":7,\"data\":[]}");
        // A known data.json and state 7 are seeded first, so it can be seen whether a later
        // download left them untouched.
        TipsManager.getInstance().setOnlineState(7);
        String bad = "http://files.example/bad.json";
        StubServer.put(bad, "{\"data\":[]}".getBytes(StandardCharsets.UTF_8)); // no state
        DownloadManager.downloadOnline(bad);
        DownloadManager.downloadOnline("http://files.example/missing.json");
        // Neither a response without a state nor a failed fetch may overwrite the file or change
        // the online state.
        assertEquals("{\"state\":7,\"data\":[]}", FileHelper.readFileAsString(Const.PATH_DATA_JSON));
        assertEquals(7, TipsManager.getInstance().getOnlineState());

        // The real data.json does replace the file, and afterwards the online state is 1.
        DownloadManager.downloadOnline(Const.URL_ONLINE_DATA_JSON);
        assertEquals(new String(read("stubs/server/files.example/117Magic/online/android/data.json"), StandardCharsets.UTF_8),
                FileHelper.readFileAsString(Const.PATH_DATA_JSON));
        assertEquals(1, TipsManager.getInstance().getOnlineState());
    }

    @Test
    public void gifNamesArriveFromTheServerAndAreAnnounced() throws Exception {
        launch();
        final List<Object> posted = new ArrayList<Object>();
        NotificationCenter.defaultCenter().addObserver(EmotionFragmentBase.GIF_NAMES_UPDATED, new Observer() {
            public void update(java.util.Observable o, Object arg) {
                posted.add(arg);
            }
        });
        GifCategory piggy = GifManager.getInstance().getOnlineCategory().get(1);
        assertEquals("piggy", piggy.engName);
        // The first call returns null and starts a fetch. After settle, GIF_NAMES_UPDATED is
        // posted with prefix piggy, and a second call returns the four names.
        assertNull(GifManager.getInstance().loadGifNames(piggy)); // not here yet: fetched
        settle();
        assertEquals(Map.of("prefix", "piggy"), posted.get(0));
        assertEquals(List.of("猪猪1", "猪猪2", "猪猪3", "猪猪4"), GifManager.getInstance().loadGifNames(piggy));

        // reloadGifNames fetches again even though the names are already held, which posts a
        // second notice.
        GifManager.getInstance().reloadGifNames(piggy);
        settle();
        assertEquals(2, posted.size());
    }

    @Test
    public void onlineAndLocalCategoriesAndTheNewContentFlags() throws Exception {
        launch();
        List<GifCategory> online = GifManager.getInstance().getOnlineCategory();
        // Online categories come newest first, with bajie at index 0 and 2 in all. ghost resolves
        // as a hot category by name, while piggy does not resolve by name.
        assertEquals("bajie", online.get(0).engName); // newest first
        assertEquals(2, online.size());
        assertEquals(GifCategory.CategotyType.HOTGIF, GifManager.getInstance().getCategoryByName("ghost").type);
        assertNull(GifManager.getInstance().getCategoryByName("piggy"));

        TipsManager tips = TipsManager.getInstance();
        assertTrue(tips.hasNewOnlineRes());
        // Each watched call clears its flag, and gotNewLocalRes sets the local flag, which starts
        // out false.
        tips.watchedNewOnlineRes();
        assertFalse(tips.hasNewOnlineRes());
        assertFalse(tips.hasNewLocalRes());
        tips.gotNewLocalRes();
        assertTrue(tips.hasNewLocalRes());
        tips.watchedNewLocalRes();
        assertFalse(tips.hasNewLocalRes());
    }

    @Test
    public void aMissingPackageGifIsFetchedEncryptedWithItsThumbnailAndPlayedDecrypted() throws Exception {
        HomeView home = launch().get();
        String path = Const.PATH_LOCAL_PKGS() + "Gifs/piggy/piggy05.gif";
        EmotionFragment emotion = (EmotionFragment) home.mEmotionFragment;
        StubServer.cutOnce(Const.URL_ONLINE_GIFS_PREFIX + "piggy/piggy05.gif"); // the retry fetches it whole
        // For a missing path, showDownloadGif starts a service whose ActionData URL is the online
        // GIF prefix followed by piggy/piggy05.gif.
        emotion.showDownloadGif(path);
        ActionData request = shadowOf(Device.app()).peekNextStartedService().getParcelableExtra("action");
        assertEquals(Const.URL_ONLINE_GIFS_PREFIX + "piggy/piggy05.gif", request.mDownloadUrl);

        settle();
        byte[] stored = read(path);
        assertFalse(java.util.Arrays.equals(read(PIGGY_GIF), stored));
        // The stored bytes differ from the served GIF, yet decrypting them with UIApplication's mN
        // and mEncKey gives it back exactly.
        assertArrayEquals(read(PIGGY_GIF), Util.decrypt(UIApplication.mN, UIApplication.mEncKey, stored));
        // The PNG thumbnail is saved under Thumbs at the same relative path.
        assertArrayEquals(read(PIGGY_GIF.replace(".gif", ".png")), read(path.replace("Gifs", "Thumbs")));
        assertEquals(96, ((BitmapDrawable) emotion.gifView.getDrawable()).getBitmap().getWidth()); // loading.gif is 64

        emotion.showDownloadGif(path); // shown again, from the card
        assertEquals(96, ((BitmapDrawable) emotion.gifView.getDrawable()).getBitmap().getWidth());
    }
}
