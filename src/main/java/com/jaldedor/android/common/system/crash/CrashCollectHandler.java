/*
 * Installs itself as the process-wide default uncaught exception handler and keeps the handler it
 * replaced, so init must run before a crash for any of this to apply. getIns creates the single
 * instance lazily, using double-checked locking on the class. On a crash it asks for an
 * application restart at most once per ten minutes, tracked by a timestamp in shared preferences.
 * It then passes the exception to the previous handler, if there was one, and kills the process.
 */
package com.jaldedor.android.common.system.crash;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.system.ProcessUtil;

public class CrashCollectHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Every method checks this first: when it holds an IpChange, the method's key and arguments go
     * to ipc$dispatch and the method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private static volatile CrashCollectHandler INSTANCE;
    private static final String KEY_PREF_RESTART = "key_pref_app_restart";
    /**
     * 10 * 60 * 1000 = 600000 ms, the time that must pass after the last recorded restart before
     * another restart is requested.
     */
    private static final long RESTART_MIN_INTERVAL = 10 * 60 * 1000;
    private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类

    private CrashCollectHandler() {
    }

    public static CrashCollectHandler getIns() {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            return (CrashCollectHandler) ipChange.ipc$dispatch("166affaa", new Object[0]);
        }
        if (INSTANCE == null) {
            synchronized (CrashCollectHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashCollectHandler();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化CrashCollectHandler，设置此进程的默认UncaughtExceptionHandler为此类的实例对象
     */
    public void init() {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        // 获取系统默认的UncaughtException处理类
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理类
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca89fd43", new Object[]{this, thread, ex});
            return;
        }
        long time = System.currentTimeMillis();
        // The 0L default means the first crash with no stored timestamp passes the interval check.
        long preTime = SharedPrefUtil.instance().getLong(KEY_PREF_RESTART, 0L);
        if (time - preTime > RESTART_MIN_INTERVAL) {
            SharedPrefUtil.instance().putLong(KEY_PREF_RESTART, time);
            ProcessUtil.restartApplication(ContextUtil.getContext(), 0 - 1);
        }
        // This is null when no default handler existed before init, and then the crash goes
        // straight to killProcess.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
        ProcessUtil.killProcess();
    }
}
