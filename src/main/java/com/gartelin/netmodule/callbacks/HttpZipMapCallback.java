/*
 * Callback for a mapped request: dealResponse converts T to R, and onErrorResumeNext supplies a
 * fallback Observable.
 */
package com.gartelin.netmodule.callbacks;

import io.reactivex.Observable;

public interface HttpZipMapCallback<T, R> {

    Observable<R> onErrorResumeNext(Throwable throwable);

    R dealResponse(T t);
}
