/*
 * Sends waybill images as JPEG base64 to a cloud OCR backend over Retrofit and turns the JSON
 * replies into OcrResult objects or a yes/no extension check. The blocking recognize entry uses a
 * remote config switch to pick either the plain waybill endpoint or the combined phone-match
 * endpoint, then times the call, parses the reply and reports to SLS. The static async helpers
 * send the same requests through RxJava on the network IO executor and deliver results to an
 * IOcrCallback on the Android main thread. The OkHttpClient, Retrofit and OcrApi instances are
 * created lazily once and kept in shared static fields, as is the first-request flag used by
 * handleFirstRequest.
 */
package com.jaldedor.ocr.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.OkHttpDns;
import com.jaldedor.android.common.data.interceptor.HttpHeaderInterceptor;
import com.jaldedor.android.common.data.interceptor.HttpHostConvertInterceptor;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.ocr.intf.OcrService;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.OcrStructReceiverInfo;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.service.extract.CloudOcrResultExtractor;
import com.jaldedor.ocr.service.extract.PhoneTailItem;
import com.jaldedor.ocr.utils.OcrImageProcessUtil;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 云端 OCR 识别服务
 */
public class CloudOcrNewService implements OcrService {

    private static final String logTag = "CloudOcrNewService";

    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    /**
     * Process-wide flag; handleFirstRequest clears it before sending, so its empty request goes
     * out once until setIsFirstRequestOcr(true) is called again.
     */
    private static boolean firstRequestOcr = true;

    /**
     * Entry for the phone-match reply shape, where OCR data sits under cloudOcrResp and matched
     * receivers sit under receiverInfoList; asyncCloudOcrPhoneMatch uses it.
     */
    public static OcrResult parseCloudOcrResult(Object data, String base64) {
        return parsePhoneMatchResult(data, base64);
    }

    /**
     * Entry for the plain waybill reply shape, where extFeature and structuredInformation sit at
     * the top of the data; it returns null when no algoResult is present.
     */
    public static OcrResult parseAlgoOcrResult(Object data, String base64) {
        return extractAlgoOcrResult(data, base64);
    }

    private static OcrApi ocrApi;

    /**
     * Creating the proxy calls getRetrofit, so the first call also fixes the base URL and HTTP
     * client for every later request.
     */
    private static OcrApi getOcrApi() {
        if (ocrApi != null) {
            return ocrApi;
        }
        ocrApi = getRetrofit().create(OcrApi.class);
        return ocrApi;
    }

