package com.jaldedor.android.common.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

/**
 * 进程工具：重启与结束本进程。
 */
public class ProcessUtil {

    private static final long DEFAULT_RESTART_DELAY = 1000L;

    /**
     * 用 AlarmManager 在 delayMillis 后拉起启动页；delayMillis 不大于 0 时用默认延时。
     */
    public static void restartApplication(Context context, long delayMillis) {
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            long delay = delayMillis > 0 ? delayMillis : DEFAULT_RESTART_DELAY;
            alarm.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, pending);
        }
    }

    public static void killProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
