/*
 * Wraps TLog for leveled local logging and the SLS producer for remote log upload. The d, i, w and
 * e pairs replace an empty tag with TAG_DEFAULT. While traceEnabled is set, they also prefix the
 * message with the caller's file, method and line from analyzeStackPrefix. sls and slsStat build
 * an SLS Log from a category, abstract and detail, add the shared user, device and app fields
 * through addSLSBasicParams, and pass it to SLSUtils.upload. slsStat also requires the Orange stat
 * switch and calls a different form of upload. init fills the device id that getGlobalUtdid
 * returns.
 */
package com.jaldedor.android.common.tlog;

import android.app.Application;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.aliyun.sls.android.producer.Log;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.sls.SLSUtils;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.XnEnv;
import com.jaldedor.android.login.XNLogin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XNLog {
    public static transient volatile IpChange $ipChange;

    public static final String MODULE_NAME = "XNLog";
    private static final String TAG_DEFAULT = "TAG_DEFAULT";
    /**
     * init stores the utdid under this shared-preferences key, and getGlobalUtdid reads it back
     * when the field is empty.
     */
    private static final String PREF_KEY_GLOBAL_UTDID = "prefGlobalUtdid";


    /**
     * Every log call reads this flag; the static block sets it to false, so prefixes appear only
     * after setTraceEnabled(true).
     */
    private static boolean traceEnabled = false;
    /**
     * Stays null until init or getGlobalUtdid assigns it.
     */
    private static String globalUtdid;

    static {
        setTraceEnabled(false);
    }

    public static void init(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3847dd28", new Object[]{application});
            return;
        }
        // The id is persisted so that getGlobalUtdid can return it even when this field is empty,
        // such as in a later process before init runs.
        globalUtdid = UTDevice.getUtdid(application);
        SharedPrefUtil.instance().putString(PREF_KEY_GLOBAL_UTDID, globalUtdid);
    }

    /**
     * 正常日志, DEBUG级别
     *
     * @param message  日志描述
     */
    public static void d(final String message) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{message});
            return;
        }
        // The null tag is replaced with TAG_DEFAULT in the two-argument form, and the same holds
        // for i, w and e.
        d(null, message);
    }

    /**
     * 正常日志, DEBUG级别
     *
     * @param tag      模块TAG
     * @param message  日志描述
     */
    public static void d(final String tag, final String message) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f180e7f", new Object[]{tag, message});
            return;
        }
        TLog.logd(MODULE_NAME, TextUtils.isEmpty(tag) ? TAG_DEFAULT : tag, traceEnabled ? analyzeStackPrefix().append(message).toString() : message);
    }

    /**
     * 正常日志, INFO级别
     *
     * @param message 日志描述
     */
    @Deprecated
    public static void i(final String message) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4533163a", new Object[]{message});
            return;
        }
        i(null, message);
    }

    /**
     * 正常日志, INFO级别
     *
     * @param tag      模块TAG
     * @param message  日志描述
     */
    public static void i(final String tag, final String message) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e38e584", new Object[]{tag, message});
            return;
        }
        TLog.logi(MODULE_NAME, TextUtils.isEmpty(tag) ? TAG_DEFAULT : tag, traceEnabled ? analyzeStackPrefix().append(message).toString() : message);
    }

    /**
     * 警告日志, WARNING级别
     *
     * @param message  日志描述
     */
    @Deprecated
    public static void w(final String message) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53e977c8", new Object[]{message});
            return;
        }
        w(null, message);
    }

    /**
     * 警告日志, WARNING级别
     *
     * @param tag      模块TAG
     * @param message  日志描述
     */
    public static void w(final String tag, final String message) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eefb3f92", new Object[]{tag, message});
            return;
        }
        TLog.logw(MODULE_NAME, TextUtils.isEmpty(tag) ? TAG_DEFAULT : tag, traceEnabled ? analyzeStackPrefix().append(message).toString() : message);
    }

    /**
     * 日志收集,通过SLS日志上传平台进行收集
     *
     * @param category 日志大类
     * @param message  日志描述
     * @param detail   日志对象
     */
    public static void sls(final String category, final String message, JSONObject detail) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eda08b89", new Object[]{category, message, detail});
            return;
        }
        // An empty category or message, or a null detail, drops the entry without uploading
        // anything.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(message) || detail == null) return;
        Map<String, String> slsContent = new HashMap<>();
        slsContent.put("category", category);
        slsContent.put("abstract", message);
        slsContent.put("detail", detail.toString());
        sls(slsContent);
    }

    public static void slsStat(final String category, final String message, JSONObject detail) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6c8bf295", new Object[]{category, message, detail});
            return;
        }


        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(message) || detail == null)
            return;

        // The argument checks come first, so invalid calls return before the config switch is
        // read.
        if (!OrangeConfigHelper.isStatSlsUploadSwitch())
            return;

        Log log = new Log();
        log.putContent("category", category);
        log.putContent("abstract", message);
        log.putContent("detail", detail.toString());
        // Unlike sls, this adds the shared fields itself and calls the two-argument
        // SLSUtils.upload with 1, instead of going through uploadSLSBasicParams.
        addSLSBasicParams(log);

        SLSUtils.upload(log, 1);
    }

    /**
     * 日志收集,通过SLS日志上传平台进行收集
     *
     * @param contentParams 日志内容
     */
    public static void sls(Map<String, String> contentParams) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("623d8ca4", new Object[]{contentParams});
            return;
        }

        // A null or empty map uploads nothing. Otherwise each entry becomes one content field in
        // map iteration order, and the shared fields are added after them.
        if (contentParams == null || contentParams.isEmpty()) return;
        Log log = new Log();
        for (Map.Entry<String, String> entry : contentParams.entrySet()) {
            log.putContent(entry.getKey(), entry.getValue());
        }
        uploadSLSBasicParams(log);
    }

    private static void uploadSLSBasicParams(@NonNull Log log) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e5d3f96", new Object[]{log});
            return;
        }
        addSLSBasicParams(log);
        SLSUtils.upload(log);
    }

    /**
     * Runs for every upload and reads the current user, login and network state each time. The
     * timestamp is epoch milliseconds as a decimal string, e.g. 1234567890123 becomes
     * "1234567890123".
     */
    private static void addSLSBasicParams(@NonNull Log log) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("540460f6", new Object[]{log});
            return;
        }
        //添加公用的日志slsItem
        log.putContent("userName", XNUser.getInstance().getUserName());
        log.putContent("gender", XNUser.getInstance().getUserGender());
        log.putContent("phoneNum", XNUser.getInstance().getUserLoginPhone());
        log.putContent("userId", XNLogin.getUserId());
        // Going through getGlobalUtdid means the field is "errorUtdid" when neither init nor
        // preferences supplied an id.
        log.putContent("utdid", getGlobalUtdid());
        log.putContent("appVersion", XNLogin.Config.appVersion);
        log.putContent("timestamp", String.valueOf(System.currentTimeMillis()));
        log.putContent("unionCode", XNUser.getInstance().getUnionCode());
        log.putContent("nodeCode", XNUser.getInstance().getUnionCode());
        log.putContent("nodeName", XNUser.getInstance().getNodeName());
        log.putContent("deviceName", Build.MODEL);
        log.putContent("dutyType", XNUser.getInstance().getUserDuty());
        log.putContent("networkStatus", XnEnv.getInstance().getCurrentNetWorkStatus());
        log.putContent("platform", "android");
    }

    // ------------------------------ Log Item -----------------------------------

    /**
     * 异常日志, ERROR级别
     *
     * @param message  日志描述
     */
    @Deprecated
    public static void e(final String message) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c6cb136", new Object[]{message});
            return;
        }
        e(null, message);
    }

    /**
     * 异常日志, ERROR级别
     *
     * @param tag      模块TAG
     * @param message  日志描述
     */
    public static void e(final String tag, final String message) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb83980", new Object[]{tag, message});
            return;
        }
        TLog.loge(MODULE_NAME, TextUtils.isEmpty(tag) ? TAG_DEFAULT : tag, traceEnabled ? analyzeStackPrefix().append(message).toString() : message);
    }

    private static StringBuilder analyzeStackPrefix() {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            return (StringBuilder) ipChange.ipc$dispatch("791104f0", new Object[0]);
        }
        // The walk starts at index 2 and skips any frame whose file name without ".java" equals
        // "XNLog", so the prefix comes from the first frame outside XNLog.java.
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces != null) {
            int stackLen = traces.length;
            final String classNameExcept = XNLog.class.getSimpleName();
            for (int i = 2; i < stackLen; ++i) {
                StackTraceElement stack = traces[i];
                // The name reported is the file name, so every class declared in one file appears
                // under that file's name.
                String className = stack.getFileName().replace(".java", "");
                if (classNameExcept.equals(className)) continue;
                String methodName = stack.getMethodName();
                int line = stack.getLineNumber();
                return new StringBuilder(className).append("->").append(methodName).append("(").append(line).append(") ");
            }
        }
        // This is reached when no frame lies outside XNLog.java, and the logged text is then
        // "NoStack: " followed by the message.
        return new StringBuilder("NoStack: ");
    }

    public static void setTraceEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6b932e2f", new Object[]{enabled});
            return;
        }
        XNLog.traceEnabled = enabled;
    }

    public static String getGlobalUtdid() {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4a76e6f2", new Object[0]);
        }
        // When preferences hold no id, the fallback "errorUtdid" is stored in globalUtdid, so
        // later calls return it without reading preferences again.
        if (TextUtils.isEmpty(globalUtdid)) {
            globalUtdid = SharedPrefUtil.instance().getString(PREF_KEY_GLOBAL_UTDID, "errorUtdid");
        }
        return globalUtdid;
    }
}
