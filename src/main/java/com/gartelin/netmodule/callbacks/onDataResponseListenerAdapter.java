/*
 * No-op implementation of the listener, so callers override only the events they need; it also
 * adds an onDataFailed overload with a status code that the interface does not declare.
 */
package com.gartelin.netmodule.callbacks;

public class onDataResponseListenerAdapter<T> implements onDataResponseListener<T> {

    @Override
    public void onBegin() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void onDataFailed(String msg) {

    }

    public void onDataFailed(int status, String msg) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onDataSucess(T bean) {

    }

}
