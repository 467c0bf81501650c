/*
 * Queues speech playback tasks and runs them one at a time. Text tasks post a request to the
 * online speech client, whose callbacks push audio chunks into a blocking queue that a TrackThread
 * writes to an AudioTrack; file tasks play through a MediaPlayer. When a task ends, or fails to
 * start, an empty handler message reaches onStop, which starts the next waiting task or clears the
 * playing flag. init must run before playback and destory releases the players and client. Speech
 * rate is held on one shared request that each play call sets.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.config.XnCommonConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TTS语音合成工具类 在线sdk
 */

public class TtsEngine {
    /**
     * App key and host that init hands to the request and the client.
     */
    public static final String ONLINE_APPKEY = "YOUR_TTS_APPKEY";
    public static final String ONLINE_ADDRESS = "speechapi.m.taobao.com";
    private static final int ONLINE_PORT = 80;
    private static final String DAILY_APPKEY = "YOUR_TEST_TTS_APPKEY";
    private static final String DAILY_ADDRESS = "10.125.9.204";
    private static final int DAILY_PORT = 80;
    /**
     * App id set on the request proto in init.
     */
    private static final String APPLICATION_ID = "all";

    private NlsRequest mNlsRequest;
    /**
     * Static, so shared by every engine: start is stamped when a text request is posted, end when
     * status 6 arrives in onTtsResult.
     */
    public static long start, end;
    /**
     * Package-visible so TrackThread can play, write to and stop it; stays null if construction in
     * init threw, and is nulled by destory.
     */
    AudioTrack mAudioTrack;
    /**
     * FIFO of tasks that arrived while mPlaying was true; enqueue appends, onStop takes from the
     * front, stopPlay and forceStopAudio clear it.
     */
    private List<PlayAudioTask> mTasks = new ArrayList<PlayAudioTask>();
    /**
     * 播放状态 true 正在播放 false 停止
     */
    private boolean mPlaying;
    /**
     * Set true at the start of init, before any step that can fail, and false in destory;
     * initReqeat uses it to skip a second init.
     */
    private AtomicBoolean inited = new AtomicBoolean(false);

    /**
     * 音频缓冲数据队列
     */
    public LinkedBlockingQueue<byte[]> buffer = new LinkedBlockingQueue<>();
    /**
     * 音频缓冲线程是否正在运行
     */
    public AtomicBoolean trackThreadRun = new AtomicBoolean(false);
    /**
     * True once a TrackThread has finished stopping the AudioTrack; startTrackThread will not
     * start a new thread until it is true.
     */
    public AtomicBoolean trackThreadStoped = new AtomicBoolean(false);

    /**
     * Built in init on the application context; an empty message 0 marks the end of the current
     * task.
     */
    WeakHandler<Context> mHandler;

    private NlsClient mNlsClient;

    private TtsEngine() {
    }

    /**
     * Returns a new engine on every call, so each caller must init and destory its own.
     */
    public static TtsEngine instance() {
        return new TtsEngine();
    }

    private Context mContext;
    private MediaPlayer mMediaPlayer;

    /**
     * Builds a stereo 16-bit PCM AudioTrack at 8000 Hz with the minimum buffer size, then the
     * request, the client wired to this engine's listeners, the MediaPlayer and the finish
     * handler. Failures building the AudioTrack or client are only printed, leaving those fields
     * null, which TextTask.execute checks.
     */
    public void init(final Context context) {
        inited.set(true);
        mContext = context;

        NlsClient.configure(context.getApplicationContext());
        int minbufsize = AudioTrack.getMinBufferSize(8000,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);

        try {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                    AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minbufsize,
                    AudioTrack.MODE_STREAM);
        } catch (Exception t) {
            t.printStackTrace();
        }

        NlsRequestProto mNlsRequestProto = new NlsRequestProto();

        mNlsRequestProto.setApp_id(APPLICATION_ID);

        NlsClient.openLog(XnCommonConfig.showLog());

        mNlsRequest = new NlsRequest(mNlsRequestProto);

