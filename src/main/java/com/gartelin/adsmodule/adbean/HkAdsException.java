/*
 * Checked exception that carries a numeric error code next to its message, so callers can use
 * getErrorCode() to tell a bad ad config, a network error and a missing listener apart, while
 * toString() shows both.
 */
package com.gartelin.adsmodule.adbean;

/**
 * A native-ad load refused before it starts; the codes match AdsError.
 */
public class HkAdsException extends Exception {
    public static final int ERROR_CODE_AD_CONFIG_INVALID = 1002;
    public static final int ERROR_CODE_NETWORK_ERROR = 1003;
    public static final int ERROR_CODE_Listener_Null = 1005;

    private final int errorCode;

    public HkAdsException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "HkAdsException{errorCode=" + errorCode + ", msg=" + getMessage() + '}';
    }
}
