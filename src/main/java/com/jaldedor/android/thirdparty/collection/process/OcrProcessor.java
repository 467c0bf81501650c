/*
 * Drives receiver-phone recognition for a waybill photo and submits the chosen phone to the
 * server. startRecognize packs the photo into a RecognizeContext and hands it to
 * ReceiverRecognizeManager. The recognize callback either forwards a single result straight to the
 * caller or fills a shared MultiPhoneChoiceDialog whose selection reaches the caller through the
 * same listener path. submitPhoneChange and updateManualPhone log each edit and then post it. The
 * callback, startTime and the lazily created dialog are shared instance state, so each new
 * startRecognize or showManualInputDialog redirects events from dialogs and requests that are
 * still pending.
 */
package com.jaldedor.android.thirdparty.collection.process;

import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.android.arouter.utils.TextUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.collection.controller.CollectionContentController;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.OrderReceiveInfoModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.result.IOcrPhoneSelectListener;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.thirdparty.collection.dialog.MultiPhoneChoiceDialog;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.ocr.ReceiverRecognizeManager;
import com.jaldedor.ocr.intf.RecognizeCallback;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.model.WaybillImage;
import com.jaldedor.ocr.utils.OcrImageProcessUtil;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrProcessor {
    private static final String TAG = "OcrProcessor";

    /**
     * Hooks for the caller; only onPhoneSelected must be implemented, while onResultShown and
     * onPhoneChangeSuccess default to no-ops.
     */
    public interface IOcrProcessCallback {
        void onPhoneSelected(String phoneInfo, RecognizeResult recognizeResult);
        default void onResultShown() {}
        default void onPhoneChangeSuccess(String waybillNo, PhoneCustomerChangeModel newPhoneInfo) {}
    }

    /**
     * May be null; every use is guarded, and with null no voice prompt plays.
     */
    private final VoiceManager voiceManager;
    /**
     * Created on first display and reused afterwards, so OCR candidates and manual input share one
     * window.
     */
    private MultiPhoneChoiceDialog phoneChoiceDialog;
    /**
     * The anonymous listeners read this field at call time rather than capturing it, so they
     * always report to the most recently set callback.
     */
    private IOcrProcessCallback callback;
    /**
     * Written only by startRecognize; it is the base for the timing logs and for the ocrTime and
     * discernTime sent by submitPhoneChange.
     */
    private long startTime;
    private RecognizeCallback recognizeCallback;
    private IOcrPhoneSelectListener ocrItemClickListener;

    public OcrProcessor(VoiceManager voiceManager) {
        this.voiceManager = voiceManager;
        // Must run before startRecognize, which passes recognizeCallback to the recognizer; doing
        // it here guarantees that.
        initCallbacks();
    }

    public void setCallback(IOcrProcessCallback callback) {
        this.callback = callback;
    }

    /**
     * 初始化回调
     */
    public void initCallbacks() {
        // onRecognizeStart and onRecognizeResults both go through showResultDialog: start passes
        // null, so the dialog opens empty with the scan-phone prompt, and results later refill the
        // same dialog with candidates.
        recognizeCallback = new RecognizeCallback() {
            @Override
            public void onRecognizeStart(RecognizeContext context) {
                showResultDialog(context, null);
            }

            @Override
            public void onRecognized(RecognizeContext context, RecognizeResult result) {
                // Elapsed milliseconds since startRecognize, including image compression.
                Log.e(TAG, "ocr result one:" + (System.currentTimeMillis() - startTime));
                // 当识别到一个结果时回调
                if (phoneChoiceDialog != null) {
                    // A single definite result closes any dialog already opened by
                    // onRecognizeStart before the caller is notified.
                    phoneChoiceDialog.dismissWindow();
                }
                if (callback != null) {
                    // The first argument on this path is the context's waybill value, while the
                    // dialog path passes the selected phone string.
                    callback.onPhoneSelected(context.getWaybill(), result);
                }
            }

            @Override
            public void onRecognizeResults(RecognizeContext context, List<RecognizeResult> results) {
                showResultDialog(context, results);
            }

            // Errors are ignored, so a dialog opened at start stays on screen unchanged.
            @Override
            public void onRecognizeError(RecognizeContext context, String error) {
            }
        };

        // Given to the dialog in showResultDialog and showManualInputDialog; a tap in the list is
        // forwarded to whichever callback is current.
        ocrItemClickListener = new IOcrPhoneSelectListener() {
            @Override
            public void onPhoneSelected(String phone, RecognizeResult result) {
                if (callback != null) {
                    callback.onPhoneSelected(phone, result);
                }
            }
        };
    }

    /**
     * 开始识别
     */
    public void startRecognize(
            WaybillResultModel waybillInfoModel,
            Bitmap originBitmap,
            String thirdAppType,
            IOcrProcessCallback callback) {
        // Reset before the context is built, so measured costs include bitmap compression.
        startTime = System.currentTimeMillis();
        Log.e(TAG, "=开启ocr识别=");
        // Set before performRecognize so that callbacks fired during the call already reach this
        // caller.
        setCallback(callback);
        RecognizeContext recognizeContext = buildRecognizeContext(waybillInfoModel, originBitmap);
        recognizeContext.setThirdAppType(thirdAppType);


        // 启动识别
        ReceiverRecognizeManager.performRecognize(recognizeContext, recognizeCallback);
    }

    /**
     * 构建识别上下文
     */
    private RecognizeContext buildRecognizeContext(WaybillResultModel waybillInfoModel, Bitmap originBitmap) {
        long current = System.currentTimeMillis();
        // The image carries compressed bytes but the original bitmap's width and height.
        WaybillImage waybillImage = new WaybillImage(OcrImageProcessUtil.compressBitmap(originBitmap), originBitmap.getWidth(), originBitmap.getHeight(), WaybillImage.Format.JPEG);
        Log.e(TAG, "图片处理" + (System.currentTimeMillis() - current));
        // The union code here comes from OperateCommonUtil with the "collectScan" key, whereas
        // submissions use resolveUnionCode.
        RecognizeContext recognizeContext = new RecognizeContext(waybillInfoModel.getWaybillNo(), waybillInfoModel.getCustomerCode(), OperateCommonUtil.getOperateRealUnionCode("collectScan"), waybillImage);
        recognizeContext.setDesensitizeReceiver(waybillInfoModel.getReceiverName(), waybillInfoModel.getSentitivePhone(), waybillInfoModel.getReceiverPhone());
        recognizeContext.setExpressInfo(waybillInfoModel.getExpressMsg(), waybillInfoModel.getExpressPhone());
        recognizeContext.setPhoneTailNum(waybillInfoModel.getCornetNum());
        recognizeContext.setStat(null);
        return recognizeContext;
    }

    /**
     * 显示结果弹框
     */
    private void showResultDialog(RecognizeContext recognizeContext, List<RecognizeResult> types) {
        // A null list counts as zero results.
        int recognizeResultsSize = types != null ? types.size() : 0;
        XNLog.i(TAG, "ocr识别个数:" + recognizeResultsSize + " 耗时：" + (System.currentTimeMillis() - startTime));

        if (voiceManager != null) {
            // With three candidates the choose-phone prompt plays; with zero or null the
            // scan-phone prompt plays.
            if (recognizeResultsSize > 0) {
                voiceManager.playChoiceReceiverPhone();
            } else {
                voiceManager.playScanPhone();
            }
        }

        if (callback != null) {
            callback.onResultShown();
        }

        // Uses the application context from ContextUtil; the click listener is attached only once,
        // at creation.
        if (phoneChoiceDialog == null) {
            phoneChoiceDialog = new MultiPhoneChoiceDialog(ContextUtil.getContext());
            phoneChoiceDialog.setOcrItemClickListener(ocrItemClickListener);
        }

        // 显示结果
        phoneChoiceDialog.setDialogBasicInfo(recognizeContext.getWaybill(), recognizeContext.getUnionCode());
        // The preview is rebuilt from the compressed waybill image, not from the original bitmap.
        phoneChoiceDialog.setOcrBitmap(recognizeContext.getWaybillImage().toBitmap());
        phoneChoiceDialog.updateList(types);
        phoneChoiceDialog.showWindow();
    }

    /**
     * 显示手动输入弹框
     */
    public void showManualInputDialog(WaybillResultModel waybillInfoModel,
                                      IOcrProcessCallback callback) {
        // Replacing the callback here means a phone picked in the manual dialog reaches this
        // caller.
        setCallback(callback);

        if (voiceManager != null) {
            voiceManager.playScanPhone();
        }

        if (phoneChoiceDialog == null) {
            phoneChoiceDialog = new MultiPhoneChoiceDialog(ContextUtil.getContext());
            phoneChoiceDialog.setOcrItemClickListener(ocrItemClickListener);
        }

        // 显示结果
        phoneChoiceDialog.setDialogBasicInfo(waybillInfoModel.getWaybillNo(), "");
        // Null bitmap and list clear whatever an earlier recognition left in the shared dialog;
        // the union code is passed as empty.
        phoneChoiceDialog.setOcrBitmap(null);
        phoneChoiceDialog.updateList(null);
        phoneChoiceDialog.showWindow();
    }

    /**
     * 提交OCR识别结果对应的手机号修改
     */
    public void submitPhoneChange(WaybillResultModel model, RecognizeResult recognizeResult, InputPhoneType currentType, AppType currentAppType) {
        // Returns without logging or posting when there is no recognized phone to submit.
        if (model == null || recognizeResult == null || TextUtils.isEmpty(recognizeResult.getReceiverPhone())) {
            XNLog.e(TAG, "OCR修改参数无效");
            return;
        }
        final UpdatePhoneModel updatePhoneModel = buildUpdatePhoneModel(model, recognizeResult);

        // TreeMap keeps the request keys in sorted order.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id",updatePhoneModel.getId());
        params.put("waybillNo", updatePhoneModel.getWaybillNo());
        params.put("receiverPhone", updatePhoneModel.getReceiverPhone());
        params.put("customerCode", updatePhoneModel.getCustomerCode());
        params.put("changeCustomerCode", updatePhoneModel.getChangeCustomerCode());
        params.put("batchNo", updatePhoneModel.getBatchNo());
        params.put("unionCode", updatePhoneModel.getUnionCode());
        params.put("upPickupCode", "upPickupCode");
        // The input type is sent as a string built by concatenation, unlike the other fields which
        // keep their own types.
        params.put("inputType",""+updatePhoneModel.getInputType());
        params.put("ocrTime", updatePhoneModel.getOcrTime());
        params.put("discernTime", updatePhoneModel.getDiscernTime());

        // cornetNum is sent only when buildUpdatePhoneModel found a new, non-empty tail number.
        if(updatePhoneModel.isModifyPhoneTail()){
            params.put("cornetNum", updatePhoneModel.getPhoneTailNum());
        }
        params.put("type",updatePhoneModel.getType());
        // Both flags are sent as 1 when set and as an empty string otherwise.
        params.put("isCod",updatePhoneModel.isDeliveryTag() ? 1 : "");
        params.put("isFreight",updatePhoneModel.isCollectTag() ? 1 : "");

        //记录修改手机号日志
        logPhoneModify(updatePhoneModel.getWaybillNo(), updatePhoneModel.getReceiverPhone(), currentType, currentAppType);

        //有签约区域时一并提交
        if (!TextUtils.isEmpty(CollectionContentController.getContractedAreaStr())) {
            params.put("contractedAreaList", CollectionContentController.getContractedAreaStr());
        }

        // Errors are swallowed, so the caller hears only of success; on success it receives the
        // waybill number and the response data, which may be null.
        OperateData.postWaybillUpdateCustomer(params).subscribe(new NetworkObserver<BaseResponse<PhoneCustomerChangeModel>>() {
            @Override
            public void handleNext(BaseResponse<PhoneCustomerChangeModel> phoneCustomerChangeModelBaseResponse) {
                // A null response ends silently without notifying the caller.
                if(phoneCustomerChangeModelBaseResponse==null){
                    return;
                }
                PhoneCustomerChangeModel result = phoneCustomerChangeModelBaseResponse.getData();
                if (callback != null) {
                    callback.onPhoneChangeSuccess(updatePhoneModel.getWaybillNo(), result);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
            }
        });
    }

    /**
     * 构造更新手机号参数
     * @param model 面单信息
     * @param recognizeResult 识别结果
     * @return UpdatePhoneModel
     */
    private UpdatePhoneModel buildUpdatePhoneModel(WaybillResultModel model, RecognizeResult recognizeResult) {
        // The same elapsed value is written to both ocrTime and discernTime.
        long ocrCostTime = System.currentTimeMillis() - startTime;
        UpdatePhoneModel updatePhone;
        updatePhone = UpdatePhoneModel.Builder.newBuilder()
                .withId(model.getLogId())
                .withWaybillNo(model.getWaybillNo())
                .withUnionCode(resolveUnionCode(model))
                .withCustomerCode(model.getCustomerCode())
                .withOriginalPhone(model.getReceiverPhone())
                .withBatchNo(model.getBatchNo())
                .withReceiverPhone(recognizeResult.getReceiverPhone())
                .withPhoneTailNum(recognizeResult.getPhoneTailNum())
                .withMobileSrc(recognizeResult.getSource().name())
                .withInputType(recognizeResult.getSource().getPhoneType())
                .withOcrTime(String.valueOf(ocrCostTime))
                .withDiscernTime(String.valueOf(ocrCostTime))
                .build();
        // Every OCR-based update built here is sent with type 1.
        updatePhone.setType(1);
        // For example, a recognized tail of "1234" against a stored cornet number of "5678" gives
        // true; an empty recognized tail or an equal one gives false.
        updatePhone.setModifyPhoneTail(!TextUtils.isEmpty(recognizeResult.getPhoneTailNum()) && !recognizeResult.getPhoneTailNum().equals(model.getCornetNum()));

        return updatePhone;
    }

    /**
     * 手动输入
     */
    public void updateManualPhone(WaybillResultModel model, String phoneNumber, AppType currentAppType){
        // Nothing is logged or posted for a null model or an empty phone.
        if(model == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        String waybillNo = model.getWaybillNo();
        String upCpCode = model.getCustomerCode();
        // Falls back to the upCpCode key inside the feature JSON; a parse failure or a missing key
        // throws JSONException, which is caught, leaving upCpCode with its earlier value.
        if (TextUtils.isEmpty(upCpCode)) {
            //customerCode 为空时尝试从feature中获取
            String featureStr = model.getFeature();
            if (!TextUtils.isEmpty(featureStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(featureStr);
                    upCpCode = jsonObject.getString("upCpCode");

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }

        // This request carries fixed permissionCode and status values and has no id, batch or
        // timing fields.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybillNo);
        params.put("permissionCode", "menu031");
        params.put("receiverPhone", phoneNumber);
        params.put("unionCode", resolveUnionCode(model));
        params.put("customerCode", upCpCode);
        params.put("upPickupCode", "upPickupCode");
        params.put("status", "2600");

        // Always logged as manual input, whatever produced the number.
        logPhoneModify(waybillNo, phoneNumber, InputPhoneType.PHONE_FROM_MANUAL, currentAppType);

        // Both the response and any error are ignored, and no callback fires for manual updates.
        OperateData.updatePhone(params).subscribe(new NetworkObserver<BaseResponse<OrderReceiveInfoModel>>() {
            @Override
            public void handleNext(BaseResponse<OrderReceiveInfoModel> orderReceiveInfoModelBaseResponse) {
            }
            @Override
            public void handleError(Throwable throwable) {
            }
        });
    }

    private String resolveUnionCode(WaybillResultModel model) {
        // Prefers the waybill's operation union code and uses the logged-in user's union code when
        // there is no model or that code is empty.
        if (model == null || TextUtils.isEmpty(model.getOperationUnionCode())) {
            return XNUser.getInstance().getUnionCode();
        }
        return model.getOperationUnionCode();
    }

    /**
     * 记录修改手机号信息
     */
    public void logPhoneModify(String waybillNo, String phoneNum, InputPhoneType type, AppType currentAppType) {
        // Nothing is logged when either the waybill number or the phone is empty.
        if (!TextUtils.isEmpty(waybillNo) && !TextUtils.isEmpty(phoneNum)) {
            JSONObject logContent = new JSONObject();
            try {
                logContent.put("waybillNo", waybillNo);
                logContent.put("phoneNum", phoneNum);
                // A null type yields inputPhoneType 0 and mobileSrc "NONE".
                int inputType = 0;
                if (type != null) {
                    inputType = type.getPhoneType();
                }
                String inputSource = "NONE";
                if (type != null) {
                    inputSource = type.name();
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    logContent.put("mobileSrc", "NONE");
                    logContent.put("inputPhoneType", inputType);
                } else {
                    logContent.put("mobileSrc", inputSource);
                    logContent.put("inputPhoneType", inputType);
                }
                if (currentAppType != null) {
                    // thirdPartyApp is included only when an app type is given.
                    logContent.put("thirdPartyApp", currentAppType.getMarkType());
                }
            } catch (JSONException ignored) {
            }
            // Sent even if a put threw, in which case the entry holds only the fields added before
            // the exception.
            XNLog.sls("thirdAppModifyPhone", "三方入库修改手机号", logContent);
        }
    }

    public boolean isManualInputShowing(){
        // True only when the dialog exists and reports that its manual-input view is showing.
        return phoneChoiceDialog != null && phoneChoiceDialog.getIsShowManualInput();
    }

    /**
     * pda面板扫描运单号校验
     */
    public boolean validatePdaPhone(WaybillResultModel waybillResultModel, String phone) {
        // Compares a scanned value against the waybill number and returns true only when they
        // match, ignoring case.
        XNLog.i(TAG, "PDA显示扫描手机号弹框，开始云端处理");
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // With no waybill the comparison target is an empty string, so any non-empty scan fails.
        String model = "";
        if (waybillResultModel == null) {
            model = "";
        } else {
            model = waybillResultModel.getWaybillNo();
        }

        if (!TextUtils.isEmpty(phone)) {
            // StringUtils.replaceAllBlank is applied before both the log and the comparison, so
            // the logged value is the one compared.
            phone = StringUtils.replaceAllBlank(phone);
        }
        // The log is sent before validation, so mismatched scans are recorded too.
        OperatePhoneSlsUtil.sendPdaRecognitionPhoneAgainSls(model, phone,
                "多系统入库");
        //与运单号不一致时提示
        if (!TextUtils.isEmpty(phone) && !phone.equalsIgnoreCase(model)) {
            // Reached for any non-empty scan that differs from the waybill number.
            XNToast.show("运单号不一致,请检查面单!");
            return false;
        }
        //针对发现空的开关，如果为空，则需要提示
        else if (TextUtils.isEmpty(phone) && OrangeConfigHelper.isPdaReScanBarcodeEmptySwitch()) {
            // Reached only when the phone is empty after replaceAllBlank; the remote switch then
            // decides between this prompt with false and falling through to true.
            XNToast.show("运单号没有,请对着条码和手机号再次扫描!");
            return false;
        }
        return true;
    }
}
