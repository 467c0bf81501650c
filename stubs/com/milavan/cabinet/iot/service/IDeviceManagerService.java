// Stand-in for the cabinet IoT SDK's device manager service interface (absent from the sources):
// the calls IOTDeviceManagerService forwards to the app manager's monitor service.
package com.milavan.cabinet.iot.service;

import com.milavan.android.cabinet.daemonlib.MQTTCallback;
import com.milavan.android.cabinet.daemonlib.MQTTConnectListener;
import com.milavan.android.cabinet.daemonlib.bean.AppServiceInfo;
import com.milavan.android.cabinet.daemonlib.bean.MQTTPushObserver;
import com.milavan.cabinet.iot.ServiceRPCManager;

import java.util.List;

public interface IDeviceManagerService {
    void getMonitorApp(ServiceRPCManager.Callback callback);

    void registerDeviceInfo(String produceCode, long thingId, String mqttChannel, List<AppServiceInfo> appServiceInfo);

    void addMQTTConnectListener(MQTTConnectListener listener);

    void addPushObserver(String action, MQTTPushObserver observer);

    void removePushObserver(String action);

    void sendMessage(String message, MQTTCallback callback);

    boolean isMQTTConnected();
}
