/*
 * Caches algorithm results for each waybill and checks whether a final phone number matches a
 * sender entry in them, logging each comparison that gets past the early filters.
 * setAlgorithmResult must run first for a waybill. checkPhoneInAlgorithmSender then reads that
 * cached list, scores the phone against each item with hammingSimilarity, and hands the outcome to
 * reportResult, which builds a JSON record and sends it to one of two SLS traces. The cache, the
 * last operate type and the result label are static, so all callers share them until
 * clearOcrAlgorithmMap drops the cache.
 */
package com.jaldedor.android.operate.ocr.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.LruLinkedHashMap;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.ocr.extract.Item;
import com.jaldedor.android.operate.ocr.extract.SortKey;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlgorithmMarkHelper {
    private static final String TAG = "AlgorithmMarkHelper";

    //算法寄件人标记匹配日志埋点
    //手机号来源于本地ocr结果
    public static final int COME_FROM_OCR = 1;

    //缓存的数据
    private static LruLinkedHashMap<String, List<Item>> algorithmCache = null;

    //算法接口操作类型
    private static String operateType;

    //匹配结果日志的描述
    private static String resultLabel = "算法寄件人标记匹配结果";

    /**
     * Together with COME_FROM_OCR, these are the only values getComeFromCode maps to a code and
     * label; any other comeFrom yields an empty code.
     */
    public static final int COME_FROM_DOUBLE_CHECK= 2;
    public static final int COME_FROM_XN_OPERATE_MATCH= 3;
    public static final int COME_FROM_MORE_SELECT= 4;

    /**
     * Kept only in source, so it has no effect at run time; it may be placed on fields, methods
     * and parameters.
     */
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneComeType {}

    /**
     * 缓存算法结果
     * @param operateType
     * @param wayBillNo
     * @param items
     */
    public static void setAlgorithmResult(String operateType, String wayBillNo, List<Item> items) {

        // Blank waybill numbers and null or empty lists are ignored, so any earlier entry for the
        // same waybill and the stored operate type both stay as they were.
        if (TextUtils.isEmpty(wayBillNo) || items == null || items.size() == 0) {
            return;
        }

        // Only one operate type is kept for all waybills, so storing a later waybill also changes
        // the operateType reported for this one.
        AlgorithmMarkHelper.operateType = operateType;

        // The cache is rebuilt here after clearOcrAlgorithmMap has set it to null.
        if (algorithmCache == null) {
            algorithmCache = new LruLinkedHashMap<String, List<Item>>(4);
        }

        algorithmCache.put(wayBillNo, items);
    }

    /**
     * 校验最终的手机号在算法寄件人标记接口中
     * @param wayBillNo
     * @param phone
     * @param comeFrom
     * @return
     */
    public static boolean checkPhoneInAlgorithmSender(String wayBillNo, String phone, int comeFrom) {

        if (TextUtils.isEmpty(wayBillNo) || TextUtils.isEmpty(phone)) {
            return false;
        }

        // When nothing was stored for this waybill, the method returns without any SLS record.
        boolean unValid = algorithmCache == null || !algorithmCache.containsKey(wayBillNo);
        if (unValid) {
            XNLog.i(TAG, "无有效算法数据");
            return false;
        }

        List<Item> items = algorithmCache.get(wayBillNo);
        // At least two items are needed, because the first is read as the receiver and the rest as
        // sender candidates.
        if (items == null || items.size() == 0 || items.size() == 1) {
            XNLog.i(TAG, "无有效算法数据");
            return false;
        }
        float maxSimilarity = 0.0F;
        Item sender = items.get(0);
        // If the first item's sortKey is UNDEFINED or SENDER_ANCHOR, the check ends here and
        // nothing is reported, since the receiver/sender split below relies on item position.
        if (sender != null && (SortKey.UNDEFINED.equals(sender.sortKey) || SortKey.SENDER_ANCHOR.equals(sender.sortKey))) {
            XNLog.i(TAG, "有算法数据，过滤未排序&寄件人锚点数据");
            return false;
        }

        //手机号在算法结果中是否匹配成功
        boolean isMatchSuccess = false;
        //手机号在算法结果中：是否匹配成功的是寄件人的手机号
        boolean isMatchSender = false;
        //手机号在算法结果中：是否匹配成功的是收件人的手机号
        boolean isMatchReceiver = false;

        for (int i = 0; i < items.size(); i++) {
            //过滤null
            Item item = items.get(i);
            if (item == null) {
                continue;
            }

            // The loop stops at the first item that scores above 0.60, not at the best one, so
            // maxSimilarity holds that first score. For example, "138****5678" against
            // "13912345678" scores 5 of 10 = 0.5 and is passed over.
            float similarity = hammingSimilarity(phone, item.purePhone);
            if (similarity > 0.60) {
                // Index 0 counts as the receiver and any later index as the sender; only the
                // sender case makes the method return true.
                isMatchReceiver = (i == 0);
                isMatchSender = (i != 0);
                isMatchSuccess = true;
                maxSimilarity = similarity;
                break;
            }

        }

        // A result is reported both when an item matches and when no item passes the threshold.
        reportResult(wayBillNo, phone, isMatchReceiver, isMatchSender, isMatchSuccess, items, comeFrom, maxSimilarity);


        return isMatchSender;
    }

    /**
     * 结果上报
     * @param wayBillNo 单号
     * @param phone 手机号
     * @param isMatchReceiver 是否收件人
     * @param isMatchSender 是否寄件人
     * @param isMatchSuccess 是否匹配成功
     * @param items 算法结果
     * @param comeFrom
     * @param similarity 相似度
     */
    private static void reportResult(String wayBillNo, String phone, boolean isMatchReceiver, boolean isMatchSender, boolean isMatchSuccess, List<Item> items, int comeFrom, float similarity) {
        // fastjson serializes the whole item list, which is logged as one string under
        // algorithmResult.
        String itemsString = JSON.toJSONString(items);

        JSONObject object = new JSONObject();

        // A JSONException leaves the keys that were already put, and the object is still logged
        // below.
        try {
            object.put("operateType", operateType);
            object.put("wayBillNo", wayBillNo);
            object.put("phone", phone);
            object.put("isPhoneInAlgorithm", isMatchSuccess);

            // The match-only keys are added here. comeFrom goes through getComeFromCode, which
            // also sets resultLabel before the success log below reads it.
            if(isMatchSuccess){
                object.put("isMatchSender", isMatchSender);
                object.put("isMatchReceiver", isMatchReceiver);
                object.put("similarity", similarity);
                object.put("comeFrom", getComeFromCode(comeFrom));
            }

            object.put("algorithmResult", itemsString);

        } catch (JSONException e) {
        }

        // resultLabel is static, so it keeps the label set by the last recognised comeFrom; an
        // unknown value leaves the previous label in place.
        if(isMatchSuccess){
            // SLS Trace: AlgorithmSenderTagResult
            // 算法寄件人标记匹配对比结果
            XNLog.sls("AlgorithmSenderTagResult", resultLabel, object);
        }else {
            // SLS Trace: PhoneNotInAlgorithmResult
            // 手机号不在算法结果中
            XNLog.sls("PhoneNotInAlgorithmResult", "手机号不在算法结果中", object);
        }

    }

    private static String getComeFromCode(int comeFrom) {
        String code = "";

        if (comeFrom == COME_FROM_OCR) {
            resultLabel = "算法标记本地ocr结果";
            code = "PHONE_FROM_OCR";
        } else if (comeFrom == COME_FROM_DOUBLE_CHECK) {
            resultLabel = "算法标记doubleCheck结果";
            code = "PHONE_FROM_DOUBLE_CHECK";
        } else if (comeFrom == COME_FROM_XN_OPERATE_MATCH){
            resultLabel = "算法标记实操匹配一个结果";
            code = "PHONE_FROM_XN_OPERATE_MATCH";
        } else if (comeFrom == COME_FROM_MORE_SELECT) {
            resultLabel = "算法标记多个选择的结果";
            code = "PHONE_FROM_MORE_SELECT";
        }

        return code;
    }

    /**
     * hammingSimilarity
     * @param phone1
     * @param phone2
     * @return 相似度；为空或长度不一致时为0
     */
    public static float hammingSimilarity(String phone1, String phone2) {
        float result = 0.0F;
        // Null input or strings of unequal length score 0, so numbers of different lengths never
        // match.
        if (phone1 == null || phone2 == null)
            return result;

        if (phone1.length() != phone2.length())
            return result;

        int similarCount = 0;
        // Index 0 is never compared, and a '*' in phone1 is skipped but still counted in the
        // length - 1 divisor, so masked digits lower the score: "138****5678" against
        // "13812345678" gives 6/10.
        for (int i = 0; i < phone1.length(); i++) {
            if (i == 0)
                continue;

            char ch1 = phone1.charAt(i);
            if (ch1 == '*')
                continue;

            if (phone1.charAt(i) == phone2.charAt(i)) {
                similarCount++;
            }
        }
        // A pair of one-character strings divides 0 by 0 and gives NaN, which fails the caller's >
        // 0.60 test.
        result = ((float)similarCount / (float)(phone1.length() - 1));

        XNLog.i(TAG, "手机号1 " + phone1 + " 手机号2 " + phone2 + " 相似度 " + result);
        return result;
    }

    /**
     * 清除本地算法缓存结果
     */
    public static void clearOcrAlgorithmMap() {
        // Setting the field to null makes the next setAlgorithmResult build a new cache.
        if (algorithmCache != null) {
            algorithmCache.clear();
            algorithmCache = null;
        }
    }


}
