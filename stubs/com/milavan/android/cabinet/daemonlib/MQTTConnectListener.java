// Stand-in for the daemon library's MQTT connection listener (absent from the sources).
package com.milavan.android.cabinet.daemonlib;

public interface MQTTConnectListener {
    void onConnected(String deviceId);

    void onDisConnected(String msg);
}
