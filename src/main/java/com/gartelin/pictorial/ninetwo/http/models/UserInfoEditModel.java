/*
 * Sends the current account's profile edits and identity-verification details to the server. Both
 * static methods return silently when the context or listener is null. Otherwise they call
 * listener.onBegin and build a request map keyed by field name, always carrying userId and token
 * from the HkAccount singleton. They then pass the Retrofit observable from AppRetrofitService to
 * BaseApi.doHttp_v2 with the io and Android main-thread schedulers. Each callback checks the
 * header result code first and the body status second, then routes the outcome to the listener, a
 * toast or TokenError.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Authorinfo;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserInfoEditModel {

    /**
     * Submits an edited profile and, on body status 0, hands the response body to
     * listener.onDataSucess. Every field except homePage goes into the map as given, with
     * authorUrl replaced as below when empty.
     */
    public static void editUserInfo(Context context, String authorName, int sex,
                                    String region, String authorSign, ArrayList<AtPersonKeyWordBean> signExtra,
                                    String authorUrl, String bgImage, String homePage,
                                    onDataResponseListener<ResponseBody_Authorinfo> listener) {
        if(context == null || listener == null){
            return;
        }
        // onBegin fires synchronously on the caller's thread before the request is built, so it
        // comes before every other listener callback.
        listener.onBegin();
        Map<String,Object> m = new HashMap<>();
        m.put("userId", HkAccount.getInstance().mUID);
        m.put("token", HkAccount.getInstance().mToken);
        m.put("authorName", authorName);
        m.put("sex", sex);
        m.put("region", region);
        // An empty or null authorUrl is replaced by the cached mHeadUrl, so the request carries
        // the account's head URL whenever the caller supplies none.
        if (TextUtils.isEmpty(authorUrl)){
            m.put("authorUrl", HkAccount.getInstance().mHeadUrl);
        }else {
            m.put("authorUrl", authorUrl);
        }
        m.put("authorSign", authorSign);
        m.put("signExtra", signExtra);
        m.put("bgImage",bgImage);
        // An empty homePage leaves the key out of the map entirely instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(homePage)){
            m.put("homePage",homePage);
        }
        Observable<BaseBean<ResponseBody_Authorinfo>> observable = RetrofitHelper.getInstance()
                .getServer(AppRetrofitService.class)
                .editUserInfo(m);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_Authorinfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reaches the listener only as its message text, which can
                        // be null for exceptions built without one.
                        listener.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<ResponseBody_Authorinfo> t) {
                        // Header resCode 0 means the call itself was accepted; only then is the
                        // body status examined.
                        if (t.getHeader().getResCode() == 0){
                            if (t.getBody().getStatus() == 0){
                                listener.onDataSucess(t.getBody());
                            }else if (t.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) { // 登陆过期，需要重新登录
                                listener.onDataEmpty();
                                TokenError.error(t.getBody().getErr());
                            }else if (t.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR){
                                listener.onDataEmpty();
                                ToastManager.showToastWindow(context, MultiLang.getString("userTokenNull", R.string.userTokenNull));
                            }else if (t.getBody().getStatus() == 100231){
                                listener.onDataEmpty();
                                ToastManager.showToastWindow(context,MultiLang.getString("nickNameFormatError", R.string.nickNameFormatError));
                            }else if (t.getBody().getStatus() == 100208){
                                listener.onDataEmpty();
                                ToastManager.showToastWindow(context,MultiLang.getString("userNameRepeat", R.string.userNameRepeat));
                            }else if (t.getBody().getStatus() == 9999){ //失败,进行提示
                                listener.onDataEmpty();
                                ToastManager.showToastWindow(context, MultiLang.getString("failOperate", R.string.failOperate));
                            }else {//失败
                                listener.onDataFailed(t.getBody().getErr());
                            }
                        }else {
                            // A non-zero header code is shown to the user as the header message;
                            // no listener method is called in this branch.
                            ToastManager.showToastWindow(context, t.getHeader().getResMsg());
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
                    public BaseBean<ResponseBody_Authorinfo> dealResponse(BaseBean<ResponseBody_Authorinfo> t) {
                        return t;
                    }
                });
    }

    /**
     * Submits identity-verification data. Besides userId and token it sends the account's cached
     * mobile number, and the other parameters pass through as given. On status 0 the listener
     * receives the whole BaseBean, not just its body.
     */
    public static void userAuthInfo(Context context, String realName, String cardNo, String imgUrls,String type,String authInfo,
                                    onDataResponseListener<Object> listener){
        if(context == null || listener == null){
            return;
        }
        listener.onBegin();
        Map<String,Object> m = new HashMap<>();
        m.put("userId", HkAccount.getInstance().mUID);
        m.put("token", HkAccount.getInstance().mToken);
        m.put("mobile", HkAccount.getInstance().mMobile);
        m.put("realName",realName);
        m.put("cardNo",cardNo);
        m.put("imgUrls",imgUrls);
        m.put("type",type);
        m.put("authInfo",authInfo);
        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance()
                .getServer(AppRetrofitService.class)
                .eidtUploadUserAuth(m);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<BaseResultBody>>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> t) {
                        if (t.getHeader().getResCode() == 0){
                            if (t.getBody().getStatus() == 0){
                                listener.onDataSucess(t);
                            }else if (t.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) { // 登陆过期，需要重新登录
                                // A token error goes only to TokenError, so the listener gets no
                                // callback after onBegin.
                                TokenError.error(t.getBody().getErr());
                            }else {
                                // Other body statuses, and header failures below, are shown as
                                // short toasts with the server's text, and the listener is not
                                // told of them.
                                ToastManager.showShort(context, t.getBody().getErr());
                            }
                        }else {
                            ToastManager.showShort(context, t.getHeader().getResMsg());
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
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> t) {
                        return t;
                    }
                });
    }

}
