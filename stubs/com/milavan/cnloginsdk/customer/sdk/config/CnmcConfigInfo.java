/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk.config;

import android.content.Context;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;

public class CnmcConfigInfo {
    private Context context;
    private CnmcEnvEnum envEnum = CnmcEnvEnum.ONLINE;
    private String ttid;
    private String productVersion;
    private CnmcDefaultAppProvider appProvider;
    private CnmTenantEnum tenant;
    private String cnMtopInstantId;

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public void setEnvEnum(CnmcEnvEnum envEnum) { this.envEnum = envEnum; }
    public void setTtid(String ttid) { this.ttid = ttid; }
    public void setProductVersion(String productVersion) { this.productVersion = productVersion; }
    public CnmcDefaultAppProvider getAppProvider() { return appProvider; }
    public void setAppProvider(CnmcDefaultAppProvider appProvider) { this.appProvider = appProvider; }
    public CnmTenantEnum getTenant() { return tenant; }
    public void setTenant(CnmTenantEnum tenant) { this.tenant = tenant; }
    public void setCnMtopInstantId(String cnMtopInstantId) { this.cnMtopInstantId = cnMtopInstantId; }
}
