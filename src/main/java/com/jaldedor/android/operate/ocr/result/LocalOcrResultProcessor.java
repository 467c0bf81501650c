/*
 * Runs local OCR for one waybill and turns the recognized phone into a result for the caller. A
 * LocalOcrService sends its raw phone list to ILocalOcrCallBack.onOcrResult, and handleOcrResult
 * dispatches such a list. A plain phone is returned at once. A masked phone containing "*" goes
 * either to the server match service or to the proxy-send filter, depending on stored report data,
 * and ends in onPhoneResult (possibly with null) or, for several candidates, in onPhoneMatched.
 * scanBarcode and checkRecognizedWaybill decode the image's barcode and compare it with the
 * current waybill, keeping the previous barcode and a one-shot mismatch-report flag between calls.
 */
package com.jaldedor.android.operate.ocr.result;

import android.text.TextUtils;

import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.intf.IOcrBarcodeCallback;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.scanner.ScanController;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.PicDecodeCallback;
import com.jaldedor.ocr.data.PhoneMatchResultModel;
import com.jaldedor.ocr.data.PhoneMatchService;
import com.jaldedor.ocr.filter.ProxySendFilter;
import com.jaldedor.ocr.intf.ExpressSendCallback;
import com.jaldedor.ocr.intf.PhoneMatchCallback;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.OcrReceiverItem;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.model.ReportOcrContext;
import com.jaldedor.ocr.model.WaybillImage;
import com.jaldedor.ocr.service.LocalOcrService;
import com.jaldedor.ocr.utils.OcrResultUtils;
import com.jaldedor.ocr.utils.ReportOcrResultHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单条OCR结果处理流程
 * 主要应对单手机号结果/多手机号结果处理
 */
public class LocalOcrResultProcessor {

    private final static String TAG = "LocalOcrProcessor";

    private final ILocalOcrCallBack callBack;

    /**
     * 识别单号与当前运单不一致时是否上报，上报一次后直到单号一致才恢复
     */
    private boolean allowMismatchReport = true;

    /**
     * 上一个条码
     */
    private String lastScanBarcode = "TEST";

    /**
     * Set by each checkRecognizedWaybill call: true when the barcode differs from the one seen on
     * the previous call.
     */
    private boolean phoneChanged;

    private LocalOcrService ocrService;

    private ProxySendFilter proxySendFilter;

    public LocalOcrResultProcessor(ILocalOcrCallBack callBack) {
        proxySendFilter = new ProxySendFilter();
        this.callBack = callBack;
        initOcrService();
    }

    private void initOcrService() {
        ocrService = new LocalOcrService();
        // Raw phones from the service are forwarded unchanged to the callback; dispatch happens
        // only when handleOcrResult is called.
        ocrService.setCallBack((recognizeContext, phones, time) -> {
            onLocalOcrResult(recognizeContext, phones, time);
        });
    }

    private void onLocalOcrResult(RecognizeContext recognizeContext, List<String> phones, long time) {
        if (callBack != null) {
            callBack.onOcrResult(recognizeContext, phones, time);
        }
    }

    public void startRecognize(RecognizeContext recognizeContext) {
        if (ocrService != null) {
            ocrService.recognize(recognizeContext);
        }
    }

    public boolean isPhoneChanged() {
        return phoneChanged;
    }

    public void scanBarcode(RecognizeContext recognizeContext,
                            ScanController scanController,
                            IOcrBarcodeCallback barcodeCallback) {
        // Decodes the barcode from the same YUV frame the OCR used, so the phone can be matched to
        // the waybill it was printed on.
        XNLog.i(TAG, "拦截OCR识别单号较准");
        WaybillImage image = recognizeContext.getWaybillImage();
        scanController.decodeYuv(image.getData(), image.getWidth(), image.getHeight(), DecodeMode.Bar, new PicDecodeCallback() {
            @Override
            public void onDecodeStart() {
                // Reports an empty barcode as soon as decoding starts, so the callback receives ""
                // first and the decoded value later in onDecodeResult.
                if (barcodeCallback != null) {
                    barcodeCallback.onBarcodeRecognized("");
                }
            }

            @Override
            public void onDecodeResult(List<DecodeResult.CodeInfo> results) {
                // Only the first decode result is used; no results gives an empty barcode.
                String barcode = (results == null || results.size() <= 0) ? "" : results.get(0).codeType;
                if (!TextUtils.isEmpty(barcode) && barcode.contains("YT")) {
                    // Strips the four-character prefix, so "R02TYT123" becomes "YT123"; barcodes
                    // without "YT" or without either prefix pass through unchanged.
                    if (barcode.startsWith("R02T") || barcode.startsWith("R02Z")) {
                        barcode = barcode.substring(4);
                    }
                }
                if (barcodeCallback != null) {
                    barcodeCallback.onBarcodeRecognized(barcode);
                }
            }
        });

    }

