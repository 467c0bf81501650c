package com.jaldedor.android.operate.sign;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.OneMoreWayBillActivity;
import com.jaldedor.android.operate.activity.SignActivity;
import com.jaldedor.android.operate.flows.FlowTestSupport;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stationserver.OperateApis;
import stationserver.StationServer;

/**
 * More bills of one receiver (/operate/relationBills): after a sign-out on the sign tile's page, a receiver with more parcels
 * in the station gets the "more parcels" row, and its tap lists them; a receiver with none gets no row.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationBillsTest {
    @Rule
    public final SignTestSupport sign = new SignTestSupport(67001, "本人签收");

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        for (String bill : new String[]{"SG6700000001", "SG6700000002", "SG6700000003"}) {
            StationServer.table(OperateApis.WAYBILLS).remove(bill);
        }
    }

    @Test
    public void receiverWithMoreParcelsListsThem() {
        FlowTestSupport.waybill("SG6700000001", "13911117701", OperateApis.IN);
        FlowTestSupport.waybill("SG6700000002", "13911117701", OperateApis.IN);
        FlowTestSupport.waybill("SG6700000003", "13911117702", OperateApis.IN);

        FragmentActivity page = SignTestSupport.openSignTile(SignActivity.class);
        // No signer yet: the page asks for one from the collection points.
        SignTestSupport.pickSigner(page, "本人签收");
        OperateTestSupport.waitForFrames(() -> FlowTestSupport.texts(page).contains("本人签收"));

        View more = page.findViewById(R.id.sign_rl_one_more_waybill);
        // Mistake: a receiver with no other parcel here gets no row.
        SignTestSupport.type(page, "SG6700000003");
        OperateTestSupport.waitForFrames(() -> FlowTestSupport.shows(page, "SG6700000003"));
        // the page's one-second repeat guard passes, and a row would have come by now
        SignTestSupport.pause();
        Assert.assertNotEquals(View.VISIBLE, more.getVisibility());

        SignTestSupport.type(page, "SG6700000001");
        OperateTestSupport.waitForFrames(() -> more.getVisibility() == View.VISIBLE && FlowTestSupport.shows(page, "该客户还有1件包裹未取"));
        more.performClick();
        Intent[] next = new Intent[1];
        // the sign page may have asked for a permission first: look past that page
        OperateTestSupport.waitForFrames(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null
                && OneMoreWayBillActivity.class.getName().equals(next[0].getComponent().getClassName()));
        Assert.assertEquals(OneMoreWayBillActivity.class.getName(), next[0].getComponent().getClassName());
        Activity bills = Robolectric.buildActivity(OneMoreWayBillActivity.class, next[0]).setup().get();
        OperateTestSupport.waitForFrames(() -> FlowTestSupport.shows(bills, "SG6700000002"));
        Assert.assertFalse(FlowTestSupport.texts(bills).toString(), FlowTestSupport.shows(bills, "SG6700000003"));
        bills.finish();
        page.finish();
    }
}
