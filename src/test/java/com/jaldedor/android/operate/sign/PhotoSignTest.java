package com.jaldedor.android.operate.sign;

import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.app.Ui;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.SignActivity;
import com.jaldedor.android.operate.delivery.DeliveryScanTest;
import com.jaldedor.android.operate.flows.FlowTestSupport;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stationserver.OperateApis;
import stationserver.SmsApis;
import stationserver.StationServer;

/**
 * Photo sign-out from the home tile (/signScan/center opens /operate/ScanAndPhotoSign): the signer is picked from the
 * station's collection points, a number that is not in the station is refused, a stored parcel is signed out and listed;
 * 签收并发通知 then notifies the receivers of the signed parcels from the sign batch's notice page.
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
        StationServer.table(OperateApis.WAYBILLS).remove("SG6600000002");
        StationServer.table(SmsApis.ACCOUNT).remove("remain");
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

        // a second parcel; 签收并发通知 opens the sign batch's notice page, 发送 there notifies both receivers
        Map<String, Object> second = FlowTestSupport.waybill("SG6600000002", "13911116666", OperateApis.IN);
        SignTestSupport.pause();
        SignTestSupport.type(page, "SG6600000002");
        OperateTestSupport.waitForFrames(() -> OperateApis.SIGNED.equals(second.get("status")) && FlowTestSupport.shows(page, "SG6600000002"));
        StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
        SmsApis.useTemplate("T1", "到件通知", "您的包裹已到驿站，请及时取件");
        Ui.tap(page.findViewById(R.id.sign_tv_upload_with_msg));
        DeliveryScanTest.sendNotice(page);
        for (Map<String, Object> signed : Arrays.asList(bill, second)) {
            BooleanSupplier noticed = () -> StationServer.table(SmsApis.RECORDS).values().stream().anyMatch(r -> "2300".equals(((Map<?, ?>) r).get("status"))
                    && signed.get("waybillNo").equals(((Map<?, ?>) r).get("waybillNo")) && signed.get("receiverPhone").equals(((Map<?, ?>) r).get("receiverMobile")));
            Assert.assertTrue(ShadowToast.getTextOfLatestToast(), OperateTestSupport.poll(noticed, 400, true));
        }
        page.finish();
    }
}
