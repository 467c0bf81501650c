/*
 * Builds a small confirmation popup for removing a member, with a title, a cancel button that
 * dismisses it, and a sure button that runs the SureBack callback. The constructor inflates the
 * layout in init and sets up the window in initPop. Showing the popup through showAtLocation dims
 * the host activity window to alpha 0.5, and the dismiss listener restores it to 1; both steps
 * cast the stored Context to Activity. Callers supply the callback with setSureBack and the text
 * with setTitle. The sure button itself does not close the popup.
 */
package com.jaldedor.android.user.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.user.R;

/**
 * 移除成员弹窗
 */
public class RemoveSiteMemberPopWindow extends PopupWindow {

    /**
     * When set, each method below hands its arguments to this object and returns without running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Kept so that show and dismiss can reach the host window; it must be an Activity because both
     * cast it.
     */
    private final Context context;
    private TextView title;
    /**
     * Read at tap time, so assigning it at any point after construction and before the first sure
     * tap is enough.
     */
    public SureBack sureBack;

    public void setSureBack(SureBack sureBack) {
        IpChange $ipChange = RemoveSiteMemberPopWindow.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7a3e45aa", new Object[]{this, sureBack});
            return;
        }

        this.sureBack = sureBack;
    }

    /**
     * A single-method callback that runs when the user taps the sure button.
     */
    public interface SureBack {
        void sure();
    }

    public RemoveSiteMemberPopWindow(Context context) {
        super(context);
        this.context = context;
        // The content view is built during construction, so title already exists by the time
        // setTitle can be called.
        init(context);
    }

    private void init(Context context) {
        IpChange $ipChange = RemoveSiteMemberPopWindow.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        View view =
                LayoutInflater.from(context).inflate(R.layout.remove_site_member_pop_layout, null);
        title = view.findViewById(R.id.remove_site_member_title);
        view.findViewById(R.id.remove_site_member_cancle)
                .setOnClickListener(
                        v -> {
                            IpChange $ipChange1 = RemoveSiteMemberPopWindow.$ipChange;
                            if ($ipChange1 instanceof IpChange) {
                                $ipChange1.ipc$dispatch("e16ad313", new Object[] {this, v});
                                return;
                            }

                            // Dismissing here fires the dismiss listener set in initPop, which
                            // restores the window alpha.
                            dismiss();
                        });
        view.findViewById(R.id.remove_site_member_sure)
                .setOnClickListener(
                        new View.OnClickListener() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View view) {
                                IpChange $ipChange1 = $ipChange;
                                if ($ipChange1 instanceof IpChange) {
                                    $ipChange1.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                                    return;
                                }

                                // Runs the callback but leaves the popup open, so closing it is up
                                // to the callback. setSureBack must have been called before this
                                // tap.
                                sureBack.sure();
                            }
                        });
        initPop(view);
    }

    public void setTitle(String s) {
        IpChange $ipChange = RemoveSiteMemberPopWindow.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9c820927", new Object[]{this, s});
            return;
        }

        title.setText(s);
    }

    private void initPop(View view) {
        IpChange $ipChange = RemoveSiteMemberPopWindow.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("392d0aa", new Object[]{this, view});
            return;
        }

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup or the back key close
        // it, and each of these paths runs the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xffffff has zero alpha bits, so this background is fully transparent. Having a non-null
        // background is what lets outside touches close the window.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setOnDismissListener(
                () -> {
                    IpChange $ipChange1 = RemoveSiteMemberPopWindow.$ipChange;
                    if ($ipChange1 instanceof IpChange) {
                        $ipChange1.ipc$dispatch("248be389", new Object[] {this});
                        return;
                    }

                    // Brings the host window back to full opacity, whichever way the popup was
                    // closed.
                    backgroundAlpha((Activity) context, 1f);
                });
    }

    /**
     * Sets the alpha of the whole activity window, for example 0.5 on show and 1 on dismiss, and
     * adds FLAG_DIM_BEHIND each time. The changes take effect only through the setAttributes call.
     */
    public void backgroundAlpha(Activity activity, float alpha) {
        IpChange $ipChange = RemoveSiteMemberPopWindow.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d3f7b377", new Object[]{this, activity, new Float(alpha)});
            return;
        }

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        IpChange $ipChange = RemoveSiteMemberPopWindow.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch(
                    "4806797d", new Object[] {this, parent, new Integer(gravity), new Integer(x), new Integer(y)});
            return;
        }

        // The popup is shown first and the window is dimmed afterwards, so no dimming happens if
        // the show call throws.
        super.showAtLocation(parent, gravity, x, y);
        backgroundAlpha((Activity) context, 0.5f);
    }

    /** Hot-patch entry that routes a named call to the matching super method. */
    public static Object ipc$super(RemoveSiteMemberPopWindow window, String methodName, Object... args)
            throws InstantReloadException {
        // Any name whose hash differs from the one handled here throws. A match passes the four
        // arguments, unboxed from Number, to the PopupWindow version of showAtLocation.
        if (methodName.hashCode() != 1208383869) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/jaldedor/android/user/widget/RemoveSiteMemberPopWindow"));
        }
        window.super$showAtLocation((View) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                ((Number) args[3]).intValue());
        return null;
    }

    /**
     * Gives ipc$super a direct path to PopupWindow.showAtLocation that skips the dimming done in
     * the override.
     */
    private void super$showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
