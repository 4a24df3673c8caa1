/*
 * Robolectric tests of the launch path on a device without the preinstall. The package's launch
 * intent opens a guide with the policy text, and accepting it stores an agreement flag in Prefs.
 * After the loading delay the guide starts the wallpaper flow, whose story view is filled with
 * URLs from the local server. With the flag already stored, a launch opens the flow directly, and
 * its settings omit the account and lock-screen entries. The main looper is advanced by hand for
 * timed steps, and AppRunner launches activities, follows the ones they start and finds views by
 * id name.
 */
package com.gartelin.pictorial.notpreinstall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.notpreinstall.view.NotPreInstallStoryView;
import com.gartelin.pictorial.utils.Prefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher as a user starts it on a device where the app is not preinstalled. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The first test calls startServer again only to get the base address that the wallpaper
        // URL must start with.
        AppRunner.startServer();
        // Set after the server has started.
        System.setProperty("start.wait", "1500");
    }

    @Test
    public void agreementThenWallpapersFromServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent a launcher would send, so the manifest decides which activity opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity guide = AppRunner.launch(launch);
        assertEquals(NotPreInstallGuideActivity.class, guide.getClass());
        assertNotNull(AppRunner.findById("tv_policytips"));

        AppRunner.findById("tv_go_magazine").performClick();
        // Clicking the button stores the agreement; false is only the getter's default.
        assertTrue(Prefs.isAgreeOpenInNotPreInstall(app, false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the loading dialog's delay
        // Picks up the activity the guide started after the delay.
        Activity flow = AppRunner.follow(guide);
        assertEquals(NotPreInstallFlowActivity.class, flow.getClass());
        AppRunner.settle();
        AppRunner.print();
        NotPreInstallStoryView story = flow.findViewById(R.id.find_story_view);
        // The adapter must hold items, and the URL below must begin with the server's address.
        assertTrue(story.getMAdapter().getItemCount() > 0);
        String url = story.geyCurrentWallpaperUrl();
        assertTrue(url, url != null && url.startsWith(AppRunner.startServer()));
    }

    @Test
    public void laterLaunchesSkipTheAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storing the flag takes the place of the agreement click in the first test.
        Prefs.putAgreeOpenInNotPreInstall(app, true);
        Activity flow = AppRunner.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(NotPreInstallFlowActivity.class, flow.getClass());
        // its settings offer only what this flow has: no account or lock-screen entries
        AppRunner.findById("img_setting_more").performClick();
        // Lets the click start the settings screen before follow looks for it.
        AppRunner.settle();
        assertEquals(NotPreInstallSettingActivity.class, AppRunner.follow(flow).getClass());
        assertNotNull(AppRunner.findById("user_agreement"));
        assertNull(AppRunner.findById("user_account"));
        assertNull(AppRunner.findById("lockscreen_layout"));
    }

    /** The screen turned while the loading dialog shows: the new guide opens the wallpapers, the old one no longer. */
    @Test
    public void turningDuringLoadingOpensTheWallpapersOnce() throws Exception {
        // setup() creates, starts and resumes the guide, so the click lands on a live screen.
        ActivityController<NotPreInstallGuideActivity> guide = Robolectric.buildActivity(NotPreInstallGuideActivity.class).setup();
        guide.get().findViewById(R.id.tv_go_magazine).performClick();
        // Recreated before the looper advances, so the first instance's delayed step is still
        // pending when that instance is destroyed.
        guide.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        int flows = 0;
        // Drains every intent started on the application and counts those aimed at the flow
        // activity; a count of two would mean both instances started it.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (NotPreInstallFlowActivity.class.getName().equals(i.getComponent().getClassName())) flows++;
        }
        assertEquals(1, flows);
    }
}
