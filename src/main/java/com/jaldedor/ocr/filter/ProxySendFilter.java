/*
 * Decides whether an OCR result needs a proxy-send phone lookup and, if it does, turns the
 * proxy-send state carried by the RecognizeContext into recognize results. filterResults first
 * runs shouldProxySend as a gate. queryProxyResults then either looks the phone up synchronously
 * by waybill, when no request has been made yet, or builds a result from the phone the context
 * already carries. handleSendCallback and asyncQueryPhone give the same kind of answer through an
 * ExpressSendCallback instead of a return value. The static lastWaybill links the two paths: a
 * synchronous lookup that finds nothing records its waybill, so a later callback for that same
 * waybill answers null without another request.
 */
package com.jaldedor.ocr.filter;

import android.text.TextUtils;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.ocr.data.OperatePhoneData;
import com.jaldedor.ocr.data.PhoneMatchResultModel;
import com.jaldedor.ocr.intf.ExpressSendCallback;
import com.jaldedor.ocr.intf.OcrResultFilter;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.OcrReceiverItem;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.service.extract.PhoneTailItem;
import com.jaldedor.ocr.utils.OcrResultUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 通用识别代发逻辑过滤器
 */
public class ProxySendFilter implements OcrResultFilter {
    private static final String LOG_TAG = "ProxySendFilter";

    /**
     * Possible values of RecognizeContext.getExpressMsg(): no request made yet, request returned a
     * phone, or request failed; queryProxyResults and handleSendCallback branch on them.
     */
    public static final int EXPRESS_NO_REQUEST = 0;
    public static final int EXPRESS_REQUEST_SUCCESS = 1;
    public static final int EXPRESS_REQUEST_FAILED = 2;
    /**
     * Static, so every instance shares it: it holds the waybill of the latest synchronous lookup
     * that returned no phone, and handleSendCallback compares against it.
     */
    private static String lastWaybill;

    @Override
    public List<RecognizeResult> filterResults(RecognizeContext context, OcrResult result) {
        return queryProxyResults(context, result);
    }

    /**
     * 判断ocr结果中是否存在需要走代发的结果。
     * @param result ocr结果
     * @return true 需要判断代发，false不需要判断代发
     */
    private boolean shouldProxySend(OcrResult result) {
        // A null result has nothing to proxy.
        if (result == null) {
            return false;
        }
        boolean purePhone;
        List<OcrReceiverItem> purePhoneList = result.getPurePhoneList();
        if (purePhoneList != null && purePhoneList.size() > 0) {
            purePhone = true;
        } else {
            purePhone = false;
        }
        boolean normalDesensitize;
        List<OcrReceiverItem> normalDesensitizePhoneList = result.getNormalDesensitizePhoneList();
        if (normalDesensitizePhoneList != null && normalDesensitizePhoneList.size() > 0) {
            normalDesensitize = true;
        } else {
            normalDesensitize = false;
        }
        boolean pddDesensitize;
        List<OcrReceiverItem> pddDesensitizePhoneList = result.getPddDesensitizePhoneList();
        // Pdd-desensitized numbers and phone tails count only when no plain phone number was
        // recognized; normal desensitized numbers count whether or not plain phones exist.
        if (pddDesensitizePhoneList != null && pddDesensitizePhoneList.size() > 0 && !purePhone) {
            pddDesensitize = true;
        } else {
            pddDesensitize = false;
        }
        boolean phoneTail;
        PhoneTailItem phoneTail1 = result.getPhoneTail();
        if (phoneTail1 != null && phoneTail1.hasExtension() && !purePhone) {
            phoneTail = true;
        } else {
            phoneTail = false;
        }
        boolean cloudWaybill = false;
        // A cloud-desensitized waybill type triggers proxy send only when the OCR produced no
        // valid result otherwise.
        if (!result.hasValidResult()) {
            if (result.isCloudDesWaybillType()) {
                cloudWaybill = true;
            }
        }
        // Example: plain phones present, pdd list non-empty, normal list empty and no cloud
        // waybill gives pddDesensitize false, so the method returns false.
        if (normalDesensitize || pddDesensitize || phoneTail || cloudWaybill) {
            return true;
        }
        return false;
    }

