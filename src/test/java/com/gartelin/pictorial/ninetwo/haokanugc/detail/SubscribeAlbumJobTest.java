package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.app.Activity;
import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: browse subscription albums, subscribe to a free one; a paid one stays locked (billing answers unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SubscribeAlbumJobTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
        System.setProperty("start.wait", "1500");
    }

    /** The seeded subscription album of this pay type (0 free, 1 paid), from the stand-in's recommendations. */
    static int album(int payType) throws Exception {
        for (JsonElement e : JobUser.post("/album/album_rec/v1", Map.of("albumId", 0)).getAsJsonArray("result")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("payType").getAsInt() == payType) return a.get("albumId").getAsInt();
        }
        throw new AssertionError("no album of pay type " + payType);
    }

    /** An activity to open pages from, as the app's own screens do. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static int subscribed(JobUser me, int albumId) throws Exception {
        return me.call("/sub_album/subscribe_status/v1", Map.of("albumId", albumId)).get("result").getAsInt();
    }

    @Test
    public void subscribeFreeAlbum() throws Exception {
        JobUser me = JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        int free = album(0);
        OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(host(), free, false, null, 0, 0, 0, 0, 0);
        Activity a = AppRunner.follow(null);
        JobUser.settle();
        assertTrue(a instanceof SubscribeAlbumDetailActivityV2);
        assertTrue(AppRunner.texts().contains("Daily art"));
        AppRunner.findById("ll_content_pay").performClick();
        JobUser.settle();
        assertEquals(1, subscribed(me, free));
        assertEquals(app.getString(com.gartelin.pictorial.R.string.subscribed),
                ((android.widget.TextView) AppRunner.findById("tv_subscribe")).getText().toString());
    }

    @Test
    public void paidAlbumStaysLocked() throws Exception {
        JobUser me = JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        int paid = album(1);
        OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(host(), paid, true, null, 1, 0, 0, 0, 0);
        Activity a = AppRunner.follow(null);
        JobUser.settle();
        assertTrue(a instanceof SubscribePayAlbumDetailActivityV2);
        AppRunner.findById("ll_content_pay").performClick();
        JobUser.settle();
        // the billing stand-in ends the purchase cancelled: the cancel feedback dialog, the album still not subscribed
        assertTrue(AppRunner.findById("tv_continue_pay") != null);
        assertEquals(0, subscribed(me, paid));
        assertEquals(1, JobUser.post("/sub_album/album_detail/v1", Map.of("albumId", paid, "token", me.token))
                .getAsJsonObject("result").get("needPay").getAsInt());
    }

    /** A purchase the store reports for the album's product makes the page subscribe at once, but the server still checks the order: unpaid, it stays locked. */
    @Test
    public void heldPurchaseStillCheckedByServer() throws Exception {
        JobUser me = JobUser.create().signIn();
        int paid = album(1);
        String pid = me.call("/sub_album/album_detail/v1", Map.of("albumId", paid)).getAsJsonObject("result").get("googlePid").getAsString();
        BillingClient.setPurchasesForTest(List.of(new Purchase("{\"productId\":\"" + pid + "\",\"purchaseToken\":\"tok\"}", "sig")));
        try {
            OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(host(), paid, true, null, 1, 0, 0, 0, 0);
            AppRunner.follow(null);
            JobUser.settle();
            AppRunner.findById("ll_content_pay").performClick();
            JobUser.settle();
            // no purchase flow: the page asked the server to subscribe, which refused
            assertEquals(RuntimeEnvironment.getApplication().getString(com.gartelin.pictorial.R.string.subscribeFailed),
                    ((android.widget.TextView) AppRunner.findById("toast_text")).getText().toString());
            assertEquals(0, subscribed(me, paid));
        } finally {
            BillingClient.setPurchasesForTest(List.of());
        }
    }
}
