/*
 * Collects per-session statistics for one OCR phone-number capture. It records where the phone
 * number came from and which numbers were recognized, masked, auto-filled or typed, along with the
 * order id, timing and upload figures, and stage timings and flags. Every method except the plain
 * stage setters at the end first checks the static $ipChange hook. When the hook is set, the call
 * is forwarded with a string key and its arguments, and the field logic is skipped. The list
 * getters create empty lists on demand and hand out the live list, so callers fill them in place.
 * isRecognizedPhone and isCompassPhone compare an entered phone against those lists to classify
 * it.
 */
package com.jaldedor.ocr.stat;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.ocr.model.InputPhoneType;

import java.util.ArrayList;
import java.util.List;

/**
 * OCR 结果统计信息
 **/
public class XNOcrResultStat {

    /**
     * Static hook shared by all instances. When non-null, each guarded method passes its own key
     * plus this and its arguments to ipc$dispatch, and returns whatever that call returns.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 手机号来源
     */
    private String phoneSource = InputPhoneType.PHONE_FROM_AUTO.name();

    /**
     * Nullable. getPhoneType reports PHONE_FROM_MANUAL while this is unset, whereas phoneSource
     * starts as the name of PHONE_FROM_AUTO, so the two can disagree until both are set.
     */
    private InputPhoneType phoneType;

    /**
     * Recognized numbers, compared verbatim in isRecognizedPhone; created lazily by getPhoneList.
     */
    private List<String> phoneList;

    /**
     * Masked numbers, compared ignoring case against StringUtils.mobileEncrypt of an entered
     * phone.
     */
    private List<String> encryptedPhoneList;
    // 手机号是否被修改
    private boolean phoneEdited;

    private String orderId;

    /**
     * Raw values as given by callers; durationMillis is stored separately and is not derived from
     * these two here.
     */
    private long startTime;
    private long endTime;

    // 总时长
    private long durationMillis;

    private boolean resultConfirmed;

    // 结果人工纠正：页面手机号和结果手机号不一致
    private boolean resultCorrected;


    // 识别耗时
    private long recognizeDuration;

    // 图片是否上传
    private boolean photoUploaded;

    // 上传耗时
    private long uploadDuration;

    // 上传的总的大小
    private long totalBytes;

    // 上传的页数
    private long pageCount;

    /**
     * Written through setTimeStamp (capital S) but read through getTimestamp.
     */
    private long timestamp;


