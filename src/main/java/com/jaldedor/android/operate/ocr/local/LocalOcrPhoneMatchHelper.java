/*
 * Runs a second check of a phone number read by local OCR against an earlier cloud OCR result for
 * the same waybill. startDoubleCheck goes first: shouldDoubleCheck decides whether to wait for a
 * local read. If so, the waybill and the cloud models are stored, the pending flag is set and
 * onDoubleCheck fires; if not, a mismatch with an empty phone is reported at once.
 * handleLocalResult then compares the scanned phone with the stored models, reports the match or
 * mismatch through ILocalOcrMatchResult and logs the outcome. reset drops the stored state.
 */
package com.jaldedor.android.operate.ocr.local;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.ocr.helper.AlgorithmMarkHelper;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.process.InputPhoneType;
import com.jaldedor.android.operate.ocr.util.OcrResultHandlerUtil;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;
import com.jaldedor.android.operate.operate.helper.StationHasOperateHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalOcrPhoneMatchHelper {
    /**
     * When this static hook is non-null, every method below forwards its call through ipc$dispatch
     * and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 是否有正在进行的二次校验操作
     */
    private boolean doubleCheckPending;

    /**
     * Cloud results saved by startDoubleCheck and kept by reference, so reset's clear() empties
     * the same list object the caller passed in.
     */
    private List<OcrPhoneMatchModel> cloudPhoneModels;

    private ILocalOcrMatchResult matchResult;

    /**
     * The waybill under check; handleLocalResult matches incoming numbers against it with the
     * case-sensitive TextUtils.equals.
     */
    private String waybillNo;

    public LocalOcrPhoneMatchHelper(@NonNull ILocalOcrMatchResult resultCallback) {
        matchResult = resultCallback;
    }

    public boolean isDoubleCheckPending() {
        IpChange $ipChange = LocalOcrPhoneMatchHelper.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("go.()Z", new Object[]{this});
        }
        // A check counts as pending only while cloud models are also present, so the emptied list
        // left by reset reads as not pending.
        return doubleCheckPending
                && cloudPhoneModels != null &&
                cloudPhoneModels.size() > 0;
    }

    /**
     * 处理本地OCR结果和云端OCR结果的匹配
     */
    public void handleLocalResult(OperateScanStatManager statManager, String wayBillNo, String scanInputPhone) {
        IpChange $ipChange = LocalOcrPhoneMatchHelper.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/utils/stat/OperateScanStatManager;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, statManager, wayBillNo, scanInputPhone});
            return;
        }
        // With no callback there is nowhere to deliver a result, so nothing is logged either.
        if (matchResult == null) {
            return;
        }
        //不是当前二次校验的运单，直接回调输入的手机号
        if (statManager == null
                || !TextUtils.equals(wayBillNo, waybillNo)) {
            // Only this pass-through path upper-cases the waybill, e.g. "ab12" becomes "AB12". A
            // null statManager sends even the current waybill here.
            String upperWayBillNo = StringUtils.getEmptyParams(wayBillNo).toUpperCase();
            matchResult.onMatchResult(upperWayBillNo, scanInputPhone);
            return;
        }
        // The map is filled before the match decision, so both branches log the same cloud, local
        // and waybill fields.
        Map<String, Object> params = new HashMap<>(8);
        //云端OCR结果
        params.put("cloudOcr", OcrPhoneSlsUtil.getListString(OcrResultHandlerUtil.transformModelToPhoneList(cloudPhoneModels)));
        params.put("localOcr", scanInputPhone);
        params.put("waybillNo", waybillNo);
        // The flag is cleared before either callback runs, so isDoubleCheckPending already reads
        // false inside them.
        doubleCheckPending = false;
        //已获取到完整手机号，判断是否能与之匹配的手机号
        if (OcrResultHandlerUtil.isHaveMatchPhone(cloudPhoneModels, scanInputPhone)) {
            params.put("isMatch", true);
            params.put("receiveFrom", "cloud");
            // Only a match records a phone type in the stats; a mismatch leaves them unchanged.
            statManager.recordPhoneType(InputPhoneType.PHONE_FROM_DOUBLE_CHECK_MATCH);
            matchResult.onMatchResult(waybillNo, scanInputPhone);
        } else {
            doubleCheckPending = false;
            params.put("isMatch", false);
            matchResult.onMismatchResult(waybillNo, scanInputPhone, cloudPhoneModels);
        }
        OperateSlsUtils.sendOperateScanSlsLog(statManager.getPage(), params, "double check");

        // This runs for both outcomes, after the log is sent.
        AlgorithmMarkHelper.checkPhoneInAlgorithmSender(waybillNo, scanInputPhone, 2);
    }

    public void startDoubleCheck(String waybillNo, List<OcrPhoneMatchModel> cloudPhoneModels) {
        IpChange $ipChange = LocalOcrPhoneMatchHelper.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("go.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, waybillNo, cloudPhoneModels});
            return;
        }
        //是否需要二次校验该订单
        if (shouldDoubleCheck(cloudPhoneModels)) {
            XNLog.i(getClass().getSimpleName(), "double check");
            doubleCheckPending = true;
            this.cloudPhoneModels = cloudPhoneModels;
            this.waybillNo = waybillNo;
            if (matchResult != null) {
                matchResult.onDoubleCheck();
            }
        } else if (matchResult != null) {
            matchResult.onMismatchResult(waybillNo, "", cloudPhoneModels);
        }
    }

    private boolean shouldDoubleCheck(List<OcrPhoneMatchModel> cloudPhoneModels) {
        IpChange $ipChange = LocalOcrPhoneMatchHelper.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("go.(Ljava/util/List;)Z", new Object[]{this, cloudPhoneModels});
        }
        //1. 云端结果中有脱敏手机号时不进行二次校验
        //2. 开关已打开且站点近一个月有操作
        for (OcrPhoneMatchModel item : cloudPhoneModels) {
            // Read the double negative as: stop with false as soon as any item has a non-empty
            // phone containing '*'. For example "138****5678" ends the check, while an empty phone
            // or "13812345678" moves on to the next item.
            if (!(TextUtils.isEmpty(item.getReceiverPhone()) || !item.getReceiverPhone().contains("*"))) {
                return false;
            }
        }
        // The remote switch and recent station activity are both required. An empty list skips the
        // loop and depends on these two alone.
        return OrangeConfigHelper.isLocalOcrFirstSwitch()
                && StationHasOperateHelper.hasOperationInRecentMonth();
    }

    public void reset() {
        IpChange $ipChange = LocalOcrPhoneMatchHelper.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("O1.()V", new Object[]{this});
            return;
        }
        doubleCheckPending = false;
        if (cloudPhoneModels != null) {
            cloudPhoneModels.clear();
        }
        // An empty waybill means any later non-empty or null waybill no longer matches, so
        // handleLocalResult forwards it unchanged.
        waybillNo = "";
    }

    /**
     * onMatchResult receives the final phone. onMismatchResult receives the local phone, or ""
     * when no check was started, together with the cloud models. onDoubleCheck signals that a
     * local read is now awaited.
     */
    public interface ILocalOcrMatchResult {
        void onMatchResult(String waybillNo, String phone11);

        void onMismatchResult(String waybillNo, String scanInputPhone, List<OcrPhoneMatchModel> cloudPhoneModels);

        void onDoubleCheck();
    }
}
