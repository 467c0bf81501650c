/*
 * Holds the data gathered for one problem scan on the device: exception and issue codes and
 * reasons, the upstream code and name, description and image flags, the image URL and local image
 * path, the selected reason model, input parameters and address. Each getter and setter first
 * reads the shared static $ipChange hook once. When that hook holds an IpChange, the call goes to
 * ipc$dispatch with a fixed key string and an array of this plus any argument, and the field is
 * neither read nor written. Otherwise the accessor reads or assigns its field directly, with no
 * checks or copies. No accessor depends on another, so they may be called in any order, and fields
 * keep Java's null, false and zero until set.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so every instance field is written with the object, including the
 * referenced reason model, address param and parameter list. Each of those objects must itself be
 * serializable when non-null, or writing the object fails.
 */
public class ProblemScanLocalModel implements Serializable {
    /**
     * Static, so one hook is shared by all instances and is never part of the serialized state.
     * Volatile, so a hook assigned on one thread is seen by accessors running on other threads.
     * While it is null, every accessor falls through to plain field access.
     */
    public transient static volatile IpChange $ipChange;
    private String xpCode;
    private String exceptionReason;
    private String exceptionCode;
    /**
     * 问题原因
     */
    private String issueReason;
    /**
     * 问题原因编号
     */
    private String issueCode;
    private String upCpCode;
    private String upCpName;
    private boolean needIssueDesc;
    private boolean uploadImage;
    private String desc;

    private boolean isDescUseInType;

    private boolean isImgUseInType;

    /**
     * 异常图片
     */
    private String imgUrl;

    /**
     * 本地图片路径
     */

    private String localImgPath;


    private String abnormalVersion;

    private String descRemind;


    private boolean descTwiceSureSwitch;

    private boolean imgTwiceSureSwitch;

