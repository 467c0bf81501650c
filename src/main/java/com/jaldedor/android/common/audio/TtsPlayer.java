package com.jaldedor.android.common.audio;

import android.text.TextUtils;

import com.jaldedor.android.common.nls.tts.TtsBasicPlayer;

/**
 * 业务播报入口：把文字交给语音合成播放器排队播放，来源用于日志区分。
 */
public class TtsPlayer {

    private static final TtsPlayer INSTANCE = new TtsPlayer();

    public static TtsPlayer getInstance() {
        return INSTANCE;
    }

    private TtsPlayer() {
    }

    /**
     * 主播报（扫描结果、提醒等）。
     */
    public void playPrimary(String text) {
        play(text, "primary");
    }

    /**
     * 次要播报。
     */
    public void playSecondary(String text) {
        play(text, "secondary");
    }

    public void speak(String text) {
        play(text, "speak");
    }

    /**
     * PDA 扫描播报。
     */
    public void playPdaScan(String text) {
        play(text, "pda_scan");
    }

    private void play(String text, String source) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TtsBasicPlayer.getInstance().play(text, source);
    }
}
