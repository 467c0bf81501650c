package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ext.AutoDispatcherExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 自动分派记录表: the dispatch plan matched to a waybill. The DAO and AutoDispatcherEntityBuilder write it through the second set of setter names.
 */
public class AutoDispatcherEntity {

    private Long rowId;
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
    private Boolean doorOpen;
    private String doorOpenAddress;
    private AutoDispatcherExt ext;

    public AutoDispatcherEntity() {
    }

    /** Column order of the AutoDispatcher table; the DAO's readEntity passes cursor columns in this order. */
    public AutoDispatcherEntity(Long rowId, String userId, String waybillNo, String jvCode, String unionCode, String unionName, String customerCode, String customerName, String batchNo, String planId, String planName, Boolean auto, String matchUnionCode, String matchUnionName, String matchDepartId, String matchPostmanId, String matchPostmanName, String firstCode, String secondCode, String thirdCode, String fourthCode, Boolean doorOpen, String doorOpenAddress, AutoDispatcherExt ext) {
        this.rowId = rowId;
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
        this.doorOpen = doorOpen;
        this.doorOpenAddress = doorOpenAddress;
        this.ext = ext;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTitle(String userId) {
        this.userId = userId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public String getType() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public void setType(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getJvCode() {
        return jvCode;
    }

    public String getCode() {
        return jvCode;
    }

    public void setJvCode(String jvCode) {
        this.jvCode = jvCode;
    }

    public void setCode(String jvCode) {
        this.jvCode = jvCode;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public String getCategory() {
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public void setCategory(String unionCode) {
        this.unionCode = unionCode;
    }

    public String getUnionName() {
        return unionName;
    }

    public String getSource() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public void setSource(String unionName) {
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

    public String getPlanId() {
        return planId;
    }

    public String getMobile() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setMobile(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getAddress() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setAddress(String planName) {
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

    public String getMatchUnionName() {
        return matchUnionName;
    }

    public String getCity() {
        return matchUnionName;
    }

    public void setMatchUnionName(String matchUnionName) {
        this.matchUnionName = matchUnionName;
    }

    public void setCity(String matchUnionName) {
        this.matchUnionName = matchUnionName;
    }

    public String getMatchDepartId() {
        return matchDepartId;
    }

    public String getDistrict() {
        return matchDepartId;
    }

    public void setMatchDepartId(String matchDepartId) {
        this.matchDepartId = matchDepartId;
    }

    public void setDistrict(String matchDepartId) {
        this.matchDepartId = matchDepartId;
    }

    public String getMatchPostmanId() {
        return matchPostmanId;
    }

    public String getDetail() {
        return matchPostmanId;
    }

    public void setMatchPostmanId(String matchPostmanId) {
        this.matchPostmanId = matchPostmanId;
    }

    public void setDetail(String matchPostmanId) {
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

    public String getSecondCode() {
        return secondCode;
    }

    public String getBatch() {
        return secondCode;
    }

    public void setSecondCode(String secondCode) {
        this.secondCode = secondCode;
    }

    public void setBatch(String secondCode) {
        this.secondCode = secondCode;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public String getNote() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public void setNote(String thirdCode) {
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

    public Boolean getDoorOpen() {
        return doorOpen;
    }

    public Boolean getActive() {
        return doorOpen;
    }

    public void setDoorOpen(Boolean doorOpen) {
        this.doorOpen = doorOpen;
    }

    public void setActive(Boolean doorOpen) {
        this.doorOpen = doorOpen;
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

    /**
     * Keeps the ext column as the JSON text of AutoDispatcherExt. Null or empty text gives an empty AutoDispatcherExt;
     * a null AutoDispatcherExt is stored as NULL, an empty one as {}.
     */
    public static class ExtJsonConverter implements PropertyConverter<AutoDispatcherExt, String> {

        public AutoDispatcherExt parseExt(String data) {
            AutoDispatcherExt ext = new AutoDispatcherExt();
            if (!TextUtils.isEmpty(data)) {
                ext.parseJson(data);
            }
            return ext;
        }

        public String toJson(AutoDispatcherExt ext) {
            if (ext == null) {
                return null;
            }
            // An ext with nothing to write gives null text; the DAO binds a non-null ext as text.
            String json = ext.toJsonString();
            return json != null ? json : "{}";
        }

        @Override
        public AutoDispatcherExt convertToEntityProperty(String databaseValue) {
            return parseExt(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(AutoDispatcherExt entityProperty) {
            return toJson(entityProperty);
        }
    }

}
