/*
 * Forwards page start and end events to XoneNRM. Each event is skipped when the forced-shutdown
 * flag reads "true", when pageName is null or empty, or when pageName contains either of two image
 * host names. start and end apply the same filters, so a page filtered at start is also filtered
 * at end as long as the flag stays unchanged.
 */
package com.jaldedor.android.common.xone.nrm;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wenger_apm.XoneNRM;
import com.jaldedor.android.common.orange.OrangeConfigHelper;

import java.util.Map;

public class NrmWrapper {
    public static transient volatile IpChange $ipChange;

    public static void start(String eventId, String pageName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3b4e7c7d", new Object[]{eventId, pageName});
            return;
        }
        if("true".equals(OrangeConfigHelper.getForcedShutdownConfig()))
            return;

        if(TextUtils.isEmpty(pageName))
            return;
        //图片域名过滤
        if(pageName.contains("img.alicdn.com") || pageName.contains("gw.alicdn.com"))
            return;
        XoneNRM.start(eventId, pageName);
    }

    public static void end(String eventId, String pageName, String pageFrom, Map<String, Object> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a7ede745", new Object[]{eventId, pageName, pageFrom, map});
            return;
        }
        if("true".equals(OrangeConfigHelper.getForcedShutdownConfig()))
            return;
        if(TextUtils.isEmpty(pageName))
            return;
        //图片域名过滤
        if(pageName.contains("img.alicdn.com") || pageName.contains("gw.alicdn.com"))
            return;
        // pageFrom and map reach XoneNRM.end unchanged.
        XoneNRM.end(eventId, pageName, pageFrom, map);
    }
}
