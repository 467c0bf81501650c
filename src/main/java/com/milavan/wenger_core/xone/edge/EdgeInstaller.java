package com.milavan.wenger_core.xone.edge;

/**
 * Per-device app installer, registered under the type key it has in EdgeProvider.getInstaller().
 * Every method may throw. obtainSupport takes no stepParams and obtainVersion takes no appVersion.
 * extInstallParams carries the extra parameters for whichever step is called.
 */
public interface EdgeInstaller {
    public static final String NULL_VERSION = "0.0.0";

    /**
     * 设备端程序安装检查
     *
     * @param productKey        产品Key
     * @param deviceName        设备名
     * @param appId             外部ID
     * @param appVersion        外部版本
     * @param extInstallParams  额外安装参数
     * @param stepParams        设备端参数
     * @return 安装检查结果，true成功，否false失败
     */
    boolean executeCheck(String productKey, String deviceName, String appId, String appVersion, String extInstallParams, String stepParams) throws Exception;
    /**
     * 设备端程序安装
     *
     * @param productKey        产品Key
     * @param deviceName        设备名
     * @param appId             外部ID
     * @param appVersion        外部版本
     * @param extInstallParams  额外安装参数
     * @param stepParams        设备端参数
     * @return 安装成功true, 安装失败false
     */
    boolean executeInstall(String productKey, String deviceName, String appId, String appVersion, String extInstallParams, String stepParams) throws Exception;
    /**
     * 设备端程序启动
     *
     * @param productKey        产品Key
     * @param deviceName        设备名
     * @param appId             外部ID
     * @param appVersion        外部版本
     * @param extInstallParams  额外启动参数
     * @param stepParams        设备端参数
     * @return 启动成功true, 启动失败false
     */
    boolean executeStart(String productKey, String deviceName, String appId, String appVersion, String extInstallParams, String stepParams) throws Exception;

    /**
     * 设备端程序关闭
     *
     * @param productKey        产品Key
     * @param deviceName        设备名
     * @param appId             外部ID
     * @param appVersion        外部版本
     * @param extInstallParams  额外关闭参数
     * @param stepParams        设备端参数
     * @return 关闭成功true, 关闭失败false
     */
    boolean executeStop(String productKey, String deviceName, String appId, String appVersion, String extInstallParams, String stepParams) throws Exception;

    /**
     * 设备端程序是否支持
     *
     * @param productKey        产品Key
     * @param deviceName        设备名
     * @param appId           外部ID
     * @param appVersion      外部版本
     * @param extInstallParams  额外安装参数
     * @return 若支持true, 若不支持false
     */
    boolean obtainSupport(String productKey, String deviceName, String appId, String appVersion, String extInstallParams) throws Exception;
    /**
     * 设备端获取程序版本
     *
     * @param productKey        产品Key
     * @param deviceName        设备名
     * @param appId             外部ID
     * @param extInstallParams  额外安装参数
     * @return 获取成功为版本号
     */
    String obtainVersion(String productKey, String deviceName, String appId, String extInstallParams) throws Exception;
}
