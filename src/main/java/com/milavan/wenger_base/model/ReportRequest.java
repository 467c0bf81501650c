/*
 * Plain holder for one device or business report event. Unlike the @Mtop request classes it
 * carries its API name in apiName, and the two constants hold names of that form.
 */
package com.milavan.wenger_base.model;

public class ReportRequest {

    public static final String DEVICE_REPORT_HOST = "mtop.terminal.iot.maintenance.device.report";
    public static final String BIZ_REPORT_HOST = "mtop.terminal.iot.maintenance.device.reportBizData";

    public String apiName;

    // 设备号
    public String deviceId;
    // 上报事件编码
    public String reportCode;
    // 上报事件的请求ID
    public String requestId;
    // 上报事件描述
    public String reportDesc;
    // 上报事件所在的时间戳
    public String reportTime;
    // 可选字段
    public String feature;

    // 可选字段，部件编码
    public String partCode;

    // 可选字段，api协议版本，默认1.0
    public String apiVersion = "1.0";

    // 可选字段，默认1
    public int count = 1;
}
