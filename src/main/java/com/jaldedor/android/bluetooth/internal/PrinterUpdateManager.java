/*
 * Handles firmware upgrades for the connected Bluetooth label printer. needUpdateFirmware needs a
 * printer, a socket service and a connected device, then asks PrinterOrangeHandler whether a newer
 * version exists for the printer's concrete class. Confirming the prompt from
 * showUpdatePromptDialog calls updateFirmware, which resolves the newest URL, downloads it into
 * PRINTER_DOWNLOAD_DIR through downloadPrinterFile and hands the local path to installFirmware.
 * installFirmware runs the printer's own upgrade on an IO thread, guarded by the shared static
 * isUpdating flag, and then schedules a connection check and the closing of the progress dialog on
 * the main thread. Print paths can call checkPrinterUpdateStatus to refuse work while that flag is
 * set.
 */
package com.jaldedor.android.bluetooth.internal;

import android.bluetooth.BluetoothDevice;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.activity.UmbraActivity;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.printer.BTPPrinter;
import com.jaldedor.android.bluetooth.printer.HprtXNPrinter;
import com.jaldedor.android.bluetooth.printer.IXNPrinter;
import com.jaldedor.android.bluetooth.printer.ZKPrinter;
import com.jaldedor.android.bluetooth.ui.dialog.PrinterModeDialogFragment;
import com.jaldedor.android.bluetooth.ui.dialog.PrinterSimpleDialog;
import com.jaldedor.android.bluetooth.ui.dialog.PrinterUpdateProgressDialog;
import com.jaldedor.android.bluetooth.ui.dialog.PrinterUpdatePromptDialog;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;
import com.jaldedor.android.bluetoothprinter.printer.PrinterManager;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.XNDownLoadUtil;
import com.jaldedor.android.login.internal.Action;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Description: 打印机固件升级管理类
 */
public class PrinterUpdateManager {
    private static final String FIRMWARE_VERSION = "FV4.028.04";

    /**
     * These fixed URLs are only used by downloadAllUpdateFile; updateFirmware takes its URL from
     * PrinterOrangeHandler instead.
     */
    public static final String HM_LATEST_FIRMWARE_FILE_URL = "https://firmware-cdn.example/bluetooth-label-printer/HMA300L_V1.1.61_CNGG.bin";

    public static final String CCX_LATEST_FIRMWARE_FILE_URL = "https://firmware-cdn.example/bluetooth-label-printer/CCX-5.90.206-XNpk.upd";

    public static final String BTP_LATEST_FIRMWARE_FILE_URL = "https://firmware-cdn.example/iot-terminal/BTP-P39_FV4038_POSBYV10_MAIN_T01%20%2B%20EEP.JK";
    /**
     * Relative directory passed to XNDownLoadUtil.downloadToPath for every firmware download.
     */
    public static final String PRINTER_DOWNLOAD_DIR = "download/printer_Firmware";

    /**
     * Shared upgrade flag. It is set in installFirmware before any dialog or thread work. It is
     * cleared only by the first progress value of 98–100 or by onFailure. While it is true,
     * further installs return at once and checkPrinterUpdateStatus reports busy.
     */
    public static boolean isUpdating = false;

