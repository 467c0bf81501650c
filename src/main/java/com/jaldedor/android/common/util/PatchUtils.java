/*
 * Applies an instant hot patch through InstantPatcher, at most once per five-minute window.
 * tryPatch skips devices below KitKat and records lastPatchTime before applying. Calls within
 * 300,000 ms of the last attempt do nothing. It first defers to the $ipChange hook when one is
 * set.
 */
package com.jaldedor.android.common.util;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.android.alibaba.ip.server.InstantPatcher;
import com.jaldedor.android.base.util.ContextUtil;

public class PatchUtils {
    public static transient volatile IpChange $ipChange;

    private static long lastPatchTime = 0;
    /**
     * 5 * 60 * 1000 = 300,000 ms. Since lastPatchTime starts at 0, the first call passes the
     * check.
     */
    private static final long PATCH_INTERVAL_THRESHOLD = 5 * 60 * 1000;

    public static void tryPatch() {
        IpChange ipChange = $ipChange;
        // Delegate to an installed hot patch, if any
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99d36154", new Object[]{});
            return;
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // With lastPatchTime at 1,000,000, a call at 1,200,000 is skipped and one at 1,300,001
        // applies. The time is stored before applyPatch, so a throwing patch still blocks retries
        // for the window.
        if (currentTime - lastPatchTime > PATCH_INTERVAL_THRESHOLD) {
            lastPatchTime = currentTime;
            InstantPatcher instantPatcher = InstantPatcher.create(ContextUtil.getContext());
            instantPatcher.applyPatch();
        }
    }
}
