/*
 * Keeps one MQTT-over-TLS connection for a Session and drives it through the State machine. start
 * builds a Paho async client and passes a blocking connect to ThreadHelper.runInBackground;
 * connectComplete then moves to TOKENING, onTokenReceived publishes the session token, and only a
 * successful upload reports the link as connected to the TransportListener. After a connection
 * loss, Paho's automatic reconnect takes the same path through LOST_CONNECTING and LOST_TOKENING
 * and ends in onRecovered. Two delayed main-looper Handler messages act as deadlines: 100 for
 * recovery after a loss and 101 for a token upload. The volatile state is shared by callers, Paho
 * callbacks and the handler, and most steps also send a report through RtcLogger.
 */
package com.dorsarix.rtc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorsarix.rtc.log.LogMessage;
import com.dorsarix.rtc.log.RtcLogger;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

class MqttTransport implements Handler.Callback, Transport {
    /**
     * Set through setListener; every notify method checks it for null, so events raised before a
     * listener is set are dropped.
     */
    private TransportListener listener;
    private Session session;
    /**
     * Volatile because Paho callback threads, the main-looper handler and callers all read and
     * write it; after construction every transition goes through setState, which logs it.
     */
    private volatile MqttTransport.State state;
    /**
     * Bound to the main looper with this object as callback, so the 100 and 101 deadlines run in
     * handleMessage on the main thread; disconnect and a successful upload remove them.
     */
    private final Handler handler;
    /**
     * Replaced by each start through initMqttClient; connectByUser, isConnected and disconnect
     * read it once into a local so each keeps working on one client.
     */
    private IMqttAsyncClient mqttClient;

    MqttTransport(Session session) {
        this.state = MqttTransport.State.IDLE;
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.session = session;
    }

    /**
     * Builds the MQTT user name from the session token as "Token|username|instanceId"; username u1
     * and instanceId i1 give "Token|u1|i1".
     */
    private String buildUserName() {
        StringBuilder sb = new StringBuilder();
        sb.append("Token");
        sb.append("|");
        sb.append(this.session.getToken().username);
        sb.append("|");
        sb.append(this.session.getToken().instanceId);
        return sb.toString();
    }

    /**
     * Sets CONNECTED before posting onConnected, so sendMessage, which drops anything sent outside
     * CONNECTED, already works inside the listener callback.
     */
    private void notifyConnected() {
        RtcLogger.getInstance(null).info("postConnected");
        this.setState(MqttTransport.State.CONNECTED);
        ThreadHelper.runCallback(new Runnable() {
            @Override
            public void run() {
                if(MqttTransport.this.listener != null) {
                    MqttTransport.this.listener.onConnected();
                }

            }
        });
    }

