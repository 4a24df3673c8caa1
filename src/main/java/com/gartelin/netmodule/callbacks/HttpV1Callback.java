/*
 * Callback contract for requests whose result arrives wrapped in ResponseEntity, with dealResponse
 * letting the implementer transform that entity, and separate hooks for network errors and data
 * failures.
 */
package com.gartelin.netmodule.callbacks;

import com.gartelin.netmodule.basebeans.entity.response.ResponseEntity;

import io.reactivex.disposables.Disposable;

public interface HttpV1Callback<T> {

    void onSubscribe(Disposable d);

    void onNetError();

    void onDataFailed(String reason);

    void onSuccess(ResponseEntity<T> data);

    void onComplete();

    void onError(Throwable e);

    ResponseEntity<T> dealResponse(ResponseEntity<T> data);
}
