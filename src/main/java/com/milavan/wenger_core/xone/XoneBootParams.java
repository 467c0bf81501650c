/*
 * Holds the directory paths, log level and boot environment that initXoneAgent receives, with
 * Default supplying fixed /sdcard/Wenger locations.
 */
package com.milavan.wenger_core.xone;

public class XoneBootParams {
    // log路径
    public String logPath;
    // 配置路径
    public String configPath;
    // 数据路径
    public String dataPath;
    // OTA下载路径
    public String otaPath;
    // aep日志等级
    public String logLevel;
    // 系统属性存放路径
    public String attrPath;
    // 启动环境
    public String bootEnv;

    /**
     * Takes attrPath and bootEnv before logLevel, unlike the field order, so positional callers
     * must follow this parameter order.
     */
    public XoneBootParams(String logPath, String configPath, String dataPath, String otaPath, String attrPath, String bootEnv, String logLevel) {
        this.logPath = logPath;
        this.configPath = configPath;
        this.dataPath = dataPath;
        this.otaPath = otaPath;
        this.attrPath = attrPath;
        this.bootEnv = bootEnv;
        this.logLevel = logLevel;
    }

    /**
     * By parameter position, the deviceInfo path becomes attrPath, production becomes bootEnv and
     * debug becomes logLevel.
     */
    public static XoneBootParams Default() {
        return new XoneBootParams(
                "/sdcard/Wenger/Logs/",
                "/sdcard/Wenger/Config",
                "/sdcard/Wenger/Data",
                "/sdcard/Wenger/Download",
                "/sdcard/Wenger/Config/deviceInfo",
                "production",
                "debug"
        );
    }
}
