/*
 * Keeps services in other apps bound and rebinds them when they die or disconnect. On creation it
 * tries to bind each intent returned by the subclass's buildIntentToWakeUp, caching each connected
 * IKeepAliveInterface by package name and counting bind calls per key. A successful connection
 * reports that count to a designated manager binder, or else to the connected service, then resets
 * it. A disconnect, a null binder or a RemoteException drops the cached binder and runs wakeupAll
 * again, while binder death only drops it. Subclasses may override the reportRestart and
 * monitorAppChange hooks and set IServiceBinderMonitor and ServiceConnectedMonitor listeners.
 */
package com.milavan.android.cabinet.daemonlib;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.milavan.android.cabinet.daemonlib.callback.PackagePropertiesCallback;
import com.milavan.android.cabinet.daemonlib.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:    守护进程基础类, 需要使用守护进程的Service继承它,并实现其中的抽象方法
 */

public abstract class DaemonServiceBase extends Service {
    /**
     * Static, so each onCreate overwrites it with the concrete subclass name for every instance in
     * the process; the most recently created service sets it.
     */
    protected static String TAG = DaemonServiceBase.class.getSimpleName();

    // 保存被守护进程调用的Service对应的binder对象,key是包名
    private Map<String, IKeepAliveInterface> binders = new HashMap<String, IKeepAliveInterface>();

    // 存放所有的ServiceConnection,方便注销
    private Set<ServiceConnection> connections = new HashSet<ServiceConnection>();

    /**
     * Set in onCreate before the first wakeupAll, because wakeupAll passes it to SystemUtils.
     */
    private Context mContext;

    private ServiceConnectedMonitor connectedMonitor;

    /**
     * Counts bindService calls per key since the last successful connection. For example, after a
     * reset to 0, two rebinds before the next connection make the reported restartCount 2.
     */
    private Map<String, Integer> countOfBinder = new HashMap<String, Integer>();

    private IServiceBinderMonitor monitor;

    @Override
    public void onCreate() {
        super.onCreate();
        TAG = this.getClass().getSimpleName();
        mContext = this;
        // mContext must already be assigned here, because wakeupAll hands it to SystemUtils.
        wakeupAll();

        // Forwards package-name changes from the shared ProcessStatusMonitor to the overridable
        // monitorAppChange hook.
        ProcessStatusMonitor.getInstance(this).setOnMonitorAppChangeListener(new ProcessStatusMonitor.OnMonitorAppChangeListener() {
            @Override
            public void onMonitorAppChange(String packageName) {
                monitorAppChange(packageName);
            }
        });
    }

    /**
     * 监听包名变化
     */
    public void monitorAppChange(String packageName) {

    }

    /**
     * 返回每一个远程被守护Service的Intent
     *
     * @return
     */
    public abstract Map<String, Intent> buildIntentToWakeUp();

    /**
     * Returned from onBind so another process can report a restart, which is logged and passed to
     * the local reportRestart hook.
     */
    private final IKeepAliveInterface.Stub binder = new IKeepAliveInterface.Stub() {
        @Override
        public void reportRestart(String sourcePackageName, String targetPackageName, long timeMillis, int restartCount) throws RemoteException {
            Log.i(TAG, "reportRestart : sourcePackageName is -> " + sourcePackageName + " and targetPackageName is -> " + targetPackageName);
            DaemonServiceBase.this.reportRestart(sourcePackageName, targetPackageName, timeMillis, restartCount);
        }
    };

