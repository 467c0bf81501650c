/*
 * Sends a waybill image to a cloud OCR API through Mtop and turns the reply into an OcrResult for
 * the OcrService interface. recognize runs the synchronous path: recognizeSync encodes the image
 * as JPEG Base64, buildRequest packs it with the waybill number and the user's union code, and
 * handleResponse reports timing and error data, returning a result only when the API call
 * succeeded. parseResult pulls out the algorithm output and either returns a structured result or
 * copies extracted item lists onto a new OcrResult. useStructOcr, set through setUseStructOcr,
 * changes image cropping and comparison reporting there. asyncOcrRecognize is a static path that
 * only checks the waybill type and answers through a callback.
 */
package com.jaldedor.ocr.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.ocr.intf.OcrService;
import com.jaldedor.ocr.model.OcrReceiverItem;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.OcrStructReceiverInfo;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.service.extract.CloudOcrResultExtractor;
import com.jaldedor.ocr.service.extract.Item;
import com.jaldedor.ocr.service.extract.PhoneTailItem;
import com.jaldedor.ocr.service.extract.Result;
import com.jaldedor.ocr.utils.OcrImageProcessUtil;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;
import com.jaldedor.ocr.utils.OcrResultUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * OCR 识别服务接口
 */
public class CloudOcrService implements OcrService {
    /**
     * 运单API
     */
    private static final String WAYBILL_API = "mtop.jaldedor.practice.ocr.cloudOcr.waybillrecgonize";
    /**
     * 运单明细API
     */
    private static final String WAYBILL_DETAIL_API = "mtop.jaldedor.practice.ocr.cloudOcr.waybillRecgonizeDetail";

    private static final String API_VERSION = "1.0";
    private static final String BIZ_NAME = "cuntao";
    private static final String ENTITY_TYPE = "2";

    /**
     * Applied to both the connection and the socket timeout, in the synchronous and asynchronous
     * requests alike.
     */
    private static final int TIMEOUT_MS = 5000;


    /**
     * When the response carries either of these two codes, handleResponse shows a toast asking the
     * user to restart the device.
     */
    private static final String NETWORK_ERROR_CODE = "ANDROID_SYS_NETWORK_ERROR";
    private static final String NO_NETWORK_CODE = "ANDROID_SYS_NO_NETWORK";

    /**
     * 是否使用结构上报的OCR
     */
    private boolean useStructOcr;

    @Override
    public OcrResult recognize(RecognizeContext context) {
        if(context == null) {
            return null;
        }
        return recognizeSync(context);
    }

    public void setUseStructOcr(boolean useStructOcr){
        this.useStructOcr = useStructOcr;
    }

    /**
     * 同步请求接口
     */
    private OcrResult recognizeSync(RecognizeContext context){
        // An empty or null waybill becomes "-1", which is sent as mailNo and also used as the key
        // for the metrics report in handleResponse.
        String waybill = TextUtils.isEmpty(context.getWaybill()) ? "-1" : context.getWaybill();
        String waybillImageBase64 = context.getWaybillImage().toJpegBase64();
        MtopRequest request = buildRequest(waybill, waybillImageBase64);
        Mtop mtop = Mtop.instance(CnmTenantEnum.MILAVAN_B.getTenantName(), ContextUtil.getContext());
        MtopBuilder mtopBuilder = mtop.build(request, mtop.getTtid());
        mtopBuilder.reqMethod(MethodEnum.POST);
        mtopBuilder.setConnectionTimeoutMilliSecond(TIMEOUT_MS);
        mtopBuilder.setSocketTimeoutMilliSecond(TIMEOUT_MS);
        MtopResponse response = mtopBuilder.syncRequest();
        return handleResponse(response, waybill, waybillImageBase64, context);
    }

