/*
 * Runs Alipay authorization off the main thread and reports the outcome to a listener on the main
 * thread. In the background the authorize URL is fetched synchronously from the server and passed
 * to the Alipay SDK's AuthTask, which blocks until the SDK returns a result map. Any exception
 * there turns into a null result. onPostExecute maps null or an unknown status to error 186021,
 * the cancel status to onCancel, and the success status to an AlipayAuthorizeResult parsed from
 * the "result" string.
 */
package com.milavan.cnloginsdk.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.milavan.cnloginsdk.exception.NetworkRequestException;
import com.milavan.cnloginsdk.model.AlipayAuthorizeListener;
import com.milavan.cnloginsdk.model.AlipayAuthorizeResult;
import com.milavan.cnloginsdk.network.MtopCNRequest;

import java.util.Map;

public class AlipayAuthorizeHelper {

    private static final String TAG = "AlipayAuthorizeHelper";

    /**
     * Compared with the "resultStatus" entry of the map returned by authV2.
     */
    public static final String ALIPAY_AUTHORIZE_SUCCESS_CODE = "9000";
    public static final String ALIPAY_AUTHORIZE_CANCEL_CODE = "6001";

    /**
     * AsyncTask.execute must be called on the main thread, which is also where the listener is
     * invoked.
     */
    public static void notifyAlipayAuthorize(final Activity activity, final AlipayAuthorizeListener listener) {
        new AsyncTask<Object, Void, Map<String, String>>() {

            @Override
            protected Map<String, String> doInBackground(Object... params) {
                try {
                    String aplipayAuthorizeUrl = MtopCNRequest.syncRequestAlipayAuthorizeUrl();
                    AuthTask authTask = new AuthTask(activity);
                    return authTask.authV2(aplipayAuthorizeUrl, true);
                } catch (NetworkRequestException e) {
                    String error = String.format("request alipay authorize url failed, errorCode = %s, errorMessage = %s", e.getErrorCode(), e.getErrorMsg());
                    Log.e(TAG, error, e);
                } catch (Exception e) {
                    Log.e(TAG, "alipay authorize catch a unknown exception", e);
                }
                // Null is the single failure signal read by onPostExecute, which turns it into
                // error 186021.
                return null;
            }

            @Override
            protected void onPostExecute(Map<String, String> result) {
                if (result == null) {
                    listener.onError(186021, "支付宝授权失败，请稍后再试");
                    return;
                }
                // Cancel is checked before success; a status matching neither code is reported
                // as error 186021.
                if (ALIPAY_AUTHORIZE_CANCEL_CODE.equals(result.get("resultStatus"))) {
                    listener.onCancel();
                    return;
                }
                try {
                    if (ALIPAY_AUTHORIZE_SUCCESS_CODE.equals(result.get("resultStatus"))) {
                        String resultString = result.get("result");
                        // Each field stays empty when its key is missing from the result string.
                        String authCode = "";
                        String targetId = "";
                        String scope = "";
                        // For example, "success=true&auth_code=abc&target_id=x" yields authCode
                        // "abc", targetId "x" and an empty scope. A missing "result" entry makes
                        // split throw, which the catch below reports as error 186021.
                        String[] resultStrings = resultString.split("&");
                        for (String resultPart : resultStrings) {
                            String[] authResults = resultPart.split("=");
                            // A part whose value contains "=" splits into more than two pieces and
                            // is skipped. So is "scope=", because split drops the trailing empty
                            // piece and leaves one element.
                            if (authResults == null || authResults.length != 2) {
                                continue;
                            }
                            if ("auth_code".equals(authResults[0])) {
                                authCode = authResults[1];
                                continue;
                            }
                            if ("target_id".equals(authResults[0])) {
                                targetId = authResults[1];
                                continue;
                            }
                            if ("scope".equals(authResults[0])) {
                                scope = authResults[1];
                                continue;
                            }
                        }
                        AlipayAuthorizeResult alipayAuthorizeResult = new AlipayAuthorizeResult();
                        alipayAuthorizeResult.setAuthCode(authCode);
                        alipayAuthorizeResult.setScope(scope);
                        alipayAuthorizeResult.setTargetId(targetId);
                        listener.onSuccess(alipayAuthorizeResult);
                    } else {
                        listener.onError(186021, "支付宝授权失败，请稍后再试");
                    }
                } catch (Exception e) {
                    listener.onError(186021, "支付宝授权失败，请稍后再试");
                    Log.e(TAG, "alipay authorize result parse catch a unknown exception", e);
                }
            }
        }.execute();
    }
}
