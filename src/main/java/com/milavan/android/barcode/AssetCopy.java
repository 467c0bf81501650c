/*
 * Copies every entry listed in the assets "config" folder into a "barcode_algorithm" directory,
 * which sits under app-specific external storage when it is mounted and otherwise under internal
 * app storage. doCopy lists the folder and calls copyFileFromAssets for each name.
 * copyFileFromAssets gets the target directory from getModelDirectory, creating it if needed.
 * getFileName cuts an asset path down to its last segment, so callers can build matching paths
 * inside the same directory.
 */
package com.milavan.android.barcode;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class AssetCopy {
    private static final String TAG = "AssetCopy";
    /**
     * Assets subfolder whose listed entries doCopy copies into the model directory.
     */
    private static final String ASSET_CONFIG_DIRECTORY = "config";
    /**
     * 模型拷贝
     * @return 是否全部拷贝成功
     */
    public static boolean doCopy(Context context) throws IOException {
        // 拷贝模型到本地文件夹
        String[] files = context.getAssets().list(ASSET_CONFIG_DIRECTORY);
        // An empty or missing folder counts as failure, so init stops instead of loading a decoder
        // with no model files.
        if (files == null || files.length == 0) {
            return false;
        }
        // A failed file does not stop the loop; the remaining files are still copied, and the
        // result is false if any single copy failed.
        boolean allSuccess = true;
        for (String it : files) {
            // Asset paths always use "/", and the target keeps only the bare name, e.g.
            // "config/a.bin" is copied to "<modelDir>/a.bin".
            String assetFileName = ASSET_CONFIG_DIRECTORY + "/" + it;
            boolean copySuccess = copyFileFromAssets(context, assetFileName, it);
            if (!copySuccess) {
                allSuccess = false;
            }
        }
        return allSuccess;
    }

    /**
     * 从assets目录中拷贝文件
     *
     * @param context 上下文
     * @param oldPath asset文件路径
     * @param newPath 目标文件名称
     */
    public static boolean copyFileFromAssets(Context context, String oldPath,
            String newPath) {

        // Null here means the directory could not be created.
        File dir = getModelDirectory(context);
        if (dir == null) {
            return false;
        }
        String newPathName = dir + File.separator + newPath;
        File file = new File(newPathName);
        // An existing file counts as a successful copy and is never overwritten, so a changed
        // asset with the same name keeps the old copy until that file is removed.
        if (file.exists()) {
            Log.d(TAG, "[copyFileFromAssets] file is exist: " + newPathName);
            return true;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        boolean copied = true;
        try {
            is = context.getAssets().open(oldPath);
            fos = new FileOutputStream(newPathName);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            is.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            copied = false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The partly written file is removed; otherwise the exists check above would skip it on
        // the next call and report success.
        if (!copied) {
            file.delete();
            return false;
        }
        Log.d(TAG, "[copyFileFromAssets] copy asset file: " + oldPath
                + " to : " + newPathName);
        return true;
    }

    /**
     * Returns null only when the directory is absent and mkdirs fails.
     */
    public static File getModelDirectory(Context context) {
        String root = getFileRoot(context);
        File dir = new File(root, "barcode_algorithm");
        if (dir.exists()) {
            return dir;
        } else {
            boolean ret = dir.mkdirs();
            return ret ? dir : null;
        }
    }

    private static String getFileRoot(Context context) {
        String externalStorageState = Environment.getExternalStorageState();
        // getExternalFilesDir can still return null while storage is mounted, so both that case
        // and unmounted storage fall back to getFilesDir.
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            // 外部存储可用
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                return externalFilesDir.getAbsolutePath();
            }
        }
        // 外部存储不可用
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Null or empty gives "", a path without "/" is returned unchanged, and "config/det.bin" gives
     * "det.bin".
     */
    public static String getFileName(String assetPath) {
        if (TextUtils.isEmpty(assetPath)) {
            return "";
        }
        String result = assetPath;
        if (assetPath.lastIndexOf("/") != -1) {
            result = assetPath.substring(assetPath.lastIndexOf("/") + 1);
        }
        return result;
    }
}
