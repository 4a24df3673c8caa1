/*
 * Asks the server for the current user's gift status. The user id and token are sent only when the
 * account is logged in and its id parses as a number; otherwise the request carries user id 0 and
 * a null token. The result and any error are passed straight to the caller's callback, which may
 * be null.
 */
package com.gartelin.pictorial.strategyc.api;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.strategyc.bean.CGiftResultBean;
import com.gartelin.pictorial.utils.TextUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CGiftApi extends BaseApi {

    public void getGiftStatus(Context context, HttpCallback<CGiftResultBean> httpCallback) {
        String token = null;

        int uid = 0;
        try {
            // Any failure is caught and leaves uid at 0. Example: an mUID of "abc" makes parseInt
            // throw before the token is read, so token also stays null.
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                uid = !TextUtils.empty(HkAccount.getInstance().mUID) ? Integer.parseInt(HkAccount.getInstance().mUID) : 0;
                token = HkAccount.getInstance().mToken;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the token is only sent together with a valid user id
        if (uid == 0) {
            token = null;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", uid);
        params.put("token", token);
        // The request is sent even when httpCallback is null; only delivery of the result is
        // skipped.
        doHttp(getObservable(params), new HttpCallback<CGiftResultBean>() {
            @Override
            public void onSuccess(CGiftResultBean bean) {
                if (httpCallback != null) {
                    httpCallback.onSuccess(bean);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (httpCallback != null) {
                    httpCallback.onError(e);
                }
            }
        });
    }

    /**
     * Returns the Retrofit observable for the gift-status call, which getGiftStatus passes to
     * doHttp.
     */
    public Observable<BaseBean<CGiftResultBean>> getObservable(Map<String, Object> params) {
        return RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getGiftStatus(params);
    }
}
