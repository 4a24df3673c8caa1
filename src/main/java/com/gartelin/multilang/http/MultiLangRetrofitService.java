/*
 * Retrofit declaration of the language URL request. It is a POST whose body is the map, serialized
 * by the configured converter, and its reply is a BaseBean wrapping ResponseLangBean. The method
 * is marked for signing.
 */
package com.gartelin.multilang.http;

import com.gartelin.multilang.http.beans.ResponseLangBean;
import com.gartelin.netmodule.ApiSign;
import com.gartelin.netmodule.basebeans.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MultiLangRetrofitService {
    @ApiSign(true)
    @POST("/rlm/v1/config/language_url")
    Observable<BaseBean<ResponseLangBean>> getLangUrl(@Body Map<String, Object> map);
}
