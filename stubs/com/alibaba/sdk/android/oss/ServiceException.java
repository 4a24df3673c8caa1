// Stand-in for com.alibaba.sdk.android.oss.ServiceException (Aliyun OSS Android SDK): an error answer of the storage.
package com.alibaba.sdk.android.oss;

/**
 * Carries a storage error's status, error code and raw text, all joined by toString.
 */
public class ServiceException extends Exception {
    private final int statusCode;
    private final String errorCode;
    private final String rawMessage;

    public ServiceException(int statusCode, String message, String errorCode, String rawMessage) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.rawMessage = rawMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    @Override
    public String toString() {
        return "[StatusCode]: " + statusCode + ", [Code]: " + errorCode + ", [Message]: " + getMessage()
                + ", [RawMessage]: " + rawMessage;
    }
}
