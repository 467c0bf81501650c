/*
 * Wraps one named, private SharedPreferences file taken from the engine's context. Readers return
 * fixed defaults for missing keys, and every writer commits with apply, so writes are
 * asynchronous. putAll and removeAll batch many keys into one editor. putObject and getObject
 * store Java-serialized objects as Base64 strings under a key, so the two must be used as a pair.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

/**
 * @Description: SharedPreferences 的一个包装类
 */
public class SharedPreSupport {
    private String preferencesName;
    /**
     * This stays null unless the engine and its context existed when the instance was built; every
     * reader and writer uses it directly.
     */
    protected SharedPreferences preferences;


    /**
     * Package-private, so the file is only opened through subclasses or this package.
     */
    SharedPreSupport(String preName) {
        preferencesName = preName;
        initPreferences();
    }



    /**
     * Loads the file only once, and only when the engine has a context. An instance created before
     * that never gets preferences.
     */
    private void initPreferences() {
        if (preferences == null && AdEngine.getInstance() != null
                && AdEngine.getInstance().getContext() != null) {
            preferences = AdEngine.getInstance().getContext().getSharedPreferences(preferencesName,Context.MODE_PRIVATE);
        }
    }

    /**
     * A missing key and a stored empty string both read as "".
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    /**
     * Missing keys read as 0; use getInt with a default when 0 is a real value.
     */
    public int getIntValue(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key,int defValue) {
        return preferences.getInt(key, defValue);
    }


    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }


    public void putString2(String key, String value) {
        // A null value removes the key instead of storing it, so a later getString returns "".
        if (value == null) {
            remove2(key);
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * putLong(long)
     *
     * @param key
     * @param value
     */
    public void putLong2(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * putInt(int)
     *
     * @param key
     * @param value
     */
    public void putInt2(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }


    /**
     * putBoolean(Boolean)
     *
     * @param key
     * @param value
     */
    public void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * putFloat(float)
     *
     * @param key
     * @param value
     */
    public void putFloat2(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * <p>
     * 支持String,Bool,Float,Int,Long对象的保存
     * </p>
     *
     * @param values
     */
    @SuppressWarnings("unchecked")
    public void putAll(Map<String, ?> values) {
        SharedPreferences.Editor editor = preferences.edit();
        // Values of types not listed here, such as Double or a Set, are skipped without notice.
        // Null values are skipped too, since instanceof is false for them.
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof String) {
                editor.putString(entry.getKey(), (String) value);
            }
        }
        // A single apply commits every entry of the map together.
        editor.apply();
    }

    /**
     * 删除key对应的值
     *
     * @param key
     */
    public void remove2(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * 删除多个key
     *
     * @param keys
     */
    public void removeAll(List<String> keys) {
        // A null or empty list returns before an editor is created.
        if (keys == null || keys.size() == 0) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0, size = keys.size(); i < size; i++) {
            editor.remove(keys.get(i));
        }
        editor.apply();

    }

    /**
     * 判断某个key是否存在
     *
     * @param key
     * @return
     */
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * 保存对象
     *
     * @param key
     * @param object
     */
    public void putObject(String key, Object object) {
        // Storing null clears the key, so getObject then returns null.
        if (object == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // The object must be Serializable. Otherwise writeObject throws an IOException, the
            // error is logged and the old stored value is left in place.
            oos.writeObject(object);
        } catch (IOException e) {
            LogHelper.error("", "SharedPreSupport saveObject exception", e);
            return;
        }
        // Base64.DEFAULT may add line breaks; getObject decodes with the same flag, so the two
        // stay compatible.
        String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            LogHelper.error("", "SharedPreSupport saveObject exception", e);
        }
        preferences.edit().putString(key, objectVal).apply();
    }

    /**
     * 获取对象
     *
     * @param key
     * @return
     */
    public Object getObject(String key) {
        try {
            // A missing key and an empty string both give null, just like a failed read.
            String wordBase64 = preferences.getString(key, "");
            if (TextUtils.isEmpty(wordBase64)) {
                return null;
            }
            // 将base64格式字符串还原成byte数组
            byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // 将byte数组转换成对象
            Object obj = ois.readObject();
            bais.close();
            ois.close();
            return obj;
        } catch (Exception e) {
            LogHelper.error("", "SharedPreSupport getObject exception", e);
        }
        return null;
    }
}
