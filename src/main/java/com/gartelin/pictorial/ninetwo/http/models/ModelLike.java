/*
 * Sends like, flow-image like, collect, join-wallpaper and share requests through
 * AppRetrofitService, and reports each outcome to an onDataResponseListener. Like and collect
 * requests first need a current activity and a successful keyguard unlock. Only then does the
 * matching real* method build the parameter map and issue the call. Each request goes through the
 * inherited doHttp_v2 with the IO and main-thread schedulers. The response is sorted into success,
 * token error or failure by the header and body status codes. User id, token and guest status come
 * from HkAccount and BaseConstant, except for share, which takes id and token from its caller.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.utils.KeyguardUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields of its own; each request's state is captured by the anonymous keyguard and HTTP
 * callbacks created for it.
 */
public class ModelLike extends BaseApi {
    /**
     * Plain like entry point: a null context or listener drops the request with no callback at
     * all; operate true or false is passed through to choose like or unlike on the server.
     */
    public void like(Context context, String groupId, final String type, final String target_id, final String target_uid,
                     final boolean operate, final onDataResponseListener<Object> mListener){
        if (context == null || mListener == null) {
            return;
        }

        likeThroughLock(context, groupId, type, target_id, target_uid, operate, mListener);
    }

    /**
     * Flow-image variant of like: passing imageSource selects the overloads that send it and use
     * the flowImgLike endpoint instead of like.
     */
    public void flowLike(Context context, String groupId, final String type, final String target_id, final String target_uid, final int imageSource,
                         final boolean operate, final onDataResponseListener<Object> mListener) {
        if (context == null || mListener == null) {
            return;
        }

        likeThroughLock(context, groupId, type, target_id, target_uid, operate, imageSource, mListener);
    }

