/*
 * Runs receiver phone recognition for one waybill context off the main thread and reports the
 * outcome on the main thread. A call to performRecognize queues the work on a four-thread pool.
 * The worker runs local OCR first, and calls one of the two cloud services only when the local
 * result hits neither phone shunt rule. It then merges both results into a fresh OcrResult, picks
 * the final candidate list, records timings on the context's stat object and posts one callback
 * through the main-looper handler. All state is static and shared by every call.
 */
package com.jaldedor.ocr;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;

import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.system.XNThreadPoolFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.ocr.filter.OcrResultFilterChain;
import com.jaldedor.ocr.intf.OcrService;
import com.jaldedor.ocr.intf.RecognizeCallback;
import com.jaldedor.ocr.model.OcrReceiverItem;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.service.CloudOcrNewService;
import com.jaldedor.ocr.service.CloudOcrService;
import com.jaldedor.ocr.service.LocalOcrService;
import com.jaldedor.ocr.service.extract.PhoneTailItem;
import com.jaldedor.ocr.utils.OcrImageProcessUtil;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;
import com.jaldedor.ocr.utils.OcrResultUtils;
import com.jaldedor.ocr.utils.ReportOcrResultHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 控制OCR识别流程
 */
public class ReceiverRecognizeManager {
    private static final String TAG = "ReceiverRecognizeManager";

    /**
     * Fixed pool of four threads with an unbounded queue, so a fifth concurrent request waits in
     * the queue rather than being rejected; the keep-alive value has no effect because core and
     * maximum sizes are equal.
     */
    private static final ExecutorService workerExecutor = new ThreadPoolExecutor(4, 4,
                                                                                 0L, TimeUnit.MILLISECONDS,
                                                                                 new LinkedBlockingQueue<Runnable>(),
                                                                                 XNThreadPoolFactory.threadFactory("OCR-Recognize-thread"));
    /**
     * Bound to the main looper so every callback posted in dispatchResults runs on the UI thread,
     * whichever worker thread finished the recognition.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The three services are single static instances shared by all four worker threads.
     */
    private static final OcrService localOcrService = new LocalOcrService();
    private static final OcrService cloudOcrService = new CloudOcrService();
    private static final OcrService cloudOcrNewService = new CloudOcrNewService();

    /**
     * Returns at once after logging the waybill; the callback fires later on the main thread once
     * the queued task finishes.
     */
    public static void performRecognize(RecognizeContext context, RecognizeCallback callback) {
        XNLog.i(TAG, "performRecognize OCR识别:" + context.getWaybill());
        workerExecutor.submit(()->runRecognize(context, callback));
    }

    private static void runRecognize(RecognizeContext context, RecognizeCallback callback) {
        doRecognize(context, callback);
    }

