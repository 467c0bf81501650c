package com.jaldedor.android.common.db.entity;

/**
 * 第三方（快递柜/驿站 App）代采集的一条本地记录，由 ThirdPartyCollectionEntityDao 读写。
 * 列：_id, WAYBILL_NO, PHONE_NUMBER(company), APP_MARK(pickupCode), SUCCESS_FLAG(verified),
 * COLLECT_TIME(timestamp), PHONE_SOURCE(status), CURR_PICKUP_CODE(courierName), EXT1(shelfNo), EXT2(remark)。
 */
public class ThirdPartyCollectionEntity {

    private Long rowId;

    private String waybillNo;

    private String company;

    private String pickupCode;

    private boolean verified;

    private long timestamp;

    private int status;

    private String courierName;

    private String shelfNo;

    private String remark;

    public ThirdPartyCollectionEntity() {
    }

    public ThirdPartyCollectionEntity(Long rowId, String waybillNo, String company, String pickupCode,
                                      boolean verified, long timestamp, int status, String courierName,
                                      String shelfNo, String remark) {
        this.rowId = rowId;
        this.waybillNo = waybillNo;
        this.company = company;
        this.pickupCode = pickupCode;
        this.verified = verified;
        this.timestamp = timestamp;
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

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * 采集成功标记，存于 SUCCESS_FLAG 列。
     */
    public void setSuccessFlag(boolean successFlag) {
        this.verified = successFlag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 采集时间，存于 COLLECT_TIME 列。
     */
    public void setCollectTime(long collectTime) {
        this.timestamp = collectTime;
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

    /**
     * 采集来源（刷子/快递品牌编号），存于 PHONE_SOURCE 列，与 status 同一字段。
     */
    public void setBrush(int brush) {
        this.status = brush;
    }

    /**
     * 来源名称，存于 CURR_PICKUP_CODE 列，与 courierName 同一字段。
     */
    public void setBrushName(String brushName) {
        this.courierName = brushName;
    }
}
