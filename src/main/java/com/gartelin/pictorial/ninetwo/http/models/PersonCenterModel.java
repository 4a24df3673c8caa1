/*
 * Sends two account requests: loading an author's profile and changing the status of an account.
 * Each method builds its parameter map, gets an Observable from AppRetrofitService through
 * RetrofitHelper, and runs it with BaseApi.doHttp_v2, subscribed on io and observed on the main
 * thread. The callbacks check the header code and then the body status before calling the
 * listener. getUserInfo sends a token-error status to TokenError.error instead of the listener.
 * cancelOrResumeAccount identifies the account by userId and device id and sends no token.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Authorinfo;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PersonCenterModel {
    /**
     * Requests the profile of authorId for the logged-in user, using the HkAccount uid and token.
     * On a zero header code and zero body status, the whole body is passed to the listener.
     */
    public static void getUserInfo(Context context, String authorId, onDataResponseListener<ResponseBody_Authorinfo> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("authorId", authorId);
        // Logs only whether a token is present, as true or false, and never the token itself.
        LogHelper.d("PersonCenterModel", "getUserInfo hasToken = " + !TextUtils.isEmpty(HkAccount.getInstance().mToken));
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getAuthorInfo(params);

        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_Authorinfo>>() {

                    @Override
                    public BaseBean<ResponseBody_Authorinfo> dealResponse(BaseBean<ResponseBody_Authorinfo> result) {
                        return result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<ResponseBody_Authorinfo> result) {
                        if (result.getHeader().getResCode() == 0) {
                            if (result.getBody() != null && result.getBody().getStatus() == 0) {
                                listener.onDataSucess(result.getBody());
                            } else if (result.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {
                                TokenError.error(result.getBody().getErr());
                            } else {
                                listener.onDataFailed(result.getBody().getErr());
                            }
                        } else {
                            listener.onDataFailed(result.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errorMsg) {
                        listener.onDataFailed(errorMsg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Sends status exactly as given. When userId is null or empty, neither userId nor
     * operateUserId is sent, and the map holds only did and status.
     */
    public static void cancelOrResumeAccount(Context context, String userId, int status, onDataResponseListener<BaseResultBody> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        // The same value is sent under two keys, so the account acted on and the account doing the
        // action are the same user.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
            params.put("operateUserId", userId);
        }
        // The device id comes from CommonUtil.getDid and is sent whether or not a userId is
        // present.
        params.put("did", CommonUtil.getDid(context));
        params.put("status", status);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).cancelOrResumeAccount(params);

        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<BaseResultBody>>() {

                    @Override
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> result) {
                        return result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> result) {
                        if (result.getHeader().getResCode() == 0) {
                            if (result.getBody() != null && result.getBody().getStatus() == 0) {
                                listener.onDataSucess(result.getBody());
                            } else {
                                // On a non-zero body status, the header's resMsg is passed on, as
                                // in the header-failure branch, so the listener gets the same kind
                                // of text from both failure paths.
                                listener.onDataFailed(result.getHeader().getResMsg());
                            }
                        } else {
                            listener.onDataFailed(result.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errorMsg) {
                        listener.onDataFailed(errorMsg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
