/*
 * Declares the Retrofit calls for the picture feed, guest user creation, subscribe and follow.
 * Each POST takes a request object as its body and returns a Call that the caller must execute or
 * enqueue. One streaming GET fetches any absolute file URL.
 */
package com.gartelin.pictorial.http;

import com.gartelin.pictorial.http.img.ImgsReq;
import com.gartelin.pictorial.http.img.ImgsResp;
import com.gartelin.pictorial.http.sosial.FollowReq;
import com.gartelin.pictorial.http.sosial.FollowResp;
import com.gartelin.pictorial.http.sosial.SubscribeReq;
import com.gartelin.pictorial.http.sosial.SubscribeResp;
import com.gartelin.pictorial.http.userinfo.UserInfoReq;
import com.gartelin.pictorial.http.userinfo.UserInfoResp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service. Each POST path is relative to the base URL of Rf (the server setting).
 */
public interface Rapi {
    @POST("realme/v2/pullimagesub")
    Call<ImgsResp> getImageList(@Body ImgsReq body);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @POST("v1/guest/create")
    Call<UserInfoResp> getUserInfo(@Body UserInfoReq body);

    @POST("v1/ls/subscribeUser")
    Call<SubscribeResp> subscribe(@Body SubscribeReq body);

    @POST("v1/ls/followuser")
    Call<FollowResp> follow(@Body FollowReq body);
}
