package com.milavan.wenger_core.xone;

import android.content.Context;

import com.milavan.wenger_core.xone.installer.Installer;
import com.milavan.wenger_core.xone.installer.sub.SubInstaller;
import com.milavan.wenger_core.xone.model.AuthDeviceInfo;

import java.util.List;
import java.util.Map;

/**
 * xone-sdk 内部聚合类 暴露的接口
 */
public interface XoneThing {

    /**
     * 初始化 创建相关对象 必须首先执行
     */
    void initXoneAgent(Context context, XoneBootParams xoneBootParams);

    /**
     * 创建aep相关配置和监听 启动连接
     *
     * @param listener 监听
     */
    void startXoneAgent(String documentUrl, String xoneMetaUrl, String accessToken, XoneStartListener listener);

    /**
     * 注册安装器
     *
     * @param deviceCode 设备码
     * @param appType    应用类型
     * @param appName    应用名称
     * @param installer  安装器实现
     */
    void subDeviceRegisterInstaller(String deviceCode, long appType, String appName, Installer installer);

    /**
     * 读取配置
     *
     * @param key 读取内容key
     */
    String readConfig(String key);

    /**
     * 向Noah上报版本信息
     *
     * @param deviceCode     设备code
     * @param appName        软件/固件名称
     * @param appVersionName 软件/固件版本名称
     */
    void subDeviceReportAppVersion(String accessToken, String deviceCode, String appName, String appVersionName);

    /**
     * 向Noah上报labels
     *
     * @param accessToken  子设备的accessToken
     * @param deviceCode   设备code
     * @param localAppName 此次标记变更的名称
     */
    void subDeviceReportLabel(String accessToken, String deviceCode, Map<String, Object> localAppName);

    /**
     * 向Noah推送告警
     *
     * @param accessToken 子设备的accessToken
     * @param deviceCode  设备code
     * @param eventMap    告警的内容
     */
    void subDeviceReportEvent(String accessToken, String deviceCode, final String eventIdentify, Map<String, Object> eventMap);

    /**
     * 添加子设备
     *
     * @param accessToken 子设备的accessToken
     * @param deviceCode  设备code
     */
    void addSubDevice(final String accessToken, final String deviceCode, final String accessId, final XoneStartListener listener);

    /**
     * 子设备同步属性
     *
     * @param accessToken           子设备的accessToken
     * @param deviceCode            设备code
     * @param deviceAttributeValMap 属性信息
     */
    void subDeviceReportProperty(String accessToken, String deviceCode, Map<String, Object> deviceAttributeValMap);

    /**
     * 子设备同步应用信息
     *
     * @param deviceCode 子设备的deviceCode
     * @param appCode    应用编码
     */
    void addMonitorApp(String deviceCode, String appCode);

    /**
     * 子设备添加服务监听
     */
    void subDeviceAddServiceListener(String accessToken, String deviceCode, String serviceIdentify, XoneServiceListener serviceHandlerListener);

    /**
     * 子设备注册安装器
     */
    void subDeviceRegisterSubInstaller(String deviceCode, SubInstaller subInstaller);

    /**
     * 获取全部子设备信息
     */
    List<AuthDeviceInfo> getAllSubDevice();

    /**
     * 获取子设备信息
     */
    List<AuthDeviceInfo> getSubDevice(String accessToken);

    /**
     * 子设备上线 通知全网
     */
    void onlineSubDevice(String accessToken, String deviceCode);

    /**
     * 子设备下线 通知全网
     */
    void offlineSubDevice(String accessToken, String deviceCode);
}
