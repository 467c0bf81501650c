/*
 * Central singleton for an Android SIP softphone. It owns the SIP stack wrapper, the RTP and
 * WebRTC media engines, the WebSocket link, audio routing and a set of periodic timers. Stack
 * events arrive through one listener built in CreateCoreImplement. They update the shared call
 * record _call and are then reposted to the app's SipCoreEvent on _mHandler's thread. Initial must
 * run before registration, calls or media control: it creates the stack and sets the ready flag.
 * UnInitial and ReleaseCoreImplement tear everything down again.
 */
package com.bravezo.siphone.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.bravezo.cinrtp.MediaCtrl;
import com.bravezo.siphone.util.BitmapUtil;
import com.bravezo.siphone.websocket.InitConnectEvent;
import com.bravezo.siphone.websocket.NetConnectEvent;
import com.bravezo.siphone.websocket.WebSocketCtrl;
import com.bravezo.webrtc.RTCVideoConfiguration;
import com.bravezo.webrtc.WebRTCClient;
import com.bravezo.webrtc.WebRTCCtrl;

import org.webrtc.CaptureRawFrame;

public class SipCoreCenter {

    /**
     * Receives the result of each face detection pass started by enableFaceDetection: the frame
     * width and height and how many faces were found, from 0 to 5. It is called on the worker
     * thread that ran the detection, not through _mHandler.
     */
    public interface CameraEvent {
        void onFacePositionChanged(int width, int height, int count);
    }

    /**
     * Ring-tone repeat state read by the WavPlayer timer. begin switches repetition on. type is
     * both the sound id handed to SoundPlay and a switch, where -1 disables it. index counts timer
     * ticks up to max before the sound is replayed.
     */
    public class TimerInfoInfo {
        int index = 0;
        int max = 0;
        boolean begin = false;
        int type = -1;
    }

    private static SipCoreCenter _instance = null; // 单例
    private SipCoreConfig _cfg = new SipCoreConfig();

    /**
     * App-facing callback. Each invoke helper returns early while it is null, so stack events that
     * arrive before SetEventEntrance are dropped, not queued.
     */
    private SipCoreEvent _callBackEvent = null;
    /**
     * Handed to WebSocketCtrl only inside CreateCoreImplement, so it must be set before the first
     * Initial to take effect.
     */
    private NetConnectEvent _netBackEvent = null;
    private InitConnectEvent _initBackEvent = null;
    private CameraEvent _cameraBackEvent = null;

    /**
     * Stack wrapper. It is null until CreateCoreImplement and null again after
     * ReleaseCoreImplement. _bReaddy is true only while this is non-null, which is what lets the
     * IsServerReady guards below dereference it.
     */
    private SipCoreImpl _sipCoreImp = null;

    /**
     * The single shared call record. Stack callbacks, timers and public methods all write to it.
     * The same object is passed to onCallStateChanged, so the app sees later changes through that
     * reference.
     */
    private SipCoreCall _call = new SipCoreCall();
    /**
     * Set true only at the end of Initial's first-time branch. It is cleared by
     * ReleaseCoreImplement and UnInitial, so a failed UDP server switch also makes the core not
     * ready.
     */
    private boolean _bReaddy = false;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the singleton, so
     * instance() must first be called on a Looper thread. Every posted app callback then runs on
     * that thread.
     */
    private Handler _mHandler = new Handler();
    private MediaCtrl _mediaCtrl = null;
    /**
     * Speaker choice toggled by SetSpeakMode. End and error events reset it to false, so each new
     * call starts with the speakerphone off.
     */
    private boolean _speakerEnabled = false;
    /**
     * Partial (CPU-only) wake lock taken when an incoming call rings and released on end, error or
     * UnInitial. It can only be created once _mPowerManager exists, and Initial obtains that only
     * when getWakeUpApp() is true.
     */
    private PowerManager.WakeLock _mCallWakeLock = null;
    private PowerManager _mPowerManager = null;
    private WebRTCCtrl _webrtcCtrl = null;


    private WebSocketCtrl _webSocketCtrl = null;


    /**
     * Wired headset state, taken from the state extra of ACTION_HEADSET_PLUG broadcasts. In
     * updateAudioSpeaker it outranks Bluetooth.
     */
    private boolean _headsetPluggedIn;
    private BroadcastReceiver _headsetListener;

    /**
     * Seeded from isBTConnected() when the receiver is bound, then updated by adapter on/off
     * broadcasts. It routes audio to Bluetooth SCO only when neither the speaker nor a wired
     * headset is selected.
     */
    private boolean _bluetoothPluggedIn;
    private BroadcastReceiver _bluetoothListener;

    /**
     * Media projection result stored by Share and handed to OfferScreenSesion when the stack later
     * reports a share operation.
     */
    private Intent _mediaProjectionData;

    private SipCoreTimer _sipTimer = new SipCoreTimer();
    private TimerInfoInfo _sipTimerInfo = new TimerInfoInfo();
    /**
     * Distinct ids key each entry in _sipTimer. ReleaseCoreImplement kills only the stack-iterate
     * timer by its id; the ring, network and statistics timers stay registered.
     */
    private int WavPlayerTimeOutEventID = 2000;
    private int NetDeTimeOutEventID = 2001;
    private int SIPSTACK_ITERATE_EventID = 2002;
    private int GET_CALLSTATICS_EventID = 2004;

    /**
     * Set to 1 by TerminateCall or Share while the call is not yet connected. OnSessionEndEvent
     * uses it to tell a locally cancelled call (RejectCall) from an unanswered one (NoAnswerCall),
     * and then resets it.
     */
    private int _bOpreraeTermininate = 0; //0:normal,1:cancel
    private String _OnTagRing = "onRing";
    /**
     * The P-CIN-CallId header captured at call end or error. If it is empty, AutoUploadLogFile
     * uploads the log for that reason alone.
     */
    private String _strLogPCID = "";
    /**
     * Time stamp and token for the pending log upload. They are kept in fields because the upload
     * runs later on a Timer thread and reads them there.
     */
    private String _slogCurTime = "";
    private String _slogToken = "";


    /**
     * Time of the last camera frame handed to face detection, used to throttle frames. It starts
     * at construction, so frames in the first 100 ms after the singleton is created are skipped.
     */
    private long startTime = System.currentTimeMillis();


    /**
     * Derives media type and state from the stack's SDP. GetSpKey returns an empty string when the
     * core is not ready, which lands in the NoneVoice branch. For example, an SDP holding both
     * "candidate" and "m=video" gives WebrtcVoice with mediaAudioVedio. One with neither gives
     * RTPVoice with plain mediaAudio.
     */
    private void GetMediaTypeFromSdp() {
        String sdp = GetSpKey("__SDP__");
        if (sdp.isEmpty()) {
            _call.mediaType = SipCoreEvent.MediaType.NoneVoice;
            _call.mediaState = SipCoreEvent.MediaState.mediaNone;
        } else {
            _call.mediaState = SipCoreEvent.MediaState.mediaAudio; //导入，默认都支持音频
            if (sdp.indexOf("candidate") >= 0) {
                _call.mediaType = SipCoreEvent.MediaType.WebrtcVoice;
            } else {
                _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
            }
            if (sdp.indexOf("m=video") >= 0) {
                _call.mediaState = SipCoreEvent.MediaState.mediaAudioVedio;
            }
        }
    }

