/*
 * Combining callback: apply merges two results into one value of R, and accept consumes R.
 */
package com.gartelin.netmodule.callbacks;

public interface HttpZip2Callback<T1, T2, R> {

    void accept(R r);

    R apply(T1 v1, T2 v2);
}
