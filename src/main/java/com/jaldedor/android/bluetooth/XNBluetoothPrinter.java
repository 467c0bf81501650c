/*
 * Provides one shared Bluetooth label-printing entry point: callers find bonded or scanned
 * devices, connect through PrinterManager, and then submit PrinterModel lists. Print jobs move
 * from the dispatch serial executor to the print serial executor, and from there into
 * PrinterInternalExecutor with the chosen template. Connecting runs a certificate check and a
 * device setup step, which may show a firmware update prompt and posts device info. Results come
 * back as messages to a main-looper PrinterHandler, which clears the print timeout and passes them
 * on to registered PrinterObserver instances. The template, its XML parser and the last connection
 * action are shared state: loading and connecting write them, and printing reads them.
 */
package com.jaldedor.android.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.base.XSize;
import com.jaldedor.android.base.observer.XObservable;
import com.jaldedor.android.base.observer.XObserver;
import com.jaldedor.android.base.rx.util.RxScheduler;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.bluetooth.data.model.LabelAdvertisement;
import com.jaldedor.android.bluetooth.internal.PrinterLog;
import com.jaldedor.android.bluetooth.internal.PrinterOrangeHandler;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.internal.PrinterUpdateManager;
import com.jaldedor.android.bluetooth.internal.SerialExecutor;
import com.jaldedor.android.bluetooth.printer.CertPrinter;
import com.jaldedor.android.bluetooth.printer.HprtXNPrinter;
import com.jaldedor.android.bluetooth.printer.ICustomPrinter;
import com.jaldedor.android.bluetooth.printer.IXNPrinter;
import com.jaldedor.android.bluetooth.template.TemplateLoader;
import com.jaldedor.android.bluetooth.util.PostPrinterUtil;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;
import com.jaldedor.android.bluetooth.util.PrinterUtil;
import com.jaldedor.android.bluetooth.xmlparse.CustomXmlParser;
import com.jaldedor.android.bluetooth.xmlparse.EnlargeXmlParser;
import com.jaldedor.android.bluetooth.xmlparse.PrinterXmlParser;
import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.interfaces.OnSocketConnectionListener;
import com.jaldedor.android.bluetoothprinter.normal.BluetoothManager;
import com.jaldedor.android.bluetoothprinter.normal.listener.ScanListener;
import com.jaldedor.android.bluetoothprinter.printer.PrinterManager;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter;
import com.jaldedor.android.common.event.BluetoothStateEvent;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.printer.PrinterCode;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.printer.PrinterObserver;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙打印管理类，对外提供印打能力
 */
public class XNBluetoothPrinter extends BluetoothPrinter {

    /**
     * Used directly by log calls here, and through getTag by the anonymous listeners and
     * consumers.
     */
    private static final String TAG = "XNBluetoothPrinter";

    /**
     * Volatile so that the unlocked first null check in getInstance sees a fully built instance.
     */
    private static volatile XNBluetoothPrinter instance;

    /**
     * 用于提交打印任务
     */
    private static Executor printExecutor;
    /**
     * 用于分发打印任务
     */
    private static Executor dispatchExecutor;
    /**
     * One minute in milliseconds (60 * 1000).
     */
    private static final long RETRY_INTERVAL_MS = 60 * 1000L;
    /**
     * 最多打印机鉴权次数
     */
    private static final int MAX_AUTH_ATTEMPTS = 3;//初始化为3

    /**
     * 固件升级提示间隔
     */
    private static long firmwarePromptIntervalMs;

    /**
     * 最大固件提示次数
     */
    private static int maxFirmwarePromptCount;

    /**
     * Registry of PrinterObserver instances; the notify methods copy it before looping, so an
     * observer that adds or removes observers inside its callback does not change the current
     * loop.
     */
    private final XObservable<PrinterObserver> observers = new XObservable<>();
    /**
     * Receives every print job in printToDevice; the constructor gives it the main-looper handler
     * for results and rebuilds its XML parser whenever the template changes.
     */
    private final PrinterInternalExecutor internalExecutor;
    private final BluetoothManager bluetoothManager;
    /**
     * Gates printBatch, printOne and printModelList with a scope check, and receives device info
     * after a successful connectDevice.
     */
    private final PrinterDeviceControl deviceControl;

