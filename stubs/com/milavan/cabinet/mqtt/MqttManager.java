// Stand-in for the cabinet MQTT SDK's client of the device platform's broker. That broker is a
// server that commands devices and is not rebuilt here: this client connects to nothing. It reads
// the broker's root certificate, keeps its settings and listeners, and answers every connect,
// send and reply with a failure (paho's reason codes: server unreachable, client not connected).
package com.milavan.cabinet.mqtt;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MqttManager {
    private final String productKey;
    private final String serverUrl;
    private final String name;
    private final byte[] rootCrt;
    private final List<OnMessageListener> listeners = new CopyOnWriteArrayList<>();
    private int keepAliveInterval;
    private MqttConnectionLostCallback connectionLostCallback;

    public MqttManager(String productKey, String deviceId, String serverUrl, InputStream rootCrt, String name)
            throws IOException {
        this.productKey = productKey;
        this.serverUrl = serverUrl;
        this.name = name;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = rootCrt.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        this.rootCrt = out.toByteArray();
    }

    public void setKeepAliveInterval(int seconds) {
        keepAliveInterval = seconds;
    }

    public void setConnectionLostCallback(MqttConnectionLostCallback callback) {
        connectionLostCallback = callback;
    }

    public void addListener(OnMessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnMessageListener listener) {
        listeners.remove(listener);
    }

    public void connect(String deviceId, String deviceSecret, String channel, MqttActionCallback callback) {
        MqttLogUtils.w(name + " broker " + serverUrl + " (" + productKey + "/" + deviceId + ") is not reachable here");
        callback.onFailure(MqttException.REASON_CODE_SERVER_CONNECT_ERROR, "no broker: " + serverUrl);
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public void sendMessage(String message, MqttActionCallback callback) {
        callback.onFailure(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED, "not connected: " + name);
    }

    public void replyMessage(String messageId, MqttRequest request, MqttActionCallback callback) {
        callback.onFailure(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED, "not connected: " + name);
    }

    public interface OnMessageListener {
        MqttRequest onReceiveMqttMessage(MqttResponse response);
    }
}
