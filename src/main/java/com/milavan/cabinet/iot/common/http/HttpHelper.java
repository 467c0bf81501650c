/*
 * Sends MTOP POST requests built from annotated data objects and turns the replies into
 * HttpResponse values, either synchronously or through AsyncTask. request takes the api name,
 * version and checkSign flag from the object's Mtop annotation. It copies the object's declared
 * fields into a JSON body, optionally signs it into headers, and blocks on the MTOP call.
 * syncRequest wraps the reply into code, message, parsed data and a success flag. asyncRequest and
 * parallelAsyncRequest run syncRequest on a worker and report to a CallBack in a fixed order; they
 * differ only in executor.
 */
package com.milavan.cabinet.iot.common.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.CryptographyUtil;
import com.milavan.cabinet.iot.config.IOTAppConfig;
import com.milavan.cabinet.iot.initialize.MTopHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/*
 * 说明：
 * syncRequest 为同步请求
 * asyncRequest 为异步请求，按 AsyncTask 默认的串行方式执行
 * parallelAsyncRequest 为无序线程多开并发请求
 */

public class HttpHelper {

    public static final String TAG= "HttpHelper";

    /**
     * The data object's class must carry the Mtop annotation; without it mtopAnnotation is null
     * and this throws NullPointerException. The raw reply is returned and may be null.
     */
    private static MtopResponse request(IMTOPDataObject dataObj) {
        MtopRequest request = new MtopRequest();
        // 设置接口名
        Mtop mtopAnnotation = dataObj.getClass().getAnnotation(Mtop.class);
        request.setApiName(mtopAnnotation.apiName());
        // 设置接口版本号
        request.setVersion(mtopAnnotation.apiVersion());
        // 是否需要ECode
        request.setNeedEcode(false);
        // 是否需要Session
        request.setNeedSession(false);
        // 设置POST参数类, 对应mtop平台的url请求的data内容部分
        Field[] fields = dataObj.getClass().getDeclaredFields();// 获取对象实属性
        JSONObject json = new JSONObject();
        // Only fields declared on the object's own class are sent, not inherited ones. A field
        // that cannot be read is logged and left out, and the rest are still sent.
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();
            try {
                json.put(name, field.get(dataObj));
            } catch (Exception e) {
                IOTLogUtils.e(TAG, e.getMessage());
            }
        }
        // Written after the fields, so it replaces any field named sign.
        json.put("sign", "---this-is-****-sign---");

        //判断是否需要安全校验
        boolean security = mtopAnnotation.checkSign();
        Map<String, String> headers = new HashMap<>();
        // Signing must follow every put, because the HMAC covers json.toString() and that same
        // string becomes the body. When checkSign is false, headers stays an empty map.
        if (security) {
            headers = signData(json);
        }

        // 预先获取一次 mtop 实例
        MTopHelper.instance().getMtop();
        request.setData(json.toString());
        if (IOTAppConfig.isDebuggable()) {
            IOTLogUtils.d(TAG, "MTOP request:  " + request.toString());
        } else {
            IOTLogUtils.i(TAG, "MTOP request:  " + request.getApiName());
        }

        // Blocks the calling thread until the reply arrives.
        MtopResponse resp = MTopHelper.instance().getMtop().build(request, IOTAppConfig.getTtid()).headers(headers)
                .reqMethod(MethodEnum.POST).syncRequest(); // 通过同步请求发起接口调用

