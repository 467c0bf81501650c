/*
 * Builds log records from each stage of the OCR phone-recognition flow and sends them through
 * XNLog.sls. The stages covered are local model output, cloud OCR responses, extracted phone and
 * name items, virtual-number marks, quality checks and phone-match outcomes. Most senders build a
 * JSON object, with org.json or fastjson, and log it under a fixed tag and title. The
 * match-related senders instead build flat maps, which logCategorizedDetail wraps into category,
 * abstract and detail fields, using the stored operation name as the category. Page info saved by
 * setOperatePageInfo lives in static fields that those later calls read, and updateOcrStat fills
 * the recognition stat while returning a map meant to be merged by sendOcrResultSls. Every method
 * first checks the static $ipChange hook and, when it is set, forwards its arguments there instead
 * of running its own body.
 */
package com.jaldedor.ocr.utils;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.station.cnquality.CNQualityEnum;
import com.milavan.station.cnquality.CNQualityResult;
import com.google.gson.Gson;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.ocr.data.PhoneMatchResultModel;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.OcrStructReceiverInfo;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.model.WaybillRecgonizeModel;
import com.jaldedor.ocr.service.extract.CloudOcrResultExtractor;
import com.jaldedor.ocr.service.extract.Item;
import com.jaldedor.ocr.service.extract.PhoneTailItem;
import com.jaldedor.ocr.service.extract.Result;
import com.jaldedor.ocr.stat.XNOcrResultStat;
import com.jaldedor.station.ocr.local.model.LocalOcrResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds no per-instance state: all members are static, and the only mutable data are the hook and
 * the three page fields below.
 */
public class OcrPhoneSlsUtil {
    /**
     * When non-null, each method packs its arguments into an Object array, boxing primitives, and
     * passes them to ipc$dispatch with a per-method string key. It then returns the handler's
     * result and skips the code after the check.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Placeholder written instead of a blank field. getListString, purePhoneListString and
     * itemsToJsonString return it for null or empty lists, and several senders start fields with
     * it.
     */
    private static final String noneValue = "NONE";
    private static final String localOcrListKey = "localOcrList";
    private static final String stationMergerOcrMobilesKey = "stationMergerOcrMobiles";
    private static final String stationDesensitizedMobilesKey = "stationDesensitizedMobiles";
    private static final String xnDataCenterMatchMobilesKey = "xnDataCenterMatchMobiles";
    /**
     * Tag shared by raw cloud responses and by the summary built in sendCloudOcrResultToSls,
     * because that method sends through sendStationOcrResponseToSls.
     */
    private static final String stationOcrResponseKey = "stationOcrResponse";

    private static final String mnnLocalOcrResultTag = "MNNLocalOcrResult";

    /**
     * Page context written only by setOperatePageInfo. It is read by sendOcrResultSls,
     * sendPhoneMatchSls and sendDesensitizeMatchSls, and operationName becomes their log category.
     * Values persist until the next setOperatePageInfo call, and before the first call they are
     * null and false.
     */
    private static String operationName;
    private static String scanMode;
    private static boolean stationPdaFlag;

