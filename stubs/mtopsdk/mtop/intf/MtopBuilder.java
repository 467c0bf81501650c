// Stand-in for the mtop SDK's MtopBuilder: sets up one call and sends it. The stand-in sends it
// over HTTP to the station server stand-in whose base URL is the system property xn.server.url:
// POST (or GET) <base>mtop/<api>/<version>/ with the data JSON as body (GET: query "data"), the
// instance's HEADER params and the builder's headers. The answer is the mtop envelope
// {"api","v","ret":["CODE::msg"],"data":{...}}. Without the property no call is made and the
// answer is ANDROID_SYS_NETWORK_ERROR.
package mtopsdk.mtop.intf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopHeaderEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopProgressEvent;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.MtopStatistics;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MtopBuilder {
    /** The setting that points the mtop stand-in (and XNHttpServer) at the station server. */
    public static final String SERVER_URL_PROPERTY = "xn.server.url";

    protected static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "mtop-network");
        thread.setDaemon(true);
        return thread;
    });
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    protected final Mtop mtopInstance;
    protected final MtopRequest request;
    protected String ttid;
    protected final Map<String, String> requestHeaders = new LinkedHashMap<>();
    protected final Map<String, String> queryParams = new LinkedHashMap<>();
    protected MethodEnum method = MethodEnum.GET;
    protected Object reqContext;
    protected final List<MtopListener> listeners = new ArrayList<>();
    protected int connTimeoutMs = 10000;
    protected int socketTimeoutMs = 15000;
    protected JsonTypeEnum jsonType = JsonTypeEnum.JSON;
    protected ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    protected boolean useWua;
    protected String userInfo;
    protected String[] customDomain;

    public MtopBuilder(Mtop mtop, IMTOPDataObject input, String ttid) {
        this(mtop, MtopConvert.inputDoToMtopRequest(input), ttid);
    }

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtopInstance = mtop != null ? mtop : Mtop.instance(null, null, null);
        this.request = request;
        this.ttid = ttid != null ? ttid : this.mtopInstance.getTtid();
    }

    public Mtop getMtopInstance() {
        return mtopInstance;
    }

    public MtopRequest getRequest() {
        return request;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    requestHeaders.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public MtopBuilder reqContext(Object reqContext) {
        this.reqContext = reqContext;
        return this;
    }

    public Object getReqContext() {
        return reqContext;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int ms) {
        if (ms > 0) {
            connTimeoutMs = ms;
        }
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int ms) {
        if (ms > 0) {
            socketTimeoutMs = ms;
        }
        return this;
    }

    public MtopBuilder addHttpQueryParameter(String key, String value) {
        if (key != null && value != null) {
            queryParams.put(key, value);
        }
        return this;
    }

    public MtopBuilder useWua() {
        useWua = true;
        return this;
    }

    public MtopBuilder protocol(ProtocolEnum protocol) {
        if (protocol != null) {
            this.protocol = protocol;
        }
        return this;
    }

    public MtopBuilder setJsonType(JsonTypeEnum jsonType) {
        if (jsonType != null) {
            this.jsonType = jsonType;
        }
        return this;
    }

    public MtopBuilder setUserInfo(String userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /** Kept on the builder; every domain maps to the one station server stand-in. */
    public MtopBuilder setCustomDomain(String online, String pre, String daily) {
        this.customDomain = new String[]{online, pre, daily};
        return this;
    }

    public MtopBuilder ttid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    /** Sends the call on the calling thread and returns the answer (never null). */
    public MtopResponse syncRequest() {
        return send(null);
    }

    /** Sends the call on a network thread; the listeners are called there. */
    public ApiID asyncRequest() {
        final ApiID apiID = new ApiID(null);
        final Runnable call = new Runnable() {
            @Override
            public void run() {
                MtopResponse response = send(apiID);
                if (!apiID.isCancelled()) {
                    notifyListeners(response);
                }
            }
        };
        apiID.setResend(new Runnable() {
            @Override
            public void run() {
                apiID.setFuture(EXECUTOR.submit(call));
            }
        });
        apiID.setFuture(EXECUTOR.submit(call));
        return apiID;
    }

    private void notifyListeners(MtopResponse response) {
        for (MtopListener listener : new ArrayList<>(listeners)) {
            if (listener instanceof MtopCallback.MtopHeaderListener && response.getHeaderFields() != null) {
                ((MtopCallback.MtopHeaderListener) listener).onHeader(
                        new MtopHeaderEvent(response.getResponseCode(), response.getHeaderFields()), reqContext);
            }
            if (listener instanceof MtopCallback.MtopProgressListener && response.getBytedata() != null) {
                int size = response.getBytedata().length;
                ((MtopCallback.MtopProgressListener) listener).onDataReceived(new MtopProgressEvent(null, size, size), reqContext);
            }
            if (listener instanceof MtopCallback.MtopFinishListener) {
                ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), reqContext);
            }
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().retryOnConnectionFailure(false).build();
        }
        return client;
    }

    protected MtopResponse send(ApiID apiID) {
        String api = request != null ? request.getApiName() : null;
        String version = request != null ? request.getVersion() : null;
        MtopStatistics stat = new MtopStatistics();
        stat.startTime = System.currentTimeMillis();
        stat.clientTraceId = UUID.randomUUID().toString().replace("-", "");
        MtopResponse response;
        if (request == null || !request.isLegalRequest()) {
            response = new MtopResponse(api, version, "ANDROID_SYS_MTOPREQUEST_INVALID_ERROR", "MTOPREQUEST参数无效");
        } else {
            String base = System.getProperty(SERVER_URL_PROPERTY);
            if (base == null || base.isEmpty()) {
                response = new MtopResponse(api, version, MtopResponse.NETWORK_ERROR, "网络错误: 未设置 " + SERVER_URL_PROPERTY);
            } else {
                response = exchange(base, stat);
            }
        }
        stat.endTime = System.currentTimeMillis();
        response.setMtopStat(stat);
        if (response.getApi() == null) {
            response.setApi(api);
        }
        if (response.getV() == null) {
            response.setV(version);
        }
        return response;
    }

    private MtopResponse exchange(String base, MtopStatistics stat) {
        String api = request.getApiName();
        String version = request.getVersion();
        String data = request.getData() == null ? "{}" : request.getData();
        try {
            HttpUrl root = HttpUrl.get(base.endsWith("/") ? base : base + "/");
            HttpUrl.Builder url = root.newBuilder().addPathSegment("mtop").addPathSegment(api).addPathSegment(version)
                    .addPathSegment("");
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            Request.Builder builder = new Request.Builder();
            Map<String, String> headers = new LinkedHashMap<>(MtopSetting.getParams(mtopInstance.getInstanceId(), "HEADER"));
            headers.putAll(requestHeaders);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
            builder.header("x-instance", mtopInstance.getInstanceId());
            builder.header("x-c-traceid", stat.clientTraceId);
            if (ttid != null) {
                builder.header("x-ttid", ttid);
            }
            String appVersion = MtopSetting.getAppVersion(mtopInstance.getInstanceId());
            if (appVersion != null) {
                builder.header("x-app-ver", appVersion);
            }
            if (request.isNeedSession() || request.isNeedEcode()) {
                String sid = mtopInstance.getSid(userInfo);
                String uid = mtopInstance.getUserId(userInfo);
                if (sid != null) {
                    builder.header("x-sid", sid);
                }
                if (uid != null) {
                    builder.header("x-uid", uid);
                }
            }
            if (method == MethodEnum.POST) {
                builder.url(url.build()).post(RequestBody.create(JSON_TYPE, data));
            } else {
                builder.url(url.addQueryParameter("data", data).build()).get();
            }
            OkHttpClient http = client().newBuilder()
                    .connectTimeout(connTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(socketTimeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(socketTimeoutMs, TimeUnit.MILLISECONDS)
                    .build();
            stat.netStats.ip_port = root.host() + ":" + root.port();
            long sent = System.currentTimeMillis();
            try (Response answer = http.newCall(builder.build()).execute()) {
                byte[] body = answer.body() != null ? answer.body().bytes() : null;
                stat.netStats.serverRT = System.currentTimeMillis() - sent;
                stat.netStats.resultCode = answer.code();
                stat.netStats.sendSize = data.length();
                stat.netStats.recvSize = body == null ? 0 : body.length;
                stat.serverTraceId = answer.header("x-trace-id");
                stat.eagleEyeTraceId = stat.serverTraceId;
                stat.fullTraceId = stat.clientTraceId + "," + stat.serverTraceId;
                MtopResponse response = new MtopResponse(api, version, null, null);
                response.setResponseCode(answer.code());
                response.setHeaderFields(answer.headers().toMultimap());
                response.setBytedata(body);
                response.parseJsonByte();
                if (response.getRetCode() == null) {
                    response.setRetCode(answer.isSuccessful() ? "ANDROID_SYS_JSONDATA_BLANK" : "ANDROID_SYS_NETWORK_ERROR");
                    response.setRetMsg(answer.isSuccessful() ? "返回JSONDATA为空" : "网络错误: HTTP " + answer.code());
                }
                return response;
            }
        } catch (IOException | IllegalArgumentException e) {
            MtopResponse response = new MtopResponse(api, version, MtopResponse.NETWORK_ERROR, "网络错误: " + e.getMessage());
            response.setResponseCode(-1);
            return response;
        }
    }
}
