/*
 * Models one child process slot of a ProcessGroup: a fixed identity (id, index, type, desired
 * mode, service name) plus a mutable real mode, error code and launch and bind counters. Intents
 * and bundles for starting the service are filled from it. putStartupExtras writes settings and
 * process metadata, and adds dex, odex and lib paths only when shouldCallPreSetupConnection is
 * true. getExternalPreSetupInfo and putThirdLibs add file descriptors for non-GPU isolated modes.
 * Each instance owns a StationOptionCreator and a ServiceMonitor; the monitor is also the lock for
 * the cached pre-setup decision, and getReason, which prefers a nonzero error code, feeds every
 * summary and string form.
 */
package com.uc.proc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import org.chromium.base.CrashSDK;
import org.chromium.base.global_settings.GlobalSettingsImpl;

public final class ChildProcessInfo {
    /**
     * ProcessStats.report writes this as key y and bindCount below as key z; this class never
     * changes either counter.
     */
    int launchCount;
    int bindCount;
    boolean bound;
    boolean killed;
    boolean started;
    /**
     * Zero means no error, and getReason then falls back to defaultReason.
     */
    private int errorCode;
    // 1 when the pre-setup connection is needed, 0 when not, -1 until computed
    private int preSetupState = -1;
    public final ProcessGroup group;
    public final int procId;
    public final int index;
    public final int procType;
    public final int desiredMode;
    public final String serviceName;
    private final int defaultReason;
    /**
     * Starts at 0 for desired modes of 0 or below and at -1 otherwise, until setRealMode stores a
     * value.
     */
    private int realMode;
    public final String tag;
    public final StationOptionCreator optionCreator;
    public final ServiceMonitor monitor;

    /**
     * GPU processes always get false; others get true for isolated modes or mode 11.
     * putStartupExtras sends this flag only for renderer processes (procType 0).
     */
    public final boolean enableSeccomp() {
        if (isGpuType()) {
            return false;
        }
        int mode = this.desiredMode;
        return ProcessModes.isIsolated(mode) || mode == 11;
    }

    /**
     * Same rule as isRealModeActive, applied to the desired mode: GPU counts only mode 2, others
     * count 11, 1 or an isolated mode, so a non-GPU mode 1 gives true.
     */
    public final boolean isDesiredModeActive() {
        if (isGpuType()) {
            return this.desiredMode == 2;
        }
        int mode = this.desiredMode;
        return mode == 11 || mode == 1 || ProcessModes.isIsolated(mode);
    }

    public final boolean isRealModeActive() {
        if (isGpuType()) {
            return this.realMode == 2;
        }
        int mode = this.realMode;
        return mode == 11 || mode == 1 || ProcessModes.isIsolated(mode);
    }

    /**
     * Logs the new and old values before overwriting, then passes the real mode and the current
     * reason to CrashSDK.a under keys built from the type name, such as
     * "u4-core-<type>-mode-real".
     */
    public final void setRealMode(int realMode) {
        ProcLog.info(tag, "real process mode changed: %d <- %d", Integer.valueOf(realMode), Integer.valueOf(this.realMode));
        this.realMode = realMode;
        CrashSDK.a(String.format(Locale.getDefault(), "u4-core-%s-mode-%s", ProcTypes.getName(procType), "real"), String.valueOf(realMode));
        CrashSDK.a(String.format(Locale.getDefault(), "u4-core-%s-mode-%s", ProcTypes.getName(procType), "why"), String.valueOf(getReason()));
    }

    /**
     * The code is stored before monitor.kick() so the monitor already sees it; while nonzero it
     * replaces defaultReason in getReason, and the "why" key is updated with it.
     */
    public final void setErrorCode(int errorCode) {
        ProcLog.warn(tag, "setErrorCode(%s)", ErrorCodes.describe(errorCode));
        this.errorCode = errorCode;
        monitor.kick();
        CrashSDK.a(String.format(Locale.getDefault(), "u4-core-%s-mode-%s", ProcTypes.getName(procType), "why"), String.valueOf(getReason()));
    }

