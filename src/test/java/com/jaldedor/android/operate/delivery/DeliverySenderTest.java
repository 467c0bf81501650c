package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.delivery.DeliveryTestSupport.*;
import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.app.Activity;
import android.widget.TextView;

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

/** Send-and-deliver (/operate/DeliverySender): the one co-delivery site and its courier are taken, a typed parcel is handed over into the batch; the same parcel again is refused; dragging the slider uploads the batch. */
@RunWith(RobolectricTestRunner.class)
public class DeliverySenderTest {
    private static final String STATION = "ST-SND";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        leaveStation(unionCode, STATION, "N-YTO", "D-YTO", "YT8800000001");
    }

    @Test
    public void typedParcelIsHandedOver() {
        unionCode = seatAtStation(STATION, "N-YTO", "圆通城西网点", "D-YTO", "E3001", "赵六");
        Activity page = openHoldingBatch("/operate/DeliverySender", "圆通城西网点", "赵六");

        type(page, R.id.iv_input, "YT8800000001");
        Map<String, Object> deliveries = StationServer.table(ScanFlowApis.DELIVERIES);
        waitFor(() -> deliveries.containsKey("YT8800000001") && "1".equals(count(page)));
        Map<?, ?> parcel = (Map<?, ?>) deliveries.get("YT8800000001");
        Assert.assertNotNull(parcel);
        Assert.assertEquals("N-YTO", parcel.get("nodeCode"));
        Assert.assertEquals("E3001", parcel.get("employeeId"));
        Assert.assertEquals("发派", parcel.get("operation"));
        // The scanned count now holds the parcel.
        Assert.assertEquals("1", count(page));

        assertRepeatRefused(() -> type(page, R.id.iv_input, "YT8800000001"));
        Assert.assertSame(parcel, deliveries.get("YT8800000001"));
        Assert.assertEquals("1", count(page));

        // Dragging the slider uploads the batch: the parcel is in the station.
        OperateTestSupport.slide(page);
        waitFor(() -> "IN_STATION".equals(parcel.get("status")));
        Assert.assertEquals("IN_STATION", parcel.get("status"));
    }

    private static String count(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_scan_number)).getText().toString();
    }
}
