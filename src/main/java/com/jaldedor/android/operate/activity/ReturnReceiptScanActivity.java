/*
 * Return-receipt scan screen built on ScanRelatedActivity: it sets the centre title after the base
 * creation step, supplies and keeps a ReturnReceiptFragment from createFragment, and reports
 * "returnReceiptScan" as its operate code.
 */
package com.jaldedor.android.operate.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.operate.fragment.ReturnReceiptFragment;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.router.internal.PageMeta;

@Route(path = "/operate/returnReceipt")
@PageMeta(desc = "退件收货扫描页")
public class ReturnReceiptScanActivity extends ScanRelatedActivity {

    private ReturnReceiptFragment fragment;

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        showCenterTitle("退件收货");
    }

    @Override
    public ScanRelatedFragment createFragment(String arrivalCode) {
        fragment = new ReturnReceiptFragment();
        return fragment;
    }

    @Override
    public void onExitScan() {
        // Before createFragment has run there is no fragment to show the back dialog, so exiting
        // simply closes the screen.
        if (fragment == null) {
            finish();
        } else {
            fragment.showBackSelectDialog();
        }
    }

    @NonNull
    @Override
    public String getOperateCode() {
        return "returnReceiptScan";
    }
}