    /**
     * 检查当前单号和识别单号
     *
     * @param barcode       识别单号
     * @param waybillNo   当前运单
     * @param operateName   操作名称
     */
    public boolean checkRecognizedWaybill(String barcode, String waybillNo, String operateName) {
        XNLog.i(TAG, "识别单号成功:" + barcode + " 当前运单：" + waybillNo);
        // Updated before the checks below, so a mismatched or empty barcode still becomes the new
        // previous barcode.
        phoneChanged = !lastScanBarcode.equals(barcode);
        lastScanBarcode = barcode;

        // An empty barcode never counts as a mismatch and falls through to the config-switch
        // branch.
        if (!TextUtils.isEmpty(barcode) && !barcode.equalsIgnoreCase(waybillNo)) {
            //当前运单跟条码不对应
            CustomToast.show("识别到其他单手机号:" + barcode);
            // Reports only the first of a run of mismatches; the flag is reset only by a call that
            // returns true. Example: barcodes A, B, B against waybill C report once, then a
            // matching C re-arms it.
            if (allowMismatchReport) {
                allowMismatchReport = false;
                reportRecognition(waybillNo, barcode, operateName);
            }
            return false;
        } else if (TextUtils.isEmpty(barcode) && OrangeConfigHelper.isMobileOcrBarcodeEmptySwitch()) {
            //条码为空，提示重新扫描
            CustomToast.show("没识别到运单号,请对着条码和手机号再次扫描!");
            return false;
        } else {
            allowMismatchReport = true;
            return true;
        }
    }


    public void restartOcr() {
        if (ocrService != null) {
            // Re-enables recognition on the service; it does not clear lastScanBarcode or
            // allowMismatchReport.
            ocrService.setCanRecognize(true);
        }
    }

    /**
     * 本地OCR结果分发
     */
    public void handleOcrResult(RecognizeContext recognizeContext, List<String> phones, String operateName) {
        // Empty or missing input ends in onNoBarcode with no SLS log.
        if (recognizeContext == null || phones == null || phones.size() == 0) {
            callBack.onNoBarcode();
            return;
        }
        // Only the first recognized phone is dispatched; any further entries are ignored.
        String phone = phones.get(0);
        if (TextUtils.isEmpty(phone)) {
            callBack.onNoBarcode();
            return;
        }
        String waybill = recognizeContext.getWaybill();
        XNLog.i(TAG, waybill + " OCR识别:" + phone);
        // A "*" marks a masked phone, whose full number has to come from stored report data or a
        // server match.
        if (phone.contains("*")) {
            XNLog.i(TAG, "拦截代发");
            dispatchDesensitizedPhone(recognizeContext, phone);
        } else {
            XNLog.i(TAG, "本地OCR直接使用");
            RecognizeResult recognizeResult = new RecognizeResult();
            recognizeResult.setReceiverPhone(phone);
            recognizeResult.setSource(InputPhoneType.PHONE_FROM_LOCAL_OCR);
            callBack.onPhoneResult(waybill, recognizeResult);
        }
        // Logged for both branches, but it runs before any asynchronous match result arrives.
        OperatePhoneSlsUtil.sendLocalOcrSls(waybill, phone, operateName);
    }

    private void dispatchDesensitizedPhone(RecognizeContext recognizeContext, String phone) {
        // Looks up report data stored for this waybill and copies its express fields into the
        // context, using 0 and "" when nothing is stored, so the proxy filter and matcher see
        // defined values.
        ReportOcrContext reportOcrContext = ReportOcrResultHelper.getReportOcrResult(recognizeContext.getWaybill());
        RecognizeContext context = reportOcrContext == null ? null : reportOcrContext.getContext();
        recognizeContext.setExpressInfo(context == null ? 0 : context.getExpressMsg(),
                context == null ? "" : context.getExpressPhone());
        boolean hasOcr = reportOcrContext != null && reportOcrContext.getOcrResult() != null &&
                reportOcrContext.getOcrResult().hasValidResult();
        boolean hasCurrent = context != null && !TextUtils.isEmpty(context.getDesensitizePhone());
        // Server matching is used only when there is neither a valid reported OCR result nor a
        // stored masked phone; either one sends the context to the proxy filter instead.
        if (!hasOcr && !hasCurrent) {
            //没有有效的上报OCR结果和脱敏手机号，走服务器匹配
            matchDesensitizedPhone(recognizeContext, phone);
        } else {
            sendViaProxyFilter(recognizeContext);
        }
    }

