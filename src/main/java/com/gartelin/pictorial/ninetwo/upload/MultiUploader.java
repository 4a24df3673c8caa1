package com.gartelin.pictorial.ninetwo.upload;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.services.Ks3Client;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;

import java.io.File;
import java.util.UUID;

/**
 * Uploads one file to a KS3 bucket and reports the outcome to its MultiUploadCallBack. The first
 * upload() opens an upload (getUploadId is null before); reUpload() sends the file again under
 * the same upload. The object goes up through Ks3Client.putObject, which the client library
 * splits as it needs. A rejected access key (HTTP 403) is reported as a failed start, so that
 * the caller can fetch new keys.
 */
public class MultiUploader {
    private final Ks3Client client;
    private final String bucket;
    private final String objectKey;
    private final File file;
    private MultiUploadCallBack callBack;
    private String uploadId;

    public interface MultiUploadCallBack {
        void initMultiUploadFailed(int statusCode, Ks3Error ks3Error);

        void onSuccess();

        void onFailed(int statusCode, Ks3Error ks3Error);

        void onMultiUploadProgress(long current, long total);
    }

    public MultiUploader(Ks3Client client, String bucket, String objectKey, File file) {
        this.client = client;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.file = file;
    }

    public void setMultiUploadCallBack(MultiUploadCallBack callBack) {
        this.callBack = callBack;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void upload() {
        if (file == null || !file.isFile()) {
            if (callBack != null) {
                callBack.initMultiUploadFailed(0, new Ks3Error("file not found: " + file, null));
            }
            return;
        }
        uploadId = UUID.randomUUID().toString();
        send(true);
    }

    public void reUpload() {
        if (uploadId == null) {
            upload();
        } else {
            send(false);
        }
    }

    private void send(boolean first) {
        client.putObject(bucket, objectKey, file, new PutObjectResponseHandler() {
            @Override
            public void onTaskProgress(long currentSize, long totalSize) {
                if (callBack != null) {
                    callBack.onMultiUploadProgress(currentSize, totalSize);
                }
            }

            @Override
            public void onTaskSuccess(int statesCode) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onTaskFailure(int statesCode, Ks3Error error) {
                if (callBack == null) {
                    return;
                }
                if (first && statesCode == 403) {
                    uploadId = null;
                    callBack.initMultiUploadFailed(statesCode, error);
                } else {
                    callBack.onFailed(statesCode, error);
                }
            }
        });
    }
}