    public ChildProcessInfo(ProcessGroup group, int procId, int index, int procType, int desiredMode, int defaultReason, String serviceName) {
        this.group = group;
        this.procId = procId;
        this.index = index;
        this.procType = procType;
        this.desiredMode = desiredMode;
        this.serviceName = serviceName;
        this.defaultReason = defaultReason;
        // A desired mode of 0 or below already matches real mode 0; a positive one stays at -1
        // until setRealMode.
        this.realMode = desiredMode <= 0 ? 0 : -1;
        // makeTag reads group and procType, so this call must come after those assignments.
        this.tag = makeTag("ServiceSetting");
        // Renderer modes are checked with ProcessModes and all other types with ServiceModes, only
        // when assertions are enabled.
        if (isRendererType()) {
            assert ProcessModes.isValid(desiredMode);
        } else {
            assert ServiceModes.isValid(desiredMode);
        }
        // Both helpers receive this before the constructor returns, so they are built last, after
        // every field above is set.
        this.optionCreator = new StationOptionCreator(this);
        this.monitor = new ServiceMonitor(this);
    }

    /**
     * Fills the launch intent; the settings map uses the renderer key list for procType 0 and the
     * other list otherwise, and an empty key list adds no map at all.
     */
    public final void putStartupExtras(Intent intent) {
        boolean renderer = isRendererType();
        int settingsState = GlobalSettingsImpl.b;
        int[] keys;
        if (renderer) {
            keys = org.chromium.base.global_settings.n.b;
        } else {
            keys = org.chromium.base.global_settings.n.c;
        }
        HashMap hashMap;
        if (keys.length != 0) {
            hashMap = new HashMap<>();
            for (int key : keys) {
                hashMap.put(key, GlobalSettingsImpl.a(key));
            }
            if (hashMap.size() <= 0) {
                hashMap = null;
            }
        } else {
            hashMap = null;
        }
        if (hashMap != null) {
            intent.putExtra("global_settings.startup", hashMap);
        }
        intent.putExtra("log.enable", LogSwitch.enabled);
        intent.putExtra("org.chromium.base.process_launcher.proc_type", ProcTypes.getName(this.procType));
        // Only renderer processes get the seccomp flag.
        if (this.procType == 0) {
            intent.putExtra("org.chromium.base.process_launcher.enable.seccomp", enableSeccomp());
        }
        intent.putExtra("proc.id", this.procId);
        intent.putExtra("org.chromium.base.process_launcher.browser_proc_name", org.chromium.base.utils.d.d());
        intent.putExtra("org.chromium.base.process_launcher.browser_proc_pid", android.os.Process.myPid());
        intent.putExtra("info.core.version", "4bc4cbbb77416615938ce1edc4df08c4bd5c89d0");
        // Any failure reading the library list is swallowed so the intent is still sent, just
        // without info.core.libs.
        try {
            String[] libs = NativeLibraries.libs;
            if (libs != null && libs.length > 0) {
                intent.putExtra("info.core.libs", libs);
            }
        } catch (Throwable ignored) {
        }
        // The flag is written whether true or false; the path extras below follow only when it is
        // true.
        intent.putExtra("org.chromium.base.process_launcher.use.exported_service", shouldCallPreSetupConnection());
        if (!shouldCallPreSetupConnection()) {
            return;
        }
        String dexPath = ServiceConfig.dexPath;
        String odexPath = ServiceConfig.odexPath;
        String libPath = ServiceConfig.libPath;
        intent.putExtra("dex.path", dexPath);
        intent.putExtra("odex.path", odexPath);
        intent.putExtra("lib.path", libPath);
        Context context = org.chromium.base.utils.d.b();
        // SDK_INT above 23, so API 24 and up, also get the libservicefakedex.so path in the app's
        // native library directory.
        if (Build.VERSION.SDK_INT > 23) {
            intent.putExtra("source.dir.prior", context.getApplicationInfo().nativeLibraryDir + "/libservicefakedex.so");
        }
        intent.putExtra("source.dir", context.getApplicationInfo().sourceDir);
    }

    public final boolean isRendererType() {
        return this.procType == 0;
    }

    public final boolean isGpuType() {
        return 1 == this.procType;
    }

