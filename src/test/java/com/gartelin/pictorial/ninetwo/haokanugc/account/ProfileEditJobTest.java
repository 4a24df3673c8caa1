/*
 * Edits the own profile through the app's screens under Robolectric, then reads the result back
 * from the server. Both tests log in a fresh user and open the own profile. They step through the
 * screens by id with click. Screens started for a result are launched and answered by hand through
 * the Robolectric shadows. Each test ends by checking the saved values on the server.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.login.Server;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the own profile, edit the nickname and the signature (UserDescEditActivity); read back from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobTest {
    @BeforeClass
    public static void server() throws Exception {
        oldWait = System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    /**
     * Earlier start.wait value, or null when it was unset; restoreWait puts it back.
     */
    private static String oldWait;

    @AfterClass
    public static void restoreWait() {
        if (oldWait == null) System.clearProperty("start.wait");
        else System.setProperty("start.wait", oldWait);
    }

    static void click(String id) throws Exception {
        // Each click first moves the main looper on by 400 ms of fake time. The settle afterwards
        // runs the work the tap queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the app's quick-click guard
        assertTrue(id + " tapped", AppRunner.tap(AppRunner.findById(id)));
        AppRunner.settle();
    }

    @Test
    public void editNicknameAndSignature() throws Exception {
        String uid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        String token = HkAccount.getInstance().mToken;
        Activity me = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra(PersonalCenterActivity.KEY_INTENT_UID, uid));
        click("tv_editinfo"); // the own profile's "edit"
        Activity edit = AppRunner.follow(me);
        assertTrue(edit instanceof UserInfoEditActivity);
        ((EditText) AppRunner.findById("et_nickname")).setText(" ");
        click("tv_save"); // a blank name is refused
        assertTrue(AppRunner.texts().contains(edit.getString(com.gartelin.pictorial.R.string.nickNameFormatError)));
        assertFalse(edit.isFinishing());
        // The suffix is nanoTime modulo 100000, at most five digits, as in Nina12345, so runs
        // don't reuse a name.
        String name = "Nina" + (System.nanoTime() % 100000);
        ((EditText) AppRunner.findById("et_nickname")).setText(name);
        click("et_sex");
        click("tv_woman");
        // Choosing the woman option shows the female label. The server later stores sex as 2 for
        // that choice.
        assertEquals(edit.getString(com.gartelin.pictorial.R.string.female), ((TextView) AppRunner.findById("et_sex")).getText().toString());

        click("et_desc");
        // Robolectric records the start but does not launch it. The intent is taken from the
        // activity's queue, the application's queue entry is drained, and the screen is launched
        // by hand.
        ShadowActivity.IntentForResult forDesc = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity desc = AppRunner.launch(forDesc.intent);
        assertTrue(desc instanceof UserDescEditActivity);
        ((EditText) AppRunner.findById("et_desc")).setText("shoots lighthouses");
        click("tv_confirm");
        assertTrue(desc.isFinishing());
        // The editor's result code and intent are handed back to the edit screen by hand, as the
        // system would do.
        shadowOf(edit).receiveResult(forDesc.intent, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        AppRunner.settle();
        assertEquals("shoots lighthouses", ((TextView) AppRunner.findById("et_desc")).getText().toString());

        click("tv_save");
        // Saving updates the nickname held by HkAccount.
        assertEquals(name, HkAccount.getInstance().mNickName);
        // 600 ms runs past the 500 ms toast, after which the screen must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the screen closes after its 500 ms toast
        assertTrue(edit.isFinishing());
        // The profile launched earlier shows the new name without being relaunched.
        assertNotNull("own profile shows the new name", LoginJobTest.textView(me.getWindow().getDecorView(), name));
        JsonObject info = Server.post("/rlm/social/authorinfo", "token", token, "authorId", uid, "userId", uid);
        // On failure, the whole server reply is shown in the message.
        assertEquals(info.toString(), name, info.get("authorName").getAsString());
        assertEquals("shoots lighthouses", info.get("authorSign").getAsString());
        assertEquals(2, info.get("sex").getAsInt());
    }

    /** A new background: picked (the system picker answers with an image), cut in AccountClipBgActivity, uploaded
     * to the storage stand-in by the own profile, and stored on the server. */
    @Test
    public void changeBackground() throws Exception {
        String uid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        String token = HkAccount.getInstance().mToken;
        // The own profile is started before the background screen and stays open for the whole
        // flow.
        AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra(PersonalCenterActivity.KEY_INTENT_UID, uid));
        Activity bg = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), AccountBgActivity.class));
        click("tv_change_bg");
        ShadowActivity.IntentForResult pick = shadowOf(bg).getNextStartedActivityForResult();
        // Drains the application's record of the picker start, so later queue reads see the next
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        java.io.File photo = new java.io.File(bg.getCacheDir(), "picked.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        // A 400 by 300 image in one colour is saved as PNG, and its file Uri is returned as the
        // picker's answer.
        bmp.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(bg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        AppRunner.settle();
        // Once the pick is handled, the background screen starts the cut screen for a result.
        ShadowActivity.IntentForResult cut = shadowOf(bg).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity clip = AppRunner.launch(cut.intent);
        assertTrue(clip instanceof AccountClipBgActivity);
        click("sure");
        assertTrue(clip.isFinishing());
        shadowOf(bg).receiveResult(cut.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // Settles up to five times while the server still reports an empty bgImage.
        for (int i = 0; i < 5 && Server.post("/rlm/social/authorinfo", "authorId", uid).get("bgImage").getAsString().isEmpty(); i++) AppRunner.settle();
        assertTrue(bg.isFinishing());
        String stored = Server.post("/rlm/social/authorinfo", "token", token, "authorId", uid, "userId", uid).get("bgImage").getAsString();
        assertFalse("background stored", stored.isEmpty());
        // The stored value must be a URL that answers with status 200.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(stored).openConnection()).getResponseCode());
    }
}
