package com.jaldedor.android.common.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;

import com.jaldedor.android.base.util.BitmapUtil;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、压缩、保存与相册相关的图片工具。
 */
public class PhotoUtils {

    private static final String TAG = "PhotoUtils";

    /**
     * 公共图片目录（末尾带分隔符），临时图片文件名接在后面。
     */
    public static final String PHOTO_DIR = Constants.getJaldedorMediaPath();

    /**
     * 不进系统相册的图片目录（媒体目录下放有 .nomedia）。
     */
    public static final String noMediaPhotoDirPath = Constants.getJaldedorMediaPath() + "photo";

    /**
     * 压缩后的最长边。
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 当天的目录名 yyyyMMdd，用于本地与 OSS 路径。
     */
    public static String getTodayFolder() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * OSS 上的路径：folder/fileName。
     */
    public static String createOssPathWithSpecifiedName(String folder, String fileName) {
        if (TextUtils.isEmpty(folder)) {
            return fileName;
        }
        return folder.endsWith("/") ? folder + fileName : folder + "/" + fileName;
    }

    public static byte[] compressBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * 压缩到同目录下的新文件，返回新路径；失败返回原路径。
     */
    public static String compressImageIntoAnotherPath(String srcPath) {
        String target = BitmapUtil.compressImage(srcPath);
        return target == null ? srcPath : target;
    }

    /**
     * 相机拍的原图：按 EXIF 方向摆正（rotate 为 true 时）并压缩，覆盖原文件，返回路径。
     */
    public static String compressCameraTakeImage(String path, boolean rotate) {
        if (!FileUtil.isFileExist(path)) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        if (rotate) {
            int degree = readDegree(path);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        BitmapUtil.saveBitmap(bitmap, path);
        return path;
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static boolean deletePhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * 把拍照得到的 JPEG 数据存到当天目录，返回文件路径；失败返回空串。
     */
    public static String getPhotoUri(byte[] jpegData) {
        if (jpegData == null || jpegData.length == 0) {
            return "";
        }
        File dir = new File(photoRoot(), getTodayFolder());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpegData);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e(TAG, "getPhotoUri failed: " + e.getMessage());
            return "";
        }
    }

    private static File photoRoot() {
        Context context = ContextUtil.getContext();
        File base = context == null ? null : context.getExternalFilesDir("photo");
        if (base == null && context != null) {
            base = new File(context.getFilesDir(), "photo");
        }
        return base == null ? new File(Constants.getJaldedorMediaPath()) : base;
    }

    /**
     * 调起系统相机拍照，照片写到返回的文件，结果回到 onActivityResult(requestCode)。
     */
    public static File systemCameraTakePicture(Activity activity, int requestCode, boolean frontCamera) {
        if (activity == null) {
            return null;
        }
        File dir = new File(photoRoot(), getTodayFolder());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        if (frontCamera) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtils.e(TAG, "camera not available: " + e.getMessage());
            return null;
        }
        return file;
    }

    public static void notifyGalleryRefresh(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 保存到相册，fileName 作为标题。
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null) {
            return false;
        }
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                TextUtils.isEmpty(fileName) ? "xn_" + System.currentTimeMillis() : fileName, null);
        return url != null || FileUtil.saveImageToGallery(context, bitmap);
    }

    /**
     * 保存到 dirPath 目录，返回文件路径；失败返回 null。
     */
    public static String saveImageToLocal(Context context, Bitmap bitmap, String dirPath) {
        if (bitmap == null || TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File file = new File(dirPath, "xn_" + System.currentTimeMillis() + ".jpg");
        if (!BitmapUtil.saveBitmap(bitmap, file.getAbsolutePath())) {
            return null;
        }
        notifyGalleryRefresh(context, file);
        return file.getAbsolutePath();
    }

    /**
     * base64（可带 data:image/...;base64, 前缀）转位图。
     */
    public static Bitmap stringToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf(',');
        String data = base64.startsWith("data:") && comma > 0 ? base64.substring(comma + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 相册返回的 Uri 转文件路径。
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length > 1) {
                    return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                }
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "queryData failed: " + e.getMessage());
        }
        return null;
    }
}
