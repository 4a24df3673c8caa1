/*
 * Robolectric tests of the set-wallpaper button in the flow activity, run against the local
 * server. One test sets the shown wallpaper, waits for the success dialog and reads the
 * lock-screen bitmap from the WallpaperManager shadow. The other moves to the card after the first
 * work, which must be an album card, and expects the failure toast.
 */
package com.gartelin.pictorial.notpreinstall;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;

import com.gartelin.pictorial.AppRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: without the preinstall, set the shown wallpaper as the lock screen (SetWallpaperUtils, success dialog). */
@RunWith(RobolectricTestRunner.class)
public class NoPreinstallWallpaperJobTest {

    @BeforeClass
    public static void server() throws Exception {
        // Here the property is set before the server starts, with a shorter value than in
        // LauncherJobTest.
        System.setProperty("start.wait", "800");
        AppRunner.startServer();
    }

    @Test
    public void setShownWallpaperOnLockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.launch(new Intent(app, NotPreInstallFlowActivity.class));
        // A height above zero means the list has been laid out.
        assertTrue(AppRunner.findById("mStoryRecycler").getHeight() > 0); // the wallpapers fill the screen
        AppRunner.findById("btn_set_wallpaper").performClick();
        // Polls until the dialog's close button appears: up to 10 rounds of settle plus 200 ms of
        // looper time, so about 2 s of simulated time. The assert that follows reports a timeout.
        for (int i = 0; i < 10 && AppRunner.findById("iv_close") == null; i++) {
            AppRunner.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull(AppRunner.findById("iv_close"));
        // A bitmap must have been stored for the lock screen.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK));
        // The button must be enabled again once setting has finished.
        assertTrue(AppRunner.findById("btn_set_wallpaper").isEnabled());
    }

    /** The view asks the server for album cards too: on the card after the first work, setting a wallpaper fails with the toast. */
    @Test
    public void setOnAlbumCardFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.launch(new Intent(app, NotPreInstallFlowActivity.class));
        AppRunner.findById("next_wallpaper").performClick();
        // One second of looper time lets the move to the next card finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) AppRunner.findById("mStoryRecycler");
        // The card at adapter position 1 must be an insert card, so the click below acts on that
        // card.
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryInsertCardViewHolder);
        AppRunner.findById("btn_set_wallpaper").performClick();
        AppRunner.settle();
        assertEquals(app.getString(com.gartelin.pictorial.R.string.setFail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