    private void likeThroughLock(Context context, String groupId, String type, String target_id, String target_uid,
                                 boolean operate, final onDataResponseListener<Object> mListener){
        if (context == null || mListener == null) {
            return;
        }

        // With no current activity from MyActivityManager the like is dropped silently, and
        // mListener sees neither onBegin nor any result.
        if (MyActivityManager.getInstance().currentActivity() == null) {
            return;
        }

        // The network call waits for the keyguard: realLike runs only from onSucceed, while
        // onCancel and onError end the flow with nothing sent to mListener.
        PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.ACTION_LIKE,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        realLike(context, groupId, type, target_id, target_uid, operate, mListener);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError() {

                    }
                }));
    }

    /**
     * Overload for flow likes with the same gating as the plain one, carrying imageSource through
     * to the matching realLike.
     */
    private void likeThroughLock(Context context, String groupId, String type, String target_id, String target_uid,
                                 final boolean operate, final int imageSource, final onDataResponseListener<Object> mListener){
        if (context == null || mListener == null) {
            return;
        }

        if (MyActivityManager.getInstance().currentActivity() == null) {
            return;
        }

        PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.ACTION_LIKE,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        realLike(context, groupId, type, target_id, target_uid, operate, imageSource, mListener);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError() {

                    }
                }));
    }

    /**
     * Calls onBegin before sending. The outcome later reaches mListener through onNetError,
     * onDataSucess or onDataFailed, except a token error, which goes only to TokenError.error.
     */
    private void realLike(Context context, String groupId, final String type, final String target_id, final String target_uid,
                          final boolean operate, final onDataResponseListener<Object> mListener) {
        if (context == null || mListener == null) {
            return;
        }

        mListener.onBegin();
        Map<String, Object> params = new HashMap<>();
        // Credentials are read from the HkAccount singleton at call time, not supplied by the
        // caller.
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token",  HkAccount.getInstance().mToken);
        params.put("type", type);
        params.put("groupId", groupId);
        params.put("targetId", target_id);
        params.put("targetUId", target_uid);
        // operate is sent as a string flag: true becomes "1", false becomes "0".
        params.put("operate", operate ? "1" : "0");
        // isGuest is true only when the app-wide user type is TEMPORARY_UID.
        params.put("isGuest", BaseConstant.user_type == USER_TYPE.TEMPORARY_UID);

        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).like(params);
        // doHttp_v2 from BaseApi is given the IO scheduler and Android's main-thread scheduler
        // along with the observable for the like endpoint.
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> bean) {
                return bean;
            }

            // onError, onComplete and onSubscribe have empty bodies, so mListener hears only
            // through onNetError, onSuccess and onDataFailed.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNetError() {
                mListener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> bean) {
                // Header resCode is checked before body status. A non-zero header reports the
                // header's resMsg, and the body status is then never read.
                if (bean.getHeader().getResCode() == 0) {// 请求成功
                    if (bean.getBody().getStatus() == 0) {//API错误码  0：成功
                        // The analytics event fires only for type "0" with operate true. For
                        // example, type "0" with operate false, or type "1", records nothing, yet
                        // mListener still gets onDataSucess.
                        if ("0".equals(type) && operate) {
                            Analytics.get().eventUserClickLikeSuccess();

                        }

                        mListener.onDataSucess(bean);
                    } else if (bean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {//token错误
                        // mListener gets no callback in this case; the server's err text is handed
                        // only to TokenError.error.
                        TokenError.error(bean.getBody().getErr());
                    } else {
                        mListener.onDataFailed(bean.getBody().getErr());
                    }
                } else {
                    mListener.onDataFailed(bean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String message) {
                mListener.onDataFailed(message);
            }
        });
    }

    /**
     * Flow variant of realLike: same parameters and response handling, plus imageSource, sent to
     * flowImgLike.
     */
    private void realLike(Context context, String groupId, final String type, final String target_id, final String target_uid,
                          final boolean operate, int imageSource, final onDataResponseListener<Object> mListener) {
        if (context == null || mListener == null) {
            return;
        }

        mListener.onBegin();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token",  HkAccount.getInstance().mToken);
        params.put("type", type);
        params.put("groupId", groupId);
        params.put("targetId", target_id);
        params.put("targetUId", target_uid);
        params.put("operate", operate ? "1" : "0");
        params.put("isGuest", BaseConstant.user_type == USER_TYPE.TEMPORARY_UID);
        // imageSource is the only extra field and is put as an int, unlike the string operate
        // flag.
        params.put("imageSource", imageSource);

        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).flowImgLike(params);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> bean) {
                return bean;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNetError() {
                mListener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> bean) {
                if (bean.getHeader().getResCode() == 0) {// 请求成功
                    if (bean.getBody().getStatus() == 0) {//API错误码  0：成功
                        // Same analytics rule as the plain like: only type "0" with operate true
                        // is counted.
                        if ("0".equals(type) && operate) {
                            Analytics.get().eventUserClickLikeSuccess();

                        }

                        mListener.onDataSucess(bean);
                    } else if (bean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {//token错误
                        TokenError.error(bean.getBody().getErr());
                    } else {
                        mListener.onDataFailed(bean.getBody().getErr());
                    }
                } else {
                    mListener.onDataFailed(bean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String message) {
                mListener.onDataFailed(message);
            }
        });
    }

    /**
     * 收藏接口
     **/
    public void collect(Context context, String groupId, final boolean operate, final onDataResponseListener<Object> mListener){
        if (context == null || mListener == null) {
            return;
        }

        collectThroughLock(context, groupId, operate, mListener);
    }

    /**
     * Same activity and keyguard gating as likeThroughLock, but with the ACTION_COLLECTION
     * keyguard type; realCollect runs only after onSucceed.
     */
    private void collectThroughLock(Context context, String groupId, final boolean operate,
                                    final onDataResponseListener<Object> mListener){
        if (context == null || mListener == null) {
            return;
        }

        if (MyActivityManager.getInstance().currentActivity() == null) {
            return;
        }

        PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.ACTION_COLLECTION,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        realCollect(context, groupId, operate, mListener);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError() {

                    }
                }));
    }

    /**
     * Differs from realLike in its parameters: groupId is sent as an int, and operate as the
     * number 1 or 2.
     */
    private void realCollect(Context context, String groupId, boolean operate, final onDataResponseListener<Object> mListener) {
        if (context == null || mListener == null) {
            return;
        }

        mListener.onBegin();
        Map<String, Object> params = new HashMap<>();
        // Parsing happens after onBegin. A groupId that is null or not an integer, e.g. "12a", has
        // its exception printed, and the method returns with no request and no further listener
        // callback.
        try {
            params.put("userId", HkAccount.getInstance().mUID);
            params.put("token",  HkAccount.getInstance().mToken);
            params.put("groupId", Integer.parseInt(groupId));
            // Collect maps true to 1 and false to 2, not the "1"/"0" strings of the like requests.
            params.put("operate", operate ? 1 : 2);
            params.put("isGuest", BaseConstant.user_type == USER_TYPE.TEMPORARY_UID);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).collect(params);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> bean) {
                return bean;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNetError() {
                mListener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> bean) {
                // Same header-then-body status handling as realLike, without the analytics event.
                if (bean.getHeader().getResCode() == 0) {// 请求成功
                    if (bean.getBody().getStatus() == 0) {//API错误码  0：成功
                        mListener.onDataSucess(bean);
                    } else if (bean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {//token错误
                        TokenError.error(bean.getBody().getErr());
                    } else {
                        mListener.onDataFailed(bean.getBody().getErr());
                    }
                } else {
                    mListener.onDataFailed(bean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String message) {
                mListener.onDataFailed(message);
            }
        });
    }

    /**
     * 加入壁纸
     **/
    public void joinWallpaper(Context context, String groupId, final onDataResponseListener<Object> mListener){
        // Skips the activity and keyguard checks and posts straight to the collect endpoint, with
        // operate fixed at 1.
        if (context == null || mListener == null) {
            return;
        }

        mListener.onBegin();
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("userId", HkAccount.getInstance().mUID);
            params.put("token",  HkAccount.getInstance().mToken);
            // groupId is sent unparsed as a string under groupIdStr, rather than parsed into an
            // int groupId as realCollect does.
            params.put("groupIdStr", groupId);
            params.put("operate", 1);
            params.put("isGuest", BaseConstant.user_type == USER_TYPE.TEMPORARY_UID);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).collect(params);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> bean) {
                return bean;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNetError() {
                mListener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> bean) {
                if (bean.getHeader().getResCode() == 0) {// 请求成功
                    if (bean.getBody().getStatus() == 0) {//API错误码  0：成功
                        mListener.onDataSucess(bean);
                    } else if (bean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {//token错误
                        TokenError.error(bean.getBody().getErr());
                    } else {
                        mListener.onDataFailed(bean.getBody().getErr());
                    }
                } else {
                    mListener.onDataFailed(bean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String message) {
                mListener.onDataFailed(message);
            }
        });
    }

    /**
     * 分享接口
     **/
    public void share(Context context, String userId, String token, final String type, final String targetId, final onDataResponseListener<Object> mListener){
        // Takes userId and token from the caller instead of HkAccount, sends no isGuest field, and
        // does not call onBegin before the request.
        if (context == null || mListener == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("type", type);
        params.put("targetId", targetId);
        // operate is always the string "2" for share.
        params.put("operate", "2");

        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).share(params);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> bean) {
                return bean;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNetError() {
                mListener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> bean) {
                // There is no USER_TOKEN_ERROR branch here, so a token error reaches
                // mListener.onDataFailed with the body's err like any other failure.
                if (bean.getHeader().getResCode() == 0) {// 请求成功
                    if (bean.getBody().getStatus() == 0) {//API错误码  0：成功
                        mListener.onDataSucess(bean);
                    } else {
                        mListener.onDataFailed(bean.getBody().getErr());
                    }
                } else {
                    mListener.onDataFailed(bean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String message) {
                mListener.onDataFailed(message);
            }
        });
    }
}
