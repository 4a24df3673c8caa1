/*
 * Two requests on AppRetrofitService. getResult loads one page of up to 30 person entries for the
 * current user and reports them through an onDataResponseListener, keeping an empty list apart
 * from failures. groupshow sends the current user and a group id and ignores every outcome. Both
 * pass their observable to BaseApi.doHttp_v2 with the io and Android main-thread schedulers. The
 * instance holds no state, so calls are independent.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_EmptyResult;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmptyResultModel {

    /**
     * pageNo is sent as pageIndex unchanged with a fixed page size of 30, so the caller tracks
     * which page comes next. No token is sent with this request.
     */
    public void getResult(Context context, int pageNo, final onDataResponseListener<List<BasePersonBean>> listener) {

        if (listener == null || context == null)
            return;

        // Fires only after the null guard passes; an early return calls no listener method.
        listener.onBegin();
        Map map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("pageIndex", pageNo);
        map.put("pageSize", 30);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).
                getEmptyResultData(map);
        BaseApi.getInstance().doHttp_v2(
                context,
                observable,
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_EmptyResult>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Thrown errors and server failures both reach the listener as
                        // onDataFailed with a message string.
                        listener.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public BaseBean<ResponseBody_EmptyResult> dealResponse(BaseBean<ResponseBody_EmptyResult> response) {
                        return response;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseBean<ResponseBody_EmptyResult> response) {
                        // Header resCode 0 plus body status 0 count as success. A null or empty
                        // list then goes to onDataEmpty, so onDataSucess receives the list only
                        // when it holds at least one entry. A non-zero body status is reported as
                        // its number in text, so status 2 becomes "2".
                        if (response.getHeader().getResCode() == 0) {
                            if (response.getBody().getStatus() == 0) {
                                if (response.getBody()==null||response.getBody().list == null ||response.getBody().list.size() <= 0) {
                                    listener.onDataEmpty();
                                } else {
                                    listener.onDataSucess(response.getBody().list);
                                }
                            } else {
                                listener.onDataFailed("" + response.getBody().getStatus());
                            }
                        } else {
                            listener.onDataFailed(response.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String message) {
                        listener.onDataFailed(message);
                    }
                }
        );
    }

    /**
     * Takes the application context instead of one from the caller. Every callback method is
     * empty, so neither success nor failure reaches the caller.
     */
    public void groupshow(String groupid) {
        Map map = new HashMap();
        // An empty mUID is sent as the integer 0. Otherwise mUID is parsed to an int, whereas the
        // other requests here send mUID unchanged.
        int userId = TextUtils.isEmpty(HkAccount.getInstance().mUID) ? 0 : Integer.parseInt(HkAccount.getInstance().mUID);
        map.put("userId", userId);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("groupId", groupid);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).
                groupshow(map);
        BaseApi.getInstance().doHttp_v2(
                BaseContext.getAppContext(),
                observable,
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_EmptyResult>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public BaseBean<ResponseBody_EmptyResult> dealResponse(BaseBean<ResponseBody_EmptyResult> response) {
                        return response;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseBean<ResponseBody_EmptyResult> response) {

                    }

                    @Override
                    public void onDataFailed(String message) {

                    }
                }
        );
    }
}
