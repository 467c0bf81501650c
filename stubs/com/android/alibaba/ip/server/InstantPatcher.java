// Stand-in for the hot-patch runtime's patcher. No patches are ever installed here: applyPatch
// looks for a downloaded patch and, finding none, leaves the running code as it is.
package com.android.alibaba.ip.server;

import android.content.Context;

import java.io.File;

public class InstantPatcher {
    private final Context context;

    private InstantPatcher(Context context) {
        this.context = context;
    }

    public static InstantPatcher create(Context context) {
        return new InstantPatcher(context);
    }

    /** @return whether a patch was applied (never: the runtime that loads patches is absent) */
    public boolean applyPatch() {
        File dir = context == null ? null : new File(context.getFilesDir(), "instant_patch");
        return dir != null && dir.isDirectory() && false;
    }
}
