/*
 * Wraps four server calls about image collections and wallpaper use. Each call builds a parameter
 * map from the shared HkAccount user id and token and sends it through AppRetrofitService. The two
 * collection queries run through BaseApi's doHttp_v2 and end as either a non-empty result list or
 * an ApiException on the caller's HttpCallback. The use-state query and the wallpaper-set call go
 * through the inherited doHttp instead. When the error code is USER_TOKEN_ERROR, those two hand
 * off to TokenError before passing the exception on.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.CodeException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.netmodule.exception.HttpTimeException;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.events.EventWallpaperSetAsSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.QueryImgUseStateBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SimpleCollectionBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SimpleCollectionsBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SimpleCollectionModel extends BaseApi {

    /**
     * Requests one page of the user's collections, ten entries per page, and reports the outcome
     * through listener. A null context or listener makes it return with no request and no
     * callback.
     */
    public void getSimpleCollections(Context context, int pageIndex, HttpCallback<List<SimpleCollectionBean>> listener) {
        if (context == null || listener == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        try {
            // The stored user id is a string and the server gets it as an int, so "1024" is sent
            // as 1024. A null or non-numeric id throws here.
            paramsMap.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            paramsMap.put("token", HkAccount.getInstance().mToken);
            paramsMap.put("pageIndex", pageIndex);
            paramsMap.put("pageSize", 10);
        } catch (Exception e) {
            // Any parse failure ends the call at this point, so the listener receives neither
            // onSuccess nor onError.
            e.printStackTrace();
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getSimpleCollections(paramsMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<SimpleCollectionsBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(BaseBean<SimpleCollectionsBean> baseBean) {
                // A zero resCode means the header accepted the call, but the list is still
                // checked. A missing body, a missing result or an empty result is reported as an
                // error, not as an empty success.
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody() == null || baseBean.getBody().result == null || baseBean.getBody().result.isEmpty()) {
                        // Empty data is signalled with HttpTimeException code 4099, which callers
                        // can tell apart from the NODATA_ERROR used for a non-zero resCode.
                        listener.onError(new ApiException(new HttpTimeException(4099)));
                    } else {
                        listener.onSuccess(baseBean.getBody().result);
                    }
                } else {
                    // Any non-zero resCode maps to NODATA_ERROR, and the server's own code is not
                    // passed on.
                    listener.onError(new ApiException(CodeException.NODATA_ERROR, "no error"));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The throwable is dropped, so every stream error reaches the caller as
                // NODATA_ERROR.
                listener.onError(new ApiException(CodeException.NODATA_ERROR, "no error"));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                // Network failures keep their own code, NETWORD_ERROR, so the caller can react
                // differently than to a server-side failure.
                listener.onError(new ApiException(CodeException.NETWORD_ERROR, "no error"));
            }

            @Override
            public void onDataFailed(String message) {
                // The message is not forwarded; data failures surface only as HttpTimeException
                // code 4100.
                listener.onError(new ApiException(new HttpTimeException(4100)));
            }

            // Returns the bean unchanged; all checks happen in onSuccess.
            @Override
            public BaseBean<SimpleCollectionsBean> dealResponse(BaseBean<SimpleCollectionsBean> response) {
                return response;
            }
        });
    }

    /**
     * Asks which of the user's collections hold the given image group. It maps results as
     * getSimpleCollections does: a non-empty list on success, and otherwise 4099, 4100,
     * NODATA_ERROR or NETWORD_ERROR.
     */
    public void queryImgFromCollectionsInfo(Context context, String imageGroupId,
                                            final HttpCallback<List<SimpleCollectionBean>> listener) {
        if (context == null || listener == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        try {
            paramsMap.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            paramsMap.put("token", HkAccount.getInstance().mToken);
            // imageGroupId must be a decimal integer string: "57" is sent as 57. "abc" or null
            // throws, and the method returns with no callback.
            paramsMap.put("imageGroupId", Integer.parseInt(imageGroupId));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).queryImgFromCollectionsInfo(paramsMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<SimpleCollectionsBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(BaseBean<SimpleCollectionsBean> baseBean) {
                // As in the page query, resCode 0 with an empty result list is an error, not an
                // empty success.
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody() == null || baseBean.getBody().result == null || baseBean.getBody().result.isEmpty()) {
                        listener.onError(new ApiException(new HttpTimeException(4099)));
                    } else {
                        listener.onSuccess(baseBean.getBody().result);
                    }
                } else {
                    listener.onError(new ApiException(CodeException.NODATA_ERROR, "no error"));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onError(new ApiException(CodeException.NODATA_ERROR, "no error"));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                listener.onError(new ApiException(CodeException.NETWORD_ERROR, "no error"));
            }

            @Override
            public void onDataFailed(String message) {
                listener.onError(new ApiException(new HttpTimeException(4100)));
            }

            @Override
            public BaseBean<SimpleCollectionsBean> dealResponse(BaseBean<SimpleCollectionsBean> response) {
                return response;
            }
        });
    }


    /**
     * Reports whether the user already uses the given image group. Once the body status is 0, the
     * server's exist flag is delivered as a Boolean.
     */
    public void queryImgUseState(Context context, String imageGroupId, HttpCallback<Boolean> listener) {
        if (context == null || listener == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        try {
            paramsMap.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            paramsMap.put("token", HkAccount.getInstance().mToken);

            paramsMap.put("imageGroupId", Integer.parseInt(imageGroupId));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).queryImgUseState(paramsMap);
        // Uses the inherited doHttp with a plain HttpCallback instead of doHttp_v2, so errors
        // arrive already wrapped as ApiException and keep their code.
        doHttp(observable, new HttpCallback<QueryImgUseStateBean>() {
            @Override
            public void onSuccess(QueryImgUseStateBean response) {
                if (response.getStatus() == 0) {
                    listener.onSuccess(response.isExist());
                } else {
                    // A non-zero status in the body becomes SERVER_ERROR, even though the
                    // transport succeeded.
                    listener.onError(new ApiException(CodeException.SERVER_ERROR, "serverError"));
                }
            }

            @Override
            public void onError(ApiException apiException) {
                // A token error first runs TokenError.error, which clears account data and shows a
                // toast. The same exception is still forwarded, so the caller learns of the
                // failure.
                if (apiException.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error("queryImgUseState error");
                }

                listener.onError(apiException);
            }
        });
    }

    /**
     * Tells the server the user set an image group as wallpaper. albumId is optional, and type is
     * sent as given.
     */
    public void wallpaperSet(Context context, String imageGroupId, String albumId, int type, HttpCallback<BaseResultBody> listener) {
        if (context == null || listener == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        try {
            paramsMap.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            paramsMap.put("token", HkAccount.getInstance().mToken);
            paramsMap.put("imageGroupId", Integer.parseInt(imageGroupId));

            // An empty or null albumId leaves the key out of the request; a non-empty one must
            // parse as an int.
            if (!TextUtils.isEmpty(albumId)) {
                paramsMap.put("albumId", Integer.parseInt(albumId));
            }

            paramsMap.put("type", type);
        } catch (Exception e) {
            // Unlike the other calls here, a parse failure is reported to the listener as
            // UNKNOWN_ERROR, so the caller is told instead of getting no callback.
            LogHelper.d("wallpaperSet", "wallpaperSet:" + e.toString());
            e.printStackTrace();
            listener.onError(new ApiException(CodeException.UNKNOWN_ERROR, "server error"));
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).wallpaperSet(paramsMap);
        doHttp(observable, new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody response) {
                // On status 0 the success event is posted on the EventBus first, then the listener
                // is called, then the analytics event is logged.
                if (response.getStatus() == 0) {
                    EventBus.getDefault().post(new EventWallpaperSetAsSuccess());
                    listener.onSuccess(response);
                    Analytics.get().eventUserClickSetAsSuccess();
                } else {
                    listener.onError(new ApiException(CodeException.SERVER_ERROR, "server error"));
                }
            }

            @Override
            public void onError(ApiException apiException) {
                // Same token handling as queryImgUseState, with its own log text.
                if (apiException.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error("wallpaperSet error");
                }
                listener.onError(apiException);
            }
        });
    }

}
