/*
 * Adapts the Apollo MediaPlayer to the AbstractMediaPlayer interface, so the rest of the player
 * code can drive this native engine like any other backend. Construction wires one listener holder
 * into every native callback, loads the three native libraries once per process and applies
 * default options. The lifecycle and query calls then go straight to the native player, except
 * that the state queries turn IllegalStateException into false or 0. Native events return through
 * the holder to AbstractMediaPlayer's notify methods. Whenever $ipChange is set, each method
 * forwards its call and arguments to ipc$dispatch and uses that result instead of running its
 * body.
 */
package com.jaldedor.android.player.apollo;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.MelvaLor.Apollo.MediaPlayer;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.player.inner.AbstractMediaPlayer;
import com.jaldedor.android.player.inner.XLibLoader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ApolloMediaPlayer extends AbstractMediaPlayer {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by every instance; loadLibrariesOnce calls it under a lock on the class.
     */
    private static final XLibLoader libLoader;
    /**
     * Volatile and set only after all three loads succeed, so a failed load leaves it false and
     * the next call tries all three again.
     */
    private static volatile boolean librariesLoaded;
    /**
     * Holds the last path given to either setDataSource variant, because getDataSource answers
     * from this field and not from the native player.
     */
    private String dataSource;
    private final MediaPlayer mediaPlayer;
    /**
     * Set by release; only setDisplay reads it, under lock, to skip the native call.
     */
    private boolean released;
    /**
     * A single holder receives all seven native callback types, so attachListeners and
     * detachListeners always swap the same object in and out.
     */
    private final ApolloMediaPlayerListenerHolder listenerHolder;
    /**
     * Guards creation of the native player and the released check in setDisplay.
     */
    private final Object lock = new Object();

    static {
        // Uses plain System.loadLibrary, so each name maps to a bundled native library by the
        // platform's naming rule, for example "ffmpeg" becomes libffmpeg.so on Android.
        libLoader = new XLibLoader() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    System.loadLibrary(libName);
                } else {
                    ipChange.ipc$dispatch("f3a64c32", new Object[]{this, libName});
                }
            }
        };
    }

    /**
     * The order is fixed by the final fields and the calls that follow. The native player must
     * exist before the holder is attached, and configurePlayer calls setVolume, which needs
     * mediaPlayer. The native libraries are loaded here only after the MediaPlayer object has been
     * built.
     */
    public ApolloMediaPlayer(Context context) {
        synchronized (this.lock) {
            this.mediaPlayer = new MediaPlayer(context);
        }
        this.listenerHolder = new ApolloMediaPlayerListenerHolder(this);
        attachListeners();
        loadLibrariesOnce();
        configurePlayer();
    }

    /**
     * Sets defaults for every new instance: full volume on both channels, screen kept on while
     * playing, and several native options given as "1"/"0" strings.
     */
    private void configurePlayer() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            setVolume(1.0f, 1.0f);
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            this.mediaPlayer.setOption("rw.global.ap_hwa_enable", "1");
            this.mediaPlayer.setOption("rw.instance.config_dest_url", "0");
            this.mediaPlayer.setOption("rw.instance.enable_precise_seek", "1");
            // Turns looping on by default; setLooping and isLooping read and write this same
            // option key.
            this.mediaPlayer.setOption("rw.instance.set_looping", "1");
            // The play begin time is the wall-clock time at construction in milliseconds, written
            // as a decimal string, for example "1700000000000".
            this.mediaPlayer.setOption("rw.instance.set_play_begin_time_ms", "" + System.currentTimeMillis());
            return;
        }
        ipChange.ipc$dispatch("65bfbf9", new Object[]{this});
    }

    /**
     * Registers the holder for all seven listener types; detachListeners clears exactly the same
     * seven.
     */
    private void attachListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.setOnPreparedListener(this.listenerHolder);
            this.mediaPlayer.setOnBufferingUpdateListener(this.listenerHolder);
            this.mediaPlayer.setOnCompletionListener(this.listenerHolder);
            this.mediaPlayer.setOnSeekCompleteListener(this.listenerHolder);
            this.mediaPlayer.setOnVideoSizeChangedListener(this.listenerHolder);
            this.mediaPlayer.setOnErrorListener(this.listenerHolder);
            this.mediaPlayer.setOnInfoListener(this.listenerHolder);
            return;
        }
        ipChange.ipc$dispatch("66a137a", new Object[]{this});
    }

    /**
     * Sets each of the seven listeners to null, so callbacks raised between this call and the next
     * attachListeners are not delivered through the holder.
     */
    private void detachListeners() {
        this.mediaPlayer.setOnPreparedListener(null);
        this.mediaPlayer.setOnBufferingUpdateListener(null);
        this.mediaPlayer.setOnCompletionListener(null);
        this.mediaPlayer.setOnSeekCompleteListener(null);
        this.mediaPlayer.setOnVideoSizeChangedListener(null);
        this.mediaPlayer.setOnErrorListener(null);
        this.mediaPlayer.setOnInfoListener(null);
    }

    /**
     * Static and locked on the class, so concurrent constructors load the libraries at most once
     * per process once the load succeeds. If any loadLibrary throws UnsatisfiedLinkError or
     * SecurityException, the error escapes to the caller and the flag stays false.
     */
    public static void loadLibrariesOnce() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            synchronized (ApolloMediaPlayer.class) {
                if (!librariesLoaded) {
                    // Loaded in this order: ffmpeg, then initHelper, then u3player.
                    libLoader.loadLibrary("ffmpeg");
                    libLoader.loadLibrary("initHelper");
                    libLoader.loadLibrary("u3player");
                    librariesLoaded = true;
                }
            }
            return;
        }
        ipChange.ipc$dispatch("3a880bfb", new Object[0]);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Holding the lock while reading released keeps this check in step with construction.
            synchronized (this.lock) {
                if (!this.released) {
                    this.mediaPlayer.setDisplay(sh);
                }
            }
            return;
        }
        ipChange.ipc$dispatch("e4e175e8", new Object[]{this, sh});
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dataSource = path;
            this.mediaPlayer.setDataSource(path);
            return;
        }
        ipChange.ipc$dispatch("f3a64c32", new Object[]{this, path});
    }

    @Override
    public void setDataSourceWithHeaders(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.dataSource = path;
            this.mediaPlayer.setDataSource(path, headers);
            return;
        }
        ipChange.ipc$dispatch("20476513", new Object[]{this, path, headers});
    }

    @Override
    public String getDataSource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return this.dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.prepareAsync();
            return;
        }
        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
    }

    @Override
    public void start() throws IllegalStateException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.start();
            return;
        }
        ipChange.ipc$dispatch("5889b6a", new Object[]{this});
    }

    @Override
    public void stop() throws IllegalStateException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.stop();
            return;
        }
        ipChange.ipc$dispatch("596b2eb", new Object[]{this});
    }

    @Override
    public void pause() throws IllegalStateException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.pause();
            return;
        }
        ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.setScreenOnWhilePlaying(screenOn);
            return;
        }
        ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(screenOn)});
    }

    @Override
    public int getVideoWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("5b2e1e0", new Object[]{this})).intValue();
        }
        return this.mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("5c0f961", new Object[]{this})).intValue();
        }
        return this.mediaPlayer.getVideoHeight();
    }

    /**
     * An IllegalStateException from the native player, for example before the player is prepared
     * or after release, is reported as not playing instead of being thrown.
     */
    @Override
    public boolean isPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                return this.mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("5cf10f3", new Object[]{this})).booleanValue();
        }
    }

    /**
     * The long is narrowed to int, so times beyond Integer.MAX_VALUE milliseconds wrap around
     * before they reach the native seek.
     */
    @Override
    public void seekTo(long time) throws IllegalStateException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.seekTo((int) time);
            return;
        }
        ipChange.ipc$dispatch("a821975c", new Object[]{this, new Long(time)});
    }

    /**
     * Returns 0 instead of throwing when the native player is in a state that rejects the query;
     * getDuration does the same.
     */
    @Override
    public int getCurrentPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("5dd2863", new Object[]{this})).intValue();
        }
        try {
            return this.mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("5eb3fe4", new Object[]{this})).intValue();
        }
        try {
            return this.mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * The flag is set before the native release, then the same holder is detached and attached
     * again, so the native player ends up pointing at this object's holder.
     */
    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Once released, later setDisplay calls are ignored.
            this.released = true;
            this.mediaPlayer.release();
            detachListeners();
            attachListeners();
            return;
        }
        ipChange.ipc$dispatch("5f95772", new Object[]{this});
    }

    /**
     * After the native reset, the listeners are detached and reattached just as in release, but
     * released stays false, so setDisplay keeps working.
     */
    @Override
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.reset();
            detachListeners();
            attachListeners();
            return;
        }
        ipChange.ipc$dispatch("6076ef3", new Object[]{this});
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.setVolume(leftVolume, rightVolume);
            return;
        }
        ipChange.ipc$dispatch("5c0fea68", new Object[]{this, new Float(leftVolume), new Float(rightVolume)});
    }

    /**
     * Writes the same option key that configurePlayer sets at construction: "1" for true and "0"
     * for false.
     */
    @Override
    public void setLooping(boolean isLooping) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.setOption("rw.instance.set_looping", isLooping ? "1" : "0");
            return;
        }
        ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(isLooping)});
    }

    /**
     * Any value other than exactly "1", null included, counts as not looping.
     */
    @Override
    public boolean isLooping() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return "1".equals(this.mediaPlayer.getOption("rw.instance.set_looping"));
        }
        return ((Boolean) ipChange.ipc$dispatch("6158678", new Object[]{this})).booleanValue();
    }

    @Override
    public void setSurface(Surface surface) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mediaPlayer.setSurface(surface);
            return;
        }
        ipChange.ipc$dispatch("444ed434", new Object[]{this, surface});
    }

    @Override
    public void onBufferingPercent(int percent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(percent)});
    }

    /**
     * Non-static inner class that turns native callbacks into the enclosing player's notify calls.
     * Each callback first resolves playerRef; when the reference has been cleared, void callbacks
     * return silently and boolean ones return false.
     */
    public class ApolloMediaPlayerListenerHolder implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
        public static transient volatile IpChange $ipChange;
        /**
         * Weak so that the holder, which the native player keeps as its listener, does not itself
         * keep a strong reference to the ApolloMediaPlayer through this field.
         */
        public final WeakReference<ApolloMediaPlayer> playerRef;

        public ApolloMediaPlayerListenerHolder(ApolloMediaPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ApolloMediaPlayer player = this.playerRef.get();
                if (player != null) {
                    ApolloMediaPlayer.this.notifyPrepared();
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("4cb0cbe8", new Object[]{this, mp});
        }

        @Override
        public boolean onError(MediaPlayer mp, int error_type, int sub_error_type) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ApolloMediaPlayer player = this.playerRef.get();
                return player != null && ApolloMediaPlayer.this.notifyError(error_type, sub_error_type);
            }
            return ((Boolean) ipChange.ipc$dispatch("8c9c397f", new Object[]{this, mp, new Integer(error_type), new Integer(sub_error_type)})).booleanValue();
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ApolloMediaPlayer player = this.playerRef.get();
                if (player != null) {
                    ApolloMediaPlayer.this.notifySeekComplete();
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("1e24c854", new Object[]{this, mp});
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ApolloMediaPlayer player = this.playerRef.get();
                if (player != null) {
                    ApolloMediaPlayer.this.notifyBufferingUpdate(percent);
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("bbda480b", new Object[]{this, mp, new Integer(percent)});
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ApolloMediaPlayer player = this.playerRef.get();
                if (player != null) {
                    ApolloMediaPlayer.this.notifyCompletion();
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("6fcc8f69", new Object[]{this, mp});
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int info_class, int info_type, long extra_value, String extra_str, HashMap<String, String> extra_map) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ApolloMediaPlayer player = this.playerRef.get();
                return player != null && ApolloMediaPlayer.this.notifyInfo(info_class, info_type);
            }
            return ((Boolean) ipChange.ipc$dispatch("2d590f60", new Object[]{this, mp, new Integer(info_class), new Integer(info_type), new Long(extra_value), extra_str, extra_map})).booleanValue();
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ApolloMediaPlayer player = this.playerRef.get();
                if (player != null) {
                    ApolloMediaPlayer.this.notifyVideoSizeChanged(arg1, arg2, 1, 1);
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("35ed792d", new Object[]{this, mp, new Integer(arg1), new Integer(arg2)});
        }
    }
}
