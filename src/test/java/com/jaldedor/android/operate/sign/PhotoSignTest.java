package com.jaldedor.android.operate.sign;

import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.activity.SignActivity;
import com.jaldedor.android.operate.flows.FlowTestSupport;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

/**
 * Photo sign-out from the home tile (/signScan/center opens /operate/ScanAndPhotoSign): the signer is picked from the
 * station's collection points, a number that is not in the station is refused, a stored parcel is signed out and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSignTest {
    @Rule
    public final SignTestSupport sign = new SignTestSupport(66001, "本人签收");

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        StationServer.table(OperateApis.WAYBILLS).remove("SG6600000001");
    }

    @Test
    public void tileSignsOutStoredParcel() {
        Map<String, Object> bill = FlowTestSupport.waybill("SG6600000001", "13911117777", OperateApis.IN);

        FragmentActivity page = SignTestSupport.openSignTile(SignActivity.class);
        // No signer yet: the page asks for one from the collection points.
        SignTestSupport.pickSigner(page, "本人签收");
        OperateTestSupport.waitForFrames(() -> FlowTestSupport.texts(page).contains("本人签收"));

        SignTestSupport.type(page, "SG6600009999");
        OperateTestSupport.waitForFrames(() -> SignTestSupport.toast().contains("运单不存在"));
        Assert.assertTrue(SignTestSupport.toast().toString(), SignTestSupport.toast().contains("运单不存在"));
        // the page's one-second repeat guard: let it pass before the next waybill
        SignTestSupport.pause();

        SignTestSupport.type(page, "SG6600000001");
        OperateTestSupport.waitForFrames(() -> OperateApis.SIGNED.equals(bill.get("status")) && FlowTestSupport.shows(page, "SG6600000001"));
        Assert.assertEquals(OperateApis.SIGNED, bill.get("status"));
        Assert.assertEquals("66001", bill.get("signType"));
        Assert.assertTrue(FlowTestSupport.texts(page).toString(), FlowTestSupport.shows(page, "SG6600000001"));
        page.finish();
    }
}
