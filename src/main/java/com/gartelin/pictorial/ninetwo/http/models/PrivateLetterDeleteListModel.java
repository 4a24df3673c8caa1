/*
 * Deletes a private-letter conversation identified by the fromUser and toUser of a
 * PrivateLetterListBean. Unlike the static models, it extends BaseApi and calls the inherited
 * doHttp with an HttpCallback, whose onSuccess receives the BaseResultBody itself. Failures arrive
 * as an ApiException: code 1 becomes a network error, and any other code becomes a data failure,
 * with token errors also reported to TokenError.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PrivateLetterListBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除私信列表
 */
public class PrivateLetterDeleteListModel extends BaseApi{
    
    /**
     * The context is not stored; each call takes its own context and checks it for null.
     */
    public PrivateLetterDeleteListModel(Context context) {
    }

    public void deletePrivateLetterList(Context context, PrivateLetterListBean bean, final onDataResponseListener<BaseResultBody> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        // If bean is null, reading its fields throws. The exception is caught and the method
        // returns after onBegin, with no request and no further listener call.
        try {
            params.put("userId", HkAccount.getInstance().mUID);
            params.put("token", HkAccount.getInstance().mToken);
            params.put("fromUser", bean.fromUser);
            params.put("toUser", bean.toUser);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).deletePrivateLetterList(params);
        
        // The body comes already unwrapped here, so success hands the BaseResultBody straight to
        // the listener without checking its status.
        doHttp(observable, new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody bean) {
                listener.onDataSucess(bean);
            }

            @Override
            public void onError(ApiException e) {
                // Code 1 is the only code treated as a network failure; every other code goes to
                // onDataFailed.
                if (e.getCode() == 1) {
                    listener.onNetError();
                } else {
                    // The method name is added to the message before it goes to TokenError, for
                    // example "msg,deletePrivateLetterList". The listener is still told of the
                    // failure afterwards.
                    if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(e.getDisplayMessage() + ",deletePrivateLetterList");
                    }
                    listener.onDataFailed(e.getDisplayMessage());
                }
            }
        });
    }
}
