/*
 * Holds one waybill's result as a mutable bean: receiver, customer, station, amount, voice and OCR
 * fields, each behind a getter and setter, plus a few predicates computed from those fields. Every
 * method first checks the static $ipChange hook. When the hook is set, the method passes the call
 * to it under a fixed string key, with the receiver and any arguments, and skips its own body. The
 * predicates share fields: openOcr, receiverPhone, cornetNum and privacy drive the OCR, voice and
 * virtual-number checks, and isNeedOpenOcr feeds three of them. getTagVOList changes state: it
 * turns a pending receiverLabels value into a leading tag and then clears it.
 */
package com.jaldedor.android.operate.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.model.ReceicerTagModel;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters store values unchecked and in any order. The one read that changes state is
 * getTagVOList, so set receiverLabels, receiverPhone and operationUnionCode before calling it if
 * the label tag should carry their current values.
 */
public class WaybillResultModel extends BaseModel {
    /**
     * Static, so one hook serves every instance. Volatile, so a hook set on one thread is seen by
     * the others. Transient, so Java serialization skips it. While it is null, each method runs
     * its own body.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Stored and returned as given; no other member of this class reads it.
     */
    private RecognizeResult virtualResult;

    /**
     * Kept as text like the other amount fields; nothing here parses or checks it as a number.
     */
    private String amount;
    private String batchNo;
    private boolean checkInferiorQuality;//是否需要校验残次品
    private String contractedAreaName;
    /**
     * A non-empty value makes both needPlayNewReceiverVoice and filterMarkVirtualNum return false.
     */
    private String cornetNum;
    /**
     * Stored as given; the primitive default is 0. Nothing in this class links it to countAddUp.
     */
    private int count;
    private boolean countAddUp;
    private String countryName;
    private String customerCode;
    private List<CustomerItemModel> customerInfoVOList;
    private String customerName;
    private boolean deleteWaybillSwitch;
    private String directStationName;
    private String ecmTag;
    private boolean existReceiverPhone;
    private int expressMsg;
    private String expressPhone;
    private String feature;
    /**
     * isProhibitCollection reads this and is true only for 2. The default 0 is not prohibited.
     */
    private int forbidMethod;
    private String guessPhone;
    private String id;
    /**
     * The same field backs two accessor pairs, getDistribution/setDistribution and
     * getIsDistribution/setIsDistribution, so a write through either pair is seen by both getters.
     */
    private int isDistribution;
    /**
     * isTaoPrivacyWaybill is true only when this equals 1. Any other value, including the default
     * 0, gives false.
     */
    private int isTaoPrivacyPhone;
    private String labelName;
    private String logId;
    private String matchDepartId;
    private String matchPostmanId;
    private String matchPostmanName;
    private String matchUnionCode;
    private String matchUnionName;
    private String mobileSrc;
    private String mobileSrcTag;
    private String newEnjoyText;
    /**
     * This flag alone does not decide playback: needPlayNewReceiverVoice also needs an empty
     * cornetNum and a privacy value other than 1.
     */
    private boolean newReceiverVoice;
    private boolean openNewEnjoyVoice;
    /**
     * Held as a string, not a boolean. isNeedOpenOcr accepts only the text "openOcr", in any
     * letter case.
     */
    private String openOcr;
    private boolean openVoice;
    private String operateTime;
    private String operationUnionCode;
    /**
     * Starts at 4, which matches neither isBigPackage (1) nor isFilePackage (2), so a new model is
     * neither kind until setPackageType stores 1 or 2.
     */
    private int packageType = 4;
    private String pickupCode;
    private String postmanName;
    /**
     * Two predicates read this with different tests. needPlayNewReceiverVoice rejects only 1,
     * while filterMarkVirtualNum rejects anything but 0. With privacy 2, the first can still be
     * true but the second is always false.
     */
    private int privacy;
    /**
     * Pending label text. getTagVOList turns it into a tag and resets it to "", so each stored
     * value yields at most one tag.
     */
    private String receiverLabels;
    private String receiverName;
    /**
     * The filter predicates and getTagVOList read this field directly, not through
     * getReceiverPhone.
     */
    private String receiverPhone;
    private String recommendCustomerCode;
    private String rejectReason;
    private String rejectTotalAmount;
    private String relationWaybillNoTips;//（若为关联单号会有提示信息文案）
    private String remoteOssPath;
    private String rfid;
    private String secThreeCode;
    private String sentitivePhone;
    private String signDesc;
    private String signTotalAmount;
    private String startCode;
    private boolean startCodeAddUp;
    private String status;
    /**
     * May stay null when no list was set and no label is pending; getTagVOList creates it only
     * when it has a label tag to insert.
     */
    private List<WaybillTagsModel> tagVOList;
    private String targetStationCode;
    private String targetStationName;
    private int thirdAppMarkType;
    private boolean updateCustomerCode;
    private List<ReceicerTagModel> userTagList;
    /**
     * filterMarkVirtualNum needs this to be non-empty.
     */
    private String waybillNo;
    private WindowObjectModel windowObjectVO;