    /**
     * Runs on a Timer thread 200 after a non-200 WebSocket status in UDP mode. It either retries
     * once against the other server or gives up and reports the failing code.
     */
    private void UdpStatusCheck(int code) {
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("UdpStatusCheck()\n"));
        // The negated flag asks about the server not currently in use, so the check is whether the
        // alternative is reachable.
        boolean bStatus = _cfg.getServerInfo().CheckServerUserAble(!_cfg.getServerInfo().bUserSipServer);
        if (!_cfg.getServerInfo().bEnd && bStatus) {
            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("reconnect()\n"));
            // Flips to the other server and sets bEnd before reinitialising. This class never
            // clears bEnd, so a later failure takes the release path instead of switching back and
            // forth.
            _cfg.getServerInfo().bUserSipServer = !_cfg.getServerInfo().bUserSipServer;
            _cfg.getServerInfo().bEnd = true;
            _cfg.SelectServer(false);
            _sipCoreImp.setConfig(_cfg);
            _sipCoreImp.initialize();
        } else {
            // Giving up tears the core down, which also clears the ready flag. The app learns of
            // it only through OnConnectStatusChange with the original failure code.
            ReleaseCoreImplement();
            if (_initBackEvent != null) {
                _initBackEvent.OnConnectStatusChange(code, "");
            }
        }
    }

    /**
     * Builds the stack listener, creates the stack wrapper, registers the ring, network and
     * statistics timers, and binds the WebSocket controller. It returns at once if the stack
     * already exists. It does not set the ready flag; Initial does that after binding media.
     */
    private void CreateCoreImplement() {

        if (_sipCoreImp != null) return;
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("CreateCoreImplement()\n"));
        SipCoreListener ls = new SipCoreListener() {
            @Override
            public void OnSessionRingEvent(String sCurID, String sNum) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnSessionRingEvent(%s,%s)\n", sCurID, sNum));
                _sipCoreImp.setCurrentId(sCurID);
                _call.sNum = sNum;
                _call.sCurID = sCurID;
                _call.callState = SipCoreEvent.CallState.IncomingReceived;
                GetMediaTypeFromSdp();
                // The wake lock is created lazily on the first ring and reused for later calls.
                // isHeld avoids a second acquire while a previous call still holds it.
                if (_mCallWakeLock == null && _mPowerManager != null) {
                    _mCallWakeLock = _mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, _OnTagRing);
                }
                if (_mCallWakeLock != null) {
                    if (!_mCallWakeLock.isHeld()) {
                        SipCoreUtils.log(Log.INFO, "sipcore-android", "info:New call active : acquiring incall (CPU only) wake lock\n");
                        _mCallWakeLock.acquire();
                    } else {
                        SipCoreUtils.log(Log.INFO, "sipcore-android", "info:New call active while incall (CPU only) wake lock already active\n");
                    }
                }
                invokeCallStatus();
            }

            @Override
            public void OnSessionOrigateEvent(String sCurID, String sNum) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnSessionOrigateEvent(%s,%s)\n", sCurID, sNum));
                if (isScreenLeg(sCurID)) return;
                // Acts only while DoCall's OutgoingProgress is current. After the state moves to
                // OutgoingRinging, repeat origination events for the same call are ignored.
                if (_call.callState != SipCoreEvent.CallState.OutgoingProgress) return;
                _sipCoreImp.setCurrentId(sCurID);
                _call.sNum = sNum;
                _call.sCurID = sCurID;
                _call.callState = SipCoreEvent.CallState.OutgoingRinging;
                // Before negotiation the configured type is used. Either voice type is assumed to
                // carry audio, plus video when video support is configured; any other type means
                // no media yet.
                _call.mediaType = _cfg.getMeidaType(); //刚开始尚未协商，先赋值
                if (_call.mediaType == SipCoreEvent.MediaType.RTPVoice || _call.mediaType == SipCoreEvent.MediaType.WebrtcVoice) {
                    if (IsSurpportVedio()) {
                        _call.mediaState = SipCoreEvent.MediaState.mediaAudioVedio; //导入，默认都支持音频
                    } else {
                        _call.mediaState = SipCoreEvent.MediaState.mediaAudio; //导入，默认都支持音频
                    }
                } else {
                    _call.mediaState = SipCoreEvent.MediaState.mediaNone;
                }
                updateAudioSpeaker();
                invokeCallStatus();
            }

            @Override
            public void OnSessionConnectedEvent(String sCurID, String sNum) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnSessionConnectedEvent(%s,%s)\n", sCurID, sNum));
                if (isScreenLeg(sCurID)) {
                    _mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _callBackEvent.onScreenRecord("begin");
                        }
                    });
                } else {
                    _call.sNum = sNum;
                    _call.sCurID = sCurID;
                    _call.callState = SipCoreEvent.CallState.Connected;
                    // Stops ringtone repetition once the call is answered.
                    _sipTimerInfo.begin = false;
                    updateAudioSpeaker();
                    invokeCallStatus();
                    invokeMediaStatus();
                }
            }

            @Override
            public void OnSessionEndEvent(String sCurID, int nCode, String sDescription) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnSessionEndEvent(%s,%d,%s)\n", sCurID, nCode, sDescription));
                if (isScreenLeg(sCurID)) {
                    _mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _callBackEvent.onScreenRecord("end");
                        }
                    });
                } else {
                    _call.sCurID = sCurID;
                    // The cause is chosen from the state before this event overwrites it. For
                    // example, if TerminateCall ran while OutgoingRinging, the flag is 1 and the
                    // cause is RejectCall. If the far end hung up while ringing, the flag is 0 and
                    // the cause is NoAnswerCall.
                    if (_call.callState == SipCoreEvent.CallState.Connected) {
                        _call.endCause = SipCoreEvent.CallEndCause.ConnectCall;
                    } else if (_bOpreraeTermininate == 0) {
                        _call.endCause = SipCoreEvent.CallEndCause.NoAnswerCall;
                    } else {
                        _call.endCause = SipCoreEvent.CallEndCause.RejectCall;
                    }
                    // Read while the core is still ready, because GetSpKey returns an empty string
                    // otherwise; the upload rule depends on this value.
                    _strLogPCID = GetSpKey("P-CIN-CallId");
                    _call.callState = SipCoreEvent.CallState.CallEnd;
                    _call.mediaType = SipCoreEvent.MediaType.NoneVoice;
                    _sipTimerInfo.begin = false;
                    _bOpreraeTermininate = 0;
                    _speakerEnabled = false;
                    updateAudioSpeaker();
                    if (_mCallWakeLock != null && _mCallWakeLock.isHeld()) {
                        _mCallWakeLock.release();
                        SipCoreUtils.log(Log.INFO, "sipcore-android", "info:Last call ended: releasing incall (CPU only) wake lock\n");
                    } else {
                        SipCoreUtils.log(Log.INFO, "sipcore-android", "info:Last call ended: no incall (CPU only) wake lock were held\n");
                    }
                    SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("CallEndCause(%s)\n", _call.endCause.toString()));
                    _slogCurTime = SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss");
                    _slogToken = _sipCoreImp.GetLogFileToken(_cfg.getNumber(), _slogCurTime);
                    SipCoreCenter._instance.GetVersion();
                    // Both tasks run on fresh java.util.Timer threads: the upload after 1000 and
                    // the CallEnd report after 2000. The status report is posted to _mHandler from
                    // there, so the app receives CallEnd about two seconds after the stack event.
                    new java.util.Timer().schedule(new java.util.TimerTask() {
                        @Override
                        public void run() {
                            AutoUploadLogFile(_slogCurTime, _slogToken, GetVersion());
                        }
                    }, 1000);
                    new java.util.Timer().schedule(new java.util.TimerTask() {
                        @Override
                        public void run() {
                            invokeCallStatus();
                        }
                    }, 2000);
                }

            }

            @Override
            public void OnClientStatusChangeEvent(int regCode) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnClientStatusChangeEvent(%d)\n", regCode));
                _call.regCode = regCode;
                SipCoreEvent.RegistrationState tmpState;
                if (_call.regCode == 200)
                    tmpState = SipCoreEvent.RegistrationState.RegistrationOk;
                else if (_call.regCode == 0)
                    tmpState = SipCoreEvent.RegistrationState.RegistrationCleared;
                else
                    tmpState = SipCoreEvent.RegistrationState.RegistrationFailed;

                // An unchanged state is not reported again. A repeated 200, such as a refresh, is
                // instead forwarded as onMessage(200, "sipalive") through this listener's own
                // OnMessageEvent.
                if (tmpState == _call.regState) {
                    if (tmpState == SipCoreEvent.RegistrationState.RegistrationOk) {
                        OnMessageEvent("", 200, "sipalive");
                    }
                } else {
                    _call.regState = tmpState;
                    invokeRegStatus();
                }

            }

            @Override
            public void OnErrorEvent(String sCurID, int nCode, String sDescription) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnErrorEvent(%s,%d,%s)\n", sCurID, nCode, sDescription));
                if (isScreenLeg(sCurID)) {
                    _mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _callBackEvent.onScreenRecord("end");
                        }
                    });
                } else {
                    _call.sCurID = sCurID;
                    _call.nCode = nCode;
                    _call.sDescription = sDescription;
                    _call.callState = SipCoreEvent.CallState.Error;
                    _call.endCause = SipCoreEvent.CallEndCause.OtherFailureCall;
                    _bOpreraeTermininate = 0;
                    _speakerEnabled = false;
                    _strLogPCID = GetSpKey("P-CIN-CallId");
                    updateAudioSpeaker();
                    if (_mCallWakeLock != null && _mCallWakeLock.isHeld()) {
                        _mCallWakeLock.release();
                    }
                    SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("CallEndCause(%s)\n", _call.endCause.toString()));
                    _slogCurTime = SipCoreUtils.GetFormatCurrentTime("yyyyMMddHHmmss");
                    _slogToken = _sipCoreImp.GetLogFileToken(_cfg.getNumber(),
                            _slogCurTime);
                    new java.util.Timer().schedule(new java.util.TimerTask() {
                        @Override
                        public void run() {
                            AutoUploadLogFile(_slogCurTime, _slogToken,
                                    GetVersion());
                        }
                    }, 1000);
                    new java.util.Timer().schedule(new java.util.TimerTask() {
                        @Override
                        public void run() {
                            invokeCallStatus();
                        }
                    }, 1500);
                    //服务端错误时按错误描述播放对应提示音
                    if (nCode >= 500) {
                        // Server errors (code 500 and above) choose a tone by text in the
                        // description: "CtiError2508" plays sound 5, "CtiError2501" plays sound 6,
                        // and anything else plays sound 4.
                        if (sDescription.indexOf("CtiError2508") >= 0) {
                            SipCoreUtils.getInstance().SoundPlay(5);
                        }
                        else if (sDescription.indexOf("CtiError2501") >= 0) {
                            SipCoreUtils.getInstance().SoundPlay(6);
                        } else
                            SipCoreUtils.getInstance().SoundPlay(4);
                    }
                }
            }

            @Override
            public void OnMessageEvent(String sCurID, int code, String description) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnMessageEvent(%s,%d,%s)\n", sCurID, code, description));
                if (_callBackEvent == null) return;
                _mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _callBackEvent.onMessage(code, description);
                    }
                });
            }

            @Override
            public void OnInfoEvent(String sCurID, String conType, String description) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnInfoEvent(%s,%s,%s)\n", sCurID, conType, description));
                if (_callBackEvent == null) return;
                _mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _callBackEvent.onInfo(conType, description);
                    }
                });
            }

            @Override
            public void OnReleaseEventReport(int nCode) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnReleaseEventReport(%d)\n", nCode));
            }

            @Override
            public void OnAgoraVoiceReportEvent(String sCurID, String sKey, String sParam) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnAgoraVoiceReportEvent(%s,%s)\n", sKey, sParam));
                if (_callBackEvent == null) return;
                if (sKey.equals("JoinAgoraAudio")) {
                    _call.mediaState = SipCoreEvent.MediaState.mediaAgora;
                }
                _mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _callBackEvent.onMediaConsultation(sKey, sParam);
                    }
                });
            }

            @Override
            public void OnVoicePlayReportEvent(String sCurID, String sEvent, String sParam) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnVoicePlayReportEvent(%s,%s)\n", sEvent, sParam));
                if (isScreenLeg(sCurID)) return;
                // Ring uses max 2, so the timer replays sound 1 on every second tick. RingBack
                // uses max 4, so sound 2 replays on every fourth tick.
                if (sEvent.equals("Ring")) {
                    SipCoreUtils.getInstance().SoundPlay(1);
                    _sipTimerInfo.begin = true;
                    _sipTimerInfo.index = 1;
                    _sipTimerInfo.max = 2;
                    _sipTimerInfo.type = 1;
                } else if (sEvent.equals("RingBack")) {
                    SipCoreUtils.getInstance().SoundPlay(2);
                    _sipTimerInfo.begin = true;
                    _sipTimerInfo.index = 1;
                    _sipTimerInfo.max = 4;
                    _sipTimerInfo.type = 2;
                } else if (sEvent.equals("End")) {
                    _sipTimerInfo.begin = false;
                    SipCoreUtils.getInstance().SoundPlay(3);
                } else if (sEvent.equals("Connect")) {
                    _sipTimerInfo.begin = false;
                }
            }

            @Override
            public void OnCommonRtpReportEvent(String sCurID, String sCmd, String sParam) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnCommonRtpReportEvent(%s,%s)\n", sCmd, sParam));
                if (_mediaCtrl == null) return;
                if (sCmd.equals("BeginRtp")) {
                    _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                    // Audio parameters come as six pipe-separated fields: remote IP, remote port,
                    // local port, two codec values, and a DTMF flag that is true only for "1". Any
                    // other field count skips the setup silently.
                    String[] strsv = sParam.split("\\|");
                    if (strsv.length == 6) {
                        _mediaCtrl.createSession();
                        _mediaCtrl.setSpeakerEnabled(false);
                        _mediaCtrl.setAudioEnabled(true);
                        _mediaCtrl.setAudioCodec(SipCoreUtils.StringToInt(strsv[3]), SipCoreUtils.StringToInt(strsv[4]));
                        _mediaCtrl.setAudioLocalPort(SipCoreUtils.StringToInt(strsv[2]));
                        _mediaCtrl.setAudioRemotePort(SipCoreUtils.StringToInt(strsv[1]));
                        _mediaCtrl.setRemoteIp(strsv[0]);
                        _mediaCtrl.setDtmfBandType(strsv[5].equals("1"));
                    }
                } else if (sCmd.equals("ModifyRtp")) {
                    _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                    String[] strsv = sParam.split("\\|");
                    if (strsv.length == 6) {
                        _mediaCtrl.setAudioCodec(SipCoreUtils.StringToInt(strsv[3]), SipCoreUtils.StringToInt(strsv[4]));
                        _mediaCtrl.setAudioLocalPort(SipCoreUtils.StringToInt(strsv[2]));
                        _mediaCtrl.setAudioRemotePort(SipCoreUtils.StringToInt(strsv[1]));
                        _mediaCtrl.setRemoteIp(strsv[0]);
                        _mediaCtrl.setDtmfBandType(strsv[5].equals("1"));
                    }
                } else if (sCmd.equals("DoRtp")) {
                    // Starting and stopping the voice engine runs on a new thread so the stack
                    // callback returns at once. The media state is set before the engine has
                    // actually started.
                    Thread voicethread = (new Thread(new Runnable() {
                        @Override
                        public void run() {
                            _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                            _mediaCtrl.startVoe();
                        }
                    }));
                    voicethread.start();
                    _call.mediaState = SipCoreEvent.MediaState.mediaAudio;
                } else if (sCmd.equals("EndRtp")) {
                    Thread voicethread = (new Thread(new Runnable() {
                        @Override
                        public void run() {
                            _mediaCtrl.stopVoe();
                        }
                    }));
                    voicethread.start();
                    _call.mediaState = SipCoreEvent.MediaState.mediaNone;
                } else if (sCmd.equals("BeginVRtp")) {
                    _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                    // Video parameters carry five fields in the same order without the DTMF flag.
                    // Only ModifyVRtp reads field 0 as the remote IP; this branch does not set it.
                    String[] strsv = sParam.split("\\|");
                    if (strsv.length == 5) {
                        _mediaCtrl.setVideoView(GetSipConfig().getVideoRemoteSurface(), GetSipConfig().getVideoLocalSurface());
                        _mediaCtrl.createVideoSession();
                        _mediaCtrl.setSendVideo(true);
                        _mediaCtrl.setReceiveVideo(true);
                        _mediaCtrl.setVideoCodec(SipCoreUtils.StringToInt(strsv[3]), SipCoreUtils.StringToInt(strsv[4]));
                        _mediaCtrl.setResolutionIndex(3);
                        _mediaCtrl.setVideoLocalPort(SipCoreUtils.StringToInt(strsv[2]));
                        _mediaCtrl.setVideoRemotePort(SipCoreUtils.StringToInt(strsv[1]));
                        _mediaCtrl.setNack(true);
                        _mediaCtrl.setViewSelection(0);
                    }
                } else if (sCmd.equals("ModifyVRtp")) {
                    _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                    String[] strsv = sParam.split("\\|");
                    if (strsv.length == 5) {
                        // If video is already running it is stopped, the thread waits 1000 ms, and
                        // the whole video session is rebuilt with the new ports and codec.
                        // Otherwise only the parameters are updated in place.
                        if (_mediaCtrl.IsVieStart()) {
                            _mediaCtrl.stopVie();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {

                            }
                            _mediaCtrl.setVideoView(GetSipConfig().getVideoRemoteSurface(), GetSipConfig().getVideoLocalSurface());
                            _mediaCtrl.createVideoSession();
                            _mediaCtrl.setSendVideo(true);
                            _mediaCtrl.setReceiveVideo(true);
                            _mediaCtrl.setRemoteIp(strsv[0]);
                            _mediaCtrl.setVideoCodec(SipCoreUtils.StringToInt(strsv[3]), SipCoreUtils.StringToInt(strsv[4]));
                            _mediaCtrl.setVideoLocalPort(SipCoreUtils.StringToInt(strsv[2]));
                            _mediaCtrl.setVideoRemotePort(SipCoreUtils.StringToInt(strsv[1]));
                            _mediaCtrl.setResolutionIndex(3);
                            _mediaCtrl.setNack(true);
                            _mediaCtrl.setViewSelection(0);
                        } else {
                            _mediaCtrl.setVideoCodec(SipCoreUtils.StringToInt(strsv[3]), SipCoreUtils.StringToInt(strsv[4]));
                            _mediaCtrl.setVideoLocalPort(SipCoreUtils.StringToInt(strsv[2]));
                            _mediaCtrl.setVideoRemotePort(SipCoreUtils.StringToInt(strsv[1]));

                            _mediaCtrl.setRemoteIp(strsv[0]);
                            _mediaCtrl.setResolutionIndex(3);
                            _mediaCtrl.setNack(true);
                            _mediaCtrl.setViewSelection(0);
                        }
                    }
                } else if (sCmd.equals("DoVRtp")) {

                    // Video start is posted to _mHandler so setVideoView and startVie run on that
                    // handler's thread, with the surfaces currently held by the config.
                    _mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                            _mediaCtrl.setVideoView(GetSipConfig().getVideoRemoteSurface(), GetSipConfig().getVideoLocalSurface());
                            _mediaCtrl.startVie();
                            _call.mediaState = SipCoreEvent.MediaState.mediaAudioVedio;
                        }
                    });
                } else if (sCmd.equals("EndVRtp")) {
                    // Clears the stored video statistics along with stopping video, so the next
                    // onMediaStatics starts from reset values.
                    _mediaCtrl.stopVie();
                    _call.mediaVedioInfo.reset();
                    _call.mediaState = SipCoreEvent.MediaState.mediaNone;
                } else if (sCmd.equals("SendIFrame")) {
                    _mediaCtrl.sendIFrame();
                } else if (sCmd.equals("SendDtmf")) {
                    _mediaCtrl.sendDtmf(SipCoreUtils.StringToInt(sParam));
                }

            }


            @Override
            public void OnDebugEvent(int type, String message) {
                if (type == 8) {
                    SipCoreUtils.log(Log.INFO, "SIPCORE", message);
                } else if (type == 16) {
                    SipCoreUtils.log(Log.INFO, "SIPSTACK", message);
                }

            }

            @Override
            public void OnWebrtcReportEvent(String sCurID, String sOpr, String sParam) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnWebrtcReportEvent(%s,--)\n", sOpr));
                OnWebrtcDeal(sOpr, sParam);
            }

            @Override
            public void OnWebSocketOpen(String strIp, int port, int maxCode) {
                SipCoreUtils.log(1, "WebSocketCtrl", String.format("WebSocket open params \n ip:%s,port:%d,mode:%d", strIp, port, maxCode));
                Log.d("WebSocketCtrl", String.format("WebSocket open params ====>\n ip:%s,port:%d,mode:%d", strIp, port, maxCode));
                WebSocketCtrl.getInstance().initWebSocket(strIp);
            }

            @Override
            public void OnWebSocketSend(String msg, int mode) {
                WebSocketCtrl.getInstance().sendSipMsg(msg);
            }

            @Override
            public void OnWebSocketClose(int code) {
                SipCoreUtils.log(1, "WebSocketCtrl", "SIP ask to close WebSocket");
                WebSocketCtrl.getInstance().closeConnect();
            }

            @Override
            public void OnWebSocketStatus(int code) {

                if (_cfg.getSocketTransferMode() == SipCoreEvent.TransferMode.TransferMode_Udp) {
                    if (code == 200) { //正常
                        if (_initBackEvent != null) {
                            _initBackEvent.OnConnectStatusChange(code, "");
                        }
                    } else {
                        new java.util.Timer().schedule(new java.util.TimerTask() {
                            @Override
                            public void run() {
                                UdpStatusCheck(code);
                            }
                        }, 200);
                    }
                }

            }

            @Override
            public void OnMMaEvent(String sCurID, String sKey, String sParam) {

            }

        };
        // The timer type decides who drives sipCoreIterate: the internal 100 timer set in Initial,
        // or the app via Iterate.
        _sipCoreImp = new SipCoreImpl(ls, _cfg.getTimerType());

        //按间隔重复播放振铃/回铃提示音
        _sipTimer.setTimer(WavPlayerTimeOutEventID, 1000, new SipCoreTimer.ITimer() {
            @Override
            public void onTimer(int event) {
                // Example with RingBack (index 1, max 4): ticks raise index to 2, 3 and 4, and the
                // fourth tick finds index at max, resets it to 1 and plays type 2 again.
                if (!_sipTimerInfo.begin) return;
                if (_sipTimerInfo.type == -1) return;
                if (_sipTimerInfo.index >= _sipTimerInfo.max) {
                    _sipTimerInfo.index = 1;
                    SipCoreUtils.getInstance().SoundPlay(_sipTimerInfo.type);
                } else
                    _sipTimerInfo.index++;
            }
        });
        //网络自动探测
        _sipTimer.setTimer(NetDeTimeOutEventID, 60 * 1000, new SipCoreTimer.ITimer() {
            @Override
            public void onTimer(int playtype) {
                // Every 60*1000 the local IP is checked. It is pushed to config and stack only
                // when automatic IP is in use, the address is non-empty, and it differs from the
                // stored default.
                if (_cfg.getOutDefaultIP()) {
                    return; //自定义IP
                }
                String curLocalIP = SipCoreUtils.getInstance().getLocalIpAddress();
                if (curLocalIP.equals("")) return;
                if (curLocalIP.equals(_cfg.getDefaultIP())) return;
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("SetLocalIp(%s)\n", curLocalIP));
                _cfg.setDefaultIP(curLocalIP);
                if (_sipCoreImp != null) {
                    _sipCoreImp.SetDefaultIP(curLocalIP);
                }
            }
        });
        //定时获取通话统计
        _sipTimer.setTimer(GET_CALLSTATICS_EventID, 3000, new SipCoreTimer.ITimer() {
            @Override
            public void onTimer(int playtype) {
                // Every 3000 ticks during a Connected call, statistics are requested from
                // whichever engine matches _call.mediaType. RTP results come back through
                // onCallStatics in BindMediaCtrl.
                if (_call.mediaType == SipCoreEvent.MediaType.RTPVoice) {
                    if (_mediaCtrl == null) return;
                    if (_call.callState != SipCoreEvent.CallState.Connected) return;
                    _mediaCtrl.getRtcpCallStatics();
                }
                if (_call.mediaType == SipCoreEvent.MediaType.WebrtcVoice) {
                    if (_webrtcCtrl == null) return;
                    if (_call.callState != SipCoreEvent.CallState.Connected) return;
                    _webrtcCtrl.GetRtcpCallStatics();
                }
            }
        });

        //创建WebSocket
        if (_webSocketCtrl == null) {
            // WebSocketCtrl is a shared instance. The event handlers set here are the ones held at
            // this moment, so setters called after the first Initial do not reach it.
            _webSocketCtrl = WebSocketCtrl.getInstance();
        }
        _webSocketCtrl.setEventEntrance(_netBackEvent);
        _webSocketCtrl.setInitConnectEvent(_initBackEvent);
    }

    /**
     * Tears down in a fixed order: stack, RTP engine, WebRTC session, broadcast receivers, then
     * the iterate timer. The ready flag is cleared only when a stack existed.
     */
    private void ReleaseCoreImplement() {
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("ReleaseCoreImplement()\n"));
        if (_sipCoreImp != null) {
            _sipCoreImp.unInitialize();
            _sipCoreImp = null;
            _bReaddy = false;
        }
        if (_mediaCtrl != null) {
            _mediaCtrl.Destory();
            _mediaCtrl = null;
        }
        if (_webrtcCtrl != null) {
            // Only the WebRTC session is ended; _webrtcCtrl stays bound, so BindWebrtcCtrl skips
            // re-initialisation on the next Initial.
            _webrtcCtrl.EndRTPSesion("12345678");
        }
        // Receivers are unregistered through SipCoreUtils' context, which Initial sets to the same
        // context it registered them with. Nulling the listeners lets the Bind methods register
        // them again later.
        if (_headsetListener != null) {
            SipCoreUtils.getInstance().GetContent().unregisterReceiver(_headsetListener);
            _headsetPluggedIn = false;
            _headsetListener = null;
        }
        if (_bluetoothListener != null) {
            SipCoreUtils.getInstance().GetContent().unregisterReceiver(_bluetoothListener);
            _bluetoothPluggedIn = false;
            _bluetoothListener = null;
        }
        if (_sipTimer != null) _sipTimer.killTimer(SIPSTACK_ITERATE_EventID);
    }

    private boolean IsSurpportVedio() {
        return GetSipConfig().getSurpportVedio();
    }

    /**
     * Creates the RTP engine once. When only a single media library is configured, it is created
     * only for RTPVoice. Any exception is logged and swallowed, so callers must cope with
     * _mediaCtrl being null.
     */
    private void BindMediaCtrl(Context context) {
        if (_cfg.getLoadSingleMediaLib()) {
            if (_cfg.getMeidaType() != SipCoreEvent.MediaType.RTPVoice) {
                return;
            }
        }
        try {
            if (_mediaCtrl == null) {
                _mediaCtrl = new MediaCtrl();
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("BindMediaCtrl(%s)\n", _mediaCtrl.getVersion()));
                _mediaCtrl.RegisterEvent(new MediaCtrl.IEvent() {
                    @Override
                    public void onMessage(String message) {
                        SipCoreUtils.log(Log.INFO, "WEBRTC-INFO", message + "\n");
                    }

                    @Override
                    public void onVedioInfo(int inFps, int outFps, int inKbps, int outKbps, int inWidth, int inHeight, int packetLoss) {
                        _call.mediaVedioInfo.inFps = inFps;
                        _call.mediaVedioInfo.outFps = outFps;
                        _call.mediaVedioInfo.inKbps = inKbps;
                        _call.mediaVedioInfo.outKbps = outKbps;
                        _call.mediaVedioInfo.inWidth = inWidth;
                        _call.mediaVedioInfo.inHeight = inHeight;
                        _call.mediaVedioInfo.packetLoss = packetLoss;
                        invokeMediaStatics();
                    }

                    @Override
                    public void onCallStatics(int fractionLost, int cumulativeLost, int extendedMax, int jitterSamples, int rttMs) {
                        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnCallStatics(frac=%d,cum=%d,ext=%d,jitter=%d,rtt=%d)\n", fractionLost, cumulativeLost, extendedMax, jitterSamples, rttMs));
                        _call.callStatics.fractionLost = fractionLost;
                        _call.callStatics.cumulativeLost = cumulativeLost;
                        _call.callStatics.extendedMax = extendedMax;
                        _call.callStatics.jitterSamples = jitterSamples;
                        _call.callStatics.rttMs = rttMs;
                        invokeCallStatics();
                    }
                });

                // Engine creation reads video support from the config. That is why
                // SetSurpportVedio destroys and rebinds the engine.
                _mediaCtrl.Create(context, IsSurpportVedio());

                _mediaCtrl.setAudioEnabled(true);
                _mediaCtrl.setAgcEnabled(GetSipConfig().getAgcEnable());
                _mediaCtrl.setNsEnabled(GetSipConfig().getNsEnable());
                _mediaCtrl.setEcEnabled(GetSipConfig().getEcEnable());
                _mediaCtrl.setCoreTrace(false);

                _mediaCtrl.setDtmfBandType(false);

                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("mediasetting(agc:%s,ns:%s,ec:%s)\n", GetSipConfig().getAgcEnable() ? "true" : "false", GetSipConfig().getNsEnable() ? "true" : "false", !GetSipConfig().getEcEnable() ? "false" : "true"));

                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("rtc version:%s\n", _mediaCtrl.getVersion()));
            }
        } catch (Exception e) {
            SipCoreUtils.log(Log.INFO, "sipcore-android", e.getMessage());
        }
    }

    /**
     * Binds the shared WebRTC controller once, under the same single-library rule as BindMediaCtrl
     * but for WebrtcVoice. It starts with 640x480 capture at 15 fps and the configured codec and
     * video mode.
     */
    private void BindWebrtcCtrl(Context context) {
        if (_cfg.getLoadSingleMediaLib()) {
            if (_cfg.getMeidaType() != SipCoreEvent.MediaType.WebrtcVoice) {
                return;
            }
        }
        if (_webrtcCtrl != null) return;
        _webrtcCtrl = WebRTCCtrl.getInstance();
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("BindWebrtcCtrl(%s)\n", _webrtcCtrl.GetVersion()));

        RTCVideoConfiguration.VIDEO_MODE mode = RTCVideoConfiguration.VIDEO_MODE.VIDEO_MODE_FIT;
        // Maps the config's video mode to the WebRTC scaling mode; any value not listed keeps
        // VIDEO_MODE_FIT.
        switch (_cfg.getVideoMode()) {
            case Webrtc_Fit:
                mode = RTCVideoConfiguration.VIDEO_MODE.VIDEO_MODE_FIT;
                break;
            case Webrtc_Full:
                mode = RTCVideoConfiguration.VIDEO_MODE.VIDEO_MODE_FILL;
                break;
            case Webrtc_Balanced:
                mode = RTCVideoConfiguration.VIDEO_MODE.VIDEO_MODE_BALANCED;
                break;
        }

        _webrtcCtrl.Init(context, new RTCVideoConfiguration(RTCVideoConfiguration.VD_640x480, RTCVideoConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
                , mode, 0));
        _webrtcCtrl.SetDefaultCodec(_cfg.getDefaultCodec());
        // Local SDP produced by WebRTC is handed back to the stack as an offer or answer, and the
        // media state follows whether the session carries video.
        _webrtcCtrl.SetRTPEventEntrance(new WebRTCClient.IWebRTCRTPEvent() {

            @Override
            public void OnBeginSession(String strSdp) {
                _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                SipCoreUtils.log(Log.INFO, "sipcore-android", "***OnBeginSession()\n");
                if (_sipCoreImp != null) {
                    _sipCoreImp.SetWebRtcResponse("offer", strSdp);
                }
            }

            @Override
            public void OnAnswerRTPSession(String strSdp) {
                _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("***OnAnswerRTPSession(sdp)\n"));
                if (_sipCoreImp != null) {
                    _sipCoreImp.SetWebRtcResponse("answer", strSdp);
                }
            }

            @Override
            public void OnEndSession(String strSdp) {
                _call.mediaState = SipCoreEvent.MediaState.mediaNone;
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("***OnEndSession(%s)\n", strSdp));
            }

            @Override
            public void OnDebugMessage(String msg) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("***OnRtcDebugMessage(%s)\n", msg));
            }

            @Override
            public void OnCallStatics(WebRTCClient.AudioStatInfo audioInfo, WebRTCClient.VideoStatInfo videoInfo) {
                SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnCallStatics(%s)\n", String.format("audio:[rrt=%d][jitter=%d][quality=%d] video:[rrt=%d][jitter=%d][quality=%d]\n", audioInfo.rtt, audioInfo.jitter, audioInfo.quality, videoInfo.rtt, videoInfo.jitter, videoInfo.quality)));
            }

            @Override
            public void OnSetLocalStream() {

            }

            @Override
            public void OnSetRemoteStream() {

            }
        });
    }

    /**
     * Registers a headset-plug receiver once. Each plug or unplug re-runs audio routing with the
     * new state.
     */
    private void BindHeadSet(Context context) {
        if (_headsetListener == null) {
            _headsetListener = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("HeadSetAction(%s)\n", intent.getAction().toString()));
                    if (intent.getAction().compareTo(Intent.ACTION_HEADSET_PLUG) == 0) {
                        // A state extra of 1 means plugged in. A missing extra defaults to 0,
                        // which counts as unplugged.
                        _headsetPluggedIn = intent.getIntExtra("state", 0) == 1;
                        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("headsetPluggedIn(%d)\n", _headsetPluggedIn ? 1 : 0));
                        updateAudioSpeaker();
                    }
                }
            };
            IntentFilter lsFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            context.registerReceiver(_headsetListener, lsFilter);
        }
    }

    /**
     * Registers a Bluetooth adapter-state receiver once and seeds the state from the current
     * connection. Only STATE_ON and STATE_OFF change routing; other states return without touching
     * it.
     */
    private void BindBlueTooth(Context context) {
        if (_bluetoothListener == null) {
            _bluetoothListener = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("BlueToothSetAction(%s)\n", intent.getAction().toString()));
                    switch (intent.getAction()) {
                        case BluetoothAdapter.ACTION_STATE_CHANGED:
                            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                                case BluetoothAdapter.STATE_OFF:
                                    _bluetoothPluggedIn = false;
                                    Log.e("TAG", "STATE_OFF");
                                    break;
                                case BluetoothAdapter.STATE_ON:
                                    _bluetoothPluggedIn = true;
                                    break;
                                default:
                                    return;
                            }
                            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("bluetoothPluggedIn(%d)\n", _bluetoothPluggedIn ? 1 : 0));
                            updateAudioSpeaker();
                            break;
                    }
                }
            };
            IntentFilter lsFilter = new IntentFilter();
            lsFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(_bluetoothListener, lsFilter);

            // 初始化时判断BlueTooth是否已经连接
            _bluetoothPluggedIn = SipCoreUtils.isBTConnected();
        }
    }

    private void invokeMediaStatus() {
        if (_callBackEvent == null) {
            return;
        }
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onMediaStateChanged(_call.mediaState, _call.mediaState.toString());
            }
        });
    }

    /**
     * Routing priority: speakerphone first, then wired headset, then Bluetooth. For example,
     * speaker off with a headset plugged in stops SCO. Speaker off with no headset but Bluetooth
     * on starts SCO. With none of them, SCO is left as it is.
     */
    private void updateAudioSpeaker() {
        boolean newSpeakerEnabled = _speakerEnabled;
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("AudioSpeeker(speaker:%d,headset:%d,bluetooth:%d,%s)\n",
                newSpeakerEnabled ? 1 : 0,
                _headsetPluggedIn ? 1 : 0,
                _bluetoothPluggedIn ? 1 : 0,
                SipCoreUtils.getInstance().GetContent().getClass().toString()));
        AudioManager am = (AudioManager) SipCoreUtils.getInstance().GetContent().getSystemService(Context.AUDIO_SERVICE);
        am.setSpeakerphoneOn(newSpeakerEnabled);
        if (newSpeakerEnabled) {
            am.setBluetoothScoOn(false);
            am.stopBluetoothSco();
        } else {
            if (_headsetPluggedIn) {
                am.setBluetoothScoOn(false);
                am.stopBluetoothSco();
            } else {
                if (_bluetoothPluggedIn) {
                    am.startBluetoothSco();
                    am.setBluetoothScoOn(true);
                }
            }
        }
    }

    /**
     * Executes WebRTC operations requested by the stack on _mHandler's thread. Every session call
     * uses the same fixed session id, "12345678", also used in ReleaseCoreImplement.
     */
    private void OnWebrtcDeal(String oprKey, String param) {
        if (_webrtcCtrl == null) return;
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (oprKey.equals("offer")) //语音呼叫请求
                {
                    _call.mediaType = SipCoreEvent.MediaType.WebrtcVoice;
                    _webrtcCtrl.SetAgcEnabled(GetSipConfig().getAgcEnable());
                    _webrtcCtrl.SetNsEnabled(GetSipConfig().getNsEnable());
                    _webrtcCtrl.SetEcEnabled(GetSipConfig().getEcEnable());
                    SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("webrtcsetting(agc:%s,ns:%s,ec:%s)\n", GetSipConfig().getAgcEnable() ? "true" : "false", GetSipConfig().getNsEnable() ? "true" : "false", !GetSipConfig().getEcEnable() ? "false" : "true"));
                    _webrtcCtrl.OfferRTPSesion("12345678", IsSurpportVedio());
                    _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                } else if (oprKey.equals("answer")) {
                    _call.mediaType = SipCoreEvent.MediaType.WebrtcVoice;
                    _webrtcCtrl.SetAgcEnabled(GetSipConfig().getAgcEnable());
                    _webrtcCtrl.SetNsEnabled(GetSipConfig().getNsEnable());
                    _webrtcCtrl.SetEcEnabled(GetSipConfig().getEcEnable());
                    SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("webrtcsetting(agc:%s,ns:%s,ec:%s)\n", GetSipConfig().getAgcEnable() ? "true" : "false", GetSipConfig().getNsEnable() ? "true" : "false", !GetSipConfig().getEcEnable() ? "false" : "true"));
                    _webrtcCtrl.AnswerRTPSesion("12345678", param);
                    _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                } else if (oprKey.equals("reanswer")) {
                    _call.mediaType = SipCoreEvent.MediaType.WebrtcVoice;
                    _webrtcCtrl.ReAnswerRTPSesion("12345678", param);
                    _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                } else if (oprKey.equals("offersdp")) {
                    _call.mediaType = SipCoreEvent.MediaType.WebrtcVoice;
                    _webrtcCtrl.AnswerRTPSesion("12345678", param);
                    _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                } else if (oprKey.equals("endcall")) {
                    _call.mediaType = SipCoreEvent.MediaType.NoneVoice;
                    _webrtcCtrl.EndRTPSesion("12345678");
                    _call.mediaState = SipCoreEvent.MediaState.mediaNone;
                } else if (oprKey.equals("senddtmf")) {
                    _webrtcCtrl.SendDtmf(SipCoreUtils.StringToInt(param));
                } else if (oprKey.equals("share")) {
                    if (param.equals("screen")) {
                        _webrtcCtrl.OfferScreenSesion("12345678", true, _mediaProjectionData);
                    } else {
                        _webrtcCtrl.OfferScreenSesion("12345678", false, _mediaProjectionData);
                    }

                } else if (oprKey.equals("update")) {
                    // "update" with "audio" switches the session to audio only; any other value
                    // requests video.
                    if (param.equals("audio")) {
                        _webrtcCtrl.OfferUpdateMediaSesion("12345678", false);
                    } else {
                        _webrtcCtrl.OfferUpdateMediaSesion("12345678", true);
                    }
                }
            }
        });
    }

    private void invokeMediaStatics() {
        if (_callBackEvent == null) {
            return;
        }
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onMediaStatics(_call.mediaVedioInfo);
            }
        });
    }

    private void invokeCallStatics() {
        if (_callBackEvent == null) {
            return;
        }
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onCallStatistics(_call.callStatics);
            }
        });
    }

    /**
     * Uploads the SDK log only when a log server and port are configured and at least one trigger
     * holds: an error with code 408 or 500 and above, no recorded P-CIN-CallId, or a log file over
     * 2000000 as reported by GetLogFileSize.
     */
    private void AutoUploadLogFile(String time, String token, String version) {
        boolean bUpload = false;
        if (_cfg.getLogServer().equals("") || _cfg.getLogServerPort() == 0) {
            return;
        }
        if (_call.callState == SipCoreEvent.CallState.Error) {
            // Example: an error 486 with a recorded call id and a small log uploads nothing, while
            // the same call with code 503 uploads.
            if (_call.nCode == 408 || _call.nCode >= 500) {
                bUpload = true;
            }
        }
        if (_strLogPCID.equals("")) {
            bUpload = true;
        }
        //如果大于2M
        if (SipCoreUtils.getInstance().GetLogFileSize() > 2000000) {
            bUpload = true;
        }
        if (bUpload) {
            SipCoreUtils.getInstance().UploadSdkLogFile(_cfg.getLogServer(), _cfg.getLogServerPort(), _cfg.getNumber(), "", _strLogPCID, token, time, version);
        }
    }

    /**
     * The runnable reads _call when it runs on the handler thread, so the app gets the state
     * current at delivery, not at posting.
     */
    private void invokeCallStatus() {
        if (_callBackEvent == null) {
            return;
        }
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onCallStateChanged(_call, _call.callState, _call.callState.toString());
            }
        });
    }

    private void invokeRegStatus() {
        if (_callBackEvent == null) {
            return;
        }
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onRegistrationStateChanged(_call.regState, _call.regState.toString());
            }
        });
    }

    /**
     * Lazy and unsynchronised. The first call fixes the thread whose Looper receives every app
     * callback.
     */
    public final static SipCoreCenter instance() {
        if (_instance == null) {
            _instance = new SipCoreCenter();
        }
        return _instance;
    }
    //注册回调事件
    public void SetEventEntrance(SipCoreEvent sHandler) {
        _callBackEvent = sHandler;
    }
