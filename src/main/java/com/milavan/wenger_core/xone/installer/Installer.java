/*
 * Contract for each installer kind: obtainSupport and obtainVersion decide whether an upgrade
 * applies, then executeStop, executeInstall, executeStart and executeCheck run the steps, each
 * returning a boolean outcome.
 */
package com.milavan.wenger_core.xone.installer;

public interface Installer {
    /**
     * Version reported when none can be determined, for example by AppInstaller when no package
     * name is known.
     */
    String NULL_VERSION = "0.0.0";
    
    //如果有版本升级是否支持，例如：安装包是否存在
    boolean obtainSupport(String productKey, String version, String contextJson);
    
    String obtainVersion(String productKey, String contextJson);

    //停止并且卸载，至少卸载成功即可
    boolean executeStop(String productKey, String version, String filePath, String contextJson);
    
    //安装（需要升级）
    boolean executeInstall(String productKey, String version, String filePath, String contextJson);

    boolean executeStart(String productKey, String version, String filePath, String contextJson);

    boolean executeCheck(String productKey, String version, String filePath, String contextJson);

}
