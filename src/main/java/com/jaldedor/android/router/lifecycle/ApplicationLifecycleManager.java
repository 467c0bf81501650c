/*
 * Drives the application-level module providers: construction stores the Application statically
 * and loads the providers once, then each perform method calls the matching callback on them in
 * lookup order.
 */
package com.jaldedor.android.router.lifecycle;

import android.app.Application;
import android.support.annotation.NonNull;

import com.jaldedor.android.base.util.LogUtils;

import java.util.List;

/**
 * 生命周期管理类
 */
public class ApplicationLifecycleManager {

    public static final String TAG = "ApplicationLifecycleManager";

    private List<AbstractApplicationLifecycle> mApplicationLifecycleList;

    public ApplicationLifecycleManager(@NonNull Application application) {
        // Set before the lookup so getApplication() returns this Application from every provider
        // callback.
        AbstractApplicationLifecycle.application = application;
        this.mApplicationLifecycleList = LifecycleConstant.getApplicationLifecycles();
    }

    public void performOnCreate() {
        for (AbstractApplicationLifecycle lifecycle : mApplicationLifecycleList) {
            long satrt = System.currentTimeMillis();
            lifecycle.onCreate();
            long end = System.currentTimeMillis();
            // Wall-clock milliseconds per provider; for example, start 1000 and end 1012 log cost
            // = 12.
            long cost = end - satrt;
            LogUtils.d("XN_Performance", "-----------------" +
                    lifecycle.getClass().getSimpleName() + " onCreate cost = " + cost);
        }
    }

    public void performOnCreateEnd() {
        for (AbstractApplicationLifecycle lifecycle : mApplicationLifecycleList) {
            lifecycle.onCreateEnd();
        }
    }

    /**
     * Uses the same list as onCreate, so terminate callbacks run in the same order.
     */
    public void performOnTerminate() {
        for (AbstractApplicationLifecycle lifecycle : mApplicationLifecycleList) {
            lifecycle.onTerminate();
        }
    }

}