    /**
     * Call this when a scan page starts, so that the later match logs carry that page's name, scan
     * mode and PDA flag.
     */
    public static void setOperatePageInfo(String operateName, String scanMode, boolean stationPdaFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The flag is boxed with new Boolean because the hook only accepts an Object array.
            ipChange.ipc$dispatch("31d2e63a", new Object[]{operateName, scanMode, new Boolean(stationPdaFlag)});
            return;
        }
        OcrPhoneSlsUtil.operationName = operateName;
        OcrPhoneSlsUtil.scanMode = scanMode;
        OcrPhoneSlsUtil.stationPdaFlag = stationPdaFlag;
    }

    /**
     * 上传MNN本地识别结果
     */
    public static void sendMNNLocalOcrResultSls(String waybillNo, LocalOcrResultModel model, OcrResult stationExtractResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("baf0dcbb", new Object[]{waybillNo, model, stationExtractResult});
            return;
        }

        // Every field taken from model has a fallback: cost 0, result "", codes 0. A null model
        // still produces a record that holds only the extract fields and device info.
        long costTime = model != null ? model.getHostTime() : 0;
        String ocrResult = model != null ? model.getResult() : "";
        int ocrCode = model != null ? model.getCode() : 0;
        int billCode = model != null ? model.getWaybillCode() : 0;
        XNLog.i(mnnLocalOcrResultTag,"OCR结果: " + ocrCode + " OCR耗时:" + costTime);
        String localName = "";
        // Both phone fields start as "NONE" and keep that value when stationExtractResult is null
        // or its lists are empty. For example, a call with a null extract result logs
        // localOcrMobiles = "NONE" and localName = "".
        String desensitizePhone = noneValue;
        String pureMergePhoneList = noneValue;
        if (stationExtractResult != null) {
            List<String> purePhoneList = OcrResultUtils.transformReceiverToList(stationExtractResult.getPurePhoneList());
            List<String> desensitizePhoneList = OcrResultUtils.transformReceiverToList(stationExtractResult.getNormalDesensitizePhoneList());

            // A non-empty list is stored as Gson JSON text, so two entries a and b give the string
            // ["a","b"] rather than a nested array.
            pureMergePhoneList = purePhoneList.size() > 0 ? new Gson().toJson(purePhoneList) : noneValue;
            desensitizePhone = noneValue;
            if (desensitizePhoneList.size() > 0) {
                desensitizePhone = new Gson().toJson(desensitizePhoneList);
            }

            // A phone tail with an extension replaces the desensitized list, so desensitizeResult
            // then holds tailItem.word rather than the JSON list.
            PhoneTailItem tailItem = stationExtractResult.getPhoneTail();
            if (tailItem != null && tailItem.hasExtension()) {
                desensitizePhone = tailItem.word;
            }

            // If this returns null, org.json's put removes the key, and the record then has no
            // localName field at all.
            localName = stationExtractResult.getLocalReceiverName();
        }

        JSONObject json = new JSONObject();
        // A failing put is ignored, and the object filled up to that point is still sent below.
        try {
            json.put("wayBillNo", waybillNo);
            json.put("localName", localName);
            json.put("localOcrMobiles", pureMergePhoneList);
            json.put("desensitizeResult", desensitizePhone);
            json.put("costTime", costTime);
            json.put("waybillCode", billCode);
            // The PDA mode is read from preferences at log time rather than passed in by the
            // caller.
            json.put("isPdaMode", BizPrefUtils.isPdaModeOpened());
            json.put("ocrResult", ocrResult);
            json.put("device", android.os.Build.DEVICE);
        } catch (JSONException ignored) {

        }
        XNLog.sls(mnnLocalOcrResultTag, "MNN本地OCR识别", json);
    }

    /**
     * 上传云端OCR接口响应结果
     */
    public static void sendStationOcrResponseToSls(String waybillNo, String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66ef3347", new Object[]{waybillNo, response});
            return;
        }
        // The response is stored as a plain string, so JSON text passed in appears as an escaped
        // string value, not as a nested object.
        JSONObject json = new JSONObject();
        try {
            json.put("wayBillNo", waybillNo);
            json.put("response", response);
        } catch (JSONException ignored) {

        }
        XNLog.sls(stationOcrResponseKey, "云端OCR接口响应结果", json);
    }

    /**
     * 上传云端OCR结果
     */
    public static void sendCloudOcrResultToSls(OcrResult ocrResult, String waybillNo,
                                               int base64Size, boolean ocrSuccess,
                                               Response<BaseResponse<Object>> responseResult,
                                               long costTime, long ossDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c05e23", new Object[]{ocrResult, waybillNo, new Integer(base64Size),
                    new Boolean(ocrSuccess), responseResult, new Long(costTime), new Long(ossDuration)});
            return;
        }
        // The error fields and trace id stay "" when responseResult is null. The error fields also
        // stay "" when it has no body, as with an HTTP error that was not deserialized.
        String errorCode = "";
        String errorMsg = "";
        String str = "";
        if (responseResult != null) {
            if (responseResult.body() != null) {
                errorCode = responseResult.body().errorCode;
                errorMsg = responseResult.body().errorMsg;
            }
            str = getResponseTraceId(responseResult);
        }

        boolean hasOcrReceiver = ocrResult != null && ocrResult.hasValidResult();
        // Uses fastjson's JSONObject, whose put throws no checked exception, so no try block is
        // needed here, unlike the org.json senders.
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("success", ocrSuccess);
        json.put("costTime", costTime);
        json.put("extractTime", ossDuration);
        json.put("errorCode", errorCode);
        json.put("errorMsg", errorMsg);
        json.put("traceId", str);
        json.put("base64Size", base64Size);
        json.put("hasOcrReceiver", hasOcrReceiver);
        // Constant marker that distinguishes records from this path among those under the same
        // tag.
        json.put("isNewOcrApi", true);
        XNLog.i("CloudOcrService", "云端OCR:" + waybillNo + ",耗时:" + costTime + ",是否有结果：" + hasOcrReceiver);
        // The summary is serialized and sent as the response string of a stationOcrResponse
        // record. The OcrResult itself is not logged; only whether it has a valid result is
        // recorded.
        sendStationOcrResponseToSls(waybillNo, json.toString());
    }

    /**
     * Returns the EagleEye-TraceId header. It returns "" for a null response or null headers, and
     * OkHttp's Headers.get returns null when the header is absent.
     */
    public static String getResponseTraceId(Response responseResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c5b40dd2", new Object[]{responseResult});
        }
        if (responseResult == null) {
            return "";
        }
        Headers headers = responseResult.headers();
        return headers == null ? "" : headers.get("EagleEye-TraceId");
    }

    /**
     * 上传算法结果和收件人信息的对比结果
     */
    public static void sendAlgorithmResultToSls(RecognizeContext recognizeContext, Result extractResult,
                                                OcrStructReceiverInfo structReceiverInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("96e981e1", new Object[]{recognizeContext, extractResult,
                    structReceiverInfo});
            return;
        }
        // Only recognizeContext is checked. extractResult and its addressItems and otherItems
        // lists are dereferenced below, so callers must pass them non-null.
        if (recognizeContext == null) {
            return;
        }
        JSONObject data = new JSONObject();
        String receiverName = recognizeContext.getDesensitizeName();
        String desensitizePhone = recognizeContext.getDesensitizePhone();
        try {
            data.put("wayBillNo", recognizeContext.getWaybill());
            data.put("cpCode", recognizeContext.getCpCode());
            data.put("receiverName", StringUtils.getEmptyParams(receiverName));
            data.put("desensitizeServer", StringUtils.getEmptyParams(desensitizePhone));
            data.put("desensitizePhone", purePhoneListString(extractResult.nameItems));
            String structReceiverInfoData = "NONE";
            // structNameMatch compares the local extract with the struct info and is added only
            // when that info is valid. Otherwise ocrReceiverInfo is "NONE" and the match key is
            // absent.
            if (structReceiverInfo != null && structReceiverInfo.hasValidResult()) {
                boolean structNameMatch = OcrResultUtils.isMatchLocalExtractName(extractResult, structReceiverInfo);
                data.put("structNameMatch", structNameMatch);
                structReceiverInfoData = new Gson().toJson(structReceiverInfo);
            }
            data.put("ocrReceiverInfo", structReceiverInfoData);

            String virtualMobile = "";
            String matchPerson = "";
            String desensitizedPhone = "";
            // The virtual-number fields default to "" when there is no phone tail. virtualSource
            // is added only when the tail carries a non-empty desensitized phone.
            PhoneTailItem phoneTailItem = extractResult.phoneTailItem;
            if (phoneTailItem != null) {
                virtualMobile = extractResult.phoneTailItem.extension;
                matchPerson = extractResult.phoneTailItem.word;
                desensitizedPhone = extractResult.phoneTailItem.desensitizedPhone;
            }

            data.put("virtualNum", virtualMobile);
            data.put("virtualName", matchPerson);
            if (!TextUtils.isEmpty(desensitizedPhone)) {
                data.put("virtualSource", desensitizedPhone);
            }

            // Each item list becomes a JSON array of per-item objects, annotated against the
            // server's receiver name and desensitized phone. An empty list becomes "NONE".
            String purePhoneList = itemsToJsonString(extractResult.phoneItems, receiverName, desensitizePhone);
            String desensitizePhoneList = itemsToJsonString(extractResult.nameItems, receiverName, desensitizePhone);

            data.put("purePhoneList", purePhoneList);
            data.put("desensitizePhoneList", desensitizePhoneList);
            // The PDD and SF lists are added only when non-empty, so an absent key means no items.
            // purePhoneList and desensitizePhoneList instead show "NONE" in that case.
            if (extractResult.addressItems.size() > 0) {
                String pddDesensitizePhoneList = itemsToJsonString(extractResult.addressItems, receiverName, desensitizePhone);
                data.put("pddDesensitizePhoneList", pddDesensitizePhoneList);
            }

            if (extractResult.otherItems.size() > 0) {
                String sfDesensitizePhoneList = itemsToJsonString(extractResult.otherItems, receiverName, desensitizePhone);
                data.put("sfDesensitizePhoneList", sfDesensitizePhoneList);
            }
        } catch (JSONException ignored) {

        }
        XNLog.sls("AlgorithmResultPhone", "算法结果匹配", data);
    }

    /**
     * 上传算法结果结构体对比结果
     */
    public static void sendNewAlgorithmResultToSls(RecognizeContext recognizeContext, OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e6c7e542", new Object[]{recognizeContext, ocrResult});
            return;
        }
        // Both inputs are needed, because every field below is read from one of them.
        if (recognizeContext == null || ocrResult == null) {
            return;
        }
        JSONObject data = new JSONObject();
        String receiverName = recognizeContext.getDesensitizeName();
        String desensitizePhone = recognizeContext.getDesensitizePhone();
        try {
            data.put("wayBillNo", recognizeContext.getWaybill());
            data.put("cpCode", recognizeContext.getCpCode());
            data.put("receiverName", StringUtils.getEmptyParams(receiverName));
            data.put("desensitizeServer", StringUtils.getEmptyParams(desensitizePhone));
            // Computed once and written under both desensitizePhone and desensitizePhoneList, so
            // the two keys hold the same string.
            String desensitizePhoneListResult = getListString(OcrResultUtils.transformReceiverToList(ocrResult.getNormalDesensitizePhoneList()));
            data.put("desensitizePhone", desensitizePhoneListResult);

            String structReceiverInfoData = "NONE";
            OcrStructReceiverInfo structReceiverInfo = ocrResult.getReceiverInfo();
            if (structReceiverInfo != null && structReceiverInfo.hasValidResult()) {
                // The name comparison needs the context's desensitized name. When the struct info
                // is valid but the name is empty, ocrReceiverInfo is filled and structNameMatch is
                // left out.
                if (!TextUtils.isEmpty(recognizeContext.getDesensitizeName())) {
                    boolean similarityName = OcrResultUtils.isSimpleFirstName(recognizeContext.getDesensitizeName(), structReceiverInfo.getOriginalStructReceiverName());
                    data.put("structNameMatch", similarityName);
                }
                structReceiverInfoData = new Gson().toJson(structReceiverInfo);
            }
            data.put("ocrReceiverInfo", structReceiverInfoData);

            String virtualMobile = "";
            String matchPerson = "";
            String desensitizedPhone = "";
            PhoneTailItem phoneTailItem = ocrResult.getPhoneTail();
            if (phoneTailItem != null) {
                virtualMobile = ocrResult.getPhoneTail().extension;
                matchPerson = ocrResult.getPhoneTail().word;
                desensitizedPhone = ocrResult.getPhoneTail().desensitizedPhone;
            }

            data.put("virtualNum", virtualMobile);
            data.put("virtualName", matchPerson);
            if (!TextUtils.isEmpty(desensitizedPhone)) {
                data.put("virtualSource", desensitizedPhone);
            }

            String purePhoneListResult = getListString(OcrResultUtils.transformReceiverToList(ocrResult.getPurePhoneList()));
            data.put("purePhoneList", purePhoneListResult);
            data.put("desensitizePhoneList", desensitizePhoneListResult);
            // Gated by the OcrResult flags rather than by list sizes, so the key is omitted
            // whenever the flag is false.
            if (ocrResult.hasPddDesensitizeResult()) {
                String pddDesensitizePhoneList = getListString(OcrResultUtils.transformReceiverToList(ocrResult.getPddDesensitizePhoneList()));
                data.put("pddDesensitizePhoneList", pddDesensitizePhoneList);
            }

            if (ocrResult.hasSFDesensitizeResult()) {
                String sfDesensitizePhoneList = getListString(OcrResultUtils.transformReceiverToList(ocrResult.getSfDesensitizePhoneList()));
                data.put("sfDesensitizePhoneList", sfDesensitizePhoneList);
            }

            // phoneMatchResult is added only for a non-empty list, and Gson serializes the whole
            // RecognizeResult list into it.
            List<RecognizeResult> receiverMatchResultList = ocrResult.getPhoneMatchReceiverList();
            if (receiverMatchResultList != null && receiverMatchResultList.size() > 0) {
                String phoneMatchResultJson = new Gson().toJson(receiverMatchResultList);
                data.put("phoneMatchResult", phoneMatchResultJson);
            }
            data.put("hasValidOcrResult", ocrResult.hasValidResult());
        } catch (JSONException ignored) {

        }
        XNLog.sls("AlgorithmResultPhone", "算法结果匹配", data);
    }

    /**
     * 上传虚拟号标记的字段
     */
    public static void sendVirtualMarkOcrResultSls(RecognizeContext recognizeContext, OcrStructReceiverInfo structReceiverInfo,
                                                   PhoneTailItem virtualResultItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e7b3eca7", new Object[]{recognizeContext, structReceiverInfo, virtualResultItem});
            return;
        }
        // structReceiverInfo and virtualResultItem may be null, in which case ocrReceiverInfo is
        // "NONE" and the virtual fields are "".
        if (recognizeContext == null) {
            return;
        }

        JSONObject data = new JSONObject();
        String receiverName = recognizeContext.getDesensitizeName();
        try {
            data.put("wayBillNo", recognizeContext.getWaybill());
            data.put("cpCode", recognizeContext.getCpCode());
            data.put("receiverName", StringUtils.getEmptyParams(receiverName));
            data.put("receiverPhone", StringUtils.getEmptyParams(recognizeContext.getReceiverPhone()));

            String structInfo = "NONE";
            if (structReceiverInfo != null && structReceiverInfo.hasValidResult()) {
                structInfo = new Gson().toJson(structReceiverInfo);
            }
            data.put("ocrReceiverInfo", structInfo);

            String virtualMobile = "";
            String matchPerson = "";
            String desensitizedPhone = "";
            if (virtualResultItem != null) {
                virtualMobile = virtualResultItem.extension;
                matchPerson = virtualResultItem.word;
                desensitizedPhone = virtualResultItem.desensitizedPhone;
            }

            data.put("virtualNum", virtualMobile);
            data.put("virtualName", matchPerson);
            if (!TextUtils.isEmpty(desensitizedPhone)) {
                data.put("virtualSource", desensitizedPhone);
            }
        } catch (JSONException e) {

        }
        XNLog.sls("VirtualMarkResult", "虚拟号标记结果", data);
    }

    /**
     * 返回提取结果中纯手机号列表的字符串形式，空列表返回NONE
     */
    private static String purePhoneListString(List<Item> itemList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("80c38867", new Object[]{itemList});
        }

        // Returns "NONE" for null or empty input. Null items are skipped, while a null purePhone
        // is kept and prints as null.
        if (itemList == null || itemList.size() == 0) {
            return noneValue;
        }

        List purePhoneList = new ArrayList(itemList.size());
        for (Item item : itemList) {
            if (item == null) {
                continue;
            }

            purePhoneList.add(item.purePhone);
        }

        // List.toString gives a form like [a, b], with a comma and space and no quotes. This
        // differs from getListString's Gson form ["a","b"].
        return purePhoneList.toString();
    }


    /**
     * Returns the items as fastjson array text, or "NONE" for null or empty input. A null item
     * becomes {} through buildItemJson, so the array length equals the input size.
     */
    private static String itemsToJsonString(List<Item> itemList, String receiverName, String requestMobile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("875e8653", new Object[]{itemList, receiverName,
                    requestMobile});
        }

        if (itemList == null || itemList.size() == 0) {
            return noneValue;
        }

        JSONArray jsonMergeArray = new JSONArray();

        for (Item item : itemList) {
            com.alibaba.fastjson.JSONObject itemObject = buildItemJson(receiverName, requestMobile, item);
            jsonMergeArray.add(itemObject);
        }

        return jsonMergeArray.toJSONString();
    }

    /**
     * Copies four raw fields of the item. matchReceiver is added only when receiverName is
     * non-empty, and matchDesensitize only when requestMobile is non-empty.
     */
    private static com.alibaba.fastjson.JSONObject buildItemJson(String receiverName, String requestMobile, Item item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (com.alibaba.fastjson.JSONObject) ipChange.ipc$dispatch("5d18c5d2", new Object[]{receiverName,
                    requestMobile, item});
        }

        com.alibaba.fastjson.JSONObject itemObject = new com.alibaba.fastjson.JSONObject();

        // A null item yields an empty object rather than being dropped, which keeps positions
        // aligned with the input list.
        if (item == null) {
            return itemObject;
        }

        itemObject.put("purePhone", item.purePhone);
        itemObject.put("relatedName", item.relatedName);
        itemObject.put("word", item.word);
        itemObject.put("sortKey", item.sortKey);

        if (!TextUtils.isEmpty(receiverName)) {
            boolean matchName = OcrResultUtils.similarityName(item.relatedName, receiverName);
            itemObject.put("matchReceiver", matchName);
        }

        if (!TextUtils.isEmpty(requestMobile)) {
            // The item's purePhone is passed through StringUtils.mobileEncrypt and compared with
            // requestMobile by exact string equality. The flag is true only when both use the same
            // format.
            String encryptMobile = StringUtils.mobileEncrypt(item.purePhone);
            boolean sameMobile = encryptMobile.equals(requestMobile);
            itemObject.put("matchDesensitize", sameMobile);
        }

        return itemObject;
    }

    public static void sendAlgorithmOriginalResult(String waybillNo, String shantAlgorithmResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("38ece810", new Object[]{waybillNo, shantAlgorithmResult});
            return;
        }
        // A remote config switch gates this upload, and nothing is logged while it is off.
        boolean enable = OrangeConfigHelper.isUploadAlgorithmResult();
        if (!enable) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("waybillNo", waybillNo);
            json.put("algorithmResult", shantAlgorithmResult);
        } catch (JSONException e) {

        }
        XNLog.sls("OcrAlgorithmResult", "算法原始结果", json);
    }

    public static void algorithmResultCod(String billNo, String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c580ce87", new Object[]{billNo, json});
            return;
        }
        // The json argument is stored as a string field, not parsed. Any Throwable is printed and
        // the object is still sent.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("wayBillNo", billNo);
            jsonData.put("codResult", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        XNLog.sls("AlgorithmResultCod", "COD匹配结果", jsonData);
    }

    public static void sendCNQualityResult(String waybillNo, CNQualityResult cnQualityResult, String imagePath, long costTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("46ff2ca5", new Object[]{waybillNo, cnQualityResult, imagePath, new Long(costTime)});
            return;
        }
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("wayBillNo", waybillNo);
            // If cnQualityResult is null, the resulting exception is caught below, and the record
            // is sent with only wayBillNo and a printed stack trace.
            jsonData.put("isNormal", CNQualityEnum.isNormal(cnQualityResult.getResult()));
            jsonData.put("message", cnQualityResult.getJsonResult());
            jsonData.put("costTime", costTime);
            jsonData.put("imagePath", imagePath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        XNLog.sls("cn_quality_result", "低质量检测结果", jsonData);
    }

    public static void sendNewOCRInfo(WaybillRecgonizeModel recognizeModel, RecognizeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79131f9b", new Object[]{recognizeModel, context});
            return;
        }
        // A null recognizeModel makes the first put throw, and the catch then sends an empty
        // object. A null context leaves a record with only wayBillNo.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("wayBillNo", recognizeModel.getMailNo());
            jsonData.put("isImagePath", context.getStat().isPhotoUploaded());
            jsonData.put("inBoundTime", context.getStat().getPageCount());
            jsonData.put("ossProcessTime", context.getStat().getTotalBytes());
            jsonData.put("cloudOcrTime", context.getStat().getRecognizeDuration());
            jsonData.put("totalTime", context.getStat().getUploadDuration());
            jsonData.put("qualityImageTime", context.getStat().getTimestamp());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        XNLog.sls("new_cloud_ocr", "云端OCR", jsonData);
    }

    /**
     * Returns null for a null context. Otherwise it copies the station and adapter lists into the
     * context's stat and returns an eight-entry map meant to be merged by sendOcrResultSls.
     */
    public static Map<String, Object> updateOcrStat(
            RecognizeContext recognizeContext, OcrResult stationResult, OcrResult adapterResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map<String, Object>) ipChange.ipc$dispatch("7786c64b", new Object[]{recognizeContext, stationResult,
                    adapterResult});
        }
        if (recognizeContext == null) {
            return null;
        }

        Map<String, Object> jsonLog = new HashMap<>(5);
        XNOcrResultStat stat = recognizeContext.getStat();
        // Each list is null when its source result is null. The stat setters receive that null,
        // while getListString turns it into "NONE" for the map.
        List<String> purePhoneList = stationResult != null ? OcrResultUtils.transformReceiverToList(stationResult.getPurePhoneList()) : null;
        List<String> desensitizePhoneList = stationResult != null ? OcrResultUtils.transformReceiverToList(stationResult.getNormalDesensitizePhoneList()) : null;
        List<String> orientationList = adapterResult != null ? adapterResult.getLocalOcrList() : null;
        if (stat != null) {
            stat.setPhoneList(purePhoneList);
            stat.setEncryptedPhoneList(desensitizePhoneList);
            stat.setManualPhoneList(orientationList);
            stat.setOrderId(recognizeContext.getDesensitizePhone());
        }

        // These keys are the class constants, so readers of the merged record find the station
        // lists under fixed names.
        jsonLog.put(stationMergerOcrMobilesKey, getListString(purePhoneList));
        jsonLog.put(stationDesensitizedMobilesKey, getListString(desensitizePhoneList));
        jsonLog.put(localOcrListKey, getListString(orientationList));
        jsonLog.put("receiverName", recognizeContext.getDesensitizeName());
        jsonLog.put("localName", stationResult != null ? stationResult.getLocalReceiverName() : "");
        jsonLog.put("structName", stationResult != null ? stationResult.getOriginalStructReceiverName() : "");
        // Both flags are false when stationResult is null, and the same holds for a result with no
        // algorithm output.
        jsonLog.put("hasAlgorithmResult", stationResult != null && stationResult.hasAlgorithmResult());
        jsonLog.put("hasValidOcrResult", stationResult != null && stationResult.hasValidResult());
        return jsonLog;
    }

    public static void sendOcrResultSls(RecognizeContext recognizeContext, Map<String, Object> resultStatMap,
                                        boolean isPuerPhoneShunt, boolean isDesensitizedOcrShunt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a916b91", new Object[]{recognizeContext, resultStatMap,
                    new Boolean(isPuerPhoneShunt), new Boolean(isDesensitizedOcrShunt)});
            return;
        }

        // A null context gives "" strings and a cost of 0. A non-null context must have a stat,
        // because getStat() is dereferenced without a check.
        String waybillNo = recognizeContext != null ? recognizeContext.getWaybill() : "";
        String receiverPhone = recognizeContext != null ? recognizeContext.getReceiverPhone() : "";
        String desensitizedPhone = recognizeContext != null ? recognizeContext.getDesensitizePhone() : "";
        String cpCode = recognizeContext != null ? recognizeContext.getCpCode() : "";
        long costTime = recognizeContext != null ? recognizeContext.getStat().getStartTime() : 0L;
        String thirdAppCollect = recognizeContext != null ? recognizeContext.getThirdAppType() : "";
        Map<String, Object> map = new HashMap<>();
        map.put("waybillNo", waybillNo);
        map.put("cpCode", cpCode);
        map.put("desensitizedPhone", desensitizedPhone);
        map.put("receiverPhone", receiverPhone);
        map.put("thirdAppCollect", thirdAppCollect);
        map.put("isLocalPurePhoneShunt", isPuerPhoneShunt);
        map.put("isLocalDesPhoneShunt", isDesensitizedOcrShunt);
        map.put("costTime", costTime);
        map.put("operationName", operationName);
        map.put("scanMode", scanMode);
        map.put("device", Build.DEVICE);
        // putAll runs after the base fields, so a same-named key in resultStatMap would replace
        // the base value.
        if (resultStatMap != null) {
            map.putAll(resultStatMap);
        }

        // The category is the stored operationName, which is null until setOperatePageInfo has
        // been called.
        logCategorizedDetail(operationName, map, "极速扫码:云端识别手机号结果");
    }

    /**
     * Turns the match list into a log string and records the matched phones and the end time in
     * the stat. Zero matches give "NONE". One match gives the bare phone, such as p1 with no
     * brackets, or "" when it is empty. Two or more give [p1, p2] in List.toString form.
     */
    public static String getPhoneMatchListStr(XNOcrResultStat stat,
                                              List<PhoneMatchResultModel> matchList, long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5c08b4b", new Object[]{stat, matchList, new Long(endTime)});
        }
        int total = matchList != null ? matchList.size() : 0;
        String resultList = "";
        List<String> list = new ArrayList<>();
        if (total == 0) {
            resultList = noneValue;
        } else if (total == 1) {
            PhoneMatchResultModel model = matchList.get(0);
            resultList = model.receiverPhone;
            // An empty single phone is left out of the stat list, so the stat gets an empty list
            // and the log gets "".
            if (!TextUtils.isEmpty(resultList)) {
                list.add(resultList);
            } else {
                resultList = "";
            }
        } else {
            // Null models are skipped, while null phones are kept and print as null inside the
            // brackets.
            for (PhoneMatchResultModel model : matchList) {
                if (model == null) {
                    continue;
                }
                list.add(model.receiverPhone);
            }
            resultList = list.toString();
        }

        // Runs for every case, so a call with no matches still stamps endTime and clears the auto
        // phone list.
        if (stat != null) {
            stat.setAutoPhoneList(list);
            stat.setEndTime(endTime);
        }

        return resultList;
    }

    public static void sendPhoneMatchSls(RecognizeContext recognizeContext, int phoneMatchType,
                                         InputPhoneType phoneType, List<String> phoneList,
                                         List<String> desensitizedList, List<PhoneMatchResultModel> matchMobiles,
                                         String encryptedPhone, long costTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8fc7a105", new Object[]{recognizeContext, new Integer(phoneMatchType),
                    phoneType, phoneList, desensitizedList, matchMobiles, encryptedPhone, new Long(costTime)});
            return;
        }
        if (recognizeContext == null) {
            return;
        }

        Map<String, Object> logMap = new HashMap<>(13);
        logMap.put("waybillNo", recognizeContext.getWaybill());
        logMap.put("cpCode", recognizeContext.getCpCode());
        String desensitizedName = recognizeContext.getDesensitizeName();

        // virtualNumName is true when VIRTUAL_NUM_PATTERN is found anywhere in the name (find, not
        // a full match), and false when the name is empty.
        if (TextUtils.isEmpty(desensitizedName)) {
            logMap.put("virtualNumName", false);
        } else {
            boolean matcherResult = CloudOcrResultExtractor.VIRTUAL_NUM_PATTERN.matcher(desensitizedName).find();
            logMap.put("virtualNumName", matcherResult);
        }

        // The encryptedPhone argument is logged under receiverName and is also passed to
        // putCenterMatchInfo as the name to compare.
        logMap.put("receiverName", encryptedPhone);
        // The center-match fields are added only for phones taken from an OCR phone tail or an SF
        // desensitized result.
        boolean isVirtualReceiver = phoneType == InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL
                || phoneType == InputPhoneType.PHONE_FROM_MATCH_OCR_SF_DESENSITIZED;
        if (isVirtualReceiver) {
            putCenterMatchInfo(matchMobiles, encryptedPhone, logMap);
        }
        // Any non-zero phoneMatchType counts as a desensitized match.
        logMap.put("isSensitizeMatch", phoneMatchType != 0);
        logMap.put("phoneMatchType", phoneMatchType);
        logMap.put("phoneType", phoneType);
        logMap.put("receiverList", getListString(phoneList));
        logMap.put("desensitizedMobiles", getListString(desensitizedList));
        // getPhoneMatchListStr also writes the matched phones into the context's stat and passes
        // costTime in as its end time, so this log call updates the stat as a side effect.
        logMap.put(xnDataCenterMatchMobilesKey, getPhoneMatchListStr(recognizeContext.getStat(), matchMobiles,
                costTime));
        logMap.put("scanMode", OcrPhoneSlsUtil.scanMode);
        logCategorizedDetail(operationName, logMap, "极速扫码:实操匹配识别手机号结果");
    }

    /**
     * Adds centerMatchName and receiverNameMatch only when the list holds exactly one non-null
     * match. Empty lists, lists of two or more, and a null single entry add nothing.
     */
    private static void putCenterMatchInfo(List<PhoneMatchResultModel> matchList, String receiverName, Map<String, Object> logMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d09dca42", new Object[]{matchList, receiverName, logMap});
            return;
        }
        if (matchList == null || matchList.size() == 0) {
            return;
        }

        if (matchList.size() > 1) {
            return;
        }

        PhoneMatchResultModel model = matchList.get(0);
        if (model == null) {
            return;
        }

        if (logMap != null) {
            boolean isMatchReceiver = OcrResultUtils.checkReceiverNameMatch(receiverName, model.receiverName);
            logMap.put("centerMatchName", model.receiverName);
            logMap.put("receiverNameMatch", isMatchReceiver);
        }
    }

    /**
     * phoneMatchType is fixed at 1 and isSensitizeMatch at true, which fits sendPhoneMatchSls's
     * non-zero rule. This is the one map record that carries stationPdaFlag.
     */
    public static void sendDesensitizeMatchSls(RecognizeContext recognizeContext, InputPhoneType phoneType,
                                               String unencryptedPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6d965832", new Object[]{recognizeContext, phoneType, unencryptedPhone});
            return;
        }
        if (recognizeContext == null) {
            return;
        }

        Map<String, Object> logMap = new HashMap<>(10);
        logMap.put("waybillNo", recognizeContext.getWaybill());
        logMap.put("cpCode", recognizeContext.getCpCode());
        logMap.put("phoneMatchType", 1);
        logMap.put("isSensitizeMatch", true);
        logMap.put("phoneType", phoneType);
        logMap.put("desensitizedName", recognizeContext.getDesensitizeName());
        logMap.put("desensitizedMobiles", recognizeContext.getDesensitizePhone());
        logMap.put(xnDataCenterMatchMobilesKey, unencryptedPhone);
        logMap.put("scanMode", OcrPhoneSlsUtil.scanMode);
        logMap.put("stationPdaFlag", stationPdaFlag);

        logCategorizedDetail(operationName, logMap, "极速扫码:脱敏手机号站点数据匹配结果");
    }

    /**
     * Wraps a detail map into the three-field form sent by XNLog.sls. Values of any type, such as
     * an InputPhoneType, are rendered to text by XNUtils.map2String.
     */
    private static void logCategorizedDetail(String category, Map<String, Object> detailMap, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b82901d", new Object[]{category, detailMap, content});
            return;
        }

        Map<String, String> map = new HashMap<>(3);
        map.put("category", category);
        map.put("abstract", content);
        map.put("detail", XNUtils.map2String(detailMap));
        XNLog.sls(map);
    }

    /**
     * A non-empty list becomes Gson JSON such as ["a","b"]. Null and empty both give "NONE", so
     * the log cannot tell them apart.
     */
    public static String getListString(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("27cbe103", new Object[]{list});
        }

        boolean canUseList = list != null && list.size() > 0;
        if (canUseList) {
            return  new Gson().toJson(list);
        }

        return noneValue;
    }
}
