/*
 * Downloads the 猪猪 package from the More page and checks how it then appears: its tab and list in
 * HomeView, its row on More, and its use in the picker launched from Weixin. downloadPiggy is the
 * shared setup: it opens More, taps the row's download button, confirms, and settles until the
 * package is unpacked. Package GIFs under Gifs are stored encrypted, while Thumbs holds them as
 * they were before encryption, so decrypted output is compared against a Thumbs file. pager and
 * width are small lookups used by the assertions.
 */
package com.norromex.magic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norromex.host.StubServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The package 猪猪 (piggy), downloaded from the More page. */
public class DownloadedPackageTest extends AppTest {

    static HomeView downloadPiggy() throws Exception {
        HomeView home = MorePageTest.openMore();
        // The confirm dialog's positive button must be pressed before settle, or no download
        // starts.
        MorePageTest.row(home, "猪猪").findViewById(R.id.settings_emotion_btn_download).performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return home;
    }

    static ViewPager pager(HomeViewFromWeixin picker) {
        // The picker's pages sit in a ViewPager, and the tests build a page with instantiateItem
        // instead of scrolling to it.
        return picker.findViewById(R.id.viewPager);
    }

    static int width(ImageView image) {
        // This reads the width of the bitmap behind the drawable. A width of 96 marks the
        // package's own image, as against the tab images at 72 and the loading image at 64.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void itsTabShowsItsFirstThumbnailAndItsGifsTheNamesOfItsNamesFile() throws Exception {
        HomeView home = downloadPiggy();
        assertEquals(96, width((ImageView) tab(home, "猪猪").findViewById(R.id.item_img))); // piggy00.gif; the tab images are 72 wide
        tab(home, "猪猪").performClick();
        settle();
        // There are 4 rows, titled 猪猪1 through 猪猪4 from the package's names file.
        assertEquals(4, ((ListView) home.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals("猪猪1", text(gifRow(home, 0), R.id.sound_btn_desc_text_id));
        assertEquals("猪猪4", text(gifRow(home, 3), R.id.sound_btn_desc_text_id));
    }

    @Test
    public void theMorePageListsItAsLocalAndHidingItRemovesItsTab() throws Exception {
        HomeView home = downloadPiggy();
        View row = MorePageTest.row(home, "猪猪");
        // Once the package is local its download button is invisible. Deleting with confirmation
        // and then idling the main looper lets the tab list refresh without its tab.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.settings_emotion_btn_download).getVisibility());
        row.findViewById(R.id.settings_emotion_btn_delete).performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MorePageTest.tabNames(home).contains("猪猪"));
    }

    @Test
    public void thePickerShowsItsThumbnailsAndOnceFreeRepliesWithTheDecryptedGifThatThenLeadsRecentAndGoesDecryptedByMessage() throws Exception {
        String config = new String(Files.readAllBytes(
                new File("stubs/server/config.example/online/magic/android_config.json").toPath()), StandardCharsets.UTF_8);
        // The served config gets piggy inserted next to ghost in the same list. This must be in
        // place before the download and before the picker launches.
        StubServer.put(RemoteConfigTest.CONFIG, config.replace("\"ghost\",", "\"ghost\", \"piggy\",").getBytes(StandardCharsets.UTF_8));
        downloadPiggy();
        HomeViewFromWeixin picker = WeixinTest.picker().get();
        // Tapping the strip item for 猪猪 selects its pages, and page 0 must hold its 4 cells.
        WeixinTest.stripItem(picker, WeixinTest.index(picker, "猪猪")).performClick();
        View page = (View) pager(picker).getAdapter().instantiateItem(pager(picker), 0);
        assertEquals(4, WeixinTest.cells(page));
        ImageView cell = page.findViewById(R.id.image);
        assertEquals(96, width(cell));
        assertEquals(0, openFiles()); // each thumbnail read is closed, the tab's too

        ((View) cell.getParent()).performClick();
        Intent reply = nextActivity();
        assertEquals(WXAPIFactory.ACTION_SEND_RESP, reply.getAction());
        // The sample zip's thumbnails are its GIFs as they were before they were encrypted.
        assertArrayEquals(Files.readAllBytes(new File(Const.PATH_LOCAL_PKGS() + "Thumbs/piggy/piggy01.gif").toPath()),
                reply.getByteArrayExtra("emojiData"));
        assertTrue(picker.isFinishing());

        // It leads Recent now: the picker shows it with the package's thumbnail, HomeView plays it.
        picker = WeixinTest.picker().get();
        WeixinTest.stripItem(picker, WeixinTest.index(picker, "最近")).performClick();
        page = (View) pager(picker).getAdapter().instantiateItem(pager(picker), 0);
        assertEquals(96, width((ImageView) page.findViewById(R.id.image)));
        assertEquals(0, openFiles());
        // The picker's tab names still include 猪猪 after the reply.
        assertTrue(MorePageTest.tabNames(picker).contains("猪猪"));
        HomeView home = launch().get();
        tab(home, "最近").performClick();
        gifRow(home, 0).findViewById(R.id.sounds_cell_root).performClick();
        // A width of 96 in HomeView's player shows that it decoded the package GIF and is not
        // showing the loading image.
        assertEquals(96, width(((EmotionFragment) home.mEmotionFragment).gifView));

        // Sent by message from there, it goes decrypted too.
        gifRow(home, 0).findViewById(R.id.sound_btn_share).performClick();
        BrowsePlaySendTest.chooseInSheet(1);
        Intent send = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri sent = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file behind EXTRA_STREAM must hold the decrypted bytes, so the message path decrypts
        // before it shares.
        assertArrayEquals(Files.readAllBytes(new File(Const.PATH_LOCAL_PKGS() + "Thumbs/piggy/piggy01.gif").toPath()),
                Files.readAllBytes(new File(sent.getPath()).toPath()));
    }
}
