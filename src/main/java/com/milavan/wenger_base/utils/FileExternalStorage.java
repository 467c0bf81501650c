/*
 * Resolves, and mostly creates on demand, the folders and files the cabinet app keeps on shared
 * storage, plus a few app-private directories taken from a Context. Most directory getters pick
 * the Cabinet_daily root when IOTAppConfig reports environment index 2, and the Cabinet root
 * otherwise. Missing paths are then created, and a failure throws RuntimeException; some getters
 * return null instead, and some only look a directory up. File-path getters use fixed roots
 * whatever the environment, create an empty file when it is missing, and return its absolute path.
 */
package com.milavan.wenger_base.utils;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.milavan.wenger_base.config.IOTAppConfig;

import java.io.File;
import java.io.IOException;

public class FileExternalStorage {
    /**
     * Root folder under external storage for every environment index except 2.
     */
    private static final String CABINET_DIR_NAME = "Cabinet";
    /**
     * Root folder used when getEnvironment returns 2.
     */
    private static final String CABINET_DIR_NAME_DAILY = "Cabinet_daily";

    /**
     * Hidden folder, because of the leading dot, holding the config folder used by
     * getDeviceInfoFilePath.
     */
    private static final String IOT_DEVICE_DIR = ".IOTDeviceInfo";

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private FileExternalStorage() {

    }

    /**
     * Every environment-aware getter tests this value only for 2, which selects Cabinet_daily.
     */
    public static int getEnvironment() {
        return IOTAppConfig.getCurrentEnvIndex();
    }

    /**
     * Only MEDIA_MOUNTED counts as writable; a read-only mount gives false here but true in
     * isStorageReadable.
     */
    public static boolean isStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * @return SDCard主目录
     */
    public static File getStorageDirectory() throws Throwable {
        // Returns the storage root as is: no subfolder is resolved and nothing is created.
        return com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory();
    }

