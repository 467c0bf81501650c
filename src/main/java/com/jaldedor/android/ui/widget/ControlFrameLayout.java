/*
 * Reports this layout's own visibility changes to every listener added through addListener. The
 * view framework calls onVisibilityChanged, which forwards the new visibility value to each
 * listener in the order they were added.
 */
package com.jaldedor.android.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ControlFrameLayout extends FrameLayout {
    /**
     * Kept in registration order; adding the same listener twice makes it get called twice for
     * each change.
     */
    private List<ControlVisibilityListener> mListeners = new ArrayList<>();

    public ControlFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ControlFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(ControlVisibilityListener listener) {
        mListeners.add(listener);
    }

    /**
     * 监听自己的状态即可，子View的状态变化不用管
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The framework also calls this when an ancestor's visibility changes and passes that
        // ancestor as changedView, so this check also drops those.
        if (changedView == this) {
            if (mListeners != null && !mListeners.isEmpty()) {
                for (ControlVisibilityListener listener : mListeners) {
                    listener.onVisibilityChanged(visibility);
                }
            }
        }
    }


    public interface ControlVisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
