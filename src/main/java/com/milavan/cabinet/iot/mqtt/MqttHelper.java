/*
 * Manages two MQTT connections, one to an Aliyun IoT broker and one to a second broker, through a
 * single eager instance. init must run first: it routes MQTT and push SDK logs into IOTLogUtils,
 * initializes PushManager, then builds both MqttManager objects and registers them with it.
 * connectMqtt connects both with the device credentials and current channel, reports results to
 * the MQTTConnectListener, and on failure schedules one shared retry with a growing delay.
 * setMQTTChannel persists a new channel and reconnects both; sendMessage publishes only through
 * the Aliyun connection.
 */
package com.milavan.cabinet.iot.mqtt;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.milavan.android.cabinet.daemonlib.MQTTCallback;
import com.milavan.android.cabinet.daemonlib.MQTTConnectListener;
import com.milavan.cabinet.iot.IOTDeviceManager;
import com.milavan.cabinet.iot.ScheduleManager;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.storage.DataKeeper;
import com.milavan.cabinet.iot.common.utils.FileUtils;
import com.milavan.cabinet.iot.config.FileExternalStorage;
import com.milavan.cabinet.mqtt.MqttActionCallback;
import com.milavan.cabinet.mqtt.MqttConnectionLostCallback;
import com.milavan.cabinet.mqtt.MqttLogUtils;
import com.milavan.cabinet.mqtt.MqttLogger;
import com.milavan.cabinet.mqtt.MqttManager;
import com.milavan.cabinet.push.PushLogUtils;
import com.milavan.cabinet.push.PushLogger;
import com.milavan.cabinet.push.PushManager;
import com.ta.utdid2.device.UTDevice;

import java.io.IOException;
import java.io.InputStream;

public class MqttHelper {
    private static final String TAG = "MqttHelper";
    /**
     * Channel "1" is sent to the brokers as an empty channel string; any other value, including
     * "-1", passes through unchanged.
     */
    public static final String MQTT_MAIN_CHANNEL = "1";  // 主频道
    public static final String MQTT_BINARY_CHANNEL = "2";  // 二进制
    public static final String MQTT_DEFAULT_CHANNEL = "-1";  // 默认

    private MqttManager mMqttManagerMilavan;
    private MqttManager mMqttManagerAliyun;
    private Context context;

    private MQTTConnectListener mqttConnectListener;

    private static final MqttHelper mMqttHelper = new MqttHelper();
    private DataKeeper mDataKeeper;
    private String mqttChannel;
    private String mqttConfigFilePath;
    private String deviceSecret;

    private Object lock = new Object();
    /**
     * Shared by both connections, so while one retry is pending a failure on either broker
     * schedules nothing more.
     */
    private volatile boolean isRetryConnect = false;
    /**
     * Starting retry delay in milliseconds; getRetryTime doubles it before its first use, so the
     * first retry waits 16 s.
     */
    private long retryIntervalTime = 8 * 1000;
    private final long MAX_RETRY_INTERVAL_TIME = 128 * 1000;

    private MqttHelper() {
        // Read once at construction; setMQTTChannel writes each new channel to this file.
        mqttConfigFilePath = FileExternalStorage.getMQTTConfigFilePath();
    }

    public static MqttHelper getInstance() {
        return mMqttHelper;
    }

    public MqttManager getMqttManagerAliyun() {
        return mMqttManagerAliyun;
    }

    public MqttManager getMqttManagerMilavan() {
        return mMqttManagerMilavan;
    }

