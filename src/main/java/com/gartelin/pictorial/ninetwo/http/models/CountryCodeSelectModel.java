/*
 * Loads one page of country codes through BaseApi.getInstance().doHttp_v2, requesting on the IO
 * scheduler and delivering on the main thread. The caller chooses both pageIndex and pageSize, and
 * on success the whole response body goes to the listener.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CountryCodeSelect;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 国家码选择
 */
public class CountryCodeSelectModel {

    public static void getCountryCodeList(Context context, int pageIndex, int pageSize, onDataResponseListener<ResponseBody_CountryCodeSelect> callBack) {
        // Needs a non-null context and listener; otherwise it returns before onBegin and no
        // callback is made.
        if(context == null || callBack == null) {
            return;
        }
        callBack.onBegin();

        // No user id or token is added; only the two paging values are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Observable<BaseBean<ResponseBody_CountryCodeSelect>> object = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getCountryCodeList(params);
        BaseApi.getInstance().doHttp_v2(context, object, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_CountryCodeSelect>>() {
            @Override
            public BaseBean<ResponseBody_CountryCodeSelect> dealResponse(BaseBean<ResponseBody_CountryCodeSelect> res) {
                // Pass-through: onSuccess does all the checking.
                return res;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported as data failures carrying the throwable's message.
                callBack.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                callBack.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_CountryCodeSelect> res) {
                // Logs the header resCode under the tag "test" before any check is made.
                LogHelper.d("test","res.getHeader().resCode:"+res.getHeader().resCode);
                // Success needs header code 0, a non-null body and body status 0. Every failure
                // path passes the header's resMsg, never the body's err; for example, resCode 0
                // with status 2 gives onDataFailed(resMsg).
                if(res.getHeader().resCode == 0) {
                    if(res.getBody() != null) {
                        if(res.getBody().status == 0) {
                            callBack.onDataSucess(res.getBody());
                        } else {
                            callBack.onDataFailed(res.getHeader().resMsg);
                        }
                    } else {
                        callBack.onDataFailed(res.getHeader().resMsg);
                    }
                } else {
                    callBack.onDataFailed(res.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String msg) {
                callBack.onDataFailed(msg);
            }
        });

    }
}