    /**
     * Empty by default. It is called for reports from other processes and after each new
     * connection in onServiceConnected, with restartCount being the number of bind calls counted
     * for that package.
     */
    public void reportRestart(String sourcePackageName, String targetPackageName, long timeMillis, int restartCount) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind is invoke!");
        return binder;
    }

    /**
     * On each status report, the first dead process found triggers one wakeupAll for all targets
     * and ends the scan, so several dead processes in one report cause a single rebind pass; a
     * null or empty report does nothing.
     */
    public void monitorAppStatus(String packageName, long interval) {
        ProcessStatusMonitor.getInstance(this).addMonitorAboutApps(packageName, new ProcessStatusMonitor.IKeepAliveMonitor() {
            @Override
            public void statusChange(List<ProcessStatusMonitor.ProcessStatus> processStatuses) {
                Log.d(TAG, "app statusChange");
                if (processStatuses != null && processStatuses.size() > 0) {
                    Iterator<ProcessStatusMonitor.ProcessStatus> iterator = processStatuses.iterator();
                    while (iterator.hasNext()) {
                        ProcessStatusMonitor.ProcessStatus next = iterator.next();
                        Log.d(TAG, "app:" + next.name + ",isAlive" + next.isAlive);
                        if (!next.isAlive) {
                            DaemonServiceBase.this.wakeupAll();
                            break;
                        }
                    }
                }
            }
        }, interval);
    }

    /**
     * Does nothing when buildIntentToWakeUp returns null or an empty map. A key whose cached
     * binder is still alive is skipped. For any other key with a non-null intent, bindService runs
     * only when the SystemUtils callback reports isFirstLogin as true. Each bind call that returns
     * increments countOfBinder for that key, and a thrown error reports bindFail with the intent's
     * component instead.
     */
    public void wakeupAll() {
        Map<String, Intent> intents = this.buildIntentToWakeUp();
        if (intents != null && intents.size() > 0) {
            Set<String> keySet = intents.keySet();
            for (final String key : keySet) {
                final Intent intent = intents.get(key);
                IKeepAliveInterface remoteBinder = binders.get(key);
                Log.i(TAG, "wakeupAll: " + key);
                if (remoteBinder != null && remoteBinder.asBinder().isBinderAlive()) {
                    Log.i(TAG, key + " 对应的service还存活着 不需要重新bind");
                } else {
                    Log.i(TAG, "start to bindservice " + key);
                    if (intent != null) {
                        SystemUtils.getPackageProperties(mContext, key, new PackagePropertiesCallback() {
                            @Override
                            public void getPackageVersion(String versionName, boolean isFirstLogin) {
                                if (isFirstLogin) {
                                    try {
                                        // Every bind gets a fresh ServiceConnection, which is also
                                        // kept in connections so that onDestroy can unbind it.
                                        bindService(intent, createServiceConnection(), BIND_AUTO_CREATE);

                                        Integer count = countOfBinder.get(key);
                                        if (count == null) {
                                            countOfBinder.put(key, 1);
                                        } else {
                                            countOfBinder.put(key, count + 1);
                                        }
                                    } catch (Throwable throwable) {
                                        if (monitor != null) {
                                            monitor.bindFail(intent.getComponent());
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

            }
        }
    }

    public void setMonitor(IServiceBinderMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Creates a connection that caches only the first binder seen per package and ignores later
     * ones. A null binder is treated like a disconnect.
     */
    private ServiceConnection createServiceConnection() {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, IBinder iBinder) {
                if (iBinder == null) {
                    doFail(name);
                    Log.e(TAG, "onServiceConnected fail as iBinder == null");
                    return;
                }

                try {
                    final IKeepAliveInterface keepAliveInterface = IKeepAliveInterface.Stub.asInterface(iBinder);
                    final String packageName = name.getPackageName();
                    // Looked up by the component's package name, so the keys from
                    // buildIntentToWakeUp must equal the target services' package names for the
                    // counts and cached binders to line up.
                    int restartCount = countOfBinder.get(packageName);

                    if (binders.get(packageName) != null) {
                        // 该包名的binder已经保存过
                        return;
                    }
                    binders.put(packageName, keepAliveInterface);
                    // The restart is reported to the binder stored for
                    // "com.milavan.cabinetappmanager" if one is held. Otherwise it goes to the
                    // service that just connected. The local reportRestart hook is called in both
                    // cases.
                    IKeepAliveInterface remoteBinder = binders.get("com.milavan.cabinetappmanager");
                    if (remoteBinder != null) {
                        remoteBinder.reportRestart(DaemonServiceBase.this.getPackageName(), name.getPackageName(), System.currentTimeMillis(), restartCount);
                    } else {
                        keepAliveInterface.reportRestart(DaemonServiceBase.this.getPackageName(), name.getPackageName(), System.currentTimeMillis(), restartCount);
                    }
                    DaemonServiceBase.this.reportRestart(DaemonServiceBase.this.getPackageName(), name.getPackageName(), System.currentTimeMillis(), restartCount);
                    // Reset after reporting so that the next report counts only the binds made
                    // after this connection.
                    countOfBinder.put(packageName, 0);
                    if (monitor != null) {
                        monitor.bindSuccess(name);
                    }
                    Log.i(TAG, "onServiceConnected success " + name.getPackageName());
                    if (connectedMonitor != null) {
                        connectedMonitor.connect(mContext.getPackageName(), name.getPackageName());
                    }

                    // When the remote process dies, the cached binder is removed so the next
                    // wakeupAll binds again; unlike doFail, this path does not itself call
                    // wakeupAll.
                    keepAliveInterface.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            Log.i(TAG, "binder linkToDeath  " + packageName);
                            binders.remove(packageName);
                            if (monitor != null) {
                                monitor.disconnect(name);
                            }
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // A RemoteException from reportRestart or linkToDeath is handled like a
                    // disconnect, and doFail also removes the binder that was just cached.
                    e.printStackTrace();
                    doFail(name);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The cached binder is dropped and a rebind is attempted at once through doFail.
                Log.e(TAG, "onServiceDisconnected " + name.getPackageName());
                doFail(name);
            }
        };
        connections.add(conn);
        return conn;
    }

    private void doFail(ComponentName name) {
        // The binder is removed before wakeupAll so that the package no longer counts as alive and
        // gets bound again.
        binders.remove(name.getPackageName());
        wakeupAll();
        if (monitor != null) {
            monitor.disconnect(name);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds every connection created since the service started, including those whose remote
        // side has already disconnected.
        Iterator<ServiceConnection> iterator = connections.iterator();
        while (iterator.hasNext()) {
            ServiceConnection next = iterator.next();
            unbindService(next);
        }
    }

    public IKeepAliveInterface getBinder(String key) {
        // Returns null when nothing is cached or the key is absent.
        if (binders != null && binders.size() > 0) {
            return binders.get(key);
        }
        return null;
    }

    public void setConnectedMonitor(ServiceConnectedMonitor connectedMonitor) {
        this.connectedMonitor = connectedMonitor;
    }

    /**
     * 判断应用是否安装
     *
     * @return
     */
    public boolean isAppInstalled(Context context, String packageName) throws Throwable {
        // Collects the package name of every installed package and checks membership, so a null
        // installed list gives false; any error from the query propagates through throws
        // Throwable.
        PackageManager packageManager = context.getPackageManager();
        //获取安装的所有软件的缓存信息
        List<PackageInfo> installedPackages = com.alibaba.wireless.security.aopsdk.replace.android.content.pm.PackageManager.getInstalledPackages(packageManager, 0);
        //遍历集合
        //不断守护的app
        String microCabinetAlive = packageName;
        List<String> packageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                //获取每个安装文件的缓存信息
                PackageInfo packageInfo = installedPackages.get(i);
                //获取每个apk的包名
                String pn = packageInfo.packageName;
                packageNames.add(pn);
            }
        }

        //判断包中是否存在指定的apk
        return packageNames.contains(microCabinetAlive);
    }

    /**
     * Called after a package's first successful connection, with this app's package name and the
     * connected service's package name.
     */
    public interface ServiceConnectedMonitor {
        void connect(String fromPackageName, String toPackageName);
    }
}
