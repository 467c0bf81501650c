/*
 * Static Android helpers for app and device control: they query installed packages and versions,
 * check whether tasks, apps or services are running, and launch, restart, force-stop or reboot.
 * The class keeps no mutable state, only the constants TAG and INIT_APP_VERSION. Restart paths
 * pair startApp(context, packageName) with LifeCircleHelper.finishAll(). Deferred work goes either
 * through an AlarmManager alarm set 100 ms ahead or through ScheduleManager.postTaskDelay. Checked
 * Throwables from the package-query wrapper are rethrown unchecked through sneakyThrow.
 */
package com.milavan.cabinet.iot.common.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.wireless.security.aopsdk.replace.android.content.pm.PackageManager;
import com.milavan.cabinet.iot.DaemonManager;
import com.milavan.cabinet.iot.ScheduleManager;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.config.DaemonConfig;
import com.milavan.cabinet.iot.helper.LifeCircleHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Evaluates to "IOT_AppUtils"; every log call in this class uses it.
     */
    private static final String TAG = "IOT_" + AppUtils.class.getSimpleName();

    /**
     * Fallback version returned by getPackageVersion and getVersion when the context is null, the
     * name is empty, no package matches or the lookup fails.
     */
    private static final String INIT_APP_VERSION = "0.0.0";

    /**
     * 检查包名是否存在
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否存在
     */
    public static boolean isPackageExistent(Context context, String packageName) throws Throwable {
        // A null context returns false without querying; a null packageName matches nothing
        // because equals(null) is false.
        if (null == context) {
            return false;
        }

        // Queries through the imported PackageManager wrapper's static method with flags 0, which
        // is why this method declares Throwable.
        List<ApplicationInfo> appList = (List<ApplicationInfo>) PackageManager.getInstalledApplications(context.getPackageManager(), 0);
        return appList.stream().anyMatch(
                e -> e.packageName.equals(packageName));
    }

    // 判断应用是否开启了debug模式
    public static boolean debuggable(Context context) {
        // Stays false if reading ApplicationInfo throws, for example on a null context.
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            // Nonzero only when the FLAG_DEBUGGABLE bit is set in the application flags.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

    /**
     * 根据packageName 获取应用的versionName
     *
     * @param context     context
     * @param packageName 包名
     * @return versionName
     */
    public static String getPackageVersion(Context context, String packageName) {
        try {
            // A null context or a null or empty name returns "0.0.0" without listing packages.
            if (context == null || TextUtils.isEmpty(packageName)) return INIT_APP_VERSION;
            List<PackageInfo> pkgList = (List<PackageInfo>) PackageManager.getInstalledPackages(context.getPackageManager(), 0);
            if (pkgList != null) {
                for (PackageInfo pi : pkgList) {
                    if (pi.packageName.equals(packageName)) {
                        return pi.versionName;
                    }
                }
            }
            return INIT_APP_VERSION;
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original Throwable unchanged; the surrounding throw only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 干掉所有属于当前应用的进程
     *
     * @param context context
     */
    public static void killAllProcesses(Context context) {
        try {
            String packageName = context.getPackageName();
            // Captured up front so the calling process is killed last, after the loop.
            int pid = android.os.Process.myPid();
            long curUid = context.getApplicationInfo().uid;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
            for (int i = 0; i < infoList.size(); i++) {
                ActivityManager.RunningAppProcessInfo info = infoList.get(i);
                // Only processes under this app's uid whose name contains the package name are
                // killed, e.g. a "pkg:remote" subprocess as well as "pkg".
                if (info.uid == curUid) {
                    if (info.processName.contains(packageName)) {
                        android.os.Process.killProcess(info.pid);
                    }
                }
            }
            //最后清除自己，就算前面没干掉，最后自己也关闭掉
            android.os.Process.killProcess(pid);
        } catch (Exception e) {
            //这儿不需要打印异常
        }
    }

    /**
     * 对应用程序进行唤醒
     */
    public static void wakeupApp(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 tasks for one whose top activity belongs to this app (context's package,
        // not the packageName argument).
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                try {
                    // Rebuilds an intent for the class of that task's top activity so it can be
                    // relaunched through an alarm.
                    Intent intent = new Intent(context, Class.forName(task.topActivity.getClassName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    //获得PendingIntent
                    PendingIntent pi = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    //获得AlarmManager
                    AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // RTC is wall-clock time, so the alarm fires about 100 ms from now.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pi);
                } catch (ClassNotFoundException e) {
                    // On a missing class only the stack trace is printed, and the return below
                    // still skips the startApp fallback.
                    e.printStackTrace();
                }
                return;
            }
        }
        // Reached only when none of the scanned tasks belongs to this app; it launches packageName
        // directly.
        startApp(context, packageName);
    }

    /**
     * 指定包名强杀{packageName}
     *
     * @param packageName {packageName}
     * @return {@code true}：杀死成功<br>{@code false}：杀死失败
     */
    public static boolean killPackageName(Context context, String packageName) {
        OutputStream outputStream = null;
        Process process = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Runs for whatever name was passed, before the character check below.
            activityManager.killBackgroundProcesses(packageName);

            // 包名只允许字母、数字、下划线和点，避免拼入shell命令
            if (packageName == null || !packageName.matches("[A-Za-z0-9_.]+")) {
                IOTLogUtils.e(TAG, "invalid packageName:" + packageName);
                return false;
            }

            // Starts a shell and feeds it the command through stdin instead of passing it as
            // arguments.
            process = Runtime.getRuntime().exec("sh");

            StringBuilder commandSb = new StringBuilder();
            commandSb.append("am force-stop ").append(packageName);
            // The newline terminates the command line so the shell executes it once it reads it.
            commandSb.append(" \n");

            String command = commandSb.toString();

            outputStream = process.getOutputStream();
            outputStream.write(command.getBytes());
            outputStream.flush();
            // Closing stdin gives the shell end of input so it exits after the command; the
            // reference is nulled so finally does not close it again.
            outputStream.close();
            outputStream = null;
            // Both output streams are read to end of file before waitFor, so the child cannot
            // stall on a full pipe.
            drain(process.getInputStream());
            drain(process.getErrorStream());
            // The exit code is not checked, so true means the command ran without an I/O error or
            // interrupt.
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            IOTLogUtils.e(TAG, " e: " + e.getMessage());
            return false;
        } catch (InterruptedException e) {
            // Restores the interrupt flag that waitFor cleared when it threw.
            Thread.currentThread().interrupt();
            return false;
        } finally {
            if (process != null) {
                // Runs on every path, including early returns from the catches.
                process.destroy();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 直接打开指定的包名对应的App
     */
    public static void startApp(final Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity; that case is only
        // logged.
        final Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (null == i) {
            IOTLogUtils.e(TAG, "cannot find intent by packageName:" + packageName);
            return;
        }
        // setFlags replaces the launch intent's existing flags, and NEW_TASK is then added because
        // context may not be an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * 通过AlarmManager在100毫秒后启动本应用
     */
    public static void startApp(Context context) {
        // Launch intent of this app's own package, fired by an alarm set 100 ms ahead rather than
        // started directly.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        //获得PendingIntent
        PendingIntent pi = PendingIntent
                .getActivity(context.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        //获得AlarmManager
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pi);
    }

    /**
     * 重启App
     */
    public static void restartApp(Context context) {
        // Launches this app's launcher activity first, then finishes the activities
        // LifeCircleHelper tracks.
        startApp(context, context.getPackageName());
        LifeCircleHelper.finishAll();
    }

    /**
     * 重新启动
     *
     * @param ex       ex
     * @param tipMsg   toast提示信息
     * @param delayMills 日志中提示的重启延迟
     */
    public static void restartApp(final Context context, Throwable ex, String tipMsg, long delayMills) {
        // Writes the throwable's trace and then each cause in the chain separately into one string
        // for a single log entry.
        if (ex != null) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            IOTLogUtils.e(TAG, writer.toString());
        }

        // delayMills only shapes this log text, with integer division (4500 gives "4s"); the real
        // delay below is fixed at 4000 ms.
        IOTLogUtils.e(TAG, delayMills / 1000 + "s后重启app");
        final String message = tipMsg;
        // Toast needs a Looper, so this worker thread prepares one, shows the toast, and quits the
        // looper after 4000 ms so the thread ends.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(context.getApplicationContext(), TextUtils.isEmpty(message) ? "很抱歉,程序出现异常,即将重启！请勿继续操作！" : message, Toast.LENGTH_SHORT).show();
                final Looper looper = Looper.myLooper();
                new Handler(looper).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        looper.quitSafely();
                    }
                }, 4000);
                Looper.loop();
            }
        }.start();
        final DaemonConfig config = DaemonManager.getInstance().getConfig();
        // The restart target comes from DaemonConfig, not from context; if it is empty only the
        // log and toast happen and nothing is restarted.
        if (TextUtils.isEmpty(config.getPackageName())) {
            IOTLogUtils.e(TAG, "please set packageName in DaemonConfig");
            return;
        }
        // After 4000 ms, launches the configured package and finishes tracked activities.
        ScheduleManager.getInstance().postTaskDelay(new Runnable() {
            @Override
            public void run() {
                startApp(context, config.getPackageName());
                LifeCircleHelper.finishAll();
            }
        }, 4000);
    }

    /**
     * 获取app主Activity的名字
     *
     * @param appPackage 包名
     * @return name
     */
    public static String getLaunchActivityName(Context context, String appPackage) {
        String mainAct = null;
        // Lists MAIN/LAUNCHER activities and returns the first whose package matches
        // case-insensitively, or null if none does.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infoList = context.getPackageManager().queryIntentActivities(intent, 0);
        for (int i = 0; i < infoList.size(); i++) {
            ResolveInfo info = infoList.get(i);
            if (info.activityInfo.packageName.equalsIgnoreCase(appPackage)) {
                mainAct = infoList.get(i).activityInfo.name;
                break;
            }
        }
        return mainAct;
    }

    /**
     * 结束程序
     */
    public static void killApp(Context mContext, String pkgName) {
        // Calls ActivityManager's forceStopPackage by reflection; any lookup or invocation failure
        // is only printed, and the caller gets no result.
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        Class<?> clazz = mActivityManager.getClass();
        try {
            Method forceStopPackage = clazz.getDeclaredMethod("forceStopPackage", String.class);
            forceStopPackage.setAccessible(true);
            forceStopPackage.invoke(mActivityManager, pkgName);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析apk的metadata值
     *
     * @param apkPath apk 路径
     * @param key     meta_data中key的值
     * @return 对应的值，找不到时为null
     */
    public static String getMetaData(Context context, String apkPath, String key) {
        String value = null;
        android.content.pm.PackageManager pm = context.getPackageManager();
        // Reads an APK file's manifest metadata, not an installed package's.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, android.content.pm.PackageManager.GET_META_DATA);
        if (info != null && info.applicationInfo.metaData != null) {
            Object val = info.applicationInfo.metaData.get(key);
            // Integer values become decimal strings (42 gives "42") and String values are returned
            // as is; other types, such as Boolean or Float, give null.
            if (val instanceof Integer) {
                value = String.valueOf(((Integer) val).longValue());
            } else if (val instanceof String) {
                value = String.valueOf(val);
            }
        }
        return value;
    }

    // 置前程序
    public static void bringAppToForeGround(Context mContext, Class<?> clazz) {
        // Get the ActivityManager
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        //Get the list of running tasks sorted by recent:
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        // Brings forward the first task whose top activity belongs to this app; otherwise it
        // starts clazz with NEW_TASK | SINGLE_TOP.
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(mContext.getPackageName())) {
                am.moveTaskToFront(task.id, 0);
                return;
            }
        }
        //If it isn't yet running, launch the activity
        Intent intent = new Intent(mContext, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    //判断app是否在前台
    public static boolean isForeground(Context context, String packagename) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the single most recent task is inspected, and its top activity's package
            // decides the result.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (runningTaskInfos.isEmpty()) {
                return false;
            }

            String s = runningTaskInfos.get(0).topActivity.getPackageName();
            if (!TextUtils.isEmpty(s)) {
                return (s.equals(packagename));
            }
        }

        return false;
    }

    /**
     * 判断{packageName}是否存活
     *
     * @param packageName 包名
     * @return {@code true}：存活<br>{@code false}：死亡
     */
    public static boolean isRunning(Context context, final String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Unlike isForeground, this checks the base activity of up to 100 tasks, so a background
        // task also counts as running.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);
        if (taskInfo.size() <= 0) {
            return false;
        }
        return taskInfo.stream().anyMatch(info -> info.baseActivity.getPackageName().equals(packageName));
    }

    /**
     * 判断服务是否在运行中
     *
     * @param className 类名
     * @return 是否在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // Checks up to 100 services against the fully qualified class name from each
            // ComponentName; any exception is logged and gives false.
            List<ActivityManager.RunningServiceInfo> taskInfo = am.getRunningServices(100);
            if (taskInfo.size() <= 0) {
                return false;
            }
            return taskInfo.stream().anyMatch(info -> info.service.getClassName().equals(className));
        } catch (Exception e) {
            IOTLogUtils.e(TAG, "isServiceRunning error:" + e.toString());
            return false;
        }
    }

    /**
     * 判断{packageName}是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return {@code true}：已安装<br>{@code false}：未安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            try {
                // Collects all package names, then tests membership. The inner catch turns
                // Exceptions into false; the outer one rethrows any other Throwable unchecked.
                List<PackageInfo> pkgList = (List<PackageInfo>) PackageManager.getInstalledPackages(context.getPackageManager(),
                        android.content.pm.PackageManager.GET_ACTIVITIES | android.content.pm.PackageManager.GET_SERVICES);
                List<String> pkgNameList = new ArrayList<>();
                if (pkgList != null) {
                    for (int i = 0; i < pkgList.size(); i++) {
                        pkgNameList.add(pkgList.get(i).packageName);
                    }
                }
                return pkgNameList.contains(packageName);
            } catch (Exception e) {
                IOTLogUtils.e(TAG, "isAppInstalled error:" + e.toString());
                return false;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 重启机器
     */
    public static void reboot(Context context) {
        PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Reboots with an empty reason string; PowerManager.reboot requires the REBOOT permission.
        pManager.reboot("");
    }

    public static void reboot(final Context context, long delayMills) {
        // Defers reboot(context) by delayMills through ScheduleManager.
        ScheduleManager.getInstance().postTaskDelay(new Runnable() {
            @Override
            public void run() {
                reboot(context);
            }
        }, delayMills);

    }

    /**
     * 启动自己
     */
    public static void startSelf(Context context, final Class<?> clazz) {
        // Starts the clazz activity through an alarm set 100 ms ahead.
        Intent intent = new Intent(context, clazz);
        //获得PendingIntent
        PendingIntent pi = PendingIntent
                .getActivity(context.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        //获得AlarmManager
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pi);
    }

    /**
     * 模拟点击事件
     */
    public static void autoClick(View view, float x, float y) {
        // The down event is stamped now and the up event 1000 ms later in event time, but both are
        // delivered at once and synchronously; x and y are in the view's coordinates.
        long downTime = SystemClock.uptimeMillis();
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        downTime += 1000;
        final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        // Both events came from obtain, so they are returned to the pool once dispatched.
        downEvent.recycle();
        upEvent.recycle();
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @param context 上下文
     * @return 当前应用的版本名称
     */
    public static String getVersion(Context context) {
        // Any failure, including a missing package, is logged and gives "0.0.0".
        if (null == context) {
            return INIT_APP_VERSION;
        }
        try {
            android.content.pm.PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
            IOTLogUtils.e(TAG, e.getMessage());
            return INIT_APP_VERSION;
        }
    }

    /**
     * Reads and discards 1024-byte chunks until end of file, then closes the stream.
     */
    private static void drain(InputStream in) throws IOException {
        byte[] buf = new byte[1024];
        while (in.read(buf) != -1) {
        }
        in.close();
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
