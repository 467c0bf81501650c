/*
 * Mutable holder for one network check result, the type that NetworkCallback.onResult delivers.
 * Fields are set one by one through setters or all at once through the nested Builder, whose build
 * copies its eight staged values into a new model via those setters. toString prints every field
 * and quotes the four string fields.
 */
package com.jaldedor.android.smart.base.network;

public class NetworkModel {

    /**
     * Every field keeps its Java default until set: null for the strings, and 0 or 0.0 for the
     * numbers.
     */
    private String ip;                  // 外网IP
    private String innerIp;             // 内网IP地址
    private float pingDelay;            // ping延迟
    private int pingLoss;            // ping丢包率
    /**
     * Speeds are stored as the strings given, with no parsing or unit conversion here.
     */
    private String uploadSpeed;         // 上传网速
    private String downloadSpeed;       // 下载网速
    private int wifiSignal;             // wifi信号
    private int mcs;                    // wifi mcs

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getInnerIp() {
        return innerIp;
    }

    public void setInnerIp(String innerIp) {
        this.innerIp = innerIp;
    }

    public float getPingDelay() {
        return pingDelay;
    }

    public void setPingDelay(float pingDelay) {
        this.pingDelay = pingDelay;
    }

    public int getPingLoss() {
        return pingLoss;
    }

    public void setPingLoss(int pingLoss) {
        this.pingLoss = pingLoss;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public int getWifiSignal() {
        return wifiSignal;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public int getMcs() {
        return mcs;
    }

    public void setMcs(int mcs) {
        this.mcs = mcs;
    }

    @Override
    public String toString() {
        // A null string field prints as 'null' inside the quotes, for example ip='null'.
        return "NetworkModel{" +
                "ip='" + ip + '\'' +
                ", innerIp='" + innerIp + '\'' +
                ", pingDelay=" + pingDelay +
                ", pingLoss=" + pingLoss +
                ", uploadSpeed='" + uploadSpeed + '\'' +
                ", downloadSpeed='" + downloadSpeed + '\'' +
                ", wifiSignal=" + wifiSignal +
                ", mcs=" + mcs +
                '}';
    }

    /**
     * Staging area with the same eight fields; each setter stores its value and returns this so
     * calls can chain, and a later call for the same field overwrites the earlier one.
     */
    public static class Builder {
        private String ip;                  // 外网IP
        private String innerIp;             // 内网IP地址
        private float pingDelay;            // ping延迟
        private int pingLoss;            // ping丢包率
        private String uploadSpeed;         // 上传网速
        private String downloadSpeed;       // 下载网速
        private int wifiSignal;             // wifi信号
        private int mcs;                    // wifi mcs

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder innerIp(String innerIp) {
            this.innerIp = innerIp;
            return this;
        }

        public Builder pingDelay(float pingDelay) {
            this.pingDelay = pingDelay;
            return this;
        }

        public Builder pingLoss(int pingLoss) {
            this.pingLoss = pingLoss;
            return this;
        }

        public Builder uploadSpeed(String uploadSpeed) {
            this.uploadSpeed = uploadSpeed;
            return this;
        }

        public Builder downloadSpeed(String downloadSpeed) {
            this.downloadSpeed = downloadSpeed;
            return this;
        }

        public Builder wifiSignal(int wifiSignal) {
            this.wifiSignal = wifiSignal;
            return this;
        }

        public Builder mcs(int mcs) {
            this.mcs = mcs;
            return this;
        }

        /**
         * Creates a fresh model on every call, so one builder can produce several models, and
         * changing the builder afterwards leaves models already built untouched. Example: new
         * Builder().pingDelay(12.5f).pingLoss(3).build() yields pingDelay 12.5, pingLoss 3, ip
         * null and mcs 0.
         */
        public NetworkModel build(){
            NetworkModel networkModel = new NetworkModel();
            networkModel.setIp(this.ip);
            networkModel.setInnerIp(this.innerIp);
            networkModel.setPingDelay(this.pingDelay);
            networkModel.setPingLoss(this.pingLoss);
            networkModel.setUploadSpeed(this.uploadSpeed);
            networkModel.setDownloadSpeed(this.downloadSpeed);
            networkModel.setWifiSignal(this.wifiSignal);
            networkModel.setMcs(this.mcs);
            return networkModel;
        }
    }

}
