package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.login.BindPhoneActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginPasswordActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.login.Server;
import com.gartelin.pictorial.ninetwo.haokanugc.login.ValiCodeActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.managers.AccountManager;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bind a phone with a password, change the password, cancel the account on its page; token expiry logs out. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingJobTest {
    @BeforeClass
    public static void server() throws Exception {
        oldWait = System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    private static String oldWait;

    @AfterClass
    public static void restoreWait() {
        if (oldWait == null) System.clearProperty("start.wait");
        else System.setProperty("start.wait", oldWait);
    }

    /** A finger's tap on the login screens' controls (bind phone, code, password); fails when it is not on the screen. */
    static Activity tap(Activity a, String id) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the app's quick-click guard
        assertTrue(id + " tapped", AppRunner.tap(AppRunner.findById(id)));
        AppRunner.settle();
        return AppRunner.follow(a);
    }

    /** A finger's tap on the shown words (by their string), then the screen that is on top. */
    static Activity tap(Activity a, int words) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the app's quick-click guard
        assertTrue(a.getString(words) + " tapped", AppRunner.tapText(a.getString(words)));
        AppRunner.settle();
        return AppRunner.follow(a);
    }

    static String text(String id) {
        return ((TextView) AppRunner.findById(id)).getText().toString();
    }

    @Test
    public void bindPhoneSetPasswordAndCancelPage() throws Exception {
        String uid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        assertFalse(uid.isEmpty());
        String token = HkAccount.getInstance().mToken;
        Activity a = tap(AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(),
                com.gartelin.pictorial.ninetwo.haokanugc.setting.SettingActivity.class)), R.string.accountManager);
        assertTrue(a instanceof AccountMActivity);
        assertEquals(a.getString(R.string.unbound), text("phone_bind_state"));

        a = tap(a, R.string.phoneBound);
        assertTrue(a instanceof BindPhoneActivity);
        String pre = text("tv_country_code").replaceAll("^[A-Z]+", "").replace("+", ""), phone = Server.newPhone();
        ((EditText) AppRunner.findById("et_invite")).setText(phone);
        a = tap(a, "next_btn");
        assertTrue(a instanceof ValiCodeActivity);
        a = tap(a, "send_sms");
        String code = stubserver.StubServer.smsCode(pre + phone);
        ((EditText) AppRunner.findById("et_sms")).setText(code);
        a = tap(a, "btn_next");
        assertTrue(a instanceof LoginPasswordActivity);
        ((EditText) AppRunner.findById("et_password")).setText("bindpass1");
        tap(a, "img_show_password"); // the eye shows the typed password
        assertTrue(AppRunner.findById("img_show_password").isSelected());
        assertFalse(((EditText) AppRunner.findById("et_password")).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        a = tap(a, "login_btn");

        JsonObject phoneEntry = Server.post("/rlm/social/accounts", "token", token).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1, phoneEntry.get("flag").getAsInt());
        assertTrue(phoneEntry.get("account").getAsString().endsWith(phone));
        assertEquals(uid, Server.post("/rlm/social/loginV2", "phoneCode", pre, "wechatId", phone, "loginType", 1,
                "pass", com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil.calculateMd5Str("bindpass1")).get("userId").getAsString());
        Activity m = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), AccountMActivity.class));
        assertTrue(text("phone_bind_state").endsWith(phone));

        Activity change = tap(m, R.string.changePassword); // change the password: RegisterActivity with an SMS code
        assertTrue(change instanceof com.gartelin.pictorial.ninetwo.haokanugc.login.RegisterActivity);
        tap(change, "send_sms");
        ((EditText) AppRunner.findById("et_sms")).setText(stubserver.StubServer.smsCode(pre + phone));
        ((EditText) AppRunner.findById("et_password")).setText("changed2");
        tap(change, "btn_commit");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // it closes 500 ms after the change
        assertTrue(change.isFinishing());
        assertEquals(uid, Server.post("/rlm/social/loginV2", "phoneCode", pre, "wechatId", phone, "loginType", 1,
                "pass", com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil.calculateMd5Str("changed2")).get("userId").getAsString());

        Activity web = tap(m, R.string.logOff);
        assertTrue(web instanceof ActivityWebview);
        // the page's bridge: "cancel account" asks first, the confirm hands back to the page, whose end clears the account
        android.webkit.WebView view = web.findViewById(R.id.webView);
        ActivityWebview.hkJs page = (ActivityWebview.hkJs) shadowOf(view).getJavascriptInterface("hkjsbridge");
        page.cancelAccount();
        AppRunner.settle();
        assertTrue(AppRunner.texts().contains(web.getString(R.string.logOffAlert)));
        assertTrue(AppRunner.tap(AppRunner.findById("tv_confirm")));
        assertEquals("javascript:cancelAccountDatas()", shadowOf(view).getLastEvaluatedJavascript());
        // the stand-in's page (no JavaScript here): its cancelAccountDatas() cancels the user agent's userId, then completes
        String html = new String(new java.net.URL(com.gartelin.base.GlobalValue.INSTANCE.getCancelAccountUrl()).openStream().readAllBytes());
        assertTrue(html.contains("hkjsbridge.cancelAccount()") && html.contains("hkjsbridge.completeCancelAccountDatas()"));
        token = HkAccount.getInstance().mToken; // the page reads the account from the user agent
        assertTrue(view.getSettings().getUserAgentString().contains(";userId=" + uid + ";userToken=" + token));
        Server.post("/rlm/userstatus/v2/changestatus", "userId", uid, "operateUserId", uid, "token", token, "status", 2);
        page.completeCancelAccountDatas();
        AppRunner.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotEquals(uid, HkAccount.getInstance().mUID);
        for (HkAccount h : AccountManager.getInstance(web).getAccountUIDs(web)) assertNotEquals(uid, h.mUID);
        assertTrue(web.isFinishing());
        assertTrue("the account screen closes too", m.isFinishing());
        assertEquals(0, Server.post("/rlm/social/check/userToken", "token", token).get("flag").getAsInt());
        com.gartelin.pictorial.ninetwo.haokanugc.message.MessageJobTest.messagesTab();
        com.gartelin.pictorial.ninetwo.haokanugc.message.MessageJobTest.click("tabperson");
        assertTrue("the me tab offers to log in", AppRunner.findById("rl_login") != null);
    }

    /** A token the server no longer takes (status 900009) logs the app out: HkAccount and the current-user DB cleared. */
    @Test
    public void tokenExpiryLogsOut() throws Exception {
        String uid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        assertFalse(uid.isEmpty());
        Server.post("/rlm/userstatus/v2/changestatus", "userId", uid, "status", 2);
        AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), AccountMActivity.class));
        // logged out: the account is gone (the app then takes a guest account where the config allows it)
        assertNotEquals(uid, HkAccount.getInstance().mUID);
        for (HkAccount h : AccountManager.getInstance(RuntimeEnvironment.getApplication()).getAccountUIDs(RuntimeEnvironment.getApplication())) {
            assertNotEquals(uid, h.mUID);
        }
    }

    /** Google unbind: with Google the only bound account the limit dialog shows; with a second one bound the confirm
     * unbinds it on the server and the row says unbound. */
    @Test
    public void googleUnbindNeedsAnotherAccount() throws Exception {
        Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        String token = HkAccount.getInstance().mToken;
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), AccountMActivity.class));
        tap(a, R.string.label_google_right);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(AppRunner.texts().contains(a.getString(R.string.accountBindTips)));
        d.dismiss();

        Server.post("/rlm/social/bindAccount", "token", token, "flag", "2", "userCode", "fb-" + System.nanoTime(), "action", "1");
        a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), AccountMActivity.class));
        tap(a, R.string.label_google_right);
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        assertEquals(a.getString(R.string.unbound), text("google_bind_state"));
        for (com.google.gson.JsonElement e : Server.post("/rlm/social/accounts", "token", token).getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("accountType").getAsInt() == 11) assertEquals(0, e.getAsJsonObject().get("flag").getAsInt());
        }
    }

    /** A phone that already has an account can't be bound: the bind screen says so and asks for no code. */
    @Test
    public void bindingAnotherAccountsPhoneIsRefused() throws Exception {
        Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("phone_bind_tag_extra", true));
        String pre = text("tv_country_code").replaceAll("^[A-Z]+", "").replace("+", ""), phone = Server.newPhone();
        Server.newUser(pre, phone);
        ((EditText) AppRunner.findById("et_invite")).setText(phone);
        Activity next = tap(a, "next_btn");
        assertTrue(next == a);
        assertTrue(AppRunner.texts().contains(a.getString(R.string.phoneNumAlready)));
    }
}
