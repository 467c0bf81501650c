/*
 * Holds one delivery record for greenDAO: a group of sender contact and address fields, a group of
 * waybill fields set by the fifteen-argument constructor, and a DeliveryExt extension that the
 * nested ExtJsonConverter turns into a JSON string column and back. The sender accessors and the
 * ext helpers first check the shared static $ipChange hook. When it is set, they hand the call to
 * it instead of reading or writing the field. The waybill accessors near the end use their fields
 * directly. Extension values such as the mobile source and the new-receiver flag live inside ext,
 * which their setters create on first use.
 */
package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.DeliveryExt;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DeliverySenderEntity {

    /**
     * Shared by every instance. A non-null value sends each hooked accessor below to ipc$dispatch
     * with a fixed key string and an Object array of this followed by any argument. Because the
     * field is volatile, a write from one thread is seen by readers on other threads. Each method
     * copies it into a local once, so the null check and the dispatch use the same reference even
     * if the field changes in between.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 寄件人id
     */
    private Long senderId;

    /**
     * 寄件人名字
     */
    private String senderName;

    /**
     * 寄件人手机号
     */
    private String senderPhone;

    /**
     * 寄件人地址
     */
    private String senderAddress;

    private String senderCity;

    private String senderDistrict;

    /**
     * Separate from defaultSender; nothing in this class keeps the two flags in step.
     */
    private boolean primary;

    private String senderDetail;

    private String senderCode;

    private String senderCompany;

    /**
     * Stored apart from senderPhone and senderMobile; no accessor here derives one of these values
     * from another.
     */
    private String senderTelephone;

    private String senderMobile;

    private boolean defaultSender;

    /**
     * 寄件人备注
     */
    private String senderRemark;

    /**
     * 扩展字段
     */
    private DeliveryExt ext;
    /**
     * The fields from here down are the ones the fifteen-argument constructor assigns. Their
     * accessors never consult $ipChange.
     */
    private String batchNo;
    private String customerCode;
    private String customerName;
    private boolean deleteWaybillSwitch;
    /**
     * Row key. getDbId and setDbId read and write this same field.
     */
    private Long id;
    private String logId;
    private String operationUnionCode;
    private String receiverPhone;
    private String status;
    /**
     * Also reached through getTagsJson and setTagsJson, so both accessor pairs share one value.
     */
    private String tag;
    private boolean updateCustomerCode;
    private String userId;
    private String waybillId;
    private String waybillNo;

    /**
     * Assigns only the waybill fields and ext. Every sender field keeps its default: null for the
     * object fields, false for primary and defaultSender. ext is stored as passed, so a null
     * argument stays null until setMobileSrc or setNewReceiver creates an extension.
     */
    public DeliverySenderEntity(Long id, String waybillNo, String receiverPhone, String status, String customerName, String customerCode, boolean updateCustomerCode, String tag, String waybillId, String logId, String batchNo, String userId, boolean deleteWaybillSwitch, String operationUnionCode, DeliveryExt ext) {
        this.id = id;
        this.waybillNo = waybillNo;
        this.receiverPhone = receiverPhone;
        this.status = status;
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.updateCustomerCode = updateCustomerCode;
        this.tag = tag;
        this.waybillId = waybillId;
        this.logId = logId;
        this.batchNo = batchNo;
        this.userId = userId;
        this.deleteWaybillSwitch = deleteWaybillSwitch;
        this.operationUnionCode = operationUnionCode;
        this.ext = ext;
    }

    /**
     * Leaves every field at its default, including a null ext.
     */
    public DeliverySenderEntity() {
    }

    /**
     * Like every hooked getter, this returns the hook's result cast to the field type when
     * $ipChange is set, and then never reads the field. Otherwise it returns senderId, which may
     * be null because it is a boxed Long.
     */
    public Long getSenderId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Long) ipChange.ipc$dispatch("c9b62fad", new Object[]{this}));
        }
        return senderId;
    }

    /**
     * When the hook is set the field is not assigned; the value only reaches the hook's argument
     * array.
     */
    public void setSenderId(Long senderId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ed6d4a7", new Object[]{this, senderId});
            return;
        }
        this.senderId = senderId;
    }

    public String getSenderName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this}));
        }
        return senderName;
    }

    public void setSenderName(String senderName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, senderName});
            return;
        }
        this.senderName = senderName;
    }

    public String getSenderPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("bd025a76", new Object[]{this}));
        }
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, senderPhone});
            return;
        }
        this.senderPhone = senderPhone;
    }

    public String getSenderAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("43881515", new Object[]{this}));
        }
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, senderAddress});
            return;
        }
        this.senderAddress = senderAddress;
    }

    public String getSenderCity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this}));
        }
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, senderCity});
            return;
        }
        this.senderCity = senderCity;
    }

    public String getSenderDistrict() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("50938a53", new Object[]{this}));
        }
        return senderDistrict;
    }

    public void setSenderDistrict(String senderDistrict) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c6cb136", new Object[]{this, senderDistrict});
            return;
        }
        this.senderDistrict = senderDistrict;
    }

    public boolean isPrimary() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook's Boolean result is unboxed, so a null result from the hook would throw a
            // NullPointerException rather than yield false.
            return ((Boolean) ipChange.ipc$dispatch("5c0f972", new Object[]{this})).booleanValue();
        }
        return primary;
    }

    public void setPrimary(boolean primary) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The primitive is boxed into a Boolean because the dispatch argument array holds only
            // objects.
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(primary)});
            return;
        }
        this.primary = primary;
    }

    public String getSenderDetail() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("5d9eff91", new Object[]{this}));
        }
        return senderDetail;
    }

    public void setSenderDetail(String senderDetail) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("669e4a77", new Object[]{this, senderDetail});
            return;
        }
        this.senderDetail = senderDetail;
    }

    public String getSenderCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("e424ba30", new Object[]{this}));
        }
        return senderCode;
    }

    public void setSenderCode(String senderCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0cfe3b8", new Object[]{this, senderCode});
            return;
        }
        this.senderCode = senderCode;
    }

    public String getSenderCompany() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("6aaa74cf", new Object[]{this}));
        }
        return senderCompany;
    }

    public void setSenderCompany(String senderCompany) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb017cf9", new Object[]{this, senderCompany});
            return;
        }
        this.senderCompany = senderCompany;
    }

    public String getSenderTelephone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("f1302f6e", new Object[]{this}));
        }
        return senderTelephone;
    }

    public void setSenderTelephone(String senderTelephone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4533163a", new Object[]{this, senderTelephone});
            return;
        }
        this.senderTelephone = senderTelephone;
    }

    public String getSenderMobile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("77b5ea0d", new Object[]{this}));
        }
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f64af7b", new Object[]{this, senderMobile});
            return;
        }
        this.senderMobile = senderMobile;
    }

    public boolean isDefaultSender() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Same unboxing as isPrimary: the hook must return a non-null Boolean.
            return ((Boolean) ipChange.ipc$dispatch("6158678", new Object[]{this})).booleanValue();
        }
        return defaultSender;
    }

    public void setDefaultSender(boolean defaultSender) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(defaultSender)});
            return;
        }
        this.defaultSender = defaultSender;
    }

    public String getSenderRemark() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("84c15f4b", new Object[]{this}));
        }
        return senderRemark;
    }

    public void setSenderRemark(String senderRemark) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d99648bc", new Object[]{this, senderRemark});
            return;
        }
        this.senderRemark = senderRemark;
    }

    /**
     * May return null, because neither constructor creates an extension on its own and nothing
     * else here does until setMobileSrc or setNewReceiver runs.
     */
    public DeliveryExt getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((DeliveryExt) ipChange.ipc$dispatch("a3cbdac0", new Object[]{this}));
        }
        return ext;
    }

    /**
     * Replaces the whole extension object, so values set earlier through setMobileSrc or
     * setNewReceiver leave with the old one.
     */
    public void setExt(DeliveryExt ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("94e9e6b2", new Object[]{this, ext});
            return;
        }
        this.ext = ext;
    }

    public void setMobileSrc(String mobileSrc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23c7e1fd", new Object[]{this, mobileSrc});
            return;
        }
        // Creates ext on the first write so the value has somewhere to go. After this, getExt no
        // longer returns null, and toJson produces a string for it instead of null.
        if (ext == null) {
            ext = new DeliveryExt();
        }
        ext.setMobileSrc(mobileSrc);
    }

    public String getMobileSrc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("91ccd489", new Object[]{this}));
        }
        // Null-safe read: with no ext it yields an empty string rather than null. Otherwise it
        // returns whatever the extension holds.
        return ext != null ? ext.getMobileSrc() : "";
    }

    public void setNewReceiver(boolean hasNewReceiver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab8b84aa", new Object[]{this, new Boolean(hasNewReceiver)});
            return;
        }
        // Even setting false creates ext, so calling this with false still turns a null extension
        // into a non-null one.
        if (ext == null) {
            ext = new DeliveryExt();
        }
        ext.setNewReceiver(hasNewReceiver);
    }

    public boolean isNewReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("64de47c", new Object[]{this})).booleanValue();
        }
        // Short-circuits to false when ext is null, so a missing extension reads the same as an
        // explicit false.
        return ext != null && ext.isNewReceiver();
    }

    /**
     * greenDAO converter for the ext column. convertToEntityProperty receives the stored string
     * when reading, and convertToDatabaseValue produces it when writing. It has its own $ipChange
     * hook, separate from the outer class's.
     */
    public static class ExtJsonConverter implements PropertyConverter<DeliveryExt, String> {

        public static transient volatile IpChange $ipChange;

        @Override
        public DeliveryExt convertToEntityProperty(String databaseValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((DeliveryExt) ipChange.ipc$dispatch("ac4a6029", new Object[]{this, databaseValue}));
            }
            // Delegates to parseExt, so the read path and direct parseExt calls give the same
            // result.
            return parseExt(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(DeliveryExt entityProperty) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((String) ipChange.ipc$dispatch("7f3abc27", new Object[]{this, entityProperty}));
            }
            // Delegates to toJson, so a null property becomes a null column value.
            return toJson(entityProperty);
        }

        public DeliveryExt parseExt(String json) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((DeliveryExt) ipChange.ipc$dispatch("9a5bcb7c", new Object[]{this, json}));
            }
            // A DeliveryExt is built before any check, so a result is always returned on this
            // path. For a null or empty string, which TextUtils.isEmpty treats alike, it comes
            // back with no fields parsed; otherwise parseJson fills it from the text.
            DeliveryExt deliveryExt = new DeliveryExt();
            if (!TextUtils.isEmpty(json)) {
                deliveryExt.parseJson(json);
            }
            return deliveryExt;
        }

        public String toJson(DeliveryExt ext) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((String) ipChange.ipc$dispatch("c208082e", new Object[]{this, ext}));
            }
            // Null maps to null, not to a JSON string. Passing that null back to parseExt gives an
            // empty DeliveryExt, so for null the two methods are not exact inverses.
            return ext != null ? ext.toJsonString() : null;
        }
    }

    /**
     * From here down no accessor checks $ipChange; each reads or writes its field directly.
     */
    public String getBatchNo() {
        return batchNo;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * The is-form further down returns this same field.
     */
    public boolean getDeleteWaybillSwitch() {
        return deleteWaybillSwitch;
    }

    /**
     * Same value getDbId returns.
     */
    public Long getId() {
        return id;
    }

    public String getLogId() {
        return logId;
    }

    public String getOperationUnionCode() {
        return operationUnionCode;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Same field isUpdateCustomerCode returns.
     */
    public boolean getUpdateCustomerCode() {
        return updateCustomerCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDeleteWaybillSwitch(boolean deleteWaybillSwitch) {
        this.deleteWaybillSwitch = deleteWaybillSwitch;
    }

    /**
     * Writing here also changes what getDbId returns.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setOperationUnionCode(String operationUnionCode) {
        this.operationUnionCode = operationUnionCode;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Same field setTagsJson writes; nothing here checks that the value is JSON.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUpdateCustomerCode(boolean updateCustomerCode) {
        this.updateCustomerCode = updateCustomerCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    // Names the callers use for the same columns.
    public boolean isUpdateCustomerCode() {
        // Same value as getUpdateCustomerCode.
        return updateCustomerCode;
    }

    /**
     * Same value as getDeleteWaybillSwitch.
     */
    public boolean isDeleteWaybillSwitch() {
        return deleteWaybillSwitch;
    }

    /**
     * Returns tag unchanged; no parsing happens here.
     */
    public String getTagsJson() {
        return tag;
    }

    /**
     * Overwrites tag, so getTag sees this value too.
     */
    public void setTagsJson(String tagsJson) {
        this.tag = tagsJson;
    }

    /**
     * Same id field as getId.
     */
    public Long getDbId() {
        return id;
    }

    /**
     * Writes id, so getId sees the new key.
     */
    public void setDbId(Long dbId) {
        this.id = dbId;
    }
}
