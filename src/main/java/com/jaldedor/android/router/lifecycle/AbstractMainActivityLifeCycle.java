/*
 * Base for module providers that observe the main activity's lifecycle:
 * MainActivityLifecycleManager passes the activity to init and registers the instance as an
 * observer, after which the annotated methods log each event and onDestroy drops the activity
 * reference.
 */
package com.jaldedor.android.router.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description: 所有模块需要用到Activity生命周期的都需要继承此类
 */
public abstract class AbstractMainActivityLifeCycle implements LifecycleObserver, IProvider {

    /**
     * Null until init(FragmentActivity) is called by MainActivityLifecycleManager.init, and null again
     * after onDestroy.
     */
    public FragmentActivity activity;

    /**
     * Called before the instance is added as an observer, so activity is already set when the
     * first lifecycle callback runs.
     */
    public void init(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Final and empty so ARouter's context init cannot be overridden; the activity arrives through
     * init(FragmentActivity) instead.
     */
    @Override
    public final void init(Context context) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Log.d(MainActivityLifecycleManager.TAG, getClass().getSimpleName() + " onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.d(MainActivityLifecycleManager.TAG, getClass().getSimpleName() + " onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d(MainActivityLifecycleManager.TAG, getClass().getSimpleName() + " onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d(MainActivityLifecycleManager.TAG, getClass().getSimpleName() + " onStop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d(MainActivityLifecycleManager.TAG, getClass().getSimpleName() + " onDestroy");
        // Releases the destroyed activity so the provider no longer holds it.
        activity = null;
    }

    /**
     * Empty by default; MainActivityLifecycleManager.onNetworkStateChanged calls it on each
     * provider it looks up.
     */
    public void onNetworkStateChanged() {

    }
}
