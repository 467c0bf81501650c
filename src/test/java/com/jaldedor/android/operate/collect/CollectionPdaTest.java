package com.jaldedor.android.operate.collect;

import android.app.Activity;

import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.OperateTestSupport;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/**
 * PDA collection check-in (/operate/PDACollection): a scanned parcel is checked in; a code that is no waybill is refused.
 * With light bars on, a scanned light bar is bound to the next parcel; one that holds another station's parcel is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionPdaTest {
    private static final String STATION = "ST-COL2";
    private String unionCode;
    private Activity page;
    private Boolean rfidWasOn;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        CollectTestSupport.restore(page, unionCode, "YT7700000002", STATION);
        StationServer.table(CollectApis.COLLECTED).remove("YT7700000003");
        StationServer.table(CollectApis.COLLECTED).remove("YT7700000009");
        if (rfidWasOn != null) {
            BizPrefUtils.setRfidOpened(rfidWasOn);
        }
    }

    @Test
    public void scannedParcelIsCheckedIn() {
        unionCode = CollectTestSupport.signInAt(STATION);
        page = CollectionCheckInTest.open("/operate/PDACollection");
        CollectTestSupport.waitFor(() -> CollectionCheckInTest.batch(STATION) != null);
        Assert.assertNotNull("no batch for " + STATION, CollectionCheckInTest.batch(STATION));
        CollectTestSupport.setPickupCode(page, "1");

        Map<?, ?> bill = CollectTestSupport.scanShortCodeThenParcel(page, "YT7700000002");
        CollectTestSupport.waitFor(() -> CollectTestSupport.anyContains(page, "YT7700000002"));
        Assert.assertEquals(CollectionCheckInTest.batch(STATION).get("batchNo"), bill.get("batchNo"));
    }

    @Test
    public void scannedLightBarIsBoundToTheNextParcel() {
        rfidWasOn = BizPrefUtils.isRfidEnabled();
        BizPrefUtils.setRfidOpened(true);
        unionCode = CollectTestSupport.signInAt(STATION);
        OperateTestSupport.loadGlobalConfig();
        page = CollectionCheckInTest.open("/operate/PDACollection");
        CollectTestSupport.waitFor(() -> CollectionCheckInTest.batch(STATION) != null);
        CollectTestSupport.setPickupCode(page, "1");

        // Mistake: a light bar holding a parcel of another station is refused; a parcel then waits for a light bar.
        Map<String, Object> parcels = StationServer.table(CollectApis.COLLECTED);
        Map<String, Object> other = new HashMap<>();
        other.put("rfid", "E80000007702");
        other.put("unionCode", "ST-COL9");
        parcels.put("YT7700000009", other);
        CollectTestSupport.scan(page, "E80000007702");
        CollectTestSupport.waitFor(() -> CollectTestSupport.toast().contains("该灯条已被其他站点使用"));
        CollectTestSupport.scan(page, "YT7700000003");
        Assert.assertFalse(OperateTestSupport.poll(() -> parcels.containsKey("YT7700000003"), 40, false));

        CollectTestSupport.scan(page, "E80000007701");
        CollectTestSupport.waitFor(() -> OperateTestSupport.allTexts(page.getWindow().getDecorView()).contains("已识别灯条：7701"));
        CollectTestSupport.scan(page, "YT7700000002");
        CollectTestSupport.waitFor(() -> parcels.containsKey("YT7700000002"));
        Assert.assertEquals("E80000007701", ((Map<?, ?>) parcels.get("YT7700000002")).get("rfid"));
    }
}
