package com.jaldedor.android.operate.collect;

import android.app.Activity;

import com.jaldedor.android.operate.base.BasePdaActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/**
 * PDA second-level collection (/operate/SecondPDACollection): after picking a collection point a scanned parcel
 * is checked in for that point, in its batch; a code too short for a waybill is refused by the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondCollectionPdaTest {
    private static final String STATION = "ST-COL4";
    private static final String POINT = "SP-COL4";
    private String unionCode;
    private Activity page;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        CollectTestSupport.restore(page, unionCode, "YT7700000008", POINT);
    }

    @Test
    public void scannedParcelIsCheckedInForThePoint() {
        unionCode = CollectTestSupport.signInAt(STATION);
        CollectApis.addPoint(STATION, POINT, "西门代收点");
        page = CollectionCheckInTest.open("/operate/SecondPDACollection");
        SecondCollectionTest.pickPoint(page);
        CollectTestSupport.waitFor(() -> CollectionCheckInTest.batch(POINT) != null);
        CollectTestSupport.waitFor(((BasePdaActivity) page)::isScanEnabled);

        Map<?, ?> bill = CollectTestSupport.scanShortCodeThenParcel(page, "YT7700000008");
        Assert.assertEquals(POINT, bill.get("unionCode"));
        Assert.assertEquals(CollectionCheckInTest.batch(POINT).get("batchNo"), bill.get("batchNo"));
    }
}
