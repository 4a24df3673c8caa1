/*
 * Sends a like or unlike for a target with an optimistic view update. The view changes at once and
 * is switched back when the request returns empty, fails or hits a network error. A user who needs
 * to log in gets the login guide instead, and nothing is sent. One ModelLike is created on first
 * use and reused for later calls.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments;

import android.content.Context;

import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces.LikeViewInterface;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.ModelLike;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

/**
 * @说明: 喜欢的操作
 */

public class LikeController {
    private LikeViewInterface mView;
    private ModelLike modelLike;
    private String viewId;


    public LikeController(LikeViewInterface view, String viewId) {
        this.mView = view;
        this.viewId = viewId;
    }

    public void like(Context context, String targetId, String targetUid, String targetType, String extra, final boolean isLike) {
        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)){
            LoginHelper.showGuideLoginDialog(null);
            return;
        }

        LogHelper.d("TAG", "LikeController liked: mBean.targetId:" + targetId);
        // Set before the request so the tap shows at once; the callbacks below undo it with
        // !isLike.
        mView.liked(isLike);
        if (modelLike == null) {
            modelLike = new ModelLike();
        }
        modelLike.like(context, targetId, targetUid, targetType, extra, isLike, new onDataResponseListener<Object>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(Object modelLikeTem) {
            }

            @Override
            public void onDataEmpty() {
                mView.liked(!isLike);
                LogHelper.d("TAG", "LikeController onDataEmpty:");
            }

            @Override
            public void onDataFailed(String s) {
                LogHelper.d("TAG", "LikeController onDataFailed:");
                mView.liked(!isLike);

            }

            @Override
            public void onNetError() {
                // Only network errors also show a toast; the other failures switch the view back
                // and log.
                ToastManager.showNetErrorToast(context);
                LogHelper.d("TAG", "LikeController onNetError:");
                mView.liked(!isLike);
            }
        });
    }
}
