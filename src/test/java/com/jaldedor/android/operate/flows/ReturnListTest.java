package com.jaldedor.android.operate.flows;

import static com.jaldedor.android.operate.flows.FlowTestSupport.shows;
import static com.jaldedor.android.operate.flows.FlowTestSupport.signIn;
import static com.jaldedor.android.operate.flows.FlowTestSupport.texts;
import static com.jaldedor.android.operate.flows.FlowTestSupport.waitFor;
import static com.jaldedor.android.operate.flows.FlowTestSupport.waybill;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.operate.activity.ReturnListActivity;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stationserver.StationServer;

/** The return list tile lists the problem parcels waiting to go back, masked until the name is tapped. */
@RunWith(RobolectricTestRunner.class)
public class ReturnListTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void tileListsProblemParcelsAndRevealsReceiver() {
        signIn();
        waybill("RL8100000000001", "13911112222", "PROBLEM");
        waybill("RL8100000000002", "13933334444", "IN");

        // ARouter keeps the Application of the first test in this JVM; a navigation without a context starts from it.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.util.ReflectionHelpers.loadClass(
                getClass().getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        RouterDispatcher.parseRedirectUrl(RouterDispatcher.getStandardRouteUrl(RouterDispatcher.RETURN_LIST_ROUTE));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(ReturnListActivity.class.getName(), next[0].getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ReturnListActivity.class, next[0]).setup().get();
        waitFor(() -> shows(page, "RL8100000000001"));

        Assert.assertTrue(texts(page).toString(), shows(page, "张三 139****2222"));
        Assert.assertFalse(texts(page).toString(), shows(page, "RL8100000000002"));

        ((TextView) page.findViewById(com.jaldedor.android.operate.R.id.tv_name)).performClick();
        waitFor(() -> shows(page, "13911112222"));
        Assert.assertTrue(texts(page).toString(), shows(page, "张三 13911112222"));
    }
}
