/*
 * Exercises the gold balance kept in the MONEY_INFO preferences: spending it to unlock the locked
 * category 麦拉风, being offered the wall when short, showing the balance in the wallet, and adding
 * wall points on resume. Each test writes the balance with commit before acting, so the app reads
 * a known value. forceRank stores a rank that decides whether tapping or sharing a GIF in a locked
 * category asks for gold, plays it, or opens the share sheet.
 */
package com.norromex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.norromex.magic.dal.GifCategory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import offerwall.OfferWall;

public class GoldTest extends AppTest {

    static SharedPreferences money() {
        // This is the preferences file the app keeps gold in, and the asserts read key gold with a
        // default of 0.
        return UIApplication.getApp().getSharedPreferences("MONEY_INFO", Context.MODE_PRIVATE);
    }

    /** Opens the locked category 麦拉风 and taps its price label. */
    static Dialog unlockDialog(HomeView home) {
        tab(home, "麦拉风").performClick();
        View price = home.findViewById(R.id.price_label);
        // The price label is visible only while the category is locked, and after an unlock it
        // becomes GONE.
        assertEquals(View.VISIBLE, price.getVisibility());
        price.performClick();
        return dialog();
    }

    @Test
    public void enoughGoldUnlocksTheCategory() throws Exception {
        HomeView home = launch().get();
        money().edit().putInt("gold", 250).commit();
        Dialog unlock = unlockDialog(home);
        // The dialog shows the price of 200, so a balance of 250 leaves 50 after the unlock.
        assertTrue(dialogText(unlock).contains("200"));
        unlock.findViewById(R.id.btn_unlock).performClick();

        assertEquals(50, money().getInt("gold", 0));
        GifCategory cate = home.mEmotionFragment.mCategory;
        assertTrue(cate.isFreeOrBought());
        assertEquals("解锁成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.price_label).getVisibility());
    }

    @Test
    public void tooLittleGoldOffersTheWallInstead() throws Exception {
        HomeView home = launch().get();
        // 199 is one short of the 200 price, so the unlock button opens the offer dialog and
        // leaves both the balance and the lock unchanged.
        money().edit().putInt("gold", 199).commit();
        unlockDialog(home).findViewById(R.id.btn_unlock).performClick();

        AlertDialog offer = (AlertDialog) dialog();
        assertTrue(dialogText(offer).contains(home.getString(R.string.xuan_hint2)));
        assertEquals(199, money().getInt("gold", 0));
        assertFalse(home.mEmotionFragment.mCategory.isFreeOrBought());
    }

    @Test
    public void theWalletShowsTheGoldAndTheWallsPointsAreAdded() throws Exception {
        HomeView home = launch().get();
        money().edit().putInt("gold", 70).commit();
        home.findViewById(R.id.btn_wallet).performClick();
        AlertDialog wallet = (AlertDialog) dialog();
        assertTrue(dialogText(wallet).contains("70"));
        // The positive button leads to the wall, and with no tasks served the next dialog says
        // 暂无任务.
        wallet.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(dialogText(dialog()).contains("暂无任务"));

        // The 30 points awarded by the wall are added during the pause/resume cycle: 70 + 30 =
        // 100.
        OfferWall.awardPoints(30);
        home.onPause();
        home.onResume();
        assertEquals(100, money().getInt("gold", 0));
    }

    static void forceRank(int rank) {
        // The rank is written to the app's shared preferences with commit, so a test can change it
        // between clicks on the same row.
        UIApplication.getSharedPreferences().edit().putInt("forceRank", rank).commit();
    }

    @Test
    public void forceRankDecidesWhatALockedCategoryAllows() throws Exception {
        HomeView home = launch().get();
        tab(home, "麦拉风").performClick();
        View row = gifRow(home, 0);
        settle();
        EmotionFragment emotion = (EmotionFragment) home.mEmotionFragment;

        forceRank(RemoteManager.FORCE_RANK1); // asks for gold and does not play
        row.findViewById(R.id.sounds_cell_root).performClick();
        assertTrue(dialog().findViewById(R.id.btn_unlock) != null);
        assertFalse(emotion.isPlaying());

        forceRank(RemoteManager.FORCE_RANK4); // asks for gold and plays
        // Resetting ShadowDialog makes the latest dialog the one that the next click opens, not
        // one left over from an earlier step.
        org.robolectric.shadows.ShadowDialog.reset();
        row.findViewById(R.id.sounds_cell_root).performClick();
        assertTrue(dialog().findViewById(R.id.btn_unlock) != null);
        assertTrue(emotion.isPlaying());
        // Playback is stopped so that the next rank starts with a stopped player.
        emotion.stopPlay();

        forceRank(RemoteManager.FORCE_RANK0); // sending asks for gold
        org.robolectric.shadows.ShadowDialog.reset();
        row.findViewById(R.id.sound_btn_share).performClick();
        assertTrue(dialog().findViewById(R.id.btn_unlock) != null);

        forceRank(RemoteManager.FORCE_RANK3); // sending is allowed
        org.robolectric.shadows.ShadowDialog.reset();
        row.findViewById(R.id.sound_btn_share).performClick();
        assertTrue(dialog().findViewById(R.id.btn_unlock) == null);
        android.view.ViewGroup content = dialog().findViewById(android.R.id.content);
        // The share sheet lists the same two targets that the send tests choose from.
        assertEquals(2, ((android.widget.ListView) content.getChildAt(0)).getAdapter().getCount()); // the share sheet
    }
}
