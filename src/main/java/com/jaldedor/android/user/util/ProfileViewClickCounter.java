/*
 * Records a click on a named view by forwarding it to ViewClickCounter under the fixed page label
 * "我的", unless the static $ipChange hook takes the call.
 */
package com.jaldedor.android.user.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.ViewClickCounter;

public final class ProfileViewClickCounter {

    public static transient volatile IpChange $ipChange;

    public static void click(String viewName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7808aa19", new Object[]{viewName});
            return;
        }

        ViewClickCounter.click("我的", viewName);
    }
}
