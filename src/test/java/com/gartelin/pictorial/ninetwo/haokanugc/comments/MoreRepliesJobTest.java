package com.gartelin.pictorial.ninetwo.haokanugc.comments;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 13: a comment shows its first replies; "more replies" loads the rest from the server (ReplyListModel). */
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
        JobUser me = JobUser.create().signIn(), other = JobUser.create();
        String gid = CommentJobTest.work(me, 2), text = "asks " + me.uid;
        String cid = other.call("/social/saveComment", Map.of("targetId", gid, "content", text)).get("resultId").getAsString();
        for (int i = 1; i <= 4; i++) other.call("/social/saveCommentReply", Map.of("commentId", cid, "content", "answer" + i + " " + me.uid));
        CommentJobTest.comments(gid);
        assertNotNull(CommentJobTest.row("answer1 " + me.uid)); // the first reply, under the comment
        assertNull(CommentJobTest.row("answer4 " + me.uid));
        com.gartelin.pictorial.ninetwo.haokanugc.home.SocialFeedJobTest.tap(((android.view.View) CommentJobTest.row(text).getParent()).findViewById(R.id.ll_replycount));
        assertNotNull(CommentJobTest.row("answer4 " + me.uid));
    }
}
