/*
 * Asks a courier endpoint for a receiver phone on a waybill, then merges that answer with the
 * local phone match and hands the result to an IOcrResultHandler. queryReceiverPhone runs first:
 * it checks a remote config switch, sends the request, and always reports through
 * IExpressPhoneCallBack. A null result there means disabled, timed out, failed or empty. Its model
 * is then meant to be passed to dispatchMatchResult, which picks between the courier phone and the
 * desensitized match and records the phone source.
 */
package com.jaldedor.android.operate.ocr.process;

import android.text.TextUtils;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.ocr.intf.IOcrResultHandler;
import com.jaldedor.android.operate.ocr.match.PhoneMatchResult;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.util.OcrResultHandlerUtil;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class ExpressInterceptProcessor {

    private static final String TAG = "ExpressIntercept";

    /**
     * Receives the courier lookup outcome. The model is null whenever no usable answer came back.
     */
    public interface IExpressPhoneCallBack {

        void onResult(OcrPhoneMatchModel model);

    }

    /**
     * Matching is by substring, so a config of "ZT,YD" enables "ZT" and also "T". A config
     * containing "All" anywhere enables every non-empty code.
     */
    private boolean isInterceptEnabled(String upCpCode) {
        if (TextUtils.isEmpty(upCpCode)) {
            return false;
        }

        String phoneAppConfig = OrangeConfigHelper.getPhoneByExpressConfig();
        if (TextUtils.isEmpty(phoneAppConfig)) {
            return false;
        }

        return phoneAppConfig.contains(upCpCode) || phoneAppConfig.contains("All");
    }

    /**
     * Every path ends in exactly one callback: null when disabled, on timeout, on error or when
     * the response is null, otherwise the response data.
     */
    public void queryReceiverPhone(String waybillNo, String upCpCode, String deliveryNoMapping, IExpressPhoneCallBack callBack) {
        boolean enableRet = isInterceptEnabled(upCpCode);
        XNLog.i(TAG, "开启拦截代发:" + enableRet);

        if (!enableRet) {
            if (callBack != null) {
                callBack.onResult(null);
            }
            return;
        }

        // The keys sit in a TreeMap, so they iterate in sorted order: unionCode, upCpCode,
        // waybillNo.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("unionCode", deliveryNoMapping);
        map.put("waybillNo", waybillNo);
        map.put("upCpCode", upCpCode);

        // If no response arrives within 400 ms, the fallback Observable takes over on the main
        // thread and reports null in place of the network result.
        OperateData.getReceiverPhoneByExpress(map)
                .timeout(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<OcrPhoneMatchModel>>() {
                    @Override
                    public void subscribeActual(Observer<? super BaseResponse<OcrPhoneMatchModel>> observer) {
                        XNLog.i(TAG, "getReceiverPhoneByExpress超时");
                        if (callBack != null) {
                            callBack.onResult(null);
                        }
                    }
                }).subscribe(new NetworkObserver<BaseResponse<OcrPhoneMatchModel>>() {
            @Override
            public void handleNext(BaseResponse<OcrPhoneMatchModel> modelBaseResponse) {
                if (callBack != null) {
                    callBack.onResult(modelBaseResponse == null ? null : modelBaseResponse.getData());
                }
            }

            @Override
            public void handleError(Throwable e) {
                if (callBack != null) {
                    callBack.onResult(null);
                }
            }
        });
    }

    public void dispatchMatchResult(PhoneMatchResult phoneMatchResult, final OcrPhoneMatchModel ocrPhoneMatchModel, OperateScanStatManager statManager, IOcrResultHandler resultHandler) {
        if (resultHandler == null) {
            XNLog.i(TAG, "拦截代发回调空");
            return;
        }

        // The waybill number stays an empty string when there is no local match result, so handler
        // calls never receive null here.
        String waybillNo = "";
        if (phoneMatchResult != null) {
            waybillNo = phoneMatchResult.getWaybillNo();
        }

        // 快递未返回手机号时按原匹配结果处理
        List<OcrPhoneMatchModel> matchList = null;
        if (phoneMatchResult != null) {
            matchList = phoneMatchResult.getMatchList();
        }
        // With no courier phone, any non-empty local match list wins. Otherwise the handler only
        // gets a message for the waybill.
        if (ocrPhoneMatchModel == null || TextUtils.isEmpty(ocrPhoneMatchModel.getReceiverPhone())) {
            if (matchList != null && matchList.size() > 0) {
                resultHandler.onMatchResult(phoneMatchResult);
            } else {
                resultHandler.onMessage(waybillNo);
            }
            return;
        }

        String pickUpCode = ocrPhoneMatchModel.getReceiverPhone();
        // The rest of the method branches on how many candidates this list holds.
        List<OcrPhoneMatchModel> dispatchCodeList = OcrResultHandlerUtil.desensitizedExpressPhone(matchList, pickUpCode);
        // A single candidate is used as is only if it carries no '*' mask. A masked single
        // candidate falls back to the courier phone and skips the SLS log below.
        if (dispatchCodeList.size() == 1) {
            String desPhone;
            desPhone = dispatchCodeList.get(0).getReceiverPhone();

            if (desPhone.contains("*")) {
                if (statManager != null) {
                    statManager.recordPhoneType(InputPhoneType.PHONE_FROM_BY_EXPRESS);
                }
                resultHandler.onResult(waybillNo, false, pickUpCode);
                return;
            } else {
                resultHandler.onResult(waybillNo, false, desPhone);
            }
        } else {
            if (statManager != null) {
                statManager.recordPhoneType(InputPhoneType.PHONE_FROM_BY_EXPRESS);
            }
            resultHandler.onResult(waybillNo, false, pickUpCode);
        }

        // sls 日志
        String ocrResult = pickUpCode;
        // hasMatch is false only for the zero-candidate branch, because the masked single case has
        // already returned.
        boolean hasMatch = dispatchCodeList.size() > 0;
        OperatePhoneSlsUtil.sendDesensitizedFilter(waybillNo, ocrResult, OcrResultHandlerUtil.transformModelToPhoneList(dispatchCodeList), null, hasMatch, true);
    }
}
