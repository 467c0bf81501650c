/*
 * Follows the same MTOP request path as HttpHelper but differs in the body. The JSON holds only
 * the data object's own declared fields, with no deviceId, productCode or sign property added.
 * Requests are still HMAC-signed in headers when a secret exists. A missing response or missing
 * byte data is logged as an error. asyncRequest and CallBack call their hooks in the same order as
 * in HttpHelper.
 */
package com.milavan.wenger_base.network;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_base.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class HttpHelperTio {
    public static final String TAG = "HttpHelperTio";

    private static MtopResponse request(IMTOPDataObject mTopDataObject) {
        MtopRequest request = new MtopRequest();
        // @Mtop is required on the data object's class, since a null annotation would throw here.
        Mtop mtop = mTopDataObject.getClass().getAnnotation(Mtop.class);
        {
            request.setApiName(mtop.apiName());
            request.setVersion(mtop.apiVersion());
        }

        {
            request.setNeedEcode(false);
            request.setNeedSession(false);
        }

        // Fields are read reflectively under their declared names, and inherited fields are not
        // included. A caller must therefore declare every property, deviceId included, on the
        // request class itself.
        Field[] fields = mTopDataObject.getClass().getDeclaredFields();
        JSONObject json = new JSONObject();
        for (Field field : fields) {
            field.setAccessible(true);
            String fieldName = field.getName();
            Object fieldObject = null;
            try {
                fieldObject = field.get(mTopDataObject);
                json.put(fieldName, fieldObject);
            } catch (IllegalAccessException e) {
            }
        }

        {
            // The body is set from the same JSONObject later passed to signData, so body and
            // signature cover the same text.
            request.setData(json.toString());
        }

        WLog.d(TAG, "request: " + JSON.toJSONString(request));

        // mTop 请求头加签名
        Map<String, String> headers = signData(json);

        MtopResponse response = MTopHelper.instance().getMtop()
                .build(request, IOTAppConfig.getTtid())
                .headers(headers)
                .reqMethod(MethodEnum.POST)
                .syncRequest();

        // Null responses and null byte data are logged as errors but still returned, leaving
        // syncRequest to handle them.
        if (response != null) {
            byte[] resultByte = response.getBytedata();
            if (resultByte != null) {
                String result = new String(resultByte);
                WLog.d(TAG, "response: " + result);
            } else {
                WLog.e(TAG, "resp.getBytedata() is null");
            }
        } else {
            WLog.e(TAG, "Mtop response is null");
        }

        return response;
    }

    private static Map<String, String> signData(JSONObject json) {
        String macAddress = WBasic.getUniqueSecret();
        // With no secret this returns null silently; HttpHelper logs a message in the same case.
        if (StringUtil.isNull(macAddress)) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        String timestamp = TimeService.currentTimeMillis() + "";
        // Example: body {"deviceId":"x"} at timestamp 123 is signed as the text
        // {"deviceId":"x"}123, with the secret as key.
        String sign = CryptographyUtil.hmac256(json.toString() + timestamp, macAddress);
        headers.put("X-Cabinet-Sign", sign);
        headers.put("X-Cabinet-Time", timestamp);
        headers.put("X-Cabinet-Device", WBasic.getUniqueId());
        return headers;
    }

    public static <T> HttpResponse<T> syncRequest(IMTOPDataObject mtopData, Class<T> clazz) {
        Log.d(TAG, "mtop request:" + mtopData.toString());
        MtopResponse response = request(mtopData);
        HttpResponse<T> httpResponse = new HttpResponse<>();
        if (response == null) {
            return httpResponse;
        }
        // retCode and retMsg are copied even on failure, so getError can pass them to onError.
        httpResponse.code = response.getRetCode();
        httpResponse.msg = response.getRetMsg();
        if (clazz != null && response.getDataJsonObject() != null) {
            try {
                httpResponse.data = JSON.parseObject(response.getDataJsonObject().toString(), clazz);
            } catch (Exception e) {
            }
        }
        // Success follows isApiSuccess alone; a data parse failure is swallowed and leaves data
        // unset.
        if (response != null && response.isApiSuccess()) {
            httpResponse.isSuccess = true;
        }
        Log.d(TAG, "mtop response:" + httpResponse.toString());

        return httpResponse;
    }

    /**
     * 测试url是不是ip
     */
    public static boolean isIP(String url) {
        // The whole string must be a dotted IPv4 value, with first octet 1 to 223 and the rest 0
        // to 255.
        Pattern pattern = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-1]\\d|22[0-3])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
        return pattern.matcher(url).matches();
    }

    /**
     * doFirst runs on the main thread. Then doInBackground and one background success or error
     * hook run on the worker, and onSuccess or onError and doLast run back on the main thread.
     */
    public static <T> void asyncRequest(final IMTOPDataObject mtopData, final Class responseDataClazz, final CallBack<T> callBack) {
        AsyncTask<IMTOPDataObject, Void, HttpResponse<T>> task = new AsyncTask<IMTOPDataObject, Void, HttpResponse<T>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                callBack.doFirst();
            }

            @Override
            protected HttpResponse<T> doInBackground(IMTOPDataObject... strings) {
                callBack.doInBackground();
                HttpResponse response = syncRequest(strings[0], responseDataClazz);
                if (response.isSuccess) {
                    callBack.doInBackgroundOnSuccess((T) response.data);
                } else {
                    callBack.doInBackgroundOnError(getError(response));
                }
                return response;
            }

            @Override
            protected void onPostExecute(HttpResponse<T> response) {
                super.onPostExecute(response);
                if (response.isSuccess) {
                    callBack.onSuccess((T) response.data);
                } else {
                    callBack.onError(getError(response));
                }
                callBack.doLast();
            }

            @NonNull
            private HttpResponse.Error getError(HttpResponse<T> response) {
                HttpResponse.Error error = new HttpResponse.Error();
                error.code = response.code;
                error.msg = response.msg;
                if (TextUtils.isEmpty(error.msg)) {
                    error.msg = "未知异常，请联系管理员";
                }
                return error;
            }

            // A cancelled task still calls doLast, but onSuccess and onError are skipped.
            @Override
            protected void onCancelled() {
                super.onCancelled();
                callBack.doLast();
            }
        };
        task.execute(mtopData);
    }

    /**
     * Subclasses implement onSuccess and onError; the remaining hooks are optional no-ops.
     */
    public abstract static class CallBack<O> {
        public void doFirst() {
        }

        public void doInBackground() {
        }

        public void doInBackgroundOnSuccess(O data) {

        }

        public void doInBackgroundOnError(HttpResponse.Error error) {
        }

        public abstract void onSuccess(O data);

        public abstract void onError(HttpResponse.Error error);

        public void doLast() {
        }
    }
}
