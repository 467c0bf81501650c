/*
 * Asks a server to resolve a receiver's phone number for a recognized waybill, either blocking the
 * caller or through RxJava, and reports each request's results and time cost to OcrPhoneSlsUtil.
 * Every request builds a TreeMap of parameters from the RecognizeContext and sends it through
 * OperatePhoneData; the synchronous methods return the list directly, while the asynchronous ones
 * add a 500 ms timeout and deliver results through a callback on the Android main thread. When the
 * site desensitized match finds nothing, times out or fails, control falls back to matchPhone,
 * which answers with the context's express phone if one exists or otherwise calls
 * onRecognizeStart. Every method and anonymous override first checks its $ipChange hook and, when
 * it is set, hands its arguments to ipc$dispatch instead of running its own body.
 */
package com.jaldedor.ocr.data;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.LocationHelper;
import com.jaldedor.ocr.intf.PhoneMatchCallback;
import com.jaldedor.ocr.intf.RecognizeCallback;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.OcrReceiverItem;
import com.jaldedor.ocr.model.OcrStructReceiverInfo;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;
import com.jaldedor.ocr.utils.OcrResultUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * @des 手机号匹配
 */
public class PhoneMatchService {

    /**
     * When non-null, each static method of this class passes its arguments to ipc$dispatch under a
     * fixed string key and returns that outcome without running its own body; the anonymous
     * classes below each hold a separate field of the same kind. Being volatile, a value set on
     * one thread is seen by calls on any other thread.
     */
    public static transient volatile IpChange $ipChange;
    private static final String LOG_TAG = "PhoneMatchService";

    // 手机号匹配类型，普通
    public static final int  PHONE_MATCH_PLAIN_TYPE = 0;
    // 手机号匹配类型，可模糊，则phones字段传空
    public static final int  PHONE_MATCH_SENSITIZE_TYPE = 1;
    // 手机号匹配类型，实操匹配多个
    public static final int  PHONE_MATCH_MORE_TYPE = 2;

