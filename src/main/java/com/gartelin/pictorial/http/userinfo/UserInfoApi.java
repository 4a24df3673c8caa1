/*
 * Fetches the current user's info with a blocking Retrofit call on an io thread, copies the
 * returned fields into Prefs and hands them to a listener on the main thread. The emitter packs
 * the fields into a Bundle under the four key constants, and onNext unpacks them, treating an
 * empty id as failure. After the stream completes or fails, the listener receives the
 * subscription's Disposable through onDestroy so it can dispose it.
 */
package com.gartelin.pictorial.http.userinfo;

import android.os.Bundle;
import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.base.PictorialException;
import com.gartelin.pictorial.http.Rapi;
import com.gartelin.pictorial.http.Rf;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Response;

public class UserInfoApi {
    private static final String TAG = "UserInfoApi";

    /**
     * Bundle keys shared by the emitter and onNext; both sides must use the same strings or onNext
     * reads defaults.
     */
    private final String key_user_id = "key_user_id";
    private final String key_user_token = "key_user_token";
    private final String key_user_nickname = "key_user_nickname";
    private final String key_user_is_guest = "key_user_is_guest";

    public void getUserInfoFromNet(UserInfoListener userInfoListener) throws Exception {
        try {// io线程执行网络请求
            // execute() blocks, which subscribeOn(Schedulers.io()) keeps off the main thread;
            // observeOn moves every Observer callback back to the main thread.
            Observable.create((ObservableEmitter<Bundle> subscriber) -> {
                Bundle bundle = new Bundle();
                UserInfoReq reqNew = new UserInfoReq();
                // createBody must run before createHeader, which throws when no body exists
                // because the header is computed from the serialized body.
                reqNew.createBody().createHeader();
                Response<UserInfoResp> response = Rf.get().retrofit().create(Rapi.class).getUserInfo(reqNew).execute();
                // Success needs an HTTP 2xx status, a non-null outer body and inner user, and a
                // user status of 0; anything else raises a PictorialException with code -1.
                if (response.isSuccessful() && response.body() != null && response.body().body != null &&
                        (response.body().body.status == 0)) {
                    UserInfo userInfo = response.body().body;
                    if (userInfo.getUserId() != null) {
                        bundle.putString(key_user_id, userInfo.getUserId());
                        Prefs.putUSER_ID(BaseContext.getAppContext(), userInfo.getUserId());
                    }
                    if (userInfo.token != null) {
                        bundle.putString(key_user_token, userInfo.token);
                        Prefs.putUSER_TOKEN(BaseContext.getAppContext(), userInfo.token);
                    }
                    if (userInfo.nickname != null) {
                        bundle.putString(key_user_nickname, userInfo.nickname);
                        Prefs.putUSER_NICKNAME(BaseContext.getAppContext(), userInfo.nickname);
                    }

                    // The guest flag is always written: isGuest 1 becomes true, and any other
                    // value becomes false.
                    bundle.putBoolean(key_user_is_guest, userInfo.getIsGuest());
                    Prefs.putUSER_ISGUEST(BaseContext.getAppContext(), userInfo.getIsGuest());

                    // Clearing this flag stops UserInfoUtil.getUserInfo from blanking the cached
                    // values it reads next time.
                    Prefs.setIsClearUserInfo(BaseContext.getAppContext(), false);
                } else {
                    subscriber.onError(new PictorialException(-1, "response is empty"));
                }
                // On the failure branch the emitter has already been terminated by onError, so
                // RxJava drops this onNext and onComplete and the listener sees only onError.
                subscriber.onNext(bundle);
                subscriber.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bundle>() {
                        private Disposable mDisposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so onError and onComplete can pass it to the listener's
                            // onDestroy.
                            this.mDisposable = d;
                        }

                        @Override
                        public void onNext(Bundle bundle) {
                            // A missing id, or an id of 0 that getUserId turned into "", reports
                            // failure even though the response itself passed the status check.
                            String userId = bundle.getString(key_user_id, "");
                            if (TextUtils.isEmpty(userId)) {
                                if (null != userInfoListener) {
                                    userInfoListener.getUserInfoFailed("UserIdApi getUserIdFromNet failed isEmpty");
                                }
                            } else {
                                String userToken = bundle.getString(key_user_token, "");
                                String userNickname = bundle.getString(key_user_nickname, "");
                                // A missing flag defaults to true, so the user is treated as a
                                // guest.
                                boolean userIsGuest = bundle.getBoolean(key_user_is_guest, true);
                                if (null != userInfoListener) {
                                    userInfoListener.getUserInfo(userId, userToken, userNickname, userIsGuest);
                                }
                                // The token is masked as *** in the log; an empty token logs as an
                                // empty string.
                                SLog.d("TAG_GET_USERINFO_FROM_NET", "UserId:" + userId + "    Token:"
                                        + (TextUtils.isEmpty(userToken) ? "" : "***")
                                        + "    NickName:" + userNickname + "    isGuest:" + userIsGuest);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            SLog.e(TAG, "getUserIdFromNet", t);
                            if (null != userInfoListener) {
                                userInfoListener.getUserInfoFailed(t.getMessage());
                                // onError ends the stream without onComplete, so the Disposable is
                                // handed over here as well.
                                userInfoListener.onDestroy(mDisposable);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (null != userInfoListener) {
                                userInfoListener.onDestroy(mDisposable);
                            }
                        }
                    });
        } catch (Throwable e) {
            // Only failures raised while building or subscribing the chain reach this catch;
            // errors inside the emitter go to onError. The error is logged and not rethrown.
            SLog.e(TAG, "getUserIdFromNet", e);
        }
    }

    /**
     * The success callback gets the four fields, the failure callback gets a message, and
     * onDestroy gets the Disposable once the stream ends.
     */
    public interface UserInfoListener {
        void getUserInfo(String userId, String userToken, String userNickini, boolean isGuest);
        void getUserInfoFailed(String errorMsg);
        void onDestroy(Disposable disposable);
    }
}
