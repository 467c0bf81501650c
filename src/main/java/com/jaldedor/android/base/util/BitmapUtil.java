package com.jaldedor.android.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 位图保存、压缩与旋转。
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * 压缩后的最长边。
     */
    private static final int MAX_SIDE = 1280;

    private static final int QUALITY = 80;

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, 100);
    }

    private static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            LogUtils.e(TAG, "saveBitmap failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 按最长边缩放并以 JPEG 压缩，写到原图同目录的 compress_ 文件，返回新路径；失败返回 null。
     */
    public static String compressImage(String srcPath) {
        if (!FileUtil.isFileExist(srcPath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        File src = new File(srcPath);
        String target = new File(src.getParentFile(), "compress_" + src.getName()).getAbsolutePath();
        boolean saved = saveBitmap(bitmap, target, QUALITY);
        bitmap.recycle();
        return saved ? target : null;
    }

    public static Bitmap setRotateAngle(int angle, Bitmap bitmap) {
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
