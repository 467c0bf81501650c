/*
 * Wraps a CNMtopResult in a JSON envelope with result, success, optional error fields and data,
 * and delivers it as a string to the listener on the main thread. Success and failure both reach
 * the listener through onSuccess, and callers read the success field to tell them apart.
 * needFormat picks the SDK's parsed JSON object for data; otherwise the raw body is decoded as
 * UTF-8 and parsed.
 */
package com.milavan.bgx.mtop;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;

import mtopsdk.common.util.TBSdkLog;

import org.json.JSONObject;

/**
 * 网络请求结果解析
 *
 */
public class CNMtopStringParser implements IMtopResultParser {
    private final static String TAG = "CNMtopStringParser";
    public static final String MSG_SUCCESS = "MSG_SUCCESS";
    public static final String MSG_FAILED = "MSG_FAILED";
    private ICNNetWorkResultListener<String> listener;
    /**
     * Main-looper handler, so the listener is always called on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private boolean needFormat;

    public CNMtopStringParser(ICNNetWorkResultListener<String> listener, boolean needFormat) {
        this.listener = listener;
        this.needFormat = needFormat;
    }

    @Override
    public void onMtopResponse(CNMtopResult mtopResult) {
        // With no listener or no result, nothing is built or posted.
        if (listener != null && mtopResult != null) {
            final JSONObject result = new JSONObject();
            try {
                result.put("result", mtopResult.isSuccess() ? MSG_SUCCESS : MSG_FAILED);
                result.put("success", mtopResult.isSuccess());
                if (!mtopResult.isSuccess()) {
                    result.put("errorCode", mtopResult.getErrorCode());
                    result.put("errorMsg", mtopResult.getErrorMsg());
                }
                JSONObject data = new JSONObject();
                if (needFormat) {
                    if (mtopResult.getDataJsonObject() != null) {
                        // Copies the object by reparsing its text.
                        data = new JSONObject(mtopResult.getDataJsonObject().toString());
                    }
                } else {
                    String dataStr = null;
                    try {
                        // A null body throws a NullPointerException here, which this inner catch
                        // does not handle, so the outer catch takes it.
                        dataStr = new String(mtopResult.getResponseData(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    data = new JSONObject(dataStr);
                }
                result.put("data", data);
            } catch (Exception e) {
                TBSdkLog.d(TAG, "parse error: " + e.getMessage());
                try {
                    result.put("result", MSG_FAILED);
                    result.put("success", false);
                    if (!result.has("errorMsg")) {
                        result.put("errorMsg", e.getMessage());
                    }
                } catch (Exception ignored) {
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {// 失败结果也通过onSuccess返回
                        listener.onSuccess(result.toString());
                    }
                }
            });
        }
    }


}
