/*
 * Installer that forwards every call unchanged to the SubInstallerManager singleton and returns
 * its result as is. It keeps no state and adds no checks of its own. Support decisions, version
 * reporting and each upgrade step therefore depend entirely on that manager.
 */
package com.milavan.wenger_core.xone.installer;

import com.milavan.wenger_core.xone.installer.sub.SubInstallerManager;

public class SubInstaller implements Installer {
    //如果有版本升级是否支持，例如：安装包是否存在
    @Override
    public boolean obtainSupport(String productKey, String version, String contextJson) {
        // Looks up the singleton on every call instead of keeping a reference to it.
        return SubInstallerManager.getInstance().obtainSupport(productKey, version, contextJson);
    }

    @Override
    public String obtainVersion(String productKey, String contextJson) {
        return SubInstallerManager.getInstance().obtainVersion(productKey, contextJson);
    }

    //停止并且卸载，至少卸载成功即可
    @Override
    public boolean executeStop(String productKey, String version, String filePath, String contextJson) {
        return SubInstallerManager.getInstance().executeStop(productKey, version, filePath, contextJson);
    }

    //安装（需要升级）
    @Override
    public boolean executeInstall(String productKey, String version, String filePath, String contextJson) {
        return SubInstallerManager.getInstance().executeInstall(productKey, version, filePath, contextJson);
    }

    @Override
    public boolean executeStart(String productKey, String version, String filePath, String contextJson) {
        return SubInstallerManager.getInstance().executeStart(productKey, version, filePath, contextJson);
    }

    @Override
    public boolean executeCheck(String productKey, String version, String filePath, String contextJson) {
        return SubInstallerManager.getInstance().executeCheck(productKey, version, filePath, contextJson);
    }
}
