package com.gartelin.pictorial.ninetwo.haokanugc.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.message.MessageJobTest;
import com.gartelin.pictorial.ninetwo.managers.AccountManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app settings: notification switches on the stand-in, clear cache, about, agreement pages and log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SettingJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    /** The user's switch status as the stand-in holds it. */
    static int notifySwitch(JobUser u, String type) throws Exception {
        JsonObject b = u.call("/social/conf/getOnOffList", Map.of("settingType", "notify"));
        for (JsonElement e : b.getAsJsonArray("listAbortNotify"))
            if (type.equals(e.getAsJsonObject().get("onOffType").getAsString())) return e.getAsJsonObject().get("status").getAsInt();
        throw new AssertionError(type);
    }

    static java.util.List<String> uids(Activity a) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (HkAccount h : AccountManager.getInstance(a).getAccountUIDs(a)) out.add(h.mUID);
        return out;
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The disk-cache file of the user's avatar on the stand-in, as Glide fetches it (off the main thread). */
    static java.io.File glideCached(Activity a, JobUser u) throws Exception {
        String url = AppRunner.startServer() + "/img/avatar/" + Long.parseLong(u.uid) % 6 + ".png";
        return java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> com.bumptech.glide.Glide.with(a.getApplicationContext()).downloadOnly().load(url).submit().get()).get();
    }

    /** A finger's tap on the shown words (looked up by their string) or on a view, past the app's quick-click guard. */
    static void tap(int words) throws Exception {
        String shown = RuntimeEnvironment.getApplication().getString(words);
        MessageJobTest.pause();
        assertTrue(shown + " tapped", AppRunner.tapText(shown));
        AppRunner.settle();
    }

    static void tap(android.view.View v) throws Exception {
        MessageJobTest.pause();
        assertTrue(AppRunner.tap(v));
        AppRunner.settle();
    }

    @Test
    public void settingsAndLogOut() throws Exception {
        JobUser me = JobUser.create().signIn();
        HkAccount.getInstance().storeAll(RuntimeEnvironment.getApplication(), false, true); // as a login keeps it in the account DB
        me.call("/social/conf/operateOnOff", Map.<String, Object>of("settingType", "notify", "onOffType", "comment", "action", 0));
        // the settings screen is opened from the in-app home (account tab), which stays alive behind it
        android.provider.Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "oplus_customize_pictorial_apply", 1);
        AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), com.gartelin.pictorial.ui.slide.PictorialSlideActivity.class)
                .setData(android.net.Uri.parse("hkmagazine://home")).putExtra(com.gartelin.pictorial.ui.slide.PictorialSlideActivity.FromType_Scheme, true));
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertTrue(uids(a).contains(me.uid));

        // clear cache: a file in the cache folder and an image Glide cached from the stand-in are gone; Glide caches again after
        java.io.File stale = new java.io.File(a.getCacheDir(), "stale.tmp"), image = glideCached(a, me);
        assertTrue(stale.createNewFile() && image.exists());
        tap(R.string.clearCache);
        assertEquals(a.getString(R.string.clearCacheSuccessful), ((TextView) AppRunner.findById("toast_text")).getText().toString());
        assertFalse(stale.exists());
        assertFalse(image.exists());
        assertTrue(new java.io.File(glideCached(a, me).getParentFile(), "journal").exists()); // a fresh cache, with its index
        tap(R.string.accountManager);
        assertEquals(com.gartelin.pictorial.ninetwo.haokanugc.account.AccountMActivity.class.getName(), started().getComponent().getClassName());

        // personal recommendation off: the switch, the app's flag and the stand-in follow
        assertTrue(a.findViewById(R.id.iv_personal_recommend_states).isSelected());
        TextView rec = a.findViewById(R.id.iv_personal_recommend_states);
        android.graphics.drawable.Drawable recOn = rec.getCompoundDrawablesRelative()[2].getCurrent(); // its switch shows the state
        tap(rec);
        assertFalse(a.findViewById(R.id.iv_personal_recommend_states).isSelected());
        assertNotSame(recOn, rec.getCompoundDrawablesRelative()[2].getCurrent());
        assertEquals(0, com.gartelin.base.GlobalValue.INSTANCE.isPersonalRecommendOpen());
        assertEquals(0, me.call("/social/conf/getOnOffList", Map.of("settingType", "rec")).getAsJsonObject("recConfig").get("recOnOff").getAsInt());

        tap(R.string.label_noti_name);
        Activity n = AppRunner.follow(a);
        assertTrue(n instanceof NotificationSetActivity);
        assertTrue(n.findViewById(R.id.zan).isSelected());
        assertFalse(n.findViewById(R.id.comment).isSelected());
        android.graphics.drawable.Drawable zanOn = ((android.widget.ImageView) n.findViewById(R.id.zan)).getDrawable().getCurrent();
        tap(n.findViewById(R.id.zan));
        assertEquals(0, notifySwitch(me, "like"));
        assertNotSame(zanOn, ((android.widget.ImageView) n.findViewById(R.id.zan)).getDrawable().getCurrent()); // the switch looks off
        n.finish();

        // the rows below the screen, after a finger scrolls the list: about, the agreement and privacy pages, log out
        com.gartelin.pictorial.StartApp.swipe((android.view.View) a.findViewById(R.id.user_edit_layout).getParent().getParent());
        AppRunner.settle();
        tap(R.string.about);
        assertEquals(AboutUsActivity.class.getName(), started().getComponent().getClassName());
        tap(R.string.userAgreement);
        assertEquals(com.gartelin.base.GlobalValue.INSTANCE.getUserAgreementUrl(), started().getStringExtra("url"));
        tap(R.string.userYinsi);
        assertEquals(com.gartelin.base.GlobalValue.INSTANCE.getUserPrivacyUrl(), started().getStringExtra("url"));
        tap(R.string.loginOut);
        // the account is gone; with the stand-in's guest switch on, the app goes on as a new guest
        assertFalse(me.uid.equals(HkAccount.getInstance().mUID));
        assertFalse(me.token.equals(HkAccount.getInstance().mToken));
        assertTrue(HkAccount.getInstance().mUID.isEmpty() || HkAccount.getInstance().isGuest);
        assertFalse(uids(a).contains(me.uid));
        // the home pulls the new guest's pictures on its login event; the pull's end (EventUpdateDatasEnd) closes the screen
        for (int i = 0; i < 20 && !a.isFinishing(); i++) AppRunner.settle();
        assertTrue("the screen closes once the log out ends", a.isFinishing());
        // the me tab is back to logged out: the guest's log-in entry, not the account
        MessageJobTest.messagesTab();
        MessageJobTest.click("tabperson");
        assertTrue(AppRunner.findById("rl_login") != null);
        String shown = ((TextView) AppRunner.findById("tv_nickname_self")).getText().toString();
        assertFalse(shown, shown.equals(me.name));
    }

    /** A guest has "my data" instead of log out; its page (through the bridge) clears the guest account. */
    @Test
    public void guestClearsItsData() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HkAccount.getInstance().clearAll(app);
        new com.gartelin.pictorial.ninetwo.http.models.AppConfigModel().getAllConfigList(com.gartelin.base.enums.ConfigCase.SPLASH, app, null);
        // The guest flag is set before the guest's row is stored (on the request's thread): wait for both.
        for (int i = 0; i < 6 && !(HkAccount.getInstance().isGuest && com.gartelin.pictorial.ninetwo.managers.TemporaryAccountManager
                .getInstance(app).hasDatasInLocalGuestDatas(app, HkAccount.getInstance().mUID)); i++) AppRunner.settle();
        String guest = HkAccount.getInstance().mUID;
        assertTrue(HkAccount.getInstance().isGuest);
        assertTrue(com.gartelin.pictorial.ninetwo.managers.TemporaryAccountManager.getInstance(app).hasDatasInLocalGuestDatas(app, guest));
        Activity a = AppRunner.launch(new Intent(app, SettingActivity.class));
        assertFalse(a.findViewById(R.id.app_exit).isShown());
        tap(R.string.myData);
        Activity web = AppRunner.follow(a);
        android.webkit.WebView view = web.findViewById(R.id.webView);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(com.gartelin.base.GlobalValue.INSTANCE.getUserDatasUnloginUrl(), shadowOf(view).getLastLoadedUrl());
        com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview.hkJs page =
                (com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview.hkJs) shadowOf(view).getJavascriptInterface("hkjsbridge");
        page.clearTemporaryAccountData();
        AppRunner.settle();
        assertTrue(AppRunner.texts().contains(a.getString(R.string.deleteAccountPrompt)));
        tap(AppRunner.findById("tv_confirm"));
        page.completeCancelAccountDatas();
        AppRunner.settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the page closes 500 ms after
        assertFalse(guest.equals(HkAccount.getInstance().mUID));
        for (HkAccount h : com.gartelin.pictorial.ninetwo.managers.TemporaryAccountManager.getInstance(app).queryAllTemporaryAccounts(app))
            assertFalse(guest.equals(h.mUID));
        assertTrue(web.isFinishing());
        assertTrue(a.isFinishing());
    }

    /** About (long presses show the build info), and the agreement and privacy pages the system opens by action. */
    @Test
    public void aboutAndAgreementPages() throws Exception {
        Activity about = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        assertEquals("version V3.5.7.1", ((TextView) about.findViewById(R.id.tv_about_us_version)).getText().toString());
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.center_txt)).getText().toString());
        assertEquals(android.view.View.GONE, about.findViewById(R.id.switch_box).getVisibility()); // the beta box waits for ten taps
        about.findViewById(R.id.title).performLongClick();
        about.findViewById(R.id.title).performLongClick();
        assertTrue(((TextView) about.findViewById(R.id.tv_desc)).getText().toString().startsWith("packageName:com.gartelin.pictorial"));

        for (String action : new String[]{"android.intent.action.PICTORIAL_USERAGREEMENT", "android.intent.action.PICTORIAL_PRIVACYSTATEMENT"}) {
            Activity page = AppRunner.launch(new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
            assertFalse(action, page.isFinishing());
        }
    }
}
