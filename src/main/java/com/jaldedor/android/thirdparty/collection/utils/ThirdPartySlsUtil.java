/*
 * Builds one JSON property object per event and passes it to XNLog.sls with a fixed event name and
 * a short description. The events cover pre-check failures, third-party app collection and barcode
 * injection, batch retries, collection failures and errors, inject task outcomes (success, fail,
 * retry, duplicate pickup code, timeout retry) and run statistics. Every method is static and
 * keeps no state; its inputs come from AppType, TaskAppType, TaskInfo and TaskErrorType accessors,
 * with version lookups through ThirdPartyAppVerUtil. A throw while filling fields stops the
 * filling; where the sls call sits after the try the partial object is still sent, and where it
 * sits inside the try nothing is sent.
 */
package com.jaldedor.android.thirdparty.collection.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.thirdparty.collection.accessibility.injector.result.PreCheckResult;
import com.jaldedor.android.thirdparty.collection.accessibility.params.InjectParam;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.android.thirdparty.collection.enums.TaskAppType;
import com.jaldedor.android.thirdparty.collection.enums.TaskErrorType;
import com.jaldedor.android.thirdparty.collection.model.TaskInfo;
import com.jaldedor.android.thirdparty.collection.model.TaskStat;
import com.jaldedor.ocr.model.InputPhoneType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方入库相关日志上报工具
 */
public class ThirdPartySlsUtil {

