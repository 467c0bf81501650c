/*
 * Adapts the xone AppMortar callbacks to the XoneInstallerManager singleton, forwarding every
 * argument unchanged and returning its result. The appVersion received here reaches the manager as
 * its taskId parameter. The step argument only triggers work when it equals one of the manager's
 * step constants.
 */
package com.milavan.wenger_core.xone;

import xone.AppMortar;

public class XoneInstallerImpl implements AppMortar {

    @Override
    public boolean obtainSupport(long appType, String appName, String appVersion, String contextJson) throws Exception {
        return XoneInstallerManager.getInstance().obtainSupport(appType, appName, appVersion, contextJson);
    }

    @Override
    public String obtainVersion(long appType, String appName, String contextJson) throws Exception {
        return XoneInstallerManager.getInstance().obtainVersion(appType, appName, contextJson);
    }

    @Override
    public boolean executeStep(String step, long appType, String appName, String appVersion, String binaryPath, String contextJson) throws Exception {
        return XoneInstallerManager.getInstance().executeStep(step, appType, appName, appVersion, binaryPath, contextJson);
    }
}
