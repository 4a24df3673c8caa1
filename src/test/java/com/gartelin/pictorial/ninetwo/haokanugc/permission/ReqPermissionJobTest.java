package com.gartelin.pictorial.ninetwo.haokanugc.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.FakeMediaStore;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: gallery access on the publish page; a refusal after the user's own tap offers the app's settings (ReqPermissionDialog). */
@RunWith(RobolectricTestRunner.class)
public class ReqPermissionJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "1500");
        AppRunner.startServer();
    }

    /** The social home's publish button, as a signed-in user taps it. */
    public static Activity openPublish() throws Exception {
        JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Activity home = AppRunner.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hkmagazine://home")).setPackage(app.getPackageName()));
        AppRunner.findById("iv_upload").performClick();
        AppRunner.settle();
        Activity a = AppRunner.follow(home);
        assertTrue(a instanceof PublishSelectActivity);
        return a;
    }

    private static void answer(Activity a, int result) {
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        // as the system hands the answer back (this also ends the pending request)
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", req.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, req.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void refusalOffersSettingsAndReturnLoadsGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeMediaStore.addPhoto(Color.RED, 600, 800);
        Activity a = openPublish();
        // the page asks at once; refusing it shows the banner, no dialog
        answer(a, PackageManager.PERMISSION_DENIED);
        AppRunner.settle();
        assertTrue(AppRunner.findById("gallery_layout").isShown());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReqPermissionDialog);
        // the user's own tap, refused again: the dialog points to the settings
        AppRunner.findById("permission_gallery").performClick();
        answer(a, PackageManager.PERMISSION_DENIED);
        AppRunner.settle();
        ReqPermissionDialog dialog = (ReqPermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.grantCamPermission), ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        assertEquals(app.getString(R.string.openSettings), confirm.getText().toString());
        confirm.performClick();
        AppRunner.settle();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction())) {
            settings = shadowOf(a).getNextStartedActivityForResult(); // the system's permission screens
        }
        assertEquals("package:" + app.getPackageName(), settings.intent.getData().toString());
        // the user allows it there and comes back: the photos load
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        JobUser.settle();
        assertEquals(View.GONE, a.findViewById(R.id.gallery_layout).getVisibility());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    /** The camera refused after the user's own tap (the camera banner's button) offers the settings as well. */
    @Test
    public void cameraRefusalOffersSettings() throws Exception {
        Activity a = openPublish();
        answer(a, PackageManager.PERMISSION_DENIED); // the gallery's ask at start
        AppRunner.settle();
        ((PublishSelectActivity) a).checkCameraPermission(true);
        answer(a, PackageManager.PERMISSION_DENIED);
        AppRunner.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReqPermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
