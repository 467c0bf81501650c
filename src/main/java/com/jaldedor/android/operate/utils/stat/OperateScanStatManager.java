/*
 * Collects scan and OCR timing, plus phone-recognition results, for one operation page and reports
 * them when an order ends. Scanning callbacks fill scanStat, OCR timing marks fill ocrInfo, and
 * recognition code fills ocrResultStat through the setters near the end. submitOrder closes an
 * order: it copies result-stat fields into ocrInfo, swaps in a new scanStat, sends a timing log
 * unless the finished flag was set, and then sendSlsLog sends a behaviour log and swaps in a new
 * result stat. ocrInfo is reused across orders and is cleared only by finishScan or
 * recordTimestamps.
 */
package com.jaldedor.android.operate.utils.stat;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.stat.XNOcrResultStat;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;

import java.util.HashMap;
import java.util.Map;

public class OperateScanStatManager {

    /**
     * When non-null, each method that begins with the guard passes its receiver and boxed
     * arguments to ipc$dispatch under a fixed key, then returns that result instead of running its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "OperateScanStatManager";

    /**
     * Page identifier given to the constructor; it decides fastScanPage and is sent with both SLS
     * logs.
     */
    private final String page;

    private final boolean pda;

    /**
     * Either "PDA" or "mobile", set once in initConfig from pda.
     */
    private String scanMode;

    /**
     * Timing record of the current order; submitOrder replaces it with a fresh instance after
     * handing the old one to the timing log.
     */
    private XNScanStat scanStat;

    /**
     * Recognition result of the current order; getOcrResultStat recreates it lazily and sendSlsLog
     * replaces it once per order.
     */
    private XNOcrResultStat ocrResultStat;

    /**
     * Raised on each finishScan call, including calls with null performance info, and never reset
     * here.
     */
    private int count;

    /**
     * Start stamp of the current order; it begins at construction time and then takes the end
     * value passed to submitOrder, so each order starts where the previous one ended.
     */
    private long startTime = System.currentTimeMillis();

    private boolean accurateMode;

    private boolean stationPdaFlag;

    private boolean fastScanPage;

    /**
     * Set by markDesensitize and cleared by sendSlsLog once it adds the desensitize fields, so
     * those fields appear only in the next behaviour log that is actually built.
     */
    private boolean desensitizeLogPending;

    /**
     * OCR timing of the current order; unlike scanStat it is not replaced per order, only reset.
     */
    private XNScanStat.SomeOcrInfo ocrInfo;

