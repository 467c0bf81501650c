package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.fragment.DeliveryHomeFragment;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Deliver to door (/operate/deliveryHome): the station's one postman is taken, a parcel in the station is scanned for the round; the same parcel again is named as scanned and kept once; dragging the slider delivers the round and shows the completion sheet. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryHomeTest {
    private Runnable leave = () -> { };

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        leave.run();
        StationServer.table(OperateApis.WAYBILLS).remove("DH7700000001");
        StationServer.table(ScanFlowApis.HOME_SCANS).remove("DH7700000001");
    }

    @Test
    public void parcelIsScannedForTheRound() {
        leave = DeliveryTestSupport.seatAtDoorStation("ST-HOME", 9101L, "E2001", "王五");
        Map<String, Object> bill = waybill("DH7700000001", "13911116666", OperateApis.IN);

        Activity page = open("/operate/deliveryHome");
        // The postman list of the station's department comes up; the operator picks the postman.
        DeliveryTestSupport.pickOnlyPostman(page, "王五");
        Assert.assertTrue(texts(page).toString(), shows(page, "送货上门") && shows(page, "王五"));
        DeliveryHomeFragment fragment = (DeliveryHomeFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        DeliveryTestSupport.type(page, R.id.scan_related_input_btn, "DH7700000001");
        Map<String, Object> scans = StationServer.table(ScanFlowApis.HOME_SCANS);
        waitFor(() -> scans.containsKey("DH7700000001") && fragment.getListSize() == 1);
        Assert.assertEquals("E2001", ((Map<?, ?>) scans.get("DH7700000001")).get("postmanId"));
        Assert.assertEquals(1, fragment.getListSize());

        // Mistake: the same parcel scanned again.
        waitFor(() -> false);
        DeliveryTestSupport.type(page, R.id.scan_related_input_btn, "DH7700000001");
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("该运单已扫描"));
        Assert.assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("该运单已扫描"));
        Assert.assertEquals(1, fragment.getListSize());

        // Dragging the slider uploads the round: the parcel is delivered (signed), the list empties and the completion sheet shows.
        OperateTestSupport.slide(page);
        OperateTestSupport.waitForFrames(() -> OperateTestSupport.shown(ScanCompleteDialog.class) != null);
        Assert.assertEquals(OperateApis.SIGNED, bill.get("status"));
        Assert.assertEquals(0, fragment.getListSize());
    }
}
