package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.delivery.DeliveryTestSupport.*;
import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.operate.domain.manager.DeliveryConvertManager;
import com.jaldedor.android.operate.widget.dialog.DirectDeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.dialog.ReplaceDeliveryCodeInputDialog;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.sms.activity.SendMessageActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stationserver.ScanFlowApis;
import stationserver.SmsApis;
import stationserver.StationServer;

/** Delivery scan (/operate/Delivery): the station's one courier site and postman are taken, a typed parcel joins the delivery batch; the same parcel again is refused; dragging the slider uploads the batch; once its notice is sent, the village page takes a new parcel. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryScanTest {
    private static final String STATION = "ST-DLV";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        for (String waybillNo : new String[]{"ZT8800000001", "ZT8800000002"}) { // rows the page keeps on the device
            Map<?, ?> parcel = (Map<?, ?>) StationServer.table(ScanFlowApis.DELIVERIES).get(waybillNo);
            if (parcel != null) {
                DeliveryConvertManager.getInstance().removeByBatchNo((String) parcel.get("batchNo"), STATION);
            }
        }
        leaveStation(unionCode, STATION, "N-ZTO", "D-ZTO", "ZT8800000001");
        leaveStation(unionCode, STATION, "N-ZTO", "D-ZTO", "ZT8800000002");
        StationServer.table(SmsApis.ACCOUNT).remove("remain");
        StationServer.table(SmsApis.ACCOUNT).remove("config");
    }

    @Test
    public void typedParcelJoinsDeliveryBatch() {
        unionCode = seatAtStation(STATION, "N-ZTO", "中通城东网点", "D-ZTO", "E1001", "李四");
        Activity page = openTakingSiteAndPostman("/operate/Delivery", "中通城东网点", "李四");

        type(page, R.id.scan_related_input_btn, "ZT8800000001");
        Map<String, Object> deliveries = StationServer.table(ScanFlowApis.DELIVERIES);
        waitFor(() -> deliveries.containsKey("ZT8800000001") && shows(page, "已扫 1 单"));
        Map<?, ?> parcel = (Map<?, ?>) deliveries.get("ZT8800000001");
        Assert.assertNotNull(parcel);
        Assert.assertEquals("N-ZTO", parcel.get("nodeCode"));
        Assert.assertEquals("E1001", parcel.get("employeeId"));
        // The scanned list now counts the parcel.
        Assert.assertTrue(texts(page).toString(), shows(page, "已扫 1 单"));

        assertRepeatRefused(() -> type(page, R.id.scan_related_input_btn, "ZT8800000001"));
        Assert.assertSame(parcel, deliveries.get("ZT8800000001"));
        Assert.assertTrue(texts(page).toString(), shows(page, "已扫 1 单"));

        // Dragging the slider uploads the batch: the parcel is in the station.
        OperateTestSupport.slide(page);
        waitFor(() -> "IN_STATION".equals(parcel.get("status")));
        Assert.assertEquals("IN_STATION", parcel.get("status"));

        // The notice of the uploaded batch is sent; the village page then takes a new parcel in a new batch.
        StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
        SmsApis.useTemplate("T1", "到件通知", "您的包裹已到驿站，请及时取件");
        sendNotice(page);
        page.finish();
        Activity village = openTakingSiteAndPostman("/operate/VillageDelivery", "中通城东网点", "李四");
        type(village, R.id.scan_related_input_btn, "ZT8800000002");
        waitFor(() -> deliveries.containsKey("ZT8800000002"));
        Assert.assertTrue(toast().toString(), deliveries.containsKey("ZT8800000002"));
    }

    /** A station with direct sites offers the title's tabs: 直送 → its site dialog → the pick → a typed parcel's row reads 直送：…. */
    @Test
    public void directTabPicksSiteForScannedRow() {
        unionCode = seatAtStation(STATION, "N-ZTO", "中通城东网点", "D-ZTO", "E1001", "李四");
        Activity page = openTakingSiteAndPostman("/operate/Delivery", "中通城东网点", "李四");
        waitFor(() -> shows(page, "直送"));
        Assert.assertTrue(texts(page).toString(), shows(page, "直送"));
        page.findViewById(R.id.tv_direct_delivery).performClick();
        Dialog[] sites = new Dialog[1];
        waitFor(() -> (sites[0] = OperateTestSupport.shown(DirectDeliverySiteSelectDialog.class)) != null
                && ((RecyclerView) sites[0].findViewById(R.id.recyclerView)).getChildCount() == 1);
        ((RecyclerView) sites[0].findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        type(page, R.id.scan_related_input_btn, "ZT8800000001");
        waitFor(() -> shows(page, "直送：中通城东网点"));
        Assert.assertTrue(texts(page).toString(), shows(page, "直送：中通城东网点"));
    }

    /** 他人三段码 → its input → a code → 完成: the typed parcel's row carries the code. */
    @Test
    public void replaceTabCodeGoesWithScannedRow() {
        unionCode = seatAtStation(STATION, "N-ZTO", "中通城东网点", "D-ZTO", "E1001", "李四");
        Activity page = openTakingSiteAndPostman("/operate/Delivery", "中通城东网点", "李四");
        waitFor(() -> shows(page, "他人三段码"));
        Assert.assertTrue(texts(page).toString(), shows(page, "他人三段码"));
        page.findViewById(R.id.tv_replace_delivery).performClick();
        Dialog[] input = new Dialog[1];
        waitFor(() -> (input[0] = OperateTestSupport.shown(ReplaceDeliveryCodeInputDialog.class)) != null);
        ((EditText) input[0].findViewById(R.id.ed_unify_code)).setText("300-12");
        input[0].findViewById(R.id.tv_complete).performClick();

        type(page, R.id.scan_related_input_btn, "ZT8800000002");
        waitFor(() -> shows(page, "他人三段码：300-12"));
        Assert.assertTrue(texts(page).toString(), shows(page, "他人三段码：300-12"));
    }

    /** The upload opens the notice page of the batch; 手动发送 there hands the notice back to the scan page. */
    public static void sendNotice(Activity page) {
        ShadowActivity.IntentForResult[] send = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (send[0] = Shadows.shadowOf(page).getNextStartedActivityForResult()) != null
                && send[0].requestCode == SmsRouter.MESSAGE_SEND_REQUEST_CODE); // past any other start recorded first
        Shadows.shadowOf(page.getApplication()).getNextStartedActivity(); // the same start, as the application saw it
        Activity sendPage = Robolectric.buildActivity(SendMessageActivity.class, send[0].intent).setup().get();
        waitFor(() -> sendPage.findViewById(R.id.message_send_slider_layout).getVisibility() == View.VISIBLE);
        sendPage.findViewById(R.id.tv_manual_send_message).performClick();
        waitFor(sendPage::isFinishing);
        Shadows.shadowOf(page).receiveResult(send[0].intent, Activity.RESULT_OK, Shadows.shadowOf(sendPage).getResultIntent());
    }
}
