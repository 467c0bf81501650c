/*
 * Wraps runtime permission requests for an Activity and the dialog shown after a denial. The
 * public request methods pass a permission group and fixed texts into one of two paths,
 * requestPermissionWithTips or realRequestPermission. Each path builds a PermissionTask whose
 * granted and denied runnables end in the caller's IPermissionCallback. A denial usually leads to
 * showRequestPermissionDialog, which finds a host FragmentManager and reuses or builds one dialog
 * under a fixed tag; either button reports denial, and the right one also opens the app's settings
 * page. A separate pair of methods keeps a per-permission first-request flag in
 * PermissionSharePerf.
 */
package com.jaldedor.android.common.permission;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.PermissionUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;

public class XNPermissionHelper {
    /**
     * Hook read at the top of every method of the outer class. While it holds no IpChange, each
     * method runs its own body. Otherwise the method forwards a signature string and its boxed
     * arguments to ipc$dispatch, returns that result and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the context as an Activity when it is one, else null. Unlike toContext, any Activity
     * qualifies here, not only a FragmentActivity.
     */
    public static Activity transformContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("transformContext.(Landroid/content/Context;)Landroid/app/Activity;", new Object[]{context});
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * A FragmentActivity is returned as is. A Fragment yields getActivity(), which is null when
     * the fragment is not attached. Anything else, including a plain Activity, gives null.
     */
    private static Context toContext(Object activityOrFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("go.(Ljava/lang/Object;)Landroid/content/Context;", new Object[]{activityOrFragment});
        }
        if (activityOrFragment instanceof FragmentActivity) {
            return (Context) activityOrFragment;
        }
        if (activityOrFragment instanceof Fragment) {
            return ((Fragment) activityOrFragment).getActivity();
        }
        return null;
    }

    /**
     * True only for an Activity that still has a window and is not finishing; null or any
     * non-Activity context gives false.
     */
    private static boolean isContextAlive(Context context) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return context instanceof Activity ? (((Activity) context).getWindow() == null || ((Activity) context).isFinishing()) ? false : true : false;
        }
        return ((Boolean) ipChange.ipc$dispatch("go.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
    }

    /**
     * Chains toContext and isContextAlive, so a plain Activity, a detached Fragment or a finishing
     * Activity all give false and suppress the dialog.
     */
    private static boolean canShowDialog(Object activityOrFragment) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("O1.(Ljava/lang/Object;)Z", new Object[]{activityOrFragment})).booleanValue() : isContextAlive(toContext(activityOrFragment));
    }

    /**
     * An activity hosts the dialog in its support manager and a fragment in its child manager, so
     * the dialog follows that fragment's lifecycle. Any other object yields null.
     */
    private static FragmentManager getFragmentManager(Object activityOrFragment) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (FragmentManager) ipChange.ipc$dispatch("VU.(Ljava/lang/Object;)Landroid/support/v4/app/FragmentManager;", new Object[]{activityOrFragment}) : activityOrFragment instanceof FragmentActivity ? ((FragmentActivity) activityOrFragment).getSupportFragmentManager() : activityOrFragment instanceof Fragment ? ((Fragment) activityOrFragment).getChildFragmentManager() : null;
    }

    /**
     * Reads the flag stored under the permission string as key. A key never saved counts as a
     * first request, so the default is true.
     */
    public static boolean isFirstRequestPermission(String permission) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isFirstRequestPermission.(Ljava/lang/String;)Z", new Object[]{permission})).booleanValue() : PermissionSharePerf.getInstance().getBoolean(permission, true);
    }

    /**
     * Writes under the same key that isFirstRequestPermission reads, so saving false makes later
     * reads return false.
     */
    public static void saveFirstRequestPermission(String permission, boolean isFirst) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("saveFirstRequestPermission.(Ljava/lang/String;Z)V", new Object[]{permission, new Boolean(isFirst)});
        } else {
            PermissionSharePerf.getInstance().putBoolean(permission, isFirst);
        }
    }

    /**
     * Shows at most one tip dialog. On each early return below no listener method runs, so a
     * caller waiting on selectListener hears nothing.
     */
    public static void showRequestPermissionDialog(Object activityOrFragment, boolean isTwoBtn, boolean isCancelable, String title, String msg, XNSelectAlertDialog.SelectListener selectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showRequestPermissionDialog.(Ljava/lang/Object;ZZLjava/lang/String;Ljava/lang/String;Lcom/jaldedor/android/common/widget/dialog/XNSelectAlertDialog$SelectListener;)V", new Object[]{activityOrFragment, new Boolean(isTwoBtn), new Boolean(isCancelable), title, msg, selectListener});
            return;
        }
        if (!canShowDialog(activityOrFragment)) {
            return;
        }
        FragmentManager manager = getFragmentManager(activityOrFragment);
        // Showing a DialogFragment after the host has saved its state throws
        // IllegalStateException, so the call is dropped instead.
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        XNSelectAlertDialog dialog = null;
        // A dialog already under the shared tag is reused rather than stacked. A reused dialog
        // keeps its earlier title, message and buttons and only gets the new listener.
        Fragment f = manager.findFragmentByTag("PermissionTipsDialog");
        if (f instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog) f;
        }
        if (dialog == null) {
            // Button texts follow the flags. With isTwoBtn and isCancelable both true, the left
            // reads 放弃 and the right 去设置. With isCancelable false, the left is empty and the right
            // reads 我知道了. With isTwoBtn false and isCancelable true, the left is empty and the
            // right reads 去设置. Back presses and outside taps are set not to dismiss it.
            dialog = XNSelectAlertDialog.Builder.createDialog().setTitle2(title).setContent((CharSequence) msg).setLeftText((!isTwoBtn || !isCancelable) ? "" : "放弃").setRightText(isCancelable ? "去设置" : "我知道了").setClickBackCanDismiss(false).setClickOutSideCanDismiss(false).build();
        }
        // Set on every call, including on a reused dialog, so the latest caller's listener gets
        // the clicks.
        dialog.setSelectListener(selectListener);
        try {
            // A dialog that is already added stays on screen with the new listener. Any exception
            // from show is swallowed, so a failed show is silent.
            if (!dialog.isAdded()) {
                dialog.show(manager, "PermissionTipsDialog");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses realRequestPermission with the LOCATION group, so every denial leads to the fixed-title
     * dialog that carries msg.
     */
    public static void requestLocationPermission(Activity activity, String title, String msg, IPermissionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestLocationPermission.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;Lcom/jaldedor/android/common/permission/IPermissionCallback;)V", new Object[]{activity, title, msg, callback});
        } else {
            realRequestPermission(activity, PermissionUtils.LOCATION, "允许“示例应用”在您使用该应用时访问您的手机定位吗？", title, msg, callback);
        }
    }

    /**
     * The only request method that lets the caller choose isFirst. With true, a denial reports
     * onPermissionDenied and shows no dialog.
     */
    public static void requestSignLocationPermission(final Activity activity, final boolean isFirst, final IPermissionCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            requestPermissionWithTips(activity, PermissionUtils.LOCATION, "定位权限申请", "回传快递操作位置、快速填写地址等，请【允许】示例应用使用【定位】权限。", isFirst, callback);
        } else {
            ipChange.ipc$dispatch("requestSignLocationPermission.(Landroid/app/Activity;ZLcom/jaldedor/android/common/permission/IPermissionCallback;)V", new Object[]{activity, new Boolean(isFirst), callback});
        }
    }

    /**
     * Passes isFirst as false, so a denial goes on to showRequestPermissionDialog.
     */
    public static void requestStoragePermission(final Activity activity, final IPermissionCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            requestPermissionWithTips(activity, PermissionUtils.STORAGE, "存储权限申请", "拍照&图片上传需保存/读取手机文件，请【允许】示例应用使用【存储】权限。", false, callback);
        } else {
            ipChange.ipc$dispatch("requestStoragePermission.(Landroid/app/Activity;Lcom/jaldedor/android/common/permission/IPermissionCallback;)V", new Object[]{activity, callback});
        }
    }

    /**
     * Same flow as the storage request, with the CAMERA group and its own texts.
     */
    public static void requestCameraPermission(Activity activity, IPermissionCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            requestPermissionWithTips(activity, PermissionUtils.CAMERA, "相机权限申请", "条码扫描、拍照等操作需要，请【允许】示例应用使用【相机】权限。", false, callback);
        } else {
            ipChange.ipc$dispatch("requestCameraPermission.(Landroid/app/Activity;Lcom/jaldedor/android/common/permission/IPermissionCallback;)V", new Object[]{activity, callback});
        }
    }

    public static void requestRecodeAudioPermission(final Activity activity, IPermissionCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Returns without calling the callback when activity is null.
            if (activity == null) {
                return;
            }
            requestPermissionWithTips(activity, PermissionUtils.MICROPHONE, "麦克风权限申请", "要使用语音输入、网络电话等功能，请【允许】示例应用使用【麦克风】权限", false, callback);
            return;
        }
        ipChange.ipc$dispatch("requestRecodeAudioPermission.(Landroid/app/Activity;Lcom/jaldedor/android/common/permission/IPermissionCallback;)V", new Object[]{activity, callback});
    }

    /**
     * Builds a PermissionTask for the enums mapped from the permission strings and runs it. The
     * granted runnable reports success. The denied runnable hands isFirst and the dialog texts to
     * onTipsTaskFail.
     */
    private static void requestPermissionWithTips(final Activity activity, String[] permissions, String title, String msg, final boolean isFirst, final IPermissionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Landroid/app/Activity;[Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLcom/jaldedor/android/common/permission/IPermissionCallback;)V", new Object[]{activity, permissions, title, msg, new Boolean(isFirst), callback});
            return;
        }
        // With a null activity or null permissions no task runs and the callback never hears
        // anything.
        if (activity != null && permissions != null) {
            PermissionTask.buildPermissionTask(activity, NecessaryPermission.getEnumByPermission(permissions)).setGrantedRunnable(() -> onTipsTaskSuccess(callback))
                    .setDeniedRunnable(() -> onTipsTaskFail(isFirst, callback, activity, title, msg)).execute();
        }
    }

    /**
     * Forwards a grant to the callback, skipping a null callback.
     */
    private static void onTipsTaskSuccess(IPermissionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/common/permission/IPermissionCallback;)V", new Object[]{callback});
            return;
        }
        if (callback != null) {
            callback.onPermissionGranted();
        }
    }

    /**
     * A denied request with isFirst false shows a two-button cancelable dialog built from title
     * and msg.
     */
    private static void onTipsTaskFail(boolean isFirst, IPermissionCallback callback, Activity activity, String title, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(ZLcom/jaldedor/android/common/permission/IPermissionCallback;Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{new Boolean(isFirst), callback, activity, title, msg});
            return;
        }
        // A first request ends here with a denial and no dialog.
        if (isFirst) {
            if (callback != null) {
                callback.onPermissionDenied();
            }
            return;
        }
        // The activity is the dialog host, so it must be a live FragmentActivity. Otherwise
        // nothing is shown and neither button can report denial.
        showRequestPermissionDialog(activity, true, true, title, msg, new XNSelectAlertDialog.SelectListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLeftSelect() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("go.()V", new Object[]{this});
                    return;
                }
                // The left button reports denial only.
                if (callback != null) {
                    callback.onPermissionDenied();
                }
                XNLog.i("onPermission", "拒绝权限，用户点我知道了");
            }

            @Override
            public void onRightSelect() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onRightSelect.()V", new Object[]{this});
                    return;
                }
                // Denial is reported before the settings page opens. A permission granted there is
                // not reported back through this callback.
                if (callback != null) {
                    callback.onPermissionDenied();
                }
                SystemUtil.gotoAppSettingPage(activity);
                XNLog.i("onPermission", "拒绝权限，用户点去设置");
            }
        });
    }

    /**
     * Same task flow as requestPermissionWithTips, but without the first-request shortcut: every
     * denial goes to onRealTaskFail.
     */
    public static void realRequestPermission(final Activity activity, String[] permission, String rationale, String title, String msg, final IPermissionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("realRequestPermission.(Landroid/app/Activity;[Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/jaldedor/android/common/permission/IPermissionCallback;)V", new Object[]{activity, permission, rationale, title, msg, callback});
            return;
        }
        // A null activity or permission array starts no task, so the callback is never called.
        if (activity != null && permission != null) {
            PermissionTask.buildPermissionTask(activity, NecessaryPermission.getEnumByPermission(permission)).setGrantedRunnable(() -> onRealTaskSuccess(callback))
                    .setDeniedRunnable(() -> onRealTaskFail(activity, msg, callback)).execute();
        }
    }

    /**
     * Forwards a grant to the callback, skipping a null callback.
     */
    private static void onRealTaskSuccess(IPermissionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/common/permission/IPermissionCallback;)V", new Object[]{callback});
            return;
        }
        if (callback != null) {
            callback.onPermissionGranted();
        }
    }

    /**
     * Shows the dialog with a fixed title and the caller's msg. The buttons act as in
     * onTipsTaskFail but log under their own tag.
     */
    private static void onRealTaskFail(Activity activity, String msg, IPermissionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Landroid/app/Activity;Ljava/lang/String;Lcom/jaldedor/android/common/permission/IPermissionCallback;)V", new Object[]{activity, msg, callback});
            return;
        }
        showRequestPermissionDialog(activity, true, true, "拒绝权限", msg, new XNSelectAlertDialog.SelectListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLeftSelect() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("go.()V", new Object[]{this});
                    return;
                }
                // The left button reports denial and logs the choice.
                if (callback != null) {
                    callback.onPermissionDenied();
                }
                XNLog.i("realonPermission", "拒绝权限，用户点我知道了");
            }

            @Override
            public void onRightSelect() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onRightSelect.()V", new Object[]{this});
                    return;
                }
                // As on the left button, denial is reported first. Then the settings page opens
                // for the captured activity.
                if (callback != null) {
                    callback.onPermissionDenied();
                }
                SystemUtil.gotoAppSettingPage(activity);
                XNLog.i("realonPermission", "拒绝权限，用户点去设置");
            }
        });
    }
}
