// Stand-in for the Aliyun HTTPDNS service. There is no HTTPDNS server here: the answers are the setting
// xn.httpdns.hosts ("host=ip,host=ip"), which points the app's gateway host at the station server on this
// machine; any other host has no answer (null) and callers use the system resolver.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;
import java.util.List;

public class HttpDnsService {
    private final String accountId;
    private final List<String> preResolveHosts = new ArrayList<>();
    private boolean expiredIpEnabled;

    HttpDnsService(String accountId) {
        this.accountId = accountId;
    }

    public void setExpiredIPEnabled(boolean enabled) {
        this.expiredIpEnabled = enabled;
    }

    public synchronized void setPreResolveHosts(ArrayList<String> hosts) {
        preResolveHosts.clear();
        if (hosts != null) {
            preResolveHosts.addAll(hosts);
        }
    }

    public String getIpByHostAsync(String host) {
        for (String entry : System.getProperty("xn.httpdns.hosts", "").split(",")) {
            String[] pair = entry.split("=", 2);
            if (pair.length == 2 && pair[0].trim().equals(host)) {
                return pair[1].trim();
            }
        }
        return null;
    }
}
