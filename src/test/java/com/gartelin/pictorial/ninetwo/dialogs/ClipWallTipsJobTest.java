/*
 * Opens the publish page with media permissions granted and one photo, then checks the crop-tips
 * dialog. Its text holds two links, and the second opens ActivityWebview with the privacy URL.
 * Back leaves the dialog open, the confirm button closes it, and reopening the publish page shows
 * no newer dialog. tipsDelay settles the app and advances the main looper 600 ms so the delayed
 * dialog can appear.
 */
package com.gartelin.pictorial.ninetwo.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.gartelin.base.GlobalValue;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.permission.ReqPermissionJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.FakeMediaStore;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the wallpaper-crop tips on the publish page, with the agreement links; shown until the user confirms them. */
@RunWith(RobolectricTestRunner.class)
public class ClipWallTipsJobTest {

    @BeforeClass
    public static void server() throws Exception {
        // start.wait is set to 1500 before the server starts and is not restored by this class.
        System.setProperty("start.wait", "1500");
        AppRunner.startServer();
    }

    private static void tipsDelay() throws Exception {
        JobUser.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void tipsLinkAgreementAndStayClosedOnceConfirmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both media permissions are granted up front, and a 600 × 800 blue photo is added before
        // the publish page opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        FakeMediaStore.addPhoto(Color.BLUE, 600, 800);
        Activity publish = ReqPermissionJobTest.openPublish();
        tipsDelay();
        ClipWallTipsDialog tips = (ClipWallTipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        TextView text = tips.findViewById(R.id.tv_permission_tips);
        // Spans are searched over the whole text, and exactly two ClickableSpan links are
        // expected; index 1 is the second link.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(text);
        // getNextStartedActivity returns the intent that the link's click started.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWebview.class.getName(), web.getComponent().getClassName());
        assertEquals(GlobalValue.INSTANCE.getUserPrivacyUrl(), web.getStringExtra("url"));
        // back does not close it; OK does, for good
        tips.onBackPressed();
        assertTrue(tips.isShowing());
        ((TextView) tips.findViewById(R.id.tv_confirm)).performClick();
        assertFalse(tips.isShowing());
        publish.finish();
        AppRunner.launch(new Intent(app, PublishSelectActivity.class));
        tipsDelay();
        // The latest dialog is still the one already confirmed, so reopening the page showed no
        // new tips dialog.
        assertSame(tips, ShadowDialog.getLatestDialog());
    }
}
