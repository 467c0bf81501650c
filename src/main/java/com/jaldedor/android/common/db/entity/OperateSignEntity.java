package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ext.OperateSignExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 签收操作记录表: one row per waybill signed for, kept per user.
 */
public class OperateSignEntity {

    private Long id;
    private String userId;
    private String waybillNo;
    private String customerCode;
    private String logId;
    private String batchNo;
    private String queryKey;
    private String amount;
    private String tagsJson;
    private String operateTime;
    private String signerName;
    private OperateSignExt ext;

    public OperateSignEntity() {
    }

    /** Column order of the OperateSign table; the DAO's readEntity passes cursor columns in this order. */
    public OperateSignEntity(Long id, String userId, String waybillNo, String customerCode, String logId, String batchNo, String queryKey, String amount, String tagsJson, String operateTime, String signerName, OperateSignExt ext) {
        this.id = id;
        this.userId = userId;
        this.waybillNo = waybillNo;
        this.customerCode = customerCode;
        this.logId = logId;
        this.batchNo = batchNo;
        this.queryKey = queryKey;
        this.amount = amount;
        this.tagsJson = tagsJson;
        this.operateTime = operateTime;
        this.signerName = signerName;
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

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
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

    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTagsJson() {
        return tagsJson;
    }

    public void setTagsJson(String tagsJson) {
        this.tagsJson = tagsJson;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public OperateSignExt getExt() {
        return ext;
    }

    public void setExt(OperateSignExt ext) {
        this.ext = ext;
    }


    /** The ext, made on first use, for the fields the sign data manager keeps there. */
    private OperateSignExt ext() {
        if (ext == null) {
            ext = new OperateSignExt();
        }
        return ext;
    }

    public String getSignDesc() {
        return ext().getSignDesc();
    }

    public void setSignDesc(String signDesc) {
        ext().setSignDesc(signDesc);
    }

    public String getWeChatUser() {
        return ext().getWeChatUser();
    }

    public void setWeChatUser(String weChatUser) {
        ext().setWeChatUser(weChatUser);
    }

    /** A signer's name written on the row takes the place of the stored sign description. */
    public String getSignDescOverride() {
        return signerName;
    }

    /**
     * Keeps the ext column as the JSON text of OperateSignExt. Null or empty text gives an empty OperateSignExt;
     * a null OperateSignExt is stored as NULL, an empty one as {}.
     */
    public static class ExtJsonConverter implements PropertyConverter<OperateSignExt, String> {

        public OperateSignExt parseExt(String data) {
            OperateSignExt ext = new OperateSignExt();
            if (!TextUtils.isEmpty(data)) {
                ext.parseJson(data);
            }
            return ext;
        }

        public String serializeExt(OperateSignExt ext) {
            if (ext == null) {
                return null;
            }
            // An ext with nothing to write gives null text; the DAO binds a non-null ext as text.
            String json = ext.toJsonString();
            return json != null ? json : "{}";
        }

        @Override
        public OperateSignExt convertToEntityProperty(String databaseValue) {
            return parseExt(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(OperateSignExt entityProperty) {
            return serializeExt(entityProperty);
        }
    }

}
