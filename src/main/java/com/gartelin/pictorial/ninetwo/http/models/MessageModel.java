/*
 * Fetches the unread message count and paged message lists for the current user through
 * BaseApi.doHttp_v2 and reports to an onDataResponseListener. Both calls send the user id and
 * token from HkAccount and share one outcome scheme. A non-zero header resCode fails with resMsg,
 * and body status 0 delivers data. Status HkResultCode.USER_TOKEN_ERROR passes the body's err to
 * TokenError.error without calling the listener, and any other status fails with the body's err.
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
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PrivateLetterNotReadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MessageV3;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageModel {
    /**
     * Returns without any callback when the listener or context is null; otherwise onBegin fires
     * before the request is built.
     */
    public static void getNoReadMsgCount(Context context, onDataResponseListener<Integer> callBack) {
        if (callBack == null || context == null) {
            return;
        }
        callBack.onBegin();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);

        Observable<BaseBean<PrivateLetterNotReadBean>> observable = RetrofitHelper.getInstance()
                .getServer(AppRetrofitService.class).getNoReadMsgCount(map);

        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<PrivateLetterNotReadBean>>() {
            // Non-network errors arrive here and reach the listener as their message; onComplete
            // and onSubscribe do nothing.
            @Override
            public void onError(Throwable e) {
                callBack.onDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError() {
                callBack.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean<PrivateLetterNotReadBean> data) {
                if (data.getHeader().resCode == 0) {
                    if (data.getBody().status == 0) {
                        if (data.getBody() != null) {
                            // The count from the body is delivered as the success value.
                            callBack.onDataSucess(data.getBody().count);
                        } else {
                            callBack.onDataEmpty();
                        }
                    } else if (data.getBody().status == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(data.getBody().getErr());
                    } else {
                        callBack.onDataFailed(data.getBody().err);
                    }
                } else {
                    callBack.onDataFailed(data.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String errStr) {
                callBack.onDataFailed(errStr);
            }

            @Override
            public BaseBean<PrivateLetterNotReadBean> dealResponse(BaseBean<PrivateLetterNotReadBean> dataPrivateLetterList) {
                // The response passes through unchanged; all checks happen in onSuccess.
                return dataPrivateLetterList;
            }
        });
    }

    /**
     * Requests one page of messages of the given msgType, 20 per page, passing pageIndex through
     * unchanged.
     */
    public static void getMessageListV3(Context context, int msgType, int pageIndex,
                                        onDataResponseListener<List<ResponseBody_MessageV3.MessageV3>> callBack) {
        if (callBack == null || context == null) {
            return;
        }
        callBack.onBegin();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("msgType", msgType);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 20);

        Observable<BaseBean<ResponseBody_MessageV3>> observable = RetrofitHelper.getInstance()
                .getServer(AppRetrofitService.class).getMessageListV3(map);

        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_MessageV3>>() {
            @Override
            public void onError(Throwable e) {
                // Non-network errors reach the listener as their message.
                callBack.onDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNetError() {
                callBack.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_MessageV3> data) {
                if (data.getHeader().resCode == 0) {
                    if (data.getBody().status == 0) {
                        // A missing or empty list under status 0 is reported through onDataEmpty
                        // rather than as a failure.
                        if (data.getBody() != null && data.getBody().list != null && data.getBody().list.size() > 0) {
                            callBack.onDataSucess(data.getBody().list);
                        } else {
                            callBack.onDataEmpty();
                        }
                    } else if (data.getBody().status == HkResultCode.USER_TOKEN_ERROR) {
                        // As with the unread count, a token error is handed to TokenError.error
                        // and the listener is not called.
                        TokenError.error(data.getBody().getErr());
                    } else {
                        callBack.onDataFailed(data.getBody().err);
                    }
                } else {
                    callBack.onDataFailed(data.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String errStr) {
                callBack.onDataFailed(errStr);
            }

            @Override
            public BaseBean<ResponseBody_MessageV3> dealResponse(BaseBean<ResponseBody_MessageV3> dataPrivateLetterList) {
                // The response passes through unchanged so that onSuccess receives the raw
                // BaseBean.
                return dataPrivateLetterList;
            }
        });
    }
}
