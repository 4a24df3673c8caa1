/*
 * Tests the lock-screen magazine switch and the settings screens around it under Robolectric, with
 * a local server started once for the class. Each test launches one screen and taps views found by
 * id or text through AppRunner. It then checks stored Prefs values, activities popped from the
 * application shadow, or content-resolver notifications. The helper told polls for those
 * notifications because they are sent off the main thread. The tests cover the open-magazine
 * guide, both settings screens and their rows, a failing update, a web page with a failed
 * sub-resource, and the About page.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.setting.LockScreenSettingActivity;
import com.gartelin.pictorial.setting.AboutActivity;
import com.gartelin.pictorial.setting.AdvSettingActivity;
import com.gartelin.pictorial.setting.PrivacyStatementActivity;
import com.gartelin.pictorial.setting.UserAgreementActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.SystemJobs;
import com.gartelin.pictorial.provider.PictorialProvider;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.Prefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: turn the lock-screen magazine on from its guide, and tune it in the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class MagazineSwitchJobTest {

    @BeforeClass
    public static void server() throws Exception {
        // Set before startServer, as in the other job test classes; this class uses 300.
        System.setProperty("start.wait", "300");
        AppRunner.startServer();
    }

    /** Whether the lock screen was told through this URI: the notice goes out from a background thread, so it is awaited. */
    private static boolean told(Uri uri) throws InterruptedException {
        // Polls through AppRunner.await for up to 5000 ms until any URI in the resolver shadow's
        // notified list equals the given one; a notice sent earlier in the same test also counts.
        return AppRunner.await(() -> shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getNotifiedUris().stream()
                .anyMatch(n -> n.uri.equals(uri)), 5000);
    }

    @Test
    public void guideTurnsMagazineOnAndNotifiesProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity guide = AppRunner.launch(new Intent(app, GuideOpenMagazineActivity.class));
        assertTrue(AppRunner.tap(AppRunner.findById("tv_go_magazine")));
        AppRunner.settle();
        // The default passed is false, so only a stored true passes.
        assertTrue(Prefs.isPictorialSwitchOpen(app, false));
        assertTrue(told(PictorialProvider.KEYGUARD_PICTORIAL_MAIN_SWITCH_URI));
        // The looper clock is moved 2100 ms ahead so a delayed start of the feed runs before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PictorialSlideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void notAppearConfirmResetsLeftSlideAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The left-swipe setting starts from a known 0 before the guide opens.
        Settings.System.putInt(app.getContentResolver(), "swipe_left_display_content", 0);
        Activity guide = AppRunner.launch(new Intent(app, GuideOpenMagazineActivity.class));
        assertTrue(AppRunner.tap(AppRunner.findById("tv_not_appear")));
        AppRunner.settle();
        // The confirm dialog is recognised by its body text among all texts on screen.
        assertTrue(AppRunner.texts().contains(app.getString(R.string.guide_not_appear_content)));
        assertTrue(AppRunner.tap(AppRunner.findById("sure")));
        AppRunner.settle();
        assertTrue(told(PictorialProvider.KEYGUARD_PICTORIAL_LEFT_SWIPE_SWITCH_URI));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void lockScreenSettingsToggleAndRateChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This setting is 1 here and 0 in systemSettingScreenSwitchAndAdvanced, which launches a
        // different settings screen.
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Activity hkSettings = AppRunner.launch(new Intent(app, com.gartelin.pictorial.ninetwo.haokanugc.setting.SettingActivity.class));
        assertTrue(AppRunner.tapText(app.getString(R.string.label_tv_lockscreen_setting)));
        AppRunner.settle();
        // follow returns the activity that hkSettings started, so lock is the screen the tapped
        // row opened.
        Activity lock = AppRunner.follow(hkSettings);
        assertTrue(lock instanceof LockScreenSettingActivity);
        assertTrue(AppRunner.tap(AppRunner.findById("rl_auto_update"))); // the row has no words: a tap beside its switch
        assertTrue(AppRunner.findById("radiobtn_auto_update").isSelected());
        assertTrue(told(PictorialProvider.KEYGUARD_PICTORIAL_MOBILE_DATA_SWITCH_URI));
        assertTrue(AppRunner.tapText(app.getString(R.string.label_recommend_wallpaper_rate_text)));
        AppRunner.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        // Clicks position 2, which is the third choice, with id 2; the dialog must then close, and
        // the row's summary must read the count-five string.
        list.performItemClick(list.getChildAt(2), 2, 2);
        AppRunner.settle();
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.recommend_wallpaper_dialog_count_five),
                ((TextView) lock.findViewById(R.id.recommend_wallpaper_content)).getText().toString());
        // Tapping the magazine row stores false, shown by the default true in the read, and the
        // auto-update row is hidden with it.
        assertTrue(AppRunner.tapText(app.getString(R.string.label_tv_pictorial)));
        AppRunner.settle();
        assertFalse(Prefs.isPictorialSwitchOpen(app, true));
        assertEquals(View.GONE, lock.findViewById(R.id.rl_auto_update).getVisibility());
    }

    @Test
    public void systemSettingScreenSwitchAndAdvanced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 0);
        // Opened by its implicit action limited to this package, rather than by class name.
        Activity settings = AppRunner.launch(new Intent("android.intent.action.PICTORIAL_SETTING").setPackage(app.getPackageName()));
        AppRunner.print();
        assertEquals(app.getString(R.string.label_tv_title), ((TextView) AppRunner.findById("title")).getText().toString()); // its heading
        View agreement = AppRunner.findById("check_img_id");
        TextView des = (TextView) AppRunner.findById("privacy_id"); // the agreement and privacy names in its words open their pages
        java.util.Set<String> opened = new java.util.HashSet<>();
        // Each span is clicked and the started intent is popped at once, so each click is paired
        // with the page it opened; the set ignores order but still catches a missing or extra
        // page.
        for (android.text.style.ClickableSpan link : ((android.text.Spanned) des.getText()).getSpans(0, des.length(), android.text.style.ClickableSpan.class)) {
            link.onClick(des);
            opened.add(shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
        }
        // getShortClassName is relative to the package, hence the leading dots.
        assertEquals(java.util.Set.of(".setting.UserAgreementActivity", ".setting.PrivacyStatementActivity"), opened);
        // taps on the switch as a finger does: it goes through its row's handler
        View onOff = AppRunner.findById("setting_swith");
        assertTrue(AppRunner.tap(onOff)); // the agreement not ticked: the switch stays off
        // Both the view state and the stored pref must still be off.
        assertFalse(((Checkable) onOff).isChecked() || Prefs.isPictorialSwitchOpen(app, false));
        // Ticking the agreement first is what lets the next tap turn the switch on.
        assertTrue(AppRunner.tap(agreement));
        assertTrue(AppRunner.tap(onOff));
        AppRunner.settle();
        assertTrue(((Checkable) onOff).isChecked() && Prefs.isPictorialSwitchOpen(app, false));
        assertTrue(told(PictorialProvider.KEYGUARD_PICTORIAL_MAIN_SWITCH_URI));
        assertNotNull(AppRunner.findText(app.getString(R.string.update_check))); // the update row's title, shown once on
        // the rows it shows open their pages from their words
        Map<Integer, Class<?>> rows = Map.of(R.string.about, AboutActivity.class, R.string.privacy, PrivacyStatementActivity.class,
                R.string.label_pro_main_text, UserAgreementActivity.class);
        // Map.of has no fixed iteration order, so each tap is checked only against its own row's
        // activity.
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            assertTrue(AppRunner.tapText(app.getString(row.getKey())));
            assertEquals(row.getValue().getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(AppRunner.tapText(app.getString(R.string.label_adv_item_text)));
        AppRunner.settle();
        Activity adv = AppRunner.follow(settings);
        assertTrue(adv instanceof AdvSettingActivity);
        assertNull(AppRunner.findText(app.getString(R.string.label_aosp_show_banner_text))); // its row is hidden on this ROM
        View mobileData = AppRunner.findById("adv_auto_update_setting_swith");
        assertTrue(AppRunner.tap(mobileData)); // on: the lock screen, which owns this setting, is told
        assertTrue(((Checkable) mobileData).isChecked() && told(PictorialProvider.KEYGUARD_PICTORIAL_MOBILE_DATA_SWITCH_URI));
        View holiday = AppRunner.findById("holiday_wallpaper_switch");
        // Turned on by tapping the switch itself, then off by tapping its label text, which goes
        // through the same row handler.
        assertTrue(AppRunner.tap(holiday));
        assertTrue(((Checkable) holiday).isChecked() && Prefs.isHolidayWallpaperSwitchOpen(app, false));
        assertTrue(AppRunner.tapText(app.getString(R.string.label_holiday_wallpaper_text)));
        // Default true in the read, so only a stored false passes.
        assertFalse(((Checkable) holiday).isChecked() || Prefs.isHolidayWallpaperSwitchOpen(app, true));
    }

    /** An update whose downloads all fail (the image folder can't be written) ends on the screen: no spinner left, the user told. */
    @Test
    public void updateWithNoImageDownloadedEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The magazine and the network are both turned on, so the update runs with neither off.
        SystemJobs.magazineOn();
        SystemJobs.network(true);
        // The image folder is replaced by an ordinary file of the same name, so nothing can be
        // written under it and every download fails.
        File folder = new File(app.getFilesDir(), "pictorial");
        FileUtils.deleteFile(folder);
        assertTrue(folder.createNewFile());
        AppRunner.launch(new Intent("android.intent.action.PICTORIAL_SETTING").setPackage(app.getPackageName()));
        assertTrue(AppRunner.tap(AppRunner.findById("update_item")));
        // Waits up to 20000 ms for the failure toast; the spinner must then be gone.
        assertTrue(AppRunner.await(() -> app.getString(R.string.update_failed).equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertNull(AppRunner.findById("updateLoading"));
    }

    /** The agreement page stays shown when only a part of it (an image, a script) fails to load. */
    @Test
    public void agreementPageStaysWhenAPartFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.launch(new Intent(app, UserAgreementActivity.class));
        WebView page = (WebView) AppRunner.findById("webview");
        // Calls the page's WebViewClient directly with an error for a request that is not the main
        // frame; the error argument is null.
        shadowOf(page).getWebViewClient().onReceivedError(page, new WebResourceRequest() {
            // The failed URL is a sibling resource of the loaded page.
            public Uri getUrl() { return Uri.parse(page.getUrl() + "/../logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, null);
        // The web view must remain, and the network-error layout must not appear.
        assertNotNull(AppRunner.findById("webview"));
        assertNull(AppRunner.findById("net_error_layout_id"));
    }

    /** The About page that the settings' About row opens names the app and reads "Version V3.5.7". */
    @Test
    public void aboutPageNamesAppAndVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.launch(new Intent(app, AboutActivity.class));
        // The version is read from the installed package info, so the check follows whatever
        // version the build declares.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The text looked for is the trimmed version label, one space, then the version name.
        assertNotNull(AppRunner.findText(app.getString(R.string.app_version).trim() + " " + version));
        assertNotNull(AppRunner.findText(app.getString(R.string.app_name)));
    }
}
