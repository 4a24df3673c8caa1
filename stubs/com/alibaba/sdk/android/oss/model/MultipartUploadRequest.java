// Stand-in for com.alibaba.sdk.android.oss.model.MultipartUploadRequest (Aliyun OSS Android SDK): a file to store
// under bucket/key, sent in parts of partSize bytes, with the upload callback the storage makes when it is stored.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.util.Map;

public class MultipartUploadRequest<T extends MultipartUploadRequest> {
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private final ObjectMetadata metadata;
    private long partSize = 256 * 1024;
    private Map<String, String> callbackParam;
    private OSSProgressCallback<T> progressCallback;

    public MultipartUploadRequest(String bucketName, String objectKey, String uploadFilePath, ObjectMetadata metadata) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
        this.metadata = metadata;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public long getPartSize() {
        return partSize;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public Map<String, String> getCallbackParam() {
        return callbackParam;
    }

    public void setCallbackParam(Map<String, String> callbackParam) {
        this.callbackParam = callbackParam;
    }

    public OSSProgressCallback<T> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<T> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