    /**
     * Blocking pipeline that must keep its order: stats are filled from the shunt flags computed
     * here, and dispatch happens last.
     */
    @WorkerThread
    private static void doRecognize(RecognizeContext context, RecognizeCallback callback) {
        long ocrStart = System.currentTimeMillis();
        // Local OCR always runs first because its result decides whether a cloud call is needed at
        // all.
        OcrResult localResult = localOcrService.recognize(context);
        boolean isPureCnPhone = OcrResultUtils.checkLocalPurePhoneShunt(localResult);
        boolean isDesensitizeCnPhone = OcrResultUtils.checkLocalDesensitizePhoneShunt(context, localResult);

        OcrResult ocrResult = null;
        // When either shunt rule matched, cloud recognition is skipped and ocrResult stays null,
        // which mergeOcrResults handles; otherwise the config switch chooses between the new and
        // the old cloud service.
        if (!isPureCnPhone && !isDesensitizeCnPhone) {
            if (OrangeConfigHelper.isOperateHostOcrSwitch()) {
                ocrResult = cloudOcrNewService.recognize(context);
            } else {
                ocrResult = cloudOcrService.recognize(context);
            }
        } else {
            // Only on the shunt path is the hit-rule time recorded, covering local OCR plus the
            // two rule checks.
            long hitRuleTimeOffset = System.currentTimeMillis() - ocrStart;
            context.getStat().setHitRuleTime(hitRuleTimeOffset);
        }

        ocrResult = mergeOcrResults(context, localResult, ocrResult, isPureCnPhone, isDesensitizeCnPhone);
        ReportOcrResultHelper.saveOcrResultMap(context, ocrResult);

        final List<RecognizeResult> recognizeResults = collectRecognizeResults(context, ocrResult);
        // Total cost covers local OCR, cloud OCR, merging, saving and filtering, but not the
        // callback, which is only posted afterwards.
        final long spantime = System.currentTimeMillis() - ocrStart;

        XNLog.i(TAG, "运单号：" + context.getWaybill() + " OCR 耗时：" + spantime);
        // Stats are written before dispatch, so a callback that reads context.getStat() sees the
        // final values.
        context.getStat().setOcrCostTime(spantime);
        context.getStat().setPurePhoneShunt(isPureCnPhone);
        context.getStat().setDesensitizePhoneShunt(isDesensitizeCnPhone);

        dispatchResults(context, recognizeResults, callback);
    }

    private static List<RecognizeResult> collectRecognizeResults(RecognizeContext context, OcrResult result) {
        // With the phone-match API switch on and phone-match receivers present, that list is
        // returned as is and the filter chain is bypassed; otherwise the filter chain builds the
        // list from the whole merged result.
        if (OrangeConfigHelper.getXnOcrConfig().isOcrPhoneMatchApiSwitch() && result.hasPhoneMatchReceiverResult()) {
            return result.getPhoneMatchReceiverList();
        }
        return OcrResultFilterChain.filter(context, result);
    }

    private static OcrResult mergeOcrResults(RecognizeContext context, OcrResult localResult, OcrResult ocrResult,
                                             boolean isHitPhoneRule, boolean isHitDesensitizeRule) {
        // Builds a new result instead of changing either input; either input may be null, and the
        // cloud one is null whenever a shunt rule hit.
        OcrResult ocrResultMerg = new OcrResult();
        ocrResultMerg.setPurePhoneList(mergePhoneList(localResult, ocrResult, true)); //处理纯手机号
        ocrResultMerg.setNormalDesensitizePhoneList(mergePhoneList(localResult, ocrResult, false)); //处理脱敏手机号
        // Waybill code and receiver name come only from local OCR, defaulting to 0 and an empty
        // string when there is no local result.
        ocrResultMerg.setLocalWaybillCode(null == localResult ? 0 : localResult.getLocalWaybillCode());
        ocrResultMerg.setLocalReceiverName(null == localResult ? "" : localResult.getLocalReceiverName());

        // These fields come only from the cloud result, so on the shunt path they are all null.
        ocrResultMerg.setPddDesensitizePhoneList(null == ocrResult ? null : ocrResult.getPddDesensitizePhoneList());
        ocrResultMerg.setSfDesensitizePhoneList(null == ocrResult ? null : ocrResult.getSfDesensitizePhoneList());

        PhoneTailItem lTailItem = null == localResult ? null: localResult.getPhoneTail();
        PhoneTailItem cTailItem = null == ocrResult ? null : ocrResult.getPhoneTail();
        // The cloud tail wins only when it has an extension. Otherwise the local tail is used only
        // if config trusts it, and if not the merged tail is never set.
        boolean useCloudTail = cTailItem != null && cTailItem.hasExtension();
        if (useCloudTail) {
            ocrResultMerg.setPhoneTail(cTailItem);
        } else {
            if (OrangeConfigHelper.getXnOcrConfig().isTrustLocalPhoneTail()) {
                ocrResultMerg.setPhoneTail(lTailItem);
            }
        }

        ocrResultMerg.setPhoneMatchReceiverList(null == ocrResult ? null : ocrResult.getPhoneMatchReceiverList());
        ocrResultMerg.setReceiverInfo(null == ocrResult ? null : ocrResult.getReceiverInfo());
        ocrResultMerg.setAlgorithmResult(null == ocrResult ? null : ocrResult.getAlgorithmResult());

        // Updating the stat map and sending the SLS report are side effects of merging, done on
        // every recognition with both shunt flags.
        java.util.Map<String, Object> ocrStat = OcrPhoneSlsUtil.updateOcrStat(context, ocrResultMerg, localResult);
        OcrPhoneSlsUtil.sendOcrResultSls(context, ocrStat, isHitPhoneRule, isHitDesensitizeRule);

        return ocrResultMerg;
    }