        if (resp != null) {
            if (resp.getBytedata() != null) {
                if (IOTAppConfig.isDebuggable()) {
                    IOTLogUtils.d(TAG, "MTOP response: " + new String(resp.getBytedata()));
                } else {
                    IOTLogUtils.i(TAG, "MTOP response: " + resp.getApi() + ", len = " + resp.getBytedata().length);
                }
            } else {
                IOTLogUtils.e(TAG, "MTOP resp.getBytedata() is null");
            }
        } else {
            IOTLogUtils.e(TAG, "MTOP response is null");
        }
        return resp;
    }

    /**
     * When the key on the next line is empty, a warning is logged and null is returned instead of
     * headers. Otherwise CryptographyUtil.hmac256 runs over the body followed by the millisecond
     * timestamp. For example, a body of {"a":1} at time 1000 signs the string {"a":1}1000, and
     * X-Cnrom-Time carries the same 1000.
     */
    private static Map<String, String> signData(JSONObject json) {
        String signature = "YOUR_SIGN_SECRET";
        if (TextUtils.isEmpty(signature)) {
            IOTLogUtils.w(TAG, "尚未激活，无法安全加签");
            return null;
        } else {
            Map<String, String> headers = new HashMap<>();
            String timestamp = System.currentTimeMillis() + "";
            String result = CryptographyUtil.hmac256(json.toString() + timestamp, signature);
            headers.put("X-Cnrom-Sign", result);
            headers.put("X-Cnrom-Time", timestamp);
            return headers;
        }
    }


    /**
     * 同步请求[用于后台线程直接联网]，
     *
     * @param dataObj       用户回调的请求数据实体
     * @param responseClazz 回调数据的class
     */
    public static <T> HttpResponse<T> syncRequest(final IMTOPDataObject dataObj, Class<T> responseClazz) {
        MtopResponse resp = request(dataObj);

        HttpResponse<T> mtopResponse = new HttpResponse<>();
        // A null reply yields a fresh HttpResponse with code, msg and data unset.
        if (resp == null) {
            return mtopResponse;
        }
        mtopResponse.code = resp.getRetCode();
        mtopResponse.msg = resp.getRetMsg();
        // data is parsed only when a target class is given and the reply has a data JSON object. A
        // parse failure prints the stack trace and leaves data unset, while code and msg keep the
        // reply's values.
        if (responseClazz != null && resp.getDataJsonObject() != null) {
            try {
                mtopResponse.data = JSON.parseObject(resp.getDataJsonObject().toString(), responseClazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // isSuccess follows isApiSuccess alone, whether or not data parsed.
        if (resp.isApiSuccess()) {
            mtopResponse.isSuccess = true;
        } else {
            // On a no-network or network-error failure, MtopHackHelper.keepConnect runs before the
            // response is returned.
            if (resp.isNoNetwork() || resp.isNetworkError()) {
                MtopHackHelper.keepConnect();
            }
        }
        return mtopResponse;
    }


    public static boolean isIP(String ipAddress) {
        String ip = "([1-9]|[1-9]\\d|1\\d{2}|2[0-1]\\d|22[0-3])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pattern = Pattern.compile(ip);
        Matcher matcher = pattern.matcher(ipAddress);
        return matcher.matches();
    }

    /**
     * 异步请求
     */
    @SuppressWarnings("unchecked")
    public static <T> void asyncRequest(final IMTOPDataObject dataObj, final Class responseDataClazz, final CallBack<T> callBack) {


        // doFirst runs on the main thread. doInBackground and then doInBackgroundOnSuccess or
        // doInBackgroundOnError run on the worker. onSuccess or onError and finally doLast run on
        // the main thread. execute() uses AsyncTask's serial executor, so these requests run one
        // at a time in submission order.
        AsyncTask<IMTOPDataObject, Void, HttpResponse<T>> asyncTask = new AsyncTask<IMTOPDataObject, Void, HttpResponse<T>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                callBack.doFirst();
            }

            @Override
            protected HttpResponse<T> doInBackground(IMTOPDataObject... params) {
                callBack.doInBackground();
                HttpResponse<T> resp = syncRequest(params[0], responseDataClazz);
                if (resp.isSuccess) {
                    callBack.doInBackgroundOnSuccess(resp.data);
                } else {
                    callBack.doInBackgroundOnError(getError(resp));
                }
                return resp;
            }

            @Override
            protected void onPostExecute(HttpResponse<T> tMtopResponse) {
                super.onPostExecute(tMtopResponse);
                // Branches on the same isSuccess flag as doInBackground, so each request gets one
                // background result hook and one matching main-thread one.
                if (tMtopResponse.isSuccess) {
                    callBack.onSuccess(tMtopResponse.data);
                } else {
                    callBack.onError(getError(tMtopResponse));
                }
                callBack.doLast();
            }

            // An empty or null message becomes 未知错误 (unknown error), so onError always receives a
            // non-empty msg.
            private HttpResponse.Error getError(HttpResponse<T> resp) {
                HttpResponse.Error error = new HttpResponse.Error();
                error.code = resp.code;
                error.msg = resp.msg;
                if (TextUtils.isEmpty(error.msg)) {
                    error.msg = "未知错误";
                }
                return error;
            }

            @Override
            protected void onCancelled() {
                // When the task is cancelled, onPostExecute is skipped, so only doLast runs and
                // neither onSuccess nor onError is called.
                super.onCancelled();
                callBack.doLast();
            }
        };
        asyncTask.execute(dataObj);
    }


    /**
     * 并发异步请求
     */
    @SuppressWarnings("unchecked")
    public static <T> void parallelAsyncRequest(final IMTOPDataObject dataObj, final Class responseDataClazz, final CallBack<T> callBack) {
        // Same callback sequence as asyncRequest, but on the shared thread pool, so several
        // requests run at once and may finish in any order.
        AsyncTask<IMTOPDataObject, Void, HttpResponse<T>> asyncTask = new AsyncTask<IMTOPDataObject, Void, HttpResponse<T>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                callBack.doFirst();
            }

            @Override
            protected HttpResponse<T> doInBackground(IMTOPDataObject... params) {
                callBack.doInBackground();
                HttpResponse<T> resp = syncRequest(params[0], responseDataClazz);
                if (resp.isSuccess) {
                    callBack.doInBackgroundOnSuccess(resp.data);
                } else {
                    callBack.doInBackgroundOnError(getError(resp));
                }
                return resp;
            }

            @Override
            protected void onPostExecute(HttpResponse<T> tMtopResponse) {
                super.onPostExecute(tMtopResponse);
                if (tMtopResponse.isSuccess) {
                    callBack.onSuccess(tMtopResponse.data);
                } else {
                    callBack.onError(getError(tMtopResponse));
                }
                callBack.doLast();
            }

            private HttpResponse.Error getError(HttpResponse<T> resp) {
                HttpResponse.Error error = new HttpResponse.Error();
                error.code = resp.code;
                error.msg = resp.msg;
                if (TextUtils.isEmpty(error.msg)) {
                    error.msg = "未知错误";
                }
                return error;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                callBack.doLast();
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dataObj);
    }


    /**
     * 异步回调请求
     */
    public static abstract class CallBack<T> {
        public void doFirst() {
        }

        public void doInBackground() {
        }

        public abstract void onSuccess(T response);

        public abstract void onError(HttpResponse.Error error);

        public void doInBackgroundOnError(HttpResponse.Error error) {
        }

        public void doInBackgroundOnSuccess(T response) {
        }

        public void doLast() {
        }
    }

}
