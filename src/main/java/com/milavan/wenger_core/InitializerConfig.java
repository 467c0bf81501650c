package com.milavan.wenger_core;

/**
 * Options read by WengerInitializer.init. By default every optional feature is off and the
 * environment is online. Code/key and Xone key/secret take effect only as complete pairs, and
 * empty strings count as unset.
 */
public class InitializerConfig {

    // MTOP ONLINE ENV
    public static final int ENV_ONLINE = 0;
    // MTOP PRE ENV
    public static final int ENV_PREPARE = 1;
    // MTOP DAILY ENV
    public static final int ENV_DAILY = 2;

    // 0: online 1: prepare 2: daily
    public int mtopEnvMode = ENV_ONLINE;

    /**
     * 是否开启自注册能力
     */
    public boolean turnOnAutoRegister = false;

    /**
     * 是否初始化渠道能力
     */
    public boolean useChannelCapability = false;

    /**
     * 自注册默认的productCode 可为空
     */
    public String defaultProductCode = "";

    /**
     * 自注册默认的productKey 可为空
     */
    public String defaultProductKey = "";

    /**
     * 是否开启基础库自身对于Core服务的监控
     */
    public boolean turnOnSelfMonitor = false;

    /**
     * WCore自身的appName
     */
    public String selfMonitorAppName = "";

    /**
     * WengerUpgrade 配置
     */
    public boolean turnOnSelfUpgrade = false;

    /**
     * WengerUpgrade 默认appId
     */
    public String selfUpgradeAppId = "";

    /**
     * WengerUpgrade 是否使用FileProviderInstall
     */
    public boolean useFileProviderInstall = false;

    /**
     * 是否使用WengerAPM
     */
    public boolean enableAPM = false;

    /**
     * 是否使用Xone通道
     */
    public boolean enableUseXoneAgentChannel = false;

    /**
     * Xone productKey
     */
    public String xoneProductKey = "";

    /**
     * Xone productSecret
     */
    public String xoneProductSecret = "";

}
