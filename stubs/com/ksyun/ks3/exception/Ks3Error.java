// Stand-in for com.ksyun.ks3.exception.Ks3Error (Kingsoft KS3 Android SDK; not served): why a request failed, with the
// storage's own error when it answered one.
package com.ksyun.ks3.exception;

public class Ks3Error {
    private final String errorMessage;
    private final Ks3ServerError ks3ServerError;

    public Ks3Error(String errorMessage, Ks3ServerError ks3ServerError) {
        this.errorMessage = errorMessage;
        this.ks3ServerError = ks3ServerError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Ks3ServerError getKs3ServerError() {
        return ks3ServerError;
    }
}
