/*
 * Lists the app's required permissions, each constant pairing permission strings with the title,
 * explanation, denial text, settings-button text and toast used when asking for them or after they
 * are refused. The static lookups scan values() in declaration order and each constant's strings,
 * returning the first match. So a string present in two constants resolves to the earlier one.
 * isLocationPermission instead checks OperatePermissionGroup.OPERATE_LOCATION, whose strings equal
 * LOCATION's here.
 */
package com.jaldedor.android.common.permission;

import android.Manifest;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum NecessaryPermission {
    CAMERA(new String[]{Manifest.permission.CAMERA},
            "相机权限申请",
            "条码扫描、拍照等功能需要调用您的【相机】功能，请允许",
            "条码扫描、拍照等操作需要，请【允许】蓝鹊使用【相机】权限",
            "去设置",
            "请开启【相机】权限",
            true),
    STORAGE(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
            "存储权限申请",
            "上传图片、保存扫描图片、物料图片、学习视频等需要使用您的【存储】权限，请允许",
            "上传照片、保存图片素材等需要，请【允许】蓝鹊使用【存储】权限",
            "去设置",
            "请开启【存储】权限",
            true),
    LOCATION(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
            "定位权限申请",
            "回传快递操作位置，快速填写地址等需要使用【定位】权限，请允许",
            "回传快递操作位置、快速填写地址等，请【允许】蓝鹊使用【定位】权限",
            "去设置",
            "请开启【定位】权限",
            true),
    AUDIO(new String[]{Manifest.permission.RECORD_AUDIO},
            "麦克风权限申请",
            "语音输入、蓝鹊网络电话等需要使用【麦克风】权限，请允许",
            "要使用语音输入、网络电话等功能，请【允许】蓝鹊使用【麦克风】权限",
            "去设置",
            "请开启【麦克风】权限",
            true),
    /**
     * The permission string here is a custom key, not a Manifest permission; its title, denial
     * text, button text and toast are empty and no denied dialog is flagged, the same pattern as
     * NOTIFICATION.
     */
    BLUETOOTH(new String[]{"xn_bluetooth_permission"},
            "",
            "搜索&配对打印机等蓝牙外设，需要打开【蓝牙】开关",
            "",
            "",
            "",
            false),
    FLOAT_WINDOW(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW},
            "未允许使用悬浮窗",
            "最小化网络电话、在线客服沟通页面，需允许蓝鹊使用【悬浮窗】",
            "最小化网络电话、在线客服沟通页面，需允许蓝鹊使用【悬浮窗】",
            "去开启",
            "请开启【悬浮窗】权限",
            true),
    NOTIFICATION(new String[]{"xn_notification_permission"},
            "",
            "为及时通知到您新订单、新工单、代缴扣罚、系统更新，请允许蓝鹊向您发送通知",
            "",
            "",
            "",
            false);
    ;
    public static transient volatile IpChange $ipChange;

    /**
     * Set from the constructor's last argument; false only for BLUETOOTH and NOTIFICATION.
     */
    public boolean needShowDeniedDialog;

    /**
     * Strings compared by every lookup below; each constant holds at least one.
     */
    public String[] permissionGroup;
    /**
     * 权限申请说明
     */
    public String permissionGroupName;
    public String bizExplain; // 业务解释
    public String deniedExplain; //拒绝解释

    public String deniedDialogRightButtonText;

    public String deniedToast;

    /**
     * Arrays and strings are stored as given, and the fields are public and non-final, so callers
     * can change them for every later lookup.
     */
    NecessaryPermission(String[] permissionGroup, String permissionGroupName, String bizExplain, String deniedExplain, String deniedDialogRightButtonText, String deniedToast, boolean needShowDelniedDialog) {
        this.permissionGroup = permissionGroup;
        this.permissionGroupName = permissionGroupName;
        this.bizExplain = bizExplain;
        this.deniedExplain = deniedExplain;
        this.deniedDialogRightButtonText = deniedDialogRightButtonText;
        this.deniedToast = deniedToast;
        this.needShowDeniedDialog = needShowDelniedDialog;
    }


    /**
     * 获取权限枚举
     *
     * @param permissions 权限
     * @return 权限枚举
     */
    public static NecessaryPermission getEnumByPermission(String[] permissions) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (NecessaryPermission) ipChange.ipc$dispatch("136d818f", new Object[]{permissions});
        }
        // Only permissions[0] is compared, so later entries are ignored and an empty array throws
        // ArrayIndexOutOfBoundsException; e.g. {ACCESS_COARSE_LOCATION, CAMERA} yields LOCATION,
        // and an unknown first string yields null.
        for (NecessaryPermission necessaryPermission : values()) {
            for (String permission : necessaryPermission.permissionGroup) {
                if (permission.equals(permissions[0])) {
                    return necessaryPermission;
                }
            }
        }
        return null;
    }


    /**
     * 判断权限是否是应用所需要的权限
     *
     * @param permission 需要判断的权限
     */
    public static boolean isNecessaryPermission(String permission) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("ac2c3489", new Object[]{permission});
        }
        // A null argument fails every equals and returns false.
        for (NecessaryPermission necessaryPermission : values()) {
            for (String p : necessaryPermission.permissionGroup) {
                if (p.equals(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取权限拒绝Toast文案
     */
    public static String getNecessaryPermissionToast(String permission) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("c6937190", new Object[]{permission});
        }
        // Returns the first matching constant's deniedToast, which is empty for BLUETOOTH and
        // NOTIFICATION, or null when nothing matches, so empty and null mean different things.
        for (NecessaryPermission necessaryPermission : values()) {
            for (String p : necessaryPermission.permissionGroup) {
                if (p.equals(permission)) {
                    return necessaryPermission.deniedToast;
                }
            }
        }
        return null;
    }

    public static boolean isLocationPermission(String permission) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("fe95ba43", new Object[]{permission});
        }
        // Either fine or coarse location returns true; any other string, including null, returns
        // false.
        String[] locationPermission = OperatePermissionGroup.OPERATE_LOCATION.getPermission();
        for (String p : locationPermission) {
            if (p.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always throws InstantReloadException naming the method and its hash code; a null name throws
     * NullPointerException at the first hashCode call instead.
     */
    public static Object ipc$super(NecessaryPermission necessaryPermission, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/permission/NecessaryPermission"));
    }
}
