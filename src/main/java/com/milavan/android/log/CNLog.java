package com.milavan.android.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App log: every line goes to logcat, and once init has run also to a dated file
 * (files/CN_LOG/&lt;prefix&gt;yyyy-MM-dd.log).
 */
public class CNLog {
    private static File logDir;
    private static String filePrefix = "";

    public static synchronized void init(Context context, String fileNamePrefix) {
        if (context == null) {
            return;
        }
        logDir = new File(context.getFilesDir(), "CN_LOG");
        logDir.mkdirs();
        filePrefix = fileNamePrefix == null ? "" : fileNamePrefix;
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
        append(null, "V", tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        append(null, "D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        append(null, "I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        append(null, "W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        append(null, "E", tag, msg);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, "", throwable);
        append(null, "E", tag, Log.getStackTraceString(throwable));
    }

    /** Writes one line to the named file in the log folder. */
    public static void writeFile(String fileName, String tag, String content) {
        append(fileName, "I", tag, content);
    }

    private static synchronized void append(String fileName, String level, String tag, String msg) {
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        String name = fileName != null ? fileName
                : filePrefix + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log";
        try (FileWriter writer = new FileWriter(new File(logDir, name), true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception ignored) {
        }
    }
}
