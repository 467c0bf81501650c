/*
 * Builds synthetic single-pointer MotionEvents whose down time and event time are both the current
 * uptime, tagged as either touchscreen or pointer input. It also searches a view tree depth-first
 * for the first view that reports itself as hovered.
 */
package com.MelvaLor.Apollo.vr.event;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.MelvaLor.Apollo.annotations.NonNull;

public final class EventHelper {

    public static MotionEvent getMotionEvent(float x, float y, int action, int source) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setSource(source);
        return event;
    }

    public static MotionEvent getTouchEvent(float x, float y, int action) {
        return getMotionEvent(x, y, action, InputDevice.SOURCE_TOUCHSCREEN);
    }

    public static MotionEvent getHoverEvent(float x, float y, int action) {
        return getMotionEvent(x, y, action, InputDevice.SOURCE_CLASS_POINTER);
    }

    /**
     * Checks the view itself before its children, and the children in index order. A hovered
     * parent therefore wins over any hovered descendant, and among siblings the lowest-index
     * hovered branch wins. Returns null when nothing in the subtree is hovered.
     */
    @Nullable
    public static View findHoveredView(@NonNull View view) {
        if (view != null && view.isHovered()) {
            return view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findHoveredView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

}
