/*
 * Contract for sub-device services: the find, connect, authenticate and check steps each return a
 * Result, alongside labels for the device and the protocol.
 */
package com.milavan.wenger_core.xone.find;

public interface FindService {
    public Result<FindDeviceInfo> findDevice();
    public Result<ConnectedDeviceInfo> connectDevice();
    public Result<CertifiedDeviceInfo> authDevice();

    public Result<DeviceStatus> checkDevice();

    public String deviceType();
    public String protocolType();
}
