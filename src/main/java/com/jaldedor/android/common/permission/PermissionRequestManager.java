/*
 * Checks Android runtime permissions and drives the dialogs, system requests and settings pages
 * used to obtain them. The single-permission flow in requestNecessaryPermission hands the request
 * to PermissionTask and, on denial, applies the config's callback, toast or finish policy through
 * checkPermissionAndNotify. The multi-group flow in requestOperateScanPermission filters out
 * granted groups, shows one explanation dialog and makes one system request under
 * OPERATE_PERMISSION_REQUEST_CODE. A shared-preferences flag per permission string records earlier
 * denials and decides whether the user is sent to a settings page instead of being asked again.
 */
package com.jaldedor.android.common.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.CommonSharePerfUtil;
import com.jaldedor.android.common.util.LocationHelper;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请工具类
 *
 */
public class PermissionRequestManager {
    public static final String NOTIFICATION_PERMISSION_EXPLAIN_DIALOG_SHOWED = "notificationPermissionExplainDialogShowed";

    public static final String TAG = "PermissionRequest";

    //运营扫描请求权限时使用的请求码
    public static final int OPERATE_PERMISSION_REQUEST_CODE = 0;


    /**
     * 根据配置处理权限申请失败的结果
     */
    public static void requestPermission(Activity activity, PermissionRequestConfig permissionRequestConfig, IPermissionCallback callback) {
        // Makes no system request: it only runs the denial handling of checkPermissionAndNotify,
        // the same path the cancel button of the denied dialog reaches in
        // requestNecessaryPermission.
        checkPermissionAndNotify(activity, permissionRequestConfig, callback);
    }

    //判断该权限是否被拒绝过
    public static boolean isNecessaryPermissionDenied(NecessaryPermission necessaryPermission) {
        // A null permission counts as never denied.
        if (necessaryPermission == null) {
            return false;
        }
        // Each permission string is its own preference key, so one flagged member marks the whole
        // group as denied; keys never written read as false.
        for (String permission : necessaryPermission.permissionGroup) {
            if (CommonSharePerfUtil.getInstance().getBoolean(permission, false)) {
                XNLog.i(TAG, necessaryPermission.permissionGroupName + " 被拒绝过");
                return true;
            }
        }
        XNLog.i(TAG, necessaryPermission.permissionGroupName + " 没有被拒绝过");
        return false;
    }

    /**
     * The key is stored exactly as passed; isNecessaryPermissionDenied reads single permission
     * strings, so the flag is only seen when the key is one of those strings.
     */
    public static void saveNecessaryPermissionDenied(String permissionGroup, boolean denied) {
        CommonSharePerfUtil.getInstance().setBoolean(permissionGroup, denied);
    }

    //申请运营扫描权限，请求全量权限
    public static void requestOperateScanPermission(Activity activity, List<OperatePermissionGroup> neededPermissionGroups, PermissionRequestBack back) {
        //校验 activity
        if (activity == null) {
            // Without an activity nothing happens and back is not called.
            return;
        }

        //无需请求权限，直接返回
        if (neededPermissionGroups == null || neededPermissionGroups.size() == 0) {
            // A null or empty list counts as fully granted.
            if (back != null) {
                back.onComplete();
            }
            return;
        }

        //判断权限是否被拒绝过，如果拒绝过，是否需要引导用户再去权限管理页，调用系统设置开启权限
        List<OperatePermissionGroup> realPermissions = new ArrayList<>();
        // Groups already granted are dropped; the rest are collected for one combined request
        // unless an earlier denial stops the flow.
        for (int i = 0; i < neededPermissionGroups.size(); i++) {
            String[] permissions = neededPermissionGroups.get(i).getPermission();
            // 如果没有该组权限，先申请，如果有就跳过该组
            if (!hasPermissions(activity, permissions)) {

                //判断权限是否被拒绝过,
                NecessaryPermission necessaryPermission = NecessaryPermission.getEnumByPermission(permissions);
                // Location is left to requestOperatePermissions, which applies its own denial and
                // GPS rule. The first previously denied non-location group ends the whole method:
                // the denied dialog is shown, later groups are not checked and back is not called.
                // Giving up shows a toast and finishes the activity; the settings button leaves
                // the page open.
                if (isNecessaryPermissionDenied(necessaryPermission) && !NecessaryPermission.isLocationPermission(permissions[0])) {
                    showNecessaryPermissionDeniedDialog(activity, necessaryPermission, new PermissionRequestBack() {

                        @Override
                        public void onCancel() {
                            // The toast text is looked up by the group's first permission.
                            String toast = NecessaryPermission.getNecessaryPermissionToast(necessaryPermission.permissionGroup[0]);
                            if (!TextUtils.isEmpty(toast)) {
                                XNToast.show(toast);
                            }
                            //放弃开启权限，直接 finish 页面
                            activity.finish();
                        }
                    });
                    return;
                }
                realPermissions.add(neededPermissionGroups.get(i));
            }
        }
        //申请未授权的权限
        if (realPermissions.size() != 0) {
            // All still-missing groups go into a single explanation and a single system request.
            requestOperatePermissions(activity, realPermissions, back);
        } else {
            if (back != null) {
                back.onComplete();
            }
        }

    }

