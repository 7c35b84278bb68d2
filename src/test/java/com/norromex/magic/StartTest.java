/*
 * Walks through a first launch with nothing stored. The intro shows, and skipping it hides the
 * intro and grants the config's gift. The tabs then list the recent category and the hot ones,
 * free before locked. The settings button is visible and back is hidden, the reverse of Weixin
 * mode.
 */
package com.norromex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void firstLaunchShowsTheIntroThenRecentAndTheHotCategories() throws Exception {
        // Nothing is stored yet, so the intro group is visible once the launch settles.
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.intro_group).getVisibility());

        home.findViewById(R.id.skip_btn).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.intro_group).getVisibility());
        // The config's gift of 50 gold comes with a thank-you.
        assertEquals(50, UIApplication.getApp().getSharedPreferences("MONEY_INFO", Activity.MODE_PRIVATE).getInt("gold", 0));
        assertTrue(dialogText(dialog()).contains("50"));

        List<String> tabs = new ArrayList<String>();
        for (com.norromex.magic.dal.GifCategory cate : home.mTabFragment.mItems) {
            tabs.add(cate.chName);
        }
        // Free ones first (ghost by engName, 哈密猫 by chName in the free list), locked after.
        assertEquals(List.of("最近", "鬼马", "哈密猫", "麦拉风", "西游"), tabs);
        assertEquals("最近", ((EmotionFragment) home.mEmotionFragment).mNameView.getText().toString());
        // The first row of the recent category is labelled 拜托.
        assertEquals("拜托", text(gifRow(home, 0), R.id.sound_btn_desc_text_id));
        // The home screen launched normally shows settings and hides back, the reverse of what
        // WeixinTest checks.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_setting).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_back).getVisibility());
    }
}
