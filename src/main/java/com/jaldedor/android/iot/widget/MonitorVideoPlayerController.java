/*
 * Badge-free variant of the monitor controller: onPlayStateChanged lets XVideoPlayerController
 * handle the state, then passes the same int to the listener stored by
 * setPlayerStateChangeListener.
 */
package com.jaldedor.android.iot.widget;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.player.XVideoPlayerController;

/**
 *
 * 基于XVideoPlayer实现的动视屏播放控制器
 *
 */
public class MonitorVideoPlayerController extends XVideoPlayerController {
    /**
     * A non-null patch object here makes both methods forward to ipc$dispatch and skip their
     * bodies.
     */
    public static transient volatile IpChange $ipChange;

    private PlayerStateChangeListener mPlayerStateChangeListener;


    public MonitorVideoPlayerController(Context context) {
        super(context);
    }

    @Override
    public void onPlayStateChanged(int s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("705e6ae6", new Object[] { this, new Integer(s) });
            return;
        }
        super.onPlayStateChanged(s);

        // Called without a null check, so the listener must be set before the first state change.
        mPlayerStateChangeListener.onChange(s);
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener mPlayerStateChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7051add7", new Object[] { this, mPlayerStateChangeListener });
            return;
        }
        this.mPlayerStateChangeListener = mPlayerStateChangeListener;
    }

    public interface PlayerStateChangeListener {
        void onChange(int s);
    }
}
