/*
 * Drives the settings screen opened by the PICTORIAL_SETTING action while the OTA privacy consent
 * is unanswered, and checks how the answer gates the app's start-up. Each test resets the shared
 * state by hand: the stored consent answer to 0, RetrofitHelper.initFinish to false, and
 * OTAPrivacyManager.pictorialApp to the application. This is needed because these values are
 * static or persisted and so carry over between tests. RetrofitHelper.initFinish serves as the
 * sign that the start-up ran, and the views sure and cancel are the consent sheet's buttons.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.ota;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ui.SettingActivity;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: OTA privacy consent on the settings screen the system opens; refusing defers the app's start-up, agreeing runs it once. */
@RunWith(RobolectricTestRunner.class)
public class OtaConsentJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "300");
        AppRunner.startServer();
    }

    private static Activity openSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screen is opened by its implicit action, limited to the app's own package. The 600
        // ms idle lets timed work posted on the main looper run before settle.
        Activity a = AppRunner.launch(new Intent("android.intent.action.PICTORIAL_SETTING").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRunner.settle();
        return a;
    }

    /** The screen recreated (a rotation) while it asks: no crash, and agreeing still runs the start-up. */
    @Test
    public void recreatedWhileAskingStillAgrees() throws Exception {
        PictorialApp app = (PictorialApp) RuntimeEnvironment.getApplication();
        Prefs.putAgreeOtaPrivacy(app, 0);
        RetrofitHelper.initFinish = false;
        OTAPrivacyManager.pictorialApp = app;
        // An ActivityController is used here instead of openSettings, so the test can call
        // recreate on this same activity.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, new Intent("android.intent.action.PICTORIAL_SETTING").setPackage(app.getPackageName())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRunner.settle();
        assertNotNull(AppRunner.findById("sure"));
        // recreate destroys and rebuilds the activity as a configuration change does. The consent
        // buttons must be found again on the new instance, and tapping them must still reach the
        // start-up.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRunner.settle();
        // AppRunner.tap taps at the view's screen position, so it fails if the rebuilt sheet's
        // button can't be reached.
        assertTrue(AppRunner.tap(AppRunner.findById("sure")));
        AppRunner.settle();
        assertTrue(RetrofitHelper.initFinish);
        assertEquals(1, Prefs.getAgreeOtaPrivacy(app, -1));
        assertNull(AppRunner.findById("sure")); // no sheet is left that nothing answers
    }

    @Test
    public void refuseKeepsInitDeferredAgreeRunsItOnce() throws Exception {
        PictorialApp app = (PictorialApp) RuntimeEnvironment.getApplication();
        // The state PictorialApp.onCreate leaves on an OTA-updated device whose user has not yet answered.
        Prefs.putAgreeOtaPrivacy(app, 0);
        RetrofitHelper.initFinish = false;
        OTAPrivacyManager.pictorialApp = app;
        // With the stored answer at 0, Proxy reports that consent is still needed. This is the
        // precondition for the screen to ask.
        assertTrue(Proxy.isNeedOpenOtaPrivacy(app));

        Activity first = openSettings();
        assertNotNull(AppRunner.findById("sure"));
        AppRunner.findById("cancel").performClick();
        AppRunner.settle();
        // Refusing closes the screen but leaves the start-up undone and the question open, so the
        // next opening asks again.
        assertTrue(first.isFinishing());
        assertFalse(RetrofitHelper.initFinish);
        assertTrue(Proxy.isNeedOpenOtaPrivacy(app));

        Activity second = openSettings();
        AppRunner.findById("sure").performClick();
        AppRunner.settle();
        // Agreeing keeps the settings screen open. The start-up has run, and the manager no longer
        // holds the application.
        assertFalse(second.isFinishing());
        assertTrue(RetrofitHelper.initFinish);
        assertNull(OTAPrivacyManager.pictorialApp);
        assertEquals(1, Prefs.getAgreeOtaPrivacy(app, -1));
        assertNull(AppRunner.findById("sure"));

        // Once agreed, the screen opens without asking again.
        openSettings();
        // The stored answer of 1 is what stops the sheet from appearing on this third opening.
        assertNull(AppRunner.findById("sure"));
    }
}
