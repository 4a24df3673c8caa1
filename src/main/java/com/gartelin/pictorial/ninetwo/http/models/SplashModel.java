/*
 * Checks with the server whether the stored HkAccount user id and token are still valid. Depending
 * on the reply, it wipes the local account or hands off to TokenError. checkToken runs the request
 * through BaseApi's doHttp_v2 and reports to an optional listener. quitLogin is the local sign-out
 * step it uses: it posts a logout event and removes the account id.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CheckToken;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.AccountManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SplashModel {
    
    /**
     * The listener may be null here, unlike in the other models, and every callback on it is
     * guarded. A null context still ends the call before onBegin.
     */
    public void checkToken(final Context context, final onDataResponseListener<ResponseBody_CheckToken> listener) {
        if (context == null) {
            return;
        }

        if (listener != null) {
            listener.onBegin();
        }
        
        Map<String, Object> paramsMap = new HashMap<>();
        // The user id is sent as the stored string, not parsed to an int, so a non-numeric id
        // cannot stop this call before the request.
        paramsMap.put("userId", HkAccount.getInstance().mUID);
        paramsMap.put("token", HkAccount.getInstance().mToken);

        LogHelper.d("LogInterceptor", "------------>checkToken");
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).checkToken(paramsMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_CheckToken>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_CheckToken> baseBean) {
                LogHelper.d("token", "res:" + JsonUtil.toJson(baseBean));
                // A non-zero resCode or a null body produces no listener callback at all.
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody() != null) {
                        if (baseBean.getBody().getStatus() == 0) {
                            // Status 0 with flag 0 is handled as an ended login: account data is
                            // cleared, the logout step runs, and the listener gets the body.
                            // Status 0 with any other flag gives the listener no callback.
                            if (baseBean.getBody().flag == 0) {
                                HkAccount.getInstance().clearAll(context);
                                quitLogin();
                                LogHelper.d("token", "res:clearAll");
                                if (listener != null) {
                                    listener.onDataSucess(baseBean.getBody());
                                }
                            }
                        } else if (baseBean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {
                            // A token-error status goes through TokenError.error with the server's
                            // err text. The body is then still passed to onDataSucess, so the
                            // caller can read the status.
                            TokenError.error(baseBean.getBody().getErr());
                            if (listener != null) {
                                listener.onDataSucess(baseBean.getBody());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.d("token", "e:" + e.toString());
                // Picks the callback by current connectivity. With a connection it is a data
                // failure carrying the exception message; without one it is reported as a network
                // error.
                if (CommonUtil.checkNetWorkConnect()) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onDataFailed(e.getMessage());
                } else {
                    if (listener != null)
                        listener.onNetError();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                if (listener != null)
                    listener.onNetError();
            }

            @Override
            public void onDataFailed(String message) {
                if (listener != null)
                    listener.onDataFailed(message);
            }

            @Override
            public BaseBean<ResponseBody_CheckToken> dealResponse(BaseBean<ResponseBody_CheckToken> response) {
                return response;
            }
        });
    }



    /**
     * Posts EventLogoutSuccess with the current HkAccount uid and deletes that account id through
     * AccountManager, passing no completion callback.
     */
    private void quitLogin() {
        final String mUID = HkAccount.getInstance().mUID;
        EventBus.getDefault().post(new EventLogoutSuccess(mUID));

        AccountManager.getInstance(BaseContext.getAppContext()).deleteAccountId(BaseContext.getAppContext(), mUID, null);
    }
    
}
