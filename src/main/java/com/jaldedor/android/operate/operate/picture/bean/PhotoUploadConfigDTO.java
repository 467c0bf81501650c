/*
 * Flattens upload settings into one mutable record, either from a PhotoUploadConfig with
 * comboFromBizConfig or from a stored OperatePhotoEntity with comboFromDatabase. The private
 * constructor makes these two factories the only way to create one; after that, the public setters
 * let callers change any field.
 */
package com.jaldedor.android.operate.operate.picture.bean;

import com.jaldedor.android.common.db.entity.OperatePhotoEntity;

public class PhotoUploadConfigDTO {

    private String filePath;

    private String billNumber;

    //远程oss地址
    private String remoteOssPath;

    private String operateType;

    private String operateTime;

    private String unionCode;

    private String bizType;

    /**
     * Starts false and is set by both factories, from the bind-after-upload flag or from the
     * entity's upload-done flag.
     */
    private boolean needBindWaybill = false;

    /**
     * Only comboFromDatabase sets this, so a DTO built from a config keeps 0.
     */
    private int reUploadTimes;

    public int getReUploadTimes() {
        return reUploadTimes;
    }

    public void setReUploadTimes(int reUploadTimes) {
        this.reUploadTimes = reUploadTimes;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getRemoteOssPath() {
        return remoteOssPath;
    }

    public void setRemoteOssPath(String remoteOssPath) {
        this.remoteOssPath = remoteOssPath;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public boolean isNeedBindWaybill() {
        return needBindWaybill;
    }

    public void setNeedBindWaybill(boolean needBindWaybill) {
        this.needBindWaybill = needBindWaybill;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    private PhotoUploadConfigDTO() {

    }

    /**
     * Copies seven fields. filePath stays null and reUploadTimes stays 0. operateType receives
     * whatever getOperateType holds, which for the common and compress factories is the status
     * code.
     */
    public static PhotoUploadConfigDTO comboFromBizConfig(PhotoUploadConfig config) {
        PhotoUploadConfigDTO dto = new PhotoUploadConfigDTO();
        dto.setBillNumber(config.getBillNumber());
        dto.setNeedBindWaybill(config.isNeedBindServerWhenUploadSuccess());
        dto.setOperateTime(config.getOperateTime());
        dto.setOperateType(config.getOperateType());
        dto.setRemoteOssPath(config.getRemoteOssPath());
        dto.setUnionCode(config.getUnionCode());
        dto.setBizType(config.getBizType());
        return dto;
    }

    /**
     * Reads each value from an entity getter whose name differs from the target field; for
     * example, the waybill number becomes remoteOssPath and the local path becomes billNumber. A
     * value written through one field comes back in the intended field only if whatever stored the
     * entity used the same pairing.
     */
    public static PhotoUploadConfigDTO comboFromDatabase(OperatePhotoEntity entity) {
        PhotoUploadConfigDTO dto = new PhotoUploadConfigDTO();
        dto.setUnionCode(entity.getThumbnailPath());
        dto.setReUploadTimes(entity.getReUploadTimes());
        dto.setRemoteOssPath(entity.getWaybillNo());
        dto.setOperateType(entity.getUploadUrl());
        dto.setOperateTime(entity.getOriginalPath());
        dto.setNeedBindWaybill(entity.isUploadDone());
        dto.setFilePath(entity.getFileName());
        dto.setBillNumber(entity.getLocalPath());
        dto.setBizType(entity.getBatchNo());
        return dto;
    }

    /**
     * Lists every field except bizType.
     */
    @Override
    public String toString() {
        return "PhotoUploadConfigDTO{" +
                "filePath='" + filePath + '\'' +
                ", billNumber='" + billNumber + '\'' +
                ", remoteOssPath='" + remoteOssPath + '\'' +
                ", operateType='" + operateType + '\'' +
                ", operateTime='" + operateTime + '\'' +
                ", unionCode='" + unionCode + '\'' +
                ", needBindWaybill=" + needBindWaybill +
                ", reUploadTimes=" + reUploadTimes +
                '}';
    }
}
