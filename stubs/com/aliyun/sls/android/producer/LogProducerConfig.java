// Stand-in for the Aliyun SLS log producer SDK's settings. Only the buffer limits are used by the
// stand-in client; the network settings are kept but nothing is sent.
package com.aliyun.sls.android.producer;

import android.content.Context;

public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logstore;
    String topic;
    int packetLogBytes;
    int packetLogCount;
    int packetTimeout;
    int maxBufferLimit = 64 * 1024 * 1024;
    int persistentMaxLogCount = 65536;
    int persistent;
    String persistentFilePath;
    int sendThreadCount;
    int connectTimeoutSec;
    int sendTimeoutSec;
    int destroyFlusherWaitSec;
    int destroySenderWaitSec;
    int compressType;
    int ntpTimeOffset;
    int maxLogDelayTime;
    int dropDelayLog;
    int dropUnauthorizedLog;
    boolean callbackFromSenderThread;
    int persistentForceFlush;
    int persistentMaxFileCount;
    int persistentMaxFileSize;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore, String accessKeyId,
                             String accessKeySecret) throws LogProducerException {
        if (endpoint == null || project == null || logstore == null) {
            throw new LogProducerException("endpoint, project or logstore is null");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public String getLogstore() {
        return logstore;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setPacketLogBytes(int v) {
        packetLogBytes = v;
    }

    public void setPacketLogCount(int v) {
        packetLogCount = v;
    }

    public void setPacketTimeout(int v) {
        packetTimeout = v;
    }

    public void setMaxBufferLimit(int v) {
        maxBufferLimit = v;
    }

    public void setSendThreadCount(int v) {
        sendThreadCount = v;
    }

    public void setConnectTimeoutSec(int v) {
        connectTimeoutSec = v;
    }

    public void setSendTimeoutSec(int v) {
        sendTimeoutSec = v;
    }

    public void setDestroyFlusherWaitSec(int v) {
        destroyFlusherWaitSec = v;
    }

    public void setDestroySenderWaitSec(int v) {
        destroySenderWaitSec = v;
    }

    public void setCompressType(int v) {
        compressType = v;
    }

    public void setNtpTimeOffset(int v) {
        ntpTimeOffset = v;
    }

    public void setMaxLogDelayTime(int v) {
        maxLogDelayTime = v;
    }

    public void setDropDelayLog(int v) {
        dropDelayLog = v;
    }

    public void setDropUnauthorizedLog(int v) {
        dropUnauthorizedLog = v;
    }

    public void setCallbackFromSenderThread(boolean v) {
        callbackFromSenderThread = v;
    }

    public void setPersistent(int v) {
        persistent = v;
    }

    public void setPersistentFilePath(String path) {
        persistentFilePath = path;
    }

    public void setPersistentForceFlush(int v) {
        persistentForceFlush = v;
    }

    public void setPersistentMaxFileCount(int v) {
        persistentMaxFileCount = v;
    }

    public void setPersistentMaxFileSize(int v) {
        persistentMaxFileSize = v;
    }

    public void setPersistentMaxLogCount(int v) {
        persistentMaxLogCount = v;
    }
}
