/*
 * Formats and routes log lines for the process. The public entry points format a message from
 * printf-style arguments, take a trailing Throwable out of them and pass both to logInternal.
 * logInternal drops debug output unless LogSwitch.debugEnabled is set, adds the caller position
 * and process id as prefixes, and writes through LogUtil2 under the shared tag. Lines at INFO or
 * above also go to KLogImpl when global_settings.e.p() is true. setProcessTag changes the shared
 * tag and process id used by every later line.
 */
package com.uc.proc;

import android.util.Log;

import java.util.Locale;

import org.chromium.base.KLogImpl;

public abstract class ProcLog {
    public static final int zeroValue = 0;
    /**
     * "com.uc.proc.ProcLog" contains "Log", so this is true while the class keeps such a runtime
     * name; when it is false, caller positions are never looked up.
     */
    private static boolean debugLogging = ProcLog.class.getName().contains("Log");
    private static String tag = "u4proc";
    /**
     * Stays -1 until setProcessTag runs; only a positive value is printed, as a "[pid] " prefix.
     */
    private static int processId = -1;

    public static void logDebug(String tag, String message, Object... args) {
        if (isSuppressed(Log.DEBUG)) {
            return;
        }
        String msg = ServiceUtils.formatMessage(message, args);
        // The Throwable also stays in args for formatting; String.format ignores extra arguments,
        // so the Throwable appears in the text only if the message has a placeholder for it.
        Throwable throwable = ServiceUtils.extractThrowable(args);
        if (throwable != null) {
            logInternal(Log.DEBUG, tag, msg, throwable, true);
        } else {
            printDebug(tag, msg);
        }
    }

    public static void logInfo(String tag, String message, Object... args) {
        if (isSuppressed(Log.INFO)) {
            return;
        }
        String msg = ServiceUtils.formatMessage(message, args);
        Throwable throwable = ServiceUtils.extractThrowable(args);
        if (throwable != null) {
            logInternal(Log.INFO, tag, msg, throwable, true);
        } else {
            printInfo(tag, msg);
        }
    }

    public static void logWarn(String tag, String message, Object... args) {
        if (isSuppressed(Log.WARN)) {
            return;
        }
        String msg = ServiceUtils.formatMessage(message, args);
        Throwable throwable = ServiceUtils.extractThrowable(args);
        if (throwable != null) {
            printWarn(tag, msg, throwable);
        } else {
            printWarnMessage(tag, msg);
        }
    }

    public static void logError(String tag, String message, Object... args) {
        if (isSuppressed(Log.ERROR)) {
            return;
        }
        String msg = ServiceUtils.formatMessage(message, args);
        Throwable throwable = ServiceUtils.extractThrowable(args);
        if (throwable != null) {
            printError(tag, msg, throwable);
        } else {
            printErrorMessage(tag, msg);
        }
    }

    /**
     * Unlike the public level methods, this passes checkStackFrame false, so its lines never carry
     * a caller position.
     */
    static void logAtLevel(int logLevel, String tag, String message, Object... args) {
        if (isSuppressed(logLevel)) {
            return;
        }
        String logMessage = ServiceUtils.formatMessage(message, args);
        logInternal(logLevel, tag, logMessage, ServiceUtils.extractThrowable(args), false);
    }

    // debug output is dropped unless debug logging is switched on
    private static boolean isSuppressed(int level) {
        return !LogSwitch.debugEnabled && level <= Log.DEBUG;
    }

    private static void logInternal(int level, String tag, String logLine, Throwable throwable, boolean checkStackFrame) {
        if (isSuppressed(level)) {
            return;
        }
        String position = "";
        if (!debugLogging || !checkStackFrame || !org.chromium.base.utils.d.a()) {
            // caller position is left empty
        } else {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            String pkgName = ProcLog.class.getName();
            // Starting at index 4 skips the top frames, which belong to the stack walk and this
            // logging path. The loop then skips any further ProcLog frames, so the first frame
            // from another class is reported as "File.java:line method".
            int depth = 3 + 1;
            for (; depth < stack.length; ++depth) {
                StackTraceElement ste = stack[depth];
                if (!ste.getClassName().equals(pkgName)) {
                    break;
                }
            }
            // If every remaining frame is a ProcLog frame, the position stays empty.
            if (depth < stack.length) {
                StackTraceElement callerStack = stack[depth];
                position = callerStack.getFileName() + ":" + callerStack.getLineNumber() + " " + callerStack.getMethodName();
            }
        }
        int messageSize = tag.length() + logLine.length() + position.length();
        StringBuilder message = new StringBuilder(32 + messageSize);
        if (position.length() > 0) {
            message.append('[');
            message.append(position);
            message.append("] ");
        }
        if (ProcLog.processId > 0) {
            message.append('[');
            message.append(ProcLog.processId);
            message.append("] ");
        }
        // Example: position "A.java:10 run", pid 123, tag "X" and line "hi" give "[A.java:10 run]
        // [123] X hi", written under the shared tag.
        message.append(tag).append(' ').append(logLine);
        logLine = message.toString();
        LogUtil2.println(level, ProcLog.tag, logLine);
        if (throwable != null) {
            // The stack trace goes out as a separate line at the same level under the shared tag.
            LogUtil2.println(level, ProcLog.tag, Log.getStackTraceString(throwable));
        }
        // ProcessLevels.levels is indexed by the Log priority, so level must be a valid index into
        // it.
        if (level >= Log.INFO && org.chromium.base.global_settings.e.p()) {
            KLogImpl.a(System.currentTimeMillis(), android.os.Process.myPid(), android.os.Process.myTid(),
                    ProcessLevels.levels[level], ProcLog.tag, logLine, throwable);
        }
    }

    /**
     * Type 0 embeds connectionId: type 0 and id 2 on "u4proc" give "[<name>2]u4proc", where <name>
     * is ProcessTypeNames.of(0). Type 1 gives "[<name>]u4proc", and other types keep the tag as it
     * is. The prefix is added to the current tag, so a second call prefixes it again. processPid
     * is stored for every type.
     */
    public static void setProcessTag(int processType, int connectionId, int processPid) {
        String loggerTag = tag;
        if (processType == 0) {
            loggerTag = String.format(Locale.ENGLISH, "[%s%d]%s",
                    ProcessTypeNames.of(processType), Integer.valueOf(connectionId), loggerTag);
        } else if (processType == 1) {
            loggerTag = String.format(Locale.ENGLISH, "[%s]%s",
                    ProcessTypeNames.of(processType), loggerTag);
        }
        ProcLog.tag = loggerTag;
        ProcLog.processId = processPid;
    }

    public static void printDebug(String tag, String message) {
        logInternal(Log.DEBUG, tag, message, null, true);
    }

    public static void printError(String tag, String message, Throwable throwable) {
        logInternal(Log.ERROR, tag, message, throwable, true);
    }

    public static void printErrorMessage(String tag, String message) {
        logInternal(Log.ERROR, tag, message, null, true);
    }

    public static void printWarn(String tag, String message, Throwable throwable) {
        logInternal(Log.WARN, tag, message, throwable, true);
    }

    public static void printInfo(String tag, String message) {
        logInternal(Log.INFO, tag, message, null, true);
    }

    public static void printWarnMessage(String tag, String message) {
        logInternal(Log.WARN, tag, message, null, true);
    }
}
