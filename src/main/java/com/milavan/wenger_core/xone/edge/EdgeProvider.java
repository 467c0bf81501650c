package com.milavan.wenger_core.xone.edge;

import java.util.Map;

/**
 * Callbacks for one device, looked up by productKey and deviceName. When eventStatus() is false, a
 * failed add is dropped without calling afterOnAddFailed. A null getProperty() skips the property
 * report.
 */
public interface EdgeProvider {
    /**
     * 提供的产品密钥
     */
    String productSecret();
    /**
     * 获取属性上报
     * @return 需要上报的属性
     */
    Map<String, Object> getProperty();
    /**
     * 获取安装器
     * @return 安装器类型与安装器的映射
     */
    Map<String, EdgeInstaller> getInstaller();
    /**
     * 添加成功后的行为
     */
    void afterOnAddSuccess();
    /**
     * 添加失败后的行为
     */
    void afterOnAddFailed();
    /**
     * 上线后的行为
     */
    void afterOnline();
    /**
     * 下线后的行为
     */
    void afterOffline();
    /**
     * 添加失败时是否重试
     */
    boolean eventStatus();
}
