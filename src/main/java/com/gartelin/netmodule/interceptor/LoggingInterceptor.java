/*
 * Logs each request and then its reply through Logger.DEFAULT, at the Builder's priority and tags,
 * and passes the response back unchanged. BASIC logs the method, URL, status and time. Levels
 * other than BASIC and NONE add headers, and BODY adds bodies too. Nothing is logged unless
 * loggable(true) was set.
 */
package com.gartelin.netmodule.interceptor;

import com.gartelin.netmodule.utils.Level;
import com.gartelin.netmodule.utils.Logger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;
import okio.Buffer;

/**
 * Debug logging of requests and replies through Logger.DEFAULT, as much as the Level asks for.
 */
public class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When logging is off, the request passes straight through with no buffering or timing.
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder req = new StringBuilder(request.method()).append(' ').append(request.url());
        if (builder.level != Level.BASIC) {
            req.append('\n').append(request.headers());
        }
        if (builder.level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // The request body is written into a separate buffer so that it can be read here; it
            // is decoded as UTF-8 whatever its content type.
            request.body().writeTo(buffer);
            req.append('\n').append(buffer.readString(StandardCharsets.UTF_8));
        }
        Logger.DEFAULT.log(builder.priority, builder.requestTag, req.toString());

        // The time covers only chain.proceed, the network part and the interceptors after this
        // one.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        StringBuilder res = new StringBuilder().append(response.code()).append(' ').append(request.url())
                .append(" (").append((System.nanoTime() - start) / 1000000).append("ms)");
        if (builder.level != Level.BASIC) {
            res.append('\n').append(response.headers());
        }
        if (builder.level == Level.BODY) {
            // peekBody reads a copy of the body, so the caller can still read the returned
            // response's body. With Long.MAX_VALUE the whole body is held in memory.
            res.append('\n').append(response.peekBody(Long.MAX_VALUE).string());
        }
        Logger.DEFAULT.log(builder.priority, builder.responseTag, res.toString());
        return response;
    }

    /**
     * Defaults: logging off, BASIC level, Platform.INFO priority, and the tags "Request" and
     * "Response".
     */
    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Platform.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
