/*
 * Runs waybill image recognition. A caller hands a RecognizeContext and a RecognizeCallback to
 * performRecognize, which may first reject the image with a local quality check on the caller's
 * thread. Otherwise it queues the work on a four-thread pool. There, requestCloudRecognize builds
 * an MTOP request, either with an OSS path registered earlier through setOcrPicInfo or with the
 * image sent inline, and sends it synchronously. It then posts one of several callback outcomes to
 * the main thread. The timing fields and the upload map are static and shared by every request, so
 * concurrent scans read whatever value was written last.
 */
package com.jaldedor.ocr;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.station.cnquality.CNQualityEngine;
import com.milavan.station.cnquality.CNQualityEnum;
import com.milavan.station.cnquality.CNQualityResult;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.system.XNThreadPoolFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.AppUtils;
import com.jaldedor.ocr.intf.RecognizeCallback;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.MtopWaybillRecgonizeRequest;
import com.jaldedor.ocr.model.OcrUploadInfo;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.model.WaybillImage;
import com.jaldedor.ocr.model.WaybillRecgonizeModel;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * OCR 识别管理器，负责端质量判断、云端识别请求及识别结果回调，包括线程管理。
 */
public class NewReceiverRecognizeManager {

    /**
     * Every method first reads this field, and if it holds an IpChange, forwards its arguments to
     * ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "NewReceiverRecognizeManager";

    /**
     * 执行 OCR 的固定大小线程池。
     */
    private static final ExecutorService recognizeExecutor = new ThreadPoolExecutor(4, 4, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
            XNThreadPoolFactory.threadFactory("OCR-Recognize-thread"));
    /**
     * Bound to the main looper, so every callback posted from the worker threads runs on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 用于获取扫描运单和对应的oss图片信息
     */
    private static Map<String, OcrUploadInfo> ocrUploadInfos = Collections.synchronizedMap(new HashMap<>());

    /**
     * Per worker thread, because each pool thread runs its own attachImageSource retry;
     * requestCloudRecognize resets it to 0 before each use, and attachImageSource unboxes it, so
     * it must be set on the current thread first.
     */
    private static final ThreadLocal<Integer> ossRetryCount = new ThreadLocal<>();

    /**
     * 用于记录端质量判断所花时间
     */
    private static long cnQualityCostTime;

    /**
     * 用于记录入库时间
     */
    private static long inBoundTime;

    /**
     * 用于记录获取条码的时间
     */
    private static long barcodeTime;

    /**
     * Entry point. It may call back synchronously on the caller's thread only for a low-quality
     * rejection; every other outcome reaches the callback later, through the executor and the main
     * handler.
     */
    public static void performRecognize(RecognizeContext recognizeContext, RecognizeCallback recognizeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f9df5ce0", new Object[]{recognizeContext, recognizeCallback});
            return;
        }
        // A missing context or callback ends the call silently, with no callback and no queued
        // work.
        if (recognizeContext == null || recognizeCallback == null) {
            return;
        }

