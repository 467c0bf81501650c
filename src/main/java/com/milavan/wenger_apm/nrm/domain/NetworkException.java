/*
 * Plain bean for one network exception: the network type and address, the exception type, message,
 * time, timestamp and context. NRMReporter sends it as a "NetworkException" event, or stores it as
 * fastjson text and parses it back when resending, so its properties double as the stored JSON
 * fields.
 */
package com.milavan.wenger_apm.nrm.domain;

public class NetworkException {
    private String networkType;
    private String networkAddress;
    private String exceptionType;
    private String exceptionMessage;
    private String exceptionTime;
    private long timeStamp;
    private String exceptionContext;

    /**
     * Filled by NRMReporter.reportNetworkException on its worker thread with the JSON of
     * NetworkInfoHandler.getNetworkInfoData() just before upload, so any value the creator sets is
     * replaced, and stored records carry this JSON nested as a string.
     */
    private String networkInfo;

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkAddress() {
        return networkAddress;
    }

    public void setNetworkAddress(String networkAddress) {
        this.networkAddress = networkAddress;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public String getExceptionTime() {
        return exceptionTime;
    }

    public void setExceptionTime(String exceptionTime) {
        this.exceptionTime = exceptionTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNetworkInfo() {
        return networkInfo;
    }

    public void setNetworkInfo(String networkInfo) {
        this.networkInfo = networkInfo;
    }

    public String getExceptionContext() {
        return exceptionContext;
    }

    public void setExceptionContext(String exceptionContext) {
        this.exceptionContext = exceptionContext;
    }
}
