/*
 * Turns drags of the JoystickButtonView child into drive commands. A ViewDragHelper moves the
 * button inside the panel, and each position change runs computeOperateAction, which maps the
 * button's offset from the panel centre to speed, brake, steering and a reverse flag for the
 * JoystickOperateListener, optionally through Debounce. The travel direction stays undecided
 * (isDirectionUp null) until the first clear vertical move and is then locked for that drag.
 * Release, loss of the second finger or abort() returns the button and runs onReleaseOperate, and
 * the idle callback then brakes and zeroes the controls.
 */
package com.milavan.joystick.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.milavan.joystick.GtJoystick;
import com.milavan.joystick.R;
import com.milavan.joystick.entities.CrashWarningEntity;
import com.milavan.joystick.utils.AudioPlayer;
import com.milavan.joystick.utils.DensityUtils;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

// 摇杆View
public class JoystickView extends FrameLayout {
    private static final String TAG = "JoystickView";
    /**
     * Brake amount sent after release when gentle braking is on, instead of the full 100.
     */
    private static final int GENTLE_BRAKE_START_VALUE = 20; // 缓刹起始刹车量

    /**
     * Receives every command this view produces; onOperateAction gets speed and brake as
     * percentages and the signed steering value worked out in computeOperateAction.
     */
    public interface JoystickOperateListener {
        void beforePrepare();

        void onStartOperate();

        void onPrepareProgress(int progress);

        void onReleaseOperate();

        void onOperateAction(int speed, int brake, int directionValue, boolean isReverse);

        void onSteeringActionBeforeStarting(int directionValue);

        /**
         * Gets the brake duration in ms and a runnable that sends the all-zero command; the view
         * sends that reset only through this runnable, so the listener must run it.
         */
        void onBrakeGently(long duration, Runnable runnable);

        void onDisableGuardianTemporary();
    }

    /**
     * Vertical offset in pixels (10dp) the button must pass before a travel direction is chosen;
     * set in init because the conversion needs a Context.
     */
    private int VERTICAL_MOVE_THRESHOLD;
    private JoystickButtonView childView;
    private ViewDragHelper viewDragHelper;
    private JoystickOperateListener listener;
    /**
     * Button's resting top-left corner, refreshed on every layout; release and abort slide or
     * settle it back here.
     */
    private final PointF childDefaultPosition = new PointF();
    private final Rect joystickViewBounds = new Rect();
    private final Rect joystickButtonBounds = new Rect();
    /**
     * Wall-clock time of the last stop made while operating; onIdle measures from it how long the
     * button has already been settling.
     */
    private long stopOperateTime;

    /**
     * Passes a set of control values on only when it differs enough from the last set passed on,
     * so small jitter in the drag does not flood the listener.
     */
    private static class Debounce {
        /**
         * Minimum change, in the same percentage units as the values, read once from the launch
         * parameters when the class is initialised.
         */
        private static final int BOUNCE_GAP = GtJoystick.getLaunchParams().getDebounceStepLength();; // 消抖阀值(整型，百分比的量纲下)
        int lastSteering = 0;
        int lastThrottle = 0;
        int lastBrake = 0;
        boolean lastIsReverseGear = false;

        interface Callback {
            void onChanged(int lastSteering, int lastThrottle, int lastBrake, boolean lastIsReverseGear);
        }

        /**
         * Fires when any value moved by at least BOUNCE_GAP since the last firing, the reverse
         * flag flipped, or all three are zero, so a return to neutral is never swallowed. With a
         * gap of 5 and last steering 10, 13 is dropped and 15 is sent and becomes the new
         * baseline; dropped values leave the baseline unchanged, so slow drift still fires once it
         * adds up to the gap.
         */
        public void feed(int throttle, int brake, int steering, boolean isReverseGear, Callback callback) {
            // 超过消抖阀值
            if (Math.abs(steering - lastSteering) >= BOUNCE_GAP ||
                    Math.abs(throttle - lastThrottle) >= BOUNCE_GAP ||
                    Math.abs(brake - lastBrake) >= BOUNCE_GAP ||
                    lastIsReverseGear != isReverseGear ||
                    (steering == 0 && throttle == 0 && brake == 0)) {
                lastSteering = steering;
                lastThrottle = throttle;
                lastBrake = brake;
                lastIsReverseGear = isReverseGear;
                callback.onChanged(steering, throttle, brake, isReverseGear);
            }
        }
    }

    private Debounce debounce = new Debounce();

    // 操纵者是否面向车辆
    private boolean isOperatorFaceToCar = false;

