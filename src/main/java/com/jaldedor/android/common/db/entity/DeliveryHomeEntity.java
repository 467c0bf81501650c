/*
 * Holds one row of delivery data as plain fields with getters and setters, and does no database
 * work itself. The accessors for remark, ext and the fields id through tag check the shared static
 * $ipChange and hand the call to its ipc$dispatch when it is set. The accessors from
 * getDeliveryMan onward read and write their fields directly. Several setters with other names
 * write into existing fields, so one value can be reached under two names.
 */
package com.jaldedor.android.common.db.entity;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 派送首页实体
 */
public class DeliveryHomeEntity {
    /**
     * While this is null, each guarded accessor runs its own body. When it is set, getters return
     * whatever ipc$dispatch returns, and setters leave the field unchanged because the assignment
     * sits in the else branch.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * The id is a Long and may be null, so callers must check it before unboxing.
     */
    private Long id;

    private String customerName;

    private String waybillNo;
    /**
     * 手机号
     */
    private String phone;

    /**
     * 快件标签
     */
    private String tag;

    /**
     * 运单Id
     */
    private String waybillId;

    /**
     * 客户编号
     */
    private String customerCode;

    private String userId;

    private String operationUnionCode;

    private String logId;

    /**
     * 批次号
     */
    private String batchNo;
    /**
     * The long constructor never sets ext, remark, phone or operationUnionCode; they stay null
     * until their setters run.
     */
    private String ext;
    private String remark;
    /**
     * deliveryMan, pickupCode and relationTag are set only through the constructor, their plain
     * setters, or, for deliveryMan, setSignCodes.
     */
    private String deliveryMan;
    private String pickupCode;
    /**
     * receiverPhone is a separate field from phone. The constructor fills receiverPhone only, and
     * getPhone never reads it.
     */
    private String receiverPhone;
    private String relationTag;

    /**
     * The arguments come in a different order from the field declarations: customerCode is third,
     * and receiverPhone and pickupCode sit between userId and logId. Positional callers must
     * follow this signature, since swapping two String arguments still compiles.
     */
    public DeliveryHomeEntity(Long id, String customerName, String customerCode, String waybillNo, String waybillId, String userId, String receiverPhone, String pickupCode, String logId, String batchNo, String tag, String deliveryMan, String relationTag) {
        this.id = id;
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.waybillNo = waybillNo;
        this.waybillId = waybillId;
        this.userId = userId;
        this.receiverPhone = receiverPhone;
        this.pickupCode = pickupCode;
        this.logId = logId;
        this.batchNo = batchNo;
        this.tag = tag;
        this.deliveryMan = deliveryMan;
        this.relationTag = relationTag;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public DeliveryHomeEntity() {
    }

    public String getRemark() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return remark;
    }

    public void setRemark(String remark) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, remark});
        } else {
            this.remark = remark;
        }
    }

    public String getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        // Here ext is a plain String, whereas for DeliveryEntity the DAO converts a DeliveryExt to
        // and from text.
        return ext;
    }

    public void setExt(String ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, ext});
        } else {
            this.ext = ext;
        }
    }

    public Long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("98f9dc6b", new Object[]{this});
        }
        return id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5ed6d4a7", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getCustomerName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, customerName});
        } else {
            this.customerName = customerName;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("50938a53", new Object[]{this});
        }
        return phone;
    }

    public void setPhone(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1c6cb136", new Object[]{this, phone});
        } else {
            this.phone = phone;
        }
    }

    public String getWaybillId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("669e4a77", new Object[]{this, waybillId});
        } else {
            this.waybillId = waybillId;
        }
    }

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("5d9eff91", new Object[]{this});
        }
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b0cfe3b8", new Object[]{this, customerCode});
        } else {
            this.customerCode = customerCode;
        }
    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e424ba30", new Object[]{this});
        }
        return userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fb017cf9", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public String getOperationUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6aaa74cf", new Object[]{this});
        }
        return operationUnionCode;
    }

    public void setOperationUnionCode(String operationUnionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4533163a", new Object[]{this, operationUnionCode});
        } else {
            this.operationUnionCode = operationUnionCode;
        }
    }

    public String getLogId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f1302f6e", new Object[]{this});
        }
        return logId;
    }

    public void setLogId(String logId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8f64af7b", new Object[]{this, logId});
        } else {
            this.logId = logId;
        }
    }

    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("77b5ea0d", new Object[]{this});
        }
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d99648bc", new Object[]{this, batchNo});
        } else {
            this.batchNo = batchNo;
        }
    }

    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("fe3ba4ac", new Object[]{this});
        }
        return tag;
    }

    public void setTag(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("23c7e1fd", new Object[]{this, tag});
        } else {
            this.tag = tag;
        }
    }

    /**
     * From here on the accessors touch their fields directly and never consult $ipChange, so they
     * behave the same whether or not it is set.
     */
    public String getDeliveryMan() {
        return deliveryMan;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getRelationTag() {
        return relationTag;
    }

    public void setDeliveryMan(String deliveryMan) {
        this.deliveryMan = deliveryMan;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setRelationTag(String relationTag) {
        this.relationTag = relationTag;
    }

    // Names the callers use for the same columns.
    public String getTagJson() {
        // Reads the same tag field as getTag but skips the $ipChange check. While dispatch is
        // active, the two can therefore return different values.
        return tag;
    }

    public void setTagJson(String tagJson) {
        // Overwrites tag, the same field that setTag writes, so whichever of the two runs last
        // wins.
        this.tag = tagJson;
    }

    /** The batch key the home data manager looks rows up by is the user id column. */
    public void setBatchKey(String batchKey) {
        // Writes into userId, so a later getUserId returns this value and any earlier user id is
        // lost. There is no getBatchKey to read it back under this name.
        this.userId = batchKey;
    }

    /** The sign codes are the delivering employee's name. */
    public void setSignCodes(String signCodes) {
        // Writes into deliveryMan, replacing any value from the constructor or setDeliveryMan;
        // getDeliveryMan then returns it.
        this.deliveryMan = signCodes;
    }
}
