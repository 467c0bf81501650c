package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ext.ReturnExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 退件记录表: one row per waybill scanned for return, kept per user.
 */
public class ReturnEntity {

    private Long id;
    private String customerName;
    private String waybillNo;
    private String tag;
    private int count;
    private String customerCode;
    private String userId;
    private String logId;
    private String rejectReason;
    private String amount;
    private String totalAmount;
    private ReturnExt ext;

    public ReturnEntity() {
    }

    /** Column order of the Return table; the DAO's readEntity passes cursor columns in this order. */
    public ReturnEntity(Long id, String customerName, String waybillNo, String tag, int count, String customerCode, String userId, String logId, String rejectReason, String amount, String totalAmount, ReturnExt ext) {
        this.id = id;
        this.customerName = customerName;
        this.waybillNo = waybillNo;
        this.tag = tag;
        this.count = count;
        this.customerCode = customerCode;
        this.userId = userId;
        this.logId = logId;
        this.rejectReason = rejectReason;
        this.amount = amount;
        this.totalAmount = totalAmount;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public ReturnExt getExt() {
        return ext;
    }

    public void setExt(ReturnExt ext) {
        this.ext = ext;
    }

    /**
     * Keeps the ext column as the JSON text of ReturnExt. Null or empty text gives an empty ReturnExt;
     * a null ReturnExt is stored as NULL, an empty one as {}.
     */
    public static class ExtJsonConverter implements PropertyConverter<ReturnExt, String> {

        public ReturnExt parseExt(String data) {
            ReturnExt ext = new ReturnExt();
            if (!TextUtils.isEmpty(data)) {
                ext.parseJson(data);
            }
            return ext;
        }

        public String serializeExt(ReturnExt ext) {
            if (ext == null) {
                return null;
            }
            // An ext with nothing to write gives null text; the DAO binds a non-null ext as text.
            String json = ext.toJsonString();
            return json != null ? json : "{}";
        }

        @Override
        public ReturnExt convertToEntityProperty(String databaseValue) {
            return parseExt(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(ReturnExt entityProperty) {
            return serializeExt(entityProperty);
        }
    }

}
