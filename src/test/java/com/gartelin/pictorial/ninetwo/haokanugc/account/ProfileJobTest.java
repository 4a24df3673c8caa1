/*
 * Covers another user's profile under Robolectric, against a server started once for the class.
 * The areas are follow and unfollow, the following list, reporting, a server-side block, mentions
 * in a signature, fan-list suggestions and album subscription. Each test creates its own users and
 * logs in a fresh viewer. After each UI step, the test checks the server's state by substring
 * search in the returned JSON. shownText and following are also used by the other account tests.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.login.Server;
import com.gartelin.pictorial.ninetwo.haokanugc.report.JubaoActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.gartelin.pictorial.ninetwo.haokanugc.login.LoginJobTest.press;
import static com.gartelin.pictorial.ninetwo.haokanugc.login.LoginJobTest.textView;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile; follow, unfollow (dialog), the following list, report a user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    @BeforeClass
    public static void server() throws Exception {
        oldWait = System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    /**
     * Earlier start.wait value, or null when it was unset; restored after the class.
     */
    private static String oldWait;

    @AfterClass
    public static void restoreWait() {
        if (oldWait == null) System.clearProperty("start.wait");
        else System.setProperty("start.wait", oldWait);
    }

    /**
     * Searches the roots from last to first, so a later root such as a dialog wins over the
     * activity beneath it. Returns null when no root shows the text.
     */
    static View shownText(String text) {
        List<View> roots = AppRunner.roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = textView(roots.get(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * True when the quoted id appears anywhere in the followed-user list that the server returns
     * for who. For example, whom 10004 matches "10004" in any field.
     */
    static boolean following(String token, String who, String whom) throws Exception {
        return Server.post("/rlm/social/v2/followUserList", "token", token, "author", who).toString().contains("\"" + whom + "\"");
    }

    @Test
    public void followUnfollowAndReport() throws Exception {
        JsonObject t = Server.newUser("86", Server.newPhone());
        String tid = t.get("userId").getAsString(), tname = t.get("userName").getAsString();
        String vid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication()), token = HkAccount.getInstance().mToken;
        Activity p = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra(PersonalCenterActivity.KEY_INTENT_UID, tid));
        assertNotNull(textView(p.getWindow().getDecorView(), tname));
        assertNull("no log in on another user's profile", AppRunner.findText(p.getString(R.string.label_tv_login)));
        assertNull("no publish on another user's empty profile", AppRunner.findText(p.getString(R.string.publishPost)));
        // The letter shortcut must start PrivateLetterActivity, read from the application's queue
        // of started activities.
        assertTrue(AppRunner.tapText(p.getString(R.string.sendMsg))); // the letter shortcut beside Follow
        assertEquals(com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The text colour is taken before following, so the followed state can be checked by a
        // colour change.
        int unfollowed = ((TextView) p.findViewById(R.id.tv_follow)).getCurrentTextColor();
        press(p.findViewById(R.id.tv_follow));
        assertTrue(following(token, vid, tid));
        assertNotEquals(unfollowed, ((TextView) p.findViewById(R.id.tv_follow)).getCurrentTextColor()); // shown followed
        // The second press opens a confirm dialog, and only confirming it unfollows.
        press(p.findViewById(R.id.tv_follow));
        press(AppRunner.findById("tv_confirm")); // AlertDialogCancelFollow
        assertFalse(following(token, vid, tid));
        // Following again gives the following list an entry, and gives the report flow's
        // cancel-follow something to undo.
        press(p.findViewById(R.id.tv_follow));
        assertTrue(following(token, vid, tid));

        Activity list = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MyFollowersActivity.class).putExtra(MyFollowersActivity.KEY_INTENT_UID, vid));
        assertNotNull("following list shows " + tname, textView(list.getWindow().getDecorView(), tname));

        press(p.findViewById(R.id.img_person_more));
        press(shownText(p.getString(R.string.jubao))); // AccountMoreDialog
        Activity report = AppRunner.follow(p);
        assertTrue(report instanceof JubaoActivity);
        press(report.findViewById(R.id.submit));
        // The report screen finishes after submit.
        assertTrue(report.isFinishing());
        press(AppRunner.findById("btn_continue")); // CompleteReportDialog, shown once the server took the report
        assertNotNull(AppRunner.findById("tv_block")); // MoreActionWithReportDialog offers to block a user not blocked
        // Cancel follow in the more-actions dialog unfollows on the server.
        press(AppRunner.findById("tv_cancel_follow"));
        assertFalse(following(token, vid, tid));

        // a user blocked on the server shows as blocked on the profile
        Server.post("/rlm/social/pullblack", "token", token, "targetUserId", tid, "option", 1);
        // The profile is launched again so it loads the block that was placed on the server.
        Activity again = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra(PersonalCenterActivity.KEY_INTENT_UID, tid));
        assertEquals(again.getString(R.string.cancelTheShielding), ((TextView) again.findViewById(R.id.tv_follow)).getText().toString());
    }

    /** A signature naming someone (@name, kept in signExtra as the signature editor sends it): tapping the name on the profile opens that user's page. */
    @Test
    public void mentionInSignatureOpensThatProfile() throws Exception {
        JsonObject t = Server.newUser("86", Server.newPhone()), m = Server.newUser("86", Server.newPhone());
        String mid = m.get("userId").getAsString(), at = "@" + m.get("userName").getAsString();
        // "shot with " is 10 characters, so the mention starts at 10 and ends at 10 plus its
        // length.
        Server.post("/rlm/social/updateUser", "token", t.get("token").getAsString(), "authorSign", "shot with " + at + " ",
                "signExtra", List.of(java.util.Map.of("start", 10, "end", 10 + at.length(), "userId", mid, "userName", at, "type", 0)));
        Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        Activity p = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra(PersonalCenterActivity.KEY_INTENT_UID, t.get("userId").getAsString()));
        TextView desc = p.findViewById(R.id.tv_desc);
        android.text.Spanned text = (android.text.Spanned) desc.getText();
        AtPersonClickSpan[] spans = text.getSpans(0, text.length(), AtPersonClickSpan.class);
        // The first span covers exactly the @name text.
        assertEquals(at, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // The span's onClick is called directly, in place of a touch.
        spans[0].onClick(desc); // the tap on the name
        // The profile started by the tap carries the mentioned user's id.
        assertEquals(mid, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(PersonalCenterActivity.KEY_INTENT_UID));
    }

    /** A fans list ends with suggestions (MyFollowersAdapter's card rows): follow one from its card, close another, "more" opens the people finder. */
    @Test
    public void fansListEndsWithSuggestions() throws Exception {
        String vid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication()), token = HkAccount.getInstance().mToken;
        Activity fans = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class).putExtra(MyFansActivity.KEY_INTENT_UID, vid));
        assertNotNull(textView(fans.getWindow().getDecorView(), fans.getString(R.string.suggestedForYou)));
        List<View> cards = new ArrayList<>();
        // Climbs from the suggestions header to the enclosing RecyclerView.
        ViewGroup rows = (ViewGroup) textView(fans.getWindow().getDecorView(), fans.getString(R.string.suggestedForYou)).getParent();
        while (!(rows instanceof androidx.recyclerview.widget.RecyclerView)) rows = (ViewGroup) rows.getParent();
        // Cards are the rows that contain a close view. The test needs at least two of them.
        for (int i = 0; i < rows.getChildCount(); i++) if (rows.getChildAt(i).findViewById(R.id.close) != null) cards.add(rows.getChildAt(i));
        String first = ((TextView) cards.get(0).findViewById(R.id.tv_name)).getText().toString();
        String second = ((TextView) cards.get(1).findViewById(R.id.tv_name)).getText().toString();
        press(cards.get(0).findViewById(R.id.tv_follow));
        // The name is matched as a substring of the server's followed list.
        assertTrue(Server.post("/rlm/social/v2/followUserList", "token", token, "author", vid).toString().contains(first));
        press(cards.get(1).findViewById(R.id.close));
        assertTrue(textView(rows, second) == null);
        // The closed person must be gone from the first 50 recommendations.
        assertFalse(Server.post("/rlm/social/recomm/person", "token", token, "pageIndex", 1, "pageSize", 50).toString().contains(second));
        ((androidx.recyclerview.widget.RecyclerView) rows).scrollToPosition(((androidx.recyclerview.widget.RecyclerView) rows).getAdapter().getItemCount() - 1);
        AppRunner.settle();
        // The press goes to the parent of the more text.
        press((View) textView(rows, fans.getString(R.string.moreRecommended)).getParent());
        assertTrue(AppRunner.follow(fans) instanceof RecommendPersonActivity);
    }

    /** Another user's album on their profile (AccountCollectionAdapter's row): subscribing to it puts it in the viewer's album list on the server. */
    @Test
    public void subscribeToAlbumOnProfile() throws Exception {
        JsonObject t = Server.newUser("86", Server.newPhone());
        // % binds before +, so the suffix is nanoTime modulo 1000, as in Hills417.
        String album = "Hills" + System.nanoTime() % 1000;
        Server.post("/rlm/v1/album/create", "token", t.get("token").getAsString(), "albumName", album, "permissions", 1);
        String vid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication()), token = HkAccount.getInstance().mToken;
        Activity p = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra(PersonalCenterActivity.KEY_INTENT_UID, t.get("userId").getAsString()));
        View row = textView(p.getWindow().getDecorView(), album);
        while (row.findViewById(R.id.tv_collection_subscribe) == null) row = (View) row.getParent();
        press(row.findViewById(R.id.tv_collection_subscribe));
        // The viewer's album list on the server must now include the album name.
        assertTrue(Server.post("/rlm/v1/pc/albumlist", "token", token, "authorId", vid).toString().contains(album));
    }
}