    /**
     * 结果是否被人工纠正
     */
    public boolean isResultCorrected() {
        // Every hooked method below follows this guard. With the hook set, the dispatcher's return
        // value is cast to the return type and the field is never read.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{this});
        }
        return resultCorrected;
    }

    public void setResultCorrected(boolean resultCorrected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Primitive arguments are boxed into the Object[] because the dispatcher takes only
            // objects.
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(resultCorrected)});
            return;
        }
        this.resultCorrected = resultCorrected;
    }

    public boolean isResultConfirmed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("57a83ed", new Object[]{this});
        }
        return resultConfirmed;
    }

    public void setResultConfirmed(boolean resultConfirmed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(resultConfirmed)});
            return;
        }
        this.resultConfirmed = resultConfirmed;
    }

    /**
     * @return 获取手机号来源
     */
    public String getPhoneSource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return phoneSource;
    }

    /**
     * @param phoneSource 设置手机号来源
     */
    public void setPhoneSource(String phoneSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, phoneSource});
            return;
        }
        this.phoneSource = phoneSource;
    }

    public void setPhoneType(InputPhoneType phoneType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6a0aadd", new Object[]{this, phoneType});
            return;
        }
        this.phoneType = phoneType;
    }

    /**
     *
     * @return 手机号输入来源
     */
    public InputPhoneType getPhoneType(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (InputPhoneType) ipChange.ipc$dispatch("dd936aa0", new Object[]{this});
        }
        // An unset type falls back to manual input rather than null, so this path never returns
        // null.
        if(this.phoneType==null){
            return InputPhoneType.PHONE_FROM_MANUAL;
        }
        return this.phoneType;
    }


    /**
     * 返回的手机号列表
     */
    public List<String> getPhoneList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("fd625b", new Object[]{this});
        }
        // The new list is stored in the field, so items a caller adds to the returned list are
        // kept. After setPhoneList(null), the next call starts a fresh empty list.
        if (phoneList == null) {
            phoneList = new ArrayList<>();
        }
        return phoneList;
    }

    /**
     * 设置返回的手机号列表
     */
    public void setPhoneList(List<String> phoneList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, phoneList});
            return;
        }
        // Stores the caller's list itself, so later changes the caller makes to it show up here
        // too.
        this.phoneList = phoneList;
    }

    /**
     * 识别到加密手机号列表
     */
    public List<String> getEncryptedPhoneList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("e89f38ba", new Object[]{this});
        }
        // Same lazy pattern as getPhoneList; without the hook this never returns null.
        if (encryptedPhoneList == null) {
            encryptedPhoneList = new ArrayList<>();
        }
        return encryptedPhoneList;
    }

    /**
     * 识别到加密手机号
     */
    public void setEncryptedPhoneList(List<String> phoneList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d39e1eda", new Object[]{this, phoneList});
            return;
        }
        this.encryptedPhoneList = phoneList;
    }

    /**
     * 手动输入的手机号列表
     */
    private List<String> manualPhoneList;

    /**
     * 手动输入的手机号列表
     */
    public List<String> getManualPhoneList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("d0410f19", new Object[]{this});
        }
        // Lazy creation, as above; isCompassPhone relies on this getter.
        if (manualPhoneList == null) {
            manualPhoneList = new ArrayList<>();
        }
        return manualPhoneList;
    }

    /**
     * 设置手动输入的手机号列表
     */
    public void setManualPhoneList(List<String> phoneList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e037145b", new Object[]{this, phoneList});
            return;
        }
        this.manualPhoneList = phoneList;
    }


    /**
     * 自动识别的手机号列表
     */
    private List<String> autoPhoneList;

    /**
     * 自动识别的手机号列表
     */
    public List<String> getAutoPhoneList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b7e2e578", new Object[]{this});
        }
        // Lazy creation, as above.
        if (autoPhoneList == null) {
            autoPhoneList = new ArrayList<>();
        }
        return autoPhoneList;
    }

    /**
     * 设置自动识别的手机号列表
     */
    public void setAutoPhoneList(List<String> phoneList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ecd009dc", new Object[]{this, phoneList});
            return;
        }
        this.autoPhoneList = phoneList;
    }


    /**
     * 手机号是否被修改
     */
    public boolean isPhoneEdited() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("5dd2874", new Object[]{this});
        }
        return phoneEdited;
    }

    /**
     * 手机号是否被修改
     */
    public void setPhoneEdited(boolean phoneEdited) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab8b84aa", new Object[]{this, new Boolean(phoneEdited)});
            return;
        }
        this.phoneEdited = phoneEdited;
    }


    /**
     * 运单号
     */
    public String getOrderId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6aaa74cf", new Object[]{this});
        }
        return orderId;
    }

    /**
     * 运单号
     */
    public void setOrderId(String orderId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, orderId});
            return;
        }
        this.orderId = orderId;
    }


    /**
     * 开始拍照时间
     */
    public long getStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Hooked long results come back as a Number and are unboxed with longValue.
            return ((Number) ipChange.ipc$dispatch("5f95766", new Object[]{this})).longValue();
        }
        return startTime;
    }

    /**
     *  开始拍照时间
     */
    public void setStartTime(long startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821975c", new Object[]{this, new Long(startTime)});
            return;
        }
        this.startTime = startTime;
    }

    /**
     * OCR 识别结束时间
     */
    public long getEndTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6076ee7", new Object[]{this})).longValue();
        }
        return endTime;
    }

    /**
     *  OCR 识别结束时间
     */
    public void setEndTime(long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d66ffb", new Object[]{this, new Long(endTime)});
            return;
        }
        this.endTime = endTime;
    }

    /**
     * 总时长
     */
    public long getDurationMillis() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6158668", new Object[]{this})).longValue();
        }
        return durationMillis;
    }

    /**
     * 总时长
     */
    public void setDurationMillis(long durationMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab8b489a", new Object[]{this, new Long(durationMillis)});
            return;
        }
        this.durationMillis = durationMillis;
    }


    /**
     * 识别耗时
     */
    public long getRecognizeDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6239de9", new Object[]{this})).longValue();
        }
        return recognizeDuration;
    }

    /**
     * 识别耗时
     */
    public void setRecognizeDuration(long recognizeDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad402139", new Object[]{this, new Long(recognizeDuration)});
            return;
        }
        this.recognizeDuration = recognizeDuration;
    }

    /**
     * 图片是否上传
     */
    public boolean isPhotoUploaded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("631b57a", new Object[]{this});
        }
        return photoUploaded;
    }

    /**
     * 图片是否上传
     */
    public void setPhotoUploaded(boolean photoUploaded) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad405d49", new Object[]{this, new Boolean(photoUploaded)});
            return;
        }
        this.photoUploaded = photoUploaded;
    }

    /**
     * 上传耗时
     */
    public long getUploadDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("63fcceb", new Object[]{this})).longValue();
        }
        return uploadDuration;
    }

    /**
     * 上传耗时
     */
    public void setUploadDuration(long uploadDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aef4f9d8", new Object[]{this, new Long(uploadDuration)});
            return;
        }
        this.uploadDuration = uploadDuration;
    }

    /**
     * 上传的总字节数
     */
    public long getTotalBytes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("64de46c", new Object[]{this})).longValue();
        }
        return totalBytes;
    }

    /**
     * 上传的总字节数
     */
    public void setTotalBytes(long totalBytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0a9d277", new Object[]{this, new Long(totalBytes)});
            return;
        }
        this.totalBytes = totalBytes;
    }

    /**
     * 上传的总页数
     */
    public long getPageCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65bfbed", new Object[]{this})).longValue();
        }
        return pageCount;
    }

    /**
     * 上传的总页数
     */
    public void setPageCount(long pageCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b25eab16", new Object[]{this, new Long(pageCount)});
            return;
        }
        this.pageCount = pageCount;
    }

    /**
     * 时间戳
     */
    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("66a136e", new Object[]{this})).longValue();
        }
        return timestamp;
    }

    /**
     * 时间戳
     */
    public void setTimeStamp(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b41383b5", new Object[]{this, new Long(timestamp)});
            return;
        }
        this.timestamp = timestamp;
    }

    /**
     * 手动输入的手机号列表是否非空
     *
     * @return 是否有手机号
     */
    public boolean hasPhoneNumber(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("6782aff", new Object[]{this});
        }
        // Reads the field directly instead of calling getManualPhoneList, so it does not create
        // the list. Null and empty both give false.
        return (this.manualPhoneList != null && this.manualPhoneList.size() > 0);
    }

    /**
     * 判断输入的手机号是否为识别到的
     *
     * @return 是否识别到的手机号
     */
    public boolean isRecognizedPhone(String phone){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("88097eb8", new Object[]{this, phone});
        }
        // Null or empty input is never treated as recognized.
        if(TextUtils.isEmpty(phone)){
            return false;
        }
        // The getters turn missing lists into stored empty ones, so neither list is null below.
        List<String> phoneList = getPhoneList();
        List<String> encryptedList = getEncryptedPhoneList();
        // A plain match is checked first. For example, with phoneList ["A","B"], phone "B" is
        // already recognized here.
        boolean isRecognized = phoneList.contains(phone);
        boolean isRecognizedEncrypted = false;
        if (encryptedList.size() > 0) {
            // The loop runs even after a plain match. It masks the entered phone with
            // StringUtils.mobileEncrypt on each pass and stops at the first encrypted entry equal
            // to it ignoring case. isRecognizedEncrypted keeps the result of the last comparison
            // made.
            for (int i = 0; i < encryptedList.size(); i++) {
                String encryptedPhone = encryptedList.get(i);
                isRecognizedEncrypted = StringUtils.mobileEncrypt(phone).equalsIgnoreCase(encryptedPhone);
                if (isRecognizedEncrypted) {
                    break;
                }
            }

        }
        // True when either the plain or the masked comparison matched.
        return isRecognized || isRecognizedEncrypted;
    }

    /**
     * 判断输入的手机号是否在手动输入的列表中
     *
     * @return 是否手动输入的手机号
     */
    public boolean isCompassPhone(String phone){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("d23b17f9", new Object[]{this, phone});
        }
        // Empty input gives false before any list is touched.
        if(TextUtils.isEmpty(phone)){
            return false;
        }

        // Only the manual list is consulted. contains uses equals, so no masking or case folding
        // is applied.
        List<String> phoneList = getManualPhoneList();
        if(phoneList != null && phoneList.size() > 0){
            return phoneList.contains(phone);
        }
        return false;
    }

    // 各阶段耗时与分流标记（识别流程写入）
    private long barcodeToRequestTime, barcodeToResultTime, recognizeCostTime, ocrCostTime, inBoundTime,
            qualityCostTime, hitRuleTime, cloudOcrCostTime;
    /**
     * Flags recording which recognition path was taken. Like the timings above, they have setters
     * only, and none of these setters consult $ipChange.
     */
    private boolean useOss, desensitizeFilterOne, purePhoneShunt, desensitizePhoneShunt;

    /**
     * Plain assignments that overwrite any earlier value.
     */
    public void setBarcodeToRequestTime(long t) { barcodeToRequestTime = t; }
    public void setBarcodeToResultTime(long t) { barcodeToResultTime = t; }
    public void setRecognizeCostTime(long t) { recognizeCostTime = t; }
    public void setOcrCostTime(long t) { ocrCostTime = t; }
    public void setInBoundTime(long t) { inBoundTime = t; }
    public void setQualityCostTime(long t) { qualityCostTime = t; }
    public void setHitRuleTime(long t) { hitRuleTime = t; }
    /**
     * Overwrites the running total kept by recordCloudOcrCost. For example, setCloudOcrCostTime(0)
     * followed by recordCloudOcrCost(120) and recordCloudOcrCost(80) leaves 200; a later set would
     * replace that total.
     */
    public void setCloudOcrCostTime(long t) { cloudOcrCostTime = t; }
    /** 多次云端识别的耗时累加 */
    public void recordCloudOcrCost(long t) { cloudOcrCostTime += t; }
    public void setUseOss(boolean b) { useOss = b; }
    public void setDesensitizeFilterOne(boolean b) { desensitizeFilterOne = b; }
    public void setPurePhoneShunt(boolean b) { purePhoneShunt = b; }
    public void setDesensitizePhoneShunt(boolean b) { desensitizePhoneShunt = b; }
}