//    获得系统配置信息。
    public SipCoreConfig GetSipConfig() {
        return _cfg;
    }

    public SipCoreCall GetSipCallInfo() {
        return _call;
    }
//    判断系统是否初始化完成
    public boolean IsServerReady() {
        return _bReaddy;
    }
//    设置 Trace Flag
    public void SetTraceFlag(int iTrace) {
        if (!IsServerReady()) {
            return;
        }
        _sipCoreImp.SetDebugFlag(iTrace);
    }

    /*
     * 设置SIP心跳间隔
     */
    public void SetHeartBeatInterval(int ms) {
        if (!IsServerReady()) {
            return;
        }
        _sipCoreImp.SetHeartBeatInterval(ms);
    }

    /*
     * 设置SIP心跳类型
     */
    public void SetHeartBeatType(int heartBeatType) {
        if (!IsServerReady()) {
            return;
        }
        _sipCoreImp.SetHeartBeatType(heartBeatType);
    }

    /*
     * 设置支持的语音列表.
     */
    public void SetSurpportCodecs(String list) {
        if (!IsServerReady()) {
            return;
        }
        _sipCoreImp.SetSurpportCodec(list);
    }

    public void SetSurpportVCodecs(String list) {
        if (!IsServerReady()) {
            return;
        }
        _sipCoreImp.SetSurpportVCodec(list);
    }

    /*
     * 设置默认支持视频
     */
    public void SetSurpportVedio(boolean bSurpportVedio) {
        if (!IsServerReady()) {
            return;
        }
        _sipCoreImp.SetSurpportVedio(bSurpportVedio);
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("SetSurpportVedio(%d)\n", bSurpportVedio ? 1 : 0));
        if (_mediaCtrl != null) {
            _mediaCtrl.Destory();
            _mediaCtrl = null;
            BindMediaCtrl(SipCoreUtils.getInstance().GetContent());
        }
    }