    /**
     * 构建API请求
     * @param waybill   运单号
     * @param waybillImageBase64    base64图片
     */
    private MtopRequest buildRequest(String waybill, String waybillImageBase64) {
        // Every value is a string, needCalibrate included, because the map is serialized by
        // ReflectUtil.convertMapToDataStr into the request data string.
        Map<String, String> map = new HashMap<>();
        map.put("mailNo", waybill);
        map.put("bizName", BIZ_NAME);
        map.put("entityType", ENTITY_TYPE);
        map.put("entityId", XNUser.getInstance().getUnionCode());
        map.put("imageByteArray", waybillImageBase64);
        map.put("needCalibrate", "true");
        String requestData = ReflectUtil.convertMapToDataStr(map);
        MtopRequest request = new MtopRequest();
        // The detail API is chosen on each call from isCloudStructOcrSwitch. This switch is read
        // separately from isCloudUseStructOcrSwitch, which parseResult checks later.
        request.setApiName(OrangeConfigHelper.isCloudStructOcrSwitch() ? WAYBILL_DETAIL_API : WAYBILL_API);
        request.setVersion(API_VERSION);
        request.setNeedSession(false);
        request.setNeedEcode(false);
        request.setData(requestData);
        return request;
    }

    /**
     * 处理响应结果
     * @param response  响应
     * @param waybill 运单号
     * @param waybillImageBase64    base64的图片
     * @param context   识别上下文
     */
    private OcrResult handleResponse(MtopResponse response, String waybill, String waybillImageBase64, RecognizeContext context) {
        // costTime stays -1 and ttid stays null when the response has no MtopStat, and the report
        // below sends those values as they are.
        OcrResult ocrResult = null;
        String msg;
        String errCode = null;
        boolean isSuccess;
        long costTime = -1;
        String ttid = null;

        long extractStartTime = System.currentTimeMillis();

        // Integer division truncates, so a calculated size of 2047 is reported as 1.
        int base64Size = OcrImageProcessUtil.calculateBase64Size(waybillImageBase64)/1024;

        // Any exception thrown while parsing, such as a reply without the data or model objects,
        // is caught here. The call is then reported as failed and null is returned.
        try {
            if (response.isApiSuccess()) {
                ocrResult = parseResult(response, waybill, waybillImageBase64, context);
                msg = null;
                errCode = null;
                isSuccess = true;
            } else {
                errCode = response.getRetCode();
                msg = response.getRetMsg();
                isSuccess = false;
            }
            if (response.getMtopStat() != null) {
                costTime = response.getMtopStat().getTotalTime();
                if (context.getStat() != null) {
                    context.getStat().setCloudOcrCostTime(costTime);
                }
                ttid = response.getMtopStat().eagleEyeTraceId;


            }
        } catch (Exception e) {
            msg = "接口解析异常：" + e.toString();
            e.printStackTrace();
            isSuccess = false;
            ttid = null;
        }

        if (NETWORK_ERROR_CODE.equals(errCode) || NO_NETWORK_CODE.equals(errCode)) {
            XNToast.show("网络崩溃导致OCR异常了! 请重启设备试试~");
        }

        // Measures only the local parse and extraction time from extractStartTime. costTime is the
        // network total taken from MtopStat.
        long costExtractTime = System.currentTimeMillis() - extractStartTime;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", isSuccess);
        jsonObject.put("costTime", costTime);
        jsonObject.put("extractTime", costExtractTime);
        jsonObject.put("errorCode", errCode);
        jsonObject.put("errorMsg", msg);
        jsonObject.put("traceId", ttid);
        jsonObject.put("base64Size", base64Size);
        // hasOcrReceiver is true only when a result exists and hasValidResult holds.
        jsonObject.put("hasOcrReceiver", ocrResult != null && ocrResult.hasValidResult());
        OcrPhoneSlsUtil.sendStationOcrResponseToSls(waybill, jsonObject.toString());

        XNLog.i("CloudOcrService", "云端OCR:" + waybill
                +",耗时:" + costExtractTime
                + ",是否有结果：" + ( ocrResult != null && ocrResult.hasValidResult() ));

        // A successful API call can still return null when parseResult found no algoResult.
        return isSuccess ? ocrResult : null;
    }

