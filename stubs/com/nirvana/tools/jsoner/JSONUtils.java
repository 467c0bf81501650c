// Stands in for the nirvana jsoner library's mapper (com.nirvana.tools.jsoner.JSONUtils): copies an
// object's instance fields (not static or transient, not in skip) to and from org.json, keyed by
// @JsonerTag's keyName or the field name. Nested Jsoner fields go through their own fromJson/toJson.
package com.nirvana.tools.jsoner;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class JSONUtils {

    public static void fromJson(JSONObject json, Object target, List<String> skip) {
        if (json == null || target == null) {
            return;
        }
        for (Field field : fields(target.getClass(), skip)) {
            String key = key(field);
            if (!json.has(key)) {
                continue;
            }
            try {
                Class<?> type = field.getType();
                Object value;
                if (type == int.class || type == Integer.class) {
                    value = json.optInt(key);
                } else if (type == long.class || type == Long.class) {
                    value = json.optLong(key);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = json.optBoolean(key);
                } else if (type == double.class || type == Double.class) {
                    value = json.optDouble(key);
                } else if (type == String.class) {
                    value = json.optString(key);
                } else if (Jsoner.class.isAssignableFrom(type)) {
                    JSONObject inner = json.optJSONObject(key);
                    if (inner == null) {
                        continue;
                    }
                    Jsoner nested = (Jsoner) type.getDeclaredConstructor().newInstance();
                    nested.fromJson(inner);
                    value = nested;
                } else {
                    value = json.opt(key);
                    if (value != null && !type.isInstance(value)) {
                        continue;
                    }
                }
                field.set(target, value);
            } catch (ReflectiveOperationException ignored) {
                // a field it can't fill stays as it was
            }
        }
    }

    public static JSONObject toJson(Object source, List<String> skip) {
        JSONObject json = new JSONObject();
        if (source == null) {
            return json;
        }
        for (Field field : fields(source.getClass(), skip)) {
            try {
                Object value = field.get(source);
                json.put(key(field), value instanceof Jsoner ? ((Jsoner) value).toJson() : value);
            } catch (Exception ignored) {
                // left out of the answer
            }
        }
        return json;
    }

    private static String key(Field field) {
        JsonerTag tag = field.getAnnotation(JsonerTag.class);
        return tag != null ? tag.keyName() : field.getName();
    }

    private static List<Field> fields(Class<?> type, List<String> skip) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || (skip != null && skip.contains(field.getName()))) {
                    continue;
                }
                field.setAccessible(true);
                out.add(field);
            }
        }
        return out;
    }
}
