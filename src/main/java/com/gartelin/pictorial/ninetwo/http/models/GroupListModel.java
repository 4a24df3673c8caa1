/*
 * Fetches detail-page entries for a set of group ids on behalf of the signed-in account and
 * reports them through an onDataResponseListener. The request goes through the shared BaseApi
 * doHttp_v2 with an HttpV2Callback. Its dealResponse runs
 * HomePage_FollowModel.processDetailBeanData over a non-empty list, and its onSuccess maps the
 * header code and body status to the listener's success, empty or failure callbacks.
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
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_GroupList;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.HomePage_FollowModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListModel {
    public void getGroups(Context context, String groupIds, final onDataResponseListener<List<DetailPageBean>> listener) {
        // Without a listener or a Context nothing is sent, and onBegin is not called.
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        // groupIds is sent as a single string, exactly as the caller built it.
        map.put("groupIds", groupIds);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getGroups(map);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_GroupList>>() {
            @Override
            public BaseBean<ResponseBody_GroupList> dealResponse(BaseBean<ResponseBody_GroupList> baseBean) {
                // The list is handed to processDetailBeanData only when the header code is 0 and
                // the body holds at least one entry; the same bean is returned either way.
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody() != null && baseBean.getBody().list != null && baseBean.getBody().list.size() > 0) {
                        HomePage_FollowModel.processDetailBeanData(baseBean.getBody().list);
                    }
                }
                return baseBean;
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_GroupList> baseBean) {
                // A status-0 body with a null or zero-length list reports onDataEmpty instead of
                // success, so onDataSucess is only ever given a non-empty list.
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody().getStatus() == 0) {
                        if(baseBean.getBody().list == null ||  baseBean.getBody().list.size() <= 0){
                            listener.onDataEmpty();
                        }else {
                            listener.onDataSucess(baseBean.getBody().list);
                        }
                    }else if (baseBean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR){
                        TokenError.error(baseBean.getBody().getErr());
                    } else {
                        listener.onDataFailed(baseBean.getBody().getStatus() + "");
                    }
                } else {
                    listener.onDataFailed(baseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onDataFailed(String errMsg) {
                listener.onDataFailed(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }
        });
    }
}
