package com.jaldedor.android.base.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * Map / 集合转 org.json 对象，嵌套的 Map、集合、数组一并转换。
 */
public class JSONUtils {

    public static JSONObject toJsonObject(Map<?, ?> map) {
        JSONObject object = new JSONObject();
        if (map == null) {
            return object;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            try {
                object.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
            } catch (JSONException e) {
                LogUtils.e("JSONUtils", "toJsonObject: " + e.getMessage());
            }
        }
        return object;
    }

    public static JSONArray toJsonArray(Collection<?> collection) {
        JSONArray array = new JSONArray();
        if (collection == null) {
            return array;
        }
        for (Object item : collection) {
            array.put(wrap(item));
        }
        return array;
    }

    private static Object wrap(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            return toJsonObject((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            return toJsonArray((Collection<?>) value);
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) {
                array.put(wrap(java.lang.reflect.Array.get(value, i)));
            }
            return array;
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? String.valueOf(value) : wrapped;
    }
}
