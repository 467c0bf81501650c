// Stand-in for the mtop SDK's TBSdkLog: writes to android.util.Log when the level is enabled.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {

    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static volatile LogEnable logEnable = LogEnable.DebugEnable;
    private static volatile boolean printLog = true;

    public static void setLogEnable(LogEnable enable) {
        logEnable = enable == null ? LogEnable.NoneEnable : enable;
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static boolean isLogEnable(LogEnable level) {
        return level != null && printLog && level.ordinal() >= logEnable.ordinal();
    }

    private static String join(String seqNo, String msg) {
        return seqNo == null ? String.valueOf(msg) : "[seq:" + seqNo + "]" + msg;
    }

    public static void d(String tag, String msg) {
        if (isLogEnable(LogEnable.DebugEnable)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String seqNo, String msg) {
        d(tag, join(seqNo, msg));
    }

    public static void i(String tag, String msg) {
        if (isLogEnable(LogEnable.InfoEnable)) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String seqNo, String msg) {
        i(tag, join(seqNo, msg));
    }

    public static void w(String tag, String msg) {
        if (isLogEnable(LogEnable.WarnEnable)) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String seqNo, String msg) {
        w(tag, join(seqNo, msg));
    }

    public static void e(String tag, String msg) {
        if (isLogEnable(LogEnable.ErrorEnable)) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String seqNo, String msg) {
        e(tag, join(seqNo, msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (isLogEnable(LogEnable.ErrorEnable)) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static void e(String tag, String seqNo, String msg, Throwable t) {
        e(tag, join(seqNo, msg), t);
    }
}
