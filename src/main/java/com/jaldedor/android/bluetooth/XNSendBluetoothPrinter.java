/*
 * Routes Bluetooth printing to one of two back ends: devices whose name PrinterUtil reports as
 * supported go to the XNBluetoothPrinter singleton, and the rest go through the PrinterManager
 * socket connection with PostPrinterUtil preprocessing. One lazily created instance owns the
 * observer list, a main-looper handler and an internal executor wired to that handler, so success,
 * failure, timeout and disconnect messages become observer callbacks on the main thread. Scanning
 * and connecting are RxJava Observables whose work starts on the IO scheduler at subscription.
 * Most methods first check the static $ipChange hook and, when one is set, return its ipc$dispatch
 * result instead of running their own body.
 */
package com.jaldedor.android.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.btlibrary.BleDeviceManager;
import com.milavan.btlibrary.SocketService;
import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.interfaces.OnSocketConnectionListener;
import com.milavan.btlibrary.normal.BluetoothManager;
import com.milavan.btlibrary.normal.listener.ScanListener;
import com.milavan.btlibrary.printer.PrinterManager;
import com.milavan.btlibrary.printer.interfaces.IOutPrinter;
import com.feasycom.bean.BluetoothDeviceWrapper;
import com.jaldedor.android.base.XSize;
import com.jaldedor.android.base.observer.XObservable;
import com.jaldedor.android.base.observer.XObserver;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.bluetooth.internal.PrinterLog;
import com.jaldedor.android.bluetooth.printer.ElectronicSheetPrinter;
import com.jaldedor.android.bluetooth.util.PostPrinterUtil;
import com.jaldedor.android.bluetooth.util.PrinterUtil;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.printer.PrinterCode;
import com.jaldedor.android.common.printer.PrinterObserver;
import com.jaldedor.android.common.tlog.XNLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class XNSendBluetoothPrinter extends BluetoothPrinter {

    /**
     * Hook checked at the top of most methods; while it is null every method runs its own body,
     * and once set, calls are forwarded to ipc$dispatch with the receiver and boxed arguments.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Message codes read by PrinterHandler.handleMessage, which compares against the same literal
     * values: 4097 success, 4098 failure, 4099 timeout, 4100 disconnect.
     */
    public static final int MSG_TASK_SUCCESS = 4097;
    public static final int MSG_TASK_FAIL = 4098;
    private static final String TAG = "XNSendBluetoothPrinter";
    private static volatile XNSendBluetoothPrinter instance;
    private static final int MSG_TASK_TIMEOUT = 4099;
    private static final int MSG_DISCONNECT = 4100;
    /**
     * Only PrinterObserver instances are ever added here; the notify methods copy it before
     * iterating.
     */
    private final XObservable<PrinterObserver> observers;
    private final PrinterHandler handler;
    /**
     * Given this instance's handler in the constructor, so it shares the main-looper handler that
     * turns result messages into observer callbacks.
     */
    private final PrinterInternalExecutor executor;
    /**
     * Classic-Bluetooth manager used for opening the adapter, bonded-device lookup, scanning and
     * stopping a scan before a socket connect.
     */
    private final BluetoothManager bluetoothManager;

    /**
     * Static entry point that lets PrinterHandler reach the private notifyTaskSuccess of the
     * printer it holds.
     */
    public static void handleTaskSuccess(final XNSendBluetoothPrinter xNSendBluetoothPrinter, final int printId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2ca664fc", new Object[]{xNSendBluetoothPrinter, new Integer(printId)});
        } else {
            xNSendBluetoothPrinter.notifyTaskSuccess(printId);
        }
    }

    /**
     * Static entry point that lets PrinterHandler reach the private notifyTaskFailure; the message
     * string is passed through unchanged to observers.
     */
    public static void handleTaskFailure(final XNSendBluetoothPrinter xNSendBluetoothPrinter, final int printId, final int errorCode, final String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6542391", new Object[]{xNSendBluetoothPrinter, new Integer(printId), new Integer(errorCode), msg});
        } else {
            xNSendBluetoothPrinter.notifyTaskFailure(printId, errorCode, msg);
        }
    }

    /**
     * Static bridge so the anonymous connection listener in doConnect can call the private
     * isValidDevice, which returns true for any non-null device.
     */
    public static boolean checkDevice(final XNSendBluetoothPrinter xNSendBluetoothPrinter, final BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("43e814db", new Object[]{xNSendBluetoothPrinter, bluetoothDevice})).booleanValue() : xNSendBluetoothPrinter.isValidDevice(bluetoothDevice);
    }

    /**
     * Runs on the main looper regardless of the creating thread, so every handled message and the
     * observer callbacks it triggers execute on the main thread.
     */
    public static class PrinterHandler extends Handler {
        public static transient volatile IpChange $ipChange;
        /**
         * Held weakly so a queued message does not keep the printer reachable; if it has been
         * cleared, handleMessage drops the message.
         */
        public WeakReference<XNSendBluetoothPrinter> printerRef;

        public PrinterHandler(@NonNull XNSendBluetoothPrinter xNSendBluetoothPrinter) {
            super(Looper.getMainLooper());
            this.printerRef = new WeakReference<>(xNSendBluetoothPrinter);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, message});
                return;
            }
            XNSendBluetoothPrinter printer = this.printerRef.get();
            if (printer == null) {
                return;
            }
            int what = message.what;
            // 4100 disconnects; 4097 reports success with arg1 as the print id; 4098 reports
            // failure with arg1 as print id and arg2 as error code; 4099 reports a timeout with
            // print id 0 and the PRINT_TIMEOUT code. Any other code is ignored.
            if (what == 4100) {
                printer.disconnectPrinter();
            } else if (what != 4097) {
                if (what != 4098) {
                    if (what != 4099) {
                        return;
                    }
                    XNSendBluetoothPrinter.handleTaskFailure(printer, 0, PrinterCode.PRINT_TIMEOUT.getCode(), "等待超时");
                    return;
                }
                XNSendBluetoothPrinter.handleTaskFailure(printer, message.arg1, message.arg2, "内部异常");
            } else {
                XNSendBluetoothPrinter.handleTaskSuccess(printer, message.arg1);
            }
        }

        /**
         * Always throws: s.hashCode() is computed for the message, which names the unmatched
         * string, its hash and this class, and no branch returns a value.
         */
        public static Object ipc$super(PrinterHandler handler, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/jaldedor/android/bluetooth/XNSendBluetoothPrinter$PrinterHandler"));
        }
    }

    public static String getTag() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("bd025a76", new Object[0]) : TAG;
    }

    /**
     * Private so getInstance is the only way to obtain the printer; the handler is created before
     * being handed to the executor, so the executor never sees a null handler.
     */
    private XNSendBluetoothPrinter() {
        this.observers = new XObservable<>();
        this.handler = new PrinterHandler(this);
        this.executor = new PrinterInternalExecutor();
        this.executor.setResultHandler(this.handler);
        this.bluetoothManager = BluetoothManager.getInstance();
    }

    /**
     * Lazily builds the single instance; the method is synchronized on the class, so at most one
     * construction happens even when called from several threads.
     */
    public static synchronized XNSendBluetoothPrinter getInstance() {
        synchronized (XNSendBluetoothPrinter.class) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (XNSendBluetoothPrinter) ipChange.ipc$dispatch("83635d1", new Object[0]);
            }
            if (instance == null) {
                synchronized (PrinterInternalExecutor.class) {
                    if (instance == null) {
                        instance = new XNSendBluetoothPrinter();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * True only when a device is connected, its name is non-empty and PrinterUtil accepts that
     * name; this decides which back end each print call uses.
     */
    private boolean isCurrentDeviceSupported() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("596b2ef", new Object[]{this})).booleanValue();
        }
        BluetoothDevice currentDevice = getCurrentDevice();
        if (currentDevice == null) {
            return false;
        }
        if (TextUtils.isEmpty(currentDevice.getName())) {
            return false;
        }
        return PrinterUtil.isDeviceSupported(currentDevice.getName());
    }

     // com.jaldedor.android.bluetooth.BluetoothPrinter
    public boolean sendBytes(byte[] bArr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5c196733", new Object[]{this, bArr})).booleanValue();
        }
        // Supported devices write directly through XNBluetoothPrinter and return its result; all
        // others need a connected device for the name-based preprocessing below.
        if (isCurrentDeviceSupported()) {
            return XNBluetoothPrinter.getInstance().writeBytes(bArr);
        }
        if (getCurrentDevice() == null) {
            return false;
        }
        byte[] bytes = PostPrinterUtil.preProcessCmd(getCurrentDevice().getName(), bArr);
        // The write is asynchronous and its listener only logs, so sendBytes returns true as soon
        // as the write is queued, whatever the later outcome.
        PrinterManager.getInstance().write(bytes, 0, bytes.length, new PrintListener() {
            public transient volatile IpChange $ipChange;

            @Override // com.milavan.btlibrary.ble.listener.PrintListener
            public void onPrintFail(int responseCode) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5df53290", new Object[]{this, new Integer(responseCode)});
                } else {
                    XNLog.e(XNSendBluetoothPrinter.getTag(), "PrinterManager.getInstance().write fail");
                }
            }

            @Override // com.milavan.btlibrary.ble.listener.PrintListener
            public void onPrintSuccess() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("1a0b361c", new Object[]{this});
                } else {
                    XNLog.e(XNSendBluetoothPrinter.getTag(), "PrinterManager.getInstance().write success");
                }
            }
        });
        // Decoded as GB2312 only for the logged CPCL event; if that charset is unavailable the
        // report carries the text "null" and printing is unaffected.
        String commandText = "null";
        try {
            commandText = new String(bytes, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String devicePrinterType = PostPrinterUtil.getInstance().getDevicePrinterType(getCurrentDevice());
        PrinterLog.SLS.reportCpclCommandEvent(getCurrentDevice(), commandText, devicePrinterType, true, 0);
        return true;
    }

     // com.jaldedor.android.bluetooth.BluetoothPrinter
    public boolean printBitmap(Bitmap bitmap, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("805db9aa", new Object[]{this, bitmap, new Integer(width), new Integer(height)})).booleanValue();
        }
        if (isCurrentDeviceSupported()) {
            return XNBluetoothPrinter.getInstance().printBitmap(bitmap, width, height);
        }
        // An empty transformed array means there is nothing to send, so false is returned before
        // any write is attempted.
        byte[] transformBitmapImage = PostPrinterUtil.transformBitmapImage(bitmap, width, height);
        if (transformBitmapImage.length == 0) {
            return false;
        }
        // As in sendBytes, the listener only logs, so true means the image bytes were handed to
        // PrinterManager, not that they printed.
        PrinterManager.getInstance().write(transformBitmapImage, 0, transformBitmapImage.length, new PrintListener() {
            public transient volatile IpChange $ipChange;

            @Override // com.milavan.btlibrary.ble.listener.PrintListener
            public void onPrintFail(int responseCode) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5df53290", new Object[]{this, new Integer(responseCode)});
                } else {
                    XNLog.e(XNSendBluetoothPrinter.getTag(), "PrinterManager.getInstance().drawCPCLImageCenter failed");
                }
            }

            @Override // com.milavan.btlibrary.ble.listener.PrintListener
            public void onPrintSuccess() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("1a0b361c", new Object[]{this});
                } else {
                    XNLog.e(XNSendBluetoothPrinter.getTag(), "PrinterManager.getInstance().drawCPCLImageCenter success");
                }
            }
        });
        return true;
    }

     // com.jaldedor.android.bluetooth.BluetoothPrinter
    public boolean printImageFromUrl(final String imageUrl, final XSize xSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5ceab171", new Object[]{this, imageUrl, xSize})).booleanValue();
        } else if (TextUtils.isEmpty(imageUrl)) {
            return false;
        } else {
            Schedulers.io().scheduleDirect(new Runnable() {
                public transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    // Loads the bitmap synchronously on the IO thread; a null result makes
                    // printBitmapViaSocket return false, which is what gets reported.
                    Bitmap bitmapSync = ImageLoaderCompat.getBitmapSync(imageUrl, xSize);
                    boolean printBitmapViaSocket = XNSendBluetoothPrinter.this.printBitmapViaSocket(bitmapSync, xSize);
                    String devicePrinterType = PostPrinterUtil.getInstance().getDevicePrinterType(XNSendBluetoothPrinter.this.getCurrentDevice());
                    PrinterLog.SLS.reportPrintImageEvent(XNSendBluetoothPrinter.this.getCurrentDevice(), imageUrl, printBitmapViaSocket, devicePrinterType);
                }
            });
            return true;
        }
    }

    /**
     * Needs a non-null bitmap. Supported devices get the bitmap through
     * XNBluetoothPrinter.sendBitmap and always report true; others are drawn through the socket
     * service's output printer. Reflection failures are printed and return false.
     */
    public boolean printBitmapViaSocket(Bitmap bitmap, XSize xSize) {
        if (bitmap == null) {
            return false;
        }
        if (isCurrentDeviceSupported()) {
            XNBluetoothPrinter.getInstance().sendBitmap(bitmap, 10, 10);
            return true;
        }
        if (bitmap != null) {
            try {
                // PrinterManager does not expose its socket service, so it is read reflectively
                Method declaredMethod = PrinterManager.class.getDeclaredMethod("getSocketService", new Class[0]);
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(PrinterManager.getInstance(), new Object[0]);
                if (invoke instanceof SocketService) {
                    final SocketService socketService = (SocketService) invoke;

                    // When no output printer exists yet, ElectronicSheetPrinter is registered
                    // under the connected device's name and the lookup is retried; with no
                    // connected device, outPrinter stays null for customPrintBitmapImage.
                    IOutPrinter outPrinter = socketService.getOutPrinter(null);
                    if (outPrinter == null) {
                        BluetoothDevice currentDevice = getCurrentDevice();
                        if (currentDevice != null) {
                            String name = currentDevice.getName();
                            PrinterManager.getInstance().registerPrinter(name, ElectronicSheetPrinter.class);
                            outPrinter = socketService.getOutPrinter(null);
                        }
                    }
                    return PostPrinterUtil.customPrintBitmapImage(outPrinter, bitmap, xSize, 10, 10);
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

     // com.jaldedor.android.bluetooth.BluetoothPrinter
    public boolean printUrlImage(final String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f3a64c36", new Object[]{this, imageUrl})).booleanValue();
        }
        // Supported devices skip the empty-URL check here and pass the URL straight to
        // XNBluetoothPrinter with a 566 by 566 size.
        if (isCurrentDeviceSupported()) {
            return XNBluetoothPrinter.getInstance().printImage(imageUrl, new XSize(566, 566));
        }
        // Returns true once scheduled; an empty URL or a failed load makes the task do nothing,
        // and in those cases no event is reported.
        Schedulers.io().scheduleDirect(new Runnable() {
            public transient volatile IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                } else if (!TextUtils.isEmpty(imageUrl)) {
                    Bitmap bitmapSync = ImageLoaderCompat.getBitmapSync(imageUrl, new XSize(566, 566));
                    if (bitmapSync != null) {
                        // Reuses printBitmap with width 17 and height 200 on the IO thread, so
                        // support routing happens again for the decoded bitmap.
                        boolean printBitmap = XNSendBluetoothPrinter.this.printBitmap(bitmapSync, 17, 200);
                        String devicePrinterType = PostPrinterUtil.getInstance().getDevicePrinterType(XNSendBluetoothPrinter.this.getCurrentDevice());
                        PrinterLog.SLS.reportPrintImageEvent(XNSendBluetoothPrinter.this.getCurrentDevice(), imageUrl, printBitmap, devicePrinterType);
                    }
                }
            }
        });
        return true;
    }

     // com.jaldedor.android.bluetooth.BluetoothPrinter
    public BluetoothDevice getCurrentDevice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BluetoothDevice) ipChange.ipc$dispatch("91541bf6", new Object[]{this});
        }
        // Prefers the PrinterManager socket device and falls back to XNBluetoothPrinter's device,
        // so either back end's connection counts as current; null means neither is connected.
        BluetoothDevice connectedDevice = PrinterManager.getInstance().getConnectedDevice();
        return connectedDevice == null ? XNBluetoothPrinter.getInstance().getConnectedDevice() : connectedDevice;
    }

     // com.jaldedor.android.bluetooth.BluetoothPrinter
    public synchronized List<BluetoothDevice> getPairedPrinters(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("dc8414d", new Object[]{this, activity});
        }
        // Returns null both when the adapter cannot be opened and when there are no bonded
        // devices; a non-null result can still be empty after filtering.
        if (!this.bluetoothManager.open(activity)) {
            return null;
        }
        Set<BluetoothDevice> bondedDevices = this.bluetoothManager.getBondedDevices();
        if (bondedDevices != null && !bondedDevices.isEmpty()) {
            // Copied into a new list so removing rejected devices does not modify the set returned
            // by the manager. A device is kept when it is a target imaging type or BLE-supported.
            ArrayList arrayList = new ArrayList(bondedDevices);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) it.next();
                if (!PrinterUtil.isTargetImagingType(bluetoothDevice) && !BleDeviceManager.getInstance().isSupport(bluetoothDevice)) {
                    it.remove();
                }
            }
            return arrayList;
        }
        return null;
    }

     // com.jaldedor.android.bluetooth.BluetoothPrinter
    public synchronized Observable<BluetoothDevice> scanPrinters(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("f32c910", new Object[]{this, activity});
        }
        // Cold Observable: each subscription runs a fresh doScan on the IO scheduler, so nothing
        // scans until someone subscribes.
        return Observable.<BluetoothDevice>create(emitter -> doScan(activity, emitter)).subscribeOn(Schedulers.io());
    }

    private void doScan(final Activity activity, final ObservableEmitter observableEmitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd46c577", new Object[]{this, activity, observableEmitter});
        } else if (this.bluetoothManager.open(activity)) {
            this.bluetoothManager.startScan(new ScanListener() {
                public transient volatile IpChange $ipChange;

                @Override // com.milavan.btlibrary.normal.listener.ScanListener
                public void onScan(BluetoothDevice bluetoothDevice) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("a69072bb", new Object[]{this, bluetoothDevice});
                        return;
                    }
                    XNLog.i(XNSendBluetoothPrinter.getTag(), "Printer scan name: " + bluetoothDevice.getName());
                    // Uses the same filter as getPairedPrinters, so scans and paired lists offer
                    // the same kinds of device.
                    if (PrinterUtil.isTargetImagingType(bluetoothDevice) || BleDeviceManager.getInstance().isSupport(bluetoothDevice)) {
                        observableEmitter.onNext(bluetoothDevice);
                    }
                }

                @Override // com.milavan.btlibrary.normal.listener.ScanListener
                public void onScanFinish() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("8211a1b6", new Object[]{this});
                        return;
                    }
                    XNLog.i(XNSendBluetoothPrinter.getTag(), "Printer scan finish ");
                    // Completion follows only the classic scan's finish; the BLE scan below can
                    // still be running afterwards.
                    observableEmitter.onComplete();
                }
            });
            BleDeviceManager.getInstance().startScan(new BleDeviceManager.IDeviceScan() {
                public transient volatile IpChange $ipChange;

                @Override // com.milavan.btlibrary.BleDeviceManager.IDeviceScan
                public void blePeripheralFound(BluetoothDeviceWrapper bluetoothDeviceWrapper) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("835748bb", new Object[]{this, bluetoothDeviceWrapper});
                        return;
                    }
                    // BLE peripherals are only logged here and never emitted, so subscribers
                    // receive classic-scan results only.
                    XNLog.e(XNSendBluetoothPrinter.getTag(), " BluetoothDeviceWrapper " + bluetoothDeviceWrapper.getName());
                }
            });
        } else {
            observableEmitter.onComplete();
        }
    }

     // com.jaldedor.android.bluetooth.BluetoothPrinter
    public synchronized boolean disconnectPrinter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("57a83ed", new Object[]{this})).booleanValue();
        }
        XNBluetoothPrinter.getInstance().isConnected();
        // The result is PrinterManager's socket disconnect outcome only.
        return PrinterManager.getInstance().disconnectSocket();
    }

     // com.jaldedor.android.bluetooth.BluetoothPrinter
    public synchronized Observable<Boolean> connectPrinter(BluetoothDevice bluetoothDevice, boolean prompt) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a15a773", new Object[]{this, bluetoothDevice, new Boolean(prompt)});
        }
        // Any existing socket connection is dropped first. The device must be non-null, since its
        // name is read immediately.
        disconnectPrinter();
        // Supported names connect through XNBluetoothPrinter and return its Observable; others
        // stop the classic scan and connect the socket on the IO scheduler, starting a new
        // connection attempt for each subscription.
        if (!TextUtils.isEmpty(bluetoothDevice.getName()) && PrinterUtil.isDeviceSupported(bluetoothDevice.getName())) {
            return XNBluetoothPrinter.getInstance().connect(bluetoothDevice, prompt);
        }
        this.bluetoothManager.stopScan();
        return Observable.<Boolean>create(emitter -> doConnect(bluetoothDevice, prompt, emitter)).subscribeOn(Schedulers.io());
    }

    private void doConnect(final BluetoothDevice bluetoothDevice, final boolean prompt, final ObservableEmitter observableEmitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("95985d9b", new Object[]{this, bluetoothDevice, new Boolean(prompt), observableEmitter});
        } else {
            PrinterManager.getInstance().connectSocket(bluetoothDevice, new OnSocketConnectionListener() {
                public transient volatile IpChange $ipChange;

                @Override // com.milavan.btlibrary.interfaces.OnSocketConnectionListener
                public void onSuccess() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("d0e393ab", new Object[]{this});
                        return;
                    }
                    XNLog.i(XNSendBluetoothPrinter.getTag(), "Printer connect success !");
                    // The device is uploaded to PrinterLog on every successful connection, before
                    // validation, so invalid devices are logged too.
                    PrinterLog.SLS.uploadPrinterDevice(bluetoothDevice);
                    boolean checkDevice = XNSendBluetoothPrinter.checkDevice(XNSendBluetoothPrinter.this, bluetoothDevice);
                    if (prompt && !checkDevice) {
                        XNToast.show(R.string.printer_reconnect_device_prompt_msg);
                    }
                    // Emits exactly one value, then completes. With prompt false, success always emits
                    // true. With prompt true, it emits whether the device passed isValidDevice, and a
                    // toast is shown when it did not.
                    observableEmitter.onNext(!prompt ? true : checkDevice);
                    observableEmitter.onComplete();
                }

                @Override // com.milavan.btlibrary.interfaces.OnSocketConnectionListener
                public void onBonding() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("c53497e7", new Object[]{this});
                    } else {
                        XNLog.i(XNSendBluetoothPrinter.getTag(), "Printer onBonding !");
                    }
                }

                @Override // com.milavan.btlibrary.interfaces.OnSocketConnectionListener
                public void onFail() {
                    IpChange ipChange2 = $ipChange;
                    if (!(ipChange2 instanceof IpChange)) {
                        XNLog.i(XNSendBluetoothPrinter.getTag(), "Printer connect fail !");
                        // Failure is delivered as a false value followed by completion, never as
                        // an error, so subscribers must inspect the value.
                        observableEmitter.onNext(false);
                        observableEmitter.onComplete();
                        return;
                    }
                    ipChange2.ipc$dispatch("cd42bfa4", new Object[]{this});
                }
            });
        }
    }

    /**
     * Objects that are not PrinterObserver are ignored without any signal to the caller.
     */
    public void addObserver(XObserver xObserver) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa0c798b", new Object[]{this, xObserver});
        } else if (xObserver instanceof PrinterObserver) {
            this.observers.addObserver((PrinterObserver) xObserver);
        }
    }

    public void removeObserver(XObserver xObserver) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f996138c", new Object[]{this, xObserver});
        } else if (xObserver instanceof PrinterObserver) {
            this.observers.removeObserver((PrinterObserver) xObserver);
        }
    }

    private void notifyTaskSuccess(int printId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(printId)});
            return;
        }
        XNLog.i(TAG, "###Printer task success printId: " + printId);
        // Cancels any pending timeout message so a finished task cannot later also be reported as
        // timed out.
        this.handler.removeMessages(4099);
        if (this.observers.hasObservers()) {
            // Iterates a copy so observers added or removed during a callback do not disturb this
            // loop.
            ArrayList arrayList = new ArrayList(this.observers.getObservers());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((PrinterObserver) it.next()).onStatusChanged(printId);
            }
        }
    }

    private void notifyTaskFailure(int printId, int errorCode, String msg) {
        String address;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d025a92", new Object[]{this, new Integer(printId), new Integer(errorCode), msg});
            return;
        }
        XNLog.e(TAG, "###Printer task fail errorCode: " + errorCode);
        // Also cancels a pending timeout, so each task yields a single failure report; the timeout
        // path itself arrives here with print id 0.
        this.handler.removeMessages(4099);
        if (this.observers.hasObservers()) {
            ArrayList arrayList = new ArrayList(this.observers.getObservers());
            BluetoothDevice currentDevice = getCurrentDevice();
            String deviceName = "";
            // With no connected device, name and address both stay empty strings; otherwise the
            // device's own name and address are passed.
            if (currentDevice == null) {
                address = deviceName;
            } else {
                deviceName = currentDevice.getName();
                address = currentDevice.getAddress();
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((PrinterObserver) it.next()).onPrintFinished(deviceName, address, errorCode, msg);
            }
        }
    }

    private boolean isValidDevice(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("f3b6dbba", new Object[]{this, bluetoothDevice})).booleanValue() : bluetoothDevice != null;
    }

    /**
     * Always throws: the InstantReloadException is caught as a Throwable and rethrown through
     * sneakyThrow, so it escapes without a throws clause on this method.
     */
    public static Object ipc$super(XNSendBluetoothPrinter printer, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/bluetooth/XNSendBluetoothPrinter"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
