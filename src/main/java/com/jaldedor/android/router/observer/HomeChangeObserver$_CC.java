/*
 * Holds an empty static body for HomeChangeObserver's default onHomeChanged, with the observer
 * passed as the first argument.
 */
package com.jaldedor.android.router.observer;

public final /* synthetic */ class HomeChangeObserver$_CC {
    public static void $default$onHomeChanged(HomeChangeObserver homeChangeObserver, int changePos) {
    }
}
