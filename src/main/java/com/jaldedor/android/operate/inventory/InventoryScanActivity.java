/*
 * Inventory scan page built on ScanRelatedActivity. createFragment builds an InventoryScanFragment
 * from the launch extras, sets the title and keeps the fragment in scanFragment3. handleKwCode and
 * startManualInput are then routed to that fragment.
 */
package com.jaldedor.android.operate.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.ScanRelatedActivity;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * description: 盘点扫描页
 * <P>
 *
 */
@PageMeta(desc = "盘库扫描页")
@Route(path = "/operate/Inventory")
public class InventoryScanActivity extends ScanRelatedActivity implements MvpView {

    private InventoryScanFragment scanFragment3;

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        showAnnouncement("inventory");
    }

    @Override
    public ScanRelatedFragment createFragment(String defaultScanMode) {
        Intent intent = getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        // Each call replaces the stored reference, so later kw codes and manual-input requests go
        // to the fragment created most recently here.
        scanFragment3 = InventoryScanFragment.newInstance(bundle);
        showCenterTitle(getResources().getString(R.string.practical_inventory_title));
        return scanFragment3;
    }

    /**
     * 跳转到对应处理的方式
     */
    @Override
    public void handleKwCode(String kwCode) {
        super.handleKwCode(kwCode);
        // Before createFragment has run, the field is null and the kw code reaches only the base
        // class.
        if (scanFragment3 != null) {
            scanFragment3.handleKwCode(kwCode);
        }
    }

    @Override
    public void startManualInput() {
        // Manual-input requests are dropped if no fragment has been created yet.
        if (scanFragment3 != null) {
            scanFragment3.onInputBtnClick();
        }
    }

    @NonNull
    @Override
    public String getOperateCode() {
        return "Inventory";
    }
}
