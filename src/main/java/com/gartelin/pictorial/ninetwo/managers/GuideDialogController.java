/*
 * Static helpers that sequence the app's guide dialogs. Each one either shows a dialog through
 * GuideManager, OTAPrivacyManager or GuideOpenMagazineActivity, or calls the given listener at
 * once when the dialog is not needed. Either way, callers continue on a single path.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.GuideOpenMagazineActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.ota.OTAPrivacyManager;
import com.gartelin.pictorial.ninetwo.haokanugc.ota.OnClickOTAPrivacyListener;
import com.gartelin.pictorial.ninetwo.utils.NotificationPermissionUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;

public class GuideDialogController {
    public static boolean openGuideMagazineActivity(Context context, boolean isAutoOpen) {
        return GuideOpenMagazineActivity.open(context, isAutoOpen);
    }

    /**
     * Shows the OTA privacy dialog if needed, otherwise reports agreement directly.
     * @param baseActivity
     * @param listener
     */
    public static void showOTAPrivacyDialog(Base92Activity baseActivity, OnClickOTAPrivacyListener listener) {
        // With no listener there is nothing to report to, so no dialog is shown either.
        if (listener == null) {
            return;
        }

        if (Proxy.isNeedOpenOtaPrivacy(baseActivity)) {
            OTAPrivacyManager.showOTAPrivacyDialog(baseActivity, listener);
        } else {
            // false is passed to the listener when agreement is reported without the dialog being
            // shown.
            listener.onAgree(false);
        }
    }

    /**
     * Shows the holiday dialog after a short delay, or calls the listener directly.
     * @param activity
     */
    public static void showHolidayOpenDialog(Activity activity, DialogInterface.OnClickListener dialogClickListener) {
        // Runs on the main thread 500ms later from any calling thread; wallpaper support and click
        // state are read only when the delay ends.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            boolean isSupportWallpaper = Proxy.isSupportWallpaper(activity);
            // The stored value defaults to 0; any value other than 1 counts as not yet handled, so
            // the dialog is shown.
            boolean isPagerClicked = (Prefs.getHolidayDialogClicked(activity, 0) != 1);
            if (isSupportWallpaper && isPagerClicked) {
                GuideManager.getInstance().showHolidayOpenDialog(activity, dialogClickListener);
            } else {
                // Skipping the dialog reports a positive click with a null dialog, so the listener
                // must not rely on its dialog argument.
                dialogClickListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }
        }, 500L);
    }

    /**
     * Shows the resume magazine dialog, optionally after the notification dialog.
     * @param activity
     * @param magazineId
     * @param showNotificationDialog
     * @param resumeFlag
     */
    public static void showResumeMagazineDialog(Base92Activity activity, String magazineId, boolean showNotificationDialog, boolean resumeFlag) {
        if (showNotificationDialog) {
            // The resume dialog is opened from the notification dialog's callback, so it follows
            // that dialog rather than appearing alongside it.
            NotificationPermissionUtil.showNotificationDialog(activity, () -> {
                GuideManager.getInstance().showResumeMagazineDialog(activity, magazineId, resumeFlag);
            });
        } else {
            GuideManager.getInstance().showResumeMagazineDialog(activity, magazineId, resumeFlag);
        }
    }
}
