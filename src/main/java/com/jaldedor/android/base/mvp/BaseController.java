/*
 * Base for MVP controllers: it keeps the view it is attached to and a lifecycle subject handed in
 * by its owner, and turns that subject into Rx transformers so streams can end with the host's
 * lifecycle. The owner must call onCreateController before any lifecycle or bind method, then
 * attachView; detachView and onDestroy close the cycle, and subclasses override these hooks to add
 * their own work.
 */
package com.jaldedor.android.base.mvp;

import android.support.annotation.CheckResult;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.lifecycle.LifecycleEvent;
import com.jaldedor.android.base.rx.lifecycle.LifecycleProvider;
import com.jaldedor.android.base.rx.lifecycle.RxLifecycleAndroid;
import com.jaldedor.android.base.rx.lifecycle.internal.LifecycleTransformer;
import com.jaldedor.android.base.rx.lifecycle.internal.RxLifecycle;
import com.jaldedor.android.base.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.BehaviorSubject;

public class BaseController<V extends MvpView> implements LifecycleProvider<LifecycleEvent> {

    /**
     * Null until attachView and again after detachView; subclasses read it through getView.
     */
    private V view;

    /**
     * Null until onCreateController, so lifecycle and the bind methods throw NullPointerException
     * if called earlier.
     */
    private BehaviorSubject<LifecycleEvent> lifecycleSubject;

    /**
     * Dispatch hook: when set, each method forwards its call to ipc$dispatch with a fixed key
     * instead of running its body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    @CheckResult
    @NonNull
    public final Observable<LifecycleEvent> lifecycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("caa2211", new Object[]{this});
        } else {
            // hide() exposes the events as a plain Observable, so callers cannot cast it back to
            // the subject and push events.
            return lifecycleSubject.hide();
        }
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LifecycleTransformer) ipChange.ipc$dispatch("a7f0fe9e", new Object[]{this});
        } else {
            return RxLifecycleAndroid.bindHost(lifecycleSubject);
        }
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(LifecycleEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LifecycleTransformer) ipChange.ipc$dispatch("d239ec09", new Object[]{this, event});
        } else {
            return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        }
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LifecycleTransformer) ipChange.ipc$dispatch("2a3bb37d", new Object[]{this});
        } else {
            // Same as calling bindUntilEvent with LifecycleEvent.DESTROY.
            return RxLifecycle.bindUntilEvent(lifecycleSubject, LifecycleEvent.DESTROY);
        }
    }

    /**
     * Controller创建时调用，保存生命周期。
     *
     * @param lifecycleSubject 生命周期
     */
    public void onCreateController(BehaviorSubject<LifecycleEvent> lifecycleSubject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf6331ae", new Object[]{this, lifecycleSubject});
            return;
        }
        LogUtils.i("perfect-mvp", "Controller onCreateController ");
        // Stores the subject shared with the owner; the controller itself never emits on it here.
        this.lifecycleSubject = lifecycleSubject;
    }

    public void attachView(V view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ea4302c", new Object[]{this, view});
            return;
        }
        LogUtils.i("perfect-mvp", "Controller onResume");
        // Replaces any earlier view without detaching it first.
        this.view = view;
    }

    public void detachView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        LogUtils.i("perfect-mvp", "Controller onDetachMvpView = ");
        this.view = null;
    }

    /**
     * 关闭资源等操作可以在这里做。
     */
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6b088ff", new Object[]{this});
        } else {
            // The base version only logs, so an override does not depend on calling super.
            LogUtils.i("perfect-mvp", "Controller onDestroy = ");
        }
    }

    public V getView() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (V) ipChange.ipc$dispatch("e1297ec4", new Object[]{this}) : this.view;
    }

}
