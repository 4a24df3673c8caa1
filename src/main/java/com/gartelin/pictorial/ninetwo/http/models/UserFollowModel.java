/*
 * Follows or unfollows another user in three stages that must run in order. followUser checks
 * login, followUserThroughLock asks KeyguardUtil to unlock the screen, and only the unlock
 * listener's onSucceed calls realFollowUser. realFollowUser sends the request through the
 * inherited doHttp_v2 and reports to the caller's listener. A cancelled or failed unlock ends the
 * flow with no callback at all, not even onBegin. Results are split by header resCode and body
 * status, with token errors routed to TokenError instead of the caller.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.app.Activity;
import android.content.Context;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.utils.KeyguardUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UserFollowModel extends BaseApi {

    /**
     * 关注用户
     * @param targetId targetId
     * @param isAdd true 关注； false 取消关注
     * @param callback callback
     */
    public void followUser(Context context, String targetId, boolean isAdd, final onDataResponseListener<BaseResultBody> callback) {
        // The login check runs before the null checks, so a signed-out user gets the guide dialog
        // even when context or callback is null, and the callback is never called.
        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
            LoginHelper.showGuideLoginDialog(null);
            return;
        }

        if (context == null || callback == null)
            return;

        followUserThroughLock(context, targetId, isAdd, callback);
    }

    private void followUserThroughLock(Context context, String targetId, boolean isAdd,
                                       final onDataResponseListener<BaseResultBody> callback) {
        if (context == null || callback == null)
            return;
        // Without a current activity from MyActivityManager, nothing is unlocked or sent; the
        // activity itself is not passed on.
        Activity cur = MyActivityManager.getInstance().currentActivity();
        if (cur == null)
            return;

        PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.FOLLOW_USER,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        realFollowUser(context, targetId, isAdd, callback);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError() {

                    }
                }));
    }

    private void realFollowUser(Context context, String targetId, boolean isAdd, final onDataResponseListener<BaseResultBody> callback) {
        if (context == null || callback == null)
            return;
        // onBegin is sent only here, after a successful unlock, so a caller whose unlock is
        // cancelled never sees onBegin.
        callback.onBegin();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("followedId", targetId);
        // isAdd maps to "1" to follow and "0" to unfollow. isGuest is true only when the user type
        // is TEMPORARY_UID.
        map.put("operate", isAdd ? "1" : "0");
        map.put("isGuest", BaseConstant.user_type == USER_TYPE.TEMPORARY_UID);

        Observable ob = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).followUser(map);
        doHttp_v2(context, ob, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> baseBean) {
                if (baseBean.getHeader().getResCode() == 0) {
                    // With resCode 0, a body status of 0 means success, and the follow analytics
                    // event fires only when following, not when unfollowing.
                    if (baseBean.getBody().getStatus() == 0) {
                        callback.onDataSucess(baseBean.getBody());
                        if (isAdd) {
                            Analytics.get().eventUserClickFollowSuccess();
                        }
                    } else {
                        // A token error is passed to TokenError.error with the body's message, and
                        // the caller's listener gets neither success nor failure.
                        if (baseBean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {
                            TokenError.error(baseBean.getBody().getErr());
                        } else {
                            callback.onDataFailed(baseBean.getBody().getErr());
                        }
                    }
                } else {
                    // Header code 900016 is reported as the string "900016" instead of the header
                    // message, so a caller can match on the code as text.
                    if (baseBean.getHeader().getResCode() == 900016) {
                        callback.onDataFailed("" + 900016);
                    } else {
                        callback.onDataFailed(baseBean.getHeader().getResMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors become data failures carrying the exception message, while network
                // errors keep their own onNetError path.
                callback.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                callback.onNetError();
            }

            @Override
            public void onDataFailed(String msg) {
                callback.onDataFailed(msg);
            }

            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> baseBean) {
                return baseBean;
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