    public static void slsPreCheck(AppType appType, PreCheckResult result) {

        final JSONObject params = new JSONObject();
        try {
            // The pre-check result value is reported under the waybillNo key.
            params.put("waybillNo", result.getResultValue());
            params.put("errorType", result.getErrorType());
            params.put("appMark", appType.getMarkType());
            params.put("appPage", appType.getCollectActivity());
            // The sls call is inside the try, so if result or appType is null the getter throws,
            // nothing is logged, and only the stack trace is printed.
            XNLog.sls("PreCheckError", "前置check失败", params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 三方App入库上报
     */
    public static void slsThirdPartyCollection(AppType thirdPartyApp, String waybillNo,
                                               String rfid, int pickupModel, boolean success,
                                               String errMessage) {

        JSONObject properties = new JSONObject();
        try {
            properties.put("waybillNo", waybillNo);
            properties.put("rfid", rfid);
            properties.put("pickupModel", pickupModel);
            properties.put("thirdPartyApp", thirdPartyApp.getAppName());
            properties.put("thirdPartyAppPage", thirdPartyApp.getCollectActivity());
            properties.put("thirdPartyAppMark", thirdPartyApp.getMarkType());
            properties.put("success", success);
            // switchPhone is read from the current preference when the report is built, not passed
            // in by the caller.
            properties.put("switchPhone", BizPrefUtils.isRfidThirdPartyOcrEnabled());
            // On Android's org.json, putting a null value removes the key, so a null errMessage
            // leaves errMessage out of the event.
            properties.put("errMessage", errMessage);
        } catch (Throwable e) {
        }
        // The sls call is outside the try, so the event is sent even if a getter throws; for
        // example, a null thirdPartyApp yields only waybillNo, rfid and pickupModel.
        XNLog.sls("ThirdPartyAppCollection", "三方App入库", properties);
    }


    /**
     * 三方App注入上报
     */
    public static void slsThirdPartyInject(InjectParam param) {
        JSONObject properties = new JSONObject();
        try {
            // This event uses the key "waybill", where the other events use "waybillNo".
            properties.put("waybill", param.waybillNo);
            properties.put("pickupCode", param.pickupCode);
            // collectStatus is reported under the key phoneSource.
            properties.put("phoneSource", param.collectStatus);
            properties.put("thirdPartyApp", param.appType.getAppName());
            properties.put("thirdPartyAppPage", param.appType.getCollectActivity());
            properties.put("thirdPartyAppMark", param.appType.getMarkType());
            // A null injectType throws here after the other fields are set, and the event at the
            // sls call below still goes out without injectType.
            properties.put("injectType", param.injectType.getType());
        } catch (Throwable e) {
        }
        XNLog.sls("ThirdPartyInject", "三方App注入条码", properties);
    }


    /**
     * 批量入库补录任务上报
     */
    public static void batchRetryThirdCollect(String appName, int size) {

        final JSONObject params = new JSONObject();
        try {
            // The appName argument is stored under the key appMark, and size under waybillCount.
            params.put("appMark", appName);
            params.put("waybillCount", size);
            XNLog.sls("BatchRetryCollect", "批量补三方App入库", params);
        } catch (Throwable e) {
        }

    }


    /**
     * 说明：三方App批量回传失败上报
     */
    public static void slsCollectionFail(String waybillNo) {
        try {
            JSONObject params = new JSONObject();
            // Only the waybill number is sent; a null waybillNo leaves the object empty but it is
            // still logged.
            params.put("waybillNo", waybillNo);
            XNLog.sls("ThirdCollectFail", "三方入库失败", params);
        } catch (Throwable e) {
        }
    }


    /**
     * 说明：三方App批量回传错误上报
     */
    public static void slsCollectionError(String waybillNo, String errMsg, AppType appType) {
        try {
            JSONObject params = new JSONObject();
            params.put("waybillNo", waybillNo);
            // A null appType throws here after waybillNo is set; because the sls call is inside
            // the try, nothing is logged.
            params.put("appMark", appType.getMarkType());
            params.put("appName", appType.getAppName());
            params.put("errMsg", errMsg);
            XNLog.sls("ThirdCollectError", "三方入库异常", params);
        } catch (Throwable e) {
        }
    }


    public static void thirdCollectAlert(String waybillNo, List<String> errList, boolean allowForce) {
        try {

            final JSONArray array = new JSONArray();
            // A null errList makes this loop throw before any field is set, so no alert is logged;
            // an empty list yields an empty array.
            for (String error : errList) {
                array.put(error);
            }

            final JSONObject params = new JSONObject();
            params.put("waybillNo", waybillNo);
            params.put("errMsg", array);
            // confirmType is one of two fixed labels chosen by allowForce.
            params.put("confirmType", allowForce ? "允许强制入库" : "禁止入库");
            XNLog.sls("ThirdCollectForbidden", "三方禁止入库", params);
        } catch (Throwable e) {
        }
    }

    public static void slsSingleScanEnd(String waybill, String selectMobile, int scanSource) {

        final JSONObject params = new JSONObject();
        // Only JSONException is caught here, so any other exception, such as a RuntimeException
        // from DeviceUtils.getDeviceSNCode or InputPhoneType.parse, reaches the caller and nothing
        // is logged.
        try {

            params.put("waybillNo", waybill);
            // scanMode and stationPdaFlag are fixed values, so every event from this method is
            // tagged as a PDA scan.
            params.put("scanMode", "PDA");
            params.put("stationPdaFlag", true);
            params.put("device", Build.DEVICE);
            params.put("snCode", DeviceUtils.getDeviceSNCode());
            params.put("selectMobile", selectMobile);
            // TextUtils.isEmpty treats null and "" alike; for example, selectMobile "" gives
            // mobileSrc "NONE" and scanSource is ignored, while a non-empty number gives
            // InputPhoneType.parse(scanSource).
            if (TextUtils.isEmpty(selectMobile)) {
                params.put("mobileSrc", "NONE");
            } else {
                params.put("mobileSrc", InputPhoneType.parse(scanSource));
            }
            params.put("operateFrom", "thirdCollect");
        } catch (JSONException ignored) {
        }

        // The sls call is outside the try, so the event is sent with whatever fields were set
        // before a JSONException.
        XNLog.sls("collectScan", "完整一单结束:PDAScanEnd", params);
    }

    public static void slsIoException(String waybill, String type, Throwable exception) {

        try {
            final JSONObject params = new JSONObject();
            params.put("waybill", waybill);
            params.put("type", type);

            // With a null exception, only waybill and type are reported.
            if (exception != null) {
                JSONObject object = new JSONObject();
                // The message sits in a nested object under "exception", next to the full stack
                // trace as a string; a null message leaves that nested object empty.
                object.put("message", exception.getMessage());
                params.put("stacktrace", Log.getStackTraceString(exception));
                params.put("exception", object);
            }
            XNLog.sls("ThirdPartyException", "多多IO异常", params);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * 注入任务成功上报
     */
    public static void onInjectTaskSuccess(AppType appType, TaskInfo taskInfo, String pickCode, boolean needRetry) {
        final JSONObject params = new JSONObject();
        try {
            params.put("waybillNo", taskInfo.getWaybillNo());
            // Both time costs are computed by TaskInfo when the report is built.
            params.put("timeCost", taskInfo.calcTotalTimeCost());
            params.put("imgTimeCost", taskInfo.calcImageDownloadTime());
            params.put("pickupCode", pickCode);
            params.put("appType",appType.getMarkType());
            params.put("appName",appType.getAppName());
            params.put("retry",needRetry);
            // The version name and code are looked up by appType's package name each time this is
            // reported.
            params.put("appVersionName", ThirdPartyAppVerUtil.getVersionName(appType.getPackageName()));
            params.put("appVersionCode", ThirdPartyAppVerUtil.getVersionCode(appType.getPackageName()));
        } catch (Throwable e) {
        }
        XNLog.sls("injectTaskSuccess", "回传任务成功", params);
    }

    public static void onInjectTaskFail(TaskAppType taskAppType, TaskInfo taskInfo, TaskErrorType taskErrorType) {
        final JSONObject params = new JSONObject();

        try {
            params.put("waybillNo", taskInfo.getWaybillNo());
            params.put("timeCost", taskInfo.calcTotalTimeCost());
            params.put("imgTimeCost", taskInfo.calcImageDownloadTime());
            params.put("appType", taskAppType.getAppMark());
            params.put("appName", taskAppType.getAppName());
            params.put("errorMsg", taskErrorType.getMessage());
            params.put("errorCode", taskErrorType.getCode());
            // The version lookup needs a package name, which only AppType provides, so the
            // TaskAppType mark is mapped back to an AppType; if that lookup yields null, the
            // version fields are dropped and the earlier fields are still sent.
            AppType appType = AppType.parseByAppMark(taskAppType.getAppMark());
            params.put("appVersionName", ThirdPartyAppVerUtil.getVersionName(appType.getPackageName()));
            params.put("appVersionCode", ThirdPartyAppVerUtil.getVersionCode(appType.getPackageName()));
        } catch (Throwable e) {
        }
        XNLog.sls("injectTaskFail", "回传任务失败", params);
    }

    public static void onInjectTaskRetry(TaskAppType taskAppType, TaskInfo taskInfo, TaskErrorType taskErrorType) {
        final JSONObject params = new JSONObject();

        try {
            // The retry event carries the same fields as the fail event, without the app version
            // lookup.
            params.put("waybillNo", taskInfo.getWaybillNo());
            params.put("timeCost", taskInfo.calcTotalTimeCost());
            params.put("imgTimeCost", taskInfo.calcImageDownloadTime());
            params.put("appType", taskAppType.getAppMark());
            params.put("appName", taskAppType.getAppName());
            params.put("errorMsg", taskErrorType.getMessage());
            params.put("errorCode", taskErrorType.getCode());

        } catch (Throwable e) {
        }
        XNLog.sls("injectTaskRetry", "重试回传任务", params);
    }

    public static void onInjectTaskCodeRepeat(TaskAppType taskAppType, TaskInfo taskInfo, TaskErrorType taskErrorType) {

        final JSONObject params = new JSONObject();

        try {
            // These fields match the retry event; only the event name marks a duplicate pickup
            // code.
            params.put("waybillNo", taskInfo.getWaybillNo());
            params.put("timeCost", taskInfo.calcTotalTimeCost());
            params.put("imgTimeCost", taskInfo.calcImageDownloadTime());
            params.put("appType", taskAppType.getAppMark());
            params.put("appName", taskAppType.getAppName());
            params.put("errorMsg", taskErrorType.getMessage());
            params.put("errorCode", taskErrorType.getCode());

        } catch (Throwable e) {
        }
        XNLog.sls("injectTaskCodeRepeat", "回传任务时取件码重复", params);
    }

    public static void injectTask(TaskInfo taskInfo) {
        final JSONObject params = new JSONObject();
        try {
            params.put("waybillNo", taskInfo.getWaybillNo());
            // The app mark and cp code come directly from TaskInfo rather than from an AppType.
            params.put("appType", taskInfo.getAppMark());
            params.put("cpCode", taskInfo.getCpCode());
        } catch (Throwable e) {
        }
        XNLog.sls("injectTask", "回传任务信息", params);
    }

    /**
     * 混入执行结束后才捞的运行状态需要结果集+耗时
     */
    public static void slsThirdCollectPerformance(TaskStat taskStat, long timeCost){
        final JSONObject params = new JSONObject();
        try {
            params.put("totalCount", taskStat.getTotalCount());
            params.put("successCount", taskStat.getSuccessCount());
            params.put("failCount", taskStat.getFailCount());
            // timeCost is supplied by the caller, and its unit is not set here; the counts are
            // read from TaskStat.
            params.put("timeCost", timeCost);
        } catch (Throwable e) {
        }
        XNLog.sls("thirdCollectPerformance", "混入回传效率", params);
    }

    /**
     * 回传三方秩序确认提示
     */
    public static void slsConfirmCheck(AppType appType, String waybillNo, List<String> confirmErrorList){
        final JSONObject params = new JSONObject();
        try {
            params.put("waybillNo", waybillNo);
            params.put("appType", appType.getMarkType());
            params.put("appName", appType.getAppName());
            params.put("appVersionName", ThirdPartyAppVerUtil.getVersionName(appType.getPackageName()));
            params.put("appVersionCode", ThirdPartyAppVerUtil.getVersionCode(appType.getPackageName()));
            final JSONArray array = new JSONArray();
            // A null confirmErrorList throws after the version fields are set, so the event is
            // sent without dlgMessage.
            for(String error : confirmErrorList){
                array.put(error);
            }
            params.put("dlgMessage", array);
        } catch (Throwable e) {
        }
        XNLog.sls("injectTaskConfirm", "回传任务弹窗询问", params);
    }

    /**
     * 接口重试
     */
    public static void onInjectTimeoutRetry(TaskAppType taskAppType, TaskInfo taskInfo, TaskErrorType taskErrorType) {
        final JSONObject params = new JSONObject();
        try {
            // Same fields as the retry event, logged under a separate event name for timeouts.
            params.put("waybillNo", taskInfo.getWaybillNo());
            params.put("timeCost", taskInfo.calcTotalTimeCost());
            params.put("imgTimeCost", taskInfo.calcImageDownloadTime());
            params.put("appType", taskAppType.getAppMark());
            params.put("appName", taskAppType.getAppName());
            params.put("errorMsg", taskErrorType.getMessage());
            params.put("errorCode", taskErrorType.getCode());
        } catch (Throwable e) {
        }
        XNLog.sls("injectTimeoutRetry", "回传任务超时重试", params);
    }

    /**
     * 统一上报
     */
    public static void commonReport(AppType appType, String message) {
        final JSONObject params = new JSONObject();
        try {
            // A null appType drops every field, including message, but the sls call still runs
            // with an empty object.
            params.put("appType",appType.getMarkType());
            params.put("appName",appType.getAppName());
            params.put("message",message);
        } catch (Throwable e) {
        }
        XNLog.sls("commonReport", "通用日志上报", params);
    }

}
