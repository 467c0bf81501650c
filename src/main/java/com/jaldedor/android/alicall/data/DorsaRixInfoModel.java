/*
 * Holds the VoIP server IP, port, extra header, allowed call duration and destination number
 * returned by both info endpoints. Every field is read-only except destPone, whose setter returns
 * this so calls can be chained.
 */
package com.jaldedor.android.alicall.data;

import com.jaldedor.android.common.data.model.BaseModel;

public class DorsaRixInfoModel extends BaseModel {

    private String serverIp;

    private String serverPort;

    private String extraHeader;

    private long canCallDuration;

    private String destPone;

    /**
     * 服务器ip 地址
     */
    public String getServerIp() {
        return serverIp;
    }

    /**
     * 服务器端口
     */
    public String getServerPort() {
        return serverPort;
    }

    public String getExtraHeader() {
        return extraHeader;
    }

    /**
     * 可呼叫最长时间
     */
    public long getCanCallDuration() {
        return canCallDuration;
    }

    /**
     * 获取目的号码
     */
    public String getDestPone() {
        return destPone;
    }

    /**
     * Returns this so the destination number can be set inline on a model that is passed on.
     */
    public DorsaRixInfoModel setDestPone(String destPone) {
        this.destPone = destPone;
        return this;
    }
}
