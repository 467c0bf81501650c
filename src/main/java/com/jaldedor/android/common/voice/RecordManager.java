/*
 * Connects a speech recognition engine to a caller that wants recognised text tagged with a type.
 * The constructor registers this object with UmbraManager and creates and initialises a
 * SpeechRecognizer, whose init result decides whether showVoice may start. setVoiceDecodeResult
 * installs a listener that, for each successful EVENT_ASR_RESULT, parses the JSON on the main
 * handler and passes payload.result with the type from the last showVoice. stopVoice cancels
 * recognition. The bridge key is static, so the last constructed instance owns it.
 */
package com.jaldedor.android.common.voice;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.taobao.tao.log.TLog;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.nls.NlsUtils;
import com.jaldedor.android.common.nls.speech.SpeechRecognizer;
import com.jaldedor.android.common.nls.speech.SpeechResult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class RecordManager implements IUmbraListener<Object, Object> {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Static, so each new RecordManager overwrites the key, and unRegister removes only the most
     * recent registration.
     */
    private static String mBridgeKey;
    /**
     * Set to null when initialisation reports failure; each use checks for null.
     */
    private SpeechRecognizer mSpeechRecognizer;
    private IVoiceDecodeResult mVoiceDecodeResult;
    /**
     * Set by showVoice and cleared only by stopVoice; it does not follow the engine when it stops
     * on its own.
     */
    private boolean speechRecognizerIsRecognizing = false;
    /**
     * Written by the init listener; showVoice refuses to start until it is true.
     */
    private boolean speechRecognizerInitialized = false;
    /**
     * Type from the latest showVoice, read when a result arrives, so each result carries whatever
     * type was set last.
     */
    private int type;
    public static final int RECORD_ANYTHING = 0;
    public static final int RECORD_BILL = 1;
    public static final int RECORD_PHONE = 2;
    public static final int RECORD_PHONE_TAIL = 3;

    /**
     * Kept only in source and has no members, so it places no check on int arguments.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface RecordType {
    }

    public interface IVoiceDecodeResult {
        void onVoiceDecodeResult(String result, int type);
    }

    public RecordManager() {
        // Registration happens before the engine is created, so the key is set even if
        // initialisation fails.
        mBridgeKey = UmbraManager.register(this);
        initSpeechRecognizeEngine();
    }

    private void initSpeechRecognizeEngine() {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("ddbc6585", new Object[]{this});
            return;
        }
        Log.d("SpeechRecognizer", "initSpeechRecognizeEngine");
        if (this.mSpeechRecognizer == null) {
            // A recognizer is created only when none exists yet.
            this.mSpeechRecognizer = new SpeechRecognizer(ContextUtil.getContext(), 6000L);
            // The init result arrives through this listener; on failure the recognizer is dropped,
            // so later calls see null.
            this.mSpeechRecognizer.init((SpeechRecognizer.OnInitListener) (success, msg) -> {
                if (($ipChange != null) && ($ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("e7738350", new Object[]{this, new Boolean(success), msg});
                    return;
                }
                Log.d("SpeechRecognizer", "onInit success: " + success + " msg: " + msg);
                if (!success) {
                    TLog.loge("TouchToSpeak", "", "initialize false, msg: " + msg);
                    this.mSpeechRecognizer = null;
                }
                this.speechRecognizerInitialized = success;
            });
        }
    }

    public void setOnRecognitionListener(SpeechRecognizer.OnRecognitionListener listener) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("165b334c", new Object[]{this, listener});
            return;
        }
        SpeechRecognizer speechRecognizer = this.mSpeechRecognizer;
        if (speechRecognizer != null) {
            speechRecognizer.setRecognitionListener(listener);
        }
    }

    /**
     * Stores the receiver and replaces the recognizer's listener; if initialisation has already
     * failed there is no recognizer, so no results are delivered.
     */
    public void setVoiceDecodeResult(IVoiceDecodeResult iVoiceDecodeResult) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("19c73bbb", new Object[]{this, iVoiceDecodeResult});
            return;
        }
        this.mVoiceDecodeResult = iVoiceDecodeResult;
        setOnRecognitionListener((success, event, json) -> {
            if (($ipChange != null) && ($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("f9c3d1ef", new Object[]{this, new Boolean(success), event, json});
                return;
            }
            if (success) {
                // Only successful EVENT_ASR_RESULT events are forwarded; other events and failures
                // are dropped.
                if ("EVENT_ASR_RESULT".equals(event)) {
                    // Posted to the main handler so the receiver runs there; mVoiceDecodeResult is
                    // read when the post runs, so clearing it before then drops the result.
                    NlsUtils.sMainHandler.post(() -> {
                        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
                            $ipChange.ipc$dispatch("fcb9b96", new Object[]{this, json});
                            return;
                        }
                        if (this.mVoiceDecodeResult != null) {
                            // Parses the JSON into SpeechResult and passes on its payload.result
                            // together with the current type.
                            this.mVoiceDecodeResult.onVoiceDecodeResult(JSON.parseObject(json, SpeechResult.class).payload.result, this.type);
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts only when a recognizer exists and init reported success; otherwise it logs and leaves
     * the flag and the type unchanged.
     */
    public void showVoice(int type) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("1e36c47", new Object[]{this, new Integer(type)});
            return;
        }
        SpeechRecognizer speechRecognizer = this.mSpeechRecognizer;
        if (speechRecognizer == null || !this.speechRecognizerInitialized) {
            Log.e("RecordManager", "SpeechRecognizer is not initialized");
            return;
        }
        // The flag and the type are set before start reports back, so isRecognizing is true even
        // if starting fails.
        this.speechRecognizerIsRecognizing = true;
        this.type = type;
        speechRecognizer.start((SpeechRecognizer.OnStartListener) (success, msg) -> {
            if (($ipChange != null) && ($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("5383af", new Object[]{new Boolean(success), msg});
                return;
            }
            Log.d("SpeechRecognizer", "start success: " + success + " msg: " + msg);
        });
    }

    /**
     * Cancels the recognizer rather than stopping it, and clears the flag even when no recognizer
     * exists.
     */
    public void stopVoice() {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("4b4876d7", new Object[]{this});
            return;
        }
        SpeechRecognizer speechRecognizer = this.mSpeechRecognizer;
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
        this.speechRecognizerIsRecognizing = false;
    }

    public boolean isRecognizing() {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((Boolean) $ipChange.ipc$dispatch("8685524c", new Object[]{this})).booleanValue();
        }
        return this.speechRecognizerIsRecognizing;
    }

    /**
     * Static and uses the shared key, so it unregisters whichever instance registered last.
     */
    public static void unRegister() {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("5a98eee3", new Object[0]);
        } else {
            UmbraManager.unRegister(mBridgeKey);
        }
    }

    @Override
    public String getUmbraKey() {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("daa8cbdd", new Object[]{this});
        }
        return mBridgeKey;
    }

    /**
     * This and the other IUmbraListener callbacks below do nothing unless a dispatcher is set.
     */
    @Override
    public void beforeHandlerMessage(Object key, int method) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("89465884", new Object[]{this, key, new Integer(method)});
        }
    }

    @Override
    public void onHandlerResult(Object key, int method, Object result) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("fde90b34", new Object[]{this, key, new Integer(method), result});
        }
    }

    @Override
    public void onLoading(Object key, int method) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("5e224bc3", new Object[]{this, key, new Integer(method)});
        }
    }

    @Override
    public void onError(Object key, int method, String message, AsynEventException e) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a112fa12", new Object[]{this, key, new Integer(method), message, e});
        }
    }
}
