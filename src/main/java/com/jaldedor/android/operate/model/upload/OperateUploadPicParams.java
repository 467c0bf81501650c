/*
 * Holds the data of a picture-upload request: several string fields and a list of picture strings,
 * filled through setters after the public no-argument constructor and read back through getters.
 * Each accessor first checks the static $ipChange field; when it is set, the call goes to its
 * ipc$dispatch with a string key and the arguments, and otherwise it reads or writes the field
 * directly. Nothing is validated, so any field that was never set reads back as null.
 */
package com.jaldedor.android.operate.model.upload;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述:图片上传参数
 **/
public class OperateUploadPicParams implements Serializable {
    /**
     * Being static, it is shared by all instances and lies outside each object's serialized state;
     * transient marks it that way as well.
     */
    public static transient volatile IpChange $ipChange;
    private String unionCode;
    private String waybillNo;
    private String operateType;
    private String operateTime;
    private List<String> pictures;
    private String bucketName;
    private String bizNo;

    /**
     * Leaves every field null until its setter runs.
     */
    public OperateUploadPicParams() {
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this}) : unionCode;
    }

    /**
     * When dispatch is active, the field is not written here, and getUnionCode() also dispatches,
     * so the value read back comes from dispatch rather than from this field.
     */
    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
        } else {
            this.unionCode = unionCode;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this}) : waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getOperateType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("9f15651", new Object[]{this}) : operateType;
    }

    public void setOperateType(String operateType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4bf0a2ad", new Object[]{this, operateType});
        } else {
            this.operateType = operateType;
        }
    }

    public String getOperateTime() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("6b439c9e", new Object[]{this}) : operateTime;
    }

    public void setOperateTime(String operateTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("14e72600", new Object[]{this, operateTime});
        } else {
            this.operateTime = operateTime;
        }
    }

    public List<String> getPictures() {
        IpChange ipChange = $ipChange;
        // Returns the same list reference that setPictures stored, so changes a caller makes to it
        // show in this object.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("1ff88055", new Object[]{this}) : pictures;
    }

    /**
     * Stores the caller's list itself, not a copy; serializing this object only succeeds if that
     * list's implementation is serializable.
     */
    public void setPictures(List<String> pictures) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b4bb03af", new Object[]{this, pictures});
        } else {
            this.pictures = pictures;
        }
    }

    public String getBucketName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("dfe3784e", new Object[]{this}) : bucketName;
    }

    public void setBucketName(String bucketName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("937518e8", new Object[]{this, bucketName});
        } else {
            this.bucketName = bucketName;
        }
    }

    public String getBizNo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("b51553b", new Object[]{this}) : bizNo;
    }

    /**
     * Follows the pattern of the other setters: the dispatch result is ignored because the method
     * is void, and otherwise the field is assigned directly.
     */
    public void setBizNo(String bizNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb1e803", new Object[]{this, bizNo});
        } else {
            this.bizNo = bizNo;
        }
    }
}
