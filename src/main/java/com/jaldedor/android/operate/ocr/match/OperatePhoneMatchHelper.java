/*
 * Asks a remote service to resolve a parcel's receiver phone number and turns the reply into
 * listener callbacks. requestPhoneMatch builds its request from a PhoneMatchRequestModel, and
 * requestSensitizePhoneMatch builds one from a PackageInfo. Both call
 * OperateData.loadStationPhonesTailData with a 500 ms timeout observed on the main thread. Replies
 * pass through extractMatchList, then handleMatchResult or handleDesensitizeMatchResult picks a
 * callback by match count (zero, one, or more) and records stats and log events. setListener must
 * be called before a request, or the result is dropped.
 */
package com.jaldedor.android.operate.ocr.match;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.process.InputPhoneType;
import com.jaldedor.android.operate.ocr.service.model.PackageInfo;
import com.jaldedor.android.operate.ocr.util.OcrResultHandlerUtil;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class OperatePhoneMatchHelper {
    private static final String TAG = "OperatePhonesMatchHelper";
    /**
     * Shared by both request flows. While null, handleMatchResult returns without a callback, and
     * requestSensitizePhoneMatch sends no request at all.
     */
    private IPhonesMatchResultListener listener;

    public void setListener(IPhonesMatchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the model's phones to the service and hands the reply, a timeout, or an error to
     * handleMatchResult. A timeout or error is passed as a null list, so it is handled like zero
     * matches.
     */
    public void requestPhoneMatch(final PackageInfo info, final PhoneMatchRequestModel model, final OperateScanStatManager scanStatManager) {
        // TreeMap keeps the request keys sorted by name and accepts the null value that "phones"
        // can take below.
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("unionCode", model.getUnionCode());
        paramsMap.put("waybillNo", model.getWaybillNo());
        int phoneMatchType = model.getPhoneMatchType();
        paramsMap.put("type", phoneMatchType);
        List<String> cleanPhoneList = OcrResultHandlerUtil.transformModelToPhoneList(model.getPurePhoneList());
        // For match type 1 the "phones" key is present but null, so only "sensitizePhones" and the
        // other fields carry phone data.
        paramsMap.put("phones", phoneMatchType == 1 ? null : cleanPhoneList);
        paramsMap.put("sensitizePhones", OcrResultHandlerUtil.transformModelToPhoneList(model.getDesensitizeList()));
        paramsMap.put("name", model.getReceiverName());
        paramsMap.put("inputType", model.getInputPhoneType().getPhoneType());
        // scanStatManager may be null in this flow, so timing starts only when one is given;
        // recordMatchStat tolerates null the same way.
        if (scanStatManager != null) {
            scanStatManager.startMatchTiming();
        }
        OperateData.loadStationPhonesTailData(paramsMap)
            .timeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseListResponse<OcrPhoneMatchModel>>() {
                @Override
                public void subscribeActual(Observer<? super BaseListResponse<OcrPhoneMatchModel>> observer) {
                    XNLog.i(TAG, "实操匹配接口超时");
                    handleMatchResult(info, model, null, scanStatManager);
                }
            })
            .subscribe(new NetworkObserver<BaseListResponse<OcrPhoneMatchModel>>() {
                @Override
                public void handleNext(BaseListResponse<OcrPhoneMatchModel> response) {
                    XNLog.i(TAG, "实操匹配成功，匹配类型:" + phoneMatchType);
                    List<OcrPhoneMatchModel> matchList = extractMatchList(response);
                    handleMatchResult(info, model, matchList, scanStatManager);
                }

                @Override
                public void handleError(Throwable e) {
                    XNLog.i(TAG, "实操匹配接口失败" + e.toString());
                    // A failed call is reported to the listener as zero matches before the failure
                    // log event is sent.
                    handleMatchResult(info, model, null, scanStatManager);
                    OperatePhoneSlsUtil.sendPhoneMatchApiFailed(model.getWaybillNo(), OcrResultHandlerUtil.getOperationName(), false);
                }
            });
    }

    /**
     * Resolves a masked phone and name taken from the PackageInfo against the site's records.
     * Unlike requestPhoneMatch, this flow needs a non-null listener, info and scanStatManager, and
     * returns silently without calling back if any is missing.
     */
    public void requestSensitizePhoneMatch(final PackageInfo info, final OperateScanStatManager scanStatManager) {
        if (listener == null || info == null || scanStatManager == null) {
            return;
        }

        // Timing starts before the request so that getMatchCostTime, read in
        // handleDesensitizeMatchResult, covers the whole round trip.
        scanStatManager.startMatchTiming();
        String unionCode = OperateCommonUtil.getOperateRealUnionCode(scanStatManager.getPage());
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("waybillNo", info.getMailNo());
        paramsMap.put("unionCode", unionCode);
        paramsMap.put("sensitizePhone", info.getDesensitize());
        paramsMap.put("sensitizeName", info.getReceiverName());
        paramsMap.put("receiverAddress", "");
        // The same input type is stamped on the PhoneMatchResult built in
        // handleDesensitizeMatchResult.
        InputPhoneType phoneType = InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MATCH_ONE;
        paramsMap.put("inputType", phoneType.getPhoneType());
        OperateData.loadStationPhonesTailData(paramsMap)
            .timeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseListResponse<OcrPhoneMatchModel>>() {
                @Override
                public void subscribeActual(Observer<? super BaseListResponse<OcrPhoneMatchModel>> observer) {
                    XNLog.i(TAG, "loadSensitizePhoneMatchData超时");
                    // Only the timeout path sets the flag to true; the reply and error paths both
                    // reset it to false.
                    scanStatManager.setMatchTimeout(true);
                    listener.onNoPhoneMatched(info);
                }
            })
            .subscribe(new NetworkObserver<BaseListResponse<OcrPhoneMatchModel>>() {
                @Override
                public void handleNext(BaseListResponse<OcrPhoneMatchModel> response) {
                    List<OcrPhoneMatchModel> matchList = extractMatchList(response);
                    scanStatManager.setMatchTimeout(false);
                    handleDesensitizeMatchResult(info, matchList, scanStatManager);
                }

                @Override
                public void handleError(Throwable e) {
                    XNLog.i(TAG, "onError" + e.toString());
                    scanStatManager.setMatchTimeout(false);
                    listener.onNoPhoneMatched(info);

                    //增加sls日志监控
                    Map<String, Object> buriedPointMap = new HashMap<>(2);
                    buriedPointMap.put("waybillNo", info.getMailNo());
                    buriedPointMap.put("xnDataCenterMatchMobiles", "接口失败onError");
                    OperateSlsUtils.sendOperateScanSlsLog(scanStatManager.getPage(), buriedPointMap,
                        "站点脱敏匹配接口请求失败");
                }
            });
    }

    /**
     * Maps a reply to a list in three ways: a null reply or null data gives an empty list; a
     * successful reply with error code XNC_2001 (any letter case) gives null; anything else gives
     * the data list. Both callers count null and empty as zero, so the first two cases end up
     * treated the same.
     */
    private List<OcrPhoneMatchModel> extractMatchList(BaseListResponse<OcrPhoneMatchModel> response) {
        List<OcrPhoneMatchModel> matchList;
        if (response != null && response.getData() != null) {
            //成功且错误码为 XNC_2001 时返回 null
            boolean noMatch = response.isSuccess() && "XNC_2001".equalsIgnoreCase(response.getErrorCode());
            matchList = noMatch ? null : response.getData();
        } else {
            matchList = new ArrayList<>();
        }

        return matchList;
    }

    /**
     * Stats are recorded before the result object is built, and isInterceptExpress receives the
     * match count, so an empty or null list passes 0.
     */
    private void handleMatchResult(PackageInfo info, PhoneMatchRequestModel model, List<OcrPhoneMatchModel> matchResponseData, OperateScanStatManager scanStatManager) {
        if (listener == null || model == null) {
            return;
        }

        int matchCount = matchResponseData != null ? matchResponseData.size() : 0;
        String phoneMatchResult = recordMatchStat(scanStatManager, matchResponseData, model.getInputPhoneType());
        PhoneMatchResult phoneMatchResult1 = buildMatchResult(info, model.getInputPhoneType(), model.isInterceptExpress(matchCount));
        switch (matchCount) {
            // With no server match, the model's own cleaned phones become the candidate list.
            case 0: {
                phoneMatchResult1.setMatchList(model.getPurePhoneList());
                listener.onMatchResult(phoneMatchResult1);
                break;
            }
            case 1: {
                // A single match with a non-empty phone is delivered directly through
                // onPhoneMatched unless the model asks for the result to be checked; then it goes
                // through onMatchResult as a one-element list. An empty phone falls back to the
                // model's phones, as in the zero case, which matches how recordMatchStat
                // classifies it.
                String singleMatchPhoneString = matchResponseData.get(0).getReceiverPhone();
                if (!TextUtils.isEmpty(singleMatchPhoneString)) {
                    if (model.isNeedCheckPhoneMatchResult()) {
                        phoneMatchResult1.setMatchList(matchResponseData);
                        listener.onMatchResult(phoneMatchResult1);
                    } else {
                        listener.onPhoneMatched(model.getWaybillNo(), singleMatchPhoneString);
                    }
                } else {
                    phoneMatchResult1.setMatchList(model.getPurePhoneList());
                    listener.onMatchResult(phoneMatchResult1);
                }
                break;
            }
            // Two or more matches are passed on as the server's full list.
            default:
                phoneMatchResult1.setMatchList(matchResponseData);
                listener.onMatchResult(phoneMatchResult1);
                break;
        }

        // The string comes from recordMatchStat, so it reads "NONE" whenever scanStatManager was
        // null, even if a phone matched.
        XNLog.i(TAG, "实操匹配结果：" + phoneMatchResult + " 个数:" + matchCount);
        //埋点记录
        OperatePhoneSlsUtil.sendPhoneMatchSls(model, phoneMatchResult);
    }

    /**
     * A null info gives empty strings for the waybill, company code and image, so the listener
     * still gets a non-null result.
     */
    private PhoneMatchResult buildMatchResult(PackageInfo info, InputPhoneType inputPhoneType, boolean interceptExpress) {
        PhoneMatchResult phoneMatchResult = new PhoneMatchResult();
        phoneMatchResult.setWaybillNo(info != null ? info.getMailNo() : "");
        phoneMatchResult.setCompanyCode(info != null ? info.getCompanyCode() : "");
        phoneMatchResult.setImageBase64(info != null ? info.getImageBase64() : "");
        phoneMatchResult.setInputPhoneType(inputPhoneType);
        phoneMatchResult.setInterceptExpress(interceptExpress);
        return phoneMatchResult;
    }

    /**
     * 记录实操匹配日志
     */
    private String recordMatchStat(OperateScanStatManager scanStatManager, List<OcrPhoneMatchModel> matchResult, InputPhoneType matchType) {
        // Writes the input type and matched phones into the stat manager and returns a text form
        // of the match for logging: "NONE", the single phone, or a bracketed list.
        if (scanStatManager == null) {
            return "NONE";
        }
        String phoneMatchResult = "NONE";
        int matchCount = matchResult != null ? matchResult.size() : 0;
        // Zero matches, or one match with an empty phone, is recorded as the more-select type,
        // because handleMatchResult offers candidates in both cases.
        if (matchCount == 0 || (matchCount == 1 && TextUtils.isEmpty(matchResult.get(0).getReceiverPhone()))) {
            scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
        } else if (matchCount == 1) {
            // Three specific OCR input types keep their own type on a single match; any other type
            // is recorded as an operate single match.
            if (matchType == InputPhoneType.PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED) {
                scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED);
            } else if (matchType == InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL) {
                scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL);
            } else if (matchType == InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED) {
                scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED);
            } else {
                scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_OPERATE_MATCH_ONE);
            }
            String phoneStrInfo = matchResult.get(0).getReceiverPhone();
            if (!TextUtils.isEmpty(phoneStrInfo)) {
                scanStatManager.setMatchPhones(new String[]{phoneStrInfo});
                phoneMatchResult = phoneStrInfo;
            }
        } else {
            // For several matches the phone texts are copied into an array; for example, two
            // phones p1 and p2 give the log string "[p1, p2]". Only the phone-tail input type gets
            // its own more-select type.
            List<String> pureMatchPhoneTextList = OcrResultHandlerUtil.transformModelToPhoneList(matchResult);
            String[] statPhonesArray = new String[pureMatchPhoneTextList.size()];
            for (int i = 0; i < statPhonesArray.length; i++) {
                statPhonesArray[i] = pureMatchPhoneTextList.get(i);
            }
            scanStatManager.setMatchPhones(statPhonesArray);
            phoneMatchResult = Arrays.toString(statPhonesArray);
            if (matchType == InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL) {
                scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL_MORE_SELECT);
            } else {
                scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
            }
        }
        return phoneMatchResult;
    }

    /**
     * Unlike handleMatchResult, zero matches or a single match with an empty phone end in
     * onNoPhoneMatched, and no phone type is recorded for them. statManager is not null-checked
     * here, because requestSensitizePhoneMatch only gets this far when it is non-null.
     */
    private void handleDesensitizeMatchResult(PackageInfo info, List<OcrPhoneMatchModel> matchList, OperateScanStatManager statManager) {
        if (listener == null || info == null) {
            return;
        }
        int matchCount = matchList != null ? matchList.size() : 0;
        XNLog.i(TAG, "脱敏匹配手机号成功" + matchCount);
        String phoneNumber;
        // Built in every case but sent to the listener only when there are several matches.
        PhoneMatchResult phoneMatchResult = buildMatchResult(info, InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MATCH_ONE, false);
        if (matchCount == 0) {
            phoneNumber = "NONE";
            listener.onNoPhoneMatched(info);
        } else if (matchCount == 1) {
            phoneNumber = matchList.get(0).getReceiverPhone();
            if (!TextUtils.isEmpty(phoneNumber)) {
                statManager.recordPhoneType(InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MATCH_ONE);
                statManager.setMatchPhones(new String[]{phoneNumber});
                listener.onPhoneMatched(info.getMailNo(), phoneNumber);
            } else {
                listener.onNoPhoneMatched(info);
                phoneNumber = "NONE";
            }
        } else {
            List<String> pureMatchPhoneTextList = OcrResultHandlerUtil.transformModelToPhoneList(matchList);
            String[] statPhonesArray = new String[pureMatchPhoneTextList.size()];
            for (int i = 0; i < statPhonesArray.length; i++) {
                statPhonesArray[i] = pureMatchPhoneTextList.get(i);
            }
            statManager.recordPhoneType(InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MORE_SELECT);
            statManager.setMatchPhones(statPhonesArray);
            phoneMatchResult.setMatchList(matchList);
            listener.onMatchResult(phoneMatchResult);
            phoneNumber = Arrays.toString(statPhonesArray);
        }
        // The logged phone text is "NONE", the single phone, or the bracketed list, together with
        // the time since startMatchTiming.
        OperatePhoneSlsUtil.sendDesensitizeMatchSls(info, statManager.getMatchCostTime(), phoneNumber);
    }

    /**
     * Receives the outcome of either request. onMatchResult carries a candidate list,
     * onPhoneMatched carries one resolved number for a waybill, and onNoPhoneMatched is called
     * only from the masked-phone flow.
     */
    public interface IPhonesMatchResultListener {
        /**
         * 匹配结果回调
         *
         * @param phoneMatchResult 匹配的结果
         */
        void onMatchResult(@NonNull PhoneMatchResult phoneMatchResult);

        void onPhoneMatched(String waybillNo, String phoneInfo);

        void onNoPhoneMatched(PackageInfo info);
    }
}
