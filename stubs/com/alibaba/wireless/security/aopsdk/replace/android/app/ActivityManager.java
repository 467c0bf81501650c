// Stand-in for the security guard's privacy-call wrapper of ActivityManager: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.app;

import java.util.List;

public class ActivityManager {
    public static List<android.app.ActivityManager.AppTask> getAppTasks(android.app.ActivityManager manager) {
        return manager.getAppTasks();
    }
}
