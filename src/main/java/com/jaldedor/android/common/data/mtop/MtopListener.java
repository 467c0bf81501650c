/*
 * Adapts the Umbra listener interface to two abstract callbacks: results go straight to
 * handleResult, and errors go to handleError after MTop failures have been logged. For an
 * XnMtopImpl.MtopException, the response's api, code and message are written to the log. An
 * expired session then starts a login unless the api ends in ".cn". Any other code is uploaded
 * through HttpSLSHelper.
 */
package com.jaldedor.android.common.data.mtop;

import android.text.TextUtils;

import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.common.data.helper.HttpSLSHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.XNLogin;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MtopListener<T> implements IUmbraListener<Object, T> {

    /**
     * Registers this listener with UmbraManager on each call and returns the key it hands back.
     */
    @Override
    public String getUmbraKey() {
        return UmbraManager.register(this);
    }

    public void beforeHandlerMessage(Object source, int what) {

    }

    public void onHandlerResult(Object source, int eventCode, T result) {
        this.handleResult(result);
    }

    public void onLoading(Object source, int what) {
    }

    public void onError(Object source, int eventCode, String errorMsg, AsynEventException error) {
        if (error instanceof XnMtopImpl.MtopException) {
            MtopResponse mtopResponse = ((XnMtopImpl.MtopException) error).getMtopResponse();
            // A null response leaves api, code and message as empty strings, so the endsWith and
            // equals checks below never see null.
            String api = mtopResponse != null ? mtopResponse.getApi() : "";
            String retCode = mtopResponse != null ? mtopResponse.getRetCode() : "";
            String retMsg = mtopResponse != null ? mtopResponse.getRetMsg() : "";
            XNLog.e("MTop_error", "code: " + retCode + "msg: " + retMsg);
            JSONObject logJsonObject = new JSONObject();
            try {
                logJsonObject.put("isMTop", true);
                logJsonObject.put("api", api);
                logJsonObject.put("errorCode", retCode);
                logJsonObject.put("errorMsg", retMsg);
            } catch (JSONException e) {

            }
            if (TextUtils.equals("FAIL_SYS_SESSION_EXPIRED", retCode)) {
                if (!api.endsWith(".cn")) {
                    XNLogin.login();
                }
            } else {
                HttpSLSHelper.uploadBadRequestSls(api, retMsg, "MTop onServerResponse error");
            }

        }
        // This runs for every error, whether or not it was an MtopException, and only after any
        // login or upload above.
        this.handleError(error);
    }

    public abstract void handleResult(T result);

    public abstract void handleError(AsynEventException error);
}
