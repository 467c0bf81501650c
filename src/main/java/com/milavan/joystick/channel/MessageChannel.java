/*
 * Routes outgoing proxy messages over either an MQTT channel or a TCP socket client, and funnels
 * incoming bytes from both back to one ChannelCallback. Two atomic flags hold the shared state.
 * socketInUse is set when the socket connects and is never cleared here; from then on every send
 * goes to the socket and Wi-Fi loss is ignored. channelReady records whether the owner has been
 * told the channel is ready. setupMqtt marks the channel ready at once, while setupSocket starts
 * connecting only when nothing is ready yet.
 */
package com.milavan.joystick.channel;

import android.net.Network;
import android.os.Handler;

import com.milavan.joystick.channel.mqtt.Mqtt;
import com.milavan.joystick.entities.Gt;
import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.log.JoystickLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 消息通道
 */
public class MessageChannel implements ISocketClient.SocketCallback, Mqtt.OnMessageListener {

    /**
     * Owner-side events: readiness, socket lifecycle, Wi-Fi state, and decoded incoming data from
     * either transport.
     */
    public interface ChannelCallback {
        void onChannelReady();
        void onSocketConnected();
        void onWifiNetworkUnavailable();
        void onSocketConnectFailed(Exception e);
        void onSocketConnectionBroken(Exception e);
        void onWifiLost();
        void onStartConnectSocket();
        void onData(byte[] data);
    }

    private Mqtt mqttChannel;
    private SocketClient socketChannel;
    /**
     * Only switchToSocket sets this, and nothing here resets it, so after the first socket connect
     * MQTT is no longer used for sending even if it is still set.
     */
    private AtomicBoolean socketInUse = new AtomicBoolean(false);
    /**
     * True after a non-null MQTT is set up or the first socket connect. Cleared when MQTT is
     * missing or an in-use socket breaks.
     */
    private AtomicBoolean channelReady = new AtomicBoolean(false);
    private ChannelCallback channelCallback;
    private Handler handler;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this must be built on
     * a thread that has one.
     */
    public MessageChannel(ChannelCallback callback) {
        this.channelCallback = callback;
        handler = new Handler();
    }

    public boolean isChannelReady() {
        return channelReady.get();
    }

    public void switchToSocket() {
        socketInUse.set(true);
    }

    /**
     * Builds a fresh SocketClient on every call with this object as its callback. If MQTT already
     * made the channel ready, no connection starts until establishSocket is called explicitly.
     * establishSocket itself needs this to have run first.
     */
    public void setupSocket(String host, int port) {
        socketChannel = new SocketClient();
        socketChannel.setup(host, port, this);
        if (!channelReady.get()) {
            establishSocket();
        }
    }

    /**
     * Wi-Fi loss matters only while MQTT carries traffic. In that case the owner is told and MQTT
     * is destroyed, but the reference is kept, so getChannelType still reports "M".
     */
    public void onWifiDetectResult(boolean wifiready) {
        if (!wifiready && !socketInUse.get()) {
            channelCallback.onWifiLost();
            if (mqttChannel != null) {
                mqttChannel.destroy();
            }
        }
    }

    /**
     * onStartConnectSocket is reported only once the socket has been in use, so the owner hears
     * about reconnects, not the first attempt.
     */
    public void establishSocket() {
        socketChannel.establish();
        if (channelCallback != null) {
            if (socketInUse.get()) {
                channelCallback.onStartConnectSocket();
            }
        }
    }

    public void setupMqtt(Mqtt mqqtChannel) {
        // A null MQTT clears readiness and is only logged; no listener is registered.
        if (mqqtChannel == null) {
            onMqttUnavailable();
            return;
        }
        this.mqttChannel = mqqtChannel;
        this.mqttChannel.setOnMessageListener(this);

        // mqtt 不需要等连接就绪
        if (channelCallback != null) {
            // Without a callback, readiness is left as it was.
            channelReady.set(true);
            channelCallback.onChannelReady();
        }
    }

    private void onMqttUnavailable() {
        this.channelReady.set(false);
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "mqtt_unavailable");
    }

    public void dispatchMessage(Gt.ProxyMessage message) {
        // The message is serialized and passed through encryptBeforeSend on every send. MQTT is
        // chosen only when the socket is not in use and MQTT is set; otherwise the socket client
        // is used, which must already exist. The chosen path is recorded on the manager singleton.
        byte[] data = encryptBeforeSend(message.toByteArray());
        if (!socketInUse.get() && mqttChannel != null) {
            this.mqttChannel.sendBinaryMessage(data);
            JoystickChannelManager.getInstance().setWorkingChannel("mqtt");
        } else {
            socketChannel.sendData(data);
            JoystickChannelManager.getInstance().setWorkingChannel("wifi");
        }
    }

    public void destroy() {
        if (socketChannel != null) {
            socketChannel.shutdown();
        }
        if (mqttChannel != null) {
            mqttChannel.destroy();
        }
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    // -------------------  socket callback ----------------------
    @Override
    public void onBindNetwork(Network network) {
        JoystickLogger.d("bind network: " + network);
        // SocketClient passes null when no active Wi-Fi network exists; that connect attempt then
        // fails separately.
        if (channelCallback != null && network == null) {
            channelCallback.onWifiNetworkUnavailable();
        }
    }

    @Override
    public void onSocketConnected() {
        JoystickLogger.d("socket connected");
        // Connecting switches sends to the socket. onChannelReady fires only if MQTT had not
        // already made the channel ready, so a later socket connect after MQTT reports only
        // onSocketConnected.
        switchToSocket();
        if (channelCallback != null) {
            channelCallback.onSocketConnected();
        }
        if (!channelReady.get()) {
            channelReady.set(true);
            channelCallback.onChannelReady();
        }
    }

    @Override
    public void onSocketConnectFailed(Exception ex) {
        JoystickLogger.e("socket connect failed: " + ex.getMessage());
        if (channelCallback != null) {
            // Failures before the socket was ever in use are only logged, since MQTT may still be
            // serving.
            if (socketInUse.get()) {
                channelCallback.onSocketConnectFailed(ex);
            }
        }
    }

    @Override
    public void onSocketBroken(Exception ex) {
        JoystickLogger.e("socket broken: " + ex.getMessage());
        if (channelCallback != null) {
            if (socketInUse.get()) {
                // Clearing readiness here lets the next successful connect report onChannelReady
                // again.
                channelReady.set(false);
                channelCallback.onSocketConnectionBroken(ex);
            }
        }
    }

    @Override
    public void onData(byte[] raw) {
        if (channelCallback != null) {
            // Only socket data goes through decryptAfterReceive; MQTT payloads are delivered as
            // received.
            byte[] original = decryptAfterReceive(raw);
            channelCallback.onData(original);
        }
    }

    // -------------------  mqttChannel callback ----------------------
    @Override
    public void onMqttMessage(byte[] data) {
        if (channelCallback != null) {
            channelCallback.onData(data);
        }
    }

    @Override
    public void onMqttConnectionLost(Throwable cause) {
        // A lost MQTT connection is only printed; readiness and the owner are not affected.
        cause.printStackTrace();
    }

    public String getChannelType() {
        // Socket in use takes precedence ("S"), then no MQTT at all ("N"), otherwise MQTT ("M").
        if (socketInUse.get()) {
            return "S";
        } else if (mqttChannel == null) {
            return "N";
        } else {
            return "M";
        }
    }

    private byte[] decryptAfterReceive(byte[] cipher) {
        return cipher;
    }

    private byte[] encryptBeforeSend(byte[] plain) {
        return plain;
    }
}
