package com.jaldedor.android.operate.model;

import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import java.io.Serializable;
import java.util.List;

/**
 * The result of signing one waybill out of the station.
 */
public class SignResultModel implements Serializable {
    private String waybillNo;
    private String customerCode;
    private String logId;
    private String batchNo;
    private String receiverPhone;
    private String phoneSecretKey;
    private String signDesc;
    private String status;
    private String amount;
    private String operateTime;
    private Integer tipsType;
    private String weChatUser;
    private boolean openNewEnjoyVoice;
    private String newEnjoyText;
    private List<WaybillTagsModel> tagVOList;
    private WindowObjectModel windowObjectVO;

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

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getPhoneSecretKey() {
        return phoneSecretKey;
    }

    public void setPhoneSecretKey(String phoneSecretKey) {
        this.phoneSecretKey = phoneSecretKey;
    }

    public String getSignDesc() {
        return signDesc;
    }

    public void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public Integer getTipsType() {
        return tipsType;
    }

    public void setTipsType(Integer tipsType) {
        this.tipsType = tipsType;
    }

    public String getWeChatUser() {
        return weChatUser;
    }

    public boolean isWeChatUser() {
        return "0".equals(weChatUser);
    }

    public void setWeChatUser(String weChatUser) {
        this.weChatUser = weChatUser;
    }

    public boolean isOpenNewEnjoyVoice() {
        return openNewEnjoyVoice;
    }

    public void setOpenNewEnjoyVoice(boolean openNewEnjoyVoice) {
        this.openNewEnjoyVoice = openNewEnjoyVoice;
    }

    public String getNewEnjoyText() {
        return newEnjoyText;
    }

    public void setNewEnjoyText(String newEnjoyText) {
        this.newEnjoyText = newEnjoyText;
    }

    public List<WaybillTagsModel> getTagVOList() {
        return tagVOList;
    }

    public void setTagVOList(List<WaybillTagsModel> tagVOList) {
        this.tagVOList = tagVOList;
    }

    public WindowObjectModel getWindowObjectVO() {
        return windowObjectVO;
    }

    public void setWindowObjectVO(WindowObjectModel windowObjectVO) {
        this.windowObjectVO = windowObjectVO;
    }
}
