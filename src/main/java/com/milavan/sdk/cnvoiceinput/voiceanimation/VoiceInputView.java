/*
 * Inflates a voice-input layout with an animation frame, a tip line, cancel and next text views
 * and five ripple images. It forwards listener setup, reset, listen state, cancel and start calls
 * to the AnimationFrameLayout. listening() starts five looping grow-and-fade animations staggered
 * by 300 ms. On each repeat, every ripple checks the frame's listen state and hides and ends
 * itself once that state is no longer 2. The update methods build the tip and button labels from
 * string resources.
 */
package com.milavan.sdk.cnvoiceinput.voiceanimation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.kurama.annotation.NeedInject;
import com.milavan.sdk.cnvoiceinput.R;

@NeedInject
public class VoiceInputView extends FrameLayout {
    private TextView tipTextView;
    private TextView cancelTextView;
    private TextView nextTextView;
    private ImageView ripple_0;
    private ImageView ripple_1;
    private ImageView ripple_2;
    private ImageView ripple_3;
    private ImageView ripple_4;
    private AnimationFrameLayout animationFrameLayout;

    public VoiceInputView(Context context) {
        this(context, null);
    }

    public VoiceInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once whichever constructor the
     * inflater or caller uses.
     */
    public VoiceInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's children become children of this FrameLayout; the
        // findViewById lookups below depend on this step running first.
        LayoutInflater.from(context).inflate(R.layout.voice_input_view, this, true);

        setBackgroundColor(getResources().getColor(R.color.voice_background));
        // A clickable view consumes the touches it receives, so taps on the overlay's empty area
        // do not reach views underneath.
        setClickable(true);

        animationFrameLayout = (AnimationFrameLayout) findViewById(R.id.animation_frame_layout);
        tipTextView = (TextView) findViewById(R.id.tip_text_view);

        ripple_0 = (ImageView) findViewById(R.id.ripple_0);
        ripple_1 = (ImageView) findViewById(R.id.ripple_1);
        ripple_2 = (ImageView) findViewById(R.id.ripple_2);
        ripple_3 = (ImageView) findViewById(R.id.ripple_3);
        ripple_4 = (ImageView) findViewById(R.id.ripple_4);

        cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        nextTextView = (TextView) findViewById(R.id.next_text_view);

        String tip = context.getString(R.string.voice_next);
        // The initial tip is the prefix, the voice_name resource and the suffix, and the next
        // button shows the voice_next label.
        updateTip(getResources().getString(R.string.voice_name), tip);
    }

    public void setCancelListener(OnClickListener l) {
        // The reference is null if the inflated layout lacks this id, and the listener is then
        // silently dropped; the same holds for setNextListener.
        if (cancelTextView != null) {
            cancelTextView.setOnClickListener(l);
        }
    }

    public void setNextListener(OnClickListener l) {
        if (nextTextView != null) {
            nextTextView.setOnClickListener(l);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Example: with a prefix P, a name N and a suffix S, the tip reads "PNS". This method also
     * replaces the next button label, which updateFinishedTip leaves alone.
     */
    public void updateTip(String name, String finishText) {
        String pre = getResources().getString(R.string.voice_tip_pre);
        String suf = getResources().getString(R.string.voice_tip_suffix);
        String tip = pre + name + suf;
        tipTextView.setText(tip);
        nextTextView.setText(finishText);
    }

    public void updateCommonTip(int listenState) {
        // Only 0 selects the click-to-input prompt, and any other state selects click-to-stop; in
        // both cases the next button is reset to the finish label.
        int id = listenState == 0 ? R.string.voice_click_input : R.string.voice_click_stop;
        tipTextView.setText(id);
        nextTextView.setText(R.string.voice_finish);
    }

    public void updateFinishedTip(String name, int from) {
        String tip;
        // from 0 gives the same prefix+name+suffix tip as updateTip, and any other value gives the
        // click-to-speak text followed directly by the name.
        if (from == 0) {
            String pre = getResources().getString(R.string.voice_tip_pre);
            String suf = getResources().getString(R.string.voice_tip_suffix);
            tip = pre + name + suf;
        } else {
            String pre = getResources().getString(R.string.voice_click_to_speak);
            tip = pre + name;
        }

        tipTextView.setText(tip);
    }

    /**
     * Start offsets are 0, 300, 600, 900 and 1200 ms against a 1200 ms cycle, so the fifth ripple
     * begins just as the first finishes its first pass.
     */
    public void listening() {
        rippling(ripple_0, 0);
        rippling(ripple_1, 300);
        rippling(ripple_2, 600);
        rippling(ripple_3, 900);
        rippling(ripple_4, 1200);
    }

    private void rippling(final View view, int delay) {
        // Over one pass the view grows from 1x to 4x size while fading from opaque to transparent.
        PropertyValuesHolder pvh_X = PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 4);
        PropertyValuesHolder pvh_Y = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 4);
        PropertyValuesHolder pvh_alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvh_X, pvh_Y, pvh_alpha);
        scaleAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // This fires after the start delay, so each ripple appears only when its own
                // staggered pass begins.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // 2 is the listening state; stop rippling once listening ends
                if (animationFrameLayout.getListenState() != 2) {
                    // The state is checked only at repeat boundaries, so a ripple finishes its
                    // current 1200 ms pass before it hides after listening stops.
                    view.setVisibility(View.GONE);
                    animation.end();
                }
            }
        });
        scaleAnimator.setDuration(1200);
        scaleAnimator.setStartDelay(delay);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.start();
    }

    public void reset() {
        animationFrameLayout.reset();
    }

    public void setRecognizingCallback(AnimationFrameLayout.RecognizingResultCallback callback) {
        animationFrameLayout.setRecognizingCallback(callback);
    }

    public void setVoiceInputListener(AnimationFrameLayout.VoiceInputListener listener) {
        animationFrameLayout.setVoiceInputListener(listener);
    }

    public int getListenState() {
        return animationFrameLayout.getListenState();
    }

    /**
     * Returns false without cancelling when the animation frame was not found.
     */
    public boolean cancelVoiceIfNeeded() {
        if (animationFrameLayout != null) {
            return animationFrameLayout.cancelVoiceIfNeeded();
        }
        return false;
    }

    public void autoStartListen()
    {
        animationFrameLayout.startListen();
    }
}
