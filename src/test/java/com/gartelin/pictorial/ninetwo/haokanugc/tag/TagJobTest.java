/*
 * Drives the tag screen end to end against the local server, which is started once for the class.
 * A signed-in user opens tag 3 through the app's scheme handler, and the test checks the tag's
 * name and its listed works. It then follows and unfollows through the follow button and checks
 * each change through the server's follow list rather than the screen. Last, it taps the first
 * work's picture and checks the full-screen screen that opens at that work's author.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.tag;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.home.SocialFeedJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.TagListStoryView;
import com.gartelin.pictorial.utils.OpenUtil;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Open a tag from an in-app link, see its works, follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TagJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "600");
        AppRunner.startServer();
    }

    @Test
    public void openTagAndFollow() throws Exception {
        // Signs in first, so the follow taps and the direct `me.call` requests act as the same
        // user, whose `uid` is the `authorId`.
        JobUser me = JobUser.create().signIn();
        Activity home = SocialFeedJobTest.findTab();
        // an in-app link, as Base92Activity.onScheme hands it on
        OpenUtil.handleScheme(home, Uri.parse("hkmagazine://tag?tagid=3"));
        // Picks up the activity that `handleScheme` started from the home screen.
        Activity a = AppRunner.follow(home);
        assertTrue(a instanceof TagActivity);
        assertEquals("Art", ((TextView) AppRunner.findById("tv_name")).getText().toString());
        assertTrue("the tag's works are listed", ((android.view.ViewGroup) AppRunner.findById("baserecycleview")).getChildCount() > 0);
        // Keeps the label as it was before the tap, so the change can be checked without knowing
        // the exact followed and unfollowed wording.
        String before = ((TextView) AppRunner.findById("tv_follow")).getText().toString();
        SocialFeedJobTest.tap(AppRunner.findById("tv_follow"));
        JsonObject follows = me.call("/social/tags/getFollowList", Map.of("authorId", me.uid));
        // Puts the whole server response in the failure message; the first entry of
        // `tagFollowList` must be Art.
        assertEquals(follows.toString(), "Art", follows.getAsJsonArray("tagFollowList").get(0).getAsJsonObject().get("tagName").getAsString());
        assertTrue(!before.equals(((TextView) AppRunner.findById("tv_follow")).getText().toString()));
        SocialFeedJobTest.tap(AppRunner.findById("tv_follow")); // a second tap asks, then unfollows
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("Unfollow Art?")); // the name of a tag opened by id
        SocialFeedJobTest.tap(AppRunner.findById("tv_confirm"));
        // An empty list shows that the confirm button, not the second tap alone, sent the
        // unfollow.
        assertEquals(0, me.call("/social/tags/getFollowList", Map.of("authorId", me.uid)).getAsJsonArray("tagFollowList").size());

        // a work's picture fills the cell that the adapter sizes; a tap on it opens the tag's works full-screen, at that work
        android.view.View work = ((android.view.ViewGroup) AppRunner.findById("baserecycleview")).getChildAt(0), pic = work.findViewById(com.gartelin.pictorial.R.id.imageview);
        // Compares "WxH" strings so that a mismatch reports both sizes in one message.
        assertEquals(work.getWidth() + "x" + work.getHeight(), pic.getWidth() + "x" + pic.getHeight());
        SocialFeedJobTest.tap(pic);
        Activity full = AppRunner.follow(a);
        android.view.ViewGroup box = full.findViewById(com.gartelin.pictorial.R.id.constraintlayout);
        // The story view must be the last child of the layout, which means it was added on top of
        // the rest.
        assertTrue(box.getChildAt(box.getChildCount() - 1) instanceof TagListStoryView);
        // The first entry's group id is looked up on the server, so the expected author name comes
        // from the server and not from the screen.
        String gid = com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils.getImageDataList(12).get(0).groupId;
        JsonObject shown = me.call("/social/imageDetail", Map.of("sGid", gid));
        assertTrue(shown + " " + AppRunner.texts(), AppRunner.texts().contains("@" + shown.get("authorName").getAsString()));
    }
}
