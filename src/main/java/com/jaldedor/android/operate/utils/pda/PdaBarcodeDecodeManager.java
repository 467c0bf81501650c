/*
 * Re-checks a code read by a PDA scanner against a second decode of the captured JPEG frame, and
 * reports the outcome on the main thread. submitDecode queues the work on a single-thread
 * executor, so decodes run one at a time in submission order. Each run converts the JPEG to YUV,
 * decodes it under a shared lock, merges the PDA and decoder codes in buildCodeInfos, and
 * dispatchResult then posts one of three callbacks. A JSON summary of the latest run is kept in a
 * static field that any caller can read.
 */
package com.jaldedor.android.operate.utils.pda;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.android.barcode.decode.Barcode;
import com.milavan.android.barcode.decode.BarcodeResult;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.model.YuvInfo;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.system.XNThreadPoolFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.utils.YuvTurboJpegHelper;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.task.CNDecodeInstance;
import com.jaldedor.station.ocr.util.MnnLock;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PdaBarcodeDecodeManager {

    private static final String logTag = "PdaBarcodeDecodeManager";

    /**
     * cn解析的结果
     */
    private static String cnDecodeResult;

    /**
     * Returns the JSON summary written by the most recent buildCodeInfos call, or null before any
     * decode has finished; the value is written on the decode thread.
     */
    public static String getCnDecodeResult() {
        return cnDecodeResult;
    }

    public static void setCnDecodeResult(String cnDecodeResult) {
        PdaBarcodeDecodeManager.cnDecodeResult = cnDecodeResult;
    }

    /**
     * For each completed decode, dispatchResult posts exactly one of these methods to the main
     * looper: failure when no codes remain, single success for one code, multi success for more
     * than one.
     */
    public interface DecodeCallback {
        @UiThread
        void onSingleSuccess(String pdaResult, DecodeResult.CodeInfo cnCodeInfo);

        @UiThread
        void onFailure(String pdaResult);

        @UiThread
        void onMultiSuccess(String pdaResult, HashSet<DecodeResult.CodeInfo> set);

    }

    /**
     * A single worker with an unbounded queue, so submissions queue instead of being rejected
     * while the pool runs, and the JPEG helper below is only used from this thread.
     */
    private final ExecutorService executor;
    private final Handler mainHandler;// @UiThread
    private YuvTurboJpegHelper yuvTurboJpegHelper;

    public PdaBarcodeDecodeManager() {
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), XNThreadPoolFactory.threadFactory("CN-Barcode-Decode-thread"));
        mainHandler = new Handler(Looper.getMainLooper());

        yuvTurboJpegHelper = new YuvTurboJpegHelper();
    }

    private void runDecode(String pdaBarcode, byte[] data, DecodeCallback callback) {
        decodeCn(pdaBarcode, data, callback);
    }

    /**
     * 通过CN解析图片
     */
    public void submitDecode(String pdaBarcode, byte[] data, @NonNull DecodeCallback callback) {
        // Returns at once and discards the Future, so an exception thrown inside runDecode is kept
        // in that Future and no callback is sent.
        executor.submit(() -> {
            runDecode(pdaBarcode, data, callback);
        });
    }

    /**
     * 增加cn二次解析
     */
    private void decodeCn(String pdaBarcode, byte[] data, @NonNull DecodeCallback callback) {
        // The start time covers both the JPEG-to-YUV conversion and the decode, so decodeCostTime
        // is the total of the two.
        long decodeTime = System.currentTimeMillis();
        BarcodeResult result = null;
        YuvInfo yuvInfo = yuvTurboJpegHelper.decodeJpegToYuv(data);
        XNLog.i(logTag, "二次识别pdaBarcode:" + pdaBarcode + " 转换耗时:" + (System.currentTimeMillis() - decodeTime));
        // A failed conversion (null) or a decoder exception leaves result null, and buildCodeInfos
        // turns that into a failure callback.
        if (yuvInfo != null) {
            try {
                result = new CnDecodeTask(yuvInfo).decode2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long decodeCostTime = System.currentTimeMillis() - decodeTime;
        HashSet<DecodeResult.CodeInfo> codeInfos = buildCodeInfos(pdaBarcode, result, decodeCostTime);

        dispatchResult(pdaBarcode, codeInfos, callback);
    }

    /**
     * Merges the PDA code with the decoder codes and chooses what to report: null when the decoder
     * found nothing, only the decoder codes when the filter fires, only the PDA code when the
     * decoder also read it, and otherwise every code that passed the barcode rule. Example: PDA
     * code ABC, decoder codes R02TYT123 and ABC. The first becomes YT123 and the second matches
     * the PDA code, so the single PDA entry is returned unless the filter applies.
     */
    private HashSet<DecodeResult.CodeInfo> buildCodeInfos(String pdaBarcode, BarcodeResult result, long decodeCostTime) {
        HashSet<DecodeResult.CodeInfo> codeInfos = null;
        boolean isBlackInfosMatched = false;//是否命中了黑名单了
        boolean isSamePdaResult = false;// pdaResult 和cn 识别结果 是否一致
        StringBuilder allCNDecodeResult = new StringBuilder();// cn算法识别结果
        // Without decoder output, resultInfos stays null and isSamePdaResult stays false, so the
        // method returns null even when the PDA code is valid.
        boolean hasCnResult = result != null && result.barcodeList != null && !result.barcodeList.isEmpty();//cn算法是否有识别结果
        HashSet<DecodeResult.CodeInfo> resultInfos = null;
        if (hasCnResult) {
            resultInfos = new HashSet<>();
            // The PDA code joins the candidate set only if it passes the barcode rule.
            if (PatternUtils.isBarcodeRule(pdaBarcode)) {
                resultInfos.add(new DecodeResult.CodeInfo(pdaBarcode, "PDA", 0, 0, 0, 0));
            }
            List<Barcode> barcodes = result.barcodeList;
            HashSet<String> cnCodeSet = new HashSet<>();
            int barcodeCount = barcodes.size();
            for (int i = 0; i < barcodeCount; i++) {
                Barcode barcode = barcodes.get(i);
                // Empty entries are skipped before the comma step, and that step places commas by
                // list index, not by how many codes were appended.
                if (TextUtils.isEmpty(barcode.content)) continue;
                allCNDecodeResult.append(barcode.content);
                if (barcodeCount > 1 && i != (barcodeCount - 1)) {
                    allCNDecodeResult.append(",");
                }
                String tempCN = barcode.content.toUpperCase();
                //含YT且以R02T/R02Z开头时去掉这4位前缀
                if (tempCN.contains("YT") && (tempCN.startsWith("R02T") || tempCN.startsWith("R02Z"))) {
                    tempCN = tempCN.substring(4);
                }
                cnCodeSet.add(tempCN);
                // A decoder code equal to the PDA code is not added as CN; it only sets
                // isSamePdaResult. The comparison happens after uppercasing, so a PDA code with
                // lowercase letters never matches.
                boolean isBarcodeCN = PatternUtils.isBarcodeRule(tempCN) && !TextUtils.equals(tempCN, pdaBarcode);
                if (isBarcodeCN) {
                    resultInfos.add(new DecodeResult.CodeInfo(tempCN, "CN", 0, 0, 0
                            , 0));
                } else if (TextUtils.equals(tempCN, pdaBarcode)) {
                    isSamePdaResult = true;
                }
            }

            //过滤逻辑
            if (cnCodeSet.size() > 1 && isSamePdaResult
                    && PatternUtils.isProductCodeRule(pdaBarcode) && OrangeConfigHelper
                    .getXnBizConfig().isProductCodeFilterSwitch()) {
                //cn识别出多个不同单号且包含pda结果、pda结果符合商品码规则且开关打开时 只保留cn结果
                XNLog.i(logTag, "命中黑名单了:" + pdaBarcode);
                // cnCodeSet counts distinct normalized codes, including those that fail the
                // barcode rule. When the filter fires, the PDA entry is dropped, and the set may
                // end up empty, which leads to a failure callback.
                isBlackInfosMatched = true;
                codeInfos = new HashSet<>();
                for (DecodeResult.CodeInfo item : resultInfos) {
                    if ("CN".equals(item.source)) {
                        codeInfos.add(item);
                    }
                }
            }

        }

        // The summary records the raw comma-joined decoder text, not the normalized codes, and is
        // overwritten on every decode, including failures.
        JSONObject object = new JSONObject();
        object.put("pdaResult", pdaBarcode);
        object.put("hostTime", decodeCostTime);
        object.put("cnResult", allCNDecodeResult.toString());
        object.put("isSamePdaResult", isSamePdaResult);
        object.put("isBlackResult", isBlackInfosMatched);
        cnDecodeResult = object.toString();
        XNLog.i(logTag, "把枪结果:" + pdaBarcode
                + " 菜鸟算法结果："
                + allCNDecodeResult.toString()
                + " 总耗时:" + decodeCostTime);
        // The filter check has to come first, so that a matched PDA code does not win once the
        // filter has fired.
        if (isBlackInfosMatched) {
            return codeInfos;
        } else if (isSamePdaResult) {
            codeInfos = new HashSet<>(1);
            codeInfos.add(new DecodeResult.CodeInfo(pdaBarcode, "PDA", 0, 0, 0
                    , 0));
        } else {
            codeInfos = resultInfos;
        }

        return codeInfos;
    }

    /**
     * The size check runs on the worker thread; the set is then handed to the main thread and is
     * not changed again after this point.
     */
    private void dispatchResult(String pdaBarcode, HashSet<DecodeResult.CodeInfo> codeInfos, DecodeCallback callback) {
        if (codeInfos == null || codeInfos.isEmpty()) {
            mainHandler.post(() -> notifyFailure(callback, pdaBarcode));
        } else if (codeInfos.size() == 1) {
            mainHandler.post(() -> notifySingleResult(callback, pdaBarcode, codeInfos));
        } else {
            mainHandler.post(() -> notifyMultiResult(callback, pdaBarcode, codeInfos));
        }
    }

    private static void notifyFailure(DecodeCallback callback, String result) {
        XNLog.i(logTag, "识别失败,无有效单号");
        callback.onFailure(result);
    }

    private static void notifySingleResult(DecodeCallback callback, String pdaResult, HashSet codeSet) {
        XNLog.i(logTag, "识别成功,可信任单号");
        // Takes the only element, because dispatchResult calls this only when the set size is
        // exactly one.
        callback.onSingleSuccess(pdaResult, (DecodeResult.CodeInfo) codeSet.iterator().next());
    }

    private static void notifyMultiResult(DecodeCallback callback, String result, HashSet codeSet) {
        XNLog.i(logTag, "识别成功,多选");
        callback.onMultiSuccess(result, codeSet);
    }

    /**
     * cn算法解析任务
     */
    public static class CnDecodeTask implements Callable {

        private YuvInfo yuvInfo;

        @Override
        public Object call() throws Exception {
            BarcodeResult result = decode2();
            return result;
        }

        public CnDecodeTask(YuvInfo yuvInfo) {
            this.yuvInfo = yuvInfo;
        }

        /**
         * Holds MnnLock.mnnObject for the whole decode, so it never runs at the same time as other
         * code that locks the same object; the decoder receives the raw YUV bytes together with
         * the width and height.
         */
        public BarcodeResult decode2() {
            synchronized (MnnLock.mnnObject) {
                BarcodeResult result = CNDecodeInstance.getInstance(ContextUtil.getContext()).getDecoderClient().decode(yuvInfo.data, yuvInfo.width, yuvInfo.height);
                return result;
            }
        }
    }


}
