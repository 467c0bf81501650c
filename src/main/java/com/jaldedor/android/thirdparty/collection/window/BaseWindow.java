/*
 * Draggable floating window base: a FrameLayout that inflates a subclass layout and adds itself to
 * the system WindowManager as an overlay. The user can drag it within the screen, and on release
 * it springs back to the right edge. Subclasses supply layout, size and view setup; the
 * constructor calls getWindowLayout and initWindowView before any subclass field initialisers run.
 * showWindow creates windowManager and wmParams, so it must precede dragging,
 * updateWindowManagerLayout and dismissWindow. A rebound Spring drives x: touch release sets its
 * end value and the listener writes each update into wmParams.x.
 */
package com.jaldedor.android.thirdparty.collection.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.thirdparty.collection.guesture.MoveDetector;
import com.jaldedor.android.thirdparty.collection.window.intf.IWindow;

/**
 * 基础悬浮窗
 */

public abstract class BaseWindow extends FrameLayout implements IWindow {

    /**
     * When non-null, each method with a body, other than the constructor, ipc$super and
     * super$onAttachedToWindow, passes its arguments here and returns the result instead of
     * running its own code.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * WindowManager.LayoutParams
     */
    private WindowManager.LayoutParams wmParams;

    /**
     * WindowManager
     */
    private WindowManager windowManager;

    /**
     * 屏幕宽度 高度  单位PX
     */
    public int screenWidth;

    /**
     * Read once in the constructor and used as the lower limit when dragging in y.
     */
    public int screenHeight;

    /**
     * 上一次触摸事件的坐标
     */

    private int lastX;

    /**
     * y轴 检测
     */

    private int lastY;

    /**
     * 移动检测
     */

    private GestureDetectorCompat moveDetector;

    /**
     * 悬浮窗粘滞动画
     */
    private Spring windowSpring;

    /**
     * Added to the spring in showWindow and dropped in dismissWindow, so spring updates move the
     * window only while it is shown.
     */
    private SimpleSpringListener listener;

    public BaseWindow(@NonNull Context context) {

        super(context);

        // Inflates straight into this FrameLayout during construction, so a subclass's
        // getWindowLayout cannot rely on its own fields.
        inflate(context, getWindowLayout(), this);

        screenWidth = XNSizeUtil.getScreenWidth();

        screenHeight = XNSizeUtil.getScreenHeight();

        moveDetector = new GestureDetectorCompat(context, new MoveDetector());

        // Long-press detection is turned off for the gesture detector.
        moveDetector.setIsLongpressEnabled(false);

        // Bounciness 10 and speed 16 shape the snap back to the edge.
        SpringConfig springConfig = SpringConfig.fromBouncinessAndSpeed(10, 16);

        windowSpring = SpringSystem.create().createSpring().setSpringConfig(springConfig);

        listener = new SimpleSpringListener() {

            @Override

            public void onSpringUpdate(Spring spring) {

                // This local lastX shadows the field and holds the current x, so the layout update
                // is skipped when the rounded spring value has not changed.
                int lastX = wmParams.x;

                int value = (int) spring.getCurrentValue();

                // Caps x at the right edge: with screenWidth 1080 and width 201, x never exceeds
                // 879.
                if (value > screenWidth - wmParams.width) {

                    value = screenWidth - wmParams.width;

                }

                if (value != lastX) {

                    wmParams.x = value;

                    windowManager.updateViewLayout(BaseWindow.this, wmParams);

                }

            }

        };

        // Runs last, after the detector and spring exist.
        initWindowView(this);

    }

    @Override

    public void showWindow() {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            $ipChange.ipc$dispatch("cdf5c754", new Object[]{this});

            return;

        }

        // Attached means already shown, so a second addView is avoided.
        if (ViewCompat.isAttachedToWindow(this)) {

            return;

        }

        windowSpring.addListener(listener);

