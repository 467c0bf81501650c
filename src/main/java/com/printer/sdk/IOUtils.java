/*
 * Appends log output to external storage, rotating between two files so that neither grows far
 * past maxLogSize. Each writeStrToSD overload builds its directory path and creates the directory
 * if needed. It then appends to log1 while log1 is within the limit, otherwise to log2, and when
 * both are over it truncates log1 and writes there again. The isClearLog2 preference carries state
 * between calls: it is set after log1 is truncated, and it makes the next overflow of log1 empty
 * log2 first. Both overloads share that preference key and the static logDirPath.
 */
package com.printer.sdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IOUtils {
	private static final String tag = "yxz";
	private static String logDirPath;

	/**
	 * Byte threshold checked before each write; because the check comes before the append, a file
	 * can pass it by up to one entry.
	 */
	private static final int maxLogSize = 10362880;

	/**
	 * Writes a timestamp, text and CRLF. Nothing is written when external storage is not mounted.
	 */
	public static void writeStrToSD(Context mContext, String text) {
		// Without mounted external storage the call returns at once and writes nothing.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			logDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "PrintLog";
		} else {
			logDirPath = null;
			return;
		}

		if (logDirPath == null) {
			return;
		}

		File dir = new File(logDirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		try {
			File logFile = new File(dir, "log1.txt");
			File logFile2 = new File(dir, "log2.txt");

			// Trace: once log1 is past the limit, entries go to log2. When log2 also passes it,
			// log1 is emptied and the flag set. When log1 fills again, the flag empties log2
			// before writing there.
			if (logFile.length() <= maxLogSize) {
				FileOutputStream fos = new FileOutputStream(logFile, true);
				try {
					fos.write(TimeUtils.getSystemTime().getBytes());
					fos.write((text + "\r\n").getBytes());
				} finally {
					fos.close();
				}
			} else {
				// 标志为true时先清空log2，再把标志设回false
				if (PrefUtils.getBoolean(mContext, "isClearLog2", false)) {
					new FileOutputStream(logFile2, false).close();
					PrefUtils.setBoolean(mContext, "isClearLog2", false);
				}
				// 如果log2没超过上限，就追加写到log2后面
				if (logFile2.length() <= maxLogSize) {
					FileOutputStream fos = new FileOutputStream(logFile2, true);
					try {
						fos.write(TimeUtils.getSystemTime().getBytes());
						fos.write((text + "\r\n").getBytes());
					} finally {
						fos.close();
					}

				} else {
					// 如果log2也超过上限，就把log1的内容都清掉，再写到log1
					new FileOutputStream(logFile, false).close();
					FileOutputStream fos = new FileOutputStream(logFile, true);
					try {
						fos.write(TimeUtils.getSystemTime().getBytes());
						fos.write((text + "\r\n").getBytes());
					} finally {
						fos.close();
					}

					// 设置标志，表示要清log2了
					PrefUtils.setBoolean(mContext, "isClearLog2", true);
				}
			}

		} catch (FileNotFoundException e) {
			// Failures to open or write are printed and swallowed, so the caller is never told.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same rotation as the text overload, but writes the raw bytes with no timestamp or line end,
	 * into the PrintLog2 directory with files named log1 and log2.
	 */
	public static void writeStrToSD(Context mContext, byte[] buffer) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			logDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "PrintLog2";
		} else {
			logDirPath = null;
			return;
		}

		if (logDirPath == null) {
			return;
		}

		File dir = new File(logDirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		try {
			File logFile = new File(dir, "log1");
			File logFile2 = new File(dir, "log2");

			if (logFile.length() <= maxLogSize) {
				FileOutputStream fos = new FileOutputStream(logFile, true);
				try {
					fos.write(buffer);
				} finally {
					fos.close();
				}
			} else {
				// 标志为true时先清空log2，再把标志设回false
				if (PrefUtils.getBoolean(mContext, "isClearLog2", false)) {
					new FileOutputStream(logFile2, false).close();
					PrefUtils.setBoolean(mContext, "isClearLog2", false);
				}
				// 如果log2没超过上限，就追加写到log2后面
				if (logFile2.length() <= maxLogSize) {
					FileOutputStream fos = new FileOutputStream(logFile2, true);
					try {
						fos.write(buffer);
					} finally {
						fos.close();
					}

				} else {
					// 如果log2也超过上限，就把log1的内容都清掉，再写到log1
					new FileOutputStream(logFile, false).close();
					FileOutputStream fos = new FileOutputStream(logFile, true);
					try {
						fos.write(buffer);
					} finally {
						fos.close();
					}

					// 设置标志，表示要清log2了
					PrefUtils.setBoolean(mContext, "isClearLog2", true);
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
