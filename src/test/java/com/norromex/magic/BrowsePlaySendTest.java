/*
 * Drives the home screen through browsing a category tab, playing a GIF and sending it, then
 * checks what reaches the card, the player and the outgoing intents. The helpers play and
 * notPlayed open the 鬼马 tab and call settle so the first row's thumbnail is saved before the next
 * step, and chooseInSheet taps an entry in the share sheet that a row's share button opens.
 * StubServer decides what the network returns: cutOnce breaks one fetch midway so the retry runs,
 * and stop makes later fetches fail. GifCategory.initRecentCategory is read back to confirm that a
 * sent GIF moves to the head of Recent.
 */
package com.norromex.magic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norromex.host.StubServer;
import com.norromex.libgif.GifView;
import com.norromex.magic.dal.GifCategory;
import com.norromex.magic.dal.GifInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class BrowsePlaySendTest extends AppTest {

    @Test
    public void tappingATabShowsItsGifs() throws Exception {
        HomeView home = launch().get();
        // Clicking the tab loads 鬼马 into the emotion fragment, so its name view, its grid adapter
        // (3 rows) and the title of row 1 all reflect that category.
        tab(home, "鬼马").performClick();
        assertEquals("鬼马", ((EmotionFragment) home.mEmotionFragment).mNameView.getText().toString());
        assertEquals(3, ((ListView) home.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals("鬼脸", text(gifRow(home, 1), R.id.sound_btn_desc_text_id));
    }

    /** Plays the first GIF of 鬼马, which is fetched first; returns its info. */
    static GifInfo play(HomeView home) throws Exception {
        tab(home, "鬼马").performClick();
        View row = gifRow(home, 0);
        settle(); // the thumbnail arrives and is saved
        // Clicking the cell root starts playback, which does not wait for the GIF file itself to
        // be on the card.
        row.findViewById(R.id.sounds_cell_root).performClick();
        // Index 0 is the row clicked above, read from the category the tab click selected, so
        // callers get the entry that is now playing.
        return home.mEmotionFragment.mCategory.gifs.get(0);
    }

    @Test
    public void aMissingGifIsFetchedThenPlayed() throws Exception {
        HomeView home = launch().get();
        // The first try breaks off midway; the retry fetches it whole.
        StubServer.cutOnce("http://files.example/HotResource/hotMagics/ghost/ghost_61c06f51.gif");
        // Playback is already on while the file is still missing, which is why the path is checked
        // as absent right away.
        GifInfo gif = play(home);
        EmotionFragment emotion = (EmotionFragment) home.mEmotionFragment;
        assertTrue(emotion.isPlaying());
        assertTrue(!new File(gif.getHotGifPath()).exists()); // loading.gif shows meanwhile

        settle(); // DownloadService fetches it and says so
        File file = new File(gif.getHotGifPath());
        // The stored GIF must match the stub's source byte for byte, so a truncated copy left by
        // the cut first attempt fails here.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files.example/HotResource/hotMagics/ghost/ghost_61c06f51.gif").toPath()),
                Files.readAllBytes(file.toPath()));
        GifView view = emotion.gifView;
        // The first frame's bitmap is kept by identity. After 300 ms of main-looper time the
        // drawable must hold a different bitmap, which shows that frames advance.
        Object first = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(96, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotSame(first, ((BitmapDrawable) view.getDrawable()).getBitmap());

        // The back key is sent with a null event, and afterwards playback must have stopped.
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(!emotion.isPlaying());
    }

    static void chooseInSheet(int item) {
        Dialog sheet = dialog();
        // The sheet's content view holds the ListView as its first child.
        ListView list = (ListView) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        // The item's own view, position and an id equal to the position stand in for a tap. In
        // these tests item 0 is the Weixin target and item 1 is the message target.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    /** Opens 鬼马 and lets the first row's thumbnail arrive: the GIF itself is not on the card. */
    static GifInfo notPlayed(HomeView home) throws Exception {
        tab(home, "鬼马").performClick();
        gifRow(home, 0);
        settle();
        GifInfo gif = home.mEmotionFragment.mCategory.gifs.get(0);
        // This guards the precondition of the send tests: only the thumbnail is on the card, so
        // sending has to fetch the GIF first.
        assertFalse(new File(gif.getHotGifPath()).exists());
        return gif;
    }

    @Test
    public void aGifNeverPlayedIsFetchedThenSentToWeixinAndLeadsRecent() throws Exception {
        // Weixin is installed before launch, and picking item 0 of the sheet then yields an intent
        // aimed at the Weixin package.
        installWeixin();
        HomeView home = launch().get();
        GifInfo gif = notPlayed(home);
        gifRow(home, 0).findViewById(R.id.sound_btn_share).performClick();
        chooseInSheet(0);
        settle(); // fetched, then sent

        Intent sent = nextActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The intent carries both the card path and the raw bytes, and those bytes must equal what
        // the stub served for this GIF.
        assertEquals(gif.getHotGifPath(), sent.getStringExtra("emojiPath"));
        assertArrayEquals(served(gif), sent.getByteArrayExtra("emojiData"));
        // After the send, this GIF's file name heads Recent.
        assertEquals("ghost_61c06f51", GifCategory.initRecentCategory().gifs.get(0).fileName);
    }

    @Test
    public void aGifSentByMessageGoesAsAFileAndLeadsRecent() throws Exception {
        HomeView home = launch().get();
        tab(home, "哈密猫").performClick();
        View row = gifRow(home, 1);
        settle();
        row.findViewById(R.id.sound_btn_share).performClick();
        // The message target's intent wraps an ACTION_SEND in EXTRA_INTENT, so the inner intent is
        // unwrapped before it is checked.
        chooseInSheet(1);
        settle(); // fetched, then sent

        Intent send = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        GifInfo gif = home.mEmotionFragment.mCategory.gifs.get(1);
        // The stream is a file URI to the card copy, and that copy must hold the served bytes in
        // full.
        assertEquals(Uri.fromFile(new File(gif.getHotGifPath())), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(served(gif), Files.readAllBytes(new File(gif.getHotGifPath()).toPath()));
        assertEquals("hamimao_2", GifCategory.initRecentCategory().gifs.get(0).fileName);
    }

    @Test
    public void aSendWhoseGifCannotBeFetchedSaysSoAndSendsNothing() throws Exception {
        installWeixin();
        HomeView home = launch().get();
        notPlayed(home);
        // The server is stopped only after the thumbnail has arrived, so the GIF fetch is the one
        // that fails. The toast reports it and no activity is started.
        StubServer.stop();
        gifRow(home, 0).findViewById(R.id.sound_btn_share).performClick();
        chooseInSheet(0);
        settle();
        assertEquals("获取失败，请检查网络！", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());
    }

    @Test
    public void aGifThatCannotBeFetchedSaysSo() throws Exception {
        HomeView home = launch().get();
        tab(home, "鬼马").performClick();
        View row = gifRow(home, 0);
        // The server is stopped between taking the row and clicking it, so the fetch that play
        // triggers fails and the network toast appears.
        StubServer.stop();
        row.findViewById(R.id.sounds_cell_root).performClick();
        settle();
        assertEquals("获取失败，请检查网络！", ShadowToast.getTextOfLatestToast());
    }
}
