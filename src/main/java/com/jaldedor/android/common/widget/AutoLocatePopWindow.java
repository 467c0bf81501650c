/*
 * A popup that inflates a fixed layout and shows it centred above an anchor view, or asks a
 * callback to scroll the content down when there is no room above. At construction, init inflates
 * the content and initPop configures the window. Each call to showAtLocation(View) measures the
 * content and then either shows the window or calls the IScrollDown listener. setIScrollDown has
 * to be called before a call that reaches the scroll branch.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.common.R;

public class AutoLocatePopWindow extends PopupWindow {

    /**
     * When $ipChange holds an object, each method below forwards its call to it and skips its own
     * body.
     */
    public transient static volatile IpChange $ipChange;
    private Context mContext;
    private View contentView;
    private IScrollDown mIScrollDown;

    public AutoLocatePopWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        IpChange ipChange$init = $ipChange;
        if (ipChange$init instanceof IpChange) {
            ipChange$init.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_auto_locate_layout, null);
        initPop(contentView);
    }

    public void showAtLocation(View view) {
        IpChange ipChange$showAtLocation = $ipChange;
        if (ipChange$showAtLocation instanceof IpChange) {
            ipChange$showAtLocation.ipc$dispatch("df6f2366", new Object[]{this, view});
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Zero specs are UNSPECIFIED, so this gives the content's natural wrap-content size even
        // before the window is shown.
        contentView.measure(0, 0);
        int popWinHeight = contentView.getMeasuredHeight();
        int popWinWidth = contentView.getMeasuredWidth();

        // The room above the anchor is its screen top minus 44dp kept free at the top of the
        // screen; the popup is shown only if it fits there.
        if (popWinHeight <= location[1] - Utils.dp2px(mContext, 44)) {
            // This resolves to the superclass overload. The popup's centre lines up with the
            // anchor's centre, and its bottom touches the anchor's top.
            showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] + ((view.getWidth() / 2) - (popWinWidth / 2)),
                    location[1] - popWinHeight);
        } else {
            // Example: anchor top 300px with 44dp = 132px at density 3 leaves 168px of room. A
            // popup 200px tall gives scrollDistance 32, and the popup is not shown in this call.
            int scrollDistance = popWinHeight - (location[1] - Utils.dp2px(mContext, 44));
            mIScrollDown.scrollDown(scrollDistance);
        }

    }

    public void setIScrollDown(IScrollDown iScrollDown) {
        IpChange ipChange$setIScrollDown = $ipChange;
        if (ipChange$setIScrollDown instanceof IpChange) {
            ipChange$setIScrollDown.ipc$dispatch("ecdec986", new Object[]{this, iScrollDown});
            return;
        }
        mIScrollDown = iScrollDown;
    }

    private void initPop(View pop) {
        IpChange ipChange$initPop = $ipChange;
        if (ipChange$initPop instanceof IpChange) {
            ipChange$initPop.ipc$dispatch("392d0aa", new Object[]{this, pop});
            return;
        }
        setContentView(pop);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with setFocusable, this lets a touch outside the window dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffff));
    }

    /**
     * Callback for when the popup does not fit above its anchor. distanceDown is the pixel
     * shortfall computed in showAtLocation(View).
     */
    public interface IScrollDown {

        void scrollDown(int distanceDown);
    }
}