//    修改电话类型。
    public void SetMeidaType(SipCoreEvent.MediaType meidaType) {
        if (!IsServerReady()) {
            return;
        }
        _sipCoreImp.SetMeidaType(meidaType);
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("SetMeidaType(%s)\n", meidaType.toString()));
    }
//    修改音视频呼出模式。
    public void SetWebRtcCallMode(SipCoreEvent.WebrtcCallMode mode) {
        if (!IsServerReady()) {
            return;
        }
        _sipCoreImp.SetWebRtcCallMode(mode);
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("SetWebRtcCallMode(%s)\n", mode.toString()));
    }
//    开启或关闭 AGC.
    public void setAgcEnable(boolean bEnable) {
        if (_mediaCtrl != null) {
            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("setAgcEnable(%s)\n", bEnable ? "true" : "false"));
            _mediaCtrl.setAgcEnabled(bEnable);
        }
    }
//    开启或关闭 Ns。
    public void setNsEnable(boolean bEnable) {
        if (_mediaCtrl != null) {
            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("setNsEnable(%s)\n", bEnable ? "true" : "false"));
            _mediaCtrl.setNsEnabled(bEnable);
        }
    }
//    开启或关闭 Ec。
    public void setEcEnable(boolean bEnable) {
        if (_mediaCtrl != null) {
            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("setEcEnable(%s)\n", bEnable ? "true" : "false"));
            _mediaCtrl.setEcEnabled(bEnable);
        }
    }
