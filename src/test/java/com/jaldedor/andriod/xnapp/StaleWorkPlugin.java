package com.jaldedor.andriod.xnapp;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Robolectric calls this as each test starts to set up its application. Screens that earlier tests of the JVM
 * left open go on working; Rx work that would run while no application exists (the set-up runs the main looper
 * before it makes the application) is theirs and is dropped, instead of failing the next test's set-up.
 */
public final class StaleWorkPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Field application;
        try {
            application = RuntimeEnvironment.class.getDeclaredField("application");
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        application.setAccessible(true);
        RxJavaPlugins.setScheduleHandler(work -> () -> {
            Application current;
            try {
                current = (Application) application.get(null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (current != null) {
                work.run();
            }
        });
    }
}
