/*
 * Turns events from the scanning, batch, signing, pickup, video-playback and decoding screens into
 * log records and passes each one to XNLog. Most methods first check the static $ipChange field.
 * If it holds an IpChange, they hand their arguments to ipc$dispatch and do nothing more.
 * Otherwise they build a JSONObject "detail" from their arguments and send it in one of two ways:
 * inside a String map with "category", "abstract" and "detail" keys, or through the three-argument
 * XNLog.sls(category, abstract, detail) form. Apart from $ipChange the methods share no state, so
 * callers may use them in any order. The video-playback reporters share buildDeviceLogVideoJson to
 * build their common keys.
 */
package com.jaldedor.android.operate.utils;

import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.jaldedor.android.base.util.JSONUtils;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.net.response.RequestFailureHelper;
import com.jaldedor.android.common.orange.OperatorRuleOrangeConfig;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.WebpUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.operate.data.model.IdentityCheckResultModel;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.model.BarCodeSimilarityModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.operate.context.CollectionContext;
import com.jaldedor.android.operate.operate.context.DeliveryContext;
import com.jaldedor.android.operate.operate.context.InBoundContext;
import com.jaldedor.android.operate.operate.context.OutBoundContext;
import com.jaldedor.android.operate.operate.context.RejectContext;
import com.jaldedor.android.operate.operate.context.SignScanContext;
import com.jaldedor.android.operate.operate.manage.SignIdentityCodeManager;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.utils.stat.XNScanStat;
import com.jaldedor.android.scanner.result.DecodeResult;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实操上传sls工具类
 */

public class OperateSlsUtils {
    /**
     * Shared redirect hook read by almost every method. Being volatile, a value set on one thread
     * is seen by calls on any other thread. Each method copies it into a local once, so the
     * instanceof check and the ipc$dispatch call use the same reference even if the field changes
     * in between.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Keeps no state, since every member is static; creating an instance gives no access to
     * anything beyond the static methods.
     */
    public OperateSlsUtils() {
    }

