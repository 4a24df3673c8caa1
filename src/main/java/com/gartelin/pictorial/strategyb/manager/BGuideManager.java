/*
 * Queues and shows, one at a time, two first-run prompts: a dialog asking whether to auto-update
 * over mobile data, and a popup guide drawn above a "use" button view. The list overload of
 * checkNeedShowDialogs decides from the albums' used flags whether the guide is still needed and
 * sets the buriedGuide tag. The boolean overload then, on a single worker thread, reads prefs,
 * fills the static dialogPriorityList and calls showNextDialog, which takes the head entry and
 * shows it on the UI thread. The mobile dialog's buttons call showNextDialog again to reach the
 * guide, so setUseBtn must have supplied the anchor by then. All state is static and shared by
 * every activity.
 */
package com.gartelin.pictorial.strategyb.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.strategyb.bean.AlbumListItem;
import com.gartelin.pictorial.utils.DialogUtils;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BGuideManager {
    /**
     * One worker thread, so list building and every pref write run off the UI thread, in the order
     * they were submitted.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(1);
    private static AlertDialog mobileAutoUpdateDialog;
    private static PopupWindow useGuide;
    /**
     * Pending prompts in show order: priority 0 is the mobile-data dialog, 1 is the use guide.
     * Entries are appended on the worker thread and removed in showNextDialog.
     */
    public static List<BDialogPriority> dialogPriorityList;
    /**
     * Anchor for the guide popup. It is set by setUseBtn and cleared when the guide is tapped;
     * while it is null the guide cannot be shown.
     */
    private static View useBtn;
    /**
     * Once true, the list overload returns at once. Only setShowGuide resets it.
     */
    private static boolean showGuide = false;
    public static String buriedGuide = null;

    // b 策客户端的弹窗： 1.移动网络设置弹窗；2.专辑使用引导
    public static void checkNeedShowDialogs(final Base92Activity activity, List<AlbumListItem> albumLists) {
        // Re-entry guard: only the first call per reset queues anything.
        if (showGuide) {
            return;
        }
        showGuide = true;
        // A missing or empty list counts as the guide already having been used
        boolean hasShowB = albumLists == null || albumLists.isEmpty();
        // Example: used flags 0,0,1 give hasShowB true and tag "not". All 0 give false and tag
        // "use", which queues the guide.
        if (albumLists != null && !albumLists.isEmpty()) {
            for (AlbumListItem item : albumLists) {
                if (item.used == 1) {
                    hasShowB = true;
                    break;
                }
            }
        }

        if (hasShowB) {
            buriedGuide = "not";
        } else {
            buriedGuide = "use";
        }
        checkNeedShowDialogs(activity, hasShowB);
    }

    // b 策客户端的弹窗： 1.移动网络设置弹窗；2.专辑使用引导
    public static void checkNeedShowDialogs(final Base92Activity activity, final boolean hasShowBGuideDialog) {
        // The try covers only the finishing check and the submit. Exceptions inside the Runnable
        // end up in the discarded Future.
        try {
            if (activity.isFinishing()) {
                return;
            }

            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    if (dialogPriorityList == null) {
                        dialogPriorityList = new ArrayList<>();
                    }
                    // The data dialog is queued only while this pref says it has not been shown.
                    boolean hasShow = Prefs.hasShowDataDialog(activity, false);
                    if (!hasShow) {
                        // Adding 0 before 1 makes the mobile dialog come before the guide when
                        // both are due.
                        dialogPriorityList.add(new BDialogPriority(0));
                    }
                    if (!hasShowBGuideDialog) {
                        dialogPriorityList.add(new BDialogPriority(1));
                    }
                    // Shows only the first entry now. Later entries wait for a button press on the
                    // mobile dialog, because the guide's dismissal does not call showNextDialog.
                    showNextDialog(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the activity is finishing, the head entry stays queued for a later call.
     */
    private static void showNextDialog(final Base92Activity activity) {
        if (dialogPriorityList != null && !dialogPriorityList.isEmpty()) {
            if (activity != null && !activity.isFinishing()) {
                try {
                    // The entry is removed on the calling thread before posting, so a repeated
                    // call cannot show the same entry twice.
                    final BDialogPriority nextDialog = dialogPriorityList.remove(0);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int priority = nextDialog.getPriority();
                            // Any other priority value is dropped without showing anything.
                            switch (priority) {
                                case 0:
                                    showMobileAutoUpdateDialog(activity);
                                    break;
                                case 1:
                                    // useBtn is read when this runs on the UI thread. If it is
                                    // still null, the guide returns early, its entry is already
                                    // gone, and its shown pref is not written.
                                    showUseGuideDialog(activity, useBtn);
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            SLog.d("BGuideManager", "no next b guide dialog");
        }
    }

    //专辑使用引导
    public static void showUseGuideDialog(final Base92Activity context, View view) {
        if (context == null || context.isFinishing()) {
            return;
        }

        if (view == null) {
            return;
        }

        LogHelper.d("BGuideManager", "showUseGuideDialog start ");
        int useGuideWidth = DisplayUtil.dip2px(context, R.dimen.dp_265);
        // One popup is reused across calls until a tap or closeAllWindows clears the reference.
        if (useGuide == null) {
            View useView = LayoutInflater.from(context).inflate(R.layout.popupwindow_buse_guide, null);
            // The constructor's focusable flag is overridden by setFocusable(false) below, so the
            // popup does not take focus.
            useGuide = new PopupWindow(useView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            useGuide.setWidth(useGuideWidth);
            useGuide.setTouchable(true);
            useGuide.setOutsideTouchable(true);
            useGuide.setFocusable(false);
            // A tap anywhere on the content clears both the anchor and the popup, so the next call
            // inflates a fresh one.
            useView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    useBtn = null;
                    try {
                        if (useGuide != null && useGuide.isShowing()) {
                            useGuide.dismiss();
                            useGuide = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        boolean twoLineTitle = false;
        boolean twoLineUseTip = false;

        // Title text is measured at 17 and tip text at 13 scaled units. Wider than the popup means
        // the text wraps to two lines, which needs more vertical room.
        float titleWidth = getTextWidth(context, context.getResources().getString(R.string.show_select_on_lock_magazine), 17);
        float useTipWidth = getTextWidth(context, context.getResources().getString(R.string.click_use_btn), 13);

        if (titleWidth > useGuideWidth) {
            twoLineTitle = true;
        }

        if (useTipWidth > useGuideWidth) {
            twoLineUseTip = true;
        }

        float fontScale = context.getResources().getConfiguration().fontScale;
        // Centers the popup over the anchor. With a 700px popup and a 300px button, xOff is 400
        // and the popup shifts 200px left. Both measures are 0 if the anchor has not been laid
        // out.
        int xOff = useGuideWidth - view.getMeasuredWidth();
        // A negative y offset lifts the popup above the anchor. The base lift is dp_90. A two-line
        // title raises it to dp_105, or dp_145 with a two-line tip, at font scale exactly 1. At
        // any other scale it is dp_195 or dp_235. A two-line tip alone changes nothing.
        int yOff = view.getMeasuredHeight() + DisplayUtil.dip2px(context, R.dimen.dp_90);
        if (twoLineTitle) {
            if (fontScale == 1) {
                yOff = view.getMeasuredHeight() + DisplayUtil.dip2px(context, R.dimen.dp_105);
                if (twoLineUseTip) {
                    yOff = view.getMeasuredHeight() + DisplayUtil.dip2px(context, R.dimen.dp_145);
                }
            } else {
                yOff = view.getMeasuredHeight() + DisplayUtil.dip2px(context, R.dimen.dp_195);
                if (twoLineUseTip) {
                    yOff = view.getMeasuredHeight() + DisplayUtil.dip2px(context, R.dimen.dp_235);
                }
            }
        }

        useGuide.showAsDropDown(view, -xOff / 2, -yOff);

        // The guide is marked shown only after it is actually displayed.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Prefs.putShowBGuideDialog(context, true);
            }
        });
    }

    public static void setUseBtn(View useBtn) {
        BGuideManager.useBtn = useBtn;
    }

    // 流量下载
    private static void showMobileAutoUpdateDialog(final Base92Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            SLog.d("BGuideManager", "showMobileAutoUpdateDialog ");
            View rootView;
            String language = PackageUtil.getLanguage(activity);

            // Chinese-language codes get one layout; every other language gets the alternative
            // layout.
            if ("CH".equalsIgnoreCase(language) || "TW".equalsIgnoreCase(language) || "zh".equalsIgnoreCase(language)) {
                rootView = LayoutInflater.from(activity).inflate(R.layout.pic_dialog_layout, null);
            } else {
                rootView = LayoutInflater.from(activity).inflate(R.layout.pic_dialog_layout_other, null);
            }

            // Cancels an earlier instance that is still showing before the field is overwritten.
            if (mobileAutoUpdateDialog != null && mobileAutoUpdateDialog.isShowing()) {
                mobileAutoUpdateDialog.cancel();
            }

            mobileAutoUpdateDialog = DialogUtils.showCustomDialog(activity, rootView, new DialogInterface.OnShowListener() {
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

            // Not cancelable by back or outside touch, so only the two buttons close it, and both
            // continue the queue.
            mobileAutoUpdateDialog.setCanceledOnTouchOutside(false);
            mobileAutoUpdateDialog.setCancelable(false);

            // "No": reports the choice, dismisses, moves on to the next prompt, then stores the
            // dialog as shown with mobile auto-update off. The pref writes are outside the try, so
            // they run even if the activity is finishing.
            rootView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                try {
                    if (!activity.isFinishing()) {
                        if (mobileAutoUpdateDialog.isShowing()) {
                            Analytics.get().eventNetDialogChooseState("close");

                            AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder()
                                    .pop_name(AppEventReportUtils.getInstance().Network_Pop)
                                    .pop_clickname("NO")
                                    .build());

                            mobileAutoUpdateDialog.dismiss();
                            mobileAutoUpdateDialog = null;
                        }
                        showNextDialog(activity);
                    }
                } catch (Throwable e) {
                    SLog.e("GuideManager", "showDialog dismiss", e);
                }

                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        Prefs.putShowDataDialog(activity, true);
                        Prefs.putAutoUpdateMobile(activity, false);
                    }
                });
            });

            // "Yes": same path as "No", but it stores mobile auto-update on.
            rootView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                try {
                    if (!activity.isFinishing()) {
                        if (mobileAutoUpdateDialog.isShowing()) {
                            Analytics.get().eventNetDialogChooseState("open");

                            AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder()
                                    .pop_name(AppEventReportUtils.getInstance().Network_Pop)
                                    .pop_clickname("Yes")
                                    .build());

                            mobileAutoUpdateDialog.dismiss();
                            mobileAutoUpdateDialog = null;
                        }
                        showNextDialog(activity);
                    }
                } catch (Throwable e) {
                    SLog.e("GuideManager", "showDialog dismiss", e);
                }

                executorService.submit(new Runnable() {
                    @Override
                    public void run() {

                        Prefs.putShowDataDialog(activity, true);
                        Prefs.putAutoUpdateMobile(activity, true);
                    }
                });
            });

            // Marks the dialog as shown as soon as it appears, so it is not queued again even if
            // no button is pressed. The auto-update setting is left alone until a choice is made.
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    Prefs.putShowDataDialog(activity, true);

                }
            });
        }
    }

    /**
     * Converts the size from scaled units to pixels before measuring. For example, scaledDensity 3
     * and size 17 give a 51px paint size.
     */
    public static float getTextWidth(Context context, String str, int textSize) {
        float textWidth;

        TextPaint textPaint = new TextPaint();
        float textSizeDpi = context.getResources().getDisplayMetrics().scaledDensity * textSize;
        textPaint.setTextSize(textSizeDpi);
        textWidth = textPaint.measureText(str);
        return textWidth;
    }

    /**
     * Dismisses and forgets both windows. It does not clear dialogPriorityList or showGuide.
     */
    public static void closeAllWindows() {
        if (mobileAutoUpdateDialog != null && mobileAutoUpdateDialog.isShowing()) {
            mobileAutoUpdateDialog.dismiss();
        }
        mobileAutoUpdateDialog = null;

        if (useGuide != null && useGuide.isShowing()) {
            useGuide.dismiss();
        }
        useGuide = null;
    }

    /**
     * Passing false lets the list overload queue the prompts again.
     */
    public static void setShowGuide(boolean showGuide) {
        BGuideManager.showGuide = showGuide;
    }

    /**
     * The argument is ignored; the tag is reset to null.
     */
    public static void setBuriedGuide(List<AlbumListItem> albumLists) {
        buriedGuide = null;
    }
}
