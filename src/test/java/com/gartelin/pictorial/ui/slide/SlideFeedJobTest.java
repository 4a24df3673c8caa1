/*
 * Plays a cold start on a preinstalled device whose privacy consent is pending after a system
 * update. startOnOtaDevice marks the app as a system app, switches the magazine on, stores consent
 * 0 and reruns the application's onCreate, after which the network helper must not be initialised.
 * launch then opens the launcher activity and checks that the consent dialog is up and no strategy
 * request has been answered. Accepting stores consent 1 and must run the start-up: network init, a
 * strategy request answered by the server, the feed strategy, and a feed of images from the
 * server. Declining must close the activity and leave all of that undone.
 */
package com.gartelin.pictorial.ui.slide;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategyc.FlowMainFragment;
import com.gartelin.pictorial.strategyc.PlanCMainAdapter;
import com.gartelin.pictorial.utils.Prefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The launcher on a preinstalled build after an OTA update: the privacy consent first, then the app's deferred
 * start-up (strategy switch against the server stand-in) and PictorialSlideActivity's feed of the stand-in's images.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideFeedJobTest {
    /**
     * The preference holding a long that stays 0 until the server answers the strategy request.
     */
    private static final String AB_FILE = "file_lower_request", AB_KEY = "key_last_request_ab";

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.startServer();
        System.setProperty("start.wait", "1500");
    }

    /** The device: the app is preinstalled, the lock-screen magazine is on, an OTA update left the consent pending. */
    private static PictorialApp startOnOtaDevice() {
        PictorialApp app = (PictorialApp) RuntimeEnvironment.getApplication();
        // The |= adds the system flag and keeps the flags already set.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Prefs.putAgreeOtaPrivacy(app, 0); // what Proxy.openOtaPrivacySwitch stores on such a device
        // Rerun after the settings above so that the application's start reads this device state;
        // Robolectric has already created the application once before the test.
        app.onCreate(); // the process starts on that device
        assertFalse(RetrofitHelper.initFinish);
        return app;
    }

    private static Activity launch(PictorialApp app) throws Exception {
        // Uses the package manager's launch intent for the app, so this also checks that the
        // launcher entry is PictorialSlideActivity.
        Activity slide = AppRunner.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(PictorialSlideActivity.class, slide.getClass());
        assertNotNull("OTA privacy dialog", AppRunner.findById("sure"));
        assertFalse(RetrofitHelper.initFinish);
        // 0 here means no strategy request was answered before the consent.
        assertEquals(0L, Prefs.getLong(app, AB_FILE, AB_KEY, 0L));
        return slide;
    }

    @Test
    public void otaConsentThenStartUpAndFeedFromServer() throws Exception {
        PictorialApp app = startOnOtaDevice();
        Activity slide = launch(app);

        AppRunner.findById("sure").performClick();
        AppRunner.settle();
        // The default -1 tells a missing value apart, and 1 means the accept was stored.
        assertEquals(1, Prefs.getAgreeOtaPrivacy(app, -1));
        assertTrue(RetrofitHelper.initFinish);
        // switchAB asked the stand-in (stored only on its answer; its default channel c is the feed)
        assertTrue(Prefs.getLong(app, AB_FILE, AB_KEY, 0L) > 0);
        assertEquals(PictorialStrategy.SHOW_INFORMATION_FEED, StrategyController.get().getPictorialStrategy());

        AppRunner.print();
        Fragment f = ((FragmentActivity) slide).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(f), f instanceof FlowMainFragment);
        RecyclerView feed = f.getView().findViewById(R.id.recycleview);
        // The feed must be visible, with rows laid out and data in its adapter.
        assertTrue(feed.isShown() && feed.getChildCount() > 0);
        PlanCMainAdapter adapter = (PlanCMainAdapter) feed.getAdapter();
        assertTrue(adapter.getDataSize() > 0);
        DetailPageBean first = adapter.getImgList().get(0);
        // startServer is called again only for the base URL it returns; the first image's url must
        // begin with it, which shows the feed came from this server.
        assertTrue(first.url, first.url.startsWith(AppRunner.startServer()));
    }

    @Test
    public void declinedConsentClosesTheAppWithoutStartUp() throws Exception {
        PictorialApp app = startOnOtaDevice();
        Activity slide = launch(app);
        AppRunner.findById("cancel").performClick();
        AppRunner.settle();
        assertTrue(slide.isFinishing());
        assertFalse(RetrofitHelper.initFinish);
        // 0 rather than the default -1: the pending value is still stored after the decline.
        assertEquals(0, Prefs.getAgreeOtaPrivacy(app, -1));
        assertEquals(0L, Prefs.getLong(app, AB_FILE, AB_KEY, 0L));
    }
}