//    发送 SDKTrace 内容.
    public void InvokeDebugEvent(final String sFlag, final String sType, final String sContent) {
        if (_callBackEvent == null) {
            return;
        }
        _callBackEvent.onDebugEvent(sFlag, sType, sContent);
    }

    public void SendUploadFileResult(final String strResult) {
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("OnMessageEvent(%s,%d,%s)\n", "", 100, strResult));
        if (_callBackEvent == null) return;
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onMessage(100, strResult);
            }
        });
    }

    /**
     * The first call creates the stack, binds headset, Bluetooth, RTP and WebRTC, then sets the
     * ready flag. A later call while ready only re-selects the server and reinitialises the stack.
     * The result is true only when the stack's initialize() returns 0.
     */
    public boolean Initial(Context context) {
        if (!IsServerReady()) {
            CreateCoreImplement();
        }
        // Re-initialise path: receivers and media engines stay bound from the first call. The
        // iterate timer is registered again under the same id.
        if (IsServerReady()) {
            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("Initial(1)\n"));
            SipCoreUtils.getInstance().SetContent(context);
            int iRet = -1;

            UpdateLocalIpAddress();

            _cfg.SelectServer(true);
            _sipCoreImp.setConfig(_cfg);
            iRet = _sipCoreImp.initialize();
            if (_cfg.getTimerType() == SipCoreEvent.TimerType.TimerType_handle) {
                //由内部定时器驱动协议栈迭代
                SipCoreUtils.log(Log.INFO, "sipcore-android", "Start HanderTimer\n");
                _sipTimer.setTimer(SIPSTACK_ITERATE_EventID, 100, new SipCoreTimer.ITimer() {
                    @Override
                    public void onTimer(int playtype) {
                        if (_sipCoreImp != null) {
                            if (_sipCoreImp.GetRealTimeType() == SipCoreEvent.TimerType.TimerType_handle) {
                                _sipCoreImp.sipCoreIterate();
                            }
                        }
                    }
                });
            }
            return iRet == 0;
        } else {
            // Context is stored before binding because updateAudioSpeaker and ReleaseCoreImplement
            // fetch system services and unregister receivers through SipCoreUtils.
            SipCoreUtils.getInstance().SetContent(context);
            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("Initial(0)\n"));
            int iRet = -1;
            // The power service is obtained only when waking the app is configured. Without it,
            // incoming calls take no wake lock.
            if (_cfg.getWakeUpApp() && _mPowerManager == null) {
                _mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            }
            BindHeadSet(context);
            BindBlueTooth(context);

            UpdateLocalIpAddress();
            _cfg.SelectServer(true);
            _sipCoreImp.setConfig(_cfg);
            iRet = _sipCoreImp.initialize();
            if (_cfg.getTimerType() == SipCoreEvent.TimerType.TimerType_handle) {
                //由内部定时器驱动协议栈迭代
                SipCoreUtils.log(Log.INFO, "sipcore-android", "Start HanderTimer2\n");
                // The 100 tick drives sipCoreIterate only while the stack reports the handle timer
                // type, so a stack that switched modes is not iterated twice.
                _sipTimer.setTimer(SIPSTACK_ITERATE_EventID, 100, new SipCoreTimer.ITimer() {
                    @Override
                    public void onTimer(int playtype) {
                        if (_sipCoreImp != null) {
                            if (_sipCoreImp.GetRealTimeType() == SipCoreEvent.TimerType.TimerType_handle) {
                                _sipCoreImp.sipCoreIterate();
                            }
                        }
                    }
                });
            }
            SipCoreUtils.log(Log.INFO, "sipcore-android", "_sipCoreImp.initialize finish\n");
            BindMediaCtrl(context);
            BindWebrtcCtrl(context);
            SipCoreUtils.log(Log.INFO, "sipcore-android", "BindWebrtcCtrl finish\n");
            // Set last, even when initialize() failed, so guarded methods are usable as soon as
            // the stack exists.
            _bReaddy = true;
            return iRet == 0;
        }
    }
