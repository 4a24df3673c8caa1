/*
 * Drives the settings screen by reading preferences on an io thread inside RxJava Observables,
 * packing the results into a Bundle and passing them to the SettingView on the main thread. Each
 * of the three loaders emits one Bundle and then completes. Each of their observers passes its
 * Disposable to the inherited destroy overload when the stream completes or fails. updateImgs
 * checks the model and the network, then calls setUpdateListener before pullNextImgList, so the
 * ImgListener bridge is in place before the pull starts. That bridge streams prepare, begin,
 * progress, end and error events to the view, and destroy() hands null to the model in place of
 * that listener.
 */
package com.gartelin.pictorial.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.http.img.ImgListener;
import com.gartelin.pictorial.mvp.BasePresenter;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TimeUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Presenter bound to SettingView and SettingModel; getView and getModel come from BasePresenter.
 */
public class SettingPresenter extends BasePresenter<SettingView, SettingModel> {
    private static final String TAG = "SettingPresenter";
    /**
     * Key shared by all three loaders and read back in each onNext, where a missing value defaults
     * to false.
     */
    private static final String BUNDLE_KEY = "isShowResumeMagazineItem";

    @Override
    public SettingModel createModel() {
        return new SettingModel();
    }

    @Override
    public void attachView(SettingView iView) {
        super.attachView(iView);
        SLog.d(TAG, "attachView");
    }

    @Override
    public void detachView() {
        super.detachView();
        SLog.d(TAG, "detachView");
    }

    /**
     * Starts cls from the given context, swallowing any failure so callers never see an exception.
     */
    public void launchActivity(Context context, Class<?> cls) {
        try {
            Intent intent = new Intent(context, cls);
            // setFlags replaces any existing flags with SINGLE_TOP, so an instance already at the
            // top of the task is reused instead of stacked again.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Throwable t) {
            // A failure to start, such as no matching activity, is logged here instead of reaching
            // the caller.
            SLog.e(TAG, "launchActivity", t);
        }
    }

