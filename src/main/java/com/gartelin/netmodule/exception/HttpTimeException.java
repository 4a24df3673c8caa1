/*
 * Unchecked failure with an int code whose message comes from getMessageOf at construction.
 */
package com.gartelin.netmodule.exception;

/**
 * Client-side failure of a request with one of the codes below.
 */
public class HttpTimeException extends RuntimeException {
    // 未知错误/服务不存在
    private static final int UNKOWN_ERROR = 0x1002;
    // 数据为空
    private static final int NO_DATA_ERROR = 0x1003;
    // 数据获取失败
    private static final int DATA_FAILED = 0x1004;

    private final int code;

    public HttpTimeException(int code) {
        super(getMessageOf(code));
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Only NO_DATA_ERROR and DATA_FAILED have their own text; every other code, named or not,
     * reads "unknown error".
     */
    private static String getMessageOf(int code) {
        switch (code) {
            case NO_DATA_ERROR:
                return "no data";
            case DATA_FAILED:
                return "data failed";
            case UNKOWN_ERROR:
            default:
                return "unknown error";
        }
    }
}
