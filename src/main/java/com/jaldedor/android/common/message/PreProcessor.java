/*
 * Per-type hook that MessageCenter posts to the main thread for each matching message.
 */
package com.jaldedor.android.common.message;

import com.jaldedor.android.base.observer.XObserver;

public interface PreProcessor extends XObserver {
    void preProcess(MessageBody body);
}
