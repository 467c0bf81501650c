/*
 * Scan page for batch unbinding of light bars, driven by SignScanController with RFID mode
 * switched on. It gives ScanRelatedActivity a BatchUnbindLightBarContentFragment that gets the
 * launching intent's extras as its arguments, and sets the centre title once the base setup has
 * run.
 */
package com.jaldedor.android.operate.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.controller.SignScanController;
import com.jaldedor.android.operate.fragment.BatchUnbindLightBarContentFragment;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.router.internal.PageMeta;

@CreateController(SignScanController.class)
@PageMeta(desc = "批量解绑灯条页")
@Route(path = "/operate/BatchUnbindLightBar")
public class BatchUnbindLightBarActivity extends ScanRelatedActivity {
    private static final String LOG_TAG = "BatchUnbindLightBarAct";
    private BatchUnbindLightBarContentFragment contentFragment;

    @Override
    public ScanRelatedFragment createFragment(String flag) {
        // RFID mode is turned on before the fragment is built, each time a fragment is requested.
        setRfidMode(true);
        Bundle bundle = null;
        Intent intent = getIntent();
        if (null != intent) {
            bundle = intent.getExtras();
        }
        contentFragment = new BatchUnbindLightBarContentFragment();
        // Arguments are set only when the intent carried extras, so the fragment may start with
        // none.
        if (null != bundle) {
            contentFragment.setArguments(bundle);
        }

        XNLog.i(LOG_TAG, "init BatchUnbindLightBar Fragment success");
        return contentFragment;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        // super runs first so the base page is set up before the title is applied.
        super.onCreateProcess(savedInstanceState);
        showCenterTitle("扫描解绑灯条");
    }

}
