/*
 * Implements the app's bluetooth service interface, registered under an ARouter path, as a thin
 * layer over the printer singletons. Scanning, connecting, reconnecting, observers, status and
 * list printing go to XNBluetoothPrinter. Raw CPCL commands and image printing go to
 * XNSendBluetoothPrinter, and the chosen cloud printer is read from and cleared in
 * SendCloudPrinter's cache. getConnectedDevice picks between the first two singletons by its flag,
 * and executeCPCLCommand builds on its send-printer branch. Each method first checks the static
 * $ipChange and, when it is set, returns ipc$dispatch's result instead of running its body.
 */
package com.jaldedor.android.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.XSize;
import com.jaldedor.android.base.observer.XObserver;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.bluetooth.internal.PrinterOrangeHandler;
import com.jaldedor.android.bluetooth.ui.PrinterManagerFragment;
import com.jaldedor.android.bluetooth.ui.dialog.PrePrintConfirmDialogFragment;
import com.jaldedor.android.bluetooth.util.PostPrinterUtil;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;
import com.jaldedor.android.bluetooth.util.PrinterUtil;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.service.IBluetoothService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bluetooth/bluetooth_service")
public class BluetoothServiceImpl implements IBluetoothService {

    public static transient volatile IpChange $ipChange;
    /**
     * Some methods pass this same literal directly instead of using TAG.
     */
    private static final String TAG = "XN_BluetoothService";