        // 端质量判断
        // Orange 开关开启时，CNQualityEngine 未初始化则先初始化
        if (OrangeConfigHelper.getXnOcrConfig().isNeedLocalQuality()) {
            if (!CNQualityEngine.getInstance().isInit()) {
                CNQualityEngine.getInstance().preInitDefaultConfig(ContextUtil.getContext());
                XNLog.i(TAG, "CNQualityEngine init");
            } else {
                // The elapsed time is stored in the shared cnQualityCostTime only when a result
                // comes back. A later request that skips the check still reports the previous
                // value.
                long qualityStartTime = System.currentTimeMillis();

                CNQualityResult result = null;
                if ((recognizeContext.getWaybillImage() != null) && (recognizeContext.getWaybillImage().getData() != null)) {

                    // YUV frames are re-encoded to JPEG by yuv2jpeg before the engine sees them,
                    // while JPEG bytes go in as they are; any other format leaves result null, and
                    // recognition continues without a quality verdict.
                    if (WaybillImage.Format.YUV == recognizeContext.getWaybillImage().getFormat()) {
                        byte[] data = yuv2jpeg(recognizeContext.getWaybillImage().getData(), recognizeContext.getWaybillImage().getWidth(), recognizeContext.getWaybillImage().getHeight());
                        result = CNQualityEngine.getInstance().process(data, data.length, 1);
                    } else if (WaybillImage.Format.JPEG == recognizeContext.getWaybillImage().getFormat()) {
                        result = CNQualityEngine.getInstance().process(recognizeContext.getWaybillImage().getData(), recognizeContext.getWaybillImage().getData().length, 1);
                    }
                }
                if (result != null) {
                    XNLog.i(TAG, "isNormal ==> " + CNQualityEnum.isNormal(result.getResult()) + " message ==> " + result.getResult().message + " getJsonResult = " + result.getJsonResult());
                    cnQualityCostTime = System.currentTimeMillis() - qualityStartTime;
                    OcrPhoneSlsUtil.sendCNQualityResult(recognizeContext.getWaybill(), result, getOcrPicRemotePath(recognizeContext.getWaybill()),cnQualityCostTime);
                    // 如果非正常图片且需要检查低质量面单，直接进行重扫操作
                    if (!CNQualityEnum.isNormal(result.getResult()) && recognizeContext.isCheckInferiorQuality()) {
                        XNLog.i(TAG, "\u4f4e\u8d28\u91cf\u9762\u5355\u9009\u62e9\u91cd\u626b");
                        recognizeCallback.onRecognizeError(recognizeContext, "\u9762\u5355\u6a21\u7cca\uff0c\u8bf7\u91cd\u62cd");
                        return;
                    }
                }
            }
        }

