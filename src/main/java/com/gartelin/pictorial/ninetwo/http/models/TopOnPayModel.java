/*
 * Sends two pay-related requests for an album through BaseApi.doHttp and relays the outcome to the
 * caller's HttpCallback, each carrying the signed-in account's user id and token from HkAccount.
 * initTopOnPay fetches init parameters and unwraps the result object from its response bean.
 * getTopOnPayResult queries an order by its order and billing numbers and passes the whole
 * response bean on. Both build a fresh map on every call, so an instance keeps no state between
 * requests.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.TopOnPayInitResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.TopOnPayInitResultResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.TopOnPayResultResponseBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TopOnPayModel {

    /**
     * An empty or null albumId ends the call before any request is sent, and no callback is made.
     * A null callback is allowed, because every later use of it is guarded.
     */
    public void initTopOnPay(Context context, String albumId, final HttpCallback<TopOnPayInitResult> callback) {
        if (TextUtils.isEmpty(albumId))
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("albumId", albumId);
        Observable ob = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).initTopOnPayParams(map);
        BaseApi.getInstance().doHttp(ob, new HttpCallback<TopOnPayInitResultResponseBean>() {
            @Override
            public void onSuccess(TopOnPayInitResultResponseBean responseBean) {
                // A null bean and a bean with a null result both end in onError with ApiException
                // code 9 and "data error". The caller's onSuccess therefore only ever receives a
                // non-null result.
                TopOnPayInitResult result = null;
                if (responseBean != null && responseBean.getResult() != null) {
                    result = responseBean.getResult();
                }

                if (result != null) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new ApiException(9, "data error"));
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Unlike initTopOnPay, a null context or callback ends this call silently, which lets the
     * inner callback below use callback without null checks. albumId and the two numbers are sent
     * as given, even when they are null.
     */
    public void getTopOnPayResult(Context context, String albumId, String orderNumber, String billingNumber, final HttpCallback<TopOnPayResultResponseBean> callback) {
        if (context == null)
            return;
        if (callback == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("albumId", albumId);
        map.put("orderNumber", orderNumber);
        map.put("billingNumber", billingNumber);

        Observable ob = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getTopOnPayResult(map);
        BaseApi.getInstance().doHttp(ob, new HttpCallback<TopOnPayResultResponseBean>() {
            @Override
            public void onSuccess(TopOnPayResultResponseBean responseBean) {
                // A null bean reaches neither the caller's onSuccess nor its onError.
                if (responseBean != null) {
                    callback.onSuccess(responseBean);
                }
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }
}
