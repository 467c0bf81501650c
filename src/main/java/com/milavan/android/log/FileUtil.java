/*
 * Helpers for the log directory: building today's log file name and path, querying storage through
 * StatFs, and deleting files by age, by name match or wholesale. Names and paths come from CNLog's
 * shared state, with the directory taken from its file printer and the optional name prefix from
 * its log configs. CNLog must therefore be set up before the name, path or age-based deletion
 * helpers are called. Log names follow [prefix_]yyyy-MM-dd, and the same pattern is used both to
 * write today's name and to parse names back into dates when pruning old files.
 */
package com.milavan.android.log;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Returned by getAvailableSpace when StatFs fails, so callers can tell a failure apart from a
     * real zero-byte answer.
     */
    private static final int SPACE_IS_NOT_ENOUGH = -1;

    private FileUtil() {

    }

    /**
     * 获取SdCard的路径
     *
     * @return sdcard的路径
     */
    @SuppressWarnings("ConstantConditions")
    static String getSdcardPath() throws Throwable {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    static boolean hasSDCard() {
        // True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount or
        // any other state gives false.
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    static String getTodayLogFilePath() {
        // Joins the CNLog directory, the platform separator and today's name, giving
        // dir/prefix_yyyy-MM-dd or dir/yyyy-MM-dd.
        return getLogFilePath(getTodayLogFileName());
    }

    public static String getLogFilePath(String filename) {
        return getCNLogPath() + File.separator + filename;
    }


    /**
     * 获取今日日志文件名（可带前缀）
     *
     * @return 文件名
     */
    static String getTodayLogFileName() {
        // The date comes from the device's default time zone at call time, so a call just after
        // local midnight already yields the new day's name.
        final Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        String todayDate = sdf.format(today);
        // With prefix "app" the result is app_yyyy-MM-dd; a null or empty prefix gives just
        // yyyy-MM-dd.
        String filnamePrefix = CNLog.getLogConfigs().getFileNamePrefix();
        if (!TextUtils.isEmpty(filnamePrefix)) {
            return filnamePrefix + "_" + todayDate;
        }
        return todayDate;
    }

    static String getCNLogPath() {
        return CNLog.filePrinter.dirPath;
    }


    /**
     * 检查指定目录所在存储的数据块大小是否不小于给定值
     *
     * @param path           当前log的存放目录
     * @param minimiumMemory 比较的最小值
     * @return 数据块大小是否不小于给定值
     */
    @SuppressLint("NewApi")
    static boolean logFileDirSpaceMax(File path, long minimiumMemory) {
        try {
            // Compares the size of one storage block, not the free space, with minimiumMemory; any
            // StatFs failure, such as a missing path, lands in the catch and yields false.
            StatFs statFs = new StatFs(path.getPath());
            // The long getters need API 18, so older devices fall back to the int variant, which
            // the NewApi suppression allows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // 获取单个数据块的大小(Byte)
                long blockSize = statFs.getBlockSizeLong();
                return blockSize >= minimiumMemory;

            } else {

                int blockSize = statFs.getBlockSize();
                return blockSize >= minimiumMemory;

            }
        } catch (Exception e) {
            // 计算存储空间出错
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * 得到SD卡可用容量（指定盘符）
     *
     * @param path 指定磁盘目录
     * @return sdcard的指定盘符可用容量，单位是B
     */
    @SuppressLint("NewApi")
    public static long getAvailableSpace(File path) {
        try {
            // Free bytes are available blocks times block size, e.g. 4096-byte blocks with 1000
            // free give 4,096,000; on the older branch the int block size widens to long before
            // multiplying.
            StatFs statFs = new StatFs(path.getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // 获取单个数据块的大小(Byte)
                long blockSize = statFs.getBlockSizeLong();
                // 空闲的数据块的数量
                long availableBlocks = statFs.getAvailableBlocksLong();
                // 返回字节数
                return blockSize * availableBlocks;
            } else {

                int blockSize = statFs.getBlockSize();
                // 空闲的数据块的数量
                long availableBlocks = statFs.getAvailableBlocks();
                // 返回字节数
                return blockSize * availableBlocks;
            }

        } catch (Throwable e) {
            // Any Throwable, including a failed StatFs construction, is logged and turned into -1
            // instead of propagating.
            Log.e(TAG, e.getMessage(), e);
        }
        return SPACE_IS_NOT_ENOUGH;
    }

    /**
     * 删除指定日志目录下的所有文件
     *
     * @param logFileDir 被删除的目录
     */
    static void deleteAllFileByDir(File logFileDir) {
        // Only the directory's direct entries are deleted; the directory itself stays, and
        // File.delete leaves non-empty subdirectories in place.
        if (logFileDir == null || !logFileDir.isDirectory()) {
            return;
        }
        File[] list = logFileDir.listFiles();
        if (list == null || list.length == 0) {
            return;
        }
        for (File f : list) {
            if (f != null) {
                f.delete();
            }
        }
    }

    /**
     * 删除指定目录下超过保留天数的文件
     *
     * @param logFileDir  需要检查的目录
     * @param logSaveDays 设置保留的天数
     */
    static void deleteOutDateFile(File logFileDir, int logSaveDays) {
        // A zero or negative retention turns pruning off entirely.
        if (logFileDir == null || !logFileDir.isDirectory() || logSaveDays <= 0) {
            return;
        }
        File[] list = logFileDir.listFiles();
        if (list == null || list.length == 0) {
            return;
        }
        for (File f : list) {
            // Directories are skipped; only plain files are checked against the retention cutoff.
            if (f != null && !f.isDirectory()) {
                // 日志文件名格式:[前缀_]yyyy-MM-dd
                String fileName = f.getName();
                // When a prefix is configured, the name is split on underscores and the second
                // piece is taken as the date, so prefix_yyyy-MM-dd gives yyyy-MM-dd; a name with
                // no underscore is checked whole.
                if (!TextUtils.isEmpty(CNLog.getLogConfigs().getFileNamePrefix())) {
                    String[] fname = fileName.split("_");
                    if (fname == null || fname.length == 0) {
                        continue;
                    }
                    if (fname.length > 1) {
                        fileName = fileName.split("_")[1];
                    } else if (fname.length == 1) {
                        fileName = fileName.split("_")[0];
                    }
                }
                // Files whose remaining name doesn't parse as a date are kept.
                if (canDeleteSDLog(fileName, logSaveDays)) {
                    f.delete();
                }
            }
        }
    }

    static boolean delFilterFile(File logFileDir, String keyStart) {
        if (logFileDir == null || !logFileDir.isDirectory()) {
            return false;
        }
        File[] list = logFileDir.listFiles();
        if (list == null || list.length == 0) {
            return false;
        }
        for (File f : list) {
            String fileName = f.getName();
            // A file matches when keyStart appears anywhere in its name, and a null or empty
            // keyStart deletes every entry.
            if (TextUtils.isEmpty(keyStart) || fileName.contains(keyStart)) {
                f.delete();
            }
        }
        // True means only that the directory had entries to check, not that any delete succeeded.
        return true;
    }

    public static boolean deleteFile(File file) {
        boolean result = false;
        // Directories and missing paths give false without an attempt; otherwise the result of
        // File.delete is returned.
        if (file.isFile()) {
            if (file.exists()) {
                result = file.delete();
            }
        }
        return result;
    }

    /**
     * 检查文件是否在指定保留天数之前的
     *
     * @param fileNameTime    文件名
     * @param logSaveDuration 保留天数
     * @return true—可删除 false—不可删除
     */
    static boolean canDeleteSDLog(String fileNameTime, int logSaveDuration) {
        // The cutoff is now minus the retention in days, keeping the current time of day, while a
        // parsed name falls at midnight. With 15 days, a file dated 15 days ago is before the
        // cutoff and deletable, and one dated 14 days ago is kept.
        Calendar currentDate = Calendar.getInstance();
        // 计算出log可保留的最小日期（比当前时间还小）
        currentDate.add(Calendar.DATE, -1 * logSaveDuration);
        Date minLogSaveDate = currentDate.getTime();
        Date logDate = parseDate(fileNameTime);
        return null != logDate && logDate.before(minLogSaveDate);
    }

    /**
     * 根据时间字符串获取相应日期
     *
     * @param dateStr 日期字符串
     * @return java.util.Date
     */
    private static Date parseDate(String dateStr) {
        // Null or blank input returns null, which canDeleteSDLog treats as not deletable.
        if (dateStr == null || "".equals(dateStr.trim())) {
            return null;
        }
        dateStr = dateStr.trim();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        Date date = null;
        try {
            // DateFormat.parse reads from the start of the string and may leave trailing text
            // unread, so yyyy-MM-dd.log still parses; unparseable text is logged and yields null.
            date = sdf.parse(dateStr);
        } catch (ParseException pe) {
            Log.w(TAG, "[parseDate]", pe);
            pe.printStackTrace();
        }
        return date;
    }
}
