/*
 * Wraps the wallpaper-setting endpoints of AppRetrofitService for the signed-in account. Each call
 * builds a parameter map from the current HkAccount user id and token, sends it, and turns the
 * outcome into an HttpCallback success or an ApiException error. The two instance methods use the
 * Retrofit service looked up once in the constructor and go through BaseApi.doHttp. The static
 * config method looks the service up on each call and goes through the shared BaseApi instance's
 * doHttp_v2 with an HttpV2Callback. Token failures are reported to TokenError, with the calling
 * method's name appended, before the error is passed on.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.CodeException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingListBeanV2;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingsQueryImageBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GetWallpaperSettingApi extends BaseApi {
    private int mPageIndex = 1;
    private int mPageSize = 30;
    private boolean mIsLoading = true;
    private AppRetrofitService mRetrofitService;
    public GetWallpaperSettingApi() {
        // Resolved once per instance; both instance methods check it for null and report
        // UNKNOWN_ERROR instead of sending.
        mRetrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
    }
    public void getWallpaperSettingListV2(final HttpCallback<WallpaperSettingListBeanV2> httpCallback) {
        // A null callback leaves no one to receive the result, so the request is not sent at all.
        if (httpCallback == null) {
            return;
        }
        if (mRetrofitService == null) {
            httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, "unKnowError"));
            return;
        }
        // Credentials are read from the HkAccount singleton at call time, so a call sends whatever
        // id and token the account holds at that moment.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        doHttp(mRetrofitService.getWallpaperListV2(map), new HttpCallback<WallpaperSettingListBeanV2>() {
            @Override
            public void onSuccess(WallpaperSettingListBeanV2 wallpaperSettingListBeanV2) {
                // A transport-level success is not enough: only a non-null body with status 0
                // reaches the caller's onSuccess; any other status becomes SERVER_ERROR and a null
                // body becomes UNKNOWN_ERROR.
                if (wallpaperSettingListBeanV2 != null) {
                    if (wallpaperSettingListBeanV2.getStatus() == 0) {
                        httpCallback.onSuccess(wallpaperSettingListBeanV2);
                    } else {
                        httpCallback.onError(new ApiException(CodeException.SERVER_ERROR, "ServerError"));
                    }
                } else {
                    httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, "UnKnowError"));
                }
            }

            @Override
            public void onError(ApiException e) {
                // USER_TOKEN_ERROR is reported to TokenError as the display message plus this
                // method's name, e.g. "<message>,getWallpaperSettingListV2", and the caller still
                // receives the same exception afterwards.
                if (e.getCode() == HkResultCode.USER_TOKEN_ERROR){
                    TokenError.error(e.getDisplayMessage()+",getWallpaperSettingListV2");
                }
                httpCallback.onError(e);
            }
        });
    }

    /**
     * 上报桌面替换
     */
    public void optionUseWallpaper(int option, int authorId, final HttpCallback<BaseResultBody> httpCallback) {
        // Sends option and authorId along with the account credentials; unlike the list call, the
        // response is handed to the caller as received, with no status check.
        if (httpCallback == null) {
            return;
        }
        if (mRetrofitService == null) {
            httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, "unKnowError"));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("option", option);
        map.put("authorId", authorId);
        doHttp(mRetrofitService.reportWallpaperUsed(map), new HttpCallback<WallpaperSettingsQueryImageBean>() {
            @Override
            public void onSuccess(WallpaperSettingsQueryImageBean wallpaperSettingsQueryImageBean) {
                httpCallback.onSuccess(wallpaperSettingsQueryImageBean);
            }

            @Override
            public void onError(ApiException e) {
                if (e.getCode() == HkResultCode.USER_TOKEN_ERROR){
                    TokenError.error(e.getDisplayMessage()+",optionUseWallpaper");
                }
                httpCallback.onError(e);
            }
        });
    }

    /**
     * Static form of the list request; it needs a Context for doHttp_v2 and no instance, and it
     * passes Schedulers.io() and AndroidSchedulers.mainThread() to it. Unlike the instance
     * methods, it does not check the looked-up service for null.
     */
    public static void getWallpaperSettingConfig(Context context, final HttpCallback<WallpaperSettingListBeanV2> httpCallback) {
        if (httpCallback == null) {
            return;
        }
        AppRetrofitService service = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        Observable observable = service.getWallpaperListV2(map);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<WallpaperSettingListBeanV2>>() {

                    @Override
                    public void onNetError() {
                        // Network failures are routed through onDataFailed, so the caller sees an
                        // UNKNOWN_ERROR ApiException whose message is the localized netErrorTips
                        // text.
                        onDataFailed(MultiLang.getString("netErrorTips", com.gartelin.pictorial.R.string.netErrorTips));
                    }

                    @Override
                    public void onSuccess(BaseBean<WallpaperSettingListBeanV2> baseResultBeanBaseBean) {
                        // Three levels are checked in order: header resCode 0, then a non-null
                        // body, then body status 0. Failing the first or third check yields
                        // SERVER_ERROR; a null body yields UNKNOWN_ERROR.
                        if (baseResultBeanBaseBean.getHeader().getResCode() == 0) {
                            WallpaperSettingListBeanV2 wallpaperSettingListBeanV2 = baseResultBeanBaseBean.getBody();
                            if (wallpaperSettingListBeanV2 != null) {
                                if (wallpaperSettingListBeanV2.getStatus() == 0) {
                                    httpCallback.onSuccess(wallpaperSettingListBeanV2);
                                } else {
                                    // 拦截tokenerror
                                    if (wallpaperSettingListBeanV2.getStatus() == HkResultCode.USER_TOKEN_ERROR){
                                        // The body's err text goes to TokenError with this
                                        // method's name appended; the caller is still told
                                        // SERVER_ERROR.
                                        TokenError.error(wallpaperSettingListBeanV2.err+",getWallpaperSettingConfig");
                                    }
                                    httpCallback.onError(new ApiException(CodeException.SERVER_ERROR, "ServerError"));
                                }
                            } else {
                                httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, "UnKnowError"));
                            }
                        } else {
                            httpCallback.onError(new ApiException(CodeException.SERVER_ERROR, "ServerError"));
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, errMsg));
                    }

                    @Override
                    public BaseBean<WallpaperSettingListBeanV2> dealResponse(BaseBean<WallpaperSettingListBeanV2> o) {
                        return o;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
