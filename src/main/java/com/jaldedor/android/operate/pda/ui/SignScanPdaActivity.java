/*
 * Hosts the PDA scan screen for signing for deliveries. It places a SignContentFragment in its
 * container and forwards hardware scans, batch SMS results and layout height changes to it. The
 * fragment reports back through an ISignActionListener built in initData, which maps its events
 * onto the base activity's scan toggle, scan statistics and result recording. Each scan passes a
 * two-second duplicate filter keyed on the last accepted code. On RFID or station devices a
 * captured bitmap is also required and the upper-cased code goes to the photo path; otherwise the
 * raw code goes to the barcode path.
 */
package com.jaldedor.android.operate.pda.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.controller.SignScanController;
import com.jaldedor.android.operate.controller.view.ISignScan;
import com.jaldedor.android.operate.fragment.SignContentFragment;
import com.jaldedor.android.operate.intf.ISignActionListener;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * 签收扫描pda页面
 */

@Route(path = "/operate/PDASignScan")
@PageMeta(desc = "PDA签收扫描页")
@CreateController(SignScanController.class)
public class SignScanPdaActivity extends BasePdaActivity<ISignScan, SignScanController> implements ISignScan {

    /**
     * Found by tag or created in initData; scan forwarding, position updates and result handling
     * each skip their work while it is null.
     */
    private SignContentFragment signContentFragment;
    /**
     * Time of the last accepted scan. It starts at construction, yet a first scan still passes
     * because lastBarcode is null and no code equals null.
     */
    private long lastScanTime = System.currentTimeMillis();
    /**
     * Last code accepted by the duplicate filter, stored as scanned, not upper-cased.
     */
    private String lastBarcode;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        initData();
        showAnnouncement("sign");
    }

    @Override
    public void refreshScanPage() {
        showCenterTitle(getResources().getString(R.string.practical_title_sign_scan_str));
    }

    private void initData() {
        // Scan start and stop toggle scanning, submit and clear start and stop the scan
        // statistics, and completion records the waybill with its trace tag. A size change feeds
        // the new height to setScanNumber, and onCancel does nothing.
        ISignActionListener actionListener = new ISignActionListener() {
            @Override
            public void onScanStart() {
                setScanEnabled(true);
            }

            @Override
            public void onScanStop() {
                setScanEnabled(false);
            }

            @Override
            public String getSignCode() {
                return getPageCode();
            }

            @Override
            public void onSubmit() {
                startScanStat();
            }

            @Override
            public void onClear() {
                stopScanStat();
            }

            @Override
            public void onSignCompleted(String waybillCode, String traceTag, long startTime, long endTime) {
                recordScanResult(waybillCode, traceTag);
            }

            @Override
            public void onSizeChanged(int w, int h) {
                dispatchSignPosition(SignScanPdaActivity.this, h);
            }

            @Override
            public void onCancel() {
            }
        };
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager restores the fragment under this tag, so it is
        // reused instead of adding a second copy.
        Fragment fragment = fragmentManager.findFragmentByTag(SignContentFragment.TAG);
        if (fragment instanceof SignContentFragment) {
            signContentFragment = (SignContentFragment) fragment;
        }
        if (signContentFragment == null) {
            signContentFragment = new SignContentFragment();
            transaction.add(R.id.container, signContentFragment, SignContentFragment.TAG);
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved.
            transaction.commitAllowingStateLoss();
        }
        // These are set on every call, including for a restored fragment, whose listener and voice
        // manager fields do not survive recreation.
        signContentFragment.setActionListener(actionListener);
        signContentFragment.setVoiceManager(getVoiceManager());
        signContentFragment.setPdaScanMode(true);
    }

    @Override
    public void onScanSubmit(String scanCode) {
        if (signContentFragment == null){
            return;
        }
        if (rfidOrStationPda){
            // Photo mode needs an image of the code. With no bitmap the scan is dropped before the
            // duplicate filter, so the two-second timer is not reset.
            Bitmap bitmap = getScanBitmap(scanCode);
            if (bitmap == null){
                return;
            }
            if (signContentFragment != null && shouldSubmitScan(scanCode, lastBarcode)){
                // The photo path receives the code upper-cased, while lastBarcode keeps the
                // original text for the next comparison.
                signContentFragment.handlePDAPhotoModel(scanCode.toUpperCase(), bitmap);
                lastBarcode = scanCode;
            }
        } else if (shouldSubmitScan(scanCode, lastBarcode)){
            // The barcode path passes no extra data, only the code and this page's code.
            signContentFragment.handleBarCode(scanCode, null, getPageCode());
            lastBarcode = scanCode;
        }
    }

    // 同一条码2秒内不重复提交
    private boolean shouldSubmitScan(String scanCode, String lastBarcode){
        // Accepts a scan when two seconds have passed since the last accepted scan or the code
        // differs, and only an accepted scan moves lastScanTime. Example: X at 0 ms is accepted, X
        // at 1500 ms is rejected, X at 2100 ms is accepted because 2100 ≥ 2000, and Y at 2200 ms
        // is accepted at once. scanCode must be non-null because equals is called on it.
        long currentTime = System.currentTimeMillis();
        boolean result = false;
        if (currentTime - lastScanTime >= 2000 || !scanCode.equals(lastBarcode)){
            lastScanTime = currentTime;
            result = true;
        }
        return result;
    }

    public static void dispatchSignPosition(SignScanPdaActivity activity, int position) {
            // Static entry point used by the listener's onSizeChanged; it only relays the height.
            activity.notifyPosition(position);
    }

    private void notifyPosition(int position) {
        if (signContentFragment == null) {
            return;
        }
        // The height is shown through setScanNumber, and only once the content fragment exists.
        setScanNumber(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 with RESULT_OK is the result handed to handleBatchSendSMS; in that case
        // data must carry a MessageSendFinalParams under messageFinalParams.
        if (resultCode == RESULT_OK && requestCode == 9){
            MessageSendFinalParams params = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            if (signContentFragment != null) {
                signContentFragment.handleBatchSendSMS(params);
            }
        }
    }

    @Override
    public boolean needLocationInfo() {
        return true;
    }

    @Override
    public String getPageCode() {
        // This page code is also returned to the fragment through getSignCode and passed with
        // every barcode submission.
        return "stationPdaSignScan";
    }
}
