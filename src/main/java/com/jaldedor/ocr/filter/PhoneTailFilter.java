/*
 * Matches the receiver by an extension number (phone tail) when no Pdd-masked result is present.
 * The extension can come from the context's issued data, either its tail-number field or a pattern
 * found in its masked name, or from the OCR result. matchPhoneTailItems picks one source, and
 * matchByPhoneTail turns it into a one-item receiver list while storing the extracted digits in
 * the phoneTail field. The name-aware match results are then shaped by
 * createPhoneTailMatchResults, which reads phoneTail again, so phoneTail must be set before it is
 * used later in the same call.
 */
package com.jaldedor.ocr.filter;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.ocr.data.PhoneMatchResultModel;
import com.jaldedor.ocr.data.PhoneMatchService;
import com.jaldedor.ocr.intf.OcrResultFilter;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.OcrReceiverItem;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.service.extract.CloudOcrResultExtractor;
import com.jaldedor.ocr.service.extract.PhoneTailItem;
import com.jaldedor.ocr.utils.OcrResultUtils;
import com.jaldedor.ocr.utils.ReportOcrResultHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class PhoneTailFilter implements OcrResultFilter {
    /**
     * When non-null, each method here forwards to this hook's dispatch and returns its answer
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "PhoneTailFilter";
    /**
     * Digits extracted from the chosen extension. Every path that reaches getVirtualPhoneResult or
     * createPhoneTailMatchResults has just set this field in matchByPhoneTail, because a null tail
     * item makes matchPhoneTail return early.
     */
    private String phoneTail;

    @Override
    public List<RecognizeResult> filterResults(RecognizeContext context, OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("cb8a69db", new Object[]{this, context, ocrResult});
        }
        return matchPhoneTail(context, ocrResult);
    }

    private List<RecognizeResult> matchPhoneTail(RecognizeContext context, OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("91b4f29c", new Object[]{this, context, ocrResult});
        } else if (context == null || ocrResult == null) {
            return null;
        } else {
            // Pdd-masked results are left to PddDesensitizeFilter, which runs earlier, so the two
            // filters do not overlap.
            if (ocrResult.hasPddDesensitizeResult()) {
                XNLog.i(TAG, "有pdd脱敏不走分机号匹配");
                return null;
            }
            PhoneTailItem serviceTailResult = extractPhoneTailItem(context);
            PhoneTailItem ocrTailResult = ocrResult.getPhoneTail();
            List<OcrReceiverItem> desensitizeList =
                    matchPhoneTailItems(serviceTailResult, ocrTailResult, context.getDesensitizePhone());
            if (desensitizeList == null || desensitizeList.size() == 0) {
                return null;
            }
            // Depends on phoneTail having been set inside matchPhoneTailItems just above.
            RecognizeResult tailResult = OcrResultUtils.getVirtualPhoneResult(context, ocrResult, phoneTail);
            if (tailResult != null) {
                ReportOcrResultHelper.updateWaybillVirtualFeature(context);
            }
            String name = OcrResultUtils.getRealReceiverName(
                    context, desensitizeList, ocrResult.getStructReceiverName());
            XNLog.i(TAG, "开始分机号匹配");
            // The OCR plain phones feed both the match and the zero-match fallback in
            // createPhoneTailMatchResults.
            return createPhoneTailMatchResults(PhoneMatchService.syncPhoneMatchListWithName(context, ocrResult.getPurePhoneList(),
                    desensitizeList, name, ocrResult.getReceiverInfo(), 1,
                    InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL),
                    ocrResult.getPurePhoneList(), tailResult, name);
        }
    }

    /**
     * Chooses which extension to use. If only one source has one, that source is used. If both
     * agree, the OCR item is used, along with its name. If they differ, the issued item wins; for
     * example, issued 1234 and OCR 5678 gives the issued item.
     */
    private List<OcrReceiverItem> matchPhoneTailItems(PhoneTailItem serviceTail,
                                                      PhoneTailItem ocrTail,
                                                      String desensitizePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("a52cdf19", new Object[]{this, serviceTail,
                    ocrTail, desensitizePhone});
        }
        if (serviceTail == null || TextUtils.isEmpty(serviceTail.extension)) {
            return matchByPhoneTail(ocrTail, desensitizePhone);
        }
        if (ocrTail == null || TextUtils.isEmpty(ocrTail.extension)) {
            return matchByPhoneTail(serviceTail, desensitizePhone);
        }
        if (TextUtils.equals(serviceTail.extension, ocrTail.extension)) {
            return matchByPhoneTail(ocrTail, desensitizePhone);
        } else {
            return matchByPhoneTail(serviceTail, desensitizePhone);
        }
    }

    /**
     * When the extracted digits match the issued masked phone, as judged by
     * OcrResultUtils.isMatchPhoneTail, the issued masked phone itself is used. Otherwise a masked
     * number is built as "1******" followed by the digits, so tail 1234 gives 1******1234. Either
     * way the single receiver carries the tail item's name.
     */
    private List<OcrReceiverItem> matchByPhoneTail(PhoneTailItem tailItem, String desensitizePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("bc3eb37", new Object[]{this, tailItem, desensitizePhone});
        }
        if (tailItem == null || TextUtils.isEmpty(tailItem.extension)) {
            return null;
        }
        this.phoneTail = PatternUtils.extractNumber(tailItem.extension);
        if (OcrResultUtils.isMatchPhoneTail(phoneTail, desensitizePhone)) {
            XNLog.i(TAG, "分机号匹配下发脱敏，使用下发脱敏：" + desensitizePhone);
            return createReceiverList(desensitizePhone, tailItem.name);
        } else {
            String phone = "1******" + phoneTail;
            List<OcrReceiverItem> receiverList = createReceiverList(phone, tailItem.name);
            XNLog.i(TAG, "分机号实操匹配:" + phone + " 姓名:" + tailItem.name);
            return receiverList;
        }
    }

    private List<OcrReceiverItem> createReceiverList(String phone, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("8c4a1d4b", new Object[]{this, phone, name});
        }
        List<OcrReceiverItem> list = new ArrayList<>(1);
        OcrReceiverItem item = new OcrReceiverItem();
        item.setPhone(phone);
        item.setName(name);
        list.add(item);
        return list;
    }

    /**
     * Builds a tail item from the context. A non-empty tail-number field takes precedence, and
     * only when that field is empty is the masked name searched with
     * CloudOcrResultExtractor.VIRTUAL_NUM_PATTERN. desensitizedPhone is set to a label recording
     * which source produced the item. The method returns null if neither source yields an
     * extension.
     */
    private PhoneTailItem extractPhoneTailItem(RecognizeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PhoneTailItem) ipChange.ipc$dispatch("6f532ada", new Object[]{this, context});
        }
        PhoneTailItem item = null;
        String desensitizeName = context.getDesensitizeName();
        String phoneTailNumber = context.getPhoneTailNum();
        XNLog.i(TAG, "下发数据提取分机号: " + phoneTailNumber + desensitizeName);
        if (!StringUtils.isEmpty(phoneTailNumber)) {
            item = new PhoneTailItem();
            item.extension = phoneTailNumber;
            item.word = "";
            item.desensitizedPhone = "server_side_four_num";
        }
        if (!StringUtils.isEmpty(desensitizeName) && item == null) {
            Matcher matcher =
                    CloudOcrResultExtractor.VIRTUAL_NUM_PATTERN.matcher(desensitizeName);
            if (matcher.find()) {
                item = new PhoneTailItem();
                item.extension = matcher.group();
                item.word = desensitizeName;
                item.desensitizedPhone = "extract_special_four_num";
                // A name is derived only when the masked name contains Chinese text, by removing
                // the matched extension from it; otherwise the item's name stays unset.
                if (PatternUtils.isContainChinese(desensitizeName)) {
                    item.name = desensitizeName.replace(item.extension, "");
                }
                XNLog.i(TAG, "下发姓名提取到分机号: " + item.toString());
                return item;
            }
        }
        return item;
    }

    /**
     * Zero matches fall back to the OCR plain phones, with the first one retagged as a center
     * virtual number that carries phoneTail. One match is flagged as matching the receiver when
     * the model needs no check or the names agree. Several matches return each non-null match
     * followed by the virtual result.
     */
    private List<RecognizeResult> createPhoneTailMatchResults(List<PhoneMatchResultModel> matchList,
                                                              List<OcrReceiverItem> ocrList,
                                                              RecognizeResult midPhoneResult,
                                                              String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("17ebe551", new Object[]{this, matchList,
                    ocrList, midPhoneResult, receiverName});
        }
        int matchSize = matchList != null ? matchList.size() : 0;
        XNLog.i(TAG, "分机号匹配结果:" + matchSize);
        List<RecognizeResult> results = new ArrayList<>();
        if (matchSize == 0) {
            List<RecognizeResult> ocrResults = OcrResultUtils.transformOcrListToRecognizeList(ocrList,
                    InputPhoneType.PHONE_FROM_OCR_MORE_SELECT, false);
            // Only the first OCR result is retagged; the others keep the choose-from-several OCR
            // source.
            if (!TextUtils.isEmpty(phoneTail) && ocrResults != null &&
                    ocrResults.size() > 0) {
                RecognizeResult result = ocrResults.get(0);
                if (result != null) {
                    result.setPhoneTailNum(phoneTail);
                    result.setSource(InputPhoneType.PHONE_FROM_CENTER_VIRTUAL_NUM);
                }
            }
            return ocrResults;
        } else if (matchSize == 1) {
            PhoneMatchResultModel model = matchList.get(0);
            RecognizeResult result = OcrResultUtils.createRecognizeResult(model,
                    InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL);
            boolean matchReceiver = false;
            if (result != null) {
                result.setPhoneMatchSuccess(true);
                // needCheck is a nullable Boolean; only an explicit false skips the name
                // comparison, while null or true falls through to checkReceiverNameMatch.
                if ((model.needCheck != null && !model.needCheck) ||
                        OcrResultUtils.checkReceiverNameMatch(receiverName,
                                result.getReceiverName())) {
                    matchReceiver = true;
                }
                result.setMatchReceiverName(matchReceiver);
                results.add(result);
            }
            // A name mismatch keeps the virtual-number result as an alternative; a confirmed match
            // drops it.
            if (!matchReceiver && midPhoneResult != null) {
                results.add(midPhoneResult);
            }
            return results;
        } else {
            RecognizeResult result;
            for (PhoneMatchResultModel model : matchList) {
                if (model == null) {
                    continue;
                }
                result = OcrResultUtils.createRecognizeResult(model,
                        InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL_MORE_SELECT);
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