    /**
     * waitForCompletion blocks the calling thread until the broker answers, which is why start
     * runs this through runInBackground. Success only reports the result; the state moves on when
     * Paho calls connectComplete.
     */
    private void connectByUser() {
        RtcLogger.getInstance(null).info("doConnectByUser");
        // Captured once so the close in the failure path targets the client this attempt used.
        final IMqttAsyncClient client = this.mqttClient;

        try {
            this.reportSessionInfo();
            RtcLogger.getInstance(null).info("doConnect: serverUrl=" + this.getServerUrl() + ", clientId=" + this.session.getToken().clientId);
            MqttConnectOptions options = new MqttConnectOptions();
            // 0 is Paho's MQTT_VERSION_DEFAULT; a clean session keeps no subscriptions or queued
            // messages across connects.
            options.setMqttVersion(0);
            options.setCleanSession(true);
            String userName = this.buildUserName();
            options.setUserName(userName);
            String passwd = this.buildPassword();
            options.setPassword(passwd.toCharArray());
            // Automatic reconnect makes Paho redial by itself after connectionLost and call
            // connectComplete again, which drives the LOST_CONNECTING to LOST_TOKENING recovery;
            // at most 20 unacknowledged messages may be in flight.
            options.setAutomaticReconnect(true);
            options.setMaxInflight(20);
            client.connect(options).waitForCompletion();
            this.reportConnectionResult("0", "", "");
        } catch (MqttException exception) {
            // The failed client is closed and any error from closing is dropped, so the reporting
            // below always runs.
            try {
                client.close();
            } catch (Exception ignored) {
            }

            // For reason code 32109 the session counts the failure; once it says it cannot retry,
            // the transport returns to IDLE, asks for a new token, reports an auth error and
            // returns without onDisconnected. While retries remain, and for every other code,
            // control falls through to the generic failure path.
            if(32109 == exception.getReasonCode()) {
                this.session.onConnectFailed();
                if(this.session != null && !this.session.canRetry()) {
                    this.setState(MqttTransport.State.IDLE);
                    this.session.requestToken();
                    this.reportAuthError();
                    return;
                }
            }

            // The failure is reported as both a connect result and an error before
            // notifyDisconnected sets IDLE, so a later start is accepted.
            this.reportConnectionResult("1", String.valueOf(ErrorCode.ERROR_MQTT_CONNECT_FAIL.code), ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_CONNECT_FAIL.desc, exception.getMessage()));
            this.reportError(ErrorCode.ERROR_MQTT_CONNECT_FAIL.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_CONNECT_FAIL.desc, exception.getMessage()));
            this.notifyDisconnected(ErrorCode.ERROR_MQTT_CONNECT_FAIL.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_CONNECT_FAIL.desc, exception.getMessage()));
        }

    }

    /**
     * The password is "RW|" followed by the token data, so token data t gives "RW|t"; the same
     * type tag is sent by uploadToken.
     */
    private String buildPassword() {
        StringBuilder sb = new StringBuilder();
        sb.append("RW");
        sb.append("|");
        sb.append(this.session.getToken().tokenData);
        return sb.toString();
    }

    /**
     * Unlike the other notify methods, this calls the listener directly on whichever thread
     * reports the error (a Paho callback, the main-thread handler or the caller) and leaves the
     * state unchanged.
     */
    private void notifyError(int errCode, String message) {
        TransportListener listener = this.listener;
        if(listener != null) {
            listener.onError(errCode, message);
        }

    }

    /**
     * Creates a fresh client for the token's host and client id with in-memory persistence and
     * installs the callback that drives the state machine; connecting is left to connectByUser.
     */
    private void initMqttClient() throws MqttException {
        RtcLogger.getInstance(null).info("initMqttClient: serverUrl=" + this.getServerUrl() + ", clientId=" + this.session.getToken().clientId);
        this.mqttClient = new MqttAsyncClient(this.getServerUrl(), this.session.getToken().clientId, new MemoryPersistence());
        this.mqttClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                RtcLogger.getInstance(null).info("mqttClient connected");
                // Only the two connecting states advance, so a connect completing in any other
                // state changes nothing. Both branches reuse onTokenReceived with the session's
                // current token, which arms the 101 deadline and uploads the token.
                if(MqttTransport.this.state == MqttTransport.State.LOST_CONNECTING) {
                    MqttTransport.this.setState(MqttTransport.State.LOST_TOKENING);
                    MqttTransport.this.onTokenReceived(MqttTransport.this.session.getToken());
                } else if(MqttTransport.this.state == MqttTransport.State.CONNECTING) {
                    MqttTransport.this.setState(MqttTransport.State.TOKENING);
                    MqttTransport.this.onTokenReceived(MqttTransport.this.session.getToken());
                }

            }

            @Override
            public void connectionLost(Throwable cause) {
                RtcLogger.getInstance(null).warn("mqttClient connectionLost: " + (cause == null?"":Log.getStackTraceString(cause)));
                // Every loss is reported as an error, even after disconnect has set IDLE; only the
                // recovery steps below are skipped in IDLE.
                MqttTransport.this.reportError(ErrorCode.ERROR_CONNECTION_LOST.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_CONNECTION_LOST.desc, cause != null?Log.getStackTraceString(cause):""));
                if(MqttTransport.this.state == MqttTransport.State.IDLE) {
                    return;
                }

                // In LOST_CONNECTING, sendMessage drops messages until the upload after reconnect
                // sets CONNECTED again.
                MqttTransport.this.setState(MqttTransport.State.LOST_CONNECTING);
                // Checked before posting so that a second loss inside the window keeps the first
                // deadline instead of restarting the 64 seconds; the upload's onSuccess removes
                // it.
                boolean msg = MqttTransport.this.handler.hasMessages(100);
                MqttTransport.this.reportPing();
                if(!msg) {
                    // stop if the automatic reconnect has not recovered within 64 seconds
                    Message msg1 = new Message();
                    msg1.what = 100;
                    MqttTransport.this.handler.sendMessageDelayed(msg1, 64000L);
                }

                // onShook tells the listener the link is down while recovery is tried; onRecovered
                // may follow after a successful upload, or onError from the recovery deadline.
                MqttTransport.this.notifyShook();
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                RtcLogger.getInstance(null).info("mqttClient message deliveryComplete");
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // The payload is decoded as UTF-8. The two $SYS notice topics are consumed here
                // and never reach the listener: an expiry notice asks the session to refresh the
                // token, and an invalid notice informs the session and reports
                // ERROR_TOKEN_INVALID.
                String msg = new String(message.getPayload(), "UTF-8");
                RtcLogger.getInstance(null).info("receiving message>>>" + msg + ">>>" + topic);
                if("$SYS/tokenExpireNotice".equals(topic)) {
                    RtcLogger.getInstance(null).warn("token going to be expired, refrsh token now");
                    MqttTransport.this.session.refreshToken();
                } else if("$SYS/tokenInvalidNotice".equals(topic)) {
                    MqttTransport.this.session.onTokenInvalid();
                    MqttTransport.this.reportError(ErrorCode.ERROR_TOKEN_INVALID.code, ErrorCode.ERROR_TOKEN_INVALID.desc);
                } else {
                    // Any other topic reaches onMessage with a code from resolveTopicCode.
                    MqttTransport.this.notifyMessageReceived(topic, msg);
                }

            }
        });
    }

    /**
     * Sets IDLE before posting onDisconnected, so start accepts a new attempt even from inside
     * that callback.
     */
    private void notifyDisconnected(final int errCode, final String errMsg) {
        RtcLogger.getInstance(null).info("postDisconnected: errCode=" + errCode + ", errMsg=" + errMsg);
        this.setState(MqttTransport.State.IDLE);
        ThreadHelper.runCallback(new Runnable() {
            @Override
            public void run() {
                if(MqttTransport.this.listener != null) {
                    MqttTransport.this.listener.onDisconnected(errCode, errMsg);
                }

            }
        });
    }

    private void notifyMessageReceived(final String topic, final String message) {
        ThreadHelper.runCallback(new Runnable() {
            @Override
            public void run() {
                if(MqttTransport.this.listener != null) {
                    MqttTransport.this.listener.onMessage(MqttTransport.this.resolveTopicCode(topic), message);
                }

            }
        });
    }

    /**
     * Returns Paho's delivery token for an asynchronous publish; later send failures arrive
     * through the token's action callback, while errors raised here are thrown to the caller.
     */
    private IMqttDeliveryToken publishMessage(String topic, String message) throws Exception {
        // the token upload carries the credential, so its payload is not logged
        String logged = "$SYS/uploadToken".equals(topic) ? "***" : message;
        RtcLogger.getInstance(null).info("sending   message>>>" + logged + ">>>" + topic);
        return this.mqttClient.publish(topic, new MqttMessage(message.getBytes("UTF-8")));
    }

    /**
     * Tears down the current client; disconnect instead passes a client captured before queuing,
     * so a new start cannot swap it in between.
     */
    private void doDisconnect(int errCode, String errMsg) {
        this.doDisconnect(this.mqttClient, errCode, errMsg);
    }

    private void doDisconnect(IMqttAsyncClient client, int errCode, String errMsg) {
        RtcLogger.getInstance(null).info("doDisconnect: errCode=" + errCode + ", errMsg=" + errMsg);

        try {
            if(client != null) {
                // A graceful disconnect is tried and waited for only on a connected client, and
                // close always follows. Any failure falls back to a forced disconnect and close
                // whose errors are dropped, so this never throws.
                if(client.isConnected()) {
                    client.disconnect().waitForCompletion();
                }

                client.close();
            }
        } catch (Exception exception) {
            try {
                client.disconnectForcibly();
                client.close();
            } catch (Exception ignored) {
            }
        }

    }

    private void notifyShook() {
        RtcLogger.getInstance(null).info("postShook");
        ThreadHelper.runCallback(new Runnable() {
            @Override
            public void run() {
                if(MqttTransport.this.listener != null) {
                    MqttTransport.this.listener.onShook();
                }

            }
        });
    }

    /**
     * Sets CONNECTED again after a recovery upload, which restores sendMessage, and posts
     * onRecovered rather than onConnected so the listener can tell a resumed link from a first
     * connect.
     */
    private void notifyRecovered() {
        RtcLogger.getInstance(null).info("postRecovered");
        this.setState(MqttTransport.State.CONNECTED);
        ThreadHelper.runCallback(new Runnable() {
            @Override
            public void run() {
                if(MqttTransport.this.listener != null) {
                    MqttTransport.this.listener.onRecovered();
                }

            }
        });
    }

    /**
     * Publishes the token as JSON with type "RW" on $SYS/uploadToken, and the link counts as
     * usable only once the broker acknowledges it. Failures reach the listener only in states
     * where a connect or recovery is waiting on this upload; otherwise they only reach the logger.
     */
    private void uploadToken() {
        try {
            RtcLogger.getInstance(null).info("uploadToken");
            JSONObject json = new JSONObject();
            json.put("token", this.session.getToken().tokenData);
            json.put("type", "RW");
            IMqttDeliveryToken token = this.publishMessage("$SYS/uploadToken", json.toString());
            // A null delivery token counts as a failure, but the listener hears of it only during
            // a first connect; during recovery it is only reported.
            if(token == null) {
                if(this.state == MqttTransport.State.TOKENING) {
                    this.notifyError(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.desc, "1"));
                }

                this.reportError(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.desc, "1"));
                return;
            }

            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Both deadlines are cleared before any state change, so neither timeout can
                    // raise an error for a link that is already up. The state then picks the
                    // callback: TOKENING gives onConnected, LOST_TOKENING gives onRecovered, and
                    // any other state only records the upload.
                    MqttTransport.this.handler.removeMessages(100);
                    RtcLogger.getInstance(null).info("upload token success");
                    RtcLogger.getInstance(null).report(LogMessage.create().uploadToken("0", "update token success"), 2);
                    MqttTransport.this.handler.removeMessages(101);
                    MqttTransport.this.session.onTokenUploaded();
                    if(MqttTransport.this.state == MqttTransport.State.TOKENING) {
                        MqttTransport.this.notifyConnected();
                    } else if(MqttTransport.this.state == MqttTransport.State.LOST_TOKENING) {
                        MqttTransport.this.notifyRecovered();
                    }

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // Failure clears the upload deadline and tells the listener in both tokening
                    // states; any pending recovery deadline stays armed.
                    MqttTransport.this.handler.removeMessages(101);
                    if(MqttTransport.this.state == MqttTransport.State.TOKENING || MqttTransport.this.state == MqttTransport.State.LOST_TOKENING) {
                        MqttTransport.this.notifyError(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.desc, "2"));
                    }

                    RtcLogger.getInstance(null).error(exception.getMessage());
                    RtcLogger.getInstance(null).report(LogMessage.create().uploadToken(String.valueOf(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code), exception.getMessage()), 2);
                }
            });
        } catch (Exception exception) {
            // A publish that throws clears the upload deadline and, as with a null token, reaches
            // the listener only during a first connect.
            this.handler.removeMessages(101);
            RtcLogger.getInstance(null).error(exception.getMessage());
            RtcLogger.getInstance(null).report(LogMessage.create().uploadToken(String.valueOf(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code), exception.getMessage()), 2);
            if(this.state == MqttTransport.State.TOKENING) {
                this.notifyError(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.desc, exception.getMessage()));
            }
        }

    }

    /**
     * Logs locally, then reportFailure sends the error report and flushes the logger.
     */
    private void reportError(int errorCode, String errorMsg) {
        RtcLogger.getInstance(null).error("errorCode:" + errorCode + ",errorMsg:" + errorMsg);
        this.reportFailure(String.valueOf(errorCode), errorMsg);
    }

    /**
     * Maps a topic to the code passed to onMessage: the token's p2pTopic gives 1001, and any other
     * topic, including a null or empty one, gives 1000. A message on p2pTopic therefore arrives as
     * onMessage(1001, text).
     */
    private int resolveTopicCode(String topic) {
        return !TextUtils.isEmpty(topic) && topic.equals(this.session.getToken().p2pTopic)?1001:1000;
    }

    private void setState(MqttTransport.State newState) {
        RtcLogger.getInstance(null).info("setStateIgnoreLock: oldState=" + this.state + ", newState=" + newState);
        this.state = newState;
    }

    @Override
    public void start() {
        // Only an IDLE transport starts; calls in any other state, including during a connect, are
        // ignored.
        if(this.state != MqttTransport.State.IDLE) {
            return;
        }

        // Without a valid token the session is asked for one and the state stays IDLE;
        // onTokenReceived does nothing in IDLE, so no connect happens until start runs again.
        if(!Session.isTokenValid(this.session.getToken())) {
            this.session.requestToken();
            return;
        }

        RtcLogger.getInstance(null).info("start");
        // CONNECTING is set before the client is built, so a second start is rejected while the
        // connect runs.
        this.setState(MqttTransport.State.CONNECTING);

        try {
            this.initMqttClient();
        } catch (Exception exception) {
            // A client that cannot be created is reported like a failed connect, and
            // notifyDisconnected returns the state to IDLE.
            this.reportConnectionResult("1", String.valueOf(ErrorCode.ERROR_MQTT_CONNECT_FAIL.code), ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_CONNECT_FAIL.desc, exception.getMessage()));
            this.reportError(ErrorCode.ERROR_MQTT_CONNECT_FAIL.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_CONNECT_FAIL.desc, exception.getMessage()));
            this.notifyDisconnected(ErrorCode.ERROR_MQTT_CONNECT_FAIL.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_CONNECT_FAIL.desc, exception.getMessage()));
            return;
        }

        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                MqttTransport.this.connectByUser();
            }
        });
    }

    void sendStatusReport(String code, String message) {
        RtcLogger.getInstance(null).report(LogMessage.create().disconnect(code, message), 2);
    }

    /**
     * Reports the start of a connect attempt together with whether the session still allows a
     * retry.
     */
    void reportSessionInfo() {
        RtcLogger.getInstance(null).report(LogMessage.create().connectStart(this.session.canRetry()), 2);
    }

    @Override
    public boolean isConnected() {
        IMqttAsyncClient client = this.mqttClient;
        // True while Paho reports the current client as connected, which can happen before the
        // state reaches CONNECTED because the token upload comes after the connect.
        return client != null && client.isConnected();
    }

    /**
     * Sends the connection-lost report; connectionLost calls it.
     */
    void reportPing() {
        RtcLogger.getInstance(null).report(LogMessage.create().connectionLost(), 2);
    }

    String getServerUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("ssl://");
        sb.append(this.session.getToken().host);
        sb.append(":");
        sb.append("8883");
        return sb.toString();
    }

    @Override
    public void sendMessage(int qos, RTCMessage message) {
        try {
            // Messages are dropped silently unless the state is CONNECTED, so nothing is sent
            // during connect, token upload or recovery; every message is published as JSON text on
            // the token's p2pTopic.
            if(this.state != MqttTransport.State.CONNECTED) {
                return;
            }

            IMqttDeliveryToken token = this.publishMessage(this.session.getToken().p2pTopic, message.toJson().toString());
            if(token == null) {
                return;
            }

            // Delivery failures are only reported, not passed to the listener, and success needs
            // no action.
            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    MqttTransport.this.reportError(ErrorCode.ERROR_MQTT_SEND_FAIL.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_SEND_FAIL.desc, Log.getStackTraceString(exception)));
                }
            });
        } catch (Exception exception) {
            // A publish that throws is reported the same way, so the caller never sees an
            // exception.
            this.reportError(ErrorCode.ERROR_MQTT_SEND_FAIL.code, ErrorCode.wrapErrorMessage(ErrorCode.ERROR_MQTT_SEND_FAIL.desc, Log.getStackTraceString(exception)));
        }

    }

    /**
     * The state goes to IDLE and the recovery and upload timers are cleared before the blocking teardown is
     * queued. Callbacks raised by the teardown then find IDLE and start no recovery.
     */
    @Override
    public void disconnect(final int errCode, final String errMsg) {
        this.sendStatusReport(String.valueOf(errCode), errMsg);
        RtcLogger.getInstance(null).info("disconnect: errCode=" + errCode + ", errMsg=" + errMsg);
        this.setState(MqttTransport.State.IDLE);
        this.handler.removeMessages(100);
        this.handler.removeMessages(101);
        // Captured after IDLE is set, so the queued teardown closes the client in use now even if
        // a new start replaces the field first.
        final IMqttAsyncClient client = this.mqttClient;
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                MqttTransport.this.doDisconnect(client, errCode, errMsg);
            }
        });
    }

    @Override
    public void onTokenReceived(Token token) {
        // token upload must finish within 15 seconds
        this.handler.sendEmptyMessageDelayed(101, 15000L);
        // The 101 deadline is armed on every call, before the state and token are checked. If the
        // token is invalid nothing is uploaded, and in TOKENING the deadline then raises
        // ERROR_UPLOAD_TOKEN_FAIL after 15 seconds.
        if(this.state != MqttTransport.State.IDLE) {
            if(Session.isTokenValid(token)) {
                this.uploadToken();
            }

        }
    }

    @Override
    public void setListener(TransportListener listener) {
        // Replaces any earlier listener; posted callbacks read the field only when they run, so
        // callbacks still pending reach the new listener.
        this.listener = listener;
    }

    /**
     * Each error report is flushed right away, which the other report methods do not do.
     */
    void reportFailure(String errorCode, String errorMsg) {
        RtcLogger.getInstance(null).report(LogMessage.create().error(errorCode, errorMsg), 2);
        RtcLogger.getInstance(null).flush();
    }

    void reportConnectionResult(String result, String errorCode, String errorMsg) {
        RtcLogger.getInstance(null).report(LogMessage.create().connectResult(result, errorCode, errorMsg), 2);
    }

    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        ErrorCode errorCode;
        // Returns true for every code, including unknown ones, so the handler treats each message
        // as consumed.
        switch(what) {
            case 100:
                // reconnect after connection loss timed out
                RtcLogger.getInstance(null).info("connection lost and reconnect time out, stop");
                // Reached only if no upload succeeded within 64 seconds of the first loss; it
                // tells the listener the link is gone but leaves the state as it is.
                errorCode = ErrorCode.ERROR_CONNECTION_LOST;
                this.notifyError(errorCode.code, errorCode.desc);
                break;
            case 101:
                // token upload timed out
                RtcLogger.getInstance(null).report(LogMessage.create().uploadToken(String.valueOf(ErrorCode.ERROR_UPLOAD_TOKEN_FAIL.code), "upload token time out"), 2);
                // In any state other than TOKENING, for example LOST_TOKENING during recovery, the
                // timeout is only reported, and any pending recovery deadline decides the outcome.
                if(this.state != MqttTransport.State.TOKENING) {
                    RtcLogger.getInstance(null).info("upload token time out when auto reconnecting");
                    return true;
                }

                RtcLogger.getInstance(null).info("upload token time out, stop");
                errorCode = ErrorCode.ERROR_UPLOAD_TOKEN_FAIL;
                // A first connect whose upload takes longer than 15 seconds gets onError, but the
                // state stays TOKENING, so a late upload success can still call onConnected.
                this.notifyError(errorCode.code, errorCode.desc);
        }

        return true;
    }

    /**
     * Reported from connectByUser's 32109 path once the session can no longer retry.
     */
    void reportAuthError() {
        RtcLogger.getInstance(null).report(LogMessage.create().authError(String.valueOf(ErrorCode.ERROR_TOKEN_AUTH_ERROR.code), ErrorCode.ERROR_TOKEN_AUTH_ERROR.desc), 2);
    }

    /**
     * IDLE accepts start, CONNECTING and TOKENING cover a first connect before and after the
     * broker accepts it, and CONNECTED is the only state in which messages are sent; the two LOST_
     * states mirror the first pair during automatic reconnect.
     */
    static enum State {
        IDLE,
        CONNECTING,
        TOKENING,
        CONNECTED,
        LOST_CONNECTING,
        LOST_TOKENING;

        private State() {
        }
    }
}
