package com.jaldedor.android.common.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;

import java.io.IOException;

/**
 * 播放 assets 里的提示音（扫描成功、错误等短音）。
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer current;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    private AudioPlayer() {
    }

    /**
     * @param assetName  assets 下的音频文件名
     * @param interrupt  true 时先停掉正在播的提示音再播；false 时与之并行
     */
    public synchronized void play(String assetName, boolean interrupt) {
        Context context = ContextUtil.getContext();
        if (context == null || TextUtils.isEmpty(assetName)) {
            return;
        }
        if (interrupt) {
            stop();
        }
        final MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor afd = context.getAssets().openFd(assetName)) {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release(mp);
                }
            });
            player.prepare();
            player.start();
            if (interrupt) {
                current = player;
            }
        } catch (IOException | IllegalStateException e) {
            LogUtils.e(TAG, "play " + assetName + " failed: " + e.getMessage());
            player.release();
        }
    }

    public synchronized void stop() {
        if (current != null) {
            try {
                current.stop();
            } catch (IllegalStateException ignore) {
                // 已经播完
            }
            current.release();
            current = null;
        }
    }

    private synchronized void release(MediaPlayer mp) {
        if (mp == current) {
            current = null;
        }
        mp.release();
    }
}