    /**
     * Runs only for non-GPU isolated desired modes. The one-element arrays start as id -1, no name
     * and no descriptor; they are put into the bundle only when the descriptor opens, and any
     * failure leaves the bundle unchanged.
     */
    public final void putThirdLibs(Bundle bundle) {
        int count = 0;
        if (isGpuType() || !ProcessModes.isIsolated(this.desiredMode)) {
            return;
        }
        Context context = org.chromium.base.utils.d.b();
        int[] iArr = new int[1];
        String[] strArr = new String[1];
        ParcelFileDescriptor[] parcelFileDescriptorArr = new ParcelFileDescriptor[1];
        for (int i = 0; i < 1; i++) {
            iArr[i] = -1;
            strArr[i] = null;
            parcelFileDescriptorArr[i] = null;
        }
        String readPath = org.chromium.base.utils.d.a(ServiceConfig.libPath);
        // Skips paths that are empty or that lie inside the app's own nativeLibraryDir.
        if (readPath != null && readPath.length() > 0 && !readPath.startsWith(context.getApplicationInfo().nativeLibraryDir)) {
            try {
                parcelFileDescriptorArr[0] = ServiceUtils.openFileDescriptor(readPath);
                iArr[0] = 0;
                strArr[0] = "libbtm.so";
                count = 1;
            } catch (Throwable ignored) {
            }
        }
        if (count > 0) {
            try {
                bundle.putIntArray("third.lib.ids", iArr);
                bundle.putStringArray("third.lib.names", strArr);
                bundle.putParcelableArray("third.lib.fds", parcelFileDescriptorArr);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Throws SetupException when the odex directory cannot be created or prepareFiles throws; a
     * null bundle is replaced by a new one. Descriptors are added only for non-GPU isolated modes,
     * and putCrashFd runs for every mode.
     */
    public final Bundle getExternalPreSetupInfo(Bundle bundle) throws SetupException {
        String dexPath = ServiceConfig.dexPath;
        String odexPath = ServiceConfig.odexPath;
        String libPath = ServiceConfig.libPath;
        ParcelFileDescriptor parcelFileDescriptor = null;
        if (!TextUtils.isEmpty(odexPath)) {
            String error;
            try {
                File file = new File(odexPath);
                // An existing path counts as success without checking whether it is a directory.
                if (!file.exists()) {
                    ProcLog.info(this.tag, "mkdir - " + odexPath);
                    if (!file.mkdirs()) {
                        error = "mkdir failure";
                    } else {
                        error = null;
                    }
                } else {
                    error = null;
                }
            } catch (Throwable th) {
                error = "mkdir exception " + th;
            }
            if (error != null) {
                // The message is built by c.a from the error text, " - " and odexPath, then logged
                // before the throw.
                String message = com.uc.core.rename.androidx.core.graphics.c.a(error, " - ", odexPath);
                ProcLog.error(this.tag, message);
                throw new SetupException(message);
            }
        }
        try {
            ServiceUtils.prepareFiles(this.tag, dexPath, odexPath, libPath, true);
        } catch (Throwable th2) {
            throw new SetupException(th2.toString());
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!isGpuType() && ProcessModes.isIsolated(this.desiredMode)) {
            // With an empty dexPath, dex.fd is put as null.
            if (!TextUtils.isEmpty(dexPath)) {
                parcelFileDescriptor = ServiceUtils.openFileDescriptor(dexPath);
            }
            // Descriptor i belongs to NativeLibraries.libs[i], so the receiver can pair them by
            // position; an empty list yields an empty lib.fd array.
            int length = NativeLibraries.libs.length;
            ParcelFileDescriptor[] parcelFileDescriptorArr = new ParcelFileDescriptor[length];
            for (int i = 0; i < length; i++) {
                parcelFileDescriptorArr[i] = ServiceUtils.openFileDescriptor(ServiceUtils.getNativeLibPath(libPath, NativeLibraries.libs[i]));
                int zeroValue = ProcLog.zeroValue;
            }
            bundle.putParcelable("dex.fd", parcelFileDescriptor);
            bundle.putParcelableArray("lib.fd", parcelFileDescriptorArr);
            ProcLog.info(this.tag, "getExtenalPreSetupInfo, dex.fd: %s, lib.fd: %s", org.chromium.base.utils.d.a(parcelFileDescriptor),
                    org.chromium.base.utils.d.a(parcelFileDescriptorArr));
        }
        ServiceUtils.putCrashFd(bundle);
        return bundle;
    }

    public final boolean isStarted() {
        return this.started;
    }

    /**
     * All values are strings; "why" goes through getReason, so a nonzero error code shows instead
     * of the default reason.
     */
    public final HashMap toStatsMap() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("index", Integer.toString(this.index));
        hashMap.put("desired", Integer.toString(this.desiredMode));
        hashMap.put("real", Integer.toString(this.realMode));
        hashMap.put("why", Integer.toString(getReason()));
        return hashMap;
    }

    public final String getSummary() {
        String emptyPrefix = "";
        // A process with desired mode 0 or below and reason 0 has an empty summary.
        if (this.desiredMode <= 0 && getReason() == 0) {
            return "";
        }
        String typeName = ProcTypes.getName(this.procType);
        // The index prefix appears only when the group holds more than one process; a group of
        // count 1 prints just "<type>: desired/real reason".
        return String.format(Locale.getDefault(), "%s%s: %d/%d %s",
                this.group.count > 1 ? com.uc.core.rename.androidx.appcompat.widget.o.a("[").append(this.index).append("]").toString() : emptyPrefix,
                typeName, Integer.valueOf(this.desiredMode), Integer.valueOf(this.realMode), ErrorCodes.describe(getReason()));
    }

    public final int getRealMode() {
        return this.realMode;
    }

    /**
     * A nonzero error code wins: errorCode 0 and defaultReason 5 give 5, while errorCode 7 gives
     * 7.
     */
    public final int getReason() {
        int code = this.errorCode;
        if (code != 0) {
            return code;
        }
        return this.defaultReason;
    }

    public final boolean hasServiceName() {
        return !TextUtils.isEmpty(this.serviceName);
    }

    /**
     * GPU tags never carry an id; other types add procId only in groups of more than one, so count
     * 2 and procId 7 give "<type>7.ServiceSetting".
     */
    public final String makeTag(String name) {
        if (isGpuType()) {
            return ProcTypes.getName(this.procType) + "." + name;
        }
        ProcessGroup processGroup = this.group;
        if (processGroup != null && processGroup.count > 1) {
            return String.format(Locale.getDefault(), "%s%d.%s", ProcTypes.getName(this.procType), Integer.valueOf(this.procId), name);
        }
        return String.format(Locale.getDefault(), "%s.%s", ProcTypes.getName(this.procType), name);
    }

    @Override
    public final String toString() {
        return String.format(Locale.getDefault(), "%s proc: %d/%d, %s, %s", ProcTypes.getName(this.procType), Integer.valueOf(this.desiredMode),
                Integer.valueOf(this.realMode), ErrorCodes.describe(getReason()), this.serviceName);
    }

    public final String getShortName() {
        return String.format(Locale.getDefault(), "%s%d/%d/%d", ProcTypes.getName(this.procType), Integer.valueOf(this.procId),
                Integer.valueOf(this.desiredMode), Integer.valueOf(this.realMode));
    }

    public final Handler getHandler() {
        return this.group.getHandler();
    }

    /**
     * Computed once and cached, with a second check under the monitor lock so concurrent callers
     * compute it once. A non-empty libPath gives true; otherwise it is true unless d.a returns
     * true for the service class and ContentChildProcessService, or the name contains "Test".
     */
    public final boolean shouldCallPreSetupConnection() {
        if (this.preSetupState == -1) {
            synchronized (this.monitor) {
                if (this.preSetupState == -1) {
                    if (!TextUtils.isEmpty(ServiceConfig.libPath)) {
                        this.preSetupState = 1;
                    } else {
                        String serviceClassName = this.serviceName;
                        boolean isContentService = false;
                        try {
                            // If either class cannot be loaded the exception is swallowed and
                            // isContentService stays false.
                            isContentService = org.chromium.base.utils.d.a(Class.forName(serviceClassName),
                                    Class.forName("org.chromium.content.app.ContentChildProcessService"));
                        } catch (Throwable ignored) {
                        }
                        this.preSetupState = !isContentService && !this.serviceName.contains("Test") ? 1 : 0;
                    }
                    if (this.preSetupState == 1) {
                        ProcLog.info(this.tag, "shouldCallPreSetupConnection");
                    }
                }
            }
        }
        return this.preSetupState == 1;
    }
}
