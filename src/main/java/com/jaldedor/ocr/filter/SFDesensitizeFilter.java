/*
 * Handles OCR results for the SF customer code by matching its desensitized phones, plus the plain
 * phones and a resolved receiver name, through PhoneMatchService.syncPhoneMatchListWithName.
 * matchSfDesensitize returns null unless the company code matches and the SF desensitized list is
 * non-empty. buildSfResults then maps the match count to results: none falls back to the plain
 * phones, one is checked against the receiver name, and several are offered for selection.
 */
package com.jaldedor.ocr.filter;

import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.CustomerCodeEnum;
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

/**
 * @Description: 识别结果处理本地结果过滤，这里是顺丰脱敏逻辑
 */
public class SFDesensitizeFilter implements OcrResultFilter {
    private static final String LOG_TAG = "SFDesensitizeFilter";
    @Override
    public List<RecognizeResult> filterResults(RecognizeContext recognizeContext, OcrResult result) {
        return matchSfDesensitize(recognizeContext, result);
    }

    /**
     * 处理顺丰匹配，只针对顺丰快递公司
     * @param recognizeContext 解析状态
     * @param result 识别结果数据
     * @return 最终过滤的结果
     */
    private List<RecognizeResult> matchSfDesensitize(RecognizeContext recognizeContext, OcrResult result) {
        if (recognizeContext == null || result == null) {
            return null;
        }
        // 只处理顺丰快递公司
        String cpCode = recognizeContext.getCpCode();
        // The constant is on the left of equals, so a null cpCode returns null without throwing.
        if (!CustomerCodeEnum.CUSTOMER_CODE_SF.getCode().equals(cpCode)) {
            return null;
        }
        List<OcrReceiverItem> ocrList = result.getSfDesensitizePhoneList();
        if (ocrList == null || ocrList.size() == 0) {
            return null;
        }
        XNLog.i(LOG_TAG, "处理顺丰脱敏实操匹配");
        List<OcrReceiverItem> purePhoneList = result.getPurePhoneList();
        // The name comes from the context, the desensitized items and the structured receiver
        // name. It is used both for matching and for the later name check.
        String realName = OcrResultUtils.getRealReceiverName(recognizeContext,
                ocrList, result.getStructReceiverName());
        List<PhoneMatchResultModel> matchList = PhoneMatchService.syncPhoneMatchListWithName(recognizeContext, purePhoneList,
                ocrList, realName, result.getReceiverInfo(), 1,
                InputPhoneType.PHONE_FROM_MATCH_OCR_SF_DESENSITIZED);
        return buildSfResults(matchList, purePhoneList, realName);
    }

    private List<RecognizeResult> buildSfResults(List<PhoneMatchResultModel> phoneList,
                                                 List<OcrReceiverItem> purePhoneList, String realName) {
        // A null match list counts as zero matches.
        int phoneNum = phoneList == null ? 0 : phoneList.size();
        XNLog.i(LOG_TAG, "顺丰脱敏匹配个数:" + phoneNum);
        List<RecognizeResult> results = new ArrayList<>();
        // No match: the plain OCR phones are offered for selection instead.
        if (phoneNum == 0) {
            return OcrResultUtils.transformOcrListToRecognizeList(
                    purePhoneList, InputPhoneType.PHONE_FROM_OCR_MORE_SELECT, false);
        }
        if (phoneNum == 1) {
            // A null needCheck counts as true, so the name check runs unless the model sets
            // needCheck to false; with false, matchReceiverName is true without any comparison.
            PhoneMatchResultModel model = phoneList.get(0);
            RecognizeResult phoneResult = OcrResultUtils.createRecognizeResult(model,
                    InputPhoneType.PHONE_FROM_MATCH_OCR_SF_DESENSITIZED);
            if (phoneResult != null) {
                phoneResult.setPhoneMatchSuccess(true);
                // 需要校验时按姓名是否匹配设置结果
                phoneResult.setMatchReceiverName(
                        model.needCheck == null || model.needCheck ?
                        OcrResultUtils.checkReceiverNameMatch(realName, phoneResult.getReceiverName()) : true);
                results.add(phoneResult);
            }
            return results;
        }
        // Several matches are all marked as matched without a name check; null models are skipped.
        for (PhoneMatchResultModel model : phoneList) {
            if (model == null) {
                continue;
            }
            RecognizeResult phoneResult = OcrResultUtils.createRecognizeResult(model,
                    InputPhoneType.PHONE_FROM_MATCH_OCR_SF_DESENSITIZED);
            if (phoneResult != null) {
                phoneResult.setPhoneMatchSuccess(true);
                results.add(phoneResult);
            }
        }
        return results;
    }
}