    /**
     * 设置为一小时以执行闲时断开
     */
    private static final long IDLE_DISCONNECT_DELAY_MS = 60 * 60 * 1000L;
    /**
     * Eight seconds; rearmed when a batch or model list starts and cleared by any success or
     * failure notification, so it fires only if no result arrives in time.
     */
    private static final long PRINT_TIMEOUT_MS = 8 * 1000L;

    /**
     * Public so that code outside this class can post results to the handler using the same codes
     * it switches on.
     */
    public static final int MSG_PRINT_SUCCESS = 0x1001;
    public static final int MSG_PRINT_FAIL = 0x1002;
    private static final int MSG_PRINT_TIMEOUT = 0x1003;
    private static final int MSG_DISCONNECT = 0x1004;

    /**
     * Built at field initialisation, before the constructor body runs, so it already exists when
     * the constructor passes it to internalExecutor.
     */
    private final PrinterHandler handler = new PrinterHandler(this);

    /**
     * Last device that reached onConnected in doConnect; printToDevice reconnects to it when
     * PrinterManager reports no connected device.
     */
    private BluetoothDevice device;
    private PrinterTemplate template;

    /**
     * Set when connect is called, not when the Observable is subscribed, so connectDuration also
     * includes any delay before subscription.
     */
    private long connectStartTime;
    private long connectDuration;

    /**
     * Written as an ACL connected or disconnected action by doConnect and overwritten by Bluetooth
     * state events; needReconnect compares it with the connected action.
     */
    private String action = "";

    /**
     * Order matters here: internalExecutor must be assigned before loadTemplate, because
     * loadTemplate calls internalExecutor.setXmlParser. The firmware prompt limits are 30 minutes
     * and 3 prompts.
     */
    private XNBluetoothPrinter() {
        firmwarePromptIntervalMs = 30 * 60 * 1000L;
        maxFirmwarePromptCount = 3;
        printExecutor = new SerialExecutor();
        dispatchExecutor = new SerialExecutor();
        internalExecutor = new PrinterInternalExecutor();
        internalExecutor.setResultHandler(handler);
        bluetoothManager = BluetoothManager.getInstance();
        deviceControl = new PrinterDeviceControl();
        loadTemplate(XNUser.getInstance().getUnionCode());
        // Registration happens last, so a sticky BluetoothStateEvent delivered on the main thread
        // finds the fields already set; release undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static synchronized XNBluetoothPrinter getInstance() {
        if (instance == null) {
            synchronized (PrinterInternalExecutor.class) {
                if (instance == null) {
                    instance = new XNBluetoothPrinter();
                }
            }
        }
        return instance;
    }


    /**
     * Only unregisters from EventBus; the executors, handler and template stay as they are. The
     * isRegistered check makes a second call a no-op.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Looks up the stored template mode for the given union code, then rebuilds the parser so that
     * parser and template always match.
     */
    public synchronized void loadTemplate(String unionCode) {
        template = PrinterTemplate.fetch(PrinterSharePrefUtil.getPrinterTemplateMode(unionCode));
        internalExecutor.setXmlParser(createXmlParser());
    }

    /**
     * Stores the template code under the current user's union code, so a later loadTemplate for
     * that user restores the same template.
     */
    public synchronized void setTemplate(PrinterTemplate newTemplate) {
        template = newTemplate;
        PrinterSharePrefUtil.setPrinterTemplateMode(XNUser.getInstance().getUnionCode(), newTemplate.getCode());
        internalExecutor.setXmlParser(createXmlParser());
    }

    public synchronized PrinterTemplate getTemplate() {
        return template;
    }

    /**
     * Only ENLARGE_40X30, ENLARGE_60x40 and PROMOTE_ENLARGE_60x40 get EnlargeXmlParser; every
     * other template, ENLARGE_PLUS_40X30 included, gets CustomXmlParser.
     */
    private PrinterXmlParser createXmlParser() {
        boolean isEnlarge = template == PrinterTemplate.ENLARGE_40X30 || template == PrinterTemplate.ENLARGE_60x40 || template == PrinterTemplate.PROMOTE_ENLARGE_60x40;
        return isEnlarge ? new EnlargeXmlParser() : new CustomXmlParser();
    }

