/*
 * Fetches pages of wallpapers from the server: the general newest feed and the list belonging to
 * one author. Both instance methods return silently on a null context or listener, then call
 * onBegin. They send a fixed pageSize of 30 with the caller's index and run the request through
 * BaseApi.doHttp_v2 on the io and main-thread schedulers. Unlike UserInfoEditModel, server-side
 * failures reach the listener through onDataFailed rather than toasts.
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
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_WallPaperList;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WallPaperListModel{

    //获取信息流接口
    public void getWallpaperList(Context context, int index, onDataResponseListener<ResponseBody_WallPaperList> listener){
        if (listener == null || context == null){
            return;
        }
        listener.onBegin();
        Map<String,Object> m = new HashMap<>();
        m.put("userId", HkAccount.getInstance().mUID);
        m.put("token",HkAccount.getInstance().mToken);
        m.put("index",index);
        // Page size is fixed here, so callers choose only the index.
        m.put("pageSize", 30);

        Observable<BaseBean<ResponseBody_WallPaperList>> observable = RetrofitHelper.getInstance()
                .getServer(AppRetrofitService.class)
                .getWallpaperListNewest(m);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_WallPaperList>>(){
                    @Override
                    public void onError(Throwable e) { listener.onDataFailed(e.getMessage()); }

                    @Override
                    public void onNetError() { listener.onNetError(); }

                    @Override
                    public void onSuccess(BaseBean<ResponseBody_WallPaperList> t) {
                        if (t.getHeader().getResCode() == 0){
                            if (t.getBody().getStatus() == 0){
                                listener.onDataSucess(t.getBody());
                            }else if (t.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) { // 登陆过期，需要重新登录
                                TokenError.error(t.getBody().getErr());
                            }else {
                                // Any other non-zero status is passed on as its decimal text, so a
                                // status of 12 reaches onDataFailed as "12" rather than as the
                                // server's err message.
                                listener.onDataFailed(t.getBody().getStatus() + "");
                            }
                        }else {
                            // A non-zero header code is reported with the header's own message.
                            listener.onDataFailed(t.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onDataFailed(String t) {
                        listener.onDataFailed(t);
                    }

                    @Override
                    public BaseBean<ResponseBody_WallPaperList> dealResponse(BaseBean<ResponseBody_WallPaperList> t) {
                        return t;
                    }
                });
    }

    /**
     * Requests one author's wallpapers by authorId, sending the viewer's userId but no token.
     * There is no token-error branch here, so every non-zero body status, a token error included,
     * reaches onDataFailed as its number in text form.
     */
    public void getMyWallpaperList(Context context, int index, String authorId, onDataResponseListener<ResponseBody_WallPaperList> listener){
        if(listener == null || context == null){
            return;
        }
        listener.onBegin();
        Map<String,Object> m = new HashMap<>();
        m.put("userId", HkAccount.getInstance().mUID);
        m.put("authorId",authorId);
        m.put("index",index);
        m.put("pageSize", 30);

        Observable<BaseBean<ResponseBody_WallPaperList>> observable = RetrofitHelper.getInstance()
                .getServer(AppRetrofitService.class)
                .getWallpaperList(m);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_WallPaperList>>() {

                    @Override
                    public void onError(Throwable e) {
                        listener.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<ResponseBody_WallPaperList> t) {
                        if (t.getHeader().getResCode() == 0){
                            if (t.getBody().getStatus() == 0){
                                listener.onDataSucess(t.getBody());
                            }else {
                                listener.onDataFailed(t.getBody().getStatus() + "");
                            }
                        }else {
                            listener.onDataFailed(t.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onDataFailed(String t) {
                        listener.onDataFailed(t);
                    }

                    @Override
                    public BaseBean<ResponseBody_WallPaperList> dealResponse(BaseBean<ResponseBody_WallPaperList> t) {
                        return t;
                    }
                });
    }

    /**
     * Plain mutable holder of two public fields, with no logic of its own.
     */
    public static class WallpaperDescCalcResult {
        public boolean canScrollDesc; //是否支持滑动, 显示全部按钮
        public int lineEnd;  //显示到第几行
    }

}
