package com.velrinix.wrieless.advertisenment.api.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

/**
 * 广告SDK的键值存储（SharedPreferences "ad_sdk_kv"）
 */
public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AdEngine.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("ad_sdk_kv", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    public void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
