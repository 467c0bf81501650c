// Stand-in for the cabinet MQTT SDK's connection-lost callback (absent from the sources).
package com.milavan.cabinet.mqtt;

public interface MqttConnectionLostCallback {
    void onDisconnect(int error, String msg);
}
