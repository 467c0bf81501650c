/*
 * Coordinates a voice-call client: it moves a signaling connection through connect, login and
 * ready stages, creates an audio-only media engine once the own user's login succeeds, and routes
 * signaling and engine events to the one call that holds the call slot. State goes from IDLE to
 * INITING_TRANSPORT on connect, CONNECTED when transport is up, READY after login, and
 * DISCONNECTING then DESTROYED on teardown. Calls come from createCall, are tracked by weak
 * reference so they can all be stopped together, and reach back into this object through the
 * CallStateAccessor and ServiceCallbacks adapters built in the constructor. Results go to a single
 * ResultListener as success or as failure with a recovery flag. Handler messages drive reconnect
 * backoff and call timeouts.
 */
package com.dorsarix.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorsarix.rtc.log.LogMessage;
import com.dorsarix.rtc.log.RtcLogger;
import com.dorsarix.rtc.network.NetworkMonitor;
import com.dorsarix.rtc.stats.StatsReporter;
import com.dorsarix.rtc.struct.DorsarixShowNumberType;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

// transport, auth, call
class Business implements Handler.Callback, SignalingClient.Callback, SignalingClient.StateListener, Session.Listener {

    /**
     * Adapter given to each created call so it can send signaling messages, report participants
     * and announce itself without holding the signaling client directly.
     */
    private ServiceCallbacks serviceCallbacks;
    private Context context;
    private NetworkMonitor networkMonitor;
    private State state;
    private RtcLogger logger;
    /**
     * Latest totalFrozenTimes from remote audio stats, handed to the current call along with
     * engineStats on each network-quality change; reset to 0 when a channel is left while stats
     * were held.
     */
    private int frozenTimes;
    private Handler handler;
    private ResultListener resultListener;
    private SignalingClient callManager;
    private CallStateAccessor callStateAccessor;
    /**
     * Most recent non-null engine stats snapshot; null until the first report and cleared again
     * after leaving a channel.
     */
    private AliRtcEngine.AliRtcStats engineStats;
    /**
     * Reconnect delay in milliseconds. It starts at 5000, is multiplied by 4 on each reconnect
     * message up to a cap of 300000, and returns to 5000 once the engine is ready.
     */
    private int reconnectDelay = 5 * 1000;
    /**
     * Assigned inside the runnable that initEngine posts, so it stays null until that runnable has
     * run.
     */
    private AliRtcEngine engine;
    private Session session;
    // one call at a time
    private BaseCommunication currentCall;
    /**
     * Weak references to every call made by createCall, so stopAllCalls can reach calls without
     * keeping them alive; entries are only ever added, and cleared ones are skipped.
     */
    private final List<WeakReference<BaseCommunication>> communications = new ArrayList<>();
    /**
     * Compare-and-set guard so the engine is created by at most one initEngine and torn down by at
     * most one destroyEngine; it flips before the posted work runs.
     */
    private final AtomicBoolean engineInitialized = new AtomicBoolean(false);

    /**
     * The adapters are built first because Session and the calls depend on them; the object starts
     * in IDLE so that start() begins with a transport connect.
     */
    Business(Context context) {
        this.context = context;
        this.logger = RtcLogger.getInstance(context);
        // Lets a call claim or release the single call slot and change the shared state only while
        // it holds that slot.
        this.callStateAccessor = new CallStateAccessor() {

            @Override
            public boolean acquireCall(BaseCommunication call) {
                return Business.this.acquireCallLock(call);
            }

            @Override
            public boolean isCurrentCall(BaseCommunication call) {
                return Business.this.currentCall == call;
            }

            @Override
            public boolean releaseCall(BaseCommunication call) {
                return Business.this.releaseCallLock(call);
            }

            @Override
            public void setCallState(BaseCommunication call, State state) {
                Business.this.setStateIfCurrent(call, state);
            }

            @Override
            public State getState() {
                return Business.this.state;
            }
        };

        this.session = new Session(callStateAccessor, context);
        this.session.setListener(this);

        // The signaling client gets this object as its state listener here and as its event
        // callback on the setCallback line below.
        this.callManager = new SignalingClient(session, this);
        // Each send-style method delegates to the signaling client's sender; addCall goes to
        // resultListener, which must be set before a call invokes it.
        this.serviceCallbacks = new ServiceCallbacks() {
            @Override
            public void sendMessage(String callId) {
                callManager.getSender().sendMessage(callId);
            }

            @Override
            public void sendCustomMessage(String callId, String customInfo) {
                callManager.getSender().sendCustomMessage(callId, customInfo);
            }

            @Override
            public void addCall(BaseCommunication call) {
                resultListener.onCallCreated(call);
            }

            @Override
            public void reportParticipant(Participant participant, String callId, String eventId, String eventName) {
                callManager.getSender().reportParticipant(participant, session.getUserId(), callId, eventId, eventName);
            }

            @Override
            public void logoutUser(String userId) {
                callManager.logout(userId);
            }

            @Override
            public void sendRawMessage(String callId, String message) {
                callManager.getSender().sendRawMessage(callId, message);
            }
        };

        // A Handler built without a Looper binds to the constructing thread's Looper, so
        // handleMessage runs on that thread.
        this.handler = new Handler(this);

        this.callManager.setCallback(this);

        setState(State.IDLE);
    }

