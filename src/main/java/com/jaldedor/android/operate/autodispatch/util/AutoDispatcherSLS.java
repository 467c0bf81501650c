/*
 * Sends structured log events for the auto-dispatch flow. Each static method packs its arguments
 * into a new JSONObject tagged with operateType AutoDispatcher and passes it to XNLog.sls under
 * one of four event names, with a fixed description. If a put throws JSONException, the catch is
 * empty, so the later fields are skipped but the partial object is still logged.
 */
package com.jaldedor.android.operate.autodispatch.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动分发埋点
 */
public class AutoDispatcherSLS {

    /**
     * When this holds an IpChange, each method passes its arguments to ipc$dispatch and returns
     * without building the log.
     */
    public static transient volatile IpChange $ipChange;
    // 扫描运单
    private static final String SCAN_EVENT = "autoDispatchScan";
    // 运单更新
    private static final String UPDATE_EVENT = "autoDispatchUpdate";
    // 运单删除
    private static final String DELETE_EVENT = "autoDispatchDelete";
    // 运单上传
    private static final String UPLOAD_EVENT = "autoDispatchUpload";


    /**
     * errorTips is stored under the key errorMsg. With org.json, putting a null value removes the
     * key, so for example a null errorCode leaves errorCode out of the event.
     */
    public static void scanEvent(String waybillNo, String errorCode, String errorTips) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c212f02", new Object[]{waybillNo, errorCode, errorTips});
            return;
        }
        JSONObject logObject = new JSONObject();
        try {
            logObject.put("operateType", "AutoDispatcher");
            logObject.put("waybillNo", waybillNo);
            logObject.put("errorCode", errorCode);
            logObject.put("errorMsg", errorTips);
        } catch (JSONException e) {
        }
        XNLog.sls(SCAN_EVENT, "自动分发运单扫描", logObject);
    }

    /**
     * Same shape as scanEvent, plus customerCode, logged under the update event name.
     */
    public static void updateEvent(String waybillNo, String customerCode, String errorCode, String errorTips) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e950ab80", new Object[]{waybillNo, customerCode, errorCode, errorTips});
            return;
        }
        JSONObject logObject = new JSONObject();
        try {
            logObject.put("operateType", "AutoDispatcher");
            logObject.put("waybillNo", waybillNo);
            logObject.put("customerCode", customerCode);
            logObject.put("errorCode", errorCode);
            logObject.put("errorMsg", errorTips);
        } catch (JSONException e) {
        }
        XNLog.sls(UPDATE_EVENT, "自动分发运单更新", logObject);
    }

    /**
     * Same fields as scanEvent, logged under the delete event name.
     */
    public static void deleteEvent(String waybillNo, String errorCode, String errorTips) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d434214", new Object[]{waybillNo, errorCode, errorTips});
            return;
        }
        JSONObject logObject = new JSONObject();
        try {
            logObject.put("operateType", "AutoDispatcher");
            logObject.put("waybillNo", waybillNo);
            logObject.put("errorCode", errorCode);
            logObject.put("errorMsg", errorTips);
        } catch (JSONException e) {
        }
        XNLog.sls(DELETE_EVENT, "自动分发运单删除", logObject);
    }

    /**
     * Logs a batch rather than a single waybill: batchNo plus count under the key size. The int
     * count is always present, even when the string fields are null.
     */
    public static void uploadEvent(String batchNo, int count, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca2f0ded", new Object[]{batchNo, new Integer(count), errorCode, errorMsg});
            return;
        }
        JSONObject logObject = new JSONObject();
        try {
            logObject.put("operateType", "AutoDispatcher");
            logObject.put("batchNo", batchNo);
            logObject.put("size", count);
            logObject.put("errorCode", errorCode);
            logObject.put("errorMsg", errorMsg);
        } catch (JSONException e) {
        }
        XNLog.sls(UPLOAD_EVENT, "自动分发运单上传", logObject);
    }

}
