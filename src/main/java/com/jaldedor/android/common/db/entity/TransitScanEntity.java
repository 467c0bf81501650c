package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;
import com.jaldedor.android.common.db.entity.ext.TransitScanExt;

/**
 * 本地扫描记录，由 TransitScanEntityDao 读写（列与构造参数顺序同 Dao 的 Properties）。
 */
public class TransitScanEntity {

    private Long id;

    private String customerName;

    private String customerCode;

    private String waybillNo;

    private String tag;

    private String userId;

    private String phone;

    private String logId;

    private String batchNo;

    private String targetStationName;

    private String targetStationCode;

    private boolean updateCustomerCode;

    private boolean deleteWaybillSwitch;

    private TransitScanExt ext;

    /**
     * ext 列与 JSON 字符串互转；空串或 NULL 读出为空对象，null 写为 NULL。
     */
    public static class ExtJsonConverter {

        public TransitScanExt fromJson(String jsonStr) {
            TransitScanExt ext = new TransitScanExt();
            if (!TextUtils.isEmpty(jsonStr)) {
                ext.parseJson(jsonStr);
            }
            return ext;
        }

        public String toJson(TransitScanExt ext) {
            return ext == null ? null : ext.toJsonString();
        }
    }

    public TransitScanEntity() {
    }

    public TransitScanEntity(Long id, String customerName, String customerCode, String waybillNo, String tag, String userId, String phone, String logId, String batchNo, String targetStationName, String targetStationCode, boolean updateCustomerCode, boolean deleteWaybillSwitch, TransitScanExt ext) {
        this.id = id;
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.waybillNo = waybillNo;
        this.tag = tag;
        this.userId = userId;
        this.phone = phone;
        this.logId = logId;
        this.batchNo = batchNo;
        this.targetStationName = targetStationName;
        this.targetStationCode = targetStationCode;
        this.updateCustomerCode = updateCustomerCode;
        this.deleteWaybillSwitch = deleteWaybillSwitch;
        this.ext = ext;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getTargetStationName() {
        return targetStationName;
    }

    public void setTargetStationName(String targetStationName) {
        this.targetStationName = targetStationName;
    }

    public String getTargetStationCode() {
        return targetStationCode;
    }

    public void setTargetStationCode(String targetStationCode) {
        this.targetStationCode = targetStationCode;
    }

    public boolean getUpdateCustomerCode() {
        return updateCustomerCode;
    }

    public boolean isUpdateCustomerCode() {
        return updateCustomerCode;
    }

    public void setUpdateCustomerCode(boolean updateCustomerCode) {
        this.updateCustomerCode = updateCustomerCode;
    }

    public boolean getDeleteWaybillSwitch() {
        return deleteWaybillSwitch;
    }

    public boolean isDeleteWaybillSwitch() {
        return deleteWaybillSwitch;
    }

    public void setDeleteWaybillSwitch(boolean deleteWaybillSwitch) {
        this.deleteWaybillSwitch = deleteWaybillSwitch;
    }

    public TransitScanExt getExt() {
        return ext;
    }

    public void setExt(TransitScanExt ext) {
        this.ext = ext;
    }
}
