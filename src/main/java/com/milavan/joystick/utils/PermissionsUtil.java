package com.milavan.joystick.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.taobao.windvane.runtimepermission.PermissionProposer;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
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
     * with ask set, requests the missing ones from the system and tells the listener the user's answer.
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
        // The listener hears the user's answer to the system dialog.
        PermissionProposer.buildPermissionTask(activity, denied).setTaskOnPermissionGranted(() -> {
            if (listener != null) {
                listener.permissionGranted(permissions);
            }
        }).setTaskOnPermissionDenied(() -> {
            if (listener != null) {
                listener.permissionDenied(hasPermissionForResult(activity, permissions).toArray(new String[0]));
            }
        }).execute();
    }
}
