/*
 * Shows a short error prompt whose icon and background come from a PromptEventEnum. updatePrompt
 * makes the view visible and schedules it to hide after one second. A newer prompt within that
 * second replaces the pending hide, so the view stays up one second past the latest event. stop
 * cancels the pending hide and hides at once, and visibility changes start or cancel a flash
 * animation from Pop.flash.
 */
package com.milavan.joystick.widgets;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavan.joystick.R;
import com.milavan.joystick.enums.PromptEventEnum;
import com.milavan.joystick.utils.pop.Pop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class StatusErrorPromptView extends FrameLayout {
    ImageView promptImageView;
    private Disposable hideDisposable;
    private AnimatorSet flashAnimator;

    public StatusErrorPromptView(@NonNull Context context) {
        this(context, null);
    }

    public StatusErrorPromptView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusErrorPromptView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_status_error_prompt, this, true);
        promptImageView = findViewById(R.id.img_error_prompt);
    }

    public void updatePrompt(PromptEventEnum promptStatusEvent) {
        // Posting runs the update on the UI thread through this view's queue, so callers on other
        // threads can use it.
        post(() -> {
            promptImageView.setImageResource(promptStatusEvent.getResId());
            setBackgroundResource(promptStatusEvent.getBgDrawableResId());
            start();
        });
    }

    private void start() {
        setVisibility(VISIBLE);
        // Disposing the earlier timer stops it from hiding a prompt shown after it was scheduled.
        if (hideDisposable != null) {
            hideDisposable.dispose();
            hideDisposable = null;
        }
        hideDisposable = AndroidSchedulers.mainThread().scheduleDirect(() -> {
            setVisibility(GONE);
        }, 1000, TimeUnit.MILLISECONDS);
    }


    public void stop() {
        if (hideDisposable != null) {
            hideDisposable.dispose();
            hideDisposable = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (visibility == View.VISIBLE) {
            // Built on first show and then reused, so repeated prompts restart one animator
            // instead of creating new ones.
            if (flashAnimator == null) {
                flashAnimator = Pop.flash(StatusErrorPromptView.this);
            }
            flashAnimator.start();
        } else {
            if (flashAnimator != null) {
                flashAnimator.cancel();
            }
        }
    }
}
