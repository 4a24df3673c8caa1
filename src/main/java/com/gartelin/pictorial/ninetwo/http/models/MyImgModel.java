/*
 * Loads one page of an author's post details for a list screen. getPostList fills a parameter map
 * with the HkAccount credentials, paging and filter values and the screen width and height from
 * BaseConstant, then runs the request through BaseApi.doHttp_v2. On the io thread, dealResponse
 * replaces a null result list with an empty one and passes it to
 * HomePage_FollowModel.processDetailBeanData. On the main thread, onSuccess turns the header code,
 * the body status and the list size into one listener call.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.base.BaseConstant;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageListBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.HomePage_FollowModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyImgModel {
    /**
     * The argument names differ from the server keys: index goes out as anchorId, infoId as type,
     * and type as workListType. The page size is fixed at 20.
     */
    public static void getPostList(Context context, String authorId, int index, String infoId, int type, onDataResponseListener<List<DetailPageBean>> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();

        Map<String, Object> params = new HashMap<>();

        // If any of these puts throws, the stack trace is printed and the method returns after
        // onBegin. No further listener call is made and no request is sent.
        try {
            params.put("userId", HkAccount.getInstance().mUID);
            params.put("token", HkAccount.getInstance().mToken);
            params.put("anchorId", index);
            params.put("pageSize", 20);
            params.put("type", infoId);
            params.put("authorId", authorId);
            params.put("workListType", type);
            params.put("width", BaseConstant.sScreenW);
            params.put("high", BaseConstant.sScreenH);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getPostList(params);

        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<DetailPageListBean>>() {

                    @Override
                    public BaseBean<DetailPageListBean> dealResponse(BaseBean<DetailPageListBean> result) {
                        if (result.getHeader().getResCode() == 0 && result.getBody() != null
                                && result.getBody().getStatus() == 0) {
                            // Makes sure processDetailBeanData always gets a non-null list. An
                            // absent result then reaches onSuccess as size 0 and is reported
                            // through onDataEmpty.
                            if (result.getBody().result == null) {
                                result.getBody().result = new ArrayList<>();
                            }

                            // Any return value is ignored, so the list that reaches onSuccess is
                            // the same list object passed here.
                            HomePage_FollowModel.processDetailBeanData(result.getBody().result);
                        }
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
                    public void onSuccess(BaseBean<DetailPageListBean> result) {
                        if (result.getHeader().getResCode() == 0) {
                            // Both a null body and a non-zero body status lead to the failure
                            // branch below. Only a zero status goes on to the size check.
                            if (result.getBody() != null && result.getBody().getStatus() == 0) {
                                if (result.getBody().result != null && result.getBody().result.size() > 0) {
                                    listener.onDataSucess(result.getBody().result);
                                } else {
                                    // A null result and an empty result are both reported as
                                    // empty, not as a failure.
                                    listener.onDataEmpty();
                                }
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
}
