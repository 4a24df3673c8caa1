/*
 * Uploads a file to a KS3 bucket through MultiUploader, using a Ks3Client keyed with temporary
 * credentials held in STS_Model. The client is built only once STS_Model reports valid data. Until
 * then create leaves it null, and an upload reports an empty-params failure. MultiUploadCallBack
 * results are forwarded to the callback helpers of BaseOssUpload. A 403 InvalidAccessKeyId during
 * initialization starts a fresh STS fetch, and its result rewrites the client's keys in place for
 * later uploads.
 */
package com.gartelin.pictorial.ninetwo.upload.ossupload;

import com.gartelin.pictorial.ninetwo.upload.OssValues;
import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.upload.MultiUploader;
import com.gartelin.pictorial.ninetwo.upload.OssUploadCallback;
import com.gartelin.pictorial.ninetwo.upload.STS_Model;
import com.gartelin.pictorial.utils.SLog;
import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.services.Ks3Client;
import com.ksyun.ks3.services.Ks3ClientConfiguration;

import java.io.File;

public class KsOssUpload extends BaseOssUpload {

    private final String TAG = "OssManager_OssUpload_Ks";

    /**
     * Stays null while STS data is invalid, and ossUploadImageSync retries create on every call.
     */
    private Ks3Client client;

    public KsOssUpload(Context context) {
        create(context);
    }

    @Override
    public void create(Context context) {
        // Without valid STS keys there is nothing to sign with, so the method returns and leaves
        // client null.
        if (!STS_Model.dataIsValid()) {
            return;
        }

        if (client == null) {
            client = new Ks3Client(STS_Model.AccessKeyId, STS_Model.AccessKeySecret, context);
            Ks3ClientConfiguration config = Ks3ClientConfiguration.getDefaultConfiguration();
            // Sets a 20 s connect timeout and a 50 s socket timeout, up to 10 connections, and 3
            // retries with a 5 s retry timeout.
            config.setConnectionTimeout(20 * 1000);
            config.setSocketTimeout(50 * 1000);
            config.setMaxConnections(10);
            config.setMaxRetrytime(3);
            config.setRetryTimeOut(5 * 1000);

            client.setConfiguration(config);
            client.setEndpoint(OssValues.EndPoint_RUSSIA);
        }
    }

