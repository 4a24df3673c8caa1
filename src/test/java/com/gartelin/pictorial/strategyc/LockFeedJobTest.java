/*
 * Opens the lock-screen feed with the apply setting on and checks its items and the like button.
 * It also checks the resume-magazine guide that appears after forward swipes, and the gift icon
 * that leads to the in-app web view at the server's /web/creator address. Each swipe is followed
 * by fixed main-looper idles and a settle, so that page changes and delayed dialogs get to run.
 */
package com.gartelin.pictorial.strategyc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.provider.PictorialProvider;
import com.gartelin.pictorial.utils.Prefs;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: browse the lock-screen feed (C) and get the resume-magazine guide after a few swipes. */
@RunWith(RobolectricTestRunner.class)
public class LockFeedJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "800");
        AppRunner.startServer();
    }

    @Test
    public void feedShowsAndResumeGuideAfterSwipes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Activity slide = AppRunner.launch(new Intent(app, PictorialSlideActivity.class));
        RecyclerView feed = (RecyclerView) AppRunner.findById("recycleview");
        // More than four items are needed for the swipes below to reach the page where the guide
        // appears.
        assertTrue(feed.getAdapter().getItemCount() > 4);
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("Nature 1"));
        ImageView like = (ImageView) AppRunner.findById("item_function_like");
        // The drawable's constant state is kept to compare by identity after the tap, so
        // assertNotSame shows that the shown drawable changed.
        Object unliked = like.getDrawable().getCurrent().getConstantState();
        assertTrue(((View) like.getParent()).getBottom() > ((View) like.getParent().getParent()).getHeight() / 2); // the like column stands on the picture's lower half
        assertTrue(AppRunner.tap(like));
        AppRunner.settle();
        assertNotSame(unliked, ((ImageView) AppRunner.findById("item_function_like")).getDrawable().getCurrent().getConstantState()); // the like shows liked
        // Starts the recorded show count at 0; the last assertion expects it to be 1 once the
        // guide is accepted.
        Prefs.setResumeDialogRecordShowTime(app, 0);
        // The guide comes after a few forward swipes (remote config: the 4th image).
        for (int i = 1; i <= 6 && AppRunner.findById("dialog_ok") == null; i++) {
            com.gartelin.pictorial.StartApp.swipe(feed);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            AppRunner.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        // If six swipes bring no guide, findById returns null and this click throws.
        AppRunner.findById("dialog_ok").performClick();
        AppRunner.settle();
        // The switch is checked through the resolver's notified URIs rather than through a local
        // preference.
        assertTrue(shadowOf(app.getContentResolver()).getNotifiedUris().stream()
                .anyMatch(n -> n.uri.equals(PictorialProvider.KEYGUARD_PICTORIAL_RESUME_MAGZINE_SWITCH_URI)));
        assertEquals(1, Prefs.getResumeDialogRecordShowTime(app, 0));
    }

    /** The feed's gift icon (offered by the server) opens the campaign page in the in-app web view. */
    @Test
    public void giftOpensCampaignPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Activity slide = AppRunner.launch(new Intent(app, PictorialSlideActivity.class));
        AppRunner.findById("icon_plan_c_gift").performClick();
        AppRunner.settle();
        Activity web = AppRunner.follow(slide);
        assertTrue(String.valueOf(web), web instanceof com.gartelin.pictorial.ui.MagazineWebviewActivity);
        // The key_url extra must be exactly the server's base address followed by /web/creator.
        assertEquals(AppRunner.startServer() + "/web/creator", web.getIntent().getStringExtra("key_url"));
    }
}
