/*
 * Entry point for push handling: init builds a PushActivityLifecycleManager and registers it with
 * the Application, so every activity's resume, pause and destroy events reach PushManager from
 * then on.
 */
package com.jaldedor.android.push;

import android.app.Application;

import com.jaldedor.android.push.manager.PushActivityLifecycleManager;

public class PushEngine {

    private static PushEngine instance;
    private static final String TAG = "PushEngine";

    private PushEngine() {

    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static PushEngine getInstance() {
        if (instance == null) {
            instance = new PushEngine();
        }
        return instance;
    }

    public void init(Application application) {
        PushActivityLifecycleManager activityLifecycleManager = new PushActivityLifecycleManager();
        activityLifecycleManager.register(application);
    }
}
