/*
 * Keeps one process-wide foreground flag, driven by onActivityResumed and onActivityPaused, which
 * callers must invoke for every Activity. A resume sets the flag at once and cancels any pending
 * check. A pause posts a Runnable to the Handler that runs one second later and switches to
 * background only if no resume has cleared paused in the meantime. Listeners are told only on a
 * real change of state, and any exception a listener throws is logged and swallowed, so the
 * remaining listeners are still notified. Every method first defers to $ipChange when it is set.
 */
package com.jaldedor.android.common.util;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether the App is in foreground (an Activity resumed) or background (no resumed Activity
 * remaining after a short delay) and notifies the registered listeners.
 */
public class ForegroundCallbacks {
    /**
     * When non-null, each method below passes its arguments to ipc$dispatch under a fixed key and
     * returns that result instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Static accessors for the private fields, used by the anonymous Runnable posted in
     * onActivityPaused; setForeground returns the value it assigned.
     */
    public static boolean getForeground(ForegroundCallbacks obj){
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            return (boolean) ipChange$.ipc$dispatch("8b58cbc0",new Object[]{obj});
        }
        
        return obj.foreground;
    }
    public static boolean setForeground(ForegroundCallbacks obj , boolean foreground){
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            return (boolean) ipChange$.ipc$dispatch("dfc15e9c",new Object[]{obj , new Boolean(foreground)});
        }
        
        return obj.foreground=foreground;
    }
    public static boolean isPaused(ForegroundCallbacks obj){
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            return (boolean) ipChange$.ipc$dispatch("b0ecd4c1",new Object[]{obj});
        }
        
        return obj.paused;
    }
    public static List getListeners(ForegroundCallbacks obj){
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            return (List) ipChange$.ipc$dispatch("f0d200c9",new Object[]{obj});
        }
        
        return obj.listeners;
    }
    /**
     * Grace period between a pause and the background check; a resume that arrives sooner, as when
     * one Activity pauses and the next resumes, cancels the check.
     */
    private static final long DELAY_MILLIS = 1000;

    public interface Listener {
        public void onBecameForeground();

        public void onBecameBackground();
    }

    /**
     * Starts false, so the first onActivityResumed counts as a change and notifies
     * onBecameForeground.
     */
    private boolean foreground = false;
    /**
     * Starts true and is true from onActivityPaused until the next onActivityResumed; the delayed
     * check reads it to learn whether a resume came in between.
     */
    private boolean paused = true;
    /**
     * Handler() binds to the Looper of the thread that builds the singleton, so the delayed check
     * runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Copy-on-write, so a listener may add or remove listeners during a notification loop without
     * a ConcurrentModificationException; the loop keeps seeing the list as it was when iteration
     * began.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    /**
     * Latest scheduled background check, kept so the next resume or pause can remove it.
     */
    private Runnable pendingRunnable;

    /**
     * Set only by init; get returns null until init has run.
     */
    private static ForegroundCallbacks instance;

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static ForegroundCallbacks init() {
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            return (ForegroundCallbacks) ipChange$.ipc$dispatch("a1f47cf3",new Object[]{});
        }
        
        if (instance == null) {
            instance = new ForegroundCallbacks();
        }
        return instance;
    }

    public static ForegroundCallbacks get() {
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            return (ForegroundCallbacks) ipChange$.ipc$dispatch("5697bbed",new Object[]{});
        }
        
        return instance;
    }

    public boolean isForeground() {
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            return (boolean) ipChange$.ipc$dispatch("56c6c6c",new Object[]{this});
        }
        
        return foreground;
    }

    public boolean isBackground() {
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            return (boolean) ipChange$.ipc$dispatch("57a83ed",new Object[]{this});
        }
        
        return !foreground;
    }

    public void addListener(Listener listener) {
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            ipChange$.ipc$dispatch("7321445c",new Object[]{this , listener});
            return;
        }
        
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            ipChange$.ipc$dispatch("dd50cc7b",new Object[]{this , listener});
            return;
        }
        
        listeners.remove(listener);
    }

    /**
     * Example: a pause at 0 ms followed by a resume at 400 ms removes the check before it runs;
     * foreground was still true, so no listener hears anything.
     */
    public void onActivityResumed(Activity activity) {
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            ipChange$.ipc$dispatch("68a25ba",new Object[]{this , activity});
            return;
        }
        
        paused = false;
        // Captured before the flag is set, so only a switch from background to foreground notifies
        // listeners.
        boolean wasBackground = !foreground;
        foreground = true;

        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        if (wasBackground) {
            for (Listener l : listeners) {
                try {
                    l.onBecameForeground();
                } catch (Exception e) {
                    Log.i("ForegroundCallbacks", String.valueOf(e.getMessage()));
                }
            }
        }
    }

    public void onActivityPaused(Activity activity) {
        IpChange ipChange$ = $ipChange;
        if(ipChange$!=null && ipChange$ instanceof IpChange){
            ipChange$.ipc$dispatch("3fdb367b",new Object[]{this , activity});
            return;
        }
        
        paused = true;

        // Removing the previous check before posting keeps at most one pending, so several rapid
        // pauses push the decision to one second after the last pause.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        // Report background only if no Activity was resumed within the delay
        handler.postDelayed(pendingRunnable = new Runnable() {
            @Override
            public void run() {
                IpChange ipChange$ = $ipChange;
                if(ipChange$!=null && ipChange$ instanceof IpChange){
                    ipChange$.ipc$dispatch("5c510192",new Object[]{this});
                    return;
                }
                
                // Both must hold: false foreground means background was already reported, and
                // false paused means a resume came in. Example: a pause at 0 ms with no resume; at
                // 1000 ms both are true, so the flag drops and each listener gets
                // onBecameBackground.
                if (getForeground(ForegroundCallbacks.this) && isPaused(ForegroundCallbacks.this)) {
                    setForeground(ForegroundCallbacks.this,false);
                    for (Listener l : (List<Listener>) getListeners(ForegroundCallbacks.this)) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception e) {
                            Log.i("ForegroundCallbacks", String.valueOf(e.getMessage()));
                        }
                    }
                }
            }
        }, DELAY_MILLIS);
    }
}
