/*
 * A slide-to-confirm control. It inflates a track text view and a draggable thumb, and uses
 * ViewDragHelper to move the thumb only sideways within the track's bounds. Touches first go
 * through a GestureDetector, so a drag is only taken over once the finger moves mostly
 * horizontally past the touch slop. On release past the last quarter of the track, the thumb
 * settles at the right end, spins a loading icon, vibrates, logs an event and notifies the
 * listener. Otherwise it slides back. Settling frames run through computeScroll, and
 * releaseToOriginPosition returns the thumb, the text's slide position and the icon to their start
 * state.
 */
package com.jaldedor.android.common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.pop.AnimatorUtils;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 滑动解锁
 */
public class SliderDragView extends RelativeLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * Created in initDragHelper; it handles both the finger drags and the smooth-slide animations
     * that computeScroll advances.
     */
    private ViewDragHelper viewDragHelper;
    private SlideAwareTextView slideAwareTextView;

    /**
     * 这个是图片和文字的view
     */
    private View draggableView;
    private ImageView mDragImage;
    private ObjectAnimator mObjectAnimator;
    /**
     * Set once a completed slide has been reported; while true, tryCaptureView refuses the thumb,
     * so it stays put until releaseToOriginPosition clears the flag.
     */
    private boolean alreadySlideRight = false;
    /**
     * System touch slop in pixels; MoveDetector requires a single horizontal scroll step larger
     * than this.
     */
    private int mTouchSlop;
    private GestureDetectorCompat moveDetector;

    private SliderToRightListener sliderToRightListener;

    public SliderDragView(Context context) {
        this(context, null);
    }

    public SliderDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initDragHelper(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_drag_unlock, this);
        slideAwareTextView = findViewById(R.id.tv_drag_content);
        draggableView = findViewById(R.id.rl_drag_real_layout);
        mDragImage = findViewById(R.id.iv_drag_image);
    }

    private void initDragHelper(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Sensitivity 1f keeps the helper's default touch slop; the callback is an inner class, so
        // it reads this view's fields directly.
        viewDragHelper = ViewDragHelper.create(this, 1f, new DraggableViewCallback());
        moveDetector = new GestureDetectorCompat(context, new MoveDetector());
    }


    public class DraggableViewCallback extends ViewDragHelper.Callback {

        private DraggableViewCallback() {}

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the thumb can be grabbed, and only while no completed slide is pending.
            return child == draggableView && !alreadySlideRight;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            //限制左边和右边的滑动范围
            final int leftBound = slideAwareTextView.getLeft();
            // Example: track left 20, right 620, thumb width 100 gives a range of 20 to 520; a
            // requested left of 600 becomes 520 and 5 becomes 20.
            if (left < leftBound) {
                return leftBound;
            }

            final int rightBorder = slideAwareTextView.getRight() - child.getWidth();
            if (left > rightBorder) {
                return rightBorder;
            }

            return left;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Returning the current top cancels any vertical movement.
            return child.getTop();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);

            //滑块右边缘进入最后1/4宽度,就代表着已经滑到最右侧了
            int fiftyPercent = slideAwareTextView.getRight() - (slideAwareTextView.getWidth() / 4);
            // Example: track left 0, width 600 gives a threshold of 600 - 150 = 450; a thumb right
            // edge at 460 completes, 440 slides back.
            if (releasedChild.getRight() >= fiftyPercent) {
                autoSlideToRight();
                //开启加载动画
                showLoading();

                // 发送振动事件
                startVibrator();

                //保存打点日志
                saveSlsLog();
                // The lock flag is set only together with the callback, so with no listener
                // registered the thumb can be grabbed again after a completed slide.
                if (sliderToRightListener != null) {
                    alreadySlideRight = true;
                    sliderToRightListener.sliderToRight();
                }
            } else {
                releaseToOriginPosition();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (slideAwareTextView != null) {
                //将当前拖动 view 的位置 left传进去
                slideAwareTextView.setSlidePosition(changedView.getLeft());
            }

        }

    }

    public void setText(CharSequence text) {
        slideAwareTextView.setText(text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both detectors are fed every event up front; putting these calls inside the && below
        // would let short-circuiting skip the second one.
        boolean intercept = moveDetector.onTouchEvent(ev);
        boolean canDrag = viewDragHelper.shouldInterceptTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The drag helper gets the down event here so it already holds the initial pointer
            // state if interception starts later, and the parent is told not to steal the gesture.
            viewDragHelper.processTouchEvent(ev);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Interception needs both a mostly horizontal scroll step and the drag helper's agreement.
        if (intercept && canDrag) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    private void showLoading() {
        mDragImage.setBackgroundResource(R.drawable.slid_loading);
        // Built once and reused; each run is an endless 0–360° rotation lasting 1000 ms per turn.
        if (mObjectAnimator == null) {
            mObjectAnimator = AnimatorUtils.getInfinitePropertyAnimation(mDragImage, "rotation", 0, 360f, 1000);
        }
        mObjectAnimator.start();
    }

    private void stopLoading() {
        if (null != mObjectAnimator) {
            mObjectAnimator.cancel();
            // cancel leaves the icon at whatever angle it reached, so a 60 ms animation turns it
            // back to 0 before the arrow image is restored.
            mDragImage.animate().rotation(0).setDuration(60).start();
        }
        mDragImage.setBackgroundResource(R.drawable.icon_white_back_right);
    }

    private void autoSlideToRight() {
        // 滑块滑到 --> 最右侧
        int finalLeft = slideAwareTextView.getRight() - draggableView.getWidth();
        int finalTop = slideAwareTextView.getTop();
        // smoothSlideViewTo returns true when movement is needed; the remaining frames are driven
        // by computeScroll.
        if (viewDragHelper.smoothSlideViewTo(draggableView, finalLeft, finalTop))
            ViewCompat.postInvalidateOnAnimation(SliderDragView.this);
    }

    /**
     * 滑动到最右侧时保存打点日志
     */
    private void saveSlsLog() {
        Map<String, String> map = new HashMap<>();
        map.put("category", "sliderToRightRaw");
        map.put("abstract", "滑到最右侧");
        map.put("detail", "{}");
        XNLog.sls(map);
    }

    public void releaseToOriginPosition() {
        // After a completed slide, the text's slide position jumps back to the track start at once
        // instead of following the settle frames.
        if (alreadySlideRight) {
            slideAwareTextView.setSlidePosition(slideAwareTextView.getLeft());
        }
        alreadySlideRight = false;
        int finalLeft = slideAwareTextView.getLeft();
        int finalTop = slideAwareTextView.getTop();
        if (viewDragHelper.smoothSlideViewTo(draggableView, finalLeft, finalTop))
            ViewCompat.postInvalidateOnAnimation(SliderDragView.this);
        // The loading icon is stopped on every reset, including a failed drag where it never
        // started.
        stopLoading();
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle by one step and requests another frame until the helper
        // reports it has finished.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 开启震动
     */
    private void startVibrator() {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (null != vibrator) {
            // Vibrates for 200 ms; the system service lookup can return null, so it is checked
            // first.
            vibrator.vibrate(200);
        }
    }

    /**
     * 用户拖动的范围与手指移动方向，这里是为了让用户水平移动时，才能拖动视图
     */
    public class MoveDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY cover one scroll step; e.g. dx 12, dy 5, slop 8 returns
            // true, while dx 6 or dy 15 returns false.
            return Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > mTouchSlop;
        }
    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    public void setToRightListener(SliderToRightListener listener) {
        this.sliderToRightListener = listener;
    }

    // listener for toRight
    public interface SliderToRightListener {
        void sliderToRight();
    }

}
