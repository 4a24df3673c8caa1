/*
 * Extends the data listener with a flag telling whether more data can be loaded.
 */
package com.gartelin.netmodule.callbacks;

public interface onDataResponseListenerV2<T> extends onDataResponseListener<T> {

    void hasMoreData(boolean hasMore);
}
