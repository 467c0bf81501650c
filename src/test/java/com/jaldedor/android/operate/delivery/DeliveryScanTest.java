package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.delivery.DeliveryTestSupport.*;
import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.app.Activity;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Delivery scan (/operate/Delivery): the station's one courier site and postman are taken, a typed parcel joins the delivery batch; the same parcel again is refused; dragging the slider uploads the batch. */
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
        leaveStation(unionCode, STATION, "N-ZTO", "D-ZTO", "ZT8800000001");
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
    }
}
