/*
 * Acts as an uncaught exception handler: it prints the throwable, writes its timestamped stack
 * trace to the cabinet error log directory, logs it, and calls AppUtils.restartApp with the crash
 * tip and a 5000 value.
 */
package com.milavan.cabinet.iot.exception.crash;

import android.app.Application;

import com.milavan.cabinet.iot.R;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.AppUtils;
import com.milavan.cabinet.iot.common.utils.DateTimeUtils;
import com.milavan.cabinet.iot.config.FileExternalStorage;
import com.elvishew.xlog.internal.util.StackTraceUtil;

public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "AppCrashHandler";
	Application application;

	public AppCrashHandler(Application application) {
		this.application = application;
	}


	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		handleException(ex);
	}

	/**
	 * Returns false in both branches, and uncaughtException ignores the value; a null throwable
	 * skips the log write and the restart.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		restartApp(ex);
		return false;
	}


	private void restartApp(Throwable ex) {
		// The stack trace is saved to the error log file before the restart is requested.
		IOTLogUtils.writeFile(FileExternalStorage.getCabinetErrorLogsDirectory().getAbsolutePath(), "", DateTimeUtils.getDateTime("yyyy-MM-dd HH:mm:ss")+"    "+StackTraceUtil.getStackTraceString(ex));
		IOTLogUtils.e(TAG, ex);
		AppUtils.restartApp(application.getApplicationContext(), ex, application.getString(R.string.app_crash_restart_tips), 5000);
	}

}
