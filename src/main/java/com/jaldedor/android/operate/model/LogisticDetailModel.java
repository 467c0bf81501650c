package com.jaldedor.android.operate.model;

import java.io.Serializable;
import java.util.List;

/**
 * One waybill's logistics trace: its current status and the trace entries.
 */
public class LogisticDetailModel implements Serializable {
    private String waybillNo;
    private String customerCode;
    private String statusDesc;
    private String optTimeDesc;
    private List<LogisticItemModel> traceDetailVOList;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getOptTimeDesc() {
        return optTimeDesc;
    }

    public void setOptTimeDesc(String optTimeDesc) {
        this.optTimeDesc = optTimeDesc;
    }

    public List<LogisticItemModel> getTraceDetailVOList() {
        return traceDetailVOList;
    }

    public void setTraceDetailVOList(List<LogisticItemModel> traceDetailVOList) {
        this.traceDetailVOList = traceDetailVOList;
    }
}