    @Override
    public void ossUploadImageSync(String uploadFilePath, String objectKey, boolean isPrivate, OssUploadCallback callback, int source) throws Exception {
        if (null == client) {
            create(BaseContext.getAppContext());
        }

        OssUploadError ossUploadError = new OssUploadError();

        // Still null here means STS data was still invalid, so the upload fails before any file
        // work.
        if (null == client) {
            ossUploadError.setErrorCode(OssUploadError.OSS_EMPTY_PARAMS__ERROR_CODE);
            ossUploadError.setErrorMessage("client 参数为空");
            ossUploadFailed(objectKey, source, ossUploadError, callback);
            return;
        }

        if (TextUtils.isEmpty(uploadFilePath)) {
            ossUploadError.setErrorCode(OssUploadError.OSS_EMPTY_PARAMS__ERROR_CODE);
            ossUploadError.setErrorMessage("uploadFilePath 参数为空");
            ossUploadFailed(objectKey, source, ossUploadError, callback);
            return;
        }

        File file = new File(uploadFilePath);

        // One uploader is built per call, and its callbacks use the error object and caller
        // callback of this call.
        MultiUploader multiUploader = new MultiUploader(client, getBucketName(isPrivate), objectKey, file);
        multiUploader.setMultiUploadCallBack(new MultiUploader.MultiUploadCallBack() {
            @Override
            public void initMultiUploadFailed(int statesCode, Ks3Error ks3Error) {
                SLog.e(TAG, "ossUploadImageSync initMultiUploadFailed: " + (ks3Error != null ? ks3Error.getErrorMessage() : null));
                // Only a 403 with server code InvalidAccessKeyId starts a key refresh. This upload
                // is still reported as failed, and the refreshed keys help only later calls.
                if (403 == statesCode && ks3Error != null && ks3Error.getKs3ServerError() != null && "InvalidAccessKeyId".equals(ks3Error.getKs3ServerError().getServerErrorCode())) {
                    resetAccessKey();
                }


                ossUploadError.setErrorCode(OssUploadError.OSS_Client_ERROR_CODE);
                StringBuilder stringBuilder = new StringBuilder();
                // Builds a message such as
                // "statesCode:403,ks3Error:<message>,getKs3ServerError:InvalidAccessKeyId",
                // leaving out the parts whose error objects are null.
                stringBuilder.append("statesCode:").append(statesCode).append(",");
                if (ks3Error != null) {
                    stringBuilder.append("ks3Error:" + ks3Error.getErrorMessage()).append(",");
                    if (ks3Error.getKs3ServerError() != null) {
                        stringBuilder.append("getKs3ServerError:" + ks3Error.getKs3ServerError().getServerErrorCode());
                    }
                }
                ossUploadError.setErrorMessage(stringBuilder.toString());
                ossUploadFailed(objectKey, source, ossUploadError, callback);
            }

            @Override
            public void onSuccess() {
                SLog.d(TAG, "startMultipartUpload onSuccess");
                ossUploadSuccess(objectKey, source, callback);
            }

            @Override
            public void onFailed(int statesCode, Ks3Error ks3Error) {
                SLog.d(TAG, "startMultipartUpload onFailure " + (ks3Error != null ? ks3Error.getErrorMessage() : null));
                ossUploadError.setErrorCode(OssUploadError.OSS_Client_ERROR_CODE);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("statesCode:").append(statesCode).append(",");
                if (ks3Error != null) {
                    stringBuilder.append("ks3Error:" + ks3Error.getErrorMessage()).append(",");
                    if (ks3Error.getKs3ServerError() != null) {
                        stringBuilder.append("getKs3ServerError:" + ks3Error.getKs3ServerError().getServerErrorCode());
                    }
                }
                ossUploadError.setErrorMessage(stringBuilder.toString());
                ossUploadFailed(objectKey, source, ossUploadError, callback);
            }

            @Override
            public void onMultiUploadProgress(long currentSize, long totalSize) {
                if (callback != null) {
                    callback.uploadProgress(currentSize, totalSize);
                }
            }
        });


        // With no upload id the uploader starts a fresh multipart upload. With an id it calls
        // reUpload to continue under that id.
        if (null == multiUploader.getUploadId()) {
            multiUploader.upload();
        } else {//重新上传
            multiUploader.reUpload();
        }
    }

    private void resetAccessKey() {
        // The listener is registered before the fetch starts, so the result of getAliYunSTS
        // reaches resetClientKey.
        STS_Model.setOnSTSCallBack(new STS_Model.onSTSCallBack() {
            @Override
            public void onSuccess(String accessKeyId, String accessKeySecret) {
                SLog.d(TAG, "resetAccessKey  onSuccess");
                resetClientKey(accessKeyId, accessKeySecret);
            }

            @Override
            public void onFailed() {

            }
        });
        STS_Model.getAliYunSTS();
    }

    /**
     * Updates the keys of the existing client instead of rebuilding it, so its configuration and
     * endpoint are kept. releaseCallBack runs whether or not a client exists.
     */
    private void resetClientKey(String accessKeyId, String accessKeySecret) {
        if (client != null) {
            SLog.d(TAG, "resetClientKey  onSuccess");
            client.getAuth().setAccessKeyId(accessKeyId);
            client.getAuth().setAccessKeySecret(accessKeySecret);
        }
        STS_Model.releaseCallBack();
    }


    /**
     * Returns the single bucket hk-92-social for either value of isPrivate.
     */
    private String getBucketName(boolean isPrivate) {
        return "hk-92-social";
    }
}
