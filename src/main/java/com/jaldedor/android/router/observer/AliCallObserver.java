/*
 * Declares an observer that receives a boolean telling whether a call has gone off hook.
 */
package com.jaldedor.android.router.observer;

import com.jaldedor.android.base.observer.XObserver;

public interface AliCallObserver extends XObserver {
    void onCallStateChanged(boolean isOffHook);
}
