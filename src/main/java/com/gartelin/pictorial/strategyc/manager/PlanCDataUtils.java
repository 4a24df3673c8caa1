/*
 * Loads the first-screen image data on an IO thread, works out which start-up dialogs are due,
 * then on the main thread hands the data to the page and runs the dialogs in sequence. The
 * background step computes three flags and stores them in instance fields; the main-thread chain
 * reads them later. The chain starts with the OTA privacy dialog, then the holiday dialog, then
 * the notification-permission dialog if needed, and ends in exactly one initDataListener call:
 * show the resume prompt, show the data-network prompt, or checkSau. The chain only runs when the
 * context is a Base92Activity; otherwise the page gets only initComplete.
 */
package com.gartelin.pictorial.strategyc.manager;

import android.app.Activity;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.ota.OnClickOTAPrivacyListener;
import com.gartelin.pictorial.ninetwo.managers.GuideDialogController;
import com.gartelin.pictorial.ninetwo.utils.NotificationPermissionUtil;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class PlanCDataUtils {
    private static String TAG = "PlanCDataUtils";

    /**
     * 流程是：
     * 1.显示隐私协议
     * 2.节日弹窗
     * 3.快捷通知权限弹窗
     * 4.是否恢复明亮提示框
     * 5.允许流量下载的弹窗
     *
     * @param context
     * @param resumeDialogShowTime     恢复明亮弹窗出现的最多次数
     * @param resumeDialogShowPosition 弹窗在那一页打开的
     * @param listener                 回调，外层页面可以继续操作
     * @param isMainFragmentCall       是否在主页调用
     */
    public void intData(Activity context, int resumeDialogShowTime, int resumeDialogShowPosition, initDataListener listener, boolean isMainFragmentCall) {
        // A null context or listener exits before any work, so no callback is ever made.
        if (context == null || listener == null) {
            return;
        }

        Observable.<List<DetailPageBean>>create(emitter -> {
            // Slide images are loaded only for the main-page caller; other callers get an
            // immutable empty list.
            List<DetailPageBean> imgList = isMainFragmentCall ? PullImgManager.get().getSlideInShowImgList(Prefs.inputImgId) : Collections.emptyList();

            // Set here and read in nextDialogAfterOtaPrivacy; when true, the data-network prompt
            // is skipped.
            hasShowDialog = Prefs.hasShowDataDialog(context, false);//初始化未使用wifi下自动更新壁纸数据弹出框

            //初始化恢复明亮提示框
            boolean isShowMagazineItem = Prefs.isShowResumeMagazineItem(BaseContext.getAppContext(), false);
            boolean holidayCheck = Prefs.isHolidayWallpaperAutoPlay(context);
            // The resume prompt is a candidate when either preference holds; the checks below can
            // still turn it off.
            boolean isShowDialogNow = isShowMagazineItem || holidayCheck;
            isShowResumeDialog = isShowDialogNow;
            if (isShowResumeDialog) {
                SLog.e("FlowMainFragment", "resumeDialogShowTime " + resumeDialogShowTime + ",resumeDialogShowPosition " + resumeDialogShowPosition);
                // Example: with a maximum of 3, a stored count of 2 leaves the prompt on only if
                // resumeDialogShowPosition is 1, and a count of 3 turns it off. A maximum of 0 or
                // less always turns it off. CGuideManager raises the count each time the prompt
                // appears.
                if (resumeDialogShowTime <= 0) {
                    isShowResumeDialog = false;
                } else {
                    int recordShowTime = Prefs.getResumeDialogRecordShowTime(context, 0);
                    SLog.e("FlowMainFragment", "recordShowTime " + recordShowTime);
                    if (recordShowTime >= resumeDialogShowTime) {
                        isShowResumeDialog = false;
                    } else {
                        isShowResumeDialog = resumeDialogShowPosition == 1;
                    }
                }
            }

            //初始化快捷通知权限弹窗
            isShowNotificationPermissionDialog = NotificationPermissionUtil.needRequestNotificationPermission(context);
            // Emits exactly one list and then completes, so onNext runs once and onComplete then
            // disposes the subscription.
            emitter.onNext(imgList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DetailPageBean>>() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(List<DetailPageBean> imgList) {
                        // Called before any dialog, so the page can show its data first; the
                        // dialog callbacks come later on the same main thread.
                        listener.initComplete(imgList);

                        if (context instanceof Base92Activity) {
                            Base92Activity activity = (Base92Activity) context;
                            GuideDialogController.showOTAPrivacyDialog(activity, new OnClickOTAPrivacyListener() {
                                @Override
                                public void onExit() {
                                    // Declining privacy finishes the activity, and no further
                                    // dialogs or listener calls follow.
                                    try {
                                        if (activity != null && !activity.isFinishing()) {
                                            activity.finish();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAgree(boolean agree) {
                                    // The agree value is not checked here; the chain continues to
                                    // the holiday dialog either way.
                                    GuideDialogController.showHolidayOpenDialog(activity, (dialog, which) -> {
                                        // Holiday images are requested only for which == 0; every
                                        // click moves on to the next dialog.
                                        if (which == 0) {
                                            StrategyControllerProducer.getStrategyController().requestHolidayImg("PlanCDataUtils");
                                        }
                                        nextDialogAfterOtaPrivacy(activity, listener);
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SLog.e(TAG, "loadInitData ", e);
                        // Disposes the subscription on failure; in that case neither initComplete
                        // nor any dialog runs.
                        destroy(mDisposable);
                    }

                    @Override
                    public void onComplete() {
                        destroy(mDisposable);
                    }
                });
    }

    private void nextDialogAfterOtaPrivacy(Base92Activity activity, initDataListener listener) {
        // The notification dialog comes first, and the same resume, then data-network, then
        // checkSau priority is applied only after its callback. Example: notification needed,
        // resume off, data dialog not yet shown gives the notification dialog followed by
        // showDataNetDialog.
        if (isShowNotificationPermissionDialog) {
            NotificationPermissionUtil.showNotificationDialog(activity, () -> {
                if (isShowResumeDialog) {
                    listener.showResumeMagzineDialog();
                } else if (!hasShowDialog) {
                    listener.showDataNetDialog();
                } else {
                    listener.checkSau();//弹窗结束之后检测SAU状态
                }
            });
        } else if (isShowResumeDialog) {
            listener.showResumeMagzineDialog();
        } else if (!hasShowDialog) {
            listener.showDataNetDialog();
        } else {
            listener.checkSau();//弹窗结束之后检测SAU状态
        }
    }

    /**
     * 用于外层数据初始化展示数据后再显示弹窗
     */
    public interface initDataListener {
        /**
         * Receives the image list on the main thread before any start-up dialog appears.
         */
        void initComplete(List<DetailPageBean> imgList);

        void showResumeMagzineDialog();

        void showDataNetDialog();

        void checkSau();
    }

    /**
     * These fields start out false and are overwritten on each intData run by its background step.
     */
    private boolean hasShowDialog = false;// 未使用wifi下自动更新壁纸数据弹出页
    private boolean isShowResumeDialog = false;

    /**
     * 快捷通知权限弹窗
     */
    private boolean isShowNotificationPermissionDialog = false;

    /**
     * Null-safe; any Throwable from dispose is logged and not rethrown.
     */
    public void destroy(Disposable mDisposable) {
        if (mDisposable != null) {
            try {
                mDisposable.dispose();
            } catch (Throwable e) {
                SLog.e(TAG, "destroy " + e.getMessage(), e);
            }
        }
    }
}
