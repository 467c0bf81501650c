/*
 * Holds one auto-dispatch record for a waybill as a mutable bean: who and which batch it belongs
 * to, the customer and union on the waybill, the plan that ran, what the dispatch matched (union,
 * branch, courier), four levels of dispatch code, and whether a cabinet door was opened and where.
 * Each field is private and reached only through a getter/setter pair that returns or stores the
 * value unchanged, with no checks, so any field may be null until set. AutoDispatcherModelBuilder
 * fills every field declared here in one pass from its own copies.
 */
package com.jaldedor.android.common.db.autodispatch;

import com.jaldedor.android.common.data.model.BaseModel;

/**
 * Only the fields declared here are set by AutoDispatcherModelBuilder.build(), so anything
 * BaseModel holds keeps its own default on built records.
 */
public class AutoDispatcherModel extends BaseModel {

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 运单号
     */
    private String waybillNo;
    /**
     * Carried as a plain string with no format check; the builder sets it through withJvCode.
     */
    private String jvCode;
    /**
     * Kept apart from matchUnionCode and matchUnionName; the two pairs are set independently and
     * nothing here keeps them equal.
     */
    private String unionCode;
    private String unionName;
    /**
     * 客户编号
     */
    private String customerCode;
    /**
     * 客户名称
     */
    private String customerName;
    /**
     * One of the three values AutoDispatcherModelBuilder.instance requires, with userId and
     * waybillNo, so built records always had it passed in, though it may still be null.
     */
    private String batchNo;
    /**
     * 自动分派方案ID
     */
    private String planId;
    /**
     * 自动分派方案名称
     */
    private String planName;
    /**
     * 是否触发自动分派
     */
    private Boolean auto;
    /**
     * 分派运单匹配到的联盟编码
     */
    private String matchUnionCode;
    /**
     * 分派运单匹配到的联盟名称
     */
    private String matchUnionName;
    /**
     * 分派运单匹配到的网点id
     */
    private String matchDepartId;
    /**
     * 分派运单匹配到的快递员id
     */
    private String matchPostmanId;
    /**
     * 分派运单匹配到的快递员名称
     */
    private String matchPostmanName;
    /**
     * 分派的第一级code
     */
    private String firstCode;
    /**
     * 分派的第二级code
     */
    private String secondCode;
    /**
     * 分派的第三级code
     */
    private String thirdCode;
    /**
     * 分派的第四级code
     */
    private String fourthCode;
    /**
     * 是否打开柜门
     */
    private Boolean isDoorOpen;
    /**
     * 打开格子的地址
     */
    private String doorOpenAddress;

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store the given reference with no checks, so null and empty strings are kept exactly
     * as passed.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getJvCode() {
        return jvCode;
    }

    public void setJvCode(String jvCode) {
        this.jvCode = jvCode;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * Returns the wrapper Boolean, which is null until set; unboxing it directly, as in if
     * (model.getAuto()), throws NullPointerException in that case.
     */
    public Boolean getAuto() {
        return auto;
    }

    public void setAuto(Boolean auto) {
        this.auto = auto;
    }

    public String getMatchUnionCode() {
        return matchUnionCode;
    }

    public void setMatchUnionCode(String matchUnionCode) {
        this.matchUnionCode = matchUnionCode;
    }

    public String getMatchUnionName() {
        return matchUnionName;
    }

    public void setMatchUnionName(String matchUnionName) {
        this.matchUnionName = matchUnionName;
    }

    public String getMatchDepartId() {
        return matchDepartId;
    }

    public void setMatchDepartId(String matchDepartId) {
        this.matchDepartId = matchDepartId;
    }

    public String getMatchPostmanId() {
        return matchPostmanId;
    }

    public void setMatchPostmanId(String matchPostmanId) {
        this.matchPostmanId = matchPostmanId;
    }

    public String getMatchPostmanName() {
        return matchPostmanName;
    }

    public void setMatchPostmanName(String matchPostmanName) {
        this.matchPostmanName = matchPostmanName;
    }

    /**
     * The four level codes are independent fields with no order enforced, so a record can hold a
     * fourth-level code while earlier levels are null.
     */
    public String getFirstCode() {
        return firstCode;
    }

    public void setFirstCode(String firstCode) {
        this.firstCode = firstCode;
    }

    public String getSecondCode() {
        return secondCode;
    }

    public void setSecondCode(String secondCode) {
        this.secondCode = secondCode;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public String getFourthCode() {
        return fourthCode;
    }

    public void setFourthCode(String fourthCode) {
        this.fourthCode = fourthCode;
    }

    /**
     * The accessor pair is named DoorOpen while the field is isDoorOpen, so JavaBeans
     * introspection sees a property called doorOpen; like getAuto, this can return null.
     */
    public Boolean getDoorOpen() {
        return isDoorOpen;
    }

    /**
     * No this. is needed because the parameter name doorOpen differs from the field name
     * isDoorOpen.
     */
    public void setDoorOpen(Boolean doorOpen) {
        isDoorOpen = doorOpen;
    }

    public String getDoorOpenAddress() {
        return doorOpenAddress;
    }

    /**
     * Set independently of the door flag, so an address can be present while getDoorOpen() is null
     * or false.
     */
    public void setDoorOpenAddress(String doorOpenAddress) {
        this.doorOpenAddress = doorOpenAddress;
    }
}
