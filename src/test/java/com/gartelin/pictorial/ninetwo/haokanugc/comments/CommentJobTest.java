/*
 * Tests the comment page of a work against the local server: posting, liking, replying, deleting
 * with the undo snackbar, reporting, the guest redirect and refusing a blank comment. Each test
 * picks a work from the first page of a category with work and opens CommentActivity straight from
 * an intent with comments. It then taps through the shared tap helper and checks the server's copy
 * with stored or the comment count. Comment rows are found by walking every window root for a
 * visible tv_content containing a text; most texts carry the user's uid, so they do not collide
 * with other runs on the same server.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import static com.gartelin.pictorial.ninetwo.haokanugc.home.SocialFeedJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comments of a work: post, like, reply, delete (and undo), report; an empty comment or a guest is refused. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {

    @BeforeClass
    public static void server() throws Exception {
        // The wait property is set before the server starts.
        System.setProperty("start.wait", "600");
        AppRunner.startServer();
    }

    /** The first work of a category on the stand-in (each test takes its own category). */
    static String work(JobUser me, int category) throws Exception {
        // Pulls the first groupId out of the JSON text: the lazy .*? stops at the first "groupId"
        // key, the optional quote allows string or number, and the whole match is replaced by the
        // captured digits, so {"result":[{"groupId":"42",...}]} gives "42". If no groupId is
        // present, the regex does not match and the whole JSON string comes back.
        return me.call("/v2/fs/typecontent", Map.of("typeId", category, "page", 1)).toString().replaceAll(".*?\"groupId\":\"?(\\d+).*", "$1");
    }

    /**
     * Header type 2 is passed as the push entry point does.
     */
    static Activity comments(String gid) throws Exception {
        // as a message or push about the work opens it (CommentActivity.startCommentActivityFromPush)
        return AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra(CommentActivity.KEY_INTENT_GROUPID, gid).putExtra(CommentActivity.KEY_INTENT_HEADER_TYPE, 2));
    }

    /** Types into the comment editor that the tapped view opened, and sends. */
    static void send(String text) throws Exception {
        ((EditText) AppRunner.findById("edt_input_comment")).setText(text);
        // The editor must already be open, because edt_input_comment is looked up at send time.
        tap(AppRunner.findById("send_comment"));
    }

    /** The shown comment row whose text holds this text. */
    static View row(String text) {
        // Searches the roots in the order AppRunner.roots gives them and returns the first match,
        // or null if no root holds one.
        for (View root : AppRunner.roots()) {
            View v = row(root, text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Depth-first search that matches only visible tv_content TextViews, by contains, so "re X"
     * would also match a row reading "rere X"; callers look rows up before such a row exists or by
     * the unique original text.
     */
    private static View row(View v, String text) {
        if (v.getId() == R.id.tv_content && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The stand-in's comment on the work with this text, or null. */
    static JsonObject stored(JobUser me, String gid, String text) throws Exception {
        // Reads up to 100 comments and matches content exactly; null covers both "not posted" and
        // "deleted".
        for (JsonElement c : me.call("/social/getCommentList/v2", Map.of("groupId", gid, "pageSize", 100)).getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("content").getAsString().equals(text)) return c.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void postLikeReplyDelete() throws Exception {
        JobUser me = JobUser.create().signIn();
        String gid = work(me, 3), text = "first " + me.uid;
        comments(gid);
        // Tapping the input bar opens the comment editor that send types into.
        tap(AppRunner.findById("tv_input_comment"));
        send(text);
        assertNotNull(stored(me, gid, text));
        View row = row(text);
        assertNotNull("the new comment is shown", row);

        // The like icon is a sibling of the text, so it is looked up from the row's parent.
        android.widget.ImageView like = ((View) row.getParent()).findViewById(R.id.iv_like);
        // Keeps the current drawable's constant state, so that a different state after the tap
        // shows the icon changed.
        Object unliked = like.getDrawable().getCurrent().getConstantState();
        tap(like);
        assertEquals(1, stored(me, gid, text).get("isLike").getAsInt());
        // The row is looked up again because the list may have rebound its views after the like.
        assertNotSame(unliked, ((android.widget.ImageView) ((View) row(text).getParent()).findViewById(R.id.iv_like)).getDrawable().getCurrent().getConstantState()); // shown liked

        tap(row); // a tap on the comment replies to it
        assertNull("the page stays visible above the input", AppRunner.findById("ll_inputview_container").getBackground());
        assertTrue(((TextView) AppRunner.findById("tvsendprompt")).getText().toString().endsWith(" " + me.name)); // "Replying to tester"
        send("re " + me.uid);
        // The reply counts on the parent comment on the server.
        assertEquals(1, stored(me, gid, text).get("replyCount").getAsInt());
        tap(((View) row("re " + me.uid).getParent()).findViewById(R.id.tv_reply)); // a tap on the reply's Reply answers it
        send("rere " + me.uid);
        Map<String, JsonObject> replies = new java.util.HashMap<>();
        // Replies keyed by their content; the assertion message prints the whole map if the link
        // is wrong.
        for (JsonElement e : me.call("/social/getReplyList", Map.of("commentId", stored(me, gid, text).get("commentId").getAsString())).getAsJsonArray("replyList"))
            replies.put(e.getAsJsonObject().get("content").getAsString(), e.getAsJsonObject());
        // The second reply's targetReplyId must equal the first reply's replayId, the field name
        // the server uses.
        assertEquals(replies.toString(), replies.get("re " + me.uid).get("replayId"), replies.get("rere " + me.uid).get("targetReplyId"));

        // A long press opens the comment menu; settle lets it show before delete is looked up.
        row(text).performLongClick();
        AppRunner.settle();
        tap(AppRunner.findById("delete"));
        // Only after the snackbar has expired does the comment disappear from the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the snackbar times out, then it deletes
        AppRunner.settle();
        assertNull(stored(me, gid, text));
    }

    /** Undo on the delete snackbar keeps the comment; a comment of someone else offers a report. */
    @Test
    public void undoKeepsTheCommentAndOthersCanBeReported() throws Exception {
        JobUser me = JobUser.create().signIn();
        String gid = work(me, 4), text = "keep " + me.uid;
        // Seeded through the API, so only the delete and undo path runs through the UI.
        me.call("/social/saveComment", Map.of("targetId", gid, "content", text));
        comments(gid);
        row(text).performLongClick();
        AppRunner.settle();
        tap(AppRunner.findById("delete"));
        // Undo on the snackbar; the four-second idle below lets any pending delete run, so the
        // comment's survival proves the undo.
        tap(AppRunner.findById("snackbar_action"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppRunner.settle();
        assertNotNull(stored(me, gid, text));

        JobUser.create().signIn(); // another user: may report, not delete
        comments(gid);
        row(text).performLongClick();
        AppRunner.settle();
        // A comment of another user gets no delete entry in the menu.
        assertNull(AppRunner.findById("delete"));
        assertTrue("the menu's words have room", AppRunner.findById("jubao").getPaddingTop() > 0);
        tap(AppRunner.findById("jubao"));
        // The report entry starts JubaoActivity; the message prints the intent if it does not.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("JubaoActivity"));
    }

    /** A guest has a token but must log in to comment: the login screen opens instead of the editor. */
    @Test
    public void guestMustLogInToComment() throws Exception {
        // A guest comes from the server with its own id and token; the work is picked by a
        // separate signed-in user.
        JsonObject g = JobUser.post("/v1/guest/create", Map.of());
        String gid = work(JobUser.create(), 2);
        // Writes the guest into the HkAccount singleton and persists it, which makes the app see a
        // guest session.
        HkAccount a = HkAccount.getInstance();
        a.mUID = g.get("userId").getAsString();
        a.mToken = g.get("token").getAsString();
        a.isGuest = true;
        a.storeAll(RuntimeEnvironment.getApplication(), false, false);
        comments(gid);
        tap(AppRunner.findById("tv_input_comment"));
        // The editor never opens; instead, the next started activity is the login screen.
        assertNull(AppRunner.findById("edt_input_comment"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().contains(".login."));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        JobUser me = JobUser.create().signIn();
        String gid = work(me, 2);
        // The comment count is read before the attempt, since other tests on category 2 may have
        // added comments.
        int n = me.call("/social/getCommentList/v2", Map.of("groupId", gid)).get("commentNum").getAsInt();
        comments(gid);
        tap(AppRunner.findById("tv_input_comment"));
        // Whitespace only; the count must stay the same.
        send("   ");
        assertEquals(n, me.call("/social/getCommentList/v2", Map.of("groupId", gid)).get("commentNum").getAsInt());
    }
}
