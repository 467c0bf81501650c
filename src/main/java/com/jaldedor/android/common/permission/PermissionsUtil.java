/*
 * Checks Android runtime permissions through PermissionChecker. hasPermission is the all-granted
 * check, and hasLocationPermission calls it for each location permission to turn the grant state
 * into an int code whose meaning depends on whether the device runs Android 10 (Q) or later.
 */
package com.jaldedor.android.common.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

public class PermissionsUtil {
    public static final String TAG = "PermissionsUtil";

    /**
     * Returns true only when every listed permission is granted; the first denied one stops the
     * loop with false.
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        // An empty argument list gives false instead of a vacuous true, so a call with no
        // permissions never reads as granted.
        if (permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission)
                != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //定位权限返回用于检测有哪些定位权限没有通过
    public static int hasLocationPermission(Context context) {

        //0全部授权
        //1前台定位没有授权（Android 10及以上）
        //2没有授权（Android 10以下）
        //3前台定位已授权，后台定位没有授予

        boolean isOpen = true;
        // From Q on, background location is a separate grant. Fine or coarse counts as foreground,
        // and the result combines foreground and background: e.g. fine granted and background
        // denied gives 3, and no foreground grant gives 1 whatever background holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            String pAccessFineLocation = Manifest.permission.ACCESS_FINE_LOCATION;
            String pAccessCoarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;
            String pAccessBackgroundLocation = Manifest.permission.ACCESS_BACKGROUND_LOCATION;

            // These log calls query each permission a second time and do not feed the returned
            // code.
            Log.e("hasLocationPermission", "ACCESS_FINE_LOCATION: "
                + hasPermission(context, pAccessFineLocation));
            Log.e("hasLocationPermission", "ACCESS_COARSE_LOCATION: "
                + hasPermission(context, pAccessCoarseLocation));
            Log.e("hasLocationPermission", "ACCESS_BACKGROUND_LOCATION: "
                + hasPermission(context, pAccessBackgroundLocation));

            boolean frontlocation = hasPermission(context, pAccessFineLocation)
                || hasPermission(context, pAccessCoarseLocation);
            boolean threelocation = hasPermission(context, pAccessBackgroundLocation);
            if (frontlocation && threelocation) {
                return 0;
            } else if (frontlocation && !threelocation) {
                //前台有 后台没有
                return 3;

            }
            return 1;

        } else {

            String pAccessFineLocation = Manifest.permission.ACCESS_FINE_LOCATION;
            String pAccessCoarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;

            Log.e("hasLocationPermission", "ACCESS_FINE_LOCATION: "
                + hasPermission(context, pAccessFineLocation));
            Log.e("hasLocationPermission", "ACCESS_COARSE_LOCATION: "
                + hasPermission(context, pAccessCoarseLocation));

            // Below Q only the two foreground permissions are checked, so the result is 0 or 2,
            // never 1 or 3.
            isOpen = hasPermission(context, pAccessFineLocation)
                || hasPermission(context, pAccessCoarseLocation);
            if (!isOpen) {
                return 2;
            }
            return 0;
        }
    }
}