        // The unbounded queue behind four fixed threads means at most four requests run at once
        // and any further ones wait rather than being rejected.
        recognizeExecutor.submit(() -> runRecognize(recognizeContext, recognizeCallback));
    }

    /**
     * Runs inside the executor task; it only hands both arguments on to doRecognize.
     */
    private static void runRecognize(RecognizeContext recognizeContext, RecognizeCallback recognizeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3ca0cd96", new Object[]{recognizeContext, recognizeCallback});
        } else {
            doRecognize(recognizeContext, recognizeCallback);
        }
    }

    /**
     * Repeats the null check because it is reachable from runRecognize without passing through
     * performRecognize's guard.
     */
    @WorkerThread
    private static void doRecognize(RecognizeContext recognizeContext, RecognizeCallback recognizeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eda91a14", new Object[]{recognizeContext, recognizeCallback});
        } else if (recognizeContext != null && recognizeCallback != null) {
            requestCloudRecognize(recognizeContext, recognizeCallback);
        }
    }

    /**
     * Blocks its worker thread for the whole network round trip, and for up to one OSS retry
     * delay. It reports back through exactly one main-thread post, except when parsing yields a
     * null model, in which case nothing is posted.
     */
    private static void requestCloudRecognize(RecognizeContext recognizeContext, RecognizeCallback recognizeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9524f3d5", new Object[]{recognizeContext, recognizeCallback});
            return;
        }
        long begin = System.currentTimeMillis();
        XNLog.i(TAG, "\u8fd0\u5355\u53f7\uff1a" + recognizeContext.getWaybill() + " OCR \u51c6\u5907\uff1a" + System.currentTimeMillis());
        MtopWaybillRecgonizeRequest waybillRecgonizeRequest = new MtopWaybillRecgonizeRequest();
        waybillRecgonizeRequest.setMailNo(recognizeContext.getWaybill());
        // 优先使用 realUnionCode，为空时使用 unionCode
        if (!TextUtils.isEmpty(recognizeContext.getRealUnionCode())) {
            waybillRecgonizeRequest.setUnionCode(recognizeContext.getRealUnionCode());
        } else {
            waybillRecgonizeRequest.setUnionCode(recognizeContext.getUnionCode());
        }
        waybillRecgonizeRequest.setCpCode(recognizeContext.getCpCode());
        waybillRecgonizeRequest.setCommerceType(recognizeContext.getEcmTag());
        waybillRecgonizeRequest.setOperateCode(recognizeContext.getOperateCode());
        // Inline upload is forced only when the app is debuggable and the saved switch is true;
        // release builds always go through attachImageSource.
        boolean isOcrOpen = SharedPrefUtil.instance().getBoolean("debug_switch_oss", false);
        // 如果是 debug 包，并且打开直传开关
        if (AppUtils.debuggable(ContextUtil.getContext()) && isOcrOpen) {
            waybillRecgonizeRequest.setImageByteArray(recognizeContext.getWaybillImage().toJpegBase64());
        } else {
            // Resetting the counter here gives every request one fresh OSS retry, even though the
            // pool reuses threads.
            ossRetryCount.set(0);
            attachImageSource(recognizeContext, waybillRecgonizeRequest);
        }
        // 获取扫描耗时
        if (barcodeTime != 0) {
            recognizeContext.getStat().setBarcodeToRequestTime(System.currentTimeMillis() - barcodeTime);
        }
        try {
            // 远程获取
            String onResult = (String) XnMtopImpl.syncRequestObject(waybillRecgonizeRequest);
            // The upload entry is dropped once the request has returned, whether or not a result
            // came back, so a later request for the same waybill finds no OSS path unless
            // setOcrPicInfo is called again.
            ocrUploadInfos.remove(recognizeContext.getWaybill());
            // A null or empty body is treated as a failure and posted as notifyRecognizeFailed,
            // not as an exception.
            if (onResult == null || onResult.isEmpty()) {
                XNLog.d(TAG, "requestCloudRecognize onResult == null");
                // 识别失败
                mainHandler.post(() -> notifyRecognizeFailed(begin, recognizeCallback, recognizeContext));
                return;
            }
            // 远程获取的结果赋值回来
            WaybillRecgonizeModel waybillRecgonizeModel = JSON.parseObject(onResult, WaybillRecgonizeModel.class);
            long ocrTime = System.currentTimeMillis() - begin;
            XNLog.i(TAG, "\u8fd0\u5355\u53f7\uff1a" + recognizeContext.getWaybill() + " sync OCR \u8017\u65f6\uff1a" + ocrTime);
            recognizeContext.getStat().setRecognizeCostTime(ocrTime);
            recognizeContext.getStat().setOcrCostTime(ocrTime);
            // 计算是否使用了 oss 服务
            recognizeContext.getStat().setUseOss(!TextUtils.isEmpty(waybillRecgonizeRequest.getImgPath()));
            if (barcodeTime != 0) {
                recognizeContext.getStat().setBarcodeToResultTime(System.currentTimeMillis() - barcodeTime);
            }
            if (inBoundTime != 0) {
                recognizeContext.getStat().setInBoundTime(inBoundTime);
            }
            // Recorded even when this request skipped the quality check, so it may carry an
            // earlier request's duration.
            recognizeContext.getStat().setQualityCostTime(cnQualityCostTime);
            if (waybillRecgonizeModel != null) {
                // 上报识别结果
                OcrPhoneSlsUtil.sendNewOCRInfo(waybillRecgonizeModel, recognizeContext);
                // A server-side quality verdict takes priority: the receiver list is ignored and
                // the scan is reported as an error carrying the low-quality text.
                if (waybillRecgonizeModel.isHasQualityInfo()) {
                    mainHandler.post(() -> notifyLowQualityInfo(recognizeContext, waybillRecgonizeModel, recognizeCallback));
                } else {
                    // 进行识别结果输出
                    dispatchReceiverResult(recognizeContext, waybillRecgonizeModel.getReceiverList(), recognizeCallback);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            XNLog.e(TAG, "Exception e: " + e.getMessage());
            // Exceptions from the request, JSON parsing or convertToResults all end here and are
            // posted to the main thread.
            mainHandler.post(() -> notifyRecognizeError(begin, recognizeCallback, recognizeContext));
        }
    }

    /**
     * Runs on the main thread after an empty response; it logs the elapsed time since begin and
     * hands the context back through onRecognizeStart.
     */
    private static void notifyRecognizeFailed(long begin, RecognizeCallback recognizeCallback,
                                              RecognizeContext recognizeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dac9d30f", new Object[]{Long.valueOf(begin), recognizeCallback, recognizeContext});
            return;
        }
        XNLog.i(TAG, "OCR \u8bc6\u522b\u5931\u8d25 OCR \u8017\u65f6\uff1a" + (System.currentTimeMillis() - begin));
        recognizeCallback.onRecognizeStart(recognizeContext);
    }

    /**
     * Copies the server's low-quality text and voice broadcast into the context before raising the
     * error, so the callback can read both from the context as well as from the message argument.
     */
    private static void notifyLowQualityInfo(RecognizeContext mRecognizeContext, WaybillRecgonizeModel waybillRecgonizeModel,
                                             RecognizeCallback recognizeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea6ad568", new Object[]{mRecognizeContext, waybillRecgonizeModel, recognizeCallback});
            return;
        }
        XNLog.i(TAG, "\u4f4e\u8d28\u91cf\u9762\u5355\u9009\u62e9\u91cd\u626b");
        mRecognizeContext.setLowQualityInfo(waybillRecgonizeModel.getLowQualityInfo());
        mRecognizeContext.setVoiceBroadCast(waybillRecgonizeModel.getVoiceBroadCast());
        recognizeCallback.onRecognizeError(mRecognizeContext,
                waybillRecgonizeModel.getLowQualityInfo());
    }

    /**
     * Runs on the main thread after an exception; its log line and callback are the same as
     * notifyRecognizeFailed.
     */
    private static void notifyRecognizeError(long begin, RecognizeCallback recognizeCallback, RecognizeContext recognizeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("92ca74b0", new Object[]{Long.valueOf(begin), recognizeCallback, recognizeContext});
            return;
        }
        XNLog.i(TAG, "OCR \u8bc6\u522b\u5931\u8d25 OCR \u8017\u65f6\uff1a" + (System.currentTimeMillis() - begin));
        recognizeCallback.onRecognizeStart(recognizeContext);
    }

    /**
     * Called on the worker thread; the conversion happens here, and only the chosen notification
     * is posted to the main thread.
     */
    private static void dispatchReceiverResult(RecognizeContext recognizeContext, List<WaybillRecgonizeModel.WaybillRecgonizeReceiverModel> receiverList,
                                               RecognizeCallback recognizeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("80fcc403", new Object[]{recognizeContext, receiverList, recognizeCallback});
            return;
        }
        // Conversion runs before the empty check and returns null for a null or empty list, which
        // is safe only because that case takes the first branch and never touches results.
        List<RecognizeResult> results = convertToResults(receiverList);
        if (receiverList == null || receiverList.size() == 0) {
            mainHandler.post(() -> notifyNoValidPhone(recognizeCallback, recognizeContext));
        } else if (receiverList.size() == 1 && results.get(0).isCertainly()) {
            mainHandler.post(() -> notifySingleMatch(recognizeCallback, recognizeContext, results));
        } else {
            mainHandler.post(() -> notifyMultipleMatches(recognizeCallback, recognizeContext, results));
        }
    }

    /**
     * Used when the server returned no receivers; the context is handed back through
     * onRecognizeStart.
     */
    private static void notifyNoValidPhone(RecognizeCallback recognizeCallback, RecognizeContext recognizeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0bf24bc", new Object[]{recognizeCallback, recognizeContext});
            return;
        }
        XNLog.i(TAG, "\u8bc6\u522b\u5931\u8d25\uff0c\u65e0\u6709\u6548\u624b\u673a\u53f7");
        recognizeCallback.onRecognizeStart(recognizeContext);
    }

    /**
     * Delivers the single certain result through onRecognized.
     */
    private static void notifySingleMatch(RecognizeCallback recognizeCallback, RecognizeContext recognizeContext, List<RecognizeResult> results) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c5ef16e", new Object[]{recognizeCallback, recognizeContext, results});
            return;
        }
        XNLog.i(TAG, "\u8bc6\u522b\u6210\u529f\uff0c\u5339\u914d\u4e00\u4e2a\u53ef\u4fe1\u4efb\u624b\u673a\u53f7");
        recognizeCallback.onRecognized(recognizeContext, results.get(0));
    }

    /**
     * Delivers the whole converted list, one or more entries, through onRecognizeResults.
     */
    private static void notifyMultipleMatches(RecognizeCallback recognizeCallback, RecognizeContext recognizeContext, List<RecognizeResult> results) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5da4b9ad", new Object[]{recognizeCallback, recognizeContext, results});
            return;
        }
        XNLog.i(TAG, "\u8bc6\u522b\u6210\u529f\uff0c\u624b\u673a\u53f7\u591a\u9009");
        recognizeCallback.onRecognizeResults(recognizeContext, results);
    }

    /**
     * Maps each server receiver model to a RecognizeResult in the same order, so index 0 here
     * matches index 0 of the input list.
     */
    private static List<RecognizeResult> convertToResults(List<WaybillRecgonizeModel.WaybillRecgonizeReceiverModel> receiverList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b71fabce", new Object[]{receiverList});
        }
        if (receiverList == null || receiverList.size() == 0) {
            return null;
        }

        List<RecognizeResult> results = new ArrayList<>();
        for (int i = 0; i < receiverList.size(); i++) {
            WaybillRecgonizeModel.WaybillRecgonizeReceiverModel waybillRecgonizeReceiverModel = receiverList.get(i);
            RecognizeResult recognizeResult = new RecognizeResult();
            recognizeResult.setId(waybillRecgonizeReceiverModel.getId());
            recognizeResult.setReceiverPhone(waybillRecgonizeReceiverModel.getReceiverPhone());
            recognizeResult.setSourceWord(waybillRecgonizeReceiverModel.getSourceWord());
            recognizeResult.setReceiverName(waybillRecgonizeReceiverModel.getReceiverName());
            recognizeResult.setReceiverAddress(waybillRecgonizeReceiverModel.getReceiverAddress());
            recognizeResult.setPhoneTailNum(waybillRecgonizeReceiverModel.getMobileExtraInfo());
            // Integer.parseInt throws NumberFormatException for a null or non-numeric input type,
            // which aborts the whole conversion and is reported by requestCloudRecognize as an
            // error.
            recognizeResult.setSource(InputPhoneType.parseSource(Integer.parseInt(waybillRecgonizeReceiverModel.getInputType())));
            recognizeResult.setInputType(waybillRecgonizeReceiverModel.getInputType());
            recognizeResult.setSupportFoldShow(waybillRecgonizeReceiverModel.isSupportFoldShow());
            recognizeResult.setTrustPhoneSource(waybillRecgonizeReceiverModel.isVeryConfidence());
            recognizeResult.setRecTag(waybillRecgonizeReceiverModel.getRecTag());
            // The tag code is compared ignoring case, so "USERCENTERMATCH" also marks the phone as
            // matched; any other or missing tag leaves the flag at its default.
            if (waybillRecgonizeReceiverModel.getRecTag() != null &&  waybillRecgonizeReceiverModel.getRecTag().getTagCode() != null
            && "userCenterMatch".equalsIgnoreCase(waybillRecgonizeReceiverModel.getRecTag().getTagCode())) {
                recognizeResult.setPhoneMatchSuccess(true);
            }
            // 设置返回的 canEdit 字段
            recognizeResult.setCanEdit(waybillRecgonizeReceiverModel.isCanEdit());
            results.add(recognizeResult);
        }
        return results;
    }

    /**
     * Prefers the OSS path recorded for the waybill and otherwise sends the image inline. Example
     * with a configured delay of 300: the path is missing, so the method sleeps 300 ms, sets the
     * counter to 1 and calls itself; if the path is still missing, the counter fails the "< 1"
     * test and the image is sent inline.
     */
    private static void attachImageSource(RecognizeContext recognizeContext, MtopWaybillRecgonizeRequest waybillRecgonizeRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("367473c8", new Object[]{recognizeContext, waybillRecgonizeRequest});
            return;
        }

        String remotePath = getOcrPicRemotePath(recognizeContext.getWaybill());

        // A null path covers three cases: no entry registered, an upload that was not successful,
        // or an entry already removed.
        if ((remotePath == null || remotePath.isEmpty())) {
            long delayTime = OrangeConfigHelper.getXnOcrConfig().getNewOcrDelayTime();
            // A delay of zero or less disables waiting entirely and goes straight to inline
            // upload.
            if (delayTime > 0 && ossRetryCount.get() < 1) {  // 尝试重试，只重试一次
                XNLog.d(TAG, "oss sleep time = " + delayTime);
                try {
                    // If the sleep is interrupted, the counter is not increased and execution
                    // falls through to inline upload.
                    Thread.sleep(delayTime);
                    ossRetryCount.set(ossRetryCount.get() + 1);
                    attachImageSource(recognizeContext, waybillRecgonizeRequest);
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //使用 oss 回退方案：直传
            waybillRecgonizeRequest.setImageByteArray(recognizeContext.getWaybillImage().toJpegBase64());
        } else {
            XNLog.d(TAG, "OCR oss ready");
            // OSS获取Url赋值
            waybillRecgonizeRequest.setImgPath(remotePath);
        }
    }

    /**
     * Returns null unless an entry exists for the waybill and it is marked successful; a failed
     * upload's path is never exposed.
     */
    public static String getOcrPicRemotePath(String mailNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f2af23e2", new Object[]{mailNo});
        }
        OcrUploadInfo ocrUploadInfo = ocrUploadInfos.get(mailNo);
        if (ocrUploadInfo == null) {
            return null;
        }
        return ocrUploadInfo.isUploadSuccess() ? ocrUploadInfo.getRemotePath() : null;
    }

    /**
     * Meant to be called when an upload finishes, from any thread, since the map is synchronized;
     * a second call for the same bill number replaces the first entry.
     */
    public static void setOcrPicInfo(String billNo, boolean success, String remotePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4d81091", new Object[]{billNo, Boolean.valueOf(success), remotePath});
            return;
        }
        OcrUploadInfo ocrUploadInfo = new OcrUploadInfo();
        ocrUploadInfo.setUploadSuccess(success);
        ocrUploadInfo.setBillNo(billNo);
        ocrUploadInfo.setRemotePath(remotePath);
        ocrUploadInfos.put(billNo, ocrUploadInfo);
    }

    /**
     * Treats the bytes as an NV21 frame with default strides and compresses the full width by
     * height area at JPEG quality 50.
     */
    public static byte[] yuv2jpeg(final byte[] data, int width, int height) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("a412b2f", new Object[]{data, Integer.valueOf(width), Integer.valueOf(height)});
        }

        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 50, baos);
        return baos.toByteArray();
    }

    /**
     * Deinitializes only while the remote switch is on, so if the switch turns off after the
     * engine was initialized, this call leaves the engine as it is.
     */
    public static void releaseCNQualityEngine() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bc5ca796", new Object[0]);
        } else if (OrangeConfigHelper.getXnOcrConfig().isNeedLocalQuality()) {
            CNQualityEngine.getInstance().deinit();
        }
    }

    /**
     * Stores a timestamp in milliseconds that requestCloudRecognize later subtracts from the
     * current time; leaving it at zero disables both barcode timing stats.
     */
    public static void setOnGetBarcodeTime(long barcodeTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ab2f3a5", new Object[]{Long.valueOf(barcodeTime)});
        } else {
            NewReceiverRecognizeManager.barcodeTime = barcodeTime;
        }
    }

    /**
     * Copied as is into each later request's stats; zero means unset and skips that stat.
     */
    public static void setInBoundTime(long inBoundTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("74e00d99", new Object[]{Long.valueOf(inBoundTime)});
        } else {
            NewReceiverRecognizeManager.inBoundTime = inBoundTime;
        }
    }
}
