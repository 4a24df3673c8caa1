// Stand-in for the KS3 server error of the Kingsoft KS3 Android SDK (not served): the <Code> and <Message> of the
// storage's XML error answer.
package com.ksyun.ks3.exception;

public class Ks3ServerError {
    private final String serverErrorCode;
    private final String serverErrorMessage;

    public Ks3ServerError(String serverErrorCode, String serverErrorMessage) {
        this.serverErrorCode = serverErrorCode;
        this.serverErrorMessage = serverErrorMessage;
    }

    public String getServerErrorCode() {
        return serverErrorCode;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