    private static void dispatchResults(RecognizeContext context,
                                        List<RecognizeResult> recognizeResults,
                                        RecognizeCallback callback) {
        // Null or empty goes to not-found, and exactly one result marked certain goes to single.
        // Everything else goes to multi-choice, for example one uncertain result or two certain
        // ones.
        if (recognizeResults == null || recognizeResults.size() == 0) {
            mainHandler.post(()-> notifyNotFound(callback, context));
        } else {
            if (recognizeResults.size() == 1 && recognizeResults.get(0).isCertainly()) {
                mainHandler.post(()->notifySingleResult(callback, context, recognizeResults));
            } else {
                mainHandler.post(()->notifyMultiResults(callback, context, recognizeResults));
            }
        }
    }

    private static void notifyNotFound(RecognizeCallback callback, RecognizeContext context) {
        XNLog.i(TAG, "识别失败，无有效手机号");
        callback.onRecognizeStart(context);
    }

    private static void notifySingleResult(RecognizeCallback callback, RecognizeContext context,
                                           List<RecognizeResult> recognizeResults) {
        XNLog.i(TAG, "识别成功，匹配一个可信任手机号");
        callback.onRecognized(context, recognizeResults.get(0));
    }

    private static void notifyMultiResults(RecognizeCallback callback, RecognizeContext context,
                                           List<RecognizeResult> recognizeResults) {
        XNLog.i(TAG, "识别成功，手机号多选");
        callback.onRecognizeResults(context, recognizeResults);
    }

    /**
     * The local list drives the merge. When it has at least one item, it is merged through
     * mergerAllOcrList with the cloud list, which may be null. When the local list is null or
     * empty, the cloud list object is returned as is, possibly null. The flag only picks pure
     * versus normal desensitized lists; both branches follow the same rule.
     */
    private static List<OcrReceiverItem> mergePhoneList(OcrResult localOcrResult, OcrResult cloudOcrResult, boolean isPure) {
        List<OcrReceiverItem> localPhoneList = null;
        List<OcrReceiverItem> cloudPhoneList = null;
        if (isPure) {
            localPhoneList = localOcrResult == null ? null : localOcrResult.getPurePhoneList();
            cloudPhoneList = cloudOcrResult == null ? null : cloudOcrResult.getPurePhoneList();
            if (localPhoneList != null && localPhoneList.size() > 0) {
                return OcrResultUtils.mergerAllOcrList(localPhoneList, cloudPhoneList);
            } else {
                return cloudPhoneList;
            }
        } else {
            localPhoneList = localOcrResult == null ? null : localOcrResult.getNormalDesensitizePhoneList();
            cloudPhoneList = cloudOcrResult == null ? null : cloudOcrResult.getNormalDesensitizePhoneList();
            if (localPhoneList != null && localPhoneList.size() > 0) {
                return OcrResultUtils.mergerAllOcrList(localPhoneList, cloudPhoneList);
            } else {
                return cloudPhoneList;
            }
        }
    }

    /**
     * Clears the static report map and the local image buffer, both of which are filled during
     * recognition and shared by all calls.
     */
    public static void clearOcrTempData(){
        ReportOcrResultHelper.clearOcrReportMap();
        OcrImageProcessUtil.clearLocalBuffer();

    }
}
