/*
 * Listener contract covering a request's life: start, network loss, failure, success with no data,
 * and success with usable data.
 */
package com.gartelin.netmodule.callbacks;

public interface onDataResponseListener<T> {

    /**
     * 开始请求数据
     */
    public void onBegin();

    /**
     * 断网了
     */
    public void onNetError();

    /**
     * 请求失败或服务器返回错误信息
     */
    public void onDataFailed(String msg);

    /**
     * 请求成功，但是没有数据
     */
    public void onDataEmpty();

    /**
     * 请求成功，并且数据已拿到可使用
     */
    public void onDataSucess(T bean);

}
