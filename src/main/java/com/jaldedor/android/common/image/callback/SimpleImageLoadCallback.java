package com.jaldedor.android.common.image.callback;

/**
 * Empty ImageLoadCallback whose three methods do nothing on their own. When the static $ipChange
 * field holds an IpChange, each method passes itself and its arguments to ipc$dispatch under a
 * fixed string key, then returns.
 */
public class SimpleImageLoadCallback implements ImageLoadCallback{

    /**
     * Static, so it is shared by every instance; while it is null, each method falls through to
     * its empty body.
     */
    public static volatile transient com.android.alibaba.ip.runtime.IpChange $ipChange;

    @Override
    public void onSuccess() {
        com.android.alibaba.ip.runtime.IpChange ipChange$$8 = $ipChange;
        if (ipChange$$8 instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange$$8.ipc$dispatch("d0e393ab", new Object[]{this});
            return;
        }
    }

    @Override
    public void onError(Throwable error) {
        com.android.alibaba.ip.runtime.IpChange ipChange$$2 = $ipChange;
        if (ipChange$$2 instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange$$2.ipc$dispatch("fb9ad88d", new Object[]{this, error});
            return;
        }
    }

    @Override
    public void onProgress(long progress, long max) {
        com.android.alibaba.ip.runtime.IpChange ipChange$$5 = $ipChange;
        if (ipChange$$5 instanceof com.android.alibaba.ip.runtime.IpChange) {
            // The two long arguments are boxed into the Object array handed to the dispatch.
            ipChange$$5.ipc$dispatch("5c11cae8", new Object[]{this, new Long(progress), new Long(max)});
            return;
        }
    }
}
