// Stand-in for the NUI speech engine's model-file helper: the model folder under the app's files
// and the copy of the bundled model assets into it (false when the app bundles none).
package com.alibaba.idst.nui;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonUtils {
    private static final String MODEL_DIR = "asr_my";

    public static String getModelPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + MODEL_DIR;
    }

    public static boolean copyAssetsData(Context context) {
        try {
            AssetManager assets = context.getAssets();
            String[] names = assets.list(MODEL_DIR);
            if (names == null || names.length == 0) {
                return false;
            }
            return copyDir(assets, MODEL_DIR, new File(getModelPath(context)));
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean copyDir(AssetManager assets, String path, File target) throws IOException {
        String[] names = assets.list(path);
        if (names == null || names.length == 0) {
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        }
        if (!target.isDirectory() && !target.mkdirs()) {
            return false;
        }
        for (String name : names) {
            if (!copyDir(assets, path + "/" + name, new File(target, name))) {
                return false;
            }
        }
        return true;
    }
}
