/*
 * Works out whether code runs in the app's main process by comparing the current process name with
 * the package name. init computes the answer once and stores it in a static flag that
 * isMainProcess returns, so init must run before isMainProcess gives a meaningful value; until
 * then it reports false. getCurProcessName finds the name by matching this pid in
 * ActivityManager's running-process list and caches the first successful result.
 */
package com.jaldedor.android.smart.base.thread;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.log.SmartLog;

import java.util.List;

/**
 * 进程检测
 */
public class ProcessCheck {

    public static transient volatile IpChange $ipChange;

    private static String curProcessName;

    private static boolean mainProcess;

    public static void init(Context context) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("609fd211", new Object[]{context});
            return;
        }
        String currentName = getCurProcessName(context);
        // An empty or unresolved process name is also treated as the main process.
        if (TextUtils.equals(context.getPackageName(), currentName) || TextUtils.isEmpty(currentName)) {
            // 主进程
            mainProcess = true;
        } else {
            mainProcess = false;
            SmartLog.d("ProcessCheck", "s_isMainThread = " + mainProcess);
        }
    }

    public static boolean isMainProcess() {
        if ($ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("97b74977", new Object[]{});
        }
        return mainProcess;
    }


    public static String getCurProcessName(Context context) {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("86b9d1cf", new Object[]{context});
        }

        if (context == null) {
            return null;
        }

        // Only a found name is cached; each null outcome leaves the cache empty, so the next call
        // searches again.
        if (null != curProcessName) {
            return curProcessName;
        }

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (null == processInfos || processInfos.size() <= 0) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.pid == pid) {
                curProcessName = appProcess.processName;
                return curProcessName;
            }
        }
        // No running-process entry matched this pid, so the name stays unknown.
        return null;
    }
}
