package com.jaldedor.android.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 播放器控制层：盖在视频上，显示标题和播放状态；子类在 onPlayStateChanged 里接着处理
 */
public class XVideoPlayerController extends FrameLayout {
    protected XVideoPlayer videoPlayer;
    private final TextView titleView;
    private final TextView stateView;

    public XVideoPlayerController(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 点一下画面：空闲时开始播放，播放中暂停，暂停、结束或失败后接着播
        setOnClickListener(v -> {
            if (videoPlayer == null) {
                return;
            }
            if (videoPlayer.isIdle()) {
                videoPlayer.start();
            } else if (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying()) {
                videoPlayer.pause();
            } else {
                videoPlayer.restart();
            }
        });
    }

    public void setVideoPlayer(XVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 播放状态变化，取值见 XVideoPlayer.STATE_*
     */
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case XVideoPlayer.STATE_PREPARING:
            case XVideoPlayer.STATE_BUFFERING_PLAYING:
            case XVideoPlayer.STATE_BUFFERING_PAUSED:
                stateView.setText("加载中…");
                break;
            case XVideoPlayer.STATE_PAUSED:
                stateView.setText("已暂停");
                break;
            case XVideoPlayer.STATE_ERROR:
                stateView.setText("播放失败");
                break;
            case XVideoPlayer.STATE_COMPLETED:
                stateView.setText("播放结束");
                break;
            default:
                stateView.setText("");
                break;
        }
    }

    /**
     * 播放模式变化，取值见 XVideoPlayer.MODE_*
     */
    public void onPlayModeChanged(int playMode) {
    }

    public void reset() {
        stateView.setText("");
    }
}
