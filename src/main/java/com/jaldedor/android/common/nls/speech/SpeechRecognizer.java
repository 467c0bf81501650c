/*
 * Drives a native speech-recognition engine (NativeNui) from Android microphone audio and reports
 * results to listeners. init gets credentials, from the shared-preferences cache if they are still
 * unexpired or else from an Mtop request, then initializes the engine and caches the credentials.
 * start repeats that credential lookup, opens an AudioRecord and starts a dialog on a dedicated
 * handler thread. While a dialog runs, the engine calls back into this class to open, pause or
 * close the recorder, to pull PCM frames and to deliver partial, final or error results. init must
 * succeed before start, because start checks the started flag first, and release ends both the
 * engine and the worker thread.
 */
package com.jaldedor.android.common.nls.speech;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.taobao.tao.log.TLog;
import com.jaldedor.android.common.data.mtop.MtopListener;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.nls.CollectGetIntellVoiceAuth;
import com.jaldedor.android.common.nls.NlsAuthRequest;
import com.jaldedor.android.common.nls.NlsResponse;
import com.jaldedor.android.common.nls.NlsUtils;
import com.jaldedor.android.common.nls.tts.SharedPreUtils;
import com.jaldedor.android.common.nls.tts.TtsBasicPlayer;
import com.jaldedor.android.common.nls.tts.Utils;
import com.jaldedor.android.common.permission.PermissionsUtil;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the engine's callback, so the instance that owns the AudioRecord also serves the audio
 * reads and state changes for it.
 */
public class SpeechRecognizer implements INativeNuiCallback {
    private static final String LOG_TAG = "SpeechRecognizer";
    /**
     * Recording and engine sample rate in Hz; at 16-bit mono this is 32000 bytes per second.
     */
    private static final int SAMPLE_RATE = 16000;
    /**
     * 640 bytes is 320 16-bit samples, or 20 ms at 16000 Hz; the recorder buffer is four frames,
     * which is 2560 bytes or 80 ms.
     */
    private static final int FRAME_BYTES = 640;
    /**
     * Preferences key under which the last working credentials are stored as fastjson text.
     */
    public final static String NLS_TOKEN = "nls_token";
    private final Context context;
    private final long maxEndSilenceMs;
    private final NativeNui nativeNui = new NativeNui();
    /**
     * Selects the dialog mode in startDialog; it starts as false, which gives TYPE_P2T.
     */
    private final AtomicBoolean vadEnabled = new AtomicBoolean(false);
    private final SharedPreUtils prefs;
    public OnRecognitionListener recognitionListener;
    /**
     * Set only after the engine initializes with result 0; start and cancelDialog both check it.
     */
    private boolean started = false;
    private Handler handler;
    /**
     * Worker thread whose looper runs dialog starts and cancels, keeping these native calls off
     * the caller's thread. The thread starts in the constructor and ends only in release.
     */
    private HandlerThread recognizerThread;
    /**
     * Created lazily in openRecorderAndStart, then released and nulled when the engine reports
     * STATE_CLOSE, so each new dialog after a close gets a fresh recorder.
     */
    private AudioRecord audioRecord;

    /**
     * @param context        context
     * @param maxEndSilenceMs max end silence, only logged when building the parameters
     */
    public SpeechRecognizer(Context context, long maxEndSilenceMs) {
        this.context = context;
        this.maxEndSilenceMs = maxEndSilenceMs;
        recognizerThread = new HandlerThread("speech_recognizer_thread");
        recognizerThread.start();
        handler = new Handler(recognizerThread.getLooper());
        prefs = SharedPreUtils.getInstance(context);
    }

