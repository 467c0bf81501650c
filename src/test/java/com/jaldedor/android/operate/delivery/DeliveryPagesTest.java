package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.delivery.DeliveryTestSupport.*;
import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.router.SmsRouter;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stationserver.ScanFlowApis;
import stationserver.SmsApis;
import stationserver.StationServer;

/** Village delivery on the phone, delivery and send-and-deliver on the PDA: the parcel is handed over for the station's one site and postman; the same parcel again is refused; a reopened page lists it, and dragging its slider uploads the batch. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryPagesTest {
    private String unionCode;
    private String[] seat;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        if (lastPage != null) {
            lastPage.finish(); // a finishing PDA page hears no more scans
        }
        if (seat != null) {
            leaveStation(unionCode, seat[0], seat[1], seat[2], seat[3]);
        }
    }

    /** Village delivery (/operate/VillageDelivery): a typed parcel is a village delivery (type 4); 发送 on the notice page that follows the upload notifies the batch's parcel. */
    @Test
    public void typedParcelIsVillageDelivery() {
        SmsApis.useTemplate("T1", "到件通知", "您的包裹已到驿站，请及时取件");
        StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
        StationServer.table(SmsApis.RECORDS).clear();
        Map<?, ?> parcel = handOver("/operate/VillageDelivery", "ST-VLP", "N-JT", "极兔乡镇网点", "D-JT", "E5001", "孙八", "JT8800000001",
                () -> type(lastPage, R.id.scan_related_input_btn, "JT8800000001"));
        Assert.assertEquals("4", parcel.get("deliveryType"));

        // The notice page that follows the upload: 发送 notifies the batch's parcel, one record.
        ShadowActivity.IntentForResult[] notice = new ShadowActivity.IntentForResult[1];
        OperateTestSupport.waitForFrames(() -> (notice[0] = Shadows.shadowOf(lastPage).getNextStartedActivityForResult()) != null
                && notice[0].requestCode == SmsRouter.MESSAGE_SEND_REQUEST_CODE);
        Activity send = OperateTestSupport.build(notice[0].intent);
        OperateTestSupport.waitForFrames(() -> send.findViewById(R.id.tv_manual_send_message).isShown());
        send.findViewById(R.id.tv_manual_send_message).performClick();
        OperateTestSupport.waitForFrames(send::isFinishing);
        Shadows.shadowOf(lastPage).receiveResult(notice[0].intent, Activity.RESULT_OK, Shadows.shadowOf(send).getResultIntent());
        OperateTestSupport.waitForFrames(() -> "通知已发送".equals(ShadowToast.getTextOfLatestToast()));
        Assert.assertEquals(1, StationServer.table(SmsApis.RECORDS).size());
        Map<?, ?> record = (Map<?, ?>) StationServer.table(SmsApis.RECORDS).values().iterator().next();
        Assert.assertEquals("JT8800000001", record.get("waybillNo"));
        Assert.assertEquals("2100", record.get("status"));
    }

    /** PDA delivery (/operate/PDADelivery, the home's PDA delivery tile): the scanner's read joins the batch. */
    @Test
    public void pdaScannedParcelIsDelivered() {
        handOver("/operate/PDADelivery", "ST-PDD", "N-YD", "韵达城南网点", "D-YD", "E6001", "周九", "YD8800000001",
                () -> pdaScan("YD8800000001"));
    }

    /** PDA send-and-deliver (/operate/PDADeliverySender): the scanner's read is handed over (发派). */
    @Test
    public void pdaScannedParcelIsSentAndDelivered() {
        Map<?, ?> parcel = handOver("/operate/PDADeliverySender", "ST-PDS", "N-EMS", "邮政城北网点", "D-EMS", "E7001", "吴十", "EM8800000001",
                () -> pdaScan("EM8800000001"));
        Assert.assertEquals("发派", parcel.get("operation"));
    }

    private Activity lastPage;

    /** What the PDA's scan box takes: the code, then done (only this page hears it). */
    private void pdaScan(String code) {
        EditText input = lastPage.findViewById(R.id.inputEditText);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private Map<?, ?> handOver(String path, String station, String node, String site, String depart, String employee, String postman,
                               String waybillNo, Runnable scan) {
        seat = new String[]{station, node, depart, waybillNo};
        unionCode = seatAtStation(station, node, site, depart, employee, postman);
        lastPage = openHoldingBatch(path, site, postman);
        scan.run();
        Map<String, Object> deliveries = StationServer.table(ScanFlowApis.DELIVERIES);
        waitFor(() -> deliveries.containsKey(waybillNo));
        Map<?, ?> parcel = (Map<?, ?>) deliveries.get(waybillNo);
        Assert.assertNotNull(texts(lastPage).toString(), parcel);
        Assert.assertEquals(node, parcel.get("nodeCode"));
        Assert.assertEquals(employee, parcel.get("employeeId"));

        // Mistake: the same parcel again.
        assertRepeatRefused(scan);
        Assert.assertSame(parcel, deliveries.get(waybillNo));

        // Reopened, the page lists the parcel it keeps on the device (a delivery page counts it, its list folded).
        lastPage.finish();
        lastPage = openTakingSiteAndPostman(path, site, postman);
        waitFor(() -> shows(lastPage, waybillNo) || shows(lastPage, "已扫 1 单"));
        Assert.assertTrue(texts(lastPage).toString(), shows(lastPage, waybillNo) || shows(lastPage, "已扫 1 单"));

        // Dragging the slider uploads the batch: the parcel is in the station.
        OperateTestSupport.slide(lastPage);
        waitFor(() -> "IN_STATION".equals(parcel.get("status")));
        Assert.assertEquals("IN_STATION", parcel.get("status"));
        return parcel;
    }
}
