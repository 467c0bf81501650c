package com.milavan.wenger_client;

import com.milavan.wenger_client.client.XoneClient;

import java.util.Map;

/**
 * Static entry point over the XoneClient singleton; initClient must run first, or later calls only
 * log an error.
 */
public class WengerXone {

    /**
     * 初始化Xone客户端
     * @param productKey 产品Key
     * @param productSecret 产品密钥
     */
    public static void initClient(String productKey,String productSecret) {
        // Uses the fixed loopback address on port 9876.
        XoneClient.getInstance().init(productKey, productSecret);
    }

    /**
     * 上报事件
     * @param eventIdentifer 事件标识符
     * @param events 事件数据
     */
    public static void reportEvent(String eventIdentifer, Map<String,Object> events) {
        // Returns at once; the send runs later on one background thread, in call order.
        XoneClient.getInstance().reportEvent(eventIdentifer, events);
    }

    /**
     * 上报事件
     * @param eventIdentifer 事件标识符
     * @param event JavaBean
     */
    public static void reportEvent(String eventIdentifer, Object event) {
        XoneClient.getInstance().reportEvent(eventIdentifer, event);
    }

    /**
     * 上报标签
     * @param labels 标签数据
     */
    public static void reportLabel(Map<String,Object> labels) {
        XoneClient.getInstance().reportLabel(labels);
    }

    /**
     * 上报属性
     * @param propertys 属性数据
     */
    public static void reportProperty(Map<String,Object> propertys) {
        XoneClient.getInstance().reportProperty(propertys);
    }

    /**
     * 上报应用版本
     * @param appName 应用名称
     * @param appVersion 应用版本
     */
    public static void reportAppVersion(String appName,String appVersion) {
        XoneClient.getInstance().reportAppVersion(appName, appVersion);
    }

    /**
     * 读取配置
     * @param key 配置键值
     * @return String 配置内容
     */
    public static String readConfig(String key) {
        // Blocks the caller for the HTTP round trip; any failure yields an empty string.
        return XoneClient.getInstance().readConfig(key);
    }

    /**
     * 添加监控应用
     * @param appName 应用名称
     * @param processName 进程名称
     */
    public static void addMonitorApp(String appName, String processName) {
        XoneClient.getInstance().addMonitorApp(appName, processName);
    }
}
