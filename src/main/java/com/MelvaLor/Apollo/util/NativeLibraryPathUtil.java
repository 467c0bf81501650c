/*
 * Finds which native library directory of this class's class loader holds a given shared library.
 * It reads the loader's private pathList object and then its nativeLibraryDirectories field by
 * reflection. Three readers are picked by SDK level, and a failing reader falls back to the next
 * older one. The lookup gives back an empty string when nothing matches.
 */
package com.MelvaLor.Apollo.util;

import android.os.Build;

import com.MelvaLor.Apollo.annotations.Nullable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NativeLibraryPathUtil {

	private static String TAG = "NativeLibraryPathUtil";
	/**
	 * Returns the containing directory, not the library file: if "libx.so" exists in /a/lib, the
	 * result is "/a/lib". The first listed directory that matches wins.
	 */
	public static String getSoPath(String soName) {
		ClassLoader cl = NativeLibraryPathUtil.class.getClassLoader();
		if (cl == null)
			return "";
		List<File> paths = getNativeLibraryPaths(cl);
		// Null here means every reader threw.
		if (paths == null)
			return "";
		try {
			for (int i = 0; i < paths.size(); ++i) {
				File f = paths.get(i);
				f = new File(f, soName);
				if (f.exists()) {
					return paths.get(i).getAbsolutePath();
				}
			}
		} catch (IndexOutOfBoundsException e) {
			ApolloLog.w(TAG, "getSoPath exception:"+e);
		}
		return "";
	}
	
	@Nullable
	public static List<File> getNativeLibraryPaths(ClassLoader cl) {

		// On API 25 and up, the order is V25, then V23, then V14. On API 23 and 24 it starts at
		// V23. Below that, only V14 runs. Any Throwable moves on to the next reader.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			try {
				return V25.getNativeLibraryPaths(cl);
			} catch (Throwable t) {
				ApolloLog.e(TAG, "getNativeLibraryPaths, v25 fail, sdk: " + Build.VERSION.SDK_INT + ", try to fallback to V23", t);
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				return V23.getNativeLibraryPaths(cl);
			} catch (Throwable t) {
				ApolloLog.e(TAG, "installNativeLibraryPath, v23 fail, sdk: " + Build.VERSION.SDK_INT + ", try to fallback to V14", t);
			}
		}

		try {
			return V14.getNativeLibraryPaths(cl);
		} catch (Throwable t) {
			ApolloLog.e(TAG, "getNativeLibraryPaths, v14 fail, sdk: " + Build.VERSION.SDK_INT, t);
			// Callers must handle null; getSoPath turns it into an empty string.
			return null;
		}
	}
	private static final class V25 {
		private static List<File> getNativeLibraryPaths(ClassLoader cl) throws Throwable {
			Field field_pathList = ReflectUtils.findField(cl.getClass(), "pathList");
			Object pathList = field_pathList.get(cl);

			Field field_nativeLibraryDirectories = ReflectUtils.findField(pathList.getClass(), "nativeLibraryDirectories");
			// On these levels the field is read as a List of File.
			return (List<File>) field_nativeLibraryDirectories.get(pathList);
		}
	}

	private static final class V23 {
		private static List<File> getNativeLibraryPaths(ClassLoader cl) throws Throwable {

			Field field_pathList = ReflectUtils.findField(cl.getClass(), "pathList");
			Object pathList = field_pathList.get(cl);

			Field field_nativeLibraryDirectories = ReflectUtils.findField(pathList.getClass(), "nativeLibraryDirectories");
			return (List<File>) field_nativeLibraryDirectories.get(pathList);
		}
	}

	private static final class V14 {
		private static List<File> getNativeLibraryPaths(ClassLoader cl) throws Throwable {

			Field field_pathList = ReflectUtils.findField(cl.getClass(), "pathList");
			Object pathList = field_pathList.get(cl);

			Field field_nativeLibraryDirectories = ReflectUtils.findField(pathList.getClass(), "nativeLibraryDirectories");
			// Here the field is read as an array, and entries that are not File are skipped.
			Object[] fileArray = (Object[]) field_nativeLibraryDirectories.get(pathList);
			List<File> ret = new ArrayList<File>();
			for (Object entry : fileArray) {
				if (entry instanceof File) {
					ret.add((File) entry);
				}
			}
			return ret;
		}
	}
}
