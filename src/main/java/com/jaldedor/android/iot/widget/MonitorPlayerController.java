/*
 * Video player controller that puts a small live/replay badge in the top-right corner and passes
 * each play-state change on to one registered listener. The constructor inflates the badge layout
 * and adds it to this view. setVideoType swaps the badge image. onPlayStateChanged lets the parent
 * controller handle the state first, then notifies the listener stored by
 * setPlayerStateChangeListener.
 */
package com.jaldedor.android.iot.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.player.XVideoPlayerController;

/**
 *
 * 基于XVideoPlayer实现的动视屏播放控制器
 *
 * 包含显示直播/回放的UI组件
 *
 */
public class MonitorPlayerController extends XVideoPlayerController {
    /**
     * When a patch object is installed here, each method but the constructor forwards its
     * arguments to ipc$dispatch and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private View ipcTypeLayout;

    private ImageView ipcTypeImage;

    private PlayerStateChangeListener mPlayerStateChangeListener;


    public MonitorPlayerController(Context context) {
        super(context);
        // Inflated with no parent, so the layout root's own layout params are not applied. The
        // WRAP_CONTENT params with Gravity.RIGHT passed to addView decide the badge's size and its
        // right-aligned position.
        ipcTypeLayout = LayoutInflater.from(getContext()).inflate(R.layout.ipc_top_right_desc, null);
        ipcTypeImage = ipcTypeLayout.findViewById(R.id.video_type_image);
        addView(ipcTypeLayout,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
    }

    /**
     * 设置视频类型：直播/回放
     *
     * @param isLive
     *            true:直播 false:回放
     */
    public void setVideoType(boolean isLive) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e58fbefa", new Object[] { this, new Boolean(isLive) });
            return;
        }
        // true shows the live drawable and false the replay drawable, each loaded through
        // ContextCompat from this view's context.
        if (isLive) {
            ipcTypeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_live));
        }
        else {
            ipcTypeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_replay));
        }
    }


    @Override
    public void onPlayStateChanged(int s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("705e6ae6", new Object[] { this, new Integer(s) });
            return;
        }
        // The parent handles the state before the listener hears of it. The listener is called
        // without a null check, so setPlayerStateChangeListener must be called before the first
        // state change arrives.
        super.onPlayStateChanged(s);
        mPlayerStateChangeListener.onChange(s);
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener mPlayerStateChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d349a04", new Object[] { this, mPlayerStateChangeListener });
            return;
        }
        this.mPlayerStateChangeListener = mPlayerStateChangeListener;
    }

    /**
     * Receives the same int play state that onPlayStateChanged was given, unchanged.
     */
    public interface PlayerStateChangeListener {
        void onChange(int s);
    }
}
