/*
 * Holds one static observable of AppObserver instances, shared by every caller of this class, with
 * static methods to fetch it and to add or remove observers. Each method defers to the IpChange
 * hook when it is set.
 */
package com.jaldedor.android.app;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.observer.XObservable;
import com.jaldedor.android.router.observer.AppObserver;

public class AppModule {

    public static transient volatile IpChange $ipChange;

    /**
     * Created once at class load and never replaced, so with no hook set getModuleObservable
     * returns the same object that registerObserver and unregisterObserver change.
     */
    private static XObservable<AppObserver> observable = new XObservable<>();

    public static XObservable<AppObserver> getModuleObservable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // With a hook set, whatever the dispatch returns is cast and returned instead of the
            // shared field.
            return (XObservable) ipChange.ipc$dispatch("getModuleObservable.()Lcom/jaldedor/android/base/observer/XObservable;", new Object[0]);
        }
        return observable;
    }

    public static void registerObserver(AppObserver observer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerObserver.(Lcom/jaldedor/android/router/observer/AppObserver;)V", new Object[]{observer});
            return;
        }

        observable.addObserver(observer);
    }

    public static void unregisterObserver(AppObserver observer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unregisterObserver.(Lcom/jaldedor/android/router/observer/AppObserver;)V", new Object[]{observer});
            return;
        }

        observable.removeObserver(observer);
    }
}
