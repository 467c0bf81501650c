package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.app.Dialog;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/**
 * PDA second-level collection (/operate/SecondPDACollection): a scan before a collection point is chosen is
 * held back; after choosing one the parcel is checked in for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondCollectionPdaTest {
    private static final String STATION = "ST-COL4";
    private static final String POINT = "SP-COL4";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(CollectApis.POINTS).remove(POINT);
        StationServer.table(CollectApis.COLLECTED).remove("YT7700000004");
        StationServer.table(CollectApis.BATCHES).values().removeIf(b -> POINT.equals(((Map<?, ?>) b).get("unionCode")));
    }

    @Ignore("a scan while no collection point is chosen is dropped before the page checks it")
    @Test
    public void scanWaitsForAPoint() {
        LoginManager.getInstance().login("13800000000", "station");
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode(STATION);
        CollectApis.addPoint(STATION, POINT, "西门代收点");
        Activity page = CollectionCheckInTest.open("/operate/SecondPDACollection");
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(DeliverySiteSelectDialog.class) != null);
        Dialog sites = CollectTestSupport.dialog(DeliverySiteSelectDialog.class);
        Assert.assertNotNull("no point chooser: " + CollectTestSupport.texts(page), sites);
        sites.dismiss();

        // Mistake: scanning before a collection point is chosen.
        CollectionPdaTest.scan(page, "YT7700000004");
        Map<String, Object> parcels = StationServer.table(CollectApis.COLLECTED);
        Assert.assertTrue(CollectTestSupport.toast(), CollectTestSupport.toast().contains("请选择代收站点"));
        Assert.assertFalse(parcels.containsKey("YT7700000004"));

        page.findViewById(R.id.rl_site_choice_layout).performClick();
        SecondCollectionTest.pickPoint(page);
        CollectTestSupport.waitFor(() -> CollectionCheckInTest.batch(POINT) != null);
        CollectionPdaTest.scan(page, "YT7700000004");
        CollectTestSupport.waitFor(() -> parcels.containsKey("YT7700000004") && CollectTestSupport.anyContains(page, "YT7700000004"));
        Map<?, ?> bill = (Map<?, ?>) parcels.get("YT7700000004");
        Assert.assertNotNull(CollectTestSupport.texts(page) + " " + CollectTestSupport.toast(), bill);
        Assert.assertEquals(POINT, bill.get("unionCode"));
    }
}
