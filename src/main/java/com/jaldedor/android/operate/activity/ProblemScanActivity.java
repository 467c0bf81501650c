/*
 * Scan screen for problem waybills, built on ScanRelatedActivity, with its own operate code,
 * location enabled and its own title. createFragment builds a ProblemScanFragment from the intent
 * extras and hands it actionListener. Through that listener, fragment events drive the base
 * class's scan-stat and scanning methods. Manual input and exit are passed on to the fragment once
 * it exists.
 */
package com.jaldedor.android.operate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.operate.controller.view.IProblemActionListener;
import com.jaldedor.android.operate.fragment.ProblemScanFragment;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.scanner.result.callback.PhotoTakeCallback;

/**
 * 问题件中的扫描
 */
@Route(path = "/operate/problemScan")
@PageMeta(desc = "问题件扫描")
public class ProblemScanActivity extends ScanRelatedActivity {
    private ProblemScanFragment scanFragment;

    @NonNull
    @Override
    public String getOperateCode() {
        return "problemScan";
    }

    @Override
    public boolean isLocationEnabled() {
        return true;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        showCenterTitle("问题件");
    }

    /**
     * Static helper used by the listener; it only forwards to the base isScanEnabled.
     */
    public static boolean checkScanReady(ProblemScanActivity activity) {
        return activity.isScanEnabled();
    }

    @Override
    public void handleSiteEmployeeCode(String rawCode) {
        super.handleSiteEmployeeCode(rawCode);
    }

    @Override
    public ScanRelatedFragment createFragment(String scanCode) {
        // The launching intent's extras become the fragment's arguments. When there are none, no
        // arguments are set.
        Bundle arguments = null;
        Intent intent = getIntent();
        if (intent != null) {
            arguments = intent.getExtras();
        }
        // Kept in a field so startManualInput and onExitScan can reach it. Each call to
        // createFragment replaces it.
        scanFragment = new ProblemScanFragment();
        if (arguments != null) {
            scanFragment.setArguments(arguments);
        }
        scanFragment.setActionListener(actionListener);
        return scanFragment;
    }

    public IProblemActionListener actionListener = new IProblemActionListener() {
        @Override
        public boolean isScanEnabled() {
            return checkScanReady(ProblemScanActivity.this);
        }

        @Override
        public void setScanEnabledFlag(boolean enabled) {
            setStatEnabled(enabled);
        }

        @Override
        public void onProblemWaybillSelected(@NonNull ProblemScanWaybillModel waybillModel) {
            // Selecting a waybill only commits the pending scan stat.
            commitScanStat();
        }

        @Override
        public void onProblemWaybillRemoved(@NonNull ProblemScanWaybillModel waybillModel) {
            // On removal, the stat and the scanning state are reset first. Then the removed
            // waybill's number and receiver phone are recorded as a scan result.
            resetScanStat();
            resetScanning();
            recordScanResult(waybillModel.getWaybillNo(), waybillModel.getReceiverPhone());
        }

        // Range changes are deliberately ignored on this screen.
        @Override
        public void onProblemRangeChanged(String batchNo, String partnerNo, long minNum, long maxNum) {
        }
    };

    public void onPhotoTaken(PhotoTakeCallback callback) {
        setPhotoTakeCallback(callback);
    }

    public void setPanelVisibility(int visibility) {
        getCloseButton().setVisibility(visibility);
    }

    @Override
    public void startManualInput() {
        if (scanFragment != null) {
            scanFragment.onInputBtnClick();
        }
    }

    @Override
    public void recordPhoneInput(boolean success) {
        super.recordPhoneInput(success);
    }


    @Override
    public void onExitScan() {
        // Before any fragment is created, back simply closes the screen. Otherwise the fragment's
        // back-choice dialog decides.
        if (scanFragment == null) {
            finish();
            return;
        }
        scanFragment.showBackSelectDialog();
    }
}
