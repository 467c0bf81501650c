/*
 * On the boot-completed broadcast, reads DaemonConfig and, when auto start is enabled, schedules a
 * delayed check that launches the configured app unless that app is already running and in the
 * foreground. The wait comes from the config's reboot delay time.
 */
package com.milavan.cabinet.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milavan.cabinet.iot.DaemonManager;
import com.milavan.cabinet.iot.ScheduleManager;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.AppUtils;
import com.milavan.cabinet.iot.config.DaemonConfig;

import java.util.TimerTask;

/**
 *
 * 开机启动广播接收者
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION = "android.intent.action.BOOT_COMPLETED";
    private static final String TAG = "BootBroadcastReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(ACTION)) {
            IOTLogUtils.d(TAG, "监听到系统启动");
            //接收到开机广播后判断是否已启动app 如果没有需要处理
            final DaemonConfig config = DaemonManager.getInstance().getConfig();
            // With no config or with auto start disabled, nothing is scheduled.
            if (config == null){
                return;
            }
            if (config!= null && !config.isAutoStartup()) {
                return;
            }
            // An empty package name is only logged, and the task is still scheduled with it.
            if (TextUtils.isEmpty(config.getPackageName())) {
                IOTLogUtils.e(TAG, "please set packageName in DaemonConfig");
            }

            //延迟执行
            ScheduleManager.getInstance().postTaskDelay(new TimerTask() {
                // Runs after config.getRebootDelayTime() milliseconds; config is known to be
                // non-null by this point.
                @Override
                public void run() {
                    // The launch is skipped only when both checks pass; the running check uses
                    // this receiver's own package name, while the foreground check uses the
                    // configured one.
                    if (AppUtils.isRunning(context, context.getPackageName()) && AppUtils.isForeground(context,
                        config
                        .getPackageName())) {
                        IOTLogUtils.i(TAG, "app已开机自启动");
                    } else {
                        //已关闭或者已到后台 启动app activity
                        IOTLogUtils.i(TAG, "开机执行启动app");
                        AppUtils.startApp(context, config.getPackageName());
                    }
                }
            }, config == null ? 1000L : config.getRebootDelayTime());
        }
    }
}
