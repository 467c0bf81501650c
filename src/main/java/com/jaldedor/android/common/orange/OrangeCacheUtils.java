package com.jaldedor.android.common.orange;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * Orange 配置的本地缓存：每个 group 的配置以 JSON 存在 OrangeSharePref 中，
 * 启动时先用上次的配置，等新的配置到达后再覆盖
 */
public class OrangeCacheUtils {

    private static final String CACHE_KEY_PREFIX = "orange_cache_";

    /**
     * 启动时把各模块缓存的配置加载生效
     */
    public static void load() {
        OrangeConfigHelper.loadFromCache();
        OrangeHostAndPathConfig.loadFromCache();
        WaybillRuleOrangeConfig.loadFromCache();
        OrangeDownloadFileConfig.loadFromCache();
    }

    public static void saveToCache(String group, Map<String, String> configs) {
        if (TextUtils.isEmpty(group) || configs == null) {
            return;
        }
        OrangeSharePref.putStringOrangeConfig(CACHE_KEY_PREFIX + group, JSON.toJSONString(configs));
    }

    /**
     * 没有缓存或缓存无法解析时返回 null
     */
    public static Map<String, String> loadFromCache(String group) {
        if (TextUtils.isEmpty(group)) {
            return null;
        }
        String json = OrangeSharePref.getStringOrangeConfig(CACHE_KEY_PREFIX + group, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            return null;
        }
    }
}
