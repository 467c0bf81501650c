/*
 * Carries the state of one recognition pass. Four required values (waybill, cpCode, unionCode and
 * a WaybillImage) are fixed at construction, and optional receiver, express, quality and tagging
 * data is filled in later through setters. Every method except the constructor first checks the
 * static $ipChange; when it holds an IpChange, the call goes to ipc$dispatch and no field is
 * touched. On the direct path, plain getters return the last value set, or null, 0 or false if
 * none was set. isSpecialPhoneOcrAgain is derived from receiverPhone, and getStat creates its
 * object on first use. No method here copies or validates what it stores.
 */
package com.jaldedor.ocr.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.ocr.stat.XNOcrResultStat;

public class RecognizeContext {
    /**
     * Shared by all instances and explicitly null, so each method takes its direct field path
     * until something assigns an IpChange here.
     */
    public static transient volatile IpChange $ipChange = null;
    private boolean checkInferiorQuality;
    /**
     * desensitizeName, desensitizePhone and receiverPhone can be written together by
     * setDesensitizeReceiver or one at a time by their own setters, and the two ways overwrite
     * each other. receiverPhone also drives isSpecialPhoneOcrAgain.
     */
    private String desensitizeName;
    private String desensitizePhone;
    private String ecmTag;
    /**
     * Starts at 0 and changes only through setExpressInfo or setExpressMsg. This class gives the
     * number no meaning of its own.
     */
    private int expressMsg;
    private String expressPhone;
    private boolean isRequestPhoneMatch;
    private boolean isScanNotStandard;
    private String lowQualityInfo;
    private String operateCode;
    private String phoneTailNum;
    private String realUnionCode;
    private String receiverPhone;
    /**
     * Filled lazily by getStat, so it is null only before the first direct-path getStat call or
     * after setStat(null).
     */
    private XNOcrResultStat stat;
    private String thirdAppType;
    private String voiceBroadCast;
    @NonNull
    private final String waybill;
    @NonNull
    private final String cpCode;
    @NonNull
    private final String unionCode;
    @NonNull
    private final WaybillImage waybillImage;

    /**
     * Unlike every other method, the constructor has no $ipChange check, so the four required
     * fields are always assigned here.
     */
    public RecognizeContext(@NonNull String waybill, @NonNull String cpCode, @NonNull String unionCode, @NonNull WaybillImage waybillImage) {
        this.waybill = waybill;
        this.cpCode = cpCode;
        this.unionCode = unionCode;
        this.waybillImage = waybillImage;
    }

