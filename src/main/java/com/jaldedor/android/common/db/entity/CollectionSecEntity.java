package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ext.CollectionExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 二级揽收记录表: one row per waybill collected at a secondary node.
 */
public class CollectionSecEntity {

    private Long id;
    private String customerName;
    private String customerCode;
    private String waybillNo;
    private String tag;
    private int count;
    private String phone;
    private String pickupCode;
    private int startCode;
    private String logId;
    private String batchNo;
    private boolean updateCustomerCode;
    private boolean deleteWaybillSwitch;
    private String nodeCode;
    private String nodeName;
    private String userId;
    private String contractedAreaName;
    private CollectionExt ext;

    public CollectionSecEntity() {
    }

    /** Column order of the SecondaryCollection table; the DAO's readEntity passes cursor columns in this order. */
    public CollectionSecEntity(Long id, String customerName, String customerCode, String waybillNo, String tag, int count, String phone, String pickupCode, int startCode, String logId, String batchNo, boolean updateCustomerCode, boolean deleteWaybillSwitch, String nodeCode, String nodeName, String userId, String contractedAreaName, CollectionExt ext) {
        this.id = id;
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.waybillNo = waybillNo;
        this.tag = tag;
        this.count = count;
        this.phone = phone;
        this.pickupCode = pickupCode;
        this.startCode = startCode;
        this.logId = logId;
        this.batchNo = batchNo;
        this.updateCustomerCode = updateCustomerCode;
        this.deleteWaybillSwitch = deleteWaybillSwitch;
        this.nodeCode = nodeCode;
        this.nodeName = nodeName;
        this.userId = userId;
        this.contractedAreaName = contractedAreaName;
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

    public String getTagListJson() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagListJson(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public int getStartCode() {
        return startCode;
    }

    public void setStartCode(int startCode) {
        this.startCode = startCode;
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

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContractedAreaName() {
        return contractedAreaName;
    }

    public void setContractedAreaName(String contractedAreaName) {
        this.contractedAreaName = contractedAreaName;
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

    /** The secondary collector the row was scanned for, kept in the node code column. */
    public void setSecondaryUserId(String secondaryUserId) {
        this.nodeCode = secondaryUserId;
    }
}
