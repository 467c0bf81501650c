/*
 * Request body for the device plan status sync call named by the Mtop annotation. It carries the
 * plan id, upgrade status code and message, plus plan status, device id and product code.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.milavan.terminal.iot.maintenance.tio.device.plan.syncstatus.cn")
public class SyncStatusRequest implements IMTOPDataObject {
    /***
     * 服务器生成的升级流程id
     */
    public long planId;
    /**
     * 升级状态
     */
    public int status;
    /***
     * 当前进度信息或者自定义的升级的内容
     */
    public String msg;

    public int planStatus;

    public String deviceId;
    public String productCode;


    public SyncStatusRequest() {
    }

    /**
     * Leaves planStatus at 0 and deviceId and productCode null for the caller to set; toString
     * omits the last two.
     */
    public SyncStatusRequest(long planId, int status, String msg) {
        this.planId = planId;
        this.status = status;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "SyncStatusRequest{" +
                "planId=" + planId +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                ", planStatus=" + planStatus +
                '}';
    }
}