    /**
     * Does nothing without a top activity. The dialog is looked up by its class-name tag, so
     * repeated calls never stack a second prompt. The prompt timestamp is still written whenever
     * an activity exists, even if the dialog was already showing.
     */
    static public void showUpdatePromptDialog(IXNPrinter xnPrinter) {
        UmbraActivity activity = ActivityStack.getTopActivity();
        if (activity == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PrinterUpdatePromptDialog printerDialog = (PrinterUpdatePromptDialog) fragmentManager.findFragmentByTag(PrinterUpdatePromptDialog.class.getSimpleName());
        if (printerDialog == null) {
            printerDialog = new PrinterUpdatePromptDialog.Builder()
                    .setContentText(activity.getResources().getString(R.string.printer_update_content_text))
                    .setConfirmText(activity.getResources().getString(R.string.printer_update_confrim_text))
                    .setCancelText(activity.getResources().getString(R.string.printer_update_cancel_text))
                    .build();
            // Not cancelable, so back or an outside tap cannot dismiss it; only the dialog's
            // buttons close it.
            printerDialog.setCancelable(false);
            printerDialog.setListener(new PrinterUpdatePromptDialog.PrinterUpdateListener() {
                @Override
                public void onConfirm() {
                    // Non-silent, so installFirmware shows the progress dialog, and installing is
                    // requested after the download.
                    updateFirmware(xnPrinter, false, true);
                }
            });
            transaction.add(printerDialog, PrinterUpdatePromptDialog.class.getSimpleName());
            try {
                // commitAllowingStateLoss lets the commit run after the activity saved its state;
                // an IllegalStateException is swallowed, so the dialog simply does not appear.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e){

            }
        }
        PrinterSharePrefUtil.setPrinterFirmwareUpdatePrompt(System.currentTimeMillis());
    }

    /**
     * With installFirmware false, this only downloads the file. Download failures are ignored
     * because acceptPair is empty, so a failed download just ends the flow.
     */
    public static void updateFirmware(IXNPrinter xnPrinter, boolean silence, boolean installFirmware){
        String url = PrinterOrangeHandler.getNewestFirmwareUrl(xnPrinter);
        // A missing URL, meaning no newer firmware is configured for this printer, is logged and
        // ends the call before any download.
        if (TextUtils.isEmpty(url)) {
            XNLog.e("Bluetooth_Printer", "固件下载地址无效");
            return;
        }
        downloadPrinterFile(url, new Action<String>() {
            @Override
            public void accept(String filePath) {
                if (installFirmware) {
                    installFirmware(xnPrinter, filePath, silence);
                }
            }

            @Override
            public void acceptPair(String code, String msg) {

            }
        });
    }




    /**
     * Returns false early when there is no printer, no socket service or no connected device. A
     * printer of none of the three checked classes also returns false, since isNewVersionExist
     * keeps its initial value.
     */
    public static boolean needUpdateFirmware(IXNPrinter xnPrinter) {
        if (xnPrinter == null) {
            return false;
        }

        if (PrinterManager.getInstance().getSocketService() == null) {
            return false;
        }

        if (PrinterManager.getInstance().getConnectedDevice() == null) {
            return false;
        }

        String versionPrinter = xnPrinter.getPrinterModel();
        boolean isNewVersionExist = false;

        if (xnPrinter instanceof HprtXNPrinter) {    //汉印打印机
            isNewVersionExist = PrinterOrangeHandler.checkHMNewVersionExist(versionPrinter);
        }
        if (xnPrinter instanceof ZKPrinter) {
            isNewVersionExist = PrinterOrangeHandler.checkCCXNewVersionExist(versionPrinter);
        }
        if (xnPrinter instanceof BTPPrinter) {
            isNewVersionExist = PrinterOrangeHandler.checkBtpNewVersionExist(versionPrinter);
        }
        return isNewVersionExist;

    }

    //所有新增的固件需要在这里下载
    public static void downloadAllUpdateFile() {
        // Passing null listeners means the results are only logged and reported, never installed.
        downloadPrinterFile(HM_LATEST_FIRMWARE_FILE_URL, null);
        downloadPrinterFile(CCX_LATEST_FIRMWARE_FILE_URL, null);
        downloadPrinterFile(BTP_LATEST_FIRMWARE_FILE_URL, null);
    }

    /**
     * 下载蓝牙打印机升级包
     */
    public static void downloadPrinterFile(String fileUrl, final Action<String> listener) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        XNDownLoadUtil.getInstance().downloadToPath(fileUrl, PRINTER_DOWNLOAD_DIR, new XNDownLoadUtil.IDownloadResultListener() {
            @Override
            public void onDownloadSuccess(String localPath) {
                XNLog.i("Bluetooth_Printer", "蓝牙打印机固件已存在:" + localPath);
                if (listener != null) {
                    listener.accept(localPath);
                }
            }

            @Override
            public void onDownloadComplete(String fileName, String localPath) {
                XNLog.i("Bluetooth_Printer", "蓝牙打印机固件后台下载完成，本地路径：" + localPath);
                PrinterLog.SLS.reportUpdateFileDownloadEvent(true, "下载完成:" + fileName);

                if (listener != null) {
                    listener.accept(localPath);
                }
            }

            @Override
            public void onDownloadFailed(String fileName, int statusCode, String errMsg) {
                XNLog.i("Bluetooth_Printer", "蓝牙打印机固件下载失败:" + fileName);
                PrinterLog.SLS.reportUpdateFileDownloadEvent(false, errMsg);

                if (listener != null) {
                    listener.acceptPair(String.valueOf(statusCode), errMsg);
                }
            }
        });
    }

