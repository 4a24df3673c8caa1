package com.gartelin.pictorial.strategyc;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.provider.PictorialProvider;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.Prefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock-screen feed's first-start question (tuning the magazine): update over mobile data or not. */
@RunWith(RobolectricTestRunner.class)
public class MobileDataDialogJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "800");
        AppRunner.startServer();
    }

    /** On the first start (notifications already allowed) the feed asks once whether to update over mobile data. */
    @Test
    public void mobileDataUpdateAskedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        AppRunner.launch(new Intent(app, PictorialSlideActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(AppRunner.texts().contains(app.getString(com.gartelin.pictorial.R.string.mobileDataUpdateContent)));
        AppRunner.findById("dialog_ok").performClick();
        AppRunner.settle();
        // the switch belongs to the system's lock screen: the app tells it through the provider's URI
        assertTrue(shadowOf(app.getContentResolver()).getNotifiedUris().stream()
                .anyMatch(n -> n.uri.equals(PictorialProvider.KEYGUARD_PICTORIAL_MOBILE_DATA_SWITCH_URI)));
        assertTrue(Prefs.hasShowDataDialog(app, false));
        AppRunner.launch(new Intent(app, PictorialSlideActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(null, AppRunner.findById("dialog_ok"));
    }

}
