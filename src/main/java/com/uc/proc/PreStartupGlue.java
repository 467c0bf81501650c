/*
 * Resolves eight declared methods of com.uc.webview.export.multiprocess.PreStartup by reflection,
 * once at class load. It makes each one accessible and keeps them in static fields for other code
 * in the package to invoke. initResult records the outcome: 0 when every lookup succeeded, 1 when
 * d.e() returned false and nothing was looked up, 2 when the class could not be loaded, and 3 when
 * a lookup or setAccessible call threw. With result 3, fields set before the failure stay non-null
 * and the rest stay null, so only result 0 guarantees that all of them are set.
 */
package com.uc.proc;

import android.content.ServiceConnection;

import java.lang.reflect.Method;

abstract class PreStartupGlue {
    static Method setEnableMethod;
    private static Method updateSettingMethod;
    static Method updateSettingAndStopMethod;
    static Method connectionValidMethod;
    static Method bindMethod;
    static Method unbindMethod;
    static Method getLauncherHandlerThreadMethod;
    private static Method getBindTimeMethod;

    static final int initResult;

    static {
        int r = 0;
        // When d.e() is false the class is not loaded at all and every method field stays null.
        if (!org.chromium.base.utils.d.e()) {
            r = 1;
        } else {
            Class prestartupClass = null;
            try {
                prestartupClass = Class.forName("com.uc.webview.export.multiprocess.PreStartup");
            } catch (Throwable throwable) {
                // The load failure is only logged here; it shows up as result 2 just below.
                ProcLog.printWarn("PreStartupGlue", "Class.forName exception", throwable);
            }
            if (prestartupClass == null) {
                r = 2;
            } else {
                try {
                    setEnableMethod = prestartupClass.getDeclaredMethod("setEnable", new Class[]{boolean.class});
                    updateSettingMethod = prestartupClass.getDeclaredMethod("updateSetting", new Class[]{Integer.TYPE, int[].class, String[].class, Boolean.TYPE});
                    updateSettingAndStopMethod = prestartupClass.getDeclaredMethod("updateSettingAndStopUnwantedService", new Class[]{Integer.TYPE, int[].class, String[].class, Boolean.TYPE});
                    connectionValidMethod = prestartupClass.getDeclaredMethod("connectionValid", new Class[]{Integer.TYPE});
                    bindMethod = prestartupClass.getDeclaredMethod("bind", new Class[]{Integer.TYPE, ServiceConnection.class});
                    unbindMethod = prestartupClass.getDeclaredMethod("unbind", new Class[]{Integer.TYPE});
                    getLauncherHandlerThreadMethod = prestartupClass.getDeclaredMethod("getLauncherHandlerThread", new Class[]{Integer.TYPE});
                    getBindTimeMethod = prestartupClass.getDeclaredMethod("getBindTime", new Class[]{Integer.TYPE});
                    // setAccessible runs only after all eight lookups succeeded, so a lookup
                    // failure skips it for every field.
                    setEnableMethod.setAccessible(true);
                    updateSettingMethod.setAccessible(true);
                    updateSettingAndStopMethod.setAccessible(true);
                    connectionValidMethod.setAccessible(true);
                    bindMethod.setAccessible(true);
                    unbindMethod.setAccessible(true);
                    getLauncherHandlerThreadMethod.setAccessible(true);
                    getBindTimeMethod.setAccessible(true);
                } catch (Throwable throwable) {
                    ProcLog.printWarn("PreStartupGlue", "static init exception", throwable);
                    r = 3;
                }
            }
        }
        initResult = r;
    }
}
