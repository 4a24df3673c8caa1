/*
 * Fetches one page of a user's fans from the getMyFansV2 endpoint and hands the body to an
 * onDataResponseListener. The static getFansList builds the request from HkAccount credentials,
 * the author and a page index, and runs it through the shared BaseApi instance's doHttp_v2. Its
 * dealResponse sets each fan's isFollowed from isMutual, and onSuccess sorts the result into
 * success, token error or failure.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyFans;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MyFansModel {
    /**
     * Static, with no keyguard step, unlike ModelLike. A null context or listener returns before
     * onBegin, with no callback.
     */
    public static void getFansList(Context context, long index, String author, final onDataResponseListener<ResponseBody_MyFans> mListener){
        if (mListener == null || context == null) {
            return;
        }

        mListener.onBegin();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("author", author);
        // An index of 1 is sent as 0 and any other value as given, e.g. 1 → 0, 20 → 20, 0 → 0. The
        // page size is fixed at 20.
        params.put("index", index == 1 ? 0 : index);
        params.put("pageSize", 20);

        Observable<BaseBean<ResponseBody_MyFans>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getMyFansV2(params);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_MyFans>>() {
            @Override
            public BaseBean<ResponseBody_MyFans> dealResponse(BaseBean<ResponseBody_MyFans> bean) {
                // The fan list is touched only when both the header resCode and the body status
                // are 0, and only when it holds at least one entry.
                if (bean.getHeader().resCode == 0 && bean.getBody().status == 0) {
                    if (bean.getBody() != null && bean.getBody().list != null && bean.getBody().list.size() > 0) {
                        int size = bean.getBody().list.size();
                        for (int i = 0; i < size; i++) {
                            ResponseBody_MyFans.Fans fans = bean.getBody().list.get(i);
                            // The server's isFollowed is overwritten. For example, isMutual 2
                            // gives isFollowed 1, while isMutual 0 or below gives isFollowed 0.
                            if (fans.isMutual > 0) {
                                //关注状态取自互关状态
                                fans.isFollowed = 1;
                            } else {
                                fans.isFollowed = 0;
                            }
                        }
                    }
                }
                return bean;
            }

            @Override
            public void onError(Throwable e) {
                // Unlike ModelLike, onError here reports the throwable's message to mListener as a
                // data failure.
                mListener.onDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNetError() {
                mListener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_MyFans> bean) {
                if (bean.getHeader().resCode == 0) {
                    if (bean.getBody().status == 0) {
                        // The listener receives only the body, not the whole bean as in ModelLike.
                        mListener.onDataSucess(bean.getBody());
                    } else if (bean.getBody().status == HkResultCode.USER_TOKEN_ERROR) {//token错误
                        // A token error is handed to TokenError.error alone, and mListener gets no
                        // result for it.
                        TokenError.error(bean.getBody().err);
                    } else {
                        mListener.onDataFailed(bean.getBody().err);
                    }
                } else {
                    mListener.onDataFailed(bean.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String message) {
                mListener.onDataFailed(message);
            }
        });
    }
}
