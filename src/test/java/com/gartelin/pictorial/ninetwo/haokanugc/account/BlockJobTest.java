/*
 * Drives blocking and unblocking another user through the profile UI under Robolectric, against a
 * server that is started once for the class. Each test makes its own target user and logs in a
 * fresh viewer, so the tests don't depend on one another's data. Each step is checked twice: on
 * screen, and through the blacklist endpoint via blocked. The class hooks set start.wait before
 * AppRunner.startServer runs and put back the earlier value after all tests.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.login.Server;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.gartelin.pictorial.ninetwo.haokanugc.login.LoginJobTest.press;
import static com.gartelin.pictorial.ninetwo.haokanugc.account.ProfileJobTest.shownText;
import static com.gartelin.pictorial.ninetwo.haokanugc.login.LoginJobTest.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Block another user from the profile (more, report, more actions, block) and unblock from the profile button. */
@RunWith(RobolectricTestRunner.class)
public class BlockJobTest {
    /**
     * Value start.wait had before this class set it; null when it was unset.
     */
    private static String oldWait;

    @BeforeClass
    public static void server() throws Exception {
        // System.setProperty returns the previous value, which restoreWait needs later.
        oldWait = System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    @AfterClass
    public static void restoreWait() {
        // System.setProperty rejects a null value, so an unset property has to be cleared instead.
        if (oldWait == null) System.clearProperty("start.wait");
        else System.setProperty("start.wait", oldWait);
    }

    /**
     * Reads the viewer's blacklist and looks for the exact text "userId":"<tid>" in the serialized
     * JSON. For example, tid 10004 matches only "userId":"10004", so the id must come back as a
     * string under that key.
     */
    private static boolean blocked(String token, String tid) throws Exception {
        return Server.post("/rlm/social/blacklist", "token", token).toString().contains("\"userId\":\"" + tid + "\"");
    }

    @Test
    public void blockAndUnblock() throws Exception {
        // The target is created directly on the server, while the viewer logs in through the app,
        // so HkAccount holds the viewer's token.
        JsonObject t = Server.newUser("86", Server.newPhone());
        String tid = t.get("userId").getAsString(), tname = t.get("userName").getAsString();
        String vid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication()), token = HkAccount.getInstance().mToken;
        Activity p = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra(PersonalCenterActivity.KEY_INTENT_UID, tid));
        TextView follow = p.findViewById(R.id.tv_follow);
        // Following the target first puts them in the following list, so the test can later see
        // that list hide them.
        press(follow);
        Activity list = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MyFollowersActivity.class).putExtra(MyFollowersActivity.KEY_INTENT_UID, vid));
        assertNotNull(textView(list.getWindow().getDecorView(), tname));

        // Report path: the more button, then the report entry, then the report screen the profile
        // started, then submit, continue, and block.
        press(p.findViewById(R.id.img_person_more));
        press(shownText(p.getString(R.string.jubao))); // AccountMoreDialog
        Activity report = AppRunner.follow(p);
        press(report.findViewById(R.id.submit));
        press(AppRunner.findById("btn_continue")); // CompleteReportDialog
        press(AppRunner.findById("tv_block")); // MoreActionWithReportDialog
        // The block must reach the server before the confirmation dialog is dismissed.
        assertTrue(blocked(token, tid));
        TextView title = (TextView) AppRunner.findById("title"); // BlockedAlreadyAlertDialog
        assertTrue(title.getText().toString().contains(tname));
        press(AppRunner.findById("tv_confirm"));
        // The list activity was launched before the block and is checked without being relaunched,
        // so it must drop the row by itself.
        assertNull("the following list (BlockInjectManager) hides the blocked user", textView(list.getWindow().getDecorView(), tname));
        assertEquals(p.getString(R.string.cancelTheShielding), follow.getText().toString());

        // The same follow button now unblocks, since it shows the unblock wording.
        press(follow); // unblock from the profile
        assertFalse(blocked(token, tid));
        assertNotEquals(p.getString(R.string.cancelTheShielding), follow.getText().toString());
        assertNotNull(AppRunner.findById("title")); // BlockedAlreadyAlertDialog, unblocked wording
    }

    /** The report's more-actions dialog offers a block only for a user not blocked yet (the profile's isPullblack flag). */
    @Test
    public void alreadyBlockedUserIsNotOfferedBlock() throws Exception {
        JsonObject t = Server.newUser("86", Server.newPhone());
        String tid = t.get("userId").getAsString();
        Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        String token = HkAccount.getInstance().mToken;
        // The block is placed on the server before the profile opens, so the profile loads the
        // target as already blocked.
        Server.post("/rlm/social/pullblack", "token", token, "targetUserId", tid, "option", 1);
        Activity p = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra(PersonalCenterActivity.KEY_INTENT_UID, tid));
        press(p.findViewById(R.id.img_person_more));
        press(shownText(p.getString(R.string.jubao)));
        press(AppRunner.follow(p).findViewById(R.id.submit));
        press(AppRunner.findById("btn_continue"));
        // The report flow still reaches the more-actions dialog: it shows the cancel-report option
        // but no block option.
        assertNotNull(AppRunner.findById("tv_cancel_report"));
        assertNull(AppRunner.findById("tv_block"));
        assertTrue(blocked(token, tid));
    }
}
