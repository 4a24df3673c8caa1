/*
 * Wraps an OkHttp response body so reading it reports download progress to a ProgressListener
 * looked up by URL in ProgressInterceptor.LISTENER_MAP at construction. Type and length come from
 * the wrapped body; source() wraps the body's source in a counting ProgressSource on first call
 * and returns that same buffer on every later call.
 */
package com.gartelin.pictorial.ninetwo.glide;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        listener = ProgressInterceptor.LISTENER_MAP.get(url);
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {

        long totalBytesRead = 0L;
        int currentProgress;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = responseBody.contentLength();
            if (bytesRead == -1) {
                totalBytesRead = fullLength;
            } else {
                totalBytesRead += bytesRead;
            }

            // Percentage of bytes read so far, for example 500 of 2000 bytes gives 25; with an
            // unknown or zero length it stays at the last value.
            int progress = fullLength > 0 ? (int) (100f * totalBytesRead / fullLength) : currentProgress;

            // onComplete fires before the last onProgress, and clearing the listener afterwards
            // means later reads notify nothing. When the length is -1, end of stream sets the
            // total to -1, which also meets this test.
            if ((totalBytesRead == fullLength) && (listener != null)) {
                listener.onComplete();
            }

            if ((listener != null) && (progress != currentProgress)) {
                listener.onProgress(progress);
            }

            if (listener != null && totalBytesRead == fullLength) {
                listener = null;
            }

            currentProgress = progress;
            return bytesRead;
        }
    }

}
