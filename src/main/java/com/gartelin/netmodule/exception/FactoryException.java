/*
 * Maps a failed request's throwable to one CodeException code by checking its type, and keeps the
 * throwable's own message.
 */
package com.gartelin.netmodule.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * Turns any failure of a request into an ApiException with a CodeException code.
 */
public class FactoryException {

    public static ApiException analysisExcetpion(Throwable e) {
        int code;
        // The first matching branch wins. UnknownHostException is neither a ConnectException nor a
        // SocketTimeoutException, so it reaches its own branch below.
        if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            code = CodeException.NETWORD_ERROR;
        } else if (e instanceof HttpException) {
            code = CodeException.HTTP_ERROR;
        } else if (e instanceof JSONException || e instanceof JsonParseException || e instanceof ParseException) {
            code = CodeException.JSON_ERROR;
        } else if (e instanceof UnknownHostException) {
            code = CodeException.UNKOWNHOST_ERROR;
        } else if (e instanceof HttpTimeException) {
            code = CodeException.RUNTIME_ERROR;
        } else {
            code = CodeException.UNKNOWN_ERROR;
        }
        // A null throwable matches no instanceof test, so it gives UNKNOWN_ERROR with a null
        // message.
        return new ApiException(code, e != null ? e.getMessage() : null);
    }
}
