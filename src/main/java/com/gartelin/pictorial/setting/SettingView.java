/*
 * Callbacks through which SettingPresenter updates the settings screen: switch states, last update
 * time, toasts, each stage of an image update, and whether the resume item shows.
 */
package com.gartelin.pictorial.setting;

import com.gartelin.pictorial.mvp.IView;

public interface SettingView extends IView {

    void onUserAgreementSwitch(boolean userAgreementSwitch);
    void onPictorialSwitch(boolean pictorialSwitch, boolean download);
    void onLastUpdateTime(String updateTime);
    void onUpdatingToast(String toast);
    void onUpdatePrepare();
    void onUpdateStart();
    void onUpdateProgress(int totalNum, int downloadNum);
    void onUpdateEnd(int sum, int successNum, int failNum);
    void onUpdateError(String errorMsg);
    void onUpdateResume();

    /**
     * 重新启动
     */
    void onShowResumeItem(boolean isShowResumeMagazineItem);

}
