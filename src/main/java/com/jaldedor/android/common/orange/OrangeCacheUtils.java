package com.jaldedor.android.common.orange;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldedor.android.base.util.ContextUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 远程配置（orange）的本地缓存：拉到配置时保存，下次启动时在配置到达前先用缓存。
 * 内存一份，SharedPreferences 里以 JSON 持久化一份。
 */
public class OrangeCacheUtils {

    private static final String PREF_NAME = "xn_orange_config_cache";

    private static final Type MAP_TYPE = new TypeToken<HashMap<String, String>>() {
    }.getType();

    private static final Map<String, Map<String, String>> MEMORY = new ConcurrentHashMap<>();

    private static volatile boolean loaded;

    private static SharedPreferences prefs() {
        Context context = ContextUtil.getContext();
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 启动时把全部缓存读进内存。
     */
    public static synchronized void load() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        Gson gson = new Gson();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof String)) {
                continue;
            }
            try {
                Map<String, String> map = gson.fromJson((String) value, MAP_TYPE);
                if (map != null) {
                    MEMORY.put(entry.getKey(), map);
                }
            } catch (Exception ignore) {
                // 损坏的缓存丢弃
            }
        }
        loaded = true;
    }

    /**
     * 取某个配置组的缓存，没有返回 null。
     */
    public static Map<String, String> loadFromCache(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }
        if (!loaded) {
            load();
        }
        Map<String, String> map = MEMORY.get(groupName);
        return map == null ? null : new HashMap<>(map);
    }

    public static synchronized void saveToCache(String groupName, Map<String, String> configs) {
        if (TextUtils.isEmpty(groupName) || configs == null) {
            return;
        }
        Map<String, String> copy = new HashMap<>(configs);
        MEMORY.put(groupName, copy);
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(groupName, new Gson().toJson(copy)).apply();
        }
    }
}
