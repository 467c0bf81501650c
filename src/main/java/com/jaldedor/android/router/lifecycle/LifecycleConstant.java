/*
 * Resolves module lifecycle providers through fixed ARouter paths and returns them as lists,
 * dropping paths that resolve to null; each call does a fresh lookup over the whole array.
 */
package com.jaldedor.android.router.lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class LifecycleConstant {

    // ARouter paths of the lifecycle providers; modules that are not present resolve to null and are skipped
    private static String[] applicationLifecyclePaths = new String[]{
            "/bizapp/ApplicationLifecycle",
            "/debug/ApplicationLifecycle",
            "/bluetooth/ApplicationLifecycle",
            "/ads/ApplicationLifecycle",
            "/windvane/ApplicationLifecycle",
            "/iot/ApplicationLifecycle",
    };
    /**
     * This order is the order in which MainActivityLifecycleManager initialises and registers the
     * activity observers.
     */
    private static String[] mainLifecyclePaths = new String[]{
            "/bizapp/MainLifecycle",
            "/debug/MainLifecycle",
            "/operate/MainLifecycle",
            "/bluetooth/MainLifecycle",
            "/user/MainLifecycle",
            "/iot/MainLifecycle",
    };

    public static List<AbstractMainActivityLifeCycle> getMainLifecycles() {
        List<AbstractMainActivityLifeCycle> lifecyclers = new ArrayList<>();
        for (String path : mainLifecyclePaths) {
            // The cast requires every provider found at these paths to extend
            // AbstractMainActivityLifeCycle, otherwise a ClassCastException is thrown.
            AbstractMainActivityLifeCycle lifecycle = (AbstractMainActivityLifeCycle) ARouter.getInstance().build(path).navigation();
            if (lifecycle != null) {
                lifecyclers.add(lifecycle);
            }
        }
        return lifecyclers;
    }

    public static List<AbstractApplicationLifecycle> getApplicationLifecycles() {
        List<AbstractApplicationLifecycle> list = new ArrayList<>();
        for (String path : applicationLifecyclePaths) {
            // For example, if only the bizapp and iot providers resolve, the list holds just those
            // two, in that order.
            AbstractApplicationLifecycle lifecycle = (AbstractApplicationLifecycle) ARouter.getInstance().build(path).navigation();
            if (lifecycle != null) {
                list.add(lifecycle);
            }
        }
        return list;
    }
}