//    只有在 TimerType_outside 模式才需要外部Iterate
    public void Iterate() {
        if (!IsServerReady()) {
            return;
        }
        if (_sipCoreImp == null) return;
        if (_sipCoreImp.GetRealTimeType() == SipCoreEvent.TimerType.TimerType_outside) {
            _sipCoreImp.sipCoreIterate();
        }
    }

    /**
     * A call still in progress is forced to CallEnd and reported 300 later from a Timer thread,
     * because the stack is released before any end event could arrive.
     */
    public boolean UnInitial() {
        if (!IsServerReady()) {
            return true;
        }
        if (_call.callState != SipCoreEvent.CallState.Idle && _call.callState != SipCoreEvent.CallState.CallEnd && _call.callState != SipCoreEvent.CallState.Error) {
            _call.callState = SipCoreEvent.CallState.CallEnd;
            new java.util.Timer().schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    invokeCallStatus();
                }
            }, 300);
        }
        if (_mCallWakeLock != null && _mCallWakeLock.isHeld()) {
            _mCallWakeLock.release();
        }
        _bReaddy = false;
        ReleaseCoreImplement();
        return true;
    }

    /**
     * Refreshes the default IP from the device unless a custom IP is configured; Register and
     * Initial call it before pushing the config.
     */
    private void UpdateLocalIpAddress() {
        if (_cfg.getOutDefaultIP()) {
            return; //自定义IP
        }
        _cfg.setDefaultIP(SipCoreUtils.getInstance().getLocalIpAddress());

    }

    /**
     * When not ready, one retry is scheduled 200 later on a Timer thread and false is returned at
     * once. The retry reports RegistrationProgress only if the core became ready in time; the real
     * result arrives through OnClientStatusChangeEvent.
     */
    public boolean Register() {
        if (!IsServerReady()) {
            //200ms 后重试一次
            new java.util.Timer().schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    Log.d("SipCoreCenter", "IsServerReady()..."+IsServerReady());
                    if (IsServerReady()) {
                        UpdateLocalIpAddress();
                        _sipCoreImp.setConfig(_cfg);
                        _sipCoreImp.Register();
                        _call.regState = SipCoreEvent.RegistrationState.RegistrationProgress;
                        invokeRegStatus();
                    }
                }
            }, 200);

            return false;
        }
        UpdateLocalIpAddress();
        _sipCoreImp.setConfig(_cfg);
        _sipCoreImp.Register();
        _call.regState = SipCoreEvent.RegistrationState.RegistrationProgress;
        invokeRegStatus();
        return true;
    }

    public boolean UnRegister() {
        if (!IsServerReady()) {
            return false;
        }
        _sipCoreImp.UnRegister();
        return true;
    }

    /**
     * Returns false only when not ready or when no call is active; otherwise true, whatever the
     * stack returns.
     */
    public boolean TerminateCall() {
        if (!IsServerReady()) {
            return false;
        }


        if (_call.callState == SipCoreEvent.CallState.CallEnd || _call.callState == SipCoreEvent.CallState.Error
                || _call.callState == SipCoreEvent.CallState.Idle) {
            return false;
        }
        if (_call.callState != SipCoreEvent.CallState.Connected) {
            _bOpreraeTermininate = 1;
        }
        // A result of -1 means nothing was sent, so the cancel flag is cleared and a later end
        // event is not misclassified as RejectCall.
        int iResult = _sipCoreImp.Disconnect();
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("TerminateCall(%d)\n", iResult));
        if (iResult == -1) {
            _bOpreraeTermininate = 0;
        }
        return true;
    }

    /**
     * The stack result is only logged. The call ends through OnSessionEndEvent or OnErrorEvent
     * like any other.
     */
    public boolean RejectCall(String strDescription) {
        if (!IsServerReady()) {
            return false;
        }
        int iResult = _sipCoreImp.Reject(strDescription);
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("Reject(%d)\n", iResult));
        return true;
    }

    /**
     * The return value does not report success. The app learns the outcome from the Connected
     * state posted by OnSessionConnectedEvent.
     */
    public boolean PickupCall() {
        if (!IsServerReady()) {
            return false;
        }
        _sipCoreImp.Answer();
        SipCoreUtils.log(Log.INFO, "sipcore-android", "Answer\n");
        return false;
    }
