/*
 * Wraps three account requests: listing linked accounts, binding or unbinding an account, and
 * checking a verification code. Each method builds a parameter map, gets the service from
 * RetrofitHelper and hands the observable to the inherited doHttp_v2. It passes Schedulers.io()
 * for the request and the Android main thread for the callbacks. Each method returns at once on a
 * null context or listener; otherwise it calls listener.onBegin() first, and every later listener
 * call comes from the HttpV2Callback. The first two requests send the current HkAccount's mUID and
 * mToken; checkValiCode sends neither.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.annotation.SuppressLint;
import android.content.Context;

import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Accounts;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_BindAccount;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so calls do not share state; doHttp_v2 is the inherited BaseApi method called on
 * this instance.
 */
public class AccountModel extends BaseApi {
    /**
     * 获取账号列表
     */
    @SuppressLint("CheckResult")
    public void getAccounts(Context context, onDataResponseListener<ResponseBody_Accounts> listener) {
        // Returns before onBegin, so a caller that passes null gets no callback at all.
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();
        Map<String, Object> map = new HashMap<>();
        // User id and token are read from the HkAccount singleton when the map is built, so the
        // request carries whatever account is current at this moment.
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getAccounts(map);
        // The main-thread scheduler is passed as the observe argument, which is why the callbacks
        // below call the listener directly instead of posting to a handler.
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_Accounts>>() {
            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_Accounts> responseBaseBean) {
                // A zero resCode counts as success even when the body status is USER_TOKEN_ERROR:
                // TokenError.error gets the body's err text and the body is still delivered to
                // onDataSucess. If the body is null, onDataSucess receives null.
                if (responseBaseBean.getHeader().getResCode() == 0) {
                    if(responseBaseBean.getBody() != null && responseBaseBean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(responseBaseBean.getBody().getErr());
                    }
                    listener.onDataSucess(responseBaseBean.getBody());
                } else {
                    // Any non-zero resCode is reported with the header's resMsg; the body status
                    // is not looked at in this branch.
                    listener.onDataFailed(responseBaseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errors) {
                listener.onDataFailed(errors);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_Accounts> dealResponse(BaseBean<ResponseBody_Accounts> response) {
                // Returns the response unchanged, so onSuccess applies its checks to the bean
                // exactly as received.
                return response;
            }
        });
    }

    /**
     * 绑定、解绑账号
     *
     * @param userCode    用户名
     * @param opFlag      操作标识
     * @param pass        密码，提交前做MD5
     */
    @SuppressLint("CheckResult")
    public void bindAndUnbindAccount(Context context, String unionId, String userCode,
                                     String flag, String valiCode, String opFlag, String action,
                                     String pass, String accessToken, onDataResponseListener<ResponseBody_BindAccount> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("userCode", userCode);
        map.put("flag", flag);
        map.put("valiCode", valiCode);
        map.put("opFlag", opFlag);
        map.put("action", action);
        // Only the result of calculateMd5Str is put into the map; the pass argument itself is
        // never sent.
        map.put("pass", HkBinaryUtil.calculateMd5Str(pass));
        map.put("unionid", unionId);
        map.put("accessToken", accessToken);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).bindAccounts(map);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_BindAccount>>() {
            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_BindAccount> responseBaseBean) {
                if (responseBaseBean.getHeader().getResCode() == 0) {
                    if(responseBaseBean.getBody() != null && responseBaseBean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(responseBaseBean.getBody().getErr());
                    }
                    listener.onDataSucess(responseBaseBean.getBody());
                } else if (responseBaseBean.getBody() != null && responseBaseBean.getBody().status == 100206) {
                    listener.onDataEmpty();
                    ToastManager.showToastWindow(context, MultiLang.getString("accountBinded",R.string.accountBinded));
                } else {
                    listener.onDataFailed(responseBaseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errors) {
                listener.onDataFailed(errors);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_BindAccount> dealResponse(BaseBean<ResponseBody_BindAccount> response) {
                return response;
            }
        });
    }

    /**
     * 验证验证码
     *
     * @param userCode 用户名
     * @param valiCode 验证码
     */
    @SuppressLint("CheckResult")
    public void checkValiCode(Context context, String userCode,
                              String valiCode, String smsFlag, onDataResponseListener<BaseResultBody> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();
        Map<String, Object> map = new HashMap<>();
        // Only these three values are sent; unlike the other requests in this class, no userId or
        // token is added.
        map.put("userCode", userCode);
        map.put("valiCode", valiCode);
        map.put("smsFlag", smsFlag);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).checkValiCode(map);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> responseBaseBean) {
                // No token-error check is made here; a zero resCode passes the body straight to
                // onDataSucess.
                if (responseBaseBean.getHeader().getResCode() == 0) {
                    listener.onDataSucess(responseBaseBean.getBody());
                } else {
                    listener.onDataFailed(responseBaseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errors) {
                listener.onDataFailed(errors);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> response) {
                return response;
            }
        });
    }
}
