/*
 * AudioPlayer calls onStart from startPlaying and onComplete from its play thread.
 */
package com.jaldedor.android.common.nls.tts;

/**
 * @description: 播放回调
 */
public interface AudioPlayerCallback {
  void onStart();

  void onComplete();
}
