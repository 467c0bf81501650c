/*
 * Turns a local file into a Uri that can be handed to other apps for sharing. getFileUri first
 * requires a context, an existing file and the write-external-storage permission, and returns null
 * if any is missing. Below Android N it returns a plain file Uri. From N on it looks up the file's
 * absolute path in the MediaStore table for its MIME family and, for images, video and audio,
 * inserts a row when none matches. Any case that still yields no Uri ends in buildFileUri. The
 * remaining private helpers check document authorities and read a _data column.
 */
package com.jaldedor.android.windvane.share.systemshare;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wireless.security.aopsdk.replace.android.content.ContentResolver;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class FileUtil {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "Share";

    public static Uri getFileUri(Context context, String type, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("a260603f", new Object[]{context, type, file});
        }
        Uri uri = null;
        if (context == null) {
            Log.e(TAG, "getFileUri current activity is null.");
            return null;
        }
        if (null == file || !file.exists()) {
            Log.e(TAG, "getFileUri file is null or not exists.");
            return null;
        }
        // The write permission is checked for every type and API level, before any MediaStore
        // access.
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
            Log.e(TAG, "getFileUri miss WRITE_EXTERNAL_STORAGE permission.");
            return null;
        }

        // Before N a file Uri is returned directly, with no MediaStore lookup.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            String typeNotEmpty = TextUtils.isEmpty(type) ? "*/*" : type;
            switch (typeNotEmpty) {
                case "image/*":
                    uri = queryImagesUri(context, file);
                    break;
                case "video/*":
                    uri = queryVideosUri(context, file);
                    break;
                case "audio/*":
                    uri = queryAudioUri(context, file);
                    break;
                case "*/*": {
                    uri = queryFilesUri(context, file);
                    break;
                }
                default:
                    break;
            }
        }

        // Reached when a lookup or insert yielded nothing, or when the type matched no case.
        if (null == uri) {
            uri = buildFileUri(file);
        }
        return uri;
    }

    /**
     * Builds a file Uri at any API level; from N on it first looks up StrictMode's
     * disableDeathOnFileUriExposure reflectively and invokes it statically.
     */
    private static Uri buildFileUri(File file) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            try {
                StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return Uri.parse("file://" + file.getAbsolutePath());
    }

    /**
     * Only queries the external Files table for a row whose DATA equals the path; unlike the other
     * lookups it never inserts, so a file with no row yields null.
     */
    private static Uri queryFilesUri(Context context, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("171c810e", new Object[]{context, file});
        }
        String path = file.getAbsolutePath();
        Uri uri = null;
        String[] projection = {MediaStore.Files.FileColumns._ID};
        // Goes through the imported ContentResolver class's static query, which takes the
        // context's resolver as its first argument; the same wrapper is used for every query and
        // insert here.
        Cursor cursor = ContentResolver.query(context.getContentResolver(), MediaStore.Files.getContentUri("external"), projection, MediaStore.Files.FileColumns.DATA + "=? ", new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Images.ImageColumns._ID is the same _id column name as the projected one, so the
                // index is found.
                int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                int id = cursor.getInt(idIndex);
                uri = MediaStore.Files.getContentUri("external", id);
            }
            cursor.close();
        }
        return uri;
    }

    /**
     * Finds the image row whose DATA equals the absolute path, or inserts one, and returns its
     * content Uri; the result is null only if the insert returns null.
     */
    private static Uri queryImagesUri(Context context, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("1d204c6d", new Object[]{context, file});
        }
        Uri uri = null;
        String path = file.getAbsolutePath();
        Cursor cursor = ContentResolver.query(context.getContentResolver(),
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{android.provider.MediaStore.Images.ImageColumns._ID},
                android.provider.MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{path}, null);

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns._ID));
                uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
            }
            cursor.close();
        }

        if (null == uri) {
            // The new row carries only the DATA path; the Uri the resolver returns for it,
            // possibly null, becomes the result.
            ContentValues values = new ContentValues();
            values.put(android.provider.MediaStore.Images.ImageColumns.DATA, path);
            uri = ContentResolver.insert(context.getContentResolver(),
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Same lookup-then-insert steps as queryImagesUri, against the Video table and its video/media
     * Uri.
     */
    private static Uri queryVideosUri(Context context, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("232417cc", new Object[]{context, file});
        }
        Uri uri = null;
        String path = file.getAbsolutePath();
        Cursor cursor = ContentResolver.query(context.getContentResolver(),
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{android.provider.MediaStore.Video.VideoColumns._ID},
                android.provider.MediaStore.Video.VideoColumns.DATA + "=? ",
                new String[]{path}, null);

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Video.VideoColumns._ID));
                uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
            }
            cursor.close();
        }

        if (null == uri) {
            ContentValues values = new ContentValues();
            values.put(android.provider.MediaStore.Video.VideoColumns.DATA, path);
            uri = ContentResolver.insert(context.getContentResolver(),
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Same lookup-then-insert steps as queryImagesUri, against the Audio table and its audio/media
     * Uri.
     */
    private static Uri queryAudioUri(Context context, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("2927e32b", new Object[]{context, file});
        }
        Uri uri = null;
        String path = file.getAbsolutePath();
        Cursor cursor = ContentResolver.query(context.getContentResolver(),
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{android.provider.MediaStore.Audio.AudioColumns._ID},
                android.provider.MediaStore.Audio.AudioColumns.DATA + "=? ",
                new String[]{path}, null);

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Audio.AudioColumns._ID));
                uri = Uri.withAppendedPath(Uri.parse("content://media/external/audio/media"), "" + id);
            }
            cursor.close();
        }

        if (null == uri) {
            ContentValues values = new ContentValues();
            values.put(android.provider.MediaStore.Audio.AudioColumns.DATA, path);
            uri = ContentResolver.insert(context.getContentResolver(),
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("b1a285e3", new Object[]{uri});
        }
        // equals is called on the literal, so a null authority gives false rather than throwing;
        // uri itself must not be null.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("38284082", new Object[]{uri});
        }
        // Same null-tolerant authority comparison as isExternalStorageDocument.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private static boolean isMediaDocument(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("beadfb21", new Object[]{uri});
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the _data value of the first row matching the selection, or null when the query
     * returns no cursor or no rows.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("86eea7d2", new Object[]{context, uri, selection, selectionArgs});
        }
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = ContentResolver.query(context.getContentResolver(), uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndex(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
