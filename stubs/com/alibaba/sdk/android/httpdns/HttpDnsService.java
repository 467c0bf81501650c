// Stand-in for the Aliyun HTTPDNS service. There is no HTTPDNS server here, so no host has an
// HTTPDNS answer: lookups return null and callers use the system resolver.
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
        return null;
    }
}
