/*
 * Covers the two ways Weixin opens the app: HomeView with the fromWeixin flag, and the
 * HomeViewFromWeixin picker with its strip of categories, paged grid and More item. Both must
 * fetch the chosen GIF, reply with the same transaction, then finish. Tests also check locked
 * GIFs, the More screen, swapping the strip's adapter and leaving. The static helpers find the
 * strip and grid by view ids and count cells.
 */
package com.norromex.magic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.norromex.host.Device;
import com.norromex.libview.CustomHorizontalListView;
import com.norromex.magic.dal.GifInfo;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WeixinTest extends AppTest {

    static Intent fromWeixin(Class<?> screen) {
        // The transaction t1 must come back unchanged in the reply, which is how assertReply
        // matches it.
        return new Intent(Device.app(), screen).putExtra("fromWeixin", true).putExtra(GetMessageFromWX.KEY_TRANSACTION, "t1");
    }

    static void assertReply(GifInfo gif) throws Exception {
        Intent reply = nextActivity();
        assertEquals(WXAPIFactory.ACTION_SEND_RESP, reply.getAction());
        assertEquals("t1", reply.getStringExtra("transaction"));
        assertEquals(gif.getHotGifPath(), reply.getStringExtra("emojiPath"));
        // The reply must carry the GIF both as its path and as the same bytes served(gif) gives.
        assertArrayEquals(served(gif), reply.getByteArrayExtra("emojiData"));
    }

    @Test
    public void homeViewInWeixinModeFetchesTheGifRepliesWithTheTransactionAndCloses() throws Exception {
        installWeixin();
        // show_intros set to 1 keeps the intro away, which a first launch would otherwise show.
        UIApplication.getSharedPreferences().edit().putString("show_intros", "1").commit();
        HomeView home = Robolectric.buildActivity(HomeView.class, fromWeixin(HomeView.class)).setup().get();
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_setting).getVisibility());
        GifInfo gif = BrowsePlaySendTest.notPlayed(home);
        gifRow(home, 0).findViewById(R.id.sound_btn_share).performClick();
        // The reply waits until the GIF has been fetched, so the screen stays open until settle()
        // runs the fetch.
        assertTrue(!home.isFinishing()); // the GIF is fetched first
        settle();
        assertReply(gif);
        assertTrue(home.isFinishing());
    }

    static ActivityController<HomeViewFromWeixin> picker() throws Exception {
        installWeixin();
        ActivityController<HomeViewFromWeixin> picker =
                Robolectric.buildActivity(HomeViewFromWeixin.class, fromWeixin(HomeViewFromWeixin.class)).setup();
        settle();
        return picker;
    }

    /** The strip's view of category i (or of More, at the end). */
    static View stripItem(HomeViewFromWeixin picker, int i) {
        // The children of btnArea are the category views in mItems order, and the child at
        // mItems.size() is More.
        return ((ViewGroup) picker.findViewById(R.id.btnArea)).getChildAt(i);
    }

    static int index(HomeViewFromWeixin picker, String chName) {
        for (int i = 0; i < picker.mTabFragment.mItems.size(); i++) {
            if (picker.mTabFragment.mItems.get(i).chName.equals(chName)) {
                return i;
            }
        }
        // Failing with the missing name shows at once which category was not found.
        throw new AssertionError(chName);
    }

    static int cells(View view) {
        // A cell is counted once, at its image view, without looking inside it.
        if (view.getId() == R.id.image) {
            return 1;
        }
        int n = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += cells(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    @Test
    public void aSeventeenGifCategoryMakesPagesOfEightEightAndOne() throws Exception {
        HomeViewFromWeixin picker = picker().get();
        stripItem(picker, index(picker, "西游")).performClick();
        ViewPager pager = picker.findViewById(R.id.viewPager);
        // 17 GIFs at 8 per page need ceil(17 / 8) = 3 pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(picker.findViewById(R.id.indicator) instanceof CirclePageIndicator);
        int[] perPage = new int[3];
        for (int p = 0; p < 3; p++) {
            // instantiateItem builds each page without any swiping, and counting its image views
            // gives its number of GIFs.
            perPage[p] = cells((LinearLayout) pager.getAdapter().instantiateItem(pager, p));
        }
        assertArrayEquals(new int[] {8, 8, 1}, perPage);

        settle(); // the thumbnails arrive and are kept as PNGs: a page built now reads them
        pager.getAdapter().instantiateItem(pager, 0);
        // Building the first page again from the stored PNGs must leave openFiles() at 0.
        assertEquals(0, openFiles());
    }

    /** Opens the category, lets its first page's thumbnails arrive and taps its first GIF. */
    static void tapFirstGif(HomeViewFromWeixin picker, String chName) throws Exception {
        stripItem(picker, index(picker, chName)).performClick();
        ViewPager pager = picker.findViewById(R.id.viewPager);
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        settle();
        ((View) page.findViewById(R.id.image).getParent()).performClick();
        // This second settle lets the tapped GIF be fetched before the caller checks the reply.
        settle();
    }

    @Test
    public void aTappedGifIsFetchedAndGoesBackToWeixin() throws Exception {
        HomeViewFromWeixin picker = picker().get();
        tapFirstGif(picker, "鬼马"); // the GIF is fetched
        // The reply must be for the first GIF of the category now shown in the emotion fragment.
        assertReply(picker.mEmotionFragment.mCategory.gifs.get(0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aGifOfALockedCategoryIsNotSentAndTheUnlockTextShows() throws Exception {
        HomeViewFromWeixin picker = picker().get();
        tapFirstGif(picker, "西游");
        // The toast gives the price, the category name and the gold owned, which is 0 on the fresh
        // device.
        assertEquals("解锁需要 200 金币，解锁后可永久使用「西游」。你现在有 0 金币。", ShadowToast.getTextOfLatestToast());
        // No reply intent is started, so nothing goes back to Weixin.
        assertNull(nextActivity());
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void moreOpensTheDownloadScreenAndComingBackRestoresTheTab() throws Exception {
        ActivityController<HomeViewFromWeixin> controller = picker();
        HomeViewFromWeixin picker = controller.get();
        stripItem(picker, index(picker, "哈密猫")).performClick();
        // Index mItems.size(), one past the last category, is More.
        stripItem(picker, picker.mTabFragment.mItems.size()).performClick();

        Intent more = nextActivity();
        assertEquals(DownloadFromWeixinActivity.class.getName(), more.getComponent().getClassName());
        // Pausing and stopping the picker stands for the download screen covering it; the picker
        // must not finish, since it has to come back.
        controller.pause().stop();
        assertTrue(!picker.isFinishing()); // another screen is pending
        DownloadFromWeixinActivity download = Robolectric.buildActivity(DownloadFromWeixinActivity.class, more).setup().get();
        settle();
        assertTrue(download.findViewById(R.id.settings_emotions_listview).isShown());
        download.findViewById(R.id.btn_back).performClick();
        assertTrue(download.isFinishing());

        // The download screen's result is handed to the picker by hand before it resumes.
        shadowOf(picker).receiveResult(more, shadowOf(download).getResultCode(), null);
        controller.start().resume();
        settle();
        // Coming back restores the tab that was open before More, both as mCurTag and as the
        // strip's focus index.
        assertEquals("hamimao", picker.mTabFragment.mCurTag);
        assertEquals(index(picker, "哈密猫"), ((CustomHorizontalListView) picker.findViewById(R.id.listview)).getFocusIndex());
    }

    @Test
    public void theStripTakesANewAdapter() throws Exception {
        HomeViewFromWeixin picker = picker().get();
        CustomHorizontalListView strip = picker.findViewById(R.id.listview);
        strip.setAdapter(new ArrayAdapter<String>(picker, android.R.layout.simple_list_item_1, new String[] {"a", "b"}), false);
        // Only the two adapter items are laid out, so the category views and More are gone.
        assertEquals(2, ((ViewGroup) picker.findViewById(R.id.btnArea)).getChildCount());
    }

    @Test
    public void tappingOutsideOrLeavingClosesThePicker() throws Exception {
        HomeViewFromWeixin picker = picker().get();
        // A tap on the root layout, outside the content, finishes the picker.
        picker.findViewById(R.id.root_layout).performClick();
        assertTrue(picker.isFinishing());

        ActivityController<HomeViewFromWeixin> other = picker();
        // Leaving, here only a pause, also finishes a second picker, with no explicit close.
        other.pause();
        assertTrue(other.get().isFinishing());
    }
}