    /**
     * Returns null whenever no device is connected, even if PrinterManager still holds a printer
     * object.
     */
    public IOutPrinter getOutPrinter() {
        if (getConnectedDevice() == null) {
            return null;
        }
        return PrinterManager.getInstance().getPrinter();
    }

    /**
     * Writes only when the printer is an ICustomPrinter; otherwise the result stays false and the
     * status stays 0. The status is queried only after a failed write, and an exception leaves the
     * result false. The command event is reported in every case.
     */
    public boolean executeCommand(String cmd) {
        IOutPrinter printerPrinter = getOutPrinter();
        int status = 0;
        boolean result = false;
        if (printerPrinter instanceof ICustomPrinter) {
            try {
                result = ((ICustomPrinter) printerPrinter).writeString(cmd);
                if (!result) {
                    //如果返回写入失败，将主动查询状态
                    status = printerPrinter.getStatus();
                }
                LogUtils.i("XN_Printer", "execute result:" + result);
            } catch (Exception ex) {
                LogUtils.e("XN_Printer", "execute error:" + ex.getMessage());
            }
        }
        String name = PostPrinterUtil.getInstance().getDevicePrinterType(getConnectedDevice());
        PrinterLog.SLS.reportCpclCommandEvent(getConnectedDevice(), cmd, name, result, status);
        return result;
    }

    /**
     * Unlike executeCommand, this returns false without reporting when no device is connected or
     * the device name is empty. The bytes are preprocessed by device name, and the report carries
     * a fixed label instead of the raw bytes.
     */
    public boolean writeBytes(byte[] bytes) {
        if (getConnectedDevice() == null) {
            return false;
        }
        String name = getConnectedDevice().getName();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        byte[] result = PostPrinterUtil.preProcessCmd(name, bytes);
        IOutPrinter printerPrinter = getOutPrinter();
        boolean resultSuccess = false;
        int status = 0;
        if (printerPrinter instanceof ICustomPrinter) {
            try {
                resultSuccess = ((ICustomPrinter) printerPrinter).write(result);
                if (!resultSuccess){
                    status = printerPrinter.getStatus();
                }
                LogUtils.i("XN_Printer", "execute result:" + resultSuccess);
            } catch (Exception ex) {
                LogUtils.e("XN_Printer", "execute error:" + ex.getMessage());
            }
        }
        String printerType = PostPrinterUtil.getInstance().getDevicePrinterType(getConnectedDevice());
        PrinterLog.SLS.reportCpclCommandEvent(getConnectedDevice(), "Command Content", printerType, resultSuccess, status);
        return resultSuccess;
    }

