// Stand-in for the APM page monitor: measures each page's time from create to first resume, and
// the launch time to the first white-listed page; results are logged through the monitor's Logger
// and kept in memory with the app parameters given to init (nothing is uploaded).
package com.taobao.monitor.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.taobao.monitor.impl.logger.Logger;
import com.taobao.monitor.impl.processor.launcher.PageList;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OtherAppApmInitiator {
    private static final Map<String, Object> PARAMS = new ConcurrentHashMap<>();
    private static final Map<String, Long> PAGE_COSTS = new ConcurrentHashMap<>();
    private static volatile long sLaunchCost = -1;
    private static volatile boolean sInited;

    public void init(Application application, HashMap<String, Object> params) {
        if (application == null || sInited) {
            return;
        }
        sInited = true;
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    PARAMS.put(e.getKey(), e.getValue());
                }
            }
        }
        final long launchStart = SystemClock.uptimeMillis();
        final Map<Activity, Long> created = new HashMap<>();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!PageList.inBlackList(activity.getClass().getName())) {
                    created.put(activity, SystemClock.uptimeMillis());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Long start = created.remove(activity);
                if (start == null) {
                    return;
                }
                String name = activity.getClass().getName();
                long now = SystemClock.uptimeMillis();
                PAGE_COSTS.put(name, now - start);
                Logger.i("APM", "page", name, "cost", now - start);
                if (sLaunchCost < 0 && PageList.inWhiteList(name)) {
                    sLaunchCost = now - launchStart;
                    Logger.i("APM", "launch", name, "cost", sLaunchCost);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                created.remove(activity);
            }
        });
    }

    public static Long getPageCost(String activityClassName) {
        return PAGE_COSTS.get(activityClassName);
    }

    public static long getLaunchCost() {
        return sLaunchCost;
    }
}
