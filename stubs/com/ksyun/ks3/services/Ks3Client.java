// Stand-in for com.ksyun.ks3.services.Ks3Client (Kingsoft KS3 Android SDK, a cloud storage service; not served). It
// stores to the storage stand-in on this machine, not the endpoint the app names: the base URL is the System property
// "pictorial.server" (default http://127.0.0.1:8090) and an object is <base>/<bucket>/<key>. putObject PUTs the
// file's bytes on the calling thread, reporting progress as it goes, and ends in one of the handler's outcomes
// before it returns.
package com.ksyun.ks3.services;

import android.content.Context;
import android.net.Uri;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.exception.Ks3ServerError;
import com.ksyun.ks3.model.acl.Authorization;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A put makes a single attempt with the configured connect and read timeouts; the configuration's
 * retry and connection limits and the constructor's context are never used.
 */
public class Ks3Client {
    private final Authorization auth;
    private Ks3ClientConfiguration configuration = Ks3ClientConfiguration.getDefaultConfiguration();
    private String endpoint;

    public Ks3Client(String accessKeyId, String accessKeySecret, Context context) {
        auth = new Authorization(accessKeyId, accessKeySecret);
    }

    public void setConfiguration(Ks3ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public Authorization getAuth() {
        return auth;
    }

    public void putObject(String bucketName, String objectKey, File file, PutObjectResponseHandler handler) {
        if (file == null || !file.isFile()) {
            handler.onTaskFailure(0, new Ks3Error("File does not exist: " + file, null));
            return;
        }
        String base = System.getProperty("pictorial.server", "http://127.0.0.1:8090").replaceAll("/+$", "");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(
                    base + "/" + Uri.encode(bucketName) + "/" + Uri.encode(objectKey, "/")).openConnection();
            connection.setConnectTimeout(configuration.getConnectionTimeout());
            connection.setReadTimeout(configuration.getSocketTimeout());
            connection.setRequestMethod("PUT");
            // Names the access key; the stand-in does not sign requests.
            connection.setRequestProperty("Authorization", "KSS " + auth.getAccessKeyId() + ":");
            connection.setDoOutput(true);
            long total = file.length();
            connection.setFixedLengthStreamingMode(total);
            byte[] buffer = new byte[64 * 1024];
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    handler.onTaskProgress(sent, total);
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 == 2) {
                handler.onTaskSuccess(code);
            } else {
                String body = read(connection.getErrorStream());
                Ks3ServerError serverError = new Ks3ServerError(tag(body, "Code"), tag(body, "Message"));
                handler.onTaskFailure(code, new Ks3Error("The storage answered HTTP " + code, serverError));
            }
        } catch (IOException e) {
            // A connection or stream failure reports status 0 with no server error, as a missing
            // file does.
            handler.onTaskFailure(0, new Ks3Error(e.toString(), null));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        // Gives the text between the first opening and closing tag, or null when either is absent
        // or out of order; for "<Code>X</Code>", start 0 plus 4 + 2 skips "<Code>".
        return start < 0 || end < start ? null : xml.substring(start + name.length() + 2, end);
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
