/*
 * Holds an error code and message, plus the int codes 1001 to 1005 that the adapters pass to their
 * failure callbacks.
 */
package com.gartelin.adsmodule.adbean;

public class AdsError {
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "AdsError{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static int AD_ERROR_EMPTY_PARAMS = 1001;//空参数
    public static int AD_ERROR_CONFIG_INVALID = 1002;//无效配置
    public static int AD_ERROR_NETWORK_ERROR = 1003;//网络失败
    public static int AD_ERROR_SERVER_ERROR = 1004;//服务端失败
    public static int AD_ERROR_EMPTY_LISTENER = 1005;//回调为空失败


}
