/*
 * Declares a listener, separate from MvpView, through which problem-waybill screens report
 * selection, removal and changes to the time range. It also holds a scan-enabled flag that callers
 * can set and read back.
 */
package com.jaldedor.android.operate.controller.view;

import android.support.annotation.NonNull;

import com.jaldedor.android.operate.model.ProblemScanWaybillModel;

public interface IProblemActionListener {
    void onProblemWaybillSelected(@NonNull ProblemScanWaybillModel model);

    void onProblemRangeChanged(String tabText, String title, long startTime, long endTime);
    void setScanEnabledFlag(boolean problemScanEnabled);
    boolean isScanEnabled();

    void onProblemWaybillRemoved(@NonNull ProblemScanWaybillModel model);
}
