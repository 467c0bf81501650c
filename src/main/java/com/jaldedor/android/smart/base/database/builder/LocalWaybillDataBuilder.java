/*
 * Collects the fields of a LocalWaybillData through chained setters and copies them into a new
 * instance in one step. Callers start with instance(), since the constructor is private, then call
 * any subset of the setters in any order, and finish with build(). Every field is a boxed type, so
 * a setter that is never called leaves null in the built object rather than zero or false. The
 * builder keeps its values after build(), so a second build() yields a separate object with the
 * same contents.
 */
package com.jaldedor.android.smart.base.database.builder;

import com.jaldedor.android.smart.base.database.LocalWaybillData;

/**
 * 运单构建辅助类
 */
public final class LocalWaybillDataBuilder {

    /**
     * Stays null until setId is called, and build() passes that null on.
     */
    private Long id;

    private String waybillNo;

    private String upCpCode;

    /**
     * Boxed Boolean, so three states reach the built object: true, false, and null when
     * setOutbounded was never called.
     */
    private Boolean outbounded;

    private String receiverPhone;

    private String receiverName;

    private Integer interceptTag;

    private Integer isCod;

    /**
     * Kept as text and passed through without parsing, so any string is accepted as is.
     */
    private String codAmount;

    private Integer isFreight;

    private String freightAmount;

    private String pickupCode;

    private String rfid;

    private Long lastModifiedTimestamp;


    private LocalWaybillDataBuilder() {
    }

    /**
     * Each call returns a fresh builder whose fields are all null.
     */
    public static LocalWaybillDataBuilder instance() {
        return new LocalWaybillDataBuilder();
    }

    /**
     * Like every setter here, it only stores its argument and returns this for chaining, and
     * passing null clears a value set earlier.
     */
    public LocalWaybillDataBuilder setId(Long id) {
        this.id = id;
        return this;
    }

    public LocalWaybillDataBuilder setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
        return this;
    }

    public LocalWaybillDataBuilder setUpCpCode(String upCpCode) {
        this.upCpCode = upCpCode;
        return this;
    }

    public LocalWaybillDataBuilder setOutbounded(Boolean outbounded) {
        this.outbounded = outbounded;
        return this;
    }

    public LocalWaybillDataBuilder setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
        return this;
    }

    public LocalWaybillDataBuilder setReceiverName(String receiverName) {
        this.receiverName = receiverName;
        return this;
    }

    public LocalWaybillDataBuilder setInterceptTag(Integer interceptTag) {
        this.interceptTag = interceptTag;
        return this;
    }

    public LocalWaybillDataBuilder setIsCod(Integer isCod) {
        this.isCod = isCod;
        return this;
    }

    public LocalWaybillDataBuilder setCodAmount(String codAmount) {
        this.codAmount = codAmount;
        return this;
    }

    public LocalWaybillDataBuilder setIsFreight(Integer isFreight) {
        this.isFreight = isFreight;
        return this;
    }

    public LocalWaybillDataBuilder setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
        return this;
    }

    public LocalWaybillDataBuilder setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
        return this;
    }

    public LocalWaybillDataBuilder setRfid(String rfid) {
        this.rfid = rfid;
        return this;
    }

    public LocalWaybillDataBuilder setLastModifiedTimestamp(Long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
        return this;
    }

    /**
     * Creates a new LocalWaybillData on each call and copies all fourteen fields through its
     * setters without validation, so a builder with no setter called produces an object whose
     * fields are all null.
     */
    public LocalWaybillData build() {

        LocalWaybillData localWaybillData = new LocalWaybillData();

        localWaybillData.setId(id);
        localWaybillData.setWaybillNo(waybillNo);
        localWaybillData.setUpCpCode(upCpCode);
        localWaybillData.setOutbounded(outbounded);
        localWaybillData.setReceiverPhone(receiverPhone);
        localWaybillData.setReceiverName(receiverName);
        localWaybillData.setInterceptTag(interceptTag);
        localWaybillData.setIsCod(isCod);
        localWaybillData.setCodAmount(codAmount);
        localWaybillData.setIsFreight(isFreight);
        localWaybillData.setFreightAmount(freightAmount);
        localWaybillData.setPickupCode(pickupCode);
        localWaybillData.setRfid(rfid);
        localWaybillData.setLastModifiedTimestamp(lastModifiedTimestamp);

        return localWaybillData;
    }
}
