/*
 * Exercises the private-letter screens end to end under Robolectric against the test server. It
 * covers the session list, a chat's detail page, sending, pushed letters, paging, blocking and the
 * other letter types. Each test signs in a fresh JobUser and creates the other party with
 * MessageJobTest.otherUser. Their names carry the user's uid, so texts stay unique across tests
 * that share one server. Letters are seeded by direct posts with the other party's token and are
 * checked on two sides: chat reads what the open detail page shows, and letters reads the server's
 * record as the other user sees it.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.message.MessageJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.report.JubaoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private letters: the list, a chat, sending (an empty letter refused), a new chat, delete and report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PrivateLetterJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    /** The letters between the two users, oldest first, as the other one reads them from the stand-in. */
    static List<String> letters(String[] other, String me) throws Exception {
        // messageId 0 with pageSize 20 asks for the first page of up to 20 letters. The request
        // uses the other user's token and id, so it reads that side's copy. Each entry becomes
        // sender uid, a colon and the content, for example 42:hi from zed.
        JsonArray list = JobUser.post("/social/im/getMsgDetail", Map.of("token", other[1], "fromUser", other[0], "toUser", me,
                "messageId", 0, "pageSize", 20, "action", 0)).getAsJsonArray("list");
        List<String> out = new ArrayList<>();
        for (JsonElement e : list) out.add(e.getAsJsonObject().get("fromUser").getAsString() + ":" + e.getAsJsonObject().get("content").getAsString());
        return out;
    }

    /** The letters the open chat shows (the detail page, the container's top view). */
    static List<String> chat(Activity a) {
        // The container stacks pages and the detail page is its last child. Only the top page's
        // letters are read, not the session list beneath it.
        android.view.ViewGroup container = a.findViewById(R.id.container);
        List<String> out = new ArrayList<>();
        collect(container.getChildAt(container.getChildCount() - 1), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Subtrees that are GONE or INVISIBLE are skipped, and children are walked depth-first in
        // child order, so the texts come out in the order the rows sit in the view tree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only views with id tv_content count, which leaves out names, times and the other texts
        // in each row.
        if (v instanceof TextView && v.getId() == R.id.tv_content) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    static void send(String text) throws Exception {
        ((EditText) AppRunner.findById("et_desc")).setText(text);
        // tapId pauses first, so the app's quick-click guard does not drop the tap. It also fails
        // if send_sms can't be reached by a finger's tap.
        MessageJobTest.tapId("send_sms");
    }

    @Test
    public void readAndAnswerALetter() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] zed = MessageJobTest.otherUser("Zed" + me.uid);
        JobUser.post("/social/im/sendMsg", Map.of("token", zed[1], "toUser", me.uid, "content", "hi from zed", "type", 10, "messageId", 0));

        Activity a = MessageJobTest.messagesTab();
        // The letters icon on the messages tab starts PrivateLetterActivity, and follow moves to
        // that newly started activity.
        MessageJobTest.tapId("iv_privateletterenter");
        a = AppRunner.follow(a);
        assertTrue(a instanceof PrivateLetterActivity);
        MessageJobTest.row("hi from zed").performClick();
        AppRunner.settle();
        assertEquals(List.of("hi from zed"), chat(a));

        // Whitespace only counts as empty: the pleaseMeaasge toast is shown and nothing is sent,
        // so the server still holds just Zed's letter.
        send(" \n ");
        assertEquals(a.getString(R.string.pleaseMeaasge), ((TextView) AppRunner.findById("toast_text")).getText().toString());
        assertEquals(1, letters(zed, me.uid).size());
        send("hello back");
        // The server's record lists the oldest letter first, so Zed's letter comes before the
        // reply.
        assertEquals(List.of(zed[0] + ":hi from zed", me.uid + ":hello back"), letters(zed, me.uid));
        assertEquals(List.of("hi from zed", "hello back"), chat(a));
    }

    /** A letter pushed while its chat is open: the chat loads it at once and no notification is shown. */
    @Test
    public void pushedLetterShowsInTheOpenChat() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] zed = MessageJobTest.otherUser("Zoe" + me.uid);
        JobUser.post("/social/im/sendMsg", Map.of("token", zed[1], "toUser", me.uid, "content", "first", "type", 10, "messageId", 0));
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class));
        MessageJobTest.row("first").performClick();
        AppRunner.settle();
        JobUser.post("/social/im/sendMsg", Map.of("token", zed[1], "toUser", me.uid, "content", "second", "type", 10, "messageId", 0));
        // Hands FirebasePushService the intent a push delivery carries. The info payload names Zed
        // as the sender of one unread letter.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "42")
                .putExtra("info", "{\"type\":3,\"imNotReadNum\":1,\"fromUserId\":\"" + zed[0] + "\"}");
        android.app.Service fcm = org.robolectric.Robolectric.buildService(com.gartelin.pictorial.firebase.FirebasePushService.class, push).create().startCommand(0, 1).get();
        // The test waits up to 10000 ms for the service to stop itself, then settles the main
        // looper so the chat's reload reaches the screen.
        AppRunner.await(() -> shadowOf(fcm).isStoppedBySelf(), 10000);
        AppRunner.settle();
        assertEquals(List.of("first", "second"), chat(a));
        // No notification at all is posted, because the open chat takes the letter.
        assertTrue(shadowOf((android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    /** A new chat with someone followed, deleting a session, and reporting the other user from a chat. */
    @Test
    public void newChatDeleteAndReport() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] amy = MessageJobTest.otherUser("Amy" + me.uid);
        // Following Amy first is what puts her in the list that the add button opens.
        me.call("/social/followuser", Map.<String, Object>of("followedId", amy[0], "operate", "1"));

        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class));
        MessageJobTest.click("add");
        MessageJobTest.row("Amy" + me.uid).performClick();
        AppRunner.settle();
        send("first letter");
        assertEquals(List.of(me.uid + ":first letter"), letters(amy, me.uid));

        // ic_report opens the chat's action sheet. Its tv_juBao item starts JubaoActivity with
        // Amy's uid.
        MessageJobTest.tapId("ic_report");
        MessageJobTest.click("tv_juBao");
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(amy[0], report.getStringExtra(JubaoActivity.KEY_INITENT_USERID));

        // A fresh launch shows the session list again, where the row carries the last letter.
        a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class));
        MessageJobTest.row("first letter").performLongClick();
        MessageJobTest.click("delete");
        // Long press and delete remove the session only from this user's list on the server.
        assertEquals(0, me.call("/social/im/sessionList", Map.of()).getAsJsonArray("sessionList").size());
        assertEquals(1, letters(amy, me.uid).size()); // the other side keeps its copy
    }

    /** Blocking the other user from the chat's report shows the block bar; its cancel button unblocks them. */
    @Test
    public void blockBarCancelUnblocks() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] cal = MessageJobTest.otherUser("Cal" + me.uid);
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class)
                .putExtra(PrivateLetterActivity.KEY_INTENT_INITDETAIL, true).putExtra(PrivateLetterActivity.KEY_INTENT_UID, cal[0]));
        MessageJobTest.tapId("ic_report");
        MessageJobTest.click("tv_juBao");
        // LoginJobTest.press drives each step of the report flow: submit on the report page, then
        // continue, block and confirm in the dialogs that follow.
        LoginJobTest.press(AppRunner.follow(a).findViewById(R.id.submit));
        LoginJobTest.press(AppRunner.findById("btn_continue")); // CompleteReportDialog
        LoginJobTest.press(AppRunner.findById("tv_block")); // MoreActionWithReportDialog
        LoginJobTest.press(AppRunner.findById("tv_confirm")); // BlockedAlreadyAlertDialog
        // The check runs on the raw JSON text of the blacklist reply, so it assumes nothing about
        // the reply's layout beyond a userId string field.
        String listed = "\"userId\":\"" + cal[0] + "\"";
        assertTrue(me.call("/rlm/social/blacklist", Map.of()).toString().contains(listed));
        MessageJobTest.tapId("tv_cancel_block");
        assertFalse(me.call("/rlm/social/blacklist", Map.of()).toString().contains(listed));
        // findById returns null once the block bar is no longer shown.
        assertNull(AppRunner.findById("ll_status_block"));
    }

    /** The stand-in refuses a letter to someone who blocked the sender (900016): the chat keeps nothing, the code is shown. */
    @Test
    public void letterToABlockerIsRefused() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] bob = MessageJobTest.otherUser("Bob" + me.uid);
        // Bob blocks this user before the chat opens, so the server answers the letter with code
        // 900016.
        JobUser.post("/social/pullblack", Map.of("token", bob[1], "targetUserId", me.uid, "option", 1));

        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class)
                .putExtra(PrivateLetterActivity.KEY_INTENT_INITDETAIL, true).putExtra(PrivateLetterActivity.KEY_INTENT_UID, bob[0])
                .putExtra(PrivateLetterActivity.KEY_INTENT_UNAME, "Bob"));
        send("are you there");
        // The toast shows the server's code itself, and neither side's record keeps the letter.
        assertEquals("900016", ((TextView) AppRunner.findById("toast_text")).getText().toString());
        assertEquals(List.of(), chat(a));
        assertEquals(List.of(), letters(bob, me.uid));
    }

    /** Letters in the server's other forms: html (its link opens the web page), a user card, and a type this version can't show. */
    @Test
    public void htmlCardAndUnknownLetters() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] zed = MessageJobTest.otherUser("Zed" + me.uid);
        String web = AppRunner.startServer() + "/web/rules";
        for (Object[] l : new Object[][]{{101, "Read <a href=\"" + web + "\">the rules</a>"}, {7, "hidden"},
                {102, "{\"url\":\"hkmagazine://user?uid=" + zed[0] + "\",\"cardTitle\":\"Meet Zed\",\"cardContent\":\"a profile\"}"}})
            JobUser.post("/social/im/sendMsg", Map.of("token", zed[1], "toUser", me.uid, "content", l[1], "type", l[0], "messageId", 0));

        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class)
                .putExtra(PrivateLetterActivity.KEY_INTENT_INITDETAIL, true).putExtra(PrivateLetterActivity.KEY_INTENT_UID, zed[0])
                .putExtra(PrivateLetterActivity.KEY_INTENT_UNAME, "Zed"));
        // The HTML is rendered without its tag, and type 7 is replaced by the app's fixed text for
        // letters it can't show. The card's title is not a tv_content text, so it is absent from
        // this list.
        assertEquals(List.of("Read the rules", "当前版本暂不支持查看此消息，请升级版本后查看。"), chat(a));
        TextView html = MessageJobTest.shownText("Read the rules");
        android.text.Spanned text = (android.text.Spanned) html.getText();
        // Calling the link's first ClickableSpan opens ActivityWebview with the link's url.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(html);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview.class.getName(), page.getComponent().getClassName());
        assertEquals(web, page.getStringExtra("url"));

        // The card row is tapped as a whole, and its user link opens Zed's personal page with his
        // uid.
        MessageJobTest.row("Meet Zed").performClick();
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(zed[0], card.getStringExtra("uid"));
    }

    /** A chat opens on its newest 20 letters; a pull down at the top loads the older ones. */
    @Test
    public void pullAtTopLoadsOlderLetters() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] zed = MessageJobTest.otherUser("Zed" + me.uid);
        // 22 letters is two more than the 20 a chat opens with, which leaves n0 and n1 for the
        // pull to load.
        for (int i = 0; i < 22; i++)
            JobUser.post("/social/im/sendMsg", Map.of("token", zed[1], "toUser", me.uid, "content", "n" + i, "type", 10, "messageId", 0));
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class)
                .putExtra(PrivateLetterActivity.KEY_INTENT_INITDETAIL, true).putExtra(PrivateLetterActivity.KEY_INTENT_UID, zed[0]));
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) AppRunner.findById("recycleview");
        // Scrolling to the top brings the oldest loaded letter on screen: with 22 sent and 20
        // loaded, that is n2.
        list.scrollToPosition(0);
        JobUser.settle();
        assertEquals("n2", chat(a).get(0));
        long t = android.os.SystemClock.uptimeMillis();
        // A hand-built drag: down at y 100, then moves every 20 px from 120 to 400 with rising
        // event times, then up at 400 after 2000 ms. This makes a 300 px pull downward at the top
        // of the list.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 400; y += 20)
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        JobUser.settle();
        // Once the older page has loaded, the list is scrolled to the top again so that n0 to n2
        // are laid out.
        list.scrollToPosition(0);
        JobUser.settle();
        assertEquals(List.of("n0", "n1", "n2"), chat(a).subList(0, 3));
    }

    /** The list marks an unread chat; back from it after a reply, the list reloads with the reply and no mark. */
    @Test
    public void backFromAnsweredChatRefreshesList() throws Exception {
        JobUser me = JobUser.create().signIn();
        String[] zed = MessageJobTest.otherUser("Zed" + me.uid);
        JobUser.post("/social/im/sendMsg", Map.of("token", zed[1], "toUser", me.uid, "content", "unread one", "type", 10, "messageId", 0));
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class));
        View row = MessageJobTest.row("unread one");
        // iv_readpoint is the mark on a session that still has unread letters.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_readpoint).getVisibility());
        row.performClick();
        AppRunner.settle();
        send("answered");
        // Back from the detail page returns to the list, which reloads: the row now shows the
        // reply as its last letter with no mark, and the server's unread count is 0.
        MessageJobTest.tapId("back");
        JobUser.settle();
        row = MessageJobTest.row("answered");
        assertEquals(View.GONE, row.findViewById(R.id.iv_readpoint).getVisibility());
        assertEquals(0, me.call("/social/im/notReadMsgCount", Map.of()).get("count").getAsInt());
    }

    /** A guest's chat shows no input box: its prompt opens the login page instead. */
    @Test
    public void guestChatAsksForLogin() throws Exception {
        JobUser me = JobUser.create().signIn();
        // The flag is set after signIn, so the user holds a token but the app treats them as a
        // guest.
        com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount.getInstance().isGuest = true;
        String[] zed = MessageJobTest.otherUser("Zed" + me.uid);
        AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class)
                .putExtra(PrivateLetterActivity.KEY_INTENT_INITDETAIL, true).putExtra(PrivateLetterActivity.KEY_INTENT_UID, zed[0]));
        org.junit.Assert.assertNull(AppRunner.findById("et_desc")); // not shown
        // tv_desc is the prompt shown in place of the input box, and tapping it starts
        // OneKeyLoginActivity.
        MessageJobTest.tapId("tv_desc");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.gartelin.pictorial.ninetwo.haokanugc.login.OneKeyLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
