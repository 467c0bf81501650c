/*
 * Declares an observer whose onHomeChanged receives an int position and does nothing unless an
 * implementation overrides it.
 */
package com.jaldedor.android.router.observer;

import com.jaldedor.android.base.observer.XObserver;

/**
 * 首页切换
 */
public interface HomeChangeObserver extends XObserver {
    default void onHomeChanged(int changePos){}
}
