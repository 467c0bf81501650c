/*
 * Keeps a registry of watched packages and their service components, and runs a background
 * HandlerThread. On that thread it reports to registered listeners whether each process in
 * PackageConstants.packages is running, and which versions a set of packages has. The constructor
 * seeds the registry from two fixed packages plus the list persisted by PackageManageHelper, and
 * addMonitorApp extends it at run time. getMonitorIntentMap turns the registry into explicit
 * intents. init() must run before addMonitorAboutApps or addMonitorAboutAppVersion, which
 * otherwise return without registering anything. Alive checks reschedule themselves with a
 * changing delay, while version checks repeat every four minutes.
 */
package com.milavan.android.cabinet.daemonlib;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wireless.security.aopsdk.replace.android.content.pm.PackageManager;
import com.milavan.android.cabinet.daemonlib.bean.AppServiceInfo;
import com.milavan.android.cabinet.daemonlib.callback.PackagePropertiesCallback;
import com.milavan.android.cabinet.daemonlib.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能描述：开启子线程定时检查守护应用的状态.
 */

public class ProcessStatusMonitor {
    /**
     * Called on the monitor thread after each alive check, with one fresh list that covers every
     * entry of PackageConstants.packages.
     */
    public interface IKeepAliveMonitor {
        public void statusChange(List<ProcessStatus> processStatuses);
    }

    public interface IPackageVersionStatusMonitor {
        public void versionChange(List<PackageVersionStatus> packageVersionStatuses);
    }

    /**
     * Called synchronously from addMonitorApp on the caller's thread, with the package that was
     * just added.
     */
    public interface OnMonitorAppChangeListener{
        void onMonitorAppChange(String packageName);
    }

    private OnMonitorAppChangeListener onMonitorAppChangeListener;

    public class ProcessStatus{
        public String name;
        public boolean isAlive;

        public ProcessStatus(String name, boolean isAlive){
            this.name = name;
            this.isAlive = isAlive;
        }
    }

    public class PackageVersionStatus{
        public String name;
        public String version;

        public PackageVersionStatus(String name, String version){
            this.name = name;
            this.version = version;
        }
    }

    private static final String TAG = "ProcessStatusMonitor";

    /**
     * 循环的参数
     */
    private static final int CHECKALIVE = 1;
    private static final int CHECKVERSION = 2;
    private static ProcessStatusMonitor INSTANCE;
    /**
     * Also used as the fixed period between version checks.
     */
    private static final long MAX_INTERVALTIME = 4 * 60 * 1000;//最大循环时间:4分钟
    /**
     * Current alive-check delay in milliseconds, updated by getIntervalTime each time a check is
     * rescheduled without an explicit delay.
     */
    private long mInterval = 7500;
    private static final long MIN_INTERVALTIME = 15 * 1000;//最小循环时间:15秒
    private HandlerThread handlerThread;
    private Handler handler;
    private boolean isInited = false;

    /**
     * 保存每个Activity的存活状态回调接口 Key= packageName,Value= IKeepAliveMonitor
     */
    private Map<String, IKeepAliveMonitor> aliveMonitorMap;
    /**
     * 保存每个版本信息回调接口 Key= 包名列表,Value= IPackageVersionStatusMonitor
     */
    private Map<List<String>, IPackageVersionStatusMonitor> versionStatusMonitorMap;
    private List<String> monitorPackages;
    /**
     * Maps a package name to its service class name, and is the source for getMonitorIntentMap. A
     * later put for the same package overwrites the earlier class name.
     */
    private Map<String, String> monitorServiceMap;
    private Context context;

    /**
     * PackageManageHelper is initialised first because its stored list is read right after. Each
     * package, fixed or stored, is published to PackageConstants from its version callback, with
     * the version that callback receives.
     */
    private ProcessStatusMonitor(Context ctx) {
        this.context = ctx;
        PackageManageHelper.getInstance().init(ctx);
        aliveMonitorMap = new ConcurrentHashMap<String, IKeepAliveMonitor>();
        versionStatusMonitorMap = new ConcurrentHashMap<List<String>, IPackageVersionStatusMonitor>();
        monitorPackages = new ArrayList<String>();
        monitorServiceMap = new HashMap<String, String>();
        final List<AppServiceInfo> appInfoList = PackageManageHelper.getInstance().getAppInfoList();
        String appManagerPkgName = "com.milavan.cabinetappmanager";
        String appManagerService = "com.milavan.cabinetappmanager.service.AppManagerDaemonService";
        String daemonPkg = "com.milavan.cabinetdaemon";
        String daemonService = "com.milavan.cabinetdaemon.DaemonService";

        monitorServiceMap.put(appManagerPkgName, appManagerService);
        monitorServiceMap.put(daemonPkg, daemonService);

        SystemUtils.getPackageProperties(ctx, appManagerPkgName, new PackagePropertiesCallback() {
            @Override
            public void getPackageVersion(String version, boolean success) {
                PackageConstants.addAppServiceInfo(new AppServiceInfo("manageApp", appManagerPkgName, "示例应用管理", version, appManagerService));
            }
        });
        SystemUtils.getPackageProperties(ctx, daemonPkg, new PackagePropertiesCallback() {
            @Override
            public void getPackageVersion(String version, boolean success) {
                PackageConstants.addAppServiceInfo(new AppServiceInfo("keepAliveApp", daemonPkg, "示例应用保活", version, daemonService));
            }
        });
        for(final AppServiceInfo appServiceInfo:appInfoList){
            final String packageName = appServiceInfo.packageName;
            monitorServiceMap.put(packageName, appServiceInfo.serviceComponent);
            SystemUtils.getPackageProperties(ctx, packageName, new PackagePropertiesCallback() {
                @Override
                public void getPackageVersion(String version, boolean success) {
                    PackageConstants.addAppServiceInfo(new AppServiceInfo(appServiceInfo.appId, appServiceInfo.packageName, appServiceInfo.appName, version, appServiceInfo.serviceComponent));
                }
            });
        }
    }

