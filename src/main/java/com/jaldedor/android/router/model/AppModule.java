/*
 * Holds two process-wide observer lists, one for app observers and one for home-change observers,
 * with static methods to fetch, add to and remove from each.
 */
package com.jaldedor.android.router.model;

import com.jaldedor.android.base.observer.XObservable;
import com.jaldedor.android.router.observer.AppObserver;
import com.jaldedor.android.router.observer.HomeChangeObserver;

public class AppModule {

    private static XObservable<AppObserver> appObservable=new XObservable<>();

    private static XObservable<HomeChangeObserver> homeObservable =new XObservable<>();

    public static XObservable<HomeChangeObserver> getHomeObservable() {
        return homeObservable;
    }

    public static void registerHomeObserver(HomeChangeObserver appObserver) {
        homeObservable.addObserver(appObserver);
    }

    public static void unRegisterHomerObserver(HomeChangeObserver appObserver) {
        // Any exception from removeObserver is swallowed, so callers never see a removal failure.
        try {
            homeObservable.removeObserver(appObserver);

        } catch (Exception e) {
        }
    }

    public static XObservable<AppObserver> getModuleObservable() {
        return appObservable;
    }

    /**
     * Static, so a registered observer stays referenced until unregisterObserver is called.
     */
    public static void registerObserver(AppObserver appObserver) {
        appObservable.addObserver(appObserver);
    }

    public static void unregisterObserver(AppObserver appObserver) {
        try {
            appObservable.removeObserver(appObserver);

        } catch (Exception e) {
        }
    }

}
