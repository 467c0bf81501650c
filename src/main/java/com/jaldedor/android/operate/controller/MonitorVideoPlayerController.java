/*
 * Forwards each play-state change to a single optional listener, after the parent controller has
 * handled it. Setting a listener replaces the previous one, and null turns forwarding off.
 */
package com.jaldedor.android.operate.controller;

import android.content.Context;

import com.jaldedor.android.player.XVideoPlayerController;

public class MonitorVideoPlayerController extends XVideoPlayerController {

    private PlayerStateChangeListener mPlayerStateChangeListener;

    public MonitorVideoPlayerController(Context context) {
        super(context);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.onStateChanged(playState);
        }
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener playerStateChangeListener) {
        mPlayerStateChangeListener = playerStateChangeListener;
    }

    public interface PlayerStateChangeListener {
        void onStateChanged(int playState);
    }
}
