/*
 * Plain bean for one network error, holding a type, a formatted time, a numeric timestamp, an
 * aggregate text and a notified flag. NRMReporter uploads it as a "NetworkError" event or stores
 * its fastjson text and rebuilds it later with JSON.parseObject, so its getter/setter pairs define
 * the saved JSON fields.
 */
package com.milavan.wenger_apm.nrm.domain;

public class NetworkError {
    private String errorType;
    private String errorTime;
    private long timeStamp;
    private String aggregateInfo;
    private boolean notified;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(String errorTime) {
        this.errorTime = errorTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getAggregateInfo() {
        return aggregateInfo;
    }

    public void setAggregateInfo(String aggregateInfo) {
        this.aggregateInfo = aggregateInfo;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }
}
