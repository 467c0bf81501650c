/*
 * Bundles four values (unionCode, messageId, waybillNo and type), which are set together by the
 * constructor and can be read or replaced through accessors. The @SerializedName annotations fix
 * the Gson JSON keys to these names. When the static $ipChange is set, each accessor defers to it
 * instead of touching the field.
 */
package com.jaldedor.android.message.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.annotations.SerializedName;

public class MessageReceiverPhoneRequest {
    public static transient volatile IpChange $ipChange;

    /**
     * Changing one of these annotation values changes the JSON key Gson reads and writes; renaming
     * the Java field alone does not.
     */
    @SerializedName("unionCode")
    private String unionCode;
    @SerializedName("messageId")
    private Long messageId;
    @SerializedName("waybillNo")
    private String waybillNo;
    @SerializedName("type")
    private String type;

    /**
     * Stores the arguments as given with no checks, so any of them may be null.
     */
    public MessageReceiverPhoneRequest(String unionCode, Long messageId, String waybillNo, String type) {
        this.unionCode = unionCode;
        this.messageId = messageId;
        this.waybillNo = waybillNo;
        this.type = type;
    }

    public String getUnionCode() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, unionCode});
            return;
        }
        this.unionCode = unionCode;
    }

    public Long getMessageId() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("b158060c", new Object[]{this});
        }
        return messageId;
    }

    public void setMessageId(Long messageId) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5ed6d4a7", new Object[]{this, messageId});
            return;
        }
        this.messageId = messageId;
    }

    public String getWaybillNo() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3dd7e573", new Object[]{this, waybillNo});
            return;
        }
        this.waybillNo = waybillNo;
    }

    public String getType() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("88097eb4", new Object[]{this, type});
            return;
        }
        this.type = type;
    }
}
