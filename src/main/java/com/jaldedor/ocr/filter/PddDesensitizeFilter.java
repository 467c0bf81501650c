/*
 * Handles OCR results that contain Pdd-masked phone numbers, the first filter in the chain.
 * matchPddDesensitize declines when the context or result is missing or the Pdd list is empty.
 * Otherwise it builds a possible virtual-number result from the OCR extension and records a
 * waybill feature when one exists. It then runs the synchronous name-aware phone match, and
 * createPddMatchResults shapes the matches into results, falling back to the virtual result or the
 * OCR plain phones when nothing matches.
 */
package com.jaldedor.ocr.filter;

import com.android.alibaba.ip.runtime.IpChange;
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
import com.jaldedor.ocr.utils.ReportOcrResultHelper;

import java.util.ArrayList;
import java.util.List;

public class PddDesensitizeFilter implements OcrResultFilter {
    /**
     * When non-null, each method here forwards to this hook's dispatch and returns its answer
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "PddDesensitizeFilter";

    @Override
    public List<RecognizeResult> filterResults(RecognizeContext context, OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("cb8a69db", new Object[]{this, context, ocrResult});
        }
        return matchPddDesensitize(context, ocrResult);
    }

    private List<RecognizeResult> matchPddDesensitize(RecognizeContext context, OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("91b4f29c", new Object[]{this, context, ocrResult});
        } else if (context == null || ocrResult == null) {
            return null;
        } else {
            List<OcrReceiverItem> desensitizeList =
                    ocrResult.getPddDesensitizePhoneList();
            if (desensitizeList == null || desensitizeList.size() == 0) {
                return null;
            }
            XNLog.i(TAG, "处理Pdd脱敏实操匹配");
            List<OcrReceiverItem> ocrList = ocrResult.getPurePhoneList();
            // A missing OCR extension becomes an empty string, so getVirtualPhoneResult always
            // receives a non-null tail.
            String phoneTail = ocrResult.getPhoneTail() != null ?
                    ocrResult.getPhoneTail().extension : "";
            RecognizeResult tailResult = OcrResultUtils.getVirtualPhoneResult(context, ocrResult, phoneTail);
            // The feature is recorded whenever a virtual result exists, even though the one-match
            // case below leaves that result out of the returned list.
            if (tailResult != null) {
                ReportOcrResultHelper.updateWaybillVirtualFeature(context);
            }
            return createPddMatchResults(PhoneMatchService.syncPhoneMatchListWithName(context, ocrList,
                    desensitizeList, OcrResultUtils.getRealReceiverName(context, desensitizeList, ocrResult.getStructReceiverName()),
                    ocrResult.getReceiverInfo(), 1, InputPhoneType.PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED), ocrList, tailResult);
        }
    }

    /**
     * With one or several matches the method returns a list, possibly empty, so the chain stops
     * here. Zero matches return the virtual result alone if there is one, otherwise the OCR plain
     * phones as selectable results. One match returns only that match. Several return each
     * non-null match with the virtual result appended last.
     */
    private List<RecognizeResult> createPddMatchResults(List<PhoneMatchResultModel> matchList,
                                                        List<OcrReceiverItem> ocrList,
                                                        RecognizeResult midPhoneResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("ac4b395b", new Object[]{this, matchList, ocrList, midPhoneResult});
        }
        int matchSize = matchList != null ? matchList.size() : 0;
        XNLog.i(TAG, "Pdd脱敏匹配个数:" + matchSize);
        List<RecognizeResult> results = new ArrayList<>();
        if (matchSize == 0) {
            List<RecognizeResult> ocrResults = OcrResultUtils.transformOcrListToRecognizeList(ocrList,
                    InputPhoneType.PHONE_FROM_OCR_MORE_SELECT, false);
            if (midPhoneResult != null) {
                // A fresh list replaces the converted OCR phones, so the virtual result is the
                // only choice offered.
                ocrResults = new ArrayList<>();
                ocrResults.add(midPhoneResult);
            }
            return ocrResults;
        } else if (matchSize == 1) {
            RecognizeResult result = OcrResultUtils.createRecognizeResult(matchList.get(0),
                    InputPhoneType.PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED);
            if (result != null) {
                result.setPhoneMatchSuccess(true);
                results.add(result);
            }
            return results;
        } else {
            RecognizeResult result;
            for (PhoneMatchResultModel model : matchList) {
                if (model == null) {
                    continue;
                }
                result = OcrResultUtils.createRecognizeResult(model,
                        InputPhoneType.PHONE_FROM_MATCH_PDD_DESENSITIZED_MORE_SELECT);
                if (result != null) {
                    result.setPhoneMatchSuccess(true);
                    results.add(result);
                }
            }
            if (midPhoneResult != null) {
                results.add(midPhoneResult);
            }
            return results;
        }
    }
}
