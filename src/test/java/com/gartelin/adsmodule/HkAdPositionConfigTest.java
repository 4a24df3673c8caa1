/*
 * Tests that HkAdPositionConfig fetches ad-slot configuration from a LocalServer and keeps it for
 * each channel. load turns the callback API into a blocking call. It returns the AdsPosition on
 * success or the failure message otherwise, and the callers cast the result to AdsPosition.
 */
package com.gartelin.adsmodule;

import static org.junit.Assert.assertEquals;

import com.gartelin.adsmodule.adbean.AdsPosition;
import com.gartelin.adsmodule.listener.HkAdPositionConfigListener;
import com.gartelin.adsmodule.utils.HkAdPositionConfig;
import com.gartelin.base.CoreTestApp;
import com.gartelin.netmodule.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class HkAdPositionConfigTest {

    /**
     * Passes user "42" and the given channel, then waits until one of the two callbacks stores a
     * result.
     */
    private static Object load(String channel) throws InterruptedException {
        Object[] result = new Object[1];
        HkAdPositionConfig.getInstance().getAdsPosition(RuntimeEnvironment.getApplication(), "42", channel, 1,
                new HkAdPositionConfigListener() {
                    @Override
                    public void onAdConfigSuccess(AdsPosition adsPosition) {
                        result[0] = adsPosition;
                    }

                    @Override
                    public void onAdConfigFailed(String msg) {
                        result[0] = msg;
                    }
                });
        // Either callback ends the wait. A failure message fails the caller's cast instead of an
        // assert.
        LocalServer.idleUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void adSlotConfigComesFromTheServerOnceAndIsKept() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.reply = "{\"header\":{\"resCode\":0},\"body\":{\"status\":0,\"result\":[{\"index\":4,\"type\":1,\"adId\":\"feed\"}]}}";

            // The second load for channel "c" must come from the kept config: server.hits stays at
            // 1 after two loads.
            assertEquals("feed", ((AdsPosition) load("c")).result.get(0).adId);
            assertEquals(4, ((AdsPosition) load("c")).result.get(0).index);
            assertEquals(1, server.hits);
        }
    }

    @Test
    public void aNewChannelFetchesItsOwnConfig() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.reply = "{\"header\":{\"resCode\":0},\"body\":{\"status\":0,\"result\":[{\"index\":4,\"type\":1,\"adId\":\"x\"}]}}";
            // The first load keeps the config with adId "x" for channel "x".
            load("x");
            // Changes the reply so that only a fresh fetch for "y" can return adId "y"; reusing
            // the kept "x" entry would fail the assert.
            server.reply = server.reply.replace("\"x\"", "\"y\"");

            assertEquals("y", ((AdsPosition) load("y")).result.get(0).adId);
        }
    }
}
