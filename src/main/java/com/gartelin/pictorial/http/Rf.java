package com.gartelin.pictorial.http;

import com.gartelin.base.utils.UrlsUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit behind Rapi: Gson bodies over a plain OkHttp client, based at UrlsUtil.URL_HOST.
 * Rapi requests carry their own signed header (HeaderReq), so no interceptor is added.
 */
public final class Rf {
    private static final Rf INSTANCE = new Rf();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private Retrofit retrofit;
    private String baseUrl;

    private Rf() {
    }

    public static Rf get() {
        return INSTANCE;
    }

    /** Built again when the host setting has changed. */
    public synchronized Retrofit retrofit() {
        String host = UrlsUtil.URL_HOST + "/";
        if (retrofit == null || !host.equals(baseUrl)) {
            baseUrl = host;
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
