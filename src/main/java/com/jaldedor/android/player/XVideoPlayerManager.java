/*
 * Keeps one process-wide holder for the current XVideoPlayer, so callers can pause, resume,
 * release it or leave full-screen or tiny-window mode without holding the player themselves.
 * instance() creates the manager lazily. setPlayer swaps the held player, and the other methods
 * act on it only when one is set. Whenever $ipChange is set, each method hands its call to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.jaldedor.android.player;

import com.android.alibaba.ip.runtime.IpChange;

public class XVideoPlayerManager {

    public static transient volatile IpChange $ipChange;

    private static XVideoPlayerManager sInstance;
    private XVideoPlayer player;

    /**
     * Synchronized so that two threads making the first call at once cannot create two managers.
     */
    public synchronized static XVideoPlayerManager instance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (XVideoPlayerManager) ipChange.ipc$dispatch("4bca7b4b", new Object[0]);
        } else {
            if (sInstance == null) {
                sInstance = new XVideoPlayerManager();
            }
            return sInstance;
        }
    }

    private XVideoPlayerManager() {

    }

    public XVideoPlayer getPlayer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (XVideoPlayer) ipChange.ipc$dispatch("5572ee92", new Object[]{this});
        }
        return player;
    }

    /**
     * Passing the held instance again does nothing. Any other value, null included, releases the
     * old player before it is stored, so this manager never leaves a replaced player unreleased.
     */
    public void setPlayer(XVideoPlayer player) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f874b74c", new Object[]{this, player});
        } else if (this.player != player) {
            releasePlayer();
            this.player = player;
        }
    }

    /**
     * A player that is buffering while in a playing state is paused too; in any other state, or
     * with no player, nothing happens.
     */
    public void pauseIfPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (player != null && (player.isPlaying() || player.isBufferingPlaying())) {
                player.pause();
            }
            return;
        }
        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
    }

    public void restartIfPaused() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (player != null && (player.isPaused() || player.isBufferingPaused())) {
                player.restart();
            }
            return;
        }
        ipChange.ipc$dispatch("5889b6a", new Object[]{this});
    }

    /**
     * Clearing the field makes getPlayer return null until setPlayer runs again, and a repeated
     * call does nothing.
     */
    public void releasePlayer() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (player != null) {
                player.release();
                player = null;
            }
            return;
        }
        ipChange.ipc$dispatch("596b2eb", new Object[]{this});
    }

    /**
     * Full screen is checked first, so a player that reports both modes only leaves full screen.
     * The result is false with no player or neither mode, and otherwise whatever the exit call
     * returns.
     */
    public boolean exitFullScreenOrTinyWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("5a4ca70", new Object[]{this});
        } else if (player == null) {
            return false;
        } else {
            if (player.isFullScreen()) {
                return player.exitFullScreen();
            } else if (player.isTinyWindow()) {
                return player.exitTinyWindow();
            }
            return false;
        }
    }
}
