/*
 * Shows one shared select-alert dialog from an activity or fragment anchor. The anchor is first
 * resolved to its activity, which must have a window and not be finishing; it is then resolved to
 * a fragment manager, which must not have saved its state yet. If any of these checks fails, the
 * call does nothing. An existing dialog under XNSelectAlertDialog.TAG is reconfigured and shown
 * again rather than adding a second one.
 */
package com.jaldedor.android.app.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;

public class DialogHelper {

    /**
     * An activity gives its support manager and a fragment gives its child manager, so the dialog
     * belongs to that fragment; any other anchor gives null.
     */
    private static FragmentManager getFragmentManager(Object anchor) {
        FragmentManager fm = null;
        if (anchor instanceof FragmentActivity) {
            fm = ((FragmentActivity) anchor).getSupportFragmentManager();
        } else if (anchor instanceof Fragment) {
            fm = ((Fragment) anchor).getChildFragmentManager();
        }
        return fm;
    }

    private static Context toContext(Object anchor) {
        Context ctx = null;
        if (anchor instanceof FragmentActivity) {
            ctx = (FragmentActivity) anchor;
        } else if (anchor instanceof Fragment) {
            // getActivity() can be null for a fragment that is not attached, and isContextAlive
            // then returns false.
            ctx = ((Fragment) anchor).getActivity();
        }
        return ctx;
    }

    private static boolean isContextAlive(Context ctx) {
        return (ctx instanceof Activity) && ((Activity) ctx).getWindow() != null && !((Activity) ctx).isFinishing();
    }

    private static boolean canShowDialog(Object anchor) {
        return isContextAlive(toContext(anchor));
    }

    public static void showSelectAlertDialog(
            Object from,
            String bgUrl,
            String title,
            String positiveButtonStr,
            String nagativeButtonStr,
            int type,
            int titleColor,
            boolean canCancal,
            boolean canceledOnTouchOutside,
            XNSelectAlertDialog.SelectListener listener) {
        if (!canShowDialog(from)) {
            return;
        }

        FragmentManager fm = getFragmentManager(from);
        if (fm == null) {
            return;
        }

        // Committing a fragment transaction after state is saved throws IllegalStateException, so
        // the dialog is skipped instead.
        if (fm.isStateSaved()) {
            return;
        }

        XNSelectAlertDialog dialog = null;

        // Looking the dialog up by tag means repeated calls reuse one instance, and replaceDialog
        // writes the new values onto it.
        Fragment fragment = fm.findFragmentByTag(XNSelectAlertDialog.TAG);
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog) fragment;
        }

        if (null == dialog) {
            dialog = XNSelectAlertDialog.Builder.createDialog()
                    .setBgUrl(bgUrl)
                    .setTitle(title)
                    .setPositiveButton(positiveButtonStr)
                    .setNegativeButton(nagativeButtonStr)
                    .setType(type)
                    .setTitleColor(titleColor)
                    .setCancelable(canCancal)
                    .setCanceledOnTouchOutside(canceledOnTouchOutside)
                    .build();
        } else {
            XNSelectAlertDialog.Builder.replaceDialog()
                    .setBgUrl(bgUrl)
                    .setTitle(title)
                    .setPositiveButton(positiveButtonStr)
                    .setNegativeButton(nagativeButtonStr)
                    .setType(type)
                    .setTitleColor(titleColor)
                    .setCancelable(canCancal)
                    .setCanceledOnTouchOutside(canceledOnTouchOutside)
                    .applyTo(dialog);
        }

        // The listener is set on both paths, so a reused dialog reports to the latest caller.
        dialog.setSelectListener(listener);

        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, XNSelectAlertDialog.TAG);
            } else {
                // An already-added dialog is removed and then shown again under the same tag, so
                // it is displayed with its new settings.
                fm.beginTransaction().remove(dialog).commit();
                dialog.show(fm, XNSelectAlertDialog.TAG);
            }
        } catch (Exception e) {
            // Any failure while showing is logged and dropped; the caller gets no signal.
            Log.e("TAG", "showSelectAlertDialog: " + e.toString() );
        }
    }
}
