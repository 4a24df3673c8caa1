// Stand-in for com.alibaba.sdk.android.oss.OSS (Aliyun OSS Android SDK, a cloud storage service): the client calls the
// app makes. OSSClient does them against the storage stand-in.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

public interface OSS {
    boolean doesObjectExist(String bucketName, String objectKey) throws ClientException, ServiceException;

    CompleteMultipartUploadResult multipartUpload(MultipartUploadRequest request) throws ClientException, ServiceException;
}
