/*
 * Result interface used by doHttp and callers such as GetLanguageUrlApi. onSuccess receives the
 * unwrapped body, and onError may receive null, as GetLanguageUrlApi passes it.
 */
package com.gartelin.netmodule;

import com.gartelin.netmodule.exception.ApiException;

public interface HttpCallback<T> {
    public void onSuccess(T data);
    public void onError(ApiException e);
}
