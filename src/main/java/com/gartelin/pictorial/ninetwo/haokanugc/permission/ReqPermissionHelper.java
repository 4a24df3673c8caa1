/*
 * Runs one runtime-permission request at a time through a single process-wide instance. It reports
 * the outcome to an AfterPerListener as the requested array plus granted and denied lists.
 * reqPermission and requestMediaPermission either report everything as granted at once, or store
 * the request in fields and ask the system. The host activity must then forward
 * onRequestPermissionsResult and onActivityResult here. After the system answers, a denial can
 * show a dialog that opens the app's settings page, and the result is then reported when the user
 * comes back. Each report clears the stored listener and activity, so a stored request is answered
 * at most once, and a new request replaces any pending one.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReqPermissionHelper {
    /**
     * Permissions of the pending request. Granted and denied lists are always rebuilt from this
     * array with checkSelfPermission, never from the arrays the system passes back.
     */
    private String[] mPers;
    /**
     * Request code for the system permission prompt. A permission callback with any other code is
     * ignored.
     */
    private int mPermissionResultCode = 101;
    /**
     * Request code used for the settings page. onActivityResult ignores any other code.
     */
    private int mActivityResultCode = 102;
    /**
     * Whether a denial should lead to the settings dialog. onRequestPermissionsResult may switch
     * it off for the pending request.
     */
    private boolean mAlertDialog;
    private String mAlertDesc;
    private String mAlertConfirm;
    private Activity mActivity;
    private AfterPerListener mAfterPerListener;

    private static ReqPermissionHelper sInstance = null;

    /**
     * Lazily creates the one instance. All fields live on it, so every caller shares the same
     * pending-request state.
     */
    public static ReqPermissionHelper getInstance() {
        if (sInstance == null) {
            synchronized (ReqPermissionHelper.class) {
                if (sInstance == null) {
                    sInstance = new ReqPermissionHelper();
                }
            }
        }
        return sInstance;
    }

    private ReqPermissionHelper() {

    }

    /**
     * Returns without doing anything if activity, pers or afterPer is null. If every permission is
     * already granted, the listener is called at once with all of pers as granted and null, not an
     * empty list, as denied, and nothing is stored. Otherwise every field is replaced by this
     * request before the system prompt is shown.
     */
    public void reqPermission(Activity activity, String[] pers, int permissionResultCode, int activityResultCode,
                              boolean alertDialog, String alertDesc, String alertConfirm, AfterPerListener afterPer) {
        if (activity == null || pers == null || afterPer == null) return;
        boolean needReq = needReq(activity, pers);
        if (needReq) {
            // Reset so a settings visit from an earlier request cannot stop the dismiss listener
            // from reporting this one.
            mAlertDialogGoSetting = false;
            mActivity = activity;
            mAfterPerListener = afterPer;
            mPermissionResultCode = permissionResultCode;
            mActivityResultCode = activityResultCode;
            mPers = pers;
            mAlertDialog = alertDialog;
            mAlertDesc = alertDesc;
            mAlertConfirm = alertConfirm;

            ActivityCompat.requestPermissions(activity, pers, permissionResultCode);
        } else {
            afterPer.onResult(pers, Arrays.asList(pers), null);
        }
    }

    /**
     * Stops at the first permission that is not granted. For {CAMERA, RECORD_AUDIO} with only
     * CAMERA granted, the second check sets true and the loop ends. An empty array gives false.
     */
    public boolean needReq(Activity activity, String[] pers) {
        boolean needReq = false;
        for (String per : pers) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity, per)) {
                needReq = true;
                break;
            }
        }
        return needReq;
    }

    // android13及以上只判断图片权限
    private boolean needReqMedia(Activity activity, String[] pers) {
        boolean needReq = false;
        // On API 33 and up the pers argument is not read, and READ_MEDIA_IMAGES alone decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            for (String per : pers) {
                if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity, per)) {
                    needReq = true;
                    break;
                }
            }
        } else {
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)) {
                needReq = true;
            }
        }
        return needReq;
    }

    /**
     * Same flow as reqPermission, but the need to ask is decided by needReqMedia. So on API 33 and
     * up with READ_MEDIA_IMAGES granted, every entry of pers is reported as granted without the
     * others being checked.
     */
    public void requestMediaPermission(Activity activity, String[] pers, int permissionResultCode, int activityResultCode,
                                       boolean alertDialog, String alertDesc, String alertConfirm, AfterPerListener afterPer) {
        if (activity == null || pers == null || afterPer == null) return;
        boolean needReq = getInstance().needReqMedia(activity, pers);
        if (needReq) {
            mAlertDialogGoSetting = false;
            mActivity = activity;
            mAfterPerListener = afterPer;
            mPermissionResultCode = permissionResultCode;
            mActivityResultCode = activityResultCode;
            mPers = pers;
            mAlertDialog = alertDialog;
            mAlertDesc = alertDesc;
            mAlertConfirm = alertConfirm;

            ActivityCompat.requestPermissions(activity, pers, permissionResultCode);
        } else {
            afterPer.onResult(pers, Arrays.asList(pers), null);
        }
    }

    /**
     * Below API 33, returns true at the first denied permission. From API 33, only
     * READ_MEDIA_IMAGES and, from API 34, READ_MEDIA_VISUAL_USER_SELECTED are checked, and each
     * check overwrites the result, so the last of them in the array decides. Example on API 34
     * with {READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED}, images denied and user-selected
     * granted: the result goes true, then false, and the method returns false. An empty array
     * gives false.
     */
    public boolean isDeniedMediaAllPermission(Context context, String[] pers) {
        boolean isDeniedAll = false;
        for (String per : pers) {
            boolean isSelected = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {// android13、android14是否拒绝了
                if (TextUtils.equals(per, Manifest.permission.READ_MEDIA_IMAGES)) {
                    int iCheckState = ContextCompat.checkSelfPermission(context, per);
                    boolean isDenied = (iCheckState == PackageManager.PERMISSION_DENIED);
                    isDeniedAll = isDenied;
                }

                if (isSelected && TextUtils.equals(per, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                    int iCheckState = ContextCompat.checkSelfPermission(context, per);
                    boolean isDenied = (iCheckState == PackageManager.PERMISSION_DENIED);
                    isDeniedAll = isDenied;
                }
            } else {// android13以下，任一权限被拒绝
                int iCheckState = ContextCompat.checkSelfPermission(context, per);
                boolean isDenied = (iCheckState == PackageManager.PERMISSION_DENIED);
                if (isDenied) {
                    isDeniedAll = true;
                    return isDeniedAll;
                }
            }
        }
        return isDeniedAll;
    }

    /**
     * Set once the settings page has been opened from the dialog. It tells the dismiss listener to
     * leave the report to onActivityResult.
     */
    private boolean mAlertDialogGoSetting;

    /**
     * True if the array holds either media permission. This lets the dialog check in
     * onRequestPermissionsResult run on API 33 and up.
     */
    private boolean hasMediaPermission(String[] pers) {
        for (String per : pers) {
            if (TextUtils.equals(per, Manifest.permission.READ_MEDIA_IMAGES)
                    || TextUtils.equals(per, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing unless a request is pending for this same activity and the code matches
     * mPermissionResultCode. grantResults is not read; the current permission state is queried
     * instead.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mAfterPerListener != null && mActivity != null && activity == mActivity) {
            if (mPers != null && mPers.length > 0) {
                if (requestCode == mPermissionResultCode) {
                    ArrayList<String> grantedPers = new ArrayList<>();
                    ArrayList<String> deniedPers = new ArrayList<>();
                    for (int i = 0; i < mPers.length; i++) {
                        // Both lists keep the order of mPers.
                        int result = ContextCompat.checkSelfPermission(activity, mPers[i]);
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            grantedPers.add(mPers[i]);
                        } else {
                            deniedPers.add(mPers[i]);
                        }
                    }

                    // Below API 33, or when mPers holds a media permission, checks the array
                    // returned by the system, not mPers. If that check finds no denial, no
                    // settings dialog is shown and the result is reported directly.
                    if (mAlertDialog && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || hasMediaPermission(mPers))
                            && !this.isDeniedMediaAllPermission(activity, permissions)) {
                        mAlertDialog = false;
                    }

                    // The dialog is shown only while it is still enabled and at least one
                    // permission is denied.
                    if (mAlertDialog && deniedPers.size() > 0) {
                        // ReqPermissionDialog calls this listener before dismissing itself, so the
                        // flag set below is already true when onDismiss runs.
                        ReqPermissionDialog alertDialog = new ReqPermissionDialog(activity, mAlertDesc,
                                mAlertConfirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivityForResult(intent, mActivityResultCode);
                                    // If starting the settings page throws, the flag stays false
                                    // and the dismiss listener reports the lists as they stand.
                                    mAlertDialogGoSetting = true;
                                    // The click event is reported only under the SHOW_CARD
                                    // strategy.
                                    if (StrategyControllerProducer.getStrategyController().getPictorialStrategy() == PictorialStrategy.SHOW_CARD) {
                                        AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder()
                                                .pop_name(AppEventReportUtils.getInstance().MediaSettingPop)
                                                .pop_clickname("OpenSetting").build());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                // Reports only when the dialog closed without reaching settings,
                                // such as after a tap outside or a back press. It uses the lists
                                // captured when the system answered.
                                if (!mAlertDialogGoSetting && mAfterPerListener != null) {
                                    mAfterPerListener.onResult(mPers, grantedPers, deniedPers);
                                    mAfterPerListener = null;
                                    mActivity = null;
                                }
                            }
                        });

                        alertDialog.show();
                        // The show event is reported only under the SHOW_CARD strategy.
                        if (StrategyControllerProducer.getStrategyController().getPictorialStrategy() == PictorialStrategy.SHOW_CARD) {
                            AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder()
                                    .pop_name(AppEventReportUtils.getInstance().MediaSettingPop).build());
                        }

                    } else if (mAfterPerListener != null) {
                        mAfterPerListener.onResult(mPers, grantedPers, deniedPers);
                        mAfterPerListener = null;
                        mActivity = null;
                    }
                }
            }
        }
    }

    /**
     * Reached after the settings page returns. resultCode and data are not read; permissions are
     * re-queried so that changes the user made in settings are included.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mAfterPerListener != null && mActivity != null && activity == mActivity && requestCode == mActivityResultCode) {
            if (mPers != null && mPers.length > 0) {
                ArrayList<String> grantedPers = new ArrayList<>();
                ArrayList<String> deniedPers = new ArrayList<>();
                for (int i = 0; i < mPers.length; i++) {
                    int result = ContextCompat.checkSelfPermission(activity, mPers[i]);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        grantedPers.add(mPers[i]);
                    } else {
                        deniedPers.add(mPers[i]);
                    }
                }

                if (mAfterPerListener != null) {
                    mAfterPerListener.onResult(mPers, grantedPers, deniedPers);
                    mAfterPerListener = null;
                    mActivity = null;
                }
            }
        }
    }

    /**
     * pers is the requested array. denied is null when nothing had to be requested.
     */
    public interface AfterPerListener {
        void onResult(String[] pers, List<String> granted, List<String> denied);
    }

}