    /**
     * @return Cabinet根目录
     * @throws RuntimeException
     */
    public static File getCabinetDirectory() throws Throwable {
        File cabinetDir;
        // Index 2 gives <root>/Cabinet_daily; any other index gives <root>/Cabinet.
        if (getEnvironment() == 2) {
            cabinetDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME_DAILY);
        } else {
            cabinetDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME);
        }

        if (!cabinetDir.exists()) {
            // mkdir creates only the last path element, which is enough because the parent is the
            // storage root. A failure surfaces as a RuntimeException, not a null.
            if (!cabinetDir.mkdir()) {
                throw new RuntimeException("mkdir error: " + cabinetDir.getAbsolutePath());
            }
        }

        return cabinetDir;
    }

    /**
     * @return 升级目录
     * @throws RuntimeException
     */
    public static File getDownloadDirectory() throws Throwable {
        // Download sits directly under the storage root, outside any Cabinet folder, and does not
        // depend on the environment.
        File downloadDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), "Download");
        if (!downloadDir.exists()) {
            if (!downloadDir.mkdir()) {
                throw new RuntimeException("mkdir error: " + downloadDir.getAbsolutePath());
            }
        }
        return downloadDir;
    }

    /**
     * @return 设备配置文件目录
     * @throws RuntimeException
     */
    public static File getCabinetConfigDirectory() throws Throwable {
        File configDir;
        // Same root rule as getCabinetDirectory with Config one level deeper; for example, index 2
        // gives <root>/Cabinet_daily/Config.
        if (getEnvironment() == 2) {
            configDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME_DAILY + "/Config");
        } else {
            configDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME + "/Config");
        }

        if (!configDir.exists()) {
            // mkdirs creates the Cabinet root as well when it is missing.
            if (!configDir.mkdirs()) {
                throw new RuntimeException("mkdir error: " + configDir.getAbsolutePath());
            }
        }

        return configDir;
    }

    /**
     * 柜机指令内指定Documents目录（例如存放图片文件）
     * 这个文件夹可以被外部的相册应用扫描到
     */
    public static File getCabinetDocumentsDirectory() throws Throwable {
        File cabinetDocumentsDir;
        // Resolves <root>/Cabinet_daily/Documents for index 2, or <root>/Cabinet/Documents
        // otherwise, creating every missing level.
        if (getEnvironment() == 2) {
            cabinetDocumentsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME_DAILY + "/Documents");
        } else {
            cabinetDocumentsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME + "/Documents");
        }

        if (!cabinetDocumentsDir.exists()) {
            if (!cabinetDocumentsDir.mkdirs()) {
                throw new RuntimeException("mkdir error: " + cabinetDocumentsDir.getAbsolutePath());
            }
        }

        return cabinetDocumentsDir;
    }

    /**
     * 柜机指令内指定Screenshots目录（例如存放截图、录屏文件）
     * 这个文件夹可以被外部的相册应用扫描到
     */
    public static File getCabinetScreenshotsDirectory() throws Throwable {
        File cabinetScreenshotsDir;
        // Same layout as the Documents folder, ending in Screenshots instead.
        if (getEnvironment() == 2) {
            cabinetScreenshotsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME_DAILY + "/Screenshots");
        } else {
            cabinetScreenshotsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME + "/Screenshots");
        }

        if (!cabinetScreenshotsDir.exists()) {
            if (!cabinetScreenshotsDir.mkdirs()) {
                throw new RuntimeException("mkdir error: " + cabinetScreenshotsDir.getAbsolutePath());
            }
        }

        return cabinetScreenshotsDir;
    }

    /**
     * 下载目录
     */
    public static File getCabinetDownloadsDirectory() throws Throwable {
        File cabinetDownloadsDir;
        // This overload follows the environment rule. The overload that takes a name always uses
        // Cabinet/Downloads.
        if (getEnvironment() == 2) {
            cabinetDownloadsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME_DAILY + "/Downloads");
        } else {
            cabinetDownloadsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME + "/Downloads");
        }

        if (!cabinetDownloadsDir.exists()) {
            if (!cabinetDownloadsDir.mkdirs()) {
                throw new RuntimeException("mkdir error: " + cabinetDownloadsDir.getAbsolutePath());
            }
        }

        return cabinetDownloadsDir;
    }

    /**
     * Always resolves under Cabinet/Downloads, even for environment 2. Returns null only if the
     * folder cannot be created. If creating the empty file fails, the IOException is printed and
     * the File is still returned, so exists() may be false. A Throwable from the storage lookup is
     * rethrown through sneakyThrow.
     */
    public static File getCabinetDownloadsDirectory(String name) {
        try {
            String storagePath = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            String dirPath = CABINET_DIR_NAME + "/Downloads";
            File cabinetDownloadsDir = new File(storagePath, dirPath);

            if (!cabinetDownloadsDir.exists()) {
                if (!cabinetDownloadsDir.mkdirs()) {
                    return null;
                }
            }

            File filePath = new File(storagePath, dirPath + "/" + name);
            if (!filePath.exists()) {
                try {
                    filePath.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return filePath;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    public static File getCabinetLogsDirectory() throws Throwable {
        File cabinetLogsDir;
        // Logs for this app go to Logs/operationApp under the environment's root, created with all
        // parents.
        if (getEnvironment() == 2) {
            cabinetLogsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME_DAILY + "/Logs/operationApp");
        } else {
            cabinetLogsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME + "/Logs/operationApp");
        }

        if (!cabinetLogsDir.exists()) {
            if (!cabinetLogsDir.mkdirs()) {
                throw new RuntimeException("mkdir error: " + cabinetLogsDir.getAbsolutePath());
            }
        }

        return cabinetLogsDir;
    }

    /**
     * Returns the absolute path of Cabinet/Device/configure, which is fixed to the Cabinet root,
     * creating the folder and an empty file if needed. It returns null only when the folder cannot
     * be made. A failed file creation is printed, and the path is still returned.
     */
    public static String getCabinetConfigureFilePath() {
        try {
            String storagePath = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            String dirPath = CABINET_DIR_NAME + "/Device";

            File devDir = new File(storagePath, dirPath);
            if (!devDir.exists() && !devDir.mkdirs()) {
                return null;
            }
            File configFile = new File(storagePath, dirPath + "/" + "configure");
            if (!configFile.exists()) {
                try {
                    configFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return configFile.getAbsolutePath();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same steps as getCabinetConfigureFilePath, for the model_info file in Cabinet/Device.
     */
    public static String getCabinetModelInfoFilePath() {
        try {
            String storagePath = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            String dirPath = CABINET_DIR_NAME + "/Device";

            File devDir = new File(storagePath, dirPath);
            if (!devDir.exists() && !devDir.mkdirs()) {
                return null;
            }
            File configFile = new File(storagePath, dirPath + "/" + "model_info");
            if (!configFile.exists()) {
                try {
                    configFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return configFile.getAbsolutePath();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same steps as getCabinetConfigureFilePath, for the group_info file in Cabinet/Device.
     */
    public static String getCabinetGroupInfoFilePath() {
        try {
            String storagePath = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            String dirPath = CABINET_DIR_NAME + "/Device";

            File devDir = new File(storagePath, dirPath);
            if (!devDir.exists() && !devDir.mkdirs()) {
                return null;
            }
            File configFile = new File(storagePath, dirPath + "/" + "group_info");
            if (!configFile.exists()) {
                try {
                    configFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return configFile.getAbsolutePath();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 获取私钥存放的目录
     */
    public static File getCabinetTeeDirectory() throws Throwable {
        // Resolves the tee folder under the environment's root, creating it with all parents or
        // throwing RuntimeException.
        File cabinetDir;
        if (getEnvironment() == 2) {
            cabinetDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME_DAILY + "/tee");
        } else {
            cabinetDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME + "/tee");
        }
        if (!cabinetDir.exists()) {
            if (!cabinetDir.mkdirs()) {
                throw new RuntimeException("mkdir error: " + cabinetDir.getAbsolutePath());
            }
        }

        return cabinetDir;
    }

    public static File getCabinetSDCacheDirectory(Context context) {
        // App-specific cache folder on shared storage. The Context call can return null when
        // shared storage is unavailable.
        return context.getExternalCacheDir();
    }

    public static File getCabinetCacheDirectory(Context context) {
        // Internal cache folder, which needs no storage permission.
        return context.getCacheDir();
    }

    public static File getCabinetDataFilesDirectory(Context context) {
        return context.getFilesDir();
    }

    public static File getCabinetDataDirectory(Context context) {
        // Builds the path from the package name alone, without checking or creating it.
        return new File("/data/data/" + context.getPackageName() + "/");
    }

    /**
     * Same path as getCabinetDataDirectory, returned as a string.
     */
    public static String getCabinetDataDirectoryPath(Context context) {
        return new File("/data/data/" + context.getPackageName() + "/").getAbsolutePath();
    }

    // 压机视频缓存目录
    @Nullable
    public static File getCabinetVideosDirectory() throws Throwable {
        File cabinetDownloadsDir;
        if (getEnvironment() == 2) {
            cabinetDownloadsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME_DAILY + "/Videos");
        } else {
            cabinetDownloadsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME + "/Videos");
        }
        // Unlike the sibling getters, a creation failure returns null instead of throwing, hence
        // @Nullable.
        if (!cabinetDownloadsDir.exists()) {
            if (!cabinetDownloadsDir.mkdirs()) {
                return null;
            }
        }

        return cabinetDownloadsDir;
    }

    /**
     * 错误日志
     */
    public static File getCabinetErrorLogsDirectory() throws Throwable {
        File cabinetLogsDir;
        if (getEnvironment() == 2) {
            // Logs/error under the environment's root, created with parents; a failure throws
            // RuntimeException.
            cabinetLogsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME_DAILY + "/Logs/error");
        } else {
            cabinetLogsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME + "/Logs/error");
        }
        if (!cabinetLogsDir.exists()) {
            if (!cabinetLogsDir.mkdirs()) {
                throw new RuntimeException("mkdir error: " + cabinetLogsDir.getAbsolutePath());
            }
        }

        return cabinetLogsDir;
    }


    /**
     * 压机日志目录，位于Cabinet目录下，不存在时返回null
     */
    public static File getCabinetDriverLogsDirectory() throws Throwable {
        File cabinetLogsDir;
        if (getEnvironment() == 2) {
            cabinetLogsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME_DAILY + "/Logs/driverApp");
        } else {
            cabinetLogsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), CABINET_DIR_NAME + "/Logs/driverApp");
        }
        // Only looks the folder up and never creates it, so null means no driverApp logs exist
        // yet.
        if (!cabinetLogsDir.exists()) {
            return null;
        }

        return cabinetLogsDir;
    }

    /**
     * 压机厂商日志目录，不存在时返回null
     */
    public static File getZHILAIDriverLogsDirectory() throws Throwable {
        File cabinetLogsDir;
        // Fixed folder under the storage root whatever the environment; it is looked up, not
        // created.
        cabinetLogsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), "zhilai/logs");
        if (!cabinetLogsDir.exists()) {
            return null;
        }
        return cabinetLogsDir;
    }

    /**
     * NVR 录像保存的目录结构不同，只用来定义到nvr目录
     */
    public static File getNvrSaveDirectory() throws Throwable {
        // getCabinetDirectory creates the root as a side effect, and can throw if that fails. The
        // nvr folder itself is only checked, and null is returned when it is missing.
        File dirCabinet = getCabinetDirectory();
        File dirNvr = new File(dirCabinet.getAbsolutePath(), "nvr");
        if (!dirNvr.exists()) {
            return null;
        }
        return dirNvr;
    }

    /**
     * 获取oem_log目录
     */
    public static File getOEMLogsDirectory() throws Throwable {
        File cabinetLogsDir;
        // Fixed oem_log folder under the storage root; null when it is absent, and never created.
        cabinetLogsDir = new File(com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath(), "oem_log");
        if (!cabinetLogsDir.exists()) {
            return null;
        }
        return cabinetLogsDir;
    }

    /**
     * Uses the hidden device folder, <root>/.IOTDeviceInfo/config/deviceInfo, for every
     * environment. Creation failures follow the same rules as the Cabinet/Device file getters.
     */
    public static String getDeviceInfoFilePath() {
        try {
            String storagePath = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            File devDir = new File(storagePath, IOT_DEVICE_DIR + "/config");
            if (!devDir.exists() && !devDir.mkdirs()) {
                return null;
            }
            File configFile = new File(storagePath, IOT_DEVICE_DIR + "/config" + "/" + "deviceInfo");
            if (!configFile.exists()) {
                try {
                    configFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return configFile.getAbsolutePath();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 获取组件下发的token等文件信息的路径
     */
    public static String getDeviceTokenFilePath() {
        // Returns the path of Cabinet/Device/deviceToken, which is fixed to the Cabinet root,
        // creating the folder and an empty file as in getCabinetConfigureFilePath.
        try {
            String storagePath = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            String dirPath = CABINET_DIR_NAME + "/Device";

            File devDir = new File(storagePath, dirPath);
            if (!devDir.exists() && !devDir.mkdirs()) {
                return null;
            }
            File configFile = new File(storagePath, dirPath + "/" + "deviceToken");
            if (!configFile.exists()) {
                try {
                    configFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return configFile.getAbsolutePath();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave methods that have no throws clause;
        // the RuntimeException return type exists only for the "throw sneakyThrow(t)" call form.
        throw (T) thrown;
    }
}
