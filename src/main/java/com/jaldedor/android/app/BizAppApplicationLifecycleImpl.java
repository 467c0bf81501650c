/*
 * Registers an application-lifecycle hook under a router path; onCreate registers activity
 * callbacks and then initialises the database through XNDBFactory. The callbacks inspect only the
 * first activity created for this instance. If that activity was restored from saved state and is
 * not SplashActivity, the splash screen is launched through AppRouter. splashLaunched makes this
 * check run once, and the remaining activity callbacks do nothing unless the $ipChange hook is
 * set.
 */
package com.jaldedor.android.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.app.ui.SplashActivity;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.lifecycle.AbstractApplicationLifecycle;

@Route(path = "/bizapp/ApplicationLifecycle")
public class BizAppApplicationLifecycleImpl extends AbstractApplicationLifecycle {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "BizAppApplicationLifecycleImpl";
    /**
     * Set by the first onActivityCreated whether or not a relaunch happens, so later activities
     * are never checked.
     */
    private boolean splashLaunched;

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18a7a6c2", new Object[]{this});
            return;
        }
        // super.onCreate runs before the callbacks are registered and the database is initialised.
        super.onCreate();
        registerActivityCallbacks();
        initDatabase();
    }

    private void initDatabase() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        } else {
            XNDBFactory.getInstance().init();
        }
    }

    private void registerActivityCallbacks() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        // Falls back to the process Context when application is not yet set; the cast needs
        // ContextUtil to return the Application object.
        if (this.application == null) {
            this.application = (Application) ContextUtil.getContext();
        }
        this.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("cce650e1", new Object[]{this, activity, savedInstanceState});
                    return;
                }
                // Only the very first activity creation reaches the check below.
                if (!BizAppApplicationLifecycleImpl.this.splashLaunched) {
                    BizAppApplicationLifecycleImpl.this.splashLaunched = true;
                    // a restored first activity means the process was recreated, so restart from the splash screen
                    if (savedInstanceState != null && !(activity instanceof SplashActivity)) {
                        XNLog.e(TAG, "异常情况执行启动页");
                        // The restored activity serves as the launch context, and the numeric flag
                        // value is passed through unchanged to the router.
                        AppRouter.launchSplashActivity(activity, 335544320);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5e01616c", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("3e8abf42", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a4658a75", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("dc236bb8", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("2c9c12a", new Object[]{this, activity, outState});
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("4148cc84", new Object[]{this, activity});
                }
            }
        });
    }

    /**
     * Accepts only the single name hash that maps to super.onCreate; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(BizAppApplicationLifecycleImpl impl, String name, Object... args)
            throws InstantReloadException {
        if (name.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/app/BizAppApplicationLifecycleImpl"));
        }
        impl.super$onCreate();
        return null;
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
