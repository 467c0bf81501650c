/*
 * Wraps a Paho MQTT client that exchanges JSON envelopes carrying Base64 payloads with a broker.
 * Public calls post Command codes to a private HandlerThread, and handleMessage runs the matching
 * perform* method there, so connecting, reconnecting, publishing and disconnecting run one at a
 * time on that thread. Incoming messages and connection loss arrive through the MqttCallback
 * methods and go to OnMessageListener, while connect outcomes go to ConnectListener. An instance
 * comes from Builder, connect() should complete before sends, and destroy() stops the worker
 * thread for good.
 */
package com.milavan.joystick.channel.mqtt;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.milavan.joystick.GtJoystick;
import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.log.JoystickLogger;
import com.milavan.joystick.utils.NetworkUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.SocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

public class Mqtt implements Handler.Callback, MqttCallback {

  /**
   * Values of currentStatus; CREATED holds until the first connect attempt ends, and FAILURE is
   * also set when the connection is lost.
   */
  public interface Status {
    int CREATED = 1;
    int CONNECTED = 2;
    int FAILURE = 3;
  }

  /**
   * Message codes posted to async and dispatched in handleMessage.
   */
  interface Command {
    int CONNECT_MQTT = 1;
    int DISCONNECT_MQTT = 2;
    int SEND_MESSAGE = 3;
    int RECONNECT_MQTT = 4;
  }

  /**
   * Loaded into connectRetryCount by connect(); at zero, a failed attempt reports failure straight
   * away instead of retrying.
   */
  private static final int MAX_RETRY_COUNT = 0;
  private Context context;
  /**
   * Handler bound to the worker looper; every perform* method runs through it, so mqttClient is
   * touched only from that thread.
   */
  private Handler async;
  private HandlerThread worker;

  private MqttClient mqttClient;
  private MqttConnectOptions connectOptions;
  private String broker;
  private String group;
  private String clientId;
  private String deviceId;
  private String userName;
  private String password;
  private String publishTopic;
  private String subscribeTopic;

  private OnMessageListener onMessageListener;
  private ConnectListener connectListener;

  /**
   * Last part of each request id; getAndIncrement gives 0, 1, 2 … for the life of this instance.
   */
  private AtomicInteger seqGenerator = new AtomicInteger(0);
  /**
   * Volatile because it is written on the worker thread and on Paho's callback thread but read
   * from any caller.
   */
  private volatile int currentStatus = Status.CREATED;
  /**
   * Set once, when performConnect creates the client, from whether the cellular socket factory
   * found a cellular network.
   */
  private boolean isMqttBindToCellularNetwork = false;

  public static Builder from(Context context) {
    return new Builder(context);
  }

  public int getCurrentStatus() {
    return currentStatus;
  }

  public boolean isMqttBindToCellularNetwork() {
    return isMqttBindToCellularNetwork;
  }

  /**
   * Pending RECONNECT_MQTT messages are dropped and the retry budget reset, so an earlier
   * reconnect chain does not run alongside this attempt; the listener is replaced before the
   * connect is queued.
   */
  public void connect(ConnectListener connectListener) {
    // remove retry message
    async.removeMessages(Command.RECONNECT_MQTT);
    connectRetryCount = MAX_RETRY_COUNT;

    this.connectListener = connectListener;
    if (null != async) {
      async.sendEmptyMessage(Command.CONNECT_MQTT);
    }
  }

  public void removeConnectListener() {
    this.connectListener = null;
  }

  /**
   * The bytes are Base64-encoded here without line breaks and travel as the envelope's body
   * string.
   */
  public void sendBinaryMessage(byte[] data) {
    String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
    if (null != async) {
      async.obtainMessage(Command.SEND_MESSAGE, base64).sendToTarget();
    }
  }

  /**
   * The text goes into the body field as-is, with no Base64 step.
   */
  public void sendTextMessage(String text) {
    if (null != async) {
      async.obtainMessage(Command.SEND_MESSAGE, text).sendToTarget();
    }
  }

  public void setOnMessageListener(OnMessageListener onMessageListener) {
    if (null != async) {
      this.onMessageListener = onMessageListener;
    }
  }

  /**
   * Queued behind any pending commands, so earlier sends still run before the disconnect.
   */
  public void destroy() {
    if (null != async) {
      async.sendEmptyMessage(Command.DISCONNECT_MQTT);
    }
  }

  /**
   * Also used internally: performConnect calls it when a client already exists, and
   * performReconnect calls it to queue a retry.
   */
  public void reconnect() {
    if (null != async) {
      async.sendEmptyMessage(Command.RECONNECT_MQTT);
    }
  }

  /**
   * Remaining retries for the current attempt, decremented on each failure in performConnect or
   * performReconnect.
   */
  private int connectRetryCount = 0;

  /**
   * Keeps the application context so the instance does not hold on to an Activity; the worker
   * thread starts right away, before any field is configured.
   */
  private Mqtt(Context context) {
    this.context = context.getApplicationContext();
    worker = new HandlerThread("mqtt-worker-thread");
    worker.start();
    async = new Handler(worker.getLooper(), this);
  }

