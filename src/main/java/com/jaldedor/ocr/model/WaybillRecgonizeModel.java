/*
 * Holds the result of recognizing one waybill: its number, several flags and text fields, and a
 * list of receivers, each with its own address, name, phone and extra data. Every getter and
 * setter first reads its class's static $ipChange field. When that field is non-null, the call is
 * forwarded to ipc$dispatch with a fixed key string and an argument array whose first element is
 * the current object, and the field itself is neither read nor written. When the field is null,
 * the accessor reads or writes the backing field directly. The outer class and the inner receiver
 * class each keep their own separate $ipChange.
 */
package com.jaldedor.ocr.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.model.ReceicerTagModel;

import java.util.List;
import java.util.Map;

/**
 * Plain data holder with no constructor logic, so every String and List field starts as null and
 * every boolean starts as false until a setter runs.
 */
public class WaybillRecgonizeModel {
    /**
     * Static, so one value is shared by all instances of this outer class, and volatile, so a
     * value assigned on one thread is seen by accessors running on other threads; a non-null value
     * reroutes every accessor below.
     */
    public transient static volatile IpChange $ipChange;
    private String mailNo;
    private boolean canSubSendMsg;
    private boolean hasQualityInfo;
    private String lowQualityInfo;
    private String voiceBroadCast;

    /**
     * Null until setReceiverList runs; the setter stores the given reference without copying it,
     * so later changes made through the caller's list show up here.
     */
    private List<WaybillRecgonizeReceiverModel> receiverList;

