package com.milavan.wenger_base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities: the one in front and whether the app is in the foreground.
 */
public class LifeCricleHelper {
    private static boolean inited = false;
    private static int started = 0;
    private static Activity topActivity;

    public static synchronized void init(Application application) {
        if (inited) {
            return;
        }
        inited = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public static boolean isForeground() {
        return started > 0;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }
}
