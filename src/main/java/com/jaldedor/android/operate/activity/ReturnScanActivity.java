/*
 * Runs the return-scan page by plugging a ReturnScanContentFragment into the shared scan activity.
 * The base class asks createFragment for the fragment, and this page passes its own launch extras
 * on as the fragment's arguments. Exit requests go to the fragment's back-selection dialog once
 * the fragment exists. The operate code "bounceScan" tells the base class which flow this page is.
 */
package com.jaldedor.android.operate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.fragment.ReturnScanContentFragment;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.router.internal.PageMeta;

@PageMeta(desc = "退件扫描页")
@Route(path = "/operate/Return")
public class ReturnScanActivity extends ScanRelatedActivity implements MvpView {
    private ReturnScanContentFragment contentFragment;

    @Override
    public ScanRelatedFragment createFragment(String type) {
        // The type argument is ignored: every type gets the same fragment, and a missing intent
        // leaves the fragment with null arguments.
        Intent jumpIntent = getIntent();
        Bundle bundle = jumpIntent != null ? jumpIntent.getExtras() : null;
        this.showCenterTitle(this.getResources().getString(R.string.practical_return_scan_title));
        contentFragment = new ReturnScanContentFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onExitScan() {
        // Before createFragment has run there is no fragment to ask, so the page just closes.
        if (contentFragment == null) {
            finish();
        } else {
            contentFragment.showBackSelectDialog();
        }
    }

    public void resetVoice() {
        getVoiceManager().prepare();
    }

    public void initScanner() {
        getVoiceManager().prepare();
    }

    @NonNull
    @Override
    public String getOperateCode() {
        // This code is not one of the codes the base class checks for location, so this page makes
        // no location request.
        return "bounceScan";
    }

}
