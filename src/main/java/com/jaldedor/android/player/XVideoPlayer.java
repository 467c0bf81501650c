package com.jaldedor.android.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.jaldedor.android.player.apollo.ApolloMediaPlayer;
import com.jaldedor.android.player.inner.IMediaPlayer;
import com.jaldedor.android.player.util.PlayerLog;

import java.util.Map;

/**
 * 视频播放器：纹理视图 + 控制层，内核由 playerType 决定
 */
public class XVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;
    public static final int MODE_TINY_WINDOW = 12;

    /** Apollo 内核 */
    public static final int TYPE_APOLLO = 111;

    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;

    private int playerType = TYPE_APOLLO;
    private int currentState = STATE_IDLE;
    private int currentMode = MODE_NORMAL;
    private final FrameLayout container;
    private XTextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private IMediaPlayer mediaPlayer;
    private XVideoPlayerController controller;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private String url;
    private Map<String, String> headers;
    private boolean looping;

    public XVideoPlayer(Context context) {
        this(context, null);
    }

    public XVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setController(XVideoPlayerController controller) {
        container.removeView(this.controller);
        this.controller = controller;
        controller.reset();
        controller.setVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 从空闲状态开始播放；其它状态不处理（暂停后用 restart）
     */
    public void start() {
        if (currentState != STATE_IDLE && currentState != STATE_ERROR && currentState != STATE_COMPLETED) {
            PlayerLog.d("XVideoPlayer start ignored in state " + currentState);
            return;
        }
        if (currentState != STATE_IDLE) {
            releasePlayer();
        }
        XVideoPlayerManager.instance().setPlayer(this);
        mediaPlayer = createMediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        attachListeners();
        if (textureView == null) {
            textureView = new XTextureView(getContext());
            textureView.setSurfaceTextureListener(this);
        }
        container.removeView(textureView);
        container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        openMediaPlayer();
    }

    private IMediaPlayer createMediaPlayer() {
        // 目前只有 Apollo 一个内核
        return new ApolloMediaPlayer(getContext());
    }

    private void attachListeners() {
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            if (textureView != null) {
                textureView.adaptVideoSize(width, height);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MEDIA_INFO_BUFFERING_START) {
                setState(currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED
                        ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
            } else if (what == MEDIA_INFO_BUFFERING_END) {
                setState(currentState == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING);
            }
            return true;
        });
    }

    private void openMediaPlayer() {
        try {
            mediaPlayer.setLooping(looping);
            if (headers != null) {
                mediaPlayer.setDataSourceWithHeaders(url, headers);
            } else {
                mediaPlayer.setDataSource(url);
            }
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            PlayerLog.d("XVideoPlayer open failed: " + e.getMessage());
            setState(STATE_ERROR);
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, -1, 0);
            }
        }
    }

    private void setState(int state) {
        currentState = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    public void restart() {
        if (currentState == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (currentState == STATE_COMPLETED || currentState == STATE_ERROR) {
            start();
        }
    }

    public void pause() {
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            container.removeView(textureView);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        currentState = STATE_IDLE;
    }

    /**
     * 释放内核和画面，回到普通模式和空闲状态
     */
    public void release() {
        exitFullScreen();
        exitTinyWindow();
        releasePlayer();
        if (controller != null) {
            controller.reset();
        }
    }

    public boolean isIdle() {
        return currentState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return currentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return currentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isError() {
        return currentState == STATE_ERROR;
    }

    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    public boolean isFullScreen() {
        return currentMode == MODE_FULL_SCREEN;
    }

    public boolean isTinyWindow() {
        return currentMode == MODE_TINY_WINDOW;
    }

    public void enterFullScreen() {
        setMode(MODE_FULL_SCREEN);
    }

    public void enterTinyWindow() {
        setMode(MODE_TINY_WINDOW);
    }

    public boolean exitFullScreen() {
        if (currentMode != MODE_FULL_SCREEN) {
            return false;
        }
        setMode(MODE_NORMAL);
        return true;
    }

    public boolean exitTinyWindow() {
        if (currentMode != MODE_TINY_WINDOW) {
            return false;
        }
        setMode(MODE_NORMAL);
        return true;
    }

    private void setMode(int mode) {
        currentMode = mode;
        if (controller != null) {
            controller.onPlayModeChanged(mode);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            surface = new Surface(texture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // 保留纹理，回到前台时继续使用
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
