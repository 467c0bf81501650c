/*
 * Drives Bluetooth LE scanning and connection checks for core devices through the CoreNativeWorker
 * singleton. startScan requests location permission and checks Bluetooth, then runs a scan whose
 * results go to showDetectResults. The scanning flag blocks overlapping scans and is cleared in
 * both callbacks. verifyCore connects to one device by code and reports the outcome with that
 * code. Detaching the view disconnects BLE, ending any connection this controller opened.
 */
package com.jaldedor.android.iot.controller;

import android.app.Activity;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.iot.controller.view.ICoreDetectView;
import com.jaldedor.android.iot.core.adapter.CoreDetectModel;
import com.jaldedor.android.iot.helper.CoreNativeWorker;
import com.jaldedor.android.iot.util.IoTUtils;
import com.jaldedor.android.login.internal.Action;

import java.util.List;

public class CoreDetectController extends BaseController<ICoreDetectView> {

    /**
     * True from scan start until either callback fires; later startScan calls are ignored
     * meanwhile.
     */
    private boolean scanning;

    public void startScan(Activity activity) {
        if (scanning) return;

        PermissionRequestManager.requestNecessaryPermission(activity, PermissionRequestManager.getCommonLocationPermissionConfig(), null);
        // Returns before the flag is set, so a later call can retry once Bluetooth is available.
        if (!IoTUtils.checkBluetooth(activity)) return;
        getView().showError("扫描中");
        scanning = true;
        CoreNativeWorker.getInstance().scanBle(activity.getApplicationContext(), 5000, new Action<List<CoreDetectModel>>() {
            @Override
            public void accept(List<CoreDetectModel> models) {
                scanning = false;
                if (getView() != null) {
                    getView().showDetectResults(models);
                    getView().showLoading();
                }
            }

            @Override
            public void acceptPair(String errorCode, String message) {
                scanning = false;
                if (getView() != null) {
                    // A scan failure is shown as a null result list rather than as an error
                    // message.
                    getView().showDetectResults(null);
                    getView().showLoading();
                }
            }
        });
    }

    public void verifyCore(String code) {
        // 显示loading 界面
        getView().showError("");
        CoreNativeWorker.getInstance().connectDevice(code, new Action<Boolean>() {
            @Override
            public void accept(Boolean connected) {
                if (getView() != null) {
                    getView().showCheckResult(code, connected);
                    getView().showLoading();
                }
            }

            @Override
            public void acceptPair(String errorCode, String message) {
                if (getView() != null) {
                    // Any error reported by the worker counts as a failed check for this code.
                    getView().showCheckResult(code, false);
                    getView().showLoading();
                }
            }
        });

    }

    /**
     * Reads the worker's connection state directly, so it is true only while the device from
     * verifyCore stays connected.
     */
    public boolean isValidCore(String code) {
        return CoreNativeWorker.getInstance().isDeviceConnected(code);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs after super.detachView so the BLE connection closes whenever the view leaves.
        CoreNativeWorker.getInstance().disconnectBle();
    }


}