    /**
     * 根据画报开关打开或关闭重新启动功能，并隐藏重新启动入口
     */
    public void resumeLoadData(boolean pictorialSwitch) {
        // The body runs on an io thread because of subscribeOn, which keeps the preference writes
        // off the main thread.
        Observable.create((ObservableOnSubscribe<Bundle>) emitter -> {
                    SLog.i(TAG, "resumeLoadData pictorialSwitch:" + pictorialSwitch);
                    Bundle bundle = new Bundle();

                    // The switch picks which preference call runs: on asks checkOpenResumeMagazine
                    // to open the feature, off forces it closed.
                    if (pictorialSwitch) {
                        Prefs.checkOpenResumeMagazine(BaseContext.getAppContext(), 2);
                    } else {
                        Prefs.forceCloseResumeMagazine(BaseContext.getAppContext(), 2);
                    }
                    // The switch value does not matter here: the Bundle always carries false, so
                    // the view hides the resume item, as the Javadoc states.
                    boolean showResume = false;
                    bundle.putBoolean(BUNDLE_KEY, showResume);
                    emitter.onNext(bundle);
                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bundle>() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Bundle bundle) {
                        // Delivered on the main thread because of observeOn, so the view may touch
                        // widgets directly.
                        getView().onShowResumeItem(bundle.getBoolean(BUNDLE_KEY, false));
                    }

                    @Override
                    public void onError(Throwable e) {
                        SLog.e(TAG, "onError", e);
                        // mDisposable is set in onSubscribe, which RxJava calls before any other
                        // observer callback, so it is available here.
                        destroy(mDisposable);
                    }

                    @Override
                    public void onComplete() {
                        destroy(mDisposable);
                    }
                });
    }

    /**
     * Recomputes whether the resume item should show, using stored preferences only; unlike the
     * overload above, it writes nothing.
     */
    public void resumeLoadData() {
        Observable.create((ObservableOnSubscribe<Bundle>) emitter -> {
                    SLog.i(TAG, "resumeLoadData");
                    Bundle bundle = new Bundle();

                    // A missing preference counts as switched on because of the default true.
                    boolean pictorialSwitch = Prefs.isPictorial(BaseContext.getAppContext(), true);
                    boolean showResume = true;
                    // If the switch is off, the result is false. If it is on and the item flag is
                    // true, the result is true. If it is on and the item flag is false, the
                    // holiday autoplay value is used. Example: on, false, autoplay true gives
                    // true.
                    if (pictorialSwitch) {
                        if (!Prefs.isShowResumeMagazineItem(BaseContext.getAppContext(), false)) {
                            showResume = Prefs.isHolidayWallpaperAutoPlay(BaseContext.getAppContext());
                        }
                    } else {
                        showResume = false;
                    }
                    bundle.putBoolean(BUNDLE_KEY, showResume);
                    emitter.onNext(bundle);
                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bundle>() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Bundle bundle) {
                        getView().onShowResumeItem(bundle.getBoolean(BUNDLE_KEY, false));
                    }

                    @Override
                    public void onError(Throwable e) {
                        SLog.e(TAG, "onError", e);
                        destroy(mDisposable);
                    }

                    @Override
                    public void onComplete() {
                        destroy(mDisposable);
                    }
                });
    }

    /**
     * Loads the whole initial state of the screen: both switches, the last update time, whether a
     * pull is running, and the resume item.
     */
    public void loadData() {
        Observable.create((ObservableOnSubscribe<Bundle>) emitter -> {
                    Bundle bundle = new Bundle();

                    boolean pictorialSwitch = Prefs.isPictorial(BaseContext.getAppContext(), true);
                    boolean userAgreementSwitch = Prefs.isUserAgreementAllow(BaseContext.getAppContext(), false);
                    // An enabled pictorial switch also stores and reports the user agreement as
                    // accepted. Example: a stored agreement of false with pictorial on writes true
                    // and sends true to the view.
                    if (pictorialSwitch) {
                        Prefs.putUserAgreement(BaseContext.getAppContext(), true);
                        userAgreementSwitch = true;
                    }
                    // -1 is the default when nothing was stored; onNext treats any value of 0 or
                    // below as no update yet.
                    long lastUpdateTime = Prefs.getLastUpdateTime(BaseContext.getAppContext(), -1);
                    bundle.putBoolean("pictorial_switch", pictorialSwitch);
                    bundle.putBoolean("user_agreement", userAgreementSwitch);
                    bundle.putLong("last_update_time", lastUpdateTime);

                    // Same visibility rule as resumeLoadData(): off gives false, and on with the
                    // flag unset falls back to holiday autoplay.
                    boolean showResume = true;
                    if (pictorialSwitch) {
                        if (!Prefs.isShowResumeMagazineItem(BaseContext.getAppContext(), false)) {
                            showResume = Prefs.isHolidayWallpaperAutoPlay(BaseContext.getAppContext());
                        }
                    } else {
                        showResume = false;
                    }
                    bundle.putBoolean(BUNDLE_KEY, showResume);
                    emitter.onNext(bundle);
                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bundle>() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Bundle bundle) {
                        getView().onUserAgreementSwitch(bundle.getBoolean("user_agreement"));
                        // The second argument, download, is passed as false when the state comes
                        // from a load.
                        getView().onPictorialSwitch(bundle.getBoolean("pictorial_switch"), false);

                        long updateTime = bundle.getLong("last_update_time");
                        // Example: -1 from an empty preference shows the no_res string, while a
                        // positive timestamp is formatted by TimeUtil.TSTR_2.
                        if (updateTime > 0) {
                            getView().onLastUpdateTime(TimeUtil.TSTR_2(updateTime));
                        } else {
                            getView().onLastUpdateTime(BaseContext.getAppContext().getString(R.string.no_res));
                        }
                        // When PullImgManager reports a pull in progress, the view receives
                        // onUpdateResume before the resume item is set.
                        if (PullImgManager.get().isUpdating()) {
                            getView().onUpdateResume();
                        }
                        getView().onShowResumeItem(bundle.getBoolean(BUNDLE_KEY, false));
                    }

                    @Override
                    public void onError(Throwable e) {
                        SLog.e(TAG, "onError", e);
                        destroy(mDisposable);
                    }

                    @Override
                    public void onComplete() {
                        destroy(mDisposable);
                    }
                });
    }

    /**
     * Runs the checks in order: an update already running ends with a toast, no network ends with
     * a toast, and mobile data only warns.
     */
    public void updateImgs(Context context) {
        try {
            // Returning here keeps a second pull from starting while the model reports one in
            // progress.
            if (getModel().isUpdating()) {
                SLog.e(TAG, "updating now, please wait!");
                getView().onUpdatingToast(context.getString(R.string.updating_res));
                return;
            }

            if (!NetWorkUtil.isNetworkConnected()) {
                getView().onUpdatingToast(context.getString(R.string.network_error));
                return;
            }
            // Unlike the two checks above, this does not return; the toast is shown and the pull
            // still starts.
            if (NetWorkUtil.isMobileConnected()) {//使用流量
                getView().onUpdatingToast(context.getString(R.string.data_net_toast));
            }
            // The listener subscription is started before the pull. The registration itself runs
            // on the calling thread, so it is in place when the pull begins.
            setUpdateListener();
            getModel().pullNextImgList();
        } catch (Exception e) {
            // Any exception from the checks or from starting the pull is logged and not rethrown.
            SLog.e(TAG, "updateImgs", e);
        }
    }

    /**
     * Passes null to the model's dispatchUpdateListener in place of the ImgListener set by
     * setUpdateListener.
     */
    public void destroy() {
        getModel().dispatchUpdateListener(null);
    }

    /**
     * Turns ImgListener callbacks into Bundles tagged with "method" and delivers them to the view
     * on the main thread. The stream ends with onEnd, or with an error.
     */
    public void setUpdateListener() {
        try {
            // The ImgListener captures the emitter, so each model callback becomes a Bundle on the
            // stream whatever thread it arrives on; observeOn then moves delivery to the main
            // thread.
            Observable.create((ObservableOnSubscribe<Bundle>) emitter -> getModel().dispatchUpdateListener(new ImgListener() {
                @Override
                public void onPrepare() {
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "onPrepare");
                    emitter.onNext(bundle);
                }

                @Override
                public void onBegin() {
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "onBegin");
                    emitter.onNext(bundle);
                }

                @Override
                public void onProgress(DetailPageBean previousBean, int totalNum, int downloadNum) {
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "onProgress");
                    // Progress is sent under "totalNum" and "curNum", which the observer reads
                    // back by those names.
                    bundle.putInt("totalNum", totalNum);
                    bundle.putInt("curNum", downloadNum);
                    emitter.onNext(bundle);
                }

                @Override
                public void onEnd(int totalFileSize, int downloadNum, int failNum) {
                    Bundle bundle = new Bundle();
                    bundle.putString("method", "onEnd");
                    // totalFileSize goes under "totalNum", downloadNum under "downloadSuccessNum"
                    // and failNum under "existNum". The observer passes them to onUpdateEnd in
                    // that order.
                    bundle.putInt("totalNum", totalFileSize);
                    bundle.putInt("downloadSuccessNum", downloadNum);
                    bundle.putInt("existNum", failNum);
                    // Read at the end of the pull, so the view shows the update time as stored
                    // once the pull finishes.
                    bundle.putLong("last_update_time", Prefs.getLastUpdateTime(BaseContext.getAppContext(), -1));
                    emitter.onNext(bundle);
                    // Completing after the end Bundle closes the stream; the emitter ignores
                    // events that arrive after this.
                    emitter.onComplete();
                }

                @Override
                public void onError(int code, String errorMsg, Throwable e) {
                    // Errors without a Throwable are wrapped with their message, so the stream
                    // ends and the view gets onUpdateError.
                    if (e == null) {
                        emitter.onError(new Exception(errorMsg));
                        return;
                    }
                    emitter.onError(e);
                }
            })).subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bundle>() {
                        private Disposable mDisposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(Bundle bundle) {
                            // Dispatches on the "method" tag with a case-insensitive match;
                            // unknown tags are only logged.
                            String method = bundle.getString("method");
                            if ("onPrepare".equalsIgnoreCase(method)) {
                                getView().onUpdatePrepare();
                            } else if ("onBegin".equalsIgnoreCase(method)) {
                                getView().onUpdateStart();
                            } else if ("onProgress".equalsIgnoreCase(method)) {
                                int totalNum = bundle.getInt("totalNum");
                                int curNum = bundle.getInt("curNum");
                                getView().onUpdateProgress(totalNum, curNum);
                            } else if ("onEnd".equalsIgnoreCase(method)) {
                                int totalNum = bundle.getInt("totalNum");
                                int downloadSuccessNum = bundle.getInt("downloadSuccessNum");
                                int existNum = bundle.getInt("existNum");
                                long updateTime = bundle.getLong("last_update_time");
                                // Same rule as in loadData: a value of 0 or below shows the no_res
                                // string instead of a formatted time.
                                if (updateTime > 0) {
                                    getView().onLastUpdateTime(TimeUtil.TSTR_2(updateTime));
                                } else {
                                    getView().onLastUpdateTime(BaseContext.getAppContext().getString(R.string.no_res));
                                }
                                getView().onUpdateEnd(totalNum, downloadSuccessNum, existNum);
                            } else {
                                SLog.e(TAG, "onNext method:" + method);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // For listener errors that arrive without a Throwable, this message is
                            // the errorMsg wrapped in onError above; it may be null if the
                            // Throwable has no message.
                            getView().onUpdateError(e.getMessage());
                            destroy(mDisposable);
                        }

                        @Override
                        public void onComplete() {
                            destroy(mDisposable);
                        }
                    });
        } catch (Throwable t) {
            // Errors while building or subscribing the stream are logged and not passed to the
            // caller.
            SLog.e(TAG, "setUpdateListener", t);
        }
    }

}
