/*
 * Makes a list item scroll sideways to reveal an action area on its right, then snap fully open or
 * fully closed when the finger lifts. onMeasure finds the delete text and the action layout;
 * onLayout, when position or size changes, scrolls back to 0 and stores the action area's width in
 * slideWidth. onTouchEvent reports down and move events to the listener and, on up or cancel,
 * calls changeScrollx, which picks open or closed from the scroll offset. openMenu and closeMenu
 * set the same state directly, and all three record it in isOpen. The listener is called without a
 * null check, so setSlidingButtonListener must run before touch events or opening. When the static
 * $ipChange hook is set, each method forwards to ipc$dispatch instead.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;

public class RecyclerItemView extends HorizontalScrollView {

    public static transient volatile IpChange $ipChange;
    private TextView slide;
    // 右侧抽屉菜单的布局
    private LinearLayout mSlideLayout;
    /**
     * Changed only by changeScrollx, openMenu and closeMenu, not by plain scrolling or by the
     * reset in onLayout.
     */
    private Boolean isOpen = false;
    private onSlidingButtonListener onSbl;
    /**
     * Width in pixels that the view scrolls to when open, and the base of the half-way snap
     * threshold.
     */
    private int slideWidth;


    public RecyclerItemView(Context context) {
        this(context, null);
    }

    public void setSlidingButtonListener(onSlidingButtonListener onSbl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9dc786a7", new Object[]{this, onSbl});
            return;
        }
        this.onSbl = onSbl;
    }

    public RecyclerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Scrolling stops at the content edges with no overscroll effect.
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66",
                    new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Looked up on every measure pass; measuring precedes layout, so onLayout can read their
        // widths.
        slide = findViewById(R.id.tv_delete);
        mSlideLayout = findViewById(R.id.ll_right_action_layout);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f167cda4",
                    new Object[]{this, Boolean.valueOf(changed), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r),
                            Integer.valueOf(b)});
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // Only when position or size changed: the item returns to closed and slideWidth is
        // re-read, so a resized action area updates the snap target.
        if (changed) {
            // 隐藏右侧
            this.scrollTo(0, 0);

            // The whole action layout's width is preferred; the delete text alone is used only
            // when that layout is absent.
            if (mSlideLayout != null) {
                slideWidth = mSlideLayout.getWidth();
            } else if (slide != null) {
                slideWidth = slide.getWidth();
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a9b14c3a", new Object[]{this, ev});
        }
        // Down and move fall through to the scroll view's own handling so dragging still scrolls;
        // up and cancel return true without calling super, so the snap in changeScrollx sets the
        // final position instead of a fling.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                onSbl.onSlidingOpened(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeScrollx();
                return true;
            case MotionEvent.ACTION_DOWN:
                onSbl.onSlidingOpened(this);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3bdb314f",
                    new Object[]{this, Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)});
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 移动超过了侧滑菜单的一半，就显示，否则隐藏
     */
    public void changeScrollx() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cdf64082", new Object[]{this});
            return;
        }
        // The threshold is the integer half of slideWidth; e.g. slideWidth 180 gives 90, so an
        // offset of 100 snaps open to 180 and an offset of 60 snaps closed to 0.
        if (getScrollX() >= (slideWidth / 2)) {
            this.smoothScrollTo(slideWidth, 0);
            isOpen = true;
            // The listener hears onSlidingTouched only when the item ends open.
            onSbl.onSlidingTouched(this);
        } else {
            this.smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    /**
     * 关闭开关
     */
    public void closeMenu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("268f9c7e", new Object[]{this});
            return;
        }
        // Already closed, so no scroll is started.
        if (!isOpen) {
            return;
        }
        this.smoothScrollTo(0, 0);
        isOpen = false;
    }


    /**
     * 打开开关
     */
    public void openMenu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("704172d0", new Object[]{this});
            return;
        }
        // Already open, so neither the scroll nor the listener call is repeated.
        if (isOpen) {
            return;
        }
        this.smoothScrollTo(slideWidth, 0);
        isOpen = true;
        onSbl.onSlidingTouched(this);
    }

    public static Object ipc$super(RecyclerItemView view, String s, Object... args) throws InstantReloadException {
        // Maps the hash of a method name to the matching private super$ bridge, unboxing the
        // argument array; any other name throws InstantReloadException.
        switch (s.hashCode()) {
            case -1447998406:
                return Boolean.valueOf(view.super$onTouchEvent((MotionEvent) args[0]));
            case -244855388:
                view.super$onLayout((Boolean) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                        ((Number) args[3]).intValue(), ((Number) args[4]).intValue());
                return null;
            case 650865254:
                view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                return null;
            case 1004220751:
                view.super$onScrollChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/widget/RecyclerItemView"));
        }
    }

    /**
     * onSlidingOpened is called on every down and move event, and onSlidingTouched each time the
     * item snaps open or is set open.
     */
    public interface onSlidingButtonListener {

        void onSlidingTouched(View recyclerItemView);

        void onSlidingOpened(RecyclerItemView recyclerItemView);

    }

    /**
     * These bridges let the static ipc$super reach the superclass versions, which a static method
     * cannot call with super.
     */
    private boolean super$onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