    /**
     * Must run before connecting, sending, disconnecting or isConnected, which dereference the
     * managers built here; calling it again builds new managers and passes them to PushManager
     * again.
     */
    public void init(Context context) {
        this.context = context;

        // 设置Mqtt-SDK的LOG
        MqttLogUtils.setLogger(new MqttLogger() {
            @Override
            public void v(String tag, String msg) {
                IOTLogUtils.v(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                IOTLogUtils.d(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                IOTLogUtils.i(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                IOTLogUtils.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                IOTLogUtils.e(tag, msg);
            }
        });
        MqttLogUtils.setDebug(true);

        // 设置Push-SDK的LOG
        PushLogUtils.setLogger(new PushLogger() {
            @Override
            public void v(String tag, String msg) {
                IOTLogUtils.v(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                IOTLogUtils.d(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                IOTLogUtils.i(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                IOTLogUtils.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                IOTLogUtils.e(tag, msg);
            }
        });
        PushLogUtils.setDebug(true);


        // Mqtt建立连接前，需要先初始化PushManager
        PushManager.getInstance().init(context, ":memory:");

        // Mqtt管理对象
        try {
            // The manager is built with the UTDevice utdid, while connectToAliyun later passes
            // IOTDeviceManager's device ID to connect.
            String deviceId = UTDevice.getUtdid(context);
            String productKey = "YOUR_PRODUCT_KEY";

            String serverUrl = "ssl://" + productKey + ".iot-as-mqtt.cn-shanghai.aliyuncs.com:1883";
            InputStream aliyunRootCrt = context.getAssets().open("mqtt/aliyun_mqtt_root.crt");
            mMqttManagerAliyun = new MqttManager(productKey, deviceId, serverUrl, aliyunRootCrt, "阿里云");

            mMqttManagerAliyun.setKeepAliveInterval(120);
            // On connection loss the listener, if set, gets the code and message joined as
            // "code:msg"; no retry is scheduled from here.
            mMqttManagerAliyun.setConnectionLostCallback(new MqttConnectionLostCallback() {
                @Override
                public void onDisconnect(int error, String msg) {
                    if (mqttConnectListener != null) {
                        mqttConnectListener.onDisConnected(error + ":" + msg);
                    }
                }
            });
            aliyunRootCrt.close();
            PushManager.getInstance().addMqttManager(mMqttManagerAliyun);
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {
            String deviceId = UTDevice.getUtdid(context);
            String productKey = "YOUR_PRODUCT_KEY";

            String serverUrl = "ssl://iot-mqtt-tls.example:443";
            InputStream aliyunRootCrt = context.getAssets().open("mqtt/milavan_mqtt_root.crt");
            // Built like the Aliyun manager, with its own certificate asset and a keep-alive of 60
            // instead of 120.
            mMqttManagerMilavan = new MqttManager(productKey, deviceId, serverUrl, aliyunRootCrt, "菜鸟");

            mMqttManagerMilavan.setKeepAliveInterval(60);
            mMqttManagerMilavan.setConnectionLostCallback(new MqttConnectionLostCallback() {
                @Override
                public void onDisconnect(int error, String msg) {
                    if (mqttConnectListener != null) {
                        mqttConnectListener.onDisConnected(error + ":" + msg);
                    }
                }
            });
            aliyunRootCrt.close();
            PushManager.getInstance().addMqttManager(mMqttManagerMilavan);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores deviceSecret so the connect methods and later reconnects use it, then requests both
     * connections; it returns before storing anything when IOTDeviceManager says MQTT is not
     * needed.
     */
    public void connectMqtt(final String deviceSecret) {

        // 判断MQTT建立连接的开关
        if (!IOTDeviceManager.getInstance().isNeedConnectMQTT()) {
            IOTLogUtils.i(TAG, "mqtt连接开关关闭，无需连接");
            return;
        }

        this.deviceSecret = deviceSecret;

        IOTLogUtils.i(TAG, "mqttChannel:" + mqttChannel);

        String connectChannel = mqttChannel;
        // For example, mqttChannel "1" becomes "", "2" is passed as "2", and a null channel stays
        // null.
        if (MQTT_MAIN_CHANNEL.equals(mqttChannel)) {
            connectChannel = "";
        }

        MqttHelper.getInstance().connectToAliyun(connectChannel, new MqttActionCallback() {
            @Override
            public void onSuccess() {
                IOTLogUtils.i(TAG, "阿里云MQTT连接成功");
                isRetryConnect = false;
                if (mqttConnectListener != null) {
                    mqttConnectListener.onConnected("aliyun");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 32100 counts as already connected: the retry flag clears and the listener
                // hears "aliyun" as connected. Any other code, including 30099 and 30098 from
                // connectToAliyun's own checks, schedules a retry of both connections.
                if (code == 32100) {
                    isRetryConnect = false;
                    IOTLogUtils.w(TAG, "MQTT重复连接");
                    if (mqttConnectListener != null) {
                        mqttConnectListener.onConnected("aliyun");
                    }
                } else {
                    retryConnect(deviceSecret);
                }
            }
        });

        // Same handling for the second broker; because the retry flag is shared, a failure here
        // while a retry is pending adds nothing, and that single retry reconnects both brokers.
        getInstance().connectToMilavan(connectChannel, new MqttActionCallback() {
            @Override
            public void onSuccess() {
                IOTLogUtils.i(TAG, "菜鸟MQTT连接成功");
                isRetryConnect = false;
                if (mqttConnectListener != null) {
                    mqttConnectListener.onConnected("milavan");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 32100) {
                    IOTLogUtils.w(TAG, "MQTT重复连接");
                    isRetryConnect = false;
                    if (mqttConnectListener != null) {
                        mqttConnectListener.onConnected("milavan");
                    }
                } else {
                    retryConnect(deviceSecret);
                }
            }
        });
    }

    /**
     * Publishes only through the Aliyun manager; when it is null the callback is never called.
     * RemoteExceptions thrown by the callback are logged here rather than propagated into
     * MqttManager.
     */
    public void sendMessage(String message, final MQTTCallback mqttCallback) {
        if (mMqttManagerAliyun != null) {
            mMqttManagerAliyun.sendMessage(message, new MqttActionCallback() {
                @Override
                public void onSuccess() {
                    try {
                        mqttCallback.onSuccess();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        IOTLogUtils.e(TAG, "sendMessage onSuccess call error:" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    try {
                        mqttCallback.onFailure(String.valueOf(code), msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        IOTLogUtils.e(TAG, "sendMessage onFailure call error:" + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Acts only when the channel changes. It saves the new channel to preferences (when a
     * DataKeeper is set) and the config file, then drops both connections and reconnects.
     */
    public void setMQTTChannel(String channel) {
        // TextUtils.equals treats two nulls as equal, so setting null while the channel is already
        // null does nothing.
        if (!TextUtils.equals(this.mqttChannel, channel)) {
            mqttChannel = channel;
            if (mDataKeeper != null) {
                mDataKeeper.put("key_mqtt_channel", channel);
            }
            FileUtils.writeToFile(mqttConfigFilePath, channel);
            disconnectAliyun();
            disconnectMilavan();
            // Reconnects with the stored secret; if connectMqtt has never run it is null, and the
            // connect methods fall back to IOTDeviceManager's secret.
            connectMqtt(deviceSecret);
        }
    }

    public String getMQTTChannel() {
        return mqttChannel;
    }

    public void connectToAliyun(String channel, MqttActionCallback callback) {
        String deviceId = IOTDeviceManager.getInstance().getDeviceID();
        // Prefers the secret given to connectMqtt and falls back to IOTDeviceManager's; the field
        // itself is not updated.
        String deviceSecret = this.deviceSecret;

        if (TextUtils.isEmpty(deviceSecret)) {
            deviceSecret = IOTDeviceManager.getInstance().getDeviceSecret();
        }

        // The secret is checked before the device ID, so when both are missing the callback gets
        // 30099 only.
        if(TextUtils.isEmpty(deviceSecret)){
            IOTLogUtils.e(TAG,"connectToAliyun failed! MQTT deviceSecret is null");
            callback.onFailure(30099,"MQTT deviceSecret为空，稍后重试");
            return;
        }

        if(TextUtils.isEmpty(deviceId)){
            IOTLogUtils.e(TAG,"connectToAliyun failed! MQTT deviceId is null");
            callback.onFailure(30098,"MQTT deviceId为空，稍后重试");
            return;
        }

        mMqttManagerAliyun.connect(deviceId, deviceSecret, channel, callback);
    }

    /**
     * Same checks and failure codes as connectToAliyun, against the Milavan broker.
     */
    public void connectToMilavan(String channel, MqttActionCallback callback) {
        String deviceId = IOTDeviceManager.getInstance().getDeviceID();
        String deviceSecret = this.deviceSecret;

        if (TextUtils.isEmpty(deviceSecret)) {
            deviceSecret = IOTDeviceManager.getInstance().getDeviceSecret();
        }

        if(TextUtils.isEmpty(deviceSecret)){
            IOTLogUtils.e(TAG,"connectToMilavan failed! MQTT deviceSecret is null");
            callback.onFailure(30099,"MQTT deviceSecret为空，稍后重试");
            return;
        }

        if(TextUtils.isEmpty(deviceId)){
            IOTLogUtils.e(TAG,"connectToMilavan failed! MQTT deviceId is null");
            callback.onFailure(30098,"MQTT deviceId为空，稍后重试");
            return;
        }

        mMqttManagerMilavan.connect(deviceId, deviceSecret, channel, callback);
    }

    public void setOnMQTTConnectListener(MQTTConnectListener listener) {
        // Replaces any earlier listener; connect results and connection-loss callbacks read it,
        // and null silences them.
        mqttConnectListener = listener;
    }

    /**
     * Both disconnect methods dereference the managers, so they need init to have created them.
     */
    public void disconnectAliyun() {
        mMqttManagerAliyun.disconnect();
    }

    public void disconnectMilavan() {
        mMqttManagerMilavan.disconnect();
    }

    public boolean isConnected() {
        // True when either broker is connected; the Aliyun manager is asked first.
        return mMqttManagerAliyun.isConnected() || mMqttManagerMilavan.isConnected();
    }

    private long getRetryTime() {
        // Doubles the delay until it reaches the cap, then holds it: from 8 s it returns 16, 32,
        // 64, 128, 128 s. Nothing in this class lowers it after a successful connect, so later
        // failures wait the last delay.
        this.retryIntervalTime = this.retryIntervalTime >= MAX_RETRY_INTERVAL_TIME ? MAX_RETRY_INTERVAL_TIME : retryIntervalTime * 2;
        return retryIntervalTime;
    }

    /**
     * While a retry is pending, further calls do nothing. The flag clears on a connect success,
     * code 32100, or when the scheduled retry runs.
     */
    private void retryConnect(final String deviceSecret) {
        if (isRetryConnect) {
            return;
        }
        isRetryConnect = true;
        ScheduleManager.getInstance().postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // The flag clears before reconnecting so failures from this attempt can schedule
                // the next retry.
                isRetryConnect = false;
                MqttHelper.this.connectMqtt(deviceSecret);
            }
        }, getRetryTime());
    }
}
