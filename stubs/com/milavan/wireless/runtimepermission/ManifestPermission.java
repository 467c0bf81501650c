// Stands in for the runtime-permission helper of the Milavan wireless SDK (not on Maven Central):
// a permission check over the context's current grants.
package com.milavan.wireless.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

public class ManifestPermission {

    /** True only when every permission is granted to this process. */
    public static boolean isPermissionGranted(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