    /**
     * 获取代发结果
     * @param recognizeContext 识别上下文
     * @param result ocr识别结果
     * @return 代发匹配结果
     */
    private List<RecognizeResult> queryProxyResults(RecognizeContext recognizeContext, OcrResult result) {
        // Returning null means this filter contributes no results.
        if (recognizeContext == null) {
            return null;
        }
        boolean shouldProxySend = shouldProxySend(result);
        if (!shouldProxySend) {
            XNLog.i(LOG_TAG, "OCR无结果或无脱敏匹配，不走代发");
            return null;
        }
        int expressMsg = recognizeContext.getExpressMsg();
        String expressPhone = recognizeContext.getExpressPhone();
        XNLog.i(LOG_TAG, "服务端代发结果:" + expressMsg + "代发手机号:" + expressPhone);
        // No server request yet: the lookup runs synchronously by waybill on the calling thread,
        // and a miss is stored in lastWaybill so handleSendCallback will not query that waybill
        // again.
        if (expressMsg == EXPRESS_NO_REQUEST) {
            RecognizeResult phoneResult = querySyncByExpress(recognizeContext.getWaybill(),
                    recognizeContext.getCpCode(), recognizeContext.getUnionCode());
            if (phoneResult == null) {
                lastWaybill = recognizeContext.getWaybill();
                return null;
            }
            List<RecognizeResult> results = new ArrayList<>();
            results.add(phoneResult);
            return results;
        }
        // A successful request with a phone is used directly; a failed request, any other value,
        // or success with an empty phone yields null.
        if (expressMsg == EXPRESS_REQUEST_SUCCESS && !TextUtils.isEmpty(expressPhone)) {
            return queryResultsByPhones(expressPhone, recognizeContext.getDesensitizePhone());
        }
        return null;
    }

    /**
     * 根据代发手机号生成识别结果，后四位匹配下发脱敏时使用下发脱敏号
     * @param excludePhones 代发手机号
     * @return 处理后的识别结果
     */
    private List<RecognizeResult> queryResultsByPhones(String excludePhones, String desensitizePhone) {
        if (TextUtils.isEmpty(excludePhones)) {
            return null;
        }
        // When the issued desensitized phone fits the desensitize rule, the last four characters
        // of the proxy phone are checked against it; for a proxy phone ending in 1234, phoneStr is
        // "1234", and a match makes the desensitized number replace the proxy phone in the result.
        if (PatternUtils.isMatchDesensitizeMobileRule(desensitizePhone)) {
            int size = excludePhones.length();
            String phoneStr = "";
            // Phones shorter than four characters leave phoneStr empty, and the tail check is then
            // made with that empty string.
            if (size >= 4) {
                phoneStr = excludePhones.substring(size - 4, size);
            }
            // 匹配到下发结果
            boolean match = OcrResultUtils.isMatchPhoneTail(phoneStr, desensitizePhone);
            if (match) {
                XNLog.i(LOG_TAG, "代发后四位匹配下发脱敏，使用下发脱敏：" + desensitizePhone);
                return wrapPhoneResult(desensitizePhone);
            }
        }
        return wrapPhoneResult(excludePhones);
    }

    /**
     * Wraps one phone into a one-item list with an empty receiver name; an empty phone gives null,
     * not an empty list.
     */
    private List<RecognizeResult> wrapPhoneResult(String phone) {
        RecognizeResult createResult = createPhoneResult(phone, "");
        if (createResult == null) {
            return null;
        }
        List<RecognizeResult> results = new ArrayList<>();
        results.add(createResult);
        return results;
    }

    /**
     * 根据手机号创建识别结果
     * @param receiverPhone 手机号
     * @param receiverName 收件人
     * @return 查询结果
     */
    private RecognizeResult createPhoneResult(String receiverPhone, String receiverName) {
        if (TextUtils.isEmpty(receiverPhone)) {
            return null;
        }
        // Every result built here is tagged PHONE_FROM_BY_EXPRESS, whether the phone came from the
        // server or from the desensitized number.
        PhoneMatchResultModel model = new PhoneMatchResultModel();
        model.receiverPhone = receiverPhone;
        model.receiverName = receiverName;
        return OcrResultUtils.createRecognizeResult(model, InputPhoneType.PHONE_FROM_BY_EXPRESS);
    }

    /**
     * 同步获取代发结果
     * @param waybill 运单号
     * @param cpCode 快递公司
     * @param unionCode 联营编码
     * @return 代发匹配的识别结果
     */
    private RecognizeResult querySyncByExpress(String waybill, String cpCode, String unionCode) {
        // Without a waybill there is nothing to query, so null is returned before any network
        // call.
        if (TextUtils.isEmpty(waybill)) {
            return null;
        }
        // The lookup is made only when interceptCpCodeCondition allows this company code.
        boolean isIntercept = OperatePhoneData.interceptCpCodeCondition(cpCode);
        XNLog.i(LOG_TAG, "开启拦截代发:" + isIntercept);
        if (!isIntercept) {
            return null;
        }
        // The TreeMap keeps the request parameters sorted by key: unionCode, upCpCode, waybillNo.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", unionCode);
        params.put("waybillNo", waybill);
        params.put("upCpCode", cpCode);
        // A blocking call; a missing model or an empty receiverPhone gives null.
        PhoneMatchResultModel detailInfo = OperatePhoneData.syncLoadPhoneByExpress(params);
        if (detailInfo != null && !TextUtils.isEmpty(detailInfo.receiverPhone)) {
            return OcrResultUtils.createRecognizeResult(detailInfo, InputPhoneType.PHONE_FROM_BY_EXPRESS);
        }
        return null;
    }

