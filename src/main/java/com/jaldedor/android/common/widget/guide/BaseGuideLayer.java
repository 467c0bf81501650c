/*
 * Places a full-window dimming overlay over an activity's decor view, cuts a rounded hole over an
 * anchor view, and then hands the overlay to a subclass so it can add its own content. show()
 * builds the container and MaskView on first use. It then waits until the anchor is attached to a
 * window, through a one-shot attach listener, and posts present(). present() cuts the hole at the
 * anchor's window position and calls onLayerReady. Touching the mask anywhere calls dismiss(),
 * which removes the container and nulls it, so a later show() builds a fresh layer.
 */
package com.jaldedor.android.common.widget.guide;

import android.app.Activity;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.login.internal.Action;

public abstract class BaseGuideLayer {

    /**
     * When this is non-null, each method except the constructor passes its arguments to
     * ipc$dispatch on this object and skips its own body, returning the dispatched result where it
     * has one.
     */
    public static transient volatile IpChange $ipChange;
    private Activity activity;
    private Action<Boolean> callback;
    private FrameLayout container;
    /**
     * The anchor's window position and size define the hole, and the presentation runnables are
     * posted on it.
     */
    private View anchorView;
    /**
     * Stays null until createLayer runs, and updateTransparentArea dereferences it, so present()
     * must not run before the layer exists.
     */
    private MaskView maskView;

    /**
     * Non-null only while a wait for the anchor to attach is pending. This keeps scheduleShow from
     * registering a second listener.
     */
    private View.OnAttachStateChangeListener attachListener;

    public BaseGuideLayer(Activity activity, View targetView, Action<Boolean> callback) {
        this.activity = activity;
        anchorView = targetView;
        this.callback = callback;
    }

    /**
     * Builds the overlay when none is present. Later calls just schedule presentation again.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // dismiss() removes the container and clears this field, so after a dismiss a new layer is
        // created here.
        if (container == null) {
            createLayer();
        }
        scheduleShow();
    }

    private void createLayer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        // The cast below requires the decor view to be a FrameLayout. The container is
        // MATCH_PARENT, so the mask's origin coincides with the window origin that
        // getLocationInWindow measures from.
        container = new FrameLayout(activity);
        ((FrameLayout) activity.getWindow().getDecorView()).addView(container, new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 遮罩层
        maskView = new MaskView(activity);
        // Returning true consumes every touch on the full-size mask, including touches inside the
        // hole, because the hole is only drawn and is not touch-transparent. Views underneath
        // therefore get nothing while the layer is shown.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return ((Boolean) ipChange2.ipc$dispatch("d4aa3aa4",
                            new Object[]{this, v, event})).booleanValue();
                }
                dismiss(); // 点击遮罩任意位置都能关掉引导
                return true;
            }
        });
        container.addView(maskView, new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void scheduleShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        } else if (!ViewCompat.isAttachedToWindow(anchorView)) {
            // anchorView 不一定已显示在Window上，需要添加附着监听
            if (attachListener == null) {
                attachListener = new View.OnAttachStateChangeListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // android.view.View.OnAttachStateChangeListener
                    public void onViewAttachedToWindow(View v) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                            ipChange2.ipc$dispatch("3d337638", new Object[]{this, v});
                        } else {
                            // The listener unregisters itself and clears the field so a later
                            // scheduleShow can register a new one.
                            v.removeOnAttachStateChangeListener(this);
                            attachListener = null;
                            // present() is deferred to a later message on the UI thread rather
                            // than run inside the attach callback.
                            v.post(() -> showWhenAttached(BaseGuideLayer.this));
                        }
                    }

                    @Override // android.view.View.OnAttachStateChangeListener
                    public void onViewDetachedFromWindow(View v) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            return;
                        }
                        ipChange2.ipc$dispatch("7f64d55b", new Object[]{this, v});
                    }
                };
                // The listener removes itself after it fires, so later attaches of the anchor do
                // not call present() again.
                anchorView.addOnAttachStateChangeListener(attachListener);
                return;
            }
            return;
        } else {
            // Even when the anchor is already attached, present() is posted rather than called
            // directly, so it always runs asynchronously.
            anchorView.post(() -> {
                present();
            });
        }
    }

    /**
     * Static entry used by the attach path. It simply calls present() on the given layer.
     */
    public static void showWhenAttached(BaseGuideLayer layer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("40086052", new Object[]{layer});
            return;
        } else {
            layer.present();
            return;
        }
    }

    private void present() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        // If dismiss() ran after a present was posted, the container is null here. The posted work
        // then does nothing and onLayerReady is not called for a removed layer.
        if (container == null) {
            return;
        }
        // The mask gets its hole before the subclass receives the container.
        updateTransparentArea();
        onLayerReady(container, anchorView);
    }

    private void updateTransparentArea() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        Path transparentPath = buildHighlightPath(anchorView);
        maskView.setTransparentArea(transparentPath);
    }

    /**
     * Takes the view's top-left in window coordinates and adds its measured size. For example, a
     * 200x80 view at (40, 300) yields the rect (40, 300, 240, 380) with corners rounded by 15 px
     * in x and y.
     */
    public Path buildHighlightPath(View targetView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Path) ipChange.ipc$dispatch("13902712", new Object[]{this, targetView});
        }
        int[] location = new int[2];
        targetView.getLocationInWindow(location); // 获取 view 在 window 内的位置
        int left = location[0];
        int top = location[1];
        int right = left + targetView.getWidth();
        int bottom = top + targetView.getHeight();

        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom), 15, 15, Path.Direction.CW); // 圆角高亮
        return path;
    }

    /**
     * A pending attach listener stays registered. When it fires, present() sees the null container
     * and returns.
     */
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.removeView(container);
        container = null;
    }

    /**
     * rootLayout already holds the mask as its first child, so views added here draw above it.
     * Calling show() on an existing layer posts present() again, and this method is then invoked
     * again with the same container.
     */
    public abstract void onLayerReady(FrameLayout rootLayout, View anchorView);
}
