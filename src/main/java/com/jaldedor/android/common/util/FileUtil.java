package com.jaldedor.android.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.jaldedor.android.base.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * 文件读写：字节落盘、图片转 base64、读文本文件、下载目录。
 */
public class FileUtil {

    private static final String TAG = "CommonFileUtil";

    /**
     * 把字节写到 pathWithoutSuffix + suffix，返回文件；失败返回 null。
     */
    public static File fileToBytes(byte[] bytes, String pathWithoutSuffix, String suffix) {
        if (bytes == null || TextUtils.isEmpty(pathWithoutSuffix)) {
            return null;
        }
        File file = new File(pathWithoutSuffix + (suffix == null ? "" : suffix));
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file;
        } catch (IOException e) {
            LogUtils.e(TAG, "fileToBytes failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 文件内容转 base64（不换行），失败返回 null。
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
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
            return Base64.encodeToString(data, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.e(TAG, "imageToBase64 failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 读整个文本文件，不存在或失败返回 null。
     */
    public static String readTextFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            LogUtils.e(TAG, "readTextFile failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 下载文件存放目录：应用外部文件目录下的 dirName（不可用时用内部目录），确保存在。
     */
    public static String getStorePath(Context context, String dirName) {
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = TextUtils.isEmpty(dirName) ? base : new File(base, dirName);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 下载项在存放目录下的本地文件路径（文件不一定存在）。
     */
    public static String getLocalFile(String storePath, com.taobao.downloader.request.Item item) {
        if (TextUtils.isEmpty(storePath) || item == null) {
            return null;
        }
        return new File(storePath, item.getFileName()).getAbsolutePath();
    }
}
