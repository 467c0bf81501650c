/*
 * Host-supplied callbacks and flags the joystick module reads through GtJoystick's static
 * accessors. Every method declared here has a default, so an empty implementation is valid, and
 * init uses one when given null.
 */
package com.milavan.joystick;

import com.milavan.joystick.log.ILoggerParams;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public interface IJoystickParams extends ILoggerParams {
    /**
     * 是否启用档位设置功能
     */
    default boolean gearSettingEnable() {
        return true;
    }

    /**
     * 获取员工id
     */
    default String getCnEmployeeId() {
        return "";
    }

    default String getCnOrgCode() {
        return "";
    }

    default String getCnStationId() {
        return "";
    }

    /**
     * The default does nothing and never calls the listener, so without a host implementation no
     * response ever arrives.
     */
    default void mtopRequest(String apiName, MethodEnum methodEnum, Map<String, String> mapParams, IRemoteBaseListener listener) {

    }

    default boolean useMilavanMtopInstance() {
        return false;
    }


    /**
     * Null by default, which makes GtJoystick.getMockData return "" for every key.
     */
    default Map<String, String> getMockTestMap() {
        return null;
    }

    /**
     * 是否使用新接口请求网络
     */
    default boolean requestNetworkWithNewApi() {
        return true;
    }

    /**
     * 启用出发时回调
     */
    default void onDepartureEnabled() {
    }

}
