package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.delivery.DeliveryTestSupport.*;
import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.app.Activity;
import android.os.Bundle;

import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.operate.OperateTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Village delivery on the PDA (/operate/PDAVillageDelivery): the scanner's read of a parcel is handed over as a village delivery; a second read of it is refused; dragging the slider uploads the batch. */
@RunWith(RobolectricTestRunner.class)
public class VillageDeliveryPdaTest {
    private static final String STATION = "ST-VIL";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        leaveStation(unionCode, STATION, "N-STO", "D-STO", "ST8800000001");
    }

    @Test
    public void scannedParcelIsVillageDelivery() {
        unionCode = seatAtStation(STATION, "N-STO", "申通乡镇网点", "D-STO", "E4001", "钱七");
        Activity page = openTakingSiteAndPostman("/operate/PDAVillageDelivery", "申通乡镇网点", "钱七");

        EventBus.getDefault().post(new PdaScanResultEvent("ST8800000001", new Bundle()));
        Map<String, Object> deliveries = StationServer.table(ScanFlowApis.DELIVERIES);
        waitFor(() -> deliveries.containsKey("ST8800000001") && shows(page, "已扫 1 单"));
        Map<?, ?> parcel = (Map<?, ?>) deliveries.get("ST8800000001");
        Assert.assertNotNull(parcel);
        Assert.assertEquals("N-STO", parcel.get("nodeCode"));
        Assert.assertEquals("E4001", parcel.get("employeeId"));
        Assert.assertEquals("4", parcel.get("deliveryType"));
        // The scanned list now counts the parcel.
        Assert.assertTrue(texts(page).toString(), shows(page, "已扫 1 单"));

        assertRepeatRefused(() -> EventBus.getDefault().post(new PdaScanResultEvent("ST8800000001", new Bundle())));
        Assert.assertSame(parcel, deliveries.get("ST8800000001"));
        Assert.assertTrue(texts(page).toString(), shows(page, "已扫 1 单"));

        // Dragging the slider uploads the batch: the parcel is in the station.
        OperateTestSupport.slide(page);
        waitFor(() -> "IN_STATION".equals(parcel.get("status")));
        Assert.assertEquals("IN_STATION", parcel.get("status"));
        page.finish(); // a finishing PDA page hears no later test's scans
    }
}
