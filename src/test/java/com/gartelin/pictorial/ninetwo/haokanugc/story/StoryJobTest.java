/*
 * Drives full-screen views of works under Robolectric against a local server started once for the
 * class: opening from the home feed, an album page, a deep link or a message row, then liking,
 * joining, sharing, setting as wallpaper and subscribing. Each test signs in a fresh JobUser and
 * creates what it needs through me.call or put, then taps views found by id name or text. Results
 * are checked both on screen and by asking the server again. Several tests reach private state
 * through reflection (a player field, an adapter's data list) to check what the screen alone
 * cannot show. click and put are small helpers shared by the tests below, and put is public so
 * other tests can upload bytes the same way.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.MultiAlbumDetailActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.message.MessageJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.AlbumListStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.home.SocialFeedJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryFlowGifViewHolder;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open a work of the feed full-screen, like it, join it to the wallpapers, open the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobTest {

    /**
     * Runs once before any test in the class. The property is set before startServer so the start
     * sees it.
     */
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "600");
        AppRunner.startServer();
    }

    /**
     * Resolves the id name to a view through SocialFeedJobTest.waitFor and taps it through
     * SocialFeedJobTest.tap, so these steps use the same tap path as the feed tests.
     */
    static void click(String id) throws Exception {
        SocialFeedJobTest.tap(SocialFeedJobTest.waitFor(id));
    }

    @Test
    public void viewLikeJoinShare() throws Exception {
        // A fresh signed-in user, so the like and join counts start from this user's own state.
        JobUser me = JobUser.create().signIn();
        Activity home = SocialFeedJobTest.findTab();
        SocialFeedJobTest.tap(SocialFeedJobTest.feedWork());
        Activity full = AppRunner.follow(home);
        assertTrue(full instanceof BigImageFlowActivity);
        // The bean is the shown work's object from list 8, not a copy fetched again. That is why
        // its isCollect field can be checked after the tap.
        DetailPageBean bean = FullScreenDataUtils.getImageDataList(8).get(0);
        // A snapshot from the server before any tap. The later counts are compared against it.
        JsonObject before = me.call("/social/imageDetail", Map.of("sGid", bean.groupId));

        // The constant state of the current drawable is compared, so a change in the selected
        // image shows even when the same view and drawable object stay.
        Object unliked = ((ImageView) AppRunner.findById("mIvLike")).getDrawable().getCurrent().getConstantState();
        click("mIvLike");
        JsonObject after = me.call("/social/imageDetail", Map.of("sGid", bean.groupId));
        assertEquals("1", after.get("isCollect").getAsString());
        // One like adds one, so a work with collectNum 5 must read 6 after the tap.
        assertEquals(before.get("collectNum").getAsInt() + 1, after.get("collectNum").getAsInt());
        assertEquals("1", bean.isCollect); // the shown work's own state
        assertTrue(AppRunner.findById("mIvLike").isSelected()); // and on screen: the icon and the count
        assertNotSame(unliked, ((ImageView) AppRunner.findById("mIvLike")).getDrawable().getCurrent().getConstantState());
        assertEquals(after.get("collectNum").getAsString(), ((TextView) AppRunner.findById("mTvLikeNum")).getText().toString());

        // The join button is checked through isCollect2, a separate field from the like's
        // isCollect.
        click("tv_join_or_subscribe_btn");
        assertEquals("1", me.call("/social/imageDetail", Map.of("sGid", bean.groupId)).get("isCollect2").getAsString());

        click("share_wallpaper");
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("Share to"));
        // findById returns null for a view not on screen. This user is not the work's author, so
        // the edit entry must be absent.
        assertTrue(AppRunner.findById("mTvUpdate") == null); // edit is offered to the author alone
        click("cancel");

        click("mIvLike"); // a second tap takes the like back
        JsonObject undone = me.call("/social/imageDetail", Map.of("sGid", bean.groupId));
        assertEquals("0", undone.get("isCollect").getAsString());
        // The count returns to the first snapshot: 5, then 6, then 5 again in the example above.
        assertEquals(before.get("collectNum").getAsInt(), undone.get("collectNum").getAsInt());
    }

    /** A single tap on the full-screen work shows the picture alone: its side and bottom bars hide. */
    @Test
    public void tapOnWorkShowsImageOnly() throws Exception {
        Activity home = SocialFeedJobTest.findTab();
        SocialFeedJobTest.tap(SocialFeedJobTest.feedWork());
        AppRunner.follow(home);
        // The bar is taken before the tap, and the same view is checked after it, so the check is
        // not a fresh lookup that could find nothing.
        View bottom = AppRunner.findById("bottom_ly");
        assertTrue(bottom.isShown());
        SocialFeedJobTest.tap(AppRunner.findById("imageview_only"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap window
        // GONE, not INVISIBLE: the bar must give up its space.
        assertEquals(View.GONE, bottom.getVisibility());
    }

    /** Stores bytes on the storage stand-in, as the app's uploads do. */
    public static void put(String key, byte[] bytes) throws Exception {
        // The key is appended to the server base URL, so "img/t/a.gif" becomes base +
        // "/img/t/a.gif".
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.startServer() + "/" + key).openConnection();
        c.setRequestMethod("PUT");
        // setDoOutput is needed before getOutputStream, or the connection refuses to send a body.
        c.setDoOutput(true);
        c.getOutputStream().write(bytes);
        // getResponseCode sends the request and reads the status. A failed upload stops the test
        // here rather than later in the feed.
        assertEquals(200, c.getResponseCode());
    }

    /** A GIF work and a video work on the stand-in show in the lock-screen feed: the GIF animated, the video in the player. */
    @Test
    public void gifAndVideoWorksShowInTheFeed() throws Exception {
        JobUser me = JobUser.create().signIn();
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        // A blank 40x60 image written as a GIF. Its size matches the coverW and coverH sent with
        // the release below.
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "gif", gif);
        put("img/t/a.gif", gif.toByteArray());
        put("img/t/v.mp4", new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0}); // an MP4 header box
        me.call("/v1/release", Map.of("coverFileName", "img/t/a.gif", "coverW", 40, "coverH", 60, "content", "moving"));
        // The video work points at the uploaded MP4 and uses a seed PNG as its cover image.
        me.call("/v1/release", Map.of("isVideo", 1, "coverVideoUrl", "img/t/v.mp4", "coverFileName", "img/seed/200001.png", "coverW", 270, "coverH", 480, "content", "clip"));
        Application app = RuntimeEnvironment.getApplication();
        // This setting is written before PictorialSlideActivity is launched, as in the other tests
        // that open it.
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        AppRunner.launch(new Intent(app, PictorialSlideActivity.class));
        RecyclerView feed = (RecyclerView) AppRunner.findById("recycleview");
        // videos come first (the feed asks the video offer before the images); the player holds the stand-in's file
        View player = AppRunner.findById("player_view");
        // The player must exist and the work's text beside it, in the player's parent, must be
        // shown.
        assertTrue(player != null && ((View) player.getParent()).findViewById(R.id.tv_content).isShown());
        // getDeclaredField on the view's runtime class finds only fields declared in that exact
        // class, not inherited ones.
        Field f = player.getClass().getDeclaredField("mExoPlayer");
        f.setAccessible(true);
        ExoPlayer exo = (ExoPlayer) f.get(player);
        // The item's URI must be exactly base + "/img/t/v.mp4", the address put uploaded to.
        assertEquals(AppRunner.startServer() + "/img/t/v.mp4", exo.getCurrentMediaItem().localConfiguration.uri.toString());
        // A player past IDLE, or one holding an error, has at least tried to load. So the 16-byte
        // file passes even if it cannot be decoded.
        assertTrue(exo.getPlaybackState() != Player.STATE_IDLE || exo.getPlayerError() != null); // prepared

        // Position 1 is the work after the video.
        feed.smoothScrollToPosition(1); // a swipe to the next work, the GIF
        // The idle lets the scroll animation and image loads run on the main looper before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.settle();
        boolean gifShown = false;
        // gifShown is overwritten for each GIF holder on screen, so with two visible the last one
        // decides.
        for (int i = 0; i < feed.getChildCount(); i++) {
            Object h = feed.getChildViewHolder(feed.getChildAt(i));
            ImageView iv = feed.getChildAt(i).findViewById(R.id.iv_image_view);
            if (h instanceof StoryFlowGifViewHolder)
                gifShown = iv.getDrawable() instanceof GifDrawable;
        }
        assertTrue(AppRunner.texts().toString(), gifShown);
    }

    /** Set as wallpaper with two own albums: the picker lists them, and the work goes into the one chosen. */
    @Test
    public void setAsWallpaperIntoChosenAlbum() throws Exception {
        JobUser me = JobUser.create().signIn();
        // Album names carry the user id so they stay unique among the many users the tests create
        // on one server. Alpha is created first, Beta last.
        me.call("/v1/album/create", Map.of("albumName", "Alpha" + me.uid, "permissions", 1));
        // Only Beta's id is kept, since it is the album chosen below.
        String beta = me.call("/v1/album/create", Map.of("albumName", "Beta" + me.uid, "permissions", 1)).get("albumId").getAsString();
        Activity home = SocialFeedJobTest.findTab();
        SocialFeedJobTest.tap(SocialFeedJobTest.feedWork());
        AppRunner.follow(home);
        String gid = FullScreenDataUtils.getImageDataList(8).get(0).groupId;
        // The picker is expected to list the user's albums after this tap.
        click("img_setwallpager");
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("Beta" + me.uid)); // newest first
        // The dialog's window root is measured, not the list inside it.
        View chooser = AppRunner.findById("recycler_choose_collection").getRootView(); // wide enough for the albums' names, not an icon's width
        // Over half the screen: on a 1080 px wide screen the dialog must be wider than 540 px.
        assertTrue(chooser.getWidth() + " px", chooser.getWidth() > chooser.getResources().getDisplayMetrics().widthPixels / 2);
        assertTrue(AppRunner.findById("iv_subscribed_header") == null); // a row shows what an own album has
        SocialFeedJobTest.tap(AppRunner.findText("Beta" + me.uid)); // the album's name in the dialog
        // Asks the server which albums now hold the shown work: exactly one, and it must be Beta.
        JsonObject in = me.call("/wallpaper/preset_imagealbums/v1", Map.of("imageGroupId", gid));
        assertEquals(in.toString(), 1, in.getAsJsonArray("result").size());
        assertEquals(beta, in.getAsJsonArray("result").get(0).getAsJsonObject().get("albumId").getAsString());
        assertEquals(2, me.call("/wallpaper/preset_query/v1", Map.of("imageGroupId", gid)).get("result").getAsInt());
    }

    /** A work of an album opens full-screen from the album page, in the album's list mode. */
    @Test
    public void openAlbumWorkFullScreen() throws Exception {
        JobUser me = JobUser.create().signIn();
        // The album id comes back as a string. It must fit an int for the parseInt below.
        String album = me.call("/v1/album/create", Map.of("albumName", "Trip" + me.uid, "permissions", 1)).get("albumId").getAsString();
        me.call("/v1/release", Map.of("coverFileName", "img/seed/200001.png", "coverW", 270, "coverH", 480, "content", "by the sea", "albumIds", album));
        // A bare activity only serves as the starting point, so follow can pick up what the album
        // page starts.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        MultiAlbumDetailActivity.openAlbumDetailActivityForId(host, Integer.parseInt(album));
        Activity page = AppRunner.follow(host);
        // The first card of the album grid and its photo view.
        View card = ((RecyclerView) SocialFeedJobTest.waitFor("recycler_group")).getChildAt(0), pic = card.findViewById(R.id.imageview);
        // Widths and heights are joined as "WxH" strings, so a failure shows both sizes side by
        // side.
        assertEquals(card.getWidth() + "x" + card.getHeight(), pic.getWidth() + "x" + pic.getHeight()); // the photo fills the card the adapter sizes
        SocialFeedJobTest.tap(pic);
        Activity full = AppRunner.follow(page);
        ViewGroup box = full.findViewById(R.id.constraintlayout);
        // The album's list mode is the last view added to the full-screen box.
        assertTrue(box.getChildAt(box.getChildCount() - 1) instanceof AlbumListStoryView);
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().stream().anyMatch(t -> t.trim().equals("by the sea")));
    }

    /** A work posted with its camera settings: the share sheet's config entry shows them. */
    @Test
    public void shareSheetShowsCameraSettings() throws Exception {
        JobUser me = JobUser.create().signIn();
        // The release carries camera fields beside the image. Its groupId is kept for the deep
        // link.
        String gid = me.call("/v1/release", Map.of("coverFileName", "img/seed/200001.png", "coverW", 270, "coverH", 480, "content", "night",
                "cameraInfo", "Pixel 8", "aperture", "1.8", "shutter", "1/120", "iso", "100")).get("groupId").getAsString();
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the work by its group id through the deep-link entry rather than from a feed.
        BigImageFlowActivity.goFullScreenThroughDeeplinkSchemeUrl(host, gid);
        AppRunner.follow(host);
        click("share_wallpaper");
        click("mTvConfig");
        java.util.List<String> texts = AppRunner.texts();
        // The model must appear as its own text. The other three values may share one text, so any
        // single text holding all of them passes.
        assertTrue(texts.toString(), texts.contains("Pixel 8") && texts.stream().anyMatch(t -> t.contains("1.8") && t.contains("1/120") && t.contains("100")));
    }

    /** A like of an own work, tapped in the messages tab, opens the liked work full-screen. */
    @Test
    public void likeMessageOpensWork() throws Exception {
        JobUser me = JobUser.create().signIn();
        String gid = me.call("/v1/release", Map.of("coverFileName", "img/seed/200001.png", "coverW", 270, "coverH", 480, "content", "liked one")).get("groupId").getAsString();
        // The returned array's element 1 is used as that user's token.
        String[] zed = MessageJobTest.otherUser("Zed" + me.uid);
        // The like is sent as the other user, straight to the server, so it reaches this user's
        // messages.
        JobUser.post("/social/like", Map.of("token", zed[1], "type", 0, "targetId", gid, "operate", "1"));
        MessageJobTest.messagesTab();
        MessageJobTest.pause();
        // performClick bypasses AppRunner's tap, so the started activity is only recorded. The
        // next line launches it by hand.
        MessageJobTest.row("Zed" + me.uid).performClick();
        Activity full = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ViewGroup box = full.findViewById(R.id.constraintlayout);
        // Opening from a message puts MessageStoryView last in the box.
        assertTrue(box.getChildAt(box.getChildCount() - 1) instanceof com.gartelin.pictorial.ninetwo.haokanugc.story.view.MessageStoryView);
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().stream().anyMatch(t -> t.trim().equals("liked one")));
    }

    /** The launcher's wallpaper feed holds a subscription-album card after its first work; its button subscribes the album. */
    @Test
    public void feedCardSubscribesAlbum() throws Exception {
        JobUser me = JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The agreement flag is stored before the launcher intent, so the launch does not stop at
        // the agreement.
        com.gartelin.pictorial.utils.Prefs.putAgreeOpenInNotPreInstall(app, true);
        AppRunner.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        RecyclerView feed = (RecyclerView) AppRunner.findById("mStoryRecycler");
        // One tap on next_wallpaper moves from the first work to the album card. The idle lets the
        // move finish.
        SocialFeedJobTest.tap(AppRunner.findById("next_wallpaper"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("Daily art"));
        int[] title = new int[2], back = new int[2];
        AppRunner.findById("tv_insert_title").getLocationOnScreen(title);
        AppRunner.findById("mIvBack").getLocationOnScreen(back);
        // The title's top must be at or below the bottom of the back icon. With the icon at y 40
        // and 48 px tall, the title needs y of 88 or more.
        assertTrue("the card's title is clear of the back icon", title[1] >= back[1] + AppRunner.findById("mIvBack").getHeight());
        // The adapter's private list is read to get the album id of the card at row 1, the row
        // after the first work.
        Field data = StoryFlowAdapter.class.getDeclaredField("mData");
        data.setAccessible(true);
        int album = ((com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryItemCardBean) ((java.util.List<?>) data.get(feed.getAdapter())).get(1)).list.get(0).getAlbumId();
        SocialFeedJobTest.tap(AppRunner.findById("subscribe_btn"));
        // After the subscribe tap, the server must report status 1 for that album.
        assertEquals(1, me.call("/sub_album/subscribe_status/v1", Map.of("albumId", album)).get("result").getAsInt());
    }

    /** The feed's invitation to publish opens the publish form; closed with "don't show again", the stand-in leaves it out. */
    @Test
    public void feedPublishCardOpensFormAndCloses() throws Exception {
        JobUser me = JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        com.gartelin.pictorial.utils.Prefs.putAgreeOpenInNotPreInstall(app, true);
        Activity flow = AppRunner.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Only the start of each removal is kept, enough to tell which row left.
        java.util.List<Integer> removed = new java.util.ArrayList<>(); // rows the feed's list is told were removed
        ((RecyclerView) AppRunner.findById("mStoryRecycler")).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                // A plain notifyDataSetChanged never calls this, so an empty list means the card
                // was only redrawn.
                removed.add(start);
            }
        });
        // Two moves: work at row 0 to album card at row 1, then to the publish card at row 2.
        for (int i = 0; i < 2; i++) { // past the first work and the album card
            SocialFeedJobTest.tap(AppRunner.findById("next_wallpaper"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        SocialFeedJobTest.tap(AppRunner.findById("tv_upload_btn"));
        // The started activity is read from the flow's shadow, not launched, since only the target
        // class is checked.
        assertEquals(com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity.class.getName(),
                shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
        SocialFeedJobTest.tap(AppRunner.findById("iv_close"));
        // Closing offers the choice, and tv_no_prompt picks "don't show again".
        SocialFeedJobTest.tap(AppRunner.findById("tv_no_prompt"));
        // The server's recommendation page is asked again after the choice.
        String again = me.call("/v2/story/rec", Map.of("pageIndex", 1, "cardIndex", 1, "pageSize", 5)).toString();
        // The raw JSON text is searched, so any item carrying that exact itemType pair fails the
        // check.
        assertTrue(again, !again.contains("\"itemType\":2"));
        assertTrue(AppRunner.findById("tv_upload_btn") == null); // the card left the feed
        // Rows are 0 for the first work, 1 for the album card and 2 for the publish card, so the
        // single removal must start at 2.
        assertEquals(java.util.List.of(2), removed); // its row, the third, removed from the list, not only redrawn
    }
}