    /**
     * Makes no network request: it goes straight to matchExpressPhone, so the callback gets either
     * onRecognized with the express phone or onRecognizeStart.
     */
    public static void matchPhone(RecognizeContext context, RecognizeCallback callback) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("eda91a14", new Object[]{context, callback});
            return;
        }
        //优先使用快递列表中的手机号
        matchExpressPhone(context, callback);
    }

    /**
     * Public entry to the private logging method, called from the asynchronous desensitize
     * observer after it has handled a response.
     */
    public static void dispatchDesensitizeMatchSls(RecognizeContext context,
                                                   List<PhoneMatchResultModel> list,
                                                   long timeCosts){
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1bdbe019", new Object[]{context, list, timeCosts});
            return;
        }
        sendDesensitizeMatchSls(context, list, timeCosts);
    }

    /**
     * 同步方法，耗时的话可能会对调用线程产生阻塞
     * @param context 识别上下文
     * @param phones 本地识别结果列表
     * @param sensitizePhones 电子面单模糊手机号
     * @param ocrStructReceiverInfo ocr结构化数据
     * @param matchType 匹配类型：0-手机号精准匹配；1-模糊匹配；2-模糊实操
     * @param inputPhoneType 手机号来源类型
     * @return 手机号匹配结果
     */
    public static List<PhoneMatchResultModel> syncPhoneMatchList(RecognizeContext context,
                                                                 List<OcrReceiverItem> phones,
                                                                 List<OcrReceiverItem> sensitizePhones,
                                                                 OcrStructReceiverInfo ocrStructReceiverInfo,
                                                                 int matchType,
                                                                 InputPhoneType inputPhoneType){
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (List<PhoneMatchResultModel>) $ipChange.ipc$dispatch("a163aabb", new Object[]{context, phones, sensitizePhones, ocrStructReceiverInfo, matchType, inputPhoneType});
        }
        // The name comes from context.getDesensitizeName(), so context must be non-null here;
        // every other argument is passed through unchanged.
        return syncPhoneMatchListWithName(context,
                phones,
                sensitizePhones,
                context.getDesensitizeName(),
                ocrStructReceiverInfo,
                matchType,
                inputPhoneType);
    }

    /**
     * 同步方法，耗时的话可能会对调用线程产生阻塞
     * @param context 识别上下文
     * @param phones 本地识别结果列表
     * @param sensitizePhones 电子面单模糊手机号
     * @param outerName 外单名含*的姓名
     * @param ocrStructReceiverInfo ocr结构化数据
     * @param matchType 匹配类型：0-手机号精准匹配；1-模糊匹配；2-模糊实操
     * @param inputPhoneType 手机号来源类型
     * @return 手机号匹配结果
     */
    public static List<PhoneMatchResultModel> syncPhoneMatchListWithName(RecognizeContext context,
                                                                         List<OcrReceiverItem> phones,
                                                                         List<OcrReceiverItem> sensitizePhones,
                                                                         String outerName,
                                                                         OcrStructReceiverInfo ocrStructReceiverInfo,
                                                                         int matchType,
                                                                         InputPhoneType inputPhoneType){
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (List<PhoneMatchResultModel>) $ipChange.ipc$dispatch("dc44fc42", new Object[]{context, phones, sensitizePhones, outerName, ocrStructReceiverInfo, matchType, inputPhoneType});
        }
        // A TreeMap iterates its keys in ascending order whatever the insertion order, so the
        // request parameters always come out sorted by name.
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("unionCode", context.getUnionCode());
        params.put("waybillNo", context.getWaybill());
        params.put("type", matchType);
        List<String> phonesList = OcrResultUtils.transformReceiverToList(phones);
        // Only the fuzzy type (1) sends phones as null; types 0 and 2 send the converted list. The
        // converted list is still kept, because the logging call below reports it even when the
        // request left it out.
        params.put("phones", (matchType == PHONE_MATCH_SENSITIZE_TYPE)
                ? null : phonesList);
        List<String> sensitizePhonesList = OcrResultUtils.transformReceiverToList(sensitizePhones);
        params.put("sensitizePhones", sensitizePhonesList);
        params.put("name", StringUtils.getEmptyParams(outerName));
        // inputPhoneType is dereferenced here, so a null value throws before any request is sent.
        params.put("inputType", inputPhoneType.getPhoneType());
        // Address and confidence are added whenever the receiver address item exists, but the
        // whole structure is serialized to a JSON string only when hasValidResult() is true, so an
        // invalid structure can still contribute its address fields.
        if (null != ocrStructReceiverInfo) {
            OcrStructReceiverInfo.Item receiverAddress = ocrStructReceiverInfo.getReceiverAddress();
            if (null != receiverAddress) {
                params.put("address", receiverAddress.getValue());
                params.put("confidence", receiverAddress.getRecogScore());
            }
            if (ocrStructReceiverInfo.hasValidResult()) {
                Gson gson = new Gson();
                String ocrStructInfo = gson.toJson(ocrStructReceiverInfo);
                params.put("ocrStructInfo", ocrStructInfo);
            }
        }
        // The location is read at call time and sent with every match request.
        params.put("lat", LocationHelper.getLocationLat());
        params.put("lng", LocationHelper.getLocationLng());
        // The flag is set before the blocking call, so it stays true even if the request returns
        // nothing or throws.
        context.setRequestPhoneMatch(true);
        // Only the blocking call is timed; the elapsed milliseconds go to the logging call along
        // with both input lists, the server results and the name.
        long startTimes = System.currentTimeMillis();
        List<PhoneMatchResultModel> matchPhoneResultModels = OperatePhoneData.syncLoadPhoneMatchList(params);
        OcrPhoneSlsUtil.sendPhoneMatchSls(context, matchType, inputPhoneType,
                phonesList, sensitizePhonesList, matchPhoneResultModels, outerName, System.currentTimeMillis() - startTimes);
        return matchPhoneResultModels;
    }

    /**
     * 请求手机号列表(模糊匹配或实操匹配)
     */
    public static void asyncLoadPhoneMatchList(RecognizeContext context,
                                               List<OcrReceiverItem> phones,
                                               List<OcrReceiverItem> sensitizePhones,
                                               String name,
                                               int matchType,
                                               InputPhoneType inputPhoneType,
                                               PhoneMatchCallback callback) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("64188f45", new Object[]{context, phones, sensitizePhones, name, matchType, inputPhoneType, callback});
            return;
        }
        // The parameters are the same as in the synchronous version except that no address,
        // confidence or ocrStructInfo is sent, and requestPhoneMatch on the context is not set.
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("unionCode", context.getUnionCode());
        params.put("waybillNo", context.getWaybill());
        params.put("type", matchType);
        List<String> phonesList = OcrResultUtils.transformReceiverToList(phones);
        params.put("phones", (matchType == PHONE_MATCH_SENSITIZE_TYPE)
                ? null : phonesList);
        List<String> sensitizePhonesList = OcrResultUtils.transformReceiverToList(sensitizePhones);
        params.put("sensitizePhones", sensitizePhonesList);
        params.put("name", StringUtils.getEmptyParams(name));
        params.put("inputType", inputPhoneType.getPhoneType());
        params.put("lat", LocationHelper.getLocationLat());
        params.put("lng", LocationHelper.getLocationLng());
        // Captured here so that both anonymous classes below can compute the elapsed time against
        // the same start.
        long startTime = System.currentTimeMillis();

        // If nothing arrives within 500 ms, timeout drops the pending request and subscribes to
        // the fallback Observable on the main-thread scheduler. For example, a reply that would
        // come after 600 ms is never seen, and the callback gets null once, at about 500 ms.
        OperatePhoneData.asyncLoadPhoneMatchList(params)
                .timeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseListResponse<PhoneMatchResultModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void subscribeActual(Observer<? super BaseListResponse<PhoneMatchResultModel>> observer) {
                        if (null != $ipChange
                                && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("acdb17d3", new Object[]{this, observer});
                            return;
                        }
                        XNLog.i(LOG_TAG, "实操匹配接口超时：" + (System.currentTimeMillis() - startTime));
                        if (null != callback) {
                            callback.onPhoneMatched(context, null);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseListResponse<PhoneMatchResultModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseListResponse<PhoneMatchResultModel> baseListResponse) {
                        if (null != $ipChange
                                && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("10963b01", new Object[]{this, baseListResponse});
                            return;
                        }
                        // The end time is taken before the callback runs, so the logged cost
                        // covers only the network wait and not the caller's handling.
                        long endTime = System.currentTimeMillis();
                        // A null response turns into a null list, which the callback receives the
                        // same way as a timeout or an error.
                        List<PhoneMatchResultModel> matchPhoneResultModels = null != baseListResponse ? baseListResponse.getData() : null;
                        if (null != callback) {
                            callback.onPhoneMatched(context, matchPhoneResultModels);
                        }
                        OcrPhoneSlsUtil.sendPhoneMatchSls(context, matchType, inputPhoneType,
                                phonesList, sensitizePhonesList, matchPhoneResultModels, name, endTime - startTime);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (null != $ipChange
                                && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                        // Errors and timeouts both give the callback null, and neither of them
                        // sends the match log.
                        XNLog.i(LOG_TAG, "onError" + e.toString());
                        if (null != callback) {
                            callback.onPhoneMatched(context, null);
                        }
                    }
                });
    }


    /**
     * 同步方法，耗时的话可能会对调用线程产生阻塞
     * @param recognizeContext 识别上下文
     * @return 站点脱敏匹配结果
     */
    public static List<PhoneMatchResultModel> syncDesensitizeMatchList(RecognizeContext recognizeContext) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (List<PhoneMatchResultModel>) $ipChange.ipc$dispatch("53a92719", new Object[]{recognizeContext});
        }
        // This method runs no guard of its own: recognizeContext must be non-null, and the request
        // is sent even when the desensitized phone is empty, unlike the asynchronous variant.
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("waybillNo", recognizeContext.getWaybill());
        params.put("unionCode", recognizeContext.getUnionCode());
        params.put("sensitizePhone", recognizeContext.getDesensitizePhone());
        params.put("sensitizeName", recognizeContext.getDesensitizeName());
        // The receiver address is always sent as an empty string on this path.
        params.put("receiverAddress", "");
        // The request always declares the single-match input type; the logging method chooses the
        // multi-select type on its own when more than one item comes back.
        params.put("inputType", InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MATCH_ONE.getPhoneType());
        long startTimes = System.currentTimeMillis();
        List<PhoneMatchResultModel> matchPhoneResultModels = OperatePhoneData.syncLoadDesensitizeMatchList(params);
        sendDesensitizeMatchSls(recognizeContext, matchPhoneResultModels, System.currentTimeMillis() - startTimes);
        return matchPhoneResultModels;
    }

    /**
     * 异步请求服务端获取精确手机号
     * @param recognizeContext 识别上下文
     * @param recognizeCallback 识别结果回调
     */
    public static void asyncDesensitizeMatchList(RecognizeContext recognizeContext, RecognizeCallback recognizeCallback) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("31edf061", new Object[]{recognizeContext, recognizeCallback});
            return;
        }
        // Proceeds only with a context whose desensitized phone is non-empty. Otherwise it calls
        // onRecognizeStart directly and skips the express-phone check that matchPhone would make.
        if (null != recognizeContext && !TextUtils.isEmpty(recognizeContext.getDesensitizePhone())) {
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("waybillNo", recognizeContext.getWaybill());
            params.put("unionCode", recognizeContext.getUnionCode());
            params.put("sensitizePhone", recognizeContext.getDesensitizePhone());
            params.put("sensitizeName", recognizeContext.getDesensitizeName());
            params.put("receiverAddress", "");
            params.put("inputType", InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MATCH_ONE.getPhoneType());
            long startTime = System.currentTimeMillis();

            // On timeout the fallback Observable calls matchPhone, so a slow server leads to the
            // express phone or to onRecognizeStart instead of a site match.
            OperatePhoneData.asyncDesensitizeMatchList(params)
                    .timeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseListResponse<PhoneMatchResultModel>>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void subscribeActual(Observer<? super BaseListResponse<PhoneMatchResultModel>> observer) {
                            if (null != $ipChange
                                    && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("acdb17d3", new Object[]{this, observer});
                                return;
                            }
                            XNLog.i(LOG_TAG, "站点脱敏匹配接口超时：" + (System.currentTimeMillis() - startTime));
                            matchPhone(recognizeContext, recognizeCallback);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkObserver<BaseListResponse<PhoneMatchResultModel>>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void handleNext(BaseListResponse<PhoneMatchResultModel> baseListResponse) {
                            if (null != $ipChange
                                    && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("10963b01", new Object[]{this, baseListResponse});
                                return;
                            }
                            long endTime = System.currentTimeMillis();
                            List<PhoneMatchResultModel> matchPhoneResultModels = null != baseListResponse ? baseListResponse.getData() : null;
                            //处理结果
                            List<RecognizeResult> result = OcrResultUtils.handleSiteDesPhoneMatchResult(matchPhoneResultModels);
                            // The processed list decides the outcome: null or empty falls back to
                            // matchPhone, exactly one item goes to onRecognized, and for example
                            // three items all go to onRecognizeResults for the user to choose
                            // from.
                            if ((result == null ? 0 : result.size()) == 0) { //未匹配到
                                matchPhone(recognizeContext, recognizeCallback);
                            } else if (result.size() == 1) { //返回只有一个结果
                                if (null != recognizeCallback) {
                                    recognizeCallback.onRecognized(recognizeContext, result.get(0));
                                }
                            } else { //返回多个结果
                                if (null != recognizeCallback) {
                                    recognizeCallback.onRecognizeResults(recognizeContext, result);
                                }
                            }
                            // Logging runs after the callback for all three outcomes and uses the
                            // raw server list rather than the processed results, so an empty match
                            // is still reported.
                            dispatchDesensitizeMatchSls(recognizeContext, matchPhoneResultModels, endTime - startTime);
                        }

                        @Override
                        public void handleError(Throwable e) {
                            if (null != $ipChange
                                    && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                                return;
                            }
                            XNLog.i(LOG_TAG, "onError" + e.toString());
                            // On error it falls back the same way as on timeout, and no
                            // desensitize log is sent.
                            matchPhone(recognizeContext, recognizeCallback);
                        }
                    });
        } else {
            // Reached for a null context or an empty desensitized phone; the callback is still
            // null-checked and may receive a null context.
            XNLog.i(LOG_TAG, "站点脱敏匹配不符合条件");
            if(null != recognizeCallback){
                recognizeCallback.onRecognizeStart(recognizeContext);
            }
        }
    }

    /**
     * Requires a non-null recognizeContext, since it is dereferenced before any check.
     */
    private static void matchExpressPhone(RecognizeContext recognizeContext, RecognizeCallback recognizeCallback){
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9524f3d5", new Object[]{recognizeContext, recognizeCallback});
            return;
        }
        // A non-empty express phone becomes a single result tagged PHONE_FROM_BY_EXPRESS; an empty
        // or null one sends the flow on to onRecognizeStart.
        if (!TextUtils.isEmpty(recognizeContext.getExpressPhone())) {
            RecognizeResult recognizeResult = new RecognizeResult();
            recognizeResult.setReceiverPhone(recognizeContext.getExpressPhone());
            recognizeResult.setSource(InputPhoneType.PHONE_FROM_BY_EXPRESS);
            if(null != recognizeCallback){
                recognizeCallback.onRecognized(recognizeContext, recognizeResult);
            }
        } else {
            //未识别到手机号，进入后续流程
            if(null != recognizeCallback){
                recognizeCallback.onRecognizeStart(recognizeContext);
            }
        }
    }

    private static void sendDesensitizeMatchSls(RecognizeContext recognizeContext,
                                                List<PhoneMatchResultModel> list,
                                                long timeCosts) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d651809a", new Object[]{recognizeContext, list, timeCosts});
            return;
        }
        // A null context sends nothing, since both the type choice and the summary need it.
        if (null == recognizeContext) {
            return;
        }

        // The item count picks the reported type: a null list or 0 or 1 items log as the
        // single-match type, and 2 or more items log as the multi-select type.
        int size = null == list ? 0 : list.size();
        InputPhoneType inputPhoneType = InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MATCH_ONE;
        if (size > 1) {
            inputPhoneType = InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MORE_SELECT;
        }
        // The summary string is built from the context's stat, the raw list and the elapsed
        // milliseconds, and is sent together with the chosen input type.
        OcrPhoneSlsUtil.sendDesensitizeMatchSls(recognizeContext, inputPhoneType,
                OcrPhoneSlsUtil.getPhoneMatchListStr(recognizeContext.getStat(), list, timeCosts));
    }

}
