/*
 * An init task that starts the Xone monitor on station PDA devices and then prunes old files under
 * the xone folder on external storage. It reads a path from latestOta.file and walks from that
 * path up toward the xone root. At each level it deletes siblings that are older than a day,
 * keeping the entry that lies on the path. Every step is checked to stay inside the canonical xone
 * directory, so a path that points elsewhere stops the walk.
 */
package com.jaldedor.android.iot;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.common.device.PdaDevice;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.FileUtil;
import com.jaldedor.android.smart.base.xone.XoneMonitor;
import com.jaldedor.android.smart.base.xone.XoneProductCenter;

import java.io.File;
import java.io.IOException;

public class IoTModuleTask extends XNInitTask {
    public static final String MODULE_IOT_TASK = "Iot_module";
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private static final long ONE_DAY_TIME = 24 * 60 * 60 * 1000;
    private static final String XONE_DIR = "/sdcard/xone";

    public IoTModuleTask(@Nullable XNConfig config, boolean isAsync) {
        super(MODULE_IOT_TASK, config, isAsync);
    }

    @Override
    public void execute(XNConfig config) {
        // The same three-way station PDA test used by the main lifecycle.
        if (PdaDevice.isExternalPdaDevice(Build.MODEL) || BizPrefUtils.isSupportStationPDA()
                || IoTOrangeHelper.isExpandPdaModel(Build.MODEL)) {
            XoneMonitor.getInstance().init(config.context, XoneProductCenter.XoneDevice.XN_PDA);
        }

        String xoneFilePath = FileUtil.readTextFile("/sdcard/xone/latestOta.file");
        deleteUselessXoneFiles(xoneFilePath);

    }

    /**
     * The walk ends when the path is empty, lacks "xone", resolves outside XONE_DIR, or has no
     * parent. For example, /sdcard/xone/a/b.apk first prunes the siblings of b.apk inside a, then
     * the siblings of a inside /sdcard/xone. Next comes /sdcard/xone itself, whose parent lacks
     * "xone", so nothing is deleted there; then /sdcard ends the walk. Any throwable is printed
     * and stops the walk.
     */
    private void deleteUselessXoneFiles(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath) && filePath.contains("xone")) {
                File file = new File(filePath).getCanonicalFile();
                if (!isInsideXoneDir(file)) {
                    return;
                }
                deleteExpiredNeighbors(file);

                String parentPath = file.getParent();
                deleteUselessXoneFiles(parentPath);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void deleteExpiredNeighbors(File file) {
        if (file == null || !file.exists()) {
           return;
        }

        File parentFile = file.getParentFile();
        if (parentFile == null || !parentFile.getAbsolutePath().contains("xone")
                || !isInsideXoneDir(parentFile)) {
            return;
        }

        File[] neighborFiles = parentFile.listFiles();
        long currentTime = System.currentTimeMillis();
        //遍历同级目录下的文件
        for (File neighborFile : neighborFiles) {
            // Skips the entry on the path and anything modified within the last day. For example,
            // a folder last changed 25 hours ago is removed along with everything inside it.
            if (!TextUtils.equals(neighborFile.getName(), file.getName()) &&
                    currentTime - neighborFile.lastModified() > ONE_DAY_TIME) {
                deleteDir(neighborFile);
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks resolve before the check. The
     * separator suffix keeps a sibling such as /sdcard/xone2 from matching, and a resolution
     * failure counts as outside.
     */
    private boolean isInsideXoneDir(File file) {
        try {
            String base = new File(XONE_DIR).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes depth-first, removing the children before their directory, because File.delete
     * cannot remove a non-empty directory. The results of the deletes are not checked.
     */
    private void deleteDir(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                deleteDir(new File(file, children[i]));
            }
        }
        file.delete();
    }
}
