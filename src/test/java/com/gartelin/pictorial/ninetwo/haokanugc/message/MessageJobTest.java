package com.gartelin.pictorial.ninetwo.haokanugc.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.account.MyFansActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.CommentActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab shows the likes, comments, follows and notices left for the user, and the unread-letter count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MessageJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    /** Another user on the stand-in, with its own name: {uid, token}. */
    public static String[] otherUser(String name) throws Exception {
        JsonObject b = JobUser.post("/social/loginV2", Map.of("loginType", 2, "flag", "3", "wechatId", UUID.randomUUID().toString(), "name", name));
        return new String[]{b.get("userId").getAsString(), b.get("token").getAsString()};
    }

    /** The in-app home (hkmagazine://home), then a tap on the messages tab. */
    public static Activity messagesTab() throws Exception {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PictorialSlideActivity.class)
                .setData(Uri.parse("hkmagazine://home")).putExtra(PictorialSlideActivity.FromType_Scheme, true));
        click("tabmessage");
        return a;
    }

    /**
     * A user's tap on a shown view, after a pause and a tap elsewhere: the app drops repeated taps on one view within
     * 300 ms of uptime (CommonUtil.isQuickClick), and Robolectric starts each test's clock again.
     */
    public static void click(String id) throws Exception {
        pause();
        View v = AppRunner.findById(id);
        assertNotNull(id + " shown", v);
        v.performClick();
        AppRunner.settle();
    }

    /** As click, but a finger's tap at the view's middle on the screen: it fails when the view can't be reached. */
    public static void tapId(String id) throws Exception {
        pause();
        View v = AppRunner.findById(id);
        assertNotNull(id + " shown", v);
        assertTrue(id + " tapped", AppRunner.tap(v));
        AppRunner.settle();
    }

    /** The shown text view whose text contains part, looked up from the newest window down; null if none. */
    public static TextView shownText(String part) {
        return (TextView) AppRunner.find(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(part));
    }

    /** The list row (a RecyclerView's child) that shows a text containing part. */
    public static View row(String part) {
        View v = shownText(part);
        assertNotNull("row with " + part + " shown", v);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        pause();
        return v;
    }

    /** A tap on the words of an inbox tab ("you" or "followed"); the screen's frames then draw its page sliding in. */
    static void tab(int words) throws Exception {
        pause();
        assertTrue(AppRunner.tapText(RuntimeEnvironment.getApplication().getString(words)));
        View root = AppRunner.findById("viewpager").getRootView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            root.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        AppRunner.settle();
    }

    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View elsewhere = new View(RuntimeEnvironment.getApplication());
        elsewhere.setId(View.generateViewId());
        CommonUtil.isQuickClick(elsewhere);
    }

    static Intent tap(String part) throws InterruptedException {
        TextView row = shownText(part);
        if (row == null) AppRunner.print();
        assertNotNull("row with " + part + " shown", row);
        pause();
        assertTrue(part + " tapped", AppRunner.tap(row));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void inboxShowsWhatOthersDid() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] zed = otherUser("Zed" + me.uid);
        String mine = me.call("/social/saveComment", Map.<String, Object>of("targetId", "200001", "content", "my view " + me.uid)).get("resultId").getAsString();
        JobUser.post("/social/like", Map.of("token", zed[1], "type", 1, "targetId", mine, "operate", "1"));
        JobUser.post("/social/saveCommentReply", Map.of("token", zed[1], "commentId", mine, "content", "reply " + zed[0]));
        JobUser.post("/social/followuser", Map.of("token", zed[1], "followedId", me.uid, "operate", "1"));
        JobUser.post("/social/im/sendMsg", Map.of("token", zed[1], "toUser", me.uid, "content", "hello", "type", 10, "messageId", 0));

        messagesTab();
        assertEquals("1", ((TextView) AppRunner.findById("enterpirvate_redpoint")).getText().toString());
        assertEquals(android.graphics.Color.WHITE, ((TextView) AppRunner.findById("enterpirvate_redpoint")).getCurrentTextColor()); // on its red dot
        assertNotNull(shownText("Zed" + me.uid + " liked your comment: my view " + me.uid)); // the like of my comment
        assertNotNull(shownText("Zed" + me.uid + " commented: reply " + zed[0])); // the reply

        Intent open = tap("reply " + zed[0]);
        assertEquals(CommentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("200001", open.getStringExtra("gid"));
        assertEquals(mine, open.getStringExtra("commentid"));
        Intent fans = tap("Zed" + me.uid + " followed you"); // the follow, which opens the fans list
        assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());
    }

    /** The "followed" page (its tab tapped on its words) lists the posts of the people followed; the "you" page carries the report notice. */
    @Test
    public void followedPageAndReportNotice() throws Exception {
        JobUser me = JobUser.create().signIn();
        me.call("/social/followuser", Map.<String, Object>of("followedId", "10004", "operate", "1"));
        me.call("/social/reportInfo", Map.<String, Object>of("targetUserId", "10003", "reportContent", "spam", "type", 1, "option", 1, "targetId", "10003"));

        messagesTab();
        Intent web = tap("Your report of");
        assertEquals(ActivityWebview.class.getName(), web.getComponent().getClassName());
        assertEquals(AppRunner.startServer() + "/user/10003", web.getStringExtra("url"));

        tab(com.gartelin.pictorial.R.string.followedWallpaperTitle);
        Intent flow = tap("Ana added 1");
        assertEquals(BigImageFlowActivity.class.getName(), flow.getComponent().getClassName());
        assertNotNull(flow.getBundleExtra("Key_Args").getString("Key_IDs"));
        tab(com.gartelin.pictorial.R.string.interactiveNotification);
        assertNotNull(shownText("Your report of"));
    }

    /** An @ of the user in someone's post: the row names the post, the @ names open their pages, the row the post. */
    @Test
    public void mentionInAPost() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] zed = otherUser("Zed" + me.uid);
        String gid = JobUser.post("/v1/release", Map.of("token", zed[1], "coverFileName", "img/seed/200001.png", "coverW", 270, "coverH", 480,
                "content", "dusk with @Ana @tester", "contentExtra", List.of(Map.of("userId", me.uid, "userName", "tester"),
                        Map.of("userId", "10004", "userName", "Ana")))).get("groupId").getAsString();

        messagesTab();
        TextView row = shownText("Zed" + me.uid + " mentioned you in a post: dusk with @Ana @tester");
        assertNotNull(row);
        android.text.Spanned text = (android.text.Spanned) row.getText();
        com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonClickSpan[] ats =
                text.getSpans(0, text.length(), com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonClickSpan.class);
        assertEquals(2, ats.length);
        for (Object at : ats) if (text.toString().startsWith("Ana", text.getSpanStart(at))) ((android.text.style.ClickableSpan) at).onClick(row);
        Intent ana = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity.class.getName(), ana.getComponent().getClassName());
        assertEquals("10004", ana.getStringExtra("uid"));
        Intent flow = tap("in a post: dusk");
        assertEquals(BigImageFlowActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals(gid, flow.getBundleExtra("Key_Args").getString("Key_IDs"));
    }

    /** A user nobody has reached yet sees the empty-messages page. */
    @Test
    public void noMessagesShowsEmptyPage() throws Exception {
        JobUser.create().signIn();
        messagesTab();
        TextView empty = shownText(RuntimeEnvironment.getApplication().getString(com.gartelin.pictorial.R.string.emptyMessages));
        assertNotNull(empty);
    }

    /** On the "followed" page, a follow by someone followed names both; the row opens the follower's page. */
    @Test
    public void followedPersonFollowedSomeone() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] zed = otherUser("Zed" + me.uid), amy = otherUser("Amy" + me.uid);
        me.call("/social/followuser", Map.<String, Object>of("followedId", zed[0], "operate", "1"));
        JobUser.post("/social/followuser", Map.of("token", zed[1], "followedId", amy[0], "operate", "1"));

        messagesTab();
        tab(com.gartelin.pictorial.R.string.followedWallpaperTitle);
        Intent zeds = tap("Zed" + me.uid + RuntimeEnvironment.getApplication().getString(com.gartelin.pictorial.R.string.followedWithSpace) + "Amy" + me.uid);
        assertEquals(com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity.class.getName(), zeds.getComponent().getClassName());
        assertEquals(zed[0], zeds.getStringExtra("uid"));
    }
}
