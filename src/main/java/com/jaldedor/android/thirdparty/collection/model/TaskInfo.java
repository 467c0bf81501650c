package com.jaldedor.android.thirdparty.collection.model;

/**
 * One collection task: a waybill to enter into a courier app (by its app mark).
 */
public class TaskInfo {
    private String appMark;
    private String waybillNo;
    private String receiverPhone;
    private String imageUrl;
    private String cpCode;
    private String pickupCode;
    private boolean checked;

    public String getAppMark() {
        return appMark;
    }

    public void setAppMark(String appMark) {
        this.appMark = appMark;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "TaskInfo{appMark=" + appMark + ", waybillNo=" + waybillNo + ", cpCode=" + cpCode
                + ", pickupCode=" + pickupCode + ", checked=" + checked + "}";
    }
}
