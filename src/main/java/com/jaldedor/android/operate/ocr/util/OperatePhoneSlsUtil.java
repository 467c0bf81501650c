/*
 * Static helpers that report OCR phone recognition steps and phone edits to the SLS log through
 * XNLog.sls, each under a fixed topic and a title. Several methods fill an org.json JSONObject
 * directly and ignore JSONException, so a failing put only leaves that field out while the record
 * is still sent. sendLocalOcrSls hands its map to OperateSlsUtils instead, and the methods from
 * sendSls on fill a HashMap that sendSls wraps in a JSONObject. modifyPhone filters by update type
 * and labels the edit through getModifyType and its two source-group checks. sendModifyPhoneSls
 * then logs it and passes the same label to the bad-case report.
 */
package com.jaldedor.android.operate.ocr.util;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.report.OperateOcrBadCaseReport;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.ocr.model.InputPhoneType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatePhoneSlsUtil {
    /**
     * When set, each method above sendSls forwards its call and boxed arguments to this object and
     * skips its own body. sendSls and the methods after it do not read it.
     */
    public static transient volatile IpChange $ipChange;
    private final static String mnnInitTopic = "MNNInit";
    /**
     * Used by sendStationOcrResponseToSls, sendStationOcrNoResult and sendStationDiffBarcodeSls,
     * so all three kinds of record share one topic and are told apart by title.
     */
    private final static String stationOcrResponseTopic = "stationOcrResponse";

    /**
     * mnn初始化结果写入sls
     */
    public static void sendMnnInitSls(int errorCode, String msg, long costTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("89c4d663", new Object[]{new Integer(errorCode), msg, new Long(costTime)});
            return;
        }
        JSONObject logInfo = new JSONObject();
        try {
            logInfo.put("code", errorCode);
            logInfo.put("msg", msg);
            logInfo.put("costTime", costTime);
            // Build.DEVICE is the device's hardware name, so init codes and costs can be grouped
            // per device.
            logInfo.put("device", Build.DEVICE);
        } catch (JSONException e) {
        }
        // Sent even if a put above threw, carrying whichever fields were set before the exception.
        XNLog.sls(mnnInitTopic, "mNN初始化结果", logInfo);
    }

    /**
     * 云端OCR接口响应信息写入sls
     */
    public static void sendStationOcrResponseToSls(String waybillNo, String response) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("66ef3347", new Object[]{waybillNo, response});
            return;
        }
        JSONObject logInfo = new JSONObject();
        try {
            logInfo.put("wayBillNo", waybillNo);
            logInfo.put("response", response);
        } catch (JSONException e) {
        }
        XNLog.sls(stationOcrResponseTopic, "云端OCR接口响应结果", logInfo);
    }

    /**
     * 本地OCR识别信息写入sls
     */
    public static void sendLocalOcrSls(String waybillNo, String recognizePhoneGroup, String currentModuleTag) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("14201444", new Object[]{waybillNo, recognizePhoneGroup, currentModuleTag});
            return;
        }
        // Only two entries go in. This method sends through OperateSlsUtils with the caller's
        // module tag instead of calling XNLog directly.
        Map<String, Object> map = new HashMap<>(3);
        map.put("waybillNo", waybillNo);
        map.put("ocrPhone", recognizePhoneGroup);
        OperateSlsUtils.sendOperateScanSlsLog(currentModuleTag, map, "识别到手机OCR");
    }

    public static void modifyDetailName(OrderDetailModel orderDetailModel, String updateName, int updateNameType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f9e433d0", new Object[]{orderDetailModel, updateName, new Integer(updateNameType)});
            return;
        }
        // A null model logs nothing.
        if (null == orderDetailModel) {
            return;
        }
        // The previous name comes from the model; updateName is only logged, and the model is not
        // changed here.
        String preName = StringUtils.getEmptyParams(orderDetailModel.getReceiverName());
        JSONObject logInfo = new JSONObject();
        try {
            logInfo.put("waybillNo", orderDetailModel.getWaybillNo());
            logInfo.put("lastName", preName);
            logInfo.put("updateName", updateName);
            logInfo.put("updateNameType", updateNameType);
        } catch (JSONException e) {
        }
        XNLog.sls("modifyDetailReceiver", "修改收件人信息", logInfo);
    }

    public static void modifyDetailPhone(OrderDetailModel orderDetailModel, String lastPhone, String phoneNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c1770c4a", new Object[]{orderDetailModel, lastPhone, phoneNum});
            return;
        }
        if (null == orderDetailModel) {
            return;
        }
        JSONObject logInfo = new JSONObject();
        try {
            logInfo.put("waybillNo", orderDetailModel.getWaybillNo());
            logInfo.put("phoneNum", phoneNum);
            // The new number is always recorded as manual input, while lastMobileSrc keeps the
            // model's int mobileSource unchanged.
            logInfo.put("mobileInputType", InputPhoneType.PHONE_FROM_MANUAL.name());
            int mobileSrc = orderDetailModel.mobileSource;
            logInfo.put("lastPhone", StringUtils.getEmptyParams(lastPhone));
            logInfo.put("lastMobileSrc", mobileSrc);

        } catch (JSONException e) {
        }
        XNLog.sls("modifyDetailPhone", "修改详情手机号", logInfo);
        // After the log, the old and new numbers also go to the detail bad-case report.
        OperateOcrBadCaseReport.sendDetailOcrBadCase(orderDetailModel, lastPhone, phoneNum);
    }

    public static void modifyPhone(UpdatePhoneModel updatePhoneModel, boolean stationFlag, String bizName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e758ad74", new Object[]{updatePhoneModel, new Boolean(stationFlag), bizName});
            return;
        }
        if (null == updatePhoneModel) {
            return;
        }
        int type = updatePhoneModel.getType();
        // Only update types 1 and 3 are logged; any other type returns with nothing sent.
        if (type == 1 || type == 3) {
            // With no original phone, the edit is labeled simplyModify whatever its source.
            // Otherwise getModifyType labels it from mobileSrc; for example, PHONE_FROM_AUTO gives
            // autoModify.
            if (TextUtils.isEmpty(updatePhoneModel.getOriginalPhone())) {
                sendModifyPhoneSls(updatePhoneModel, stationFlag, bizName, "simplyModify");
            } else {
                String modifyType = getModifyType(updatePhoneModel.getMobileSrc());
                sendModifyPhoneSls(updatePhoneModel, stationFlag, bizName, modifyType);
            }
        }
    }

    private static void sendModifyPhoneSls(UpdatePhoneModel updatePhoneModel, boolean stationFlag, String bizName, String modifyType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b88d1c4b", new Object[]{updatePhoneModel, new Boolean(stationFlag), bizName, modifyType});
            return;
        }
        if (null == updatePhoneModel) {
            return;
        }
        JSONObject logInfo = new JSONObject();
        try {
            logInfo.put("waybillNo", updatePhoneModel.getWaybillNo());
            logInfo.put("phoneNum", updatePhoneModel.getReceiverPhone());
            logInfo.put("mobileInputType", updatePhoneModel.getInputType());
            logInfo.put("modifyType", modifyType);
            logInfo.put("lastPhone", updatePhoneModel.getOriginalPhone());
            logInfo.put("lastMobileSrc", updatePhoneModel.getMobileSrc());
            // stationUserId is added only when a match id exists, so otherwise the key is absent
            // rather than empty.
            if (!TextUtils.isEmpty(updatePhoneModel.getPhoneMatchId())) {
                logInfo.put("stationUserId", updatePhoneModel.getPhoneMatchId());
            }
            // Stored as the string true or false, not as a JSON boolean.
            logInfo.put("stationFlag", String.valueOf(stationFlag));
            logInfo.put("bizName", bizName);
        } catch (JSONException e) {
        }
        XNLog.sls("modifyPhone", "修改手机号", logInfo);
        // The bad-case report gets the same modifyType as the log.
        OperateOcrBadCaseReport.sendScanOcrErrorBadCase(updatePhoneModel, bizName, modifyType);
    }

    /**
     * mobileSrc holds an InputPhoneType constant name and is compared case-sensitively with
     * name(). The tests run in order and the first hit wins, and both empty and unrecognized
     * values give simplyModify. Example: PHONE_FROM_OCR_MORE_SELECT misses the first three checks,
     * then isOcrPhoneType returns true, giving stationOcrModify.
     */
    private static String getModifyType(String mobileSrc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9f352ae", new Object[]{mobileSrc});
        }
        if (TextUtils.isEmpty(mobileSrc)) {
            return "simplyModify";
        } else if (InputPhoneType.PHONE_FROM_AUTO.name().equals(mobileSrc)) {
            return "autoModify";
        } else if (InputPhoneType.PHONE_FROM_MANUAL.name().equals(mobileSrc)) {
            return "manualModify";
        } else if (InputPhoneType.PHONE_FROM_LOCAL_OCR.name().equals(mobileSrc)) {
            return "ocrModify";
        } else if (isOcrPhoneType(mobileSrc)) {
            return "stationOcrModify";
        } else if (isDataCenterPhoneType(mobileSrc)) {
            return "xnDataCenterModify";
        } else if (InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MATCH_ONE.name().equals(mobileSrc) ||
                InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MORE_SELECT.name().equals(mobileSrc)) {
            return "xnSiteDataCenterModify";
        } else if (InputPhoneType.PHONE_FROM_CENTER_VIRTUAL_NUM.name().equals(mobileSrc)) {
            return "xnVirtualNumModify";
        } else {
            return "simplyModify";
        }
    }

    /**
     * True only for the three OCR source names listed. A null mobileSrc gives false, because
     * equals is called on the constant's name.
     */
    private static boolean isOcrPhoneType(String mobileSrc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("3dd7e577", new Object[]{mobileSrc});
        }
        return InputPhoneType.PHONE_FROM_OCR_ONE.name().equals(mobileSrc) ||
                InputPhoneType.PHONE_FROM_OCR_MORE_SELECT.name().equals(mobileSrc) ||
                InputPhoneType.PHONE_FROM_OCR_MATCH_XN_DESENSITIZED.name().equals(mobileSrc);
    }

    /**
     * True for any of the nine source names listed, which getModifyType labels xnDataCenterModify;
     * null gives false.
     */
    private static boolean isDataCenterPhoneType(String mobileSrc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("88097eb8", new Object[]{mobileSrc});
        }
        return InputPhoneType.PHONE_FROM_OPERATE_MATCH_ONE.name().equals(mobileSrc)
                || InputPhoneType.PHONE_FROM_MANUAL_PHONE_TAIL.name().equals(mobileSrc)
                || InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED.name().equals(mobileSrc)
                || InputPhoneType.PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED.name().equals(mobileSrc)
                || InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL.name().equals(mobileSrc)
                || InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL_MORE_SELECT.name().equals(mobileSrc)
                || InputPhoneType.PHONE_FROM_MATCH_OCR_SF_DESENSITIZED.name().equals(mobileSrc)
                || InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED_MORE_SELECT.name().equals(mobileSrc)
                || InputPhoneType.PHONE_FROM_MATCH_PDD_DESENSITIZED_MORE_SELECT.name().equals(mobileSrc);
    }

    public static void sendPdaRecognitionPhoneAgainSls(String currentWaybillNo, String scanBarcode, String operateName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("df4e87db", new Object[]{currentWaybillNo, scanBarcode, operateName});
            return;
        }
        JSONObject logInfo = new JSONObject();
        try {
            logInfo.put("currentWaybillNo", currentWaybillNo);
            logInfo.put("scanBarcode", scanBarcode);
            logInfo.put("operateName", operateName);
        } catch (JSONException e) {
        }
        String topic;
        // The title is chosen in three steps. An empty barcode means nothing was returned. A
        // barcode equal to the current waybill ignoring case, so AB123 matches ab123, counts as
        // the same. Anything else, including a null currentWaybillNo, counts as a different
        // number.
        if (TextUtils.isEmpty(scanBarcode)) {
            topic = "重新识别没有返回运单号";
        } else if (scanBarcode.equalsIgnoreCase(currentWaybillNo)) {
            topic = "重新识别的运单号和本单相同";
        } else {
            topic = "重新识别的运单号和本单不一致";
        }
        XNLog.sls("PdaRecognitionPhoneAgain", topic, logInfo);
    }

    public static void sendPhonesTailMatchSls(String currentWaybillNo, List<OcrPhoneMatchModel> phoneMatchModels, OcrPhoneMatchModel phoneMatchModel, String receiverPhone) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("eb29221a", new Object[]{currentWaybillNo, phoneMatchModels, phoneMatchModel, receiverPhone});
            return;
        }
        JSONObject logInfo = new JSONObject();
        try {
            logInfo.put("waybillNo", currentWaybillNo);
            logInfo.put("phoneTail", receiverPhone);
            // NONE marks that no phone was matched. phonesList is the fastjson text of the
            // candidates, or an empty string when the list is null. phoneTail holds the
            // receiverPhone argument.
            logInfo.put("phoneNum", phoneMatchModel == null ? "NONE" : phoneMatchModel.getReceiverPhone());
            logInfo.put("phonesList", phoneMatchModels != null ? JSON.toJSONString(phoneMatchModels) : "");
        } catch (JSONException e) {
        }
        XNLog.sls("phoneTailMatchResult", "手机号后四位匹配", logInfo);
    }

    // ===== 识别流程日志（条码检测、云端OCR、脱敏过滤、号码匹配、黑名单） =====

    private static void sendSls(String topic, String title, Map<String, Object> info) {
        // Every sending method below logs through here, with the map's entries becoming the
        // record's fields.
        XNLog.sls(topic, title, new JSONObject(info));
    }

    /**
     * 条码检测结果写入sls
     */
    public static void sendBarcodeDetectSls(String waybillNo, int barcodeNum, com.alipay.iot.LsdDetectResult result,
                                            long costTime, float degree) {
        Map<String, Object> info = new HashMap<>(6);
        info.put("waybillNo", waybillNo);
        info.put("barcodeNum", barcodeNum);
        // lsdResult is the result's toString text, or empty when there is no result.
        info.put("lsdResult", result == null ? "" : result.toString());
        info.put("costTime", costTime);
        info.put("degree", degree);
        // A zero barcode count switches to the no-barcode title.
        sendSls("barcodeDetect", barcodeNum == 0 ? "未检测到条码" : "条码检测", info);
    }

    /**
     * 脱敏号过滤明文号的结果
     */
    public static void sendDesensitizedFilter(String waybillNo, String desensitizePhone, List<String> purePhones,
                                              List<String> desensitizePhones, boolean hit, boolean intercept) {
        Map<String, Object> info = new HashMap<>(6);
        info.put("waybillNo", waybillNo);
        info.put("desensitizePhone", desensitizePhone);
        // Lists go in as JSON array strings, and a null list becomes an empty string.
        info.put("purePhones", purePhones == null ? "" : JSON.toJSONString(purePhones));
        info.put("desensitizePhones", desensitizePhones == null ? "" : JSON.toJSONString(desensitizePhones));
        info.put("hit", hit);
        info.put("intercept", intercept);
        // The title follows hit alone; intercept is only logged as a field.
        sendSls("desensitizedFilter", hit ? "脱敏过滤命中" : "脱敏过滤未命中", info);
    }

    /**
     * 本单识别到的各类手机号
     */
    public static Map<String, Object> getOcrResultMobilesMap(com.jaldedor.android.operate.utils.stat.OperateScanStatManager manager) {
        Map<String, Object> info = new HashMap<>(4);
        if (manager == null) {
            return info;
        }
        com.jaldedor.ocr.stat.XNOcrResultStat stat = manager.getOcrResultStat();
        info.put("mergerMobiles", JSON.toJSONString(stat.getPhoneList()));
        info.put("desensitizeMobiles", JSON.toJSONString(stat.getEncryptedPhoneList()));
        info.put("algorithmMobiles", JSON.toJSONString(stat.getManualPhoneList()));
        return info;
    }

    /**
     * 云端OCR结果写入sls
     */
    public static void sendOcrResultSls(com.jaldedor.android.operate.ocr.service.model.PackageInfo packageInfo,
                                        Map<String, Object> mobiles, long duration, boolean silent) {
        // The capacity leaves room for the four fixed fields. The mobiles are copied first, so if
        // they hold waybillNo, companyCode, duration or silent, the fixed values put afterwards
        // replace them.
        Map<String, Object> info = new HashMap<>(mobiles == null ? 4 : mobiles.size() + 4);
        if (mobiles != null) {
            info.putAll(mobiles);
        }
        info.put("waybillNo", packageInfo == null ? "" : packageInfo.getMailNo());
        info.put("companyCode", packageInfo == null ? "" : packageInfo.getCompanyCode());
        info.put("duration", duration);
        info.put("silent", silent);
        // silent picks between the silent-recognition title and the cloud-recognition title.
        sendSls("ocrResult", silent ? "静默识别结果" : "云端识别结果", info);
    }

    public static void sendPhoneMatchApiFailed(String waybillNo, String operationName, boolean timeout) {
        Map<String, Object> info = new HashMap<>(3);
        info.put("waybillNo", waybillNo);
        info.put("operationName", operationName);
        info.put("timeout", timeout);
        // timeout separates a timed-out call from other failures. This record shares the
        // phoneMatch topic with sendPhoneMatchSls and differs only by title.
        sendSls("phoneMatch", "实操匹配接口失败", info);
    }

    public static void sendPhoneMatchSls(com.jaldedor.android.operate.ocr.match.PhoneMatchRequestModel model, String matchResult) {
        Map<String, Object> info = new HashMap<>(4);
        info.put("waybillNo", model == null ? "" : model.getWaybillNo());
        info.put("unionCode", model == null ? "" : model.getUnionCode());
        // With no model, the strings log as empty and matchType logs as -1.
        info.put("matchType", model == null ? -1 : model.getPhoneMatchType());
        info.put("matchResult", matchResult);
        sendSls("phoneMatch", "实操匹配结果", info);
    }

    public static void sendStationOcrNoResult(String mailNo, String ocrMailNo, String companyCode, String operationName,
                                              String scanMode) {
        Map<String, Object> info = new HashMap<>(5);
        info.put("waybillNo", mailNo);
        info.put("ocrWaybillNo", ocrMailNo);
        info.put("companyCode", companyCode);
        info.put("operationName", operationName);
        info.put("scanMode", scanMode);
        // Logged under the station OCR response topic, next to the raw responses.
        sendSls(stationOcrResponseTopic, "云端识别无有效结果", info);
    }

    public static void filterOcrBlackList(String mailNo, List<String> originalPhones, List<String> phones, List<String> blackList) {
        Map<String, Object> info = new HashMap<>(4);
        info.put("waybillNo", mailNo);
        // The list before filtering, the list after it and the blacklist are all logged, so the
        // removed numbers are the difference between the first two.
        info.put("originalPhones", JSON.toJSONString(originalPhones));
        info.put("phones", JSON.toJSONString(phones));
        info.put("blackList", JSON.toJSONString(blackList));
        sendSls("ocrBlackList", "OCR黑名单过滤", info);
    }

    /**
     * 算法解析结果：手机号、姓名、其他项的个数，脱敏号与尾号
     */
    public static void sendAlgorithmResultToSls(com.jaldedor.android.operate.ocr.service.model.PackageInfo packageInfo,
                                                com.jaldedor.android.operate.ocr.extract.Result result,
                                                String desensitizedNumbers, String phoneTail) {
        Map<String, Object> info = new HashMap<>(6);
        info.put("waybillNo", packageInfo == null ? "" : packageInfo.getMailNo());
        // Each count falls back to 0 when result or that list is null.
        info.put("phoneCount", result == null || result.phoneItems == null ? 0 : result.phoneItems.size());
        info.put("nameCount", result == null || result.nameItems == null ? 0 : result.nameItems.size());
        info.put("otherCount", result == null || result.otherItems == null ? 0 : result.otherItems.size());
        info.put("desensitizedNumbers", desensitizedNumbers);
        info.put("phoneTail", phoneTail);
        sendSls("algorithmResult", "算法解析结果", info);
    }

    /**
     * 云端识别的运单号与扫描的不一致
     */
    public static void sendStationDiffBarcodeSls(String waybillNo, String ocrBarcode, String operationName) {
        Map<String, Object> info = new HashMap<>(3);
        info.put("waybillNo", waybillNo);
        info.put("ocrBarcode", ocrBarcode);
        info.put("operationName", operationName);
        // Shares the station OCR response topic, and the title marks the waybill mismatch.
        sendSls(stationOcrResponseTopic, "运单号不一致", info);
    }

    /**
     * 站点脱敏匹配结果（耗时、匹配到的手机号）
     */
    public static void sendDesensitizeMatchSls(com.jaldedor.android.operate.ocr.service.model.PackageInfo packageInfo,
                                               long costTime, String matchPhones) {
        Map<String, Object> info = new HashMap<>(4);
        info.put("waybillNo", packageInfo == null ? "" : packageInfo.getMailNo());
        // Both package fields are empty strings when packageInfo is null; matchPhones is logged as
        // given.
        info.put("desensitizePhone", packageInfo == null ? "" : packageInfo.getDesensitize());
        info.put("costTime", costTime);
        info.put("matchPhones", matchPhones);
        sendSls("phoneDesensitizedMatchResult", "站点脱敏匹配", info);
    }
}
