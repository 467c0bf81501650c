package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ext.CollectionExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 揽收记录表: one row per waybill collected, kept per user and batch.
 */
public class CollectionEntity {

    private Long id;
    private String userId;
    private String waybillNo;
    private String batchNo;
    private String logId;
    private String customerName;
    private String customerCode;
    private String receiverPhone;
    private String tagListJson;
    private int count;
    private String pickupCode;
    private boolean updateCustomerCode;
    private boolean deleteWaybillSwitch;
    private String cornetNum;
    private String userTagListJson;
    private String unionCode;
    private CollectionExt ext;

    public CollectionEntity() {
    }

    /** Column order of the Collection table; the DAO's readEntity passes cursor columns in this order. */
    public CollectionEntity(Long id, String userId, String waybillNo, String batchNo, String logId, String customerName, String customerCode, String receiverPhone, String tagListJson, int count, String pickupCode, boolean updateCustomerCode, boolean deleteWaybillSwitch, String cornetNum, String userTagListJson, String unionCode, CollectionExt ext) {
        this.id = id;
        this.userId = userId;
        this.waybillNo = waybillNo;
        this.batchNo = batchNo;
        this.logId = logId;
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.receiverPhone = receiverPhone;
        this.tagListJson = tagListJson;
        this.count = count;
        this.pickupCode = pickupCode;
        this.updateCustomerCode = updateCustomerCode;
        this.deleteWaybillSwitch = deleteWaybillSwitch;
        this.cornetNum = cornetNum;
        this.userTagListJson = userTagListJson;
        this.unionCode = unionCode;
        this.ext = ext;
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

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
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

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getTagListJson() {
        return tagListJson;
    }

    public void setTagListJson(String tagListJson) {
        this.tagListJson = tagListJson;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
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

    public String getCornetNum() {
        return cornetNum;
    }

    public void setCornetNum(String cornetNum) {
        this.cornetNum = cornetNum;
    }

    public String getUserTagListJson() {
        return userTagListJson;
    }

    public void setUserTagListJson(String userTagListJson) {
        this.userTagListJson = userTagListJson;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public CollectionExt getExt() {
        return ext;
    }

    public void setExt(CollectionExt ext) {
        this.ext = ext;
    }

    /**
     * Keeps the ext column as the JSON text of CollectionExt. Null or empty text gives an empty CollectionExt;
     * a null CollectionExt is stored as NULL, an empty one as {}.
     */
    public static class ExtJsonConverter implements PropertyConverter<CollectionExt, String> {

        public CollectionExt parseExt(String data) {
            CollectionExt ext = new CollectionExt();
            if (!TextUtils.isEmpty(data)) {
                ext.parseJson(data);
            }
            return ext;
        }

        public String serializeExt(CollectionExt ext) {
            if (ext == null) {
                return null;
            }
            // An ext with nothing to write gives null text; the DAO binds a non-null ext as text.
            String json = ext.toJsonString();
            return json != null ? json : "{}";
        }

        @Override
        public CollectionExt convertToEntityProperty(String databaseValue) {
            return parseExt(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(CollectionExt entityProperty) {
            return serializeExt(entityProperty);
        }
    }


    /** The ext, made on first use, for the fields the convert managers keep there. */
    private CollectionExt ext() {
        if (ext == null) {
            ext = new CollectionExt();
        }
        return ext;
    }

    public String getMobileSrc() {
        return ext().getMobileSrc();
    }

    public void setMobileSrc(String value) {
        ext().setMobileSrc(value);
    }

    public String getRfid() {
        return ext().getRfid();
    }

    public void setRfid(String value) {
        ext().setRfid(value);
    }

    public boolean isNewReceiverVoice() {
        return ext().isNewReceiver();
    }

    public void setNewReceiverVoice(boolean value) {
        ext().setNewReceiver(value);
    }

    public int getDistribution() {
        return ext().getDistribution();
    }

    public void setDistribution(int value) {
        ext().setDistribution(value);
    }

    public String getMobileSrcTag() {
        return ext().getMobileSrcTag();
    }

    public void setMobileSrcTag(String value) {
        ext().setMobileSrcTag(value);
    }

    public String getCountryName() {
        return ext().getCountryName();
    }

    public void setCountryName(String value) {
        ext().setCountryName(value);
    }

    public String getPostmanName() {
        return ext().getPostmanName();
    }

    public void setPostmanName(String value) {
        ext().setPostmanName(value);
    }

    public String getReceiverName() {
        return ext().getReceiverName();
    }

    public void setReceiverName(String value) {
        ext().setReceiverName(value);
    }

    public int getThirdAppMarkType() {
        return ext().getThirdAppMarkType();
    }

    public void setThirdAppMarkType(int value) {
        ext().setThirdAppMarkType(value);
    }

    public int getPackageType() {
        return ext().getPackageType();
    }

    public void setPackageType(int value) {
        ext().setPackageType(value);
    }
}
