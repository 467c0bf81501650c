/*
 * Sends the device registration requests to the server and turns each asynchronous reply into a
 * callback. getProductKey resolves a product code to a key, and findDevice, registerDeviceInternal
 * and activateDevice each build a request from a DeviceInfo plus that key, attaching the record's
 * JSON from DeviceInfoStorageManager.getExtBizInfo. Registration yields an activation code and
 * activation yields a device secret. Activation reads its code from the DeviceInfo, so it depends
 * on the caller storing the registration result there. A success with a null body becomes onError
 * with a DeviceRegisterError code, and server errors are passed through unchanged.
 */
package com.milavan.cabinet.iot.device;

import android.text.TextUtils;

import com.milavan.cabinet.iot.IOTDeviceManager;
import com.milavan.cabinet.iot.common.http.HttpHelper;
import com.milavan.cabinet.iot.common.http.HttpHelperTio;
import com.milavan.cabinet.iot.common.http.HttpResponse;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.device.http.ActivateDeviceRequest;
import com.milavan.cabinet.iot.device.http.ActivateDeviceResult;
import com.milavan.cabinet.iot.device.http.FindDeviceRequest;
import com.milavan.cabinet.iot.device.http.FindDeviceResult;
import com.milavan.cabinet.iot.device.http.GetProductKeyRequest;
import com.milavan.cabinet.iot.device.http.GetProductKeyResult;
import com.milavan.cabinet.iot.device.http.RegisterDeviceRequest;
import com.milavan.cabinet.iot.device.http.RegisterDeviceResult;
import com.milavan.cabinet.iot.model.DeviceInfo;
import com.milavan.cabinet.iot.model.DeviceRegisterError;

/**
 * 设备注册，发送http请求的service,提交相关设备信息
 */
public class DeviceRegisterService {

    private static final String TAG = "DeviceRegister.DeviceRegisterService";

    /**
     * Used only to serialize DeviceInfo into the extBizInfo string, which every request except the
     * product key lookup carries.
     */
    private final DeviceInfoStorageManager deviceInfoStorageManager;



    public DeviceRegisterService(DeviceInfoStorageManager deviceInfoStorageManager) {
        this.deviceInfoStorageManager = deviceInfoStorageManager;
    }

    /**
     * 获取ProductKey
     */
    public void getProductKey(String productCode, final IOTDeviceManager.RegisterHttpCallback<String> callBack) {
        // An empty code fails at once through the callback, reusing the return-data error code,
        // and no request is sent.
        if (TextUtils.isEmpty(productCode)) {
            IOTLogUtils.e(TAG, "productCode is empty");
            if (callBack != null) {
                callBack.onError(new HttpResponse.Error(
                        DeviceRegisterError.REGISTER_DEVICE_GET_PRODUCT_KEY_SERVICE_RETURN_DATA_ERROR.errorCode,
                        DeviceRegisterError.REGISTER_DEVICE_GET_PRODUCT_KEY_SERVICE_RETURN_DATA_ERROR.errorMsg
                ));
            }
            return;
        }
        IOTLogUtils.i(TAG, "开始获取ProductKey");
        GetProductKeyRequest httpRequest = new GetProductKeyRequest(productCode);
        HttpHelperTio.asyncRequest(httpRequest, GetProductKeyResult.class, new HttpHelper.CallBack<GetProductKeyResult>() {
            @Override
            public void onSuccess(GetProductKeyResult result) {
                IOTLogUtils.i(TAG, "获取ProductKey成功");
                if (callBack != null) {
                    // A reply without a non-empty key is reported as an error, so onSuccess here
                    // only ever receives a non-empty key.
                    if (result != null && !TextUtils.isEmpty(result.getProductKey())) {
                        callBack.onSuccess(result.getProductKey());
                    } else {
                        IOTLogUtils.e(TAG, "GetProductKeyResult data is null");
                        callBack.onError(new HttpResponse.Error(
                                DeviceRegisterError.REGISTER_DEVICE_GET_PRODUCT_KEY_SERVICE_RETURN_DATA_ERROR.errorCode,
                                DeviceRegisterError.REGISTER_DEVICE_GET_PRODUCT_KEY_SERVICE_RETURN_DATA_ERROR.errorMsg
                        ));
                    }
                }
            }

            @Override
            public void onError(HttpResponse.Error error) {
                // Server errors are forwarded as received, with no mapping to DeviceRegisterError.
                IOTLogUtils.i(TAG, "获取ProductKey失败：error" + error);
                if (callBack != null) {
                    callBack.onError(error);
                }
            }
        });
    }




    /**
     * 查找设备
     */
    public void findDevice(String productKey, DeviceInfo deviceInfo, HttpHelper.CallBack<FindDeviceResult> callBack) {

        IOTLogUtils.i(TAG, "开始查找设备信息");
        FindDeviceRequest findDeviceRequest = new FindDeviceRequest();
        // deviceInfo is dereferenced directly, so it must not be null; the network operator comes
        // from the record, not from a live lookup.
        findDeviceRequest.setDeviceId(deviceInfo.getDeviceToken());
        findDeviceRequest.setName(deviceInfo.getName());
        findDeviceRequest.setProductCode(productKey);
        findDeviceRequest.setSupplier(deviceInfo.getBrand());
        findDeviceRequest.setOsVersion(deviceInfo.getSystemVersion());
        findDeviceRequest.setNetworkSupplier(deviceInfo.getNetworkOperator());
        // The one-argument overload writes null entries as well, so the record's null fields
        // appear as JSON null.
        String extBizInfo = deviceInfoStorageManager.getExtBizInfo(deviceInfo);
        findDeviceRequest.setExtBizInfo(extBizInfo);
        // This lookup uses HttpHelper, while the other three requests go through HttpHelperTio.
        HttpHelper.asyncRequest(findDeviceRequest, FindDeviceResult.class, new HttpHelper.CallBack<FindDeviceResult>() {
            @Override
            public void onSuccess(FindDeviceResult result) {

                // With no callback the result is dropped; a null result is mapped to the
                // find-device data error.
                if (callBack != null) {
                    if (result != null) {
                        IOTLogUtils.i(TAG, "设备查找成功");
                        callBack.onSuccess(result);
                    } else {
                        callBack.onError(new HttpResponse.Error(
                                DeviceRegisterError.REGISTER_DEVICE_FIND_DEVICE_SERVICE_RETURN_DATA_ERROR.errorCode,
                                DeviceRegisterError.REGISTER_DEVICE_FIND_DEVICE_SERVICE_RETURN_DATA_ERROR.errorMsg));
                    }
                }
            }

            @Override
            public void onError(HttpResponse.Error error) {
                IOTLogUtils.i(TAG, "设备查找失败 error:" + error);
                if (callBack != null) {
                    callBack.onError(error);
                }
            }
        });

    }


