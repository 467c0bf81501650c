/*
 * A keep-alive service built on DaemonServiceBase. On creation it initializes the process monitor
 * and checks in the background whether the app-manager service is installed and running. If it is,
 * the service registers this device and the configured app, plus an optional sub app, with the RPC
 * manager after five seconds; if not, it repeats the check every 120 seconds. Each start command
 * rereads DaemonConfig, and when keep-alive is enabled it runs AppRunStatusTask, which starts the
 * configured app if that app is not in the foreground. buildIntentToWakeUp tells the base class
 * which daemon service to wake.
 */
package com.milavan.cabinet.iot.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.milavan.android.cabinet.daemonlib.DaemonServiceBase;
import com.milavan.android.cabinet.daemonlib.ProcessStatusMonitor;
import com.milavan.android.cabinet.daemonlib.bean.AppServiceInfo;
import com.milavan.cabinet.iot.DaemonManager;
import com.milavan.cabinet.iot.IOTDeviceManager;
import com.milavan.cabinet.iot.ScheduleManager;
import com.milavan.cabinet.iot.ServiceRPCManager;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.AppUtils;
import com.milavan.cabinet.iot.config.DaemonConfig;
import com.milavan.cabinet.iot.model.IOTDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DaemonService extends DaemonServiceBase {

    private static final String TAG = "IOT_DaemonService";
    private Context mContext;
    private AppRunStatusTask appRunStatusTask;
    /**
     * Guards the single AppRunStatusTask: compareAndSet lets only the first start command with
     * keep-alive enabled execute it. The flag then stays set, so later start commands only log.
     */
    private AtomicBoolean isTaskRunning = new AtomicBoolean();
    /**
     * Read when the service is constructed and again on each start command. The monitor task fetches the config again each
     * time it runs.
     */
    private DaemonConfig config = DaemonManager.getInstance().getConfig();

    /**
     * 设置想要拉起的服务packageName 及其Intent
     * @return Map<String, Intent>
     */
    @Override
    public Map<String, Intent> buildIntentToWakeUp() {
        // The key is the target package and the value is an explicit Intent whose component names
        // that package's DaemonService class, so the base class can start that service directly.
        Map<String, Intent> intentMap = new HashMap<String, Intent>();
        Intent intent = new Intent("IOTManager");
        ComponentName componentName = new ComponentName("com.milavan.cabinetdaemon", "com.milavan.cabinetdaemon" +
            ".DaemonService");
        intent.setComponent(componentName);
        intentMap.put("com.milavan.cabinetdaemon", intent);
        return intentMap;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        IOTLogUtils.i(TAG, "IOTDaemonService onCreate");
        ProcessStatusMonitor.getInstance(this).init();

        mContext = this;
        addMonitor();
        // Created once per service instance; an AsyncTask can be executed only once, which is why
        // onStartCommand guards execute with isTaskRunning.
        if (appRunStatusTask == null) {
            appRunStatusTask = new AppRunStatusTask();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Rereading here picks up a config set after construction; a null config or keep-alive
        // switched off skips the task.
        config = DaemonManager.getInstance().getConfig();
        if (config != null && config.isKeepAlive()) {
            if (isTaskRunning.compareAndSet(false, true)) {
                IOTLogUtils.i(TAG, "start run appRunStatusTask!");
                appRunStatusTask.execute();
            } else {
                IOTLogUtils.i(TAG, "appRunStatusTask is running!");
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void addMonitor() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // The manager counts as running only when its package is installed and its daemon
                // service class is running; if the package is absent, the service check is
                // skipped.
                boolean isInstall = AppUtils.isAppInstalled(mContext, "com.milavan.cabinetappmanager");
                boolean running = isInstall && AppUtils.isServiceRunning(mContext,
                    "com.milavan.cabinetappmanager.service.AppManagerDaemonService");
                if (running) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean running) {
                super.onPostExecute(running);
                // onPostExecute runs on the main thread, and both branches hand further work to
                // ScheduleManager.
                if (running) {
                    IOTLogUtils.i(TAG, "保活app在线 开始添加保活监控");
                    ScheduleManager.getInstance().postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            // Config and device info are read when the delayed task runs, 5000 ms
                            // later, not when the check finished.
                            DaemonConfig config = DaemonManager.getInstance().getConfig();
                            IOTDeviceInfo iotDeviceInfo = IOTDeviceManager.getInstance().getIOTDeviceInfo();
                            // Without device info, registration is skipped and this path does not
                            // retry it.
                            if (!IOTDeviceManager.getInstance().checkDeviceInfo()) {
                                IOTLogUtils.e(TAG, "please set deviceInfo by IOTDeviceManager.getInstance().setDeviceInfo");
                                return;
                            }
                            // Capacity 2 covers the main app plus the optional sub app; only the
                            // main entry sets serviceComponent, and it names this class.
                            List<AppServiceInfo> monitors = new ArrayList<>(2);
                            AppServiceInfo appServiceInfo = new AppServiceInfo();
                            appServiceInfo.appId = config.getAppId();
                            appServiceInfo.packageName = config.getPackageName();
                            String version = AppUtils.getPackageVersion(DaemonService.this, config.getPackageName());
                            appServiceInfo.version = version;
                            appServiceInfo.appName = config.getAppName();
                            appServiceInfo.serviceComponent = DaemonService.class.getCanonicalName();
                            monitors.add(appServiceInfo);
                            // The sub app is added only when its app id is non-empty.
                            if (!TextUtils.isEmpty(config.getSubAppId())) {
                                AppServiceInfo subAppServiceInfo = new AppServiceInfo();
                                subAppServiceInfo.appId = config.getSubAppId();
                                subAppServiceInfo.packageName = config.getSubPackageName();
                                String subVersion = AppUtils.getPackageVersion(DaemonService.this,
                                    config.getSubPackageName());
                                subAppServiceInfo.version = subVersion;
                                subAppServiceInfo.appName = config.getSubAppName();
                                monitors.add(subAppServiceInfo);
                            }
                            // Sends the product code, thing id, MQTT channel and monitor list in a
                            // single registration call.
                            ServiceRPCManager.getInstance().registerDeviceInfo(iotDeviceInfo.produceCode, iotDeviceInfo
                                .thingId, IOTDeviceManager.getInstance()
                                .getMQTTChannel(), monitors);
                        }
                    }, 5000L);
                } else {
                    IOTLogUtils.e(TAG, "保活不app在线 1分钟后重试添加保活监控");
                    // Re-enters addMonitor after 120000 ms, so the check repeats until the manager
                    // service is found running.
                    ScheduleManager.getInstance().postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            addMonitor();

                        }
                    }, 120 * 1000L);
                }
            }
        }.execute();
    }

    public class AppRunStatusTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            // onStartCommand has already set the flag before calling execute, so setting it here
            // keeps it true.
            isTaskRunning.set(true);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params1) {
            // Runs on a background thread and reads the config field as onStartCommand last set
            // it, which was non-null when execute was called.
            return AppUtils
                .isForeground(mContext, config
                    .getPackageName());
        }

        @Override
        protected void onPostExecute(Boolean inForeground) {
            super.onPostExecute(inForeground);
            // A package that is not in the foreground is launched; the task checks once per
            // execution and does not repeat.
            if (!inForeground) {
                IOTLogUtils.i(TAG, "app" + config.getPackageName() + "is not in foreground!");
                AppUtils.startApp(mContext, config.getPackageName());
            } else {
                IOTLogUtils.i(TAG, "app:" + config.getPackageName() + "is in foreground!");
            }
        }
    }
}
