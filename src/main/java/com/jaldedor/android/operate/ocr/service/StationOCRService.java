/*
 * Runs waybill OCR lookups for a phone: it sends a base64 image and a mail number to one remote
 * API, parses the receivers and masked mobiles from the reply, and hands the result to a caller on
 * the main thread. queryPackage makes a trace id and stores the caller's callback under it. It
 * then calls sendRequest, which builds the request and attaches a RequestContext that comes back
 * to the shared finishListener. That listener fills the PackageInfo, removes the callback by trace
 * id and posts it, then logs the outcome. cancel and retry act on the most recent call only,
 * through apiId and lastTraceId.
 */
package com.jaldedor.android.operate.ocr.service;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.ocr.service.model.BizCode;
import com.jaldedor.android.operate.ocr.service.model.EntityType;
import com.jaldedor.android.operate.ocr.service.model.PackageInfo;
import com.jaldedor.android.operate.ocr.service.model.Platform;
import com.jaldedor.android.operate.ocr.service.model.Receiver;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

public class StationOCRService {

    /**
     * When this hook is set, each method below passes its receiver and arguments to it and returns
     * its result instead of running its own body; the anonymous classes carry their own hook that
     * works the same way.
     */
    public static transient volatile IpChange $ipChange;

    private static final String API_NAME = "mtop.jaldedor.practice.ocr.cloudOcr.waybillrecgonize";
    private static final String API_VERSION = "1.0";

    /**
     * Bound to the main looper, so every Callback.onResult runs on the UI thread whatever thread
     * the network layer finishes on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Fixed request settings shared by all instances: the biz and entity type constants, the
     * logged-in user's union code as entity id, and no extra params or headers.
     */
    private static final DataSource dataSource = new DataSource() {

        public static transient volatile IpChange $ipChange;

        @Override
        public BizCode getBizCode() {

            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (BizCode) change.ipc$dispatch("go.()Lcom/jaldedor/android/operate/ocr/service/model/BizCode;", new Object[]{
                        this
                });
            }
            return BizCode.CUNTAO;
        }

