/*
 * Declares two Retrofit POST endpoints, both marked with ApiSign and sent a map as the request
 * body. loadAds returns a NativeAdResult directly, while getAdsPosition wraps AdsPosition in
 * BaseBean, and HkAdPositionConfig reads the header and body of that BaseBean.
 */
package com.gartelin.adsmodule.utils;

import com.gartelin.adsmodule.adbean.AdsPosition;
import com.gartelin.adsmodule.adbean.NativeAdResult;
import com.gartelin.netmodule.ApiSign;
import com.gartelin.netmodule.basebeans.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Function: 广告请求url
 */
public interface HkAdRetrofitService {
    @ApiSign(true)
    @POST("/rlm/ad/anlist")
    Observable<NativeAdResult> loadAds(
             @Body Map<String, Object> body
    );

    @ApiSign(true)
    @POST("/rlm/ad/v1/config")
    Observable<BaseBean<AdsPosition>> getAdsPosition(
            @Body Map<String, Object> body
    );
}
