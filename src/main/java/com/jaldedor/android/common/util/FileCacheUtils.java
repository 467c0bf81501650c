package com.jaldedor.android.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 以文件形式缓存字符串（如下发的配置 JSON），文件位于应用私有目录 files/xn_cache/。
 */
public class FileCacheUtils {

    private static final String TAG = "FileCacheUtils";

    private static final String DIR = "xn_cache";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static File cacheFile(String key) {
        Context context = ContextUtil.getContext();
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // key 可能含路径分隔符
        return new File(dir, key.replace('/', '_').replace('\\', '_'));
    }

    public static boolean saveToLocal(String key, String content) {
        File file = cacheFile(key);
        if (file == null || content == null) {
            return false;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(content.getBytes(UTF8));
        } catch (IOException e) {
            LogUtils.e(TAG, "saveToLocal failed: " + e.getMessage());
            return false;
        }
        return tmp.renameTo(file) || (file.delete() && tmp.renameTo(file));
    }

    /**
     * 读取缓存，不存在返回 null。
     */
    public static String loadCache(String key) {
        File file = cacheFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return new String(data, 0, offset, UTF8);
        } catch (IOException e) {
            LogUtils.e(TAG, "loadCache failed: " + e.getMessage());
            return null;
        }
    }
}
