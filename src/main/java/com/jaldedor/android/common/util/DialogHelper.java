package com.jaldedor.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.jaldedor.android.common.widget.LoadingDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;

/**
 * 通用弹窗：双按钮确认框与全局唯一的 loading。
 */
public class DialogHelper {

    private static LoadingDialog sLoading;

    private static Context sLoadingHost;

    private static Context hostContext(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return host instanceof Context ? (Context) host : null;
    }

    private static boolean isAlive(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing()
                && ((Activity) context).getWindow() != null;
    }

    private static FragmentManager fragmentManager(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).isAdded() ? ((Fragment) host).getChildFragmentManager() : null;
        }
        if (host instanceof FragmentActivity) {
            return ((FragmentActivity) host).getSupportFragmentManager();
        }
        return null;
    }

    /**
     * 双按钮确认框。已有同 TAG 的对话框时复用它，只换监听。
     */
    public static void showSelectAlertDialog(@Nullable Object host, String title, CharSequence content,
                                             String leftStr, String rightStr, int leftColor, int rightColor,
                                             boolean withCancelBack, boolean withCancelOutSide,
                                             XNSelectAlertDialog.SelectListener listener) {
        if (!isAlive(hostContext(host))) {
            return;
        }
        FragmentManager fm = fragmentManager(host);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        XNSelectAlertDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(XNSelectAlertDialog.TAG);
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog) fragment;
        }
        if (dialog == null) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            builder.setTitle2(title).setContent(content).setLeftText(leftStr).setRightText(rightStr)
                    .setLeftColor(leftColor).setRightColor(rightColor)
                    .setClickBackCanDismiss(withCancelBack).setClickOutSideCanDismiss(withCancelOutSide);
            dialog = builder.build();
        }
        dialog.setSelectListener(listener);
        if (!dialog.isAdded()) {
            dialog.show(fm, XNSelectAlertDialog.TAG);
        }
    }

    public static void showLoading(Context context) {
        showLoading(context, null, true);
    }

    public static void showLoading(Context context, boolean cancelable) {
        showLoading(context, null, cancelable);
    }

    public static void showLoading(Context context, @StringRes int message) {
        showLoading(context, isAlive(context) ? context.getString(message) : null, true);
    }

    /**
     * 全局只保留一个 loading；换了宿主 Activity 时先关掉旧的。
     */
    private static void showLoading(Context context, String message, boolean cancelable) {
        if (!isAlive(context)) {
            return;
        }
        if (sLoading != null && sLoadingHost != context) {
            dismissLoading();
        }
        if (sLoading == null) {
            sLoading = new LoadingDialog(context);
            sLoadingHost = context;
        }
        sLoading.setCancelable(cancelable);
        if (!TextUtils.isEmpty(message)) {
            sLoading.setMessage(message);
        }
        if (!sLoading.isShowing()) {
            sLoading.show();
        }
    }

    public static void dismissLoading() {
        LoadingDialog loading = sLoading;
        Context context = sLoadingHost;
        sLoading = null;
        sLoadingHost = null;
        if (loading == null || !loading.isShowing()) {
            return;
        }
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            try {
                loading.dismiss();
            } catch (IllegalArgumentException ignore) {
                // 窗口已随宿主销毁
            }
        }
    }
}
