/*
 * Demo FindService whose find, connect, authenticate and check steps each return a Result built by
 * Result.buildSuccessResult, so none of these four steps ever reports a failure. It labels itself
 * with device type "Demo" and protocol ProtocolType.NONE. The class keeps no state between calls,
 * so the steps may be called in any order.
 */
package com.milavan.wenger_core.xone.find;

public class DemoSubDeviceService implements FindService {

    @Override
    public Result<FindDeviceInfo> findDevice() {
        Result<FindDeviceInfo> deviceInfo = Result.buildSuccessResult();
        return deviceInfo;
    }

    @Override
    public Result<ConnectedDeviceInfo> connectDevice() {
        Result<ConnectedDeviceInfo> connectedDeviceInfo = Result.buildSuccessResult();
        return connectedDeviceInfo;
    }

    @Override
    public Result<CertifiedDeviceInfo> authDevice() {
        CertifiedDeviceInfo certifiedDeviceInfo = new CertifiedDeviceInfo();
        certifiedDeviceInfo.setDeviceName("");
        certifiedDeviceInfo.setSnCode("");
        Result<CertifiedDeviceInfo> certifiedDeviceInfoResult = Result.buildSuccessResult();
        return certifiedDeviceInfoResult;
    }

    @Override
    public Result<DeviceStatus> checkDevice() {
        Result<DeviceStatus> result = Result.buildSuccessResult();
        return result;
    }

    @Override
    public String deviceType() {
        return "Demo";
    }

    @Override
    public String protocolType() {
        return ProtocolType.NONE;
    }
}
