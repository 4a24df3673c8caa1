package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse subscription albums, subscribe to a free one; a paid one stays locked (billing answers unpaid). A finger taps the words. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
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
        JobUser fan = JobUser.create(); // comments on one of the album's images: the page shows it, and the notice image
        String gid = fan.call("/slideapply/album_images/v1", Map.of("albumId", free)).getAsJsonArray("result").get(0).getAsJsonObject().get("groupId").getAsString();
        fan.call("/social/saveComment", Map.of("targetId", gid, "content", "Lovely set " + me.uid));
        OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(host(), free, false, null, 0, 0, 0, 0, 0);
        Activity a = AppRunner.follow(null);
        JobUser.settle();
        assertTrue(a instanceof SubscribeAlbumDetailActivityV2);
        assertTrue(AppRunner.texts().contains("Daily art"));
        android.view.View card = ((android.view.ViewGroup) AppRunner.findById("image_recycle")).getChildAt(0), pic = card.findViewById(com.gartelin.pictorial.R.id.imageview);
        assertEquals(card.getWidth() + "x" + card.getHeight(), pic.getWidth() + "x" + pic.getHeight()); // an image fills the card the adapter sizes
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().containsAll(List.of("Lovely set " + me.uid, fan.name)));
        android.widget.ImageView notice = (android.widget.ImageView) AppRunner.findById("iv_pic");
        assertEquals(135, ((android.graphics.drawable.BitmapDrawable) notice.getDrawable()).getBitmap().getHeight()); // the 2:1 banner, screen-wide
        assertTrue(com.gartelin.base.BaseConstant.sScreenW > 0);
        assertEquals(com.gartelin.base.BaseConstant.sScreenW / 2, notice.getLayoutParams().height);
        assertTrue(AppRunner.tap(AppRunner.findById("tv_subscribe"))); // the words on the subscribe button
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
        String page = JobUser.post("/sub_album/album_detail/v1", Map.of("albumId", paid, "token", me.token)).getAsJsonObject("result").get("bgColor").getAsString();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) AppRunner.findById("tv_album_dec")).getCurrentTextColor(), android.graphics.Color.parseColor(page)) >= 4.5); // the words read on the page's colour
        assertTrue(AppRunner.tap(AppRunner.findById("tv_subscribe"))); // the price
        JobUser.settle();
        // the billing stand-in ends the purchase cancelled: the cancel feedback dialog, the album still not subscribed
        assertTrue(AppRunner.findById("tv_continue_pay") != null);
        assertEquals(0, subscribed(me, paid));
        assertEquals(1, JobUser.post("/sub_album/album_detail/v1", Map.of("albumId", paid, "token", me.token))
                .getAsJsonObject("result").get("needPay").getAsInt());
    }

    /** With a language pack loaded, the struck-out price reads as the original price; a subscription to another album (the story page's) leaves this page's state. */
    @Test
    public void paidPageKeepsItsOwnPriceAndState() throws Exception {
        JobUser.create().signIn();
        int paid = album(1), free = album(0);
        Application app = RuntimeEnvironment.getApplication();
        com.gartelin.base.BaseConstant.sLocaleValues.put("origin_price", app.getString(com.gartelin.pictorial.R.string.origin_price));
        com.gartelin.base.BaseConstant.sLocaleValues.put("subscribed_num", app.getString(com.gartelin.pictorial.R.string.subscribed_num));
        try {
            OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(host(), paid, true, null, 1, 0, 0, 0, 0);
            AppRunner.follow(null);
            JobUser.settle();
            assertTrue(text("tv_subscribe_price"), text("tv_subscribe_price").startsWith(app.getString(com.gartelin.pictorial.R.string.origin_price).replace("{0}", "")));
            String price = text("tv_subscribe");
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.gartelin.pictorial.ninetwo.events.EventSubscribeAlbumSuccess(free, 1));
            assertEquals(price, text("tv_subscribe"));
        } finally {
            com.gartelin.base.BaseConstant.sLocaleValues.remove("origin_price");
            com.gartelin.base.BaseConstant.sLocaleValues.remove("subscribed_num");
        }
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
            assertTrue(AppRunner.tap(AppRunner.findById("tv_subscribe_price"))); // the original price under it
            JobUser.settle();
            // no purchase flow: the page asked the server to subscribe, which refused
            assertEquals(RuntimeEnvironment.getApplication().getString(com.gartelin.pictorial.R.string.subscribeFailed),
                    ((android.widget.TextView) AppRunner.findById("toast_text")).getText().toString());
            assertEquals(0, subscribed(me, paid));
        } finally {
            BillingClient.setPurchasesForTest(List.of());
        }
    }

    static String text(String id) {
        return ((android.widget.TextView) AppRunner.findById(id)).getText().toString();
    }

    /** The web pay page the album page started, run as the system runs it. */
    static ActivityController<ActivityWebview> payPage() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityWebview.FROM_TYPE_ALBUM_DETAIL, next.getIntExtra(ActivityWebview.KEY_INTENT_FROM_TOP_PAY_TYPE, 0));
        ActivityController<ActivityWebview> c = Robolectric.buildActivity(ActivityWebview.class, next).setup();
        JobUser.settle();
        return c;
    }

    static String loaded(ActivityController<ActivityWebview> page) {
        return shadowOf((WebView) page.get().findViewById(com.gartelin.pictorial.R.id.webView)).getLastLoadedUrl();
    }

    /** A web-paid tag album: paying opens the stand-in's pay page; closed unpaid, the cancel feedback's "continue" opens a new one; the album stays locked. */
    @Test
    public void webPayLeftUnpaid() throws Exception {
        JobUser me = JobUser.create().signIn();
        int web = album(2);
        OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(host(), web, true, null, 1, 1, 3, 0, 0); // a tag chosen before
        assertTrue(AppRunner.follow(null) instanceof SubscribePayAlbumWithTagDetailActivity);
        JobUser.settle();
        assertTrue(AppRunner.tap(AppRunner.findById("tv_subscribe")));
        JobUser.settle();
        ActivityController<ActivityWebview> page = payPage();
        String url = loaded(page);
        assertTrue(url, url.matches(AppRunner.startServer() + "/pay/\\d+"));
        page.get().findViewById(com.gartelin.pictorial.R.id.close).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        JobUser.settle();
        assertTrue(AppRunner.tap(AppRunner.findById("tv_continue_pay")));
        JobUser.settle();
        String again = loaded(payPage());
        assertTrue(again, again.matches(AppRunner.startServer() + "/pay/\\d+") && !again.equals(url)); // a new order
        assertEquals(0, subscribed(me, web));
    }

    /** With the stand-in's rewarded-ad offer set, the page and, on leaving the unpaid album, its keep-on dialog offer the ad; the ad stand-in serves none: the app says so, the album stays locked. */
    @Test
    public void rewardAdOfferWithNoAd() throws Exception {
        JobUser me = JobUser.create().signIn();
        int paid = album(1);
        System.setProperty("pictorial.rewardad", "admob_reward:reward-unit:2");
        try {
            OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(host(), paid, true, null, 1, 0, 0, 0, 0);
            Activity a = AppRunner.follow(null);
            JobUser.settle();
            assertEquals("0/2", text("tv_reward_num"));
            assertTrue(AppRunner.findById("ll_content_reward").getBackground() != null); // its dark words stand on their own background
            String noAd = RuntimeEnvironment.getApplication().getString(com.gartelin.pictorial.R.string.reward_ad_load_failed);
            assertTrue(AppRunner.tapText(a.getString(com.gartelin.pictorial.R.string.label_tv_reward_text))); // the page's own reward entry
            JobUser.settle();
            assertEquals(noAd, ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            assertTrue(AppRunner.tap(AppRunner.findById("iv_back")));
            JobUser.settle();
            assertTrue(!a.isFinishing());
            assertTrue(AppRunner.findById("ll_pay_reward_video") != null); // the keep-on dialog
            assertEquals("0/2", text("tv_reward_num"));
            assertTrue(AppRunner.tapText(a.getString(com.gartelin.pictorial.R.string.label_tv_reward_text)));
            JobUser.settle();
            assertEquals(noAd, ShadowToast.getTextOfLatestToast());
            assertEquals("0/2", text("tv_reward_num"));
            assertEquals(0, subscribed(me, paid));
        } finally {
            System.clearProperty("pictorial.rewardad");
        }
    }
}
