/*
 * Answers two questions about the device: whether given packages are installed, and which activity
 * is on top of a task. Package checks treat any exception from the package manager as "not
 * installed".
 */
package com.milavan.cnloginsdk.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public class AppUtil {

    public static boolean checkAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent, which the catch turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static boolean checkAppsInstalled(Context context, String[] packageNames) {
        // Returns true on the first installed package. An empty array gives false.
        for (String packageName : packageNames) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                if (null != packageInfo) {
                    return true;
                }
            } catch (Exception e) {
                // not installed, check the next package
            }
        }
        return false;
    }

    /**
     * Returns null when no task is found or any call throws.
     */
    public static ComponentName getTopActivity(Context context) {
        ComponentName topActivity = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the top activity of this app's first AppTask is used. Older releases
                // instead ask getRunningTasks for the single most recent task.
                List<ActivityManager.AppTask> appTasks = com.alibaba.wireless.security.aopsdk.replace.android.app.ActivityManager.getAppTasks(context.getSystemService(ActivityManager.class));
                if (appTasks != null && appTasks.size() > 0) {
                    topActivity = appTasks.get(0).getTaskInfo().topActivity;
                }
            } else {
                List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
                if (tasks != null && tasks.size() > 0) {
                    topActivity = tasks.get(0).topActivity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topActivity;
    }

}
