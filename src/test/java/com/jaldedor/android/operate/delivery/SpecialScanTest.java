package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;

import com.jaldedor.android.operate.activity.SpecialSceneScanActivity;
import com.jaldedor.android.router.OperateRouter;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stationserver.StationServer;

/** Shelf-code scan (/operate/SpecialScan), as the shelf list opens it: a shelf code goes back to the caller without its brackets; any other code is named and the scan goes on. */
@RunWith(RobolectricTestRunner.class)
public class SpecialScanTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void shelfCodeGoesBackToCaller() {
        signIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        Activity host = host();
        SpecialSceneScanActivity page = (SpecialSceneScanActivity) launch(host, () -> OperateRouter.launchSpecialScanActivity(host, 10));
        Assert.assertTrue(texts(page).toString(), shows(page, "扫货架码"));

        // Mistake: a waybill barcode is not a shelf code; the page names it and stays.
        page.handleScanResult("ZT7700000001");
        Assert.assertEquals("不是货架码，扫一扫结果：ZT7700000001", ShadowToast.getTextOfLatestToast());
        Assert.assertFalse(page.isFinishing());

        // The camera reads the shelf label [A1-2]: the caller gets A1-2.
        page.handleScanResult("[A1-2]");
        ShadowActivity shadow = Shadows.shadowOf(page);
        Assert.assertTrue(page.isFinishing());
        Assert.assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Assert.assertEquals("A1-2", shadow.getResultIntent().getStringExtra("homeScanResult"));
    }
}