        windowManager = (WindowManager) ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);

        wmParams = new WindowManager.LayoutParams();

        wmParams.packageName = ContextUtil.getContext().getPackageName();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |

                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_SCALED |

                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        } else {

            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;

            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |

                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        }

        wmParams.format = PixelFormat.RGBA_8888;

        // 调整悬浮窗口至右上角

        wmParams.gravity = Gravity.START | Gravity.TOP;

        // Width carries one extra pixel over getWindowWidth; updateWindowManagerLayout adds the
        // same pixel.
        wmParams.width = getWindowWidth() + 1;

        wmParams.height = getWindowHeight();

        // Starts docked right: with screenWidth 1080, width 201 and margin 24, x = 855.
        wmParams.x = screenWidth - wmParams.width - getRightDockMargin();

        // A positive getWindowPositionY wins; zero or less places the window 2dp below the status
        // bar.
        wmParams.y = getWindowPositionY() > 0 ? getWindowPositionY() : (XNStatusBarUtils.getStatusBarHeight(getContext()) + (int) XNSizeUtil.dp2Pixel(2.0f));

        windowManager.addView(this, wmParams);

    }

    /**
     * Re-applies the subclass sizes; does nothing until showWindow has set both fields.
     */
    public void updateWindowManagerLayout() {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            $ipChange.ipc$dispatch("41406125", new Object[]{this});

            return;

        }

        if (windowManager != null && wmParams != null) {

            wmParams.width = getWindowWidth() + 1;

            wmParams.height = getWindowHeight();

            windowManager.updateViewLayout(this, wmParams);

        }

    }

    @Override

    public void onAttachedToWindow() {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            $ipChange.ipc$dispatch("60eb4d95", new Object[]{this});

            return;

        }

        super.onAttachedToWindow();

    }

    /**
     * 关闭窗口
     */
    @Override
    public void dismissWindow() {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            $ipChange.ipc$dispatch("a13952a1", new Object[]{this});

            return;

        }

        // windowManager is only assigned in showWindow, so this must follow a showWindow.
        windowManager.removeView(this);

        // Removing all listeners stops a running spring from moving the detached view; showWindow
        // adds the listener again.
        windowSpring.removeAllListeners();

    }

    public boolean isShowing() {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            return (boolean) $ipChange.ipc$dispatch("d3c33646", new Object[]{this});

        }

        return ViewCompat.isAttachedToWindow(this);

    }

    public abstract int getWindowWidth();

    public abstract int getWindowHeight();

    /**
     * The default of 0 makes showWindow use the status-bar position.
     */
    public int getWindowPositionY() {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            return ((Number) $ipChange.ipc$dispatch("bb237f84", new Object[]{this})).intValue();

        }

        return 0;

    }

    public abstract void initWindowView(FrameLayout parentView);

    @LayoutRes

    public abstract int getWindowLayout();

    /**
     * The default of 0 docks flush with the right edge, both on show and after release.
     */
    public int getRightDockMargin() {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            return ((Number) $ipChange.ipc$dispatch("e82c27c1", new Object[]{this})).intValue();

        }

        return 0;

    }

    /**
     * 检测事件是否处理，如果有投拽事件且在移动view，则进行处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            return (boolean) $ipChange.ipc$dispatch("e7b587fe", new Object[]{this, event});

        }

        // DOWN is recorded here because, if a child takes the gesture, onTouchEvent never sees it.
        // Any running snap is stopped so it does not fight the new drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            lastX = (int) event.getRawX();

            lastY = (int) event.getRawY();

            // clear animation

            windowSpring.setAtRest();

        }

        // Whatever the detector returns decides whether the rest of the gesture is taken from the
        // children and sent to onTouchEvent.
        return moveDetector.onTouchEvent(event);

    }

    /**
     * 移动view
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            return (boolean) $ipChange.ipc$dispatch("a9b14c3a", new Object[]{this, event});

        }

        final int x = (int) event.getRawX();

        final int y = (int) event.getRawY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                /**记录按下时的位置 */

                lastX = x;

                lastY = y;

                break;

            // dx is the raw movement since the last event, and x is kept within 0 to screenWidth -
            // getWidth(). With 1080, view 200, x 870 and dx 30, 900 > 880, so x becomes 880.
            case MotionEvent.ACTION_MOVE:

                /**计算移动偏移量 */

                int dx = x - lastX;

                //越过边界判断

                if (wmParams.x + dx > screenWidth - getWidth()) {

                    wmParams.x = screenWidth - getWidth();

                } else if (wmParams.x + dx < 0) {

                    wmParams.x = 0;

                } else {

                    /**精确微调wmParams */

                    wmParams.x += dx;

                }

                /**移动位置和偏移量 */

                wmParams.y += y - lastY;

                //检测y值是否越界后进行矫正

                if (wmParams.y < 0) {

                    // Unlike x, y is clamped after adding the move, to the range 0 to screenHeight
                    // - getHeight().
                    wmParams.y = 0;

                } else if (wmParams.y > screenHeight - getHeight()) {

                    wmParams.y = screenHeight - getHeight();

                }

                /**重置起始位置 */

                lastX = x;

                // Moving the anchor each time keeps dx and dy relative to the previous event, not
                // to the press.
                lastY = y;

                windowManager.updateViewLayout(this, wmParams);

                break;

            case MotionEvent.ACTION_CANCEL:

            // CANCEL is handled like UP, so an interrupted drag still snaps back.
            case MotionEvent.ACTION_UP:

                // 吸附到右侧边缘

                windowSpring.setCurrentValue(wmParams.x);

                // The spring runs from the current x to the docked x, and the listener moves the
                // window on each update.
                windowSpring.setEndValue(screenWidth - getWidth() - getRightDockMargin());

                break;

        }

        /** 不再向下传递事件 */

        return true;

    }

    /**
     * A name whose hash differs from the single accepted value throws InstantReloadException. A
     * match runs FrameLayout's onAttachedToWindow and returns null.
     */
    public static Object ipc$super(BaseWindow window, String s, Object... os) throws InstantReloadException {

        if (s.hashCode() != 1626033557) {

            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",

                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/thirdparty/collection/window/BaseWindow"));

        }

        window.super$onAttachedToWindow();

        return null;

    }

    /**
     * Gives the static ipc$super a way to reach FrameLayout's onAttachedToWindow, which it cannot
     * call as super itself.
     */
    private void super$onAttachedToWindow() {

        super.onAttachedToWindow();

    }

}
