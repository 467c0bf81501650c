/*
 * Reports device RAM and external storage as human-readable size strings. Both storage methods get
 * a path from getSDCardPath, which scans the output of cat /proc/mounts and otherwise falls back
 * to the default external storage directory, and they read block counts only when storage is
 * mounted and the path is non-empty. Every method checks the static $ipChange hook first and
 * returns its dispatched result when it is set.
 */
package com.jaldedor.android.smart.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.log.SmartLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class MemoryUtil {

    public static transient volatile IpChange $ipChange;

    private final static String TAG = "MemoryUtil";

    /**
     * Returns available and total RAM, each formatted by Formatter.formatFileSize and joined as
     * "available|total".
     */
    public static String getRAMInfo(Context context){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b6eb58d5", new Object[]{context});
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info= new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        long totalMemory = info.totalMem;
        return (Formatter.formatFileSize(context, info.availMem) + "|"+ Formatter.formatFileSize(context, totalMemory));
    }

    /**
     * Returns the available size, the label 可用（共, the total size and a closing bracket, or "" when
     * storage is not mounted or the path is empty; the path is looked up before the mount check
     * either way.
     */
    public static String getDisplayStorageInfo(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("706fbc7c", new Object[]{context});
        }

        String path = getSDCardPath();
        if (isSDCardMount() && !TextUtils.isEmpty(path)) {
            File sdcard = new File(path);
            StatFs fs_sd = new StatFs(sdcard.getPath());

            long total_sd = fs_sd.getBlockCountLong();
            long single_sd = fs_sd.getBlockSizeLong();

            // Byte sizes are block count times block size in long arithmetic; for example
            // 1,000,000 available blocks of 4096 bytes give 4,096,000,000 bytes, which would not
            // fit in an int.
            long available_sd = fs_sd.getAvailableBlocksLong();
            return Formatter.formatFileSize(context, available_sd * single_sd)
                    + "可用（共" + Formatter.formatFileSize(context, total_sd * single_sd) + "）";
        }

        return "";
    }

    /**
     * Same computation as getDisplayStorageInfo, but joins available and total with "|" and
     * returns "" under the same conditions.
     */
    public static String getFormatStorageInfo(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1aa3793b", new Object[]{context});
        }

        String path = getSDCardPath();
        if (isSDCardMount() && !TextUtils.isEmpty(path)) {
            File sdcard = new File(path);
            StatFs fs_sd = new StatFs(sdcard.getPath());

            long total_sd = fs_sd.getBlockCountLong();
            long single_sd = fs_sd.getBlockSizeLong();

            long available_sd = fs_sd.getAvailableBlocksLong();
            return Formatter.formatFileSize(context, available_sd * single_sd)
                    + "|" + Formatter.formatFileSize(context, total_sd * single_sd);
        }

        return "";
    }


    public static boolean isSDCardMount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("2f000db9", new Object[]{});
        }

        // True only when the state is exactly MEDIA_MOUNTED, so a read-only mount counts as not
        // mounted.
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 通过cat /proc/mounts 命令查找SDCard路径，找不到时返回默认路径
     */
    public static String getSDCardPath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fefab3dd", new Object[]{});
        }

        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        String sdcard = null;
        BufferedReader bufferedReader = null;
        try {
            // Any exception from starting or reading the process is printed, and the default path
            // below is used instead.
            proc = runtime.exec("cat /proc/mounts");
            bufferedReader = new BufferedReader(
                    new InputStreamReader(new BufferedInputStream(proc.getInputStream())));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                SmartLog.i(TAG, "proc/mounts:   " + line);
                // A line needs both "sdcard" and ".android_secure" plus at least five
                // space-separated fields; the second field minus its /.android_secure suffix is
                // returned, so a mount point /mnt/sdcard/.android_secure yields /mnt/sdcard.
                if (line.contains("sdcard") && line.contains(".android_secure")) {
                    String[] strArray = line.split(" ");
                    if (strArray.length >= 5) {
                        sdcard = strArray[1].replace("/.android_secure", "");
                        SmartLog.i(TAG, "find sd card path:   " + sdcard);
                        return sdcard;
                    }
                }
                // waitFor runs after each line that is not returned and blocks until cat has
                // exited; reading then continues.
                if (proc.waitFor() != 0) {
                    if (proc.exitValue() == 1) {
                        SmartLog.e(TAG, "cat /proc/mounts" + " 命令执行失败");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on the early return as well, closing the reader and destroying the process
            // before the found path reaches the caller.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (proc != null) {
                proc.destroy();
            }
        }

        try {
            // Reached when no line matched or reading failed; any Throwable from the lookup goes
            // through rethrow unchanged, so even checked exceptions escape this method.
            sdcard = com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory()
                    .getPath();
        } catch (Throwable t) {
            throw rethrow(t);
        }
        SmartLog.i(TAG, "not find sd card path return default:   " + sdcard);

        return sdcard;
    }

    /**
     * 获得默认SDCard路径
     */
    public static String getNormalSDCardPath() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d9c61276", new Object[]{});
        }

        // Skips the mount scan and returns the default external storage path, with failures passed
        // to the caller through the throws clause.
        return com.alibaba.wireless.security.aopsdk.replace.android.os.Environment.getExternalStorageDirectory()
                .getPath();
    }

    // Rethrows the given throwable unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the caller's compiler infer an unchecked T, so callers need no
        // throws clause; the RuntimeException return type only lets them write throw rethrow(t).
        throw (T) thrown;
    }
}
