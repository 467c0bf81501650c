/*
 * Holds one network measurement row as a plain entity: an optional id, a timestamp, a connected
 * flag, counters, speeds, levels, a status code and a text field, each behind a getter and setter.
 * NetworkFlowDataService reads a stored row field by field in toStat to rebuild a NetworkFlowStat,
 * so each getter's value lands in the stat property noted beside it. isConnectedValue and
 * setConnectedValue work on the same connected field as isConnected and setConnected.
 */
package com.jaldedor.android.smart.base.database;

import com.android.alibaba.ip.runtime.IpChange;

public class NetworkFlowData {
    /**
     * While this static hook is non-null, each accessor hands its call to it under a fixed key;
     * numeric results are read through Number, so any boxed numeric type converts to the declared
     * return type.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Boxed so a row can exist without an id; every other number is a primitive and starts at
     * zero, except statusCode.
     */
    private Long id;
    private long timestamp;
    private boolean connected;
    private int retryCount;
    private float downloadSpeed;
    private float uploadSpeed;
    private float averageSpeed;
    private int networkType;
    private int signalLevel;
    private int errorCount;
    /**
     * A row with no status set reports -1 rather than 0.
     */
    private int statusCode = -1;
    /**
     * Starts empty rather than null, so getSsid on a row built with the no-argument constructor
     * returns null only after setSsid passes null.
     */
    private String ssid = "";

    /**
     * Leaves every field at its default; fill it through the setters.
     */
    public NetworkFlowData() {
    }

    /**
     * Copies all twelve values as given with no checks; passing null for ssid overrides its empty
     * default.
     */
    public NetworkFlowData(Long id, long timestamp, boolean connected,
                           int retryCount, float downloadSpeed, float uploadSpeed,
                           float averageSpeed, int networkType, int signalLevel,
                           int errorCount, int statusCode, String ssid) {
        this.id = id;
        this.timestamp = timestamp;
        this.connected = connected;
        this.retryCount = retryCount;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.averageSpeed = averageSpeed;
        this.networkType = networkType;
        this.signalLevel = signalLevel;
        this.errorCount = errorCount;
        this.statusCode = statusCode;
        this.ssid = ssid;
    }

