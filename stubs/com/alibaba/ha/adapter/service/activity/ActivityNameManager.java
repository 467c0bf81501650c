// Stand-in for AliHA's activity history: the names of activities created, newest last.
package com.alibaba.ha.adapter.service.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public class ActivityNameManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityNameManager INSTANCE = new ActivityNameManager();
    private static final int MAX = 20;
    private final LinkedList<String> names = new LinkedList<>();

    public static ActivityNameManager getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized String getLastActivity() {
        return names.isEmpty() ? "" : names.getLast();
    }

    public synchronized String getActivityList() {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(n);
        }
        return sb.toString();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        names.addLast(activity.getClass().getName());
        if (names.size() > MAX) {
            names.removeFirst();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}
