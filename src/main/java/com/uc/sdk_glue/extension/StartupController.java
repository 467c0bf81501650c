/*
 * Runs core startup as named steps through StationRequestCreator.runStep and marks phases with
 * markPhase, where false marks a start and true marks an end. Creating the singleton schedules
 * initAll as the "init" step. initAll preloads core classes, schedules auth warmup, initializes
 * stats, loads CoreLauncher, queues provider setup and then runs the dex-ready step. Later the SDK
 * calls the compatibility and authorization checks, loadCoreLibrary and initCoreEngine.
 * initCoreEngine starts the engine and schedules pre-start work and the two native-ready steps.
 * Unhandled invoke ids are only logged.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;

import com.uc.sdk_glue.auth.CompatChecker;
import com.uc.sdk_glue.stat.StatsManager;
import com.uc.webview.base.EnvInfo;
import com.uc.webview.base.Log;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.internal.interfaces.IStartupController;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.android_webview.x8;
import org.chromium.base.task.PostTask;
import org.chromium.content_public.browser.w;

public class StartupController implements IStartupController {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Makes startPreload take effect once per process; getAndSet lets only the first caller
     * through, even when calls race.
     */
    private static final AtomicBoolean startedFlag = new AtomicBoolean(false);

    /**
     * The int is ignored; it lets the holder in this package reach the private constructor.
     */
    StartupController(int i) {
        this();
    }

    @Reflection
    public static StartupController getInstance() {
        return StartupControllerHolder.INSTANCE;
    }

    private StartupController() {
        postInit(this::initAll);
    }

    /**
     * Order matters for what runs when: classes are preloaded and CoreLauncher is loaded before
     * provider setup is queued on it, and onDexReady comes last.
     */
    final void initAll() {
        StationRequestCreator.runStep("plCls", this::preloadCoreClass);
        Context context = EnvInfo.getContext();
        CompatChecker.registerInitAt(context);
        StatsManager.initialize();
        initCoreLauncherThread();
        initWebViewProvider(context);
        onDexReady(context);
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final void checkCompatiable(String version, String minVersion) {
        // The framework check runs before the core version check; either one may report an
        // ErrorCode.
        CompatChecker.checkFramework();
        CompatChecker.checkCoreVersion(version, minVersion);
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final void checkAuthorization(Context context, String[] authKeys) {
        CompatChecker.checkAppKeys(context, authKeys);
    }

    public static void startPreload() {
        if (!startedFlag.getAndSet(true)) {
            // Phase 8 is marked as started here only; the warmup itself is posted to run later.
            StationRequestCreator.markPhase(8, false);
            Runnable runnable = CoreWarmup::start;
            int token = CoreLauncher.token;
            PostTask.a(w.a, runnable, 0L);
        }
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final void preStartCoreEngine(Context context) {
        // Pre-start work is posted with zero delay, phase 2 is marked as started, and then x8.a is
        // called with a PreStartCallback.
        PreStartTask task = new PreStartTask(context);
        int token = CoreLauncher.token;
        PostTask.a(w.a, task, 0L);
        StationRequestCreator.markPhase(2, false);
        x8.a(context, new PreStartCallback());
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final void preloadCoreClass() {
        ClassPreloader.preloadPrimary();
        ClassPreloader.preloadSecondary();
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final boolean loadCoreLibrary(Context context, String str) {
        x8.a(context);
        // Provider setup is queued whatever x8.a(str) returns; the load result is returned only
        // after that.
        boolean loaded = x8.a(str);
        initWebViewProvider(context);
        return loaded;
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final void initWebViewProvider(Context context) {
        // Queued through CoreLauncher.execute rather than run inline, so the caller does not wait
        // for the provider.
        CoreLauncher.execute(new WebViewProviderInitTask(context));
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final void initCoreLauncherThread() {
        // reading the field makes sure the launcher class is initialized
        int token = CoreLauncher.token;
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final void initIcu() {
        x8.c();
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final void initCoreEngine(Context context) {
        // Phase 1 brackets x8.b(context): false just before it and true right after it returns.
        StationRequestCreator.markPhase(1, false);
        x8.b(context);
        StationRequestCreator.markPhase(1, true);
        // The trace object is closed when the block ends, including when an exception is caught
        // below.
        try (org.chromium.base.metrics.a trace = org.chromium.base.metrics.a.b("SUCTRL.onNR")) {
            // Pre-start is queued on CoreLauncher, so it runs separately from the ONNR steps
            // below, and CoreWarmup.onPreStarted follows it in the same task.
            CoreLauncher.execute(() -> {
                preStartCoreEngine(EnvInfo.getContext());
                CoreWarmup.onPreStarted();
            });
            // ONNR-1 is scheduled before ONNR-2, which is given this controller.
            StationRequestCreator.runStep("ONNR-1", NativeReadyTask.INSTANCE);
            StationRequestCreator.runStep("ONNR-2", new NativeReadyControllerTask(this));
        } catch (Exception e) {
            // failures while scheduling the native-ready steps are ignored
        }
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final void onDexReady(Context context) {
        x8.a(context);
        StationRequestCreator.runStep("ONDR-1", new DexReadyTask(this, context));
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final void onSdkReady() {
        StationRequestCreator.runStep("ONSR-1", new SdkReadyTask(this));
    }

    /**
     * Lets other code mark the start and end of phase 4 without access to StationRequestCreator.
     */
    public static void markPhaseStart() {
        StationRequestCreator.markPhase(4, false);
    }

    public static void markPhaseEnd() {
        StationRequestCreator.markPhase(4, true);
    }

    @Override // com.uc.webview.internal.interfaces.IStartupController
    public final Object invoke(int i, Object[] params) {
        // No invoke ids are handled: each call is logged and returns null.
        Log.d("SUCTRL", "invoke.case.id: " + i + " params: " + Arrays.toString(params));
        return null;
    }

    private static void postInit(Runnable runnable) {
        // Every init task goes through runStep under the name "init", so it is tracked the same
        // way as the other named steps.
        StationRequestCreator.runStep("init", runnable);
    }
}
