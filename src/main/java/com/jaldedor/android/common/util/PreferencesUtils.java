/*
 * Persists typed values in Android SharedPreferences through two separate stores. The methods that
 * take a Context open the file named by PREFERENCE_NAME on every call. The key-only methods share
 * one SharedPreferences and one Editor, opened at class load on the file named after the app's
 * package. Every write commits synchronously, and the Context-based writers return the commit
 * result. On top of these, saveStringToList, getStringFromList and cleanStringList keep a capped,
 * newest-first list as one string per key plus index, with an int count stored under key plus
 * "STRING_LIST_MAXSIZE_KEY". When $ipChange is set, each method passes its arguments to it and
 * returns that result instead of running its own body.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PreferencesUtils {
    public static transient volatile IpChange $ipChange;
    public static final String KEY_HOT_SEARCH_STRING = "HOT_SEARCH_STRING";
    /**
     * Suffix added to a list's base key to hold its element count. The list methods repeat this
     * literal inline, so both must change together.
     */
    public static final String STRING_LIST_MAXSIZE_KEY = "STRING_LIST_MAXSIZE_KEY";
    /**
     * Shared editor for the key-only writers. It is assigned in the static block at the end of the
     * class, after preferences is set, so it always edits that same store.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Filled during class loading by preferences(), so ContextUtil.getContext() must already
     * return a context when this class is first used.
     */
    private static SharedPreferences preferences = preferences();
    /**
     * File used by every Context-taking method. It is public and non-final, so assigning it sends
     * later reads and writes to a different file.
     */
    public static String PREFERENCE_NAME = "taotv_common_data";

    /**
     * Moves value to the head of the list stored under key, dropping older copies of it, and drops
     * the oldest entry when the list is full. With limitSize 3, saving b into [a,b,c] gives
     * [b,a,c], and saving d into [a,b,c] gives [d,a,b]. With limitSize of zero or less the read
     * returns an empty list, so value is still written alone as key0 and the count becomes 1.
     */
    public static void saveStringToList(Context context, String key, String value, int limitSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c78ee175", new Object[]{context, key, value, new Integer(limitSize)});
            return;
        }
        // The read is capped at limitSize, so the list here never holds more than the cap.
        List<String> temp = getStringFromList(context, key, limitSize);
        if (temp != null && temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                String tempStr = temp.get(i);
                if (tempStr.equals(value)) {
                    temp.remove(tempStr);
                    // Steps back after a removal so the element that shifted into slot i is
                    // checked too, which removes every copy and not just the first.
                    i--;
                }
            }

            // The list can only still be full if no copy was removed; dropping the last and oldest
            // entry leaves room for the new head.
            if (temp.size() == limitSize) {
                temp.remove(temp.size() - 1);
            }
        }

        temp.add(0, value);
        // Rewrites every slot because inserting at index 0 shifts all positions. Slots past the
        // new count that are left over from a longer list stay stored, but reads ignore them
        // because reads stop at the count.
        for (int i = 0; i < temp.size(); i++) {
            putString(context, key + i, temp.get(i));
        }
        putInt(context, key + "STRING_LIST_MAXSIZE_KEY", temp.size());
    }

    /**
     * Returns entries in slot order, newest first, with the stored count capped at limitSize. A
     * missing count reads as -1 through getInt, which gives an empty list; a slot whose key is
     * absent gives a null element.
     */
    public static List<String> getStringFromList(Context context, String key, int limitSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("f3b1c620", new Object[]{context, key, new Integer(limitSize)});
        } else if (limitSize <= 0) {
            return new ArrayList();
        } else {
            int size = getInt(context, key + "STRING_LIST_MAXSIZE_KEY");
            if (size > limitSize) {
                size = limitSize;
            }

            List<String> result = new ArrayList();

            for (int i = 0; i < size; i++) {
                result.add(getString(context, key + i));
            }

            return result;
        }
    }

    /**
     * Removes each slot up to the stored count, then resets the count to 0. A missing count (-1)
     * removes nothing but still writes 0.
     */
    public static void cleanStringList(Context context, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc48c233", new Object[]{context, key});
        } else {
            int size = getInt(context, key + "STRING_LIST_MAXSIZE_KEY");

            for (int i = 0; i < size; i++) {
                removeString(context, key + i);
            }

            putInt(context, key + "STRING_LIST_MAXSIZE_KEY", 0);
        }
    }

    /**
     * Opens the PREFERENCE_NAME file, stages the single value and commits synchronously, returning
     * whether the write reached storage.
     */
    public static boolean putString(Context context, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("5bcb1db9", new Object[]{context, key, value});
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            return editor.commit();
        }
    }

    public static String getString(Context context, String key) {
        IpChange ipChange = $ipChange;
        // An absent key reads as null.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("44e9ea5c", new Object[]{context, key}) : getString(context, key, (String) null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        IpChange ipChange = $ipChange;
        // Mode 0 is the same value as the Context.MODE_PRIVATE used by the writers, so reads and
        // writes open the same file.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a804d6d2", new Object[]{context, key, defaultValue}) : context.getSharedPreferences(PREFERENCE_NAME, 0).getString(key, defaultValue);
    }

    public static boolean removeString(Context context, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("3719625a", new Object[]{context, key});
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            editor.remove(key);
            return editor.commit();
        }
    }

    public static boolean putInt(Context context, String key, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a3d8c61c", new Object[]{context, key, new Integer(value)});
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            return editor.commit();
        }
    }

    public static int getInt(Context context, String key) {
        IpChange ipChange = $ipChange;
        // An absent key reads as -1, so a stored -1 cannot be told apart from a missing key;
        // getLong and getFloat follow the same rule with -1L and -1.0F.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("e65c92c5", new Object[]{context, key})).intValue() : getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("e5363a64", new Object[]{context, key, new Integer(defaultValue)})).intValue() : context.getSharedPreferences(PREFERENCE_NAME, 0).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("90de57a8", new Object[]{context, key, value});
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            return editor.commit();
        }
    }

    public static long getLong(Context context, String key) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("5ecff76d", new Object[]{context, key})).longValue() : getLong(context, key, -1L);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("7b2f6e5f", new Object[]{context, key, defaultValue})).longValue() : context.getSharedPreferences(PREFERENCE_NAME, 0).getLong(key, defaultValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("dc137f06", new Object[]{context, key, value});
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            editor.putFloat(key, value);
            return editor.commit();
        }
    }

    public static float getFloat(Context context, String key) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("3bbd0f35", new Object[]{context, key})).floatValue() : getFloat(context, key, -1.0F);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("3be5410b", new Object[]{context, key, defaultValue})).floatValue() : context.getSharedPreferences(PREFERENCE_NAME, 0).getFloat(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("f4b683a6", new Object[]{context, key, value});
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            return editor.commit();
        }
    }

    public static boolean getBoolean(Context context, String key) {
        IpChange ipChange = $ipChange;
        // An absent key reads as false.
        return ipChange instanceof IpChange ? (Boolean) ipChange.ipc$dispatch("266c5e7d", new Object[]{context, key}) : getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Boolean) ipChange.ipc$dispatch("a720237f", new Object[]{context, key, defaultValue}) : context.getSharedPreferences(PREFERENCE_NAME, 0).getBoolean(key, defaultValue);
    }

    /**
     * Writes to the package-named store through the shared editor, not to PREFERENCE_NAME, so
     * values written here are not seen by getString(Context, String).
     */
    public static void putString(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cb567a1b", new Object[]{key, value});
        } else {
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Reads the package-named store; value is returned when key is absent.
     */
    public static String getString(String key, String value) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("7e264abe", new Object[]{key, value}) : preferences.getString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("932aec2a", new Object[]{key, value});
        } else {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public static boolean getBoolean(String key, boolean value) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Boolean) ipChange.ipc$dispatch("a3915235", new Object[]{key, value}) : preferences.getBoolean(key, value);
    }

    /**
     * Picks the editor call from the simple class name of object, so object must be non-null. A
     * BigDecimal is narrowed to float, losing any precision beyond that. Any other type stages
     * nothing, and the commit then writes no change.
     */
    public static void setValue(String key, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe0c3f5c", new Object[]{key, object});
        } else {
            String type = object.getClass().getSimpleName();
            if ("String".equals(type)) {
                editor.putString(key, (String) object);
            } else if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) object);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) object);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) object);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) object);
            } else if ("BigDecimal".equals(type)) {
                BigDecimal bigDecimal = (BigDecimal) object;
                float number = bigDecimal.floatValue();
                editor.putFloat(key, number);
            }

            editor.commit();
        }
    }

    /**
     * Mirrors setValue: the default's simple class name picks the typed getter, so the result is
     * boxed in the default's type. A BigDecimal default comes back as a Float, not a BigDecimal,
     * and an unsupported type returns null without reading.
     */
    public static Object getValue(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("98045b4a", new Object[]{key, value});
        } else {
            String type = value.getClass().getSimpleName();
            if ("String".equals(type)) {
                return preferences.getString(key, (String) value);
            } else if ("Integer".equals(type)) {
                return preferences.getInt(key, (Integer) value);
            } else if ("Boolean".equals(type)) {
                return preferences.getBoolean(key, (Boolean) value);
            } else if ("Float".equals(type)) {
                return preferences.getFloat(key, (Float) value);
            } else if ("Long".equals(type)) {
                return preferences.getLong(key, (Long) value);
            } else {
                if ("BigDecimal".equals(type)) {
                    BigDecimal bigDecimal = (BigDecimal) value;
                    float number = bigDecimal.floatValue();
                    float floatValue = preferences.getFloat(key, number);
                    return floatValue;
                } else {
                    return null;
                }
            }
        }
    }

    public static void removeValue(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6796e1e", new Object[]{key});
        } else {
            // Removes key from the package-named store and commits at once.
            editor.remove(key).commit();
        }
    }

    /**
     * Opens the store named after the app's package. The static field initialiser calls this once,
     * and any later direct call opens the same file again through the context.
     */
    public static SharedPreferences preferences() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SharedPreferences) ipChange.ipc$dispatch("58273893", new Object[0]);
        } else {
            Context context = ContextUtil.getContext();
            return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    static {
        // Runs after the field initialisers above, so preferences is already set when the shared
        // editor is taken from it.
        editor = preferences.edit();
    }
}
