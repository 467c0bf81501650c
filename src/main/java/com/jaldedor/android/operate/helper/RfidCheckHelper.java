/*
 * Checks a light-strip RFID against a parcel before an operation and reports the outcome through
 * IRfidCheckCallBack, when one is set, on every path. checkRfidBeforeOperate either skips the
 * request and answers with a default light info, or sends a query with a one-second timeout. The
 * reply, a failure or the timeout each end in a single callback call. The checking flag is shared
 * by all of these paths and read by logCheckResult, so each path that logs sets the flag first.
 */
package com.jaldedor.android.operate.helper;

import android.text.TextUtils;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:校验灯条帮助类
 */
public class RfidCheckHelper {

    private String operateName;
    private IRfidCheckCallBack callBack;
    /**
     * True only after a reply whose error code is "40"; every other outcome sets it to false.
     * logCheckResult writes its current value into the log.
     */
    private boolean checking;

    private static final String TAG = "RfidCheckHelper";

    public RfidCheckHelper(String operateName,
                           IRfidCheckCallBack callBack) {
        this.operateName = operateName;
        this.callBack = callBack;
    }

    public void checkRfidBeforeOperate(String orderNo, String rfid) {
        boolean needCheckRfidBefore = OrangeConfigHelper.getXnBizConfig().isNeedCheckRfidBefore();
        // No request is sent when the order number or rfid is empty or the remote config switch is
        // off; the caller still gets a callback, with the non-strict default model and an empty
        // error code.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(rfid)
                || !needCheckRfidBefore) {
            XNLog.i(TAG, "站点编码或rfid空或校验开关关闭");
            checking = false;
            if (callBack != null) {
                callBack.rfidCheckResult(createDefaultLightInfo(), rfid, "");
            }
            return;
        }
        // A TreeMap keeps the request parameters sorted by key. The current XNUser's union code
        // goes in as opUnionCode, apart from the order number, which is sent as unionCode.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("unionCode", orderNo);
        map.put("rfid", rfid);
        map.put("opUnionCode", XNUser.getInstance().getUnionCode());
        // If no reply arrives within 1000 ms, the fallback Observable below is subscribed instead.
        // It never emits to the subscriber, so handleNext and handleError do not run on a timeout,
        // and the fallback calls the callback itself.
        OperateData.queryCheckLightInfo(map).timeout(1000, TimeUnit
                        .MILLISECONDS,
                AndroidSchedulers.mainThread(), new Observable<BaseResponse<IotLightInfoModel>>() {
                    @Override
                    protected void subscribeActual(Observer<? super BaseResponse<IotLightInfoModel>> observer) {
                        XNLog.i(TAG, "灯条校验接口超时：" + rfid);
                        // Reset before logging because logCheckResult records the flag, so a
                        // timeout is always logged with rfidCheckResult false.
                        checking = false;
                        logCheckResult(rfid, "-1", "接口超时");
                        if (callBack != null) {
                            callBack.rfidCheckResult(createDefaultLightInfo(), rfid, "");
                        }
                    }
                })
                .subscribe(new NetworkObserver<BaseResponse<IotLightInfoModel>>() {
                    @Override
                    public void handleNext(BaseResponse<IotLightInfoModel> lightInfoBaseResponse) {
                        // A null response falls back to the default model and error code "-1". A
                        // non-null response passes its data through as returned.
                        IotLightInfoModel model = lightInfoBaseResponse != null ? lightInfoBaseResponse.getData() : createDefaultLightInfo();
                        String errorCode = lightInfoBaseResponse != null ? lightInfoBaseResponse.getErrorCode() : "-1";
                        String errorMsg = lightInfoBaseResponse != null ? lightInfoBaseResponse.getErrorMsg() : "";
                        // Error code "40" sets checking to true, while "0" or "-1" sets it to
                        // false. This path writes no check log.
                        checking = TextUtils.equals("40", errorCode);
                        if (callBack != null) {

                            callBack.rfidCheckResult(model, rfid, errorCode);

                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // A failed request is handled like a timeout: the flag is cleared, the
                        // failure is logged with code -1, and the callback gets the default model
                        // with an empty error code.
                        checking = false;
                        logCheckResult(rfid, "-1", "接口失败");
                        if (callBack != null) {
                            callBack.rfidCheckResult(createDefaultLightInfo(), rfid, "");
                        }
                    }
                });
    }

    /**
     * isStrongCheck 0 marks the fallback model used by the skip, timeout and error paths and for a
     * null response.
     */
    private IotLightInfoModel createDefaultLightInfo() {
        IotLightInfoModel model = new IotLightInfoModel();
        model.setIsStrongCheck(0);
        return model;
    }

    /**
     * 灯条校验日志
     *
     * @param rfid
     * @param errorCode
     * @param errorMsg
     */
    private void logCheckResult(String rfid, String errorCode, String errorMsg) {
        JSONObject object = new JSONObject();
        try {
            object.put("rfid", rfid);
            object.put("errorCode", errorCode);
            object.put("errorMsg", errorMsg);
            object.put("operateName", operateName);
            // The flag is read as it stands at call time, so callers set it first. A JSONException
            // is ignored, and the object is still logged with whatever fields were added before
            // it.
            object.put("rfidCheckResult", checking);
        } catch (JSONException e) {
        }
        XNLog.sls("rfidCheckResult", "灯条校验", object);
    }


    public interface IRfidCheckCallBack {
        /**
         * 校验回调
         */
        void rfidCheckResult(IotLightInfoModel model, String rfid, String errorCode);
    }
}
