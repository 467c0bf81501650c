/*
 * Adapts the AppMortar interface to one sub-device. Each call forwards to the
 * XoneEdgeInstallerManager singleton with this instance's productKey and deviceName added, and
 * returns that call's result or throws its exception unchanged.
 */
package com.milavan.wenger_core.xone.edge;

import xone.AppMortar;

public class XoneEdgeInstallerImpl implements AppMortar {
    private String productKey;
    private String deviceName;

    /**
     * Binds the adapter to one device; the ids stay fixed for its lifetime.
     */
    public XoneEdgeInstallerImpl(String productKey, String deviceName) {
        this.productKey = productKey;
        this.deviceName = deviceName;
    }

    @Override
    public boolean obtainSupport(long type, String appId, String extInstallParams, String appVersion) throws Exception {
        return XoneEdgeInstallerManager.getInstance().obtainSupport(productKey, deviceName, type, appId, extInstallParams, appVersion);
    }

    @Override
    public String obtainVersion(long type, String appId, String extInstallParams) throws Exception {
        return XoneEdgeInstallerManager.getInstance().obtainVersion(productKey, deviceName, type, appId, extInstallParams);
    }

    @Override
    public boolean executeStep(String step, long type, String appId, String extInstallParams, String appVersion, String stepParams) throws Exception {
        // The step name passes through unchanged, and the manager decides what to run for it.
        return XoneEdgeInstallerManager.getInstance().executeStep(productKey, deviceName, step, type, appId, extInstallParams, appVersion, stepParams);
    }
}