    /**
     * 解析API请求的响应结果
     * @param response  handleResponse
     * @param waybill   运单号
     * @param waybillImageBase64    base64导出的图片
     * @param context   识别上下文
     */
    private OcrResult parseResult(MtopResponse response, String waybill, String waybillImageBase64, RecognizeContext context) {
        // The reply is read as data.model inside the raw response bytes. The same object feeds
        // both getAlgoResult and parseReceiverInfo.
        JSONObject jsonObject = JSONObject.parseObject(new String(response.getBytedata())).getJSONObject("data").getJSONObject("model");
        String algoResult = getAlgoResult(jsonObject);
        // An empty or missing algoResult stops the parse before the extractor runs, so no
        // comparison data is reported for that call.
        if (TextUtils.isEmpty(algoResult)) {
            return null;
        }
        // Cropping is turned on only when useStructOcr is set. extractResult(waybill) then yields
        // lists of phone, name, address and other items, plus a phone-tail item.
        CloudOcrResultExtractor mExtractor = CloudOcrResultExtractor.create(algoResult, waybillImageBase64).setCropImages(useStructOcr);
        Result extractData = mExtractor.extractResult(waybill);
        OcrStructReceiverInfo receiverInfo = parseReceiverInfo(jsonObject);

        if(!useStructOcr) {
            //上报对比数据
            OcrPhoneSlsUtil.sendAlgorithmResultToSls(context, extractData, receiverInfo);
            OcrPhoneSlsUtil.sendAlgorithmOriginalResult(context.getWaybill(),algoResult);
        }

        //使用结构
        if(OrangeConfigHelper.isCloudUseStructOcrSwitch()){
            OcrResult ocrResultByStructReport = mExtractor.buildStructResult(receiverInfo, algoResult);
            if(ocrResultByStructReport != null && ocrResultByStructReport.hasValidResult()) {
                //位置在结果中赋值
                fillPhonePosition(extractData.phoneItems, ocrResultByStructReport.getPurePhoneList());
                return ocrResultByStructReport;
            }
        }
        OcrResult ocrResult = new OcrResult();
        List<Item> ocrReceiverPhoneList = extractData.phoneItems;
        List<Item> ocrSenderPhoneList = extractData.nameItems;
        List<Item> ocr95List = extractData.addressItems;
        List<Item> sfOcrList = extractData.otherItems;
        PhoneTailItem ocrPhoneTailList = extractData.phoneTailItem;

        // phoneItems fill the pure phone list, and nameItems fill the normal desensitized list,
        // both filtered against receiverInfo. addressItems and otherItems are converted without
        // filtering into the Pdd and Sf lists.
        ocrResult.setPurePhoneList(OcrResultUtils.filterSenderPureList(ocrReceiverPhoneList, receiverInfo));
        ocrResult.setNormalDesensitizePhoneList(OcrResultUtils.filterSenderDesensitizeList(ocrSenderPhoneList, receiverInfo));
        ocrResult.setPddDesensitizePhoneList(OcrResultUtils.transformItemToReceiver(ocr95List));
        ocrResult.setSfDesensitizePhoneList(OcrResultUtils.transformItemToReceiver(sfOcrList));
        ocrResult.setPhoneTail(ocrPhoneTailList);

        // The raw algorithm text and the structured receiver info are kept on the result in both
        // paths.
        ocrResult.setAlgorithmResult(algoResult);
        ocrResult.setReceiverInfo(receiverInfo);
        return ocrResult;
    }

    /**
     * 填充电话的位置到 结构化ocr结果中
     */
    private void fillPhonePosition(List<Item> phoneItems, List<OcrReceiverItem> ocrReceiverItems) {
        // Returns without change when either list is null or empty. The receiver items are updated
        // in place, so the structured result returned by parseResult carries the positions.
        if(phoneItems == null || phoneItems.isEmpty() || ocrReceiverItems == null || ocrReceiverItems.isEmpty()){
            return;
        }
        // For each receiver phone, the first extracted item with an equal purePhone gives the
        // position. With duplicates the earlier item wins, and a phone with no match keeps its
        // existing position.
        for (OcrReceiverItem ocrReceiverItem : ocrReceiverItems) {
            String purePhone = ocrReceiverItem.getPhone();
            for (Item phoneItem : phoneItems) {
                if(TextUtils.equals(purePhone, phoneItem.purePhone)){
                    ocrReceiverItem.setPhonePosition(phoneItem.position);
                    break;
                }
            }
        }
    }