    public void setRecognitionListener(OnRecognitionListener recognitionListener) {
        this.recognitionListener = recognitionListener;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * init
     *
     * @param initListener listener
     */
    public void init(final OnInitListener initListener) {

        // Initialization, including asset copying and the native initialize, runs on the main
        // handler rather than the caller's thread, and the listener fires later.
        NlsUtils.sMainHandler.post(new Runnable() {
            @Override
            public void run() {

                initInternal(initListener);
            }
        });


    }

    private void initInternal(OnInitListener initListener) {
        // An unexpired cached credential skips the network request entirely.
        CollectGetIntellVoiceAuth nlsToken = getCachedAuth();
        if (nlsToken != null) {
            Log.d("TestTokenValid","valid initialize");
            initEngine(nlsToken, initListener);
        } else {
            Log.d("TestTokenValid","invalid initialize");
            // With no usable cache, fresh credentials are requested. A null response, missing
            // data, a missing model or a transport error each report failure to the listener
            // without touching the engine.
            XnMtopImpl.requestMtop(0, new NlsAuthRequest(), new MtopListener<NlsResponse>() {
                @Override
                public void handleResult(NlsResponse response) {
                    if (response != null) {
                        if (response.getData() != null && response.getData().getModel() != null) {

                            initEngineOn(SpeechRecognizer.this, response.getData().getModel(), initListener);
                        } else {
                            Log.d("TestTokenValid","invalid initialize");
                            if (initListener != null) {
                                initListener.onInit(false, "初始化数据异常");
                            }
                        }
                    } else {
                        if (initListener != null) {
                            initListener.onInit(false, "初始化请求失败");
                        }
                    }
                }

                @Override
                public void handleError(AsynEventException throwable) {
                    if (initListener != null) {
                        String msg = throwable != null ? throwable.getMessage() : "unknown";
                        initListener.onInit(false, "初始化异常：" + msg);
                    }
                }
            });
        }
    }

    public static void initEngineOn(SpeechRecognizer speechRecognizer, CollectGetIntellVoiceAuth model, OnInitListener initListener) {
        speechRecognizer.initEngine(model, initListener);
    }

    /**
     * Prepares a workspace and a timestamped debug directory, copies model assets, then
     * initializes the engine with the credential; on success it caches the credential and reports
     * success. If asset copying fails, only a log line is written and the listener is never
     * called.
     */
    private void initEngine(CollectGetIntellVoiceAuth nlsToken, OnInitListener initListener) {
        String workspace = CommonUtils.getModelPath(context);
        Log.i(LOG_TAG, "use workspace " + workspace);
        String debugSavePath;
        // Prefers external cache storage and falls back to the internal cache directory when
        // external storage is unavailable.
        if (context.getExternalCacheDir() != null) {
            debugSavePath = context.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
            Log.i(LOG_TAG, "debug_path===========> " + debugSavePath);
        } else {
            debugSavePath = context.getCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
        }
        Utils.createDir(debugSavePath);

        boolean copyAssetsDone = CommonUtils.copyAssetsData(context);
        if (copyAssetsDone) {
            Log.i(LOG_TAG, "copy assets data done");
            String genInitParamsDone = buildInitParams(workspace, debugSavePath, nlsToken);
            // Registers this object as the engine callback. A return of 0 means success; any other
            // value is turned into a message by Utils.getMsgWithErrorCode.
            int ret = nativeNui.initialize(SpeechRecognizer.this, genInitParamsDone, Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
            Log.i(LOG_TAG, "result = " + ret);
            if (ret == 0) {
                started = true;
                // Credentials are cached only after the engine has accepted them, so getCachedAuth
                // later returns only credentials that initialized once and have not expired.
                prefs.putString(NLS_TOKEN, JSONObject.toJSONString(nlsToken));
                if (initListener != null) {
                    initListener.onInit(true, "");
                }
            } else {
                String error = Utils.getMsgWithErrorCode(ret, "init");
                TLog.loge(LOG_TAG, "-initializeInner-", "msg_text: " + error);
                reportSls("msg_text: " + error);
                if (initListener != null) {
                    initListener.onInit(false, error);
                }
            }
            // Recognition parameters are applied after initialize, whatever its result.
            String asrParams = buildAsrParams();
            int setParamsRet = nativeNui.setParams(asrParams);
            Log.d(LOG_TAG, "result: " + setParamsRet);
            Log.d(LOG_TAG, "params: " + asrParams);
        } else {
            Log.i(LOG_TAG, "copy assets failed");
        }
    }

    /**
     * Returns null when nothing is stored, when parsing yields null, or when
     * TtsBasicPlayer.isExpired reports that the expiration has passed; callers treat null as a
     * signal to fetch new credentials.
     */
    private CollectGetIntellVoiceAuth getCachedAuth() {
        final String token = prefs.getString(NLS_TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            final CollectGetIntellVoiceAuth auth = JSON.parseObject(token, CollectGetIntellVoiceAuth.class);
            if (auth != null && !TtsBasicPlayer.isExpired(auth.expiration))  {
                return auth;
            }
        }
        return null;
    }

    /**
     * start
     *
     * @param startListener listener
     */
    public void start(final OnStartListener startListener) {
        // Without a successful init, the failure is posted to the main thread, so the listener is
        // never called synchronously from here.
        if (!isStarted()) {
            NlsUtils.sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyNotInitialized(startListener);
                }
            });
            return;
        }
        final CollectGetIntellVoiceAuth cachedAuth = getCachedAuth();
        if (cachedAuth != null) {
            Log.d("TestTokenValid","valid start");
            // With cached credentials, the recorder is prepared on the caller's thread, while the
            // dialog itself starts on the worker thread.
            checkPermissionAndStart(cachedAuth.accessKeyId, cachedAuth.securityToken, startListener);
        } else {
            Log.d("TestTokenValid","invalid start");
            NlsUtils.sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    fetchAuthAndStart(startListener);
                }
            });
        }
    }

    private static void notifyNotInitialized(OnStartListener startListener) {
        if (startListener != null) {
            startListener.onStarted(false, "请先完成初始化");
        }
    }

    /**
     * Fetches credentials and starts recording with them. On success it caches the model under
     * NLS_TOKEN right after starting, so later starts can skip the request until the credentials
     * expire.
     */
    private void fetchAuthAndStart(final OnStartListener startListener) {
        XnMtopImpl.requestMtop(0, new NlsAuthRequest(), new MtopListener<NlsResponse>() {
            @Override
            public void handleResult(NlsResponse response) {
                if (response != null && response.getData() != null && response.getData().getModel() != null) {
                    CollectGetIntellVoiceAuth model = response.getData().getModel();
                    startOn(SpeechRecognizer.this, model.accessKeyId, model.securityToken, startListener);
                    SpeechRecognizer.getSharedPrefs(SpeechRecognizer.this).putString(NLS_TOKEN, JSONObject.toJSONString(model));
                } else if (startListener != null) {
                    startListener.onStarted(false, "初始化数据异常");
                }
            }

            @Override
            public void handleError(AsynEventException throwable) {
                if (startListener != null) {
                    String msg = throwable != null ? throwable.getMessage() : "unknown";
                    startListener.onStarted(false, "初始化异常：" + msg);
                }
            }
        });
    }

    public static void startOn(SpeechRecognizer speechRecognizer, String appKey, String token, OnStartListener onStartListener) {
        speechRecognizer.checkPermissionAndStart(appKey, token, onStartListener);
    }

    private void checkPermissionAndStart(final String appKey, final String token, final OnStartListener startListener) {
        // Without RECORD_AUDIO the listener gets a failure and no recorder is created.
        if (PermissionsUtil.hasPermission(context, "android.permission.RECORD_AUDIO")) {
            openRecorderAndStart(context, appKey, token, startListener);
        } else {
            if (startListener != null) {
                startListener.onStarted(false, "未授权麦克风");
            }
        }
    }

    private void openRecorderAndStart(Context context, final String appKey, final String token, final OnStartListener startListener) {
        // Reuses an existing recorder; a new one reads from the VOICE_RECOGNITION source in 16-bit
        // mono at SAMPLE_RATE.
        if (audioRecord == null) {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.VOICE_RECOGNITION,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    FRAME_BYTES * 4);
        }
        // The dialog starts 200 ms later on the worker thread; the recorder itself starts only
        // when the engine reports STATE_OPEN.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDialog(appKey, token, startListener);
            }
        }, 200);
    }

    private void startDialog(final String appKey, final String token, final OnStartListener startListener) {
        // vadEnabled set to true selects TYPE_VAD, and false selects TYPE_P2T.
        Constants.VadMode vad = vadEnabled.get() ? Constants.VadMode.TYPE_VAD : Constants.VadMode.TYPE_P2T;
        int ret = nativeNui.startDialog(vad, buildDialogParams(appKey, token));
        Log.i(LOG_TAG, "start done with " + ret);
        // Both outcomes are posted to the main handler, so start listeners receive results there
        // whichever thread called start.
        if (ret != 0) {
            final String msg = Utils.getMsgWithErrorCode(ret, "start");
            NlsUtils.sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyStartFailed(startListener, msg);
                }
            });
        } else {
            NlsUtils.sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyStarted(startListener);
                }
            });
        }
    }

    /**
     * Reports failure to the listener with a fixed message, while the detailed error text goes to
     * TLog and to reportSls.
     */
    private static void notifyStartFailed(OnStartListener startListener, String msg) {
        if (startListener != null) {
            startListener.onStarted(false, "调用失败");
        }
        TLog.loge(LOG_TAG, "-startInner-", "msg_text: " + msg);
        reportSls("msg_text:: " + msg);
    }

    private static void notifyStarted(OnStartListener startListener) {
        if (startListener != null) {
            startListener.onStarted(true, "成功");
        }
    }

    /**
     * cancel
     */
    public void cancel() {
        // Queued on the worker thread, so a cancel runs after any dialog start already posted
        // there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelDialog();
            }
        });
    }

    private void cancelDialog() {
        // Before init, nothing is stopped; after init, stopDialog is called and its result code is
        // logged.
        if (isStarted()) {
            int ret = nativeNui.stopDialog();
            Log.i(LOG_TAG, "cancel dialog " + ret + " end");
        }
    }

    /**
     * release
     */
    public void release() {
        nativeNui.release();
        // quitSafely lets messages that are already due run but drops later ones, so a startDialog
        // still inside its 200 ms delay never runs.
        recognizerThread.quitSafely();
    }

    /**
     * Builds the JSON for initialize from the credential, workspace, device id, debug path and
     * fixed audio settings; a JSONException is printed and the initial empty result is returned.
     */
    private String buildInitParams(String workspace, String debugPath, CollectGetIntellVoiceAuth getIntellAuth) {
        String result = "";
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("app_key", getIntellAuth.accessKeyId);
            dataObject.put("token", getIntellAuth.securityToken);
            dataObject.put("workspace", workspace);
            dataObject.put("device_id", Utils.getDeviceId());
            dataObject.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            dataObject.put("debug_path", debugPath);
            // The sample rate is a string here, while buildAsrParams sends it as a number.
            dataObject.put("sample_rate", "16000");
            dataObject.put("format", "opus");
            dataObject.put("service_mode", "4");
            result = dataObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "InsideUserContext generated");
        return result;
    }

    private String buildDialogParams(String appKey, String token) {
        String params = "";
        try {
            JSONObject dialogObject = new JSONObject();
            // App key and token are added only when both are non-empty; otherwise the dialog gets
            // an empty JSON object.
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(token)) {
                dialogObject.put("app_key", appKey);
                dialogObject.put("token", token);
            }
            params = dialogObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "dialog params generated");
        return params;
    }

    /**
     * Wraps the recognition options in nls_config with service_type 0; maxEndSilenceMs appears in
     * the log but not in the JSON.
     */
    private String buildAsrParams() {
        String params = "";
        try {
            JSONObject configObject = new JSONObject();
            configObject.put("enable_intermediate_result", true);
            configObject.put("enable_punctuation_prediction", true);
            configObject.put("enable_inverse_text_normalization", true);
            // Voice detection inside the recognizer is switched off here.
            configObject.put("enable_voice_detection", false);
            Log.i(LOG_TAG, "genParams max_end_silence: " + maxEndSilenceMs);
            configObject.put("sample_rate", SAMPLE_RATE);
            configObject.put("sr_format", "opus");
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("nls_config", configObject);
            paramsObject.put("service_type", 0);

            params = paramsObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /***** callbacks ******/

    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, final int arg2, KwsResult kwsResult, AsrResult asrResult) {
        Log.i(LOG_TAG, "event=" + event);
        // Final and partial results are both reported as successes and are told apart only by
        // event name, while errors report false; other events are only logged. Each forwarding
        // path reads asrResult.asrResult, so these events need the engine to pass a non-null
        // AsrResult.
        if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
            // 流程最后全部结果
            if (recognitionListener != null) {
                recognitionListener.onRecognitionResult(true, event.name(), asrResult.asrResult);
            }
        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            // 中间识别结果
            if (recognitionListener != null) {
                recognitionListener.onRecognitionResult(true, event.name(), asrResult.asrResult);
            }
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            if (recognitionListener != null) {
                recognitionListener.onRecognitionResult(false, event.name(), asrResult.asrResult);
            }
        }
    }

    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        // Returning -1 tells the engine no audio is available, whether the recorder is missing,
        // was closed, or failed to initialize.
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(LOG_TAG, "audio recorder not init");
            return -1;
        }
        // Fills at most len bytes and returns the number of bytes read or an AudioRecord error
        // code.
        return audioRecord.read(buffer, 0, len);
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
        Log.i(LOG_TAG, "onNuiAudioStateChanged======================> " + state);
        try {
            if (audioRecord != null) {
                // STATE_OPEN starts recording through a wrapper class, STATE_PAUSE stops it but
                // keeps it for reuse, and STATE_CLOSE releases it; an IllegalStateException from
                // any of these is logged and swallowed.
                if (state == Constants.AudioState.STATE_OPEN) {
                    Log.i(LOG_TAG, "audio recorder start");
                    com.alibaba.wireless.security.aopsdk.replace.android.media.AudioRecord.startRecording(audioRecord);
                    Log.i(LOG_TAG, "audio recorder start done");
                } else if (state == Constants.AudioState.STATE_CLOSE) {
                    Log.i(LOG_TAG, "audio recorder close");
                    audioRecord.release();
                    // Nulling the field makes the next openRecorderAndStart create a new recorder,
                    // and makes onNuiNeedAudioData return -1 until then.
                    audioRecord = null;
                } else if (state == Constants.AudioState.STATE_PAUSE) {
                    Log.i(LOG_TAG, "audio recorder pause");
                    audioRecord.stop();
                }
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            Log.i(LOG_TAG, "IllegalStateException: " + ex.getMessage());
        }
    }

    @Override
    public void onNuiAudioRMSChanged(final float val) {
    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
        Log.i(LOG_TAG, "onNuiVprEventCallback event " + event);
    }

    public interface OnStartListener {
        void onStarted(boolean successful, String errorMsg);
    }

    public interface OnInitListener {
        void onInit(boolean successful, String errorMsg);
    }

    /**
     * Sends an error message to the XNLog sls channel under errorMsg; a failure while building the
     * JSON is ignored and the event is still sent.
     */
    public static void reportSls(String msg) {
        final org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("errorMsg", msg);
        } catch (Throwable t) {
        }
        XNLog.sls("nuiError", "Nui异常", jsonObject);
    }

    public interface OnRecognitionListener {
        void onRecognitionResult(boolean isSuccess, String eventName, String eventArgs);
    }

    /**
     * Static accessor that lets the anonymous callback in fetchAuthAndStart reach the private
     * preferences.
     */
    public static SharedPreUtils getSharedPrefs(SpeechRecognizer speechRecognizer) {
        return speechRecognizer.prefs;
    }
}