    /**
     * 根据脱敏手机号从服务器匹配结果
     */
    private void matchDesensitizedPhone(RecognizeContext recognizeContext, String phone) {
        // Unreachable from dispatchDesensitizedPhone with an empty phone, since handleOcrResult
        // rejects that earlier, but it still answers with a null result.
        if (TextUtils.isEmpty(phone)) {
            if (callBack != null) {
                callBack.onPhoneResult(recognizeContext.getWaybill(), null);
            }
            return;
        }
        List<OcrReceiverItem> receiverItems = new ArrayList<>();
        OcrReceiverItem item = new OcrReceiverItem();
        item.setPhone(phone);
        receiverItems.add(item);
        // Sends the single masked phone as the only candidate; the result arrives asynchronously
        // in the callback below, which uses the context it is given.
        PhoneMatchService.asyncLoadPhoneMatchList(recognizeContext, null, receiverItems,
                recognizeContext.getDesensitizeName(), 1, InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED, new PhoneMatchCallback() {
                    @Override
                    public void onPhoneMatched(RecognizeContext context, List<PhoneMatchResultModel> matchResults) {
                        List<RecognizeResult> phoneMatchResults = OcrResultUtils.handleDesPhoneMatchResult(matchResults);
                        // No usable match falls back to the proxy filter, so a failed match can
                        // still end in a result or a null.
                        if (phoneMatchResults == null || phoneMatchResults.size() == 0) {
                            XNLog.i(TAG, "识别失败，无有效手机号");
                            sendViaProxyFilter(context);
                        } else {
                            // A single candidate is returned directly only when it is marked
                            // certain; an uncertain single candidate still goes to multiple
                            // choice.
                            if (phoneMatchResults.size() == 1 && phoneMatchResults.get(0).isCertainly()) {
                                XNLog.i(TAG, "识别成功，匹配一个可信任手机号");
                                if (callBack != null) {
                                    callBack.onPhoneResult(context.getWaybill(), phoneMatchResults.get(0));
                                }
                            } else {
                                XNLog.i(TAG, "识别成功，手机号多选");
                                if (callBack != null) {
                                    callBack.onPhoneMatched(context, phoneMatchResults);
                                }
                            }
                        }
                    }
                });
    }

    private void sendViaProxyFilter(RecognizeContext recognizeContext) {
        // The return value says whether the filter will deliver through the callback; the result
        // is passed on under the context's waybill, not the callback's waybillNo.
        boolean isDelivery = proxySendFilter.handleSendCallback(recognizeContext, new ExpressSendCallback() {
            @Override
            public void onSendResult(String waybillNo, RecognizeResult recognizeResult) {
                if (callBack != null) {
                    callBack.onPhoneResult(recognizeContext.getWaybill(), recognizeResult);
                }
            }
        });
        // When the filter will not deliver, a null result is sent right away so the caller always
        // gets an answer on this path.
        if (!isDelivery) {
            if (callBack != null) {
                callBack.onPhoneResult(recognizeContext.getWaybill(), null);
            }
        }
    }

    private void reportRecognition(String waybillNo, String barcode, String operateName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentWaybillNo", waybillNo);
            jsonObject.put("scanBarcode", barcode);
            jsonObject.put("operateName", operateName);
        } catch (JSONException e) {
        }
        String logTag = "OcrRecognitionBarcode";
        // The only caller is the mismatch branch, so in practice the third description is logged;
        // the other two cover an empty or matching barcode.
        String desc = TextUtils.isEmpty(barcode) ? "识别没有返回运单号" : barcode.equalsIgnoreCase(waybillNo)
                ? "识别的运单号和本单相同" : "识别的运单号和本单不一致";
        XNLog.sls(logTag, desc, jsonObject);
    }

    /**
     * Results come back through these methods from both synchronous and asynchronous paths.
     */
    public interface ILocalOcrCallBack {

        void onOcrResult(RecognizeContext recognizeContext, List<String> phones, long startRecognizeTime);

        /**
         * 单手机号回调结果
         *
         * @param waybillNo    运单号
         * @param recognition 手机号相关信息
         */
        void onPhoneResult(String waybillNo, RecognizeResult recognition);

        /**
         * 多手机号回调
         *
         */
        default void onPhoneMatched(RecognizeContext recognizeContext, List<RecognizeResult> recognitionList) {
        }

        /**
         * 未识别到手机号
         */
        void onNoBarcode();
    }
}
