/*
 * Process-wide singleton that boots the IoT runtime once from the Application: it stores the
 * daemon config, then wires crash capture, app data storage, file logging, lifecycle hooks, ANR
 * watching, foreground monitoring, the daemon service, device and MTOP setup. Every init step
 * after setConfig reads getConfig(), so the config must be set before them. When keep-foreground
 * is on, it counts started activities to detect going to the background. Depending on a stored
 * flag, it then wakes the app again.
 */
package com.milavan.cabinet.iot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.android.log.CNLog;
import com.milavan.android.log.LogConfigs;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.log.IOTLogger;
import com.milavan.cabinet.iot.common.storage.DataKeeper;
import com.milavan.cabinet.iot.common.utils.AppUtils;
import com.milavan.cabinet.iot.config.DaemonConfig;
import com.milavan.cabinet.iot.config.FileExternalStorage;
import com.milavan.cabinet.iot.config.IOTAppConfig;
import com.milavan.cabinet.iot.exception.anr.ANRHandler;
import com.milavan.cabinet.iot.exception.crash.AppCrashHandler;
import com.milavan.cabinet.iot.helper.DeviceManager;
import com.milavan.cabinet.iot.helper.LifeCircleHelper;
import com.milavan.cabinet.iot.initialize.MTopHelper;
import com.milavan.cabinet.iot.monitor.AppMonitor;
import com.milavan.cabinet.iot.service.DaemonService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 外部调用配置类
 */

public class DaemonManager {
    public static final String TAG = "IOT_DaemonManager";
    private Application mApp;


    //静态实例
    private static volatile DaemonManager INSTANCE;

    //守护配置
    private DaemonConfig daemonConfig;
    /**
     * Static and set once per process; the guard is not synchronized, so init is expected to be
     * called from one thread, typically Application.onCreate.
     */
    private static boolean hasInit = false;

    //数据存储类
    private DataKeeper mDataKeeper;

    private Map<String, Intent> daemonIntentMap = new ConcurrentHashMap<>();

    private DaemonManager() {
    }

    /**
     * Double-checked locking; INSTANCE is volatile so a second thread cannot see a partly
     * constructed object.
     */
    public static DaemonManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DaemonManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DaemonManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 检测守护 service 是否开开启
     */
    public boolean isDaemonServiceRunning(Context mContext) {
        // Both checks must pass; if the daemon package is not installed, the service lookup is
        // skipped by short-circuit evaluation.
        return AppUtils.isAppInstalled(mContext,
                "com.milavan.cabinetdaemon")
                && AppUtils.isServiceRunning(mContext,
                "com.milavan.cabinetdaemon.DaemonService");
    }

    /**
     * 初始化 Manager
     *
     * @param app   application
     * @param appId app 的 id
     */
    public void init(final Application app, String appId) {
        // Passes a null config, which the full overload replaces with
        // DaemonConfig.getDefaultConfig().
        init(app, null, appId);
    }


    /**
     * 初始化 Manager
     *
     * @param app    application
     * @param config 配置文件 {@link DaemonConfig} , 不配置则取 {@link DaemonConfig#getDefaultConfig()}
     * @param appId  app 的 id
     */

    public void init(final Application app, DaemonConfig config, String appId) {
        // A repeated call is ignored even with a different config; use setConfig for later
        // changes.
        if (hasInit) {
            return;
        }
        // A null app returns before hasInit is set, so a later call with a real Application can
        // still initialize.
        if (app == null) {
            return;
        }
        // Marked before the steps run, so if a step throws, init will not be retried.
        hasInit = true;
        this.mApp = app;
        //初始化调度器
        ScheduleManager.getInstance().init(app);
        //设定配置类
        if (config == null) config = DaemonConfig.getDefaultConfig();
        // Must come before the init steps below, since each one branches on getConfig().
        setConfig(config);
        //配置 崩溃捕捉
        initAppCrashHandler();
        //初始化应用配置
        initDataKeeper(appId);
        //统一log
        initCNLog(app);
        //初始化生命周期回调
        initLifeCircle();
        //初始化 ANR 监视
        initANRWatch();
        //初始化 守护进程
        initMonitor();
        // Runs after initMonitor, so foreground monitoring is active before the daemon service
        // starts.
        initDaemon();
        initDevice();
        initMTOP();

    }

    private void initMTOP() {
        MTopHelper.initialize(mApp);
    }

    private void initDevice() {
        DeviceManager.getInstance().init(mApp);
    }

    private void initDaemon() {
        // The RPC manager is initialized only when the daemon is enabled, before the service is
        // started.
        if (getConfig().isNeedDaemon()) {
            ServiceRPCManager.getInstance().init(mApp);
            Intent intent = new Intent(mApp, DaemonService.class);
            mApp.startService(intent);
        }
    }

    private void initDataKeeper(String appId) {
        // Logging init reads getConfig().getAppId(), not this appId argument, so the two can
        // differ.
        IOTAppConfig.init(mApp, appId, AppUtils.debuggable(mApp));
        mDataKeeper = new DataKeeper(mApp, "key_iot_app_sp_data");
    }

