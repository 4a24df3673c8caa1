/*
 * Requests an invitation code for one album through GroupModel and, on success, shows it in a
 * GroupInvitoinCodeDialog. A loading dialog is built on first use, kept for later calls, and shown
 * while the request runs. The isGettingInvitionCode flag is raised when the request begins and
 * lowered in the success, empty, failure and network-error callbacks, so calls made while a
 * request is in flight are ignored. The empty, failure and network-error outcomes all end in the
 * same generic failure toast.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.group;

import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.GroupInvitoinCodeDialog;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GroupInvitionCodeBean;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

public class ShowGroupShareDialogUtil {
    private final Base92Activity activity;
    private final String albumId;
    /**
     * Raised in onBegin and lowered in each result callback.
     */
    private boolean isGettingInvitionCode = false;

    private LoadingDialog loadingDialog;

    public ShowGroupShareDialogUtil(Base92Activity activity, String albumId) {
        this.activity = activity;
        this.albumId = albumId;
    }

    public void showShareGroupDialog() {
        // Returns at once while a request is in flight, so rapid repeated taps start no duplicate
        // requests.
        if (isGettingInvitionCode) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Companion.buildDialog(activity);
        }
        GroupModel.getInvitionCode(activity, albumId, new onDataResponseListener<GroupInvitionCodeBean>() {
            @Override
            public void onBegin() {
                // The flag is raised and the spinner shown only once the model reports the request
                // has begun.
                isGettingInvitionCode = true;
                loadingDialog.show();
            }

            @Override
            public void onDataSucess(GroupInvitionCodeBean data) {
                // When the activity is gone or finishing it returns at once, so no dialog opens on
                // a closing window.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                isGettingInvitionCode = false;
                loadingDialog.dismiss();
                GroupInvitoinCodeDialog dialog = new GroupInvitoinCodeDialog(activity);
                dialog.setActivity(activity);
                dialog.setInvitionCodeBean(data);
                dialog.setInstallWX(false);
                dialog.show();
            }

            @Override
            public void onDataEmpty() {
                // Empty data, a server failure and a network error are handled alike: clear the
                // flag, hide the spinner, toast.
                isGettingInvitionCode = false;
                loadingDialog.dismiss();
                getInvitionCodeFailed();
            }

            @Override
            public void onDataFailed(String errorMsg) {
                isGettingInvitionCode = false;
                loadingDialog.dismiss();
                getInvitionCodeFailed();
            }

            @Override
            public void onNetError() {
                isGettingInvitionCode = false;
                loadingDialog.dismiss();
                getInvitionCodeFailed();
            }
        });
    }

    private void getInvitionCodeFailed() {
        // The message is looked up with MultiLang using key "failOperate" and
        // R.string.failOperate.
        ToastManager.showToastWindow(activity, MultiLang.getString("failOperate", R.string.failOperate));
    }
}
