/*
 * Holds the "host_and_path_config" remote group as a key-to-value map, plus a second map parsed
 * from the JSON in its path_config entry. loadFromCache fills both from OrangeCacheUtils.
 * getHostAndPathOrangeConfig reads the live group, then registers a listener; the listener's
 * updates replace both maps and write the new group back to the cache. getHostConfig and
 * getPathsConfig read the static fields, and unRegisterOrangeListener stops further updates.
 */
package com.jaldedor.android.common.orange;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.jaldedor.android.base.FixedMap;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.Map;

public class OrangeHostAndPathConfig {

    public static transient volatile IpChange $ipChange;

    /**
     * The tag is taken from OrangeConfigHelper's simple name, so this class's log lines appear
     * under that tag.
     */
    private static final String logTag = com.jaldedor.android.common.orange.OrangeConfigHelper.class.getSimpleName();

    private static final String hostAndPathConfigKey = "host_and_path_config";

    /**
     * Both maps are assigned only in storeConfig and stay null until a cached or live group is
     * stored; pathsConfig is derived from the path_config entry of hostAndPathConfig.
     */
    private static FixedMap<String, String> hostAndPathConfig;

    private static Map<String, String> pathsConfig;


    public static void loadFromCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aa6dbb39", new Object[0]);
            return;
        }
        Map map = OrangeCacheUtils.loadFromCache(hostAndPathConfigKey);
        if (map != null) {
            storeConfig(new FixedMap<>(map));
        }
    }

    public static void getHostAndPathOrangeConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1643ca55", new Object[0]);
            return;
        }
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs(hostAndPathConfigKey);
        if (configs != null) {
            // The group read here is applied but not saved to the cache; only listener updates are
            // saved.
            applyConfig(new FixedMap<>(configs));
        }
        OrangeConfig.getInstance().registerListener(new String[]{hostAndPathConfigKey}, (group, configs1) -> {
            onConfigChanged(group, configs1);
        }, true);
    }

    private static void onConfigChanged(String group, Map configs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20476513", new Object[]{group, configs});
            return;
        }
        // The group name is matched without regard to case; if the group then reads as null, the
        // event is logged and both maps stay as they were.
        if (hostAndPathConfigKey.equalsIgnoreCase(group)) {
            Map configs2 = OrangeConfig.getInstance().getConfigs(hostAndPathConfigKey);
            if (configs2 != null) {
                applyConfig(new FixedMap<>(configs2));
                OrangeCacheUtils.saveToCache(hostAndPathConfigKey, configs2);
            } else {
                XNLog.e(logTag, "HOST_AND_PATH_CONFIG null Happens!");
            }
        }
    }

    /**
     * 注销orange监听
     */
    public static void unRegisterOrangeListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1444a05", new Object[0]);
            return;
        }
        OrangeConfig.getInstance().unregisterListener(new String[]{hostAndPathConfigKey});
    }

    private static void applyConfig(FixedMap<String, String> mergeConfigs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2ba098", new Object[]{mergeConfigs});
            return;
        }
        if (mergeConfigs == null) {
            return;
        }
        storeConfig(mergeConfigs);
    }

    private static void storeConfig(FixedMap<String, String> config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("242c97d9", new Object[]{config});
            return;
        }
        hostAndPathConfig = config;
        // The path_config entry must hold a JSON object whose values are strings; getOrDefault
        // keeps a null from reaching the parser when the entry is absent.
        pathsConfig = JSON.parseObject(config.getOrDefault(OrangeConstant.pathConfig, ""), new TypeReference<Map<String,String>>(){});
    }

    /**
     * 获取Host
     *
     * @param key 获取host地址key
     * @return host地址
     */
    public static String getHostConfig(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("89e0ef2f", new Object[]{key});
        }
        // An empty key, or no group stored yet, yields an empty string without a lookup.
        if (!TextUtils.isEmpty(key) && hostAndPathConfig != null) {
            return hostAndPathConfig.get(key);
        }
        return "";
    }

    public static Map<String, String> getPathsConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("2275896", new Object[0]);
        }
        // The stored map itself is returned, and it is null until a group has been stored.
        return pathsConfig;
    }

}
