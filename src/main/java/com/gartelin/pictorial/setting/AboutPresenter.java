/*
 * Reads the app's version name off the main thread and hands it to the view. getVersion runs the
 * lookup on an io scheduler, delivers the single result to the view's onVersion on the Android
 * main thread, and releases the subscription through destroy on completion or error.
 */
package com.gartelin.pictorial.setting;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.mvp.BasePresenter;
import com.gartelin.pictorial.mvp.IModel;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AboutPresenter extends BasePresenter<AboutView, IModel> {

    public void getVersion(){
        // The emitter sends exactly one value and then completes, so onNext runs once per
        // getVersion call.
        Observable.create((ObservableEmitter<String> emitter) -> {
            String version = PackageUtil.getSelfVersionName(BaseContext.getAppContext());
            emitter.onNext(version);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
            Disposable mDisposable;
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(String s) {
                // Runs on the main thread because of observeOn, so the view can update its widgets
                // directly.
                getView().onVersion(s);
            }

            @Override
            public void onError(Throwable e) {
                destroy(mDisposable);
                SLog.e("AboutPresenter", "getVersion ", e);
            }

            @Override
            public void onComplete() {
                destroy(mDisposable);
            }
        });
    }

    @Override
    public IModel createModel() {
        return null;
    }
}
