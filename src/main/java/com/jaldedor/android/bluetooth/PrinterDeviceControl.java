/*
 * Reports a Bluetooth printer's basic info to the IoT service and then checks whether the device
 * is inside its permitted area. The flow is postDeviceInfo, then checkDeviceScope on success. When
 * the server returns the error code checked in postDeviceInfo, registerDevice runs instead; after
 * it succeeds it re-posts the info and runs checkDeviceScope. An out-of-area result feeds
 * outOfAreaSubject, which shows a toast and speaks a warning on the main thread. scopeCheckEnabled
 * is the shared state that isWithinScope reads.
 */
package com.jaldedor.android.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.bluetooth.internal.PrinterLog;
import com.jaldedor.android.bluetooth.internal.PrinterOrangeHandler;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.model.IoTPostDeviceModel;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class PrinterDeviceControl {

    /**
     * Keyed by serial code. It is set to false when registration fails with the out-of-area code,
     * and the entry is removed when registration succeeds.
     */
    private final Map<String, Boolean> deviceAvailability = new HashMap<>();
    /**
     * Starts true, so isWithinScope answers in-scope until a scope check explicitly returns false.
     */
    private final AtomicBoolean scopeCheckEnabled = new AtomicBoolean(true);
    /**
     * The emitted value is always 0 and only acts as a signal. Emissions come from
     * checkDeviceScope and notifyOutOfArea.
     */
    private final PublishSubject<Integer> outOfAreaSubject = PublishSubject.create();

    {
        // throttleLast passes only the last emission in each 3-second window. For example, three
        // notifications within one second produce a single warning at the end of that window.
        // observeOn moves the toast and speech onto the main thread.
        outOfAreaSubject
                .throttleLast(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        showOutOfAreaWarning(integer);
                    }

                    // The remote switch is re-read when the warning fires, so a warning queued
                    // before the switch was turned off is not shown.
                    void showOutOfAreaWarning(Integer integer) throws Exception {
                        if (PrinterOrangeHandler.isPrintDeviceScope()) {
                            XNToast.show("打印机超出可用区域，请联系蓝鹊小二处理", true);
                            TtsPlayer tts = TtsPlayer.getInstance();
                            tts.speak("打印机超出可用区域，请联系蓝鹊小二处理");
                        }
                    }
                });
    }


    public void postDeviceInfo(BluetoothDevice device, String deviceName, String deviceVersion, String deviceSN, String appVersion) {
        // With a null device or no IIoTService, nothing is sent and no scope check runs.
        if (device == null) { return; }
        IIoTService service = ServiceFactory.getService(IIoTService.class);
        if (service == null) { return; }
        // An empty SN falls back to the MAC without colons, so "AA:BB:CC:DD:EE:FF" becomes
        // "AABBCCDDEEFF". The "unknown" name and version are only used if registration is needed.
        final String sn = TextUtils.isEmpty(deviceSN) ? device.getAddress().replace(":", "") : deviceSN;
        final String name = TextUtils.isEmpty(deviceName) ? "unknown" : deviceName;
        final String version = TextUtils.isEmpty(deviceVersion) ? "unknown" : deviceVersion;
        final String unionCode = XNUser.getInstance().getUnionCode();
        final IoTPostDeviceModel model = new IoTPostDeviceModel.Builder()
                .setUnionCode(unionCode)
                .setType("BLUETOOTH_PRINTER")
                .setMac(device.getAddress())
                .setSnCode(sn)
                .setFirmwareVersion(appVersion)
                .setAppVersion(XNLogin.Config.appVersion)
                .setSystemVersion(Build.VERSION.RELEASE)
                .build();
        service.postDeviceBasicInfo(model).subscribe(new NetworkObserver<BaseResponse<Object>>() {
            @Override
            public void handleNext(BaseResponse<Object> response) {
                // Only this one error code leads to registration. Every other failure, and a null
                // response, is just logged and skips the scope check.
                if (response == null || !response.isSuccess()) {
                    if (response != null && TextUtils.equals(response.errorCode, "XNI-8118")) {
                        registerDevice("BLUETOOTH_PRINTER", sn, name, version, model);
                    } else {
                        LogUtils.i("Post Device Info fail.");
                    }
                } else {
                    LogUtils.i("Post Device Info success.");
                    checkDeviceScope(unionCode, "BLUETOOTH_PRINTER", sn);
                }
            }

            @Override
            public void handleError(Throwable t) {
                LogUtils.i("Post Device Info fail.");
            }
        });
    }

    /**
     * deviceName and deviceVersion go only to the register call. The model is reused unchanged for
     * the re-post.
     */
    private void registerDevice(final String type, final String sn, String deviceName, String deviceVersion, final IoTPostDeviceModel model) {
        final IIoTService service = ServiceFactory.getService(IIoTService.class);
        if (service == null) { return; }
        final String unionCode = model.getUnionCode();
        service.registerDevice(type, sn, deviceName, deviceVersion)
                .subscribe(new NetworkObserver<BaseResponse<IoTDeviceModel>>() {
                    @Override
                    public void handleNext(BaseResponse<IoTDeviceModel> response) {
                        if (response == null) { return; }
                        if (response.isSuccess()) {
                            // On success the earlier out-of-area mark is cleared and the info is
                            // re-posted with its result ignored. The scope check starts without
                            // waiting for that re-post.
                            deviceAvailability.remove(sn);
                            service.postDeviceBasicInfo(model).subscribe(new NetworkObserver<BaseResponse<Object>>() {
                                @Override
                                public void handleNext(BaseResponse<Object> ignored) {
                                }

                                @Override
                                public void handleError(Throwable t) {
                                }
                            });
                            checkDeviceScope(unionCode, type, sn);
                        } else if (TextUtils.equals("XNI-5085", response.getErrorCode())) {
                            LogUtils.e("Current Device OUT_OF_AVAILABLE_AREA.");
                            deviceAvailability.put(sn, false);
                            notifyOutOfArea();
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                    }
                });
    }

    private void checkDeviceScope(final String unionCode, final String type, final String sn) {
        // With the remote switch off, this returns before touching scopeCheckEnabled.
        if (PrinterOrangeHandler.isPrintDeviceScope() == false) { return; }
        // The flag is reset before the service lookup. A missing service, a network error or a
        // timeout therefore leaves the device treated as in scope.
        this.scopeCheckEnabled.set(true);
        IIoTService service = ServiceFactory.getService(IIoTService.class);
        if (service == null) { return; }
        service.checkDeviceScope(unionCode, type, sn)
                .timeout(3000, TimeUnit.MILLISECONDS)
                .subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void handleNext(BaseResponse<Boolean> response) {
                        if (response != null && response.isSuccess()) {
                            Boolean data = response.getData();
                            // Only an explicit false marks the device out of area. Null data or
                            // true keeps the flag as it is.
                            if (data != null && data == false) {
                                scopeCheckEnabled.set(false);
                                outOfAreaSubject.onNext(0);
                                PrinterLog.SLS.reportPrinterOutOfAreaEvent(type, sn);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                    }
                });
    }

    public boolean isWithinScope() {
        // With the switch off this is always true, whatever an earlier check returned.
        if (PrinterOrangeHandler.isPrintDeviceScope() == false) {
            return true;
        }
        return this.scopeCheckEnabled.get();
    }

    /**
     * The emission goes through the same 3-second throttle as the scope-check path, so both
     * sources share one warning per window.
     */
    public void notifyOutOfArea() {
        if (this.outOfAreaSubject != null) {
            outOfAreaSubject.onNext(0);
        }
    }
}
