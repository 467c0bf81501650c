package com.jaldedor.android.common.db.entity;

/**
 * 三方代收记录表: one row per waybill collected through a third-party app.
 */
public class ThirdPartyCollectionEntity {

    private Long rowId;
    private String waybillNo;
    private String company;
    private String pickupCode;
    private boolean successFlag;
    private long collectTime;
    private int status;
    private String courierName;
    private String shelfNo;
    private String remark;

    public ThirdPartyCollectionEntity() {
    }

    /** Column order of the third_party_collection table; the DAO's readEntity passes cursor columns in this order. */
    public ThirdPartyCollectionEntity(Long rowId, String waybillNo, String company, String pickupCode, boolean successFlag, long collectTime, int status, String courierName, String shelfNo, String remark) {
        this.rowId = rowId;
        this.waybillNo = waybillNo;
        this.company = company;
        this.pickupCode = pickupCode;
        this.successFlag = successFlag;
        this.collectTime = collectTime;
        this.status = status;
        this.courierName = courierName;
        this.shelfNo = shelfNo;
        this.remark = remark;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public boolean isSuccessFlag() {
        return successFlag;
    }

    public boolean isVerified() {
        return successFlag;
    }

    public void setSuccessFlag(boolean successFlag) {
        this.successFlag = successFlag;
    }

    public void setVerified(boolean successFlag) {
        this.successFlag = successFlag;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public long getTimestamp() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setTimestamp(long collectTime) {
        this.collectTime = collectTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getShelfNo() {
        return shelfNo;
    }

    public void setShelfNo(String shelfNo) {
        this.shelfNo = shelfNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** The brush (phone source) code is kept in the PHONE_SOURCE column, the same field as status. */
    public int getBrush() {
        return status;
    }

    public void setBrush(int brush) {
        this.status = brush;
    }

    /** The brush name is kept in the EXT2 column, the same field as remark. */
    public String getBrushName() {
        return remark;
    }

    public void setBrushName(String brushName) {
        this.remark = brushName;
    }
}
