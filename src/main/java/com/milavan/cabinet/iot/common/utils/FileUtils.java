package com.milavan.cabinet.iot.common.utils;

import com.milavan.cabinet.iot.common.log.IOTLogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 覆盖写入文本，目录不存在时创建
     */
    public static void writeToFile(String path, String content) {
        if (path == null || content == null) {
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            IOTLogUtils.e(TAG, "writeToFile error=" + e.getMessage());
        }
    }

    /**
     * 读取文本，文件不存在或读取失败返回空串
     */
    public static String readFromFile(String path) {
        if (path == null || !new File(path).exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            IOTLogUtils.e(TAG, "readFromFile error=" + e.getMessage());
            return "";
        }
    }

    /**
     * 删除文件，不存在时不做处理
     */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
