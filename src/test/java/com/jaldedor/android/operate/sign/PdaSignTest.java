package com.jaldedor.android.operate.sign;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.pda.ui.SignScanPdaActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

/**
 * Sign-out on a station PDA (the home tile in PDA mode opens /operate/PDASignScan): the scanner's read with its picture
 * signs the parcel out; a read of a number the station does not hold is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PdaSignTest {
    @Rule
    public final SignTestSupport sign = new SignTestSupport(66003, "前台代签",
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        BizPrefUtils.setPdaModeOpened(false);
        StationServer.table(OperateApis.WAYBILLS).remove("SG6600000003");
    }

    @Test
    public void scannerReadSignsParcelOut() {
        // A station PDA model with PDA mode on.
        ShadowBuild.setModel("L2s-pdd");
        BizPrefUtils.setPdaModeOpened(true);
        Map<String, Object> bill = FlowTestSupport.waybill("SG6600000003", "13911115555", OperateApis.IN);

        FragmentActivity page = SignTestSupport.openSignTile(SignScanPdaActivity.class);
        SignTestSupport.pickSigner(page, "前台代签");
        OperateTestSupport.waitForFrames(() -> FlowTestSupport.shows(page, "前台代签"));

        scan("SG6600009998");
        OperateTestSupport.waitForFrames(() -> SignTestSupport.toast().contains("运单不存在"));

        scan("SG6600000003");
        OperateTestSupport.waitForFrames(() -> OperateApis.SIGNED.equals(bill.get("status")) && FlowTestSupport.shows(page, "SG6600000003"));
        Assert.assertEquals("66003", bill.get("signType"));
        page.finish();
    }

    /** What the station PDA's scanner sends: the code and the picture it took. */
    private static void scan(String code) {
        Bitmap picture = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        Bundle extras = new Bundle();
        extras.putByteArray("jpegData", jpeg.toByteArray());
        EventBus.getDefault().post(new PdaScanResultEvent(code, extras));
    }
}
