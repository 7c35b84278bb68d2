/*
 * Checks how the remote config at CONFIG drives the app, in four cases: the sample config, a
 * channel under verification, a config with no wall and a reply that is not JSON. StubServer.put
 * replaces the reply before launch. RemoteManager.sharedManager() is read afterwards to see what
 * was stored.
 */
package com.norromex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norromex.host.StubServer;
import com.norromex.magic.dal.GifCategory;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class RemoteConfigTest extends AppTest {

    static final String CONFIG = "http://config.example/online/magic/android_config.json";

    @Test
    public void theSampleConfigIsStoredAndLocksWhatIsNotFree() throws Exception {
        HomeView home = launch().get();
        RemoteManager remote = RemoteManager.sharedManager();
        assertFalse(remote.specialMarketVerifying());
        assertEquals(1, remote.wallMode());
        assertEquals(50, remote.giftGold());
        assertEquals(1, remote.recommendMode());
        assertEquals("r1", remote.recommendID());
        assertEquals(List.of("ghost", "哈密猫"), remote.freeList());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_wallet).getVisibility());
        // Index 2 of mItems is 哈密猫, after 最近 and 鬼马, and the free list is what makes it limited
        // free.
        assertTrue(home.mTabFragment.mItems.get(2).isLimitFree()); // 哈密猫: free, not yet owned
    }

    @Test
    public void aChannelUnderVerificationHidesTheWalletAndUnlocksAll() throws Exception {
        // This build's channel (UMENG_CHANNEL "norromex") is a special market still being verified
        // for version 10, so the market is not OK: no wallet, no recommendations, nothing locked.
        StubServer.put(CONFIG, ("{\"specialMarket\":[\"norromex\"],\"verifying_10\":[\"norromex\"],\"wallMode\":1,"
                + "\"recommendMode\":1,\"recommendID\":\"r2\"}").getBytes(StandardCharsets.UTF_8));
        HomeView home = launch().get();
        RemoteManager remote = RemoteManager.sharedManager();
        assertTrue(remote.specialMarket());
        assertFalse(remote.marketOK());
        assertTrue(remote.specialMarketVerifying());
        // Verification forces recommendMode to 0 even though this config asks for 1.
        assertEquals(0, remote.recommendMode());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_wallet).getVisibility());
        // Every category, whatever its price, must count as free and none as limited free while
        // the channel is being verified.
        for (GifCategory cate : home.mTabFragment.mItems) {
            assertTrue(cate.isFreeOrBought());
            assertFalse(cate.isLimitFree());
        }
    }

    @Test
    public void withNoWallEverythingIsFreeAndAnUnreadableConfigChangesNothing() throws Exception {
        StubServer.put(CONFIG, "{\"wallMode\":0}".getBytes(StandardCharsets.UTF_8));
        launch();
        // A config with only wallMode 0 is enough to make specialMarketVerifying true, without any
        // specialMarket list.
        assertTrue(RemoteManager.sharedManager().specialMarketVerifying());

        StubServer.put(CONFIG, "not json".getBytes(StandardCharsets.UTF_8));
        // A second fetch is started by hand and finished by the settle() call after it. Its body
        // does not parse, so the wallMode 0 stored by the first fetch must stay.
        RemoteManager.sharedManager().updateConfig(UIApplication.getApp());
        settle();
        assertEquals(0, RemoteManager.sharedManager().wallMode());
    }
}
