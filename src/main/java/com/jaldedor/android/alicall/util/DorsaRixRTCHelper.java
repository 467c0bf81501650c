/*
 * Keeps one shared instance that configures the SIP phone engine in SipPhoneCtrl for voice calls,
 * passes call-state changes to registered AliCallObserver listeners, and sets the music stream
 * volume. Each public method first reads the static $ipChange field. When that field holds an
 * IpChange, the method hands its key and arguments to ipc$dispatch instead of running its own
 * body. initRtc applies its settings at most once per instance, guarded by rtcInitialized. Callers
 * register and unregister listeners, and notifyObservers calls each of them with the new state.
 */
package com.jaldedor.android.alicall.util;

import android.content.Context;
import android.media.AudioManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.jaldedor.android.alicall.data.DorsaRixInfoModel;
import com.jaldedor.android.base.observer.XObservable;
import com.jaldedor.android.base.observer.XObserver;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.observer.AliCallObserver;

import java.util.ArrayList;
import java.util.Iterator;

public final class DorsaRixRTCHelper {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "DorsaRixRTCHelper";
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile DorsaRixRTCHelper instance;
    /**
     * Registry of call-state listeners. addObserver stores only XObserver values that are
     * AliCallObserver and drops any other value without an error.
     */
    private XObservable<AliCallObserver> observers = new XObservable<>();
    /**
     * Set only after every setting in initRtc has run. If initRtc throws partway, for example on a
     * bad port, it stays false and the next call repeats the whole setup.
     */
    private boolean rtcInitialized = false;

    private DorsaRixRTCHelper() {
    }

    public static DorsaRixRTCHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DorsaRixRTCHelper) ipChange.ipc$dispatch("5940d84a", new Object[0]);
        } else if (instance == null) {
            synchronized (DorsaRixRTCHelper.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new DorsaRixRTCHelper();
                }
            }
        }
        return instance;
    }

    public void notifyObservers(boolean state) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            XObservable<AliCallObserver> xobservable = this.observers;
            if (xobservable == null) {
                return;
            }
            if (!xobservable.hasObservers()) {
                return;
            }
            // Walks a new ArrayList copy of the observers, so a listener that adds or removes
            // itself inside onCallStateChanged does not change the list being iterated.
            Iterator it = new ArrayList(this.observers.getObservers()).iterator();
            while (it.hasNext()) {
                ((AliCallObserver) it.next()).onCallStateChanged(state);
            }
            return;
        }
        ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(state)});
    }

    public void addObserver(XObserver xObserver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fa0c798b", new Object[]{this, xObserver});
        } else if (xObserver instanceof AliCallObserver) {
            this.observers.addObserver((AliCallObserver) xObserver);
        }
    }

    public void removeObserver(XObserver xObserver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f996138c", new Object[]{this, xObserver});
        } else if (xObserver instanceof AliCallObserver) {
            this.observers.removeObserver((AliCallObserver) xObserver);
        }
    }

    /**
     * Sets the SIP account, domain, server and port from the model, voice-only WebRTC media,
     * passive call mode and no automatic registration. Registration itself is not started here.
     */
    public void initRtc(DorsaRixInfoModel dorsaRixInfoModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("34e161cc", new Object[]{this, dorsaRixInfoModel});
            return;
        }
        // The engine version is logged on every call, even when setup is skipped.
        XNLog.i(TAG, "iniRtc:" + SipPhoneCtrl.Instance().GetVersion());
        if (!this.rtcInitialized) {
            SipPhoneCtrl.Instance().SetNumber("15900000002");
            SipPhoneCtrl.Instance().SetAuthName("15900000002");
            SipPhoneCtrl.Instance().SetPassWord("00000000");
            SipPhoneCtrl.Instance().SetDomain(dorsaRixInfoModel.getServerIp());
            SipPhoneCtrl.Instance().SetServer(dorsaRixInfoModel.getServerIp());
            // Integer.parseInt throws NumberFormatException on a null or non-numeric port string.
            // That aborts setup before rtcInitialized is set.
            SipPhoneCtrl.Instance().SetServerPort(Integer.parseInt(dorsaRixInfoModel.getServerPort()));
            SipPhoneCtrl.Instance().SetDefaultCodec(8);
            SipPhoneCtrl.Instance().SetDefaultVCodec(127);
            SipPhoneCtrl.Instance().SetSurpportVedio(false);
            SipPhoneCtrl.Instance().SetSipHeartBeatInterval(8);
            SipPhoneCtrl.Instance().SetMeidaType(SipCoreEvent.MediaType.WebrtcVoice);
            SipPhoneCtrl.Instance().SetLoadSingleMediaLib(true);
            SipPhoneCtrl.Instance().SetServiceKey("");
            SipPhoneCtrl.Instance().SetWebRtcCallMode(SipCoreEvent.WebrtcCallMode.WebrtcCall_Passive);
            SipPhoneCtrl.Instance().SetAutoRegister(false);
            // Tracing, log-file output and the log server are turned on if either the login debug
            // config or the remote log switch is on. Otherwise both flags are set to 0 and no log
            // server is set.
            if (!XNLogin.Config.debug && !OrangeConfigHelper.isAliCallLogSwitch()) {
                SipPhoneCtrl.Instance().SetTraceFlag(0);
                SipPhoneCtrl.Instance().SetFileFlag(0);
            } else {
                SipPhoneCtrl.Instance().SetTraceFlag(3);
                SipPhoneCtrl.Instance().SetFileFlag(1);
                SipPhoneCtrl.Instance().SetLogServer("203.0.113.48", 8078);
            }
            SipPhoneCtrl.Instance().SetLogPath("jaldedor-android");
            this.rtcInitialized = true;
        }
    }

    /**
     * percent is read as a share from 0 to 100 of the music stream's maximum volume. The flags
     * argument 0 asks for no system volume UI.
     */
    public void setCallVolume(Context context, int percent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("258f9aa3", new Object[]{this, context, new Integer(percent)});
            return;
        }
        AudioManager audioManager;
        if (context == null) {
            return;
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int ceil;
        // A non-zero target only ever raises the current music volume.
        if (percent == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else if ((ceil = (int) Math.ceil(percent * streamMaxVolume * 0.01d)) >= streamVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, ceil, 0);
        }
    }

}
