/*
 * Wraps a WaveAnimView in a frame and uses touch on the frame to drive it: a press fades the rings
 * in, and a release or cancel fades them out. An optional TouchListener is told of each press and
 * release after the animation is switched.
 */
package com.jaldedor.android.ui.widget.waveview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WaveView extends FrameLayout {

    public volatile static transient IpChange $ipChange;

    private WaveAnimView animView;

    private TouchListener listener;

    public WaveView(@NonNull Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ring view is built in code, so each WaveView owns exactly one child and needs
        // nothing from layout XML.
        animView = new WaveAnimView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(animView, params);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a9b14c3a", new Object[]{this, event});
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors such as scrolling containers from taking over the gesture, so
                // the matching UP or CANCEL reaches this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                animView.setAnimating(true);
                if (listener != null) {
                    listener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animView.setAnimating(false);
                if (listener != null) {
                    listener.onTouchUp();
                }
                break;
        }
        // Returning true for every action claims the whole gesture; returning false on DOWN would
        // mean no later UP arrives.
        return true;
    }


    public void setTouchListener(TouchListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6c1b58a0", new Object[]{this, listener});
            return;
        }
        // May be null, and the touch handling checks for that before each callback.
        this.listener = listener;
    }

    /**
     * No superclass calls are mapped here, so any key ends in InstantReloadException.
     */
    public static Object ipc$super(WaveView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/ui/widget/waveview/WaveView"));
    }

    public interface TouchListener {
        void onTouchDown();
        void onTouchUp();
    }
}
