// Stand-in for com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult (Aliyun OSS Android SDK): the end of an
// upload, with the reply of the app's server to the upload callback.
package com.alibaba.sdk.android.oss.model;

public class CompleteMultipartUploadResult {
    private final int statusCode;
    private final String serverCallbackReturnBody;

    public CompleteMultipartUploadResult(int statusCode, String serverCallbackReturnBody) {
        this.statusCode = statusCode;
        this.serverCallbackReturnBody = serverCallbackReturnBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getServerCallbackReturnBody() {
        return serverCallbackReturnBody;
    }
}
