// Stand-in for com.ksyun.ks3.services.handler.PutObjectResponseHandler (Kingsoft KS3 Android SDK; not served): the
// outcome of Ks3Client.putObject. statesCode is the HTTP status (0 when no answer came).
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;

public abstract class PutObjectResponseHandler {
    public void onTaskProgress(long currentSize, long totalSize) {
    }

    public abstract void onTaskSuccess(int statesCode);

    public abstract void onTaskFailure(int statesCode, Ks3Error error);
}
