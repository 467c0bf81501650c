/*
 * Routes Java crashes and RxJava errors into the app's own logging. init installs a global RxJava
 * error handler that writes each error through XNLog.e. When the crash service from AliHaAdapter
 * exists, init also registers a Java crash listener. For each crash the listener calls logCrash,
 * which sends a JSON detail holding the activity list and stack trace to XNLog.sls and writes two
 * error lines, and then returns the user and top-activity fields from buildUserInfo. Each method
 * first hands its call to $ipChange when that field holds an IpChange.
 */
package com.jaldedor.android.common.system.crash;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.service.activity.ActivityNameManager;
import com.alibaba.ha.adapter.service.crash.CrashService;
import com.alibaba.ha.adapter.service.crash.JavaCrashListener;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XNCrashReporter {
    public static transient volatile IpChange $ipChange;

    /**
     * This is the public entry to buildUserInfo and gives the map that the crash listener returns.
     */
    public static Map getUserInfo() {
        IpChange ipChange = $ipChange;

        return ipChange instanceof IpChange ? (Map) ipChange.ipc$dispatch("a014a89d", new Object[0]) : buildUserInfo();
    }

    public static void reportCrash(Throwable throwable) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb9ad88d", new Object[]{throwable});
            return;
        }
        logCrash(throwable);
    }

    public static void init() {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[0]);
            return;
        }
        // With this handler set, errors that RxJava cannot deliver are only logged, rather than
        // being passed to the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Object o) throws Exception {
                IpChange ipChange = $ipChange;

                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b028bfab", new Object[]{this, o});
                    return;
                }
                // The cast relies on RxJava passing the error handler a Throwable.
                logRxError((Throwable) o);
            }

            public void logRxError(Throwable throwable) {
                IpChange ipChange = $ipChange;

                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                    return;
                }
                XNLog.e("XNCrashReporter", "accept:" + throwable.toString());
            }
        });


        CrashService crashService = AliHaAdapter.getInstance().crashService;
        // When the crash service is null, no listener is registered, so crashes never reach
        // logCrash or buildUserInfo through this class.
        if (crashService != null) {
            crashService.addJavaCrashListener(new JavaCrashListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
                    IpChange ipChange = $ipChange;

                    if (ipChange instanceof IpChange) {
                        return (Map) ipChange.ipc$dispatch("e4eed94e", new Object[]{this, thread, throwable});
                    }
                    XNCrashReporter.reportCrash(throwable);
                    // The user map becomes the listener's return value to the crash service, and
                    // it is built after the crash is already logged.
                    return XNCrashReporter.getUserInfo();
                }
            });
        }
    }

    private static void logCrash(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd742bac", new Object[]{throwable});
            return;
        }
        String last = ActivityNameManager.getInstance().getLastActivity();
        String list = ActivityNameManager.getInstance().getActivityList();
        String stacktrace = getStackTraceString(throwable);

        JSONObject detailJson = new JSONObject();
        // A JSONException here is only printed; detailJson keeps whatever keys were already added
        // and is still sent.
        try {
            detailJson.put("activityList", list);
            detailJson.put("stacktrace", stacktrace);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Map params = new HashMap();
        params.put("category", "javaCrash");
        // For example, a last activity of MainActivity gives the abstract "crashController:
        // topActivity=MainActivity".
        params.put("abstract", "crashController: topActivity=" + last);
        params.put("detail", detailJson.toString());

        // sls adds the shared user and device fields before it uploads, and the two e calls repeat
        // the abstract and detail in the local log.
        XNLog.sls(params);
        XNLog.e("XNCrashReporter", "crash desc =" + (String) params.get("abstract"));
        XNLog.e("XNCrashReporter", "crash detail =" + (String) params.get("detail"));
    }

    private static Map<String, Object> buildUserInfo() {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange)
            return (Map) ipChange.ipc$dispatch("6dbf0a5e", new Object[0]);
        // Each getter's value is stored as returned, so a null from any of them stays a null value
        // under its key.
        String userId = XNLogin.getUserId();
        String userName = XNUser.getInstance().getUserName();
        String userPhoneNumber = XNUser.getInstance().getUserLoginPhone();

        String topActivityName = ActivityNameManager.getInstance().getLastActivity();

        Map<String, Object> map = new HashMap<>();
        map.put("xnUserId", userId);
        map.put("xnUserPhone", userPhoneNumber);
        map.put("xnUserName", userName);
        map.put("topActivity", topActivityName);
        return map;
    }

    private static String getStackTraceString(Throwable throwable) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange)
            return (String) ipChange.ipc$dispatch("da868535", new Object[]{throwable});
        // The result is toString followed by "\tat " and each frame, e.g.
        // "java.lang.NullPointerException\tat a.B.c(B.java:10)". Only this throwable's own frames
        // are added; causes are not followed.
        StringBuilder builder = new StringBuilder(throwable.toString());
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace != null) {
            int length = stackTrace.length;
            int index = 0;
            while (index < length) {
                builder.append("\tat " + stackTrace[index]);
                index += 1;
            }
        }
        return builder.toString();
    }
}
