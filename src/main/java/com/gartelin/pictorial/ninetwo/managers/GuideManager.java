/*
 * Coordinates the one-time guide and consent dialogs shown over the story screen, plus a capped
 * cleanup of a placeholder lock-screen wallpaper. The resume-magazine flow chains two dialogs:
 * after a short delay the lock-magazine guide appears, and only once it closes (or is skipped by
 * the remembered flag) does the mobile-data auto-update dialog run, whose answer then triggers the
 * system self-update check. All dialogs are held in fields of a process-wide singleton, so each
 * new show cancels the previous instance and closeAllWindow must drop them. The holiday dialogs
 * share holidayDialogClick, which the keep panel sets and the main dialog's confirm button reads.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gartelin.base.BaseContext;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.LockMagazineGuideDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.permission.ReqPermissionHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.http.models.DetailPageBaseViewModel;
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil;
import com.gartelin.pictorial.strategya.dao.ImgDao;
import com.gartelin.pictorial.strategya.dao.ImgDaoCollect;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.DialogUtils;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.oplusos.sauaar.client.SauSelfUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideManager extends GuideManagerBase {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-constructed
     * instance to another thread.
     */
    private static volatile GuideManager instance;
    private AlertDialog mobileAutoUpdateDialog;
    /**
     * Counts successful server deletions of the held lock screen in this process only; it starts
     * at zero again after a restart.
     */
    private int deleteCount = 0;
    /**
     * Upper bound for deleteCount: with 3, the fourth and later calls to resetRetentionData skip
     * the server request once three deletions have succeeded.
     */
    private int Max_Delete_Holder_Wallpaper = 3;

    private AlertDialog holidayOpenDialog;
    private AlertDialog holidayKeepPanelDialog;
    /**
     * Choice made in the keep panel, read by the holiday dialog's confirm button: 0 means no
     * choice, 2 keep, 3 turn the holiday wallpaper off.
     */
    private int holidayDialogClick = 0;

    private LockMagazineGuideDialog lockMagazineGuideDialog;

    /**
     * Created eagerly, so the null checks in the anchor setters and closeAllWindow are defensive;
     * the tab anchors are forwarded here for its guide pop-ups.
     */
    private FunctionGuidePopManager mFunctionGuidePopManager = new FunctionGuidePopManager();
    private GuideManager() {
    }

    /**
     * Lazy double-checked singleton: the unsynchronized first check avoids locking on every call,
     * and the second check inside the lock stops two threads that both saw null from creating two
     * managers.
     */
    public static GuideManager getInstance() {
        if (instance == null) {
            synchronized (GuideManager.class) {
                if (instance == null) {
                    instance = new GuideManager();
                }
            }
        }
        return instance;
    }

    //引导首页设置
    @Override
    public void setAnchorHomeSetTab(View anchorHomeView) {
        if(mFunctionGuidePopManager != null) {
            mFunctionGuidePopManager.setAnchorHomeSet(anchorHomeView);
        }
    }

    @Override
    public void setAnchorPublishTab(View anchorPublishTab) {
        if(mFunctionGuidePopManager != null) {
            mFunctionGuidePopManager.setAnchorPublishTab(anchorPublishTab);
        }
    }

    @Override
    public void setAnchorPersonTab(View anchorHomeSet) {
        if(mFunctionGuidePopManager != null) {
            mFunctionGuidePopManager.setAnchorPersonTab(anchorHomeSet);
        }
    }

    /**
     * Reports whether the guide dialog is on screen right now, unlike isLockMagazineGuideShow
     * further down, which always returns false.
     */
    public boolean isLockMagazinGuideShow() {
        return lockMagazineGuideDialog != null && lockMagazineGuideDialog.isShowing();
    }

    /**
     * With delayInterval the guide is posted to the main looper 500 ms later, and the data dialog
     * follows from the guide's callback only when from equals STORY_INT; without delayInterval the
     * guide is skipped and the data dialog is tried directly under the same STORY_INT rule.
     */
    @Override
    public void showResumeMagazineDialog(Base92Activity activity, String from, boolean delayInterval) {
        if (delayInterval) {
            new Handler(Looper.getMainLooper()).postDelayed(new Executor.RunNoThrowable() {
                @Override
                public void rundo() {
                    // The lambda is used as the "guide finished" hook: it runs when the guide is
                    // dismissed, or at once with a null dialog when the user chose to be
                    // remembered.
                    showLockMagazineGuideDialogInternal(activity, di -> {
                        if (STORY_INT.equals(from)) {
                            showMobileUpdateDataDialog(activity);
                        }
                    });
                }
            }, 500);
        } else {
            if (STORY_INT.equals(from)) {
                showMobileUpdateDataDialog(activity);
            }
        }
    }

    /**
     * Whatever the user picks, or even when the dialog is skipped, the callback ends in checkSau,
     * so the update check always follows this step.
     */
    @Override
    public void showMobileUpdateDataDialog(Base92Activity activity) {
        showMobileAutoUpdateDialogInternal(activity, (dialog, which) -> {
            checkSau(activity);
        });
    }

    private void showFunctionGuidePop(Base92Activity activity) {
        if(mFunctionGuidePopManager != null) {
            mFunctionGuidePopManager.showFunctionGuidePop(activity);
        }
    }

    /**
     * Returns without calling showListener when a guide is already showing or the activity is not
     * the story page, so in those cases the chained data dialog does not run either.
     */
    private void showLockMagazineGuideDialogInternal(Base92Activity activity, DialogInterface.OnShowListener showListener) {
        LogHelper.e("PreinstallFindStoryView", "showResumeMagzineDialog ");
        if (null != lockMagazineGuideDialog && lockMagazineGuideDialog.isShowing()) {
            return;
        }

        if (!isBelongStoryPage(activity)) {
            return;
        }
        // Flag written by updateLockMagazineFlag; when set, the guide is skipped and the follow-up
        // runs immediately.
        boolean remember = Prefs.getBooleanWithSRName(activity, FLAG_REMEMBER_LOCK_MAGAZINE, false);
        LogHelper.d("GuideManager", "showLockMagazineGuideDialog remember " + remember);
        if (remember) {
            showListener.onShow(null);
            return;
        }

        // From API 33 the guide is shown without a storage request; below it, read and write
        // storage permissions are asked for first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            realShowLockMagazineGuideDialog(activity, showListener);
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            if (ReqPermissionHelper.getInstance().needReq(activity, permissions)) {
                // The callback shows the guide whether or not the permissions were granted, so
                // denial only delays the dialog.
                ReqPermissionHelper.getInstance().reqPermission(activity, permissions, 301, 302, false, "", "", (granted, permissions1, permissionsIntent) -> {
                    realShowLockMagazineGuideDialog(activity, showListener);
                });//无权限
            } else {
                realShowLockMagazineGuideDialog(activity, showListener);
            }
        }
    }

    /**
     * Rechecks the activity because it may run after a permission prompt, by which time the
     * activity can be destroyed.
     */
    private void realShowLockMagazineGuideDialog(Base92Activity activity, DialogInterface.OnShowListener showListener) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (null != lockMagazineGuideDialog && lockMagazineGuideDialog.isShowing()) {
            lockMagazineGuideDialog.cancel();
        }
        // A fresh dialog is built each time with an empty list after any showing one is cancelled,
        // so at most one instance is held.
        lockMagazineGuideDialog = new LockMagazineGuideDialog(activity, new ArrayList<>());
        lockMagazineGuideDialog.setOnDismissListener(dialog -> {
            LogHelper.d("GuideManager", "realShowLockMagazineGuideDialog dismiss ");
            // Calling the show listener from the dismiss callback is what makes the next dialog
            // wait until the guide closes.
            showListener.onShow(lockMagazineGuideDialog);
            if (!activity.isFinishing()) {
                AppEventReportUtils.getInstance().App_PageView_Report(
                        new AppEventBeanBuilder()
                        .page_name(AppEventReportUtils.getInstance().Find_Story_Page)
                        .build());
            }
        });
        lockMagazineGuideDialog.setOnShowListener(dialog -> {
            if (!activity.isFinishing()) {
                AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder()
                        .pop_name(AppEventReportUtils.getInstance().Restore_Bright_Pop)
                        .build());
                // Increments the stored show count on every display, e.g. a stored 2 becomes 3.
                int recordTime = Prefs.getResumeDialogRecordShowTime(activity, 0) + 1;
                Prefs.setResumeDialogRecordShowTime(activity, recordTime);
                LogHelper.e("PreinstallFindStoryView", " setResumeDialogRecordShowTime2 recordTime  " + recordTime);

            }
        });
        lockMagazineGuideDialog.show();
    }

    /**
     * Persists the "remember" choice that showLockMagazineGuideDialogInternal checks before
     * showing the guide.
     */
    public void updateLockMagazineFlag(Context context, boolean toSelect) {
        LogHelper.d("GuideManager", "updateLockMagazineFlag rememberFlag " + toSelect);
        Prefs.putBooleanWithSRName(context, FLAG_REMEMBER_LOCK_MAGAZINE, toSelect);
    }

    /**
     * Only a PictorialSlideActivity counts as the story page; any other context, including null,
     * gives false.
     */
    public boolean isBelongStoryPage(Context context) {
        if (!(context instanceof PictorialSlideActivity)) {
            return false;
        }
        return true;
    }

    /**
     * Callers rely on listener being called in the skip paths too (guide on screen, or dialog
     * already shown) with a null dialog and BUTTON_NEGATIVE, so the follow-up step still runs.
     */
    private void showMobileAutoUpdateDialogInternal(Base92Activity activity, DialogInterface.OnClickListener listener) {
        if (activity == null || null == listener || activity.isFinishing()) {
            return;
        }

        if (null != lockMagazineGuideDialog && lockMagazineGuideDialog.isShowing()) {
            listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
            return;
        }

        boolean hasShowDialog = Prefs.hasShowDataDialog(activity, false);
        LogHelper.d("GuideManager", "showMobileAutoUpdateDialog  hasShowDialog " + hasShowDialog);
        if (hasShowDialog) {
            listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
            return;
        }

        View view;
        // Chinese language codes get one layout, every other language the alternate layout.
        String language = PackageUtil.getLanguage(activity);
        if ("CH".equalsIgnoreCase(language) || "TW".equalsIgnoreCase(language) || "zh".equalsIgnoreCase(language)) {
            view = LayoutInflater.from(activity).inflate(R.layout.pic_dialog_layout, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.pic_dialog_layout_other, null);
        }
        if (null != mobileAutoUpdateDialog && mobileAutoUpdateDialog.isShowing()) {
            mobileAutoUpdateDialog.cancel();
        }
        // The show and dismiss callbacks only send analytics; on dismiss the last page name is
        // re-reported as a page view.
        mobileAutoUpdateDialog = DialogUtils.showCustomDialog(activity, view, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (!activity.isFinishing()) {
                    AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder()
                                .pop_name(AppEventReportUtils.getInstance().Network_Pop)
                                .build());
                }
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!activity.isFinishing()) {
                    AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder()
                            .page_name(AppEventReportUtils.getInstance().getLastPageName())
                            .build());
                }
            }
        });

        // Back press and outside taps are disabled so the dialog closes only through its two
        // buttons, which both record an answer.
        mobileAutoUpdateDialog.setCanceledOnTouchOutside(false);
        mobileAutoUpdateDialog.setCancelable(false);

        // Declining dismisses the dialog if it is showing, reports NO, then still calls listener
        // so the update check runs.
        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            try {
                if (!activity.isFinishing()) {
                    if (mobileAutoUpdateDialog.isShowing()) {
                        Analytics.get().eventNetDialogChooseState("close");
                        AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder()
                                .pop_name(AppEventReportUtils.getInstance().Network_Pop)
                                .pop_clickname("NO")
                                .build());
                        mobileAutoUpdateDialog.dismiss();
                    }
                    listener.onClick(mobileAutoUpdateDialog, DialogInterface.BUTTON_NEGATIVE);
                }
            } catch (Throwable throwable) {
                SLog.e("GuideManager", "showDialog dismiss", throwable);
            }
            // These writes sit outside the try so the answer is stored even when dismissing or the
            // callback throws.
            Prefs.putShowDataDialog(activity, true);
            Prefs.putAutoUpdateMobile(activity, false);
        });

        // Accepting mirrors the decline path but stores auto-update over mobile data as true and
        // reports Yes.
        view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            try {
                if (!activity.isFinishing()) {
                    if (mobileAutoUpdateDialog.isShowing()) {
                        Analytics.get().eventNetDialogChooseState("open");
                        AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder()
                                .pop_name(AppEventReportUtils.getInstance().Network_Pop)
                                .pop_clickname("Yes")
                                .build());
                        mobileAutoUpdateDialog.dismiss();
                    }
                    listener.onClick(mobileAutoUpdateDialog, DialogInterface.BUTTON_POSITIVE);
                }
            } catch (Throwable throwable) {
                SLog.e("GuideManager", "showDialog dismiss", throwable);
            }
            Prefs.putShowDataDialog(activity, true);
            Prefs.putAutoUpdateMobile(activity, true);
        });

        // Marks the dialog as shown as soon as it is built, not only on a button click, so it is
        // not offered again even if neither button is pressed.
        Prefs.putShowDataDialog(activity, true);
    }

    /**
     * Builds the self-update agent with the COUI alert dialog theme and title, and runs the check
     * only when the agent reports support; any failure is logged rather than thrown.
     */
    private void checkSau(Base92Activity activity) {
        if(activity == null) {
            return;
        }
        try {
            if (!activity.isFinishing()) {
                String mUpdateDialogTitle = activity.getString(R.string.updateTitle);
                // 创建自升级构造器
                SauSelfUpdateAgent sauSelfUpdateAgent = new SauSelfUpdateAgent.SauSelfUpdateBuilder (activity, R.style.Theme_COUI_Dialog_Alert)
                        .setTitle(mUpdateDialogTitle)
                        .setTextColorId(ContextCompat.getColor( activity,R.color.coui_alert_dialog_content_text_color))
                        .build();
                // 检查更新
                if (sauSelfUpdateAgent.isSupportSau()) {
                    sauSelfUpdateAgent.sauCheckSelfUpdate();
                } else {
                    SLog.d("GuideManager", "sauSelfUpdateAgent not Support Sau");
                }
            }
        } catch (Throwable throwable) {
            SLog.e("GuideManager", "checkSau", throwable);
        }
    }

    /**
     * Cancels or dismisses every held dialog and clears each field, so the singleton keeps no
     * reference to a finished activity, then forwards to the pop-up manager.
     */
    @Override
    public void closeAllWindow() {
        if (null != lockMagazineGuideDialog && lockMagazineGuideDialog.isShowing()) {
            lockMagazineGuideDialog.cancel();
        }
        lockMagazineGuideDialog = null;
        if (null != mobileAutoUpdateDialog && mobileAutoUpdateDialog.isShowing()) {
            mobileAutoUpdateDialog.cancel();
        }
        mobileAutoUpdateDialog = null;
        if (holidayOpenDialog != null && holidayOpenDialog.isShowing()) {
            holidayOpenDialog.dismiss();
        }
        holidayOpenDialog = null;
        if (holidayKeepPanelDialog != null && holidayKeepPanelDialog.isShowing()) {
            holidayKeepPanelDialog.dismiss();
        }
        holidayKeepPanelDialog = null;
        if(mFunctionGuidePopManager != null) {
            mFunctionGuidePopManager.closeAllWindow();
        }
    }

    /**
     * Does nothing offline or when the user-used flag is not set; otherwise deletes the held lock
     * screen while the success count stays under the cap.
     */
    @Override
    public void resetRetentionData(Context context) {
        if (!NetWorkUtil.isNetworkConnected()) {
            return;
        }
        if (UserUsedFlagCache.getInstance().isUserUsed("resetRetentionData")) {
            if (isAllowDelete()) {
                deleteCurrentHoldLockScreen(context);
            }
        }
    }

    private boolean isAllowDelete() {
        return deleteCount < Max_Delete_Holder_Wallpaper;
    }

    /**
     * Only onDataSucess does work: it counts the deletion and then clears the matching local rows;
     * empty, failed and network-error results leave the count unchanged, so they do not use up the
     * cap.
     */
    private void deleteCurrentHoldLockScreen(Context context) {
        DetailPageBaseViewModel.deleteCurrentLockScreen(context, new onDataResponseListener<Object>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onDataSucess(Object o) {
                deleteCount++;
                checkAndDeleteDBData();
            }

            @Override
            public void onDataFailed(String desc) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    /**
     * Runs on the background executor because both database queries and deletes would otherwise
     * block the caller's thread.
     */
    private void checkAndDeleteDBData() {
        Executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The collected-image table and the main image table are cleaned separately,
                    // each removing the group of its first placeholder row; a null or empty list
                    // is skipped.
                    List<DetailPageBean> detailPageBeans = ImgDaoCollect.get().getCollectImgListFromDb(BaseContext.getAppContext());
                    if (detailPageBeans != null && !detailPageBeans.isEmpty()) {
                        String groupId = getHolderImgId(detailPageBeans);
                        if (!TextUtils.isEmpty(groupId)) {
                            ImgDaoCollect.get().deleteById(BaseContext.getAppContext(), groupId);
                        }
                    }
                    List<DetailPageBean> list = ImgDao.queryImgList(BaseContext.getAppContext());
                    if (list != null && !list.isEmpty()) {
                        String groupId = getHolderImgId(list);
                        if (!TextUtils.isEmpty(groupId)) {
                            ImgDao.deleteById(BaseContext.getAppContext(), groupId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks the first bean whose workType is -1 and returns its groupId, or null when none
     * matches.
     */
    private String getHolderImgId(List<DetailPageBean> detailPageBeans) {
        DetailPageBean bean = detailPageBeans.stream().filter(value -> value.workType == -1).findFirst().orElse(null);
        return bean != null ? bean.groupId : null;
    }

    /**
     * Builds the holiday dialog text with two clickable parts, shows it at the bottom, and on
     * confirm stores the wallpaper switch according to the keep panel choice.
     */
    public void showHolidayOpenDialog(Activity activity, DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            SLog.d("CGuideManager", "showHolidayOpenDialog ");
            View view = View.inflate(activity, R.layout.holiday_dialog1_update_layout, null);
            TextView tvContent = view.findViewById(R.id.dialog_content_id);
            // LinkMovementMethod is needed for the ClickableSpan parts to receive taps, and a
            // transparent highlight stops the tapped text from being tinted.
            tvContent.setMovementMethod(new LinkMovementMethod());
            tvContent.setHighlightColor(Color.TRANSPARENT);
            String privacy = activity.getResources().getString(R.string.holiday_dialog1_des_text);
            // The link ranges come from locating the privacy and keep phrases inside the full
            // description string.
            int privacyIndex = privacy.indexOf(activity.getString(R.string.user_privacy));
            int privacyLength = activity.getString(R.string.user_privacy).length();

            int keepingIndex = privacy.indexOf(activity.getString(R.string.holiday_dialog1_btn_keep_text));
            int keepingLength = activity.getString(R.string.holiday_dialog1_btn_keep_text).length();

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(privacy);
            // The privacy span opens the in-app web view with the user privacy URL and draws the
            // text in the link colour.
            GlobalUtil.setSpan(spannableStringBuilder, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    intent.putExtra("url", GlobalValue.INSTANCE.getUserPrivacyUrl());
                    activity.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(activity.getColor(R.color.color_3476FF));
                }
            }, privacyIndex, privacyIndex + privacyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvContent.setText(spannableStringBuilder);

            // The keep span opens the keep panel, whose buttons set holidayDialogClick before this
            // dialog's confirm is pressed.
            GlobalUtil.setSpan(spannableStringBuilder, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    showHolidayKeepPanelDialog(activity);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(activity.getColor(R.color.color_3476FF));
                }
            }, keepingIndex, keepingIndex + keepingLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvContent.setText(spannableStringBuilder);

            if (holidayOpenDialog != null && holidayOpenDialog.isShowing()) {
                holidayOpenDialog.cancel();
            }
            // Reset before showing so a choice left from an earlier display does not carry over.
            holidayDialogClick = 0;
            holidayOpenDialog = DialogUtils.showCustomDialog(activity, view, Gravity.BOTTOM);
            AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder()
                    .page_name(AppEventReportUtils.getInstance().Privacy_Policy_Pop)
                    .build());
            view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                if (!activity.isFinishing()) {
                    // Only an explicit "turn off" in the keep panel (3) switches the holiday
                    // wallpaper off; no choice (0) or keep (2) switches it on.
                    if (holidayDialogClick == 3) {
                        Prefs.putHolidayWallpaperSwitch(activity, false);
                        Prefs.setHolidayWallpaperRecordTime(activity, 1, 4);
                    } else {
                        Prefs.putHolidayWallpaperSwitch(activity, true);
                    }

                    Prefs.putHolidayDialogClick(activity, 1);
                    AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder()
                            .pop_name(AppEventReportUtils.getInstance().Privacy_Policy_Pop)
                            .pop_clickname("Know")
                            .pop_choose_status(holidayDialogClick == 3 ? "0" : "1")
                            .build());
                    // Cleared after use so the next display starts with no choice.
                    holidayDialogClick = 0;
                    if (holidayOpenDialog.isShowing()) {
                        holidayOpenDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onClick(null, 0);
                    }
                }
            });
        } catch (Throwable e) {
            SLog.e("CGuideManager", "showHolidayOpenDialog dismiss", e);
            if (listener != null) {
                listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }
        }

    }

    /**
     * Secondary panel opened from the keep link; its buttons only record the choice in
     * holidayDialogClick and close the panel, and the stored setting changes when the main dialog
     * is confirmed.
     */
    private void showHolidayKeepPanelDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        SLog.d("CGuideManager", "showHolidayKeepPanelDialog ");
        View view = View.inflate(activity, R.layout.holiday_dialog2_keep_panel_layout, null);
        // Cancels any earlier panel so tapping the keep link twice does not stack panels.
        if (holidayKeepPanelDialog != null && holidayKeepPanelDialog.isShowing()) {
            holidayKeepPanelDialog.cancel();
        }
        holidayKeepPanelDialog = DialogUtils.showCustomDialogHasBackground(activity, view, Gravity.BOTTOM);

        // The confirm button means keep the holiday wallpaper, recorded as 2.
        view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            try {
                if (!activity.isFinishing()) {
                    holidayDialogClick = 2;
                    if (holidayKeepPanelDialog != null) {
                        holidayKeepPanelDialog.dismiss();
                    }
                }
            } catch (Throwable throwable) {
                SLog.e("CGuideManager", "showHolidayKeepPanelDialog dismiss", throwable);
            }
        });

        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            try {
                if (!activity.isFinishing()) {
                    //为3时，确认首个弹窗会关闭节日壁纸
                    holidayDialogClick = 3;
                    if (holidayKeepPanelDialog != null) {
                        holidayKeepPanelDialog.dismiss();
                    }
                }
            } catch (Throwable throwable) {
                SLog.e("CGuideManager", "showHolidayKeepPanelDialog dismiss", throwable);
            }
        });
    }

    /**
     * Always returns false; the live guide state is given by isLockMagazinGuideShow.
     */
    @Override
    public boolean isLockMagazineGuideShow() {
        return false;
    }
}
