package com.jaldedor.android.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限分组与检查。
 */
public class PermissionUtils {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] RECORD_AUDIO = MICROPHONE;

    public static final String[] CAMERA_PERMISSIONS = CAMERA;

    public static final String[] LOCATION_PERMISSIONS = LOCATION;

    public static final String[] STORAGE_PERMISSIONS = STORAGE;

    /**
     * 是否已授予全部权限。
     */
    public static boolean hasPermission(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * context 是 Activity 时发起权限申请，结果回到 onRequestPermissionsResult(requestCode)。
     */
    public static void requestPermissionsWrapper(Context context, String[] permissions, int requestCode) {
        if (context instanceof Activity && permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }
}
