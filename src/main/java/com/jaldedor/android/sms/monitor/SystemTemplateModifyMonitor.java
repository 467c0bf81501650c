/*
 * Reports that a system template was modified by sending the same category key and abstract text
 * to XNLog.sls twice: first packed in a map under the keys category and abstract, then as two
 * separate arguments with null as the third.
 */
package com.jaldedor.android.sms.monitor;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

public class SystemTemplateModifyMonitor {
    public static transient volatile IpChange $ipChange;
    public static final String MONITOR_SYSTEM_TEMPLATE_MODIFY_STAT = "systemTemplateModify";

    /**
     * Synchronized on the class, so two concurrent reports cannot interleave their two log calls.
     * When $ipChange is set, the call goes to it instead and neither log call runs.
     */
    public static synchronized void commitSystemTemplateModify() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f38f6141", new Object[0]);
            return;
        }
        Map<String, String> spmParam = new HashMap<String, String>();
        spmParam.put("category", MONITOR_SYSTEM_TEMPLATE_MODIFY_STAT);
        spmParam.put("abstract", "系统模板被修改");
        XNLog.sls(spmParam);
        XNLog.sls(MONITOR_SYSTEM_TEMPLATE_MODIFY_STAT, "系统模板被修改", null);
    }

}
