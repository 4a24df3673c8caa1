/*
 * Single-method listener told of success along with an integer type.
 */
package com.gartelin.netmodule.callbacks;

public interface onSampleDataResponseListener {

    /**
     * 请求成功
     */
    void onDataSuccess(int type);
}
