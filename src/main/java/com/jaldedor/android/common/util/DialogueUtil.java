/*
 * Shows and hides one loading dialog held in static fields. The three shorter showLoading
 * overloads only fill in defaults, message resource 0 and cancelable true, and all end in the
 * four-argument version. That version checks the activity, reuses or rebuilds the dialog, applies
 * the message and flag, and shows the dialog if it is hidden. dismissLoading acts on whatever
 * dialog the fields hold at that moment.
 */
package com.jaldedor.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.widget.LoadingDialog;

/**
 * One dialog is shared by the whole process and is recreated when a different activity shows it.
 */
public class DialogueUtil {
    public static transient volatile IpChange $ipChange;
    /**
     * Neither field is cleared by dismissLoading, so the last activity stays referenced until a
     * later call replaces it.
     */
    private static LoadingDialog loadingDialog;
    private static Activity loadingActivity;

    public static void showLoading(Activity activity, boolean cancelable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showLoading.(Landroid/app/Activity;Z)V", new Object[]{activity, new Boolean(cancelable)});
        } else {
            showLoading(activity, 0, cancelable);
        }
    }

    public static void showLoading(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showLoading.(Landroid/app/Activity;)V", new Object[]{activity});
        } else {
            showLoading(activity, 0);
        }
    }

    public static void showLoading(Activity activity, @StringRes int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showLoading.(Landroid/app/Activity;I)V", new Object[]{activity, new Integer(i)});
        } else {
            showLoading(activity, i, true);
        }
    }

    /**
     * Returns without doing anything when isActivityAlive rejects the activity, so calls from a
     * closing screen are ignored.
     */
    public static void showLoading(Activity activity, @StringRes int messageResId, boolean cancelable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showLoading.(Landroid/app/Activity;IZ)V", new Object[]{activity, new Integer(messageResId), new Boolean(cancelable)});
        } else if (!isActivityAlive(activity)) {
        } else {
            // Reused for the same activity and recreated when a later call passes a different one.
            if (loadingDialog == null || loadingActivity != activity) {
                // One still showing on the previous activity is closed first, so dismissLoading
                // is not left without a handle to it.
                if (loadingDialog != null && loadingDialog.isShowing() && !loadingActivity.isFinishing()) {
                    // dismiss can throw IllegalArgumentException when the dialog's window is no
                    // longer attached; it is swallowed so that the new dialog is still built.
                    try {
                        loadingDialog.dismiss();
                    } catch (IllegalArgumentException ignore) {
                    }
                }
                loadingDialog = new LoadingDialog(activity);
                loadingActivity = activity;
            }
            // Applied on every call, so a dialog that is already showing picks up the newest
            // message and flag without being shown again.
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setMessage(messageResId);
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.show();
        }
    }

    public static void dismissLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("dismissLoading.()V", new Object[0]);
            return;
        }
        LoadingDialog loadingDialog2 = loadingDialog;
        if (loadingDialog2 == null || !loadingDialog2.isShowing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * A context counts as alive only when it is an Activity that has a window and is not
     * finishing; a plain application Context fails the first test.
     */
    private static boolean isActivityAlive(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("go.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        return (context instanceof Activity) && ((Activity) context).getWindow() != null && !((Activity) context).isFinishing();
    }
}
