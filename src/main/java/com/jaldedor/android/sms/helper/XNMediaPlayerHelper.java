/*
 * Wraps a single Android MediaPlayer that plays either a raw resource or a URI, and reports
 * progress to one IPlayStatusListener. The player is created lazily by playResource or playUrl and
 * kept in the mediaPlayer field between calls. It is set back to null by release, or by
 * stopPlayback while playing, so the next play creates a new one. playResource starts
 * synchronously through beginPlayback, while playUrl resets the player, prepares it asynchronously
 * and starts it in onPrepared. Callbacks read the listener field when they fire, so it should be
 * set before playing. Each method first checks the static $ipChange and passes the call to
 * ipc$dispatch when it is set.
 */
package com.jaldedor.android.sms.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;

public class XNMediaPlayerHelper {

    public static transient volatile IpChange $ipChange;
    /**
     * Null until the first play, and null again after release or after a stop while playing; the
     * prepared callback reads this field, not its argument.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Shared by all callbacks; replacing it redirects the callbacks of a play already in progress.
     */
    private IPlayStatusListener statusListener;

    public void setStatusListener(IPlayStatusListener statusListener) {
        IpChange $ipChange = XNMediaPlayerHelper.$ipChange;
        if( $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("86847ea1", new Object[]{this, statusListener});
        } else {
            this.statusListener = statusListener;
        }
    }

    public void playResource(Context context, int resId, final boolean isLoop) {
        IpChange $ipChange = XNMediaPlayerHelper.$ipChange;
        if( $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8c646c91", new Object[]{this, context, new Integer(resId), new Boolean(isLoop)});
            return;
        } else {
            // A null context or a resId of 0 shows a toast and returns without calling onError.
            if (context == null || resId == 0) {
                XNToast.show("播放文件出问题了~");
                return;
            }

            // MediaPlayer.create returns a player already prepared with the resource, so start can
            // follow directly. resId is used only here: an existing player is reused as is,
            // whatever source it holds.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context, resId);
            }

            // A call made while the player is playing returns here, before the completion listener
            // is set again.
            if (mediaPlayer.isPlaying()) {
                return;
            } else {
                // The first start never sets looping; looping is switched on only after the first
                // completion, in the listener below.
                beginPlayback(mediaPlayer, false);
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 播放结束
                    IpChange change = $ipChange;
                    if( change instanceof IpChange) {
                        change.ipc$dispatch("b0807e65", new Object[]{this, mp});
                    } else {
                        if (statusListener != null) {
                            statusListener.onCompletion2();
                        }
                        // Worked case with isLoop true: the first pass ends, onCompletion2 fires,
                        // and beginPlayback restarts with looping on. From then on the player
                        // loops by itself, so this callback is not reached again while looping
                        // stays set.
                        if (isLoop) {
                            beginPlayback(mediaPlayer, true);
                        }
                    }
                }
            });
        }
    }

    /**
     * The parameter shadows the field, so a null passed in returns quietly even if the field is
     * set. A start failure, for example in a wrong state, is caught and reported by toast and
     * onError instead of propagating.
     */
    private void beginPlayback(MediaPlayer mediaPlayer, boolean isLoop) {
        IpChange $ipChange = XNMediaPlayerHelper.$ipChange;
        if( $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d77e2655", new Object[]{this, mediaPlayer, new Boolean(isLoop)});
        } else {
            if (mediaPlayer == null) {
                return;
            }
            try {
                mediaPlayer.start();
                if (isLoop) {
                    mediaPlayer.setLooping(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                XNToast.show("播放失败");
                if (statusListener != null) {
                    statusListener.onError();
                }
            }
        }
    }

    public void stopPlayback() {
        IpChange $ipChange = XNMediaPlayerHelper.$ipChange;
        if( $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        } else {
            // A player that is not playing, for example one that is paused or finished, is kept as
            // is and not released here.
            if (mediaPlayer == null) {
                return;
            }

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                // Looping is cleared only when the player was playing. A stopped player must be
                // prepared again before it can start, so it is released and the next play creates a new one.
                mediaPlayer.setLooping(false);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public void playUrl(String filePath) {
        IpChange $ipChange = XNMediaPlayerHelper.$ipChange;
        if( $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, filePath});
            return;
        } else {
            // An empty or null path shows a toast and returns before any player is created;
            // onError is not called.
            if (TextUtils.isEmpty(filePath)) {
                XNToast.show("播放地址为空~");
                return;
            }

            Uri uri = Uri.parse(filePath);

            // Created only when missing; an existing player, even one built by playResource, is
            // reused after the reset below.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // reset returns the player to the idle state, which setDataSource requires,
                // whatever state the last play left it in.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(ContextUtil.getContext(), uri);
                // prepareAsync returns at once; start happens only in onPrepared.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        IpChange change = $ipChange;
                        if( change instanceof IpChange) {
                            change.ipc$dispatch("aa6fc624", new Object[]{this, mp});
                        } else {
                            if (statusListener != null) {
                                // onPrepared2 is sent before start, so the listener hears of
                                // preparation before the audio begins.
                                statusListener.onPrepared2();
                            }
                            mediaPlayer.start();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                XNToast.show("播放失败");
                if (statusListener != null) {
                    statusListener.onError();
                }
            }

            // Unlike in playResource, completion here only notifies and never restarts, so URL
            // playback does not loop.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 播放结束
                    IpChange change = $ipChange;
                    if( change instanceof IpChange) {
                        change.ipc$dispatch("b0807e65", new Object[]{this, mp});
                    } else {
                        if (statusListener != null) {
                            statusListener.onCompletion2();
                        }
                    }
                }
            });
        }
    }

    public void release() {
        IpChange $ipChange = XNMediaPlayerHelper.$ipChange;
        if( $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        } else {
            if (mediaPlayer != null) {
                // 调用release方法的时候，mediaPlayer 可能仍然处于播放状态，先停止再释放
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // Clearing the field lets playResource or playUrl build a new player later, and a
                // second release call does nothing.
                mediaPlayer = null;
            }
        }
    }

    /**
     * Only onCompletion2 must be implemented; onPrepared2 and onError default to no-ops, so a
     * listener can ignore them.
     */
    public interface IPlayStatusListener {
        void onCompletion2();

        default void onPrepared2() {
        }

        default void onError() {
        }
    }

}
