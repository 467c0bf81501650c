/*
 * Ties a controller to an Android lifecycle owner: registered as a LifecycleObserver, it turns
 * each Lifecycle callback into a LifecycleEvent on its own BehaviorSubject, creates the controller
 * lazily through the factory, and attaches and detaches the view. The controller receives the same
 * subject in onCreateController, so streams bound through its bind methods follow the host's
 * callbacks. On destroy it emits DESTROY first, then detaches, destroys and drops the controller,
 * so a later getController builds a fresh one.
 */
package com.jaldedor.android.base.mvp.proxy;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.mvp.factory.ControllerFactory;
import com.jaldedor.android.base.rx.lifecycle.LifecycleEvent;
import com.jaldedor.android.base.util.LogUtils;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Controller的代理
 */
public class ControllerProxy<V extends MvpView, C extends BaseController<V>>
        implements LifecycleObserver {

    private final ControllerFactory<V, C> factory;

    /**
     * BehaviorSubject replays the latest event to new subscribers, so a stream bound after onStart
     * still sees START.
     */
    private final BehaviorSubject<LifecycleEvent> lifecycleSubject = BehaviorSubject.create();

    private V view;

    /**
     * volatile makes the double-checked creation in getController publish a fully set-up
     * controller to other threads.
     */
    private volatile C controller;
    /**
     * Prevents a second attachView call; reset only in onDestroy.
     */
    private boolean controllerAttached;

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ControllerProxy";

    public ControllerProxy(
            @Nullable V view,
            ControllerFactory<V, C> factory) {
        this.view = view;
        this.factory = factory;
    }

    /**
     * 获取Controller
     *
     * @return Controller
     */
    public C getController() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (C) ipChange.ipc$dispatch("a9426dd1", new Object[]{this});
        } else {
            // With a null factory the field is never set, so this returns null.
            if (factory == null || controller != null) {
                return controller;
            }
            // Locks on the factory object so two threads cannot both create a controller; the
            // second re-checks inside the lock and reuses the first one's result.
            synchronized (factory) {
                // 双检查锁定，保证单例，懒加载。
                if (controller == null) {
                    C created = this.factory.create();
                    // Controller创建
                    created.onCreateController(lifecycleSubject);
                    controller = created;
                    attachViewToController();
                }
            }
            return controller;
        }
    }

    @SuppressWarnings("unchecked")
    private void attachViewToController() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        if (controller != null && view != null && !controllerAttached) {
            controller.attachView(view);
            controllerAttached = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18a7a6c2", new Object[]{this});
        } else {
            LogUtils.d(TAG, view + " >>>onCreate");
            // Ensures the controller exists; the attach call after it only matters when
            // getController found an existing controller, since a new one is attached on creation
            // and the flag stops a second attach.
            getController();
            // Controller绑定到View
            attachViewToController();
            lifecycleSubject.onNext(LifecycleEvent.CREATE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
        } else {
            LogUtils.d(TAG, view + " >>>onStart");
            lifecycleSubject.onNext(LifecycleEvent.START);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
        } else {
            LogUtils.d(TAG, view + " >>>onResume");
            // Controller绑定到View
            if (controller != null && view != null && !controllerAttached) {
                controller.attachView(view);
                controllerAttached = true;
            }
            lifecycleSubject.onNext(LifecycleEvent.RESUME);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
        } else {
            LogUtils.d(TAG, view + " >>>onPause");
            lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b3dde88", new Object[]{this});
        } else {
            LogUtils.d(TAG, view + " >>>onStop");
            lifecycleSubject.onNext(LifecycleEvent.STOP);
        }
    }

    @SuppressWarnings("unchecked")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
        } else {
            LogUtils.d(TAG, view + " >>>onDestroy");
            // DESTROY goes out while the view is still attached, so subscribers to the subject see
            // it before detachView clears the view.
            lifecycleSubject.onNext(LifecycleEvent.DESTROY);
            // Controller从View解绑，并销毁
            if (controller != null) {
                if (controllerAttached) {
                    controller.detachView();
                    controllerAttached = false;
                }
                controller.onDestroy();
                // Dropping the controller lets a later getController create a new one and attach
                // the view again, since controllerAttached is now false.
                controller = null;
            }
        }
    }

}
