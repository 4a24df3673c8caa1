/*
 * Decides at launch whether to ask the user about the retention wallpaper upload or to act on an
 * earlier answer, and then closes itself. If the "no prompt" preference is unset, it shows
 * OuterLockMagazineGuideDialog and calls uploadSilently(false) first, then uploadSilently(true) on
 * confirm. Otherwise it skips the dialog and uploads with true only when an earlier confirm was
 * saved. A wallpaper_uri extra is copied into the static RetentionWallpaperHelper.wallpaperPath
 * before either path runs.
 */
package com.gartelin.pictorial.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.detainment.RetentionWallpaperHelper;
import com.gartelin.pictorial.firebase.appevent.AppEventBean;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.OnClickDialogListener;
import com.gartelin.pictorial.ninetwo.dialogs.OuterLockMagazineGuideDialog;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;

public class PictorialGuideActivity extends Base92Activity {
    private static long mStartIntentLastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.coui_open_slide_enter, 0);

        // When Proxy.isNeedOpenOtaPrivacy reports true, the activity closes before reading the
        // intent or touching the wallpaper.
        if (Proxy.isNeedOpenOtaPrivacy(this)) {
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("wallpaper_uri")) {
            RetentionWallpaperHelper.wallpaperPath = intent.getStringExtra("wallpaper_uri");
            LogHelper.d("PictorialGuideActivity", "wallpaperPath " + RetentionWallpaperHelper.wallpaperPath);
        }
        // The preference defaults to false, so on first run the dialog is shown.
        boolean isShowDialog = !Prefs.getBoolean(BaseContext.getAppContext(), "file_wallpaper_no_prompt", "wallpaper_guide_no_prompt", false);
        if (isShowDialog) {
            setContentView(R.layout.activity_pictorial_guide);
            RetentionWallpaperHelper.uploadSilently(false);
            OuterLockMagazineGuideDialog dialog = new OuterLockMagazineGuideDialog(this, new OnClickDialogListener() {
                @Override
                public void onCancel() {
                    // Cancel only reports the click; closing the activity is left to the dismiss
                    // listener.
                    AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                            .element_name("No")
                            .page_name(getPageName())
                            .build());
                }

                @Override
                public void onConfirm() {
                    AppEventReportUtils.getInstance().App_PageClick_Report(new AppEventBeanBuilder()
                            .element_name("Yes")
                            .page_name(getPageName())
                            .build());
                    RetentionWallpaperHelper.uploadSilently(true);
                    finishActivity();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal ends the activity. If confirm is followed by dismiss, the
                    // isFinishing guard in finishActivity keeps the second call from finishing
                    // again.
                    finishActivity();
                }
            });
            dialog.show();
        } else {
            // 2 秒内重复启动直接关闭
            if (System.currentTimeMillis() - mStartIntentLastTime < 2000) {
                finish();
                return;
            }
            mStartIntentLastTime = System.currentTimeMillis();

            // The activity closes first; the upload below still runs within this call.
            finish();
            boolean isClickConfirm = Prefs.getBoolean(BaseContext.getAppContext(), "file_wallpaper_no_prompt", "wallpaper_guide_click_confirm", false);
            LogHelper.d("PictorialGuideActivity", "preClickConfirm " + isClickConfirm);
            if (isClickConfirm) {
                RetentionWallpaperHelper.uploadSilently(true);
            }
        }
    }

    private void finishActivity() {
        if (!isFinishing()) {
            finish();
            // The exit animation is set right after finish so that it applies to this close.
            overridePendingTransition(0, R.anim.coui_center_dialog_exit);
        }
    }

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().User_Set_RetentionPage;
    }

    @Override
    protected void pageViewShowReport() {
        // The view report is sent only when the page name is non-empty, and it is always flagged
        // to force reporting.
        if (!TextUtils.isEmpty(getPageName())) {
            AppEventBean bean = new AppEventBeanBuilder()
                    .page_name(getPageName())
                    .build();
            bean.setForceReport(true);
            AppEventReportUtils.getInstance().App_PageView_Report(bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
