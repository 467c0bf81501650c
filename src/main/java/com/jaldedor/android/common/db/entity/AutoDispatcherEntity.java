package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;
import com.jaldedor.android.common.db.entity.ext.AutoDispatcherExt;

/**
 * 本地扫描记录，由 AutoDispatcherEntityDao 读写（列与构造参数顺序同 Dao 的 Properties）。
 */
public class AutoDispatcherEntity {

    private Long id;

    private String userId;

    private String waybillNo;

    private String jvCode;

    private String unionCode;

    private String unionName;

    private String customerCode;

    private String customerName;

    private String batchNo;

    private String planId;

    private String planName;

    private Boolean auto;

    private String matchUnionCode;

    private String matchUnionName;

    private String matchDepartId;

    private String matchPostmanId;

    private String matchPostmanName;

    private String firstCode;

    private String secondCode;

    private String thirdCode;

    private String fourthCode;

    private Boolean isDoorOpen;

    private String doorOpenAddress;

    private AutoDispatcherExt ext;

    /**
     * ext 列与 JSON 字符串互转；空串或 NULL 读出为空对象，null 写为 NULL。
     */
    public static class ExtJsonConverter {

        public AutoDispatcherExt parseExt(String jsonStr) {
            AutoDispatcherExt ext = new AutoDispatcherExt();
            if (!TextUtils.isEmpty(jsonStr)) {
                ext.parseJson(jsonStr);
            }
            return ext;
        }

        public String toJson(AutoDispatcherExt ext) {
            return ext == null ? null : ext.toJsonString();
        }
    }

    public AutoDispatcherEntity() {
    }

    public AutoDispatcherEntity(Long id, String userId, String waybillNo, String jvCode, String unionCode, String unionName, String customerCode, String customerName, String batchNo, String planId, String planName, Boolean auto, String matchUnionCode, String matchUnionName, String matchDepartId, String matchPostmanId, String matchPostmanName, String firstCode, String secondCode, String thirdCode, String fourthCode, Boolean isDoorOpen, String doorOpenAddress, AutoDispatcherExt ext) {
        this.id = id;
        this.userId = userId;
        this.waybillNo = waybillNo;
        this.jvCode = jvCode;
        this.unionCode = unionCode;
        this.unionName = unionName;
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.batchNo = batchNo;
        this.planId = planId;
        this.planName = planName;
        this.auto = auto;
        this.matchUnionCode = matchUnionCode;
        this.matchUnionName = matchUnionName;
        this.matchDepartId = matchDepartId;
        this.matchPostmanId = matchPostmanId;
        this.matchPostmanName = matchPostmanName;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
        this.thirdCode = thirdCode;
        this.fourthCode = fourthCode;
        this.isDoorOpen = isDoorOpen;
        this.doorOpenAddress = doorOpenAddress;
        this.ext = ext;
    }

    public Long getId() {
        return id;
    }

    public Long getRowId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRowId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setTitle(String userId) {
        this.userId = userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return waybillNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setType(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getCode() {
        return jvCode;
    }

    public String getJvCode() {
        return jvCode;
    }

    public void setCode(String jvCode) {
        this.jvCode = jvCode;
    }

    public void setJvCode(String jvCode) {
        this.jvCode = jvCode;
    }

    public String getCategory() {
        return unionCode;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public void setCategory(String unionCode) {
        this.unionCode = unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public String getSource() {
        return unionName;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setSource(String unionName) {
        this.unionName = unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getStatus() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setStatus(String customerCode) {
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

    public String getBatchNo() {
        return batchNo;
    }

    public String getOwner() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setOwner(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getMobile() {
        return planId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setMobile(String planId) {
        this.planId = planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAddress() {
        return planName;
    }

    public String getPlanName() {
        return planName;
    }

    public void setAddress(String planName) {
        this.planName = planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public Boolean getAuto() {
        return auto;
    }

    public Boolean getEnabled() {
        return auto;
    }

    public void setAuto(Boolean auto) {
        this.auto = auto;
    }

    public void setEnabled(Boolean auto) {
        this.auto = auto;
    }

    public String getMatchUnionCode() {
        return matchUnionCode;
    }

    public String getRegion() {
        return matchUnionCode;
    }

    public void setMatchUnionCode(String matchUnionCode) {
        this.matchUnionCode = matchUnionCode;
    }

    public void setRegion(String matchUnionCode) {
        this.matchUnionCode = matchUnionCode;
    }

    public String getCity() {
        return matchUnionName;
    }

    public String getMatchUnionName() {
        return matchUnionName;
    }

    public void setCity(String matchUnionName) {
        this.matchUnionName = matchUnionName;
    }

    public void setMatchUnionName(String matchUnionName) {
        this.matchUnionName = matchUnionName;
    }

    public String getDistrict() {
        return matchDepartId;
    }

    public String getMatchDepartId() {
        return matchDepartId;
    }

    public void setDistrict(String matchDepartId) {
        this.matchDepartId = matchDepartId;
    }

    public void setMatchDepartId(String matchDepartId) {
        this.matchDepartId = matchDepartId;
    }

    public String getDetail() {
        return matchPostmanId;
    }

    public String getMatchPostmanId() {
        return matchPostmanId;
    }

    public void setDetail(String matchPostmanId) {
        this.matchPostmanId = matchPostmanId;
    }

    public void setMatchPostmanId(String matchPostmanId) {
        this.matchPostmanId = matchPostmanId;
    }

    public String getMatchPostmanName() {
        return matchPostmanName;
    }

    public String getState() {
        return matchPostmanName;
    }

    public void setMatchPostmanName(String matchPostmanName) {
        this.matchPostmanName = matchPostmanName;
    }

    public void setState(String matchPostmanName) {
        this.matchPostmanName = matchPostmanName;
    }

    public String getFirstCode() {
        return firstCode;
    }

    public String getReason() {
        return firstCode;
    }

    public void setFirstCode(String firstCode) {
        this.firstCode = firstCode;
    }

    public void setReason(String firstCode) {
        this.firstCode = firstCode;
    }

    public String getBatch() {
        return secondCode;
    }

    public String getSecondCode() {
        return secondCode;
    }

    public void setBatch(String secondCode) {
        this.secondCode = secondCode;
    }

    public void setSecondCode(String secondCode) {
        this.secondCode = secondCode;
    }

    public String getNote() {
        return thirdCode;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setNote(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public String getFourthCode() {
        return fourthCode;
    }

    public String getLabel() {
        return fourthCode;
    }

    public void setFourthCode(String fourthCode) {
        this.fourthCode = fourthCode;
    }

    public void setLabel(String fourthCode) {
        this.fourthCode = fourthCode;
    }

    public Boolean getActive() {
        return isDoorOpen;
    }

    public Boolean getIsDoorOpen() {
        return isDoorOpen;
    }

    public void setActive(Boolean isDoorOpen) {
        this.isDoorOpen = isDoorOpen;
    }

    public void setIsDoorOpen(Boolean isDoorOpen) {
        this.isDoorOpen = isDoorOpen;
    }

    public String getDoorOpenAddress() {
        return doorOpenAddress;
    }

    public String getExtra() {
        return doorOpenAddress;
    }

    public void setDoorOpenAddress(String doorOpenAddress) {
        this.doorOpenAddress = doorOpenAddress;
    }

    public void setExtra(String doorOpenAddress) {
        this.doorOpenAddress = doorOpenAddress;
    }

    public AutoDispatcherExt getExt() {
        return ext;
    }

    public void setExt(AutoDispatcherExt ext) {
        this.ext = ext;
    }
}
