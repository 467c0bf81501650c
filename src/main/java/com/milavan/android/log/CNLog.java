package com.milavan.android.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App log: every line goes to logcat (while logcatPrinter is enabled), and once init has run also
 * to a dated file (files/CN_LOG/&lt;prefix&gt;yyyy-MM-dd.log, or the LogConfigs' log path) when its
 * level reaches the level given to init.
 */
public class CNLog {
    public static final Printer logcatPrinter = new Printer();
    private static File logDir;
    private static String filePrefix = "";
    private static int minLevel = Log.VERBOSE;

    public static synchronized void init(Context context, String fileNamePrefix) {
        if (context == null) {
            return;
        }
        logDir = new File(context.getFilesDir(), "CN_LOG");
        logDir.mkdirs();
        filePrefix = fileNamePrefix == null ? "" : fileNamePrefix;
    }

    /** As init, with the log folder (a relative path lies under the app's files) and the lowest level written. */
    public static synchronized void init(Context context, String fileNamePrefix, LogConfigs configs, int level) {
        init(context, fileNamePrefix);
        if (context == null || configs == null) {
            return;
        }
        File dir = new File(configs.getLogPath());
        logDir = dir.isAbsolute() ? dir : new File(context.getFilesDir(), configs.getLogPath());
        logDir.mkdirs();
        minLevel = level;
    }

    public static void v(String tag, String msg) {
        if (logcatPrinter.enable) Log.v(tag, String.valueOf(msg));
        append(Log.VERBOSE, null, "V", tag, msg);
    }

    public static void d(String tag, String msg) {
        if (logcatPrinter.enable) Log.d(tag, String.valueOf(msg));
        append(Log.DEBUG, null, "D", tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logcatPrinter.enable) Log.i(tag, String.valueOf(msg));
        append(Log.INFO, null, "I", tag, msg);
    }

    public static void w(String tag, String msg) {
        if (logcatPrinter.enable) Log.w(tag, String.valueOf(msg));
        append(Log.WARN, null, "W", tag, msg);
    }

    public static void e(String tag, String msg) {
        if (logcatPrinter.enable) Log.e(tag, String.valueOf(msg));
        append(Log.ERROR, null, "E", tag, msg);
    }

    public static void e(String tag, Throwable throwable) {
        if (logcatPrinter.enable) Log.e(tag, "", throwable);
        append(Log.ERROR, null, "E", tag, Log.getStackTraceString(throwable));
    }

    /**
     * Writes one line, whatever the level, to the named file in the log folder; an absolute path
     * names the file itself, or the folder that gets the dated file.
     */
    public static void writeFile(String fileName, String tag, String content) {
        append(Log.ASSERT, fileName, "I", tag, content);
    }

    private static synchronized void append(int priority, String fileName, String level, String tag, String msg) {
        if (logDir == null || priority < minLevel) {
            return;
        }
        Date now = new Date();
        String dated = filePrefix + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log";
        File file = fileName == null ? new File(logDir, dated) : new File(fileName);
        if (fileName != null && !file.isAbsolute()) {
            file = new File(logDir, fileName);
        } else if (file.isDirectory()) {
            file = new File(file, dated);
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception ignored) {
        }
    }

    /** Switches the logcat copy of each line. */
    public static class Printer {
        private volatile boolean enable = true;

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
