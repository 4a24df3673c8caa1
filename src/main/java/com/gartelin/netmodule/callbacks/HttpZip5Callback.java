/*
 * Callback for combining five results: apply merges them into R, which dealResponse can transform,
 * alongside subscription, completion and error hooks.
 */
package com.gartelin.netmodule.callbacks;

import io.reactivex.disposables.Disposable;

public interface HttpZip5Callback<T1, T2, T3, T4, T5, R> {

    R dealResponse(R results);

    void onSubscribe(Disposable d);

    void onComplete();

    void onError(Throwable e);

    void onNetError();

    void onSuccess(R results);

    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
}
