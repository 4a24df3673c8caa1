package com.gartelin.pictorial.ninetwo.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.utils.Prefs;

/**
 * Asks once (Android 13 and later) for the permission to post notifications.
 */
public final class NotificationPermissionUtil {
    private static final String KEY_ASKED = "notification_permission_asked";

    private NotificationPermissionUtil() {
    }

    /** True when notifications are not allowed yet and the user was not asked before. */
    public static boolean needRequestNotificationPermission(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return !Prefs.getBooleanWithSRName(context, KEY_ASKED, false);
    }

    /**
     * Shows the system permission dialog; afterDialog runs once it is answered (at once when
     * there is nothing to ask).
     */
    public static void showNotificationDialog(Base92Activity activity, Runnable afterDialog) {
        if (activity == null || activity.isFinishing() || !needRequestNotificationPermission(activity)) {
            if (afterDialog != null) {
                afterDialog.run();
            }
            return;
        }
        Prefs.putBooleanWithSRName(activity, KEY_ASKED, true);
        final ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(KEY_ASKED,
                new ActivityResultContracts.RequestPermission(), granted -> {
                    launcher[0].unregister();
                    if (afterDialog != null) {
                        afterDialog.run();
                    }
                });
        launcher[0].launch(Manifest.permission.POST_NOTIFICATIONS);
    }
}
