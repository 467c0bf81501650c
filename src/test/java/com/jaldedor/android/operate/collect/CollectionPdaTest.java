package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jaldedor.android.operate.R;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/** PDA collection check-in (/operate/PDACollection): a scanned parcel is checked in; a code that is no waybill is refused. */
@RunWith(RobolectricTestRunner.class)
public class CollectionPdaTest {
    private static final String STATION = "ST-COL2";
    private String unionCode;
    private Activity page;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        CollectTestSupport.restore(page, unionCode, "YT7700000002", STATION);
    }

    @Test
    public void scannedParcelIsCheckedIn() {
        unionCode = CollectTestSupport.signInAt(STATION);
        page = CollectionCheckInTest.open("/operate/PDACollection");
        CollectTestSupport.waitFor(() -> CollectionCheckInTest.batch(STATION) != null);
        Assert.assertNotNull("no batch for " + STATION, CollectionCheckInTest.batch(STATION));
        CollectTestSupport.setPickupCode(page, "1");

        // Mistake: a code too short for a waybill is refused by the page.
        scan(page, "YT77");
        CollectTestSupport.waitFor(() -> CollectTestSupport.toast().contains("请输入有效的运单号"));

        scan(page, "YT7700000002");
        Map<String, Object> parcels = StationServer.table(CollectApis.COLLECTED);
        CollectTestSupport.waitFor(() -> parcels.containsKey("YT7700000002") && CollectTestSupport.anyContains(page, "YT7700000002"));
        Map<?, ?> bill = (Map<?, ?>) parcels.get("YT7700000002");
        Assert.assertNotNull(CollectTestSupport.texts(page) + " " + CollectTestSupport.toast(), bill);
        Assert.assertEquals(CollectionCheckInTest.batch(STATION).get("batchNo"), bill.get("batchNo"));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.anyContains(page, "YT7700000002"));
    }

    static void scan(Activity page, String code) {
        EditText input = page.findViewById(R.id.inputEditText);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
}
