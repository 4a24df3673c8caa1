/*
 * Loads a native ad through HkAdLoader from a LocalServer and then follows the ad through
 * impression and click reporting. The canned reply builds its image, impression and click
 * addresses on UrlsUtil.URL_HOST. The test expects those reports to arrive at the same server as
 * its last requested path. Each step waits with idleUntil because the requests finish
 * asynchronously.
 */
package com.gartelin.adsmodule;

import static org.junit.Assert.assertEquals;

import com.gartelin.adsmodule.adbean.AdsPositionItem;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.adsmodule.adbean.NativeAd;
import com.gartelin.adsmodule.listener.HkNativeAdLoadListener;
import com.gartelin.adsmodule.utils.HkAdLoader;
import com.gartelin.base.CoreTestApp;
import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.netmodule.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class HkAdLoaderTest {

    @Test
    public void appNextAdIsLoadedFromTheServerAndItsShowAndClickAreTracked() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Status 0 with one app entry; the title "Game" is what the loaded ad must expose.
            server.reply = "{\"status\":0,\"apps\":[{\"title\":\"Game\",\"urlImgWide\":\"" + UrlsUtil.URL_HOST + "/wide.png\","
                    + "\"urlImp\":\"" + UrlsUtil.URL_HOST + "/imp\",\"urlApp\":\"" + UrlsUtil.URL_HOST + "/click\"}]}";
            AdsPositionItem item = new AdsPositionItem();
            item.type = 1;
            item.adId = "feed";
            HkNativeAdWrapper<?>[] loaded = new HkNativeAdWrapper<?>[1];

            // The setters return the loader, so the chain ends in the load call.
            HkAdLoader.getInstance().setGaid("gaid").setUid("42").getNativeAd(item, new HkNativeAdLoadListener() {
                @Override
                public void onAdUnitSuccess(HkNativeAdWrapper nativeAdWrapper) {
                    loaded[0] = nativeAdWrapper;
                }

                @Override
                public void onAdUnitFailed(String msg) {
                }
            });
            // Only the success callback fills loaded[0]; a failed load leaves it null.
            LocalServer.idleUntil(() -> loaded[0] != null);

            assertEquals("/rlm/ad/anlist", server.path);
            assertEquals("Game", ((NativeAd) loaded[0].getNativeAd()).getTitle());
            // The impression and click paths come from urlImp and urlApp in the reply.
            loaded[0].reportAdImp();
            LocalServer.idleUntil(() -> "/imp".equals(server.path));
            assertEquals("/imp", server.path);
            loaded[0].reportAdClicked();
            LocalServer.idleUntil(() -> "/click".equals(server.path));
            assertEquals("/click", server.path);
        }
    }
}
