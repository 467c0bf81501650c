/*
 * Detects an ANR of this app by watching /data/anr/ for written trace files, then confirming
 * through ActivityManager that a not-responding process matches this package and process id. On
 * confirmation it logs the long message, appends it with a timestamp to the cabinet error log
 * directory, and calls AppUtils.restartApp with the ANR tip and 5000. getInstance(context) must
 * run before the callback fires, because the callback reads the context from a static field, and
 * each call replaces that context.
 */
package com.milavan.cabinet.iot.exception.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;

import com.milavan.cabinet.iot.R;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.AppUtils;
import com.milavan.cabinet.iot.common.utils.CommonUtils;
import com.milavan.cabinet.iot.common.utils.DateTimeUtils;
import com.milavan.cabinet.iot.config.FileExternalStorage;

import java.util.List;

/**
 *  监听ANR
 */
public class ANRHandler {
    public static ANRHandler instance = new ANRHandler();
    private static final String TAG = "ANRHandler";
    private ANRFileObserver mFileObserver;
    private static Context mContext;
    private ANRHandler() {
    }

    public static ANRHandler getInstance(Context context) {
        mContext = context;
        return instance;
    }


    public void startANRWatch() {
        mFileObserver = new ANRFileObserver("/data/anr/", new IANRCallback() {
            @Override
            public void onANRDetected() {
                ActivityManager.ProcessErrorStateInfo processErrorStateInfo;
                if (Debug.isDebuggerConnected()) {//连接调试器时不处理
                    return;
                }
                // This polls for up to about 5.5 seconds on the observer's event thread, so
                // further file events wait until it returns.
                processErrorStateInfo = findProcessErrorStateInfo(mContext, 5000);
                // findProcessErrorStateInfo returns the first not-responding process of any app,
                // so the name and pid checks drop ANRs that belong to other processes.
                if (processErrorStateInfo!=null && processErrorStateInfo.processName.equals(mContext.getPackageName())
                        && processErrorStateInfo.pid == android.os.Process.myPid()) {
                    IOTLogUtils.e(TAG, "APP ANR======>error message:" + processErrorStateInfo.longMsg);
                    IOTLogUtils.writeFile(FileExternalStorage.getCabinetErrorLogsDirectory().getAbsolutePath(), "", DateTimeUtils.getDateTime("yyyy-MM-dd HH:mm:ss")+"    "+processErrorStateInfo.longMsg);
                    AppUtils.restartApp(mContext, null, mContext.getString(R.string.app_anr_restart_tips), 5000);
                }

            }
        });
        try {
            mFileObserver.startWatching();
        }catch (Exception e){
            // If watching cannot start, the field is cleared and ANR detection stays off, with no
            // error reported.
            mFileObserver = null;
        }
    }

    protected ActivityManager.ProcessErrorStateInfo findProcessErrorStateInfo(
            Context context, long timeoutMillis) {
        // A negative timeout is treated as 0, which still gives one query.
        if (timeoutMillis < 0) {
            timeoutMillis = 0;
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // 每500毫秒轮询一次
        // 如果在轮询时间内能查找到anr进程，就返回
        // 如果在轮询时间内查找不到anr进程，则返回null
        for (long timePolling = 0; timePolling <= timeoutMillis / 500; timePolling++) {
            List<ActivityManager.ProcessErrorStateInfo> processErrorStateInfoList = activityManager
                    .getProcessesInErrorState();
            // 若无ANR，则继续轮询
            if (!CommonUtils.isEmpty(processErrorStateInfoList)) {
                // 遍历进程，找到第一个处于anr状态的进程信息并返回
                for (ActivityManager.ProcessErrorStateInfo processErrorStateInfo : processErrorStateInfoList) {
                    if (processErrorStateInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return processErrorStateInfo;
                    }
                }
            }
            // The sleep follows every query without a match, including the last, so with 5000 the
            // loop makes 11 queries (timePolling 0 to 10) and waits about 5.5 seconds before
            // returning null.
            SystemClock.sleep(500);
        }
        return null;
    }
}