    /**
     * Results of the system request go to the activity's own result handling with request code 0,
     * not to back; back only hears the skipped-location case.
     */
    private static void requestOperatePermissions(Activity activity, List<OperatePermissionGroup> operatePermissionGroups, PermissionRequestBack back) {
        if (operatePermissionGroups == null || operatePermissionGroups.size() == 0) {
            return;
        }

        //解释
        String explain = OperatePermissionGroup.getOperateScanPermissionExplain(operatePermissionGroups);
        // When the combined explanation equals the location text and location was denied before or
        // GPS is off, no dialog or request is made and back gets onResult(false).
        if (explain.equals(NecessaryPermission.LOCATION.bizExplain) && (isNecessaryPermissionDenied(NecessaryPermission.LOCATION) || !LocationHelper.isGPSServiceEnable(activity))) {
            if (back != null) {
                back.onResult(false);
            }
            return;
        }

        //弹窗说明
        CommonDialogHelper.showPermissionExplainDialog(activity, explain, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onRightSelect() {
                //申请权限
                List<String> totalPermissionList = new ArrayList<>();
                for (OperatePermissionGroup operatePermissionGroup : operatePermissionGroups) {
                    totalPermissionList.addAll(Arrays.asList(operatePermissionGroup.getPermission()));
                }
                String[] totalPermission = new String[totalPermissionList.size()];
                for (int i = 0; i < totalPermissionList.size(); i++) {
                    totalPermission[i] = totalPermissionList.get(i);
                }
                // Permissions are flattened in list order without removing duplicates, so a
                // permission shared by two groups is requested twice.
                ActivityCompat.requestPermissions(
                    activity,
                    totalPermission,
                    OPERATE_PERMISSION_REQUEST_CODE);
            }
        });

    }

    /**
     * 检查权限
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {
        // Before API 23 permissions are granted at install time, so the answer is always true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
        String packageName = context.getPackageName();
        // Stops at the first failure. A permission counts as granted only if checkSelfPermission
        // grants it and, when it maps to an app op, that op's mode is MODE_ALLOWED; noteProxyOp
        // also records the op access.
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                XNLog.i(TAG, perm + "没有权限");
                return false;
            }
            //再通过 AppOps 检查该权限是否被允许
            String op = AppOpsManager.permissionToOp(perm);
            if (!TextUtils.isEmpty(op) && appOpsManager != null && appOpsManager.noteProxyOp(op, packageName) != AppOpsManager.MODE_ALLOWED) {
                XNLog.i(TAG, perm + "没有权限");
                return false;
            }
        }
        // Relies on the @Size(min = 1) precondition, since permissions[0] is read here.
        XNLog.i(TAG, permissions[0] + "有权限");
        return true;
    }

    //申请权限，依赖 Activity
    public static void requestNecessaryPermission(Activity activity, PermissionRequestConfig permissionRequestConfig, IPermissionCallback callback) {
        //校验 activity
        if (activity == null) {
            return;
        }
        // The config must be non-null; its permission drives the whole request.
        NecessaryPermission necessaryPermission = permissionRequestConfig.getPermission();
        //非通知权限，没有权限且被拒绝过时弹窗，引导自己去权限管理页开启权限
        if (necessaryPermission != NecessaryPermission.NOTIFICATION && !hasPermissions(activity, necessaryPermission.permissionGroup)
                && isNecessaryPermissionDenied(necessaryPermission)) {
            // Reached for a non-notification permission that is missing and was denied before: the
            // denied dialog replaces the system request. Giving up runs the config's denial
            // policy; the settings button opens settings and reports nothing.
            showNecessaryPermissionDeniedDialog(activity, necessaryPermission, new PermissionRequestBack() {
                @Override
                public void onCancel() {
                    requestPermission(activity, permissionRequestConfig, callback);
                }
            });
            return;
        }

        //申请权限
        PermissionTask.buildPermissionTask(activity, necessaryPermission)
            .setGrantedRunnable(() -> notifyPermissionGranted(callback))
            .setDeniedRunnable(() -> requestPermissionAfterGrant(activity, permissionRequestConfig, callback))
            .execute();

    }

    /**
     * Used when PermissionTask reports a grant, including when the permission was already held or
     * its check threw.
     */
    private static void notifyPermissionGranted(IPermissionCallback callback) {
        if (callback != null) {
            callback.onPermissionGranted();
        }
    }

    /**
     * Runs when PermissionTask reports denial, including API 18 to 22 where a failed check of the
     * group's first permission goes straight here without asking.
     */
    private static void requestPermissionAfterGrant(Activity activity, PermissionRequestConfig permissionRequestConfig, IPermissionCallback callback) {
        //申请权限返回结果
        checkPermissionAndNotify(activity, permissionRequestConfig, callback);
    }

    /**
     * Does nothing when needShowDeniedDialog is false, so back is then never called. Only the left
     * button reports back, through onCancel; the right button opens settings with no callback, so
     * the caller has to check again later.
     */
    public static void showNecessaryPermissionDeniedDialog(Activity activity, NecessaryPermission permission, PermissionRequestBack back) {
        if (!permission.needShowDeniedDialog) {
            return;
        }
        CommonDialogHelper.showXNMiddleAlertDialog(activity, permission.permissionGroupName, permission.deniedExplain, "放弃", permission.deniedDialogRightButtonText, 0, 0, false, false, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onRightSelect() {
                // The overlay permission has its own settings screen addressed by a package URI;
                // every other permission goes through SystemUtil.gotoAppSettingPage.
                if (permission != NecessaryPermission.FLOAT_WINDOW) {
                    SystemUtil.gotoAppSettingPage(activity);
                } else {
                    //跳转悬浮窗权限设置页面
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onLeftSelect() {
                if (back != null) {
                    back.onCancel();
                }
            }
        });
    }

    /**
     * 检查定位服务是否打开，没有打开引导弹窗去打开
     *
     * @param activity dialog所在的activity
     * @param back     选择放弃时回调 onCancel
     */
    public static void checkLocationServiceDialog(Activity activity, final PermissionRequestBack back) {
        if (activity == null) {
            return;
        }
        // When GPS is already on, the method returns without any callback; back only ever hears
        // onCancel.
        boolean isEnable = LocationHelper.isGPSServiceEnable(activity);
        if (isEnable) {
            return;
        }
        XNLog.i(TAG, "没有开启定位服务");
        CommonDialogHelper.showXNMiddleAlertDialog(activity, "请开启手机定位", "回传快递公司需要位置，请开启手机的定位服务", "放弃", "去设置", 0, 0, false, false, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onRightSelect() {
                SystemUtil.jumpLocationServerPage(activity);
            }

            @Override
            public void onLeftSelect() {
                if (back != null) {
                    back.onCancel();
                }
            }
        });
    }

    /**
     * Three outcomes come from the config. When the toast flag is set, only
     * callback.onPermissionDenied runs, with no toast and no finish. Otherwise a toast looked up
     * by the group's first permission is shown if one exists, and the activity finishes when the
     * dialog flag is set. For example, the storage config, with both flags false, only shows the
     * toast, and the microphone config, with its toast flag true, only calls onPermissionDenied.
     */
    private static void checkPermissionAndNotify(Activity activity, PermissionRequestConfig permissionRequestConfig, IPermissionCallback callback) {
        //1.交给回调处理权限申请失败
        if (permissionRequestConfig.isNeedShowToast()) {
            if (callback != null) {
                callback.onPermissionDenied();
            }
            return;
        }
        //2.权限申请失败，toast 提示
        String toast = NecessaryPermission.getNecessaryPermissionToast(permissionRequestConfig.getPermission().permissionGroup[0]);
        if (!TextUtils.isEmpty(toast)) {
            XNToast.show(toast);
        }
        //3.需要弹窗时 finish 当前页面
        if (permissionRequestConfig.isNeedShowDialog()) {
            activity.finish();
        }

    }

    /**
     * 检查蓝牙是否开启，未开启时弹窗说明
     */
    public static void checkBluetoothPermission(Context context, PermissionRequestBack back) {
        // With Bluetooth off, onConfirm fires only after the user accepts the explanation dialog,
        // which does not turn Bluetooth on. With Bluetooth on, onConfirm fires at once; back never
        // receives onCancel.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            CommonDialogHelper.showPermissionExplainDialog(context, NecessaryPermission.BLUETOOTH.bizExplain, new XNSelectAlertDialog.SelectListener() {
                @Override
                public void onRightSelect() {
                    if (back != null) {
                        back.onConfirm();
                    }
                }

            });
        } else {
            if (back != null) {
                back.onConfirm();
            }
        }
    }

    /**
     * 麦克风权限申请，采用默认参数
     */
    public static PermissionRequestConfig getCommonMicroPermissionConfig() {
        // A true toast flag sends a denial to callback.onPermissionDenied instead of a toast, and
        // a false dialog flag keeps the activity open.
        return new PermissionRequestConfig.Builder()
            .setPermission(NecessaryPermission.AUDIO)
            .setNeedShowDialog(false).setNeedShowToast(true).build();
    }

    /**
     * 定位权限申请，采用默认参数
     */
    public static PermissionRequestConfig getCommonLocationPermissionConfig() {
        return new PermissionRequestConfig.Builder()
            .setPermission(NecessaryPermission.LOCATION)
            .setNeedShowDialog(false).setNeedShowToast(true).build();
    }

    /**
     * 存储权限申请，采用默认参数
     */
    public static PermissionRequestConfig getCommonStoragePermissionConfig() {
        return new PermissionRequestConfig.Builder()
            .setPermission(NecessaryPermission.STORAGE)
            .setNeedShowDialog(false).setNeedShowToast(false).build();
    }

    /**
     * 拍照权限申请，采用默认参数（注意，权限申请失败没有toast）
     */
    public static PermissionRequestConfig getCommonTakePhotoCameraPermissionConfig() {
        return new PermissionRequestConfig.Builder()
            .setPermission(NecessaryPermission.CAMERA)
            .setNeedShowDialog(false).setNeedShowToast(false).build();
    }

    /**
     * 浮窗权限申请，采用默认参数（注意，权限申请失败没有toast）
     */
    public static PermissionRequestConfig getCommonFloatWindowPermissionConfig() {
        return new PermissionRequestConfig.Builder()
            .setPermission(NecessaryPermission.FLOAT_WINDOW)
            .setNeedShowToast(false).setNeedShowDialog(false).build();
    }

    /**
     * All four callbacks default to no-ops, so implementers override only the ones their flow
     * fires.
     */
    public interface PermissionRequestBack {
        default void onResult(boolean isGrant) {

        }

        default void onConfirm() {

        }

        default void onCancel() {

        }

        default void onComplete() {

        }
    }
}
