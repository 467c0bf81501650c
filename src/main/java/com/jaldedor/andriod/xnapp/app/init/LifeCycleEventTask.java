/*
 * Startup task that registers one ActivityLifecycleCallbacks listener on the Application, so every
 * activity in the process reports its lifecycle transitions to it from then on.
 */
package com.jaldedor.andriod.xnapp.app.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;

public class LifeCycleEventTask extends XNInitTask {

    public LifeCycleEventTask(String taskId, XNConfig applicationCallbackBridge, boolean delayTask) {
        super(taskId, applicationCallbackBridge, delayTask);
    }

    @Override
    public void execute(XNConfig applicationCallbackBridge) {
        LogUtils.i("ApplicationInitTask", "==LifeCycleEventTask==");
        //监听activity生命周期
        applicationCallbackBridge.application
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // Called from each activity's onCreate; the bundle is null on a fresh start
                    // and holds saved state when the activity is recreated.
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        if (activity instanceof UserLoginActivity) {
                        }
                    }

                    // Android delivers the remaining callbacks per activity in the order started,
                    // resumed, then paused, stopped and finally destroyed, with
                    // save-instance-state arriving when the activity's state is saved around
                    // stopping.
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
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }

                });
    }
}
