/*
 * A lazily created singleton that initialises the IoT device manager once with an application and
 * station id. It then registers the device and starts an upgrade check when registration succeeds.
 * init2 must succeed before registerDevice does more than log, and the two share the initialized
 * flag and the stored Application. A listener set before init2 runs extra setup right after a
 * successful init. Every method except the constructor forwards to the $ipChange hook when it is
 * set.
 */
package com.jaldedor.android.iot.xone;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cabinet.iot.IOTDeviceManager;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.tlog.XNLog;

public class XoneManager {
    public static transient volatile IpChange $ipChange = null;
    private Application application;
    /**
     * Set before the device manager init runs and cleared if that init throws, so a failed init2
     * can be retried.
     */
    private boolean initialized;

    private OnInitializedListener onInitializedListener;
    private static final String LOG_TAG = "XoneManager";
    private static XoneManager instance = null;

    /**
     * Static accessor to the private application field; the registration callback uses it as a
     * fallback.
     */
    public static Application getApplication(XoneManager ipc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return ipc.application;
        }
        return (Application) ipChange.ipc$dispatch("75177702", new Object[]{ipc});
    }

    public static String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return LOG_TAG;
        }
        return (String) ipChange.ipc$dispatch("aff6e538", new Object[0]);
    }

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static XoneManager getXInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (XoneManager) ipChange.ipc$dispatch("2873d309", new Object[0]);
        }
        if (instance == null) {
            instance = new XoneManager();
        }
        return instance;
    }

    private XoneManager() {
    }

    /**
     * A null app only logs and returns. After one successful run, later calls do nothing, even
     * with a different station id.
     */
    public void init2(Application app, String stationId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6be04981", new Object[]{this, app, stationId});
        } else if (app == null) {
            XNLog.d(LOG_TAG, "参数传入错误，初始化失败");
        } else if (!this.initialized) {
            // Setting the flag before the init call turns a repeated call during init into a
            // no-op.
            this.initialized = true;
            this.application = app;
            try {
                IOTDeviceManager.getInstance().init(app, null, stationId);
            } catch (Exception e) {
                e.printStackTrace();
                XNLog.e(LOG_TAG, "e: " + e.getMessage());
                this.initialized = false;
                return;
            }
            // Runs only when the device manager init succeeded. A listener set after init2 has run is
            // never called.
            if (this.onInitializedListener != null) {
                this.onInitializedListener.doOtherInitialize();
            }
        }
    }

    public void registerDevice(Application application2, IIoTService.IoTDeviceRegisterCallback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39d5fbc9", new Object[]{this, application2, cb});
            return;
        }
        XNLog.i(LOG_TAG, "设备注册");
        // Without a prior successful init2, or with a null application or callback, only a log
        // line is written and nothing is registered.
        if (!this.initialized) {
            XNLog.d(LOG_TAG, "请先初始化服务");
        } else if (application2 == null || cb == null) {
            XNLog.e(LOG_TAG, "传入的参数不能为空");
        } else {
            XnDeviceManagerUtil.registerDeviceManager(application2.getApplicationContext(), new XnDeviceManagerUtil.OnRegisterSuccessListener() {
                @Override
                public void onRegisterSuccess() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        XNLog.i(XoneManager.getTag(), "设备注册成功，触发 Xone OTA 升级检查");
                        // Uses the application passed to registerDevice and falls back to the one
                        // stored by init2 when it is null.
                        Application xoneApplication = application2 == null ? XoneManager.getApplication(XoneManager.this) : application2;
                        if (xoneApplication != null) {
                            WengerStationUtils.startCheckUpgrade(xoneApplication.getApplicationContext());
                            return;
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                }
            });
        }
    }

    public interface OnInitializedListener {
        void doOtherInitialize();
    }

    /**
     * Takes effect only if it is called before init2 succeeds, because the listener is invoked
     * only inside init2.
     */
    public void setOnInitializedListener(OnInitializedListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.onInitializedListener = l;
        } else {
            ipChange.ipc$dispatch("751e5e4e", new Object[]{this, l});
        }
    }
}
