/*
 * Wraps the Mtop SDK for this app. The static init stores the user-info provider, monitor and
 * config in static fields and configures an Mtop instance; every request path reads those fields,
 * so init must run first. send and requestData queue a NetworkFetcherTask on a single-thread
 * executor. The task builds an MtopRequest merged with user parameters, configures an
 * MtopBusiness, and on completion turns the MtopResponse into a CNMtopResult for a parser that
 * delivers it to a listener, reporting each outcome to the monitor. syncRequest builds and runs a
 * request on the calling thread and returns the raw MtopResponse.
 */
package com.milavan.bgx.mtop;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cnloginsdk.config.CNSessionManager;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.mtop.util.MtopConvert;

import org.json.JSONObject;

/**
 * 基于Mtop的网络请求封装
 */
public class CNMtopNetwork {
    private static final String TAG = "CNMtopNetwork";
    /**
     * One thread shared by all instances, so task bodies run one at a time in submission order.
     */
    private static ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    /**
     * These three are set by init and read by every request path; the monitor may stay null
     * because init does not check it.
     */
    private static ICNMTopMonitor scnMtopMonitor;
    private static ICNMtopUserInfoProvider smtopUserInfoProvider;
    private static ICNMtopConfig smtopConfig;

    /**
     * 初始化mtop环境
     */
    public static final Mtop init(Context context,
                                  ICNMtopUserInfoProvider userInfo,
                                  ICNMTopMonitor cnMTopMonitor,
                                  ICNMtopConfig mtopConfig) {
        // A null instance id is passed straight through to the MtopSetting and Mtop.instance
        // calls.
        return init(context, null, userInfo, cnMTopMonitor, mtopConfig);
    }

    public static final Mtop init(Context context,
                                  String instanceId,
                                  ICNMtopUserInfoProvider userInfo,
                                  ICNMTopMonitor cnMTopMonitor,
                                  ICNMtopConfig mtopConfig) {
        // Runs before the argument check, so the log flag is set even when init throws.
        checkLogEnable();
        CNMtopLog.i("CNMtop", "init mtop");
        // Only the provider and config are required; a null monitor just skips reporting
        // everywhere.
        if (userInfo == null || mtopConfig == null) {
            throw new IllegalArgumentException("初始化mtop数据不能为空");
        }
        scnMtopMonitor = cnMTopMonitor;
        smtopUserInfoProvider = userInfo;
        smtopConfig = mtopConfig;
        return init(context, instanceId);
    }

    private static void checkLogEnable() {
        try {
            // Class.forName throws rather than returning null when the class is absent, so the
            // flag is true exactly when that class can be loaded.
            CNMtopLog.sIsCNlogEnable = Class.forName("com.milavan.android.log.CNLog") != null;
        } catch (Throwable e) {
            CNMtopLog.sIsCNlogEnable = false;
        }
    }

    private static Mtop init(Context context, String instanceId) {
        // App version and key indexes are set for the instance id before Mtop.instance creates the
        // instance.
        MtopSetting.setAppVersion(instanceId, smtopConfig.getAppVersion());
        MtopSetting.setAppKeyIndex(instanceId, smtopConfig.getMtopOnlineIndex(), smtopConfig.getMtopDailyIndex());
        Mtop mtopInstance = Mtop.instance(instanceId, context, smtopConfig.getTtid());
        mtopInstance.registerTtid(smtopConfig.getTtid());
        // Maps the config's build environment onto the SDK environment; a value other than these
        // three cases leaves the instance's mode untouched.
        switch (smtopConfig.getBuildEnv()) {
            case TEST:
                CNMtopLog.d("CNMtopNetwork", "Mtop use daily env");
                mtopInstance.switchEnvMode(EnvModeEnum.TEST);
                break;
            case PREPARE:
                CNMtopLog.d("CNMtopNetwork", "Mtop use pre env");
                mtopInstance.switchEnvMode(EnvModeEnum.PREPARE);
                break;
            case ONLINE:
                CNMtopLog.d("CNMtopNetwork", "Mtop use online env");
                mtopInstance.switchEnvMode(EnvModeEnum.ONLINE);
                break;
        }
        return mtopInstance;
    }

