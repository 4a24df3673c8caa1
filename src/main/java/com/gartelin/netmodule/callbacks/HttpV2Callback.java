/*
 * Callback contract for requests whose result type T is passed directly, with dealResponse mapping
 * T to T.
 */
package com.gartelin.netmodule.callbacks;

import io.reactivex.disposables.Disposable;

public interface HttpV2Callback<T> {

    void onSubscribe(Disposable d);

    void onNetError();

    void onDataFailed(String reason);

    void onSuccess(T data);

    void onComplete();

    void onError(Throwable e);

    T dealResponse(T data);
}