        mNlsRequest.setApp_key(ONLINE_APPKEY);
        mNlsRequest.initTts();
        // Starting rate only; every play method sets the rate again before queuing.
        mNlsRequest.setTtsSpeechRate(500);
        try {
            mNlsClient = NlsClient.newInstance(context, mRecognizeListener, mStageListener, mNlsRequest);
            mNlsClient.setHost(ONLINE_ADDRESS);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mHandler = new WeakHandler<Context>(context.getApplicationContext()) {
            @Override
            public void handleMessage(Context reference, Message msg) {
                finishPlayback(reference, msg);
            }

            public void finishPlayback(Context reference, Message msg) {
                // Clears every pending message and callback, including a pending 100 ms
                // startTrackThread retry, before moving on.
                mHandler.removeCallbacksAndMessages(null);
                onStop();
            }
        };

        // No track thread exists yet, so this lets the first startTrackThread start one at once
        // instead of retrying.
        trackThreadStoped.set(true);
    }

    private NlsListener mRecognizeListener = new NlsListener() {

        @Override
        public void onTtsResult(int status, byte[] data) {
            // After destory clears mContext, late callbacks are ignored.
            if (mContext != null) {
                switch (status) {
                    // Status 6 stamps end and the delay since start, then falls through to case 7
                    // with no break, so both statuses queue the data chunk for TrackThread.
                    case 6:
                        end = System.currentTimeMillis();
                        long delay = end - start;
                    case 7:
                        try {
                            // The queue is unbounded, so put does not wait for space; a failure is
                            // swallowed and that chunk is lost.
                            buffer.put(data);
                        } catch (Exception e) {
                        }
                        break;
                    // Status 530 shows a toast; any other status is ignored and its data is not
                    // played.
                    case 530:
                        Toast.makeText(mContext, "CONNECT ERROR", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }

            }
        }

        @Override
        public void onServiceStatChanged(boolean enabled, boolean started) {
        }

        @Override
        public void onRecognizingResult(int status, RecognizedResult result) {
        }
    };

    private StageListener mStageListener = new StageListener() {

        @Override
        public void onStartRecognizing(NlsClient recognizer) {
            if (mContext != null) {
                // Synthesis start launches the track thread; startTrackThread returns early if one
                // is already running.
                startTrackThread();
            }
        }

        @Override
        public void onStopRecognizing(NlsClient recognizer) {
            if (mContext != null) {
                // Clearing the flag lets TrackThread exit once it has drained the buffer.
                trackThreadRun.set(false);
            }
        }

        @Override
        public void onStartRecording(NlsClient recognizer) {
        }

        @Override
        public void onVoiceVolume(int volume) {
        }

        @Override
        public void onStopRecording(NlsClient recognizer) {
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Same message TrackThread sends, so file and text tasks advance the queue the same
            // way.
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * 播放合成语音
     */
    public void playText(String text) {
        // Blank text is dropped without touching the rate or the queue.
        if (StringUtils.isBlank(text)) {
            return;
        }
        if (mNlsRequest != null) {
            // The rate is stored on the one request shared by all tasks, not on the task being
            // queued.
            mNlsRequest.setTtsSpeechRate(0);
        }
        enqueue(new TextTask(text));
    }

    /**
     * 播放合成语音
     */
    public void playText(String text, int speed) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(speed);
        }
        enqueue(new TextTask(text));
    }

    /**
     * 逐字播放合成语音
     */
    public void playTextPerChar(String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        // Appends a space after every char, e.g. "abc" becomes "a b c ".
        StringBuilder builder = new StringBuilder();
        int size = text.length();
        for (int i = 0; i < size; i++) {
            char ch = text.charAt(i);
            builder.append(ch);
            builder.append(" ");
        }
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(0);
        }
        enqueue(new TextTask(builder.toString()));
    }

