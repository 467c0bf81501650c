package com.jaldedor.android.common.db.entity;

/**
 * 退件签收记录表: one row per returned waybill handed back, kept per user.
 */
public class ReturnReceiptEntity {

    private Long id;
    private String userId;
    private String waybillNo;
    private String customerCode;
    private String logId;
    private String batchNo;
    private String rejectReason;
    private String rejectSiteName;
    private String employeeId;

    public ReturnReceiptEntity() {
    }

    /** Column order of the ReturnReceipt table; the DAO's readEntity passes cursor columns in this order. */
    public ReturnReceiptEntity(Long id, String userId, String waybillNo, String customerCode, String logId, String batchNo, String rejectReason, String rejectSiteName, String employeeId) {
        this.id = id;
        this.userId = userId;
        this.waybillNo = waybillNo;
        this.customerCode = customerCode;
        this.logId = logId;
        this.batchNo = batchNo;
        this.rejectReason = rejectReason;
        this.rejectSiteName = rejectSiteName;
        this.employeeId = employeeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getRejectSiteName() {
        return rejectSiteName;
    }

    public void setRejectSiteName(String rejectSiteName) {
        this.rejectSiteName = rejectSiteName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

}