  /**
   * Reuses the client and options kept by the first performConnect; it connects only if the client
   * is not connected, and always subscribes again.
   */
  private void performReconnect() {
    try {
      if (!mqttClient.isConnected()) {
        mqttClient.connect(connectOptions);
      }
      // QoS 2, the same level as the first subscription.
      mqttClient.subscribe(subscribeTopic, 2);
      currentStatus = Status.CONNECTED;
      onMqttConnectResult(true, "success");
    } catch (Throwable e) {
      e.printStackTrace();
      // A retry is queued as a new RECONNECT_MQTT message rather than run inline, and
      // currentStatus becomes FAILURE only when no retries are left.
      if (connectRetryCount > 0) {
        connectRetryCount--;
        reconnect();
      } else {
        currentStatus = Status.FAILURE;
        onMqttConnectResult(false, e.toString());
      }
    }
  }

  private void onMqttConnectResult(boolean success, String msg) {
    if (success) {
      if (null != connectListener) {
        connectListener.onComplete(true);
      }
      JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "connect_mqtt_success");
    } else {
      if (null != connectListener) {
        connectListener.onComplete(false);
      }
      JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "connect_mqtt_failed", msg);
    }
  }

  /**
   * Builds the client on the first call only; later calls hand off to the reconnect path. On an
   * exception, status is set to FAILURE and, while retries remain, the method calls itself again
   * on the same thread.
   */
  private void performConnect() {
    NetworkInfo networkInfo = NetworkUtils.currentActiveNetworkInfo(context);
    JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "connect_mqtt", networkInfo == null ? "null":networkInfo.toString());
    try {
      // Because mqttClient and connectOptions are assigned before connect() runs, a first attempt
      // that fails still leaves a client, so the next CONNECT_MQTT goes through performReconnect.
      if (null != mqttClient) {
        reconnect();
        return;
      }

      // The cast is needed to read isCellularNetworkAvailable, which is not part of SocketFactory.
      SocketFactory socketFactory = new NetworkUtils.CellularNetworkSocketFactory(context);
      isMqttBindToCellularNetwork = ((NetworkUtils.CellularNetworkSocketFactory) socketFactory).isCellularNetworkAvailable();

      MqttConnectOptions options = new MqttConnectOptions();
      options.setUserName(userName);
      options.setPassword(password.toCharArray());
      // No session state is kept and Paho's own reconnect is off, so recovery after connectionLost
      // rests on reconnect() or connect(); keep-alive is 30 seconds and the connect timeout 10
      // seconds.
      options.setCleanSession(true);
      options.setAutomaticReconnect(false);
      options.setKeepAliveInterval(30);
      options.setConnectionTimeout(10);
      options.setSocketFactory(socketFactory);

      JoystickLogger.e("MQTT", "userName=" + userName  + ", password=***" + ", broker=" + broker + ", clientId=" + clientId);
      JoystickLogger.e("MQTT", "subscribe: " + subscribeTopic);
      JoystickLogger.e("MQTT", "publish: " + publishTopic);

      // Messages in flight are kept only in memory.
      MemoryPersistence persistence = new MemoryPersistence();
      mqttClient = new MqttClient(broker, clientId, persistence);
      connectOptions = options;
      mqttClient.setCallback(this);
      mqttClient.connect(options);
      mqttClient.subscribe(subscribeTopic, 2);
      currentStatus = Status.CONNECTED;
      onMqttConnectResult(true, "success");
    } catch (Exception e) {
      e.printStackTrace();
      currentStatus = Status.FAILURE;
      if (connectRetryCount > 0) {
        connectRetryCount--;
        performConnect();
      } else {
        onMqttConnectResult(false, e.toString());
      }
    }
  }

  /**
   * Clears every queued command and quits the looper first, so commands posted after this one
   * never run; unsubscribe, disconnect and close are tried separately so one failing does not skip
   * the rest.
   */
  private void performDisconnect() {
    async.removeCallbacksAndMessages(null);
    worker.quit();
    if (null == mqttClient) {
      return;
    }
    try {
      mqttClient.unsubscribe(subscribeTopic);
    } catch (MqttException e) {
      e.printStackTrace();
    }
    try {
      mqttClient.disconnect();
    } catch (MqttException e) {
      e.printStackTrace();
    }
    try {
      mqttClient.close();
    } catch (MqttException e) {
      e.printStackTrace();
    }
    mqttClient = null;
  }

  /**
   * Publishes an envelope such as {"body":…,"group":…,"rid":…,"topic":"app/vehicle#control/req"};
   * any exception, including a send before the client exists, is logged and the message dropped.
   */
  private void performSendMessage(String base64) {
    try {
      JSONObject message = new JSONObject();
      message.put("body", base64);
      message.put("group", group);
      message.put("rid", getMessageId());
      message.put("topic", "app/vehicle#control/req");
      // QoS 0 and not retained, so there is no delivery acknowledgement.
      mqttClient.publish(publishTopic, message.toString().getBytes(), 0, false);
    } catch (Exception e) {
      JoystickLogger.e("MQTT", "send message failed");
      e.printStackTrace();
    }
  }

  /**
   * Formatted as deviceId/timestamp/sequence, e.g. "dev1/<timestamp>/0" for the first message and
   * ".../1" for the next.
   */
  private String getMessageId() {
    return deviceId + "/" + GtJoystick.timestamp() + "/" +  seqGenerator.getAndIncrement();
  }

  /**
   * The Mqtt, and its worker thread, are created with the builder, so each setter writes straight
   * into the instance that build returns.
   */
  public static class Builder {

    private Mqtt mqtt;

    private Builder(Context context) {
      mqtt = new Mqtt(context);
    }

    public Builder withBroker(String broker) {
      mqtt.broker = broker;
      return this;
    }

    public Builder withGroup(String group) {
      mqtt.group = group;
      return this;
    }

    public Builder withClientId(String clientId) {
      mqtt.clientId = clientId;
      return this;
    }

    public Builder withDeviceId(String deviceId) {
      mqtt.deviceId = deviceId;
      return this;
    }

    public Builder withUserName(String userName) {
      mqtt.userName = userName;
      return this;
    }

    public Builder withPassword(String password) {
      mqtt.password = password;
      return this;
    }

    public Builder withPublishTopic(String publishTopic) {
      mqtt.publishTopic = publishTopic;
      return this;
    }

    public Builder withSubscribeTopic(String subscribeTopic) {
      mqtt.subscribeTopic = subscribeTopic;
      return this;
    }

    /**
     * Fails if any of the eight fields was never set; empty strings pass.
     */
    public Mqtt build() {
      if (
              null == mqtt.broker
                      || null == mqtt.group
                      || null == mqtt.clientId
                      || null == mqtt.deviceId
                      || null == mqtt.userName
                      || null == mqtt.password
                      || null == mqtt.publishTopic
                      || null == mqtt.subscribeTopic
              ) {

        throw new IllegalArgumentException("all field is required");
      }

      return mqtt;
    }
  }

  /**
   * Returns true for every code, so the Handler does nothing more with the message; unknown codes
   * are ignored.
   */
  @Override
  public boolean handleMessage(@NonNull Message msg) {
    switch (msg.what) {
      case Command.CONNECT_MQTT:
        performConnect();
        break;
      case Command.DISCONNECT_MQTT:
        performDisconnect();
        break;
      case Command.SEND_MESSAGE:
        performSendMessage((String) msg.obj);
        break;
      case Command.RECONNECT_MQTT:
        performReconnect();
        break;
    }
    return true;
  }

  /**
   * Runs on Paho's callback thread; only the message listener is told, and connectListener is not
   * called.
   */
  @Override
  public void connectionLost(final Throwable cause) {
    currentStatus = Status.FAILURE;
    if (null != onMessageListener) {
      onMessageListener.onMqttConnectionLost(cause);
    }
  }

  /**
   * Expects a JSON envelope whose body object holds a "base64" field; the decoded bytes reach the
   * listener with a 4-byte length prefix. Envelopes that fail to parse are logged and dropped, and
   * no exception leaves this method.
   */
  @Override
  public void messageArrived(String topic, MqttMessage message) throws Exception {
    JoystickLogger.w("MQTT", "messageArrived: " + message.getId());
    try {
      JSONObject msg = new JSONObject(message.toString());
      JSONObject body = msg.getJSONObject("body");
      // getString throws when rid, topic or group is missing, so such messages end in the catch
      // even though only body is used.
      String rid = msg.getString("rid");
      String remoteTopic = msg.getString("topic");
      String remoteGroup = msg.getString("group");
      if (body != null && body.has("base64")) {
        byte[] buffer = Base64.decode(body.getString("base64"), Base64.NO_WRAP);
        // ByteBuffer writes big-endian, so a 3-byte payload becomes 7 bytes: 0,0,0,3 followed by
        // the payload.
        ByteBuffer data = ByteBuffer.allocate(buffer.length + 4);
        data.putInt(buffer.length);
        data.put(buffer);
        if (null != onMessageListener) {
          onMessageListener.onMqttMessage(data.array());
        }
      } else {
        // left json object or other remote message handle
        JoystickLogger.e("MQTT", "bad message format: " + msg.toString());
      }
    } catch (Exception e) {
      JoystickLogger.e("MQTT", "parse mqtt message failed");
    }
  }

  @Override
  public void deliveryComplete(IMqttDeliveryToken token) {

  }

  /**
   * onMqttMessage receives the length-prefixed buffer built in messageArrived, on Paho's callback
   * thread.
   */
  public interface OnMessageListener {
    void onMqttMessage(byte[] data);
    void onMqttConnectionLost(Throwable cause);
  }

  /**
   * Called on the worker thread once per connect attempt, after retries are used up.
   */
  public interface ConnectListener {
    void onComplete(boolean success);
  }
}
