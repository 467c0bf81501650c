// Stand-in for the cabinet IoT SDK's MQTT push channel (the first commit's MqttHelper stays out: it
// runs on the cabinet daemon's MQTT managers and push store, which the first commit lacks). No
// platform broker is reachable here: connectMqtt keeps the device secret it would sign in with.
package com.milavan.cabinet.iot.mqtt;

import android.content.Context;

public class MqttHelper {
    private static final MqttHelper INSTANCE = new MqttHelper();
    private Context context;
    private volatile String deviceSecret;

    public static MqttHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void connectMqtt(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }
}
