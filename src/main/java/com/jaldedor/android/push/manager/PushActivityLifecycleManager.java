/*
 * Forwards the resume, pause and destroy events of every activity to the PushManager singleton;
 * the other callbacks do nothing. Destroy passes activity.toString() because PushManager keys all
 * its per-activity maps by that string.
 */
package com.jaldedor.android.push.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PushActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        PushManager.getInstance().onActivityResumed(activity);

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        PushManager.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }


    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        PushManager.getInstance().onActivityDestroyed(activity.toString());
    }

    /**
     * No events are forwarded until this is called, which PushEngine.init does.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }
}