    /**
     * Callback counterpart of queryProxyResults. It checks in order: server success with a phone,
     * server failure, a waybill already missed by the synchronous lookup, and only otherwise an
     * asynchronous query. It returns false only when the context or the callback is null, and true
     * once a branch is chosen, even before an asynchronous answer arrives.
     */
    public boolean handleSendCallback(RecognizeContext recognizeContext, ExpressSendCallback callBack) {
        if (recognizeContext == null || callBack == null) {
            XNLog.i(LOG_TAG, "context或者callBack空");
            return false;
        }
        String waybill = recognizeContext.getWaybill();
        int expressMsg = recognizeContext.getExpressMsg();
        String expressPhone = recognizeContext.getExpressPhone();
        XNLog.i(LOG_TAG, "服务端代发结果:" + expressMsg + "代发手机号:" + expressPhone);
        if (expressMsg == EXPRESS_REQUEST_SUCCESS && !TextUtils.isEmpty(expressPhone)) {
            // The phone from the context is wrapped with an empty receiver name.
            callBack.onSendResult(waybill, createPhoneResult(expressPhone, ""));
        } else if (expressMsg == EXPRESS_REQUEST_FAILED) {
            callBack.onSendResult(waybill, null);
        } else if (!TextUtils.isEmpty(lastWaybill) && lastWaybill.equals(waybill)) {
            callBack.onSendResult(waybill, null);
        } else {
            asyncQueryPhone(waybill, recognizeContext.getCpCode(),
                    recognizeContext.getUnionCode(), callBack);
        }
        return true;
    }

    public void asyncQueryPhone(final String waybill, String cpCode, String unionCode,
                                final ExpressSendCallback callback) {
        // When interception is off for the company code, the callback gets null at once.
        boolean isIntercept = OperatePhoneData.interceptCpCodeCondition(cpCode);
        XNLog.i(LOG_TAG, "开启拦截代发:" + isIntercept);
        if (!isIntercept) {
            if (callback != null) {
                callback.onSendResult(waybill, null);
            }
            return;
        }
        // The request parameters are the same three as in querySyncByExpress.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", unionCode);
        params.put("waybillNo", waybill);
        params.put("upCpCode", cpCode);
        Observable<BaseResponse<PhoneMatchResultModel>> models =
                OperatePhoneData.asyncLoadPhoneByExpress(params);
        // If no item arrives within 500 ms, timeout switches to the fallback observable on the
        // main thread; the fallback only logs and answers null itself, emitting nothing to the
        // subscriber below.
        models.timeout(500L, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread(), new Observable<BaseResponse<PhoneMatchResultModel>>() {
                    @Override
                    public void subscribeActual(Observer<? super BaseResponse<PhoneMatchResultModel>> observer) {
                        XNLog.i(LOG_TAG, "getReceiverPhoneByExpress超时");
                        if (callback != null) {
                            callback.onSendResult(waybill, null);
                        }
                    }
                }).subscribe(new NetworkObserver<BaseResponse<PhoneMatchResultModel>>() {
            @Override
            public void handleNext(BaseResponse<PhoneMatchResultModel> body) {
                // A null body, null data or empty receiverPhone answers null; otherwise the model
                // becomes a PHONE_FROM_BY_EXPRESS result.
                PhoneMatchResultModel detailInfo = body == null ? null : body.getData();
                if (detailInfo != null && !TextUtils.isEmpty(detailInfo.receiverPhone)) {
                    RecognizeResult result = OcrResultUtils.createRecognizeResult(detailInfo, InputPhoneType.PHONE_FROM_BY_EXPRESS);
                    XNLog.i(LOG_TAG, "单号：" + waybill + " 代发识别结果：" + result.getReceiverPhone());
                    callback.onSendResult(waybill, result);
                } else if (callback != null) {
                    callback.onSendResult(waybill, null);
                }
            }

            @Override
            public void handleError(Throwable e) {
                if (callback != null) {
                    callback.onSendResult(waybill, null);
                }
            }
        });
    }
}
