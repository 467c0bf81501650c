/*
 * Shows and closes two kinds of popups for one screen: a full-screen completion popup built from
 * dialog_in_finish, and an XNCenterPopWindow that shows one of two fixed hint texts below a given
 * view. Each popup is created lazily on first use and kept in an instance field, so one helper
 * instance should both show and later close them. closeOnDismiss ties the completion popup to the
 * activity: it auto-dismisses after a second, and any dismissal finishes the activity.
 */
package com.jaldedor.android.operate.operate.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.widget.window.XNCenterPopWindow;

/**
 * 完成提示弹窗及脱敏手机号、淘宝隐私号提示弹窗工具
 */
public class OperatePwHelper {

    public static transient volatile IpChange $ipChange;
    /**
     * Created once by showInFinishPopup and reused; later calls do not replace its content view.
     */
    private PopupWindow popupWindow;
    private XNCenterPopWindow centerPopWindow;
    /**
     * Values for showTipByType's type argument, which that method compares against the literals 1
     * and 2.
     */
    public static final int TAO_PRIVATE_PW_TYPE = 1;
    public static final int DESENSITIZED_PHONE_PW_TYPE = 2;

    /**
     * Only an Activity that still has a window and is not finishing counts as valid; any other
     * Context returns false.
     */
    private static boolean isContextValid(Context context) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            return ((Boolean) ipc$builder.ipc$dispatch("9eca1003", new Object[]{context})).booleanValue();
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return (activity.getWindow() == null || activity.isFinishing()) ? false : true;
        } else {
            return false;
        }
    }

    public void showInFinishPopup(Context context) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("9e1d6460", new Object[]{this, context});
            return;
        }
        // A fresh view is inflated on every call, but only the first one becomes the popup's
        // content; later ones serve only as the anchor argument below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_in_finish, (ViewGroup) null);
        if (this.popupWindow == null) {
            // A width and height of -1 mean MATCH_PARENT, and true makes the popup focusable.
            this.popupWindow = new PopupWindow(inflate, -1, -1, true);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        if (isContextValid(context)) {
            // 80 is Gravity.BOTTOM. An invalid context skips showing, but the popup object has
            // still been created.
            this.popupWindow.showAtLocation(inflate, 80, 0, 0);
        }
    }

    public void dismissPopupWindow() {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("56c6c68", new Object[]{this});
        } else if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public void closeOnDismiss(Activity activity) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("68a25ba", new Object[]{this, activity});
        } else if (this.popupWindow == null) {
            if (activity != null) {
                activity.finish();
            }
        } else {
            // After 1000 ms the popup is dismissed if it is still showing and the activity is not
            // already finishing; activity must be non-null on this path because dismissIfShowing
            // reads it directly.
            this.popupWindow.getContentView().postDelayed(() -> dismissIfShowing(activity), 1000);
            // The listener fires on every dismissal, including one by the user before the delay
            // ends, so the activity finishes either way.
            this.popupWindow.setOnDismissListener(() -> finishActivity(activity));
        }
    }


    private void dismissIfShowing(Activity activity) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("792c473c", new Object[]{this, activity});
        } else if (this.popupWindow.isShowing() && !activity.isFinishing()) {
            this.popupWindow.dismiss();
        }
    }


    private static void finishActivity(Activity activity) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("3fdb367b", new Object[]{activity});
        } else if (activity != null) {
            activity.finish();
        }
    }


    public void closePopup() {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("57a83e9", new Object[]{this});
        } else {
            // Closes only the completion popup; the center hint popup needs dismissCenterPopup.
            dismissPopupWindow();
        }
    }

    public void dismissCenterPopup() {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("5889b6a", new Object[]{this});
        } else if (this.centerPopWindow != null && this.centerPopWindow.isShowing()) {
            this.centerPopWindow.dismiss();
        }
    }

    public void showTipByType(Context context, View view, int type) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("34f848d1", new Object[]{this, context, view, Integer.valueOf(type)});
        } else if (view != null && context != null) {
            // Created on the first call with that call's context and reused afterwards, even when
            // later calls pass another context.
            if (this.centerPopWindow == null) {
                this.centerPopWindow = new XNCenterPopWindow(context);
            }
            // Posting moves showing to a later turn of the view's message queue, so when this runs
            // on the main thread, the text set just below is already in place.
            view.post(() -> showCenterPopAt(view));
            // Types other than 1 and 2 still show the popup, with whatever text it held before.
            if (type == 1) {
                this.centerPopWindow.updateTaoPrivacyPwContent("客户真实手机号，不建议修改");
            } else if (type == 2) {
                this.centerPopWindow.updateTaoPrivacyPwContent("可通知，但补充完整才可一人多包裹提醒");
            }
        }
    }


    private void showCenterPopAt(View view) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("9501e36a", new Object[]{this, view});
            return;
        }
        // The offset is half the screen width minus 150 dp in pixels. If the screen is 1080 px
        // wide and getFitPxFromDp(150) returns 450, the popup shifts 540 − 450 = 90 px right of
        // the view's left edge, and -20 lifts it 20 px.
        int fitPxFromDp = (XNSizeUtil.getScreenWidth() / 2) - XNSizeUtil.getFitPxFromDp(150.0f);
        this.centerPopWindow.showAsDropDown(view, fitPxFromDp, -20);
    }
}
