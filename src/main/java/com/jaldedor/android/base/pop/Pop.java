/*
 * Plays short scale and vertical-translation effects on a View through static helpers that build
 * an AnimatorSet from AnimatorUtils steps and usually start it straight away. Most helpers chain
 * steps with playSequentially, so each step begins only when the one before it ends, and the view
 * swings past a scale value before settling. Overloads that take a Callback attach an Animator
 * listener that calls onFinish when the set ends. getPopAnimation returns its set unstarted, and
 * showScaleBreath repeats forever and follows the view's window attachment. Every static method
 * and every Animator listener first reads a static $ipChange field and, when it holds an IpChange,
 * hands its arguments to ipc$dispatch instead of running its own body.
 */
package com.jaldedor.android.base.pop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;

/**
 * 此类用于管理各种常用动画效果
 */
public class Pop {
    /**
     * Static and volatile, so a value written on one thread is seen by the next call on any
     * thread. Each method copies it once into a local, so the instanceof check and the dispatch
     * call use the same object even if the field changes in between; null fails instanceof, so the
     * normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Passed to the listener-based helpers; onFinish is called from the listener's onAnimationEnd,
     * on the thread that runs the animation.
     */
    public interface Callback {
        void onFinish();
    }

    /**
     * Six scale steps toward 1.35, 1.25, 1.00, 1.20, 0.85 and 1.00, with duration arguments
     * 50+50+70+70+50+50 = 340 in total; the last target is 1.00, so the view ends at normal size.
     */
    public static void overtShow(@NonNull View view) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("5c4a8f0e", new Object[]{view});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially orders the list as given: reordering the entries changes the shape of
        // the bounce, not only its timing.
        animatorSet.playSequentially(Arrays.asList(AnimatorUtils.getScaleAnimation(view, 1.35f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.25f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.00f, 70, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.20f, 70, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.85f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.00f, 50, new AccelerateDecelerateInterpolator())));
        // The set is not returned, so callers cannot cancel it or attach listeners;
        // getPopAnimation is the variant that hands a set back.
        animatorSet.start();
    }

    /**
     * Same steps as getPopAnimation and show(View, Callback): 1.1, 1, 1.2, 0.85, 1, with durations
     * 50+50+70+50+50 = 270, so a smaller first bump than overtShow.
     */
    public static void show(@NonNull View view) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("dc9d94e", new Object[]{view});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(Arrays.asList(AnimatorUtils.getScaleAnimation(view, 1.1f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.2f, 70, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.85f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1f, 50, new AccelerateDecelerateInterpolator())));
        animatorSet.start();
    }

    /**
     * Dips below normal size instead of growing: 0.96, then 0.92, then back to 1, with 50 per step
     * and 150 in total.
     */
    public static void showSoftly(@NonNull View view) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("b28d65d7", new Object[]{view});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(Arrays.asList(AnimatorUtils.getScaleAnimation(view, 0.96f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.92f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1f, 50, new AccelerateDecelerateInterpolator())));
        animatorSet.start();
    }

    /**
     * Same three-step, 150-long shape as showSoftly but deeper, 0.92 then 0.88, before returning
     * to 1.
     */
    public static void showQuietly(@NonNull View view) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a4e90f67", new Object[]{view});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(Arrays.asList(AnimatorUtils.getScaleAnimation(view, 0.92f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.88f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1f, 50, new AccelerateDecelerateInterpolator())));
        animatorSet.start();
    }

    /**
     * Shrinks to 0.75, grows through 0.9 and 1.1, then settles at 1.0; the durations 60+80+100+60
     * give 300 before the callback can fire.
     */
    public static void replayShow(@NonNull View view, final Callback finishCallback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("6e035889", new Object[]{view, finishCallback});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(Arrays.asList(AnimatorUtils.getScaleAnimation(view, 0.75f, 60, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.9f, 80, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.1f, 100, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.0f, 60, new AccelerateDecelerateInterpolator())));
        // The listener is added before start(), so it sees the whole run. Under the Animator
        // contract a cancel also ends in onAnimationEnd, so finishCallback runs after a cancel as
        // well as after a normal finish.
        animatorSet.addListener(new Animator.AnimatorListener() {
            // The listener has its own $ipChange, separate from Pop's, so setting one does not
            // redirect the other.
            public static transient volatile IpChange $ipChange;

            public void onAnimationStart(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("3a405721", new Object[]{this, animation});
                }
            }

            // When the listener's $ipChange is set, only ipc$dispatch runs and finishCallback is
            // not invoked locally.
            public void onAnimationEnd(Animator animation) {
                IpChange change = $ipChange;
                if (!(change instanceof IpChange)) {
                    // A null callback is allowed and only skips the notification.
                    if (finishCallback != null) {
                        finishCallback.onFinish();
                    }
                } else {
                    change.ipc$dispatch("8024e25a", new Object[]{this, animation});
                }
            }

            public void onAnimationCancel(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("90a3af63", new Object[]{this, animation});
                }
            }

            public void onAnimationRepeat(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("4388ea84", new Object[]{this, animation});
                }
            }
        });
        animatorSet.start();
    }

    /**
     * from and to go unchanged to AnimatorUtils.getTranslationYAnimation with duration 300; which
     * way the view moves depends only on these two values, not on the method name.
     */
    public static void raiseUp(@NonNull View view, float from, float to, final Callback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("796847c6", new Object[]{view, Float.valueOf(from), Float.valueOf(to), callback});
            return;
        }
        // The helper returns a ready AnimatorSet, so the listener is attached to that set, not to
        // the individual animators inside it.
        AnimatorSet set = AnimatorUtils.getTranslationYAnimation(view, from, to, 300, new AccelerateDecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            public void onAnimationStart(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("3a405721", new Object[]{this, animation});
                }
            }

            public void onAnimationEnd(Animator animation) {
                IpChange change = $ipChange;
                if (!(change instanceof IpChange)) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                } else {
                    change.ipc$dispatch("8024e25a", new Object[]{this, animation});
                }
            }

            public void onAnimationCancel(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("90a3af63", new Object[]{this, animation});
                }
            }

            public void onAnimationRepeat(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("4388ea84", new Object[]{this, animation});
                }
            }
        });
        set.start();
    }

    /**
     * Its body matches raiseUp except for the dispatch key, so raiseUp(v, a, b, cb) and
     * fallDown(v, a, b, cb) play the same motion; callers pick the direction through from and to.
     */
    public static void fallDown(@NonNull View view, float from, float to, final Callback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("bb66c4f0", new Object[]{view, Float.valueOf(from), Float.valueOf(to), callback});
            return;
        }
        AnimatorSet set = AnimatorUtils.getTranslationYAnimation(view, from, to, 300, new AccelerateDecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            public void onAnimationStart(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("3a405721", new Object[]{this, animation});
                }
            }

            public void onAnimationEnd(Animator animation) {
                IpChange change = $ipChange;
                if (!(change instanceof IpChange)) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                } else {
                    change.ipc$dispatch("8024e25a", new Object[]{this, animation});
                }
            }

            public void onAnimationCancel(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("90a3af63", new Object[]{this, animation});
                }
            }

            public void onAnimationRepeat(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("4388ea84", new Object[]{this, animation});
                }
            }
        });
        set.start();
    }

    /**
     * Opens with the only step given two scale values, 0 and 1, over 200. It then wobbles to 0.85,
     * 0.95 and 0.90 before 1, at 50 each, 400 in total, staying below full size after the opening
     * step.
     */
    public static void none2ShowDeepSoftly(@NonNull View view) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a9b982f1", new Object[]{view});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Because the first step names its own starting value, the result does not depend on the
        // scale the view had before the call.
        animatorSet.playSequentially(Arrays.asList(AnimatorUtils.getScaleAnimation(view, 0.0f, 1f, 200, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.85f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.95f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.90f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1f, 50, new AccelerateDecelerateInterpolator())));
        animatorSet.start();
    }

    /**
     * After the same 200-long step with values 0 and 1, it replays show's five steps (1.1, 1, 1.2,
     * 0.85, 1), giving 200+270 = 470 in total.
     */
    public static void none2Show(@NonNull View view) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("18dc5cf4", new Object[]{view});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(Arrays.asList(AnimatorUtils.getScaleAnimation(view, 0.0f, 1f, 200, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.1f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.2f, 70, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.85f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1f, 50, new AccelerateDecelerateInterpolator())));
        animatorSet.start();
    }

    /**
     * Same five steps and 270 total as show(View), plus a listener that calls finishCallback when
     * the set ends.
     */
    public static void show(@NonNull View view, final Callback finishCallback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("23be0030", new Object[]{view, finishCallback});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(Arrays.asList(AnimatorUtils.getScaleAnimation(view, 1.1f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.2f, 70, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.85f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1f, 50, new AccelerateDecelerateInterpolator())));
        animatorSet.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            public void onAnimationStart(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("3a405721", new Object[]{this, animation});
                }
            }

            public void onAnimationEnd(Animator animation) {
                IpChange change = $ipChange;
                if (!(change instanceof IpChange)) {
                    if (finishCallback != null) {
                        finishCallback.onFinish();
                    }
                } else {
                    change.ipc$dispatch("8024e25a", new Object[]{this, animation});
                }
            }

            public void onAnimationCancel(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("90a3af63", new Object[]{this, animation});
                }
            }

            public void onAnimationRepeat(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("4388ea84", new Object[]{this, animation});
                }
            }
        });
        animatorSet.start();
    }

    /**
     * fromScale and toScale are used for both axes, so the view keeps its aspect ratio while it
     * breathes between the two values.
     */
    public static void showScaleBreath(@NonNull View view, float fromScale, float toScale) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("3085a7be", new Object[]{view, Float.valueOf(fromScale), Float.valueOf(toScale)});
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{fromScale, toScale});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{fromScale, toScale});
        // The set therefore never reaches onAnimationEnd, and nothing can be chained after it.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{scaleX, scaleY});
        // The start delay of 500 applies on each start, including a restart after the view is
        // attached again.
        set.setStartDelay(500);
        // AnimatorSet.setDuration overrides the duration of each child, so scaleX and scaleY both
        // run 3000 per cycle, and the set's BreathInterpolator likewise replaces their own
        // interpolators.
        set.setDuration(3000);
        set.setInterpolator(new BreathInterpolator());
        // The breath stops while the view is detached from its window and starts again when it is
        // attached.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                // isStarted is already true during the start delay, so the start() call below and
                // a later attach do not start the set twice.
                if (!set.isStarted()) {
                    set.start();
                }
            }

            public void onViewDetachedFromWindow(View v) {
                // cancel() also resets the started state, which is what lets
                // onViewAttachedToWindow start the set again later.
                set.cancel();
            }
        });
        // Starts immediately whether or not the view is attached yet; if it is attached later, the
        // isStarted check skips a second start.
        set.start();
    }

    /**
     * Shrinks to 0.5 over 150, then to 0.3 and 0.0 at 50 each, 250 in total, and leaves the view
     * at scale 0 with no step back up.
     */
    public static void gone(@NonNull View view) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("2ea1fd6c", new Object[]{view});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(Arrays.asList(AnimatorUtils.getScaleAnimation(view, 0.5f, 150, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.3f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.0f, 50, new AccelerateDecelerateInterpolator())));
        animatorSet.start();
    }

    /**
     * Same 250-long shrink to 0 as gone(View); finishCallback, if not null, runs once the set ends
     * or is cancelled.
     */
    public static void gone(@NonNull View view, final Callback finishCallback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("c7d41ece", new Object[]{view, finishCallback});
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(Arrays.asList(AnimatorUtils.getScaleAnimation(view, 0.5f, 150, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.3f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.0f, 50, new AccelerateDecelerateInterpolator())));
        animatorSet.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            public void onAnimationStart(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("3a405721", new Object[]{this, animation});
                }
            }

            public void onAnimationEnd(Animator animation) {
                IpChange change = $ipChange;
                if (!(change instanceof IpChange)) {
                    if (finishCallback != null) {
                        finishCallback.onFinish();
                    }
                } else {
                    change.ipc$dispatch("8024e25a", new Object[]{this, animation});
                }
            }

            public void onAnimationCancel(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("90a3af63", new Object[]{this, animation});
                }
            }

            public void onAnimationRepeat(Animator animation) {
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("4388ea84", new Object[]{this, animation});
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Builds the same five steps as show(View) but returns the set without starting it, so the
     * caller decides when to start it and can add listeners first.
     */
    public static AnimatorSet getPopAnimation(@NonNull View view) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            // When dispatched, whatever ipc$dispatch returns is cast to AnimatorSet; a value of
            // another type would throw ClassCastException here.
            return (AnimatorSet) change.ipc$dispatch("20b6f623", new Object[]{view});
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(Arrays.asList(new Animator[]{AnimatorUtils.getScaleAnimation(view, 1.1f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.0f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.2f, 70, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 0.85f, 50, new AccelerateDecelerateInterpolator()), AnimatorUtils.getScaleAnimation(view, 1.0f, 50, new AccelerateDecelerateInterpolator())}));
        return animatorSet;
    }
}
