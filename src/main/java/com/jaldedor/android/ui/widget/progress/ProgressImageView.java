/*
 * An image view that shows a circular material spinner drawable, which starts whenever the view is
 * attached to a window and stops when it is detached. The spinner colour is read from the
 * progress_color attribute at construction, defaulting to black. The drawable itself is created
 * only in onFinishInflate, so until inflation finishes, start and stop have nothing to act on. The
 * running flag keeps startProgress from restarting an animation that is already going. When
 * $ipChange is set, each overridden method defers to it, and ipc$super lets it still reach the
 * superclass versions.
 */
package com.jaldedor.android.ui.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.ui.R;

public class ProgressImageView extends AppCompatImageView {

  public static transient volatile IpChange $ipChange;

  /** progress */
  private MaterialProgressDrawable mProgress;

  /**
   * This is true from a successful startProgress until the next stopProgress. It is cleared even
   * when no drawable exists.
   */
  private boolean running = false;
  /**
   * The colour is read once in the constructor. Later changes go through setProgressColor.
   */
  public int progressColor;

  public ProgressImageView(Context context) {
    this(context, null);
  }

  public ProgressImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProgressImageView(
      Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    final TypedArray typedArray = context.obtainStyledAttributes(
        attrs, R.styleable.progress, 0, 0);
    progressColor = typedArray.getColor(R.styleable.progress_color,Color.BLACK);
    // The TypedArray must be recycled after reading and must not be used afterwards.
    typedArray.recycle();
  }

  @Override
  public void onFinishInflate() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("e5f8d85c",new Object[]{this});
      return;
    }
    super.onFinishInflate();

    // The drawable receives this view as well as the context.
    mProgress = new MaterialProgressDrawable(getContext(), this);
    mProgress.setBackgroundColor(android.graphics.Color.WHITE);
    // A scheme with a single colour keeps the spinner in progressColor for the whole animation.
    mProgress.setColorSchemeColors(new int[] {progressColor});
    mProgress.setArrowScale(1.0F);
    mProgress.showArrow(false);
    // 255 is the full alpha, so the drawable is fully opaque.
    mProgress.setAlpha(255);
    setImageDrawable(mProgress);
  }

  @Override
  public void onAttachedToWindow() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("60eb4d95",new Object[]{this});
      return;
    }
    super.onAttachedToWindow();
    // This runs after super, so the animation restarts each time the view joins a window.
    startProgress();
  }

  @Override
  public void onDetachedFromWindow() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("3896b092",new Object[]{this});
      return;
    }
    super.onDetachedFromWindow();
    stopProgress();
  }

  public void startProgress() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("5b2bfdb6",new Object[]{this});
      return;
    }
    // If the drawable is missing, running stays false, so a later call made after inflation can
    // still start it. A second call while running does nothing.
    if (!running && mProgress != null) {
      running = true;
      mProgress.start();
    }
  }

  public void setProgressColor(int progressColor) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("5260e3e8",new Object[]{this,progressColor});
      return;
    }
    this.progressColor = progressColor;
    // Before inflation only the field changes, and onFinishInflate then applies it.
    if (mProgress != null) {
      mProgress.setColorSchemeColors(new int[] {progressColor});
    }
  }

  public void stopProgress() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("88eed156",new Object[]{this});
      return;
    }
    running = false;
    if (mProgress != null) {
      mProgress.stop();
    }
  }

  public boolean isRunning() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (boolean) change.ipc$dispatch("6b6a3f40",new Object[]{this});
    }
    return running;
  }

  /**
   * mProgress must already exist, that is, onFinishInflate must have run, or this throws
   * NullPointerException.
   */
  public void setStartEndTrim(float startAngle, float endAngle) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("bb471764",new Object[]{this,startAngle,endAngle});
      return;
    }
    mProgress.setStartEndTrim(startAngle, endAngle);
  }

  /**
   * Dispatches on the hash code of the method name to one of three private super$ helpers, and any
   * other name throws. The helpers are needed because a static method cannot call super on the
   * view directly.
   */
  public static Object ipc$super(ProgressImageView view, String methodName, Object... args) throws InstantReloadException {
    int hashCode = methodName.hashCode();
    if (hashCode != -436676516) {
      if (hashCode != 949399698) {
        if (hashCode != 1626033557) {
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
              methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/ui/widget/progress/ProgressImageView"));
        }
        view.super$onAttachedToWindow();
        return null;
      }
      view.super$onDetachedFromWindow();
      return null;
    }
    view.super$onFinishInflate();
    return null;
  }

  private void super$onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  private void super$onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  private void super$onFinishInflate() {
    super.onFinishInflate();
  }

}