    /**
     * Only the first call's ctx is used. Later calls return the existing instance and ignore their
     * argument.
     */
    public static ProcessStatusMonitor getInstance(Context ctx) {
        if (INSTANCE == null) {
            INSTANCE = new ProcessStatusMonitor(ctx);
        }
        return INSTANCE;
    }

    /**
     * Repeated calls return at once, so only one monitor thread and one handler are ever created.
     * All checks then run one at a time on that thread.
     */
    public ProcessStatusMonitor init() {
        if (isInited) {
            return this;
        }

        isInited = true;

        this.handlerThread = new HandlerThread("ProcessMonitor");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CHECKALIVE:
                        Log.d(TAG, "CHECKALIVE:" + msg.arg1);
                        // Only the message sent by addMonitorAboutApps carries arg1. The
                        // rescheduled messages have arg1 0, so they take the backoff delay.
                        // Example: with delayMillis 5000, a check runs now, the next runs after
                        // 5000 ms, and later gaps come from getIntervalTime.
                        long interval = msg.arg1 == 0 ? getIntervalTime() : msg.arg1;
                        checkAlive(aliveMonitorMap);//ConcurrentHashMap: 遍历的时候其他线程可以添加监听
                        sendEmptyMessageDelayed(CHECKALIVE, interval);
                        break;
                    case CHECKVERSION:
                        checkVersion(versionStatusMonitorMap);
                        sendEmptyMessageDelayed(CHECKVERSION, MAX_INTERVALTIME);
                        break;
                    default:
                        break;
                }
            }
        };

        return this;
    }

    /**
     * Doubles the delay while it is at most four minutes, and resets it to 15 s once it has gone
     * past. Starting from 7500 ms: 15000, 30000, 60000, 120000, 240000, then 480000 (240000 still
     * passes the check), then 15000, and the cycle repeats.
     */
    private  long getIntervalTime(){
        if(mInterval <= MAX_INTERVALTIME){
            mInterval = mInterval * 2;
        }else{
            mInterval = MIN_INTERVALTIME;
        }
        return mInterval;
    }

    /**
     * Input that is null or has an empty package name is ignored. Otherwise the entry is
     * persisted, published to PackageConstants, and the listener is notified.
     */
    public void addMonitorApp(AppServiceInfo appServiceInfo){
        Log.d(TAG, "addMonitorApp:" + appServiceInfo);
        if(appServiceInfo != null && !TextUtils.isEmpty(appServiceInfo.packageName)){
            PackageManageHelper.getInstance().addAppInfo(appServiceInfo);
            String packageName = appServiceInfo.packageName;
            if(!monitorPackages.contains(packageName)){
                monitorPackages.add(packageName);
            }

            PackageConstants.addAppServiceInfo(appServiceInfo);

            // An empty component leaves any earlier mapping for the package in place.
            if(!TextUtils.isEmpty(appServiceInfo.serviceComponent)){
                monitorServiceMap.put(packageName, appServiceInfo.serviceComponent);
            }

            if(onMonitorAppChangeListener != null){
                onMonitorAppChangeListener.onMonitorAppChange(packageName);
            }
        }
    }

    /**
     * Entries with an empty package or class name are skipped. Each intent uses the package name
     * as its action and targets that package and class explicitly.
     */
    public Map<String, Intent> getMonitorIntentMap(){
        Map<String, Intent> map = new HashMap<String, Intent>(4);
        for(Map.Entry<String, String> entry: monitorServiceMap.entrySet()){
            if(TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())){
                continue;
            }
            Intent intent = new Intent(entry.getKey());
            intent.setComponent(new ComponentName(entry.getKey(), entry.getValue()));
            map.put(entry.getKey(), intent);
            Log.d(TAG, entry.getKey() + ":" + entry.getValue());
        }
        return map;
    }

    /**
     * 添加监控各个桌面应用的存活状态
     *
     * @param IKeepAliveMonitor
     */
    public void addMonitorAboutApps(String packageName,IKeepAliveMonitor IKeepAliveMonitor) {
        // A delay of 0 means the gap after the first check comes from the backoff in
        // getIntervalTime.
        addMonitorAboutApps(packageName,IKeepAliveMonitor, 0);
    }

    /**
     * 添加监控各个桌面应用的存活状态
     *
     * @param IKeepAliveMonitor
     * @param delayMillis    initial delay
     */
    public void addMonitorAboutApps(String packageName,IKeepAliveMonitor IKeepAliveMonitor, long delayMillis) {
        Log.d(TAG, "addMonitorAboutApps:" + delayMillis);
        if (!isInited) {
            return;
        }
        if (TextUtils.isEmpty(packageName) || IKeepAliveMonitor == null) {
            return;
        }

        // A second monitor for the same package replaces the first.
        aliveMonitorMap.put(packageName,IKeepAliveMonitor);

        Message msg = Message.obtain();
        msg.what = CHECKALIVE;
        // The long is cast to int, so a delay beyond int range wraps.
        msg.arg1 = (int) delayMillis;
        // Pending alive checks are cancelled first so that only one self-rescheduling chain
        // exists. Without this step, each call would start another loop.
        handler.removeMessages(CHECKALIVE);
        handler.sendMessage(msg);
    }

    /**
     * The map key is not used to filter. Every listener receives the status of all packages in
     * PackageConstants.packages, and each package is checked again for every listener.
     */
    private void checkAlive(Map<String, IKeepAliveMonitor> map) {
        Log.d(TAG, "checkAlive");
        List<ProcessStatus> processStatuses;

        Iterator<String> iterator = map.keySet().iterator();
        while(iterator.hasNext()){//遍历监听中
            String key = iterator.next();
            IKeepAliveMonitor monitor = map.get(key);
            if (monitor == null) {
                Log.e(TAG, "monitor is null");
                continue;
            }
            // A new list per listener, so no two listeners share or see each other's list.
            processStatuses = new ArrayList<ProcessStatus>();
            for (String processName : PackageConstants.packages) {//一直遍历同一个数组
                boolean isAlive = isAlive(processName);

                Log.d(TAG, "packageName:" + processName + " isAlive:" + isAlive);

                processStatuses.add(new ProcessStatus(processName, isAlive));
            }

            //检查后通知监听者
            monitor.statusChange(processStatuses);
        }
    }

    /**
     * 添加监控各个桌面应用的版本
     */
    public void addMonitorAboutAppVersion(List<String> packages,
                                          IPackageVersionStatusMonitor versionStatusMonitor) {
        if (!isInited) {
            return;
        }
        if (packages == null || versionStatusMonitor == null) {
            return;
        }
        // The list is the map key, so a list with equal contents replaces the earlier monitor.
        versionStatusMonitorMap.put(packages,versionStatusMonitor);
        // As with alive checks, a pending version check is cancelled so that only one four-minute
        // chain runs.
        handler.removeMessages(CHECKVERSION);
        handler.sendEmptyMessage(CHECKVERSION);
    }

    /**
     * Each monitor gets only the packages whose lookup reported success, so the result can be
     * shorter than the list it registered.
     */
    private void checkVersion(Map<List<String>, IPackageVersionStatusMonitor> map) {
        Iterator<List<String>> iterator = map.keySet().iterator();
        while(iterator.hasNext()){
            List<String> key = iterator.next();
            IPackageVersionStatusMonitor monitor = map.get(key);

            final List<PackageVersionStatus> result = new ArrayList<PackageVersionStatus>();

            for (final String packageName : key) {
                SystemUtils.getPackageProperties(context, packageName, new PackagePropertiesCallback() {
                    @Override
                    public void getPackageVersion(String version, boolean success) {
                        if(success){
                            result.add(new PackageVersionStatus(packageName, version));
                        }
                    }
                });
            }

            monitor.versionChange(result);
        }
    }

    /**
     * Matches only a running process whose name equals the package name exactly. An empty name
     * gives false.
     */
    private boolean isAlive(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        boolean isAlive = false;
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (packageName.equals(info.processName)) {
                isAlive = true;
                break;
            }
        }
        return isAlive;
    }

    /**
     * Returns an empty string when the name is empty or no installed package matches. It scans the
     * full installed-package list on every call.
     */
    public String getPackageVersion(String packageName) throws Throwable {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        String versionName = "";
        List<PackageInfo> packageInfoList = PackageManager.getInstalledPackages(context.getPackageManager(), 0);
        for (PackageInfo pi : packageInfoList) {
            if (packageName.equals(pi.packageName)) {
                versionName = pi.versionName;
                break;
            }
        }
        return versionName;
    }

    /**
     * Only one listener is kept; setting another replaces it.
     */
    public void setOnMonitorAppChangeListener(OnMonitorAppChangeListener onMonitorAppChangeListener) {
        this.onMonitorAppChangeListener = onMonitorAppChangeListener;
    }

    public static final String ACTION_MONITOR_APP_CHANGE = "action.monitor.app.change";

    public static final String EXTRA_APP_PACKAGE = "extra.app.package";
}
