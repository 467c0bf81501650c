/*
 * Hosts one InventoryScanFragment on the handheld PDA inventory page and forwards scans to it.
 * refreshScanPage sets the title, hides the scan number and then attaches a new fragment or reuses
 * an existing one. onScanSubmit passes barcodes to that fragment, and onKwCodeScanned passes kw
 * codes to it. Both forwarding methods do nothing while scanFragment is null, so a scan is only
 * handled after initData has set the field.
 */
package com.jaldedor.android.operate.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * description: 手持机PDA盘库扫描页
 * <P>
 *
 */
@PageMeta(desc = "盘库Pda扫描页")
@Route(path = "/operate/PDAInventory")
public class InventoryPdaActivity extends BasePdaActivity implements MvpView {

    private InventoryScanFragment scanFragment;

    @Override public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override public void refreshScanPage() {
        showCenterTitle(getResources().getString(R.string.practical_inventory_title));
        hideScanNumber();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Looking the fragment up by tag first lets a fragment that the FragmentManager restored
        // be reused, so a second copy is not added to the container.
        Fragment fragment = fragmentManager.findFragmentByTag("InventoryScanFragment");
        if (fragment instanceof InventoryScanFragment) {
            scanFragment = (InventoryScanFragment) fragment;
        }
        if (scanFragment == null) {
            scanFragment = InventoryScanFragment.newInstance(bundle);
            ft.add(R.id.container, scanFragment, "InventoryScanFragment");
            // commitAllowingStateLoss lets the add go through even after the activity state was
            // saved, but the add is lost if that state is later restored.
            ft.commitAllowingStateLoss();
        }
        // PDA scan mode is set each time this runs, on a new fragment and on a reused one alike.
        scanFragment.setPdaScanMode(true);
    }

    @Override public void onScanSubmit(String result) {
        if (scanFragment != null) {
            scanFragment.onGetBarCode(result);
        }
    }

    /**
     * 跳转到对应处理的方式
     */
    @Override public void onKwCodeScanned(String kwCode) {
        super.onKwCodeScanned(kwCode);
        if (scanFragment != null) {
            scanFragment.handleKwCode(kwCode);
        }
    }

    @Override public String getPageCode() {
        return "Inventory";
    }
}