    /**
     * 获取云端OCR返回的结果
     * @param jsonObject    jsonObject
     */
    private String getAlgoResult(JSONObject jsonObject) {
        // Returns "" when the model or extFeature lacks the key. getString can still give null,
        // which the TextUtils.isEmpty check in parseResult also treats as empty.
        String algoResult = "";
        if (jsonObject != null && jsonObject.containsKey("extFeature")) {
            JSONObject extFeature = jsonObject.getJSONObject("extFeature");
            if (extFeature.containsKey("algoResult")) {
                algoResult = extFeature.getString("algoResult");
            }
        }
        return algoResult;
    }

    /**
     * 解析返回的结构化数据
     * @param jsonObject    原始的返回数据
     */
    private static OcrStructReceiverInfo parseReceiverInfo(JSONObject jsonObject){
        // Returns null when structuredInformation is absent. Otherwise fastjson maps its fields
        // onto OcrStructReceiverInfo.
        if (jsonObject != null && jsonObject.containsKey("structuredInformation")) {
            return jsonObject.getJSONObject("structuredInformation").toJavaObject(OcrStructReceiverInfo.class);
        }
        return null;
    }

    /**
     * 异步OCR接口
     */
    public static void asyncOcrRecognize(RecognizeContext context, CloudOcrNewService.IOcrCallback callback) {
        if (context == null) {
            return;
        }

        String waybill = TextUtils.isEmpty(context.getWaybill()) ? "-1" : context.getWaybill();
        String waybillImageBase64 = context.getWaybillImage().toJpegBase64();
        String unionCode = TextUtils.isEmpty(context.getUnionCode()) ? XNUser.getInstance().getUnionCode() : context.getUnionCode();

        Map<String, String> map = new HashMap<>();
        map.put("mailNo", TextUtils.isEmpty(waybill) ? "-1" : waybill);
        map.put("bizName", BIZ_NAME);
        map.put("entityType", ENTITY_TYPE);
        map.put("entityId", unionCode); //实体id，为网点id（union_code）
        map.put("needCalibrate", "true");
        map.put("imageByteArray", waybillImageBase64);
        String requestData = ReflectUtil.convertMapToDataStr(map);
        MtopRequest request = new MtopRequest();
        request.setApiName(OrangeConfigHelper.isCloudStructOcrSwitch() ? WAYBILL_DETAIL_API : WAYBILL_API);
        request.setVersion(API_VERSION);
        request.setNeedSession(false);
        request.setNeedEcode(false);
        request.setData(requestData);
        Mtop mtop = Mtop.instance(CnmTenantEnum.MILAVAN_B.getTenantName(), ContextUtil.getContext());
        MtopBuilder mtopBuilder = mtop.build(request, mtop.getTtid());
        mtopBuilder.reqMethod(MethodEnum.POST);
        // The listener is registered before asyncRequest so the finish event is not missed.
        // decodeSuccess stays false unless the API succeeds, and a null model is passed as "" to
        // checkOcrResultWaybillType.
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object object) {
                if (event != null && callback != null) {
                    boolean decodeSuccess = false;

                    MtopResponse response = event.getMtopResponse();
                    if (response.isApiSuccess()) {
                        JSONObject jsonObject = JSONObject.parseObject(new String(response.getBytedata())).getJSONObject("data").getJSONObject("model");
                        decodeSuccess = CloudOcrNewService.checkOcrResultWaybillType(context, jsonObject == null ? "" : jsonObject);
                    }
                    callback.onWaybillChecked(context, decodeSuccess);
                } else {
                    // Also reached when the event is null, so a callback is then never informed.
                    XNLog.e("CloudOcrService", "callback is Null");
                }
            }
        });
        mtopBuilder.setConnectionTimeoutMilliSecond(TIMEOUT_MS);
        mtopBuilder.setSocketTimeoutMilliSecond(TIMEOUT_MS);
        mtopBuilder.asyncRequest();
    }
}
