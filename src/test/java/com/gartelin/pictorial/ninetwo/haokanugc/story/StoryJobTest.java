package com.gartelin.pictorial.ninetwo.haokanugc.story;

import android.app.Activity;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.home.SocialFeedJobTest;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: open a work of the feed full-screen, like it, join it to the wallpapers, open the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "600");
        AppRunner.startServer();
    }

    static void click(String id) throws Exception {
        SocialFeedJobTest.tap(SocialFeedJobTest.waitFor(id));
    }

    @Test
    public void viewLikeJoinShare() throws Exception {
        JobUser me = JobUser.create().signIn();
        Activity home = SocialFeedJobTest.findTab();
        SocialFeedJobTest.tap(SocialFeedJobTest.feedWork());
        Activity full = AppRunner.follow(home);
        assertTrue(full instanceof BigImageFlowActivity);
        DetailPageBean bean = FullScreenDataUtils.getImageDataList(8).get(0);
        JsonObject before = me.call("/social/imageDetail", Map.of("sGid", bean.groupId));

        click("mIvLike");
        JsonObject after = me.call("/social/imageDetail", Map.of("sGid", bean.groupId));
        assertEquals("1", after.get("isCollect").getAsString());
        assertEquals(before.get("collectNum").getAsInt() + 1, after.get("collectNum").getAsInt());
        assertEquals("1", bean.isCollect); // the shown work's own state

        click("tv_join_or_subscribe_btn");
        assertEquals("1", me.call("/social/imageDetail", Map.of("sGid", bean.groupId)).get("isCollect2").getAsString());

        click("share_wallpaper");
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("Share to"));
        click("cancel");

        click("mIvLike"); // a second tap takes the like back
        JsonObject undone = me.call("/social/imageDetail", Map.of("sGid", bean.groupId));
        assertEquals("0", undone.get("isCollect").getAsString());
        assertEquals(before.get("collectNum").getAsInt(), undone.get("collectNum").getAsInt());
    }

    /** Set as wallpaper with two own albums: the picker lists them, and the work goes into the one chosen. */
    @Test
    public void setAsWallpaperIntoChosenAlbum() throws Exception {
        JobUser me = JobUser.create().signIn();
        me.call("/v1/album/create", Map.of("albumName", "Alpha" + me.uid, "permissions", 1));
        String beta = me.call("/v1/album/create", Map.of("albumName", "Beta" + me.uid, "permissions", 1)).get("albumId").getAsString();
        Activity home = SocialFeedJobTest.findTab();
        SocialFeedJobTest.tap(SocialFeedJobTest.feedWork());
        AppRunner.follow(home);
        String gid = FullScreenDataUtils.getImageDataList(8).get(0).groupId;
        click("img_setwallpager");
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("Beta" + me.uid)); // newest first
        ((android.view.ViewGroup) AppRunner.findById("recycler_choose_collection")).getChildAt(0).findViewById(com.gartelin.pictorial.R.id.item_container).performClick();
        AppRunner.settle();
        JsonObject in = me.call("/wallpaper/preset_imagealbums/v1", Map.of("imageGroupId", gid));
        assertEquals(in.toString(), 1, in.getAsJsonArray("result").size());
        assertEquals(beta, in.getAsJsonArray("result").get(0).getAsJsonObject().get("albumId").getAsString());
        assertEquals(2, me.call("/wallpaper/preset_query/v1", Map.of("imageGroupId", gid)).get("result").getAsInt());
    }
}
