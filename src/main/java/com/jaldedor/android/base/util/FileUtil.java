package com.jaldedor.android.base.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件工具。
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    public static boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    public static boolean isFolderExist(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return false;
        }
        File file = new File(folderPath);
        return file.exists() && file.isDirectory();
    }

    public static boolean createMultilevelDirectory(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return false;
        }
        File folder = new File(folderPath);
        return folder.exists() && folder.isDirectory() || folder.mkdirs();
    }

    /**
     * 在目录下放一个 .nomedia，防止图片被相册扫描。
     */
    public static boolean createNoMediaFileInPath(String folderPath) {
        if (!createMultilevelDirectory(folderPath)) {
            return false;
        }
        File noMedia = new File(folderPath, ".nomedia");
        try {
            return noMedia.exists() || noMedia.createNewFile();
        } catch (IOException e) {
            LogUtils.e(TAG, "createNoMediaFileInPath failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 删除文件或整个目录。
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int index = filePath.lastIndexOf(File.separator);
        return index == -1 ? filePath : filePath.substring(index + 1);
    }

    public static String getFolderName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int index = filePath.lastIndexOf(File.separator);
        return index == -1 ? "" : filePath.substring(0, index);
    }

    public static String getFromAssets(Context context, String fileName) {
        StringBuilder result = new StringBuilder();
        if (context == null || TextUtils.isEmpty(fileName)) {
            return result.toString();
        }
        try (InputStream in = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "getFromAssets failed: " + e.getMessage());
        }
        return result.toString();
    }

    /**
     * 保存图片到系统相册，返回是否成功。
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        String fileName = "xn_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        return true;
                    }
                }
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            createMultilevelDirectory(dir.getAbsolutePath());
            File file = new File(dir, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return false;
                }
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "saveImageToGallery failed: " + e.getMessage());
            return false;
        }
    }
}