    /**
     * 执行蓝牙打印机固件升级
     */
    private static void installFirmware(final IXNPrinter xnPrinter, final String filePath, final boolean silence) {
        // Needs a printer and a file that exists at filePath; otherwise nothing happens and
        // isUpdating is untouched.
        if (xnPrinter == null || !FileUtil.isFileExist(filePath)) {
            return;
        }
        if (isUpdating) {
            return;
        }
        // Set before the dialog and the background task, so a second call arriving meanwhile is
        // rejected by the check above.
        isUpdating = true;

        PrinterUpdateProgressDialog printerUpdateProgressDialog = null;
        // In silent mode, or when no activity is on top, progressDialog stays null and every later
        // dismissal is a no-op.
        if (!silence) {
            UmbraActivity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                printerUpdateProgressDialog = (PrinterUpdateProgressDialog) fragmentManager.findFragmentByTag(PrinterUpdateProgressDialog.class.getSimpleName());
                if (printerUpdateProgressDialog == null) {
                    printerUpdateProgressDialog = new PrinterUpdateProgressDialog.Builder()
                            .setContentText(activity.getResources().getString(R.string.printer_firmware_updating_text))
                            .build();
                    printerUpdateProgressDialog.setCancelable(false);
                    transaction.add(printerUpdateProgressDialog, PrinterUpdateProgressDialog.class.getSimpleName());
                    try {
                        transaction.commitAllowingStateLoss();
                    } catch (IllegalStateException e){

                    }
                }
                // Fallback dismissal after 300000 ms (5 minutes) in case the printer never reports
                // back. The 15000 or 5000 ms dismissals scheduled on completion normally close it
                // first.
                scheduleDismissProgressDialog(printerUpdateProgressDialog, 300000L);
            }
        }
        //获取设备的MAC地址
        String deviceAddress = "";
        try {
            // The response read from the printer is used as the key for the per-device upgrade
            // counter; any exception leaves the key empty so the fallback below applies.
            deviceAddress = xnPrinter.readResponse();
        } catch (Exception ignore) {

        }
        if (TextUtils.isEmpty(deviceAddress)) {
            // Falls back to the Bluetooth address of the currently connected device when the
            // printer gave nothing.
            BluetoothDevice bluetoothDevice = XNBluetoothPrinter.getInstance().getConnectedDevice();
            if (bluetoothDevice != null) {
                deviceAddress = bluetoothDevice.getAddress();
            }
        }

        // Final copies so the anonymous callbacks below can capture the dialog and address.
        final PrinterUpdateProgressDialog progressDialog = printerUpdateProgressDialog;
        final String finalDeviceAddress = deviceAddress;
        // The firmware transfer runs on the RxJava IO scheduler, so the main thread is not
        // blocked.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                XNLog.i("Bluetooth_Printer", "蓝牙打印机固件准备升级：" + filePath);

