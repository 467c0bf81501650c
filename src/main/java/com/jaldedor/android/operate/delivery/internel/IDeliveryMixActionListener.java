/*
 * Declares callbacks for scan events, a switch toggle, waybill removal or selection, status
 * changes and scan finish, plus three queries the implementer answers: site code, whether scanning
 * is allowed, and the current scan code.
 */
package com.jaldedor.android.operate.delivery.internel;

import android.support.annotation.NonNull;

import com.jaldedor.android.operate.model.WaybillResultModel;

public interface IDeliveryMixActionListener {
    void onCodeScanned(String number, String scanCode);

    void onCodeScannedWithTime(String number, String scanCode, long timestamp);

    void onSwitchChanged(boolean isChecked);

    void onWaybillRemoved(@NonNull WaybillResultModel waybillResultModel);

    void onWaybillSelected(@NonNull WaybillResultModel resultModel);

    /**
     * Empty default, so implementers need not override it.
     */
    default void onDefaultAction() {

    }

    void onStatusChanged(int position);

    void onScanFinished();

    String getSiteCode();

    boolean canScan();

    String getScanCode();
}
