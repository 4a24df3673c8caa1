/*
 * Declares the Retrofit endpoints this feature uses. Each one POSTs a map built by the caller as
 * the request body and gets back a reply wrapped in BaseBean. Three of them return RxJava
 * Observables, so their request runs only when subscribed. pullNextImgList instead returns a plain
 * Retrofit Call, which the caller must execute or enqueue itself.
 */
package com.gartelin.pictorial.strategyb.service;

import com.gartelin.netmodule.ApiSign;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageListBean;
import com.gartelin.pictorial.strategyb.bean.ABResult;
import com.gartelin.pictorial.strategyb.bean.CardAlbumList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BRetrofitService {

    @ApiSign(true)
    @POST("/rlm/registerab/v1")
    Observable<BaseBean<ABResult>> getABTest(@Body Map<String, Object> map);

    @ApiSign(true)
    @POST("/rlm/slideapply/album_list/v1")
    Observable<BaseBean<CardAlbumList>> getAlbumList(@Body Map<String, Object> map);

    @ApiSign(true)
    @POST("/rlm/slideapply/album_images/v1")
    Call<BaseBean<DetailPageListBean>> pullNextImgList(@Body Map<String, Object> map);

    @ApiSign(true)
    @POST("/rlm/slideapply/v1")
    Observable<BaseBean<BaseResultBody>> userORCancelAlbum(@Body Map<String, Object> map);
}
