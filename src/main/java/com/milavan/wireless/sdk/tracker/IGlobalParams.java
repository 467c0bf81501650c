package com.milavan.wireless.sdk.tracker;

import java.util.Map;

/**
 * 全局参数
 */

public interface IGlobalParams {

    /**
     * 获取全局参数
     */
    Map<String, String> getGlobalParams();
}
