/*
 * A CommonRequest for H5 pages whose every request property comes from the IParamsSetter given at
 * construction, so one class serves any API the page names. getJsonType returns the setter's
 * getRequestMethod value, which send then accepts only if it is "json" or "originaljson", falling
 * back to ORIGINALJSON otherwise.
 */
package com.jaldedor.android.common.data.mtop.common;

import android.content.Context;

import com.jaldedor.android.common.data.mtop.common.interfaces.IHeaderHandler;
import com.jaldedor.android.common.data.mtop.common.interfaces.IParamsSetter;

/**
 * desc ：供H5页面使用的通用请求
 */

public class MtopRequestForJSBridge extends CommonRequest{

    /**
     * Each getter reads this setter on each call, so a setter that changes its answers changes
     * later requests.
     */
    private final IParamsSetter paramsSetter;

    public MtopRequestForJSBridge(Context context, IHeaderHandler headerHandler, IParamsSetter paramsSetter) {
        super(context, headerHandler);
        this.paramsSetter = paramsSetter;
    }

    @Override
    public String getApiName() {
        return paramsSetter.getApiName();
    }

    @Override
    public String getVersion() {
        return paramsSetter.getApiVersion();
    }

    @Override
    public boolean needEcode() {
        return paramsSetter.isEcodeRequired();
    }

    @Override
    public boolean needSession() {
        return paramsSetter.isLoginRequired();
    }

    @Override
    public Class<?> getResponseClass() {
        return paramsSetter.getDataClass();
    }

    @Override
    public String getJsonType() {
        return paramsSetter.getRequestMethod();
    }

    /**
     * Login mode and message result strings kept as public constants for callers; this class does
     * not read them.
     */
    public static final String AUTO_LOGIN_ONLY = "AutoLoginOnly";

    public static final String AUTO_LOGIN_WITH_MANUAL = "AutoLoginAndManualLogin";

    public static final String MSG_SUCCESS = "MSG_SUCCESS";

    public static final String MSG_FAILED = "MSG_FAILED";
}
