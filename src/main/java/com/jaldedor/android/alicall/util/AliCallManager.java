/*
 * Drives one outgoing SIP call at a time through a shared singleton. call() stamps the start time,
 * registers an event handler with SipPhoneCtrl, then initialises it; the init callback dials when
 * the result is 200. Call-state events then update listeners, the floating window and
 * AliCallTimeUtil, and the end and error states send a result log through AliCallSlsUtil before
 * hangup(). The listener list, current call, connected flag and pending auto-hangup runnable are
 * shared across these steps. hangup() always finishes with reset(), which drops every listener, so
 * listeners must be added again for each call.
 */
package com.jaldedor.android.alicall.util;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;
import com.bravezo.siphone.core.SipCoreCall;
import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.jaldedor.android.alicall.data.DorsaRixInfoModel;
import com.jaldedor.android.alicall.widget.WindowController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.ArrayList;
import java.util.List;

public class AliCallManager {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "AliCallManager";
    private static final int HANGUP_BY_PEER = 1;
    private static final int HANGUP_BY_LOCAL = 2;

    /**
     * Created on the first getInstance call and reused for every call after that.
     */
    private static AliCallManager instance;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance; the auto-hangup runnable runs on that thread.
     */
    private final Handler handler = new Handler();
    private final List<XnCallListener> listeners = new ArrayList<>();
    private final AliCallTimeUtil timeUtil = new AliCallTimeUtil();

    /**
     * Set by hangup() and cleared when a new call starts; handleInitResult checks it so an init
     * result that arrives after a hangup does not dial.
     */
    private boolean manuallyHungUp;
    /**
     * True from the Connected event until handleCallStopped; it decides whether a stop is reported
     * as a peer hangup or a local cancel.
     */
    private boolean connected;
    private SipCoreCall call;

    private AliCallManager() {
    }

    public static AliCallManager getInstance() {
        if (instance == null) {
            instance = new AliCallManager();
        }
        return instance;
    }

    /**
     * A null model returns at once and adds no listener. The listener is appended to any already
     * present, so passing the same one twice notifies it twice.
     */
    public void call(DorsaRixInfoModel model, XnCallListener listener) {
        if (null == model) {
            return;
        }
        timeUtil.markStart();
        listeners.add(listener);
        initAndCall(model);
    }

    private void initAndCall(DorsaRixInfoModel model) {
        XNLog.i(TAG, "realCall");
        // Cleared before init so a hangup from an earlier call does not block this call's init
        // callback.
        manuallyHungUp = false;
        // The handler is registered before Initial so registration and call-state events raised
        // during init already see this model.
        registerEvents(model);
        SipPhoneCtrl.Instance().Initial(ContextUtil.getContext(), new SipPhoneCtrl.OneInitParamCallBack() {
            @Override
            public void onInitResult(int res) {
                handleInitResult(model, res);
            }
        });
    }

    private void handleInitResult(DorsaRixInfoModel model, int res) {
        // A hangup may come while Initial is still running; in that case the call is not dialled.
        if (manuallyHungUp) {
            XNLog.i(TAG, "主动挂断CallHangup");
            return;
        }
        if (model == null) {
            XNLog.i(TAG, "model is null");
            return;
        }
        XNLog.i(TAG, "init code:" + res + " callState: " + SipPhoneCtrl.Instance().GetSipCall().callState);
        // Only 200 counts as a successful init. The dial target joins the destination and server
        // with '@', e.g. number N and server S give "N@S".
        if (res == 200) {
            boolean isSuccess = SipPhoneCtrl.Instance().DoCall(String.format("%s@%s", model.getDestPone(), SipPhoneCtrl.Instance().GetServer()), model.getExtraHeader());
            if (!isSuccess) {
                XNToast.show("呼叫状态错误，不允许外呼");
            }
        } else {
            XNToast.show("连接不到平台或网络不可用");
            // Any other init code ends the attempt through hangup, which notifies and then drops
            // the listeners.
            hangup();
        }
    }

