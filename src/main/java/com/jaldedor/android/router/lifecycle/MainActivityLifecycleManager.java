/*
 * Attaches the main-activity module providers to an activity and forwards network-state changes to
 * them.
 */
package com.jaldedor.android.router.lifecycle;

import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * 生命周期管理方法
 */
public class MainActivityLifecycleManager {
    public static final String TAG = "MainActivityLifecycleManager";

    public static void init(FragmentActivity activity) {
        // A null activity is ignored, so nothing is registered.
        if (activity == null) {
            return;
        }
        List<AbstractMainActivityLifeCycle> lifecycles = LifecycleConstant.getMainLifecycles();
        for (AbstractMainActivityLifeCycle lifecycle : lifecycles) {
            lifecycle.init(activity);
            // init runs first because addObserver can deliver catch-up events such as ON_CREATE at
            // once.
            activity.getLifecycle().addObserver(lifecycle);
        }
    }

    public static void onNetworkStateChanged() {
        List<AbstractMainActivityLifeCycle> lifecycles = LifecycleConstant.getMainLifecycles();
        for (AbstractMainActivityLifeCycle lifecycle : lifecycles) {
            lifecycle.onNetworkStateChanged();
        }
    }
}
