/*
 * Gathers network measurements through chained setters and writes them into a new NetworkFlowData
 * when build() is called. A builder comes only from instance(), because the constructor is
 * private, and each setter returns the same builder so calls can be chained in any order. Apart
 * from id and remark, the fields are primitives, so any value never set reaches the built object
 * as zero or false rather than null.
 */
package com.jaldedor.android.smart.base.database.builder;

import com.jaldedor.android.smart.base.database.NetworkFlowData;

/**
 * 网络流量数据builder
 */
public final class NetworkFlowDataBuilder {

    /**
     * The only boxed number here, so it stays null until setId is called, and build() passes that
     * null on.
     */
    private Long id;

    private long timestamp;

    /**
     * Defaults to false, so without a setOnline call build() passes false to setConnectedValue.
     */
    private boolean isOnline;

    private int count;

    /**
     * Rates are floats stored exactly as given, and with no setter call they reach the built
     * object as 0.0.
     */
    private float uploadRate;

    private float downloadRate;

    private float averageRate;

    private int networkType;

    private int signalStrength;

    private int errorCount;

    private int retryCount;

    /**
     * Reference field like id, so it stays null unless setRemark is called.
     */
    private String remark;

    private NetworkFlowDataBuilder() {
    }

    public static NetworkFlowDataBuilder instance() {
        return new NetworkFlowDataBuilder();
    }

    public NetworkFlowDataBuilder setId(Long id) {
        this.id = id;
        return this;
    }

    public NetworkFlowDataBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public NetworkFlowDataBuilder setOnline(boolean online) {
        this.isOnline = online;
        return this;
    }

    public NetworkFlowDataBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public NetworkFlowDataBuilder setUploadRate(float uploadRate) {
        this.uploadRate = uploadRate;
        return this;
    }

    public NetworkFlowDataBuilder setDownloadRate(float downloadRate) {
        this.downloadRate = downloadRate;
        return this;
    }

    public NetworkFlowDataBuilder setAverageRate(float averageRate) {
        this.averageRate = averageRate;
        return this;
    }

    public NetworkFlowDataBuilder setNetworkType(int networkType) {
        this.networkType = networkType;
        return this;
    }

    public NetworkFlowDataBuilder setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
        return this;
    }


    public NetworkFlowDataBuilder setErrorCount(int errorCount) {
        this.errorCount = errorCount;
        return this;
    }

    public NetworkFlowDataBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public NetworkFlowDataBuilder setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Makes a new NetworkFlowData on every call and does not reset the builder, so one builder can
     * produce several records with the same values.
     */
    public NetworkFlowData build() {

        NetworkFlowData networkFlowData = new NetworkFlowData();

        networkFlowData.setId(id);
        networkFlowData.setTimestamp(timestamp);
        networkFlowData.setConnectedValue(isOnline);
        networkFlowData.setRetryCount(count);
        networkFlowData.setDownloadSpeed(uploadRate);
        networkFlowData.setUploadSpeed(downloadRate);
        networkFlowData.setAverageSpeed(averageRate);
        networkFlowData.setNetworkType(networkType);
        networkFlowData.setSignalLevel(signalStrength);
        networkFlowData.setErrorCount(errorCount);
        networkFlowData.setStatusCode(retryCount);
        networkFlowData.setSsid(remark);

        return networkFlowData;
    }
}