    public void registerEvents(DorsaRixInfoModel model) {
        SipPhoneCtrl.Instance().RegisterEvent(new SipPhoneCtrl.IEvent() {

            @Override
            public void onCallStatistics(SipCoreEvent.CallStatictics arg0) {
            }

            @Override
            public void onDebugEvent(String msgType, String mgs) {
                XNLog.i(msgType, mgs);
            }

            @Override
            public void onMediaConsultation(String arg0, String arg1) {
            }

            @Override
            public void onMediaStatics(SipCoreEvent.VedioInfo arg0) {
            }

            @Override
            public void onMessage(int message, String arg1) {
            }

            @Override
            public void onRegistrationStateChanged(SipCoreEvent.RegistrationState state, String msg) {
                XNLog.i(TAG, state.toString());
                // None, Failed and Cleared all count as a failed registration and only show a
                // toast; no hangup follows here.
                if (state == SipCoreEvent.RegistrationState.RegistrationNone || state == SipCoreEvent.RegistrationState.RegistrationFailed || state == SipCoreEvent.RegistrationState.RegistrationCleared) {
                    XNToast.show("网络电话注册失败，请稍后重试");
                } else if (state == SipCoreEvent.RegistrationState.RegistrationOk) {
                    XNLog.i(TAG, "注册成功，准备拨打电话：" + model.getDestPone());
                    // Dials on successful registration, using the same target format as
                    // handleInitResult.
                    SipPhoneCtrl.Instance().DoCall(String.format("%s@%s", model.getDestPone(), SipPhoneCtrl.Instance().GetServer()), model.getExtraHeader());
                }
            }


            @Override
            public void onCallStateChanged(SipCoreCall xnCall, SipCoreEvent.CallState state, String arg1) {
                // Keeps the latest call object, because configureAudio and scheduleAutoHangup do
                // nothing while call is null.
                call = xnCall;
                XNLog.i(TAG, String.format("onCallStateChanged(%s,%s)", state.toString(), call.mediaType.toString()));
                if (state == SipCoreEvent.CallState.OutgoingRinging
                        || state == SipCoreEvent.CallState.OutgoingProgress) {
                    // Audio is set up on both ringing and progress, and every listener gets the
                    // same status text for either state.
                    configureAudio();
                    for (XnCallListener listener : listeners) {
                        listener.onCallStatus("对方振铃中");
                    }
                } else if (state == SipCoreEvent.CallState.CallEnd || state == SipCoreEvent.CallState.CallReleased) {
                    // The end time is stamped before handleCallStopped so the result log carries
                    // the final durations.
                    timeUtil.markEnd();
                    handleCallStopped(model, call.nCode, call.sDescription);
                } else if (state == SipCoreEvent.CallState.Connected) {
                    XNLog.i(TAG, "InternetPhone Connected");
                    // connected must be set before scheduleAutoHangup, which schedules nothing
                    // unless it is true.
                    connected = true;
                    timeUtil.markConnected();
                    scheduleAutoHangup(model);
                    WindowController.getInstance().updateCallStatus(true, System.currentTimeMillis());
                    for (XnCallListener listener : listeners) {
                        listener.onConnectChanged(true);
                    }
                } else if (state == SipCoreEvent.CallState.Error) {
                    // Each of the three listed codes gets its own toast and any other code gets a
                    // generic one. The result is then logged as not connected and the call is hung
                    // up.
                    if (call.nCode == 408) {
                        XNToast.show("呼叫超时，无人接听");
                    } else if (call.nCode == 487) {
                        XNToast.show("对方已拒绝");
                    } else if (call.nCode == 702) {
                        XNToast.show("对方已挂断，通话已结束");
                    } else {
                        XNToast.show("呼叫异常，请重试");
                    }
                    XNLog.e(TAG, "InternetPhone Error: " + call.nCode + " " + call.sDescription);
                    AliCallSlsUtil.sendAliCallResultSlsLog(model, timeUtil, call.nCode, call.sDescription, false);
                    hangup();
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void addListener(XnCallListener listener) {
        XNLog.i(TAG, "continueCall");
        listeners.add(listener);
    }

    /**
     * A stop after Connected is reported as ended by the peer; a stop before it counts as
     * cancelled. connected is cleared so the next call starts fresh. The same flag goes to the
     * result log and to the DorsaRixRTCHelper observers before the float view is removed and
     * hangup runs.
     */
    private void handleCallStopped(DorsaRixInfoModel model, int nCode, String sDescription) {
        XNLog.i(TAG, "handleAliCallStopped " + connected);
        int stopStatus = connected ? HANGUP_BY_PEER : HANGUP_BY_LOCAL;
        connected = false;
        boolean isPeerHangup = stopStatus == HANGUP_BY_PEER;
        XNToast.show(isPeerHangup ? "对方已挂断，通话结束" : "已取消");
        AliCallSlsUtil.sendAliCallResultSlsLog(model, timeUtil, nCode, sDescription, isPeerHangup);
        DorsaRixRTCHelper.getInstance().notifyObservers(isPeerHangup);
        WindowController.getInstance().removeFloatView();
        hangup();
    }

    private void scheduleAutoHangup(DorsaRixInfoModel model) {
        boolean canStopCall = null != call && connected && null != model && model.getCanCallDuration() > 0;
        if (canStopCall) {
            // The duration is in seconds and the hangup fires two seconds early, e.g. 60 gives
            // 60*1000-2000 = 58000 ms. A value of 1 or 2 gives a delay of zero or less, so nothing
            // is scheduled.
            long delay = model.getCanCallDuration() * 1000 - 2000;
            XNLog.i(TAG, "start auto stop call: " + delay);
            if (delay <= 0) {
                return;
            }
            // reset() removes this runnable, so any hangup before the deadline cancels it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    XNLog.i(TAG, "执行自动挂断~");
                    AliCallSlsUtil.sendAliCallAutoHangupSlsLog(model);
                    hangup();
                }
            }, delay);
        }
    }


    /**
     * 外呼振铃时，取消静音并切换到扬声器模式
     */
    private void configureAudio() {
        // Without a current call the mute and speaker state stay unchanged.
        if (null == call) {
            return;
        }
        SipPhoneCtrl.Instance().Mute(false);
        if (SipPhoneCtrl.Instance().SetSpeakMode()) {
            SipPhoneCtrl.Instance().SetSpeakMode();
        }
    }

    public void hangup() {
        // The flag is set first so an init callback that is still pending sees the hangup and does
        // not dial.
        manuallyHungUp = true;
        XNLog.i(TAG, "hangupCall: 挂断电话");

        SipPhoneCtrl.Instance().Disconnect();
        // Listeners are notified before reset() clears them, so each one hears onCallEnded from
        // this hangup but not from later ones unless it is added again.
        for (XnCallListener listener : listeners) {
            listener.onCallEnded();
        }
        reset();
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable, the auto-hangup included.
     * connected and manuallyHungUp are left as they are; handleCallStopped and initAndCall reset
     * those.
     */
    public void reset() {
        call = null;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives the ringing status text, true on connect, and the end notice from hangup.
     */
    public interface XnCallListener {
        void onCallEnded();

        void onConnectChanged(boolean connected);

        void onCallStatus(String status);
    }
}