    /**
     * Not carried into the stat by toStat, so the id is lost once a row becomes a NetworkFlowStat.
     */
    public Long getId() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.id;
        }
        return (Long) ipChange$annotation.ipc$dispatch("c9b62fad", new Object[] { this });
    }

    public void setId(final Long id) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.id = id;
        }
        else {
            ipChange$annotation.ipc$dispatch("5ed6d4a7", new Object[] { this, id });
        }
    }

    /**
     * toStat passes this as the stat's own timestamp to NetworkFlowStat.Builder.instance.
     */
    public long getTimestamp() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.timestamp;
        }
        return ((Number) ipChange$annotation.ipc$dispatch("57a83dd", new Object[] { this })).longValue();
    }

    /**
     * No range check; deleteExpired in NetworkFlowDataService subtracts it from
     * System.currentTimeMillis(), so it is treated as milliseconds there.
     */
    public void setTimestamp(final long timestamp) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.timestamp = timestamp;
        }
        else {
            ipChange$annotation.ipc$dispatch("a821975c", new Object[] { this, timestamp });
        }
    }

    /**
     * toStat copies this flag into the stat's wifi property.
     */
    public boolean isConnected() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.connected;
        }
        return (boolean)ipChange$annotation.ipc$dispatch("5889b6e", new Object[] { this });
    }

    public void setConnected(final boolean connected) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.connected = connected;
        }
        else {
            ipChange$annotation.ipc$dispatch("a821d36c", new Object[] { this, connected });
        }
    }

    /**
     * toStat copies this count into the stat's AP count.
     */
    public int getRetryCount() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.retryCount;
        }
        return ((Number) ipChange$annotation.ipc$dispatch("596b2de", new Object[] { this })).intValue();
    }

    public void setRetryCount(final int retryCount) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.retryCount = retryCount;
        }
        else {
            ipChange$annotation.ipc$dispatch("a821939b", new Object[] { this, retryCount });
        }
    }

    /**
     * toStat copies this into the stat's download speed.
     */
    public float getDownloadSpeed() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.downloadSpeed;
        }
        return ((Number) ipChange$annotation.ipc$dispatch("5a4ca5c", new Object[] { this })).floatValue();
    }

    public void setDownloadSpeed(final float downloadSpeed) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.downloadSpeed = downloadSpeed;
        }
        else {
            ipChange$annotation.ipc$dispatch("a8218858", new Object[] { this, downloadSpeed });
        }
    }

    /**
     * toStat copies this into the stat's upload speed.
     */
    public float getUploadSpeed() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.uploadSpeed;
        }
        return ((Number) ipChange$annotation.ipc$dispatch("5b2e1dd", new Object[] { this })).floatValue();
    }

    public void setUploadSpeed(final float uploadSpeed) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.uploadSpeed = uploadSpeed;
        }
        else {
            ipChange$annotation.ipc$dispatch("a9d660f7", new Object[] { this, uploadSpeed });
        }
    }

    /**
     * toStat copies this into the stat's ping delay.
     */
    public float getAverageSpeed() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.averageSpeed;
        }
        return ((Number) ipChange$annotation.ipc$dispatch("5c0f95e", new Object[] { this })).floatValue();
    }

    public void setAverageSpeed(final float averageSpeed) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.averageSpeed = averageSpeed;
        }
        else {
            ipChange$annotation.ipc$dispatch("ab8b3996", new Object[] { this, averageSpeed });
        }
    }

    /**
     * toStat copies this into the stat's ping loss.
     */
    public int getNetworkType() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.networkType;
        }
        return ((Number) ipChange$annotation.ipc$dispatch("5cf10e2", new Object[] { this })).intValue();
    }

    public void setNetworkType(final int networkType) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.networkType = networkType;
        }
        else {
            ipChange$annotation.ipc$dispatch("a9d66c3a", new Object[] { this, networkType });
        }
    }

    /**
     * toStat copies this into the stat's Mcs value.
     */
    public int getSignalLevel() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.signalLevel;
        }
        return ((Number) ipChange$annotation.ipc$dispatch("5dd2863", new Object[] { this })).intValue();
    }

    public void setSignalLevel(final int signalLevel) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.signalLevel = signalLevel;
        }
        else {
            ipChange$annotation.ipc$dispatch("ab8b44d9", new Object[] { this, signalLevel });
        }
    }

    /**
     * toStat copies this into the stat's wifi signal.
     */
    public int getErrorCount() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.errorCount;
        }
        return ((Number) ipChange$annotation.ipc$dispatch("5eb3fe4", new Object[] { this })).intValue();
    }

    public void setErrorCount(final int errorCount) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.errorCount = errorCount;
        }
        else {
            ipChange$annotation.ipc$dispatch("ad401d78", new Object[] { this, errorCount });
        }
    }

    /**
     * toStat copies this into the stat's quality level, so a row never given a status yields -1
     * there.
     */
    public int getStatusCode() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.statusCode;
        }
        return ((Number) ipChange$annotation.ipc$dispatch("5f95765", new Object[] { this })).intValue();
    }

    public void setStatusCode(final int statusCode) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.statusCode = statusCode;
        }
        else {
            ipChange$annotation.ipc$dispatch("aef4f617", new Object[] { this, statusCode });
        }
    }

    /**
     * toStat copies this text into the stat's quality description.
     */
    public String getSsid() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.ssid;
        }
        return (String)ipChange$annotation.ipc$dispatch("77b5ea0d", new Object[] { this });
    }

    public void setSsid(final String ssid) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.ssid = ssid;
        }
        else {
            ipChange$annotation.ipc$dispatch("f3a64c32", new Object[] { this, ssid });
        }
    }

    /**
     * Returns the same connected field as isConnected; a write through either setter is seen by
     * both getters.
     */
    public boolean isConnectedValue() {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return this.connected;
        }
        return (boolean)ipChange$annotation.ipc$dispatch("6158678", new Object[] { this });
    }

    public void setConnectedValue(final boolean connected) {
        final IpChange ipChange$annotation = NetworkFlowData.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.connected = connected;
        }
        else {
            ipChange$annotation.ipc$dispatch("a9d6ac0b", new Object[] { this, connected });
        }
    }
}
