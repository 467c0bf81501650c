/*
 * Parameters for UAV requests, where only the API name varies per instance. Version is fixed at
 * "1.0", login and ecode are required, the JSON type is ORIGINALJSON's string, and no response
 * class is given.
 */
package com.jaldedor.android.common.data.mtop.common;

import android.support.annotation.NonNull;

import com.jaldedor.android.common.data.mtop.common.interfaces.IParamsSetter;

import mtopsdk.mtop.domain.JsonTypeEnum;

public class UAVMtopParamsSetter implements IParamsSetter{

    private final String apiName;

    public UAVMtopParamsSetter(@NonNull String apiName) {
        this.apiName = apiName;
    }

    @Override
    public String getApiName() {
        return apiName;
    }

    @Override
    public String getRequestMethod() {
        return JsonTypeEnum.ORIGINALJSON.getJsonType();
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public boolean isEcodeRequired() {
        return true;
    }

    /**
     * A null data class is passed to startRequest as the response class.
     */
    @Override
    public Class<?> getDataClass() {
        return null;
    }
}