    public RecognizeResult getVirtualResult() {
        // With the hook present, the getter returns the hook's result cast to the field type and
        // does not read the field.
        if (null != $ipChange) {
            return (RecognizeResult) $ipChange.ipc$dispatch("af4764bf", new Object[]{this});
        }
        return virtualResult;
    }

    public void setVirtualResult(RecognizeResult virtualResult) {
        if (null != $ipChange) {
            // With the hook present, the setter returns at once and this body never writes the
            // field.
            $ipChange.ipc$dispatch("f9ca082f", new Object[]{this, virtualResult});
            return;
        }
        this.virtualResult = virtualResult;
    }

    public boolean isBigPackage() {
        if (null != $ipChange) {
            // The hook's result is cast to Boolean and unboxed for the primitive return, so the
            // hook must return a non-null Boolean here.
            return (Boolean) $ipChange.ipc$dispatch("a34eb87b", new Object[]{this});
        }
        // Exactly 1 counts. For example, the default 4 or a stored 2 both give false.
        return packageType == 1;
    }

    public boolean isFilePackage() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("e20b442b", new Object[]{this});
        }
        // Exactly 2 counts. The default 4 gives false.
        return packageType == 2;
    }

    public int getPackageType() {
        if (null != $ipChange) {
            // Any Number from the hook is accepted and narrowed with intValue, so a Long or
            // Integer result both work; a null result would fail on unboxing.
            return ((Number) $ipChange.ipc$dispatch("4c01aae4", new Object[]{this})).intValue();
        }
        return packageType;
    }

    public void setPackageType(int packageType) {
        if (null != $ipChange) {
            // The int argument is autoboxed into the Object array handed to the hook.
            $ipChange.ipc$dispatch("d830bb3e", new Object[]{this, packageType});
            return;
        }
        // There is no range check. Any int is stored, and values other than 1 and 2 make both
        // package predicates false.
        this.packageType = packageType;
    }

    public String getFeature() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("76353039", new Object[]{this});
        }
        return feature;
    }

    public void setFeature(String feature) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("57745fc5", new Object[]{this, feature});
            return;
        }
        this.feature = feature;
    }

    public int getForbidMethod() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("fde0a705", new Object[]{this})).intValue();
        }
        return forbidMethod;
    }

    public void setForbidMethod(int forbidMethod) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("99cabaa5", new Object[]{this, forbidMethod});
            return;
        }
        // Stored unchecked; only the value 2 changes what isProhibitCollection returns.
        this.forbidMethod = forbidMethod;
    }

    public String getTargetStationName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("dc886721", new Object[]{this});
        }
        return targetStationName;
    }

    public void setTargetStationName(String targetStationName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b20384dd", new Object[]{this, targetStationName});
            return;
        }
        this.targetStationName = targetStationName;
    }

    public String getMatchUnionCode() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("e4fb2f0c", new Object[]{this});
        }
        return matchUnionCode;
    }

    public void setMatchUnionCode(String matchUnionCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("cb36d3ea", new Object[]{this, matchUnionCode});
            return;
        }
        this.matchUnionCode = matchUnionCode;
    }

    public String getMatchUnionName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("66b7112e", new Object[]{this});
        }
        return matchUnionName;
    }

    public void setMatchUnionName(String matchUnionName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("80f73608", new Object[]{this, matchUnionName});
            return;
        }
        this.matchUnionName = matchUnionName;
    }

    public String getMatchDepartId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("bf66cc5b", new Object[]{this});
        }
        return matchDepartId;
    }

    public void setMatchDepartId(String matchDepartId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("6212a0e3", new Object[]{this, matchDepartId});
            return;
        }
        this.matchDepartId = matchDepartId;
    }

    public String getMatchPostmanId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("b7b89693", new Object[]{this});
        }
        return matchPostmanId;
    }

    public void setMatchPostmanId(String matchPostmanId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("50265d43", new Object[]{this, matchPostmanId});
            return;
        }
        this.matchPostmanId = matchPostmanId;
    }

    public String getMatchPostmanName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("9ccacde3", new Object[]{this});
        }
        return matchPostmanName;
    }

    public void setMatchPostmanName(String matchPostmanName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("38d17cf3", new Object[]{this, matchPostmanName});
            return;
        }
        this.matchPostmanName = matchPostmanName;
    }

    public String getTargetStationCode() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("5acc84ff", new Object[]{this});
        }
        return targetStationCode;
    }

    public void setTargetStationCode(String targetStationCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("fc4322bf", new Object[]{this, targetStationCode});
            return;
        }
        this.targetStationCode = targetStationCode;
    }

    public String getDirectStationName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("1cac3179", new Object[]{this});
        }
        return directStationName;
    }

    public String getSecThreeCode() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("e2036729", new Object[]{this});
        }
        return secThreeCode;
    }

    public void setDirectStationName(String directStationName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("76590585", new Object[]{this, directStationName});
            return;
        }
        this.directStationName = directStationName;
    }

    public void setSecThreeCode(String secThreeCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("ef07f26d", new Object[]{this, secThreeCode});
            return;
        }
        this.secThreeCode = secThreeCode;
    }

    public String getCountryName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("f250a1ce", new Object[]{this});
        }
        return countryName;
    }

    public void setCountryName(String countryName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("6f7ac6d0", new Object[]{this, countryName});
            return;
        }
        this.countryName = countryName;
    }

    /**
     * Writes the same field as setIsDistribution; the two setters are interchangeable.
     */
    public void setDistribution(int isDistribution) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("67de3716", new Object[]{this, isDistribution});
            return;
        }
        this.isDistribution = isDistribution;
    }

    /**
     * Reads the same field as getIsDistribution, but each getter sends a different key to the
     * hook.
     */
    public int getDistribution() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("78235874", new Object[]{this})).intValue();
        }
        return isDistribution;
    }

    public String getRemoteOssPath() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("ee88f101", new Object[]{this});
        }
        return remoteOssPath;
    }

    public void setRemoteOssPath(String remoteOssPath) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("173510fd", new Object[]{this, remoteOssPath});
            return;
        }
        this.remoteOssPath = remoteOssPath;
    }

    public boolean isNewReceiverVoice() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("bf698218", new Object[]{this});
        }
        return newReceiverVoice;
    }

    public void setNewReceiverVoice(boolean newReceiverVoice) {
        if (null != $ipChange) {
            // The boolean argument is autoboxed into the hook's argument array.
            $ipChange.ipc$dispatch("c039f708", new Object[]{this, newReceiverVoice});
            return;
        }
        this.newReceiverVoice = newReceiverVoice;
    }

    public String getOperateTime() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("6b439c9e", new Object[]{this});
        }
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("14e72600", new Object[]{this, operateTime});
            return;
        }
        this.operateTime = operateTime;
    }

    public void setMobileSrc(String mobileSrc) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("81c84e31", new Object[]{this, mobileSrc});
            return;
        }
        this.mobileSrc = mobileSrc;
    }

    public String getMobileSrc() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("1080574d", new Object[]{this});
        }
        return mobileSrc;
    }

    public String getMobileSrcTag() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("d5673eeb", new Object[]{this});
        }
        return mobileSrcTag;
    }

    public void setMobileSrcTag(String mobileSrcTag) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("681f12eb", new Object[]{this, mobileSrcTag});
            return;
        }
        this.mobileSrcTag = mobileSrcTag;
    }

    public String getPostmanName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("5ada012a", new Object[]{this});
        }
        return postmanName;
    }

    public void setPostmanName(String postmanName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("181d52f4", new Object[]{this, postmanName});
            return;
        }
        this.postmanName = postmanName;
    }

    public void setThirdAppMarkType(int thirdAppMarkType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("1be467b9", new Object[]{this, thirdAppMarkType});
            return;
        }
        this.thirdAppMarkType = thirdAppMarkType;
    }

    public int getThirdAppMarkType() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("2bbc6d71", new Object[]{this})).intValue();
        }
        return thirdAppMarkType;
    }

    public int getIsTaoPrivacyPhone() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("7a1ae8c2", new Object[]{this})).intValue();
        }
        return isTaoPrivacyPhone;
    }

    public void setIsTaoPrivacyPhone(int isTaoPrivacyPhone) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("fb864020", new Object[]{this, isTaoPrivacyPhone});
            return;
        }
        // Stored unchecked; isTaoPrivacyWaybill tests it for 1.
        this.isTaoPrivacyPhone = isTaoPrivacyPhone;
    }

    public int getPrivacy() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("335feacc", new Object[]{this})).intValue();
        }
        return privacy;
    }

    public void setPrivacy(int privacy) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("6ee6de56", new Object[]{this, privacy});
            return;
        }
        // Stored unchecked. Both voice and virtual-number checks read this field, with different
        // thresholds.
        this.privacy = privacy;
    }

    public String getCornetNum() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("1b10f5a0", new Object[]{this});
        }
        return cornetNum;
    }

    public void setCornetNum(String cornetNum) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c94b7a3e", new Object[]{this, cornetNum});
            return;
        }
        this.cornetNum = cornetNum;
    }

    /**
     * Goes through getIsTaoPrivacyPhone rather than the field, so a hook installed on that getter
     * also shapes this result.
     */
    public boolean isTaoPrivacyWaybill() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("2085d091", new Object[]{this});
        }
        return getIsTaoPrivacyPhone() == 1;
    }

    /**
     * All three conditions must hold. For example, newReceiverVoice true, cornetNum null and
     * privacy 0 gives true. Changing cornetNum to any non-empty text, or privacy to 1, gives
     * false.
     */
    public boolean needPlayNewReceiverVoice() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("58a361d8", new Object[]{this});
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing cornet number counts as empty.
        // The getters are used, so each read can also go through the hook.
        return isNewReceiverVoice() && TextUtils.isEmpty(getCornetNum()) && getPrivacy() != 1;
    }

    public boolean isOpenNewEnjoyVoice() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("d5c5bbfe", new Object[]{this});
        }
        return openNewEnjoyVoice;
    }

    public void setOpenNewEnjoyVoice(boolean openNewEnjoyVoice) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("9ed06b52", new Object[]{this, openNewEnjoyVoice});
            return;
        }
        this.openNewEnjoyVoice = openNewEnjoyVoice;
    }

    public String getNewEnjoyText() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("753608ab", new Object[]{this});
        }
        return newEnjoyText;
    }

    public void setNewEnjoyText(String newEnjoyText) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c229812b", new Object[]{this, newEnjoyText});
            return;
        }
        this.newEnjoyText = newEnjoyText;
    }

    public String getLabelName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("6a0345b0", new Object[]{this});
        }
        return labelName;
    }

    public void setLabelName(String labelName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("58a32c2e", new Object[]{this, labelName});
            return;
        }
        this.labelName = labelName;
    }

    public String getOperationUnionCode() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("67e82e2e", new Object[]{this});
        }
        return operationUnionCode;
    }

    public void setOperationUnionCode(String operationUnionCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("f8ef5308", new Object[]{this, operationUnionCode});
            return;
        }
        this.operationUnionCode = operationUnionCode;
    }

    public boolean isDeleteWaybillSwitch() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("bd68e2e0", new Object[]{this});
        }
        return deleteWaybillSwitch;
    }

    public void setDeleteWaybillSwitch(boolean deleteWaybillSwitch) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("2be9b2b0", new Object[]{this, deleteWaybillSwitch});
            return;
        }
        this.deleteWaybillSwitch = deleteWaybillSwitch;
    }

    public boolean isUpdateCustomerCode() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("c37e82a9", new Object[]{this});
        }
        return updateCustomerCode;
    }

    public void setUpdateCustomerCode(boolean updateCustomerCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("6c333697", new Object[]{this, updateCustomerCode});
            return;
        }
        this.updateCustomerCode = updateCustomerCode;
    }

    public String getReceiverLabels() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("a8005db5", new Object[]{this});
        }
        return receiverLabels;
    }

    public void setReceiverLabels(String receiverLabels) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("68d77a61", new Object[]{this, receiverLabels});
            return;
        }
        this.receiverLabels = receiverLabels;
    }

    public String getRfid() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("c986c554", new Object[]{this});
        }
        return rfid;
    }

    public void setRfid(String rfid) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("fbd125a2", new Object[]{this, rfid});
            return;
        }
        this.rfid = rfid;
    }

    public String getLogId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("481bc4d0", new Object[]{this});
        }
        return logId;
    }

    public void setLogId(String logId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("68356b0e", new Object[]{this, logId});
            return;
        }
        this.logId = logId;
    }

    public String getStatus() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("71829d11", new Object[]{this});
        }
        return status;
    }

    public void setStatus(String status) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
            return;
        }
        this.status = status;
    }

    public String getBatchNo() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("2fc459b4", new Object[]{this});
        }
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("cfca65aa", new Object[]{this, batchNo});
            return;
        }
        this.batchNo = batchNo;
    }

    public boolean isOpenVoice() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("3a334089", new Object[]{this});
        }
        return openVoice;
    }

    public void setOpenVoice(boolean openVoice) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("1c183027", new Object[]{this, openVoice});
            return;
        }
        this.openVoice = openVoice;
    }

    public String getSentitivePhone() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("7cdcc62a", new Object[]{this});
        }
        return sentitivePhone;
    }

    public void setSentitivePhone(String sentitivePhone) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("2f88208c", new Object[]{this, sentitivePhone});
            return;
        }
        this.sentitivePhone = sentitivePhone;
    }

    public boolean isStartCodeAddUp() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("48daefc2", new Object[]{this});
        }
        return startCodeAddUp;
    }

    public void setStartCodeAddUp(boolean startCodeAddUp) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("f5d4909e", new Object[]{this, startCodeAddUp});
            return;
        }
        this.startCodeAddUp = startCodeAddUp;
    }

    public boolean isCountAddUp() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("148d8d22", new Object[]{this});
        }
        return countAddUp;
    }

    public void setCountAddUp(boolean countAddUp) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("6997c33e", new Object[]{this, countAddUp});
            return;
        }
        this.countAddUp = countAddUp;
    }

    public String getOpenOcr() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("65f4f37b", new Object[]{this});
        }
        return openOcr;
    }

    public void setOpenOcr(String openOcr) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("5fad04c3", new Object[]{this, openOcr});
            return;
        }
        this.openOcr = openOcr;
    }

    /**
     * Decides whether OCR is needed, and is used by filterVirtualOcrPrinter,
     * filterPlayVirtualVoice and filterMarkVirtualNum.
     */
    public boolean isNeedOpenOcr() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("f97193ff", new Object[]{this});
        }
        // Null or empty text returns false before the string comparison runs.
        if (StringUtils.isEmpty(openOcr)) {
            return false;
        }
        // The comparison ignores letter case: "OPENOCR" and "openocr" give true, while "open" or
        // "openOcr " with a trailing space give false.
        return "openOcr".equalsIgnoreCase(openOcr);
    }

    /**
     * True only when PickupModel.isPhoneEndMode accepts pickupMode, OCR is needed, and
     * receiverPhone is non-empty.
     */
    public boolean filterVirtualOcrPrinter(int pickupMode) {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("7a084ad1", new Object[]{this, pickupMode});
        }
        // Short-circuit order means isNeedOpenOcr and the phone test run only after the mode check
        // passes. When the mode check passes, the result is exactly the negation of
        // filterPlayVirtualVoice.
        return PickupModel.isPhoneEndMode(pickupMode) && isNeedOpenOcr() && !TextUtils.isEmpty(receiverPhone);
    }

    /**
     * The complement of "OCR needed and phone present". For example, openOcr "openOcr" with phone
     * "P" gives false; clearing either one gives true.
     */
    public boolean filterPlayVirtualVoice() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("d705b4de", new Object[]{this});
        }
        return !isNeedOpenOcr() || TextUtils.isEmpty(receiverPhone);
    }

    // True only with a waybill number and receiver phone, no OCR needed, no cornet number and privacy 0
    public boolean filterMarkVirtualNum() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("22ae854b", new Object[]{this});
        }
        // Any one of the five disqualifiers makes the result false. For example, waybillNo "W",
        // receiverPhone "P", openOcr null, cornetNum null and privacy 0 give true; setting privacy
        // to 2 or openOcr to "openOcr" turns it false.
        return !(TextUtils.isEmpty(waybillNo) || TextUtils.isEmpty(receiverPhone) || isNeedOpenOcr() || !TextUtils.isEmpty(cornetNum) || privacy != 0);
    }

    /**
     * True only for the value 2, read through getForbidMethod so a hook on that getter applies
     * too.
     */
    public boolean isProhibitCollection() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("e71121b2", new Object[]{this});
        }
        // Any other stored value, including the default 0, means collection is allowed.
        return getForbidMethod() == 2;
    }

    public String getPickupCode() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("8763dda", new Object[]{this});
        }
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
            return;
        }
        this.pickupCode = pickupCode;
    }

    public String getStartCode() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("50575e0", new Object[]{this});
        }
        return startCode;
    }

    public void setStartCode(String startCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("1de701fe", new Object[]{this, startCode});
            return;
        }
        this.startCode = startCode;
    }

    public String getReceiverPhone() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("9642e190", new Object[]{this});
        }
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
            return;
        }
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
        }
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
            return;
        }
        this.receiverName = receiverName;
    }

    public boolean isExistReceiverPhone() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("2398ad5d", new Object[]{this});
        }
        return existReceiverPhone;
    }

    public void setExistReceiverPhone(boolean existReceiverPhone) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("f5e6263", new Object[]{this, existReceiverPhone});
            return;
        }
        this.existReceiverPhone = existReceiverPhone;
    }

    public String getGuessPhone() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("80a5db4c", new Object[]{this});
        }
        return guessPhone;
    }

    public void setGuessPhone(String guessPhone) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("aff15aa", new Object[]{this, guessPhone});
            return;
        }
        this.guessPhone = guessPhone;
    }

    public String getCustomerCode() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("70d0f038", new Object[]{this});
        }
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
            return;
        }
        this.customerCode = customerCode;
    }

    public String getId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("81e05888", new Object[]{this});
        }
        return id;
    }

    public void setId(String id) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("eb80bee", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public List<CustomerItemModel> getCustomerInfoVOList() {
        if (null != $ipChange) {
            return (List<CustomerItemModel>) $ipChange.ipc$dispatch("3ad9f8a7", new Object[]{this});
        }
        // Returns the stored list itself, so changes the caller makes to it show up in this model.
        // It may be null.
        return customerInfoVOList;
    }

    public void setCustomerInfoVOList(List<CustomerItemModel> customerInfoVOList) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("92a1369d", new Object[]{this, customerInfoVOList});
            return;
        }
        this.customerInfoVOList = customerInfoVOList;
    }

    public String getRecommendCustomerCode() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("d3cc1388", new Object[]{this});
        }
        return recommendCustomerCode;
    }

    public void setRecommendCustomerCode(String recommendCustomerCode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("fc118b56", new Object[]{this, recommendCustomerCode});
            return;
        }
        this.recommendCustomerCode = recommendCustomerCode;
    }

    public String getCustomerName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("f28cd25a", new Object[]{this});
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("efabed5c", new Object[]{this, customerName});
            return;
        }
        this.customerName = customerName;
    }

    public String getWaybillNo() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("f9a90878", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
            return;
        }
        this.waybillNo = waybillNo;
    }

    public int getCount() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
        }
        return count;
    }

    public void setCount(int count) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("dbdc85af", new Object[]{this, count});
            return;
        }
        this.count = count;
    }

    /**
     * Reading this list can change the model. A pending receiverLabels value is inserted as the
     * first tag and then cleared, so the first call after setReceiverLabels grows the list by one
     * and later calls return it unchanged.
     */
    public List<WaybillTagsModel> getTagVOList() {
        if (null != $ipChange) {
            return (List<WaybillTagsModel>) $ipChange.ipc$dispatch("7d3142a5", new Object[]{this});
        }
        // TextUtils.isEmpty covers both null and "", so cleared or unset labels skip the whole
        // block and the stored list, which may be null, is returned as is.
        if (!TextUtils.isEmpty(receiverLabels)) {
            // The list is created only when a label tag must be added. Without one, a never-set
            // list stays null.
            if (tagVOList == null) {
                tagVOList = new ArrayList<>();
            }
            WaybillTagsModel tagsModel = new WaybillTagsModel();
            tagsModel.setName(receiverLabels);
            // The label tag gets fixed background and font colours, set as hex strings on the tag
            // model.
            tagsModel.setBgColor("#E9FAF6");
            tagsModel.setFontColor("#2AD3A9");
            // Joins three parts with "&". With receiverPhone "P" and operationUnionCode "U", the
            // type becomes "customerCenter&P&U". Java string concatenation writes a null field as
            // the text "null".
            tagsModel.setType("customerCenter&" + receiverPhone + "&" + operationUnionCode);
            // Clearing the label before returning is what stops repeat calls from adding the same
            // tag again. A later setReceiverLabels queues another tag.
            receiverLabels = "";
            // Index 0 puts the label tag ahead of any tags already in the list, including ones
            // supplied through setTagVOList.
            tagVOList.add(0, tagsModel);
        }
        return tagVOList;
    }

    public void setTagVOList(List<WaybillTagsModel> tagVOList) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("65f426c7", new Object[]{this, tagVOList});
            return;
        }
        // Replaces the whole list, so a label tag already inserted by getTagVOList is dropped. A
        // receiverLabels value still pending is inserted into the new list on the next read.
        this.tagVOList = tagVOList;
    }

    public List<ReceicerTagModel> getUserTagList() {
        if (null != $ipChange) {
            return (List<ReceicerTagModel>) $ipChange.ipc$dispatch("ad19c9a9", new Object[]{this});
        }
        // Returns the stored list reference unchanged; nothing here creates or fills it.
        return userTagList;
    }

    public void setUserTagList(List<ReceicerTagModel> userTagList) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("ae56b343", new Object[]{this, userTagList});
            return;
        }
        this.userTagList = userTagList;
    }

    public String getRejectReason() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("2c934b60", new Object[]{this});
        }
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("f6749516", new Object[]{this, rejectReason});
            return;
        }
        this.rejectReason = rejectReason;
    }

    public String getRejectTotalAmount() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("4882e72", new Object[]{this});
        }
        return rejectTotalAmount;
    }

    public void setRejectTotalAmount(String rejectTotalAmount) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("89fca7ac", new Object[]{this, rejectTotalAmount});
            return;
        }
        this.rejectTotalAmount = rejectTotalAmount;
    }

    public String getAmount() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("12ae786b", new Object[]{this});
        }
        return amount;
    }

    public void setAmount(String amount) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e2ca826b", new Object[]{this, amount});
            return;
        }
        this.amount = amount;
    }

    public String getSignTotalAmount() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("6756e610", new Object[]{this});
        }
        return signTotalAmount;
    }

    public void setSignTotalAmount(String signTotalAmount) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("3dadb0ce", new Object[]{this, signTotalAmount});
            return;
        }
        this.signTotalAmount = signTotalAmount;
    }

    public String getSignDesc() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("f9dd0e15", new Object[]{this});
        }
        return signDesc;
    }

    public void setSignDesc(String signDesc) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("cca20f01", new Object[]{this, signDesc});
            return;
        }
        this.signDesc = signDesc;
    }

    public String getRelationWaybillNoTips() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("41ac91bc", new Object[]{this});
        }
        return relationWaybillNoTips;
    }

    public void setRelationWaybillNoTips(String relationWaybillNoTips) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("4a40d3a2", new Object[]{this, relationWaybillNoTips});
            return;
        }
        this.relationWaybillNoTips = relationWaybillNoTips;
    }

    /**
     * Plain int with default 0; no predicate in this class reads it.
     */
    public int getExpressMsg() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("dd301ae1", new Object[]{this})).intValue();
        }
        return expressMsg;
    }

    public String getExpressPhone() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("b141b525", new Object[]{this});
        }
        return expressPhone;
    }

    public void setExpressMsg(int expressMsg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("ffaa4f49", new Object[]{this, expressMsg});
            return;
        }
        this.expressMsg = expressMsg;
    }

    public void setExpressPhone(String expressPhone) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("79363f1", new Object[]{this, expressPhone});
            return;
        }
        this.expressPhone = expressPhone;
    }

    public WindowObjectModel getWindowObjectVO() {
        if (null != $ipChange) {
            return (WindowObjectModel) $ipChange.ipc$dispatch("874eede8", new Object[]{this});
        }
        // No default object is created, so this is null until setWindowObjectVO is called.
        return windowObjectVO;
    }

    public void setWindowObjectVO(WindowObjectModel windowObjectVO) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("8998e942", new Object[]{this, windowObjectVO});
            return;
        }
        this.windowObjectVO = windowObjectVO;
    }

    /**
     * Same field as getDistribution, so both getters return the same value when no hook is set.
     */
    public int getIsDistribution() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("8d90103e", new Object[]{this})).intValue();
        }
        return isDistribution;
    }

    /**
     * Same field as setDistribution; whichever setter runs last wins.
     */
    public void setIsDistribution(int isDistribution) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("72b72b8c", new Object[]{this, isDistribution});
            return;
        }
        this.isDistribution = isDistribution;
    }

    public boolean isCheckInferiorQuality() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("ff04574e", new Object[]{this});
        }
        // Only stored and returned here; no predicate in this class reads it.
        return checkInferiorQuality;
    }

    public void setCheckInferiorQuality(boolean checkInferiorQuality) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("2c02a492", new Object[]{this, checkInferiorQuality});
            return;
        }
        this.checkInferiorQuality = checkInferiorQuality;
    }

    public String getEcmTag() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("c7923518", new Object[]{this});
        }
        return ecmTag;
    }

    public void setEcmTag(String ecmTag) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("ca5e5b5e", new Object[]{this, ecmTag});
            return;
        }
        this.ecmTag = ecmTag;
    }

    public String getContractedAreaName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("e39ffd5a", new Object[]{this});
        }
        return contractedAreaName;
    }

    public void setContractedAreaName(String contractedAreaName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("f431695c", new Object[]{this, contractedAreaName});
            return;
        }
        this.contractedAreaName = contractedAreaName;
    }

    /**
     * Always ends by throwing InstantReloadException. Its message carries the requested signature,
     * that signature's hash code and this class's path. A null signature throws
     * NullPointerException instead, because hashCode is called on it first.
     */
    public static Object ipc$super(WaybillResultModel model, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/jaldedor/android/operate/model/WaybillResultModel"));
    }

}