    // 操纵者是否已释放摇杆
    private boolean isOperatorReleased = false;

    // 车的方向是否向上(向前/倒车)
    private AtomicBoolean isDirectionUp = null;

    // 是否正在操作
    private boolean isOnOperate = false;

    // 警报(障碍物)状态
    private volatile boolean guardianStatus = false;

    public JoystickView(@NonNull Context context) {
        super(context);
        // Each constructor ends in init so the drag helper exists before the first touch or
        // computeScroll call.
        init();
    }

    public JoystickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JoystickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public JoystickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout must contain a JoystickButtonView with this id; its events are forwarded to
        // the operate listener.
        childView = this.findViewById(R.id.joystick_button_view);
        childView.setEventListener(new JoystickButtonView.EventListener() {
            @Override
            public void onPrepareProgress(int progress) {
                if (listener != null) {
                    listener.onPrepareProgress(progress);
                }
            }

            @Override
            public void onStartOperate() {
                if (listener != null) {
                    listener.onStartOperate();
                }
                // Moves made during the preparation stage may already have decided the direction;
                // only if not does the current position decide it now.
                if (isDirectionUp == null) {
                    judgeDirection(childView.getLeft(), childView.getTop());
                }
                isOnOperate = true;
                // Sends a command for the current position right away, with dx and dy 0, instead
                // of waiting for the next move.
                computeOperateAction(childView.getLeft(), childView.getTop(), 0, 0);
            }

            @Override
            public void onCarDirectionChanged(boolean isUp) {
                // This flag flips the steering sign and decides the reverse gear in
                // computeOperateAction.
                isOperatorFaceToCar = isUp;
            }

            @Override
            public void onIdle() {
                if (listener != null) {
                    // 摇杆有被操作过
                    if (childView.hasOperated()) {
                        long now = System.currentTimeMillis();
                        long settleDuration = now - stopOperateTime;
                        settleDuration = settleDuration < 0 ? 0 : settleDuration;
                        long initDuration = 1000 - settleDuration;
                        // initDuration is what is left of one second since the stop: stopped 300
                        // ms ago gives settle 300 and init 700. A clock that went backwards gives
                        // settle 0, and more than a second gives a negative result that is
                        // replaced by a full 1000.
                        initDuration = initDuration < 0 ? 1000 : initDuration;
                        Log.e(TAG, "onIdle settle=" + settleDuration + ", init=" + initDuration);
                        // 是否被警报锁定
                        if (guardianStatus && // 障碍状态启动中
                                !GtJoystick.getLaunchParams().isBrakeAfterGuardianTriggered()) {
                            Log.e(TAG, "reset all control vector on guardian triggered");
                                resetAllControlVector();
                        }else if (GtJoystick.getLaunchParams().isBrakeGently()) {
                            // Gentle braking hands the ramp to the listener together with the
                            // remaining time.
                            listener.onBrakeGently(initDuration, new Runnable() {
                                @Override
                                public void run() {
                                    resetAllControlVector();
                                }
                            });
                        } else {
                            // Otherwise brake fully at once, then send the all-zero command one
                            // second later.
                            listener.onOperateAction(0, 100, 0, false);
                            // 延迟1000ms，重置各个动作
                            JoystickView.this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resetAllControlVector();
                                }
                            }, 1000);
                        }
                    }
                }
            }

            @Override
            public void onDisableGuardianTemporary() {
                if (listener != null) {
                    listener.onDisableGuardianTemporary();
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Read after super.onLayout so these are the positions the FrameLayout just assigned; drag
        // offsets are measured against the bounds below.
        childDefaultPosition.x = childView.getLeft();
        childDefaultPosition.y = childView.getTop();

        // 摇杆面板边界尺寸
        joystickViewBounds.left = 0;
        joystickViewBounds.top = 0;
        joystickViewBounds.right = getWidth();
        joystickViewBounds.bottom = getHeight();

        // 摇杆按钮边界尺寸
        joystickButtonBounds.left = childView.getLeft();
        joystickButtonBounds.top = childView.getTop();
        joystickButtonBounds.right = childView.getRight();
        joystickButtonBounds.bottom = childView.getBottom();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling moves the slide-back animation one step; invalidate asks for the next
        // frame, without which the button would stop partway home.
        if (viewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    private void init() {
        // 10dp in pixels for the current screen density.
        VERTICAL_MOVE_THRESHOLD = DensityUtils.dip2px(getContext(), 10);
        viewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                if (child == childView) {
                    // Only the button is captured, and only while no drag or settle is running, so
                    // a touch cannot grab it mid-animation.
                    int state = viewDragHelper.getViewDragState();
                    // ViewDragHelper.STATE_IDLE
                    if (state != 0) {
                        Log.e(TAG, "bad drag state: " + state + ", ignore capture view");
                        return false;
                    }

                    // Pointer id 1 normally belongs to a second finger while the first is down;
                    // its capture starts the preparation stage by clearing the direction and
                    // release flags, unlocking the direction and showing the pressed image with
                    // the countdown sound. A capture by any other pointer is accepted but starts
                    // nothing.
                    if (pointerId == 1) {
                        // 警报状态下不允许操作
                        if (guardianStatus) {
                            Toast.makeText(JoystickView.this.getContext(), "请清除障碍物后重试", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "guardian triggered, ignore capture view");
                            return false;
                        }
                        isDirectionUp = null;
                        isOperatorReleased = false;
                        // listener is used here without a null check, so it must be set before
                        // such a capture.
                        listener.beforePrepare();
                        childView.lockDirection(false);
                        childView.tryToStartOperate();
                        childView.setBackground(getResources().getDrawable(R.mipmap.img_joystick_pressed));
                        AudioPlayer.getInstance(getContext()).playEffect("audio_operate_countdown.mp3");
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the left edge between the left padding and the panel width minus the
                // button width, so the button cannot leave the panel sideways.
                int clampLeft = getPaddingLeft();
                int clampRight = getWidth() - childView.getWidth();
                return Math.min(Math.max(left, clampLeft), clampRight);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Same rule vertically, from the top padding to the panel height minus the button
                // height.
                int clampTop = getPaddingTop();
                int clampBottom = getHeight() - childView.getHeight();
                return Math.min(Math.max(top, clampTop), clampBottom);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                Log.e(TAG, "onViewReleased");
                if (releasedChild == childView) {
                    // Stop time must be stamped before onReleaseOperate clears isOnOperate, or
                    // markOperateStopped would skip it.
                    markOperateStopped();
                    // ViewDragHelper only allows settleCapturedViewAt inside this release
                    // callback; computeScroll then animates the slide home.
                    viewDragHelper.settleCapturedViewAt((int) childDefaultPosition.x, (int) childDefaultPosition.y);
                    onReleaseOperate();
                } else {
                    super.onViewReleased(releasedChild, xvel, yvel);
                }
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                // Each drag step and each settle step, including the slide home, recomputes and
                // may send a command.
                computeOperateAction(left, top, dx, dy);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Each return to idle, after a slide home or a cancel, is passed to the button.
                if (state == ViewDragHelper.STATE_IDLE) {
                    childView.onIdle();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        Rect buttonRect = new Rect();
        buttonRect.top = childView.getTop();
        buttonRect.left = childView.getLeft();
        buttonRect.right = childView.getRight();
        buttonRect.bottom = childView.getBottom();
        // During ACTION_POINTER_UP the lifting pointer is still counted, so one is subtracted to
        // get the fingers that remain.
        int pointerCount = event.getPointerCount();
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            pointerCount--;
        }
        // Operation goes on only while at least two fingers are down and the first pointer is on
        // the button, or that position check is switched off. In any other case an active drag is
        // stopped and the button slides back; lifting one of two fingers leaves a count of 1 and
        // ends the drag.
        if (pointerCount >= 2
                && (buttonRect.contains((int) event.getX(), (int) event.getY())
                // 是否允许同时点击阀值外
                || GtJoystick.getLaunchParams().isAllowPointerOutOfButtonRange())) {

        } else {
            if (viewDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
                markOperateStopped();
                viewDragHelper.cancel();
                // The capture was just cancelled, so smoothSlideViewTo is used instead of
                // settleCapturedViewAt; computeScroll animates it.
                viewDragHelper.smoothSlideViewTo(childView, (int) childDefaultPosition.x, (int) childDefaultPosition.y);
                onReleaseOperate();
            }
        }
        // Single-finger events also go to the button for its own handling.
        if (pointerCount == 1) {
            childView.onPeekTouchEvent(event);
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Stops an active drag from outside the view. Mid-operation it sends a light brake of 20
     * unless the guardian forbids braking; before operation it sends all zeros. It then stamps the
     * stop time, ends the drag through viewDragHelper.abort() instead of a slide, and releases.
     */
    public void abort() {
        if (viewDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            if (listener != null) {
                if (isOnOperate()) {
                    if (guardianStatus && // 障碍状态启动中
                            !GtJoystick.getLaunchParams().isBrakeAfterGuardianTriggered()) {
                        Log.e(TAG, "ignore brake on guardian triggered");
                        } else {
                            // 操作中断，默认为刹车状态
                            listener.onOperateAction(0, 20, 0, false);
                        }
                } else {
                    resetAllControlVector();
                }
            }
            markOperateStopped();
            viewDragHelper.abort();
            onReleaseOperate();
        }
    }

    /**
     * volatile, so a write from any thread is seen by the next read, at capture time or when
     * commands are computed.
     */
    public void setGuardianStatus(boolean guardianStatus) {
        this.guardianStatus = guardianStatus;
    }

    // 重置各个控制项
    private void resetAllControlVector() {
        if (listener != null) {
            listener.onOperateAction(0, 0, 0, false);
        }
    }

    // 标识操作停止时间
    private void markOperateStopped() {
        // Only a stop during real operation is stamped, so a release during preparation keeps the
        // earlier time.
        if (isOnOperate()) {
            stopOperateTime = System.currentTimeMillis();
        }
    }

    // 摇杆操作释放
    private void onReleaseOperate() {
        // isOperatorReleased stays true until the next capture by pointer 1, so moves while
        // settling home compute a brake.
        isOnOperate = false;
        childView.releaseOperate();
        childView.setBackground(getResources().getDrawable(R.mipmap.img_joystick_normal));

        if (listener != null) {
            listener.onReleaseOperate();
        }

        invalidate();

        // 标记操纵者已释放摇杆
        isOperatorReleased = true;

        // 停止播放音效
        AudioPlayer.getInstance(getContext()).stopEffect();
    }

    public boolean isOnOperate() {
        return isOnOperate;
    }

    // 判断车辆的方向
    private void judgeDirection(int left, int top) {
        // offLimit is the button's top when it is centred vertically, and offUltimate is how far
        // it now sits above that point. With a 600 px panel and a 200 px button offLimit is 200:
        // top 150 gives +50 (forward), top 260 gives -60 (reverse), top 190 gives 10, under a 30
        // px threshold.
        int offLimit = (joystickViewBounds.height() - joystickButtonBounds.height()) / 2;
        int offUltimate = offLimit - top;

        float ratioVertical = (float) offUltimate * 1 / offLimit;
        int offsetVertical = Math.abs(offUltimate);

        // |offsetVertical| < VERTICAL_MOVE_THRESHOLD视为垂直不动
        if (offsetVertical < VERTICAL_MOVE_THRESHOLD) {
            Log.w(TAG, "car direction is undefined (" + offsetVertical + ", " + VERTICAL_MOVE_THRESHOLD + ")");
            // isDirectionUp stays null, so the next move tries again.
            return;
        }

        if (ratioVertical > 0) { // 向前
            isDirectionUp = new AtomicBoolean(true);
        } else { // 倒车
            isDirectionUp = new AtomicBoolean(false);
        }
        // 锁住方向盘
        childView.lockDirection(true);
        Log.w(TAG, "car direction is up: " + isDirectionUp);
    }

    // 是否是倒车操作
    private boolean isReverseGear() {
        // True when facing the car and pushing up, or facing away and pulling down; isDirectionUp
        // must already be decided, as get() on null would throw.
        return isOperatorFaceToCar == isDirectionUp.get();
    }

    // 计算操作向量
    private void computeOperateAction(int left, int top, int dx, int dy) {
        final int offLimitHorizontal = (joystickViewBounds.width() - joystickButtonBounds.width()) / 2;
        final int offLimitVertical = (joystickViewBounds.height() - joystickButtonBounds.height()) / 2;
        int offUltimateHorizontal = offLimitHorizontal - left;
        int offUltimateVertical = offLimitVertical - top;

        // 百分比峰值计算
        float ratioVertical = (float) offUltimateVertical * 1 / offLimitVertical;
        // Both offsets are positive when the button is left of or above its centred place. With a
        // 400 px panel and a 100 px button offLimitHorizontal is 150, so left 75 gives 75/150,
        // which is 50.
        int offsetHorizontal = (int) ((float) offUltimateHorizontal * 1 / offLimitHorizontal * 100);

        // 两侧死亡区域
        float leftRightDeadAreaRatio = GtJoystick.getLaunchParams().getSteeringDeadAreaRatio();
        // With dead area ratio r the magnitude is scaled by 1/(1-r), capped at 100 and given back
        // its sign: r 0.2 turns 50 into 62 and 90 into 100.
        if (leftRightDeadAreaRatio != 0) {
            // 计算扣除盲区后的移动比例
            int offsetWithoutDeadArea = (int) (Math.abs(offsetHorizontal) / (1 - leftRightDeadAreaRatio));
            offsetWithoutDeadArea = Math.min(offsetWithoutDeadArea, 100); // 最大限制
            offsetHorizontal = offsetHorizontal > 0 ? offsetWithoutDeadArea : -offsetWithoutDeadArea;
        }

        // Once the button reports it is operating, any move can decide the direction.
        if (isDirectionUp == null && childView.isInOperate()) {
            judgeDirection(left, top);
        }

        // |offsetVertical| < VERTICAL_MOVE_THRESHOLD视为垂直不动
        if (Math.abs(offUltimateVertical) <= VERTICAL_MOVE_THRESHOLD && isDirectionUp == null) {

            // While no direction exists and the button is within the threshold it draws the
            // undecided state; otherwise it draws the move.
            childView.onMoveDirectionUnspecified(offsetHorizontal, (int) (ratioVertical * 100));
        } else {
            childView.onDrawMoveDirection(offsetHorizontal, (int) (ratioVertical * 100));
        }

        // Facing the car flips the sign, so the same hand movement steers the other way.
        int offsetHorizontalForSteering = isOperatorFaceToCar ? -offsetHorizontal : offsetHorizontal;

        // 开始操作前支持转向操作
        if (!childView.isInOperate()) {
            if (GtJoystick.getLaunchParams().isAllowSteeringBeforeStarting() && listener != null) {
                listener.onSteeringActionBeforeStarting(offsetHorizontalForSteering);
            }
            return;
        }

        int speed = 0, brake = 0;
        boolean isReverseGear = false;

        // 向前时，摇杆向前为加速度，向后为刹车
        // 倒车时，摇杆向前为刹车，向后为加速度

        // 车辆方向确定后才控制加速度(车辆方向尚未确定，只控制转向)
        if (isDirectionUp != null) {
            isReverseGear = isReverseGear();
            // Maps the vertical ratio from -1..1 to 0..100 with 50 at centre: forward with ratio
            // 0.6 gives (60+100)/2 = 80, and reverse mirrors it, so ratio -0.6 also gives 80.
            if (isDirectionUp.get()) {
                speed = (int) ((ratioVertical * 100 + 100) / 2);
            } else {
                speed = (int) ((ratioVertical * (-100) + 100) / 2);
            }

            // 是否开启定速巡航
            if (GtJoystick.getLaunchParams().isFixedSpeed()) {
                // Cruise mode replaces the stick value with full speed.
                speed = 100;
            }

            // 操纵者释放摇杆后刹车
            if (isOperatorReleased) {
                // After release the output is a brake of 100, or 20 with gentle braking, at zero
                // speed; with the guardian triggered and braking after it disabled, both are zero
                // instead.
                brake = 100;
                if (GtJoystick.getLaunchParams().isBrakeGently()) {
                    brake = GENTLE_BRAKE_START_VALUE;
                }
                if (GtJoystick.getLaunchParams().isBrakeAfterGuardianTriggered() || !guardianStatus /* 非锁定状态可正常刹车 */ ) {
                    speed = 0;
                } else {
                    Log.e(TAG, "reset brake to 0 on guardian triggered");
                    brake = speed = 0;
                }
            }
        }

        if (listener != null) {
            if (GtJoystick.getLaunchParams().isDebounceEnabled()) {
                // Debounce only decides whether to send; the values sent are this call's own,
                // copied to effectively final locals for the anonymous callback.
                int finalSpeed = speed;
                int finalBrake = brake;
                debounce.feed(speed, brake, offsetHorizontalForSteering, isReverseGear, new Debounce.Callback() {
                    @Override
                    public void onChanged(int lastSteering, int lastThrottle, int lastBrake, boolean lastIsReverseGear) {
                        listener.onOperateAction(finalSpeed, finalBrake, offsetHorizontalForSteering, lastIsReverseGear);
                    }
                });
            } else {
                listener.onOperateAction(speed, brake, offsetHorizontalForSteering, isReverseGear);
            }
        }
    }

    public void setOperateListener(JoystickOperateListener operateListener) {
        listener = operateListener;
    }

    public void showCrashWarning(Collection<CrashWarningEntity> set) {
        // Hands the set straight to the button, so onFinishInflate must have run first.
        childView.crashWarning(set);
    }
}