    /**
     * 逐字播放合成语音
     */
    public void playTextPerChar(String text, int speed) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Same spacing as the overload above, with the caller's rate instead of 0.
        int size = text.length();
        for (int i = 0; i < size; i++) {
            char ch = text.charAt(i);
            builder.append(ch);
            builder.append(" ");
        }
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(speed);
        }
        enqueue(new TextTask(builder.toString()));
    }

    /**
     * 立即停止音频播放，并播放合成语音
     */
    public void playTextImmediately(String text) {
        // stopPlay empties mTasks and clears mPlaying, so the following playText runs the new task
        // at once instead of queuing it.
        stopPlay();
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(0);
        }
        playText(text);
    }

    /**
     * 立即停止音频播放，并播放合成语音
     */
    public void playTextImmediately(String text, int speed) {
        stopPlay();
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(speed);
        }
        playText(text, speed);
    }

    /**
     * 增加语音播放任务至播放队列（该语音文件需先存放在assets文件夹中）
     */
    public void playAudioFile(String fileName) {
        // Needs mContext because PathTask opens assets through it; this form always treats the
        // name as an asset path.
        if (StringUtils.isBlank(fileName) || mContext == null) {
            return;
        }
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(0);
        }
        enqueue(new PathTask(fileName));
    }

    /**
     * 增加语音播放任务至播放队列（该语音文件需先存放在assets文件夹中）
     */
    public void playAudioFile(String fileName, int speed) {
        if (StringUtils.isBlank(fileName) || mContext == null) {
            return;
        }
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(speed);
        }
        enqueue(new PathTask(fileName));
    }

    /**
     * 增加语音播放任务至播放队列（该语音文件需先存放在assets文件夹中）
     */
    public void playAudioFile(String path, boolean isAssets) {
        if (StringUtils.isBlank(path) || mContext == null) {
            return;
        }
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(0);
        }
        // With isAssets false, PathTask hands the path straight to MediaPlayer.setDataSource.
        enqueue(new PathTask(path, isAssets));
    }

    /**
     * 增加语音播放任务至播放队列（该语音文件需先存放在assets文件夹中）
     */
    public void playAudioFile(String path, boolean isAssets, int speed) {
        if (StringUtils.isBlank(path) || mContext == null) {
            return;
        }
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(speed);
        }
        enqueue(new PathTask(path, isAssets));
    }

    /**
     * 立即停止播放所有播放任务，添加一个语音播放任务（该语音文件需先存放在assets文件夹中）
     */
    public void playAudioFileImmediately(String fileName) {
        // Clearing the queue and mPlaying first makes the new file play at once.
        stopPlay();
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(0);
        }
        playAudioFile(fileName);
    }

    /**
     * 立即停止播放所有播放任务，添加一个语音播放任务（该语音文件需先存放在assets文件夹中）
     */
    public void playAudioFileImmediately(String fileName, int speed) {
        stopPlay();
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(speed);
        }
        playAudioFile(fileName);
    }

    /**
     * 立即停止播放所有播放任务，添加一个语音播放任务（该语音文件需先存放在assets文件夹中）
     */
    public void playAudioFileImmediately(String path, boolean isAssets) {
        stopPlay();
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(0);
        }
        playAudioFile(path, isAssets);
    }

    /**
     * 立即停止播放所有播放任务，添加一个语音播放任务（该语音文件需先存放在assets文件夹中）
     */
    public void playAudioFileImmediately(String path, boolean isAssets, int speed) {
        stopPlay();
        if (mNlsRequest != null) {
            mNlsRequest.setTtsSpeechRate(speed);
        }
        playAudioFile(path, isAssets);
    }

    /**
     * Runs the task now if nothing is playing, else appends it to be started by onStop when the
     * current task finishes.
     */
    private void enqueue(PlayAudioTask task) {
        if (task == null) {
            return;
        }
        if (mPlaying) {
            mTasks.add(task);
        } else {
            runTask(task);
        }
    }

    /**
     * 停止播放语音，清空语音播放队列 注意，该方法需要在主线程中调用
     */
    public void stopPlay() {
        // The flag only ends TrackThread once buffer is empty, so chunks already queued are still
        // written; forceStopAudio is what empties buffer.
        trackThreadRun.set(false);
        mTasks.clear();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        // Clearing mPlaying here is what lets the next enqueue run immediately.
        setPlayState(false);
    }

    /**
     * 当语音播放结束后，需要调用该方法来释放播放资源，如音频播放服务，内存等 建议在Activity的onDestroy方法中调用
     */
    public void destory() {
        // mContext is null both before init and after a previous destory, so either case returns
        // here.
        if (mContext == null) {
            return;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Cleared before the rest of teardown so the listeners ignore callbacks that arrive
        // meanwhile.
        mContext = null;
        stopPlay();

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }

        inited.set(false);
        // Empties the byte buffer and task list left after the players are released.
        forceStopAudio();
        if (mNlsClient != null) {
            mNlsClient.stop();
            mNlsClient.cancel();
            mNlsClient = null;
        }
    }

    /**
     * 停止所有音频播放，语音播放缓冲队列，语音合成任务队列
     */
    public void forceStopAudio() {
        // Unlike stopPlay this also empties buffer, leaving TrackThread nothing to drain, but it
        // leaves the MediaPlayer and mPlaying untouched.
        trackThreadRun.set(false);
        buffer.clear();
        mTasks.clear();
    }

    /**
     * The private constructor limits subclasses to those nested in TtsEngine; startPlayback sets
     * the playing flag before the subclass's execute runs.
     */
    public abstract class PlayAudioTask {
        private PlayAudioTask() {
        }

        public abstract void execute();

        public abstract String getText();

        public void startPlayback() {
            onStart();
            execute();
        }
    }

    /**
     * 处理网络合成声音文本类
     */
    public class TextTask extends PlayAudioTask {
        private String text;

        public TextTask(String text) {
            this.text = text;
        }

        @Override
        public void execute() {
            // Without an AudioTrack or client the text cannot play, so the finish message is sent
            // at once to move on to the next task.
            if (mAudioTrack == null) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
                return;
            }

            if (null != mNlsClient) {
                start = System.currentTimeMillis();
                // Audio comes back asynchronously through onTtsResult, and onStartRecognizing
                // starts the track thread that plays it.
                mNlsClient.PostTtsRequest(text, "16000");
            } else if (mHandler != null) {
                mHandler.sendEmptyMessage(0);
            }

        }

        @Override
        public String getText() {
            return text;
        }
    }

    /**
     * 处理音频文件播放类任务
     */
    public class PathTask extends PlayAudioTask implements MediaPlayer.OnPreparedListener {
        private String path;
        /**
         * Defaults to true, so the one-argument constructor treats the path as an asset name.
         */
        private boolean isAssets = true;

        public PathTask(String path) {
            this.path = path;
        }

        public PathTask(String path, boolean isAssets) {
            this.path = path;
            this.isAssets = isAssets;
        }

        @Override
        public void execute() {
            try {
                if (mMediaPlayer == null) {
                    return;
                }
                // reset returns the shared player to its idle state so setDataSource is allowed
                // after a previous task.
                mMediaPlayer.reset();
                if (isAssets) {
                    AssetFileDescriptor fd = mContext.getAssets().openFd(path);
                    try {
                        mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    } finally {
                        // Closing the descriptor once setDataSource has returned does not affect
                        // the player.
                        fd.close();
                    }
                } else {
                    mMediaPlayer.setDataSource(path);
                }
                mMediaPlayer.setOnPreparedListener(this);
                // Preparing asynchronously returns at once; onPrepared starts playback and
                // mOnCompletionListener reports the end.
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                // A setup error sends the finish message so the queue advances instead of waiting
                // for a completion that never comes.
                mHandler.sendEmptyMessage(0);
                e.printStackTrace();
            }
        }

        @Override
        public String getText() {
            return path;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }
    }

    /**
     * 处理播放结束后的动作
     */
    private void onStop() {
        // Runs on the handler after each task ends: starts the oldest waiting task, or clears
        // mPlaying when none remain.
        if (mTasks.size() <= 0) {
            setPlayState(false);
        } else {
            PlayAudioTask task = mTasks.remove(0);
            runTask(task);
        }
    }

    /**
     * 播放开始调用
     */

    private void onStart() {
        setPlayState(true);
    }

    /**
     * 设置播放状态
     */
    private synchronized void setPlayState(boolean state) {
        mPlaying = state;
    }

    private void runTask(PlayAudioTask task) {
        // The flag is set before execute, so a play call made while this task starts is queued
        // rather than run alongside it.
        setPlayState(true);
        task.startPlayback();
    }

    public boolean isInited() {
        return inited.get();
    }

    /**
     * Runs init only once per engine until destory resets inited.
     */
    public void initReqeat(Context context) {
        if (!isInited()) {
            init(context);
        }
    }

    /**
     * 音频缓冲线程
     */

    public void startTrackThread() {
        // A thread that is still running keeps serving data for the new request.
        if (trackThreadRun.get()) {
            return;
        }
        // While a previous TrackThread is still stopping the AudioTrack, this retries every 100 ms
        // through the handler until trackThreadStoped becomes true.
        if (!trackThreadStoped.get()) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    startTrackThread();
                }
            }, 100);
            return;
        }

        // The new thread sets trackThreadRun itself once it begins running, not at start().
        TrackThread mAudioThread = new TrackThread(TtsEngine.this);
        mAudioThread.start();

    }
}
