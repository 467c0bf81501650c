/*
 * Defines the Bluetooth module's route paths under "/bluetooth/" and one launcher that opens the
 * device-search page from an activity. The launcher checks the static $ipChange hook first, and
 * navigates only when the hook is absent. It splits the null check and the type check into nested
 * ifs, which behaves the same as the single condition used elsewhere. ipc$super only raises
 * InstantReloadException.
 */
package com.jaldedor.android.router;

import android.app.Activity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.router.internal.BaseRouter;

/**
 * @noinspection WeakerAccess
 */
public class BluetoothRouter extends BaseRouter {

    /**
     * Static hook; when it is non-null, launchDeviceListActivity forwards its activity to
     * ipc$dispatch and returns.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Prefix shared by the service, lifecycle, device list, printer list and template routes.
     */
    private static final String BASE_PATH = "/bluetooth/";

    public static final String BLUETOOTH_SERVICE = BASE_PATH + "bluetooth_service";
    /**
     * 代理Application生命周期
     */
    public static final String PROXY_APP_LIFECYCLE_URL = BASE_PATH + "ApplicationLifecycle";
    /**
     * 代理各页面生命周期
     */
    public static final String PROXY_MAIN_LIFECYCLE_URL = BASE_PATH + "MainLifecycle";

    /**
     * 设备搜索页面
     */
    public static final String URL_DEVICE_LIST = BASE_PATH + "deviceList";

    /**
     * 打印数据列表
     */
    public static final String URL_SEND_PRINTER_LIST = BASE_PATH + "sendPrinterList";

    /**
     * 打印模板
     */
    public static final String URL_PRINTER_TEMPLATE = BASE_PATH + "template";


    /**
     * 蓝牙设备搜索页面
     *
     * @param activity activity
     */
    public static void launchDeviceListActivity(Activity activity) {
        // Calls build without a preceding initRouter and sets no flags or extras.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8949116f", new Object[]{activity});
                return;
            }
        }
        build(activity, URL_DEVICE_LIST)
                .navigation(activity);
    }

    /**
     * Always throws InstantReloadException carrying the string, its hash code and this class's
     * path.
     */
    public static Object ipc$super(BluetoothRouter router, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/router/BluetoothRouter"));
    }
}