    /**
     * @param exposeDo    是否按格式化后的数据对象返回
     */
    public void send(Context context, CNMtopRequest mtopRequest, final ICNNetWorkResultListener<String> listener,
                     boolean exposeDo) {
        // Non-static, unlike init and syncRequest, but all shared state is static, so any instance
        // of this class sends through the same configuration.
        send(context, null, mtopRequest, listener, exposeDo);
    }

    public void send(Context context, String instanceId, CNMtopRequest mtopRequest, final ICNNetWorkResultListener<String> listener,
                     boolean exposeDo) {
        // The string parser wraps the outcome in a JSON envelope; exposeDo selects the SDK's
        // parsed data object rather than the raw body as its data field.
        IMtopResultParser resultParser = new CNMtopStringParser(listener, exposeDo);
        scheduledExecutorService.submit(new NetworkFetcherTask(instanceId, mtopRequest, resultParser));
    }

    /**
     * 需要传入自己的Do
     *
     * @param mtopRequest
     * @param classs
     * @param listener
     */
    public <T extends BaseOutDo> void requestData(CNMtopRequest mtopRequest,
                                                  Class<T> classs, final ICNNetWorkResultListener<T> listener) {
        requestData(null, mtopRequest, classs, listener);
    }


    public <T extends BaseOutDo> void requestData(String instanceId,
                                                  CNMtopRequest mtopRequest,
                                                  Class<T> classs,
                                                  final ICNNetWorkResultListener<T> listener) {
        // The DO parser deserializes the body into classs and reports failures through onFail.
        IMtopResultParser resultParser = new CNMtopDOParser<T>(listener, classs);
        scheduledExecutorService.submit(new NetworkFetcherTask(instanceId, mtopRequest, resultParser));
    }

    public static MtopResponse syncRequest(IMTOPDataObject outdo, String scmProject) {
        if (outdo != null) {
            // A null outdo returns null without reporting to the monitor, unlike the null-request
            // branch below.
            MtopRequest mtopRequest = MtopConvert.inputDoToMtopRequest(outdo);
            return syncRequest(mtopRequest, scmProject);
        }
        return null;
    }

    public static MtopResponse syncRequest(MtopRequest mtopRequest, String scmProject) {
        return syncRequest(null, mtopRequest, scmProject);
    }

