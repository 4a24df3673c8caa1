/*
 * Receives an upload's outcome, either success or failure with its path and type code, plus
 * progress as current and total sizes.
 */
package com.gartelin.pictorial.ninetwo.upload;

import com.gartelin.pictorial.ninetwo.upload.ossupload.OssUploadError;

public interface OssUploadCallback {

    void uploadSuccess(String path, int type);

    void uploadFailed(String path, int type, OssUploadError ossUploadError);

    void uploadProgress(long currentSize, long totalSize);
}
