// Stand-in for com.ksyun.ks3.services.Ks3ClientConfiguration (Kingsoft KS3 Android SDK; not served): the client's
// timeouts (ms) and limits.
package com.ksyun.ks3.services;

/**
 * Only the two timeouts are read, by Ks3Client; the connection and retry limits are stored but
 * never read.
 */
public class Ks3ClientConfiguration {
    private int connectionTimeout = 20 * 1000;
    private int socketTimeout = 50 * 1000;
    private int maxConnections = 10;
    private int maxRetrytime = 3;
    private int retryTimeOut = 5 * 1000;

    public static Ks3ClientConfiguration getDefaultConfiguration() {
        return new Ks3ClientConfiguration();
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setMaxRetrytime(int maxRetrytime) {
        this.maxRetrytime = maxRetrytime;
    }

    public void setRetryTimeOut(int retryTimeOut) {
        this.retryTimeOut = retryTimeOut;
    }
}
