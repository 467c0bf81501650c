/*
 * Static logging facade with V, D, I, W and E levels, each offered as overloads that all lead into
 * one three-argument method per level. That method writes to the Android log only when the client
 * reports debug mode. It then forwards the entry for realtime upload when the level passes the
 * configured threshold. Finally it runs the hook on every call, whatever the outcome. Overloads
 * that take a Throwable fold its stack trace into the message first, and the two-argument forms
 * pass an empty module so the bare tag is used.
 */
package com.milavan.android.mblib.biz.log;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.biz.MBSetting;
import com.milavan.android.mblib.biz.hook.MBHook;
import com.milavan.android.mblib.model.feature.MBDebugLogFeature;
import com.milavan.android.mblib.model.put.MBPutInfoModel;

/**
 * 封装android中的Log方法，额外做一些加工
 */
public class MBLog {

    public static boolean isLogLevelValid(MBLogLevel level) {
        if (level == null) {
            return false;
        }
        if (level.getIndex() >= MBSetting.getCurLogLevel().getIndex()) {
            return true;
        }
        return false;
    }

    /**
     * Same shape for all five levels. The logcat tag becomes module.tag (module net and tag Http
     * give net.Http), or just the tag when module is null or empty. A null message is printed as
     * an empty string but passed to the upload step unchanged.
     */
    public static void v(String module, String tag, String msg) {
        if (MBClient.instance().isDebug()) {
            if (TextUtils.isEmpty(module)) {
                android.util.Log.v(tag, msg != null ? msg : "");
            } else {
                android.util.Log.v(module + "." + tag, msg != null ? msg : "");
            }
        }
        // Upload filtering does not depend on debug mode, so a non-debug build still uploads
        // entries at or above the threshold.
        if (isLogLevelValid(MBLogLevel.V)) {
            log(MBLogLevel.V, module, tag, msg);
        }
        // Runs after both outputs, regardless of level or debug state.
        hook();
    }

    public static void v(String module, String tag, String msg, Throwable e) {
        v(module, tag, getExceptionMsg(msg, e));
    }

    public static void v(String tag, String msg) {
        v("", tag, msg);
    }

    public static void d(String module, String tag, String msg) {
        if (MBClient.instance().isDebug()) {
            if (TextUtils.isEmpty(module)) {
                android.util.Log.d(tag, msg != null ? msg : "");
            } else {
                android.util.Log.d(module + "." + tag, msg != null ? msg : "");
            }
        }
        if (isLogLevelValid(MBLogLevel.D)) {
            log(MBLogLevel.D, module, tag, msg);
        }
        hook();
    }

    public static void d(String module, String tag, String msg, Throwable e) {
        d(module, tag, getExceptionMsg(msg, e));
    }

    public static void d(String tag, String msg) {
        d("", tag, msg);
    }

    public static void i(String module, String tag, String msg) {
        if (MBClient.instance().isDebug()) {
            if (TextUtils.isEmpty(module)) {
                android.util.Log.i(tag, msg != null ? msg : "");
            } else {
                android.util.Log.i(module + "." + tag, msg != null ? msg : "");
            }
        }
        if (isLogLevelValid(MBLogLevel.I)) {
            log(MBLogLevel.I, module, tag, msg);
        }
        hook();
    }

    public static void i(String module, String tag, String msg, Throwable e) {
        i(module, tag, getExceptionMsg(msg, e));
    }

    public static void i(String tag, String msg) {
        i("", tag, msg);
    }

    public static void w(String module, String tag, String msg) {
        if (MBClient.instance().isDebug()) {
            if (TextUtils.isEmpty(module)) {
                android.util.Log.w(tag, msg != null ? msg : "");
            } else {
                android.util.Log.w(module + "." + tag, msg != null ? msg : "");
            }
        }
        if (isLogLevelValid(MBLogLevel.W)) {
            log(MBLogLevel.W, module, tag, msg);
        }
        hook();
    }

    /**
     * Passes an empty message, so the logged text starts with a newline followed by the stack
     * trace.
     */
    public static void w(String tag, Throwable e) {
        w("", tag, "", e);
    }

    public static void w(String tag, String msg, Throwable e) {
        w("", tag, msg, e);
    }

    public static void w(String module, String tag, String msg, Throwable e) {
        w(module, tag, getExceptionMsg(msg, e));
    }

    public static void w(String tag, String msg) {
        w("", tag, msg);
    }

    public static void e(String module, String tag, String msg) {
        if (MBClient.instance().isDebug()) {
            if (TextUtils.isEmpty(module)) {
                android.util.Log.e(tag, msg != null ? msg : "");
            } else {
                android.util.Log.e(module + "." + tag, msg != null ? msg : "");
            }
        }
        if (isLogLevelValid(MBLogLevel.E)) {
            log(MBLogLevel.E, module, tag, msg);
        }
        hook();
    }

    public static void e(String tag, Throwable e) {
        e("", tag, "", e);
    }

    public static void e(String tag, String msg, Throwable e) {
        e("", tag, msg, e);
    }

    public static void e(String module, String tag, String msg, Throwable e) {
        e(module, tag, getExceptionMsg(msg, e));
    }

    public static void e(String tag, String msg) {
        e("", tag, msg);
    }

    /**
     * Appends the stack trace after a newline; with no throwable it appends a fixed marker
     * instead. A null msg is concatenated as the literal text null by Java string rules.
     */
    private static String getExceptionMsg(String msg, Throwable e) {
        if (null == e) {
            return msg + "******* NULL == e *******";
        }
        msg = msg + "\n" + android.util.Log.getStackTraceString(e);
        return msg;
    }

    /**
     * 根据设置将实时日志上传
     */
    private static void log(MBLogLevel level, String module, String tag, String msg) {
        // Upload happens only when realtime reporting is enabled in settings, even if the level
        // check already passed.
        if (MBSetting.isRealtimeValid()) {
            // Exceptions thrown while building or reporting the entry are printed and swallowed,
            // so a failed upload does not propagate out of the logging call.
            try {
                MBDebugLogFeature feature = new MBDebugLogFeature();
                feature.setLogLevel(level.getName());
                feature.setMessage(msg);
                feature.setTag(tag);
                feature.setModule(module);

                // Wraps the feature in a debug-log put model, which is handed to the client's
                // reporting call with null for the other two arguments.
                MBPutInfoModel.DebugLogPutBuilder builder = new MBPutInfoModel.DebugLogPutBuilder();
                builder.setFeature(feature);
                MBPutInfoModel model = builder.create();
                //record log
                MBClient.instance().reportMBInfo(model, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void hook() {
        MBHook.execute();
    }
}
