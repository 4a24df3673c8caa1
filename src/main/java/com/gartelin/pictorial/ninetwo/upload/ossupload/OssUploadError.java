package com.gartelin.pictorial.ninetwo.upload.ossupload;

/**
 * Why an upload to cloud storage failed: a code (missing parameters, client error, server error)
 * and a message.
 */
public class OssUploadError {
    public static final int OSS_EMPTY_PARAMS__ERROR_CODE = 1;
    public static final int OSS_Client_ERROR_CODE = 2;
    public static final int OSS_SERVER_ERROR_CODE = 3;

    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "OssUploadError{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
