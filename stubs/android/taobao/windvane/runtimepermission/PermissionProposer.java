// Stand-in for WindVane's runtime-permission helper: runs the granted task when every permission
// is already held, else asks the activity for them and runs the denied task.
package android.taobao.windvane.runtimepermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionProposer {

    public static PermissionRequestTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionRequestTask(context, permissions);
    }

    public static class PermissionRequestTask {
        private final Context context;
        private final String[] permissions;
        private String rationalStr;
        private Runnable granted;
        private Runnable denied;

        PermissionRequestTask(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions == null ? new String[0] : permissions;
        }

        public PermissionRequestTask setRationalStr(String rationalStr) {
            this.rationalStr = rationalStr;
            return this;
        }

        public PermissionRequestTask setTaskOnPermissionGranted(Runnable task) {
            this.granted = task;
            return this;
        }

        public PermissionRequestTask setTaskOnPermissionDenied(Runnable task) {
            this.denied = task;
            return this;
        }

        public void execute() {
            boolean all = context != null;
            for (String p : permissions) {
                if (!all || ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                    break;
                }
            }
            if (all) {
                if (granted != null) {
                    granted.run();
                }
                return;
            }
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, permissions, 0x5150);
            }
            if (denied != null) {
                denied.run();
            }
        }
    }
}
