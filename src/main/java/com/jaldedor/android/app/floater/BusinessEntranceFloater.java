/*
 * Shows a guide overlay inside a ControlFrameLayout: a MaskView covers the frame with a rounded
 * transparent hole over the anchor view, and an inflated tip layout sits on top. canRun builds the
 * overlay, shows it and returns true. The first touch on the tip clears the frame and hides it.
 * The visibility listener registered in the constructor then turns that hiding into a true on the
 * inherited callback.
 */
package com.jaldedor.android.app.floater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedor.android.app.R;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.priority.PriorityTask;
import com.jaldedor.android.common.widget.guide.MaskView;
import com.jaldedor.android.ui.widget.ControlFrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class BusinessEntranceFloater extends PriorityTask {
    private ControlFrameLayout frameLayout;
    private View anchorView;
    /**
     * Stays false until canRun runs, so the frame being hidden before the guide is shown does not
     * report completion.
     */
    private AtomicBoolean active = new AtomicBoolean(false);

    public BusinessEntranceFloater(@NonNull ControlFrameLayout frameLayout,
                                   View anchorView) {
        this.frameLayout = frameLayout;
        this.anchorView = anchorView;
        this.frameLayout.addListener(visibility -> onFrameVisibilityChanged(visibility));
    }

    private void onFrameVisibilityChanged(int visibility) {
        if (active.get() && visibility != View.VISIBLE) {
            if (callback != null) {
                callback.accept(true);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean canRun() {
        active.set(true);
        // 显示引导提示
        frameLayout.removeAllViews();
        frameLayout.setVisibility(View.VISIBLE);
        Context context = frameLayout.getContext();
        // 遮罩
        MaskView view = new MaskView(context);
        // Without an anchor the mask is added with no transparent area set.
        if (anchorView != null) {
            view.setTransparentArea(buildTransparentPath(anchorView));
        }
        frameLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 提示文本
        View tipView = LayoutInflater.from(context)
                .inflate(R.layout.business_entrance_tip_layout, null);
        // The tip layout fills the whole frame, so its touch listener catches every touch on the
        // overlay.
        frameLayout.addView(tipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 拦截触摸事件
        tipView.setOnTouchListener((v,event)->onTipTouched(v,event));
        return true;
    }

    private boolean onTipTouched(View v,MotionEvent event){
        // 清除提示view
        frameLayout.removeAllViews();
        // Setting GONE is what onFrameVisibilityChanged checks for, since it reports for any
        // visibility other than VISIBLE; returning true consumes the touch so it does not reach
        // views underneath.
        frameLayout.setVisibility(View.GONE);
        // 拦截触摸事件
        return true;
    }

    private Path buildTransparentPath(@NonNull View anchorView) {
        int[] location = new int[2];
        // Window coordinates place the hole where the anchor is drawn in the window, not relative
        // to its parent.
        anchorView.getLocationInWindow(location);
        // 透明区域上下内缩 2.5dp，左右按宽高差的一半内缩
        int fixSize = XNSizeUtil.getFitPxFromDp(2.5f);
        // Example: an anchor at (100,200) sized 120x80, at a density where 2.5dp is 5px, gives
        // offset 20 and the rect (120,205)-(200,275), with a 15px corner radius.
        int offset = Math.abs(anchorView.getWidth() - anchorView.getHeight()) / 2;
        int left = location[0] + offset;
        int top = location[1] + fixSize;
        int right = location[0] + anchorView.getWidth() - offset;
        int bottom = location[1] + anchorView.getHeight() - fixSize;
        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom), 15f, 15f, Path.Direction.CW);
        return path;
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
