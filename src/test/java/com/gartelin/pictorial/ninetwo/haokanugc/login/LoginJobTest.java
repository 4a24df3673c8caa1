package com.gartelin.pictorial.ninetwo.haokanugc.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.managers.AccountManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by phone and SMS code, by phone and password, Google, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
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

    static String newPhone() {
        return Server.newPhone();
    }

    /** The phone code the login screens show after the country (e.g. "US1" gives "1"). */
    static String shownPhoneCode(String id) {
        return ((TextView) AppRunner.findById(id)).getText().toString().replaceAll("^[A-Z]+", "").replace("+", "");
    }

    static void type(String id, String text) {
        ((EditText) AppRunner.findById(id)).setText(text);
    }

    public static void press(View v) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the app's quick-click guard
        assertNotNull(v);
        v.performClick();
        AppRunner.settle();
    }

    public static View textView(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = textView(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A finger's tap on the view with this id name; fails when it is not on the screen. */
    static Activity click(Activity a, String id) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the app's quick-click guard
        assertNotNull(id + " shown", AppRunner.findById(id));
        assertTrue(id + " tapped", AppRunner.tap(AppRunner.findById(id)));
        AppRunner.settle();
        return AppRunner.follow(a);
    }

    /** A finger's tap on these words inside a sentence (a link); false when that point is not on the screen. */
    static boolean tapWords(TextView v, String words) throws InterruptedException {
        int i = v.getText().toString().indexOf(words) + words.length() / 2, line = v.getLayout().getLineForOffset(i);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getTotalPaddingLeft() + (int) v.getLayout().getPrimaryHorizontal(i);
        int y = at[1] + v.getTotalPaddingTop() + (v.getLayout().getLineTop(line) + v.getLayout().getLineBottom(line)) / 2;
        return AppRunner.tapAt(v, x, y);
    }

    /** Phone + SMS code: the Terms link opens the agreement, the country picked from the list, a wrong code once shows
     * the error, the right one logs in and fills HkAccount and the account DB. (Native graphics: the link is found
     * where the words are drawn.) */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void smsCodeLogin() throws Exception {
        Activity login = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), OneKeyLoginActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the app's quick-click guard
        assertTrue(tapWords((TextView) AppRunner.findById("tv_privacy"), login.getString(com.gartelin.pictorial.R.string.bottomUserProtol)));
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.gartelin.base.GlobalValue.INSTANCE.getUserAgreementUrl(), terms.getStringExtra("url"));
        Activity a = click(login, "tv_country_code_register");
        assertTrue(a instanceof CountryCodeSelectActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(AppRunner.tapText("India"));
        AppRunner.settle();
        assertTrue(a.isFinishing());
        assertEquals("IN91", ((TextView) login.findViewById(com.gartelin.pictorial.R.id.tv_country_code_register)).getText().toString());
        a = login;
        String pre = "91";
        String phone = newPhone();
        type("regist_phone", phone);
        a = click(a, "check");
        a = click(a, "get_code");
        assertTrue(a instanceof LoginPhoneVerifyCodeActivity);
        TextView resend = (TextView) AppRunner.findById("tv_resend");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the countdown of the first code ends
        assertTrue(resend.isClickable());
        a = click(a, "tv_resend");
        assertFalse("a code sent again is counted down again", resend.isClickable());
        String code = stubserver.StubServer.smsCode((pre + phone).replace("+", ""));
        assertNotNull(code);
        EditText input = (EditText) AppRunner.findById("et_input");
        View box1 = AppRunner.findById("item_view1"), box4 = AppRunner.findById("item_view4");
        assertEquals("the four boxes in one row", box1.getTop(), box4.getTop());
        assertEquals("the code shows once, in the boxes", 0, android.graphics.Color.alpha(input.getCurrentTextColor()));
        assertTrue("the box to type into is marked", indicator(box1) != indicator(box4));
        input.setText(code.equals("0000") ? "1111" : "0000");
        a = click(a, "tv_sure");
        assertTrue(AppRunner.texts().contains(a.getString(com.gartelin.pictorial.R.string.codeError)));
        assertFalse(a.isFinishing());
        input.setText(code);
        a = click(a, "tv_sure");
        HkAccount acc = HkAccount.getInstance();
        assertFalse(acc.mUID.isEmpty());
        assertFalse(acc.mToken.isEmpty());
        assertFalse(acc.isGuest);
        assertTrue(a.isFinishing());
        boolean stored = false;
        for (HkAccount h : AccountManager.getInstance(a).getAccountUIDs(a)) stored |= acc.mUID.equals(h.mUID);
        assertTrue("account DB holds " + acc.mUID, stored);
    }

    /** Phone + password: a wrong password fails, Google ends cancelled and the screen stays, the forgotten password is
     * reset with an SMS code (which logs in), then the new password logs in. */
    @Test
    public void passwordLoginGoogleAndReset() throws Exception {
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PhonePasswordLoginActivity.class));
        assertEquals(a.getString(com.gartelin.pictorial.R.string.label_login_btn), ((TextView) AppRunner.findById("get_code")).getText().toString()); // the login button reads so
        String pre = shownPhoneCode("tv_country_code_register"), phone = newPhone();
        String uid = Server.newUser(pre, phone).get("userId").getAsString();
        type("regist_phone", phone);
        type("login_password", "nopass");
        a = click(a, "check");
        a = click(a, "get_code");
        assertFalse(uid.equals(HkAccount.getInstance().mUID));
        assertFalse(a.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(AppRunner.tap(AppRunner.findById("login_google")));
        AppRunner.settle();
        Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity hub = Robolectric.buildActivity(Class.forName(signIn.getComponent().getClassName()).asSubclass(Activity.class), signIn).setup().get();
        shadowOf(a).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        AppRunner.settle();
        assertTrue(hub.isFinishing());
        assertFalse(a.isFinishing());
        assertTrue(AppRunner.findById("get_code").isShown());

        a = click(a, "tv_forgetpswd");
        assertTrue(a instanceof FindPswdActivity);
        assertEquals(phone, ((TextView) AppRunner.findById("et_phone")).getText().toString());
        a = click(a, "send_sms");
        type("et_sms", stubserver.StubServer.smsCode(pre + phone));
        type("et_password", "newpass1");
        a = click(a, "btn_commit");
        assertEquals(uid, HkAccount.getInstance().mUID);

        Activity b = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PhonePasswordLoginActivity.class));
        HkAccount.getInstance().mUID = "";
        type("regist_phone", phone);
        type("login_password", "newpass1");
        b = click(b, "check");
        b = click(b, "get_code");
        assertEquals(uid, HkAccount.getInstance().mUID);
        assertTrue(b.isFinishing());
    }

    static int indicator(View box) {
        return ((android.graphics.drawable.ColorDrawable) box.findViewById(com.gartelin.pictorial.R.id.view_indicator).getBackground().getCurrent()).getColor();
    }

    /** A logged-out start takes a guest account (the server's config); returns its uid. */
    static String guest() throws Exception {
        HkAccount.getInstance().clearAll(RuntimeEnvironment.getApplication());
        new com.gartelin.pictorial.ninetwo.http.models.AppConfigModel().getAllConfigList(
                com.gartelin.base.enums.ConfigCase.SPLASH, RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 6 && !HkAccount.getInstance().isGuest; i++) AppRunner.settle();
        assertTrue(HkAccount.getInstance().isGuest);
        return HkAccount.getInstance().mUID;
    }

    /** A cleared guest account (a logout) is not read back as a guest on the next start, which would then take no new guest. */
    @Test
    public void clearedGuestIsNoGuestOnNextStart() {
        HkAccount h = HkAccount.getInstance();
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(com.gartelin.base.PreferenceKey.INSTANCE.getACCOUNT_IS_GUEST(), true).apply(); // a stored guest
        h.clearAll(RuntimeEnvironment.getApplication());
        h.init(RuntimeEnvironment.getApplication()); // the next start reads the stored account
        assertFalse(h.isGuest);
    }

    /** As a guest (the default), phone + password: a wrong password keeps the guest, the right one logs in the phone's account. */
    @Test
    public void guestPasswordLogin() throws Exception {
        String guest = guest();
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PhonePasswordLoginActivity.class));
        String pre = shownPhoneCode("tv_country_code_register"), phone = newPhone();
        String uid = Server.newUser(pre, phone).get("userId").getAsString();
        Server.post("/rlm/social/sms", "phone", pre + phone, "flag", "1");
        Server.post("/rlm/social/changePass", "phone", pre + phone, "valiCode", stubserver.StubServer.smsCode(pre + phone),
                "pass", com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil.calculateMd5Str("right1"));
        type("regist_phone", phone);
        type("login_password", "wrong1");
        a = click(a, "check");
        a = click(a, "get_code");
        assertEquals(guest, HkAccount.getInstance().mUID);
        assertFalse(a.isFinishing());
        type("login_password", "right1");
        a = click(a, "get_code");
        assertEquals(uid, HkAccount.getInstance().mUID);
        assertTrue(a.isFinishing());
    }

    /** With guest accounts on (the server's config), a logged-out start takes a guest account; an SMS login then
     * registers that same account instead of making a new one. */
    @Test
    public void guestFirstThenSmsLoginKeepsTheGuestAccount() throws Exception {
        String guest = guest();
        assertEquals(com.gartelin.base.enums.USER_TYPE.TEMPORARY_UID, com.gartelin.base.BaseConstant.user_type);

        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), OneKeyLoginActivity.class));
        String pre = shownPhoneCode("tv_country_code_register"), phone = newPhone();
        type("regist_phone", phone);
        a = click(a, "check");
        a = click(a, "get_code");
        ((EditText) AppRunner.findById("et_input")).setText(stubserver.StubServer.smsCode(pre + phone));
        click(a, "tv_sure");
        assertEquals(guest, HkAccount.getInstance().mUID);
        assertFalse(HkAccount.getInstance().isGuest);
        assertEquals("1", Server.post("/rlm/social/checkUser", "userCode", pre + phone).get("flag").getAsString());
    }
}
