/*
 * Offers XObserver registration and removal, plus a check of whether a call can be placed.
 */
package com.jaldedor.android.common.service;

import com.jaldedor.android.base.observer.XObserver;

public interface IAliCallService extends IXNService {
    void addObserver(XObserver observer);

    void removeObserver(XObserver observer);

    boolean isCanCall();

}
