/*
 * Shows a small popup, centered horizontally, that is built from one inflated layout and has one
 * of two looks. The first is a description with a dismiss button, tinted with the app action
 * color. The second is a wider single-line notice with yellow text and a yellow tint. Callers
 * construct it, pick a look through one of the update methods, then call showAtLocation(parent,
 * offsetY), and any dismissal is forwarded to the optional IPwDismissListener. Every method first
 * checks the static $ipChange hook; when it is set, the method passes its arguments to
 * ipc$dispatch and returns without running its own body.
 */
package com.jaldedor.android.common.widget.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.util.ViewUtils;

public class XNCenterPopWindow extends PopupWindow {
    /**
     * Shared by all instances; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The context given to the constructor; the update methods read it after construction to
     * resolve color resources.
     */
    private Context mContent;
    private View mContentView;

    private RelativeLayout mRlContentLayout;
    private TextView mTvDesc;
    private TextView mTvKnow;
    private TextView mTvMiddleDesc;

    /**
     * Fired from the window's dismiss listener, so it runs whether the window closes by the
     * button, by an outside touch or by a direct dismiss() call.
     */
    public interface IPwDismissListener {
        void dismissPw();
    }

    private IPwDismissListener dismissListener;

    public void setDismissListener(IPwDismissListener dismissListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("94dd1a5", new Object[]{this, dismissListener});
            return;
        }
        this.dismissListener = dismissListener;
    }

    /**
     * Inflation and wiring happen here, so the child views exist before any update or show call.
     */
    public XNCenterPopWindow(Context context) {
        super(context);
        mContent = context;
        init(mContent);
    }

    private void init(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        // Inflated without a parent; initPop makes it the window content before the child views
        // are looked up from it.
        mContentView = LayoutInflater.from(context).inflate(R.layout.collection_code_pop_layout, null);
        initPop(mContentView);

        mRlContentLayout = mContentView.findViewById(R.id.rl_content_layout);
        mTvDesc = mContentView.findViewById(R.id.tv_desc);
        mTvMiddleDesc = mContentView.findViewById(R.id.tv_middle_desc);
        mTvKnow = mContentView.findViewById(R.id.icon_known);

        // The button only dismisses; the caller's callback comes from the dismiss listener below,
        // so it also runs for outside taps.
        mTvKnow.setOnClickListener((view)->
        {
            IpChange change1 = $ipChange;
            if (change1 != null && change1 instanceof IpChange) {
                change1.ipc$dispatch("f5c6c078", new Object[]{this, view});
                return;
            }
        dismiss();
        });

        // Registered once; setting another OnDismissListener on this window later would replace it
        // and stop the forwarding to IPwDismissListener.
        setOnDismissListener(() -> {
            IpChange change1 = $ipChange;
            if (change1 != null && change1 instanceof IpChange) {
                change1.ipc$dispatch("5ae9159b", new Object[]{this});
                return;
            }
            if (dismissListener != null) {
                dismissListener.dismissPw();
            }
        });
    }

    /**
     * Default look: sets the description text and tints the content background with the app action
     * color. The text is skipped when the view was not found, and the button and middle text keep
     * their state from the layout.
     */
    public void updatePwDescContent(String desc) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("800fe669", new Object[]{this, desc});
            return;
        }
        if (mTvDesc != null) {
            mTvDesc.setText(desc);
        }
        setBackgroundTint(mContent.getResources().getColor(R.color.app_action_color));
    }

    /**
     * Alternate look: hides the button and the description, then shows the middle text in yellow.
     * It also resizes the content box and tints it yellow. Nothing happens when the middle text
     * view or the context is missing, and the resize and tint are skipped when the content layout
     * is missing.
     */
    public void updateTaoPrivacyPwContent(String content) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("14fa9454", new Object[]{this, content});
            return;
        }
        if (mTvMiddleDesc == null || mContent == null) {
            return;
        }

        ViewUtils.showHideView(mTvKnow, false);
        ViewUtils.showHideView(mTvDesc, false);
        ViewUtils.showHideView(mTvMiddleDesc, true);

        mTvMiddleDesc.setText(content);

        mTvMiddleDesc.setTextColor(mContent.getResources().getColor(R.color.center_pw_text_yellow_color));
        if (mRlContentLayout != null) {
            ViewGroup.LayoutParams layoutParams = mRlContentLayout.getLayoutParams();
            // Fixed size of 300 by 50 dp, converted to pixels by XNSizeUtil. The existing params
            // are changed and set back so a relayout follows, which requires getLayoutParams to be
            // non-null here.
            layoutParams.width = XNSizeUtil.getFitPxFromDp(300);
            layoutParams.height = XNSizeUtil.getFitPxFromDp(50);

            mRlContentLayout.setLayoutParams(layoutParams);
            setBackgroundTint(mContent.getResources().getColor(R.color.center_pw_yellow_bg));
        }
    }

    /**
     * 设置背景色
     *
     * @param color 指定了色调
     */
    private void setBackgroundTint(@ColorInt int color) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2de92bf1", new Object[]{this, new Integer(color)});
            return;
        }
        if (mRlContentLayout == null) {
            return;
        }
        // Tints the drawable the layout already has, so its shape from the layout stays and only
        // the color changes; when there is no background, nothing is tinted.
        final Drawable background = mRlContentLayout.getBackground();
        if (background != null) {
            DrawableCompat.setTint(background, color);
        }
    }

    /**
     * Centers the popup horizontally at vertical offset offsetY. measure(0,0) uses unspecified
     * specs, so the content reports its natural width. For example, a 1080 px screen and a 600 px
     * content width give x = 540 - 300 = 240. Call an update method first so the measured width
     * already includes its resize.
     */
    public void showAtLocation(View parent, int offsetY) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e75bc5d", new Object[]{this, parent, new Integer(offsetY)});
            return;
        }
        mContentView.measure(0,0);
        int w = mContentView.getMeasuredWidth();
        // With NO_GRAVITY, x and y are offsets from the top-left corner of the window.
        showAtLocation(parent, Gravity.NO_GRAVITY, XNSizeUtil.getScreenWidth() / 2 - w / 2, offsetY);
    }

    /**
     * Window setup: wrap-content size and focusable. It is outside-touchable, so a tap outside
     * dismisses it, and the soft keyboard is not needed.
     */
    private void initPop(View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("392d0aa", new Object[]{this, view});
            return;
        }
        setContentView(view);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        //以下这句才是真正的设置背景
        ColorDrawable cd = new ColorDrawable(0xffffff);
        setBackgroundDrawable(cd);
    }

    /**
     * Always throws InstantReloadException, carrying the requested name, its hash code and this
     * class's path.
     */
    public static Object ipc$super(XNCenterPopWindow window, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/widget/window/XNCenterPopWindow"));
    }
}
