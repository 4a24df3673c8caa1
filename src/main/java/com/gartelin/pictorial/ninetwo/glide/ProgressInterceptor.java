/*
 * Wraps the response body of any request whose full URL string has a registered listener, so
 * progress is reported while the body is read through ProgressResponseBody. Any other response,
 * and any response without a body, is returned unchanged. Listeners sit in a ConcurrentHashMap,
 * keyed by URL, so they can be added and removed while interceptors run on OkHttp's threads.
 */
package com.gartelin.pictorial.ninetwo.glide;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp interceptor that reports download progress of the URLs that have a listener registered
 * in LISTENER_MAP, through ProgressResponseBody.
 */
public class ProgressInterceptor implements Interceptor {

    static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    /**
     * One listener per URL: adding another for the same URL replaces the first.
     */
    public static void addListener(String url, ProgressListener listener) {
        LISTENER_MAP.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENER_MAP.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        String url = request.url().toString();
        // The match is on the exact URL string. A URL that differs in any character, such as a
        // query parameter, gets no progress reporting.
        if (body == null || !LISTENER_MAP.containsKey(url)) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(url, body)).build();
    }
}
