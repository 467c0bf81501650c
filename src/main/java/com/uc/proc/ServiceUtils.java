/*
 * Gathers static checks and helpers for setting up service processes. The checks cover whether the
 * device supports isolated processes, whether a service named in manifest meta-data is declared
 * and loadable, and whether dex, odex and native library files exist. The helpers cover crash and
 * file descriptors, native library paths, log message formatting and a one-time core timestamp
 * comparison. Costly probes and the core stamp are read and written through org.chromium.base.q
 * under "cfg_test_" and "core_stamp" keys, and the stamp result is also held in memory. Failures
 * are reported through ProcLog and as numeric codes or IOError.
 */
package com.uc.proc;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.uc.core.rename.androidx.core.graphics.b;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOError;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;
import java.util.regex.Pattern;

import org.chromium.base.CrashSDK;
import org.chromium.base.z;

public abstract class ServiceUtils {
    private static final String TAG = "ServiceUtils";

    /**
     * Returns 0 when isolated processes look usable, otherwise the first failing code. The codes
     * are 21 below API 21, 26 in the 360 sandbox and 27 for an unsupported kernel. Only when str
     * is non-empty do three more checks run: 23 when no ART runtime library is found, 24 when
     * libservicedexloader.so is missing and 25 when it sits in a temporary install dir. str is
     * only tested for emptiness, and every non-zero code is logged with its reason.
     */
    static int checkIsolatedSupport(String str) {
        int errCode = 0;
        int sandboxFlag = 0;
        String reason = null;
        Context appContext = org.chromium.base.utils.d.b();

        if (Build.VERSION.SDK_INT >= 21) {
            // The SELinux context is read only on devices whose brand is "360"; a context
            // containing "qiku_sandbox_app" marks the sandbox.
            boolean is360CP = "360".equals(Build.BRAND);
            if (is360CP) {
                Reader fr = null;
                BufferedReader br = null;
                try {
                    fr = new FileReader("/proc/self/attr/current");
                    br = new BufferedReader(fr);
                    String seContext = br.readLine();
                    sandboxFlag = (seContext == null || !seContext.contains("qiku_sandbox_app")) ? 0 : 1;
                    if (br != null) {
                        br.close();
                    }
                    fr.close();
                } catch (Exception e) {
                    // Any read failure counts as not sandboxed.
                    sandboxFlag = 0;
                    if (br != null) {
                        try {
                            br.close();
                        } catch (Exception e3) {
                            // Ignore
                        }
                    }
                    try {
                        fr.close();
                    } catch (Exception e5) {
                        // Ignore
                    }
                }
            }
            if (sandboxFlag != 0) {
                errCode = 26;
                reason = "360 sandbox mode";
            } else if (!isLinuxVersionSupported()) {
                errCode = 27;
                reason = "linux not support isolate";
            } else if (!TextUtils.isEmpty(str)) {
                // Each of the three file probes is cached via q under its own key. -1 means there
                // is no cached answer, so the probe runs and its 0 or 1 result is stored.
                int art = org.chromium.base.q.a("cfg_test_DLDFE", -1);
                if (art == -1) {
                    String[] strArr;
                    // When d.f() is true the lib64 paths are probed, otherwise the lib paths. From
                    // API 29 the libartbase and libdexfile libraries under /apex are looked for
                    // instead of libart.so.
                    if (org.chromium.base.utils.d.f()) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            strArr = new String[]{"/apex/com.android.runtime/lib64/libartbase.so", "/apex/com.android.runtime/lib64/libdexfile.so", "/apex/com.android.art/lib64/libartbase.so", "/apex/com.android.art/lib64/libdexfile.so"};
                        } else {
                            strArr = new String[]{"/system/lib64/libart.so", "/apex/com.android.runtime/lib64/libart.so"};
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        strArr = new String[]{"/apex/com.android.runtime/lib/libartbase.so", "/apex/com.android.runtime/lib/libdexfile.so", "/apex/com.android.art/lib/libartbase.so", "/apex/com.android.art/lib/libdexfile.so"};
                    } else {
                        strArr = new String[]{"/system/lib/libart.so", "/apex/com.android.runtime/lib/libart.so"};
                    }
                    boolean systemFileExists = false;
                    // One existing file is enough; the loop stops at the first hit.
                    for (String path : strArr) {
                        systemFileExists = new File(path).exists();
                        if (systemFileExists) {
                            break;
                        }
                    }
                    org.chromium.base.q.b("cfg_test_DLDFE", systemFileExists ? 1 : 0);
                    art = systemFileExists ? 1 : 0;
                }
                if (art == 1) {
                    String libCheckDir;
                    int libDirExistsState = org.chromium.base.q.a("cfg_test_DLSOE", -1);
                    if (libDirExistsState != -1) {
                        // A cached value other than 1 counts as 0.
                        libDirExistsState = libDirExistsState == 1 ? 1 : 0;
                    } else {
                        libCheckDir = appContext.getApplicationInfo().nativeLibraryDir;
                        libDirExistsState = new File(libCheckDir, "lib" + "servicedexloader" + ".so").exists() ? 1 : 0;
                        org.chromium.base.q.b("cfg_test_DLSOE", libDirExistsState);
                        libDirExistsState = libDirExistsState == 1 ? 1 : 0;
                    }
                    if (libDirExistsState == 0) {
                        errCode = 24;
                        reason = "libservicedexloader.so not exists";
                    } else {
                        int tmpDirState = org.chromium.base.q.a("cfg_test_ALITID", -1);
                        if (tmpDirState != -1) {
                            tmpDirState = tmpDirState == 1 ? 1 : 0;
                        } else {
                            // Stays 0 if the command fails, and that 0 is still cached, so a
                            // failed probe is not retried while the cached value remains.
                            tmpDirState = 0;

                            // the SELinux label of the loader library shows whether it sits in a temporary install dir
                            String cmd = b.a("ls -Z ", com.uc.aosp.android.webkit.h.a(new StringBuilder(),
                                    appContext.getApplicationInfo().nativeLibraryDir, "/libservicedexloader.so"));
                            Runtime runtime = Runtime.getRuntime();
                            BufferedReader read = null;
                            Process process = null;
                            try {
                                process = runtime.exec(cmd);
                                read = new BufferedReader(new InputStreamReader(process.getInputStream()));
                                String resultOfLibInTmpInstallDir = read.readLine();
                                // Only the first output line is checked for "apk_tmp_file".
                                boolean inTmpDir = resultOfLibInTmpInstallDir != null && resultOfLibInTmpInstallDir.contains("apk_tmp_file");
                                if (inTmpDir) {
                                    ProcLog.printErrorMessage(TAG, "u4 lib in tmp install dir: " + resultOfLibInTmpInstallDir);
                                }
                                tmpDirState = inTmpDir ? 1 : 0;
                                read.close();
                            } catch (Throwable r) {
                                ProcLog.printError(TAG, "test libInTmpInstallDir failure", r);
                            } finally {
                                if (read != null) {
                                    try {
                                        read.close();
                                    } catch (Throwable ignored) {
                                        // Ignore
                                    }
                                }
                                if (process != null) {
                                    // destroy ends the child process whether or not its output was
                                    // read.
                                    process.destroy();
                                }
                            }
                            org.chromium.base.q.b("cfg_test_ALITID", tmpDirState);
                            tmpDirState = tmpDirState == 1 ? 1 : 0;
                        }
                        if (tmpDirState != 0) {
                            errCode = 25;
                            reason = "libservicedexloader.so in tmp dir";
                        }
                    }
                } else {
                    errCode = 23;
                    reason = "dex loader deps file not exists";
                }
            }
        } else {
            errCode = 21;
            reason = "android < 21";
        }
        if (reason != null) {
            ProcLog.printErrorMessage(TAG, "system not support isolated process because of " + reason);
        }
        return errCode;
    }

    /**
     * Only API 28 is checked; there, a kernel release of 4.13 or later is unsupported. For
     * example, "4.14.117" gives major 4 and minor 14, so the result is false, while "4.9.0" gives
     * true. A release with fewer than three dot-separated parts counts as supported.
     */
    private static boolean isLinuxVersionSupported() {
        if (Build.VERSION.SDK_INT != 28) {
            return true;
        }
        String version = System.getProperty("os.version");
        String[] versions = version.split("\\.");
        boolean supported = true;
        if (versions.length >= 3) {
            int major = Integer.parseInt(versions[0]);
            int minor = Integer.parseInt(versions[1]);
            if (major > 4 || (major == 4 && minor >= 13)) {
                supported = false;
            }
        }
        if (!supported) {
            ProcLog.printErrorMessage(TAG, "linux version " + version + " can not support isolate mode");
        }
        return supported;
    }

    /**
     * Returns true when nativeLibraryDir, or else dataDir, both matches the pattern and contains
     * more than six separators.
     */
    static boolean hasDeepInstallPath() {
        ApplicationInfo appInfo = z.c().getApplicationInfo();
        // A match needs two path segments that each start with a word followed by dot-parts, e.g.
        // "com.a.b" and then "lib.x" in "/mnt/u/com.a.b/lib.x/arm".
        Pattern pattern = Pattern.compile(".+/(\\w+)(\\.\\w*)+.*/(\\w+)(\\.\\w*)+.*");
        boolean is_nativelib_in_dipass = pattern.matcher(appInfo.nativeLibraryDir).matches();
        boolean is_datadir_in_dipass = false;
        if (is_nativelib_in_dipass) {
            // Counts one per separator: "/a/b/c/d/e/f/g" has 7 and passes, while
            // "/data/app/x.y/lib/arm" has 5 and fails.
            int nativeLibSeparatorCount = 0;
            if (!TextUtils.isEmpty(appInfo.nativeLibraryDir)) {
                int x = 0;
                while (true) {
                    x = appInfo.nativeLibraryDir.indexOf(File.separatorChar, x);
                    if (x == -1) {
                        break;
                    }
                    x++;
                    nativeLibSeparatorCount++;
                }
            }
            is_nativelib_in_dipass = nativeLibSeparatorCount > 6;
        }
        if (!is_nativelib_in_dipass) {
            // dataDir is checked only when nativeLibraryDir did not qualify.
            is_datadir_in_dipass = pattern.matcher(appInfo.dataDir).matches();
            if (is_datadir_in_dipass) {
                boolean is_datadir_in_dipass2 = false;
                int dataDirSeparatorCount = 0;
                if (!TextUtils.isEmpty(appInfo.dataDir)) {
                    int x2 = 0;
                    while (true) {
                        x2 = appInfo.dataDir.indexOf(File.separatorChar, x2);
                        if (x2 == -1) {
                            break;
                        }
                        x2++;
                        dataDirSeparatorCount++;
                    }
                }
                if (dataDirSeparatorCount > 6) {
                    is_datadir_in_dipass2 = true;
                }
                is_datadir_in_dipass = is_datadir_in_dipass2;
            }
        }
        return is_nativelib_in_dipass || is_datadir_in_dipass;
    }

    /**
     * Checks that the service named by meta-data key serviceMetaKey, or default defaultServiceName, is declared and
     * loadable. The component checked is that name plus "0", e.g. "x.Svc" becomes "x.Svc0".
     * Returns code 0, 3, 54, 55, 56, 57 or 58 with the resolved name and the count read from key
     * countMetaKey. The count is -1 when it was not read.
     */
    static ServiceCheckResult checkServiceEnabled(String countMetaKey, String serviceMetaKey, String defaultServiceName) {
        int errcode = 0;
        String resolvedName = null;
        int number = -1;
        Context appCxt = org.chromium.base.utils.d.b();
        String packageName = appCxt.getPackageName();
        // Until meta-data is read, resolvedName holds defaultServiceName, or the meta key itself
        // when the default is empty, so early failure logs still name something.
        if (TextUtils.isEmpty(defaultServiceName)) {
            resolvedName = serviceMetaKey;
        } else {
            resolvedName = defaultServiceName;
        }
        try {
            PackageManager pm = appCxt.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                errcode = 3;
                ProcLog.printErrorMessage("ServiceUtils", "could not get application info - " + resolvedName);
            } else {
                // A meta-data value overrides defaultServiceName; defaultServiceName is used only when the key is empty or
                // missing, and with neither the result is 54.
                resolvedName = appInfo.metaData.getString(serviceMetaKey);
                if (TextUtils.isEmpty(resolvedName)) {
                    if (TextUtils.isEmpty(defaultServiceName)) {
                        errcode = 54;
                        ProcLog.printErrorMessage("ServiceUtils",  "meta [" + serviceMetaKey + "] is undefined in AndroidManifest.xml");
                    } else {
                        resolvedName = defaultServiceName;
                    }
                }
                // The checks run in order and stop at the first failure: manifest declaration
                // (55), class loading (56), then the count (57).
                if (errcode == 0) {
                    String serviceName = resolvedName + "0";
                    try {
                        pm.getServiceInfo(new ComponentName(packageName, serviceName), 0);
                    } catch (PackageManager.NameNotFoundException e3) {
                        errcode = 55;
                        ProcLog.printError("ServiceUtils", "service [" + resolvedName + "] is undefined in AndroidManifest.xml", e3);
                    }
                    if (errcode == 0) {
                        try {
                            // The component name doubles as a class name here, so it must be fully
                            // qualified for the lookup to succeed.
                            Class.forName(serviceName);
                        } catch (ClassNotFoundException e2) {
                            errcode = 56;
                            ProcLog.printErrorMessage("ServiceUtils", "service [" + serviceName + "] not found in app");
                        }
                    }
                    if (errcode == 0) {
                        if (TextUtils.isEmpty(countMetaKey)) {
                            errcode = 0;
                        } else {
                            // A missing count key reads as 1; only a declared negative count
                            // fails.
                            number = appInfo.metaData.getInt(countMetaKey, 1);
                            if (number < 0) {
                                errcode = 57;
                                ProcLog.printErrorMessage("ServiceUtils", "should define number meta of " + resolvedName + " in AndroidManifest.xml");
                            } else {
                                errcode = 0;
                            }
                        }
                    }
                }
            }
        } catch (Throwable tr) {
            // Any other throw, including a failed package lookup for this app, becomes 58; number
            // keeps whatever was read before.
            errcode = 58;
            ProcLog.printError("ServiceUtils", "test service enabled failed - " + resolvedName, tr);
        }
        return new ServiceCheckResult(errcode, resolvedName, number);
    }

    /**
     * Only on API 30 to 32, a path ending in ".jar" is swapped for the same path without that dot
     * when such a file exists, e.g. "/x/core.jar" becomes "/x/corejar". Otherwise the path comes
     * back unchanged, null included.
     */
    static String fixJarPath(String path) {
        if (Build.VERSION.SDK_INT == 30 || Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) {
            String newPath;
            if (path != null && path.endsWith(".jar")) {
                newPath = path.substring(0, path.lastIndexOf(".jar")) + "jar";
                if (new File(newPath).exists()) {
                    return newPath;
                }
            }
        }
        return path;
    }

    /**
     * Returns true when every non-empty path exists, or, after a warning, when all three are
     * empty. The first missing or unreadable file returns false; when addCrash is true it throws
     * IOError wrapping FileNotFoundException instead.
     */
    static boolean checkDexAndLibFiles(String tag, String dexPath, String optDexPath, String libPath, boolean addCrash) {
        if (!TextUtils.isEmpty(dexPath) || !TextUtils.isEmpty(optDexPath) || !TextUtils.isEmpty(libPath)) {
            // libPath names a directory. It is passed through b.a with "/" when it lacks a
            // trailing slash, then with "libwebviewuc.so", and that result is what gets tested.
            if (!TextUtils.isEmpty(libPath)) {
                if (!libPath.endsWith("/")) {
                    libPath = b.a(libPath, "/");
                }
                libPath = b.a(libPath, "libwebviewuc.so");
            }
            String[] fileChecks = new String[]{dexPath, optDexPath, libPath};
            for (String checkFile : fileChecks) {
                if (!TextUtils.isEmpty(checkFile)) {
                    ProcLog.printDebug("ServiceUtils", "test " + checkFile);
                    String errmsg = null;
                    try {
                        boolean exists;
                        if (new File(checkFile).exists()) {
                            exists = true;
                        } else {
                            exists = false;
                        }
                        if (!exists) {
                            errmsg = "file not exists(" + checkFile + ")";
                        }
                    } catch (Throwable tr) {
                        // An exception while testing existence is treated like a missing file,
                        // with the exception text in the message.
                        errmsg = "check file exists exception(" + checkFile + ") " + tr;
                    }
                    if (errmsg != null) {
                        if (addCrash) {
                            ProcLog.printErrorMessage(tag, errmsg);
                            throw new IOError(new FileNotFoundException(errmsg));
                        }
                        ProcLog.printErrorMessage(tag, "disable multi process - " + errmsg);
                        return false;
                    }
                }
            }
        } else {
            ProcLog.printWarnMessage(tag, "dex, odex and inner core so path is empty");
        }
        return true;
    }

    /**
     * Returns false after a warning when CrashSDK.c() gives null or anything throws; otherwise the
     * descriptor goes into the bundle under "crash.fd".
     */
    public static boolean putCrashFd(Bundle bundle) {
        try {
            ParcelFileDescriptor fd = CrashSDK.c();
            if (fd != null) {
                bundle.putParcelable("crash.fd", fd);
                return true;
            }
            ProcLog.printWarnMessage("ServiceUtils", "putCrashFd failure, can't get CrashSdkHostFd from CrashSdk");
            return false;
        } catch (Throwable tr) {
            ProcLog.printWarn("ServiceUtils", "putCrashFd failure", tr);
            return false;
        }
    }

    /**
     * The result is what o.a builds from libPath, followed by the separator, "lib", libName and
     * ".so". An empty libPath is first replaced by the app's nativeLibraryDir.
     */
    static String getNativeLibPath(String libPath, String libName) {
        if (TextUtils.isEmpty(libPath)) {
            libPath = org.chromium.base.utils.d.b().getApplicationInfo().nativeLibraryDir;
        }
        return com.uc.core.rename.androidx.appcompat.widget.o.a(libPath).append(File.separator).append("lib")
                .append(libName).append(".so").toString();
    }

    /**
     * With no args the format is returned as is, so a literal "%" passes through untouched. With
     * args, String.format uses the default locale and throws on a bad pattern.
     */
    static String formatMessage(String format, Object... args) {
        return args.length != 0 ? String.format(Locale.getDefault(), format, args) : format;
    }

    /**
     * Only the last argument is inspected: ("a", ex) gives ex, while (ex, "a") gives null.
     */
    static Throwable extractThrowable(Object[] args) {
        if (args.length == 0) return null;
        if (!(args[args.length - 1] instanceof Throwable)) return null;
        return (Throwable) args[args.length - 1];
    }

    private static final String CORESTAMP_KEY = "core_stamp";
    /**
     * 0 means not yet computed, 1 that the stored stamp was absent or different and was replaced,
     * and 2 that it matched.
     */
    private static int g_initstampResult = 0;

    static boolean initCoreStamp() {
        // The comparison runs at most once per process, and later calls return the cached answer.
        // The result is true only when the stamp was absent or changed.
        if (g_initstampResult == 0) {
            String oldStamp = org.chromium.base.q.a(CORESTAMP_KEY);
            boolean changed = false;
            String coreStamp = "231009171613";
            if (TextUtils.isEmpty(oldStamp)) {
                changed = true;
                ProcLog.logInfo(TAG, "core updated, timestamp: %s", coreStamp);
            } else if (!oldStamp.equals(coreStamp)) {
                changed = true;
                ProcLog.logInfo(TAG, "core timestamp changed - %s <- %s", coreStamp, oldStamp);
            }
            if (changed) {
                // Written through the three-argument q.a with "u4sdk_svc", while the read above
                // uses the one-argument form.
                org.chromium.base.q.a("u4sdk_svc", CORESTAMP_KEY, coreStamp);
                g_initstampResult = 1;
            } else {
                g_initstampResult = 2;
            }
        }
        return g_initstampResult == 1;
    }

    /**
     * Returns null for an empty path. An open failure is logged and rethrown as IOError, so a
     * non-empty path never yields null.
     */
    static ParcelFileDescriptor openFileDescriptor(String path) {
        if (TextUtils.isEmpty(path)) return null;

        final int READ_ONLY = ParcelFileDescriptor.MODE_READ_ONLY;

        ParcelFileDescriptor pfd;
        try {
            pfd = ParcelFileDescriptor.open(new File(path), READ_ONLY);
        } catch (Throwable ex) {
            String msg = "open file failure(" + path + "): " + ex;
            ProcLog.printError(TAG, msg, ex);
            throw new IOError(new FileNotFoundException(msg));
        }
        return pfd;
    }
}