//    呼出电话
    public boolean DoCall(String sNum, String strExtraHeader) {
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("DoCall IsServerReady(%s)\n", IsServerReady()));
        if (!IsServerReady()) {
            return false;
        }
        if (sNum == null) return false;
        if (strExtraHeader == null) return false;
        //控制 extraHeader 长度
        boolean maxLength = SipCoreUtils.isMaxLength(strExtraHeader);
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("DoCall extraHeader isMaxLength(%s)\n", maxLength));
        if (maxLength) {
            return false;
        }
        // OutgoingInit is set before the stack call. A non-empty call id moves it to
        // OutgoingProgress, the state OnSessionOrigateEvent waits for. An empty id leaves
        // OutgoingInit and returns false without notifying the app.
        _call.callState = SipCoreEvent.CallState.OutgoingInit;
        String strCID = _sipCoreImp.DoCall(sNum, strExtraHeader);
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("DoCall strCID(%s)\n", strCID));
        if (!strCID.equals("")) {
            _call.sNum = sNum;
            _call.sCurID = strCID;
            _call.callState = SipCoreEvent.CallState.OutgoingProgress;
            invokeCallStatus();
            return true;
        }
        return false;
    }
//    开始共享
    public boolean Share(String param, Intent mediaProjectionData) {
        if (!IsServerReady()) {
            return false;
        }
        if (!IsSurpportVedio()) return false;
        if (_cfg.getMeidaType() != SipCoreEvent.MediaType.WebrtcVoice) return false;

        if (_call.callState != SipCoreEvent.CallState.Connected) {
            _bOpreraeTermininate = 1;
        }
        _mediaProjectionData = mediaProjectionData;
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("Share(%d)\n", _sipCoreImp.Share(param)));
        return true;
    }

    /**
     * Has no readiness guard, so Initial must have created the stack first or the call fails on a
     * null stack.
     */
    public int SetMediaConsultationResult(String flag, String param) {
        _sipCoreImp.SetAgoraVoiceResponse(flag, param);
        return 0;
    }

//    在语音通话中设置扬声器或者听筒模式.
    public boolean SetSpeakMode() {
        _speakerEnabled = !_speakerEnabled;
        updateAudioSpeaker();
        return _speakerEnabled;
    }

//    在视频通话中变换摄像头。
    public boolean ChangeCamera() {
        if (!IsServerReady()) {
            return false;
        }
        if (_cfg.getMeidaType() == SipCoreEvent.MediaType.RTPVoice) {
            if (_mediaCtrl == null) return false;
            SipCoreUtils.log(Log.INFO, "sipcore-android", "ChangeCamera()");
            _mediaCtrl.changeCamera();
            return true;
        } else if (_cfg.getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl == null) return false;
            SipCoreUtils.log(Log.INFO, "sipcore-android", "ChangeCamera()");
            _webrtcCtrl.ChangeCamera();
        }
        return false;
    }
