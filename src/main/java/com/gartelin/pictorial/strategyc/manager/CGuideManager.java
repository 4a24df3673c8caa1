/*
 * Builds, shows and tracks two one-at-a-time guide dialogs: a resume-magazine prompt and a prompt
 * about automatic updates over mobile data. Each show method picks a layout by app language,
 * replaces any still-visible instance of its dialog, and wires the Yes/No buttons to analytics
 * reports and preference writes. Both dialogs are held in static fields, so the isXxxShow checks
 * and closeAllWindows see the most recent instance from any caller. Preference writes for the
 * mobile-data prompt go through one shared single-thread executor, so they run off the UI thread
 * in the order they were submitted.
 */
package com.gartelin.pictorial.strategyc.manager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.DialogUtils;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CGuideManager {
    /**
     * Latest mobile-data prompt; cleared to null after a button press or closeAllWindows, so a
     * null value reads as not showing.
     */
    private static AlertDialog mobileAutoUpdateDialog;

    /**
     * Latest resume prompt; the button handlers dismiss it but leave the reference set, and only
     * closeAllWindows nulls it.
     */
    private static AlertDialog resumeMagazineDialog;

    /**
     * One worker thread, so the show-time write and a later button write of the same preference
     * keys run one after another in submission order.
     */
    private final static ExecutorService executorService = Executors.newFixedThreadPool(1);

    /**
     * 恢复明亮提示框
     */
    public static boolean isResumeMagazineDialogShow() {
        // True only while a dialog object exists and is on screen; a dismissed but
        // still-referenced dialog returns false.
        return resumeMagazineDialog != null && resumeMagazineDialog.isShowing();
    }

    /**
     * Does nothing for a null or finishing activity, so no window is attached to an activity that
     * is going away.
     */
    public static void showResumeMagazineDialog(Base92Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SLog.d("CGuideManager", "showResumeMagazineDialog ");
        String lang = PackageUtil.getLanguage(activity);
        View view;
        // Case-insensitive match, so "ZH" or "tw" also select the base layout; any other value,
        // including an unknown language, uses the _other layout.
        if ("CH".equalsIgnoreCase(lang) || "TW".equalsIgnoreCase(lang) || "zh".equalsIgnoreCase(lang)) {
            view = View.inflate(activity, R.layout.pic_resume_magzine_dialog_layout, null);
        } else {
            view = View.inflate(activity, R.layout.pic_resume_magzine_dialog_layout_other, null);
        }

        // Cancels a still-visible earlier instance before the field is overwritten, so at most one
        // resume prompt stays on screen and the static field always points at the visible one.
        if (resumeMagazineDialog != null && resumeMagazineDialog.isShowing()) {
            resumeMagazineDialog.cancel();
        }
        // The show listener records a pop-show event and raises the stored show counter by one
        // (e.g. 2 becomes 3); PlanCDataUtils compares this counter with its maximum to decide
        // whether to offer the prompt again. The dismiss listener reports a page view for the last
        // page name.
        resumeMagazineDialog= DialogUtils.showCustomDialog(activity, view, dialog -> {
            if (!activity.isFinishing()) {
                AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().Restore_Bright_Pop).build());
                int recordTime = Prefs.getResumeDialogRecordShowTime(activity, 0);
                recordTime++;
                Prefs.setResumeDialogRecordShowTime(activity, recordTime);
                SLog.e("FlowMainFragment", " setResumeDialogRecordShowTime4 recordTime  " + recordTime);
            }
        }, dialog -> {
            if (!activity.isFinishing()) {
                AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder().page_name(AppEventReportUtils.getInstance().getLastPageName()).build());
            }
        });

        View btnCancel = view.findViewById(R.id.dialog_cancel);
        // The field is read when the button is pressed, not captured now, so the handler acts on
        // whichever dialog is current at that moment; any Throwable is logged instead of reaching
        // the UI thread.
        btnCancel.setOnClickListener(v -> {
            try {
                if (!activity.isFinishing()) {
                    if (resumeMagazineDialog.isShowing()) {
                        Analytics.get().eventLockScreenSelectDialogChooseState("close");
                        AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().Restore_Bright_Pop).pop_clickname("NO").build());
                        resumeMagazineDialog.dismiss();
                    }
                }
            } catch (Throwable e) {
                SLog.e("CGuideManager", "showResumeDialog dismiss", e);
            }
        });
        View btnOk = view.findViewById(R.id.dialog_ok);
        btnOk.setOnClickListener(v -> {
            try {
                // Runs before the finishing check, so the preference is updated even when the
                // activity is already finishing.
                Prefs.checkOpenResumeMagazine(activity, 4);
                if (!activity.isFinishing()) {
                    if (resumeMagazineDialog.isShowing()) {
                        Analytics.get().eventLockScreenSelectDialogChooseState("open");
                        AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().Restore_Bright_Pop).pop_clickname("Yes").build());
                        resumeMagazineDialog.dismiss();
                    }
                }
                // Runs after the dismissal attempt and regardless of the isShowing result, so the
                // next image list is requested on every Yes press that gets this far without an
                // exception.
                StrategyControllerProducer.getStrategyController().pullNextImgList("detainmentUpload", 35);
            } catch (Throwable e) {
                SLog.e("CGuideManager", "showResumeDialog dismiss", e);
            }
        });
    }

    public static boolean isMobileAutoDialogShow() {
        // Same check as the resume prompt, but because the buttons null this field, a prompt
        // closed by a button also reads as not showing.
        return mobileAutoUpdateDialog != null && mobileAutoUpdateDialog.isShowing();
    }

    /**
     * 是否允许非WiFi下自动更新壁纸提示
     */
    public static void showMobileAutoUpdateDialog(Base92Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SLog.d("CGuideManager", "showMobileAutoUpdateDialog ");
        View view;
        String lang = PackageUtil.getLanguage(activity);
        // Same language rule as the resume prompt, picking between pic_dialog_layout and its
        // _other variant.
        if ("CH".equalsIgnoreCase(lang) || "TW".equalsIgnoreCase(lang) || "zh".equalsIgnoreCase(lang)) {
            view = LayoutInflater.from(activity).inflate(R.layout.pic_dialog_layout, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.pic_dialog_layout_other, null);
        }

        if (mobileAutoUpdateDialog != null && mobileAutoUpdateDialog.isShowing()) {
            mobileAutoUpdateDialog.cancel();
        }
        mobileAutoUpdateDialog = DialogUtils.showCustomDialog(activity, view, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (!activity.isFinishing()) {
                    AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().Network_Pop).build());
                }
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!activity.isFinishing()) {
                    AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder().page_name(AppEventReportUtils.getInstance().getLastPageName()).build());
                }
            }
        });
        // With both flags off, neither the back key nor a touch outside closes the prompt; the
        // user must press one of the two buttons, or closeAllWindows or a new show call must close
        // it.
        mobileAutoUpdateDialog.setCanceledOnTouchOutside(false);
        mobileAutoUpdateDialog.setCancelable(false);
        View btnCancel = view.findViewById(R.id.dialog_cancel);
        btnCancel.setOnClickListener(v -> {
            try {
                if (!activity.isFinishing()) {
                    if (mobileAutoUpdateDialog.isShowing()) {
                        Analytics.get().eventNetDialogChooseState("close");
                        AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().Network_Pop).pop_clickname("NO").build());
                        mobileAutoUpdateDialog.dismiss();
                        // Nulling the field makes isMobileAutoDialogShow false at once, before the
                        // dismiss listener runs.
                        mobileAutoUpdateDialog = null;
                    }
                }
            } catch (Throwable e) {
                SLog.e("GuideManager", "showDialog dismiss", e);
            }

            // Sits outside the try block, so the "shown" flag and the disabled auto-update choice
            // are stored even if the dismissal above threw.
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    Prefs.putShowDataDialog(activity, true);
                    Prefs.putAutoUpdateMobile(activity, false);
                }
            });
        });

        View btnOk = view.findViewById(R.id.dialog_ok);
        btnOk.setOnClickListener(v -> {
            try {
                if (!activity.isFinishing()) {
                    if (mobileAutoUpdateDialog.isShowing()) {
                        Analytics.get().eventNetDialogChooseState("open");
                        AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().Network_Pop).pop_clickname("Yes").build());
                        mobileAutoUpdateDialog.dismiss();
                        mobileAutoUpdateDialog = null;
                    }
                }
            } catch (Throwable e) {
                SLog.e("GuideManager", "showDialog dismiss", e);
            }
            // Same pattern as the No button, but stores the auto-update choice as enabled.
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    Prefs.putShowDataDialog(activity, true);
                    Prefs.putAutoUpdateMobile(activity, true);
                }
            });
        });

        // Marks the prompt as shown as soon as it is displayed, whichever button is pressed later
        // and even if none is.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Prefs.putShowDataDialog(activity, true);
            }
        });
    }

    /**
     * Closes both dialogs and clears both fields, so a later show call starts fresh and both
     * isXxxShow checks return false.
     */
    public static void closeAllWindows() {
        if (mobileAutoUpdateDialog != null && mobileAutoUpdateDialog.isShowing()) {
            mobileAutoUpdateDialog.dismiss();
        }
        mobileAutoUpdateDialog = null;

        if (resumeMagazineDialog != null && resumeMagazineDialog.isShowing()) {
            resumeMagazineDialog.dismiss();
        }
        resumeMagazineDialog = null;
    }
}
