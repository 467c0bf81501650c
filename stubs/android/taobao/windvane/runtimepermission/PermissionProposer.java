// Stand-in for WindVane's runtime-permission helper: runs the granted task when every permission
// is already held, else asks the activity for them (through a headless fragment) and runs the
// granted or denied task on the user's answer.
package android.taobao.windvane.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
            if (context instanceof FragmentActivity) {
                AskFragment ask = new AskFragment();
                ask.task = this;
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(ask, null).commitAllowingStateLoss();
                return;
            }
            if (denied != null) {
                denied.run();
            }
        }
    }

    /** Asks the system for the task's permissions and runs its granted or denied task on the answer. */
    public static class AskFragment extends Fragment {
        private PermissionRequestTask task;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (task != null) { // null only when the process was restored: the ask went with it
                requestPermissions(task.permissions, 0x5150);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            Runnable answer = all ? task.granted : task.denied;
            if (answer != null) {
                answer.run();
            }
        }
    }
}
