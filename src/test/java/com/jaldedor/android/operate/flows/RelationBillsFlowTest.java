package com.jaldedor.android.operate.flows;

import android.app.Activity;

import com.jaldedor.android.router.OperateRouter;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stationserver.OperateApis;
import stationserver.StationServer;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

/** Sign-out's "more waybills of this receiver" page. */
@RunWith(RobolectricTestRunner.class)
public class RelationBillsFlowTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** The receiver's other waybills still in the station are listed; a signed one is not. */
    @Test
    public void listsReceiversOtherWaybillsInStation() {
        signIn();
        waybill("RB0000000101", "13911110001", OperateApis.IN);
        waybill("RB0000000102", "13911110001", OperateApis.IN);
        waybill("RB0000000103", "13911110001", OperateApis.SIGNED);
        Activity host = host();
        Activity page = launch(host, () -> OperateRouter.launchRelationBillsActivity(host, "13911110001", "", "B1", "sign"));
        waitFor(() -> shows(page, "RB0000000102"));
        Assert.assertTrue(texts(page).toString(), shows(page, "RB0000000101") && shows(page, "RB0000000102"));
        Assert.assertFalse(texts(page).toString(), shows(page, "RB0000000103"));
    }
}
