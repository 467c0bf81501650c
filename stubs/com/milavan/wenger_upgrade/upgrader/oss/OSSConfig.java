// Stand-in for the Wenger upgrade SDK's OSS client settings (absent from the sources); the default
// is the OSS SDK's own: 15 s connect and socket timeouts, 5 concurrent requests, 2 retries.
package com.milavan.wenger_upgrade.upgrader.oss;

public class OSSConfig {
    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;

    public static OSSConfig getDefaultConfig() {
        return new OSSConfig();
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }
}
