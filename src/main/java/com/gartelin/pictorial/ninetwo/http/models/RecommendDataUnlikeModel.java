/*
 * Tells the server that the user rejects a recommended tag or user, and reports the result through
 * an onDataResponseListener. The request carries the account's user id and token, the target id,
 * and a type string chosen from the caller's int. It runs through the inherited doHttp_v2, working
 * on the io scheduler and delivering on the Android main thread. dealResponse passes the bean
 * through unchanged, and onSuccess reads the header resCode and then the body status to pick the
 * listener call.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RecommendDataUnlikeModel extends BaseApi {

    public void unLike(Context context, int typeTagOrUser, String targetId, onDataResponseListener<BaseResultBody> listener) {
        // A missing listener or context returns before onBegin, so no request is made and no
        // callback fires.
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map<String, Object> map = new HashMap<>() ;
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("targetId", targetId);
        // Only 2 selects "tag"; every other value falls to "user", so 2 sends "tag" while 0, 1 or
        // 5 all send "user".
        if (typeTagOrUser == 2) {
            map.put("type", "tag");
        } else {
            map.put("type", "user");
        }

        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).unLikeRecomm(map);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {

            // A thrown error is reported as a data failure with the throwable's message, not as a
            // network error.
            @Override
            public void onError(Throwable t) {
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

            // Returning the bean unchanged means onSuccess sees the raw header and body.
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> o) {
                return o;
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> data) {
                // A header resCode of 0 needs a body status of 0 to succeed, and then the listener
                // receives the body itself. A non-zero status fails with the body's err text.
                if (data.getHeader().resCode == 0) {
                    if (data.getBody().status == 0) {
                        listener.onDataSucess(data.getBody());
                    } else {
                        listener.onDataFailed(data.getBody().err);
                    }
                } else {
                    // When the header is non-zero, a body status equal to the token error code
                    // goes to TokenError with the body's err, and the listener gets no further
                    // call. Any other status fails with the header's resMsg.
                    if (data.getBody().status == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(data.getBody().err);
                    } else {
                        listener.onDataFailed(data.getHeader().resMsg);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

        });
    }
}
