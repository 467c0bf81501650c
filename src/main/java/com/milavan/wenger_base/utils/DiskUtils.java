/*
 * Checks for and clears paths relative to the external storage root, logging each step under TAG.
 * Both public methods resolve the path through getDiskPathFile, which yields null when nothing
 * exists there. Deletion empties a directory recursively but leaves the named directory itself in
 * place.
 */
package com.milavan.wenger_base.utils;

import android.util.Log;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;

import java.io.File;

public class DiskUtils {
    public static final String TAG = "Operation|DiskUtils";

    public static final String CONFIG_DIR = "Cabinet/Config";

    /**
     * Returns true when the path is missing or was emptied, and false only if an exception
     * escaped. Files that File.delete could not remove still count as success. If the path names a
     * plain file, listFiles returns null and nothing is deleted.
     */
    public static boolean deleteSdcardFiles(String path) throws Throwable {

        Log.d(TAG, "deleteFiles path: " + path);

        try {
            File diskPathFile = getDiskPathFile(path);

            Log.d(TAG, "getDiskPathFile file: " + (diskPathFile != null ? diskPathFile.getPath() : null));

            if (diskPathFile != null) {
                deleteAllFiles(diskPathFile);
            }
        } catch (Exception e) {
            Log.e(TAG, "deleteFiles e: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * True exactly when the path under the storage root exists, whether it is a file or a
     * directory.
     */
    public static boolean sdcardFilesIsExists(String path) throws Throwable {
        File diskPathFile = getDiskPathFile(path);

        return diskPathFile != null;

    }

    private static File getDiskPathFile(String path) throws Throwable {
        String diskSDPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File fileShouldDelete = new File(diskSDPath, path);
        if (!fileShouldDelete.exists()) {
            return null;
        }

        return fileShouldDelete;
    }

    /**
     * Depth-first: each subdirectory's contents are removed before the subdirectory itself,
     * because File.delete cannot remove a non-empty directory. The return values of delete are
     * ignored.
     */
    private static void deleteAllFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                        Log.d(TAG, "deleteAllFiles f: " + f.getPath() + " e: " + e.getMessage());
                    }
                } else {
                    if (f.exists()) {
                        try {
                            f.delete();
                        } catch (Exception e) {
                            Log.d(TAG, "deleteAllFiles f: " + f.getPath() + " e: " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

}
