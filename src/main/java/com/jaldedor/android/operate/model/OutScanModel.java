/*
 * Wraps one OutData payload in a BaseDao subclass; the payload bundles waybill, customer, code and
 * count values, a group of boolean switches, and two lists of nested Customer and Tag records.
 * Every type here is a plain holder of getter and setter pairs with no logic, so nothing is
 * checked or defaulted beyond Java's own field defaults. The @Keep marks on the nested types tell
 * code shrinkers to retain those classes and their members.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.jaldedor.android.common.net.model.BaseDao;

import java.util.List;

/**
 * Extends BaseDao, so an instance also carries whatever BaseDao declares, next to the single data
 * field below.
 */
public class OutScanModel extends BaseDao {

    /**
     * Returns null until setData has been called, so callers must check it before reading any
     * OutData field.
     */
    public OutData getData() {
        return data;
    }

    public void setData(OutData data) {
        this.data = data;
    }

    private OutData data;

    /**
     * OutData is an inner class, not a static one, so each instance is tied to an enclosing
     * OutScanModel and direct creation needs outScanModel.new OutData(), unlike the static
     * Customer and Tag. Unset booleans read as false, count reads as 0, and the strings and lists
     * read as null.
     */
    @Keep
    public class OutData {
        private String sentitivePhone;

        public String getOperationUnionCode() {
            return operationUnionCode;
        }

        public void setOperationUnionCode(String operationUnionCode) {
            this.operationUnionCode = operationUnionCode;
        }

        private String operationUnionCode;

        /**
         * Each switch getter returns the stored primitive, so a payload that never set the flag
         * reports false, never null.
         */
        public boolean isDeleteWaybillSwitch() {
            return deleteWaybillSwitch;
        }

        public void setDeleteWaybillSwitch(boolean deleteWaybillSwitch) {
            this.deleteWaybillSwitch = deleteWaybillSwitch;
        }

        private boolean deleteWaybillSwitch;

        public boolean isUpdateCustomerCode() {
            return updateCustomerCode;
        }

        public void setUpdateCustomerCode(boolean updateCustomerCode) {
            this.updateCustomerCode = updateCustomerCode;
        }

        private boolean updateCustomerCode;

        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        private String logId;

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        private String batchNo;

        public boolean isOpenVoice() {
            return openVoice;
        }

        public void setOpenVoice(boolean openVoice) {
            this.openVoice = openVoice;
        }

        private boolean openVoice;

        public void setSentitivePhone(String sentitivePhone) {
            this.sentitivePhone = sentitivePhone;
        }

        public String getSentitivePhone() {
            return sentitivePhone;
        }

        public boolean isStartCodeAddUp() {
            return startCodeAddUp;
        }

        public void setStartCodeAddUp(boolean startCodeAddUp) {
            this.startCodeAddUp = startCodeAddUp;
        }

        private boolean startCodeAddUp;

        public boolean isCountAddUp() {
            return countAddUp;
        }

        public void setCountAddUp(boolean countAddUp) {
            this.countAddUp = countAddUp;
        }

        private boolean countAddUp;

        /**
         * openOcr is held as a String rather than a boolean like the neighbouring switches, so
         * callers must compare its text instead of testing it directly.
         */
        public String getOpenOcr() {
            return openOcr;
        }

        public void setOpenOcr(String openOcr) {
            this.openOcr = openOcr;
        }

        private String openOcr;

        public String getPickupCode() {
            return pickupCode;
        }

        public void setPickupCode(String pickupCode) {
            this.pickupCode = pickupCode;
        }

        private String pickupCode;
        private String startCode;

        public String getStartCode() {
            return startCode;
        }

        public void setStartCode(String startCode) {
            this.startCode = startCode;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        private String receiverPhone;

        public String getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }

        private String customerCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String id;


        /**
         * Returns the stored list itself rather than a copy, so adding or removing entries through
         * it changes this OutData; it is null if no list was ever set.
         */
        public List<Customer> getCustomerInfoVOList() {
            return customerInfoVOList;
        }

        public void setCustomerInfoVOList(List<Customer> customerInfoVOList) {
            this.customerInfoVOList = customerInfoVOList;
        }

        private List<Customer> customerInfoVOList;


        public String getRecommendCustomerCode() {
            return recommendCustomerCode;
        }

        public void setRecommendCustomerCode(String recommendCustomerCode) {
            this.recommendCustomerCode = recommendCustomerCode;
        }

        private String recommendCustomerCode;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        private String customerName;

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        private String waybillNo;

        /**
         * Plain int, so an unset count reads as 0 and cannot be null like the String fields.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        private int count;

        /**
         * Like the customer list, this hands back the same list reference that was set, or null,
         * with no copy or empty-list fallback.
         */
        public List<Tag> getTagVOList() {
            return tagVOList;
        }

        public void setTagVOList(List<Tag> tagVOList) {
            this.tagVOList = tagVOList;
        }

        private List<Tag> tagVOList;
    }

    /**
     * Static nested record, creatable without an OutScanModel; it holds model, name and code
     * strings, each null until set.
     */
    @Keep
    public static class Customer {

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        private String model;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        private String code;
    }

    /**
     * Static nested record pairing a name with a type string; type is free text with no check
     * against a fixed set of values.
     */
    @Keep
    public static class Tag {

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String type;
    }
}
