/*
 * Hosts the return-receipt scanning fragment inside the shared PDA scan activity. When the base
 * class asks for a page refresh, this sets the title, attaches or reuses the fragment in PDA scan
 * mode, and hides the scan count and phone-number switch. Each submitted scan goes to the
 * fragment, and closing asks the fragment to show its back-selection dialog.
 */
package com.jaldedor.android.operate.pda.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.fragment.ReturnReceiptFragment;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * PDA退件收货扫描页
 */
@Route(path = "/operate/PDAReturnReceipt")
@PageMeta(desc = "PDA退件收货扫描页")
public class ReturnReceiptPdaActivity extends BasePdaActivity implements MvpView {

    private ReturnReceiptFragment receiptFragment;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public String getPageCode() {
        return "returnReceiptScan";
    }

    @Override
    public void refreshScanPage() {
        showCenterTitle("退件收货");
        initData();
        hideScanNumber();
        //隐藏输入手机号切换
        ViewUtils.showHideView(getPhoneSwitch(), false);
    }

    /**
     * Looks the fragment up by tag first, so one restored by the FragmentManager after recreation
     * is reused rather than added twice. commitAllowingStateLoss lets the add go through even
     * after state has been saved. PDA scan mode is set on both a reused and a new fragment.
     */
    private void initData() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment fragment = supportFragmentManager.findFragmentByTag("ReturnReceiptFragment");
        if (fragment instanceof ReturnReceiptFragment) {
            receiptFragment = (ReturnReceiptFragment) fragment;
        }
        if (receiptFragment == null) {
            receiptFragment = new ReturnReceiptFragment();
            ft.add(R.id.container, receiptFragment, "ReturnReceiptFragment");
            ft.commitAllowingStateLoss();
        }
        receiptFragment.setPdaScanMode(true);
    }

    /**
     * Scans arriving before initData has created the fragment are dropped.
     */
    @Override
    public void onScanSubmit(String barcodeText) {
        if (receiptFragment != null) {
            receiptFragment.onGetBarCode(barcodeText);
        }
    }

    @Override
    public void closeActivity() {
        // With no fragment there is no dialog to show, so the activity closes directly.
        if (receiptFragment == null) {
            finish();
            return;
        }
        receiptFragment.showBackSelectDialog();
    }
}
