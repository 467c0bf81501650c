/*
 * Hooks into the main activity's lifecycle to set up operate-module services when it is created
 * and to tear some of them down when it is destroyed. onCreate runs a fixed sequence. It reads
 * three remote configs and hands voice-input credentials to the voice SDK. It registers a voice
 * preprocessor, a printer-failure observer and PDA scan receivers. Local OCR setup, database photo
 * upload and the photo storage check are posted to background threads so onCreate does not wait on
 * them. The printerObserver field carries the observer from registration to its removal in
 * onDestroy. The observer decides whether a failed print shows a dialog.
 */
package com.jaldedor.android.operate;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.sdk.cnvoiceinput.CNVoiceKeySecretSupplier;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.PermissionUtils;
import com.jaldedor.android.common.orange.OperatorRuleOrangeConfig;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.orange.OrangeDownloadFileConfig;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.common.printer.PrinterCode;
import com.jaldedor.android.common.printer.PrinterObserver;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SecretGuardUtils;
import com.jaldedor.android.operate.activity.XNTransparentActivity;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.operate.picture.helper.PhotoReUploadCheckHelper;
import com.jaldedor.android.operate.utils.BlockingPickupVoiceProcessor;
import com.jaldedor.android.operate.utils.pda.PdaScanBroadcastManager;
import com.jaldedor.android.router.lifecycle.AbstractMainActivityLifeCycle;
import com.jaldedor.station.ocr.engine.MnnImageOcrEngine;
import com.jaldedor.station.ocr.local.OcrErrorCode;
import com.jaldedor.station.ocr.util.ModelFilesUtil;
import com.jaldedor.station.ocr.util.OcrContextUtil;

import io.reactivex.schedulers.Schedulers;

/**
 * 主页面生命周期：加载配置、初始化语音与OCR、注册打印监听
 */
@Route(path = "/operate/MainLifecycle")
public class OperateMainLifecycleImpl extends AbstractMainActivityLifeCycle {
    /**
     * When set, every method here forwards to ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Assigned only when the bluetooth service exists at registration; it stays null otherwise.
     * onDestroy passes this same instance to removeObserver.
     */
    private PrinterObserver printerObserver;

