/*
 * Drives the guide screens end to end under Robolectric, against a local server that AppRunner
 * starts once for the class. One test signs a user in, opens GuideActivity, steps from its intro
 * to a picture viewer and then recreates the activity. The other sets two system settings so the
 * feed shows its holiday-wallpaper dialog, follows both links in the dialog text, and turns
 * holiday wallpapers off through the keep panel. It then checks that the dialog does not return on
 * the next launch. Between taps, AppRunner.settle lets queued work finish.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.gartelin.base.GlobalValue;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.Prefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the holiday-wallpaper guide GuideManager shows when the lock-screen feed starts, until the user confirms it once. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {

    @BeforeClass
    public static void server() throws Exception {
        // The property is set before startServer so it is already in place when the server starts;
        // each job test class sets its own value here.
        System.setProperty("start.wait", "800");
        AppRunner.startServer();
    }

    /**
     * Launches the slide feed and moves the main looper's clock 600 ms ahead, so posts delayed up
     * to that long run before the caller looks for views; the activity is returned so a test can
     * finish it.
     */
    private static Activity openFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity slide = AppRunner.launch(new Intent(app, PictorialSlideActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRunner.settle();
        return slide;
    }

    /** A recommended author's pictures opened in the publish-and-subscribe guide, then the page recreated (a rotation): no crash. */
    @Test
    public void guidePicturesViewedThenPageRecreated() throws Exception {
        com.gartelin.pictorial.ninetwo.haokanugc.JobUser.create().signIn();
        // setup takes the activity through create, start and resume so its views exist; the
        // controller is kept for the recreate below.
        org.robolectric.android.controller.ActivityController<GuideActivity> c = org.robolectric.Robolectric.buildActivity(GuideActivity.class).setup();
        AppRunner.settle();
        assertTrue(AppRunner.tap(AppRunner.findById("img_guide_close"))); // the guide's intro
        AppRunner.settle();
        assertTrue(AppRunner.tap(AppRunner.findById("imageView1")));
        AppRunner.settle();
        assertNotNull(AppRunner.findById("tv_index")); // the picture viewer
        // recreate runs the destroy-and-create cycle a rotation causes; the test passes when this
        // and the settle after it throw nothing.
        c.recreate();
        AppRunner.settle();
    }

    @Test
    public void holidayGuideTurnedOffInKeepPanelAndShownOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_version_code", 1);
        Activity slide = openFeed();
        TextView content = (TextView) AppRunner.findById("dialog_content_id");
        // Index 0 of these spans is used as the privacy link and index 1 as the keep-it-on link.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        // getNextStartedActivity pops the intent queued by the click, so this sees the page the
        // first link started.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWebview.class.getName(), web.getComponent().getClassName());
        assertEquals(GlobalValue.INSTANCE.getUserPrivacyUrl(), web.getStringExtra("url"));
        // "keep it on" opens the panel; its cancel turns holiday wallpapers off once the guide is confirmed
        links[1].onClick(content);
        AppRunner.findById("dialog_cancel").performClick();
        AppRunner.findById("dialog_ok").performClick();
        AppRunner.settle();
        // The default passed is true, so this passes only when false was actually stored.
        assertFalse(Prefs.isHolidayWallpaperSwitchOpen(app, true));
        assertEquals(1, Prefs.getHolidayDialogClicked(app, 0));
        // The first feed is finished before the second launch, so the lookup below can only find a
        // dialog shown by the new feed.
        slide.finish();
        openFeed();
        assertNull(AppRunner.findById("dialog_content_id"));
    }
}
