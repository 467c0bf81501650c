// Stand-in for the cabinet IoT SDK's registration error codes.
package com.milavan.cabinet.iot.model;

public enum DeviceRegisterError {
    REGISTER_BUSINESS_PARAM_PRODUCTCODE_ERROR("REGISTER_BUSINESS_PARAM_PRODUCTCODE_ERROR", "productCode 不能为空"),
    REGISTER_BUSINESS_PARAM_ERROR("REGISTER_BUSINESS_PARAM_ERROR", "业务参数错误"),
    REGISTER_DEVICE_GET_PRODUCT_KEY_SERVICE_RETURN_DATA_ERROR("GET_PRODUCT_KEY_RETURN_DATA_ERROR", "获取productKey返回数据为空"),
    REGISTER_DEVICE_FIND_DEVICE_SERVICE_RETURN_DATA_ERROR("FIND_DEVICE_RETURN_DATA_ERROR", "查找设备返回数据为空"),
    REGISTER_DEVICE_FIND_DEVICE_SERVICE_RETURN_DATA_IOTACTIVATIONINFO_ERROR("FIND_DEVICE_RETURN_ACTIVATION_INFO_ERROR", "查找设备未返回激活信息"),
    REGISTER_DEVICE_REGISTER_DEVICE_SERVICE_RETURN_DATA_ERROR("REGISTER_DEVICE_RETURN_DATA_ERROR", "注册设备返回数据为空"),
    REGISTER_DEVICE_ACTIVATE_DEVICE_SERVICE_RETURN_DATA_ERROR("ACTIVATE_DEVICE_RETURN_DATA_ERROR", "激活设备返回数据为空");

    public final String errorCode;
    public final String errorMsg;

    DeviceRegisterError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * A lookup answered by the platform about this device's registration (it has no record of the
     * device: CAN_NOT_FOUND_DEVICE), so the update decides whether to register it; any other error
     * (network, system) ends the registration.
     */
    public static boolean isDeviceRegistered(String code) {
        return "CAN_NOT_FOUND_DEVICE".equals(code);
    }
}