    /**
     * 注册设备逻辑(获取激活码)
     */
    public void registerDeviceInternal(String productKey, final DeviceInfo deviceInfo,
                                       final IOTDeviceManager.RegisterHttpCallback<String> callBack) {

        IOTLogUtils.i(TAG, "开始注册设备");
        RegisterDeviceRequest registerDeviceRequest = new RegisterDeviceRequest();
        // Same request fields as findDevice; the stored device token serves as the device id.
        registerDeviceRequest.setDeviceId(deviceInfo.getDeviceToken());
        registerDeviceRequest.setName(deviceInfo.getName());
        registerDeviceRequest.setProductCode(productKey);
        registerDeviceRequest.setSupplier(deviceInfo.getBrand());
        registerDeviceRequest.setOsVersion(deviceInfo.getSystemVersion());
        registerDeviceRequest.setNetworkSupplier(deviceInfo.getNetworkOperator());
        String extBizInfo = deviceInfoStorageManager.getExtBizInfo(deviceInfo);
        registerDeviceRequest.setExtBizInfo(extBizInfo);


        // A success with a null result maps to the register-device data error; the success log is
        // written before the null check, so it appears even then.
        HttpHelperTio.asyncRequest(registerDeviceRequest, RegisterDeviceResult.class,
                new HttpHelper.CallBack<RegisterDeviceResult>() {
                    @Override
                    public void onSuccess(RegisterDeviceResult result) {
                        IOTLogUtils.i(TAG, "设备注册成功");
                        if (callBack != null) {
                            if (result != null) {
                                // The activation code is forwarded without an emptiness check, so
                                // the caller may receive null or an empty string.
                                callBack.onSuccess(result.getActivationCode());
                            } else {
                                IOTLogUtils.e(TAG, "RegisterDeviceResult data is null");
                                callBack.onError(new HttpResponse.Error(
                                        DeviceRegisterError.REGISTER_DEVICE_REGISTER_DEVICE_SERVICE_RETURN_DATA_ERROR.errorCode,
                                        DeviceRegisterError.REGISTER_DEVICE_REGISTER_DEVICE_SERVICE_RETURN_DATA_ERROR.errorMsg));
                            }
                        }
                    }

                    @Override
                    public void onError(HttpResponse.Error error) {
                        IOTLogUtils.i(TAG, "设备注册失败 error:" + error);
                        if (callBack != null) {
                            callBack.onError(error);
                        }
                    }
                });
    }


    /**
     * 设备激活请求,获取设备密钥
     */
    public void activateDevice(String productKey, final DeviceInfo deviceInfo,
                               final IOTDeviceManager.RegisterHttpCallback<String> callBack) {

        IOTLogUtils.i(TAG, "开始激活设备");
        ActivateDeviceRequest activateDeviceRequest = new ActivateDeviceRequest();
        // The code comes from deviceInfo.getActivityCode; DeviceInfoComparator excludes
        // activityCode, so that field is never carried into records built by comparator.
        activateDeviceRequest.setActivationCode(deviceInfo.getActivityCode());
        activateDeviceRequest.setDeviceId(deviceInfo.getDeviceToken());
        String extBizInfo = deviceInfoStorageManager.getExtBizInfo(deviceInfo);
        activateDeviceRequest.setExtBizInfo(extBizInfo);
        activateDeviceRequest.setProductCode(productKey);
        // Only the activation code, device id, extBizInfo and product key are sent; the name,
        // brand and OS fields are not part of this request.
        HttpHelperTio.asyncRequest(activateDeviceRequest, ActivateDeviceResult.class, new HttpHelper.CallBack<ActivateDeviceResult>() {
            @Override
            public void onSuccess(ActivateDeviceResult result) {
                IOTLogUtils.i(TAG, "设备激活成功");
                if (callBack != null) {
                    if (result != null) {
                        // The returned secret goes only to the callback; storing it, for example
                        // through saveDeviceSecret, is left to the caller.
                        callBack.onSuccess(result.getDeviceSecret());
                    } else {
                        callBack.onError(new HttpResponse.Error(
                                DeviceRegisterError.REGISTER_DEVICE_ACTIVATE_DEVICE_SERVICE_RETURN_DATA_ERROR.errorCode,
                                DeviceRegisterError.REGISTER_DEVICE_ACTIVATE_DEVICE_SERVICE_RETURN_DATA_ERROR.errorMsg));
                    }
                }
            }

            @Override
            public void onError(HttpResponse.Error error) {
                // Failures are logged at info level and the server error is forwarded unchanged.
                IOTLogUtils.i(TAG, "设备激活失败 error:" + error);
                if (callBack != null) {
                    callBack.onError(error);
                }
            }
        });
    }

}
