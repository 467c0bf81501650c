// Stand-in for the cabinet MQTT SDK's action callback (absent from the sources).
package com.milavan.cabinet.mqtt;

public interface MqttActionCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
