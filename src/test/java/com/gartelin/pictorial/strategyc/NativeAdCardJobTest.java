package com.gartelin.pictorial.strategyc;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native-ad cards: the Ad Manager stand-in loads none, so an "AppNext" slot of the C feed gets the stand-in's ad list. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdCardJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "800");
        AppRunner.startServer();
    }

    /** The slots of these tests, kept in memory for the process: page 3, and the page before the stand-in's last story (of ten). */
    static final String SLOTS = "3:1:an-slot,11:1:an-slot";

    /** The process starting with the magazine on: once the strategy is settled, the first slot's ad is fetched ahead. */
    @Test
    public void startUpPreloadsTheFirstSlotsAd() throws Exception {
        System.setProperty("pictorial.adslots", SLOTS); // the config is kept in memory for the process
        try {
            Application app = RuntimeEnvironment.getApplication();
            JobUser.create().signIn();
            Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
            app.onCreate(); // the process starts with the magazine on
            AppRunner.answerAdvertisingId("gaid-test");
            com.gartelin.adsmodule.adbean.AdsPositionItem slot = new com.gartelin.adsmodule.adbean.AdsPositionItem();
            slot.type = 1;
            slot.adId = "an-slot";
            com.gartelin.adsmodule.utils.HkAdCache cache = com.gartelin.adsmodule.utils.HkAdCache.getInstance();
            assertTrue(AppRunner.await(() -> cache.getNativeAdWrapperFromCache(slot) != null, 10000));
            assertTrue(((com.gartelin.adsmodule.adbean.NativeAd) cache.getNativeAdWrapperFromCache(slot).getNativeAd()).getTitle().length() > 0);
        } finally {
            System.clearProperty("pictorial.adslots");
        }
    }

    /** Waits (up to 20 s, the main thread's clock running) until the stand-in got this tracking request. */
    static boolean reported(String line) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!stubserver.StubServer.adReports().contains(line)) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return true;
    }

    /** "Hide ad" on a card one page before the feed's end: the card leaves the feed and the last story takes its page. */
    @Test
    public void hiddenAppNextCardLeavesTheFeed() throws Exception {
        System.setProperty("pictorial.adslots", SLOTS);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppRunner.answerAdvertisingId("gaid-test");
            JobUser.create().signIn();
            Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
            AppRunner.launch(new Intent(app, PictorialSlideActivity.class));
            RecyclerView feed = (RecyclerView) AppRunner.findById("recycleview");
            for (int i = 1; i <= 10; i++) {
                com.gartelin.pictorial.StartApp.swipe(feed);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                AppRunner.settle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            }
            AppRunner.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View card = feed.getLayoutManager().findViewByPosition(10);
                return card != null && card.findViewById(R.id.tv_card_ads_title) != null;
            }, 20000);
            PlanCMainAdapter adapter = (PlanCMainAdapter) feed.getAdapter();
            int count = adapter.getItemCount();
            String last = adapter.getImg(count - 1).title;
            assertTrue(AppRunner.tap(feed.getLayoutManager().findViewByPosition(10).findViewById(R.id.ad_more)));
            assertTrue(AppRunner.tapText(app.getString(R.string.hideAd)));
            AppRunner.settle();
            assertEquals(count - 1, adapter.getItemCount());
            View page = feed.getLayoutManager().findViewByPosition(10);
            assertEquals(null, page.findViewById(R.id.tv_card_ads_title));
            assertEquals(last, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            System.clearProperty("pictorial.adslots");
        }
    }

    @Test
    public void appNextCardAtItsSlotReportsShowAndClick() throws Exception {
        System.setProperty("pictorial.adslots", SLOTS);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the app asked for the advertising id at its start, before the test could hand the service: it connects now
            AppRunner.answerAdvertisingId("gaid-test");
            JobUser me = JobUser.create().signIn();
            Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
            AppRunner.launch(new Intent(app, PictorialSlideActivity.class));
            RecyclerView feed = (RecyclerView) AppRunner.findById("recycleview");
            // slot 3 is filled when page 2 is reached, then shown on page 3
            for (int i = 1; i <= 2; i++) {
                com.gartelin.pictorial.StartApp.swipe(feed); // as a finger: smoothScrollToPosition may stop short of a page change
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                AppRunner.settle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            }
            AppRunner.await(() -> { // the ad list comes over the network: under load later
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return feed.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_card_ads_title) != null;
            }, 20000);
            View card = feed.getLayoutManager().findViewByPosition(2);
            String title = ((TextView) card.findViewById(R.id.tv_card_ads_title)).getText().toString();
            assertEquals("Puzzle Garden", title); // the stand-in's first ad
            assertTrue(card.isShown());
            assertTrue(reported("imp " + title + " " + me.uid));

            System.gc(); // the ad holds its report listener weakly: the click is reported after a collection too
            assertTrue(AppRunner.tap(card.findViewById(R.id.tv_card_ads_title))); // the app's name on the card
            assertTrue(reported("click " + title + " " + me.uid));
            assertEquals("com.android.vending", shadowOf(app).getNextStartedActivity().getPackage());
        } finally {
            System.clearProperty("pictorial.adslots");
        }
    }
}
