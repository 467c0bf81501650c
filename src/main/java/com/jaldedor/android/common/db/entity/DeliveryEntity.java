package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ext.DeliveryExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 派件记录表: one row per waybill scanned for delivery, kept per user.
 */
public class DeliveryEntity {

    private Long id;
    private String customerName;
    private String waybillNo;
    private String phone;
    private String tag;
    private String waybillId;
    private int count;
    private String customerCode;
    private String userId;
    private String logId;
    private String batchNo;
    private boolean updateCustomerCode;
    private boolean deleteWaybillSwitch;
    private String operationUnionCode;
    private DeliveryExt ext;

    public DeliveryEntity() {
    }

    /** Column order of the Delivery table; the DAO's readEntity passes cursor columns in this order. */
    public DeliveryEntity(Long id, String customerName, String waybillNo, String phone, String tag, String waybillId, int count, String customerCode, String userId, String logId, String batchNo, boolean updateCustomerCode, boolean deleteWaybillSwitch, String operationUnionCode, DeliveryExt ext) {
        this.id = id;
        this.customerName = customerName;
        this.waybillNo = waybillNo;
        this.phone = phone;
        this.tag = tag;
        this.waybillId = waybillId;
        this.count = count;
        this.customerCode = customerCode;
        this.userId = userId;
        this.logId = logId;
        this.batchNo = batchNo;
        this.updateCustomerCode = updateCustomerCode;
        this.deleteWaybillSwitch = deleteWaybillSwitch;
        this.operationUnionCode = operationUnionCode;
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

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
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

    public String getTag() {
        return tag;
    }

    public String getTagJson() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagJson(String tag) {
        this.tag = tag;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public boolean isUpdateCustomerCode() {
        return updateCustomerCode;
    }

    public void setUpdateCustomerCode(boolean updateCustomerCode) {
        this.updateCustomerCode = updateCustomerCode;
    }

    public boolean isDeleteWaybillSwitch() {
        return deleteWaybillSwitch;
    }

    public void setDeleteWaybillSwitch(boolean deleteWaybillSwitch) {
        this.deleteWaybillSwitch = deleteWaybillSwitch;
    }

    public String getOperationUnionCode() {
        return operationUnionCode;
    }

    public void setOperationUnionCode(String operationUnionCode) {
        this.operationUnionCode = operationUnionCode;
    }

    public DeliveryExt getExt() {
        return ext;
    }

    public void setExt(DeliveryExt ext) {
        this.ext = ext;
    }


    /** The ext, made on first use, for the fields the convert manager keeps there. */
    private DeliveryExt ext() {
        if (ext == null) {
            ext = new DeliveryExt();
        }
        return ext;
    }

    /** Rows are scoped by the sign codes the delivery page passes as its user key. */
    public void setSignCodes(String signCodes) {
        this.userId = signCodes;
    }

    public String getMobileSrc() {
        return ext().getMobileSrc();
    }

    public void setMobileSrc(String mobileSrc) {
        ext().setMobileSrc(mobileSrc);
    }

    public String getMobileSrcTag() {
        return ext().getMobileSrcTag();
    }

    public void setMobileSrcTag(String mobileSrcTag) {
        ext().setMobileSrcTag(mobileSrcTag);
    }

    public boolean isNewReceiverVoice() {
        return ext().isNewReceiver();
    }

    public void setNewReceiverVoice(boolean newReceiverVoice) {
        ext().setNewReceiver(newReceiverVoice);
    }

    public String getDirectStationName() {
        return ext().getDirectSiteName();
    }

    public void setDirectStationName(String directStationName) {
        ext().setDirectSiteName(directStationName);
    }

    public String getSecThreeCode() {
        return ext().getSecThreeCode();
    }

    public void setSecThreeCode(String secThreeCode) {
        ext().setSecThreeCode(secThreeCode);
    }

    /** Not a column: kept while the record is in memory. */
    private transient String cornetNum;

    public String getCornetNum() {
        return cornetNum;
    }

    public void setCornetNum(String cornetNum) {
        this.cornetNum = cornetNum;
    }

    /**
     * Keeps the ext column as the JSON text of DeliveryExt. Null or empty text gives an empty DeliveryExt;
     * a null DeliveryExt is stored as NULL, an empty one as {}.
     */
    public static class ExtJsonConverter implements PropertyConverter<DeliveryExt, String> {

        public DeliveryExt fromJson(String data) {
            DeliveryExt ext = new DeliveryExt();
            if (!TextUtils.isEmpty(data)) {
                ext.parseJson(data);
            }
            return ext;
        }

        public String toJson(DeliveryExt ext) {
            if (ext == null) {
                return null;
            }
            // An ext with nothing to write gives null text; the DAO binds a non-null ext as text.
            String json = ext.toJsonString();
            return json != null ? json : "{}";
        }

        @Override
        public DeliveryExt convertToEntityProperty(String databaseValue) {
            return fromJson(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(DeliveryExt entityProperty) {
            return toJson(entityProperty);
        }
    }

}