    @Override // com.jaldedor.android.router.lifecycle.AbstractMainActivityLifeCycle
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate();
            loadOrangeConfigs();
            initVoiceKeys();
            initMnnOcrAsync();
            // Registered with the application context, not the activity itself.
            new BlockingPickupVoiceProcessor().registerVoicePreProcessor(this.activity.getApplicationContext());
            registerPrinterObserver();
            PdaScanBroadcastManager.getInstance().registerScanReceivers();
            scheduleDbPhotoUpload();
            checkPhotoStorage();
            return;
        }
        ipChange.ipc$dispatch("18a7a6c2", new Object[]{this});
    }

    /**
     * Does nothing unless storage permission is already held; no permission is requested here.
     * When it is held, an IO-scheduler task checks the local directory of every XNOperatePhoto
     * constant.
     */
    private void checkPhotoStorage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        } else if (PermissionUtils.hasPermission(this.activity, PermissionUtils.STORAGE_PERMISSIONS)) {
            Schedulers.io().scheduleDirect(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        for (XNOperatePhoto xNOperatePhoto : XNOperatePhoto.values()) {
                            PhotoReUploadCheckHelper.checkStorage(xNOperatePhoto.getLocalDir());
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                }
            });
        }
    }

    /**
     * Reads two named values through SecretGuardUtils and passes them to the voice SDK's supplier.
     * onCreate runs this before it registers the voice preprocessor.
     */
    private void initVoiceKeys() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String extraString = SecretGuardUtils.getExtraString("voiceInputAccessKeyID");
            String extraString2 = SecretGuardUtils.getExtraString("voiceInputAccessKeySecret");
            CNVoiceKeySecretSupplier.setKey(extraString);
            CNVoiceKeySecretSupplier.setSecret(extraString2);
            return;
        }
        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
    }

    /**
     * Returns immediately when the local OCR switch is off. Otherwise it wraps the app's
     * background executor as an RxJava scheduler and runs initMnnOcr there.
     */
    private void initMnnOcrAsync() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!OrangeConfigHelper.isMnnLocalOcrSwitch()) {
                return;
            }
            Schedulers.from(AppExecutors.get().backgroundExecutor()).scheduleDirect(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    OperateMainLifecycleImpl.this.initMnnOcr();
                }
            });
            return;
        }
        ipChange.ipc$dispatch("5889b6a", new Object[]{this});
    }

    /**
     * Runs the flag migration first, then times the engine init in milliseconds. It logs the
     * result code, with 0 meaning success, and reports code, message and elapsed time. For
     * example, an init taking 850 ms reports 850. XNN model files are deleted afterwards whatever
     * the code was.
     */
    private void initMnnOcr() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            migrateMnnModelFlags();
            long currentTimeMillis = System.currentTimeMillis();
            OcrErrorCode initMnnLocalOcr = MnnImageOcrEngine.initMnnLocalOcr(ContextUtil.getContext());
            int code = initMnnLocalOcr.getCode();
            String message = initMnnLocalOcr.getMessage();
            if (code == 0) {
                XNLog.e("initMnnOcr", "MNN初始化成功");
            } else if (code == -10) {
                XNLog.e("initMnnOcr", "MNN OCR初始化失败：" + code + " msg = " + message);
            } else {
                XNLog.e("initMnnOcr", "MNN OCR初始化失败：" + code + " msg = " + message);
            }
            OperatePhoneSlsUtil.sendMnnInitSls(code, message, System.currentTimeMillis() - currentTimeMillis);
            ModelFilesUtil.deleteAllXNNFile(ContextUtil.getContext());
        } else {
            ipChange.ipc$dispatch("5dd2870", new Object[]{this});
        }
    }

    /**
     * Runs its body only once per stored flags: mnnModelUpdate is set to true before the model
     * flags are inspected, so later launches skip it even if neither flag was set. If a saved flag
     * for model 4 or 5 is true, the flags for models 3, 4 and 5 are all cleared. Example: on the
     * first run with only 5_mnnFilesSavedFlag true, all three end up false and mnnModelUpdate is
     * true.
     */
    private void migrateMnnModelFlags() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            OcrContextUtil.setContext(ContextUtil.getContext());
            if (!OcrContextUtil.getBoolean("mnnModelUpdate", false)) {
                OcrContextUtil.putBoolean("mnnModelUpdate", true);
                boolean model4Saved = OcrContextUtil.getBoolean("4_mnnFilesSavedFlag", false);
                boolean model5Saved = OcrContextUtil.getBoolean("5_mnnFilesSavedFlag", false);
                if (model4Saved || model5Saved) {
                    OcrContextUtil.putBoolean("3_mnnFilesSavedFlag", false);
                    OcrContextUtil.putBoolean("4_mnnFilesSavedFlag", false);
                    OcrContextUtil.putBoolean("5_mnnFilesSavedFlag", false);
                    XNLog.i("initMnnOcr", "新旧模型升级替换");
                }
            }
        } else {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
        }
    }

    /**
     * Each getter is called only for its side effect; the returned values are discarded.
     */
    private void loadOrangeConfigs() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WaybillRuleOrangeConfig.getXnWaybillRuleConfig();
            OrangeDownloadFileConfig.readDownloadConfig();
            OperatorRuleOrangeConfig.getXnOperatorMobileRuleConfig();
            return;
        }
        ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
    }

    @Override // com.jaldedor.android.router.lifecycle.AbstractMainActivityLifeCycle
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
        } else {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
        }
    }

    /**
     * Undoes the printer observer and PDA scan registrations made in onCreate; the voice
     * preprocessor and background tasks are not touched here.
     */
    @Override // com.jaldedor.android.router.lifecycle.AbstractMainActivityLifeCycle
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            unregisterPrinterObserver();
            PdaScanBroadcastManager.getInstance().release();
            return;
        }
        ipChange.ipc$dispatch("a6532022", new Object[]{this});
    }

    private void scheduleDbPhotoUpload() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Schedulers.io().scheduleDirect(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    PhotoReUploadCheckHelper.checkAndUploadDbPhotos();
                }
            });
        } else {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
        }
    }

    /**
     * If ServiceFactory has no bluetooth service, no observer is added and print failures raise no
     * dialog from this class.
     */
    private void registerPrinterObserver() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBluetoothService iBluetoothService = ServiceFactory.getService(IBluetoothService.class);
            if (iBluetoothService != null) {
                // Captured once, so the dialog is later opened with this context rather than with
                // the activity.
                final Context context = ContextUtil.getContext();
                PrinterObserver observer = new PrinterObserver() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.jaldedor.android.common.printer.PrinterObserver
                    public void onPrintFinished(String deviceName, String deviceAddress, int errorCode, String errorMsg) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // There are three outcomes. A device on the failure blacklist is only
                            // logged. With the third-party filter switch on and a matching
                            // third-party failure, the event is only logged. Anything else opens
                            // the transparent failure activity. Example: a device named "HM-A300
                            // x" reporting the timeout code with the filter on is logged and no
                            // dialog appears.
                            if (OrangeConfigHelper.isPrintFailedBlackDevice(deviceName)) {
                                XNLog.e("PrinterObserver", "onPrintFail过滤:" + deviceName + errorMsg);
                            } else if (!OrangeConfigHelper.isFilterThirdPrinterDialog() || !OperateMainLifecycleImpl.isThirdPrinterFailure(deviceName, errorCode + "")) {
                                XNLog.e("PrinterObserver", "显示失败弹框:" + deviceName + " code=" + errorCode + " msg=" + errorMsg);
                                XNTransparentActivity.enterTransparentActivity(context, deviceName, deviceAddress, errorCode, errorMsg);
                            } else {
                                XNLog.e("PrinterObserver", "onPrintFail过滤非标品弹框:" + deviceName + errorMsg);
                            }
                        } else {
                            ipChange2.ipc$dispatch("608d2b11", new Object[]{this, deviceName, deviceAddress, new Integer(errorCode), errorMsg});
                        }
                    }
                };
                this.printerObserver = observer;
                iBluetoothService.addObserver(observer);
            }
        } else {
            ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
        }
    }

    /**
     * Returns true only when the name is non-empty, contains one of the two model substrings, and
     * errorCode equals the timeout code written as a decimal string. If that code were 5, then "5"
     * would match but "05" would not.
     */
    private static boolean isThirdPrinterTimeout(String deviceName, String errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("65d7b881", new Object[]{deviceName, errorCode})).booleanValue();
        }
        if (TextUtils.isEmpty(deviceName) || (!deviceName.contains("HM-A300") && !deviceName.contains("PDD-XN-520"))) {
            return false;
        }
        return TextUtils.equals(PrinterCode.THIRD_PRINTER_TIMEOUT.getCode() + "", errorCode);
    }

    /**
     * Public entry that delegates to isThirdPrinterTimeout; its first argument is matched as a
     * device name.
     */
    public static boolean isThirdPrinterFailure(String mac, String errorCode) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? isThirdPrinterTimeout(mac, errorCode) : ((Boolean) ipChange.ipc$dispatch("d9378d80", new Object[]{mac, errorCode})).booleanValue();
    }

    /**
     * Removes the observer saved at registration. Nothing happens when the bluetooth service is
     * unavailable.
     */
    private void unregisterPrinterObserver() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBluetoothService iBluetoothService = ServiceFactory.getService(IBluetoothService.class);
            if (iBluetoothService != null) {
                iBluetoothService.removeObserver(this.printerObserver);
            }
        } else {
            ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
        }
    }
}
