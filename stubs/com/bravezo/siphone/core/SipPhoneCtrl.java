// Stands in for the SIP/WebRTC phone engine (com.bravezo.siphone.core.SipPhoneCtrl), whose media
// and signalling live in native libraries. No network: the engine keeps the account settings,
// answers Initial with 200 once a server and port are set (503 otherwise), and plays an outgoing
// call through its states on the main thread: OutgoingInit, OutgoingProgress, OutgoingRinging,
// then Connected when the far end answers (after answerDelayMs; never if it is negative, which
// ends in Error 408 after the ring timeout). A callee that is not a dialable number ends in
// Error 404. Disconnect ends the call with CallEnd (200 after Connected, 487 before). Mute,
// speaker and DTMF act on the live call and the platform AudioManager.
package com.bravezo.siphone.core;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public class SipPhoneCtrl {

    public interface OneInitParamCallBack {
        void onInitResult(int res);
    }

    public interface IEvent {
        void onCallStatistics(SipCoreEvent.CallStatictics statictics);

        void onDebugEvent(String msgType, String msg);

        void onMediaConsultation(String type, String info);

        void onMediaStatics(SipCoreEvent.VedioInfo info);

        void onMessage(int message, String text);

        void onRegistrationStateChanged(SipCoreEvent.RegistrationState state, String msg);

        void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState state, String msg);
    }

    /** Ring time before the far end answers; negative: it never answers. */
    public static long answerDelayMs = 1000;
    /** Ring time after which an unanswered call fails with 408. */
    public static long ringTimeoutMs = 60000;

    private static SipPhoneCtrl instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final java.util.Map<String, Object> settings = new java.util.HashMap<>();
    private IEvent event;
    private Context context;
    private boolean initialized;
    private boolean muted;
    private boolean speaker;
    private SipCoreCall call = new SipCoreCall();
    private final StringBuilder dtmf = new StringBuilder();

    public static synchronized SipPhoneCtrl Instance() {
        if (instance == null) {
            instance = new SipPhoneCtrl();
        }
        return instance;
    }

    public String GetVersion() {
        return "stand-in 1.0";
    }

    private void set(String key, Object value) {
        settings.put(key, value);
    }

    public void SetNumber(String number) { set("number", number); }

    public void SetAuthName(String name) { set("authName", name); }

    public void SetPassWord(String password) { set("password", password); }

    public void SetDomain(String domain) { set("domain", domain); }

    public void SetServer(String server) { set("server", server); }

    public String GetServer() {
        Object server = settings.get("server");
        return server == null ? "" : String.valueOf(server);
    }

    public void SetServerPort(int port) { set("port", port); }

    public void SetDefaultCodec(int codec) { set("codec", codec); }

    public void SetDefaultVCodec(int codec) { set("vcodec", codec); }

    public void SetSurpportVedio(boolean video) { set("video", video); }

    public void SetSipHeartBeatInterval(int seconds) { set("heartBeat", seconds); }

    public void SetMeidaType(SipCoreEvent.MediaType type) { set("mediaType", type); }

    public void SetLoadSingleMediaLib(boolean single) { set("singleLib", single); }

    public void SetServiceKey(String key) { set("serviceKey", key); }

    public void SetWebRtcCallMode(SipCoreEvent.WebrtcCallMode mode) { set("webrtcMode", mode); }

    public void SetAutoRegister(boolean auto) { set("autoRegister", auto); }

    public void SetTraceFlag(int flag) { set("trace", flag); }

    public void SetFileFlag(int flag) { set("file", flag); }

    /** Kept only: the stand-in sends no logs anywhere. */
    public void SetLogServer(String host, int port) { set("logServer", host + ":" + port); }

    public void SetLogPath(String path) { set("logPath", path); }

    public void RegisterEvent(IEvent event) {
        this.event = event;
    }

    public SipCoreCall GetSipCall() {
        return call;
    }

    /** 200 when a server and a port are set; then registers if auto-register is on. */
    public void Initial(Context context, OneInitParamCallBack callBack) {
        this.context = context;
        Object port = settings.get("port");
        boolean ready = !GetServer().isEmpty() && port instanceof Integer && (Integer) port > 0;
        initialized = ready;
        handler.post(() -> {
            if (callBack != null) {
                callBack.onInitResult(ready ? 200 : 503);
            }
            if (Boolean.TRUE.equals(settings.get("autoRegister")) && event != null) {
                event.onRegistrationStateChanged(ready ? SipCoreEvent.RegistrationState.RegistrationOk
                        : SipCoreEvent.RegistrationState.RegistrationFailed, ready ? "OK" : "no server");
            }
        });
    }

    private boolean busy() {
        SipCoreEvent.CallState state = call.callState;
        return state != SipCoreEvent.CallState.Idle && state != SipCoreEvent.CallState.CallEnd
                && state != SipCoreEvent.CallState.CallReleased && state != SipCoreEvent.CallState.Error;
    }

    /** Places a call to "number@server"; false before Initial succeeded or while a call is on. */
    public boolean DoCall(String uri, String extraHeader) {
        if (!initialized || busy() || uri == null) {
            return false;
        }
        SipCoreCall current = new SipCoreCall();
        current.callee = uri.contains("@") ? uri.substring(0, uri.indexOf('@')) : uri;
        current.mediaType = settings.get("mediaType") instanceof SipCoreEvent.MediaType
                ? (SipCoreEvent.MediaType) settings.get("mediaType") : SipCoreEvent.MediaType.RTPVoice;
        call = current;
        dtmf.setLength(0);
        report(current, SipCoreEvent.CallState.OutgoingInit, 0, "");
        handler.post(() -> {
            if (call != current || !busy()) {
                return;
            }
            if (!current.callee.matches("\\+?[0-9]{3,20}")) {
                report(current, SipCoreEvent.CallState.Error, 404, "Not Found");
                return;
            }
            report(current, SipCoreEvent.CallState.OutgoingProgress, 183, "Session Progress");
            report(current, SipCoreEvent.CallState.OutgoingRinging, 180, "Ringing");
            if (answerDelayMs >= 0 && answerDelayMs < ringTimeoutMs) {
                handler.postDelayed(() -> {
                    if (call == current && busy()) {
                        current.connected = true;
                        report(current, SipCoreEvent.CallState.Connected, 200, "OK");
                    }
                }, answerDelayMs);
            } else {
                handler.postDelayed(() -> {
                    if (call == current && busy()) {
                        report(current, SipCoreEvent.CallState.Error, 408, "Request Timeout");
                    }
                }, ringTimeoutMs);
            }
        });
        return true;
    }

    private void report(SipCoreCall target, SipCoreEvent.CallState state, int code, String text) {
        target.callState = state;
        target.nCode = code;
        target.sDescription = text;
        if (event != null) {
            event.onCallStateChanged(target, state, text);
        }
    }

    /** Ends the live call: CallEnd with 200 after Connected, 487 before; the state is set at once. */
    public void Disconnect() {
        SipCoreCall current = call;
        if (!busy()) {
            return;
        }
        boolean wasConnected = current.connected;
        current.callState = SipCoreEvent.CallState.CallEnd;
        current.connected = false;
        muted = false;
        handler.post(() -> report(current, SipCoreEvent.CallState.CallEnd, wasConnected ? 200 : 487,
                wasConnected ? "Normal Clearing" : "Request Terminated"));
    }

    public void Mute(boolean mute) {
        muted = mute && busy();
        AudioManager audio = audio();
        if (audio != null) {
            audio.setMicrophoneMute(muted);
        }
    }

    public boolean IsMute() {
        return muted;
    }

    /** Switches between earpiece and speaker; answers whether the speaker is now on. */
    public boolean SetSpeakMode() {
        speaker = !speaker;
        AudioManager audio = audio();
        if (audio != null) {
            audio.setSpeakerphoneOn(speaker);
        }
        return speaker;
    }

    /** Sends one DTMF key (0-9, 10 '*', 11 '#', 12-15 'A'-'D') on a connected call. */
    public boolean SendDtmf(int key, int mode) {
        if (!busy() || !call.connected || key < 0 || key > 15) {
            return false;
        }
        dtmf.append("0123456789*#ABCD".charAt(key));
        return true;
    }

    /** The DTMF keys sent on the current call. */
    public String GetSentDtmf() {
        return dtmf.toString();
    }

    private AudioManager audio() {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
