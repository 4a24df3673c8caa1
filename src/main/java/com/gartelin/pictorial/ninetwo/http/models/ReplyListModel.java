/*
 * Loads one page of replies to a comment within a group and reports them through an
 * onDataResponseListener. The single static method needs no instance and reaches doHttp_v2 through
 * BaseApi.getInstance(), working on io and delivering on the main thread. The request combines the
 * account's user id and token with the caller's page index, group id and comment id, at a fixed 20
 * replies per page. onSuccess checks the header, then the body status, then the reply list.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReplyList;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyListModel {


    /**
     * 获取评论回复
     *
     * @param context   ：上下文
     * @param groupId   ：组id
     * @param commentId ：评论id
     * @param pageIndex ：页面索引
     * @param listener  ：回调
     */
    public static void getReplyList(Context context, String groupId, String commentId, int pageIndex, onDataResponseListener<List<ResponseBody_ReplyList.Reply>> listener) {

        // A missing listener or context returns before onBegin, leaving the caller without any
        // callback.
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> map = new HashMap<>();

        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("pageIndex", pageIndex);
        // Pages hold 20 replies, twice the size used by the recommendation lists, so a caller
        // paging through replies should expect at most 20 per call.
        map.put("pageSize", 20);
        // groupId and commentId are sent as given, with no check for null or empty values.
        map.put("groupId", groupId);
        map.put("commentId", commentId);

        Observable<BaseBean<ResponseBody_ReplyList>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).replyList(map);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_ReplyList>>() {

            @Override
            public void onError(Throwable t) {
                // A thrown error becomes onDataFailed with its message rather than onNetError.
                listener.onDataFailed(t.getMessage());
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_ReplyList> dealResponse(BaseBean<ResponseBody_ReplyList> o) {
                return o;
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_ReplyList> data) {
                // A non-zero header fails with resMsg. Header 0 with a null body also fails with
                // resMsg, and a non-zero status fails with the body's err. Status 0 with a null or
                // empty replyList gives onDataEmpty, and a list of 5 replies reaches onDataSucess.
                if (data.getHeader().getResCode() == 0) {
                    if (data.getBody() == null || data.getBody().getStatus() != 0) {
                        listener.onDataFailed(data.getBody() == null ? data.getHeader().getResMsg() : data.getBody().getErr());
                    } else {
                        if (data.getBody().replyList == null || data.getBody().replyList.size() <= 0) {
                            listener.onDataEmpty();
                        } else {
                            listener.onDataSucess(data.getBody().replyList);
                        }
                    }
                } else {
                    listener.onDataFailed(data.getHeader().getResMsg());
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }


}