    /**
     * Overwrites all three receiver fields at once. Passing null for any argument clears that
     * field even if a single-field setter filled it earlier.
     */
    public void setDesensitizeReceiver(@Nullable String desensitizeName, @Nullable String desensitizePhone, @Nullable String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c3fcea3", new Object[]{this, desensitizeName, desensitizePhone, receiverPhone});
            return;
        }
        this.desensitizeName = desensitizeName;
        this.desensitizePhone = desensitizePhone;
        this.receiverPhone = receiverPhone;
    }

    /**
     * Sets expressMsg and expressPhone together, with the same effect as calling setExpressMsg and
     * then setExpressPhone. Under dispatch, the int is boxed into an Integer so it fits the
     * Object[] argument list.
     */
    public void setExpressInfo(int expressMsg, String expressPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5fb0142a", new Object[]{this, new Integer(expressMsg), expressPhone});
            return;
        }
        this.expressMsg = expressMsg;
        this.expressPhone = expressPhone;
    }

    /**
     * Only stores the value; nothing in this class derives phoneTailNum from receiverPhone or the
     * other way round.
     */
    public void setPhoneTailNum(String phoneTailNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("caf0345b", new Object[]{this, phoneTailNum});
            return;
        }
        this.phoneTailNum = phoneTailNum;
    }

    /**
     * Stored as given with no default, so getThirdAppType returns null until this runs.
     */
    public void setThirdAppType(String thirdAppType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("47f5b927", new Object[]{this, thirdAppType});
            return;
        }
        this.thirdAppType = thirdAppType;
    }

    public String getThirdAppType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7144e12f", new Object[]{this});
        }
        return this.thirdAppType;
    }

    /**
     * On the direct path, this always returns the constructor's value, because waybill is final
     * and has no setter.
     */
    @NonNull
    public String getWaybill() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("90389bb9", new Object[]{this});
        }
        return this.waybill;
    }

    @NonNull
    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("22c01209", new Object[]{this});
        }
        return this.cpCode;
    }

    @NonNull
    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this});
        }
        return this.unionCode;
    }

    @NonNull
    public WaybillImage getWaybillImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WaybillImage) ipChange.ipc$dispatch("deaba30", new Object[]{this});
        }
        return this.waybillImage;
    }

    /**
     * Returns whatever was written last, whether by setDesensitizeReceiver or by
     * setDesensitizeName.
     */
    public String getDesensitizeName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9aa1cf13", new Object[]{this});
        }
        return this.desensitizeName;
    }

    public String getDesensitizePhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("86517526", new Object[]{this});
        }
        return this.desensitizePhone;
    }

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9642e190", new Object[]{this});
        }
        return this.receiverPhone;
    }

    public int getExpressMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("dd301ae1", new Object[]{this})).intValue();
        }
        return this.expressMsg;
    }

    public String getExpressPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b141b525", new Object[]{this});
        }
        return this.expressPhone;
    }

    public String getPhoneTailNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4c342f7b", new Object[]{this});
        }
        return this.phoneTailNum;
    }

    public void setStat(XNOcrResultStat stat) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3dbb0ee", new Object[]{this, stat});
            return;
        }
        this.stat = stat;
    }

    /**
     * Only stores the flag; within this class, it is read only by isRequestPhoneMatch.
     */
    public void setRequestPhoneMatch(boolean requestPhoneMatch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea706909", new Object[]{this, new Boolean(requestPhoneMatch)});
            return;
        }
        this.isRequestPhoneMatch = requestPhoneMatch;
    }

    public boolean isRequestPhoneMatch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8de3ab67", new Object[]{this})).booleanValue();
        }
        return this.isRequestPhoneMatch;
    }

    /**
     * Nothing is stored for this flag; it is computed on each call. It is true when
     * StringUtils.isEmpty reports receiverPhone as not empty. For example, after setReceiverPhone
     * with a non-empty number it returns true, and after setDesensitizeReceiver whose third
     * argument is empty it returns false again.
     */
    public boolean isSpecialPhoneOcrAgain() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("465748c", new Object[]{this})).booleanValue();
        }
        return !StringUtils.isEmpty(this.receiverPhone);
    }

    /**
     * False until set; nothing else in this class reads or changes it.
     */
    public void setScanNotStandard(boolean scanNotStandard) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a2129e9c", new Object[]{this, new Boolean(scanNotStandard)});
            return;
        }
        this.isScanNotStandard = scanNotStandard;
    }

    public boolean isScanNotStandard() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6e4ca574", new Object[]{this})).booleanValue();
        }
        return this.isScanNotStandard;
    }

    /**
     * Changes only the name; desensitizePhone and receiverPhone keep whatever
     * setDesensitizeReceiver or their own setters last gave them.
     */
    public void setDesensitizeName(String desensitizeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("73bfe82b", new Object[]{this, desensitizeName});
            return;
        }
        this.desensitizeName = desensitizeName;
    }

    public void setDesensitizePhone(String desensitizePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("801fbe10", new Object[]{this, desensitizePhone});
            return;
        }
        this.desensitizePhone = desensitizePhone;
    }

    /**
     * Writing an empty value here also flips isSpecialPhoneOcrAgain to false, since that check
     * reads this field.
     */
    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
            return;
        }
        this.receiverPhone = receiverPhone;
    }

    /**
     * Updates only expressMsg; expressPhone keeps its earlier value.
     */
    public void setExpressMsg(int expressMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffaa4f49", new Object[]{this, new Integer(expressMsg)});
            return;
        }
        this.expressMsg = expressMsg;
    }

    public void setExpressPhone(String expressPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79363f1", new Object[]{this, expressPhone});
            return;
        }
        this.expressPhone = expressPhone;
    }

    /**
     * False by default; only setCheckInferiorQuality changes it, and no method here ties it to
     * lowQualityInfo.
     */
    public boolean isCheckInferiorQuality() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ff04574e", new Object[]{this})).booleanValue();
        }
        return this.checkInferiorQuality;
    }

    public void setCheckInferiorQuality(boolean checkInferiorQuality) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c02a492", new Object[]{this, new Boolean(checkInferiorQuality)});
            return;
        }
        this.checkInferiorQuality = checkInferiorQuality;
    }

    public String getEcmTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c7923518", new Object[]{this});
        }
        return this.ecmTag;
    }

    public void setEcmTag(String ecmTag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca5e5b5e", new Object[]{this, ecmTag});
            return;
        }
        this.ecmTag = ecmTag;
    }

    /**
     * On the direct path, the first call with no stat set creates a new XNOcrResultStat and keeps
     * it. Later calls return that same instance, so callers can record into it without calling
     * setStat first, and setStat replaces it.
     */
    public XNOcrResultStat getStat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (XNOcrResultStat) ipChange.ipc$dispatch("d4de106c", new Object[]{this});
        }
        if (this.stat == null) {
            this.stat = new XNOcrResultStat();
        }
        return this.stat;
    }

    /**
     * Held apart from checkInferiorQuality; setting one never changes the other.
     */
    public String getLowQualityInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a6f4ef0a", new Object[]{this});
        }
        return this.lowQualityInfo;
    }

    public void setLowQualityInfo(String lowQualityInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("487513ac", new Object[]{this, lowQualityInfo});
            return;
        }
        this.lowQualityInfo = lowQualityInfo;
    }

    /**
     * Stored and returned as given, with null until setVoiceBroadCast runs.
     */
    public String getVoiceBroadCast() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ae682b54", new Object[]{this});
        }
        return this.voiceBroadCast;
    }

    public void setVoiceBroadCast(String voiceBroadCast) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f6960a2", new Object[]{this, voiceBroadCast});
            return;
        }
        this.voiceBroadCast = voiceBroadCast;
    }

    /**
     * No default and no derivation; null until setOperateCode is called.
     */
    public String getOperateCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f059757e", new Object[]{this});
        }
        return this.operateCode;
    }

    public void setOperateCode(String operateCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("328c6920", new Object[]{this, operateCode});
            return;
        }
        this.operateCode = operateCode;
    }

    /**
     * Kept separate from the final unionCode. Setting realUnionCode never changes what
     * getUnionCode returns, and neither value is filled from the other.
     */
    public String getRealUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e20da51", new Object[]{this});
        }
        return this.realUnionCode;
    }

    public void setRealUnionCode(String realUnionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea9a51ad", new Object[]{this, realUnionCode});
            return;
        }
        this.realUnionCode = realUnionCode;
    }
}