    /**
     * Returns true as soon as the job is scheduled on the io scheduler, so callers never see the
     * printImage result; a null image is skipped but the call still returns true.
     */
    public boolean printBitmap(final Bitmap image, final int width, final int height) {
        IOutPrinter printerPrinter = getInstance().getOutPrinter();
        if (printerPrinter instanceof ICustomPrinter) {//支持打印的机器类型继续打印
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (image != null) {
                        ((ICustomPrinter)printerPrinter).printImage(image,width,height);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Loads the bitmap synchronously on an io thread, then calls printImage with the fixed values
     * 17 and 200. A result event is reported only when the URL is non-empty and the bitmap loaded;
     * the return value only means the job was scheduled.
     */
    public boolean printImage(final String imageUrl, final XSize size) {
        IOutPrinter printerPrinter = getInstance().getOutPrinter();
        if (printerPrinter instanceof ICustomPrinter) {//支持打印的机器类型继续打印
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Bitmap bitmap = ImageLoaderCompat.getBitmapSync(imageUrl, size);
                        if (bitmap != null) {
                            boolean result = ((ICustomPrinter)printerPrinter).printImage(bitmap,17,200);
                            String printerType = PostPrinterUtil.getInstance().getDevicePrinterType(getConnectedDevice());
                            PrinterLog.SLS.reportPrintImageEvent(getConnectedDevice(), imageUrl, result, printerType);
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    public BluetoothDevice getConnectedDevice() {
        return PrinterManager.getInstance().getConnectedDevice();
    }

    /**
     * Turns on Bluetooth first. Returns null, not an empty list, when enabling fails or nothing is
     * bonded. After filtering by isTargetImagingType the list can still be empty.
     */
    public synchronized List<BluetoothDevice> scanDevices(Activity activity) {
        boolean openSuccess = bluetoothManager.enableBluetooth(activity);
        if (!openSuccess) {
            return null;
        }
        Set<BluetoothDevice> devices = bluetoothManager.getBondedDevices();
        if (devices == null || devices.isEmpty()) {
            return null;
        }
        List<BluetoothDevice> targets = new ArrayList<>(devices);
        for (Iterator<BluetoothDevice> iterator = targets.iterator(); iterator.hasNext(); ) {
            BluetoothDevice bluetoothDevice = iterator.next();
            if (!PrinterUtil.isTargetImagingType(bluetoothDevice)) {
                iterator.remove();
            }
        }
        return targets;
    }

    /**
     * Cold Observable: no scan starts until subscription, and the scan then begins on an io
     * thread.
     */
    public synchronized Observable<BluetoothDevice> scanDevicesObservable(final Activity activity) {
        return Observable.<BluetoothDevice>create(emitter -> startScan(activity, emitter)).subscribeOn(Schedulers.io());
    }

    /**
     * Emits each found device that passes isTargetImagingType and completes when the scan
     * finishes. If Bluetooth cannot be enabled, it completes at once without emitting anything.
     */
    private void startScan(final Activity activity, final ObservableEmitter<BluetoothDevice> emitter) throws Exception {
        boolean isEnabled = bluetoothManager.enableBluetooth(activity);
        if (isEnabled) {
            bluetoothManager.startScan(new ScanListener() {
                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    XNLog.i(getTag(), "Printer scan name: " + device.getName());
                    if (PrinterUtil.isTargetImagingType(device)) {
                        emitter.onNext(device);
                    }
                }

                @Override
                public void onScanFinished() {
                    XNLog.i(getTag(), "Printer scan finish ");
                    emitter.onComplete();
                }
            });
        } else {
            emitter.onComplete();
        }
    }

    public synchronized boolean isConnected() {
        return !PrinterManager.getInstance().isDisconnected();
    }


    /**
     * Fire-and-forget reconnect to the currently connected device with prompts off; the outcome is
     * only logged.
     */
    @SuppressLint("CheckResult")
    public synchronized void reconnect() {
        BluetoothDevice device = getConnectedDevice();
        if (device != null && needReconnect(device)) {
            connect(device, false).compose(RxScheduler._io_io_o())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {
                            LogUtils.i(getTag(), "resumeConnect success: " + success + ",Reconnect Device：" + device.getName());
                        }
                    });
        }
    }


    /**
     * Returns true in every case except one: the device name contains one of the two listed
     * fragments and action equals the ACL connected action. For example, such a device just marked
     * connected by doConnect gives false, so reconnect skips it. A null device or an empty name
     * gives true.
     */
    private boolean needReconnect(BluetoothDevice device) {
        if (device == null) {
            return true;
        }
        if (TextUtils.isEmpty(device.getName())) {
            return true;
        }
        if (device.getName().contains("XP1") || device.getName().contains("HM-A300")) {
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 连接蓝牙，prompt=true 时设备校验失败会弹出提示
     *
     * @param device 已绑定的蓝牙
     * @return 返回连接结果
     */
    public synchronized Observable<Boolean> connect(final BluetoothDevice device, final boolean prompt) {
        // Any running scan is stopped before the connection attempt starts.
        connectStartTime = System.currentTimeMillis();
        bluetoothManager.stopScan();
        return Observable.<Boolean>create(emitter -> doConnect(device, prompt, emitter)).subscribeOn(Schedulers.io());
    }

    /**
     * Emits exactly one Boolean and then completes, from whichever socket callback fires. A failed
     * certificate check disconnects the socket, shows a toast and emits false before connectDevice
     * runs.
     */
    private void doConnect(final BluetoothDevice device, final boolean prompt, final ObservableEmitter<Boolean> emitter) throws Exception {
        PrinterManager.getInstance().connectDevice(device, new OnSocketConnectionListener() {
            @Override
            public void onConnected() {
                PrinterLog.SLS.uploadPrinterDevice(device);
                // Stored before the certificate check, so even a device that then fails the check
                // becomes the reconnect target for printToDevice.
                XNBluetoothPrinter.this.device = device;
                boolean result = checkCertificate(device);
                if (!result) {
                    PrinterManager.getInstance().getSocketService().disconnect();
                    XNToast.show(R.string.printer_reconnect_device_prompt_msg);
                    emitter.onNext(Boolean.FALSE);
                    emitter.onComplete();
                    return;
                }
                boolean connectDeviceResult = connectDevice(device);
                if (prompt && !connectDeviceResult) {
                    XNToast.show(R.string.printer_reconnect_device_prompt_msg);
                }
                // With prompt false, the result is forced to true, so a connection that stopped at
                // the firmware update dialog still counts as connected.
                if (!prompt) {
                    connectDeviceResult = true;
                }
                if (connectDeviceResult) {
                    connectDuration = System.currentTimeMillis() - connectStartTime;
                    XNLog.i(getTag(), "Printer" + device.getName() + "connect success: " + connectDuration);
                    // needReconnect reads this value to skip reconnecting certain devices after a
                    // successful connect.
                    action = BluetoothDevice.ACTION_ACL_CONNECTED;
                } else {
                    action = BluetoothDevice.ACTION_ACL_DISCONNECTED;
                }
                emitter.onNext(connectDeviceResult);
                emitter.onComplete();
            }

            @Override
            public void onDisconnected() {
                XNLog.i(getTag(), "Printer connect fail !");
                emitter.onNext(Boolean.FALSE);
                emitter.onComplete();
            }
        });
    }

    /**
     * Printers that are not CertPrinter pass at once. For a CertPrinter, isReady2 is called up to
     * MAX_AUTH_ATTEMPTS times and the loop stops at the first true; three false answers give
     * false. The logged attempt number starts at 0.
     */
    private boolean checkCertificate(BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        IOutPrinter outPrinter = PrinterManager.getInstance().getSocketService().createDefaultPrinter((PrintListener) null);
        if (!(outPrinter instanceof CertPrinter)) return true;

        boolean result = false;
        for (int groupId = 0; groupId < MAX_AUTH_ATTEMPTS; ++groupId) {
            if (((CertPrinter) outPrinter).isReady2()) {
                result = true;
                break;
            } else {
                XNLog.e(TAG, "第" + groupId + "次鉴权");
            }
        }

        return result;
    }

    /**
     * Returns false only for a null device or when the firmware update dialog is shown; in both
     * cases no device info is posted. A printer that is not an IXNPrinter posts empty strings and
     * returns true.
     */
    private boolean connectDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        IOutPrinter outPrinter = PrinterManager.getInstance().getSocketService().createDefaultPrinter((PrintListener) null);

        if (outPrinter instanceof HprtXNPrinter) {
            try {
                ((HprtXNPrinter) outPrinter).initialize(1);
            } catch (Exception e) {}

        }

        String deviceType = "";
        String serialNumber = "";
        String model = "";
        String firmwareVersion = "";

        if (outPrinter instanceof IXNPrinter) {
            IXNPrinter xnPrinter = (IXNPrinter) outPrinter;

            // The firmware version is stored as the last connected device type, before
            // readResponse is tried.
            PrinterSharePrefUtil.setLastConnectDeviceType(xnPrinter.getFirmwareVersion());

            try {
                deviceType = ((IXNPrinter) outPrinter).readResponse();
                model = ((IXNPrinter) outPrinter).getPrinterModel();
            } catch (Exception e) {}

            if (TextUtils.isEmpty(deviceType)) {
                // If no response is read, the address without colons is used as the key, so
                // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"; later firmware prompt counts are
                // tracked per this key.
                deviceType = device.getAddress().replace(":", "");
            }

            PrinterLog.SLS.uploadConnectDeviceSN(device.getName(), deviceType);

            serialNumber = xnPrinter.getModel();

            firmwareVersion = xnPrinter.getFirmwareVersion();
            PrinterLog.SLS.reportConnectDeviceVersion(firmwareVersion, model);

            XNLog.i(TAG, "Printer connected device serialNumber:" + deviceType + ",firmwareVersion:" + model);
            if (PrinterOrangeHandler.promptModelCheck(firmwareVersion)) {
                long lastPromptTime = PrinterSharePrefUtil.getPrinterFirmwareUpdatePrompt();
                int promptCount = PrinterSharePrefUtil.getPrinterFirmwareUpdateRecord(deviceType);
                // Both limits must hold. For example, a prompt 20 minutes ago gives 1,200,000 ms,
                // which is not above 1,800,000, so no prompt; a fourth try with a count of 3 is
                // also blocked.
                boolean canPrompt = (System.currentTimeMillis() - lastPromptTime) > firmwarePromptIntervalMs && promptCount < maxFirmwarePromptCount;
                if (canPrompt && PrinterUpdateManager.needUpdateFirmware(xnPrinter)) {
                    // Returning false here skips postDeviceInfo; with prompt true, doConnect then
                    // also shows the reconnect toast.
                    PrinterUpdateManager.showUpdatePromptDialog(xnPrinter);
                    return false;
                }
            }
        }

        // Final copies are needed so the anonymous Runnable can capture these values.
        final String finalSerialNumber = serialNumber;
        final String finalFirmwareVersion = firmwareVersion;
        final String finalDeviceType = deviceType;
        final String finalModel = model;
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                deviceControl.postDeviceInfo(device, finalSerialNumber, finalFirmwareVersion, finalDeviceType, finalModel);
            }
        });
        return true;
    }

    /**
     * Ignores null or empty lists. With a network connection, advertisement loading is requested
     * before the list is handed to the dispatch executor.
     */
    public void printList(final List<PrinterModel> list, final String channelCode) {
        if (list == null || list.isEmpty()) return;
        XNLog.i(TAG, ">Printer task list size : " + list.size());
        //如果有网，获取广告
        if(NetWorkUtils.hasNetWork(ContextUtil.getContext())){
            TemplateLoader.getIns().loadAdvertisementWithLimit();
        }

        dispatchPrint(list, channelCode);
    }

    /**
     * 在分发线程上执行打印任务
     */
    private void dispatchPrint(@NonNull final List<PrinterModel> list, final String channelCode) {
        // The dispatch executor is serial, so list tasks are split into print jobs one at a time,
        // in submission order.
        dispatchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                printModelList(list,channelCode);
            }
        });
    }

    /**
     * The scope check runs on the calling thread, so an out-of-area call returns before anything
     * is queued.
     */
    public void printBatch(@NonNull final List<PrinterModel> list, final String channelCode) {
        if (!deviceControl.isWithinScope()) {
            deviceControl.notifyOutOfArea();
            return;
        }
        dispatchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Both timers are rearmed once per batch, not per item; the idle disconnect
                // message moves one hour past the latest batch.
                handler.removeMessages(MSG_DISCONNECT);
                handler.sendEmptyMessageDelayed(MSG_DISCONNECT, IDLE_DISCONNECT_DELAY_MS);
                handler.removeMessages(MSG_PRINT_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_PRINT_TIMEOUT, PRINT_TIMEOUT_MS);

                for (PrinterModel item : list) {
                    PrinterTemplate t = PrinterTemplate.NORMAL60x40;
                    // Maps each template to a plain size: the three 40x30 templates become
                    // NORMAL40X30, and every other one, e.g. ENLARGE_60x40, becomes NORMAL60x40.
                    if (template == PrinterTemplate.NORMAL40X30 ||
                            template == PrinterTemplate.ENLARGE_40X30 ||
                            template == PrinterTemplate.ENLARGE_PLUS_40X30) {
                        t = PrinterTemplate.NORMAL40X30;
                    }
                    final PrinterTemplate printerTemplate = t;
                    printExecutor.execute(() -> printWithTemplate(item, printerTemplate, channelCode));
                    // The event is uploaded right after the job is queued, not after it prints.
                    PrinterLog.SLS.uploadPrintEvent(getConnectedDevice(), t, item, channelCode);
                }
            }

            private void printWithTemplate(PrinterModel printerModel, PrinterTemplate printerTemplate, String channelCode) {
                printToDevice(printerModel, printerTemplate, channelCode);
            }
        });
    }

    /**
     * Uses the given template as it is and, unlike printBatch, does not rearm the timeout or idle
     * messages.
     */
    public void printOne(@NonNull final PrinterModel model, final PrinterTemplate template, final String channelCode) {
        if (!deviceControl.isWithinScope()) {
            deviceControl.notifyOutOfArea();
            return;
        }
        dispatchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                printExecutor.execute(() -> printWithTemplate(model, template, channelCode));
                PrinterLog.SLS.uploadPrintEvent(getConnectedDevice(), template, model, channelCode);
            }

            private void printWithTemplate(PrinterModel printerModel, PrinterTemplate printerTemplate, String channelCode) {
                printToDevice(printerModel, printerTemplate, channelCode);
            }
        });
    }

    /**
     * Runs on the dispatch thread. It stops if the device is out of scope or a printer update is
     * in progress; otherwise it marks the printer as used before queueing jobs.
     */
    private void printModelList(@NonNull final List<PrinterModel> list, final String channelCode) {
        if (!deviceControl.isWithinScope()) {
            deviceControl.notifyOutOfArea();
            return;
        }
        if (PrinterUpdateManager.checkPrinterUpdateStatus()) {
            XNLog.e(TAG, "阻断，打印机正在升级中");
            return;
        }
        PrinterSharePrefUtil.setPrinterWorked(true);
        boolean needUseNormalTemplate = false;
        //当前模板不是 NORMAL40X30、广告类型为 3 且站点等级为 "1" 时，非分发面单改用普通模板
        LabelAdvertisement peekAd = TemplateLoader.getIns().peekAdvertisement();
        if (peekAd != null){
            int newAdType = peekAd.getAdType();
            // Example: template ENLARGE_60x40, ad type 3 and station level "1" give true, so
            // non-distribution items print with NORMAL60x40 and distribution items keep
            // ENLARGE_60x40; with template NORMAL40X30 nothing changes.
            needUseNormalTemplate = (template != PrinterTemplate.NORMAL40X30) && newAdType == 3
                    && TextUtils.equals(XNUser.getInstance().getStationLevel(),"1");
        }
        handler.removeMessages(MSG_DISCONNECT);
        handler.sendEmptyMessageDelayed(MSG_DISCONNECT, IDLE_DISCONNECT_DELAY_MS);
        handler.removeMessages(MSG_PRINT_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_PRINT_TIMEOUT, PRINT_TIMEOUT_MS);

        for (PrinterModel model : list) {
            // This local shadows the field and starts each item from the field's current value.
            PrinterTemplate template = this.template;
            if (needUseNormalTemplate && !model.isDistribution()) {
                template = PrinterTemplate.NORMAL60x40;
            }
            final PrinterTemplate printerTemplate = template;
            printExecutor.execute(() -> printOnExecutor(model, printerTemplate, channelCode));
            PrinterLog.SLS.uploadPrintEvent(getConnectedDevice(), template, model, channelCode);
        }
    }

    private void printOnExecutor(PrinterModel model, PrinterTemplate printerTemplate, String channelCode) {
        printToDevice(model, printerTemplate, channelCode);
    }

    /**
     * Runs on the serial print executor. With no connected device, it reconnects to the stored
     * device without prompts and sends the job only if that emits true; otherwise the job is
     * dropped without a result.
     */
    @SuppressLint("CheckResult")
    private void printToDevice(@NonNull PrinterModel model, PrinterTemplate template, String channelCode) {
        BluetoothDevice connectedDevice = getConnectedDevice();
        if (connectedDevice == null) {
            XNLog.i(TAG, "Printer task execute connectedDevice is null");
            connect(device, false).compose(RxScheduler._io_io_o())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            if (result) {
                                internalExecutor.execute(device, model, template, channelCode);
                            }
                        }
                    });
        } else {
            internalExecutor.execute(connectedDevice, model, template, channelCode);
        }
    }

    /**
     * Only IXNPrinter printers receive the bitmap; for anything else the call does nothing and
     * reports nothing.
     */
    public void sendBitmap(Bitmap bitmap, int width, int height) {
        IOutPrinter printerPrinter = getOutPrinter();
        if (printerPrinter instanceof IXNPrinter) {
            ((IXNPrinter) printerPrinter).printLabelImage(bitmap, width, height);
        }
    }

    /**
     * Only PrinterObserver instances are registered; other observers are ignored, and
     * removeObserver follows the same rule.
     */
    public void addObserver(XObserver observer) {
        if (observer instanceof PrinterObserver) {
            observers.addObserver((PrinterObserver) observer);
        }
    }

    public void removeObserver(XObserver observer) {
        if (observer instanceof PrinterObserver) {
            observers.removeObserver((PrinterObserver) observer);
        }
    }

    /**
     * Sticky and on the main thread, so the latest posted event is delivered right after
     * registration in the constructor. When the event's state is non-empty, action takes the
     * event's address field.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStateEvent event) {
        if (!TextUtils.isEmpty(event.state)) {
            action = event.address;
        }
    }

    /**
     * Removing the pending timeout first means a timeout failure cannot follow this success until
     * the next batch rearms it.
     */
    private void notifyPrintSuccess(int printedId) {
        XNLog.i(TAG, "###Printer task success printId: " + printedId);
        handler.removeMessages(MSG_PRINT_TIMEOUT);
        if (observers.hasObservers()) {
            ArrayList<PrinterObserver> list = new ArrayList<>(observers.getObservers());
            for (PrinterObserver observer : list) {
                observer.onStatusChanged(printedId);
            }
        }
    }

    /**
     * Name and address are empty strings when no device is connected at notification time; every
     * observer gets the same code and message.
     */
    private void notifyPrintFail(int printedId, int errorCode, String errorMsg) {
        XNLog.e(TAG, "###Printer task fail errorCode: " + errorCode);
        handler.removeMessages(MSG_PRINT_TIMEOUT);
        if (observers.hasObservers()) {
            ArrayList<PrinterObserver> list = new ArrayList<>(observers.getObservers());
            String name = "";
            String address = "";
            BluetoothDevice device = getConnectedDevice();
            if (device != null) {
                name = device.getName();
                address = device.getAddress();
            }
            for (PrinterObserver observer : list) {
                observer.onPrintFinished(name, address, errorCode, errorMsg);
            }
        }
    }

    /**
     * Bound to the main looper, so observer callbacks always run on the main thread. The weak
     * reference lets the printer be collected; messages that arrive after that are dropped.
     */
    public static class PrinterHandler extends Handler {

        public WeakReference<XNBluetoothPrinter> printerRef;

        public PrinterHandler(@NonNull XNBluetoothPrinter printer) {
            super(Looper.getMainLooper());
            printerRef = new WeakReference<>(printer);
        }

        @Override
        public void handleMessage(Message msg) {
            XNBluetoothPrinter printer = printerRef.get();
            if (printer == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PRINT_SUCCESS:
                    printer.notifyPrintSuccess(msg.arg1);
                    break;
                case MSG_PRINT_FAIL:
                    // arg1 carries the print id and arg2 the error code.
                    printer.notifyPrintFail(msg.arg1, msg.arg2, "内部异常");
                    break;
                case MSG_PRINT_TIMEOUT:
                    // A timeout reports print id 0 with the timeout code, since no single job can
                    // be named.
                    printer.notifyPrintFail(0, PrinterCode.PRINT_TIMEOUT.getCode(), "等待超时");
                    break;
                // Fires one hour after the latest batch or list started, and only queries the
                // connection state through isConnected.
                case MSG_DISCONNECT:
                    printer.isConnected();
                    break;
            }
        }
    }


    /**
     * Static so that anonymous listeners and consumers can log under the same tag.
     */
    public static String getTag() {
        return TAG;
    }
}
