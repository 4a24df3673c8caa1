/*
 * Callback contract for raw bodies: dealResponse turns an OkHttp ResponseBody into a String, and
 * onSuccess receives String data.
 */
package com.gartelin.netmodule.callbacks;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public interface HttpV1CallbackString {

    void onSubscribe(Disposable d);

    void onNetError();

    void onDataFailed(String reason);

    void onSuccess(String data);

    void onComplete();

    void onError(Throwable e);

    String dealResponse(ResponseBody resp);
}
