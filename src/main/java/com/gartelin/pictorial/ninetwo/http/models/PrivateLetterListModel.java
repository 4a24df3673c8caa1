/*
 * Fetches the current user's private-letter session list and reports the outcome through an
 * onDataResponseListener. The request map carries the account's user id and token from the
 * HkAccount singleton. It is sent through the AppRetrofitService proxy from RetrofitHelper and run
 * by the inherited BaseApi.doHttp. After onBegin, the callback ends in onDataEmpty, onDataSucess,
 * onNetError or onDataFailed.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PrivateLetterListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_PrivateLetterList;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateLetterListModel extends BaseApi {

    /**
     * The context argument is ignored and nothing is stored, so instances carry no state and can
     * be reused.
     */
    public PrivateLetterListModel(Context context) {
    }

//    获取私信列表
//    功能：当前登入用户的私信会话列表信息

    public void getPrivateLetterList(Context context, final onDataResponseListener<List<PrivateLetterListBean>> listener) {
        // A missing listener or context returns before onBegin, so the caller gets no callback at
        // all.
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> map = new HashMap<>() ;

        // If reading the account throws, the stack trace is printed and the method returns after
        // onBegin has already fired, with no further listener call.
        try {
            map.put("userId", HkAccount.getInstance().mUID);
            map.put("token", HkAccount.getInstance().mToken);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getPrivateLetterList(map) ;
        doHttp(observable, new HttpCallback<ResponseBody_PrivateLetterList>() {

            @Override
            public void onSuccess(ResponseBody_PrivateLetterList data) {
                // A null response, a null sessionList and a zero-size list are all reported as
                // empty, not as a failure.
                if (data == null || data.sessionList == null || data.sessionList.size() <= 0) {
                    listener.onDataEmpty();
                    return ;
                }

                listener.onDataSucess(data.sessionList);
            }

            @Override
            public void onError(ApiException e) {
                // Error code 1 is routed to onNetError. A token error code is also passed to
                // TokenError, tagged ",getPrivateLetterList" to name the call, and every code
                // other than 1 still reaches onDataFailed with the exception's message.
                if (e.getCode() == 1) {
                    listener.onNetError();
                } else {
                    if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(e.getDisplayMessage() + ",getPrivateLetterList");
                    }
                    listener.onDataFailed(e.getMessage());
                }
            }

        });
    }

}
