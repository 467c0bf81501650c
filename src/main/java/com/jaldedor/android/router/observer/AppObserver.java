/*
 * Declares an observer whose onAppEvent receives an action and a message, and does nothing unless
 * an implementation overrides it.
 */
package com.jaldedor.android.router.observer;

import com.jaldedor.android.base.observer.XObserver;

public interface AppObserver extends XObserver {

    default void onAppEvent(String action, String msg){}

}