    public OperateScanStatManager(@NonNull String page, boolean pda) {
        this.page = page;
        this.pda = pda;
        // Stats are created first so methods that use scanStat or ocrInfo without a null check
        // work right after construction.
        initStats();
        initConfig();
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){return
        ((Number)ipChange.ipc$dispatch("56c6c5b",new Object[]{this})).intValue();}
        return count;
    }

    private void initConfig() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("6239df5",new
        Object[]{this});return;}
        scanMode = pda ? "PDA" : "mobile";
        if (pda) {
            // Read only for PDA mode; on mobile it stays false and is reported as false.
            stationPdaFlag = BizPrefUtils.isSupportStationPDA();
        }
        accurateMode = BizPrefUtils.isScanAccurateMode();
        // Delivery and collection pages count as fast-scan pages, which changes the event name
        // chosen by getEndEventName.
        fastScanPage = OperateCommonUtil.isDeliveryPage(page) || OperateCommonUtil.isCollectionPage(page);
        // Publishes page, mode and station flag to OcrPhoneSlsUtil, so its logs carry the same
        // context as this manager.
        OcrPhoneSlsUtil.setOperatePageInfo(page, scanMode, stationPdaFlag);
    }

    private void initStats() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("631b576",new
        Object[]{this});return;}
        scanStat = new XNScanStat();
        ocrInfo = new XNScanStat.SomeOcrInfo();
        ocrResultStat = new XNOcrResultStat();
    }

    public XNOcrResultStat getOcrResultStat() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){return
        (XNOcrResultStat)ipChange.ipc$dispatch("8ecd2a04",new Object[]{this});}
        // Lazy recreation lets the recognition setters below write without their own null checks.
        if (ocrResultStat == null) {
            ocrResultStat = new XNOcrResultStat();
        }
        return ocrResultStat;
    }

    public String getPage() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){return
        (String)ipChange.ipc$dispatch("bd025a76",new Object[]{this});}
        return page;
    }

    public String getMobileSrc() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){return
        (String)ipChange.ipc$dispatch("43881515",new Object[]{this});}
        // With no result stat the source is reported as "NONE", the same marker sendSlsLog uses
        // for an empty mobile.
        if (ocrResultStat == null) {
            return "NONE";
        }
        return ocrResultStat.getPhoneSource();
    }

    public void recordPhoneType(InputPhoneType inputPhoneType) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a6a0aadd",new
        Object[]{this,inputPhoneType});return;}
        if (ocrResultStat != null) {
            // Both the type and its enum name are stored, so getMobileSrc and the mobileSrc log
            // field report that name.
            ocrResultStat.setPhoneType(inputPhoneType);
            ocrResultStat.setPhoneSource(inputPhoneType.name());
        }
    }

    public int getPhoneType() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){return
        ((Number)ipChange.ipc$dispatch("5a4ca5f",new Object[]{this})).intValue();}
        // No stat, or no recorded type, falls back to the manual-input code, so callers always get
        // a valid code.
        if (ocrResultStat == null) {
            return InputPhoneType.PHONE_FROM_MANUAL.getPhoneType();
        }
        InputPhoneType phoneType = ocrResultStat.getPhoneType();
        if (phoneType == null) {
            return InputPhoneType.PHONE_FROM_MANUAL.getPhoneType();
        }
        return phoneType.getPhoneType();
    }

    public void setScanFlag(boolean scanendflag) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a821d36c",new
        Object[]{this,new Boolean(scanendflag)});return;}
        scanStat.setFinished(scanendflag);
    }

    public void setDuration(long duration) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a821975c",new
        Object[]{this,new Long(duration)});return;}
        scanStat.setStageTime(duration);
    }

    public void recordPerformance(DecodeResult.PerformanceInfo performanceInfo) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("3be885d8",new
        Object[]{this,performanceInfo});return;}
        // Null info leaves every timing field untouched.
        if (performanceInfo == null) {
            return;
        }
        // Stage time is the time elapsed since decoding began; for example, decodeStartTime 1000
        // and now 1250 give 250.
        setDuration(System.currentTimeMillis() - performanceInfo.decodeStartTime);
        scanStat.setScanDuration(performanceInfo.scanDuration);
        scanStat.setScanStartTime(performanceInfo.scanStartTime);
    }

    public void finishScan(DecodeResult.PerformanceInfo performanceInfo) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("2d3a1559",new
        Object[]{this,performanceInfo});return;}
        // The count and start stamp are updated before the null check, so even a scan without
        // performance info is counted.
        count++;
        scanStat.setStartTime(startTime);
        if (performanceInfo == null) {
            return;
        }
        scanStat.setLastTime(performanceInfo.lastTime);
        // A createTime of 0 is treated as missing and replaced by the time elapsed since
        // decodeStartTime.
        if (performanceInfo.createTime == 0) {
            scanStat.setCreateTime(System.currentTimeMillis() - performanceInfo.decodeStartTime);
        } else {
            scanStat.setCreateTime(performanceInfo.createTime);
        }
        scanStat.setReceiveTime(performanceInfo.receiveTime);
        scanStat.setPrepareTime(performanceInfo.prepareTime);
        scanStat.setPrevTime(performanceInfo.prevTime);
        // ocrInfo is cleared before the OCR start stamp so the new order's OCR timing does not
        // carry the previous order's values.
        ocrInfo.reset();
        scanStat.setScanEndTime(performanceInfo.scanEndTime);
        scanStat.setFrameEndTime(performanceInfo.frameEndTime);
        scanStat.setFrameStartTime(performanceInfo.frameStartTime);
        scanStat.setOcrStartTime(System.currentTimeMillis());
    }

    public void recordTimestamps(long taskId, long prepare, long print, long ocr, long confirm) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("3c581a5c",new
        Object[]{this,new Long(taskId),new Long(prepare),new Long(print),new Long(ocr),new
        Long(confirm)});return;}
        // Fills scanStat from explicit values instead of PerformanceInfo; unlike finishScan it
        // does not raise count or set the scan and frame end times.
        scanStat.setStartTime(startTime);
        scanStat.setLastTime(ocr);
        scanStat.setCreateTime(prepare);
        scanStat.setReceiveTime(confirm);
        scanStat.setPrepareTime(taskId);
        scanStat.setPrevTime(print);

        ocrInfo.reset();
        scanStat.setOcrStartTime(System.currentTimeMillis());
    }

    public void pauseStat() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("5b2e1ed",new
        Object[]{this});return;}
        if (scanStat != null) {
            // pauseStat, resumeStat and stopStat each forward to scanStat and do nothing when it
            // is null.
            scanStat.computeOcrDuration();
        }
    }

    public void resumeStat() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("5c0f96e",new
        Object[]{this});return;}
        if (scanStat != null) {
            scanStat.markInBound();
        }
    }

    public void stopStat() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("5cf10ef",new
        Object[]{this});return;}
        if (scanStat != null) {
            scanStat.markRecognized();
        }
    }

    public void markOcrStart() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("5dd2870",new
        Object[]{this});return;}
        ocrInfo.setBeginTime(System.currentTimeMillis());
    }

    public void markOcrEnd(long duration) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a9d66ffb",new
        Object[]{this,new Long(duration)});return;}
        // The pause time is the duration supplied by the caller, while the finish time is the
        // current clock.
        ocrInfo.setPauseTime(duration);
        ocrInfo.setFinishTime(System.currentTimeMillis());
    }

    public void markDesensitize() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("5eb3ff1",new
        Object[]{this});return;}
        desensitizeLogPending = true;
    }

    public void markScanStart() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("5f95772",new
        Object[]{this});return;}
        ocrInfo.setStartTime(System.currentTimeMillis());
        // updateElapsed runs here and again in markOcrDone, bracketing the interval between the
        // scan start and OCR completion.
        ocrInfo.updateElapsed();
    }

    public void markScanEnd() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("6076ef3",new
        Object[]{this});return;}
        ocrInfo.setWaitTime(System.currentTimeMillis());
    }

    public void markOcrDone() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("6158674",new
        Object[]{this});return;}
        ocrInfo.updateElapsed();
    }

    public void recordOcrTime(long ocrTime) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("ab8b489a",new
        Object[]{this,new Long(ocrTime)});return;}
        ocrInfo.setTotalTime(ocrTime);
    }

    public void setOcrFlag(boolean ocrFlag) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a9d6ac0b",new
        Object[]{this,new Boolean(ocrFlag)});return;}
        if (ocrInfo != null) {
            ocrInfo.setRecognized(ocrFlag);
        }
    }

    public void completeOrder(String waybillNo, String phoneNumber, long ocrTime, long resultTime) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("6998f6fc",new
        Object[]{this,waybillNo,phoneNumber,new Long(ocrTime),new Long(resultTime)});return;}
        // A non-empty phone number marks the source as manual, overwriting any recognised source
        // already recorded; an empty number keeps the recorded source.
        if (!TextUtils.isEmpty(phoneNumber)) {
            recordPhoneType(InputPhoneType.PHONE_FROM_MANUAL);
        }

        ocrInfo.setTotalTime(ocrTime);
        ocrInfo.setStopTime(resultTime);

        // resultTime becomes the order's end time and the next order's start time.
        submitOrder(waybillNo, phoneNumber, resultTime);
    }

    public void submitOrder(String waybillNo, String mobile, long nanoTime) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("4dba98c8",new
        Object[]{this,waybillNo,mobile,new Long(nanoTime)});return;}
        // The finished record is held locally because the field is replaced below before the
        // timing log is sent; later callbacks then write into the new record.
        XNScanStat localCopy = scanStat;
        startTime = nanoTime;
        localCopy.setEndTime(nanoTime);
        localCopy.setScanning(accurateMode);

        XNOcrResultStat ocrStat = ocrResultStat;
        // Result fields are copied into ocrInfo only when a result stat exists; otherwise ocrInfo
        // keeps its earlier values.
        if (ocrStat != null) {
            ocrInfo.setResultTime(ocrStat.getDurationMillis());
            ocrInfo.setPausedTime(ocrStat.getEndTime());
            ocrInfo.setStarted(ocrStat.isResultCorrected());
            ocrInfo.setEnded(ocrStat.isResultConfirmed());
            ocrInfo.setFrameTime(ocrStat.getTimestamp());
        }
        scanStat = new XNScanStat();
        // When the finished flag was set through setScanFlag, the order is logged as manual input
        // and left out of the timing log.
        final boolean accurateFlag = localCopy.isFinished();
        if (accurateFlag) {
            //手动输入的不统计
            XNLog.i(TAG,"该单手动输入，不纳入扫码性能统计");
        } else {
            //整合SLS记录
            OperateSlsUtils.submitOperateTimeConsume(waybillNo, mobile, page, scanMode, localCopy, ocrInfo);
        }
        XNLog.i(TAG,"一单结束" + waybillNo);
        // The behaviour log is sent in both branches.
        sendSlsLog(waybillNo, mobile);
    }

    private void sendSlsLog(String waybillNo, String mobile) {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("d9378d7c",new
        Object[]{this,waybillNo,mobile});return;}
        XNOcrResultStat ocrStat = ocrResultStat;
        if (ocrStat == null) {
            return;
        }
        // The stat is swapped before the params are built, so recognition writes made after this
        // point land in the next order's stat while this log reads the captured one.
        ocrResultStat = new XNOcrResultStat();
        //构建用户行为SLS
        Map<String, Object> params = new HashMap<>(16);
        params.put("waybillNo", waybillNo);
        params.put("scanMode", scanMode);
        params.put("stationPdaFlag", stationPdaFlag);
        params.put("device", Build.DEVICE);
        params.put("snCode", DeviceUtils.getDeviceSNCode());
        params.put("selectMobile", mobile);
        // An empty mobile reports "NONE" whatever source was recorded.
        if (TextUtils.isEmpty(mobile)) {
            params.put("mobileSrc", "NONE");
        } else {
            params.put("mobileSrc", ocrStat.getPhoneSource());
        }
        params.put("desensitizePhone", ocrStat.getOrderId());
        // Desensitize and match fields are added only when setDesensitizedFilterResult or
        // markDesensitize armed the flag, and the flag is cleared at once.
        if (desensitizeLogPending) {
            desensitizeLogPending = false;
            params.put("isMatchDesensitizePhone", ocrStat.isPhoneEdited());
            params.put("desensitizeMobiles", JSONArray.toJSON(ocrStat.getEncryptedPhoneList()));
            params.put("mergerMobiles", ocrStat.getPhoneList());
            if (!TextUtils.isEmpty(mobile)) {
                // Cloud-match status is added only when a mobile was selected.
                params.put("isMatchCloudOcr", ocrStat.isRecognizedPhone(mobile));
            }
            // The local OCR list and its match are added only when the result stat reports a phone
            // number, the same check isAlgorithmMarkEnabled uses.
            if (ocrStat.hasPhoneNumber()) {
                params.put("localOcrList", JSONArray.toJSON(ocrStat.getManualPhoneList()));
                params.put("isMatchMNNMobile", ocrStat.isCompassPhone(mobile));
            }
            params.put("xnMatchMobiles", ocrStat.getAutoPhoneList());
        }
        OperateSlsUtils.sendOperateScanSlsLog(page, params, getEndEventName());
    }

    // ===== 识别流程（云端OCR、算法、号码匹配）写入的统计 =====
    private long matchStartTime;
    private boolean matchTimeout;

    /** 实操页的 ocr.process.InputPhoneType 按编码记为来源 */
    public void recordPhoneType(com.jaldedor.android.operate.ocr.process.InputPhoneType inputPhoneType) {
        // Converts the page-level type by its numeric code through parseSource; a null type is
        // ignored.
        if (inputPhoneType != null) {
            recordPhoneType(InputPhoneType.parseSource(inputPhoneType.getPhoneType()));
        }
    }

    public boolean isPdaMode() {
        return pda;
    }

    public long getOcrDuration() {
        // Reports 0 when no scan record exists.
        return scanStat == null ? 0 : scanStat.getOcrDuration();
    }

    public void setCloudOcrPhones(String[] phones) {
        // The array is wrapped as a list and null stays null; setMergedPhones writes the same
        // list, so whichever call runs later supplies mergerMobiles.
        getOcrResultStat().setPhoneList(phones == null ? null : java.util.Arrays.asList(phones));
    }

    public void setMergedPhones(String[] phones) {
        getOcrResultStat().setPhoneList(phones == null ? null : java.util.Arrays.asList(phones));
    }

    public void setAlgorithmPhones(java.util.List<String> phones) {
        // Becomes localOcrList in the next behaviour log, when the desensitize flag is armed and a
        // phone number is present.
        getOcrResultStat().setManualPhoneList(phones);
    }

    public void setAlgorithmDesensitizedPhones(java.util.List<String> phones) {
        getOcrResultStat().setEncryptedPhoneList(phones);
    }

    public boolean isAlgorithmMarkEnabled() {
        return getOcrResultStat().hasPhoneNumber();
    }

    /** 脱敏号过滤结果：脱敏号与过滤后仍命中的明文号，下一次用户行为日志带上 */
    public void setDesensitizedFilterResult(java.util.List<String> phones, String desensitizePhone) {
        // The desensitized number is logged as desensitizePhone; a non-empty filtered list becomes
        // isMatchDesensitizePhone true, and markDesensitize arms the desensitize fields for the
        // next log.
        getOcrResultStat().setOrderId(desensitizePhone);
        getOcrResultStat().setPhoneEdited(phones != null && !phones.isEmpty());
        markDesensitize();
    }

    public void startMatchTiming() {
        // Resetting the timeout with the start time keeps one match attempt's flag from leaking
        // into the next.
        matchStartTime = System.currentTimeMillis();
        matchTimeout = false;
    }

    public void setMatchTimeout(boolean timeout) {
        matchTimeout = timeout;
    }

    public void setMatchPhones(String[] phones) {
        // Stored as the auto phone list, which is logged as xnMatchMobiles.
        getOcrResultStat().setAutoPhoneList(phones == null ? null : java.util.Arrays.asList(phones));
    }

    public long getMatchCostTime() {
        // Returns 0 before startMatchTiming has run; for example, a start at 5000 read at 5320
        // gives 320.
        return matchStartTime == 0 ? 0 : System.currentTimeMillis() - matchStartTime;
    }

    private String getEndEventName() {
        IpChange ipChange = $ipChange;
        if
        (ipChange!=null&&ipChange instanceof IpChange){return
        (String)ipChange.ipc$dispatch("91ccd489",new Object[]{this});}
        // PDA mode always uses the PDA event; otherwise fast-scan pages get their own event name.
        if (pda) {
            return "完整一单结束:PDAScanEnd";
        }
        return fastScanPage ? "极速扫码一单结束:OperateScanEnd" : "完整一单结束:OperateScanEnd";
    }
}
