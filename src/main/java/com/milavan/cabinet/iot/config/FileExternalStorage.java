/*
 * Resolves, and where needed creates, the directories and files this app keeps. Under a main
 * folder these are Config, Documents, Screenshots, Downloads, Logs and Logs/error, and a hidden
 * device folder holds config and channel files. Most paths start from the external storage root
 * returned by a replacement Environment class imported by full name, while the device secret file
 * lives under the app's internal files directory. Each getter rebuilds its path on every call,
 * creates whatever is missing and returns null when a directory cannot be made. Throwables from
 * the root lookup are either declared or rethrown unchecked through sneakyThrow.
 */
package com.milavan.cabinet.iot.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件存储
 */
public class FileExternalStorage {
    /**
     * Name of the app's folder directly below the external storage root; every Cabinet directory
     * getter builds on it.
     */
    public static final String DEFAULT_DIR_NAME = "MilavanIOT";
    /**
     * The leading dot hides the device folder in Unix-style listings; the device info, token,
     * secret and MQTT paths all share it.
     */
    public static final String IOT_DEVICE_DIR = ".IOTDeviceInfo";

    private FileExternalStorage() {

    }

    /**
     * 外部存储是否可读写
     */
    public static boolean isStorageWritable() {
        // Reads the state from the standard Android Environment rather than from the replacement
        // class the path getters use; only the fully mounted state counts as writable.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 外部存储是否可读
     */
    public static boolean isStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Media mounted read-only also counts here, so storage that is readable but not writable
        // passes this check yet fails isStorageWritable.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 外部存储根目录
     */
    public static File getStorageDirectory() throws Throwable {
        // Returned without any existence check or creation, unlike the getters below.
        File appFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory();
        return appFile;
    }

    /**
     * 公共数据存放目录
     */
    public static File getCabinetDirectory() throws Throwable {
        String storageFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(storageFile, DEFAULT_DIR_NAME);
        // Uses mkdir, which creates only this last level, so the method returns null if the root
        // itself is missing; the other directory getters use mkdirs, which also creates missing
        // parents.
        if (!dir.exists() && !dir.mkdir()) return null;
        return dir;
    }

    /**
     * 配置数据存放目录
     */
    public static File getCabinetConfigDirectory() {
        // Wraps the root lookup so a Throwable escapes unchecked and callers need no throws
        // clause. The Logs, error-logs, device info, secret and MQTT getters use the same pattern.
        try {
            String storageFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            String filePath = DEFAULT_DIR_NAME + "/Config";
            File dir = new File(storageFile, filePath);
            // An existing directory is returned as is; a missing one is created along with its
            // parents, and null comes back only when that creation fails.
            if (!dir.exists() && !dir.mkdirs()) return null;
            return dir;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 文档存放目录
     */
    public static File getCabinetDocumentsDirectory() throws Throwable {
        String storageFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        String filePath = DEFAULT_DIR_NAME + "/Documents";
        File dir = new File(storageFile, filePath);
        if (!dir.exists() && !dir.mkdirs()) return null;
        return dir;
    }

    /**
     * 截屏数据存放目录
     */
    public static File getCabinetScreenshotsDirectory() throws Throwable {
        String storageFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        String filePath = DEFAULT_DIR_NAME + "/Screenshots";
        File dir = new File(storageFile, filePath);
        if (!dir.exists() && !dir.mkdirs()) return null;
        return dir;
    }

    /**
     * 下载存放目录
     */
    public static File getCabinetDownloadsDirectory() throws Throwable {
        String storageFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        String filePath = DEFAULT_DIR_NAME + "/Downloads";
        File dir = new File(storageFile, filePath);
        if (!dir.exists() && !dir.mkdirs()) return null;
        return dir;
    }

    /**
     * 日志数据存放目录
     */
    public static File getCabinetLogsDirectory() {
        try {
            String storageFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            String filePath = DEFAULT_DIR_NAME + "/Logs";
            File dir = new File(storageFile, filePath);
            if (!dir.exists() && !dir.mkdirs()) return null;
            return dir;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * error日志数据存放目录
     */
    public static File getCabinetErrorLogsDirectory() {
        try {
            String storageFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            // Nested below Logs, so a single mkdirs call may create both Logs and error, giving
            // <root>/MilavanIOT/Logs/error.
            String filePath = DEFAULT_DIR_NAME + "/Logs/error";
            File dir = new File(storageFile, filePath);
            if (!dir.exists() && !dir.mkdirs()) return null;
            return dir;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * IOT设备信息文件路径
     */
    public static String getDeviceInfoFilePath(){
        try {
            String storageFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            // The directory and the file share this relative prefix, so the file ends up at
            // <root>/.IOTDeviceInfo/config/deviceInfo.
            String filePath = IOT_DEVICE_DIR+"/config";
            File dir = new File(storageFile, filePath);
            if (!dir.exists() && !dir.mkdirs()) return null;
            String file = filePath+"/deviceInfo";
            File deviceInfoFile = new File(storageFile,file);
            // An empty file is created on the first call so callers get a path that exists. If
            // createNewFile throws, the trace is printed and the path is still returned.
            if (!deviceInfoFile.exists()){
                try {
                    deviceInfoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return deviceInfoFile.getAbsolutePath();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    /**
     * IOT设备密钥文件路径（应用私有目录，其他应用不可读）
     */
    public static String getDeviceSecretFilePath(Context context){
        try {
            // The root is the app's internal files directory, so this path needs a Context and
            // does not depend on external storage being mounted.
            String storageFile = context.getFilesDir().getAbsolutePath();
            String filePath = IOT_DEVICE_DIR+"/config";
            File dir = new File(storageFile, filePath);
            if (!dir.exists() && !dir.mkdirs()) return null;
            String file = filePath+"/deviceSecret";
            File deviceInfoFile = new File(storageFile,file);
            if (!deviceInfoFile.exists()){
                try {
                    deviceInfoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return deviceInfoFile.getAbsolutePath();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    /**
     * IOT设备Token文件路径
     */
    public static String getDeviceTokenFilePath() throws Throwable {
        // Same layout as the device info file, placed beside it as deviceToken, but this method
        // declares Throwable instead of rethrowing it unchecked.
        String storageFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        String filePath = IOT_DEVICE_DIR+"/config";
        File dir = new File(storageFile, filePath);
        if (!dir.exists() && !dir.mkdirs()) return null;
        String file = filePath+"/deviceToken";
        File deviceInfoFile = new File(storageFile,file);
        if (!deviceInfoFile.exists()){
            try {
                deviceInfoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return deviceInfoFile.getAbsolutePath();
    }

    /**
     * IOT通道MQTT配置文件路径
     */
    public static String getMQTTConfigFilePath(){
        try {
            String storageFile = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            // Uses channel instead of config, so the MQTT file sits in its own sibling folder
            // inside the device folder.
            String filePath = IOT_DEVICE_DIR + "/channel";
            File dir = new File(storageFile, filePath);
            if (!dir.exists() && !dir.mkdirs()) return null;
            String file = filePath+"/mqttConfig";
            File deviceInfoFile = new File(storageFile,file);
            if (!deviceInfoFile.exists()){
                try {
                    deviceInfoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return deviceInfoFile.getAbsolutePath();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast lets any
        // Throwable, checked or not, leave without a throws clause. The method never returns; its
        // return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
