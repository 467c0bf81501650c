/*
 * Sets up the bluetooth module when the application is created, through a lifecycle class
 * registered under an ARouter path. onCreate first runs the parent's setup. It then posts three
 * init tasks to the app service, and last installs a LogProvider so that the printer library's log
 * calls reach the app's own loggers. Every method first checks the static $ipChange field. When
 * that field is set, the call and its arguments go to ipc$dispatch and the normal body is skipped.
 */
package com.jaldedor.android.bluetooth;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.bluetooth.task.BleInitTask;
import com.jaldedor.android.bluetooth.task.PrinterInitTask;
import com.jaldedor.android.bluetooth.task.SendPrinterInitTask;
import com.jaldedor.android.bluetoothprinter.log.LogProvider;
import com.jaldedor.android.bluetoothprinter.log.PrinterLogger;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.lifecycle.AbstractApplicationLifecycle;

import org.json.JSONObject;

@Route(path = "/bluetooth/ApplicationLifecycle")
public class BluetoothAppLifecycleImpl extends AbstractApplicationLifecycle {

    /**
     * Shared by all instances of the class; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("18a7a6c2", new Object[]{this});
            return;
        }
        super.onCreate();
        // Tasks are posted only when the service lookup returns a service; the logger setup below
        // still runs when it is null.
        IAppService service = ServiceFactory.getService(IAppService.class);
        if (service != null) {
            // Posting order is printer, send printer, then BLE, and only the BLE task gets true as
            // its second argument.
            service.postApplicationInitTask(new PrinterInitTask(XNLogin.Config, false));
            service.postApplicationInitTask(new SendPrinterInitTask(XNLogin.Config, false));
            service.postApplicationInitTask(new BleInitTask(XNLogin.Config, true));
        }
        // Each level method forwards tag and message unchanged to the LogUtils call of the same
        // level.
        PrinterLogger.init(new LogProvider() {
            // Instance field of the anonymous provider, separate from the class's static one, so
            // each provider method checks this field on its own.
            public transient volatile IpChange $ipChange;

            public void error(String tag, String msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("bb83980", new Object[]{this, tag, msg});
                } else {
                    LogUtils.e(tag, msg);
                }
            }

            public void warn(String tag, String msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("7f180e7f", new Object[]{this, tag, msg});
                } else {
                    LogUtils.w(tag, msg);
                }
            }

            public void info(String tag, String msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("f277e37e", new Object[]{this, tag, msg});
                } else {
                    LogUtils.i(tag, msg);
                }
            }

            public void debug(String tag, String msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("65d7b87d", new Object[]{this, tag, msg});
                } else {
                    LogUtils.d(tag, msg);
                }
            }

            public void verbose(String tag, String msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("d9378d7c", new Object[]{this, tag, msg});
                } else {
                    LogUtils.v(tag, msg);
                }
            }

            // Structured entries skip LogUtils and go, with their JSONObject, to XNLog.sls.
            public void logWithJson(String tag, String msg, JSONObject jSONObject) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("fb1c29c2", new Object[]{this, tag, msg, jSONObject});
                } else {
                    XNLog.sls(tag, msg, jSONObject);
                }
            }
        });
    }

    // Routes hot-patch calls to the super implementation matching the method name's hash.
    public static Object ipc$super(BluetoothAppLifecycleImpl instance, String methodName, Object... args) throws InstantReloadException {
        // Only one hash value is accepted, and it leads to the parent's onCreate; any other name
        // throws InstantReloadException carrying the name and its hash.
        if (methodName.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/bluetooth/BluetoothAppLifecycleImpl"));
        }
        instance.super$onCreate();
        return null;
    }

    /**
     * A static method cannot use super on another instance, so this private bridge lets ipc$super
     * reach the parent's onCreate.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
