// Stand-in for com.alibaba.sdk.android.oss.OSSClient (Aliyun OSS Android SDK, a cloud storage service). It works
// against the storage stand-in on this machine, not the endpoint the app names: the base URL is the System property
// "pictorial.server" (default http://127.0.0.1:8090) and an object is <base>/<bucket>/<key>. doesObjectExist is a
// HEAD; an upload PUTs the file's bytes in one request, reporting progress after each part, and then makes the
// upload callback itself (POSTs callbackBody to callbackUrl) and returns the reply, as OSS would relay it.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf == null ? new ClientConfiguration() : conf;
    }

    @Override
    public boolean doesObjectExist(String bucketName, String objectKey) throws ClientException, ServiceException {
        HttpURLConnection connection = open("HEAD", bucketName, objectKey);
        try {
            int code = connection.getResponseCode();
            if (code == 404) {
                return false;
            }
            if (code / 100 != 2) {
                throw serviceError(connection, code);
            }
            return true;
        } catch (IOException e) {
            throw new ClientException(e);
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public CompleteMultipartUploadResult multipartUpload(MultipartUploadRequest request) throws ClientException, ServiceException {
        File file = new File(request.getUploadFilePath());
        if (!file.isFile()) {
            throw new ClientException("File does not exist: " + request.getUploadFilePath());
        }
        HttpURLConnection connection = open("PUT", request.getBucketName(), request.getObjectKey());
        int code;
        try {
            if (request.getMetadata() != null) {
                for (Map.Entry<String, Object> header : request.getMetadata().getRawMetadata().entrySet()) {
                    connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
                }
            }
            long total = file.length();
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            OSSProgressCallback callback = request.getProgressCallback();
            byte[] part = new byte[(int) Math.max(1, Math.min(request.getPartSize(), 1 << 20))];
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                for (int n; (n = in.read(part)) > 0; ) {
                    out.write(part, 0, n);
                    sent += n;
                    if (callback != null) {
                        callback.onProgress(request, sent, total);
                    }
                }
            }
            code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw serviceError(connection, code);
            }
        } catch (IOException e) {
            throw new ClientException(e);
        } finally {
            connection.disconnect();
        }
        Map<String, String> callbackParam = request.getCallbackParam();
        String callbackReply = callbackParam == null || callbackParam.get("callbackUrl") == null ? null : callBack(callbackParam);
        return new CompleteMultipartUploadResult(code, callbackReply);
    }

    /** The upload callback: POSTs callbackBody to callbackUrl and returns the reply. */
    private String callBack(Map<String, String> param) throws ClientException, ServiceException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(param.get("callbackUrl")).openConnection();
            try {
                connection.setConnectTimeout(conf.getConnectionTimeout());
                connection.setReadTimeout(conf.getSocketTimeout());
                connection.setRequestMethod("POST");
                String type = param.get("callbackBodyType");
                connection.setRequestProperty("Content-Type", type == null ? "application/x-www-form-urlencoded" : type);
                connection.setDoOutput(true);
                // The body is sent as given, with ${object}, ${size} and the other variables left
                // unfilled, unlike OSS, which replaces them before it posts the callback.
                String body = param.get("callbackBody");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new ServiceException(203, "The callback failed with HTTP " + code, "CallbackFailed",
                            read(connection.getErrorStream()));
                }
                return read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new ClientException("The upload callback failed", e);
        }
    }

    private HttpURLConnection open(String method, String bucketName, String objectKey) throws ClientException {
        OSSFederationToken token = credentialProvider instanceof OSSFederationCredentialProvider
                ? ((OSSFederationCredentialProvider) credentialProvider).getValidFederationToken()
                : credentialProvider.getFederationToken();
        String base = System.getProperty("pictorial.server", "http://127.0.0.1:8090").replaceAll("/+$", "");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    base + "/" + Uri.encode(bucketName) + "/" + Uri.encode(objectKey, "/")).openConnection();
            connection.setConnectTimeout(conf.getConnectionTimeout());
            connection.setReadTimeout(conf.getSocketTimeout());
            connection.setRequestMethod(method);
            if (token != null) {
                // Names the STS key and token; the stand-in does not sign requests.
                connection.setRequestProperty("Authorization", "OSS " + token.getTempAK() + ":");
                if (token.getSecurityToken() != null) {
                    connection.setRequestProperty("x-oss-security-token", token.getSecurityToken());
                }
            }
            return connection;
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    private static ServiceException serviceError(HttpURLConnection connection, int code) throws IOException {
        String body = read(connection.getErrorStream());
        String errorCode = body.replaceAll("(?s).*<Code>(.*?)</Code>.*", "$1");
        return new ServiceException(code, "The storage answered HTTP " + code, errorCode.equals(body) ? "" : errorCode, body);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
