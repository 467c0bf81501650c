/*
 * Holds an empty static body for AppObserver's default onAppEvent, with the observer passed as the
 * first argument.
 */
package com.jaldedor.android.router.observer;

public final /* synthetic */ class AppObserver$_CC {
    public static void $default$onAppEvent(AppObserver appObserver, String action, String msg) {
    }
}