                xnPrinter.updateFirmware(new File(filePath), new IUpdateProgress() {
                    @Override
                    public void onProgress(int progress) {
                        XNLog.i("Bluetooth_Printer", "蓝牙打印机固件升级中..." + progress);
                        // The isUpdating check makes completion run once. If the printer reports
                        // 98, then 99, then 100, only 98 clears the flag, restarts, bumps the
                        // counter and reports; 99 and 100 find the flag false and are skipped.
                        // Other progress values are only logged.
                        if (PrinterUpdateManager.isUpdating) {
                            switch (progress) {
                                case 99:
                                case 100:
                                case 98:
                                    isUpdating = false;
                                    restartPrinter(true);
                                    scheduleDismissProgressDialog(progressDialog, 15000L);
                                    // Increments this device's stored upgrade count: a stored 2
                                    // becomes 3.
                                    int updateCount = PrinterSharePrefUtil.getPrinterFirmwareUpdateRecord(finalDeviceAddress);
                                    PrinterSharePrefUtil.setPrinterFirmwareUpdateRecord(finalDeviceAddress, updateCount + 1);
                                    XNLog.i("Bluetooth_Printer", "蓝牙打印机固件升级完成！！！");
                                    // Reports the version the printer returns after the upgrade,
                                    // together with the file used.
                                    PrinterLog.SLS.reportDeviceUpdateResultEvent(xnPrinter.getFirmwareVersion(), true, filePath);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Failure mirrors the success path with shorter delays (5000 ms) and a
                        // false result; because the flag is cleared, a new install can start.
                        isUpdating = false;
                        restartPrinter(false);
                        scheduleDismissProgressDialog(progressDialog, 5000L);
                        XNLog.i("Bluetooth_Printer", "蓝牙打印机固件升级失败！！！");
                        PrinterLog.SLS.reportDeviceUpdateResultEvent(xnPrinter.getFirmwareVersion(), false, filePath);
                    }
                });
            }
        });
    }

    /**
     * 固件升级结束后延时处理打印机连接（成功15s，失败5s）
     */
    static private void restartPrinter(boolean updateSuccess) {
        // Chooses the delay before the connection check: 15000 ms after success, 5000 ms after
        // failure.
        long delayTime = updateSuccess ? 15000L : 5000L;
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after the delay; the returned value is not used.
                XNBluetoothPrinter.getInstance().isConnected();
            }
        }, delayTime, TimeUnit.MILLISECONDS);
    }

    /**
     * 延时关闭升级进度弹窗
     */
    static private void scheduleDismissProgressDialog(PrinterUpdateProgressDialog progressDialog, long delayTime) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // A null dialog covers silent mode. The isVisible check makes the several
                // dismissals scheduled for one dialog harmless once it is already closed.
                if (progressDialog != null && progressDialog.isVisible()) {
                    progressDialog.dismissAllowingStateLoss();
                }
            }
        }, delayTime, TimeUnit.MILLISECONDS);
    }

    /**
     * 正在升级固件不允许打印
     */
    static public boolean checkPrinterUpdateStatus() {
        // Returns true whenever an upgrade is in progress, even when no activity is available to
        // show the notice. The notice dialog is added only if one with the same tag is not already
        // present.
        if (isUpdating) {
            UmbraActivity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                PrinterSimpleDialog printerDialog = (PrinterSimpleDialog) fragmentManager.findFragmentByTag(PrinterSimpleDialog.class.getSimpleName());
                if (printerDialog == null) {
                    printerDialog = new PrinterSimpleDialog.Bulider()
                            .setContent(activity.getResources().getString(R.string.printer_updating_prompt_msg))
                            .setConfirmText(activity.getResources().getString(R.string.bluetooth_simple_comfirm_str))
                            .build();
                    transaction.add(printerDialog, PrinterSimpleDialog.class.getSimpleName());
                    try {
                        transaction.commitAllowingStateLoss();
                    } catch (IllegalStateException e){

                    }
                }
            }
            return true;
        }
        return false;
    }
}
