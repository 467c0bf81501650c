/*
 * A CommonRequest whose API name, version, flags, response class and JSON type all come from the
 * IParamsSetter given at construction. With UAVMtopParamsSetter, this yields version "1.0"
 * requests that need a session and ecode, use ORIGINALJSON, and have no response class. Routing to
 * the milavan or INNER site still depends on whether the setter's API name ends in ".cn".
 */
package com.jaldedor.android.common.data.mtop.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jaldedor.android.common.data.mtop.common.interfaces.IHeaderHandler;
import com.jaldedor.android.common.data.mtop.common.interfaces.IParamsSetter;

public class UAVMtopRequest extends CommonRequest{

    private final IParamsSetter paramsSetter;

    public UAVMtopRequest(Context context, @NonNull IHeaderHandler headerHandler, @NonNull IParamsSetter paramsSetter) {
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

    /**
     * The setter's getRequestMethod value serves as the JSON type string that send checks.
     */
    @Override
    public String getJsonType() {
        return paramsSetter.getRequestMethod();
    }

}