    public static MtopResponse syncRequest(String instanceId, MtopRequest mtopRequest, String scmProject) {
        MtopResponse mtopResponse = null;
        if (mtopRequest != null) {
            Map<String, String> userInfo = null;
            if (smtopUserInfoProvider != null) {
                userInfo = smtopUserInfoProvider.getParams();
            }
            if (userInfo != null) {
                // User params are written into the caller's own request map and overwrite entries
                // with the same keys, so this call changes the passed-in request.
                mtopRequest.dataParams.putAll(userInfo);
            }
            // Data is only set when there is at least one parameter; otherwise the request keeps
            // whatever data it already had.
            if (!mtopRequest.dataParams.isEmpty()) {
                mtopRequest.setData(new JSONObject(mtopRequest.dataParams).toString());
            }
            Mtop mtopInstance = Mtop.instance(instanceId, null);
            MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopRequest, smtopConfig.getTtid());
            mtopBusiness.showLoginUI(false);
            mtopBusiness.protocol(ProtocolEnum.HTTPSECURE);
            mtopBusiness.useCache();
            // Always -1 here, whereas the async path uses 0 when the request asks for wua.
            mtopBusiness.useWua(-1);
            mtopBusiness.reqMethod(MethodEnum.POST);
            mtopBusiness.setJsonType(JsonTypeEnum.valueOf("JSON"));

            // Config headers are added last, so on a shared key they override the User-Agent or
            // EagleEye-UserData entries set above.
            Map<String, String> headers = new HashMap<>();
            if (!TextUtils.isEmpty(smtopConfig.getUserAgent())) {
                headers.put("User-Agent", smtopConfig.getUserAgent());
            }
            if (!TextUtils.isEmpty(scmProject)) {
                headers.put("EagleEye-UserData", "scm_project=" + scmProject);
            }
            Map<String, String> configHeaders = smtopConfig.getHeaders();
            if (configHeaders != null) {
                headers.putAll(configHeaders);
            }
            mtopBusiness.headers(headers);
            // Taken just before the blocking call so the monitor's report measures the request
            // itself.
            long startTime = System.currentTimeMillis();

            mtopResponse = mtopBusiness.syncRequest();
            if (scnMtopMonitor != null) {
                scnMtopMonitor.reportNetResult(mtopRequest, mtopResponse, startTime);
            }
        } else {
            // A null request gets a synthetic error response instead of null, reported with a
            // start time of 0.
            mtopResponse = new MtopResponse("", "", "ANDROID_SYS_MTOP_REQUEST_NULL", "MTOP REQUEST为空");
            if (scnMtopMonitor != null) {
                scnMtopMonitor.reportNetResult(mtopRequest, mtopResponse, 0L);
            }
        }
        return mtopResponse;
    }


    /**
     * One task per async call, run on the shared executor; it holds the caller's request and the
     * parser that will receive the converted result.
     */
    private class NetworkFetcherTask implements Runnable {
        private CNMtopRequest request;
        private IMtopResultParser resultParser;
        private String instanceId;

        /**
         * @param request      请求的参数
         * @param resultParser 解析的数据格式
         */
        public NetworkFetcherTask(String instanceId, CNMtopRequest request, IMtopResultParser resultParser) {
            // A null request throws here on the caller's thread, before the task is submitted.
            CNMtopLog.i("CNMtop", request.toString());
            this.request = request;
            this.resultParser = resultParser;
            this.instanceId = instanceId;
        }

        @Override
        public void run() {
            // Taken when the task runs, not when it was submitted, so queue wait is not counted in
            // the monitored duration.
            final long startTime = System.currentTimeMillis();
            final MtopRequest mtopRequest = buildMtopRequest();
            MtopBusiness remoteBusiness = buildRemoteBusiness(instanceId, mtopRequest, request, smtopConfig.getUserAgent());
            if (remoteBusiness != null) {
                // Each callback converts the response and hands it to the parser before reporting
                // to the monitor; onError reports a start time of 0 instead of the measured one.
                remoteBusiness.registerListener(new IRemoteListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        CNMtopResult cnMtopResult = parseResult(mtopResponse);
                        if (resultParser != null) {
                            resultParser.onMtopResponse(cnMtopResult);
                        }
                        if (scnMtopMonitor != null) {
                            scnMtopMonitor.reportNetResult(mtopRequest, mtopResponse, startTime);
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        CNMtopResult cnMtopResult = parseResult(mtopResponse);
                        if (resultParser != null) {
                            resultParser.onMtopResponse(cnMtopResult);
                        }
                        if (scnMtopMonitor != null) {
                            scnMtopMonitor.reportNetResult(mtopRequest, mtopResponse, 0L);
                        }
                    }
                });
                remoteBusiness.startRequest();
            }
        }

        /**
         * User params are copied first and request data second, so request data wins on a shared
         * key, e.g. userInfo {a:1} and data {a:2} send a=2. The merged map is set only when
         * non-empty.
         */
        private MtopRequest buildMtopRequest() {
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(request.getApi());
            mtopRequest.setVersion(request.getVersion());
            mtopRequest.setNeedEcode(request.isNeedEcode());
            // A session is requested for every async call, whatever the caller's request says.
            mtopRequest.setNeedSession(true);
            Map<String, String> userInfo = null;
            if (smtopUserInfoProvider != null) {
                userInfo = smtopUserInfoProvider.getParams();
            }
            Map<String, String> data = request.getData();
            Map<String, String> dataParams = new HashMap<>();
            if (userInfo != null) {
                dataParams.putAll(userInfo);
            }
            if (data != null) {
                dataParams.putAll(data);
            }
            if (!dataParams.isEmpty()) {
                mtopRequest.setData(new JSONObject(dataParams).toString());
                mtopRequest.dataParams = dataParams;
            }
            return mtopRequest;
        }

        /**
         * 获取远程连接
         *
         * @param mtopRequest
         * @return
         */
        private MtopBusiness buildRemoteBusiness(String instanceId, MtopRequest mtopRequest,
                                                 CNMtopRequest cnMtopRequest, String userAgent) {
            if (cnMtopRequest == null) {
                return null;
            }
            CNSessionManager cnSessionManager = CNSessionManager.getInstance();
            // This uses the same condition as setUserInfo below, so the session registered under
            // "milavan" is the one the request then uses.
            if (cnSessionManager != null && smtopConfig.isSupportAutoLogin() && mtopRequest.isNeedEcode()) {
                Mtop.instance(instanceId, (Context) null, smtopConfig.getTtid()).registerMultiAccountSession("milavan", cnSessionManager.getCnSid(), "" + cnSessionManager.getCnAccountId());
            }
            Mtop mtopInstance = Mtop.instance(instanceId, null);
            MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopRequest, smtopConfig.getTtid());
            mtopBusiness.showLoginUI(false);
            mtopBusiness.protocol(ProtocolEnum.HTTPSECURE);
            mtopBusiness.useCache();
            // 0 when the request asks for wua, -1 otherwise.
            mtopBusiness.useWua(cnMtopRequest.isWua() ? 0 : -1);
            if (smtopConfig.isSupportAutoLogin() && mtopRequest.isNeedEcode()) {
                mtopBusiness.setUserInfo("milavan");
            }
            mtopBusiness.reqMethod(cnMtopRequest.getMethod());
            if (smtopConfig != null) {
                // Headers go to the business in three calls, config then per-request then
                // User-Agent; which value wins on a shared key depends on how MtopBusiness.headers
                // combines successive maps.
                Map<String, String> headers = smtopConfig.getHeaders();
                if (headers != null && !headers.isEmpty()) {
                    mtopBusiness.headers(headers);
                }
            }
            if (cnMtopRequest.getHeaders() != null && !cnMtopRequest.getHeaders().isEmpty()) {
                mtopBusiness.headers(cnMtopRequest.getHeaders());
            }

            if (StringUtils.isNotBlank(userAgent)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", userAgent);
                mtopBusiness.headers(headers);
            }
            mtopBusiness.setJsonType(JsonTypeEnum.valueOf("JSON"));
            return mtopBusiness;
        }

        /**
         * @param mtopResponse
         */
        private CNMtopResult parseResult(MtopResponse mtopResponse) {
            // Checks in fixed order: null response, then invalid session, then API success or
            // failure.
            CNMtopLog.i("CNMtop", String.valueOf(mtopResponse));
            long startTime = System.currentTimeMillis();
            CNMtopResult cnMtopResult = new CNMtopResult();
            // A null response yields code -1 with the empty-response message and no body.
            if (mtopResponse == null) {
                cnMtopResult.setSuccess(false);
                cnMtopResult.setErrorCode("-1");
                cnMtopResult.setErrorMsg("请求返回数据为空");
                TBSdkLog.d(TAG, "parseResult: time out");
                return cnMtopResult;
            }
            // Returns before the body is copied, so a session-invalid result has no response data
            // and no error domain.
            if (mtopResponse.isSessionInvalid()) {
                cnMtopResult.setSuccess(false);
                cnMtopResult.setErrorCode(mtopResponse.getRetCode());
                cnMtopResult.setErrorMsg(mtopResponse.getRetMsg());
                return cnMtopResult;
            }


            try {
                // The body is copied even on failure so parsers can pass it to onFail; null bytes
                // leave the data unset.
                cnMtopResult.setResponseData(mtopResponse.getBytedata());
                // setDataJsonObject ignores the object unless data was set on the line above.
                if (null != mtopResponse.getDataJsonObject()) {
                    cnMtopResult.setDataJsonObject(mtopResponse.getDataJsonObject());
                }
                if (mtopResponse.isApiSuccess()) {
                    cnMtopResult.setSuccess(true);
                } else {
                    cnMtopResult.setSuccess(false);
                    // The error domain separates transport failures from business errors the
                    // server returned.
                    if (mtopResponse.isNetworkError()) {
                        cnMtopResult.setErrorDomain(CNMtopResult.NETWORK_ERROR);
                    } else {
                        cnMtopResult.setErrorDomain(CNMtopResult.BIZ_ERROR);
                    }
                    cnMtopResult.setErrorCode(mtopResponse.getRetCode());
                    cnMtopResult.setErrorMsg(mtopResponse.getRetMsg());
                }
            } catch (Exception e) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.e(TAG, "parseResult mtop response parse fail, content: " + mtopResponse.toString());
                }
                CNMtopLog.i("CNMtop", e.getMessage());
            }
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog.d(TAG, "parseResult cost time(ms):" + (System.currentTimeMillis() - startTime));
            }
            return cnMtopResult;
        }
    }
}
