/*
 * Shows several DialogFragment-based dialogs. The target is passed untyped and may be a
 * FragmentActivity or a support Fragment. Every show method except the date picker follows the
 * same path. canShowDialog checks that the target resolves to a live Activity, and
 * getFragmentManager picks the activity's manager or the fragment's child manager. A dialog
 * already registered under the tag is reused, otherwise a new one is built. Its listener or data
 * is then refreshed, and show runs only when it isn't already added, with exceptions swallowed.
 * Calls are dropped once the manager has saved its state.
 */
package com.jaldedor.android.common.widget.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.model.CommonShareModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.datapicker.DateTimePickerDailog;
import com.jaldedor.android.common.widget.dialog.XNGetPhotoDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.dialog.XnMapNavigationDialog;
import com.jaldedor.android.common.widget.dialog.XnShareDialog;
import com.jaldedor.android.common.widget.dialog.XnSimpleModeDialog;
import com.jaldedor.android.smart.base.widget.IDialogListener;

import java.util.List;

/**
 * 通用弹框帮助类
 */

public class CommonDialogHelper {

    /**
     * When this is non-null, every static method forwards its arguments to ipc$dispatch on this
     * object instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * A Fragment target yields its child manager, so the dialog belongs to that fragment. Any
     * other type yields null, and the callers then return without showing anything.
     */
    private static FragmentManager getFragmentManager(Object target) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FragmentManager fragmentManager = null;
            if (target instanceof FragmentActivity) {
                fragmentManager = ((FragmentActivity) target).getSupportFragmentManager();
            } else if (target instanceof Fragment) {
                fragmentManager = ((Fragment) target).getChildFragmentManager();
            }
            return fragmentManager;
        }

        Object objs = ipChange.ipc$dispatch("529d2083", new Object[]{target});
        if (objs == null) {
            return null;
        }
        return (FragmentManager) objs;
    }

    /**
     * For a Fragment not attached to an activity, getActivity() returns null. isContextAlive then
     * reports false.
     */
    private static Context getContext(Object target) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Context context = null;
            if (target instanceof FragmentActivity) {
                context = (Context) target;
            } else if (target instanceof Fragment) {
                context = ((Fragment) target).getActivity();
            }
            return context;
        }

        Object objs = ipChange.ipc$dispatch("9eea0b7d", new Object[]{target});
        if (objs == null) {
            return null;
        }
        return (Context) objs;
    }

    /**
     * Only an Activity that still has a window and is not finishing counts as alive. Any other
     * Context is rejected.
     */
    private static boolean isContextAlive(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return (context instanceof Activity)
                    && ((Activity) context).getWindow() != null
                    && !((Activity) context).isFinishing();
        }
        return ((Boolean) ipChange.ipc$dispatch("9e1d6464", new Object[]{context})).booleanValue();
    }

    private static boolean canShowDialog(Object target) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return isContextAlive(getContext(target));
        }
        return ((Boolean) ipChange.ipc$dispatch("3a8844ca", new Object[]{target}))
                .booleanValue();
    }

    public static void showUploadImageDialog(Object target, XNGetPhotoDialog.ISelectPhotoType
                                                     selectPhotoType,
                                             IDialogListener.OnDismissListener onDismissListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("59790470",
                    new Object[]{target, selectPhotoType, onDismissListener});
            return;
        }

        if (!canShowDialog(target)) {
            return;
        }
        FragmentManager fm = getFragmentManager(target);
        // Showing a DialogFragment after the manager has saved its state throws
        // IllegalStateException, so the call is skipped instead.
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        // The same tag is used for the lookup and for show, so repeated calls find the dialog
        // already shown.
        Fragment frag = fm.findFragmentByTag("BaseSelectUploadPhotoTy");
        XNGetPhotoDialog getPhotoDialog = frag instanceof XNGetPhotoDialog ? (XNGetPhotoDialog) frag : null;
        if (getPhotoDialog == null) {
            getPhotoDialog = new XNGetPhotoDialog();
            // The dismiss listener is attached only to a newly created dialog. A reused one keeps
            // whatever listener it had before.
            if (onDismissListener != null) {
                getPhotoDialog.setOnDismissListener(onDismissListener);
            }
        }
        // The photo-type callback is replaced on every call, including when the dialog is reused.
        getPhotoDialog.setISelectPhotoType(selectPhotoType);
        try {
            // The isAdded check keeps the same fragment instance from being added a second time.
            if (!getPhotoDialog.isAdded()) {
                getPhotoDialog.show(fm, "BaseSelectUploadPhotoTy");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delegates with an empty tag, which the full overload maps to XNSelectAlertDialog.TAG.
     */
    public static void showXNMiddleAlertDialog(Object target, String title, String content,
                                               String leftText, String rightText, int leftColor,
                                               int rightColor, boolean clickBackCanDismiss,
                                               boolean clickOutSideCanDismiss,
                                               XNSelectAlertDialog.SelectListener selectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8d9d807b",
                    new Object[]{target, title, content, leftText, rightText, Integer.valueOf(leftColor), Integer.valueOf(rightColor), Boolean.valueOf(clickBackCanDismiss), Boolean.valueOf(clickOutSideCanDismiss), selectListener});
            return;
        }

        showXNMiddleAlertDialog(target, title, content, leftText, rightText, leftColor, rightColor,
                clickBackCanDismiss, clickOutSideCanDismiss, selectListener, "");
    }

    public static void showXNMiddleAlertDialog(Object target, String title, String content,
                                               String leftText, String rightText, int leftColor,
                                               int rightColor, boolean clickBackCanDismiss,
                                               boolean clickOutSideCanDismiss,
                                               XNSelectAlertDialog.SelectListener selectListener,
                                               String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c4dfa185",
                    new Object[]{target, title, content, leftText, rightText, Integer.valueOf(leftColor), Integer.valueOf(rightColor), Boolean.valueOf(clickBackCanDismiss), Boolean.valueOf(clickOutSideCanDismiss), selectListener, tag});
            return;
        }

        if (!canShowDialog(target)) {
            return;
        }
        FragmentManager fm = getFragmentManager(target);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        // An empty tag selects the shared default tag. A custom tag lets several alert dialogs
        // coexist.
        Fragment frag = fm.findFragmentByTag(TextUtils.isEmpty(tag) ? XNSelectAlertDialog.TAG : tag);
        XNSelectAlertDialog alertDialog = frag instanceof XNSelectAlertDialog ? (XNSelectAlertDialog) frag : null;
        // Title, texts, colours and dismiss flags are applied only when building a new dialog. A
        // dialog found under the tag keeps its earlier content.
        if (alertDialog == null) {
            alertDialog = XNSelectAlertDialog.Builder.createDialog()
                    .setTitle2(title)
                    .setContent(content)
                    .setLeftText(leftText)
                    .setRightText(rightText)
                    .setLeftColor(leftColor)
                    .setRightColor(rightColor)
                    .setClickBackCanDismiss(clickBackCanDismiss)
                    .setClickOutSideCanDismiss(clickOutSideCanDismiss)
                    .build();
        }
        // The select listener is replaced every time, even on a reused dialog.
        alertDialog.setSelectListener(selectListener);
        try {
            if (!alertDialog.isAdded()) {
                alertDialog.show(fm, TextUtils.isEmpty(tag) ? XNSelectAlertDialog.TAG : tag);
            }
        } catch (Exception e) {
        }
    }

    public static void showShareDialog(Object target, CommonShareModel args,
                                       XnShareDialog.IShareCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4e2dee4c", new Object[]{target, args, callback});
            return;
        }
        if (!canShowDialog(target)) {
            return;
        }
        FragmentManager fm = getFragmentManager(target);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        Fragment frag = fm.findFragmentByTag(XnShareDialog.TAG);
        XnShareDialog shareDialog = frag instanceof XnShareDialog ? (XnShareDialog) frag : null;
        if (null == shareDialog) {
            shareDialog = new XnShareDialog();
        }
        // Both the callback and the share model are refreshed, so a reused dialog shows the latest
        // data.
        shareDialog.setiShareCallback(callback);
        shareDialog.setCommonShareModel(args);
        try {
            if (!shareDialog.isAdded()) {
                shareDialog.show(fm, XnShareDialog.TAG);
            }
        } catch (Exception e) {
            XNLog.d(e.toString());
        }
    }

    public static void showSimpleModeDialog(Object target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("64bcb25d", new Object[]{target});
            return;
        }
        if (!canShowDialog(target)) {
            return;
        }
        FragmentManager fm = getFragmentManager(target);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        // This dialog takes no arguments, so a reused instance is shown as it is.
        Fragment frag = fm.findFragmentByTag(XnSimpleModeDialog.TAG);
        XnSimpleModeDialog simpleModeDialog = frag instanceof XnSimpleModeDialog ? (XnSimpleModeDialog) frag : null;
        if (null == simpleModeDialog) {
            simpleModeDialog = new XnSimpleModeDialog();
        }
        try {
            if (!simpleModeDialog.isAdded()) {
                simpleModeDialog.show(fm, XnSimpleModeDialog.TAG);
            }
        } catch (Exception e) {
            XNLog.d(e.toString());
        }
    }

    public static void showMapNavigationDialog(Object target, String params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2ef62068", new Object[]{target, params});
            return;
        }
        if (!canShowDialog(target)) {
            return;
        }
        FragmentManager fm = getFragmentManager(target);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        Fragment frag = fm.findFragmentByTag(XnMapNavigationDialog.TAG);
        XnMapNavigationDialog simpleModeDialog = frag instanceof XnMapNavigationDialog ? (XnMapNavigationDialog) frag : null;
        if (null == simpleModeDialog) {
            simpleModeDialog = new XnMapNavigationDialog();
        }
        // The params are refreshed on every call, including on a reused dialog.
        simpleModeDialog.setParams(params);
        try {
            if (!simpleModeDialog.isAdded()) {
                simpleModeDialog.show(fm, XnMapNavigationDialog.TAG);
            }
        } catch (Exception e) {
        }
    }

    public static void showPermissionExplainDialog(Context context, String content,
                                                   final XNSelectAlertDialog.SelectListener selectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39f09ccc", new Object[]{context, content, selectListener});
            return;
        }
        // Null or empty content shows nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The content becomes the dialog's title and the body is null. The Context must be a
        // FragmentActivity, otherwise canShowDialog or getFragmentManager stops the call. The
        // separate tag keeps this dialog apart from other alert dialogs.
        showXNMiddleAlertDialog(context, content, null, "", "好的", 0, 0,
                false, false, new XNSelectAlertDialog.SelectListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog.SelectListener
                    public void onRightSelect() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                            ipChange2.ipc$dispatch("f523d6e0", new Object[]{this});
                        } else if (selectListener != null) {
                            selectListener.onRightSelect();
                        }
                    }
                }, "PermissionExplainDialog");
    }

    /**
     * Unlike the other methods, this one skips the liveness check and tag lookup. It gets the
     * dialog from getInstance(type) on each call and adds it through a transaction committed with
     * commitAllowingStateLoss.
     */
    public static void showDateTimePickerDialog(FragmentActivity activity, long startTime, int type, List<String> defaultData, DateTimePickerDailog.PickerViewConfirmCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e6a12b35", new Object[]{activity, Long.valueOf(startTime), Integer.valueOf(type), defaultData, callback});
        } else if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm != null && !fm.isStateSaved()) {
                FragmentTransaction ft = fm.beginTransaction();
                DateTimePickerDailog providerTimeBottomDialog = DateTimePickerDailog.getInstance(type);
                providerTimeBottomDialog.setStartTime(startTime);
                providerTimeBottomDialog.setLastSelectData(defaultData);
                providerTimeBottomDialog.setPickerViewConfirmCallback(callback);
                if (!providerTimeBottomDialog.isAdded()) {
                    ft.add(providerTimeBottomDialog, "DateTimePickerDailog");
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }
}
