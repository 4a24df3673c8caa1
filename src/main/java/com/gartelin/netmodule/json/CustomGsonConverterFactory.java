/*
 * Retrofit converter factory that passes both request and response conversion to Gson's standard
 * factory, built once over the shared JsonUtil.sGson. Types and annotations go through unchanged,
 * so any (de)serialization rule comes from that Gson instance alone.
 */
package com.gartelin.netmodule.json;

import com.gartelin.base.utils.JsonUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * JSON bodies both ways through the app's shared Gson (JsonUtil.sGson, no HTML escaping).
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private final GsonConverterFactory delegate;

    private CustomGsonConverterFactory() {
        // The delegate is made once per factory instance, so every converter it returns shares the
        // same Gson.
        delegate = GsonConverterFactory.create(JsonUtil.sGson);
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // There is no conversion logic of its own; the delegate's result is returned as is.
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