    public static Retrofit getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        }

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        String baseUrl;
        boolean isDaily = XNLogin.Config.isDaily();
        boolean isPreEnv = XNLogin.Config.isPreOnline();
        // Daily and pre-online builds share the pre host, and every other build goes to the online
        // host. The flags are read only on the first call, because the Retrofit instance is cached
        // after that.
        if (isDaily || isPreEnv) {
            baseUrl = "http://pre-docking.example/";
        } else {
            baseUrl = "https://docking-online.example/";
        }
        // on the backend stand-in (xn.server.url) the host keeps its name at the stand-in's port; HTTPDNS answers the name
        String localServer = System.getProperty("xn.server.url");
        if (localServer != null) {
            HttpUrl server = HttpUrl.parse(localServer);
            // Only scheme and port come from the property, while host and path stay. For example,
            // a property with scheme http and port 8080 turns the online base into the same host
            // on plain http at port 8080.
            baseUrl = HttpUrl.parse(baseUrl).newBuilder().scheme(server.scheme()).port(server.port()).build().toString();
        }

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        return retrofit;
    }

    /**
     * Built on the first call and reused, so the timeouts read from remote config at that moment
     * stay fixed for the rest of the process.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Requests pass the header interceptor before the host-convert interceptor, in the
            // order they are added, and names resolve through OkHttpDns. Connect and read timeouts
            // are seconds from the OCR config, and the write timeout is a fixed 10 seconds.
            okHttpClient = new OkHttpClient.Builder()
                    .dns(OkHttpDns.getInstance(ContextUtil.getContext()))
                    .addInterceptor(new HttpHeaderInterceptor())
                    .addInterceptor(new HttpHostConvertInterceptor())
                    .retryOnConnectionFailure(true)
                    .connectTimeout(OrangeConfigHelper.getXnOcrConfig().getNewOcrConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(OrangeConfigHelper.getXnOcrConfig().getNewOcrReadTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public static boolean isIsFirstRequestOcr() {
        return firstRequestOcr;
    }

    public static void setIsFirstRequestOcr(boolean firstRequestOcr) {
        CloudOcrNewService.firstRequestOcr = firstRequestOcr;
    }

    /**
     * 开关打开且为首次请求时，发起一次空的OCR识别请求
     */
    public static void handleFirstRequest() {
        // Both conditions are needed. While the switch is off the flag stays true, so a later call
        // made after the switch turns on still sends the request.
        if (OrangeConfigHelper.isOperateHostOcrSwitch() &&
                isIsFirstRequestOcr()) {
            // Cleared before sending, so any repeat call made after this point sends nothing.
            setIsFirstRequestOcr(false);
            // The empty waybill number is sent as -1 with an empty image. With a null callback,
            // handleNext only logs the reply and drops it.
            asyncOcrRecognize("", "", null);
        }
    }

    /**
     * Blocks the calling thread for the whole request and parse. Only a null context returns null
     * here; other null results come from parsing.
     */
    @Override
    public OcrResult recognize(RecognizeContext context) {
        if (context == null) {
            return null;
        }
        // The remote switch picks the combined phone-match endpoint, which also sends the masked
        // name and phone, over the plain waybill endpoint.
        if (OrangeConfigHelper.getXnOcrConfig().isOcrPhoneMatchApiSwitch()) {
            return recognizePhoneMatch(context);
        } else {
            return recognizeWaybill(context);
        }
    }

    private OcrResult recognizeWaybill(RecognizeContext context) {
        long start = System.currentTimeMillis();
        boolean isSuccess = false;

        // An empty or null waybill number is sent as -1, and the same value is reported to SLS.
        String mailNo = TextUtils.isEmpty(context.getWaybill()) ? "-1" : context.getWaybill();
        String base64 = context.getWaybillImage().toJpegBase64();
        // Integer division gives whole kilobytes for logging, so 1500 becomes 1 and anything under
        // 1024 becomes 0.
        int size = OcrImageProcessUtil.calculateBase64Size(base64) / 1024;

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mailNo", mailNo);
        bodyMap.put("bizName", "cuntao");
        bodyMap.put("entityType", 2);
        bodyMap.put("entityId", XNUser.getInstance().getUnionCode());
        bodyMap.put("needCalibrate", "true");
        bodyMap.put("imageByteArray", base64);
        Call<BaseResponse<Object>> call = getOcrApi().recognizeWaybill(RequestBodyBuilder.createRequestBody(3, bodyMap));
        Response<BaseResponse<Object>> response = null;
        Object ocrInfo = null;
        try {
            response = call.execute();
            // Retrofit gives a null body for non-2xx replies. That leaves isSuccess false and
            // ocrInfo null, so extraction below finds no algoResult and returns null.
            if (response != null && response.body() != null) {
                ocrInfo = response.body().getData();
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            XNLog.i(logTag, "实操OCR接口异常");
            isSuccess = false;
        }
        // cost covers parsing only, while totalCost spans request plus parsing. Both go to SLS,
        // and totalCost also goes to the context stat when one is present.
        long extractStart = System.currentTimeMillis();
        OcrResult result = extractAlgoOcrResult(ocrInfo, base64);
        long cost = System.currentTimeMillis() - extractStart;
        long totalCost = System.currentTimeMillis() - start;
        if (context.getStat() != null) {
            context.getStat().recordCloudOcrCost(totalCost);
        }
        OcrPhoneSlsUtil.sendCloudOcrResultToSls(result, mailNo, size, isSuccess, response, totalCost, cost);
        OcrPhoneSlsUtil.sendNewAlgorithmResultToSls(context, result);
        return result;
    }

    /**
     * Same flow as recognizeWaybill, but against the phone-match endpoint. entityId prefers the
     * context union code over the logged-in user's, and the masked receiver name and phone are
     * sent for matching.
     */
    private OcrResult recognizePhoneMatch(@NonNull RecognizeContext context) {
        long start = System.currentTimeMillis();
        boolean isSuccess = false;

        String mailNo = TextUtils.isEmpty(context.getWaybill()) ? "-1" : context.getWaybill();
        String state = !TextUtils.isEmpty(context.getUnionCode()) ? context.getUnionCode() : XNUser.getInstance().getUnionCode();
        String base64 = context.getWaybillImage().toJpegBase64();
        int size = OcrImageProcessUtil.calculateBase64Size(base64) / 1024;

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mailNo", mailNo);
        bodyMap.put("bizName", "cuntao");
        bodyMap.put("entityType", 2);
        bodyMap.put("entityId", state);
        bodyMap.put("needCalibrate", "true");
        bodyMap.put("imageByteArray", base64);
        bodyMap.put("receiverName", context.getDesensitizeName());
        bodyMap.put("desensitizePhone", context.getDesensitizePhone());
        Call<BaseResponse<Object>> call = getOcrApi().phoneMatch(RequestBodyBuilder.createRequestBody(3, bodyMap));
        Response<BaseResponse<Object>> response = null;
        Object ocrInfo = null;
        try {
            response = call.execute();
            if (response != null && response.body() != null) {
                ocrInfo = response.body().getData();
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            XNLog.i(logTag, "OCR实操匹配合并接口异常");
            isSuccess = false;
        }
        long extractStart = System.currentTimeMillis();
        // Unlike the waybill path, parsing here does not stop at an empty algoResult, so a failed
        // request still goes through the extractor.
        OcrResult result = parsePhoneMatchResult(ocrInfo, base64);
        long cost = System.currentTimeMillis() - extractStart;
        long totalCost = System.currentTimeMillis() - start;
        if (context.getStat() != null) {
            context.getStat().recordCloudOcrCost(totalCost);
        }
        OcrPhoneSlsUtil.sendCloudOcrResultToSls(result, mailNo, size, isSuccess, response, totalCost, cost);
        OcrPhoneSlsUtil.sendNewAlgorithmResultToSls(context, result);
        return result;
    }

    /**
     * 解析OCR结果
     * 1.构造<code>OcrResult</code>数据
     * 2.识别合并版本，获取收件人详情&OCR结果数据
     */
    private static OcrResult parsePhoneMatchResult(Object ocrInfo, String base64) {
        // Re-serialising the Gson-decoded data lets fastjson walk it. Null data gives an empty
        // string, and the null checks below then treat the object as absent.
        String data = ocrInfo != null ? JSON.toJSONString(ocrInfo) : "";
        JSONObject jsonObject = JSONObject.parseObject(data);

        OcrStructReceiverInfo structResult = null;
        String algoResult = "";
        // In this reply the OCR fields are nested under cloudOcrResp, unlike the plain waybill
        // reply.
        if (jsonObject != null && jsonObject.containsKey("cloudOcrResp")) {
            JSONObject cloudOcrResp = jsonObject.getJSONObject("cloudOcrResp");
            algoResult = getAlgoResult(cloudOcrResp);
            structResult = parseReceiverInfo(cloudOcrResp);
        }
        // The extractor runs even when cloudOcrResp is missing, with an empty algoResult and a
        // null structure.
        OcrResult ocrResult = CloudOcrResultExtractor.create(algoResult, base64).buildStructResult(structResult, algoResult);
        // Receivers are read from the top level, beside cloudOcrResp. They are attached only when
        // the extractor produced a result and at least one receiver came back.
        List<RecognizeResult> receiverInfoList = parseReceiverList(jsonObject);
        if (ocrResult != null && receiverInfoList.size() > 0) {
            ocrResult.setPhoneMatchReceiverList(receiverInfoList);
        }
        return ocrResult;
    }

    /**
     * 异步OCR尾号匹配
     */
    public static void asyncCloudOcrPhoneMatch(RecognizeContext context, IOcrCallback callback) {
        String mailNo = TextUtils.isEmpty(context.getWaybill()) ? "-1" : context.getWaybill();
        String base64 = context.getWaybillImage().toJpegBase64();
        String state = !TextUtils.isEmpty(context.getUnionCode()) ? context.getUnionCode() : XNUser.getInstance().getUnionCode();
        // Unlike recognizePhoneMatch, this request carries no masked name or phone.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mailNo", TextUtils.isEmpty(mailNo) ? "-1" : mailNo);
        bodyMap.put("bizName", "cuntao");
        bodyMap.put("entityType", 2);
        bodyMap.put("entityId", state);
        bodyMap.put("needCalibrate", "true");
        bodyMap.put("imageByteArray", base64);

        // The request runs on the network IO executor and the observer runs on the main thread.
        // NetworkObserver routes replies to handleNext and failures to handleError.
        getOcrApi().phoneMatchRx(RequestBodyBuilder.createRequestBody(3, bodyMap))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    @Override
                    public void handleNext(BaseResponse<Object> ocrInfo) {
                        // The callback is called only when the response has data. When data is
                        // null, the callback receives no call at all.
                        if (ocrInfo != null && ocrInfo.getData() != null) {
                            OcrResult result = parseCloudOcrResult(ocrInfo.getData(), base64);
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        // A failed request reports null to the callback, so callers get an answer
                        // even when nothing came back.
                        XNLog.i(logTag, "onError" + t.toString());
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
    }

    /**
     * 实操OCR识别请求
     */
    private static Observable<BaseResponse<Object>> requestOcrObservable(Map<String, Object> bodyMap) {
        // Shared by both asyncOcrRecognize overloads; each caller adds observeOn for the main
        // thread.
        return getOcrApi().recognizeWaybillRx(RequestBodyBuilder.createRequestBody(3, bodyMap))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    /**
     * 异步实操OCR识别
     */
    public static void asyncOcrRecognize(String mailNo, String base64, IOcrCallback callback) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mailNo", TextUtils.isEmpty(mailNo) ? "-1" : mailNo);
        bodyMap.put("bizName", "cuntao");
        bodyMap.put("entityType", 2);
        bodyMap.put("entityId", XNUser.getInstance().getUnionCode());
        bodyMap.put("needCalibrate", "true");
        bodyMap.put("imageByteArray", base64);
        requestOcrObservable(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    @Override
                    public void handleNext(BaseResponse<Object> ocrInfo) {
                        // A null callback, which handleFirstRequest passes, ends here after
                        // logging, so the reply is dropped.
                        if (callback == null) {
                            XNLog.e(logTag, "callback is Null");
                            return;
                        }
                        OcrResult result = parseAlgoOcrResult(ocrInfo != null ? ocrInfo.getData() : "", base64);
                        callback.onResult(result);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        XNLog.i(logTag, "onError" + t.toString());
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
    }

    /**
     * 对运单进行异步OCR识别，并判断是否为虚拟号运单
     */
    public static void asyncOcrRecognize(RecognizeContext recognizeContext, IOcrCallback callback) {
        // Reports only through onWaybillChecked and never calls onResult. A null context returns
        // with no request and no callback.
        if (recognizeContext == null) {
            return;
        }
        String mailNo = TextUtils.isEmpty(recognizeContext.getWaybill()) ?
                "-1" : recognizeContext.getWaybill();
        String base64 = recognizeContext.getWaybillImage().toJpegBase64();
        String state = !TextUtils.isEmpty(recognizeContext.getUnionCode()) ?
                recognizeContext.getUnionCode() : XNUser.getInstance().getUnionCode();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mailNo", TextUtils.isEmpty(mailNo) ? "-1" : mailNo);
        bodyMap.put("bizName", "cuntao");
        bodyMap.put("entityType", 2);
        bodyMap.put("entityId", state);
        bodyMap.put("needCalibrate", "true");
        bodyMap.put("imageByteArray", base64);
        requestOcrObservable(bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    @Override
                    public void handleNext(BaseResponse<Object> ocrInfo) {
                        if (callback == null) {
                            XNLog.e(logTag, "callback is Null");
                            return;
                        }
                        boolean isVirtualMarkWaybill = checkOcrResultWaybillType(recognizeContext, ocrInfo != null ? ocrInfo.getData() : "");
                        callback.onWaybillChecked(recognizeContext, isVirtualMarkWaybill);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        XNLog.i(logTag, "onError" + t.toString());
                        if (callback != null) {
                            // A network error reports the waybill as having no extension.
                            callback.onWaybillChecked(recognizeContext, false);
                        }
                    }
                });
    }

    // 根据OCR结果判断收件人电话是否带分机号
    public static boolean checkOcrResultWaybillType(RecognizeContext recognizeContext, Object ocrInfo) {
        // Reads structuredInformation at the top of the reply, which is the plain waybill shape.
        // It returns false without SLS reporting when there is no structure or no phone item;
        // otherwise it reports to SLS and returns whether an extension was found.
        String cloudOcrInfo = ocrInfo != null ? JSON.toJSONString(ocrInfo) : "";
        JSONObject jsonObject = JSONObject.parseObject(cloudOcrInfo);
        OcrStructReceiverInfo structReceiverInfo = parseReceiverInfo(jsonObject);
        if (structReceiverInfo == null) {
            return false;
        }
        List<OcrStructReceiverInfo.Item> phoneList = structReceiverInfo.getReceiverPhoneNum();
        if (phoneList == null || phoneList.size() == 0) {
            return false;
        }
        // 是否有分机号
        PhoneTailItem phoneTailItem = new PhoneTailItem();
        String name = structReceiverInfo.getReceiverName() == null ? "" : structReceiverInfo.getReceiverName().getValue();
        if (!TextUtils.isEmpty(name)) {
            CloudOcrResultExtractor.extractPhoneTailNum(name, phoneTailItem);
        }
        if (!phoneTailItem.hasExtension()) {
            // Stops at the first phone value that yields an extension; empty values are skipped.
            for (OcrStructReceiverInfo.Item item : phoneList) {
                String value = item.getValue();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                CloudOcrResultExtractor.extractPhoneTailNum(value, phoneTailItem);
                if (phoneTailItem.hasExtension()) {
                    break;
                }
            }
        }
        OcrPhoneSlsUtil.sendVirtualMarkOcrResultSls(recognizeContext, structReceiverInfo, phoneTailItem);
        return phoneTailItem.hasExtension();
    }

    /**
     * 解析云OCR返回结果
     */
    private static OcrResult extractAlgoOcrResult(Object data, String base64) {
        String ocrInfo = data != null ? JSON.toJSONString(data) : "";
        JSONObject jsonObject = JSONObject.parseObject(ocrInfo);
        String algoResult = getAlgoResult(jsonObject);
        // An empty algoResult means the reply has no usable OCR output, so null is returned before
        // the extractor runs.
        if (TextUtils.isEmpty(algoResult)) {
            return null;
        }
        return CloudOcrResultExtractor
                .create(algoResult, base64)
                .buildStructResult(parseReceiverInfo(jsonObject), algoResult);
    }

    // 提取ocr扩展结果：OCR原始结果
    private static String getAlgoResult(JSONObject jsonObject) {
        // Both the top level and cloudOcrResp carry extFeature.algoResult, so this helper serves
        // both reply shapes. A missing object or key gives an empty string.
        if (jsonObject != null && jsonObject.containsKey("extFeature")) {
            JSONObject extFeature = jsonObject.getJSONObject("extFeature");
            if (extFeature.containsKey("algoResult")) {
                return extFeature.getString("algoResult");
            }
        }
        return "";
    }

    // 提取ocr扩展结果：结构化详情
    private static OcrStructReceiverInfo parseReceiverInfo(JSONObject jsonObject) {
        // fastjson maps the structuredInformation object onto OcrStructReceiverInfo by field
        // names. The result is null when the key or the outer object is absent.
        if (jsonObject != null && jsonObject.containsKey("structuredInformation")) {
            JSONObject cloudOcrResult = jsonObject.getJSONObject("structuredInformation");
            return cloudOcrResult.toJavaObject(OcrStructReceiverInfo.class);
        }
        return null;
    }

    // 提取接口返回的收件人详情
    private static List<RecognizeResult> parseReceiverList(JSONObject jsonObject) {
        // Always returns a list, empty when the key or array is missing, so callers can test size
        // without a null check.
        List<RecognizeResult> receiverInfoList = new ArrayList<>();
        if (jsonObject != null && jsonObject.containsKey("receiverInfoList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("receiverInfoList");
            if (jsonArray != null) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject receiverJsonObj = jsonArray.getJSONObject(i);
                    String id = receiverJsonObj.getString("id");
                    String receiverName = receiverJsonObj.getString("receiverName");
                    String receiverPhone = receiverJsonObj.getString("receiverPhone");
                    String receiverAddress = receiverJsonObj.getString("receiverAddress");
                    RecognizeResult receiverInfo = new RecognizeResult();
                    receiverInfo.setId(id);
                    receiverInfo.setReceiverName(receiverName);
                    receiverInfo.setReceiverPhone(receiverPhone);
                    receiverInfo.setReceiverAddress(receiverAddress);

                    // A non-empty cornetNum marks the entry as not fully matched and keeps that
                    // number as the phone tail; without it, the match counts as successful.
                    String cornetNum = receiverJsonObj.getString("cornetNum");
                    if (!TextUtils.isEmpty(cornetNum)) {
                        receiverInfo.setPhoneTailNum(cornetNum);
                        receiverInfo.setPhoneMatchSuccess(false);
                    } else {
                        receiverInfo.setPhoneMatchSuccess(true);
                    }
                    String inputTypeStr = receiverJsonObj.getString("inputType");
                    // The total array size, not the index, decides the default source.
                    InputPhoneType inputType = toInputPhoneType(inputTypeStr, size);
                    receiverInfo.setSource(inputType);
                    receiverInfo.setTrustPhoneSource(receiverJsonObj.getBoolean("trust"));
                    receiverInfoList.add(receiverInfo);
                }
            }
        }
        return receiverInfoList;
    }

    /**
     * With no explicit type, a single receiver becomes PHONE_FROM_OCR_PHONE_MATCH_ONE and two or
     * more become PHONE_FROM_OCR_PHONE_MATCH_MORE_SELECT; for example, a three-entry list with no
     * inputType labels all three MORE_SELECT. Otherwise the string is parsed as an integer and
     * mapped by InputPhoneType.parseSource.
     */
    private static InputPhoneType toInputPhoneType(String inputTypeStr, int size) {
        if (TextUtils.isEmpty(inputTypeStr)) {
            return (size == 1 ? InputPhoneType.PHONE_FROM_OCR_PHONE_MATCH_ONE :
                    InputPhoneType.PHONE_FROM_OCR_PHONE_MATCH_MORE_SELECT);
        }

        return InputPhoneType.parseSource(ParseUtils.parseInt(inputTypeStr));
    }

    /**
     * 定义异步回调接口
     */
    public interface IOcrCallback {

        /**
         * Gets the parsed result, or null on failure; the async helpers deliver it on the main
         * thread.
         */
        void onResult(OcrResult result);

        /**
         * Does nothing by default, so callbacks used only with result-returning calls need not
         * implement it. In this class only the RecognizeContext overload of asyncOcrRecognize
         * calls it.
         */
        default void onWaybillChecked(RecognizeContext context, boolean isVirtualWaybill) {}
    }

    /**
     * OCR网络接口
     */
    public interface OcrApi {

        /**
         * Each path backs a blocking Call method used by recognize and an Observable method used
         * by the async helpers.
         */
        String METHOD_GET_PHONE_BY_OCR_RECOGNIZE = "app/ocr/waybillRecognizeDetail";
        String METHOD_POST_OCR_PHONE_MATCH = "app/ocr/phoneMatch";

        // 运单实操识别
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST(METHOD_GET_PHONE_BY_OCR_RECOGNIZE)
        Call<BaseResponse<Object>> recognizeWaybill(@Body RequestBody body);

        // 运单实操识别
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST(METHOD_GET_PHONE_BY_OCR_RECOGNIZE)
        Observable<BaseResponse<Object>> recognizeWaybillRx(@Body RequestBody body);

        // 运单识别匹配合并，返回收件人详情和运单结构化数据
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST(METHOD_POST_OCR_PHONE_MATCH)
        Call<BaseResponse<Object>> phoneMatch(@Body RequestBody body);

        // 运单识别匹配合并，返回收件人详情和运单结构化数据
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST(METHOD_POST_OCR_PHONE_MATCH)
        Observable<BaseResponse<Object>> phoneMatchRx(@Body RequestBody body);
    }
}
