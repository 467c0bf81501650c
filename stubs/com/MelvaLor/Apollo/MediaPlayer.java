// Stands in for the Apollo player engine (com.MelvaLor.Apollo.MediaPlayer, a native library that
// is absent here): it hands the work to Android's own MediaPlayer, which the host provides, and
// keeps the engine's string options in a map.
package com.MelvaLor.Apollo;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int errorType, int subErrorType);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int infoClass, int infoType, long extraValue, String extraStr, HashMap<String, String> extraMap);
    }

    private final Context context;
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private final Map<String, String> options = new HashMap<>();

    public MediaPlayer(Context context) {
        this.context = context;
    }

    public void setOption(String key, String value) {
        options.put(key, value);
        if ("rw.instance.set_looping".equals(key)) {
            player.setLooping("1".equals(value));
        }
    }

    public String getOption(String key) {
        return options.get(key);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        player.setDataSource(context, Uri.parse(path), headers);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void stop() {
        player.stop();
    }

    public void pause() {
        player.pause();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        player.setOnPreparedListener(l == null ? null : mp -> l.onPrepared(this));
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        player.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(this));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        player.setOnBufferingUpdateListener(l == null ? null : (mp, percent) -> l.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        player.setOnSeekCompleteListener(l == null ? null : mp -> l.onSeekComplete(this));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener(l == null ? null : (mp, w, h) -> l.onVideoSizeChanged(this, w, h));
    }

    public void setOnErrorListener(OnErrorListener l) {
        player.setOnErrorListener(l == null ? null : (mp, what, extra) -> l.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener l) {
        player.setOnInfoListener(l == null ? null : (mp, what, extra) -> l.onInfo(this, what, extra, 0L, null, null));
    }
}
