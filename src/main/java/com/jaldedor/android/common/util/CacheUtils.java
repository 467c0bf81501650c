/*
 * Caches values on the device in two stores: JSON strings in SharedPreferences and Java-serialized
 * objects in app-private files. The four preferences methods share one naming rule: a separate
 * file per key, named spFileName plus the key, holding one entry under that same key. A value is
 * therefore found only with the exact key it was saved under. JSON conversion goes through
 * GsonUtils, and listType supplies the element type for lists. saveObjectToLocal and
 * getObjectFromLocal meet through the same file name. Every public method forwards its arguments
 * to ipc$dispatch and returns that result when $ipChange is set, skipping its own body.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.reflect.TypeToken;
import com.jaldedor.android.base.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class CacheUtils {

    /**
     * Key "user" maps to the preferences file "xn_sp_fileuser"; an empty key is rejected before
     * this prefix is ever used.
     */
    private static final String spFileName = "xn_sp_file";
    public static transient volatile IpChange $ipChange;

    /**
     * Returns true once the JSON string is handed to the editor, and false for a null or empty key
     * or for any exception from conversion or editing.
     */
    public static boolean saveCache(@NonNull Context context, @NonNull Serializable serializable, @NonNull String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("saveCache.(Landroid/content/Context;Ljava/io/Serializable;Ljava/lang/String;)Z", new Object[]{context, serializable, key})).booleanValue();
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(spFileName + key, 0).edit();
        try {
            edit.putString(key, GsonUtils.toJson(serializable));
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // true does not mean the disk write has finished; a getCache right after still sees
            // the new value.
            edit.apply();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Targets the same per-key file that saveCache wrote, and returns true even when no entry
     * existed there.
     */
    public static boolean removeCache(@NonNull Context context, @NonNull String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("removeCache.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, key})).booleanValue();
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(spFileName + key, 0).edit();
        try {
            edit.remove(key);
            edit.apply();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns null for an empty key, and also when the entry is missing or blank, because the ""
     * default is treated as absent; otherwise the stored JSON is parsed into cls.
     */
    @Nullable
    public static <T> T getCache(@NonNull Context context, @NonNull String key, @NonNull Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (T) ipChange.ipc$dispatch("getCache.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{context, key, cls});
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String string = context.getSharedPreferences(spFileName + key, 0).getString(key, "");
        if (!TextUtils.isEmpty(string)) {
            return (T) GsonUtils.fromJson(string, cls);
        }
        return null;
    }

    /**
     * Parses a stored JSON array into a List whose elements are built as cls; for example, cls =
     * String.class reads it as a List<String>.
     */
    @Nullable
    public static <T> List<T> getListCache(@NonNull Context context, @NonNull String key, @NonNull Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("getListCache.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Class;)Ljava/util/List;", new Object[]{context, key, cls});
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String string = context.getSharedPreferences(spFileName + key, 0).getString(key, "");
        if (!TextUtils.isEmpty(string)) {
            return (List) GsonUtils.fromJson(string, listType(cls));
        }
        return null;
    }

    /**
     * Builds the type List<cls> at run time, which a class literal cannot express because generic
     * arguments are erased; the owner type is null because List is not a nested class.
     */
    private static Type listType(final Class<?> cls) {
        return new ParameterizedType() {
            public Type[] getActualTypeArguments() {
                return new Type[]{cls};
            }

            public Type getRawType() {
                return List.class;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * A null object is ignored and any exception is discarded, so the caller cannot tell whether the
     * file was written.
     */
    public static void saveObjectToLocal(Context context, Object object, String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("saveObjectToLocal.(Landroid/content/Context;Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{context, object, fileName});
        } else if (object == null) {
        } else {
            try {
                // The old file is removed before a new one is opened in the app's private files
                // directory with mode 0 (MODE_PRIVATE).
                context.deleteFile(fileName);
                FileOutputStream openFileOutput = context.openFileOutput(fileName, 0);
                try {
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(openFileOutput);
                    // The object and everything it references must be Serializable, or writeObject
                    // throws and the catch below ends the call.
                    objectOutputStream.writeObject(object);
                    objectOutputStream.close();
                } finally {
                    openFileOutput.close();
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns null when the file is missing or any read or deserialization error occurs, so the
     * caller must check for null and cast the result.
     */
    public static Object getObjectFromLocal(Context context, String fileName) {
        Object readObject;
        IpChange ipChange = $ipChange;
        FileInputStream fileInputStream = null;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("getObjectFromLocal.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{context, fileName});
        }
        try {
            // A stored null comes back as this non-null object, so the caller can tell it apart
            // from a missing file, which yields null.
            Object placeholder = new Object();
            File fileStreamPath = context.getFileStreamPath(fileName);
            if (fileStreamPath != null && fileStreamPath.exists()) {
                LogUtils.d("CacheUtils", "文件路径为：" + fileStreamPath.getAbsolutePath() + " 文件大小为：" + fileStreamPath.length());
                fileInputStream = context.openFileInput(fileName);
                // The stored class must be loadable here; a missing class or a changed serial form
                // throws and ends in the null return.
                readObject = new ObjectInputStream(fileInputStream).readObject();
                // an empty placeholder object is returned when the stored value is null
                return readObject == null ? placeholder : readObject;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after either return and after exceptions, so the file is closed however the
            // read ends; a failure to close is only printed.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
