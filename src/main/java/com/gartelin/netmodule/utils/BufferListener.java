/*
 * Single-method contract that turns an OkHttp Request into a String result, or throws IOException.
 */
package com.gartelin.netmodule.utils;

import java.io.IOException;

import okhttp3.Request;

public interface BufferListener {
    String getJsonResponse(Request request) throws IOException;
}
