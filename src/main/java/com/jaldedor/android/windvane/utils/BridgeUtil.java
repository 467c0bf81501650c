/*
 * Builds WindVane bridge replies that carry a boolean success flag; the error reply also adds the
 * code and message from a WvErrorCode. Every method returns without replying when the callback is
 * null.
 */
package com.jaldedor.android.windvane.utils;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.jaldedor.android.windvane.internal.WvErrorCode;

public class BridgeUtil {

    private static final String SUCCESS_KEY = "success";

    public static void sendWvSuccess(WVCallBackContext callback) {
        if (callback == null) {
            return;
        }
        WVResult result = new WVResult();
        result.addData(SUCCESS_KEY, true);
        callback.success(result);
    }

    /**
     * A null result is replaced with an empty one. A result that is passed in is changed in place
     * by adding the success flag before it is sent.
     */
    public static void sendWvSuccess(WVResult successResult, WVCallBackContext callback) {
        if (callback == null) {
            return;
        }
        if (successResult == null) {
            successResult = new WVResult();
        }
        successResult.addData(SUCCESS_KEY, true);
        callback.success(successResult);
    }

    public static void sendWvError(WVCallBackContext callback, WvErrorCode errorCode) {
        if (callback == null) {
            return;
        }
        // The error result is built with the FAIL code, and the error message is stored under both
        // the errorMsg and ret keys.
        WVResult result = new WVResult(WVResult.FAIL);
        result.addData(SUCCESS_KEY, false);
        result.addData("errorCode", errorCode.getCode());
        result.addData("errorMsg", errorCode.getMsg());
        result.addData("ret", errorCode.getMsg());
        callback.error(result);
    }

}