//    设置音频发送和播放。
    public boolean SetAudioPlay(boolean bSend, boolean bPlay) {
        if (!IsServerReady()) {
            return false;
        }
        if (_cfg.getMeidaType() == SipCoreEvent.MediaType.RTPVoice) {
            if (_mediaCtrl == null) return false;
            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("SetAudioPlay(%d,%d)\n", bSend ? 1 : 0, bPlay ? 1 : 0));
            _mediaCtrl.setSendAudio(!bSend);
            _mediaCtrl.setRecvAudio(bPlay);
            return true;
        } else if (_cfg.getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl == null) return false;
            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("setSendRecvVideo(%d,%d)\n", bSend ? 1 : 0, bPlay ? 1 : 0));
            _webrtcCtrl.setSendAudio(!bSend);
        }
        return false;
    }
//    视频发送和播放控制。
    public boolean SetVedioPlay(boolean bSend, boolean bPlay) {
        if (!IsServerReady()) {
            return false;
        }
        if (_cfg.getMeidaType() == SipCoreEvent.MediaType.RTPVoice) {
            if (_mediaCtrl == null) return false;
            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("SetVedioPlay(%d,%d)\n", bSend ? 1 : 0, bPlay ? 1 : 0));
            _mediaCtrl.setSendVideo(bSend);
            _mediaCtrl.setReceiveVideo(bPlay);
        }

        if (_cfg.getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl == null) return false;

            SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("setSendRecvVideo(%d,%d)\n", bSend ? 1 : 0, bPlay ? 1 : 0));
            _webrtcCtrl.setSendRecvVideo(bSend, bPlay);
        }
        return true;
    }
//    发送拨号按键。
    public boolean SendDtmf(int db, int event) {
        if (!IsServerReady()) {
            return false;
        }
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("sendDtmf(%d,%d)\n", db, event));
        _sipCoreImp.SendDtmf(db, event);
        return true;
    }

    public boolean SendMessage(String strMsg) {
        if (!IsServerReady()) {
            return false;
        }
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("SendMessage(%s)\n", strMsg));
        _sipCoreImp.SendMessage(strMsg);
        return true;
    }

    public boolean SendInfo(String strType, String strInfo) {
        if (!IsServerReady()) {
            return false;
        }
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("SendInfo(%s,%s)\n", strType, strInfo));
        _sipCoreImp.SendInfo(strType, strInfo);
        return true;
    }

    /**
     * true asks the stack to update the call to video, false to audio only.
     */
    public boolean Update(boolean bEnable) {
        if (!IsServerReady()) {
            return false;
        }
        String strMethod = bEnable ? "video" : "audio";
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("Update(%s)\n", strMethod));
        _sipCoreImp.Update(strMethod);
        return true;
    }
//    屏幕录制开始
    public boolean StartScreenRecord() {
        if (!IsServerReady()) {
            return false;
        }
        SipCoreUtils.log(Log.INFO, "sipcore-android", "StartScreenRecord()\n");
        _sipCoreImp.StartScreenRecord();
        return true;
    }
//    屏幕录制结束
    public boolean StopScreenRecord(String strParam) {
        if (!IsServerReady()) {
            return false;
        }
        SipCoreUtils.log(Log.INFO, "sipcore-android", "StopScreenRecord()\n");
        _sipCoreImp.StopScreenRecord(strParam);
        return true;
    }
//    获得当前呼叫 SpKey
    public String GetSpKey(String sKey) {
        if (!IsServerReady()) {
            return "";
        }
        SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("GetSpKey(%s)\n", sKey));
        return _sipCoreImp.GetSpKey(sKey);
    }
//    返回 UA 状态
    public SipCoreEvent.RegistrationState GetUAState() {
        if (!IsServerReady()) {
            return SipCoreEvent.RegistrationState.RegistrationNone;
        }
        return _call.regState;
    }

    /**
     * Re-applies the config's remote and local surfaces to the configured engine, for example
     * after the app recreates its views; it does nothing without video support.
     */
    public void UpdateView() {
        if (!IsSurpportVedio()) {
            return;
        }
        if (_cfg.getMeidaType() == SipCoreEvent.MediaType.RTPVoice) {
            if (_mediaCtrl == null) return;
            _mediaCtrl.setVideoView(GetSipConfig().getVideoRemoteSurface(), GetSipConfig().getVideoLocalSurface());

        } else if (_cfg.getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl == null) return;
            _webrtcCtrl.SetVideoView(GetSipConfig().getVideoRemoteSurface(), GetSipConfig().getVideoLocalSurface());
        }
    }
//    停止播放 播报
    public void SoundStopRightNow() {
        SipCoreUtils.getInstance().SoundStopRightNow();
    }

    /**
     * A session id containing "screen" marks a screen leg. Listener callbacks use this to keep
     * screen-recording events apart from the main call.
     */
    public boolean isScreenLeg(String sCurID) {
        return sCurID.contains("screen");
    }
//    执行websocket服务状态
    public void SetWebSocketStatus(int status, String curid) {
        _sipCoreImp.SetWebSocketStatus(status, curid);
    }
//    将websocket收到的消息抛给SDK
    public void SetWebSocketRecv(String rmessage, int sender) {
        _sipCoreImp.SetWebSocketRecv(rmessage, sender);
    }
//    注册 websocket 事件接口
    public void SetNetEntrance(NetConnectEvent event){
        this._netBackEvent = event;
    }
//    获取连接状态
    public boolean GetNetConnectStatus(){
        if (_webSocketCtrl != null){
            return _webSocketCtrl.getConnectStatus();
        }
        return false;
    }

    /**
     * Also passed to WebSocketCtrl in CreateCoreImplement and used directly by UdpStatusCheck and
     * OnWebSocketStatus, so it must be set before Initial.
     */
    public void SetInitConnectEvent(InitConnectEvent event){
        this._initBackEvent = event;
    }

//    同步关闭连接
    public boolean syncCloseConnect()
    {
        if (_webSocketCtrl != null){
            return _webSocketCtrl.syncCloseConnect();
        }
        return false;
    }

    /**
     * true installs a raw-frame listener and starts capture; false only stops capture, leaving the
     * listener installed.
     */
    public void enableFaceDetection(boolean openOrClose, Context context) {
        if (openOrClose) {
            CaptureRawFrame.getInstance().setOnCaptureRawFrameListener(new CaptureRawFrame.OnCaptureRawFrameListener() {
                @Override
                public void captureRawFrame(int apiType, byte[] data, int height, int width, int rotationDegree) {
                    // Frames are throttled to one every 100 ms or more. For example, frames at 0,
                    // 60 and 130 ms after the last processed one handle only the last. apiType 2
                    // frames use the Camera2 conversion with rotation; all others use the Camera1
                    // one.
                    if (System.currentTimeMillis() - startTime > 100) {
                        Bitmap bitmap = null;
                        if (apiType == 2) {
                            bitmap = BitmapUtil.getCamera2Bitmap(data, height, width, rotationDegree);
                        } else {
                            bitmap = BitmapUtil.getCamera1Bitmap(data, height, width);
                        }

                        Bitmap finalBitmap = bitmap;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //复制bitmap以确保有效性，因Android头像识别API的要求
                                Bitmap bmp = finalBitmap.copy(Bitmap.Config.RGB_565, true);
                                //创建人脸检测类
                                FaceDetector facsDet = new FaceDetector(width, height, 5);
                                FaceDetector.Face[] faces = new FaceDetector.Face[5];//检测时最多为5个，
                                //进行人脸识别。
                                int count = facsDet.findFaces(bmp, faces);

                                if (_cameraBackEvent != null) {
                                    _cameraBackEvent.onFacePositionChanged(width, height, count);
                                }
                            }
                        }).start();

                        // The throttle time is set when detection is started, not when it
                        // finishes, so several detection threads may run at once.
                        startTime = System.currentTimeMillis();
                    }
                }
            });
            CaptureRawFrame.getInstance().startCaptureRawFrame(context);
        } else {
            CaptureRawFrame.getInstance().stopCaptureRawFrame(context);
        }
    }

    public void SetCameraEntrance(CameraEvent cameraEvent) {
        this._cameraBackEvent = cameraEvent;
    }

//    关闭视频
    public boolean stopVideoSource() {
        if (!IsServerReady()) {
            return false;
        }
        if (_cfg.getMeidaType() == SipCoreEvent.MediaType.RTPVoice) {
            return false;
        } else if (_cfg.getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl == null) return false;
            SipCoreUtils.log(Log.INFO, "sipcore-android", "stopVideoSource()");
            _webrtcCtrl.stopVideoSource();
        }
        return false;
    }
//    开启视频
    public boolean startVideoSource() {
        if (!IsServerReady()) {
            return false;
        }
        if (_cfg.getMeidaType() == SipCoreEvent.MediaType.RTPVoice) {
            return false;
        } else if (_cfg.getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl == null) return false;
            SipCoreUtils.log(Log.INFO, "sipcore-android", "startVideoSource()");
            _webrtcCtrl.startVideoSource();
        }
        return false;
    }

    /**
     * This fixed string is the version sent with each automatic log upload.
     */
    public String GetVersion() {
        return "2.0.0.21.230321";
    }
}
