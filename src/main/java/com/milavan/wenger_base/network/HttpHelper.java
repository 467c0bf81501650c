/*
 * Sends a request data object to an MTOP API and returns an HttpResponse. The API name and version
 * come from the class's @Mtop annotation, and the JSON body from its declared fields. deviceId and
 * productCode are added when absent, and a sign property is always added. When a secret exists,
 * the body plus a timestamp is HMAC-signed into headers, and the call is a blocking POST.
 * asyncRequest runs the same call on an AsyncTask and reports through CallBack hooks.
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

public class HttpHelper {
    public static final String TAG = "HttpHelper";

    private static MtopResponse request(IMTOPDataObject mTopDataObject) {
        MtopRequest request = new MtopRequest();
        // The data object's class must carry @Mtop. Without it getAnnotation returns null and the
        // next line throws a NullPointerException.
        Mtop mtop = mTopDataObject.getClass().getAnnotation(Mtop.class);
        {
            request.setApiName(mtop.apiName());
            request.setVersion(mtop.apiVersion());
        }

        {
            request.setNeedEcode(false);
            request.setNeedSession(false);
        }

        // Only fields declared on the concrete class are sent, not inherited ones, each keyed by
        // its Java field name. A field that cannot be read is skipped.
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
            // A declared deviceId or productCode field keeps its own value, whatever it is.
            // Otherwise the values from WBasic are filled in.
            if (!json.containsKey("deviceId")) {
                json.put("deviceId", WBasic.getUniqueId());
            }
            if (!json.containsKey("productCode")) {
                json.put("productCode", WBasic.getProductCode());
            }
            // The sign property is added before signing, so the header signature covers it.
            json.put("sign", "YOUR_SIGN_VALUE");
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

        if (response != null) {
            byte[] resultByte = response.getBytedata();
            if (resultByte != null) {
                String result = new String(resultByte);
                WLog.d(TAG, "response: " + result);
            }
        }
        return response;
    }

    /**
     * Signs the body text followed by the millisecond timestamp with CryptographyUtil.hmac256,
     * keyed by WBasic.getUniqueSecret. For example, body {} at time 123 signs "{}123". The time
     * and device ID go in their own headers. Returns null while no secret exists.
     */
    private static Map<String, String> signData(JSONObject json) {
        String macAddress = WBasic.getUniqueSecret();
        if (StringUtil.isNull(macAddress)) {
            WLog.v(TAG, "尚未激活，无法安全加签");
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        String timestamp = TimeService.currentTimeMillis() + "";
        String sign = CryptographyUtil.hmac256(json.toString() + timestamp, macAddress);
        headers.put("X-Cabinet-Sign", sign);
        headers.put("X-Cabinet-Time", timestamp);
        headers.put("X-Cabinet-Device", WBasic.getUniqueId());
        return headers;
    }

    /**
     * A null MTOP response gives an HttpResponse with nothing filled in. Data that fails to parse
     * into clazz is dropped silently, so isSuccess, which follows isApiSuccess alone, can be true
     * while data is unset.
     */
    public static <T> HttpResponse<T> syncRequest(IMTOPDataObject mtopData, Class<T> clazz) {
        Log.d(TAG, "mtop request:" + mtopData.toString());
        MtopResponse response = request(mtopData);
        HttpResponse<T> httpResponse = new HttpResponse<>();
        if (response == null) {
            return httpResponse;
        }
        httpResponse.code = response.getRetCode();
        httpResponse.msg = response.getRetMsg();
        if (clazz != null && response.getDataJsonObject() != null) {
            try {
                httpResponse.data = JSON.parseObject(response.getDataJsonObject().toString(), clazz);
            } catch (Exception e) {
            }
        }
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
        // Matches only a whole dotted IPv4 string with first octet 1 to 223 and other octets 0 to
        // 255. A leading 0 octet, a scheme or a port makes it fail.
        Pattern pattern = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-1]\\d|22[0-3])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
        return pattern.matcher(url).matches();
    }

    /**
     * doFirst runs first. doInBackground and one background success or error hook run on the
     * worker thread, then onSuccess or onError and doLast. As with any AsyncTask, call this from
     * the main thread.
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
                // An empty server message is replaced by a fixed fallback text, so onError always
                // gets a message.
                if (TextUtils.isEmpty(error.msg)) {
                    error.msg = "未知异常，请联系管理员";
                }
                return error;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                callBack.doLast();
            }
        };
        task.execute(mtopData);
    }

    /**
     * Only onSuccess and onError must be implemented; the other hooks do nothing by default.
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
