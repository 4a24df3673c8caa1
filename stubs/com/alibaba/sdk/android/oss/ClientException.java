// Stand-in for com.alibaba.sdk.android.oss.ClientException (Aliyun OSS Android SDK): a local or network failure.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
