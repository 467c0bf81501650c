/*
 * Streams joystick drive commands to a vehicle over a MessageChannel and reports connection events
 * and latency back through a Callback. connect() configures the channel's MQTT and socket paths
 * and registers a Wi-Fi observer. When the channel reports ready, onChannelReady sends a register
 * command, starts a 5 s ping timer and a command timer, and opens the handshake barrier after a
 * timeout unless setCarSupportEncryption opens it first. The control methods only write into
 * ControlStateHolder; each command tick serializes that state, optionally wrapped in an encrypted
 * envelope. Every data frame's mid and timestamp is cached so that ACKs arriving in onData yield
 * round-trip figures.
 */
package com.milavan.joystick.channel;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.joystick.GtJoystick;
import com.milavan.joystick.channel.wifi.WifiConnectObserver;
import com.milavan.joystick.entities.Gt.ProxyMessage;
import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.log.JoystickLogger;
import com.milavan.joystick.utils.JoystickSettings;
import com.google.protobuf.ByteString;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoystickClient implements MessageChannel.ChannelCallback {
    private static final String PROTOCOL_VERSION = "v2.0";
    private static final String TAG_CONTROL = "ControlCmd";

    private String host;
    private int port;
    private String uid;
    /**
     * Pings and data frames share this counter, so each outgoing message gets the next mid;
     * disableGuardianTemporary reads it without incrementing.
     */
    private AtomicInteger sequence = new AtomicInteger(0);

    private Callback callback;

    private final ControlStateHolder controlStateHolder = new ControlStateHolder();

    /**
     * ping 间隔 5s
     */
    private Runnable pingTask;
    /**
     * Delivers most Callback events and the handshake-timeout task on the main thread; release()
     * drops anything still pending.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private MessageChannel messageChannel;
    private Timer timer;
    /**
     * 控制请求
     */
    private Runnable sendCommandTask;
    private Timer sendCommandTimer;

    private WifiConnectObserver mWifiConnectObserver;
    /**
     * 用于存放发送时间，采用 FIFO 淘汰策略
     */
    private FIFOCache<Integer, Long> commandTimeRecords = new FIFOCache<>(100);

    /**
     * Set only by setCarSupportEncryption and cleared on each onChannelReady; encryption also
     * requires a local AES key.
     */
    private AtomicBoolean carSupportEncryption = new AtomicBoolean(false);
    /**
     * While false, command ticks are discarded rather than queued; it is opened by the car's
     * handshake answer or by the handshake timeout.
     */
    private AtomicBoolean handshakeBarrier = new AtomicBoolean(false);

    private String currentRemoveReq;

    private boolean wifiExist = true;

    public JoystickClient(Callback callback) {
        this.callback = callback;
        pingTask = new Runnable() {
            @Override
            public void run() {
                // Pings carry no body and draw from the same mid sequence as data frames, so mids
                // in the ACK cache are not contiguous.
                ProxyMessage msg = ProxyMessage.newBuilder()
                        .setSource("app_joystick")
                        .setCmd(ProxyMessage.Command.CMD_PING)
                        .setMid(sequence.getAndIncrement())
                        .setUri("/adlab/message/app_joystick")
                        .setTimestamp(GtJoystick.timestamp())
                        .build();
                performSendMessage(msg);
            }
        };
        sendCommandTask = new Runnable() {
            @Override
            public void run() {
                if (!handshakeBarrier.get()) {
                    Log.e(TAG_CONTROL, "wait for handshake result");
                    return;
                }

                // One timestamp is taken per tick and used in both the JSON body and the
                // ProxyMessage envelope, so the ACK latency is measured against the same instant
                // the body reports.
                long timestamp = GtJoystick.timestamp();
                String commandMsg = controlStateHolder.getControlMessageBody(timestamp);
                if (isEncryptionEnabled()) {
                    try {
                        JSONObject cmdJson = new JSONObject();

                        // A fresh IV is generated per command and sent alongside the ciphertext as
                        // "nonce", so the receiver can decrypt each frame on its own.
                        String nonce = SecureSuit.generateIVString();
                        String data = SecureSuit.encryptAndBase64(commandMsg, nonce);
                        cmdJson.put("nonce", nonce);
                        cmdJson.put("data", data);
                        cmdJson.put("version", PROTOCOL_VERSION);

                        commandMsg = cmdJson.toString();
                    } catch (Exception e) {
                        Log.e(TAG_CONTROL, "encrypt failed", e);
                    }
                }

                sendControlCmdData(commandMsg, timestamp);
            }
        };
        messageChannel = new MessageChannel(this);
    }

    /**
     * The uid is also pushed into the state holder, so control frames sent before the first
     * control() call still carry it.
     */
    public void connect(String uid, String inet, int port) {
        Log.i("JoystickClient", "start to connect: uid=" + uid + ", host=" + inet + ", port=" + port);
        this.uid = uid;
        this.host = inet;
        this.port = port;
        controlStateHolder.setDefaultUid(this.uid);

        // messageChannel is null after release(), in which case only the observer is registered.
        if (messageChannel != null) {
            messageChannel.setupMqtt(JoystickChannelManager.getInstance().getMqttInstance());
            messageChannel.setupSocket(inet, port);
        }

        mWifiConnectObserver = new WifiConnectObserver() {
            @Override
            public void onWifiConnectResult(boolean isConnected, String ssid) {
                // The socket is opened only once Wi-Fi connects, but the result is reported to the
                // manager in both cases.
                if (isConnected) {
                    messageChannel.establishSocket();
                }
                JoystickChannelManager.getInstance().reportWifiConnectResult(isConnected);
            }

            @Override
            public void onWifiDetectResult(boolean isWifiExist) {
                // 0 means not yet known, 1 present, 2 absent.
                wifiStatus = isWifiExist ? 1 : 2;

                Map<String, Object> extra = new HashMap<>();
                extra.put("wifi_exist", isWifiExist);
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "wifi_detect_result", extra);

                checkOperateAvailable();
                if (!isWifiExist) {
                    JoystickChannelManager.getInstance().reportWifiConnectResult(false);
                }
            }


        };
        JoystickChannelManager.getInstance().registerWifiObserver(mWifiConnectObserver);
    }

    /**
     * Both are tri-state: 0 unknown, 1 available, 2 unavailable.
     */
    private int wifiStatus = 0;
    private int gpsLocationStatus = 0;

    /**
     * The channel is told Wi-Fi is absent only when both checks have failed. For example, wifi=2
     * with gps=0 does nothing until GPS reports; gps=1 suppresses the report entirely.
     */
    private void checkOperateAvailable() {
        if (wifiStatus == 1
                || gpsLocationStatus == 1 // 认为有GPS
                ) {
            return;
        }
        if (wifiStatus == 2 && gpsLocationStatus == 2) {
            messageChannel.onWifiDetectResult(false);
        }
    }

    public void onGpsLocation(boolean success) {
        gpsLocationStatus = success ? 1 : 2;
        checkOperateAvailable();
    }

    public void reconnect() {
        Log.e("JoystickClient", "reconnect");
        if (messageChannel != null) {
            messageChannel.establishSocket();
        }
    }

    /**
     * Timers are stopped first so that no control frame follows the unregister. The unregister is
     * sent before the channel is destroyed, because performSendMessage drops messages once
     * messageChannel is null.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
        }
        if (sendCommandTimer != null) {
            sendCommandTimer.cancel();
            sendCommandTimer = null;
        }
        // 注销设备
        JSONObject cmdJson = new JSONObject();
        try {
            cmdJson.put("uid", this.uid);
            cmdJson.put("cmd", "unregister");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendControlCmdData(cmdJson.toString(), GtJoystick.timestamp());
        // 释放相关资源
        if (mWifiConnectObserver != null) {
            JoystickChannelManager.getInstance().unregisterWifiObserver(mWifiConnectObserver);
            mWifiConnectObserver = null;
        }
        if (messageChannel != null) {
            messageChannel.destroy();
            messageChannel = null;
        }
        // Clears a pending handshake-timeout task and any queued Callback posts so they cannot run
        // after teardown.
        mainThreadHandler.removeCallbacksAndMessages(null);
        JoystickChannelManager.getInstance().release(true);
    }

    public boolean isChannelReady() {
        return messageChannel != null && messageChannel.isChannelReady();
    }

    /**
     * The values are latched and only sent on the next command tick. The brake value is ignored
     * while brakeGently holds the external brake.
     */
    public void control(int throttle, int brake, int steering, String gear, float speedLimit) {
        controlStateHolder.feed(uid, throttle, brake, steering, gear, speedLimit);
    }

    /**
     * 清除控制速度
     */
    public void resetControlVector() {
        controlStateHolder.resetControlVector();
    }

    /**
     * 原地转向
     */
    public void turnInPlace(int steering) {
        // Writes steering alone, outside the holder's lock.
        controlStateHolder.turnInPlace(steering);
    }

    /**
     * 切换挡位
     */
    public void switchGear(String gear) {
        controlStateHolder.switchGear(gear);
    }

    public void disableGuardianTemporary() {
        // The request id is the mid the next outgoing message would receive. It is added as
        // remove_req to every control body until a matching resumeGuardian call clears it.
        currentRemoveReq = String.valueOf(sequence.get());
        controlStateHolder.updateRemoveReq(currentRemoveReq);
        Log.w("JoystickClient", "disableGuardianTemporary: " + currentRemoveReq);
    }

    public void resumeGuardian(@NonNull String reqId) {
        // Stale or empty ids are ignored, so only the most recent disable request can be cleared.
        if (TextUtils.isEmpty(reqId) || !reqId.equals(currentRemoveReq)) {
            return;
        }
        Log.w("JoystickClient", "resumeGuardian: " + reqId);
        controlStateHolder.updateRemoveReq(null);
    }

    /**
     * Runs on the shared AsyncTask pool. After initDelayTime the brake is set to 45, raised to 100
     * after 500 ms, and the external hold is released 500 ms later, so the sequence takes about
     * initDelayTime + 1000 ms. The brake stays at 100 until the next feed or reset overwrites it.
     * onFinishTask runs on the pool thread.
     */
    public void brakeGently(final long initDelayTime, final Runnable onFinishTask) {
        controlStateHolder.enableExternalBrake(true);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                long ts = System.currentTimeMillis();
                SystemClock.sleep(initDelayTime);
                controlStateHolder.externalBrakeControl(45);
                SystemClock.sleep(500);
                controlStateHolder.externalBrakeControl(100);
                SystemClock.sleep(500);
                controlStateHolder.enableExternalBrake(false);
                Log.w("JoystickClient", "finish external brake, cost: " + (System.currentTimeMillis() - ts));
                if (onFinishTask != null) {
                    onFinishTask.run();
                }
            }
        });
    }

    @Override
    public void onChannelReady() {
        // Handshake state is reset on every connection, so a reconnect must renegotiate encryption
        // before commands flow again.
        handshakeBarrier.set(false);
        carSupportEncryption.set(false);
        JSONObject registerCmd = new JSONObject();
        try {
            registerCmd.put("uid", this.uid);
            registerCmd.put("cmd", "register");
            // Encryption is requested only when a local AES key exists; the car's answer comes
            // back through setCarSupportEncryption.
            if (isAppEncryptionSupported()) {
                registerCmd.put("encryption", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.w(TAG_CONTROL, "register: " + registerCmd);
        sendControlCmdData(registerCmd.toString(), GtJoystick.timestamp());

        // New Timers are created on each ready event because a cancelled Timer cannot be
        // rescheduled. The first ping goes out 5 s after ready.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pingTask.run();
            }
        }, 5000, 5000);

        sendCommandTimer = new Timer();
        sendCommandTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendCommandTask.run();
            }
        }, 0, 1000 / GtJoystick.getLaunchParams().getTransmissionFrequency());

        // Timeout fallback: if no handshake answer arrives, sending starts anyway with
        // carSupportEncryption still false, so the bodies go unencrypted.
        mainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handshakeBarrier.set(true);
            }
        }, GtJoystick.getLaunchParams().getHandshakeTimeout());
    }

    private boolean isAppEncryptionSupported() {
        // App-side support means only that a non-empty AES key is configured in the launch
        // parameters.
        return !TextUtils.isEmpty(GtJoystick.getLaunchParams().getAesKey());
    }

    public boolean isEncryptionEnabled() {
        return carSupportEncryption.get() && isAppEncryptionSupported();
    }

    @Override
    public void onWifiNetworkUnavailable() {
        if (callback != null) {
            // Unlike the socket events below, this and onStartConnect are invoked on the calling
            // thread, not posted to the main thread.
            callback.onWifiNetworkUnavailable();
        }
    }

    @Override
    public void onStartConnectSocket() {
        if (callback != null) {
            callback.onStartConnect();
        }
    }

    @Override
    public void onSocketConnected() {
        if (callback != null) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnected();
                }
            });
        }
    }

    /**
     * Every data frame, including register and unregister, is recorded by mid so a later ACK can
     * be timed. The body is encoded as UTF-8.
     */
    private void sendControlCmdData(String body, long timestamp) {
        ProxyMessage msg = ProxyMessage.newBuilder()
                .setSource("app_joystick")
                .setCmd(ProxyMessage.Command.CMD_DATA)
                .setMid(sequence.getAndIncrement())
                .setUri("/adlab/message/app_joystick")
                .setBody(ByteString.copyFromUtf8(body))
                .setTimestamp(timestamp)
                .build();
        performSendMessage(msg);
        commandTimeRecords.put(msg.getMid(), msg.getTimestamp());
    }

    private void performSendMessage(ProxyMessage msg) {
        if (messageChannel != null) {
            messageChannel.dispatchMessage(msg);
        }
    }

    public boolean isWifiExist() {
        return wifiExist;
    }

    @Override
    public void onSocketConnectFailed(final Exception e) {
        if (callback != null) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFailed(e);
                }
            });
        }
    }

    @Override
    public void onSocketConnectionBroken(final Exception e) {
        if (timer != null) {
            timer.cancel();
        }

        if (sendCommandTimer != null) {
            sendCommandTimer.cancel();
        }

        if (callback != null) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectionBroken(e);
                }
            });
        }
    }

    @Override
    public void onWifiLost() {
        // Only this method sets the flag false.
        this.wifiExist = false;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (sendCommandTimer != null) {
            sendCommandTimer.cancel();
        }

        if (callback != null) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onWifiLost();
                }
            });
        }
    }

    /**
     * One payload may hold several frames, each a 4-byte big-endian length followed by that many
     * protobuf bytes. For example, frames of 10 and 6 bytes arrive as 24 bytes, and the loop runs
     * until the position reaches the capacity.
     */
    @Override
    public void onData(byte[] data) {
        try {
            ByteBuffer buffer = ByteBuffer.allocate(data.length);
            buffer.put(data);
            // 需要切换成读模式
            ((Buffer) buffer).flip();
            while (buffer.position() < buffer.capacity()) {
                int dataLen = buffer.getInt();
                // A length larger than the whole payload minus one prefix aborts the whole
                // payload; other malformed input throws and is caught below, which also skips any
                // remaining frames.
                if (dataLen > (data.length - 4)) {
                    Log.e("JoystickClient", "bad data len: " + dataLen);
                    return;
                }
                byte[] dataSlice = new byte[dataLen];
                buffer.get(dataSlice);
                Log.i("JoystickClient", "data slice received: " + dataSlice.length);
                final ProxyMessage msg = ProxyMessage.parseFrom(dataSlice);
                if (callback != null) {
                    // Called on the thread that delivered the data, not posted to the main thread.
                    callback.onData(msg);
                }
                if (msg.getCmd() == ProxyMessage.Command.CMD_ACK) {
                    // The ACK's mid is matched to the send time. rtt = now − send and rt = the
                    // car's ACK timestamp − send. For example, sent at 1000, received at 1080, ACK
                    // stamped 1035 gives rtt 80 and rt 35.
                    Long sendTime = commandTimeRecords.get(msg.getMid());
                    if (sendTime != null) {
                        long rtt = GtJoystick.timestamp() - sendTime;
                        long rt = msg.getTimestamp() - sendTime;
                        Log.d("JoystickClient", "rt: " + rtt / 2 + ", rtt: " + rtt);
                        if (callback != null) {
                            callback.onLatencyStat(rt, rtt);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("JoystickClient", "parse message error: " + e);
            e.printStackTrace();
        }
    }

    public interface Callback {
        void onWifiLost();

        void onWifiNetworkUnavailable();

        void onConnectFailed(Exception e);

        void onStartConnect();

        void onConnected();

        void onConnectionBroken(Exception e);

        void onLatencyStat(long rt, long rtt);

        void onData(ProxyMessage msg);
    }

    public String getChannelType() {
        // Returns an empty string after release().
        if (messageChannel == null) {
            return "";
        }
        return messageChannel.getChannelType();
    }

    /**
     * Holds the latest control values, which the UI and the brake thread write and the timer
     * thread reads. The fields are volatile for single writes, and the lock groups multi-field
     * writes so that feed and reset appear atomically in a serialized body.
     */
    private static class ControlStateHolder {
        private volatile String uid;
        private volatile int throttle;
        private volatile int brake;
        private volatile int steering;
        private volatile String gear;
        private volatile float speedLimit;
        private volatile String removeReq;
        /**
         * While true, feed() leaves brake untouched so only externalBrakeControl changes it.
         */
        private final AtomicBoolean externalBrake = new AtomicBoolean(false);
        private final Object lock = new Object();

        public void setDefaultUid(String uid) {
            this.uid = uid;
        }

        public void turnInPlace(int targetAngle) {
            this.steering = targetAngle;
        }

        public void enableExternalBrake(boolean disableInnerBrake) {
            this.externalBrake.set(disableInnerBrake);
        }

        public void updateRemoveReq(String removeReq) {
            this.removeReq = removeReq;
        }

        public void feed(String uid, int throttle, int brake, int steering, String gear, float speedLimit) {
            synchronized (lock) {
                this.throttle = throttle;
                if (!externalBrake.get()) {
                    this.brake = brake;
                }
                this.steering = steering;
                this.gear = gear;
                this.speedLimit = speedLimit;
                this.uid = uid;
            }
        }

        public void switchGear(String gear) {
            this.gear = gear;
        }

        /**
         * Bypasses both the lock and the external-brake flag; only brakeGently calls it.
         */
        public void externalBrakeControl(int brakeValue) {
            this.brake = brakeValue;
        }

        public void resetControlVector() {
            synchronized (lock) {
                this.throttle = 0;
                this.brake = 0;
                this.steering = 0;
            }
        }

        /**
         * drive_mode is fixed at 0. enable_guardian and risk_distance (the first two entries of
         * the launch-parameter array) are read fresh on every tick, and remove_req appears only
         * while a guardian-disable request is active.
         */
        public String getControlMessageBody(long timestamp) {
            synchronized (lock) {
                JSONObject body = new JSONObject();
                try {
                    body.put("uid", uid);
                    body.put("cmd", "control");
                    body.put("throttle_percentage", throttle);
                    body.put("brake_percentage", brake);
                    body.put("steering", steering);
                    body.put("gear", gear);
                    body.put("speed_limit", speedLimit);
                    body.put("drive_mode", 0);
                    body.put("enable_guardian", JoystickSettings.isEnableGuardian() ? 1 : 0);

                    JSONArray distanceArray = new JSONArray();
                    distanceArray.put(GtJoystick.getLaunchParams().getRiskWarningDistance()[0]);
                    distanceArray.put(GtJoystick.getLaunchParams().getRiskWarningDistance()[1]);
                    body.put("risk_distance", distanceArray);

                    if (removeReq != null) {
                        body.put("remove_req", removeReq);
                    }
                    // 统一时间戳
                    body.put("timestamp", timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return body.toString();
            }
        }
    }

    /**
     * Receives the car's handshake answer and opens the barrier at once, ahead of the timeout
     * fallback.
     */
    public void setCarSupportEncryption(boolean supportEncryption) {
        Log.e("JoystickClient", "car support encryption: " + supportEncryption);
        this.carSupportEncryption.set(supportEncryption);
        this.handshakeBarrier.set(true);
    }
}
