/*
 * Exposes navigation(String), which does nothing unless $ipChange is set, in which case the string
 * is passed to ipc$dispatch.
 */
package com.jaldedor.android.common.router;

import com.android.alibaba.ip.runtime.IpChange;

public class MiniDispatcher {
    public static transient volatile IpChange $ipChange;
    public static final String tag = "mini";

    public static final void navigation(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("navigation.(Ljava/lang/String;)V", new Object[]{str});
    }
}
