/*
 * Static helpers that send detail-page actions to the server: deleting an image group, reporting
 * an image, filing a general report, and deleting the user's current lock screen. Each returns
 * without calling the listener when the listener or context is null. Otherwise it calls
 * listener.onBegin, builds a parameter map, gets the Retrofit observable, and passes it to
 * BaseApi.doHttp_v2 with the io and Android main-thread schedulers. The HttpV2Callback in each
 * maps the two-level response onto the listener: a non-zero header code or body status ends in
 * onDataFailed, and only a fully successful response reaches onDataSucess with the whole BaseBean.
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
import com.gartelin.pictorial.ninetwo.haokanugc.beans.RequestBody_ReportInfo;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DetailPageBaseViewModel {

    /**
     * Deletes the group groupId for the current account, sending the HkAccount credentials
     * alongside it.
     */
    public static void deleteImgs(Context context, String groupId, final onDataResponseListener<Object> listener) {
        if (listener == null || context == null) {
            return;
        }
        // Called before the request is even built, so the listener can show progress. When the
        // guard above returns early, no listener method is called at all.
        listener.onBegin();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("groupId", groupId);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).
                deleteImg(map);

        BaseApi.getInstance().doHttp_v2(
                context,
                observable,
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<BaseResultBody>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Thrown errors are reduced to their message string, so the listener
                        // receives them through the same onDataFailed path as server-side
                        // failures.
                        listener.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> response) {
                        return response;
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> baseBaseBean) {
                        // Two levels are checked in order: header resCode 0 means the call was
                        // accepted, then body status 0 means the operation succeeded. For example,
                        // header 0 with body status 3 reports the body's err text, and header 0
                        // with a null body reports the header resMsg. Header 5 reports resMsg
                        // without looking at the body.
                        if (baseBaseBean.getHeader().getResCode() == 0) {
                            if (baseBaseBean.getBody() == null || baseBaseBean.getBody().getStatus() != 0) {
                                listener.onDataFailed(baseBaseBean.getBody() == null ? baseBaseBean.getHeader().getResMsg() : baseBaseBean.getBody().getErr());
                            } else {
                                listener.onDataSucess(baseBaseBean);
                            }
                        } else {
                            listener.onDataFailed(baseBaseBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String message) {
                        listener.onDataFailed(message);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Reports the image group groupId against targetId with free-text reportContent. The response
     * is mapped exactly as in deleteImgs.
     */
    public static void jubaoImgs(Context context, String groupId, String targetId, String reportContent,
                                 final onDataResponseListener<Object> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("groupId", groupId);
        map.put("targetId", targetId);
        map.put("reportContent", reportContent);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).
                jubaoImg(map);

        BaseApi.getInstance().doHttp_v2(
                context,
                observable,
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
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
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> response) {
                        return response;
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> baseBaseBean) {
                        if (baseBaseBean.getHeader().getResCode() == 0) {
                            if (baseBaseBean.getBody() == null || baseBaseBean.getBody().getStatus() != 0) {
                                listener.onDataFailed(baseBaseBean.getBody() == null ? baseBaseBean.getHeader().getResMsg() : baseBaseBean.getBody().getErr());
                            } else {
                                listener.onDataSucess(baseBaseBean);
                            }
                        } else {
                            listener.onDataFailed(baseBaseBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String message) {
                        listener.onDataFailed(message);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Unlike the other helpers, credentials come from the request body object rather than
     * HkAccount, so the caller decides which userId and token are sent.
     */
    public static void reportInfo(Context context, RequestBody_ReportInfo requestBody_reportInfo, final onDataResponseListener<Object> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", requestBody_reportInfo.userId);
        map.put("token", requestBody_reportInfo.token);
        map.put("reportContent", requestBody_reportInfo.reportContent);
        map.put("option", requestBody_reportInfo.option);
        map.put("targetUserId", requestBody_reportInfo.targetUserId);
        map.put("type", requestBody_reportInfo.type);
        map.put("targetId", requestBody_reportInfo.targetId);

        // Extra keys depend on type. Type 1 adds groupId, and type 3 adds commentId and groupId.
        // Any other type sends only the common fields, so a groupId set on the body is dropped for
        // those types.
        switch (requestBody_reportInfo.type) {
            case 1:
                map.put("groupId", requestBody_reportInfo.groupId);
                break;
            case 3:
                map.put("commentId", requestBody_reportInfo.commentId);
                map.put("groupId", requestBody_reportInfo.groupId);
                break;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).
                reportInfo(map);

        // The response mapping below matches deleteImgs: both header resCode and body status must
        // be 0 before onDataSucess runs.
        BaseApi.getInstance().doHttp_v2(
                context,
                observable,
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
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
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> response) {
                        return response;
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> baseBaseBean) {
                        if (baseBaseBean.getHeader().getResCode() == 0) {
                            if (baseBaseBean.getBody() == null || baseBaseBean.getBody().getStatus() != 0) {
                                listener.onDataFailed(baseBaseBean.getBody() == null ? baseBaseBean.getHeader().getResMsg() : baseBaseBean.getBody().getErr());
                            } else {
                                listener.onDataSucess(baseBaseBean);
                            }
                        } else {
                            listener.onDataFailed(baseBaseBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String message) {
                        listener.onDataFailed(message);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Sends only userId, with no token, to clear the current lock screen of the HkAccount user.
     * Results are mapped as in the other helpers.
     */
    public static void deleteCurrentLockScreen(Context context, final onDataResponseListener<Object> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).
                deleteMyCurrentLockScreen(map);

        BaseApi.getInstance().doHttp_v2(
                context,
                observable,
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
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
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> response) {
                        return response;
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> baseBaseBean) {
                        if (baseBaseBean.getHeader().getResCode() == 0) {
                            if (baseBaseBean.getBody() == null || baseBaseBean.getBody().getStatus() != 0) {
                                listener.onDataFailed(baseBaseBean.getBody() == null ? baseBaseBean.getHeader().getResMsg() : baseBaseBean.getBody().getErr());
                            } else {
                                listener.onDataSucess(baseBaseBean);
                            }
                        } else {
                            listener.onDataFailed(baseBaseBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String message) {
                        listener.onDataFailed(message);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }


}
