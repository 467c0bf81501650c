/*
 * Wraps a Runnable so that an exception thrown by it is logged through TBSdkLog instead of
 * propagating from run. A null runnable makes run do nothing; only Exception is caught, not Error.
 */
package com.jaldedor.android.common.data.mtop.common;

import mtopsdk.common.util.TBSdkLog;

public class RunnableDecoration implements Runnable {
    private static final String LOG_TAG = "mtopsdk.MtopBusiness";

    private final Runnable runnable;

    public RunnableDecoration(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            if (null != runnable) {
                runnable.run();
            }
        } catch (Exception e) {
            // user's onSuccess callback error
            TBSdkLog.e(LOG_TAG, "RunnableDecoration", "listener onSuccess callback error", e);
        }
    }
}
