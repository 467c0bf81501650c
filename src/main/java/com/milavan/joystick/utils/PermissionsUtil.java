package com.milavan.joystick.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    private static final int REQUEST_CODE = 0x4a53;

    public interface OnPermissionGrantedListener {
        void permissionGranted(String[] permissions);

        void permissionDenied(String[] permissions);
    }

    /**
     * The permissions of the list not granted yet (empty when all are).
     */
    public static List<String> hasPermissionForResult(FragmentActivity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Tells the listener at once when everything is granted or (without asking) what is missing;
     * with ask set, requests the missing ones from the system.
     */
    public static void checkAppPermissions(FragmentActivity activity, String[] permissions, boolean onlyCheck,
                                           OnPermissionGrantedListener listener) {
        List<String> missing = hasPermissionForResult(activity, permissions);
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.permissionGranted(permissions);
            }
            return;
        }
        String[] denied = missing.toArray(new String[0]);
        if (onlyCheck) {
            if (listener != null) {
                listener.permissionDenied(denied);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, denied, REQUEST_CODE);
        if (listener != null) {
            List<String> still = hasPermissionForResult(activity, permissions);
            if (still.isEmpty()) {
                listener.permissionGranted(permissions);
            } else {
                listener.permissionDenied(still.toArray(new String[0]));
            }
        }
    }
}
