/*
 * Startup task registered under "Ble_module" that passes the config's application object to the
 * BleDeviceManager singleton's init.
 */
package com.jaldedor.android.bluetooth.task;

import android.support.annotation.Nullable;

import com.milavan.btlibrary.BleDeviceManager;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.common.config.XNInitTask;

public class BleInitTask extends XNInitTask {

    public static final String MODULE_BLE_TASK = "Ble_module";

    public BleInitTask(@Nullable XNConfig info, boolean isAsync) {
        super(MODULE_BLE_TASK, info, isAsync);
    }

    @Override
    public void execute(XNConfig info) {
        // Reads info.application directly, so execute needs a non-null config even though the
        // constructor accepts null.
        BleDeviceManager.getInstance().init(info.application);
    }

}
