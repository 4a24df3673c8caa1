/*
 * Wraps two blacklist requests for the signed-in user: fetching the list and applying an option to
 * another user. Each method reads the user id and token from the HkAccount singleton and builds a
 * parameter map. It passes the service Observable to the inherited doHttp_v2, with the IO
 * scheduler for the request and the main thread for callbacks. A HttpV2Callback maps the result
 * onto the caller's onDataResponseListener, and its dealResponse rejects any response whose header
 * code or body status is nonzero.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_BlackListBeanList;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 黑名单
 */

public class BlackListBaseApi extends BaseApi {

    /**
     * 拉取黑名单列表
     */
    public void loadBlackList(Context context,onDataResponseListener<ResponseBody_BlackListBeanList> callBack) {
        // Only a null listener stops the request here; the context is handed to doHttp_v2 as
        // given.
        if (callBack == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // userId is sent as an Integer built with Integer.valueOf, while the token is sent as
        // stored; operateBlackList builds the same two entries.
        params.put("userId", Integer.valueOf(HkAccount.getInstance().mUID));
        params.put("token", HkAccount.getInstance().mToken);
        doHttp_v2(context, RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getBlackList(params), Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_BlackListBeanList>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                // Network failures reach the listener as onNetError.
                callBack.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_BlackListBeanList> response) {
                // A zero header code with a null or empty list becomes onDataEmpty, so
                // onDataSucess is only called with at least one entry; a nonzero code passes the
                // body's err text to onDataFailed.
                if (response.getHeader().getResCode() == 0) {
                    if (response.getBody().getList() == null || response.getBody().getList().size() <= 0) {
                        callBack.onDataEmpty();
                    } else {
                        callBack.onDataSucess(response.getBody());
                    }
                }else {
                    callBack.onDataFailed(response.getBody().getErr());
                }
            }

            @Override
            public void onDataFailed(String message) {
                callBack.onDataFailed(message);
            }

            @Override
            public BaseBean<ResponseBody_BlackListBeanList> dealResponse(BaseBean<ResponseBody_BlackListBeanList> response) {
                // Throws with the header message for a nonzero resCode, and with no message when
                // the body is null or its status is nonzero; only a response passing both checks
                // is returned unchanged.
                if (response.getHeader().getResCode() != 0) {
                    throw new RuntimeException(response.getHeader().getResMsg());
                }
                if (response.getBody() == null || response.getBody().getStatus() != 0) {
                    throw new RuntimeException();
                }
                return response;
            }
        });
    }

    /**
     * 黑名单操作接口
     * @param option 操作类型
     * @param targetUserId 对方用户id
     */
    public void operateBlackList(Context context, int option, int targetUserId, onDataResponseListener<BaseResultBody> callback) {
        // Unlike loadBlackList, a null context also stops the request here.
        if (context == null || callback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Integer.valueOf(HkAccount.getInstance().mUID));
        params.put("token", HkAccount.getInstance().mToken);
        // option and targetUserId are sent as plain ints, unchecked, next to the caller's own id
        // and token.
        params.put("option", option);
        params.put("targetUserId", targetUserId);
        doHttp_v2(context, RetrofitHelper.getInstance().getServer(AppRetrofitService.class).operateBlack(params), Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // An error delivered to onError reaches the listener as onNetError, while the
                // onNetError hook itself forwards nothing.
                callback.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> response) {
                // On a zero header code the whole BaseResultBody goes to the listener; this
                // request has no empty case.
                if (response.getHeader().getResCode() == 0) {
                    callback.onDataSucess(response.getBody());
                }else {
                    callback.onDataFailed(response.getBody().getErr());
                }
            }

            @Override
            public void onDataFailed(String message) {
                callback.onDataFailed(message);
            }

            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> response) {
                if (response.getHeader().getResCode() != 0) {
                    throw new RuntimeException(response.getHeader().getResMsg());
                }
                if (response.getBody() == null || response.getBody().getStatus() != 0) {
                    throw new RuntimeException();
                }
                return response;
            }
        });
    }
}
