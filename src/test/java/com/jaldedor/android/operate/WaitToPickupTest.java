package com.jaldedor.android.operate;

import android.app.Activity;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WaitToPickupTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    private static void bill(String waybillNo, String status, String pickupCode) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", String.valueOf(Math.abs(waybillNo.hashCode() % 100000)));
        bill.put("waybillNo", waybillNo);
        bill.put("receiverPhone", "13912345678");
        bill.put("receiverName", "张三");
        bill.put("pickupCode", pickupCode);
        bill.put("status", status);
        StationServer.table(OperateApis.WAYBILLS).put(waybillNo, bill);
    }

    /** Closed pickup tasks (/parcel/blocking/delivery) list the parcels still in the station, not the signed ones. */
    @Test
    public void listsParcelsStillInStation() {
        LoginManager.getInstance().login("13800000000", "station");
        bill("YT7001", OperateApis.IN, "3-2-101");
        bill("YT7002", OperateApis.SIGNED, "3-2-102");

        Activity page = OperateTestSupport.open("/parcel/blocking/delivery");
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).toString().contains("YT7001"));
        List<String> shown = OperateTestSupport.texts(page);
        assertTrue(shown.toString(), shown.toString().contains("YT7001"));
        assertFalse(shown.toString(), shown.toString().contains("YT7002"));
    }
}
