/*
 * Locates storage and unpacks the text-to-speech resources bundled under the "tts" asset folder
 * into filesDir/tts. loadDicts reads the last copied version from the AliTTS preferences. When
 * that differs from Version.LocalEngineResource, loadDicts copies the whole asset tree through
 * copyFilesAssets and records the new version only after the copy succeeds. The private
 * copyAllFiles and copyAssetToDict pair instead copies a given list of assets into one flat
 * folder, signalling a failed file with null.
 */
package com.alibaba.idst.nls.tts.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static boolean hasSdcard() {
        // MEDIA_MOUNTED is the only state counted as present, so read-only or unmounted storage
        // returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getSDCardpath() {
        File sdDir = null;
            sdDir = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory();
        return sdDir.getPath();
    }

    public static String getSDCardDataPath(String folder) {
        // For folder "tts" and a storage root "/sdcard" the result is "/sdcard/tts".
        String path = getSDCardpath() + File.separator + folder;
        return path;
    }

    public static boolean existedDataPath(String dataPath) {
        File file = new File(dataPath);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    public static String getResPath(Context context) {
        // Same folder that loadDicts copies into; getFilesDir is the app's private internal
        // storage.
        String resourcePath = context.getFilesDir().getAbsolutePath()+"/tts";
        return resourcePath;
    }

    public static boolean loadDicts(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Constants.ALITTS_PREFS, Context.MODE_PRIVATE);
        // On first run the key is absent and reads as "default", which differs from the version
        // constant, so the assets get copied.
        boolean shouldUpdate = shouldUpdateAssetsData(preferences, Version.LocalEngineResource);
        if (shouldUpdate) {
            try {
                copyFilesAssets(context,"tts", context.getFilesDir().getAbsolutePath()+"/tts");
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // Written only after the copy succeeded, so a failed copy is retried on the next call;
            // apply saves in the background.
            preferences.edit().putString(Constants.PREF_VERSION, Version.LocalEngineResource).apply();
            TTSLog.d("Succeed to copy the dicts of TTS");
        }
        return true;
    }

    private static boolean shouldUpdateAssetsData(SharedPreferences preferences, String newVersion) {
        String version = preferences.getString(Constants.PREF_VERSION, "default");
        boolean shouldUpdate = !version.equals(newVersion);
        return shouldUpdate;
    }

    public static void copyFilesAssets(Context context, String fromPath, String toPath) throws IOException{
        String assetFiles[] = context.getAssets().list(fromPath);
        // An empty asset folder also lands in this branch.
        if (assetFiles.length <= 0){
            // no children: treat the asset path as a single file
            InputStream inputStream = context.getAssets().open(fromPath);
            FileOutputStream fos = null;
            try {
                // Overwrites any existing file; its parent folder was created by mkdirs in the
                // calling level of the recursion.
                fos = new FileOutputStream(new File(toPath));
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            } finally {
                // Nested finally closes the output even if closing the input throws.
                try {
                    inputStream.close();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        }else {
            // The mkdirs result is ignored, so an already existing folder is fine.
            new File(toPath).mkdirs();
            for(String childPath: assetFiles){
                // For fromPath "tts" and child "a.dat", copies asset "tts/a.dat" to toPath +
                // "/a.dat" and recurses if it is a folder.
                copyFilesAssets(context,fromPath +"/" +childPath,toPath+"/"+childPath);
            }
        }
    }

    /**
     * Returns true when a copy failed rather than on success; the loop stops at the first failure,
     * leaving later files uncopied.
     */
    private static boolean copyAllFiles(Context context, String targetSubDir, String[] resfiles) {
        boolean failed = false;
        for (int i = 0; i < resfiles.length && !failed; i++) {
            String data = copyAssetToDict(targetSubDir + "/" + resfiles[i], context, targetSubDir);
            if (data == null) {
                failed = true;
            }
        }
        return failed;
    }

    private static String copyAssetToDict(String path, Context context, String targetSubDir) {
        File targetDir = new File(context.getFilesDir() + "/" + targetSubDir + "/");
        if (!targetDir.exists()){
            targetDir.mkdirs();
        }
        // Only the base name of path is kept, so "tts/x/y.dat" ends up as filesDir/tts/y.dat.
        String result = copyAssetToDict(path,targetDir.getAbsolutePath()+"/"+(new File(path)).getName(), context);
        return result;
    }

    private static String copyAssetToDict(String assetPath, String dictPath, Context context) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(dictPath);
            // The buffer is sized by available(); the loop ends when read returns 0 or -1, so an
            // estimate of 0 copies nothing.
            int available = in.available();
            byte[] buf = new byte[available];
            int len = 0;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return dictPath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
