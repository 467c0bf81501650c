/*
 * Holds a receiver's phone-related details for one record (phone, label text, privacy value, voice
 * flags, codes, site name, phone acquisition type) behind getters and setters. Every accessor
 * first reads the shared static $ipChange hook. When the hook is non-null, the call goes to its
 * ipc$dispatch with a fixed string key and the receiver plus arguments, and the field is not
 * touched. Otherwise the accessor reads or writes its field directly. getTagVOList is the one
 * accessor with logic: it turns pending receiverLabels text into a tag at the front of tagVOList
 * and then clears the text, so the order of calls to getReceiverLabels and getTagVOList matters.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

/*
 * 电话用户中心
 *
 */
@Keep
public class PhoneCustomerChangeModel {

    /**
     * Static and volatile, so one value is shared by all instances and a new assignment is seen by
     * every thread. Transient keeps it out of Java serialization. A null value means accessors
     * work on their own fields.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 收件人电话
     **/
    private String receiverPhone;

    /**
     * 运单标签文本
     **/
    private String receiverLabels;

    /**
     * 隐私保护号
     **/
    private int privacy;

    /**
     * 是否开启新人享嗓音
     **/
    private boolean openNewEnjoyVoice;

    /**
     * 新人享文案
     **/
    private String newEnjoyText;

    /**
     * 是否开启收件人嗓音
     **/
    private boolean newReceiverVoice;

    public void setSecThreeCode(String secThreeCode) {
        // Copied to a local once so the null check and the dispatch use the same hook even if the
        // static changes in between. The instanceof test is false for null, and the same pattern
        // repeats in every accessor below.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef07f26d", new Object[]{this, secThreeCode});
        } else {
            this.secThreeCode = secThreeCode;
        }
    }

    public String getSecThreeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e2036729", new Object[]{this});
        }
        return secThreeCode;
    }

    private String secThreeCode;

    private String cornetNum;

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9642e190", new Object[]{this});
        }
        return receiverPhone;
    }

    public void setNewReceiverVoice(boolean newReceiverVoice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive is boxed because the dispatch takes an Object array; the int setters
            // box their argument the same way.
            ipChange.ipc$dispatch("c039f708", new Object[]{this, new Boolean(newReceiverVoice)});
        } else {
            this.newReceiverVoice = newReceiverVoice;
        }
    }

    public String getReceiverLabels() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a8005db5", new Object[]{this});
        }
        return receiverLabels;
    }

    public void setReceiverLabels(String receiverLabels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68d77a61", new Object[]{this, receiverLabels});
        } else {
            this.receiverLabels = receiverLabels;
        }
    }

    public int getPrivacy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatch result comes back as Object; casting to Number and taking intValue
            // rebuilds the int, and a null result would throw NullPointerException.
            return ((Number) ipChange.ipc$dispatch("335feacc", new Object[]{this})).intValue();
        }
        return privacy;
    }

    public void setPrivacy(int privacy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ee6de56", new Object[]{this, new Integer(privacy)});
        } else {
            this.privacy = privacy;
        }
    }

    public String getCornetNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1b10f5a0", new Object[]{this});
        }
        return cornetNum;
    }

    public void setCornetNum(String cornetNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c94b7a3e", new Object[]{this, cornetNum});
        } else {
            this.cornetNum = cornetNum;
        }
    }

    public boolean isNewReceiverVoice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("bf698218", new Object[]{this})).booleanValue();
        }
        return newReceiverVoice;
    }

    public boolean isOpenNewEnjoyVoice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d5c5bbfe", new Object[]{this})).booleanValue();
        }
        return openNewEnjoyVoice;
    }

    public void setOpenNewEnjoyVoice(boolean openNewEnjoyVoice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ed06b52", new Object[]{this, new Boolean(openNewEnjoyVoice)});
        } else {
            this.openNewEnjoyVoice = openNewEnjoyVoice;
        }
    }

    public String getNewEnjoyText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("753608ab", new Object[]{this});
        }
        return newEnjoyText;
    }

    public void setNewEnjoyText(String newEnjoyText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c229812b", new Object[]{this, newEnjoyText});
        } else {
            this.newEnjoyText = newEnjoyText;
        }
    }

    /*
     * 运单标签
     */
    private List<WaybillTagsModel> tagVOList;

    public List<WaybillTagsModel> getTagVOList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("7d3142a5", new Object[]{this});
        }
        // TextUtils.isEmpty is true for both null and "", so with no pending label text the list
        // is returned as stored, which is null if it was never set.
        if (TextUtils.isEmpty(receiverLabels)) {
            return tagVOList;
        }
        if (tagVOList == null) {
            // Created lazily, only when a label has to be inserted.
            tagVOList = new ArrayList<>();
        }
        WaybillTagsModel receiverLabelTag = new WaybillTagsModel();
        receiverLabelTag.setName(receiverLabels);
        receiverLabelTag.setBgColor("#E9FAF6");
        receiverLabelTag.setFontColor("#2AD3A9");
        // The type joins a fixed prefix with the phone. For receiverPhone "123" it is
        // "customerCenter&123", and a null phone gives "customerCenter&null" through string
        // concatenation.
        receiverLabelTag.setType("customerCenter&" + receiverPhone);
        // Clearing the text makes the conversion happen once: a second call sees an empty string
        // and returns the list without adding another tag. After this, getReceiverLabels returns
        // "" instead of the original text.
        receiverLabels = "";
        // Inserted at index 0 so the label tag comes first. The list is the one passed to
        // setTagVOList, not a copy, so the caller's list is changed and must support add.
        tagVOList.add(0, receiverLabelTag);
        return tagVOList;
    }

    public void setTagVOList(List<WaybillTagsModel> tagVOList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65f426c7", new Object[]{this, tagVOList});
        } else {
            // Stores the reference as given; a later getTagVOList with pending label text adds its
            // tag to this same list.
            this.tagVOList = tagVOList;
        }
    }

    private String pickupCode;

    public String getPickupCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8763dda", new Object[]{this});
        }
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
        } else {
            this.pickupCode = pickupCode;
        }
    }

    private String logId;

    public String getLogId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("481bc4d0", new Object[]{this});
        }
        return logId;
    }

    public void setLogId(String logId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68356b0e", new Object[]{this, logId});
        } else {
            this.logId = logId;
        }
    }
    /**
     * 签约网点
     * **/
    private String contractedAreaName;

    public String getContractedAreaName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e39ffd5a", new Object[]{this});
        }
        return contractedAreaName;
    }

    public void setContractedAreaName(String contractedAreaName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f431695c", new Object[]{this, contractedAreaName});
        } else {
            this.contractedAreaName = contractedAreaName;
        }
    }
    /** 本地电话获取方式
     *
     * **/
    private int localPhoneAcquireType;

    public int getLocalPhoneAcquireType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d20573b1", new Object[]{this})).intValue();
        }
        return localPhoneAcquireType;
    }

    /**
     * Any int is accepted; no range or allowed-value check is made here.
     */
    public void setLocalPhoneAcquireType(int localPhoneAcquireType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e682d11", new Object[]{this, new Integer(localPhoneAcquireType)});
        } else {
            this.localPhoneAcquireType = localPhoneAcquireType;
        }
    }
}
