/*
 * Common base for the storage upload back ends: a create step that builds the client, a
 * synchronous upload method, and two helpers that forward success or failure to an optional
 * OssUploadCallback and do nothing when it is null.
 */
package com.gartelin.pictorial.ninetwo.upload.ossupload;

import android.content.Context;

import com.gartelin.pictorial.ninetwo.upload.OssUploadCallback;

public abstract class BaseOssUpload {

    public abstract void create(Context context);

    public abstract void ossUploadImageSync(String uploadFilePath, String objectKey, boolean isPrivate, OssUploadCallback callback, int source) throws Exception;

    public void ossUploadSuccess(String objectKey, int source, OssUploadCallback callback) {
        if (callback != null) {
            callback.uploadSuccess(objectKey, source);
        }

    }

    public void ossUploadFailed(String objectKey, int source, OssUploadError ossUploadError, OssUploadCallback ossUploadCallback) {
        if (ossUploadCallback != null) {
            ossUploadCallback.uploadFailed(objectKey, source, ossUploadError);
        }

    }
}
