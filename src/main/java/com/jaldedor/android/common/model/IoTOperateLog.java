/*
 * Holds one device operation record as plain public fields on top of BaseModel, with no behaviour
 * of its own.
 */
package com.jaldedor.android.common.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class IoTOperateLog extends BaseModel {

    /**
     * 设备名称
     */
    public String deviceName;
    /**
     * 操作人
     */
    public String operatorName;
    /**
     * 操作记录编码
     */
    public String operateId;
    /**
     * 设备编码
     */
    public String deviceCode;
    /**
     * 操作人编码
     */
    public String operatorId;
    /**
     * 操作人电话
     */
    public String operatorPhone;

    /**
     * Left without a comment of its own; it sits beside the other identifier strings.
     */
    public String unionCode;
    /**
     * 流程代码
     */
    public String processId;
    /**
     * 设备类型编码
     */
    public String deviceTypeCode;
    /**
     * 设备类型名称
     */
    public String deviceTypeName;
    /**
     * 操作类型编码
     */
    public String practiceTypeCode;
    /**
     * 操作类型名称
     */
    public String practiceTypeName;
    /**
     * 运单号
     */
    public String waybillNo;
    /**
     * 操作状态
     */
    public int practiceStatus;
    /**
     * 操作时间
     */
    public String practiceTime;
}
