/*
 * Base for module providers that get application-wide lifecycle callbacks from
 * ApplicationLifecycleManager, which also stores the shared Application in the static field.
 */
package com.jaldedor.android.router.lifecycle;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jaldedor.android.base.util.LogUtils;

/**
 * @description: 所有模块需要用到生命周期的都需要继承此类
 */
public abstract class AbstractApplicationLifecycle implements IProvider {
    /**
     * Final and empty, so subclasses cannot hook ARouter's provider init.
     */
    @Override
    public final void init(Context context) {
    }

    public void onCreate() {
        LogUtils.i(ApplicationLifecycleManager.TAG, "=====onCreate=====");
    }

    public void onTerminate() {
        LogUtils.i(ApplicationLifecycleManager.TAG, "=====onTerminate=====");
    }

    public void onCreateEnd() {
    }

    public static Application application;

    public static Application getApplication() {
        return application;
    }
}