    /**
     * When the engine already exists, this only resets the backoff and reports success at once.
     * Otherwise the creation work is posted through ThreadHelper, so onSuccess arrives after the
     * engine is configured and the denoise plugin has been attempted.
     */
    private void initEngine(final AliRtcAuthInfo authInfo) {
        // 音视频引擎，已经初始化过了
        if (!engineInitialized.compareAndSet(false, true)) {
            reconnectDelay = 5 * 1000;
            if (resultListener != null) {
                resultListener.onSuccess();
            }
            return;
        }
        /**
         * AliRtcEngine初始化
         */
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                // disable USB device detection
                JSONObject configJson = new JSONObject();
                try {
                    configJson.put("enable_android_usb_detect", "FALSE");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                engine = AliRtcEngine.getInstance(context, configJson.toString());
                // Audio-only mode, and both listeners are attached before any channel is joined,
                // so no early events are lost.
                engine.setAudioOnlyMode(true);
                engine.setRtcEngineEventListener(engineEventListener);
                engine.setRtcEngineNotify(engineNotify);

                // The plugin operation packs the data-type ordinal into the upper 16 bits and the
                // operation ordinal into the lower bits; for example, ordinals 1 and 2 would give
                // 65536 + 2 = 65538.
                int operationType = 0;
                int plugType = 0;
                operationType += AliRtcEngine.AliRtcPluginDataType.AliRtcPluginDataTypeAudio.ordinal() << 16;
                operationType += AliRtcEngine.AliRtcPluginOperationType.AliRtcPluginPreOperation.ordinal();
                byte[] params = new byte[1];
                params[0] = 0x00;
                int rst = engine.enablePlugin("pluginAliDenoise", "pluginAliDenoise", operationType, plugType, params);
                // The plugin result is stored as text; destroyEngine later overwrites it with
                // "-1".
                LogMessage.getInstance().setPluginState(String.valueOf(rst));

                // A fresh engine also resets the reconnect backoff before success is reported.
                reconnectDelay = 5 * 1000;
                if (resultListener != null) {
                    resultListener.onSuccess();
                }
            }
        });
    }

    /**
     * Only sends the request; the outcome comes back through onLoginSuccess or onLoginFailed.
     */
    private void login() {
        logger.info("login");
        this.callManager.getSender().login(session.getUserId());
    }

    /**
     * Works only if the flag was true, and clears it first so a later initEngine builds a new
     * engine; the destroy itself runs through ThreadHelper.postAsync.
     */
    private void destroyEngine() {
        if (!engineInitialized.compareAndSet(true, false)) {
            return;
        }
        ThreadHelper.postAsync(new Runnable() {
            @Override
            public void run() {
                logger.info("unInitializeEngine");
                engine.destroy();
                LogMessage.getInstance().setPluginState("-1");
            }
        });
    }

    /**
     * READY is set before the engine exists, because initEngine finishes asynchronously;
     * isReadyOrCalling can therefore be true while the engine field is still null.
     */
    private void onAuthReady(AliRtcAuthInfo authInfo) {
        setState(State.READY);
        initEngine(authInfo);
    }

    /**
     * Calls stop on every tracked call still reachable, including ones that no longer hold the
     * call slot; the list itself is left unchanged.
     */
    private void stopAllCalls(int errCode, String errMsg) {
        // stop all calls
        for (WeakReference<BaseCommunication> communicationWeakReference : communications) {
            if (communicationWeakReference == null) {
                continue;
            }
            BaseCommunication call = communicationWeakReference.get();
            logger.debug("stoping all calls: communicationWeakReference="
                            + communicationWeakReference + ", communication=" + call
            );
            if (call == null) {
                continue;
            }
            call.stop(errCode, errMsg);
        }
    }

    /**
     * Service unavailability is reported as non-recoverable, and no call is touched.
     */
    @Override
    public void onServiceUnavailable() {

        if (resultListener != null) {
            resultListener.onFailure(
                    ErrorCode.ERROR_SERVICE_UNAVAILABLE.code,
                    ErrorCode.ERROR_SERVICE_UNAVAILABLE.desc,
                    false
            );
        }

    }

    /**
     * Readiness counts both READY and CALLING.
     */
    @Override
    public Boolean isReady() {
        return isReadyOrCalling();
    }

    @Override
    public void onUserLogout() {
        if (resultListener != null) {
            resultListener.onFailure(
                    ErrorCode.ERROR_USER_LOGOUT_ERROR.code,
                    ErrorCode.ERROR_USER_LOGOUT_ERROR.desc,
                    false
            );
        }
    }

    public boolean isShuttingDown() {
        return state == State.DESTROYED || state == State.DISCONNECTING;
    }

    /**
     * INITING_TRANSPORT must be set before connecting, because onTransportConnected ignores the
     * event in any other state.
     */
    void connect() {
        logger.info("connect");
        setState(State.INITING_TRANSPORT);
        this.callManager.connect();
    }

    /**
     * Errors go only to the call holding the slot; with no current call they are dropped.
     */
    @Override
    public void notifyError(int errCode, String errMsg) {
        if (currentCall != null) {
            currentCall.onError(errCode, errMsg);
        }
    }

    /**
     * Sets the state and empties the call slot without notifying the call that held it.
     */
    synchronized void setStateAndClearCall(State state) {
        logger.debug("setStateIgnoreAndClearLock: mStateLock=" + currentCall + "， old=" + this.state + ", new=" + state);
        this.state = state;
        this.currentCall = null;
    }

    /**
     * The ended-call event is acted on only when its id matches the current call.
     */
    @Override
    public void onCallEnded(String callId) {
        if (currentCall != null
                && currentCall.getCallId().equals(callId)) {
            currentCall.onCallEnded();
        }
    }

    /**
     * Only the holder can release the slot; the check is by reference, and any other caller gets
     * false and changes nothing.
     */
    synchronized boolean releaseCallLock(BaseCommunication call) {
        if (call == currentCall) {
            currentCall = null;
            logger.debug("stateLock released");
            return true;
        }
        return false;
    }

    /**
     * Engine notifications feed StatsReporter and the current call directly, without posting
     * through ThreadHelper as the event listener below does.
     */
    AliRtcEngineNotify engineNotify = new AliRtcEngineNotify() {
        @Override
        public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
            super.onAliRtcStats(stats);
            // A null report is ignored, so the previous snapshot stays in place.
            if (stats == null) {
                return;
            }
            engineStats = stats;
        }

        @Override
        public void onAudioRouteChanged(AliRtcEngine.AliRtcAudioRouteType audioRouteType) {
            super.onAudioRouteChanged(audioRouteType);
            StatsReporter.reportAudioRoute(String.valueOf(audioRouteType.getValue()));
            if (currentCall != null) {
                currentCall.onAudioRouteChanged(audioRouteType.getValue());
            }
        }

        @Override
        public void onFirstAudioPacketReceived(String userID, int duration) {
            super.onFirstAudioPacketReceived(userID, duration);
            StatsReporter.reportFirstPacketReceived(duration);
        }

        @Override
        public void onFirstAudioPacketSent(String sessionID, int timeCost) {
            super.onFirstAudioPacketSent(sessionID, timeCost);
            StatsReporter.reportFirstPacketSent(timeCost);

            if (currentCall != null) {
                currentCall.onFirstAudioPacketSent();
            }
        }

        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            super.onRemoteTrackAvailableNotify(uid, audioTrack, videoTrack);
            StatsReporter.reportRemoteTrack(uid, audioTrack.getValue());
        }

        @Override
        public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
            super.onRemoteUserOffLineNotify(uid, reason);
            StatsReporter.reportRemoteOffline(uid, String.valueOf(reason.getValue()));
        }

        @Override
        public void onRemoteUserOnLineNotify(String uid, int elapsed) {
            super.onRemoteUserOnLineNotify(uid, elapsed);
            StatsReporter.reportRemoteOnline(uid, String.valueOf(elapsed));
        }

        @Override
        public void onRtcRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats audioStats) {
            super.onRtcRemoteAudioStats(audioStats);
            // Each remote-audio report overwrites the count, so with several remote streams the
            // last report wins.
            frozenTimes = audioStats.totalFrozenTimes;
        }
    };
    /**
     * Join, leave and error results are posted through ThreadHelper before they touch the current
     * call or the listener.
     */
    AliRtcEngineEventListener engineEventListener = new AliRtcEngineEventListener() {

        @Override
        public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onAudioPublishStateChanged(oldState, newState, elapseSinceLastState, channel);

            logger.info("onAudioPublishStateChanged:"
                    + "oldState=" + oldState.getValue()
                    + ",newState=" + newState.getValue()
                    + ",elapseSinceLastState=" + elapseSinceLastState
                    + ",channel=" + channel);
            // Only two transitions are reported: publishing to published as "0", and published to
            // not publishing as "-1"; every other change is only logged.
            if (oldState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublishing
                    && newState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished) {
                StatsReporter.reportPublishState("0", channel);
            } else if (oldState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished
                    && newState == AliRtcEngine.AliRtcPublishState.AliRtcStatsNoPublish) {
                StatsReporter.reportPublishState("-1", channel);
            }
        }

        @Override
        public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status, AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
            super.onConnectionStatusChange(status, reason);
            logger.info("onConnectionStatusChange:"
                    + "status=" + status.getValue()
                    + " reason=" + reason.getValue());

            StatsReporter.reportConnectionStatus(status.getValue(), reason.getValue());
        }

        @Override
        public void onJoinChannelResult(final int result, String channel, String userId, int elapsed) {
            super.onJoinChannelResult(result, channel, userId, elapsed);
            logger.info("onJoinChannelResult:"
                    + "result=" + result
                    + ",channel=" + channel
                    + ",userId=" + userId
                    + ",elapsed=" + elapsed);
            // Result 0 means joined. Any other code fails the current call and sends a recoverable
            // failure with the code appended; with no current call only the stats report is made.
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    StatsReporter.reportJoinResult(String.valueOf(result));
                    if (currentCall != null) {
                        if (result == 0) {
                            currentCall.onJoinChannelSuccess();
                        } else {
                            currentCall.onJoinChannelFailed(result);
                            if (resultListener != null) {
                                resultListener.onFailure(ErrorCode.ERROR_JOINCHANNEL_FAIL.code,
                                        ErrorCode.ERROR_JOINCHANNEL_FAIL.desc + "，错误码:" + result, true);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
            super.onLeaveChannelResult(result, stats);
            logger.info("onLeaveChannelResult=" + result);

            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // Stats are cleared on leave so the next call's quality callbacks do not carry
                    // over the previous call's snapshot and frozen count.
                    if (engineStats != null) {
                        engineStats = null;
                        frozenTimes = 0;
                    }
                    if (currentCall != null) {
                        currentCall.onLeaveChannel();
                    }
                }
            });
        }

        @Override
        public void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
            super.onNetworkQualityChanged(userId, upQuality, downQuality);
            logger.info("onNetworkQualityChanged:"
                    + "upQuality=" + upQuality.getValue()
                    + " downQuality=" + downQuality.getValue());
            StatsReporter.reportNetworkQuality(userId, String.valueOf(upQuality.getValue()), String.valueOf(downQuality.getValue()));
            // A local copy is taken so the null check and the call below use the same object even
            // if the slot changes meanwhile.
            BaseCommunication call = currentCall;
            if (call != null) {
                call.onNetworkQualityChanged(upQuality, downQuality, engineStats, frozenTimes);
            }
        }

        @Override
        public void onOccurError(final int errorCode, final String event) {
            super.onOccurError(errorCode, event);
            logger.error("onOccurError: event=" + event + ", errorcode=" + errorCode);

            // Five specific engine codes are mapped to ErrorCode values. Each is reported, stops
            // all calls and notifies the listener: recoverable for the heartbeat-lost and
            // media-lost codes, non-recoverable for microphone, speaker and record-permission
            // failures. Any other code is only logged.
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // 错误回调
                    if (errorCode == 16908812) {
                        StatsReporter.reportEngineError(String.valueOf(errorCode), event);
                        stopAllCalls(ErrorCode.ERROR_MEDIA_HERATBEATE_LOST.code, ErrorCode.ERROR_MEDIA_HERATBEATE_LOST.desc);
                        resultListener.onFailure(ErrorCode.ERROR_MEDIA_HERATBEATE_LOST.code,
                                ErrorCode.ERROR_MEDIA_HERATBEATE_LOST.desc,
                                true);
                    } else if (errorCode == 33620229) {
                        StatsReporter.reportEngineError(String.valueOf(errorCode), event);
                        stopAllCalls(ErrorCode.ERROR_MEDIA_LOST.code, ErrorCode.ERROR_MEDIA_LOST.desc);
                        resultListener.onFailure(ErrorCode.ERROR_MEDIA_LOST.code,
                                ErrorCode.ERROR_MEDIA_LOST.desc,
                                true);
                    } else if (errorCode == 17040388) {
                        StatsReporter.reportEngineError(String.valueOf(errorCode), event);
                        stopAllCalls(ErrorCode.ERROR_MIC_INIT_FAIL.code, ErrorCode.ERROR_MIC_INIT_FAIL.desc);
                        resultListener.onFailure(ErrorCode.ERROR_MIC_INIT_FAIL.code,
                                ErrorCode.ERROR_MIC_INIT_FAIL.desc,
                                false);
                    } else if (errorCode == 17040389) {
                        StatsReporter.reportEngineError(String.valueOf(errorCode), event);
                        stopAllCalls(ErrorCode.ERROR_SPEAKRE_INIT_FAIL.code, ErrorCode.ERROR_SPEAKRE_INIT_FAIL.desc);
                        resultListener.onFailure(ErrorCode.ERROR_SPEAKRE_INIT_FAIL.code,
                                ErrorCode.ERROR_SPEAKRE_INIT_FAIL.desc,
                                false);
                    } else if (errorCode == 17040392) {
                        StatsReporter.reportEngineError(String.valueOf(errorCode), event);
                        stopAllCalls(ErrorCode.ERROR_PERMISSION_RECORD.code, ErrorCode.ERROR_PERMISSION_RECORD.desc);
                        resultListener.onFailure(ErrorCode.ERROR_PERMISSION_RECORD.code,
                                ErrorCode.ERROR_PERMISSION_RECORD.desc,
                                false);
                    }
                }
            });
        }
    };

    /**
     * A null call skips the ownership check and always sets the state; a non-null call must equal
     * the current holder, or nothing changes.
     */
    synchronized void setStateIfCurrent(BaseCommunication call, State state) {
        if (call != null && !call.equals(currentCall)) {
            return;
        }
        logger.debug("setState: old=" + this.state + ", new=" + state);
        this.state = state;
    }

    /**
     * Sets the state unconditionally, whoever holds the call slot.
     */
    synchronized void setState(State state) {
        logger.debug("setStateIgnoreLock: old=" + this.state + ", new=" + state);
        this.state = state;
    }

    /**
     * start and several handlers call the listener without a null check, so it must be set before
     * start.
     */
    void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * A refreshed token goes straight to the signaling client.
     */
    @Override
    public void onTokenUpdated(Token token) {
        logger.info("onTokenHasUpdated");
        this.callManager.updateToken(token);
    }

    /**
     * Only the own user's logout matters. The listener gets ERROR_NONE with a non-recoverable
     * flag, the call slot is emptied with the state moved to CONNECTED, and the signaling
     * connection is closed.
     */
    @Override
    public void onLogout(String userId) {
        // 退出的是自己
        if (session.getUserId().equals(userId)) {
            if (resultListener != null) {
                resultListener.onFailure(
                        ErrorCode.ERROR_NONE.code,
                        "登出成功",
                        false
                );
            }

            setStateAndClearCall(State.CONNECTED);

            if (this.callManager != null) {
                callManager.disconnect();
            }
        }
    }


    /**
     * A matching current call receives this as a service-unavailable server error.
     */
    @Override
    public void onCallUnavailable(String callId, int code) {
        if (this.currentCall != null && this.currentCall.getCallId().equals(callId)) {
            this.currentCall.onServerError(
                    ErrorCode.ERROR_SERVICE_UNAVAILABLE.code,
                    ErrorCode.ERROR_SERVICE_UNAVAILABLE.desc);
        }
    }

    /**
     * For the own user, login moves to READY, starts the engine and stores the server time offset.
     * A success for any other user id is reported as a login failure.
     */
    @Override
    public void onLoginSuccess(String userId, long serverTimeDelta, AliRtcAuthInfo authInfo) {
        // 登录成功的是自己
        if (session.getUserId().equals(userId)) {
            onAuthReady(authInfo);
            session.setServerTimeDelta(serverTimeDelta);
        } else {
            StatsReporter.reportLogin(String.valueOf(ErrorCode.ERROR_USER_LOGIN_FAILURE.code), ErrorCode.ERROR_USER_LOGIN_FAILURE.desc);
            if (resultListener != null) {
                resultListener.onFailure(ErrorCode.ERROR_USER_LOGIN_FAILURE.code,
                        ErrorCode.ERROR_USER_LOGIN_FAILURE.desc, false);
            }
        }
    }

    /**
     * Requires resultListener to be set, since the null-token branch calls it directly. After both
     * checks pass, any earlier network monitor is replaced and the session is updated. The current
     * state then chooses the next step: IDLE connects, CONNECTED logs in at once, as after
     * onLogout or onUserKicked, and any other state, including DESTROYED, only updates the
     * session.
     */
    void start(String userId, TokenUpdater tokenUpdater) {

        logger.info("start: userId=" + userId);
        LogMessage.getInstance().reset();

        if (tokenUpdater == null) {
            resultListener.onFailure(
                    ErrorCode.ERROR_TOKEN_UPDATE_EMPTY.code,
                    ErrorCode.ERROR_TOKEN_UPDATE_EMPTY.desc,
                    false
            );
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            if (resultListener != null) {
                resultListener.onFailure(
                        ErrorCode.ERROR_USER_ID_EMPTY.code,
                        ErrorCode.ERROR_USER_ID_EMPTY.desc,
                        false
                );
            }

            StatsReporter.reportLogin(String.valueOf(ErrorCode.ERROR_USER_ID_EMPTY.code), ErrorCode.ERROR_USER_ID_EMPTY.desc);
            return;
        }
        if (this.networkMonitor != null) {
            this.networkMonitor.unregister(this.context);
        }
        this.networkMonitor = new NetworkMonitor();
        this.networkMonitor.register(this.context, new NetworkMonitor.Listener() {
            @Override
            public void onNetworkChanged(boolean isConnect) {
                // Losing the local network stops tracked calls and reports a recoverable failure;
                // nothing here reconnects.
                if (!isConnect) {
                    StatsReporter.reportConnectionLost(String.valueOf(ErrorCode.ERROR_LOCALCONNECTION_LOST.code), ErrorCode.ERROR_LOCALCONNECTION_LOST.desc);
                    if (communications != null && communications.size() != 0) {
                        stopAllCalls(ErrorCode.ERROR_LOCALCONNECTION_LOST.code, ErrorCode.ERROR_LOCALCONNECTION_LOST.desc);
                    }

                    if (resultListener != null) {
                        resultListener.onFailure(ErrorCode.ERROR_LOCALCONNECTION_LOST.code,
                                ErrorCode.ERROR_LOCALCONNECTION_LOST.desc, true);
                    }
                }
            }
        });
        this.session.setUserId(userId);
        this.session.setTokenUpdater(tokenUpdater);
        // 重置错误码为0
        StatsReporter.reportLogin("0", "");

        switch (state) {
            case IDLE:
                this.connect();
                break;
            case CONNECTED:
                this.login();
                break;
            default:
                break;
        }
    }

    /**
     * New auth info is forwarded only to the current call.
     */
    @Override
    public void onAuthInfoUpdated(String userId, AliRtcAuthInfo authInfo) {
        if (this.currentCall != null) {
            this.currentCall.onAuthInfoUpdated(userId, authInfo);
        }
    }

    /**
     * Failures for other user ids are ignored; the server's code goes to stats when present, and
     * the listener always receives the generic login-failure code.
     */
    @Override
    public void onLoginFailed(String userId, String errorCode) {
        if (session.getUserId().equals(userId)) {
            if (errorCode != null) {
                StatsReporter.reportLogin(errorCode, "登录失败");
            }

            if (resultListener != null) {
                resultListener.onFailure(ErrorCode.ERROR_USER_LOGIN_FAILURE.code,
                        ErrorCode.ERROR_USER_LOGIN_FAILURE.desc,
                        false);
            }
        }
    }

    /**
     * A pending reconnect message is cancelled before a recoverable failure is reported, so the
     * listener decides what happens next.
     */
    @Override
    public void onMessageCenterDisconnected(int code, String reason) {
        logger.info("onMessageCenterDisconnected: errCode=" + code + ", errMsg=" + reason);
        handler.removeMessages(103);
        if (resultListener != null) {
            resultListener.onFailure(code, reason, true);
        }
    }

    public boolean isCalling() {
        return state == State.CALLING;
    }

    boolean isReadyOrCalling() {
        return state == State.READY || state == State.CALLING;
    }

    /**
     * Re-entrant: the slot is granted when empty or already held by the same call. For example, A
     * acquires and gets true, A again gets true, and B gets false until A releases.
     */
    synchronized boolean acquireCallLock(BaseCommunication call) {
        if (currentCall == null) {
            currentCall = call;
            logger.debug("stateLock locked: mStateLock=" + currentCall);
            return true;
        } else if (currentCall == call) {
            logger.debug("stateLock locked: mStateLock=" + currentCall);
            return true;
        }
        return false;
    }

    /**
     * The engine and session current at this moment are passed in, so a call created before engine
     * setup finishes receives the engine field as it stands then. Creating a call does not claim
     * the call slot.
     */
    Call createCall(DorsarixShowNumberType showNumberType, String caller, String callee,
                    String calleeShowNumber, boolean isServer, String customInfo, CallListener callListener) {
        RtcCall call =
                RtcCall.create(
                        this.context, this.engine, this.session,
                        caller, showNumberType, callee, calleeShowNumber,
                        callListener, this.serviceCallbacks, this.callStateAccessor, isServer, customInfo
                );
        communications.add(new WeakReference<>(call));
        return call;
    }

    /**
     * Every message is reported as handled. Message 103 runs a reconnect step and message 105 runs
     * a call timeout.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if (msg == null) {
            return true;
        }

        switch (msg.what) {
            // reconnect service
            case 103:
                // Reconnects only from IDLE, so a connect or session already in progress is not
                // restarted.
                if (this.state != State.IDLE) {
                    return true;
                }
                logger.debug("reconnect service retryTime = " + this.reconnectDelay);
                // Backoff trace: 5000 becomes 20000, then 80000, then 320000, which is capped to
                // 300000 and stays there.
                this.reconnectDelay *= 4;
                // max retry delay
                if (this.reconnectDelay > 5 * 60 * 1000) {
                    this.reconnectDelay = 5 * 60 * 1000;
                }
                this.connect();
                break;
            case 105:
                // The timeout applies only if the message object equals the current call's tag,
                // the call is still active and a listener exists.
                if (currentCall == null || !currentCall.getTag().equals(msg.obj)) {
                    return true;
                }
                if (!currentCall.isActive()) {
                    return true;
                }
                if (resultListener == null) {
                    return true;
                }
                if (this.currentCall != null) {
                    this.currentCall.onTimeout();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * An active current call hears the error first. The listener's recovery flag is true only for
     * ERROR_SERVER_UNAVAILABLE.
     */
    @Override
    public void onServerError(int code, String reason) {
        if (this.currentCall != null && this.currentCall.isActive()) {
            this.currentCall.onServerError(code, reason);
        }

        if (resultListener != null) {
            boolean bRecovery = false;
            if (code == ErrorCode.ERROR_SERVER_UNAVAILABLE.code) {
                bRecovery = true;
            }
            resultListener.onFailure(code, reason, bRecovery);
        }
    }

    /**
     * The check against the current call runs on ThreadHelper's posted path, not on the signaling
     * callback thread.
     */
    @Override
    public void onRemoteUserHangup(final String userId, String callId) {
        logger.info("remoteuserhangup");
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (currentCall != null && currentCall.getCallId().equals(userId)) {
                    currentCall.onRemoteHangup();
                }
            }
        });
    }

    /**
     * A rejection affects only a current call with the same id.
     */
    @Override
    public void onCallRejected(final String callId, String reason) {

        if (this.currentCall != null && this.currentCall.getCallId().equals(callId)) {
            this.currentCall.onCallRejected();
        }

    }

    /**
     * Being kicked stops the current call, drops the state back to CONNECTED, reports a
     * non-recoverable failure and closes signaling; the engine is kept.
     */
    @Override
    public void onUserKicked(String uuid) {
        logger.info("onUserKicked" + uuid);
        // 被踢下线，停止当前通话
        if (this.currentCall != null) {
            this.currentCall.stop(
                    ErrorCode.ERROR_SERVER_KICKED.code,
                    ErrorCode.ERROR_SERVER_KICKED.desc
            );
        }

        this.setState(State.CONNECTED);
        resultListener.onFailure(ErrorCode.ERROR_SERVER_KICKED.code,
                ErrorCode.ERROR_SERVER_KICKED.desc, false);

        this.callManager.disconnect();
    }

    /**
     * A repeated token upload is non-recoverable, while invalid and timed-out tokens below are
     * flagged recoverable.
     */
    @Override
    public void onTokenUpdateRepeat() {

        logger.error("updateTokenRepeat");

        resultListener.onFailure(
                ErrorCode.ERROR_UPLOAD_TOKEN_REPEAT.code,
                ErrorCode.ERROR_UPLOAD_TOKEN_REPEAT.desc,
                false
        );
    }

    @Override
    public void onTokenInvalid() {

        logger.error("token invalid");
        resultListener.onFailure(ErrorCode.ERROR_TOKEN_INVALID.code,
                ErrorCode.ERROR_TOKEN_INVALID.desc, true);

    }

    @Override
    public void onTokenTimeout() {

        logger.error("token timeout");
        resultListener.onFailure(ErrorCode.ERROR_GET_TOKEN_TIMEOUT.code,
                ErrorCode.ERROR_GET_TOKEN_TIMEOUT.desc, true);
    }

    /**
     * Ignored unless a connect is in progress; on success it moves to CONNECTED and logs in right
     * away.
     */
    @Override
    public void onTransportConnected() {
        if (this.state != State.INITING_TRANSPORT) {
            return;
        }
        logger.info("onTransportConnected");
        this.setState(State.CONNECTED);

        this.login();
    }

    /**
     * The local call is stopped first, then the server is asked to stop calls for this user, even
     * when no call is current.
     */
    void stopCall() {
        // stop the current call
        if (this.currentCall != null) {
            this.currentCall.stop(
                    ErrorCode.ERROR_LOCAL_STOP.code,
                    ErrorCode.ERROR_LOCAL_STOP.desc
            );
        }
        this.callManager.getSender().stopCall(session.getUserId());
    }

    /**
     * The matching call is told that the service stopped it, and then every tracked call is
     * stopped with the service-stop code.
     */
    @Override
    public void onServiceStopCall(String callId) {
        if (currentCall != null && currentCall.getCallId().equals(callId)) {
            currentCall.onServiceStopCall();
            stopAllCalls(ErrorCode.ERROR_SERVICE_STOP_CALL.code,
                    ErrorCode.ERROR_SERVICE_STOP_CALL.desc);
        }
    }

    /**
     * A signaling disconnect runs the full teardown.
     */
    @Override
    public void onDisconnected(int reason, String message) {
        disconnect(reason, message);
    }

    @Override
    public void onRemoteUserJoined(final String remoteUserId, final String channelId) {
        logger.info("onRemoteUserJoinChannel:callId=" + remoteUserId + ",channelId=" + channelId);
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (currentCall != null && currentCall.getCallId().equals(remoteUserId)) {
                    currentCall.onRemoteUserJoined();
                }
            }
        });
    }

    /**
     * Reported to stats right away, while the call is notified on ThreadHelper's posted path.
     */
    @Override
    public void onRemoteUserOffline(final String callId, String channelId) {
        StatsReporter.reportRemoteUserLeft(channelId, callId);
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (currentCall != null && currentCall.getCallId().equals(callId)) {
                    currentCall.onRemoteUserOffline(callId);
                }
            }
        });
    }

    /**
     * The state guard makes this run once, and DISCONNECTING is set first so any nested disconnect
     * during teardown returns early. Calls, engine and signaling are shut down before the listener
     * hears a non-recoverable failure. After that, pending Handler messages are dropped, the state
     * becomes DESTROYED, and the network monitor, stats and log are released. A later start in
     * DESTROYED neither connects nor logs in.
     */
    void disconnect(int errorCode, String errorDesc) {
        if (state == State.DESTROYED || state == State.DISCONNECTING) {
            logger.info("isDisconnecting or isDestroyed");
            return;
        }
        logger.info(state.name());

        setState(State.DISCONNECTING);

        StatsReporter.reportDisconnect();

        stopAllCalls(errorCode, errorDesc);
        destroyEngine();
        stopCall();

        callManager.shutdown(errorCode, errorDesc);

        if (callManager != null) {
            callManager.disconnect();
        }

        if (resultListener != null) {
            resultListener.onFailure(errorCode, errorDesc, false);
        }

        handler.removeCallbacksAndMessages(null);
        setState(State.DESTROYED);
        if (networkMonitor != null) {
            networkMonitor.unregister(context);
            networkMonitor = null;
        }
        StatsReporter.release();
        logger.flush();
    }

    String getUserId() {
        return session.getUserId();
    }

    /**
     * Lifecycle of this object; CALLING is set through the accessor's setCallState by the call
     * holding the slot.
     */
    enum State {
        IDLE,
        INITING_TRANSPORT,
        CONNECTED,
        READY,
        CALLING,
        DISCONNECTING,
        DESTROYED,
    }

    /**
     * View of this object given to calls: the single call slot plus the shared state.
     */
    interface CallStateAccessor {
        boolean acquireCall(BaseCommunication call);

        boolean isCurrentCall(BaseCommunication call);

        boolean releaseCall(BaseCommunication call);

        void setCallState(BaseCommunication call, State state);

        State getState();
    }

    /**
     * Outbound operations a call may ask for, each delegated to the signaling client or the result
     * listener.
     */
    interface ServiceCallbacks {

        void sendMessage(String call);

        void sendCustomMessage(String call, String customInfo);

        void addCall(BaseCommunication communication);

        void reportParticipant(Participant participant, String deviceId, String actionId, String eventName);

        void logoutUser(String userId);

        void sendRawMessage(String callId, String messageJson);
    }

    /**
     * Receives results from this object; bRecovery tells the receiver whether the failure is
     * marked as recoverable.
     */
    interface ResultListener {

        void onSuccess();

        void onFailure(int errorCode, String errorDesc, boolean bRecovery);

        void onCallCreated(BaseCommunication communication);
    }
}