    /**
     * Shows the pattern every accessor follows: copy the volatile field into a local once so the
     * null check and the dispatch call use the same value, even if another thread replaces the
     * field in between.
     */
    public String getMailNo() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            // The value returned by dispatch is cast to String; a result of another type would
            // throw ClassCastException here rather than fall back to the field.
            return (String)ipChange.ipc$dispatch("d04bbaeb", new Object[]{this});
        }
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            // The argument array is the object followed by the new value; the return right after
            // means mailNo keeps its old value whenever dispatch is taken.
            ipChange.ipc$dispatch("d8d58feb", new Object[]{this,mailNo});
            return;
        }
        this.mailNo = mailNo;
    }

    public boolean isCanSubSendMsg() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            // The cast to boolean unboxes the dispatch result, so a null return would throw
            // NullPointerException and a non-Boolean return would throw ClassCastException.
            return (boolean)ipChange.ipc$dispatch("abf3106a", new Object[]{this});
        }
        return canSubSendMsg;
    }

    public void setCanSubSendMsg(boolean canSubSendMsg) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            // The primitive argument is autoboxed to Boolean to fit into the Object array passed
            // to dispatch.
            ipChange.ipc$dispatch("aa490066", new Object[]{this, canSubSendMsg});
            return;
        }
        this.canSubSendMsg = canSubSendMsg;
    }

    public boolean isHasQualityInfo() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            // Same unboxing rule as isCanSubSendMsg: a null result from dispatch fails here
            // instead of yielding false.
            return (boolean)ipChange.ipc$dispatch("c0078928", new Object[]{this});
        }
        return hasQualityInfo;
    }

    public void setHasQualityInfo(boolean hasQualityInfo) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("643b23f8", new Object[]{this, hasQualityInfo});
            return;
        }
        this.hasQualityInfo = hasQualityInfo;
    }

    public String getLowQualityInfo() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a6f4ef0a", new Object[]{this});
        }
        return lowQualityInfo;
    }

    public void setLowQualityInfo(String lowQualityInfo) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("487513ac", new Object[]{this, lowQualityInfo});
            return;
        }
        // Stored as given, including null; nothing here ties this value to hasQualityInfo, so
        // callers must keep the two consistent themselves.
        this.lowQualityInfo = lowQualityInfo;
    }

    public String getVoiceBroadCast() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("ae682b54", new Object[]{this});
        }
        return voiceBroadCast;
    }

    public void setVoiceBroadCast(String voiceBroadCast) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f6960a2", new Object[]{this, voiceBroadCast});
            return;
        }
        this.voiceBroadCast = voiceBroadCast;
    }

    public List<WaybillRecgonizeReceiverModel> getReceiverList() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            // Unchecked cast, so the element type is not checked here; a list holding other types
            // would only fail later, when an element is read as WaybillRecgonizeReceiverModel.
            return (List<WaybillRecgonizeReceiverModel>)ipChange.ipc$dispatch("12bd9c5d", new Object[]{this});
        }
        return receiverList;
    }

    public void setReceiverList(List<WaybillRecgonizeReceiverModel> receiverList) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1d902a7", new Object[]{this, receiverList});
            return;
        }
        // Direct assignment, so passing null clears the list and callers reading it must handle
        // null.
        this.receiverList = receiverList;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing WaybillRecgonizeModel
     * and is created with outer.new WaybillRecgonizeReceiverModel(); it can't be built without an
     * outer object.
     */
    public class WaybillRecgonizeReceiverModel{

        /**
         * Separate from the outer class's $ipChange: setting one does not reroute the other's
         * accessors, and this one is shared by all receiver instances.
         */
        public transient static volatile IpChange $ipChange;

        /**
         * Like the outer fields, these start null and the booleans start false until set.
         */
        private String id;
        private String receiverAddress;
        private String receiverName;
        private String receiverPhone;
        private String sourceWord;
        /**
        *mobile: 手机
        *fixedline: 家庭电话
        *bothprint: 手机和家庭电话
        *mixedwithaddr: 混合地址中提取出来的电话
        *special_400: 400等打头的电话
        *fixedline_072: 072打头的电话
        *fixedline_048: 048打头的电话
        **/
        private String mobileExt;
        /**
            注：mobileExt=bothprint，此字段的值需有：手机，家庭电话1，家庭电话2...区分
         **/
        private String mobileExtraInfo;
        private String inputType;//1：聚合要素中的地址输入类型
        private ReceicerTagModel recTag; //识别地址的标签
        private String receSource;//地址来自 brain 大脑返回的地址  中台生成的地址,默认不传 brain,中台
        private boolean supportFoldShow;//地址是否支持折叠
        private boolean veryConfidence;//大脑地址识别是否高置信
        private Map<String,String> extend;//识别引擎返回，业务采集信息，透传到 mtop
        private boolean canEdit;//识别引擎返回，当前收件人是否可以编辑

        public String getId() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                // Same dispatch shape as the outer getters; the key string is unique to this
                // accessor and is passed through unchanged.
                return (String)ipChange.ipc$dispatch("81e05888", new Object[]{this});
            }
            return id;
        }

        public void setId(String id) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("eb80bee", new Object[]{this, id});
                return;
            }
            this.id = id;
        }

        public String getReceiverAddress() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("7462358a", new Object[]{this});
            }
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d20c5094", new Object[]{this, receiverAddress});
                return;
            }
            // Stored as given, with no trimming or validation; an empty or null address is kept as
            // is.
            this.receiverAddress = receiverAddress;
        }

        public String getReceiverName() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
            }
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
                return;
            }
            // Assigned directly; nothing here checks that the name, phone and address belong to
            // the same receiver.
            this.receiverName = receiverName;
        }

        public String getReceiverPhone() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("9642e190", new Object[]{this});
            }
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
                return;
            }
            // The phone is stored as raw text, so its format is whatever the caller supplies;
            // mobileExt and mobileExtraInfo are not updated to match.
            this.receiverPhone = receiverPhone;
        }

        public String getSourceWord() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("887ecc1e", new Object[]{this});
            }
            return sourceWord;
        }

        public void setSourceWord(String sourceWord) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("fe443f18", new Object[]{this, sourceWord});
                return;
            }
            // Set independently of the parsed fields; nothing here derives or checks them against
            // this value.
            this.sourceWord = sourceWord;
        }

        public String getMobileExt() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("f4758330", new Object[]{this});
            }
            return mobileExt;
        }

        public void setMobileExt(String mobileExt) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("1c789eae", new Object[]{this, mobileExt});
                return;
            }
            // Any string is accepted, not only the values listed on the field; no check against
            // that list is made here.
            this.mobileExt = mobileExt;
        }

        public String getMobileExtraInfo() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("ed7f8693", new Object[]{this});
            }
            return mobileExtraInfo;
        }

        public void setMobileExtraInfo(String mobileExtraInfo) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7c9920ab", new Object[]{this, mobileExtraInfo});
                return;
            }
            // Kept independent of mobileExt; setting mobileExt does not clear or rebuild this
            // value.
            this.mobileExtraInfo = mobileExtraInfo;
        }

        public String getInputType() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("e831e84b", new Object[]{this});
            }
            return inputType;
        }

        public void setInputType(String inputType) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a048dcf3", new Object[]{this, inputType});
                return;
            }
            this.inputType = inputType;
        }

        public ReceicerTagModel getRecTag() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (ReceicerTagModel)ipChange.ipc$dispatch("90cc6c70", new Object[]{this});
            }
            // Returns the stored reference itself, so changes made to the returned tag object
            // affect this receiver too.
            return recTag;
        }

        public void setRecTag(ReceicerTagModel recTag) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("60994114", new Object[]{this, recTag});
                return;
            }
            // Null is accepted and stored, so getRecTag callers must handle a missing tag.
            this.recTag = recTag;
        }

        public String getReceSource() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("67538473", new Object[]{this});
            }
            return receSource;
        }

        public void setReceSource(String receSource) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("fa069163", new Object[]{this, receSource});
                return;
            }
            // Nothing here fills in a default, so a receiver that never had this set returns null.
            this.receSource = receSource;
        }

        public boolean isSupportFoldShow() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (boolean)ipChange.ipc$dispatch("e8cbd40e", new Object[]{this});
            }
            return supportFoldShow;
        }

        public void setSupportFoldShow(boolean supportFoldShow) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("77794342", new Object[]{this, supportFoldShow});
                return;
            }
            this.supportFoldShow = supportFoldShow;
        }

        public boolean isVeryConfidence() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                // Unboxes the dispatch result, so dispatch must return a non-null Boolean or this
                // throws.
                return (boolean)ipChange.ipc$dispatch("d81ec3b5", new Object[]{this});
            }
            return veryConfidence;
        }

        public void setVeryConfidence(boolean veryConfidence) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                // Autoboxed to Boolean for the argument array, as in the other boolean setters.
                ipChange.ipc$dispatch("4f0b3b0b", new Object[]{this, veryConfidence});
                return;
            }
            this.veryConfidence = veryConfidence;
        }

        public Map<String, String> getExtend() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                // Unchecked cast of the dispatch result; key and value types are not checked at
                // this point.
                return (Map<String, String>)ipChange.ipc$dispatch("e1791c8c", new Object[]{this});
            }
            return extend;
        }

        public void setExtend(Map<String, String> extend) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8f387482", new Object[]{this, extend});
                return;
            }
            // The map reference is kept as is, so entries the caller adds or removes afterwards
            // show up in getExtend.
            this.extend = extend;
        }

        public boolean isCanEdit() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                return (boolean)ipChange.ipc$dispatch("e8e68dfb", new Object[]{this});
            }
            // Returns false when canEdit was never set, since the boolean field defaults to false.
            return canEdit;
        }

        public void setCanEdit(boolean canEdit) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f8887ef5", new Object[]{this, canEdit});
                return;
            }
            // Writes only this receiver's flag; other receivers in the outer list keep their own
            // values.
            this.canEdit = canEdit;
        }
    }
}
