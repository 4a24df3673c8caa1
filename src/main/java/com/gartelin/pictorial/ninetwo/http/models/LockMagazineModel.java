/*
 * Sends two requests for the current user through BaseApi.doHttp_v2 and reports to an
 * onDataResponseListener of BaseResultBody: a batch upload of image metadata and a confirmation
 * keyed by an image path. The upload turns each UploadBean into a LittleUploadBean built from its
 * first selected image plus the bean's own location fields. Both calls read the user id from the
 * HkAccount singleton. Both count a response as success only when the header resCode is 0 and the
 * body status is 0.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.base.BaseConstant;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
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

public class LockMagazineModel extends BaseApi {
    /**
     * Returns silently when the listener, context or list is null. An empty list still sends a
     * request, but without imageList, and leaves BaseConstant.isGuideHasUpload untouched.
     */
    public void uploadMagazineImgList(Context context, List<UploadBean> uploadBeans, onDataResponseListener<BaseResultBody> callBack) {
        if (callBack == null || context == null || uploadBeans == null) {
            return;
        }
        callBack.onBegin();
        Map<String, Object> queryParam = new HashMap<>();
        try {
            queryParam.put("userId", HkAccount.getInstance().mUID);
            queryParam.put("token", HkAccount.getInstance().mToken);

            if (uploadBeans != null && uploadBeans.size() > 0) {
                List<LittleUploadBean> littleUploadBeanList = new ArrayList<>();
                for (int i = 0; i < uploadBeans.size(); i++) {
                    UploadBean uploadBean = uploadBeans.get(i);
                    // Only the first image of each UploadBean is sent. A bean with a null or empty
                    // imgList throws here, and the catch below then returns after onBegin without
                    // sending anything.
                    SelectImgBean selectImgBean = uploadBean.imgList.get(0);

                    LittleUploadBean littleUploadBean = new LittleUploadBean();
                    littleUploadBean.coverFileName = selectImgBean.getObjectKey();
                    littleUploadBean.coverW = selectImgBean.getClipWidth();
                    littleUploadBean.coverH = selectImgBean.getClipHeight();
                    // Every entry is sent with flag "2", and workType carries the image's type as
                    // a string.
                    littleUploadBean.flag = "2";
                    littleUploadBean.workType = String.valueOf(selectImgBean.getType());
                    littleUploadBean.shootaddr = selectImgBean.getAddress();
                    littleUploadBean.shootXY = selectImgBean.getShootXY();
                    littleUploadBean.cameraInfo = selectImgBean.getCameraInfo();
                    littleUploadBean.aperture = selectImgBean.getAperture();
                    littleUploadBean.shutter = selectImgBean.getShutter();
                    littleUploadBean.iso = selectImgBean.getIso();
                    littleUploadBean.focalLength = selectImgBean.getFocalLength();
                    littleUploadBean.shootTime = selectImgBean.getDateTime();

                    // Location, address and region fields come from the UploadBean, not from the
                    // image, so each entry carries its bean's values.
                    littleUploadBean.lanlon = uploadBean.latlong;
                    littleUploadBean.addr = uploadBean.addr;
                    littleUploadBean.poiTitle = uploadBean.poiTitle;
                    littleUploadBean.country = uploadBean.country;
                    littleUploadBean.province = uploadBean.province;
                    littleUploadBean.city = uploadBean.city;
                    littleUploadBean.county = uploadBean.county;

                    littleUploadBeanList.add(littleUploadBean);
                }
                queryParam.put("imageList", littleUploadBeanList);
                // The global flag is set once the list is built, before the request is sent, so it
                // stays true even if the upload later fails.
                BaseConstant.isGuideHasUpload = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class)
                .uploadMagazineImgList(queryParam);
        // onError and onComplete are empty, so only onNetError, onDataFailed and onSuccess reach
        // the listener.
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNetError() {
                callBack.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> result) {
                // When resCode is 0 but the body is missing or its status is non-zero, the call
                // fails with the body's err text, or with "server error" when the body is null. A
                // non-zero resCode fails with the header message.
                if (result.getHeader().getResCode() == 0) {
                    if (result.getBody() != null && result.getBody().getStatus() == 0) {
                        callBack.onDataSucess(result.getBody());
                    } else {
                        callBack.onDataFailed(result.getBody() != null ? result.getBody().getErr() : "server error");
                    }
                } else {
                    callBack.onDataFailed(result.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errStr) {
                callBack.onDataFailed(errStr);
            }

            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> result) {
                return result;
            }
        });
    }

    /**
     * Sends the user id together with imgPath; imgPath is not checked before it goes into the
     * query.
     */
    public void confirmHold(Context context, String imgPath, onDataResponseListener<BaseResultBody> callBack) {
        if (callBack == null || context == null) {
            return;
        }
        callBack.onBegin();
        Map<String, Object> queryParam = new HashMap<>();
        try {
            queryParam.put("userId", HkAccount.getInstance().mUID);
            queryParam.put("imagePath", imgPath);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class)
                .comfirmHold(queryParam);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNetError() {
                callBack.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> result) {
                // Unlike the upload, a null response, header or body is turned into a "server
                // error" failure before any field is read.
                if (result == null || result.getHeader() == null || result.getBody() == null) {
                    callBack.onDataFailed("server error");
                    return;
                }
                if (result.getHeader().getResCode() == 0) {
                    if (result.getBody().getStatus() == 0) {
                        callBack.onDataSucess(result.getBody());
                    } else {
                        callBack.onDataFailed(result.getBody().getErr());
                    }
                } else {
                    callBack.onDataFailed(result.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errStr) {
                callBack.onDataFailed(errStr);
            }

            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> result) {
                return result;
            }
        });
    }
}
