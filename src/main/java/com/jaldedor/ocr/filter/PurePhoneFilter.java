/*
 * Turns plain, non-desensitized phone numbers found by OCR into recognize results. The candidates
 * are narrowed by the issued desensitized phone and by PhoneMatchService.syncPhoneMatchList.
 * matchPurePhone decides which OCR items to match. buildPhoneResults then picks the input type
 * from how many matches came back. The isPurePhoneWaybill field is set in matchPurePhone and read
 * in the same call by buildPhoneResults and shouldUseSingleCandidate.
 */
package com.jaldedor.ocr.filter;

import android.text.TextUtils;

import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.ocr.data.PhoneMatchResultModel;
import com.jaldedor.ocr.data.PhoneMatchService;
import com.jaldedor.ocr.intf.OcrResultFilter;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.OcrReceiverItem;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.utils.OcrResultUtils;

import java.util.ArrayList;
import java.util.List;

public class PurePhoneFilter implements OcrResultFilter {
    /**
     * Instance state written per call, so the matchPurePhone call and the helpers it calls must
     * run together.
     */
    private boolean isPurePhoneWaybill;
    private static final String LOG_TAG = "PurePhoneFilter";
    @Override
    public List<RecognizeResult> filterResults(RecognizeContext recognizeContext, OcrResult result) {
        return matchPurePhone(recognizeContext, result);
    }

