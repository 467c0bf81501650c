package com.jaldedor.android.operate.flows;

import static com.jaldedor.android.operate.OperateTestSupport.waitForFrames;
import static com.jaldedor.android.operate.flows.FlowTestSupport.shows;
import static com.jaldedor.android.operate.flows.FlowTestSupport.signIn;
import static com.jaldedor.android.operate.flows.FlowTestSupport.texts;
import static com.jaldedor.android.operate.flows.FlowTestSupport.waitFor;
import static com.jaldedor.android.operate.flows.FlowTestSupport.waybill;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.ReturnListActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stationserver.OperateApis;
import stationserver.StationServer;

/** The return list tile lists the problem parcels waiting to go back, masked until the name is tapped; a parcel without a phone can't be called. */
@RunWith(RobolectricTestRunner.class)
public class ReturnListTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        for (String bill : new String[]{"RL8100000000001", "RL8100000000002", "RL8100000000003"}) {
            StationServer.table(OperateApis.WAYBILLS).remove(bill);
        }
    }

    @Test
    public void tileListsProblemParcelsAndRevealsReceiver() {
        signIn();
        waybill("RL8100000000001", "13911112222", "PROBLEM");
        waybill("RL8100000000002", "13933334444", "IN");
        waybill("RL8100000000003", "", "PROBLEM");

        // ARouter keeps the Application of the first test in this JVM; a navigation without a context starts from it.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.util.ReflectionHelpers.loadClass(
                getClass().getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        RouterDispatcher.parseRedirectUrl(RouterDispatcher.getStandardRouteUrl(RouterDispatcher.RETURN_LIST_ROUTE));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(ReturnListActivity.class.getName(), next[0].getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ReturnListActivity.class, next[0]).setup().get();
        // rows of other tests' problem parcels may come first: each row is looked up in a list laid out tall
        waitFor(() -> listed(page, "RL8100000000001").contains("张三 139****2222") && !listed(page, "RL8100000000003").isEmpty());
        Assert.assertTrue(texts(page).toString(), listed(page, "RL8100000000001").contains("张三 139****2222"));
        Assert.assertEquals("", listed(page, "RL8100000000002"));

        row(page, "RL8100000000001").findViewById(R.id.tv_name).performClick();
        waitFor(() -> listed(page, "RL8100000000001").contains("张三 13911112222"));
        Assert.assertTrue(texts(page).toString(), listed(page, "RL8100000000001").contains("张三 13911112222"));

        // Mistake: calling the receiver of a parcel that has no phone: its call button is off and dials nothing.
        View noPhoneCall = row(page, "RL8100000000003").findViewById(R.id.iv_call);
        Assert.assertFalse(noPhoneCall.isClickable());
        noPhoneCall.performClick();
        row(page, "RL8100000000001").findViewById(R.id.iv_call).performClick();
        Intent[] dial = new Intent[1];
        waitForFrames(() -> (dial[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals("tel:13911112222", dial[0].getDataString());
    }

    /** The texts of a waybill's row, "" when it is not listed. */
    private static String listed(Activity page, String waybillNo) {
        View row = row(page, waybillNo);
        return row == null ? "" : texts(row).toString();
    }

    private static View row(Activity page, String waybillNo) {
        RecyclerView rows = page.findViewById(R.id.rv_return_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(waybillNo)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
