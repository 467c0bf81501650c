/*
 * Builds JSON payloads for call analytics and sends each one through XNLog.sls under one of four
 * fixed log keys. The model-based methods serialise the whole model with fastjson into the payload
 * next to the destination number. A JSONException from put is swallowed, so a failed field leaves
 * the object partly filled and the log is still sent.
 */
package com.jaldedor.android.alicall.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.alicall.data.DorsaRixInfoModel;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

// 阿里电联 sls 日志信息
public class AliCallSlsUtil {

    public static transient volatile IpChange $ipChange;

    /** 阿里电联统计日志 */
    public static final String ALI_CALL_COUNT = "AliCallCount";

    /** 阿里电联分机号统计日志 */
    public static final String ALI_VIRTUAL_COUNT = "AliVirtualCount";

    /** 阿里电联结果日志 */
    public static final String ALI_CALL_RESULT = "AliCallResult";

    /** 阿里电联自动挂断日志 */
    public static final String ALI_CALL_AUTO_HANG_UP = "AliCallAutoHangup";


    /**
     * 阿里电联统计日志
     * @param model 阿里电联所需模型
     */
    public static void sendAliCallCountSlsLog(DorsaRixInfoModel model) {
        // A null model sends nothing, whereas the result and auto-hangup logs put empty strings in
        // its place.
        if (null == model) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DorsaRixInfoModel", JSON.toJSONString(model));
            jsonObject.put("phoneNum", model.getDestPone());
        } catch (JSONException e) {
        }
        XNLog.sls(ALI_CALL_COUNT, "溪鸟电联统计", jsonObject);
    }

    /**
     * 阿里电联分机号统计日志
     * @param phoneNum 电话号码
     * @param virtualInput 分机号
     * @param sendSuccess 分机号发送是否成功
     */
    public static void sendAliVirtualCountSlsLog(String phoneNum, String virtualInput, boolean sendSuccess) {
        // Nothing is logged when either the number or the input is null or empty.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(virtualInput)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sendSuccess", sendSuccess);
            jsonObject.put("phoneNum", phoneNum);
            jsonObject.put("virtualInput", virtualInput);
        } catch (JSONException e) {
        }
        XNLog.sls(ALI_VIRTUAL_COUNT, "溪鸟电联分机号统计", jsonObject);
    }

    /**
     * 阿里电联结果日志
     * @param model 阿里电联所需模型
     * @param timeUtil 阿里电联时间工具
     * @param callCode 电联结果code
     * @param callMsg 电联结果msg
     * @param success 电联结果是否建立连接成功
     */
    public static void sendAliCallResultSlsLog(DorsaRixInfoModel model,
                                               AliCallTimeUtil timeUtil,
                                               int callCode,
                                               String callMsg,
                                               boolean success) {
        JSONObject jsonObject = new JSONObject();
        // A null timeUtil reports both durations as 0.
        long prepareTime = null == timeUtil ? 0 : timeUtil.getPrepareTime();
        long callingTime = null == timeUtil ? 0 : timeUtil.getCallingTime();
        try {
            // The model goes in as a JSON string nested inside the object, so readers must parse
            // that field a second time.
            jsonObject.put("dorsaRixInfo", null == model ? "" : JSON.toJSONString(model));
            jsonObject.put("phoneNum", null == model ? "" : model.getDestPone());
            jsonObject.put("aliCallSuccess", success);
            jsonObject.put("callCode", callCode);
            jsonObject.put("callMsg", StringUtils.getEmptyParams(callMsg));
            jsonObject.put("callPrepareTime", prepareTime);
            jsonObject.put("callingTime", callingTime);
        } catch (JSONException e) {
        }
        XNLog.sls(ALI_CALL_RESULT, "溪鸟电联通话结果统计", jsonObject);
    }

    /**
     * 阿里电联自动挂断日志
     * @param model 阿里电联所需模型
     */
    public static void sendAliCallAutoHangupSlsLog(DorsaRixInfoModel model) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Reports the allowed duration in milliseconds, e.g. 60 seconds gives 60000, not the
            // two-seconds-earlier delay AliCallManager actually waits.
            long autoDuration = (null == model ? 0 : model.getCanCallDuration() * 1000);
            jsonObject.put("dorsaRixInfo", null == model ? "" : JSON.toJSONString(model));
            jsonObject.put("phoneNum", null == model ? "" : model.getDestPone());
            // AliCallManager sends this log from the timer it schedules only after Connected.
            jsonObject.put("aliCallSuccess", true);
            jsonObject.put("callDuration", autoDuration);
        } catch (JSONException e) {
        }
        XNLog.sls(ALI_CALL_AUTO_HANG_UP, "溪鸟电联通话自动挂断", jsonObject);
    }
}