    /**
     * 初始化 CNLog ，所有的log 将记入CNLog
     */

    private void initCNLog(Context context) {
        // With no app id configured, log files use the fixed prefix below.
        LogConfigs logConfigs = LogConfigs.getDefaultConfig();
        String fileNamePrefix = getConfig().getAppId();
        if (TextUtils.isEmpty(fileNamePrefix)) {
            fileNamePrefix = "MilavanIOT";
        }
        logConfigs.setFileNamePrefix(fileNamePrefix);
        logConfigs.setLogSaveDays(30);
        // 5 * 1024 * 1024 = 5,242,880 bytes per log file; the long suffix keeps the product in
        // long arithmetic.
        long LOG_FILE_MAX_SIZE = 5 * 1024 * 1024L;
        logConfigs.setSinglelogMaxSize(LOG_FILE_MAX_SIZE);
        // If the cabinet log directory is unavailable, the path from the default LogConfigs is
        // kept.
        if (FileExternalStorage.getCabinetLogsDirectory() != null) {
            logConfigs.setLogPath(FileExternalStorage.getCabinetLogsDirectory().getAbsolutePath());
        }
        // Debuggable builds log from VERBOSE and echo to logcat; release builds log from INFO with
        // logcat off.
        CNLog.init(context, fileNamePrefix, logConfigs, AppUtils.debuggable(context) ? Log.VERBOSE : Log.INFO);
        CNLog.logcatPrinter.setEnable(AppUtils.debuggable(context));

        // Routes every IOTLogUtils call straight to CNLog, so library logs land in the same files.
        IOTLogUtils.setLogger(new IOTLogger() {
            @Override
            public void v(String tag, String msg) {
                CNLog.v(tag,msg);
            }

            @Override
            public void d(String tag, String msg) {
                CNLog.d(tag,msg);
            }

            @Override
            public void i(String tag, String msg) {
                CNLog.i(tag,msg);
            }

            @Override
            public void w(String tag, String msg) {
                CNLog.w(tag,msg);
            }

            @Override
            public void e(String tag, String msg) {
                CNLog.e(tag,msg);
            }

            @Override
            public void e(String tag, Throwable throwable) {
                CNLog.e(tag,throwable);
            }

            @Override
            public void writeFile(String filename, String tag, String content) {
                CNLog.writeFile(filename,tag,content);
            }
        });

    }

    /**
     * 初始化 app 崩溃管理，按配置捕捉 app 崩溃异常
     */
    private void initAppCrashHandler() {
        if (getConfig().isOpenCrashHandler()) {
            setAppCrashHandler(mApp);
        }
    }


    /**
     * 设置 crash 拦截器
     */
    private void setAppCrashHandler(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(new AppCrashHandler(application));
    }


    /**
     * 初始化生命周期管理类
     */
    private void initLifeCircle() {
        LifeCircleHelper.init(mApp);
    }


    /**
     * 设置 ANR 拦截器
     */
    private void initANRWatch() {
        if (getConfig().isOpenANRHandler()) {
            ANRHandler.getInstance(mApp).startANRWatch();
        }
    }

    private void initMonitor() {
        AppMonitor.getInstance().init(mApp);
        // The flag is passed to AppMonitor even when it is false; only the lifecycle counting
        // below depends on it.
        AppMonitor.getInstance().setFrontGuard(getConfig().isKeepForeground());
        if (!getConfig().isKeepForeground()) return;
        mApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Holds activities between onStart and onStop; its size is the number of visible
            // activities.
            private List<Activity> list = new ArrayList<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                list.add(activity);
                // A size of exactly 1 means the first activity just became visible, i.e. the app
                // came to the foreground.
                if (list.size() == 1) {
                    IOTLogUtils.i(TAG, "应用进入前台");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                list.remove(activity);
                // Size 0 after a stop means no activity is visible, i.e. the app moved to the
                // background.
                if (list.size() == 0) {
                    IOTLogUtils.i(TAG, "应用退到后台");
                    // Defaults to waking when no DataKeeper exists. Since initDataKeeper runs
                    // before initMonitor, the stored flag normally decides, defaulting to false.
                    boolean forcePush = true;
                    if (mDataKeeper != null) {
                        forcePush = mDataKeeper.get("key_app_force_wake_up", false);
                    }
                    if (forcePush) AppUtils.wakeupApp(activity, mApp.getPackageName());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 设置前台守护
     */
    public void setKeepForeground(boolean keepForeground) {
        // Only changes AppMonitor; the activity callbacks are registered or skipped once, at init.
        AppMonitor.getInstance().setFrontGuard(keepForeground);
    }


    /**
     * 设置配置类
     */

    public void setConfig(DaemonConfig config) {
        // Null falls back to the default config, so getConfig() is non-null after any setConfig
        // call.
        if (config == null) {
            config = DaemonConfig.getDefaultConfig();
        }
        this.daemonConfig = config;
    }

    /**
     * 获取配置类
     */
    public DaemonConfig getConfig() {
        // Returns null until init or setConfig has run.
        return this.daemonConfig;
    }
}
