/*
 * Matches ordinarily masked phone numbers read by OCR and turns the hits into results.
 * filterResults delegates to matchNormalDesensitize. That method steps aside when Pdd-masked or
 * extension-number results exist, or when no masked phone survives filtering against the context's
 * issued masked phone. Otherwise it logs the structured receiver's plain phones next to the masked
 * list, runs PhoneMatchService's synchronous name-aware match, and passes the hits to
 * createNormalMatchResults. A null from any stage lets OcrResultFilterChain try the next filter.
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
import com.jaldedor.ocr.model.OcrStructReceiverInfo;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.utils.OcrResultUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通脱敏策略
 */
public class NormalDesensitizeFilter implements OcrResultFilter {
    /**
     * When non-null, each method here forwards to this hook's dispatch and returns its answer
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "NormalDesensitizeFilter";

    @Override
    public List<RecognizeResult> filterResults(RecognizeContext context, OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("cb8a69db", new Object[]{this, context, ocrResult});
        }
        return matchNormalDesensitize(context, ocrResult);
    }

    private List<RecognizeResult> matchNormalDesensitize(RecognizeContext context, OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("91b4f29c", new Object[]{this, context, ocrResult});
        } else if (context == null || ocrResult == null) {
            return null;
        } else {
            // Pdd-masked and extension-number results belong to PddDesensitizeFilter and
            // PhoneTailFilter, which run earlier in OcrResultFilterChain, so this filter declines
            // rather than produce a competing answer.
            if (ocrResult.hasPddDesensitizeResult() || ocrResult.hasPhoneTailResult()) {
                XNLog.i(TAG, "有pdd或分机号不走普通脱敏匹配");
                return null;
            }
            List<OcrReceiverItem> desensitizeList =
                    ocrResult.getNormalDesensitizePhoneList();
            if (desensitizeList == null || desensitizeList.size() == 0) {
                return null;
            }
            XNLog.i(TAG, "处理普通脱敏数据实操匹配");
            // Keeps only the OCR masked items consistent with the context's issued masked phone;
            // the log below refers to a first-three/last-three comparison. If nothing survives,
            // the filter declines.
            desensitizeList = OcrResultUtils.filterListByDesensitize(
                    desensitizeList, context.getDesensitizePhone());
            if (desensitizeList.size() == 0) {
                XNLog.i(TAG, "过滤OCR脱敏和下发脱敏前三后三匹配");
                return null;
            }
            // The structured receiver's plain phones are only reported for comparison and do not
            // change the match below.
            List<OcrReceiverItem> pureList = getStructReceiverPurePhones(ocrResult);
            if (pureList != null && pureList.size() > 0) {
                reportPurePhoneResult(context.getWaybill(), pureList, desensitizeList);
            }
            List<OcrReceiverItem> ocrList = ocrResult.getPurePhoneList();
            // Match inputs are the OCR plain phones, the filtered masked list, a receiver name
            // chosen by OcrResultUtils from the context, masked list and structured name, the
            // structured receiver info, the literal 1, and the source type that tags these
            // matches.
            return createNormalMatchResults(PhoneMatchService.syncPhoneMatchListWithName(context, ocrList,
                    desensitizeList, OcrResultUtils.getRealReceiverName(context, desensitizeList, ocrResult.getStructReceiverName()),
                    ocrResult.getReceiverInfo(), 1, InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED), ocrList);
        }
    }

    /**
     * Maps the match count to results, flagging each kept result as a successful match. Zero
     * matches give null, so the chain continues. Exactly one gives a single result tagged as a
     * direct masked match. Several give one result per non-null model, tagged as a
     * choose-from-several source.
     */
    private List<RecognizeResult> createNormalMatchResults(List<PhoneMatchResultModel> matchList, List<OcrReceiverItem> ocrList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("66db90bd", new Object[]{this, matchList, ocrList});
        }
        int matchSize = matchList != null ? matchList.size() : 0;
        XNLog.i(TAG, "普通脱敏匹配个数:" + matchSize);
        List<RecognizeResult> results = new ArrayList<>();
        // Null rather than an empty list matters here, because the chain only moves on when a
        // filter returns null.
        if (matchSize == 0) {
            return null;
        } else if (matchSize == 1) {
            RecognizeResult result = OcrResultUtils.createRecognizeResult(matchList.get(0),
                    InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED);
            // If the single model yields no result, an empty list is still returned, and that ends
            // the chain with no answer.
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
                        InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED_MORE_SELECT);
                if (result != null) {
                    result.setPhoneMatchSuccess(true);
                    results.add(result);
                }
            }
            return results;
        }
    }

    /**
     * Returns the plain phones from the structured receiver info, or null when that info is
     * missing; the count is logged, with 0 for a null list.
     */
    private List<OcrReceiverItem> getStructReceiverPurePhones(OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("e0de2ecd", new Object[]{this, ocrResult});
        }
        OcrStructReceiverInfo structReceiverInfo = ocrResult.getReceiverInfo();
        if (structReceiverInfo == null) {
            return null;
        }
        List<OcrReceiverItem> pureList = structReceiverInfo.getPurePhoneList();
        XNLog.i(TAG, "结构化收件人明文:" + (pureList != null ? pureList.size() : 0));
        return pureList;
    }

    /**
     * Builds a JSON record with the waybill number and both phone lists converted to strings, then
     * sends it through XNLog.sls as a PurePhoneExpressResult event. If a put throws, the record is
     * still sent with whatever fields were added before the failure.
     */
    private static void reportPurePhoneResult(String waybillNo,
                                              List<OcrReceiverItem> structPurePhoneList,
                                              List<OcrReceiverItem> desensitizePhoneList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ac81c14", new Object[]{waybillNo, structPurePhoneList, desensitizePhoneList});
            return;
        }
        JSONObject param = new JSONObject();
        try {
            List<String> structPureMobilePhone = OcrResultUtils.transformReceiverToList(structPurePhoneList);
            List<String> needHeadTailMobilePhone = OcrResultUtils.transformReceiverToList(desensitizePhoneList);
            param.put("waybillNo", waybillNo);
            param.put("structPureList", structPureMobilePhone);
            param.put("desensitizeList", needHeadTailMobilePhone);
        } catch (JSONException e) {
        }
        XNLog.sls("PurePhoneExpressResult", "明文面单使用脱敏结果", param);
    }
}
