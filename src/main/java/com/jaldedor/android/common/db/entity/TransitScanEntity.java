package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ext.TransitScanExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 中转扫描记录表: one row per waybill scanned for transit to another station.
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

    public TransitScanEntity() {
    }

    /** Column order of the TransitScan table; the DAO's readEntity passes cursor columns in this order. */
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

    public String getTagsJson() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagsJson(String tag) {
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

    public String getReceiverPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReceiverPhone(String phone) {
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

    public boolean isUpdateCustomerCode() {
        return updateCustomerCode;
    }

    public boolean getUpdateCustomerCode() {
        return updateCustomerCode;
    }

    public void setUpdateCustomerCode(boolean updateCustomerCode) {
        this.updateCustomerCode = updateCustomerCode;
    }

    public boolean isDeleteWaybillSwitch() {
        return deleteWaybillSwitch;
    }

    public boolean getDeleteWaybillSwitch() {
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


    /** The ext, made on first use, for the fields the convert manager keeps there. */
    private TransitScanExt ext() {
        if (ext == null) {
            ext = new TransitScanExt();
        }
        return ext;
    }

    /** Every query filters on the user key, kept in the user id column. */
    public void setUserKey(String userKey) {
        this.userId = userKey;
    }

    /** The union code is part of the user key; the ext keeps it as the node code. */
    public void setUnionCode(String unionCode) {
        ext().setNodeCode(unionCode);
    }

    public String getMobileSrc() {
        return ext().getMobileSrc();
    }

    public void setMobileSrc(String mobileSrc) {
        ext().setMobileSrc(mobileSrc);
    }

    public String getRfid() {
        return ext().getRfid();
    }

    public void setRfid(String rfid) {
        ext().setRfid(rfid);
    }

    public boolean isNewReceiverVoice() {
        return ext().isNewReceiver();
    }

    public void setNewReceiverVoice(boolean newReceiverVoice) {
        ext().setNewReceiver(newReceiverVoice);
    }

    public int getDistribution() {
        return ext().getDistribution();
    }

    public void setDistribution(int distribution) {
        ext().setDistribution(distribution);
    }

    public String getCountryName() {
        return ext().getCountryName();
    }

    public void setCountryName(String countryName) {
        ext().setCountryName(countryName);
    }

    /**
     * Keeps the ext column as the JSON text of TransitScanExt. Null or empty text gives an empty TransitScanExt;
     * a null TransitScanExt is stored as NULL, an empty one as {}.
     */
    public static class ExtJsonConverter implements PropertyConverter<TransitScanExt, String> {

        public TransitScanExt fromJson(String data) {
            TransitScanExt ext = new TransitScanExt();
            if (!TextUtils.isEmpty(data)) {
                ext.parseJson(data);
            }
            return ext;
        }

        public String toJson(TransitScanExt ext) {
            if (ext == null) {
                return null;
            }
            // An ext with nothing to write gives null text; the DAO binds a non-null ext as text.
            String json = ext.toJsonString();
            return json != null ? json : "{}";
        }

        @Override
        public TransitScanExt convertToEntityProperty(String databaseValue) {
            return fromJson(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(TransitScanExt entityProperty) {
            return toJson(entityProperty);
        }
    }

}
