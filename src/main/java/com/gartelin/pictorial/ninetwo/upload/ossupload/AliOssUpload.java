/*
 * Uploads a local image file to an Alibaba OSS bucket in one blocking call. It reports the outcome
 * through the callback helpers inherited from BaseOssUpload. ossUploadImageSync first checks its
 * inputs, then skips the transfer when the object key already exists in the bucket. Otherwise it
 * sends a multipart upload whose server callback posts the file name to the app host's
 * /social/upload/advance path. After a real transfer, success is reported only when that
 * callback's JSON reply parses with header and body codes of zero. Client and service exceptions
 * map to different error codes.
 */
package com.gartelin.pictorial.ninetwo.upload.ossupload;

import com.gartelin.pictorial.ninetwo.upload.OssValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadResult;
import com.gartelin.pictorial.ninetwo.upload.OSSHkCredentialsProvider;
import com.gartelin.pictorial.ninetwo.upload.OssUploadCallback;

import java.util.HashMap;

/**
 * Uploads through the OSS endpoint of OssValues. One client is built lazily per instance and reused
 * for every upload.
 */
public class AliOssUpload extends BaseOssUpload {
    private final String TAG = "OssManager_OssUpload_Ali";

    /**
     * Null until create runs, and ossUploadImageSync rebuilds it from the application context if
     * it is still null.
     */
    private OSS mOssClient;

    public AliOssUpload(Context context) {
        create(context);
    }

    @Override
    public void create(Context context) {
        // The guard keeps the first client when create is called again, so its configuration and
        // connection pool are shared by later uploads.
        if (null == mOssClient) {
            LogHelper.d("facebookLogin", "OssManager init:");
            // The OSS client asks this provider for credentials when it signs requests.
            OSSHkCredentialsProvider credentialProvider = new OSSHkCredentialsProvider();
            String ali_endpoint = OssValues.EndPoint;
            ClientConfiguration conf = new ClientConfiguration();
            // Timeouts are given in milliseconds, so 15000 is 15 seconds for both connecting and
            // reading.
            conf.setConnectionTimeout(15000);
            conf.setSocketTimeout(15000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(3); // 失败后最大重试次数
            conf.setHttpDnsEnable(false);
            mOssClient = new OSSClient(context, ali_endpoint, credentialProvider,conf);
        }
    }

    @Override
    public void ossUploadImageSync(String uploadFilePath, String objectKey, boolean isPrivate, OssUploadCallback callback, int source) {
        // One error object is shared by every failure branch below and is filled in just before
        // ossUploadFailed is called.
        OssUploadError ossUploadError = new OssUploadError();

        // A null or empty path or key fails at once with the empty-params code, and a null
        // objectKey is passed on to the callback as it is.
        if (TextUtils.isEmpty(uploadFilePath) || TextUtils.isEmpty(objectKey)) {
            Log.e(TAG, "filePath objectKey is null");
            ossUploadError.setErrorCode(OssUploadError.OSS_EMPTY_PARAMS__ERROR_CODE);
            ossUploadError.setErrorMessage("empty params");
            ossUploadFailed(objectKey, source, ossUploadError, callback);
            return;
        }

        try {
            String bucket = getBucketName(isPrivate);
            if (mOssClient == null) {
                create(BaseContext.getAppContext());
            }

            Log.d(TAG, "mOssClient==null : " + (mOssClient == null));

            // The existence check is a network round trip that can throw the ClientException or
            // ServiceException caught below. An object that is already there counts as success
            // without re-uploading it and without the server callback.
            boolean exist = mOssClient.doesObjectExist(bucket, objectKey);
            if (exist) {
                ossUploadSuccess(objectKey, source, callback);
                Log.d(TAG, "ossUploadImageSync objectKey is Exist : " + objectKey);
                return;
            } else {
                ObjectMetadata contentCheckMetadata = new ObjectMetadata();
                // Each object carries its own ACL, so the same isPrivate flag that picks the
                // bucket also picks private or public-read.
                contentCheckMetadata.setHeader("x-oss-object-acl", isPrivate ? "private" : "public-read");
                MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(bucket, objectKey, uploadFilePath, contentCheckMetadata);
                // The part size is 100 * 1024 = 102400 bytes, so a 1048576-byte file goes up in 11
                // parts: ten full parts and a last part of 24576 bytes.
                multipartUploadRequest.setPartSize(100 * 1024);
                // After the upload completes, OSS calls callbackUrl with a JSON body that names
                // the object key as FileName. The response from that server comes back as the
                // server callback return body read below.
                multipartUploadRequest.setCallbackParam(new HashMap<String, String>() {
                    {
                        LogHelper.d("facebookLogin", UrlsUtil.URL_HOST + "/social/upload/advance");
                        put("callbackUrl", "" + UrlsUtil.URL_HOST + "/social/upload/advance");
                        put("callbackBodyType", "application/json");
                        put("callbackBody", "{\"EventType\":\"image\",\"FileName\":\"" + objectKey + "\"}");
                    }
                });
                // The progress listener is attached only when there is a caller to notify. It
                // forwards the bytes sent so far and the total size.
                if (callback != null) {
                    multipartUploadRequest.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
                        @Override
                        public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                            callback.uploadProgress(currentSize, totalSize);
                        }
                    });
                }
                // This call blocks until every part is sent and the multipart upload is completed.
                CompleteMultipartUploadResult multipartUpload = mOssClient.multipartUpload(multipartUploadRequest);
                String returnBody = multipartUpload.getServerCallbackReturnBody();
                Log.d(TAG, "ossUploadImageSync:" + returnBody);
                if (!TextUtils.isEmpty(returnBody)) {
                    try {
                        UploadResult uploadResult = JsonUtil.fromJson(returnBody, UploadResult.class);
                        // Both header.resCode and body.status must be 0. For example, body.status
                        // of 1 is reported with the client error code. A missing header or body
                        // throws, and the catch below reports that failure.
                        if (uploadResult != null && uploadResult.header.resCode == 0 && uploadResult.body.status == 0) {
                            ossUploadSuccess(objectKey, source, callback);
                        } else {
                            ossUploadError.setErrorCode(OssUploadError.OSS_Client_ERROR_CODE);
                            ossUploadError.setErrorMessage("uploadResult 返回错误");
                            ossUploadFailed(objectKey, source, ossUploadError, callback);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        ossUploadError.setErrorCode(OssUploadError.OSS_Client_ERROR_CODE);
                        ossUploadError.setErrorMessage("Exception 返回错误" + exception.toString());
                        ossUploadFailed(objectKey, source, ossUploadError, callback);
                    }
                }
            }

        } catch (ClientException e) {
            e.printStackTrace();
            ossUploadError.setErrorCode(OssUploadError.OSS_Client_ERROR_CODE);
            ossUploadError.setErrorMessage("ClientException:" + e.toString());
            ossUploadFailed(objectKey, source, ossUploadError, callback);
        } catch (ServiceException e) {
            e.printStackTrace();
            ossUploadError.setErrorCode(OssUploadError.OSS_SERVER_ERROR_CODE);
            ossUploadError.setErrorMessage("serviceException:" + e.toString());
            ossUploadFailed(objectKey, source, ossUploadError, callback);
        }
    }

    /**
     * Chooses between two fixed bucket names, using the same flag that sets the object ACL above.
     */
    private String getBucketName(boolean isPrivate) {
        return  isPrivate ? "hk-92-social-private" : "hk-92-social";
    }
}
