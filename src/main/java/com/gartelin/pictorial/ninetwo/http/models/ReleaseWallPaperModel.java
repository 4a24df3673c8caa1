/*
 * Publishes one wallpaper, made of an image path, a description and an optional location, and
 * reports the wallpaper info the server returns. The class does not extend BaseApi and keeps no
 * state, so it reaches doHttp_v2 through BaseApi.getInstance(), working on io and delivering on
 * the main thread. The request holds the account's user id and token, location fields when a
 * located POI is given, and a one-entry wallpaperList. The response is judged first on the header
 * resCode and then on the body status.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HkPoiItem;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ReleaseWallpaperSingle;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReleaseWallpaper;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperItemInfo;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseWallPaperModel {


    /**
     * 主营业务：发布壁纸
     *
     * @param context        ：上下文
     * @param path           ：壁纸照片
     * @param wallpaperTitle ：壁纸简介
     * @param hkpoibean      ：壁纸位置
     * @param listener       ：回调
     */
    public void releaseWallpaper(Context context, String path, String wallpaperTitle, HkPoiItem hkpoibean, onDataResponseListener<WallpaperItemInfo> listener) {
        // A missing listener or context returns before onBegin, so nothing is sent and no callback
        // fires.
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);

        // Location is sent only when both the POI and its latlong are non-null. The string is
        // split on commas, with the first part as latitude and the second as longitude. For
        // example, "30.2,120.1" gives latitude "30.2" and longitude "120.1", both kept as strings.
        if (hkpoibean != null && hkpoibean.latlong != null) {
            String[] latlongs = hkpoibean.latlong.split(",");
            map.put("latitude", latlongs[0]);
            map.put("longitude", latlongs[1]);
            // The remaining address fields are copied as they are, including any nulls.
            map.put("country", hkpoibean.country);
            map.put("province", hkpoibean.province);
            map.put("city", hkpoibean.city);
            map.put("county", hkpoibean.county);
            map.put("addr", hkpoibean.address);
            map.put("poiTitle", hkpoibean.poiTitle);
        }


        // The server takes a list of wallpapers, but this method always sends exactly one entry
        // pairing the description with the image path.
        List<ReleaseWallpaperSingle> imgs = new ArrayList<>();
        ReleaseWallpaperSingle single = new ReleaseWallpaperSingle();
        single.description = wallpaperTitle;
        single.imagePath = path;
        imgs.add(single);
        map.put("wallpaperList", imgs);

        Observable<BaseBean<ResponseBody_ReleaseWallpaper>> observable = RetrofitHelper.getInstance().getServer
                (AppRetrofitService.class).releaseWallpaper(map);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_ReleaseWallpaper>>() {

            @Override
            public void onError(Throwable t) {
                // A thrown error is reported as a data failure carrying the throwable's message.
                listener.onDataFailed(t.getMessage());
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_ReleaseWallpaper> dealResponse(BaseBean<ResponseBody_ReleaseWallpaper> o) {
                // The bean is passed on unchanged for onSuccess to judge.
                return o;
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_ReleaseWallpaper> data) {
                // Header 0 with status 0 delivers the body's wallpaperInfo. Header 0 with a
                // non-zero status fails with that status as text, so status 3 gives "3". A
                // non-zero header fails with its resMsg.
                if (data.getHeader().getResCode() == 0) {
                    if (data.getBody().getStatus() == 0) {
                        listener.onDataSucess(data.getBody().wallpaperInfo);
                    } else {
                        listener.onDataFailed("" + data.getBody().getStatus());
                    }
                } else {
                    listener.onDataFailed(data.getHeader().getResMsg());
                }
            }

            @Override
            public void onComplete() {

            }

        });

    }

}
