package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;
import com.jaldedor.android.common.db.entity.ext.OutboundExt;

/**
 * 本地扫描记录，由 OutboundEntityDao 读写（列与构造参数顺序同 Dao 的 Properties）。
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

    /**
     * ext 列与 JSON 字符串互转；空串或 NULL 读出为空对象，null 写为 NULL。
     */
    public static class ExtJsonConverter {

        public OutboundExt fromJson(String jsonStr) {
            OutboundExt ext = new OutboundExt();
            if (!TextUtils.isEmpty(jsonStr)) {
                ext.parseJson(jsonStr);
            }
            return ext;
        }

        public String toJson(OutboundExt ext) {
            return ext == null ? null : ext.toJsonString();
        }
    }

    public OutboundEntity() {
    }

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

    public String getCode() {
        return customerCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerCode(String customerCode) {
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

    public String getNote() {
        return waybillNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setNote(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTags() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setTags(String userId) {
        this.userId = userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public OutboundExt getExt() {
        return ext;
    }

    public void setExt(OutboundExt ext) {
        this.ext = ext;
    }
}
