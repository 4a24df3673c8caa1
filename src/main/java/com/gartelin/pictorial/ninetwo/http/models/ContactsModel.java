/*
 * Fetches recommended people for the signed-in user in pages of 500 and hands the listener the
 * bare list of BasePersonBean, not the response body. The request runs through the inherited
 * doHttp_v2 on the IO scheduler, with callbacks on the main thread. dealResponse passes the
 * response through untouched, so onSuccess decides between success, empty and failure.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_RecommPerson;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录推荐人
 */

public class ContactsModel extends BaseApi {

    /**
     * 获取通讯录推荐人
     */
    public void getAddressBookData(Context context, int pageIndex, onDataResponseListener<List<BasePersonBean>> callback) {
        // A null listener or context returns before onBegin, so the caller gets no callback at
        // all.
        if (callback == null || context == null) {
            return;
        }
        callback.onBegin();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        // The page size is fixed at 500; only pageIndex comes from the caller.
        params.put("pageSize", 500);
        params.put("pageIndex", pageIndex);

        doHttp_v2(context, RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getRecommPersonData_phone(params), Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_RecommPerson>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                callback.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Errors arrive as onDataFailed with the throwable's message.
                callback.onDataFailed(e.getMessage());
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_RecommPerson> res) {
                if(res.getHeader().resCode == 0) {
                    // The body status is not checked here: a zero header code with a null body, a
                    // null list or an empty list all give onDataEmpty.
                    if(res.getBody() != null && res.getBody().list != null && res.getBody().list.size() > 0) {
                        callback.onDataSucess(res.getBody().list);
                    } else {
                        callback.onDataEmpty();
                    }
                } else {
                    callback.onDataFailed(res.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String message) {
                callback.onDataFailed(message);
            }

            @Override
            public BaseBean<ResponseBody_RecommPerson> dealResponse(BaseBean<ResponseBody_RecommPerson> response) {
                return response;
            }
        });
    }
}
