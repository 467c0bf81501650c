/*
 * Groups the permissions a scanning operation needs, each constant holding its permission strings,
 * a short usage phrase, a bracketed display name and the matching NecessaryPermission.
 * getOperateScanPermissionExplain builds one prompt from a list of groups. A single group reuses
 * its NecessaryPermission's bizExplain. Any other count concatenates all usage phrases, then all
 * names, then a fixed suffix.
 */
package com.jaldedor.android.common.permission;

import android.Manifest;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public enum OperatePermissionGroup {
    /**
     * Each array matches its linked NecessaryPermission constant's array, and
     * NecessaryPermission.isLocationPermission reads OPERATE_LOCATION's.
     */
    OPERATE_CAMERA(new String[]{Manifest.permission.CAMERA}, "扫描条码、拍照；", "【相机】", NecessaryPermission.CAMERA),
    OPERATE_STORAGE(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "上传扫描照片；", "【存储】", NecessaryPermission.STORAGE),
    OPERATE_LOCATION(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, "获取扫描位置回传快递公司", "【定位】", NecessaryPermission.LOCATION);
    ;

    public static transient volatile IpChange $ipChange;

    public String getExplain() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("2f77e0d8", new Object[]{this});
        }
        return explain;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        }
        return name;
    }

    public NecessaryPermission getSingleEnum() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (NecessaryPermission) ipChange.ipc$dispatch("f63b7584", new Object[]{this});
        }
        return mSingleEnum;
    }

    /**
     * Set once in the constructor and read only through the getters above and below.
     */
    private String explain;
    private String name;
    private NecessaryPermission mSingleEnum;
    private String[] permission;

    public String[] getPermission() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String[]) ipChange.ipc$dispatch("998b909b", new Object[]{this});
        }
        return permission;
    }

    OperatePermissionGroup(String[] permission, String explain, String name, NecessaryPermission singleEnum) {
        this.permission = permission;
        this.explain = explain;
        this.name = name;
        this.mSingleEnum = singleEnum;
    }

    public static String getOperateScanPermissionExplain(List<OperatePermissionGroup> operatePermissionGroups) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("fbd8ffcb", new Object[]{operatePermissionGroups});
        }
        // One group, e.g. [OPERATE_CAMERA], returns NecessaryPermission.CAMERA.bizExplain, not the
        // short phrase used below; a null list throws NullPointerException here.
        if (operatePermissionGroups.size() == 1) {
            return operatePermissionGroups.get(0).getSingleEnum().bizExplain;
        }
        // For [OPERATE_CAMERA, OPERATE_LOCATION] the result is the camera phrase, the location
        // phrase, 【相机】【定位】 and then 权限，请允许, in that order; an empty list also takes this path and
        // returns only the suffix.
        StringBuilder explain = new StringBuilder();
        StringBuilder name = new StringBuilder();
        for (OperatePermissionGroup operatePermissionGroup : operatePermissionGroups) {
            explain.append(operatePermissionGroup.getExplain());
            name.append(operatePermissionGroup.getName());
        }
        return   explain + name.toString() +
                "权限，请允许";
    }

    /**
     * Always throws InstantReloadException with the method name and hash code, as in
     * NecessaryPermission.
     */
    public static Object ipc$super(OperatePermissionGroup operatePermissionGroup, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/permission/OperatePermissionGroup"));
    }
}
