/*
 * Covers how replies under a comment are loaded, once through the comment page and once through
 * ReplyListModel alone. The first test seeds a comment with four replies by another user and
 * checks that the first reply shows while the fourth does not until ll_replycount is tapped. The
 * second points the network layer at a throwaway LocalServer that answers with a header and no
 * body, and expects onDataFailed to get the header's message. Its finally block then puts the
 * shared server, URL host and Retrofit back for later tests.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments;

import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.netmodule.LocalServer;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.callbacks.onDataResponseListenerAdapter;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReplyList;
import com.gartelin.pictorial.ninetwo.http.models.ReplyListModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A comment shows its first replies; "more replies" loads the rest from the server (ReplyListModel). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
public class MoreRepliesJobTest {
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "600");
        AppRunner.startServer();
    }

    @Test
    public void moreRepliesLoadTheRest() throws Exception {
        // other is only created, not signed in; its API calls go under its own account, while the
        // app shows me.
        JobUser me = JobUser.create().signIn(), other = JobUser.create();
        String gid = CommentJobTest.work(me, 2), text = "asks " + me.uid;
        // resultId from saveComment is the new comment's id, used to attach the replies.
        String cid = other.call("/social/saveComment", Map.of("targetId", gid, "content", text)).get("resultId").getAsString();
        for (int i = 1; i <= 4; i++) other.call("/social/saveCommentReply", Map.of("commentId", cid, "content", "answer" + i + " " + me.uid));
        CommentJobTest.comments(gid);
        // Only the first reply is shown under the comment; the fourth is hidden until more are
        // loaded.
        assertNotNull(CommentJobTest.row("answer1 " + me.uid)); // the first reply, under the comment
        assertNull(CommentJobTest.row("answer4 " + me.uid));
        // ll_replycount sits in the comment row's parent; tapping it loads the remaining replies.
        com.gartelin.pictorial.ninetwo.haokanugc.home.SocialFeedJobTest.tap(((android.view.View) CommentJobTest.row(text).getParent()).findViewById(R.id.ll_replycount));
        assertNotNull(CommentJobTest.row("answer4 " + me.uid));
    }

    /** A reply without a body reaches the listener as a failure (the screen leaves its loading state). */
    @Test
    public void replyWithoutBodyIsAFailure() throws Exception {
        // A one-element array lets the callback report the message, and null means it has not
        // failed yet.
        String[] failed = new String[1];
        try (LocalServer server = new LocalServer()) {
            // A header with resCode 0 and no body.
            server.reply = "{\"header\":{\"resCode\":0,\"resMsg\":\"no body\"}}";
            ReplyListModel.getReplyList(RuntimeEnvironment.getApplication(), "1", "2", 1,
                    new onDataResponseListenerAdapter<List<ResponseBody_ReplyList.Reply>>() {
                        @Override
                        public void onDataFailed(String msg) {
                            failed[0] = msg;
                        }
                    });
            // Keeps idling until the callback has set the failure message.
            LocalServer.idleUntil(() -> failed[0] != null);
        } finally {
            // Runs even when waiting fails, so later tests talk to the shared server again through
            // a rebuilt URL host and Retrofit instance.
            AppRunner.startServer();
            UrlsUtil.changeURLHOST();
            RetrofitHelper.getInstance().resetApp();
        }
        // The failure carries the header's resMsg unchanged.
        assertEquals("no body", failed[0]);
    }
}
