/*
 * Static front for the Bluetooth printing service obtained from ServiceFactory: device opening,
 * connection state, collection printer mode and print requests all go to IBluetoothService. The
 * service is looked up lazily and cached in a static field. While the lookup returns null it is
 * retried on each call, and methods fall back to false, null, 0, an empty name or a no-op. The
 * print entry points drop null or empty input before delegating.
 */
package com.jaldedor.android.operate.printer;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.support.v4.app.FragmentManager;

import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class PrinterHelper {
    /**
     * Shared by every static method except getCollectionPrinterMode; it stays null, and is looked
     * up again, until the factory returns a service.
     */
    private static IBluetoothService bluetoothService;

    /**
     * Returns a raw List: the service's device list from open, or null when there is no service or
     * no activity.
     */
    public static List getDevices(Activity activity) {
        return openDevices(activity);
    }

    private static IBluetoothService getBluetoothService() {
        if (bluetoothService == null) {
            bluetoothService = ServiceFactory.getService(IBluetoothService.class);
        }

        return bluetoothService;
    }

    public static boolean isDeviceSupported(BluetoothDevice device) {
        return getBluetoothService() == null ? false : getBluetoothService().isDeviceSupported(device);
    }

    /**
     * True only for mode 1 or 2; any other value, including the 0 returned without a service,
     * counts as closed.
     */
    public static boolean isCollectionPrinterOpen() {
        return isCollectionPrinterPer() || isCollectionPrinterTogether();
    }

    public static boolean isCollectionPrinterPer() {
        return getCollectionPrinterMode() == 1;
    }

    public static boolean isCollectionPrinterTogether() {
        return getCollectionPrinterMode() == 2;
    }

    /**
     * Unlike the other methods, this one looks the service up on every call instead of using the
     * cached field.
     */
    public static int getCollectionPrinterMode() {
        IBluetoothService service = ServiceFactory.getService(IBluetoothService.class);
        return service != null ? service.getCollectionPrinterMode() : 0;
    }

    /**
     * Requests Bluetooth permission first and opens devices only inside the confirm callback; the
     * returned device list is discarded.
     */
    public static void openBluetoothWrapper(final Activity activity) {
        PermissionRequestManager.checkBluetoothPermission(activity, new PermissionRequestManager.PermissionRequestBack() {
            @Override
            public void onConfirm() {
                PrinterHelper.getDevices(activity);
            }
        });
    }

    private static List<BluetoothDevice> openDevices(Activity activity) {
        if (getBluetoothService() != null && activity != null) {
            return getBluetoothService().open(activity);
        }

        return null;
    }

    public static boolean isBluetoothOpen() {
        return getBluetoothService() == null ? false : getBluetoothService().isBluetoothOpen();
    }

    public static BluetoothDevice getConnectedDevice() {
        // isBluetoothOpen returns false when there is no service, so the cached service is
        // non-null whenever the call on the right runs.
        return isBluetoothOpen() ? getBluetoothService().getConnectedDevice(true) : null;
    }

    public static void resumeConnect() {
        if (getBluetoothService() != null) {
            getBluetoothService().resumeConnect();
        }
    }

    /**
     * Returns an empty string rather than null when Bluetooth is off or no device is connected.
     * Android's getName can still return null for a connected device.
     */
    public static String getConnectBluetoothName() {
        if (isBluetoothOpen()) {
            BluetoothDevice device = getConnectedDevice();
            if (device != null) {
                return device.getName();
            }
        }

        return "";
    }

    /**
     * Wraps a single model in a one-element list and goes through the list overload, so both paths
     * share the same checks.
     */
    public static void print(PrinterModel printerModel, String content) {
        if (getBluetoothService() != null) {
            if (printerModel != null) {
                List<PrinterModel> hashSet = new ArrayList<>();
                hashSet.add(printerModel);
                print(hashSet, content);
            }
        }
    }

    public static void print(List<PrinterModel> printerInfos, String content) {
        if (getBluetoothService() != null) {
            if (printerInfos != null && printerInfos.size() != 0) {
                getBluetoothService().print(printerInfos, content);
            }
        }
    }

    /**
     * Same null and empty guard as print; the manager and mailNo are passed through unchanged.
     */
    public static void printWithConfirm(FragmentManager manager, ArrayList<PrinterModel> printerModels, String mailNo) {
        if (getBluetoothService() != null) {
            if (printerModels != null && printerModels.size() != 0) {
                getBluetoothService().printWithConfirm(manager, printerModels, mailNo);
            }
        }
    }
}
