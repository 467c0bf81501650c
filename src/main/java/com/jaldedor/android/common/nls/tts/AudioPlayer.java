/*
 * Plays 16-bit mono PCM chunks through an AudioTrack from a background thread that the constructor
 * starts. Producers call enqueueAudio, then setFinishSend(true). The thread drains the queue only
 * while playState is playing, and once the queue is empty with the finish flag set, it calls
 * onComplete and clears the flag. Pause keeps queued chunks and stop discards them. setSampleRate
 * swaps in a new track, which the loop picks up through the volatile field.
 */
package com.jaldedor.android.common.nls.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.taobao.tao.log.TLog;

import java.util.concurrent.LinkedBlockingQueue;

public class AudioPlayer {
    public enum PlayState {
        idle, playing, pause
    }
    private static String TAG = "AudioPlayer";
    private int sampleRate = 16000;
    private byte[] audioData;
    /**
     * The producer sets this once the last chunk is queued. It is cleared after onComplete so that
     * onComplete fires once per finish, and startPlaying clears it so a stale flag cannot end the
     * next session early.
     */
    private volatile boolean isFinishSend = false;
    private final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
    /**
     * Twice the platform minimum for the initial 16 kHz rate. initAudioTrack computes its own size
     * for other rates.
     */
    private final int bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT) * 2;
    private volatile AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,sampleRate,
            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    private final AudioPlayerCallback callback;
    private volatile PlayState playState;
    private Thread playThread;

    public AudioPlayer(AudioPlayerCallback callback) {
        Log.i(TAG, "Audio Player init!");
        playState = PlayState.idle;
        if (audioTrack == null) {
            Log.e(TAG, "AudioTrack is uninited!! new again...");
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        }
        try {
            audioTrack.play();
        } catch (Exception e) {
            e.printStackTrace();
            TLog.loge("AudioPlayer","-initialize-","e: "+e.getMessage());
        }
        this.callback = callback;
        playThread = new Thread(this::playLoop);
        startPlayThread();
    }

    /**
     * 循环播放线程
     */
    private void playLoop() {
        // The loop polls rather than blocks: it sleeps 10 ms while playing with an empty queue and
        // 20 ms while idle or paused. Queued chunks stay in place during a pause.
        while (true) {
            if (playState == PlayState.playing) {
                if (audioQueue.size() == 0) {
                    if (isFinishSend) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                        isFinishSend = false;
                        continue;
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                try {
                    audioData = audioQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The volatile field is read once, so a concurrent releaseAudioTrack cannot null
                // it between the check and the write. A chunk taken while no track exists is
                // dropped.
                AudioTrack track = audioTrack;
                if (track != null) {
                    try {
                        track.write(audioData, 0, audioData.length);  //写入音频数据播放
                    } catch (Exception e) {
                        Log.e(TAG, "write failed: " + e.getMessage());
                    }
                }
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 启动播放线程
     */
    private void startPlayThread() {
        playThread.start();
    }

    /**
     * 加入待播放的音频数据
     */
    public void enqueueAudio(byte[] audioData) {
        audioQueue.offer(audioData);
    }

    /**
     * 设置是否已结束发送
     */
    public void setFinishSend(boolean finishSend) {
        isFinishSend = finishSend;
        Log.i(TAG, "TtsLocalActivity isFinishSend:" + isFinishSend);
    }

    /**
     * 开始播放
     */
    public void startPlaying() {
        playState = PlayState.playing;
        Log.i(TAG,"TtsLocalActivity playState:"+ playState);
        isFinishSend = false;
        if (audioTrack != null) {
            audioTrack.play();
        }
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        playState = PlayState.idle;
        Log.i(TAG, "stop-playState :" + playState);
        // Pending chunks are discarded. pause and flush drop audio already buffered in the track
        // before stop, so sound ends at once instead of draining.
        audioQueue.clear();
        if (audioTrack != null) {
            audioTrack.pause();
            audioTrack.flush();
            audioTrack.stop();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlaying() {
        playState = PlayState.pause;
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlaying() {
        if (audioTrack != null) {
            audioTrack.play();
        }
        playState = PlayState.playing;
    }

    /**
     * 初始化audioTrack
     */
    public void initAudioTrack(int sampleRate) {
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT) * 2;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }

    /**
     * 释放audioTrack
     */
    public void releaseAudioTrack() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            Log.i(TAG, "releaseAudioTrack audioTrack released");
        }
        // With the field null, the play loop skips writes until initAudioTrack supplies a new
        // track.
        audioTrack = null;
    }

    /**
     * 设置采样率
     */
    public void setSampleRate(int sampleRate) {
        // The track is rebuilt only when the rate changes. The field is updated afterwards, so it
        // keeps the old value until the new track exists.
        if (this.sampleRate != sampleRate) {
            releaseAudioTrack();
            initAudioTrack(sampleRate);
            this.sampleRate = sampleRate;
        }
    }
}
