// Stand-in for the Alibaba NLS speech SDK's request header (application id).
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequestProto {
    private String app_id;

    public void setApp_id(String appId) {
        this.app_id = appId;
    }

    public String getApp_id() {
        return app_id;
    }
}
