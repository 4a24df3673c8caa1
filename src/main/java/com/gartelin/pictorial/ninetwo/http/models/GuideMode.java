/*
 * Sends the onboarding requests for the signed-in account: one fetches a page of recommendations,
 * the other submits the accounts the user chose to follow and the images chosen for upload. Both
 * call listener.onBegin, build an untyped parameter map inside a try block, and hand the
 * AppRetrofitService observable to the shared BaseApi doHttp_v2 with an HttpV2Callback. Their
 * onSuccess logic is the same: header code 0 and body status 0 mean success. Otherwise the body's
 * err text, or the header message when there is no body, goes to onDataFailed.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GuideRecommendBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GuideRecommendBeans;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.LittleUploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideMode {

    public static void getGuideRecommend(Context context, int pageIndex, final onDataResponseListener<List<GuideRecommendBean>> listener) {
        // Without a listener or a Context the method returns before onBegin, so the listener hears
        // nothing.
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map map = new HashMap<>();
        // If building the map throws, the method returns after onBegin with no further listener
        // callback.
        try {
            map.put("userId", HkAccount.getInstance().mUID);
            map.put("token", HkAccount.getInstance().mToken);
            map.put("pageIndex", pageIndex);
            // The page size is fixed at 15; only pageIndex comes from the caller.
            map.put("pageSize", 15);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getGuideRecommend(map);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<GuideRecommendBeans>>() {
            @Override
            public BaseBean<GuideRecommendBeans> dealResponse(BaseBean<GuideRecommendBeans> baseBean) {
                return baseBean;
            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<GuideRecommendBeans> baseBean) {
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody() != null && baseBean.getBody().getStatus() == 0) {
                        // The body's result list is passed on as is, which can be null or empty;
                        // there is no separate onDataEmpty path here.
                        listener.onDataSucess(baseBean.getBody().result);
                    } else {
                        // Falls back to the header message only when the body is null; a non-null
                        // body with a non-zero status supplies its own err text.
                        listener.onDataFailed(baseBean.getBody() != null ? baseBean.getBody().getErr() : baseBean.getHeader().getResMsg());
                    }
                } else {
                    listener.onDataFailed(baseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errMsg) {
                listener.onDataFailed(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Submits the onboarding choices. subUserIds and datas are each optional, and each adds its
     * key to the request only when present.
     */
    public static void setConfigs(Context context, List<UploadBean> datas, String subUserIds, final onDataResponseListener<BaseResultBody> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map map = new HashMap<>();
        try {
            map.put("userId", HkAccount.getInstance().mUID);
            map.put("token", HkAccount.getInstance().mToken);
            // A null or empty subUserIds leaves the key out. Otherwise BaseConstant.isGuideHasSub
            // is set before the request is sent, so it stays true even if the request later fails.
            if(!TextUtils.isEmpty(subUserIds)){
                map.put("subUserIds", subUserIds);
                BaseConstant.isGuideHasSub = true;
            }
            if (datas != null && datas.size() > 0) {
                List<LittleUploadBean> imageList = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    UploadBean upBean = datas.get(i);
                    // Only the first selected image of each UploadBean is used. An empty imgList
                    // throws here, and the catch turns that into an early return with no request
                    // sent.
                    SelectImgBean selectImgBean = upBean.imgList.get(0);
                    LittleUploadBean layletImageBean = new LittleUploadBean();
                    // Image metadata comes from the SelectImgBean, while latitude/longitude,
                    // address, POI title and region names come from the enclosing UploadBean; e.g.
                    // two UploadBeans give an imageList of two entries.
                    layletImageBean.coverFileName = selectImgBean.getObjectKey();
                    layletImageBean.coverW = selectImgBean.getClipWidth();
                    layletImageBean.coverH = selectImgBean.getClipHeight();
                    layletImageBean.shootaddr = selectImgBean.getAddress();
                    layletImageBean.shootXY = selectImgBean.getShootXY();
                    layletImageBean.cameraInfo = selectImgBean.getCameraInfo();
                    layletImageBean.aperture = selectImgBean.getAperture();
                    layletImageBean.shutter = selectImgBean.getShutter();
                    layletImageBean.iso = selectImgBean.getIso();
                    layletImageBean.focalLength = selectImgBean.getFocalLength();
                    layletImageBean.shootTime = selectImgBean.getDateTime();
                    layletImageBean.lanlon = upBean.latlong;
                    layletImageBean.addr = upBean.addr;
                    layletImageBean.poiTitle = upBean.poiTitle;
                    layletImageBean.country = upBean.country;
                    layletImageBean.province = upBean.province;
                    layletImageBean.city = upBean.city;
                    layletImageBean.county = upBean.county;
                    imageList.add(layletImageBean);
                }
                map.put("imageList", imageList);
                // Reached only after every entry converted, so this call does not set the flag if
                // any entry threw.
                BaseConstant.isGuideHasUpload = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).setGuideConfigs(map);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> baseBean) {
                return baseBean;
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors are reported with the throwable's message, which may be null.
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> baseBean) {
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody() != null && baseBean.getBody().getStatus() == 0) {
                        // On success the whole BaseResultBody is handed over, not a list.
                        listener.onDataSucess(baseBean.getBody());
                    } else {
                        listener.onDataFailed(baseBean.getBody() != null ? baseBean.getBody().getErr() : baseBean.getHeader().getResMsg());
                    }
                } else {
                    listener.onDataFailed(baseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errMsg) {
                listener.onDataFailed(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
