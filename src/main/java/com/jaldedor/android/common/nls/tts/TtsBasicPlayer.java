/*
 * Plays text as speech through a native text-to-speech engine, one utterance at a time, and caches
 * the synthesized PCM audio on disk so repeated text can be replayed without new synthesis. play()
 * either replays a cached file or calls playByTts(), which starts synthesis; the engine's
 * callbacks then feed audio chunks to the shared AudioPlayer and into the open cache file.
 * Requests that arrive while busy is set wait in pendingQueue, and playNext() clears busy and
 * replays the oldest one when an utterance ends or fails. The engine must first be initialized
 * with a token, either one cached in shared preferences or one supplied through onOssAuthResult()
 * after ITokenFetcher is asked.
 */
package com.jaldedor.android.common.nls.tts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.litesuits.common.io.IOUtils;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;
import com.taobao.orange.util.MD5Util;
import com.taobao.tao.log.TLog;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.nls.CollectGetIntellVoiceAuth;
import com.jaldedor.android.common.nls.NlsUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TtsBasicPlayer {

    public static final String DIR_TTS_CACHE = "ttsCache";
    /**
     * Set while one utterance is being synthesized or replayed; checked and set under the
     * pendingQueue monitor in play() and cleared under it in playNext().
     */
    private final AtomicBoolean busy = new AtomicBoolean(false);
    public static final String TAG = "TtsBasicPlayer";
    public static final String NLS_TOKEN = "nls_token";

    /**
     * getToken receives the caller code of initializeAsync: 0 from init, 1 from playByTts when not
     * initialized, 2 after a 144003 restart.
     */
    public interface ITokenFetcher {
        void getToken(int from);
    }

    /**
     * FIFO of requests made while busy; always accessed inside synchronized (pendingQueue).
     */
    private final List<TtsQueueItem> pendingQueue = new ArrayList<>();

    public static class TtsQueueItem {
        public String text;
        public String source;

        public TtsQueueItem(String text, String source) {
            this.text = text;
            this.source = source;
        }
    }

    private ITokenFetcher tokenFetcher;
    private final NativeNui nativeNui = new NativeNui(Constants.ModeType.MODE_TTS);
    private String modelPath;
    /**
     * ttsFile and outputStream describe the cache file of the synthesis in progress; playByTts
     * opens them and the engine callbacks write to, close or delete them.
     */
    private File ttsFile;
    private String speedLevel;
    private String pitchLevel;
    private String volume;
    private OutputStream outputStream = null;
    /**
     * Single player shared by live synthesis and cache replay, so both paths push PCM into the
     * same queue.
     */
    private final AudioPlayer audioPlayer = new AudioPlayer(new AudioPlayerCallback() {
        @Override
        public void onStart() {
            Log.e(TAG, "mAudioTrack playStart");
        }

        @Override
        public void onComplete() {
            Log.e(TAG, "mAudioTrack playOver");
        }
    });

    private final INativeTtsCallback ttsCallback = new INativeTtsCallback() {
        @Override
        public void onTtsEventCallback(TtsEvent ttsEvent, String task_id, int ret_code) {
            Log.e(TAG, "tts event:" + ttsEvent + " task id " + task_id + " ret " + ret_code + " ThreadId: " + Thread.currentThread().getId());
            if (ttsEvent == TtsEvent.TTS_EVENT_START) {
                audioPlayer.startPlaying();
                Log.e(TAG, "onTtsEventCallback start play");
            } else if (ttsEvent == TtsEvent.TTS_EVENT_END) {
                Log.e(TAG, "onTtsEventCallback play end");
                // No more chunks will be sent, so the cache file is closed holding the whole clip
                // before busy is released and the next queued request starts.
                audioPlayer.setFinishSend(true);
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                playNext();
            } else if (ttsEvent == TtsEvent.TTS_EVENT_PAUSE) {
                audioPlayer.pausePlaying();
                Log.e(TAG, "onTtsEventCallback play pause");
            } else if (ttsEvent == TtsEvent.TTS_EVENT_RESUME) {
                audioPlayer.startPlaying();
                Log.e(TAG, "onTtsEventCallback play resume");
            } else if (ttsEvent == TtsEvent.TTS_EVENT_ERROR) {
                // On failure the partial cache file is deleted so a later play() cannot replay
                // truncated audio as a cache hit.
                audioPlayer.setFinishSend(true);
                String error_msg = nativeNui.getparamTts("error_msg");
                TLog.loge(TAG, "-onTtsEvent-", Utils.getMsgWithErrorCode(ret_code, "error") +
                        " 错误码:" + ret_code + " 错误信息:" + error_msg);
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (ttsFile != null && ttsFile.exists()) {
                        Log.e(TAG, "onTtsEventCallback ttsFile.delete(): " + ttsFile.delete());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For this code the engine is torn down and rebuilt on the main handler rather
                // than inside the callback; the queue still advances immediately below.
                if (ret_code == 144003) {
                    NlsUtils.sMainHandler.post(() -> restartOnError(ret_code));
                    reportSls("ret_code == 144003");
                }
                playNext();
            }
        }

        // Releases the engine and calls initializeAsync(2), which skips the stored token and
        // always asks the fetcher for a new one.
        private void restartOnError(int ret_code) {
            try {
                audioPlayer.stopPlaying();
                long sTime = System.currentTimeMillis();
                nativeNui.tts_release();
                initializeAsync(2);
                long time = System.currentTimeMillis() - sTime;
                TLog.loge(TAG, "-144003-", "ret_code == 144003 Thread id: " + Thread.currentThread().getId() + "error_code: " + ret_code + " interval: " + time);
            } catch (Exception e) {
                e.printStackTrace();
                TLog.loge(TAG, "-144003-", "e: " + e.getMessage());
            }
        }

        @Override
        public void onTtsDataCallback(String info, int info_len, byte[] data) {
            // Each non-empty chunk goes both to the player for immediate output and to the cache
            // file when one is open; an empty chunk is ignored.
            if (data.length > 0) {
                audioPlayer.enqueueAudio(data);
                Log.e(TAG, "write:" + data.length + " info: " + info);
                try {
                    if (outputStream != null) {
                        outputStream.write(data);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTtsVolCallback(int vol) {
            Log.e(TAG, "tts vol " + vol);
        }
    };

    private final Context context;

    private boolean initialized = false;

    private final SharedPreUtils sharedPreUtils;

    /**
     * Uses the application context so the singleton does not keep a shorter-lived context.
     */
    private TtsBasicPlayer() {
        this.context = ContextUtil.getContext().getApplicationContext();
        this.sharedPreUtils = SharedPreUtils.getInstance(context);
    }

    /**
     * The holder class defers creating the singleton until getInstance() is first called.
     */
    public static final class SInstanceHolder {
        public static final TtsBasicPlayer INSTANCE = new TtsBasicPlayer();

        private SInstanceHolder() {
        }
    }

    public static TtsBasicPlayer getInstance() {
        return SInstanceHolder.INSTANCE;
    }

    public void init(Context context, ITokenFetcher fetcher) {
        String workPath = CommonUtils.getModelPath(context);
        Log.e(TAG, "workpath = " + workPath);
        this.modelPath = workPath;
        // When the assets cannot be copied the fetcher is never stored, so later initializeAsync
        // calls find no fetcher and rely only on a stored token.
        if (CommonUtils.copyAssetsData(context)) {
            Log.e(TAG, "copy assets data done");
            Log.e(TAG, "current sdk version: " + nativeNui.GetVersion());
            tokenFetcher = fetcher;
            initializeAsync(0);
        } else {
            Log.e(TAG, "copy assets failed");
        }
    }

    private void initializeAsync(int from) {
        // Marked true before any token is known, so play() proceeds to playByTts right away;
        // initializeInner or onOssAuthResult later overwrite it with the real outcome.
        initialized = true;
        boolean usedCachedToken = false;
        // The restart path (from == 2) skips the stored token, presumably the one the engine just
        // rejected, and goes straight to the fetcher.
        if (from != 2) {
            try {
                String nls_token = sharedPreUtils.getString(NLS_TOKEN, "");
                if (!TextUtils.isEmpty(nls_token)) {
                    CollectGetIntellVoiceAuth auth = JSON.parseObject(nls_token, CollectGetIntellVoiceAuth.class);
                    // A stored token is reused only while isExpired says at least an hour remains;
                    // otherwise the fetcher is asked.
                    if (auth != null && !isExpired(auth.expiration)) {
                        initialized = initializeInner(modelPath, auth, from) == 0;
                        usedCachedToken = true;
                    }
                }
            } catch (Exception e) {
                TLog.logi(TAG, "-initializeAsync-", Log.getStackTraceString(e));
            }
        }

        // No fetcher when init never ran or the engine's model assets were absent: nothing to fetch.
        if (!usedCachedToken && tokenFetcher != null) {
            tokenFetcher.getToken(from);
        }
    }

    /**
     * On success the engine is initialized with the new token and, only if that returns 0, the
     * token is saved as JSON for reuse by initializeAsync; on failure playback stays disabled and
     * the failure is reported.
     */
    public void onOssAuthResult(boolean isSuccess, CollectGetIntellVoiceAuth authEntity, String msg, int from) {
        if (isSuccess && authEntity != null) {
            initialized = initializeInner(modelPath, authEntity, from) == 0;
            if (initialized) {
                sharedPreUtils.putString(NLS_TOKEN, JSONObject.toJSONString(authEntity));
            }
        } else {
            initialized = false;
            reportSls("from: " + from + " msg: " + msg);
            TLog.loge(TAG, "-getOssAuth-", "false msg: " + msg + " from: " + from);
        }
    }

    /**
     * Returns the engine's initialize code, 0 meaning success; the voice and audio parameters
     * below are applied whatever that code is.
     */
    private int initializeInner(String path, CollectGetIntellVoiceAuth authEntity, int from) {
        int ret = nativeNui.tts_initialize(ttsCallback, buildUserContext(path, authEntity, from),
                Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        TLog.loge(TAG, "-initializeInner-", "Thread id: " + Thread.currentThread().getId() + " ret: " + ret);
        nativeNui.setparamTts("font_name", "aijia");
        nativeNui.setparamTts("sample_rate", "16000");
        // The player's sample rate must match the engine's 16000 Hz output or cached and live
        // audio would play at the wrong speed.
        audioPlayer.setSampleRate(16000);
        nativeNui.setparamTts("enable_subtitle", "1");
        // Speed, pitch and volume come from remote config and also form part of the cache key in
        // buildCacheFile, so changing them makes old cache files unreachable.
        speedLevel = OrangeConfigHelper.getNlsConfig().speedLevel;
        pitchLevel = OrangeConfigHelper.getNlsConfig().pitchLevel;
        volume = OrangeConfigHelper.getNlsConfig().volume;
        nativeNui.setparamTts("speed_level", speedLevel);
        nativeNui.setparamTts("pitch_level", pitchLevel);
        nativeNui.setparamTts("volume", volume);
        return ret;
    }

    /**
     * Builds the JSON user context for the engine from the token fields, device id and model path;
     * if building throws JSONException the empty string is returned.
     */
    private String buildUserContext(String workPath, CollectGetIntellVoiceAuth authEntity, int from) {
        JSONObject object;
        String context = "";
        try {
            object = new JSONObject();
            object.put("app_key", authEntity.accessKeyId);
            object.put("token", authEntity.securityToken);
            object.put("device_id", UTDevice.getUtdid(this.context));
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com/ws/v1");
            object.put("workspace", workPath);
            object.put("mode_type", "2");
            context = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the context carries the access token, so only its workspace is logged
        Log.d(TAG, "UserContext workspace:" + workPath);
        return context;
    }

    private void playByTts(String ttsText, String from, String reason) {
        TLog.logi(TAG, "-playByTts-", "ttsText: " + ttsText + " from: " + from + " reason： " + reason + " initialized: " + initialized);
        // Without an engine this starts initialization, clears busy and returns without speaking
        // this text; items already waiting stay queued until the next play() call.
        if (!initialized) {
            initializeAsync(1);
            busy.set(false);
            return;
        }
        try {
            ttsFile = buildCacheFile(ttsText, getCacheDir());
            Log.d(TAG, "ttsFile: " + ttsFile.getAbsolutePath());
            // FileOutputStream truncates an existing file, so a stale or partial cache entry is
            // rewritten from scratch by this synthesis.
            if (ttsFile.exists()) {
                outputStream = new FileOutputStream(ttsFile);
            } else if (ttsFile.createNewFile()) {
                outputStream = new FileOutputStream(ttsFile);
            } else {
                Log.d(TAG, "createNewFile false");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Length is counted in UTF-8 characters as the engine counts them; for example 301 selects
        // version 1 and 300 selects version 0.
        int chars = nativeNui.getUtf8CharsNum(ttsText);
        Log.d(TAG, "chars:" + chars + " of text:" + ttsText);
        if (chars > 300) {
            Log.w(TAG, "text exceed 300 chars.");
            //超过300个字符，使用v1版本的接口进行合成
            nativeNui.setparamTts("tts_version", "1");
        } else {
            nativeNui.setparamTts("tts_version", "0");
        }

        // Returns at once; audio arrives later through onTtsDataCallback and completion through
        // the END or ERROR event.
        int ret = nativeNui.startTts("1", "", ttsText);
        Log.d(TAG, "playByTts ttsText: " + ttsText + " res: " + ret);
    }

    /**
     * Entry point: empty text is rejected, then the text either waits in the queue or is played
     * from cache or by synthesis.
     */
    public void play(String ttsText, String from) {
        if (TextUtils.isEmpty(ttsText)) {
            TLog.loge(TAG, "-play-", "ttsText is null from: " + from);
            return;
        }

        synchronized (pendingQueue) {
            // getAndSet inside the monitor makes the check and claim atomic with the queue, so a
            // request is either queued or becomes the active one, never both.
            if (busy.getAndSet(true)) {
                pendingQueue.add(new TtsQueueItem(ttsText, from));
                return;
            }
        }
        boolean useTtsCache = OrangeConfigHelper.getNlsConfig().useTtsCache;

        Log.e(TAG, "play useTtsCache: " + useTtsCache + " ttsText: " + ttsText);
        if (useTtsCache) {
            try {
                File cacheFile = buildCacheFile(ttsText, getCacheDir());
                if (cacheFile.exists()) {
                    // File reading happens on a background queue so the caller's thread is not
                    // blocked by disk I/O.
                    DispatchUtil.getGlobalQueue(GlobalQueuePriority.BACK_GROUND).async(() -> {
                        playCache(cacheFile, ttsText, from);
                    });
                } else {
                    playByTts(ttsText, from, "ttsFile not exist");
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                TLog.loge(TAG, "", "play: Exception: " + e2.getMessage());
                reportSls(" e2: " + e2.getMessage());
            }
        } else {
            playByTts(ttsText, from, "orange switch is false");
        }
    }

    /**
     * Replays a cache file in one piece: the whole file is read into memory and handed to the
     * player.
     */
    private void playCache(File cacheFile, String ttsText, String from) {
        try {
            byte[] ttsResult;
            try (FileInputStream in = new FileInputStream(cacheFile)) {
                ttsResult = IOUtils.toByteArray(in);
            }
            // A zero-length file counts as a broken entry; it is deleted and the text is
            // synthesized instead, which writes a new cache file.
            if (ttsResult.length == 0) {
                boolean delete = cacheFile.delete();
                TLog.loge(TAG, "-playCache-", "play: NODE_TTS_HIT_CACHE SUCCESS ttsResult.length == 0: " + delete);
                playByTts(ttsText, from, "ttsResult.length == 0");
            } else {
                Log.e(TAG, "play NODE_TTS_HIT_CACHE SUCCESS: " + ttsResult.length);
                audioPlayer.enqueueAudio(ttsResult);
                audioPlayer.startPlaying();
                // busy is released 500 ms after the data is handed to the player, regardless of
                // how long the clip is.
                NlsUtils.sMainHandler.postDelayed(this::onCachePlayFinished, 500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or playback error deletes the cache file so the next request for this text
            // synthesizes afresh, and the queue advances.
            boolean delete = cacheFile.delete();

            playNext();
            Log.e(TAG, "play NODE_TTS_HIT_CACHE SUCCESS deleteSuccess: " + delete + " e: " + e.getMessage());
            TLog.loge(TAG, "-playCache-", "play: NODE_TTS_HIT_CACHE SUCCESS deleteSuccess: " + delete + " e: " + e.getMessage());
            reportSls(" e: " + e.getMessage());
        }
    }

    private void onCachePlayFinished() {
        playNext();
    }

    /**
     * Clears busy and takes the oldest waiting item under one lock; play() is called outside the
     * lock because it locks pendingQueue itself and claims busy again.
     */
    private void playNext() {
        TtsQueueItem next = null;
        synchronized (pendingQueue) {
            busy.set(false);
            if (!pendingQueue.isEmpty()) {
                next = pendingQueue.remove(0);
            }
        }
        if (next != null) {
            play(next.text, next.source);
        }
    }

    /**
     * Stops current audio output and discards all waiting requests.
     */
    public void stop() {
        try {
            audioPlayer.stopPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            synchronized (pendingQueue) {
                pendingQueue.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when fewer than 3,600,000 units separate the given value from
     * System.currentTimeMillis(); for example now plus 30 minutes in milliseconds counts as
     * expired, now plus 2 hours does not.
     */
    public static boolean isExpired(long expiredTimeSeconds) {
        return expiredTimeSeconds - System.currentTimeMillis() < 60 * 60 * 1000; // 1 hour
    }

    /**
     * Creates the cache directory on demand; returns an empty string when it cannot be created,
     * which makes buildCacheFile fall back to the files directory root.
     */
    private String getCacheDir() {
        File ttsCache = new File(context.getFilesDir() + File.separator + DIR_TTS_CACHE);
        if (!ttsCache.exists()) {
            boolean created = ttsCache.mkdirs();
            if (created) {
                return ttsCache.getAbsolutePath();
            } else {
                TLog.loge(TAG, "-mkDirs-", "mkDirs success: " + created + " path: " + ttsCache.getAbsolutePath());
            }
            return "";
        } else {
            return ttsCache.getAbsolutePath();
        }
    }

    /**
     * The name is the MD5 of the text followed by speed, pitch and volume; for example "hi" with
     * "0", "0", "50" hashes "hi0050", so the same text with other voice settings gets another
     * file.
     */
    private File buildCacheFile(String ttsText, String cacheDir) {
        if (!TextUtils.isEmpty(cacheDir)) {
            return new File(cacheDir + File.separator + MD5Util.md5(ttsText + speedLevel + pitchLevel + volume) + ".pcm");
        } else {
            return new File(context.getFilesDir() + File.separator + MD5Util.md5(ttsText + speedLevel + pitchLevel + volume) + ".pcm");
        }
    }

    /**
     * Recursively deletes every regular file below the given path; the directories themselves are
     * left in place.
     */
    public static void clearTtsCache(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    clearTtsCache(child);
                }
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Tears down player and engine and marks the engine uninitialized, so the next play() goes
     * through initializeAsync(1) again.
     */
    public void release() {
        audioPlayer.stopPlaying();
        audioPlayer.releaseAudioTrack();
        this.nativeNui.tts_release();
        initialized = false;
    }

    /**
     * Sends the message as a "ttsError" log event; a failure to build the JSON is ignored and an
     * object without errorMsg is sent.
     */
    public static void reportSls(String msg) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("errorMsg", msg);
        } catch (Throwable th) {
        }
        XNLog.sls("ttsError", "Tts异常", object);
    }
}