    @Override
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        // The body does nothing unless $ipChange is set; while it is null, init returns at once.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
    }

    @Override
    public boolean isDeviceSupported(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return PrinterUtil.isDeviceSupported(bluetoothDevice);
        }
        return ((Boolean) ipChange.ipc$dispatch("75570f0d", new Object[]{this, bluetoothDevice})).booleanValue();
    }

    @Override
    public boolean isBluetoothOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("96defa99", new Object[]{this})).booleanValue();
        }
        // Reads the enabled state of the default adapter on every call and logs it; nothing is
        // cached.
        boolean isEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        LogUtils.i("XN_BluetoothService", ">>>isBluetoothOpen : " + isEnabled);
        return isEnabled;
    }

    @Override
    public BluetoothDevice getConnectedDevice(boolean permitClassic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BluetoothDevice) ipChange.ipc$dispatch("c7ee40d2", new Object[]{this, new Boolean(permitClassic)});
        } else if (permitClassic) {
            BluetoothDevice connectedDevice = XNBluetoothPrinter.getInstance().getConnectedDevice();
            LogUtils.i(TAG, ">>>getConnectedDevice : " + connectedDevice);
            if (PrinterUtil.isDeviceSupported(connectedDevice)) {
                return connectedDevice;
            }
            return null;
        } else {
            return XNSendBluetoothPrinter.getInstance().getCurrentDevice();
        }
    }

    @Override
    public String getChooseCLoudPrinter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9da59c87", new Object[]{this});
        }
        // Returns the cached JSON text as stored; no parsing happens here.
        return SendCloudPrinter.getInstance().getCachedJson();
    }

    @Override
    public void clearChooseCloudPrinter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1b79d10", new Object[]{this});
        } else {
            SendCloudPrinter.getInstance().clearCache();
        }
    }

    @Override
    public String getDeviceModel(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9fab086", new Object[]{this, bluetoothDevice});
        }
        // A null device or an empty name gives an empty string rather than null.
        if (bluetoothDevice == null) {
            return "";
        }
        String name = bluetoothDevice.getName();
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // The matched type is computed first but used only when none of the four fixed name
        // prefixes matches. Prefixes are tested in order, so a name made of one prefix followed by
        // a serial suffix returns just that prefix.
        String matchPrinterType = PostPrinterUtil.getInstance().matchPrinterType(name);
        return name.startsWith("HM-A300") ? "HM-A300" : name.startsWith("BTP-P39") ? "BTP-P39" : name.startsWith("PDD-XN-520") ? "PDD-XN-520" : name.startsWith("CC3") ? "CC3" : matchPrinterType;
    }

    @Override
    public int getPrinterStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("e89a5e70", new Object[]{this})).intValue();
        }
        IOutPrinter outPrinter = XNBluetoothPrinter.getInstance().getOutPrinter();
        // -1 stands for no output printer; otherwise the printer's own status code is passed
        // through.
        return outPrinter != null ? outPrinter.getStatus() : -1;
    }

    @Override
    public int executeCPCLCommand(String command, String encoding) {
        IpChange ipChange = $ipChange;
        // Starts at 0 and becomes -2003 only when sendBytes returns false.
        int i = 0;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("757a384e", new Object[]{this, command, encoding})).intValue();
        }
        LogUtils.d("XN_Printer", "executeCPCLCommand content:" + command);
        // Checks use the send printer, not the main one. Results are -2001 for no device, -2002
        // for a device without CPCL support, -2003 when the send reports failure or throws, and 0
        // otherwise.
        BluetoothDevice connectedDevice = getConnectedDevice(false);
        if (connectedDevice == null) {
            return -2001;
        } else if (!PrinterUtil.isCPCLCommandSupported(connectedDevice)) {
            return -2002;
        } else {
            // With "gzip", command holds base64 text of gzip data. It is decoded, then decompressed,
            // and the raw bytes are sent.
            if (TextUtils.equals(encoding, "gzip")) {
                try {
                    byte[] gunzip = PrinterUtil.gunzip(PrinterUtil.base64Decoding(command));
                    // The whole decompressed buffer goes out in a single sendBytes call.
                    if (!XNSendBluetoothPrinter.getInstance().sendBytes(gunzip)) {
                        i = -2003;
                    }
                    return i;
                } catch (Exception e) {
                    e.printStackTrace();
                    return -2003;
                }
            }
            return 0;
        }
    }

    @Override
    public boolean executePrintImage(String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b8f17658", new Object[]{this, imageUrl})).booleanValue();
        }
        try {
            // Any exception from the send printer becomes false, so a caller cannot tell a throw
            // from a reported failure.
            return XNSendBluetoothPrinter.getInstance().printUrlImage(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean postImagePrint(String imagePath, String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("86d16ef1", new Object[]{this, imagePath, scene})).booleanValue();
        }
        try {
            // Width is always 565. Height is 1385 only when scene is exactly "1", and 1010 for any
            // other value, including null.
            return XNSendBluetoothPrinter.getInstance().printImageFromUrl(imagePath, new XSize(565, TextUtils.equals("1", scene) ? 1385 : 1010));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<BluetoothDevice> open(@NonNull Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("33df1584", new Object[]{this, activity});
        }
        // Returns the list from scanDevices as it is and logs it; scan below delivers devices as
        // an Observable instead.
        List<BluetoothDevice> scanDevices = XNBluetoothPrinter.getInstance().scanDevices(activity);
        LogUtils.i(TAG, ">>>open : " + scanDevices);
        return scanDevices;
    }

    @Override
    @NonNull
    public Observable<BluetoothDevice> scan(@NonNull Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("f0d7326b", new Object[]{this, activity});
        }
        LogUtils.i(TAG, ">>>scan");
        return XNBluetoothPrinter.getInstance().scanDevicesObservable(activity);
    }

    @Override
    @NonNull
    public Observable<Boolean> connect(@NonNull BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("d758c7a2", new Object[]{this, bluetoothDevice});
        }
        LogUtils.i(TAG, ">>>connect");
        // Passes true as connect's second argument; the Observable comes straight from
        // XNBluetoothPrinter and is not subscribed to here.
        return XNBluetoothPrinter.getInstance().connect(bluetoothDevice, true);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void resumeConnect() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogUtils.i(TAG, ">>>resumeConnect");
            // Logs, then asks the main printer to reconnect; nothing is returned to the caller.
            XNBluetoothPrinter.getInstance().reconnect();
            return;
        }
        ipChange.ipc$dispatch("e3186a04", new Object[]{this});
    }

    @Override
    public void print(@NonNull List<PrinterModel> list, String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogUtils.i(TAG, ">>>print task list");
            // scene is passed on unchanged together with the list.
            XNBluetoothPrinter.getInstance().printList(list, scene);
            return;
        }
        ipChange.ipc$dispatch("dbc1a82f", new Object[]{this, list, scene});
    }

    @Override
    public void printWithConfirm(@NonNull FragmentManager fragmentManager, @NonNull ArrayList<PrinterModel> arrayList, String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            // The dialog is looked up by its simple class name, the same tag used when it is
            // added, so a second call while one is still in the manager adds nothing.
            PrePrintConfirmDialogFragment prePrintConfirmDialogFragment = (PrePrintConfirmDialogFragment) fragmentManager.findFragmentByTag(PrePrintConfirmDialogFragment.class.getSimpleName());
            if (prePrintConfirmDialogFragment == null) {
                beginTransaction.add(PrePrintConfirmDialogFragment.newInstance(arrayList, scene), PrePrintConfirmDialogFragment.class.getSimpleName());
                try {
                    // commitAllowingStateLoss lets the add go through even after state is saved;
                    // any IllegalStateException it throws is dropped, and the dialog is then not
                    // shown.
                    beginTransaction.commitAllowingStateLoss();
                    return;
                } catch (IllegalStateException unused) {
                    return;
                }
            }
        } else {
            ipChange.ipc$dispatch("177f562f", new Object[]{this, fragmentManager, arrayList, scene});
        }
    }

    @Override
    public void addObserver(XObserver xObserver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8a93f3c1", new Object[]{this, xObserver});
            return;
        }
        LogUtils.i(TAG, ">>>addObserver");
        // Observers are attached to the main printer, not the send printer.
        XNBluetoothPrinter.getInstance().addObserver(xObserver);
    }

    @Override
    public void removeObserver(XObserver xObserver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6986ea4", new Object[]{this, xObserver});
        } else {
            LogUtils.i(TAG, ">>>removeObserver");
            XNBluetoothPrinter.getInstance().removeObserver(xObserver);
        }
    }

    @Override
    public int getCollectionPrinterMode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Read from shared preferences through PrinterSharePrefUtil.
            return PrinterSharePrefUtil.getCollectionPrinterMode();
        }
        return ((Number) ipChange.ipc$dispatch("ed87da3", new Object[]{this})).intValue();
    }

    @Override
    public Fragment createBluetoothManagerFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Creates a new fragment on each call; nothing is cached.
            return PrinterManagerFragment.newInstance();
        }
        return (Fragment) ipChange.ipc$dispatch("365e6614", new Object[]{this});
    }

    @Override
    public void dispatchOrangeConfig(String orangeValue) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Null or empty values are ignored, and anything else is parsed by
            // PrinterOrangeHandler.
            if (!TextUtils.isEmpty(orangeValue)) {
                PrinterOrangeHandler.parseConfig(orangeValue);
            }
        } else {
            ipChange.ipc$dispatch("9d0e6bbb", new Object[]{this, orangeValue});
        }
    }
}
