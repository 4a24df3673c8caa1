/*
 * Loads the stored advanced settings into a Bundle off the main thread and hands it to the view's
 * refreshView on the main thread. setColorOsRom must be called before loadData, because the flag
 * decides which ROM-specific key is added. The subscription is released through destroy on
 * completion or error.
 */
package com.gartelin.pictorial.setting;

import android.os.Bundle;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.mvp.BasePresenter;
import com.gartelin.pictorial.mvp.IModel;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AdvSettingPresenter extends BasePresenter<AdvSettingView, IModel> {

    private static final String TAG = "AdvSettingPresenter";

    /**
     * Read inside the emitter on the io thread when loadData subscribes.
     */
    private boolean isColorOsRom;

    public void setColorOsRom(boolean rom){
        isColorOsRom = rom;
    }

    public void loadData(){
        Observable.create((ObservableEmitter<Bundle> emitter) -> {
            Bundle bundle = new Bundle();
            // Missing prefs fall back to false here, while quick find below falls back to true.
            bundle.putBoolean("MOBILE_AUTO_UPDATE_SWITCH", Prefs.isAllAutoUpdateMobile(BaseContext.getAppContext(),false));
            bundle.putBoolean("holiday_wallpaper_switch", Prefs.isHolidayWallpaperSwitchOpen(BaseContext.getAppContext(),false));
            // Exactly one of "quik_find" and "aosp_show_banner" goes into the bundle, matching the
            // row the fragment shows.
            if (isColorOsRom) {
                bundle.putBoolean("quik_find", Prefs.isQuikFind(BaseContext.getAppContext(),true));
            } else {
                bundle.putBoolean("aosp_show_banner", Prefs.getAOSPShowBannerSwitch(BaseContext.getAppContext()));
            }
            emitter.onNext(bundle);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Bundle>() {
            Disposable mDisposable;
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Bundle bundle) {
                // Runs on the main thread because of observeOn, so the view can set its switches
                // directly.
                getView().refreshView(bundle);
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

    @Override
    public IModel createModel() {
        return null;
    }

}
