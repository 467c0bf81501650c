package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ext.OutboundExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 出库记录表: one row per waybill scanned out, kept per user.
 */
public class OutboundEntity {

    private Long id;
    private String customerCode;
    private String customerName;
    private String waybillNo;
    private String tag;
    private int count;
    private String userId;
    private OutboundExt ext;

    public OutboundEntity() {
    }

    /** Column order of the Outbound table; the DAO's readEntity passes cursor columns in this order. */
    public OutboundEntity(Long id, String customerCode, String customerName, String waybillNo, String tag, int count, String userId, OutboundExt ext) {
        this.id = id;
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.waybillNo = waybillNo;
        this.tag = tag;
        this.count = count;
        this.userId = userId;
        this.ext = ext;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getRemark() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setRemark(String customerName) {
        this.customerName = customerName;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public String getNote() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public void setNote(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return tag;
    }

    public String getTagsJson() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String tag) {
        this.tag = tag;
    }

    public void setTagsJson(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUserId() {
        return userId;
    }

    public String getTags() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTags(String userId) {
        this.userId = userId;
    }

    public OutboundExt getExt() {
        return ext;
    }

    public void setExt(OutboundExt ext) {
        this.ext = ext;
    }

    /**
     * Keeps the ext column as the JSON text of OutboundExt. Null or empty text gives an empty OutboundExt;
     * a null OutboundExt is stored as NULL, an empty one as {}.
     */
    public static class ExtJsonConverter implements PropertyConverter<OutboundExt, String> {

        public OutboundExt fromJson(String data) {
            OutboundExt ext = new OutboundExt();
            if (!TextUtils.isEmpty(data)) {
                ext.parseJson(data);
            }
            return ext;
        }

        public String toJson(OutboundExt ext) {
            if (ext == null) {
                return null;
            }
            // An ext with nothing to write gives null text; the DAO binds a non-null ext as text.
            String json = ext.toJsonString();
            return json != null ? json : "{}";
        }

        @Override
        public OutboundExt convertToEntityProperty(String databaseValue) {
            return fromJson(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(OutboundExt entityProperty) {
            return toJson(entityProperty);
        }
    }

}
