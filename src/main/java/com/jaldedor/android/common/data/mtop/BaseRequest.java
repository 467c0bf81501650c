/*
 * Base request that sets the app version, version code and the platform tag "android" when it is
 * constructed, so every subclass carries these fields.
 */
package com.jaldedor.android.common.data.mtop;

import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.data.mtop.cnMtop.XMtopRequest;

public class BaseRequest extends XMtopRequest {
    public String appType;

    public String appVersion;

    public int appVersionCode;

    public BaseRequest() {
        this.addVersionInfo();

    }

    public void addVersionInfo() {
        this.appVersion = XnCommonConfig.getVersion();
        this.appVersionCode = XnCommonConfig.getSappVersionCode();
        this.appType = "android";
    }
}
