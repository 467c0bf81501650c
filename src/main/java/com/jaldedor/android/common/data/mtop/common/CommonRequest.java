/*
 * Defines the base for Mtop requests, where subclasses supply the API name, version, flags,
 * response class and JSON type through abstract getters. send reads these getters and, if the API
 * name ends in ".cn", picks the "milavan" Mtop instance, otherwise "INNER". It then builds the
 * MtopRequest, applies any custom domain, the method, the timeouts and the headers from the
 * IHeaderHandler, and starts the request. Timeouts stay at -1 until setTimeouts is called, and -1
 * leaves the SDK's own timeout unchanged.
 */
package com.jaldedor.android.common.data.mtop.common;

import android.content.Context;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.jaldedor.android.common.data.mtop.common.interfaces.ICustomDomainSetting;
import com.jaldedor.android.common.data.mtop.common.interfaces.IHeaderHandler;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public abstract class CommonRequest {
    /**
     * Error code strings held as public constants for callers to compare against; none are read
     * inside this class.
     */
    public final static String ANDROID_SYS_LOGIN_FAIL = "ANDROID_SYS_LOGIN_FAIL";
    public static final String MILAVAN_NEED_LOGIN = "FAIL_BIZ_USER_NEED_LOGIN";
    public static final String LOGIN_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";
    public static final String NEED_LOGIN = "FAIL_BIZ_MB_EXCEPTION_LOGIN";
    private final IHeaderHandler headerHandler;
    private int socketTimeout = -1;
    private int connectTimeout = -1;
    /**
     * Holds the application context rather than the context passed in, so a request does not keep
     * a shorter-lived context alive; a null context throws in the constructor.
     */
    private final Context context;

    /**
     * 提供 milavan 和 INNER 两个site的选择
     */
    public static final String CN_MTOP_SITE = "milavan";
    public static final String INNER_MTOP_SITE = "INNER";

    public static final String SUFFIX = ".cn";
    public ICustomDomainSetting customDomainSetting;

    public CommonRequest(Context context, IHeaderHandler headerHandler) {
        this.headerHandler = headerHandler;
        this.context = context.getApplicationContext();
    }

    /**
     * Passing -1 for either value keeps the SDK default for it; any other value, including 0, is
     * applied in send.
     */
    public void setTimeouts(int socketTimeout, int connectTimeout) {
        this.socketTimeout = socketTimeout;
        this.connectTimeout = connectTimeout;
    }

    private String resolveApiName() {
        return getApiName();
    }

    /**
     * The params map becomes the request's data string through ReflectUtil.convertMapToDataStr;
     * the other fields come from the subclass getters, so this can also be called on its own
     * without sending.
     */
    public MtopRequest buildMtopRequest(Map<String, String> params) {
        String apiName = resolveApiName();
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(apiName);
        mtopRequest.setVersion(getVersion());
        mtopRequest.setNeedEcode(needEcode());
        mtopRequest.setNeedSession(needSession());
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(params));
        return mtopRequest;
    }


    public void post(Map<String, String> params, IRemoteBaseListener listener) {
        send(MethodEnum.POST, params, listener);
    }

    public void send(MethodEnum method, Map<String, String> params, IRemoteBaseListener listener) {
        Mtop mtop;
        String apiName = resolveApiName();
        // API names ending in ".cn" go through the "milavan" Mtop instance; all others go through
        // "INNER".
        if (useMtopInstanceMilavan(apiName)) {
            mtop = Mtop.instance(CN_MTOP_SITE, context, headerHandler.getAppHeader(context));
        } else {
            mtop = Mtop.instance(INNER_MTOP_SITE, context, headerHandler.getAppHeader(context));
        }
        // The custom domain is applied right after the business object is built, before the
        // method, timeouts and headers are set on it.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, buildMtopRequest(params));
        //外部指定 Domain
        if (customDomainSetting != null) {
            customDomainSetting.applyCustomDomain(mtopBusiness, getApiName());
        }
        mtopBusiness.reqMethod(method);
        if (socketTimeout != -1) {
            mtopBusiness.setSocketTimeoutMilliSecond(socketTimeout);
        }
        if (connectTimeout != -1) {
            mtopBusiness.setConnectionTimeoutMilliSecond(connectTimeout);
        }
        // The handler's value for mode false is used as the request id placed into the header map.
        String requestId = headerHandler.getHeaderForMode(false);
        mtopBusiness.headers(headerHandler.buildHeaderMap(context, requestId, getApiName()));
        // The match is exact and case-sensitive, so "json" gives JSON and "originaljson" gives
        // ORIGINALJSON. Null, blank or any other value, such as "JSON" in capitals, falls back to
        // ORIGINALJSON.
        if (StringUtils.isBlank(getJsonType()) || !("json".equals(getJsonType()) || "originaljson".equals(getJsonType()))) {
            mtopBusiness.setJsonType(JsonTypeEnum.ORIGINALJSON);
        } else {
            mtopBusiness.setJsonType(JsonTypeEnum.valueOf(getJsonType().toUpperCase()));
        }
        // With a null listener the request is still started, but no callback is registered for its
        // result.
        if (listener != null) {
            mtopBusiness.registerListener(listener);
        }
        mtopBusiness.startRequest(getResponseClass());
    }

    public void setCustomDomainSetting(ICustomDomainSetting customDomainSetting) {
        this.customDomainSetting = customDomainSetting;
    }

    public abstract String getApiName();

    public abstract String getVersion();

    public abstract boolean needEcode();

    public abstract boolean needSession();

    public abstract Class<?> getResponseClass();

    public abstract String getJsonType();

    /**
     * A null apiName throws here, so every request needs a non-null API name.
     */
    public static boolean useMtopInstanceMilavan(String apiName) {
        return apiName.endsWith(SUFFIX);
    }

    /**
     * The id is a UUID followed directly by a random number from 0 to 999 and a final digit, 2 for
     * native and 1 otherwise. For example, a random value of 417 with from_native true gives
     * "<uuid>4172".
     */
    public static String getRequestId(boolean from_native) {
        return UUID.randomUUID().toString() + new Random().nextInt(1000) + (from_native ? 2 : 1);
    }
}