        @Override
        public EntityType getEntityType() {

            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (EntityType) change.ipc$dispatch("O1.()Lcom/jaldedor/android/operate/ocr/service/model/EntityType;", new Object[]{
                        this
                });
            }
            return EntityType.CUNTAO;
        }

        @Override
        public String getEntityId() {

            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("VU.()Ljava/lang/String;", new Object[]{
                        this
                });
            }
            return XNUser.getInstance().getUnionCode();
        }

        @Override
        public Map<String, String> getExtraParams() {

            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Map) change.ipc$dispatch("VN.()Ljava/util/Map;", new Object[]{
                        this
                });
            }
            return null;
        }

        @Override
        public Map<String, String> getHeaders() {

            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Map) change.ipc$dispatch("f.()Ljava/util/Map;", new Object[]{
                        this
                });
            }
            return null;
        }
    };

    /**
     * Pending callbacks keyed by trace id; an entry is removed when its result is delivered or
     * when cancel runs, so each callback fires at most once.
     */
    private final Map<String, Callback> callbacks = new ConcurrentHashMap<>();

    /**
     * One listener serves every request from this instance; it tells calls apart only by the
     * RequestContext passed back as the second argument.
     */
    private final MtopCallback.MtopFinishListener finishListener = new MtopCallback.MtopFinishListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onFinished(MtopFinishEvent event, Object object) {

            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V", new Object[]{
                        this,
                        event,
                        object
                });
                return;
            }
            PackageInfo packageInfo = new PackageInfo();
            // Value logged with the result; it stays "-1" when a phone request has no mail number
            // set.
            String mailno = "-1";
            RequestContext requestContext = (RequestContext) object;
            //1.1 取运单号
            if (requestContext.platform == Platform.PHONE) {
                // For phone requests, the same PackageInfo sent in the request is filled and
                // returned, so the caller gets back its mail number along with the parsed fields.
                packageInfo = requestContext.packageInfo;
                if (packageInfo.getMailNo() != null) {
                    mailno = packageInfo.getMailNo();
                }
            } else if (requestContext.platform == Platform.PDA) {
                // A PDA request keeps the empty PackageInfo created above; only its code is used
                // for logging.
                mailno = requestContext.pdaCode;
            }

            String errorCode = null;
            String msg = null;
            long costTime = -1;
            boolean success = false;
            try {
                //2.1 根据 mtopResponse 的结果，生成 packageInfo
                MtopResponse mtopResponse = event.getMtopResponse();
                boolean apiSuccess;
                // On an API failure, the server's return code and message are kept for the log and
                // no fields are parsed.
                if (!mtopResponse.isApiSuccess()) {

                    apiSuccess = false;
                    errorCode = mtopResponse.getRetCode();
                    msg = mtopResponse.getRetMsg();
                } else {

                    // Throws if "data" or "model" is missing; the catch below then reports failure
                    // with the exception text.
                    fillPackageInfo(mtopResponse, packageInfo);
                    apiSuccess = true;
                }

                if (mtopResponse.getMtopStat() != null) {

                    // Stays -1 when the response carries no stats.
                    costTime = mtopResponse.getMtopStat().getTotalTime();
                }
                // Set only at the end of the try block, so any exception leaves success false even
                // if the API call itself succeeded.
                success = apiSuccess;
            } catch (Exception e) {

                msg = "接口解析异常：" + e.toString();
                e.printStackTrace();
            }

            //3.通知外部调用者
            String traceId = requestContext.traceId;
            // The image passed back is the base64 string that was sent; the Rect is always null on
            // this path.
            invokeCallback(success, packageInfo, requestContext.imageData, null, traceId);

            //4.发送到 sls
            JSONObject slsJson = new JSONObject();
            slsJson.put("success", success);
            slsJson.put("costTime", costTime);
            slsJson.put("errorCode", errorCode);
            slsJson.put("errorMsg", msg);
            slsJson.put("traceId", traceId);
            // True when at least one receiver or masked mobile was parsed, so a successful call
            // with an empty model logs false here.
            slsJson.put("hasOcrReceiver", hasReceivers(packageInfo));

            OperatePhoneSlsUtil.sendStationOcrResponseToSls(mailno, slsJson.toString());
        }
    };

    /**
     * Handle of the most recent async call; each new request replaces it.
     */
    private ApiID apiId;

    /**
     * Trace id of the most recent request, used by cancel to drop its callback.
     */
    private String lastTraceId;

    public static StationOCRService newInstance() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (StationOCRService) change.ipc$dispatch("newInstance.()Lcom/jaldedor/android/operate/ocr/service/StationOCRService;", new Object[0]);
        }
        return new StationOCRService();
    }

    public void queryPackage(String mailNo, String base64, Callback callback) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("go.(Ljava/lang/String;Ljava/lang/String;Lcom/jaldedor/android/operate/ocr/service/StationOCRService$Callback;)V", new Object[]{
                    this,
                    mailNo,
                    base64,
                    callback
            });
            return;
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.setMailNo(mailNo);

        // For example, mailNo "A1" at time 5000 ms gives "A1-5000". Two calls with the same mail
        // number in the same millisecond get the same key, and the later callback replaces the
        // earlier one in the map.
        String traceId = mailNo + "-" + System.currentTimeMillis();
        // Registered before the request is sent, so a reply that arrives quickly still finds its
        // callback.
        callbacks.put(traceId, callback);
        sendRequest(packageInfo, base64, traceId);
    }

    private void sendRequest(PackageInfo packageInfo, String base64, String traceId) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{
                    this,
                    packageInfo,
                    base64,
                    traceId
            });
            return;
        }
        // Looks up the Mtop instance for the app context and uses its ttid to build the call.
        Mtop mtop = Mtop.instance(null, ContextUtil.getContext());
        MtopRequest mtopRequest = buildRequest(packageInfo, base64);
        String ttid = mtop.getTtid();
        MtopBuilder builder = mtop.build(mtopRequest, ttid);

        // 添加监听器
        builder.addListener(finishListener);
        // 请求类型
        builder.reqMethod(MethodEnum.POST);
        // 自定义参数
        builder.reqContext(new RequestContext(Platform.PHONE, null, packageInfo, base64, traceId));
        // 设置headers
        builder.headers(dataSource.getHeaders());
        // 设置连接超时时间
        builder.setConnectionTimeoutMilliSecond(3000);
        // 设置Socket超时时间
        builder.setSocketTimeoutMilliSecond(3000);
        //发起请求
        apiId = builder.asyncRequest();
        // Both connect and read time out after 3000 ms each.
        lastTraceId = traceId;
    }

    private MtopRequest buildRequest(PackageInfo packageInfo, String base64) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MtopRequest) change.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/lang/String;)Lmtopsdk/mtop/domain/MtopRequest;", new Object[]{
                    this,
                    packageInfo,
                    base64
            });
        }
        Map<String, String> params = new HashMap<>();
        String mailNo = packageInfo.getMailNo();
        // An empty or null mail number is sent as "-1".
        params.put("mailNo", TextUtils.isEmpty(mailNo) ? "-1" : mailNo);
        params.put("bizName", dataSource.getBizCode().getName());
        params.put("entityType", String.valueOf(dataSource.getEntityType().getCode()));
        params.put("entityId", dataSource.getEntityId());
        params.put("imageByteArray", base64);
        params.put("needCalibrate", "true");
        // At this point the package info holds only the mail number, so the server receives that
        // single field as JSON.
        params.put("queriedPackageInfo", JSON.toJSONString(packageInfo));

        // Extra params are merged last, so any key they share with the fields above overrides it.
        if (dataSource.getExtraParams() != null) {
            params.putAll(dataSource.getExtraParams());
        }
        // The flat string map is turned into the request data string that Mtop sends.
        String dataStr = ReflectUtil.convertMapToDataStr(params);

        //构造请求
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(API_NAME);
        mtopRequest.setVersion(API_VERSION);
        mtopRequest.setNeedSession(false);
        mtopRequest.setNeedEcode(false);
        mtopRequest.setData(dataStr);
        return mtopRequest;
    }

    private void fillPackageInfo(MtopResponse mtopResponse, PackageInfo packageInfo) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("go.(Lmtopsdk/mtop/domain/MtopResponse;Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;)V", new Object[]{
                    this,
                    mtopResponse,
                    packageInfo
            });
            return;
        }
        // The raw response body is read as a string and parsed as JSON; receivers come from
        // data.model.receiverList.
        JSONObject content = JSONObject.parseObject(new String(mtopResponse.getBytedata()));
        JSONObject data = content.getJSONObject("data");
        JSONObject model = data.getJSONObject("model");
        List<Receiver> receivers = new ArrayList<>();
        JSONArray receiverArray = model.getJSONArray("receiverList");
        if (receiverArray != null) {
            for (int i = 0; i < receiverArray.size(); i++) {
                JSONObject node = receiverArray.getJSONObject(i);
                // Each entry is mapped onto Receiver by field name; a missing list leaves an empty
                // list, never null.
                Receiver receiver = node.toJavaObject(Receiver.class);
                receivers.add(receiver);
            }
        }
        packageInfo.setReceivers(receivers);

        List<String> desensitizedMobiles = new ArrayList<>();
        JSONArray mobileArray = model.getJSONArray("desensitizedMobiles");
        if (mobileArray != null) {
            for (int i = 0; i < mobileArray.size(); i++) {
                JSONObject node = mobileArray.getJSONObject(i);
                // Only the "mobile" value of each entry is kept, in server order.
                desensitizedMobiles.add(node.getString("mobile"));
            }
        }
        packageInfo.setDesensitizedMobiles(desensitizedMobiles);

        // algoResult is copied only when both extFeature and its algoResult key are present;
        // otherwise the field is left unchanged.
        if (model.containsKey("extFeature")) {

            JSONObject extFeature = model.getJSONObject("extFeature");
            if (extFeature.containsKey("algoResult")) {
                String algoResult = extFeature.getString("algoResult");
                packageInfo.setAlgoResult(algoResult);
            }
        }
    }

    private void invokeCallback(boolean success, PackageInfo packageInfo, String base64, Rect rect, String traceId) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("go.(ZLcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/lang/String;Landroid/graphics/Rect;Ljava/lang/String;)V", new Object[]{
                    this,
                    new Boolean(success),
                    packageInfo,
                    base64,
                    rect,
                    traceId
            });
            return;
        }
        // remove rather than get, so a duplicate or late finish event for the same trace id finds
        // nothing and does nothing.
        final Callback callback = callbacks.remove(traceId);
        if (callback != null) {

            // The values are captured from this call and read later on the main thread.
            mainHandler.post(new Runnable() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {

                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("run.()V", new Object[]{
                                this
                        });
                        return;
                    }
                    callback.onResult(success, packageInfo, base64, rect);
                }
            });
        }
    }

    private boolean hasReceivers(PackageInfo packageInfo) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;)Z", new Object[]{
                    this,
                    packageInfo
            })).booleanValue();
        }
        // Null input counts as no receivers.
        if (packageInfo == null) {
            return false;
        }
        // Either list alone is enough: one masked mobile and no receivers still gives true.
        boolean receivers = (packageInfo.getReceivers() != null && packageInfo.getReceivers().size() > 0);
        boolean mobiles = (packageInfo.getDesensitizedMobiles() != null && packageInfo.getDesensitizedMobiles().size() > 0);
        boolean sign = receivers || mobiles;
        return sign;
    }

    public void cancel() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("go.()V", new Object[]{
                    this
            });
            return;
        }
        // Cancels only the latest call and drops its callback, so no result reaches the caller
        // even if a reply is already on its way. Earlier calls that are still pending keep their
        // callbacks.
        if (apiId != null) {
            apiId.cancelApiCall();
            callbacks.remove(lastTraceId);
        }
    }

    public void retry() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("O1.()V", new Object[]{
                    this
            });
            return;
        }
        // Retries through the handle of the latest call. A result is delivered only if that call's
        // trace id is still in the callbacks map, which is not the case after it finished or was
        // cancelled.
        if (apiId != null) {
            apiId.retryApiCall();
        }
    }

    /**
     * Per-request data passed through the network layer and read back in finishListener. The
     * platform decides whether mailno comes from packageInfo or from pdaCode.
     */
    public static class RequestContext {

        public static transient volatile IpChange $ipChange;

        public Platform platform;

        public String pdaCode;

        public PackageInfo packageInfo;

        public String imageData;

        public String traceId;

        public RequestContext(Platform platform, String pdaCode, PackageInfo packageInfo, String imageBase64, String traceId) {
            this.platform = platform;
            this.pdaCode = pdaCode;
            this.packageInfo = packageInfo;
            this.imageData = imageBase64;
            this.traceId = traceId;
        }
    }

    /**
     * Always called on the main thread; success is false on API or parse errors, and packageInfo
     * then holds only what was set before the call.
     */
    public interface Callback {

        /**
         * @param imageData 图片数据
         * @param packageInfo 包裹信息
         */
        void onResult(boolean success, PackageInfo packageInfo, String imageData, Rect rect);
    }

    /**
     * Supplies the business ids, optional extra request params and optional headers that every
     * request includes; a null from either map method means nothing is added.
     */
    public interface DataSource {

        BizCode getBizCode();

        EntityType getEntityType();

        String getEntityId();

        Map<String, String> getExtraParams();

        Map<String, String> getHeaders();
    }
}