    public void setLocalImgPath(String localImgPath) {
        // The volatile hook is copied into a local once, so the instanceof check and the dispatch
        // use the same reference even if another thread swaps the field between them.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // When dispatching, this.localImgPath is not assigned, so reading the value back
            // depends wholly on what ipc$dispatch does with it.
            ipChange.ipc$dispatch("178d4770", new Object[]{this, localImgPath});
        } else {
            this.localImgPath = localImgPath;
        }
    }

    public String getLocalImgPath() {
        IpChange ipChange = $ipChange;
        // The dispatch result is cast to String, so the dispatcher must return a String or null;
        // any other type throws ClassCastException here.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("d2cde5c6", new Object[]{this}) : localImgPath;
    }

    public boolean isDescTwiceSureSwitch() {
        IpChange ipChange = $ipChange;
        // Unboxing the dispatch result needs a non-null Boolean: null gives a NullPointerException
        // and any other type gives a ClassCastException.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("db492021", new Object[]{this})).booleanValue() : descTwiceSureSwitch;
    }

    public void setDescTwiceSureSwitch(boolean descTwiceSureSwitch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The flag is boxed into a Boolean because the argument array holds only objects;
            // index 0 is always this, and the new value follows it.
            ipChange.ipc$dispatch("ca111d8f", new Object[]{this, new Boolean(descTwiceSureSwitch)});
        } else {
            this.descTwiceSureSwitch = descTwiceSureSwitch;
        }
    }

    public boolean isImgTwiceSureSwitch() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("6d64803", new Object[]{this})).booleanValue() : imgTwiceSureSwitch;
    }

    public void setImgTwiceSureSwitch(boolean imgTwiceSureSwitch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("93d41c7d", new Object[]{this, new Boolean(imgTwiceSureSwitch)});
        } else {
            this.imgTwiceSureSwitch = imgTwiceSureSwitch;
        }
    }

    public String getDesc() {
        IpChange ipChange = $ipChange;
        // Returns desc exactly as last set, which may be null or empty; no trimming or defaulting
        // happens here.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("f24b4252", new Object[]{this}) : desc;
    }

    public String getUpCpName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("603efa10", new Object[]{this}) : upCpName;
    }

    public void setUpCpName(String upCpName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("327da266", new Object[]{this, upCpName});
        } else {
            this.upCpName = upCpName;
        }
    }

    public void setDesc(String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb9c4864", new Object[]{this, desc});
        } else {
            this.desc = desc;
        }
    }

    public boolean isDescUseInType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("68c618d6", new Object[]{this})).booleanValue() : isDescUseInType;
    }

    public void setDescUseInType(boolean descUseInType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("87d7057a", new Object[]{this, new Boolean(descUseInType)});
        } else {
            // The field carries the is prefix while the parameter does not, so the unqualified
            // name already refers to the field without this.
            isDescUseInType = descUseInType;
        }
    }

    /**
     * The setter stores the given reference rather than a copy, so later changes made to that
     * model object show through this one.
     */
    private ProblemTypeAndReasonModel selectReasonModel;

    public ProblemTypeAndReasonModel getSelectReasonModel() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ProblemTypeAndReasonModel) ipChange.ipc$dispatch("35f6773c", new Object[]{this}) : selectReasonModel;
    }

    public void setSelectReasonModel(ProblemTypeAndReasonModel selectReasonModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9027ee4e", new Object[]{this, selectReasonModel});
        } else {
            this.selectReasonModel = selectReasonModel;
        }
    }

    public boolean isImgUseInType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("efbf5238", new Object[]{this})).booleanValue() : isImgUseInType;
    }

    public void setImgUseInType(boolean imgUseInType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a3c74ee8", new Object[]{this, new Boolean(imgUseInType)});
        } else {
            isImgUseInType = imgUseInType;
        }
    }

    /**
     * imgUrl and localImgPath are separate fields; setting one neither clears nor fills the other,
     * so both can hold values at once.
     */
    public String getImgUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("301b4a97", new Object[]{this}) : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("72f7f5bf", new Object[]{this, imgUrl});
        } else {
            this.imgUrl = imgUrl;
        }
    }

    public boolean isUploadImage() {
        IpChange ipChange = $ipChange;
        // Defaults to false until setUploadImage runs, as do the other boolean flags.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("20c2bcdb", new Object[]{this})).booleanValue() : uploadImage;
    }

    public String getDescRemind() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("5631e78d", new Object[]{this}) : descRemind;
    }

    public void setDescRemind(String descRemind) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e6f49189", new Object[]{this, descRemind});
        } else {
            this.descRemind = descRemind;
        }
    }

    public String getAbnormalVersion() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("e48dddff", new Object[]{this}) : abnormalVersion;
    }

    public void setAbnormalVersion(String abnormalVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6755b6bf", new Object[]{this, abnormalVersion});
        } else {
            this.abnormalVersion = abnormalVersion;
        }
    }

    public void setUploadImage(boolean uploadImage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9981d015", new Object[]{this, new Boolean(uploadImage)});
        } else {
            this.uploadImage = uploadImage;
        }
    }

    public boolean isNeedIssueDesc() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a8cead95", new Object[]{this})).booleanValue() : needIssueDesc;
    }

    public void setNeedIssueDesc(boolean needIssueDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("48e1089b", new Object[]{this, new Boolean(needIssueDesc)});
        } else {
            this.needIssueDesc = needIssueDesc;
        }
    }

    public String getUpCpCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("de8317ee", new Object[]{this}) : upCpCode;
    }

    public void setUpCpCode(String upCpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7cbd4048", new Object[]{this, upCpCode});
        } else {
            this.upCpCode = upCpCode;
        }
    }

    public String getXpCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("d66671de", new Object[]{this}) : xpCode;
    }

    public void setXpCode(String xpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9611b758", new Object[]{this, xpCode});
        } else {
            this.xpCode = xpCode;
        }
    }

    public String getExceptionReason() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("cbe7dddc", new Object[]{this}) : exceptionReason;
    }

    /**
     * exceptionReason and exceptionCode are stored separately; this setter leaves exceptionCode
     * unchanged, so callers keep the pair in step themselves.
     */
    public void setExceptionReason(String exceptionReason) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6b3bb282", new Object[]{this, exceptionReason});
        } else {
            this.exceptionReason = exceptionReason;
        }
    }

    public String getExceptionCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("d29f5393", new Object[]{this}) : exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b5eb00ab", new Object[]{this, exceptionCode});
        } else {
            this.exceptionCode = exceptionCode;
        }
    }

    public String getIssueReason() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("257aa12", new Object[]{this}) : issueReason;
    }

    /**
     * issueReason and issueCode are independent fields; setting the reason never updates the code,
     * and the reverse holds as well.
     */
    public void setIssueReason(String issueReason) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6054c70c", new Object[]{this, issueReason});
        } else {
            this.issueReason = issueReason;
        }
    }

    public String getIssueCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("53e0b549", new Object[]{this}) : issueCode;
    }

    public void setIssueCode(String issueCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aa73afb5", new Object[]{this, issueCode});
        } else {
            this.issueCode = issueCode;
        }
    }

    /**
     * 输入参数
     */
    private List<ProblemTypeAndReasonModel.ParamsDTO> inputLists;

    /**
     * 地址信息
     */

    private ProblemAddressParam problemAddressParam;


    /**
     * The dispatch result is cast to the raw List type, so the element type is not checked until
     * elements are read as ParamsDTO.
     */
    public List<ProblemTypeAndReasonModel.ParamsDTO> getInputLists() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("7acc775f", new Object[]{this}) : inputLists;
    }

    public ProblemAddressParam getProblemAddressParam() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ProblemAddressParam) ipChange.ipc$dispatch("ee2286bc", new Object[]{this}) : problemAddressParam;
    }

    /**
     * Stores the caller's list itself rather than a copy, so adding or removing items afterwards
     * changes what getInputLists returns; null is stored as is.
     */
    public void setInputLists(List<ProblemTypeAndReasonModel.ParamsDTO> inputLists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f995ae5", new Object[]{this, inputLists});
        } else {
            this.inputLists = inputLists;
        }
    }

    public void setProblemAddressParam(ProblemAddressParam problemAddressParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2e24d14c", new Object[]{this, problemAddressParam});
        } else {
            this.problemAddressParam = problemAddressParam;
        }
    }

    /**
     * Builds the text by string concatenation, so a null String appears as 'null' inside the
     * quotes. For example, with only xpCode set to A1, the text begins
     * ProblemScanLocalModel{xpCode='A1', exceptionReason='null' and every flag reads false.
     * localImgPath, abnormalVersion, descRemind, selectReasonModel, inputLists and
     * problemAddressParam do not appear in the output.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // With a hook present, the whole text comes from the dispatcher instead, so none of the
        // fields are read.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("8126d80d", new Object[]{this}) : "ProblemScanLocalModel{xpCode='" + this.xpCode + "', exceptionReason='" + this.exceptionReason + "', exceptionCode='" + this.exceptionCode + "', issueReason='" + this.issueReason + "', issueCode='" + this.issueCode + "', upCpCode='" + this.upCpCode + "', upCpName='" + this.upCpName + "', needIssueDesc=" + this.needIssueDesc + ", uploadImage=" + this.uploadImage + ", desc='" + this.desc + "', isDescUseInType=" + this.isDescUseInType + ", isImgUseInType=" + this.isImgUseInType + ", imgUrl='" + this.imgUrl + "', descTwiceSureSwitch=" + this.descTwiceSureSwitch + ", imgTwiceSureSwitch=" + this.imgTwiceSureSwitch + "}";
    }
}
