/*
 * Presenter behind the home view, using RxJava streams (io thread for work, main thread for view
 * updates) and UserInfoUtil lookups. loadInitData loads the local image list and decides which
 * startup dialog to show. follow_GetUserInfo and subscribe_GetUserInfo first resolve the current
 * user, then send a follow or subscribe request and update the list row. The deep link methods
 * open an app link or web page once the keyguard is unlocked, and showToastWindow shows a short
 * popup message. Each stream saves its Disposable in onSubscribe and passes it to destroy when the
 * stream ends or fails.
 */
package com.gartelin.pictorial.home;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.http.RemoteApi;
import com.gartelin.pictorial.http.img.Img;
import com.gartelin.pictorial.http.sosial.SocialApi;
import com.gartelin.pictorial.http.userinfo.UserInfoApi;
import com.gartelin.pictorial.http.userinfo.UserInfoUtil;
import com.gartelin.pictorial.mvp.BasePresenter;
import com.gartelin.pictorial.provider.PictorialProvider;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;
import com.gartelin.pictorial.view.PersonPopupWindow;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomePresenter extends BasePresenter<HomeView, HomeModel> {
    /**
     * Written on the io thread inside loadInitData when the resume dialog gate passes, then read
     * in onNext on the main thread. It takes priority over the other two follow-up choices.
     */
    private Boolean isShowResumeDialog;
    /**
     * Holds the stored "data dialog already shown" preference; when it is false and no resume
     * dialog is due, onNext shows the data/network dialog.
     */
    private Boolean hasShowDialog;
    private final static String TAG = "HomePresenter";

    /**
     * Both boxed flags start as false, not null, so reading them in onNext can't unbox a null.
     */
    public HomePresenter() {
        isShowResumeDialog = false;
        hasShowDialog = false;
    }

    @Override
    public HomeModel createModel() {
        return new HomeModel();
    }


    //首次进入显示加载网络的dialog
    public void loadInitData(Context context, String whichToLoad) {
        // Runs on an io thread, so the local list and all preference reads and writes stay off the
        // main thread. It emits the list once and then completes.
        Observable<List<Img>> mObservable = Observable.create(emitter -> {
            List<Img> imgList = getModel().loadLocalData(context, whichToLoad);

            hasShowDialog = Prefs.hasShowDataDialog(context, false);
            // Reset on every load so that a resume decision from an earlier call doesn't carry
            // over.
            isShowResumeDialog = false;
            boolean isShowResumeMagzineItem = Prefs.isShowResumeMagazineItem(BaseContext.getAppContext(), false);
            SLog.i(TAG, "isShowResumeMagzineItem:" + isShowResumeMagzineItem);
            if (isShowResumeMagzineItem) {
                long last_resume_magzine_dialog_show_time = Prefs.get_last_resume_magzine_dialog_show_time(BaseContext.getAppContext(), 0);
                int resume_magzine_dialog_show_count = Prefs.get_resume_magzine_dialog_show_count(BaseContext.getAppContext(), 0);
                // abs also counts a clock moved backwards as elapsed time. On the first check the
                // stored time defaults to 0, so the distance is the whole epoch time and the gap
                // test passes.
                long distance = Math.abs(System.currentTimeMillis() - last_resume_magzine_dialog_show_time);
                SLog.i(TAG, "isShowResumeDialog:" + isShowResumeDialog + " lastTime:" + last_resume_magzine_dialog_show_time +
                        " count:" + resume_magzine_dialog_show_count + "distance:" + distance);
                // Gate: more than five days (432,000,000 ms) since the last showing, and a stored
                // count of at most 3. Counts 0 to 3 pass and are saved as 1 to 4, so this path
                // opens the dialog at most four times; for example, count 3 passes and becomes 4,
                // which fails from then on.
                if (distance > 5 * 24 * 60 * 60 * 1000 && resume_magzine_dialog_show_count <= 3) {
                    // The count and time are saved when the decision is made, before the view
                    // shows the dialog.
                    Prefs.set_resume_magzine_dialog_show_count(BaseContext.getAppContext(), resume_magzine_dialog_show_count + 1);
                    Prefs.set_last_resume_magzine_dialog_show_time(BaseContext.getAppContext(), System.currentTimeMillis());
                    isShowResumeDialog = true;
                    SLog.i(TAG, "show resume dialog ");
                }
            }
            emitter.onNext(imgList);
            emitter.onComplete();
        });

        Observer<List<Img>> mObserver = new Observer<List<Img>>() {
            Disposable mDisposable;

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(@NonNull List<Img> result) {
                // The list reaches the view first. After that, exactly one of three steps runs:
                // the resume dialog, the data/network dialog, or checkSau.
                getView().refreshData(result);

                if (isShowResumeDialog) {
                    getView().showResumeMagzineDialog();
                } else if (!hasShowDialog) {
                    getView().showDataNetDialog();
                } else {
                    getView().checkSau();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                SLog.e(TAG, "loadInitData ", e);
                // Releasing the subscription here and in onComplete frees it however the stream
                // ends.
                destroy(mDisposable);
            }

            @Override
            public void onComplete() {
                destroy(mDisposable);
            }
        };

        mObservable.subscribeOn(Schedulers.io()) // 在子线程中进行 Observable 事件的分发
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中进行 Observer 事件的接收
                .subscribe(mObserver); // 由观察者订阅被观察者：开始执行
    }

    //点击关注,先进行用户信息的获取
    @Deprecated
    public void follow_GetUserInfo(Context context, HomeAdapter2.ViewHolder holder, Img img, HomeAdapter2.FollowSuccessCallBack successCallBack) {
        // On success the resolved id and login state go on to follow. On failure the image is
        // marked not followed and the view gets its imageId. onDestroy passes the lookup's
        // Disposable to the presenter's destroy.
        UserInfoApi.UserInfoListener userInfoListener = new UserInfoApi.UserInfoListener() {
            @Override
            public void getUserInfo(String userId, String userName, String profilePicUrl, boolean isLogin) {
                follow(context, userId, isLogin, holder, img, successCallBack);
            }

            @Override
            public void getUserInfoFailed(String errorMessage) {
                SLog.e(TAG, "getUserIdFailed " + errorMessage);
                img.setFollow(false);
                getView().followFailed(img.imageId);
            }

            @Override
            public void onDestroy(Disposable disposable) {
                destroy(disposable);
            }
        };
        UserInfoUtil.getUserInfo(userInfoListener);
    }

    //关注登录过的用户
    @Deprecated
    private void follow(Context context, String userId, boolean isLogin, HomeAdapter2.ViewHolder holder, Img img, HomeAdapter2.FollowSuccessCallBack successCallBack) {
        // Start time for the minimum display delay worked out in onNext.
        long start = System.currentTimeMillis();
        Observable<String> mObservable = Observable.create(emitter -> {
            // The social API answers through a listener. Success emits "0" and then completes,
            // while an error code becomes the Throwable message so onError can switch on it. If
            // the stream is already disposed, tryOnError drops the error instead of sending it to
            // RxJava's global handler.
            RemoteApi.get().socialApi().follow(context, img.getUid(), userId, "1", isLogin, img, new SocialApi.FollowActionListener() {
                @Override
                public void onSuccess(int uid) {
                    List<Img> data = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        Img img1 = data.get(i);
                        if (img1.extend.userId == img.getUid()) {
                            img1.extend.followStatus = 1;
                        }
                    }
                    emitter.onNext("0");
                    emitter.onComplete();
                }

                @Override
                public void onError(String code) {
                    emitter.tryOnError(new Throwable(code));
                }
            });
        });

        Observer<String> mObserver = new Observer<String>() {
            Disposable mDisposable;

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(@NonNull String result) {
                // Only "0" counts as success. The label changes to subscribed at once, and the
                // button and top_point are hidden after the delay.
                if ("0".equalsIgnoreCase(result)) {
                    holder.followOrSubscribe.setText(context.getString(R.string.subscribed_v2_2_1));
                    img.setFollow(true);
                    long end = System.currentTimeMillis();
                    // Keeps the changed label on screen until at least one second after follow
                    // started. For example, a 300 ms request gives a 700 ms delay, while a 1500 ms
                    // request gives -500, which is clamped to 0.
                    long delay = 1000 - (end - start);
                    if (delay < 0) delay = 0;
                    // The Runnable is posted on the row's own view, so it runs on the main thread
                    // after the delay. That is when the view and the optional callback learn of
                    // the success.
                    holder.followOrSubscribe.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.followOrSubscribe.setVisibility(View.GONE);
                            holder.top_point.setVisibility(View.GONE);
                            getView().followSucc(img.imageId);
                            if (successCallBack != null) {
                                successCallBack.onSuccess();
                            }
                        }
                    }, delay);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                SLog.e(TAG, "loadInitData ", e);
                if (e.getMessage() != null) {
                    // "failed_token_lose" fetches user info again from the network and calls
                    // follow again with the new id and login state. "failed" marks the image not
                    // followed and tells the view. Any other message is only logged.
                    switch (e.getMessage()) {
                        case "failed_token_lose": {
                            try {
                                RemoteApi.get().userInfoApi().getUserInfoFromNet(new UserInfoApi.UserInfoListener() {
                                    @Override
                                    public void getUserInfo(String userId, String userName, String profilePicUrl, boolean isLogin) {
                                        follow(context, userId, isLogin, holder, img, successCallBack);
                                    }

                                    @Override
                                    public void getUserInfoFailed(String errorMessage) {
                                        img.setFollow(false);
                                        getView().followFailed(img.imageId);
                                    }

                                    @Override
                                    public void onDestroy(Disposable disposable) {
                                        destroy(disposable);
                                    }
                                });
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            break;
                        }
                        case "failed": {
                            img.setFollow(false);
                            getView().followFailed(img.imageId);
                            break;
                        }
                    }
                }
                // Runs after every branch. A retry in the token case builds its own new stream, so
                // disposing this one doesn't cancel it.
                destroy(mDisposable);
            }

            @Override
            public void onComplete() {
                destroy(mDisposable);
            }
        };

        mObservable.subscribeOn(Schedulers.io()) // 在子线程中进行 Observable 事件的分发
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中进行 Observer 事件的接收
                .subscribe(mObserver); // 由观察者订阅被观察者：开始执行
    }


    //订阅先获取用户信息
    public void subscribe_GetUserInfo(Context context, HomeAdapter2.ViewHolder holder, Img img,
                                      HomeAdapter2.SubscribeSuccessCallBack successCallBack) {
        // Same shape as the follow lookup: success continues to subscribe, and failure marks the
        // image unsubscribed and notifies the view with its imageId.
        UserInfoApi.UserInfoListener userInfoListener = new UserInfoApi.UserInfoListener() {
            @Override
            public void getUserInfo(String userId, String userName, String profilePicUrl, boolean isLogin) {
                subscribe(context, userId, holder, img, successCallBack);
            }

            @Override
            public void getUserInfoFailed(String errorMessage) {
                SLog.e(TAG, "getUserIdFailed " + errorMessage);
                img.setSubscribe(false);
                getView().subscribeFailed(img.imageId);
            }

            @Override
            public void onDestroy(Disposable disposable) {
                destroy(disposable);
            }
        };
        UserInfoUtil.getUserInfo(userInfoListener);
    }

    //用户登录过去订阅页面的订阅请求
    private void subscribe(Context context, String userId, HomeAdapter2.ViewHolder holder, Img img, HomeAdapter2.SubscribeSuccessCallBack successCallBack) {
        long start = System.currentTimeMillis();
        Observable<String> mObservable = Observable.create(emitter -> {
            try {
                // userId must parse as a decimal int. A NumberFormatException is caught below and
                // ends the stream with onComplete and no onNext, so the view gets neither
                // subscribeSucc nor subscribeFailed.
                int mUserId = Integer.parseInt(userId);
                // The target is the image's extend.userId, while the caller is the resolved
                // current user.
                int followedId = img.extend.userId;
                RemoteApi.get().socialApi().subscribe(mUserId, followedId, 1, new SocialApi.SubscribeActionListener() {
                    @Override
                    public void onSuccess(int uid) {
                        List<Img> data = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            Img img1 = data.get(i);
                            if (img1.extend.userId == img.getUid()) {
                                img1.extend.subscribeStatus = 1;
                            }
                        }
                        emitter.onNext("0");
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(String code) {
                        emitter.tryOnError(new Throwable(code));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onComplete();
            }
        });

        Observer<String> mObserver = new Observer<String>() {
            Disposable mDisposable;

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(@NonNull String result) {
                if ("0".equalsIgnoreCase(result)) {
                    holder.followOrSubscribe.setText(context.getString(R.string.subscribed_v2_2_1));
                    img.setSubscribe(true);
                    // Same delay arithmetic as in follow: at most 1000 ms and never negative.
                    long delay = 1000 - (System.currentTimeMillis() - start);
                    if (delay < 0) delay = 0;
                    holder.followOrSubscribe.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.followOrSubscribe.setVisibility(View.GONE);
                            holder.top_point.setVisibility(View.GONE);
                            getView().subscribeSucc(img.imageId);
                            if (successCallBack != null) {
                                successCallBack.onSuccess();
                            }
                        }
                    }, delay);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                SLog.e(TAG, "subscribe ", e);
                if (e.getMessage() != null) {
                    // Only "failed" marks the image unsubscribed and tells the view. Any other
                    // code is just logged before the stream is released, and the image's subscribe
                    // state stays as it was.
                    switch (e.getMessage()) {
                        case "failed": {
                            img.setSubscribe(false);
                            getView().subscribeFailed(img.imageId);
                            break;
                        }
                    }
                }
                destroy(mDisposable);
            }

            @Override
            public void onComplete() {
                destroy(mDisposable);
            }
        };

        mObservable.subscribeOn(Schedulers.io()) // 在子线程中进行 Observable 事件的分发
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中进行 Observer 事件的接收
                .subscribe(mObserver); // 由观察者订阅被观察者：开始执行
    }

    /**
     * click_type_int 2 only records the click_webview event and returns; with an empty url it
     * records nothing. Any other value waits for the keyguard unlock and then opens a link. A null
     * activity or context returns at once.
     */
    public void startDeeplink(Context context, Activity activity, int click_type_int, String dplink, String url, String imageId) {
        try {
            if (activity == null || context == null) {
                SLog.i(TAG, "activity or context is empty");
                return;
            }
            if (click_type_int == 2) {
                if (TextUtils.empty(url)) {
                    return;
                }
                Analytics.get().eventImgClick("slide", "click_webview", imageId, "1");
                return;
            }

            // Opening is deferred until the unlock succeeds. onCancel and onError do nothing, so
            // the activity stays open in those cases.
            PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.HOME_SKIP_WEBVIEW, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    SLog.i(TAG, "dplink:" + dplink);
                    boolean isdean = false;
                    // A deep link is tried only for type 0 with a non-empty dplink. If it isn't
                    // tried, or openDeepLink returns false, the web url is opened instead; for
                    // example, type 1 goes straight to the url.
                    if (!TextUtils.empty(dplink) && click_type_int == 0) {
                        isdean = OpenUtil.openDeepLink(context, dplink);
                    }
                    if (isdean) {
                        Analytics.get().eventImgClick("slide", "click_deeplink", imageId, "1");
                    } else {
                        isdean = OpenUtil.openWebUrl(context, url);
                        // The click_url event is recorded whether or not openWebUrl succeeded.
                        Analytics.get().eventImgClick("slide", "click_url", imageId, "1");
                    }
                    if (!isdean) {
                        SLog.e(TAG, "startDeeplink failed, url:" + url + " dplink: " + dplink);
                    }
                    // The activity finishes even when both opens failed; the failure is only
                    // logged above.
                    activity.finish();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            }));
        } catch (Throwable e) {
            // Covers errors raised while asking for the unlock. The listener methods run later,
            // outside this try.
            SLog.e(TAG, "startDeeplink Throwable", e);
        }
    }


    //Deeplink to 个人中心或订阅中心
    public void startDeeplinkToPersonCenterOrSubscribeCenter(Activity activity,
                                                             String dplink,
                                                             String url,
                                                             String only_url, String click_type) {
        // Same unlock-then-open flow as startDeeplink, but with no analytics events, and links are
        // opened with the app context.
        if (activity == null) {
            SLog.i(TAG, "activity or context is empty");
            return;
        }
        // True only when only_url is exactly "N"; in that case the deep link is skipped and only
        // the url is opened.
        boolean isOnlyUrl = !TextUtils.empty(only_url) && only_url.equals("N") ? true : false;
        // click_type defaults to 2 when it is empty or not all digits. For example, "0" gives 0,
        // while "" or "a1" gives 2.
        int click_type_int = 2;
        if (!android.text.TextUtils.isEmpty(click_type) && android.text.TextUtils.isDigitsOnly(click_type)) {
            click_type_int = Integer.parseInt(click_type);
        }
        try {
            // Type 2, including that default, returns here without unlocking or opening anything.
            if (click_type_int == 2) {
                if (TextUtils.empty(url)) {
                    return;
                }
                return;
            }
            // Copied into an effectively final local because the anonymous listener captures it.
            int finalClick_type_int = click_type_int;
            PictorialApp.getKeyguardUtil().unlockScreen(BaseContext.getAppContext(), KeyguardUtil.Keyguard_Type.HOME_SKIP_WEBVIEW, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    SLog.i(TAG, "dplink:" + dplink);
                    boolean isdean = false;
                    // The deep link needs a non-empty dplink, isOnlyUrl false and type 0. If any
                    // of these fails, or openDeepLink returns false, the url is used.
                    if (!TextUtils.empty(dplink) && (!isOnlyUrl && finalClick_type_int == 0)) {
                        isdean = OpenUtil.openDeepLink(BaseContext.getAppContext(), dplink);
                    }
                    if (isdean) {

                    } else {
                        isdean = OpenUtil.openWebUrl(BaseContext.getAppContext(), url);
                    }
                    if (!isdean) {
                        SLog.e(TAG, "startDeeplink failed, url:" + url + " dplink: " + dplink);
                    }
                    activity.finish();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            }));
        } catch (Throwable e) {
            SLog.e(TAG, "startDeeplink Throwable", e);
        }
    }

    public void notifyFinish(final Context context) {
        try {
            // Posts a change on KEYGUARD_NOTIFY_FINISH_URI to observers registered for that URI,
            // passing no observer to skip. The work goes through Executor, and any Throwable from
            // the execute call is logged.
            Executor.execute(new Executor.RunNoThrowable() {
                @Override
                public void rundo() {
                    context.getContentResolver().notifyChange(PictorialProvider.KEYGUARD_NOTIFY_FINISH_URI, null);
                }
            });
        } catch (Throwable e) {
            SLog.e(TAG, "notifyFinish exception ", e);
        }
    }

    /**
     * DeeplinkToPersonCenter
     */
    public void gotoPersonCenter(Activity activity) {
        // Success and failure both open the same remotely configured target, so the user lookup
        // affects only logging. The array is read as [2] dplink, [1] url, [3] only_url and [4]
        // click_type, so it needs at least five entries.
        UserInfoApi.UserInfoListener userInfoListener = new UserInfoApi.UserInfoListener() {
            @Override
            public void getUserInfo(String userId, String userName, String profilePicUrl, boolean isLogin) {
                String[] deepLinkInfoToPersonCenter2 = RemoteConf.get().getDeepLinkInfoToPersonCenter2();
                startDeeplinkToPersonCenterOrSubscribeCenter(activity, deepLinkInfoToPersonCenter2[2], deepLinkInfoToPersonCenter2[1], deepLinkInfoToPersonCenter2[3], deepLinkInfoToPersonCenter2[4]);
            }

            @Override
            public void getUserInfoFailed(String errorMessage) {
                SLog.e(TAG, "getUserIdFailed " + errorMessage);
                String[] deepLinkInfoToPersonCenter2 = RemoteConf.get().getDeepLinkInfoToPersonCenter2();
                startDeeplinkToPersonCenterOrSubscribeCenter(activity, deepLinkInfoToPersonCenter2[2], deepLinkInfoToPersonCenter2[1], deepLinkInfoToPersonCenter2[3], deepLinkInfoToPersonCenter2[4]);
            }

            @Override
            public void onDestroy(Disposable disposable) {
                destroy(disposable);
            }
        };
        UserInfoUtil.getUserInfo(userInfoListener);
    }

    /**
     * DeeplinkToSubscribeCenter
     */
    public void gotoSubscribeCenter(Activity activity) {
        // Same as gotoPersonCenter, but reads the subscribe-center array with the same five-entry
        // index layout.
        UserInfoApi.UserInfoListener userInfoListener = new UserInfoApi.UserInfoListener() {
            @Override
            public void getUserInfo(String userId, String userName, String profilePicUrl, boolean isLogin) {
                String[] deepLinkInfoToSubscribeCenter = RemoteConf.get().getDeepLinkInfoToSubscribeCenter();
                startDeeplinkToPersonCenterOrSubscribeCenter(activity, deepLinkInfoToSubscribeCenter[2], deepLinkInfoToSubscribeCenter[1], deepLinkInfoToSubscribeCenter[3], deepLinkInfoToSubscribeCenter[4]);
            }

            @Override
            public void getUserInfoFailed(String errorMessage) {
                SLog.e(TAG, "getUserIdFailed " + errorMessage);
                String[] deepLinkInfoToSubscribeCenter = RemoteConf.get().getDeepLinkInfoToSubscribeCenter();
                startDeeplinkToPersonCenterOrSubscribeCenter(activity, deepLinkInfoToSubscribeCenter[2], deepLinkInfoToSubscribeCenter[1], deepLinkInfoToSubscribeCenter[3], deepLinkInfoToSubscribeCenter[4]);
            }

            @Override
            public void onDestroy(Disposable disposable) {
                destroy(disposable);
            }
        };
        UserInfoUtil.getUserInfo(userInfoListener);
    }

    /**
     * Shows msg in the toast layout as a full-width popup at the bottom of the activity's decor
     * view. The popup is dismissed 1000 ms later through a Runnable posted on the given view.
     */
    public void showToastWindow(Context context, Activity activity, View view, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast, null);

        LinearLayout ll_toast = layout.findViewById(R.id.ll_toast);

        TextView toast_text = ll_toast.findViewById(R.id.toast_text);
        toast_text.setText(msg);

        PersonPopupWindow pw = new PersonPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setTouchable(false);
        pw.setOutsideTouchable(false);
        View parent = activity.getWindow().getDecorView();
        pw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                pw.dismiss();
            }
        }, 1000);
    }
}
