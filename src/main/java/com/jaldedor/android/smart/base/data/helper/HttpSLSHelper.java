/*
 * Sends request events to the SLS log service through SmartLog, using one event name for responses
 * and another for errors.
 */
package com.jaldedor.android.smart.base.data.helper;

import com.jaldedor.android.smart.base.log.SmartLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSLSHelper {

    private static final String EVENT_RESPONSE     = "HttpRequestResponse";
    private static final String EVENT_ERROR        = "HttpRequestError";


    /**
     * 上传响应事件到sls service
     */
    public static void uploadAPIResponseEvent(String request,
                                              JSONObject response) {
        SmartLog.sls(EVENT_RESPONSE, request, response);

    }

    /**
     * 上传异常到sls service
     */
    public static void uplaodAPIRequestErrorEvent(String request,
                                                  Exception e) {
        // Only the exception message is sent, under msg; when the message is null, put removes the
        // key, so an empty object is sent.
        JSONObject error = new JSONObject();
        try {
            error.put("msg", e.getMessage());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        SmartLog.sls(EVENT_ERROR, request, error);

    }

}
