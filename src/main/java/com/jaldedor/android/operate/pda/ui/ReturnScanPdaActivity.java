/*
 * Hosts the return scanning fragment inside the shared PDA scan activity. On each page refresh it
 * sets the title from resources and attaches or reuses the fragment in PDA scan mode, and
 * submitted scans are forwarded to that fragment.
 */
package com.jaldedor.android.operate.pda.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.fragment.ReturnScanContentFragment;
import com.jaldedor.android.router.internal.PageMeta;

@PageMeta(desc = "退件Pda扫描页")
@Route(path = "/operate/PDAReturn")
public class ReturnScanPdaActivity extends BasePdaActivity implements MvpView {

    private ReturnScanContentFragment contentFragment;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public String getPageCode() {
        return "bounceScan";
    }

    @Override
    public void refreshScanPage() {
        showCenterTitle(getResources().getString(R.string.practical_return_scan_title));
        initData();
    }

    /**
     * The tag lookup reuses a fragment the FragmentManager restored, instead of stacking a second
     * one in the container. commitAllowingStateLoss permits the add after state is saved. Scan
     * mode is set whether the fragment is new or reused.
     */
    private void initData() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment fragment = supportFragmentManager.findFragmentByTag("ReturnScanContentFragment");
        if (fragment instanceof ReturnScanContentFragment) {
            contentFragment = (ReturnScanContentFragment) fragment;
        }
        if (contentFragment == null) {
            contentFragment = new ReturnScanContentFragment();
            ft.add(R.id.container, contentFragment, "ReturnScanContentFragment");
            ft.commitAllowingStateLoss();
        }
        contentFragment.setPdaScanMode(true);
    }

    @Override
    public void onScanSubmit(String barcodeText) {
        // Scans arriving before initData has created the fragment are dropped.
        if (contentFragment != null) {
            contentFragment.onGetBarCode(barcodeText);
        }
    }
}