    /**
     * Lets the caller choose the category and abstract freely. The detail comes from a
     * caller-built Map rendered by XNUtils.map2String instead of a JSONObject, so values of any
     * type can be passed without JSON wrapping.
     */
    public static void sendOperateScanSlsLog(String category, Map<String, Object> logMap, String abstractException) {
        // A null field fails the instanceof test, so with no hook set the method takes the local
        // logging branch; the same pattern opens nearly every method below.
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            // Packs the arguments into an Object[] in parameter order, with a fixed key per
            // method; the local log is not built on this path.
            ipChange0.ipc$dispatch("62ffc3bb", new Object[]{category, logMap, abstractException});
        } else {
            // An initial capacity of 3 is rounded up to a table of 4 with a resize threshold of 3
            // (load factor 0.75), so the three puts below fit without a rehash.
            Map<String, String> extraInfo = new HashMap<>(3);
            extraInfo.put("category", category);
            extraInfo.put("abstract", abstractException);
            // The detail value must be a String because extraInfo is Map<String, String>;
            // map2String does the conversion, so the format of this text depends on that helper.
            extraInfo.put("detail", XNUtils.map2String(logMap));
            XNLog.sls(extraInfo);
        }

    }

    /**
     * Shared by the PDA and non-PDA scan-count reporters, so both land in one category and only
     * their abstract text tells them apart.
     */
    private static final String SCAN_COUNT_CATEGORY = "scanCountPerTime";

    /**
     * 上传PDA单次扫描的运单数量及操作对象
     *
     * @param operationTip 操作对象
     * @param count  扫描数量
     */
    public static void uploadPdaScanCountPerTime(String operationTip, int count) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("ee386e2e", new Object[]{operationTip, Integer.valueOf(count)});
        } else {
            // "count" is stored as a JSON number, not text, so log queries can compare it
            // numerically; the empty catch means any put failure still sends the record with
            // whatever keys were already added.
            JSONObject detail = new JSONObject();
            try {
                detail.put("operateType", operationTip);
                detail.put("count", count);
            } catch (JSONException e) {
            }
            // Same category as uploadScanCountPerTime; the abstract with the PDA prefix is the
            // only field that marks this record as coming from a PDA scan.
            XNLog.sls(SCAN_COUNT_CATEGORY, "PDA单次操作扫描运单数", detail);
        }
    }


    /**
     * 上传扫描的运单数量及操作对象
     *
     * @param operationTip 操作对象
     * @param count  扫描数量
     */
    public static void uploadScanCountPerTime(String operationTip, int count) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("5b20e9b9", new Object[]{operationTip, Integer.valueOf(count)});
        } else {
            // Builds the same two keys as the PDA variant, so the two record types share one
            // detail layout and differ only in the abstract passed at the send line.
            JSONObject detail = new JSONObject();
            try {
                detail.put("operateType", operationTip);
                detail.put("count", count);
            } catch (JSONException e) {
            }
            // Non-PDA counterpart of the PDA line above; the category constant is identical, so
            // filtering by category alone returns both kinds.
            XNLog.sls(SCAN_COUNT_CATEGORY, "单次操作扫描运单数", detail);
        }
    }

    /**
     * 退出实操时批次没有右滑上传的sls上报
     *
     * @param batchNum 批次号
     */
    public static void finishNoUploadBatch(String batchNum, String content) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("5223bc80", new Object[]{batchNum, content});
        } else {
            // Only batchNum goes into the detail; content is not stored as its own key and
            // survives only inside the abstract built below.
            JSONObject detail = new JSONObject();
            try {
                detail.put("batchNum", batchNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The abstract is a fixed prefix plus content; for content "X" it ends in ": X", and a
            // null content is appended as the text "null".
            String abstractNotice = "退出实操没有右滑: " + content;
            // Uses the three-argument sls form that takes the JSONObject itself rather than a
            // prebuilt String map.
            XNLog.sls("finishNoUploadBatch", abstractNotice, detail);
        }

    }

    /**
     * 重复扫描手机号之后上传sls
     *
     * @param categoryPrefix 摘要前缀
     * @param newCode        重复的code
     * @param origin         之前的记录
     * @param editResult     修改后的数值
     */
    public static void rescanSls(String categoryPrefix, String newCode, String origin, String editResult) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("30e9a99", new Object[]{categoryPrefix, newCode, origin, editResult});
        } else {
            // Renames the inputs: newCode becomes barCode, origin becomes ocrPhone and editResult
            // becomes sensitivePhone, so log queries must use these key names, not the parameter
            // names.
            JSONObject detail = new JSONObject();
            try {
                detail.put("barCode", newCode);
                detail.put("ocrPhone", origin);
                detail.put("sensitivePhone", editResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The category stays "ocrAgain" whatever the prefix; categoryPrefix only changes the
            // abstract text, e.g. prefix "A" gives "A" followed by the fixed suffix.
            String abstractNotice = categoryPrefix + "手机号重复扫描";
            XNLog.sls("ocrAgain", abstractNotice, detail);
        }

    }

    /**
     * 对批次号的生成进行上传
     *
     * @param operationTip 操作类型，代收 或者 派件
     * @param batchNum     当前batchNum
     * @param scanList     当前批次扫描的运单号
     */
    public static void batchGenerationMode(String operationTip, String batchNum, String scanList) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("44a07f9a", new Object[]{operationTip, batchNum, scanList});
        } else {
            // scanList is stored as given under "batchCreate"; this method does not parse or split
            // it.
            JSONObject detail = new JSONObject();
            try {
                detail.put("batchNum", batchNum);
                detail.put("batchCreate", scanList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            // The comparison ignores case, so "COLLECTIONBATCHCREATE" also selects the collection
            // branch; any other value, including null, falls to the delivery branch because
            // equalsIgnoreCase(null) returns false.
            if ("collectionBatchCreate".equalsIgnoreCase(operationTip)) {
                extraInfo.put("category", "collectionBatchCreate");
                extraInfo.put("abstract", "代收入库批次号生成");
            } else {
                extraInfo.put("category", "deliveryBatchCreate");
                extraInfo.put("abstract", "派件扫描批次号生成");
            }

            // The JSONObject is turned into text here because the map holds only Strings; keys
            // added after this line would not reach the log.
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 批次号多次生成的上传
     *
     * @param describeTip 描述信息
     * @param batchNum    当前batchNum
     * @param scanList    当前批次扫描的运单号
     */
    public static void createMultipleBatch(String describeTip, String batchNum, String scanList) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("d1b50913", new Object[]{describeTip, batchNum, scanList});
        } else {
            // Same keys as batchGenerationMode plus "bizName", so both records can be matched on
            // batchNum and batchCreate.
            JSONObject detail = new JSONObject();
            try {
                detail.put("bizName", describeTip);
                detail.put("batchNum", batchNum);
                detail.put("batchCreate", scanList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            // The category and abstract are fixed, unlike batchGenerationMode, so every caller's
            // record lands in one category and the bizName key tells callers apart.
            extraInfo.put("category", "createMultipleBatch");
            extraInfo.put("abstract", "批次号生成多次过滤");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 右滑成功之后，拦截入库扫码
     *
     * @param batchNum       当前batchNum
     * @param waybillNoScan  当次扫描单号
     */
    public static void sliderSuccessInterceptScan(String batchNum, String waybillNoScan) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("a7528ab8", new Object[]{batchNum, waybillNoScan});
        } else {
            // Logs the batch that was already uploaded alongside the waybill whose scan was
            // blocked, so both values are needed to trace why the scan was refused.
            JSONObject detail = new JSONObject();
            try {
                detail.put("batchNum", batchNum);
                detail.put("waybillNo", waybillNoScan);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "sliderSuccessInterceptScan");
            extraInfo.put("abstract", "右滑成功后拦截入库扫码");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 本地数据库批次号SLS上传
     *
     * @param isCollection 是否是代收入库
     * @param isRxSLS      为true时使用 uploadLocalDBBatch 作为category
     * @param describeTip  描述信息，代收 或者 派件
     * @param batchNum     当前batchNum
     * @param data         本地数据库的批次号列表
     */
    public static void sendLocalDBBatchNumSLS(boolean isCollection, boolean isRxSLS,
                                              String describeTip,
                                              String batchNum, List<String> data) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("9fe5eff9", new Object[]{Boolean.valueOf(isCollection), Boolean.valueOf(isRxSLS), describeTip, batchNum, data});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("batchNum", batchNum);
                // localBatchList is added only when the list has entries; for a null or empty list
                // the key is absent rather than empty. Gson turns the list into JSON array text
                // that is stored as a string value, so ["a","b"] appears in the detail as the
                // escaped string "[\"a\",\"b\"]", not as a nested array.
                if (data != null && data.size() > 0) {
                    detail.put("localBatchList", new Gson().toJson(data));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            // Category choice: isCollection=true, isRxSLS=true gives uploadLocalDBBatch;
            // true,false gives collectionLocalDBBatchNum; false,true gives uploadLocalDBBatch;
            // false,false gives deliveryLocalDBBatchNum.
            String category = "uploadLocalDBBatch";
            if (isCollection) {
                String cat = isRxSLS ? category : "collectionLocalDBBatchNum";
                extraInfo.put("category", cat);
                // The abstract follows isCollection alone, so an isRxSLS record still says which
                // of the two flows it came from even though its category is shared.
                extraInfo.put("abstract", "代收入库数据库批次号: " + describeTip);
            } else {
                String cat = isRxSLS ? category : "deliveryLocalDBBatchNum";
                extraInfo.put("category", cat);
                extraInfo.put("abstract", "派件扫描数据库批次号: " + describeTip);
            }

            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 代收操作，重点客户的sls上传
     *
     * @param waybillNo  运单号
     * @param phone      手机号
     * @param tipContent 提醒内容
     */
    public static void sendShowKeyCustomerSls(String waybillNo, String phone, String tipContent) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("889c2747", new Object[]{waybillNo, phone, tipContent});
        } else {
            // Same three keys as sendShowAACPotentialCustomerSls; only the category and abstract
            // differ, so queries can combine the two reminders on these keys.
            JSONObject detail = new JSONObject();
            try {
                detail.put("wayBillNo", waybillNo);
                detail.put("phone", phone);
                detail.put("tipsContent", tipContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String category = "collectKeyCustomer";

            String abstractNotice = "代收重点客户提醒";
            // The category and abstract are fixed, so nothing in the record except the detail
            // separates one key-customer reminder from another.
            XNLog.sls(category, abstractNotice, detail);
        }

    }

    /**
     * 代收操作，aac客户的sls上传
     *
     * @param waybillNo  运单号
     * @param phone      手机号
     * @param tipContent 提醒内容
     */
    public static void sendShowAACPotentialCustomerSls(String waybillNo, String phone, String tipContent) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("63c9e21", new Object[]{waybillNo, phone, tipContent});
        } else {
            // Mirrors sendShowKeyCustomerSls, including the "wayBillNo" spelling with a capital B,
            // which differs from the "waybillNo" key used by most other methods here.
            JSONObject detail = new JSONObject();
            try {
                detail.put("wayBillNo", waybillNo);
                detail.put("phone", phone);
                detail.put("tipsContent", tipContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String category = "aacPotentialCustomer";

            String abstractNotice = "AAC潜客提醒";
            XNLog.sls(category, abstractNotice, detail);
        }

    }

    /**
     * 疑似单提醒
     *
     * @param isMHurl    为true时不是白名单规则
     * @param billNumber 单号
     * @param customerCode  客户code
     * @param actionCode 派件 or 收件
     * @param tipText    提醒
     */
    public static void uploadScanDoubtWaybillSls(boolean isMHurl, String billNumber, String customerCode,
                                                 String actionCode, String tipText) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("d19ccf73", new Object[]{Boolean.valueOf(isMHurl), billNumber, customerCode, actionCode, tipText});
        } else {
            JSONObject detail = new JSONObject();
            // isWhiteRule is true when isMHurl is false, which the javadoc calls the white-list case. Only
            // then are customerCode and actionName added; otherwise they are left out even if
            // given.
            boolean isWhiteRule = !isMHurl;
            try {
                detail.put("wayBillNo", billNumber);
                // The match rule is read from WaybillRuleOrangeConfig at the moment of logging, so
                // the record shows the rule in force when the reminder appeared, not when it was
                // computed.
                detail.put("matchRule", WaybillRuleOrangeConfig.getWaybillMatchRule());
                detail.put("isWhiteRule", isWhiteRule);
                if (isWhiteRule) {
                    detail.put("customerCode", customerCode);
                    detail.put("actionName", actionCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Same capacity-3 sizing as sendOperateScanSlsLog: three entries fit in the rounded
            // table of 4 without a resize.
            Map<String, String> extraInfo = new HashMap<>(3);
            extraInfo.put("category", "doubtWaybillTips");
            // tipText appears only in the abstract; a null tipText is written as the text "null".
            extraInfo.put("abstract", "疑似单提醒: " + tipText);
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 右滑上传批次号
     *
     * @param isCollection 是否是代收入库
     * @param describeTip  描述信息，代收 或者 派件
     * @param batchNum     当前batchNum
     */
    public static void sliderToRightBatchSLS(boolean isCollection, String describeTip, String batchNum) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("d6576dc1", new Object[]{Boolean.valueOf(isCollection), describeTip, batchNum});
        } else {
            JSONObject detail = new JSONObject();
            try {
                // This method stores the batch under "batchNo", while the batch-creation and
                // local-database methods use "batchNum", so cross-record queries must match both
                // key names.
                detail.put("batchNo", batchNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            // The boolean picks between two fixed category and abstract pairs, and describeTip is
            // appended to whichever abstract is chosen.
            if (isCollection) {
                extraInfo.put("category", "collectionUploadBatch");
                extraInfo.put("abstract", "代收入库右滑上传: " + describeTip);
            } else {
                extraInfo.put("category", "deliveryUploadBatch");
                extraInfo.put("abstract", "派件扫描右滑上传: " + describeTip);
            }

            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 运营商手机号校验未通过的sls上报
     *
     * @param waybillNo 运单号
     * @param emTag     手机号
     * @param describe  业务名称
     */
    public static void sendOperatorRuleSls(String waybillNo, String emTag, String describe) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("e229ab57", new Object[]{waybillNo, emTag, describe});
        } else if (!OperatorRuleOrangeConfig.isOperatorSwitch()) {
        } else {
            // Reached only when OperatorRuleOrangeConfig.isOperatorSwitch() returns true; with the
            // switch off, the method returns without logging anything.
            JSONObject detail = new JSONObject();
            try {
                detail.put("waybillNo", waybillNo);
                // The emTag argument is stored under "phoneNum"; the key name is what log queries
                // must use.
                detail.put("phoneNum", emTag);
                detail.put("bizName", describe);
            } catch (JSONException e) {
            }
            String category = "operatorRuleMatch";

            String abstractNotice = "运营商手机号校验未通过";
            XNLog.sls(category, abstractNotice, detail);
        }

    }

    /**
     * 删除运单的sls上报
     *
     * @param waybillNo  运单号
     * @param batchNo    批次号
     * @param emTag      运单id
     * @param actionCode 摘要后缀
     * @param describe   描述信息
     */
    public static void deleteOrder(String waybillNo, String batchNo, String emTag, String actionCode, String describe) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("477f3edc", new Object[]{waybillNo, batchNo, emTag, actionCode, describe});
        } else {
            // actionCode is not a detail key; it only changes the abstract, while the other four
            // arguments are stored.
            JSONObject detail = new JSONObject();
            try {
                detail.put("waybillNo", waybillNo);
                detail.put("batchNo", batchNo);
                detail.put("id", emTag);
                detail.put("desc", describe);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "deleteOrder");
            // The abstract is the fixed prefix followed directly by actionCode with no separator;
            // a null actionCode appends the text "null".
            extraInfo.put("abstract", "删除运单" + actionCode);
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 修改取件规则的sls上报，扫码设置时 comeFrom 为 comeFromScanKw，
     * 否则为 comeFromPickDg
     */
    public static void onSetPickupRules(PickupModel model, boolean isScan, String text2Send) {

        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("9f4272c5", new Object[]{model, Boolean.valueOf(isScan), text2Send});
        } else if (model == null) {

        } else {
            // Reached only for a non-null model; a null model makes the method return with nothing
            // logged.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("model", model.getMode());
                jsonObject.put("name", model.getName());
                jsonObject.put("start", model.getStartCode());
                // isScan=true writes "comeFromScanKw", false writes "comeFromPickDg", so the two
                // ways of changing pickup rules can be told apart in the log.
                jsonObject.put("comeFrom", isScan ? "comeFromScanKw" : "comeFromPickDg");
                jsonObject.put("ownerCode", model.getOwnerCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // text2Send becomes the abstract, so the caller controls the summary text of this
            // record.
            XNLog.sls("modifyPickupRules", text2Send, jsonObject);
        }

    }

    /**
     * 选择网点
     */
    public static void onSelectSite(SiteModel siteModel, String text2Send) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("c5c1e398", new Object[]{siteModel, text2Send});
        } else {
            // siteModel is dereferenced without a null check, so callers must pass a non-null
            // site; a null would throw NullPointerException, which the JSONException catch does
            // not handle.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("nodeCode", siteModel.getNodeCode());
                jsonObject.put("nodeName", siteModel.getNodeName());
                jsonObject.put("departId", siteModel.getDepartId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "siteSelected");
            // The abstract comes from the caller, so records in the siteSelected category carry
            // whatever summary the caller chose.
            extraInfo.put("abstract", text2Send);
            extraInfo.put("detail", jsonObject.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 选择派件员
     */
    public static void onSelectDeliveryPerson(EmployeeItemModel itemModel, String text2Send) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("a1be6394", new Object[]{itemModel, text2Send});
        } else {
            // itemModel is dereferenced without a null check, so callers must pass a non-null
            // employee; the NullPointerException would not be caught by the JSONException handler.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("employeeId", itemModel.getEmployeeId());
                jsonObject.put("employeeName", itemModel.getEmployeeName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "employeeSeleted");
            extraInfo.put("abstract", text2Send);
            extraInfo.put("detail", jsonObject.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 选择推荐原因
     *
     * @param reasonCode code
     * @param content    内容
     */
    public static void returnReason(String reasonCode, String content) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("5bf35af", new Object[]{reasonCode, content});
        } else {
            // Stores the code and its text side by side, so a record stays readable even if the
            // code's meaning changes later.
            JSONObject detail = new JSONObject();
            try {
                detail.put("code", reasonCode);
                detail.put("reason", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "returnReason");
            extraInfo.put("abstract", "推荐原因选择");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 拍照识别扫描
     *
     * @param decodeSuccess  解码是否成功
     * @param billNumber     单号
     * @param picName        图片名称
     */
    public static void handTakePhotoDecodeResult(boolean decodeSuccess, String billNumber, String picName) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("e9cf5d9a", new Object[]{Boolean.valueOf(decodeSuccess), billNumber, picName});
        } else {
            JSONObject detail = new JSONObject();
            try {
                // decodeSuccess goes into the detail as a JSON boolean and, further down, also
                // chooses the abstract suffix.
                detail.put("decodeSuccess", decodeSuccess);
                detail.put("picUploadName", picName);
                // billNo is written only when billNumber is non-empty; a failed decode usually has
                // no number, so the key is then absent instead of holding an empty string.
                if (!TextUtils.isEmpty(billNumber)) {
                    detail.put("billNo", billNumber);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The flag picks the abstract suffix: true appends the success word and false the
            // failure word, and the category stays the same for both.
            String decodeResult = decodeSuccess ? "成功" : "失败";
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "decodePhotoSuccessOrFail");
            extraInfo.put("abstract", "手动拍照识别" + decodeResult);
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 签收失败
     *
     * @param billNumber    单号
     * @param operationType 操作类型
     * @param code          错误码
     * @param msg           错误信息
     */
    public static void signFail(String billNumber, String operationType, String code, String msg, boolean modelNull) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("e4b2186a", new Object[]{billNumber, operationType, code, msg, Boolean.valueOf(modelNull)});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("billNo", billNumber);
                detail.put("operateType", operationType);
                detail.put("errorCode", code);
                detail.put("errorMsg", msg);
                // modelNull is stored as a JSON boolean, separate from the server error fields, so
                // failures with a missing model can be filtered apart from failures with an error
                // code.
                detail.put("modelNull", modelNull);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "signFail");
            extraInfo.put("abstract", "签收失败");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 代收初始化上报
     *
     * @param context   代收操作上下文
     * @param initResul 初始化结果
     */
    public static void uploadCollectInit(CollectionContext context, Boolean initResul) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("ede38f2", new Object[]{context, initResul});
        } else {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "collectInit");
            // initResul is a Boolean object, so concatenation gives the abstract prefix followed
            // by "true" or "false", or by "null" when it is null.
            extraInfo.put("abstract", "代收初始化" + initResul);
            // context must be non-null; its toString() output is the entire detail, so what this
            // record contains depends on that method of CollectionContext.
            extraInfo.put("detail", context.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 派件初始化上报
     *
     * @param context   派件操作上下文
     * @param initResul 初始化结果
     */
    public static void uploadDeliveryInit(DeliveryContext context, Boolean initResul) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("5fc7cbb0", new Object[]{context, initResul});
        } else {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "deliveryInit");
            // Same layout as uploadCollectInit: the init result is appended to the abstract and
            // the context's toString() text is the detail, so context must be non-null.
            extraInfo.put("abstract", "派件初始化" + initResul);
            extraInfo.put("detail", context.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 实名取件/查件拨打电话
     *
     * @param pageName              触发的页面名称
     * @param realNamePickupPhone   实名取件的手机号码
     * @param checkDgPhone          查件的手机号码
     */
    public static void uploadRealNameCallOrFinderCall(String pageName, String realNamePickupPhone, String checkDgPhone) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("e328bc54", new Object[]{pageName, realNamePickupPhone, checkDgPhone});
        } else {
            // Both phone numbers are stored side by side under realNamePhone and finderPhone;
            // callers pass whichever applies, and per Android's JSONObject a null value removes
            // that key.
            JSONObject detail = new JSONObject();
            try {
                detail.put("pageName", pageName);
                detail.put("realNamePhone", realNamePickupPhone);
                detail.put("finderPhone", checkDgPhone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "realNameOrFinderClick");
            extraInfo.put("abstract", "实名取件/查件拨打电话");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 扫码签收初始化上报
     *
     * @param context  签收扫描页面的上下文
     */
    public static void uploadSignScanInit(SignScanContext context) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("253021c9", new Object[]{context});
        } else {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "signScanInit");
            extraInfo.put("abstract", "签收初始化");
            // The detail is only context.toString(), so context must be non-null and the content
            // of the record is whatever SignScanContext prints.
            extraInfo.put("detail", context.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 退件出库扫码初始化上报
     *
     * @param context  退件出库上下文
     */
    public static void uploadRejectScanInit(RejectContext context) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("d815bef0", new Object[]{context});
        } else {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "rejectScanInit");
            extraInfo.put("abstract", "退件出库初始化");
            // Same single-field layout as the other init reporters; the detail text depends
            // entirely on RejectContext.toString().
            extraInfo.put("detail", context.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 入库扫码处
     *
     * @param initContext 初始化上下文
     */
    public static void uploadInBoundInit(InBoundContext initContext) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("bd19a25f", new Object[]{initContext});
        } else {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "inboundScanInit");
            extraInfo.put("abstract", "分拨入库初始化");
            // initContext must be non-null; its toString() output is sent unchanged as the detail.
            extraInfo.put("detail", initContext.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 出库扫码处
     *
     * @param outBoundContext 初始化上下文
     */
    public static void uploadOutBoundInit(OutBoundContext outBoundContext) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("1f11dd35", new Object[]{outBoundContext});
        } else {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "outboundScanInit");
            extraInfo.put("abstract", "分拨出库初始化");
            // outBoundContext must be non-null; the record carries only a fixed category, a fixed
            // abstract and the context's text form.
            extraInfo.put("detail", outBoundContext.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 批量签收的上传
     *
     * @param tag 运单签收标签
     */
    public static void batchSign(String barCode, String tag, int billNum, int type,
                                 long timeStamp, String swipeType, String ensureStatus, String desc, String signType,
                                 String batchIds) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("5dcec764", new Object[]{barCode, tag, Integer.valueOf(billNum), Integer.valueOf(type), Long.valueOf(timeStamp), swipeType, ensureStatus, desc, signType, batchIds});
        } else {
            // The keys customerCode, tag, pageNum, batchType, total and operateType are shared
            // with batchException and batchCollect, so records of the three batch actions can be
            // compared on them; int and long arguments are stored as JSON numbers.
            JSONObject detail = new JSONObject();
            try {
                detail.put("customerCode", barCode);
                detail.put("tag", tag);
                detail.put("pageNum", billNum);
                detail.put("batchType", type);
                detail.put("total", timeStamp);
                detail.put("operateType", swipeType);
                detail.put("pageCode", ensureStatus);
                detail.put("signType", desc);
                detail.put("signTypeDesc", signType);
                detail.put("batchIds", batchIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "batchSign");
            extraInfo.put("abstract", "批量签收");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 批量问题件的上传
     *
     * @param barCode      客户code
     * @param tag          标签
     * @param billNum      页码
     * @param type         批量类型
     * @param timeStamp    总数
     * @param swipeType    操作类型
     * @param ensureStatus 问题件code
     * @param desc         问题件原因
     * @param signType     批量id
     */
    public static void batchException(String barCode, String tag, int billNum, int type,
                                      long timeStamp, String swipeType, String ensureStatus, String desc, String signType) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("292a593c", new Object[]{barCode, tag, Integer.valueOf(billNum), Integer.valueOf(type), Long.valueOf(timeStamp), swipeType, ensureStatus, desc, signType});
        } else {
            // Uses the same shared batch keys as batchSign but adds exceptionCode and
            // exceptionReason in place of the sign-type fields.
            JSONObject detail = new JSONObject();
            try {
                detail.put("customerCode", barCode);
                detail.put("tag", tag);
                detail.put("pageNum", billNum);
                detail.put("batchType", type);
                detail.put("total", timeStamp);
                detail.put("operateType", swipeType);
                detail.put("exceptionCode", ensureStatus);
                detail.put("exceptionReason", desc);
                detail.put("batchIds", signType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "batchException");
            extraInfo.put("abstract", "批量问题件");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 批量代收入库或批量代签的上传
     *
     * @param abstractNotice batchCollection 或 batchCollectionInsteadSign
     * @param barCode        客户code
     * @param tag            标签
     * @param billNum        页码
     * @param type           批量类型
     * @param timeStamp      总数
     * @param swipeType      操作类型
     * @param ensureStatus   页面code
     * @param signType       批量id
     */
    public static void batchCollect(String abstractNotice, String barCode, String tag, int billNum, int type,
                                    long timeStamp, String swipeType, String ensureStatus, String signType) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("4ef9972d", new Object[]{abstractNotice, barCode, tag, Integer.valueOf(billNum), Integer.valueOf(type), Long.valueOf(timeStamp), swipeType, ensureStatus, signType});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("customerCode", barCode);
                detail.put("tag", tag);
                detail.put("pageNum", billNum);
                detail.put("batchType", type);
                detail.put("total", timeStamp);
                detail.put("operateType", swipeType);
                detail.put("pageCode", ensureStatus);
                detail.put("batchIds", signType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            // abstractNotice is matched ignoring case against two values; for any other value, or
            // null, neither branch runs and extraInfo ends up holding only the "detail" entry.
            if ("batchCollection".equalsIgnoreCase(abstractNotice)) {
                extraInfo.put("category", "batchCollection");
                extraInfo.put("abstract", "批量代收入库");
            } else if ("batchCollectionInsteadSign".equalsIgnoreCase(abstractNotice)) {
                extraInfo.put("category", "batchCollectionInsteadSign");
                extraInfo.put("abstract", "批量代签(签收不出库)");
            }

            // The detail is added in every case, even when neither branch above matched.
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 代签运单出库信息上传
     *
     * @param fromSourse     来源
     * @param sourceType     出库类型
     * @param bill           运单信息
     * @param photoLink      照片链接
     */
    public static void collectionSignOutBound(String fromSourse, String sourceType,
                                              String bill, String photoLink) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("dd7b5a9a", new Object[]{fromSourse, sourceType, bill, photoLink});
        } else {
            // All four arguments are stored as given under renamed keys; photoLink is logged as
            // text and nothing here checks its format.
            JSONObject detail = new JSONObject();
            try {
                detail.put("fromSource", fromSourse);
                detail.put("outBoundType", sourceType);
                detail.put("bill", bill);
                detail.put("photoLink", photoLink);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "collectionSignOutBound");
            extraInfo.put("abstract", "代签运单出库");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 签收拍照上传
     *
     * @param billNumber    单号
     * @param signType      签收类型
     * @param operationType 操作类型
     * @param manager       身份码签收manager
     */
    public static void uploadSignInfo(String billNumber, String signType,
                                      String operationType, SignIdentityCodeManager manager) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("ee2d4d78", new Object[]{billNumber, signType, operationType, manager});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("waybillNo", billNumber);
                detail.put("signType", signType);
                detail.put("operateType", operationType);
                // Identity fields are added only when both manager and manager.identityResult are
                // non-null; otherwise the detail holds just the three basic fields.
                if (manager != null) {
                    IdentityCheckResultModel resultModel = manager.identityResult;
                    if (resultModel != null) {
                        // Sets a fixed marker string, so records signed with an identity code can
                        // be filtered by the presence of identityEnable.
                        detail.put("identityEnable", "带出库码签收");
                        detail.put("identityCode", resultModel.getIdentityCode());
                        detail.put("pickupUserName", resultModel.getPickupUserName());
                        // Takes the masked mobile from getPickupMobileHide rather than a full
                        // number.
                        detail.put("pickupMobile", resultModel.getPickupMobileHide());
                        detail.put("pickupUid", resultModel.getPickupUid());
                        // identityImg comes from manager.pickupCode, not from the result model, so
                        // it is read from the manager at logging time.
                        detail.put("identityImg", manager.pickupCode);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "signPhotoScan");
            extraInfo.put("abstract", "运单签收");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 搜索运单IOT设备日志成功，上传sls 日志
     *
     * @param barCode 运单号
     */
    public static void searchIOTDevicesSuccess(String barCode) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("6c82f0dd", new Object[]{barCode});
        } else {
            // Logs only the waybill number; the device data that was found is not included in the
            // record.
            JSONObject detail = new JSONObject();
            try {
                detail.put("waybillNo", barCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "searchIOTDevicesInfo");
            extraInfo.put("abstract", "搜索运单IOT设备日志成功");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 移库作业的sls上传
     *
     * @param barCode  条码
     * @param billInfo 移库的运单数据
     */
    public static void moveBound(String barCode, PickupModel billInfo) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("ad9b9698", new Object[]{barCode, billInfo});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("waybillNo", barCode);
                // The four rule fields from PickupModel are added only for a non-null billInfo;
                // with null, the detail holds only waybillNo.
                if (billInfo != null) {
                    detail.put("mode", billInfo.getMode());
                    detail.put("name", billInfo.getName());
                    detail.put("startCode", billInfo.getStartCode());
                    detail.put("ownerCode", billInfo.getOwnerCode());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "moveBound");
            extraInfo.put("abstract", "移库作业");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 撤销移库的sls上传
     */
    public static void revertMoveBound(String barCode) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("9e55c47a", new Object[]{barCode});
        } else {
            // Counterpart of moveBound with only the waybill number; no rule fields are recorded
            // for the undo.
            JSONObject detail = new JSONObject();
            try {
                detail.put("waybillNo", barCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "revertMoveBound");
            extraInfo.put("abstract", "撤销移库");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 运单详情中执行发送短信的sls
     *
     * @param orderDetailModel 运单详情model，包含必要字段
     * @param sendResParam     本次发送短信所使用的参数对象，包含必要字段
     */
    public static void sendSmsInOrderDetail(OrderDetailModel orderDetailModel, MessageSendFinalParams sendResParam) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("266f26fb", new Object[]{orderDetailModel, sendResParam});
        } else {
            JSONObject detail = new JSONObject();
            try {
                // A null model or params gives "" instead of null because Android's JSONObject.put
                // removes the key on a null value; using "" keeps all four keys present in every
                // record.
                detail.put("waybillId", orderDetailModel == null ? "" : String.valueOf(orderDetailModel.getId()));
                detail.put("waybillNo", orderDetailModel == null ? "" : orderDetailModel.getWaybillNo());
                detail.put("templateName", sendResParam == null ? "" : sendResParam.getTemplateName());
                detail.put("templateContent", sendResParam == null ? "" : sendResParam.getTemplateContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "sendSms");
            extraInfo.put("abstract", "短信发送 OrderDetailActivity");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 移库页面发送短信点击事件上报
     *
     * @param params 上报的字段
     */
    public static void sendSmsInMoveBound(Map<String, Object> params) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("46a84fa7", new Object[]{params});
        } else {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "sendSmsInMoveBound");
            extraInfo.put("abstract", "移库发送短信");
            // The caller's map is rendered by XNUtils.map2String, so the keys and their format are
            // set by the caller, not by this method.
            extraInfo.put("detail", XNUtils.map2String(params));
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 封闭式取件点击item查看运单详情
     */
    public static void blockingPickUpItemClickToDetail(String waybillNo) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("1d7bbb61", new Object[]{waybillNo});
        } else {
            // Only the waybill number is logged; the category alone marks it as an opening of the
            // detail page from the pickup list.
            JSONObject detail = new JSONObject();
            try {
                detail.put("waybillNo", waybillNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "blockingPickUpClickIntoDetailPage");
            extraInfo.put("abstract", "封闭式取件查看运单详情");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 封闭式取件批量操作sls
     *
     * @param signTag      运单签收标签
     * @param signFeel     运单签收标签描述
     * @param count        本次实操数量
     * @param type         批量类型
     * @param operate      1 为签收，其他为忽略
     * @param actionCode   操作类型
     */
    public static void blockingPickUpBatchOperate(String signTag, String signFeel, long count,
                                                  int type, int operate, String actionCode) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("340b4ad8", new Object[]{signTag, signFeel, Long.valueOf(count), Integer.valueOf(type), Integer.valueOf(operate), actionCode});
        } else {
            JSONObject detail = new JSONObject();
            try {
                // operate equal to 1 writes the sign label; any other value, e.g. 0 or 2, writes
                // the ignore label, so only 1 counts as signing.
                detail.put("blockingOperateType", operate == 1 ? "签收" : "忽略");
                detail.put("signType", signTag);
                detail.put("signTypeDesc", signFeel);
                // count is a long and type an int; both are stored as JSON numbers.
                detail.put("total", count);
                detail.put("batchType", type);
                detail.put("operateType", actionCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "blockingPickUpBatchOperate");
            extraInfo.put("abstract", "封闭式取件批量操作");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * Logs a failed sign request for one waybill; helper must be non-null because its error
     * message and type are read without a check.
     */
    public static void signInterfaceReqeustFailureInfoCount(String waybillNo, RequestFailureHelper helper) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("11b3c2be", new Object[]{waybillNo, helper});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("waybill", waybillNo);
                // The error text and type are copied from the helper at the time of this call, so
                // they show its state now, not at a later retry.
                detail.put("errorMsg", helper.getErrorMessage());
                detail.put("errorType", helper.getErrorType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "signInterfaceRequestFailure");
            extraInfo.put("abstract", "签收接口请求失败");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 手动签收用户删除列表中的运单sls
     *
     * @param waybillNo                   运单号
     * @param manualSignRecordDetailModel 日志id
     */
    public static void manaulsignOrderDelete(String waybillNo, String manualSignRecordDetailModel) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("78c635d9", new Object[]{waybillNo, manualSignRecordDetailModel});
        } else {
            JSONObject detail = new JSONObject();
            try {
                // The second argument, despite its parameter name, is a String and is stored as
                // the "logId" key.
                detail.put("waybillNo", waybillNo);
                detail.put("logId", manualSignRecordDetailModel);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "manaulSignDeleteOrder");
            extraInfo.put("abstract", "手动签收用户删除运单");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 手动签收运单识别后插入第一个位置的sls上传
     *
     * @param waybillNo                   运单号
     * @param manualSignRecordDetailModel 签收类型
     * @param signType                    日志id
     */
    public static void manaulSignInsertOneBillIntoList(String waybillNo, String manualSignRecordDetailModel, Long signType) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("155a7df1", new Object[]{waybillNo, manualSignRecordDetailModel, signType});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("waybillNo", waybillNo);
                detail.put("signType", manualSignRecordDetailModel);
                // logId is a boxed Long; per Android's JSONObject.put, a null value removes the
                // key instead of writing null.
                detail.put("logId", signType);
                detail.put("signType", manualSignRecordDetailModel);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "manaulSignInsertBill");
            extraInfo.put("abstract", "手动签收一单插入到第一个位置");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 拍照签收的图片上传上报
     *
     * @param waybillNo        运单号
     * @param remoteUrlAddr 图片远程地址
     */
    public static void photoUploadFail(String waybillNo, String remoteUrlAddr) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("1b1a91ac", new Object[]{waybillNo, remoteUrlAddr});
        } else {
            JSONObject detail = new JSONObject();
            try {
                // Records the waybill and the remote address so an upload can be traced back to
                // its bill.
                detail.put("waybillNo", waybillNo);
                detail.put("remoteUrlAddr", remoteUrlAddr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "signPicUpload");
            extraInfo.put("abstract", "拍照签收上传图片");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * iScan 版本升级sls 上报，
     *
     * @param iScanVersion iScan 版本号
     * @param needUpdate   是否需要升级
     */
    public static void iDataPdaUpdateScanAppSls(String iScanVersion, boolean needUpdate) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("6f3c800a", new Object[]{iScanVersion, Boolean.valueOf(needUpdate)});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("iScanVersion", iScanVersion);
                detail.put("isNeedUpdate", needUpdate);
                // The device model is read from Build.MODEL here rather than passed in, so every
                // record carries the model of the device that produced it.
                detail.put("deviceModel", Build.MODEL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            XNLog.sls("iDataUpdateScanApp", "IData iScan App 升级", detail);
        }

    }

    /**
     * 手动录入单号 sls 上报
     *
     * @param barCode      条码
     * @param phone        需修改手机号
     * @param operateTip   操作对象
     * @param isEnterCode  是否开启手动录入单号
     */
    public static void manualInputBill(String barCode, String phone, String operateTip, boolean isEnterCode) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("6704efa4", new Object[]{barCode, phone, operateTip, Boolean.valueOf(isEnterCode)});
        } else {
            JSONObject detail = new JSONObject();
            try {
                // Empty or null inputs are stored as "" so the three keys are always present; null
                // would otherwise remove the key.
                detail.put("waybillNo", TextUtils.isEmpty(barCode) ? "" : barCode);
                detail.put("phone", TextUtils.isEmpty(phone) ? "" : phone);
                detail.put("operateName", TextUtils.isEmpty(operateTip) ? "" : operateTip);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "manualInputBill");
            // isEnterCode picks the abstract: true labels the record as manual number entry, false
            // as a phone-number edit, both under one category.
            String abstractNotice = isEnterCode ? "手动录入单号" : "修改手机号";
            extraInfo.put("abstract", abstractNotice);
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 风险单提醒 sls 上报
     *
     * @param barCode      条码
     * @param operateTip   操作对象
     */
    public static void showRiskBillDialog(String barCode, String operateTip) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("17a6cfd6", new Object[]{barCode, operateTip});
        } else {
            JSONObject detail = new JSONObject();
            try {
                // The same empty-to-"" mapping as manualInputBill keeps both keys present even
                // when a value is missing.
                detail.put("waybillNo", TextUtils.isEmpty(barCode) ? "" : barCode);
                detail.put("operateName", TextUtils.isEmpty(operateTip) ? "" : operateTip);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "riskBillNotify");
            extraInfo.put("abstract", "风险单提醒");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 多条码页面用户选择重扫或手动输入的sls上传
     *
     * @param rawInfo       原始条码
     * @param operateInfo 用户的操作信息
     * @param type        操作名称
     */
    public static void multiBarcodeDialogOperate(List<BarCodeSimilarityModel> rawInfo,
                                                 String operateInfo, String type) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("17f5e6e1", new Object[]{rawInfo, operateInfo, type});
        } else {
            JSONObject detail = new JSONObject();

            try {
                detail.put("operateInfo", operateInfo);
                detail.put("operateName", type);
                JSONArray contentArray = new JSONArray();
                // rawInfo must be non-null; a null list would throw NullPointerException, which
                // the JSONException catch does not handle. An empty list gives "content": [].
                for (BarCodeSimilarityModel item : rawInfo) {
                    JSONObject json = new JSONObject();
                    // Each candidate becomes an object with decodeType and barcode, so three
                    // candidates produce a three-element array in input order.
                    json.put("decodeType", item.decoderType);
                    json.put("barcode", item.content);
                    contentArray.put(json);
                }
                // The array is nested as real JSON here, unlike sendLocalDBBatchNumSLS, which
                // stores its list as a string.
                detail.put("content", contentArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "multiBarcodeDialogOperate");
            extraInfo.put("abstract", "多条码页面用户选择重扫或手动输入");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * @param operateTip 操作名称
     * @param type       1 自动拍照，2 出库码
     */
    public static void operateSettingPopItem(String operateTip, int type, boolean isOpen) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("c1e311ba", new Object[]{operateTip, Integer.valueOf(type), Boolean.valueOf(isOpen)});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("operateName", operateTip);
                // type 1 and 2 map to fixed labels; any other value is written as its number in
                // text, e.g. type 3 gives "3".
                detail.put("itemType", type == 1 ? "切换自动拍照" : type == 2 ? "切换出库码" : type + "");
                // The boolean is written as one of two text labels instead of a JSON boolean.
                detail.put("itemOpen", isOpen ? "打开" : "关闭");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "settingPopItemOperate");
            extraInfo.put("abstract", "实操页面设置按钮操作");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 点击刷新解码器的上报
     */
    public static void refreshScannerManaul() {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            // There are no arguments, so an empty Object[] is passed.
            ipChange0.ipc$dispatch("c827afa8", new Object[0]);
        } else {
            // The empty JSONObject serializes to "{}", so the detail is always that text and the
            // record carries only its category and abstract.
            JSONObject detail = new JSONObject();
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "clickRefreshButton");
            extraInfo.put("abstract", "点击刷新解码器");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 多条码校验的 sls 上报
     *
     * @param rawData   原始条码
     * @param isSimilar 是否是近似条码
     * @param userPick  用户选择
     */
    public static void uploadErrorBarcodeData(List<BarCodeSimilarityModel> rawData,
                                              String operateName, boolean isSimilar, String userPick) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("bead8539", new Object[]{rawData, operateName, Boolean.valueOf(isSimilar), userPick});
        } else {
            JSONObject detail = new JSONObject();

            try {
                detail.put("similar", isSimilar);
                detail.put("userPick", userPick);
                detail.put("operationName", operateName);
                JSONArray contentArray = new JSONArray();
                // rawData must be non-null for the same reason as in multiBarcodeDialogOperate;
                // each entry contributes one decodeType/barcode object.
                for (BarCodeSimilarityModel item : rawData) {
                    JSONObject json = new JSONObject();
                    json.put("decodeType", item.decoderType);
                    json.put("barcode", item.content);
                    contentArray.put(json);
                }
                detail.put("content", contentArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "selectMultiBarcode");
            extraInfo.put("abstract", "用户多条码选择");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * Reports one video-playback event; its detail comes entirely from buildDeviceLogVideoJson and
     * is sent under the category shared by all the video reporters.
     */
    public static void uploadDeviceLogVideo(long nvrId, String billNo, String deviceId, String result,
                                            String code, String remoteSource, String deviceType, String manufacturer) {

        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            // The primitive nvrId is autoboxed to Long when placed in the Object[].
            ipChange0.ipc$dispatch("ff973f35", new Object[]{nvrId, billNo, deviceId, result, code, remoteSource, deviceType, manufacturer});
        } else {
            String category = "uploadXNIotSkyViewVideo";
            String abstractNotice = "设备日志视频播放";
            // The helper builds the detail, so this record holds exactly the eight keys that
            // buildDeviceLogVideoJson writes.
            XNLog.sls(category, abstractNotice,
                    buildDeviceLogVideoJson(nvrId, billNo, deviceId, result, code, remoteSource, deviceType, manufacturer));
        }
    }

    /**
     * Builds the shared eight-key detail used by uploadDeviceLogVideo, reportGetUrl and
     * reportPlayResult. Arguments map by position: nvrId becomes traceId, deviceId becomes ipcId
     * and remoteSource becomes description, so callers must pass values in this order.
     */
    private static JSONObject buildDeviceLogVideoJson(long nvrId, String billNo, String deviceId, String result,
                                                      String code, String remoteSource, String deviceType, String manufacturer) {

        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            // On the redirected path the result of ipc$dispatch is cast to JSONObject and
            // returned; callers then add keys to whatever object comes back.
            return (JSONObject) ipChange0.ipc$dispatch("2d99ee50", new Object[]{nvrId, billNo, deviceId, result, code, remoteSource, deviceType, manufacturer});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("traceId", nvrId);
                detail.put("waybillNo", billNo);
                detail.put("ipcId", deviceId);
                detail.put("result", result);
                detail.put("errorCode", code);
                detail.put("description", remoteSource);
                detail.put("nvrDeviceType", deviceType);
                detail.put("nvrManufacturer", manufacturer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns a fresh object on each call, so callers can add their own keys without
            // affecting other records.
            return detail;
        }
    }

    /**
     * Reports fetching a playback address. It reuses the shared eight-key detail and adds two more
     * keys before sending it under the common video category.
     */
    public static void reportGetUrl(long nvrId, String billNo, String deviceId, String result,
                                    String code, String remoteSource, int originNvrId, long deviceType,
                                    String manufacturer, String secRemoteSource) {

        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("d74309d7", new Object[]{nvrId, billNo, deviceId, result, code, remoteSource, originNvrId, deviceType, manufacturer, secRemoteSource});
        } else {
            // The helper's object is extended in place; the puts below add to the same detail that
            // is sent.
            JSONObject detail = buildDeviceLogVideoJson(nvrId, billNo, deviceId, result, code, remoteSource, manufacturer, secRemoteSource);
            try {
                // numOfTry is stored from an int and timeOfGetUrl from a long, both as JSON
                // numbers.
                detail.put("numOfTry", originNvrId);
                detail.put("timeOfGetUrl", deviceType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String category = "uploadXNIotSkyViewVideo";
            String abstractNotice = "设备日志视频播放";
            XNLog.sls(category, abstractNotice, detail);
        }

    }


    /**
     * Reports a playback outcome. It reuses the shared detail with the error code and description
     * and adds how long the video request took.
     */
    public static void reportPlayResult(long traceId, String billNo, String deviceId, String result,
                                        String errorCode, String errorDesc, long timeCost, String nvrDeviceType,
                                        String nvrManufacturer) {

        IpChange ipChange = $ipChange;
        boolean isPatch = ipChange instanceof IpChange;
        if (isPatch) {

            ipChange.ipc$dispatch("e5912cae", new Object[]{traceId, billNo, deviceId, result, errorCode, errorDesc, timeCost, nvrDeviceType, nvrManufacturer});
        } else {
            // errorDesc fills the helper's remoteSource slot, so the description text appears
            // under the "description" key.
            JSONObject detail = buildDeviceLogVideoJson(traceId, billNo, deviceId, result,
                    errorCode, errorDesc, nvrDeviceType, nvrManufacturer);
            try {

                // timeCost is the only key added beyond the shared eight.
                detail.put("timeOfRequestVideo", timeCost);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String category = "uploadXNIotSkyViewVideo";
            String abstractNotice = "设备日志视频播放";
            XNLog.sls(category, abstractNotice, detail);
        }

    }

    /**
     * Reports playback quality. Unlike the other video reporters it builds its own detail: it has
     * no errorCode key, adds requestVideoTime and a nested bufferMap, and reuses the shared
     * category and abstract.
     */
    public static void uploadDeviceLogVideoQuality(long traceId, String billNo,
                                                   String nvrInstanceId,
                                                   long timeOfRequestVideo,
                                                   String result, String remote, final Map<String, Long> bufferRemoteMap,
                                                   String deviceType, String manufacturer) {

        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("d9bcdd61", new Object[]{traceId, billNo, nvrInstanceId, timeOfRequestVideo, result, remote, bufferRemoteMap, deviceType, manufacturer});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("traceId", traceId);
                detail.put("waybillNo", billNo);
                detail.put("ipcId", nvrInstanceId);
                detail.put("requestVideoTime", timeOfRequestVideo);
                detail.put("result", result);
                detail.put("description", remote);
                // The Long map is converted by JSONUtils.toJsonObject into a nested object, so
                // bufferMap entries are queryable as JSON fields rather than as a flat string.
                detail.put("bufferMap", JSONUtils.toJsonObject(bufferRemoteMap));
                detail.put("nvrDeviceType", deviceType);
                detail.put("nvrManufacturer", manufacturer);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String category = "uploadXNIotSkyViewVideo";
            String abstractNotice = "设备日志视频播放";
            XNLog.sls(category, abstractNotice, detail);
        }

    }

    /**
     * 点击查看物流照片大图按钮上报
     *
     * @param waybillNo    运单号
     * @param rawUrl       图片原始链接
     * @param waybillState 运单状态码
     */
    public static void clickLogisiticsPicture(String waybillNo, String rawUrl, String waybillState) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("2bcb7cfb", new Object[]{waybillNo, rawUrl, waybillState});
        } else {
            // The raw picture link and the waybill state code are stored together, so a view can
            // be tied to the state the waybill was in.
            JSONObject detail = new JSONObject();
            try {
                detail.put("waybillNo", waybillNo);
                detail.put("picUrl", rawUrl);
                detail.put("statusCode", waybillState);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "clickLogisticsPicture");
            extraInfo.put("abstract", "轨迹查看大图");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }


    /**
     * 记录实操单次操作的耗时信息
     */
    public static void submitOperateTimeConsume(String waybillNoScan, String phoneNumScan,
                                                String operateTip, String scanType,
                                                XNScanStat stat,
                                                XNScanStat.SomeOcrInfo why) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("3bf2edd8", new Object[]{waybillNoScan, phoneNumScan, operateTip, scanType, stat, why});
        } else {

            // No record is sent without a stat object, so callers may pass null to skip logging.
            if (stat == null) {
                return;
            }

            // The comparison is case-sensitive and null-tolerant: only the exact text "PDA" sets
            // isPda, and a null scanType gives false.
            boolean isPda = "PDA".equals(scanType);

            // A zero start time means no scan was timed, so the method returns without sending
            // anything.
            if (stat.getStartTime() == 0) {
                return;
            }

            // A zero OCR start time also skips the record, so only scans whose OCR stage began are
            // reported.
            if (stat.getOcrStartTime() == 0) {
                return;
            }

            JSONObject detail = new JSONObject();
            try {

                detail.put("waybillNo", waybillNoScan);
                detail.put("phoneNum", phoneNumScan);

                detail.put("operationType", operateTip);
                detail.put("scanMode", scanType);

                // why is dereferenced here without a null check, so callers must pass a non-null
                // SomeOcrInfo whenever stat is non-null.
                detail.put("isScanAccurateMode", stat.isScanning());
                detail.put("isPurePhoneShunt", why.isStarted());
                detail.put("isDesPhoneShunt", why.isEnded());
                detail.put("isOcrFailedShunt", why.isRecognized());
                detail.put("TFrame", stat.getScanEndTime());

                detail.put("FTFrame", stat.getPrevTime());
                detail.put("STFrame", stat.getFrameEndTime());
                detail.put("FSTFrame", stat.getFrameStartTime());


                // 以下是各阶段的耗时记录
                detail.put("T0", stat.getElapsedTime());
                detail.put("T1", stat.getReceiveTime());
                detail.put("T2", stat.getPrepareTime());
                detail.put("T3", stat.getStageTime());
                detail.put("T4", stat.getOcrDuration());
                detail.put("T5", stat.getInBoundDuration());
                detail.put("T6", stat.getRecognizeDuration());

                detail.put("T7", why.getResultTime());
                detail.put("T8", why.getPausedTime());
                detail.put("T9", why.getElapsedTime());
                detail.put("T10", why.getTimeSpan());
                detail.put("T11", why.getNetTime());
                detail.put("T12", why.getPauseTime());
                // T13 depends on scan mode: PDA scans report why.getTotalTime(), other scans
                // why.getPendingTime().
                detail.put("T13", isPda ? why.getTotalTime() : why.getPendingTime());


                detail.put("T14", stat.getTotalTime());
                detail.put("T15", stat.getProcessTime());

                detail.put("T16", why.getFrameTime());

                detail.put("FPI", stat.getScanDuration());
                detail.put("FPIT", stat.getScanStartTime());

                // Writes a local log of the same values; it runs inside the try, so a failed put
                // above skips this local log as well.
                LogUtils.i("OperateScanStatManager", "上报统计 \n" +
                        "barcode= " + waybillNoScan +
                        "\nphoneNum= " + phoneNumScan +
                        "\n operationType= " + operateTip +
                        "\nscanMode= " + scanType +
                        "\n TFrame = " + stat.getScanEndTime() +
                        "\n TSFrame = " + stat.getFrameEndTime() +
                        "\n F-TFrame= " + stat.getPrevTime() +
                        "\n F-TSFrame = " + stat.getFrameStartTime() +
                        "\nIDLE = " + stat.getElapsedTime() +
                        "\nstableFrameTotalTime = " + stat.getReceiveTime() +
                        "\nfocusTime= " + stat.getPrepareTime() +
                        "\ndecodeTime= " + stat.getStageTime() +
                        "\npreHandleTime = " + stat.getOcrDuration() +
                        "\npracticeRequestTime= " + stat.getInBoundDuration() +
                        "\nbillLocalHandleTime= " + stat.getRecognizeDuration() +
                        "\ncloudOcrTime = " + why.getResultTime() +
                        "\nxnMatchTime = " + why.getPausedTime() +
                        "\ncloudOcrSelectTime = " + why.getElapsedTime() +
                        "\ncloudOcrInputTime = " + why.getTimeSpan() +
                        "\nlocalOcrFocusTime = " + why.getNetTime() +
                        "\nlocalOcrDecode = " + why.getPauseTime() +
                        "\nlocalOcrInputTime = " + why.getPendingTime() +
                        " \ncurrentBillTotalTime= " + stat.getProcessTime() +
                        " \nlastEndToThisEndTime= " + stat.getTotalTime() +
                        " \nframePickedIndex= " + stat.getScanDuration() +
                        " \nframePickIncreasedTime= " + stat.getScanStartTime()
                );
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent with slsStat instead of sls; the JSON object goes in directly, as in the
            // three-argument sls form.
            XNLog.slsStat("newScanPerformanceOne", "实操耗时统计", detail);
        }
    }


    /**
     * 实操拍照图片上传，记录url 和 是否成功
     */
    public static void submitPhotoUploadResult(String barcode, String url,
                                               boolean success, String errMsg) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("f17d430b", new Object[]{barcode, url, Boolean.valueOf(success), errMsg});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("bill", barcode);
                detail.put("ossPath", url);
                detail.put("uploadSuccess", success);
                // errMessage is added only for a non-empty message, so successful uploads normally
                // lack the key.
                if (!TextUtils.isEmpty(errMsg)) {
                    detail.put("errMessage", errMsg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "upload_photo_result");
            extraInfo.put("abstract", "图片上传");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }

    /**
     * 记录OCR图片上传结果及耗时
     */
    public static void submitOcrPhotoUploadResult(String barcode, String url,
                                                  boolean success, long costTime, String errMsg) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("1ca5375f", new Object[]{barcode, url, Boolean.valueOf(success), costTime, errMsg});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("bill", barcode);
                detail.put("ossPath", url);
                detail.put("uploadSuccess", success);
                if (!TextUtils.isEmpty(errMsg)) {
                    detail.put("errMessage", errMsg);
                }
                // costTime is always added, after the optional error, so every OCR upload record
                // carries its duration.
                detail.put("costTime", costTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "upload_ocr_photo_stat");
            extraInfo.put("abstract", "图片上传");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }


    /**
     * ZBar解码数据上传
     */
    public static void countZBarPerformance(boolean success, boolean isRotateUsed,
                                            String result) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            // Both booleans are autoboxed when placed in the Object[].
            ipChange0.ipc$dispatch("961a9f79", new Object[]{success, isRotateUsed, result});
        } else {
            JSONObject detail = new JSONObject();
            try {
                // success and isRotateUsed are stored as JSON booleans, so rotated and unrotated
                // decodes can be counted separately.
                detail.put("zBarSuccess", success);
                detail.put("fromRotate", isRotateUsed);
                detail.put("result", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "zBar_performance");
            extraInfo.put("abstract", "ZBAR数据");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }

    }


    /**
     * 记录本地图片的生成信息
     */
    public static void uploadPhotoSaveInfo(File imgFile,
                                           PhotoUploadConfig config) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("9091e683", new Object[]{imgFile, config});
        } else {

            // A null config sends nothing, because the bill number and remote path come from it.
            if (config == null) {
                return;
            }

            JSONObject detail = new JSONObject();


            try {
                detail.put("billNo", config.getBillNumber());
                detail.put("ossPath", config.getRemoteOssPath());

                // A null file or an empty absolute path marks status "F" with no length; otherwise
                // status is "S" and length is added.
                if (imgFile == null || TextUtils.isEmpty(imgFile.getAbsolutePath())) {
                    detail.put("status", "F");
                } else {
                    detail.put("status", "S");
                    // File.length() returns 0 for a file that does not exist, so an "S" record can
                    // still show length 0.
                    detail.put("length", imgFile.length());
                }

                // Adds the free storage reported by WebpUtils, so failed saves can be compared
                // with available space.
                detail.put("memSpace", WebpUtils.getAvailableStorageSpace_M());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "photoCreate");
            extraInfo.put("abstract", "图片生成");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 统计本次解码的结果
     *
     * @param success               是否成功
     * @param targetGroupHexDigest  解码类型
     * @param resultSet             扫码结果
     * @param timeSum               本次解码耗时
     * @param realTimeSum           解码总耗时
     */
    public static void uploadDecodeResult(boolean success, int targetGroupHexDigest,
                                          HashSet<DecodeResult.CodeInfo> resultSet,
                                          long timeSum, long realTimeSum,
                                          boolean isList, boolean isRetryAccurate) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("5a663a6b", new Object[]{success, targetGroupHexDigest, resultSet, timeSum, realTimeSum, isList, isRetryAccurate});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("subDecodeSuccess", success);
                detail.put("subDecodeType", targetGroupHexDigest);

                detail.put("subDecodeTime", timeSum);
                detail.put("totalDecodeTime", realTimeSum);

                detail.put("moreThan1500", isList);
                detail.put("stableFrameBlur", isRetryAccurate);


                // Joins each result as value, space, type, space; two results give "v1 t1 v2 t2 "
                // with a trailing space, and an empty set gives "". HashSet order is unspecified,
                // so the order of pairs may vary.
                StringBuilder builder = new StringBuilder();
                for (DecodeResult.CodeInfo item : resultSet) {
                    builder.append(item.codeValue).append(" ").append(item.codeType).append(" ");
                }
                detail.put("result", builder.toString());

                // The local log runs inside the try after the puts, so it is skipped if a put
                // fails.
                XNLog.i("BaseScanActivity", "subDecodeSuccess= " + success + " 扫码数据= " + builder.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "decodeCheckCount");
            extraInfo.put("abstract", "解码次数");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 统计扫码页一次解码的结果：扫码配置版本与本次解码的性能数据
     */
    public static void uploadDecodeResult(boolean success, int configVersion,
                                          HashSet<DecodeResult.CodeInfo> resultSet,
                                          long totalCost, long engine, long decodeCount, long frameCount) {
        // Runs without the $ipChange check, so it always logs locally. It is told apart from the
        // first overload by its last two parameters, which are long rather than boolean.
        JSONObject detail = new JSONObject();
        // Declared before the try so the local log after the catch can still print whatever was
        // appended.
        StringBuilder builder = new StringBuilder();
        try {
            detail.put("subDecodeSuccess", success);
            detail.put("configVersion", configVersion);
            detail.put("totalCost", totalCost);
            detail.put("engine", engine);
            detail.put("decodeCount", decodeCount);
            detail.put("frameCount", frameCount);
            // resultSet must be non-null; a null set would throw NullPointerException, which the
            // catch does not handle.
            for (DecodeResult.CodeInfo item : resultSet) {
                builder.append(item.codeValue).append(" ").append(item.codeType).append(" ");
            }
            detail.put("result", builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the first overload, this local log runs even when a put fails, since it sits
        // after the catch.
        XNLog.i("BaseScanActivity", "subDecodeSuccess= " + success + " 扫码数据= " + builder);
        Map<String, String> extraInfo = new HashMap<>();
        extraInfo.put("category", "decodeCheckCount");
        extraInfo.put("abstract", "解码次数");
        extraInfo.put("detail", detail.toString());
        XNLog.sls(extraInfo);
    }


    /**
     * 多条码pick信息上报
     */
    public static void uploadBarcodePickInfo(String codeName, String whoRight, String whoWrong, boolean isPda) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("17820ec1", new Object[]{codeName, whoRight, whoWrong, Boolean.valueOf(isPda)});
        } else {
            JSONObject detail = new JSONObject();
            try {
                detail.put("barCode", codeName);
                detail.put("whoWrong", whoWrong);
                detail.put("other", whoRight);

                XNLog.i("uploadBarcodePickInfo", "barCode= " + codeName + "whoWrong= " + whoWrong);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            // isPda picks between two categories, so PDA and camera multi-barcode picks are stored
            // apart but with the same abstract.
            extraInfo.put("category", isPda ? "pdaMultiBarcodePick" : "multiBarcodePick");
            extraInfo.put("abstract", "多条码pick");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 实名取件，点击call 上报
     */
    public static void realNamePickupCallClick(String moduleName, String phoneNumber) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("9e165340", new Object[]{moduleName, phoneNumber});
        } else {
            // The phoneNumber argument is stored under the "billId" key; log queries must use that
            // key name.
            JSONObject detail = new JSONObject();
            try {
                detail.put("page", moduleName);
                detail.put("billId", phoneNumber);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "realNamePickupCallClick");
            extraInfo.put("abstract", "实名取件call");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 首页搜索结果中实名取件的包裹量上报
     */
    public static void homeSearchBillIsRealNamePickup(int size, int realName) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            // Both int counts are autoboxed for the Object[].
            ipChange0.ipc$dispatch("9529a84", new Object[]{size, realName});
        } else {
            JSONObject detail = new JSONObject();
            try {
                // total and realName are stored as JSON numbers, so the share of real-name parcels
                // is realName divided by total, e.g. 3 of 12 gives 0.25.
                detail.put("total", size);
                detail.put("realName", realName);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "homeSearchRealName");
            extraInfo.put("abstract", "首页搜索-实名取件-包裹量");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 湿兽上传
     *
     * @param path      图片路径
     * @param isSuccess 是否成功
     */
    public static void operatePhotoUploadInfo(String path, boolean isSuccess) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("54c1a5c6", new Object[]{path, isSuccess});
        } else {
            // The path is logged as given, with success as a JSON boolean.
            JSONObject detail = new JSONObject();
            try {
                detail.put("path", path);
                detail.put("success", isSuccess);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "xnUploadPhoto");
            extraInfo.put("abstract", "湿兽上传图片");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 上传错误格口号
     *
     * @param originNo    原格口编号
     * @param extractNo 真实格口号
     */
    public static void sorterMouthError(String originNo, String extractNo) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("b0e9dcc7", new Object[]{originNo, extractNo});
        } else {
            // Stores the parsed chute number and the real one side by side so the two can be
            // compared.
            JSONObject detail = new JSONObject();
            try {
                detail.put("originMouthNo", originNo);
                detail.put("extractMouthNo", extractNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "SorterMouthError");
            extraInfo.put("abstract", "错误格口号");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }


    /**
     * 上传错误包袋号
     *
     * @param originNo    解析的包袋号
     * @param extractNo 正确包袋号
     */
    public static void sorterPackageNoError(String originNo, String extractNo) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("9a0b1367", new Object[]{originNo, extractNo});
        } else {
            // Same paired layout as sorterMouthError, for bag numbers.
            JSONObject detail = new JSONObject();
            try {
                detail.put("originPackageNo", originNo);
                detail.put("extractPackageNo", extractNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("category", "SorterPackageNoError");
            extraInfo.put("abstract", "错误包袋号");
            extraInfo.put("detail", detail.toString());
            XNLog.sls(extraInfo);
        }
    }

    /**
     * 快递分拣上传-发车操作相关的非法操作
     *
     * @param abstractNotice 主题
     * @param content 内容
     */
    public static void sorterDepartureIllegalOperate(String abstractNotice, String content) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("6ec08712", new Object[]{abstractNotice, content});
            // Returns right after the redirect instead of using an else branch; either form skips
            // the local log.
            return;
        }

        Map<String, String> extraInfo = new HashMap<>();
        extraInfo.put("category", "DepartureIllegalOperate");
        extraInfo.put("abstract", abstractNotice);
        // content is sent as the detail unchanged, with no JSON wrapping, so callers choose its
        // format.
        extraInfo.put("detail", content);
        XNLog.sls(extraInfo);
    }

    /**
     * 标记自增单量统计数
     */
    public static void countIncrementBill(String newCode, String leastSixCode, String compareOldData) {
        IpChange ipChange0 = $ipChange;
        boolean z = ipChange0 instanceof IpChange;
        if (z) {
            ipChange0.ipc$dispatch("98a967ac", new Object[]{newCode, leastSixCode, compareOldData});
        }
    }

    /**
     * 手动签收各阶段耗时
     */
    public static void submitManualSignPerformance(com.jaldedor.android.operate.data.model.ManualSignPerformance performance) {
        // Runs without the $ipChange check; a null performance sends nothing.
        if (performance == null) {
            return;
        }
        JSONObject detail = new JSONObject();
        try {
            detail.put("waybillNo", performance.getWaybillNo());
            detail.put("startToScan", performance.getStartToScanDuration());
            detail.put("scanToConfirm", performance.getScanToConfirmDuration());
            detail.put("input", performance.getInputDuration());
            detail.put("confirmToUpload", performance.getConfirmToUploadDuration());
            detail.put("total", performance.getTotalDuration());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the three-argument sls form with a fixed category and abstract; every duration
        // comes from the performance object's getters.
        XNLog.sls("manualSignPerformance", "手动签收耗时", detail);
    }
}