    /**
     * 处理纯手机号过滤和实操匹配
     * @param recognizeContext 解析状态
     * @param result 识别结果
     * @return 最终过滤结果
     */
    private List<RecognizeResult> matchPurePhone(RecognizeContext recognizeContext, OcrResult result) {
        if (recognizeContext == null || result == null) {
            return null;
        }

        // 脱敏手机号不为空关闭明文手机号规则
        boolean desensitizeHasData;
        List<OcrReceiverItem> desensitizeList = result.getNormalDesensitizePhoneList();
        if (desensitizeList != null && desensitizeList.size() > 0) {
            desensitizeHasData = true;
        } else {
            desensitizeHasData = false;
        }
        if (desensitizeHasData) {
            XNLog.i(LOG_TAG, "OCR走脱敏匹配，不会走明文匹配");
            return null;
        }
        // With no plain phones there is nothing for this filter to do.
        List<OcrReceiverItem> ocrList = result.getPurePhoneList();
        if (ocrList == null || ocrList.size() == 0) {
            XNLog.i(LOG_TAG, "无明文手机号");
            return null;
        }
        XNLog.i(LOG_TAG, "处理明文手机号");
        isPurePhoneWaybill = result.isPurePhoneWaybillType();
        String desensitizePhone = recognizeContext.getDesensitizePhone();
        // Without an issued desensitized phone, every plain phone goes to the synchronous match.
        if (TextUtils.isEmpty(desensitizePhone)) {
            List<PhoneMatchResultModel> matchList = PhoneMatchService.syncPhoneMatchList(recognizeContext,
                    ocrList, null, result.getReceiverInfo(), 0, InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
            return buildPhoneResults(matchList, ocrList);
        }
        // Keeps only the OCR phones consistent with the issued desensitized phone. The count then
        // picks the path: 0 drops the result, 1 is used directly as
        // PHONE_FROM_OCR_MATCH_XN_DESENSITIZED, and more go to matching.
        List<OcrReceiverItem> finalList = OcrResultUtils.filterListByDesensitize(ocrList, recognizeContext.getDesensitizePhone());
        int desensitizeNum = finalList.size();
        XNLog.i(LOG_TAG, "脱敏过滤：" + desensitizeNum + "下发脱敏：" + desensitizePhone);
        if (desensitizeNum == 0) {
            // 脱敏需要过滤到符合条件的结果, 脱敏过滤不到则直接丢弃返回
            XNLog.i(LOG_TAG, "脱敏过滤0个抛弃结果");
            return null;
        }
        if (desensitizeNum == 1) {
            XNLog.i(LOG_TAG, "脱敏过滤到一个");
            // The stat object may be absent, so it is checked before the flag is recorded.
            if (recognizeContext.getStat() != null) {
                recognizeContext.getStat().setDesensitizeFilterOne(true);
            }
            return OcrResultUtils.transformOcrListToRecognizeList(finalList,
                    InputPhoneType.PHONE_FROM_OCR_MATCH_XN_DESENSITIZED, false);
        }
        // 脱敏和实操做匹配
        XNLog.i(LOG_TAG, "脱敏过滤多个实操匹配");
        List<PhoneMatchResultModel> matchList = PhoneMatchService.syncPhoneMatchList(recognizeContext,
                finalList, null, result.getReceiverInfo(), 0, InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
        return buildPhoneResults(matchList, finalList);
    }

    /**
     * 封装返回数据
     * @param matchList 匹配列表
     * @param ocrItems ocr列表
     * @return 封装为识别结果
     */
    private List<RecognizeResult> buildPhoneResults(List<PhoneMatchResultModel> matchList, List<OcrReceiverItem> ocrItems) {
        // A null match list counts as zero matches.
        int matchNum = matchList == null ? 0 : matchList.size();
        List<RecognizeResult> results = new ArrayList<>();
        if (matchNum == 0) {
            // No match: a single qualifying high-confidence candidate becomes PHONE_FROM_OCR_ONE.
            // Otherwise all candidates are offered as PHONE_FROM_OCR_MORE_SELECT, and a lone
            // candidate on a plain-phone waybill is flagged for a phone check.
            if (shouldUseSingleCandidate(ocrItems)) {
                return OcrResultUtils.transformOcrListToRecognizeList(
                        ocrItems, InputPhoneType.PHONE_FROM_OCR_ONE, false);
            } else {
                List<RecognizeResult> recognizeList = OcrResultUtils.transformOcrListToRecognizeList(
                        ocrItems, InputPhoneType.PHONE_FROM_OCR_MORE_SELECT, false);
                if (isPurePhoneWaybill && recognizeList != null && recognizeList.size() == 1) {
                    for (RecognizeResult resultItem : recognizeList) {
                        resultItem.setNeedCheckPhone(true);
                    }
                }
                return recognizeList;
            }
        }
        // One match becomes PHONE_FROM_OPERATE_MATCH_ONE marked as matched; if
        // createRecognizeResult returns null the list is empty rather than null.
        if (matchNum == 1) {
            RecognizeResult result = OcrResultUtils.createRecognizeResult(matchList.get(0), InputPhoneType.PHONE_FROM_OPERATE_MATCH_ONE);
            if (result != null) {
                result.setPhoneMatchSuccess(true);
                results.add(result);
            }
            return results;
        }
        // Several matches are each marked as matched and offered as PHONE_FROM_OCR_MORE_SELECT;
        // null models are skipped.
        for (PhoneMatchResultModel model : matchList) {
            if (model == null) {
                continue;
            }
            RecognizeResult result = OcrResultUtils.createRecognizeResult(model, InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
            if (result != null) {
                result.setPhoneMatchSuccess(true);
                results.add(result);
            }
        }
        return results;
    }

    /**
     * 判断是否使用单个结果识别
     * @param items ocr识别结果
     * @return 是否直接使用唯一结果
     */
    private boolean shouldUseSingleCandidate(List<OcrReceiverItem> items) {
        // All must hold: plain-phone waybill, at most one item, the operate service reporting a
        // new station, a non-null first item, and confidence at least the configured score.
        if (!isPurePhoneWaybill) {
            return false;
        }
        boolean success;
        if (items != null && items.size() > 1) {
            success = false;
        } else {
            success = true;
        }
        if (!success) {
            return false;
        }
        // A missing IOperateService counts as not a new station, which rejects the single
        // candidate.
        IOperateService operateService = ServiceFactory.getService(IOperateService.class);
        boolean newCreateStation = false;
        if (operateService != null) {
            newCreateStation = operateService.isNewCreateStation();
        }
        if (!newCreateStation) {
            return false;
        }
        OcrReceiverItem singlePhone = items.get(0);
        if (singlePhone == null) {
            return false;
        }
        double confidence = OrangeConfigHelper.getPurePhoneConfScore();
        // Example: with a configured score of 0.9, confidence 0.85 compares below and returns
        // false, while exactly 0.9 passes.
        if (Double.compare(singlePhone.getConfidence(), confidence) < 0) {
            return false;
        }
        return true;
    }
}
