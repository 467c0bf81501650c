package com.jaldedor.android.operate;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Parcel management (/parcel/manager/center): each tab lists the station's waybills of its state, checked in today. */
@RunWith(RobolectricTestRunner.class)
public class ParcelListTabsTest {
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd 08:00:00").format(new Date());

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Before
    public void seed() {
        LoginManager.getInstance().login("13800000000", "station");
        StationServer.table(OperateApis.WAYBILLS).clear();
        bill("YT7700000001", OperateApis.IN, "待出库", TODAY);
        bill("YT7700000002", OperateApis.SIGNED, "已出库", TODAY);
        bill("YT7700000003", "PROBLEM", "问题件", TODAY);
        bill("YT7700000004", OperateApis.IN, "待出库", "2020-01-02 08:00:00");
    }

    @After
    public void clear() {
        StationServer.table(OperateApis.WAYBILLS).clear();
    }

    private static void bill(String no, String status, String desc, String inTime) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", no.substring(8));
        bill.put("waybillNo", no);
        bill.put("customerCode", "YTO");
        bill.put("receiverPhone", "13912345678");
        bill.put("receiverName", "赵六");
        bill.put("pickupCode", "7-" + no.substring(10));
        bill.put("status", status);
        bill.put("statusDesc", desc);
        bill.put("inTime", inTime);
        StationServer.table(OperateApis.WAYBILLS).put(no, bill);
    }

    /** Selects tab i and waits until its list shows the waybill; the others of the table stay out. */
    private static void tabShows(AppCompatActivity page, int i, String shown) {
        TabLayout tabs = page.findViewById(R.id.header_tab_layout);
        tabs.getTabAt(i).select();
        ViewPager pager = page.findViewById(R.id.tab_manager_viewpager);
        Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        OperateTestSupport.waitFor(() -> tab.getView() != null && OperateTestSupport.texts(tab.getView()).contains(shown));
        String texts = OperateTestSupport.texts(tab.getView()).toString();
        assertTrue(tabs.getTabAt(i).getText() + " " + texts, texts.contains(shown));
        for (String other : new String[]{"YT7700000001", "YT7700000002", "YT7700000003", "YT7700000004"}) {
            assertFalse(tabs.getTabAt(i).getText() + " " + texts, !other.equals(shown) && texts.contains(other));
        }
    }

    /** From the delivery side: 待派件, 已代收, 已签收, 问题件. */
    @Test
    public void deliveryTabs() {
        AppCompatActivity page = (AppCompatActivity) OperateTestSupport.open(ARouter.getInstance()
                .build("/parcel/manager/center").withString("parcelManagerFrom", "1"));
        tabShows(page, 0, "YT7700000001");
        tabShows(page, 1, "YT7700000001");
        tabShows(page, 2, "YT7700000002");
        tabShows(page, 3, "YT7700000003");
    }

    /** From the collection side: 库存中, 已代签, 已签收, 异常件 (上门中 has no waybill in that state here). */
    @Test
    public void collectionTabs() {
        AppCompatActivity page = (AppCompatActivity) OperateTestSupport.open(ARouter.getInstance()
                .build("/parcel/manager/center").withString("parcelManagerFrom", "2"));
        tabShows(page, 0, "YT7700000001");
        tabShows(page, 2, "YT7700000002");
        tabShows(page, 3, "YT7700000002");
        tabShows(page, 4, "YT7700000003");
    }

    /** A row's call button dials the receiver's phone as the backend gives it; a row without a phone can't call. */
    @Test
    @SuppressWarnings("unchecked")
    public void callFromListDialsReceiver() {
        bill("YT7700000005", OperateApis.IN, "待出库", TODAY);
        ((Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT7700000005")).put("receiverPhone", "");
        AppCompatActivity page = (AppCompatActivity) OperateTestSupport.open(ARouter.getInstance()
                .build("/parcel/manager/center").withString("parcelManagerFrom", "1"));
        tabShows(page, 0, "YT7700000001");
        ViewPager pager = page.findViewById(R.id.tab_manager_viewpager);
        RecyclerView list = recycler(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View call = row.findViewById(R.id.iv_call);
            if (call == null) {
                continue;
            }
            assertEquals(OperateTestSupport.texts(row).toString(), !OperateTestSupport.texts(row).contains("YT7700000005"), call.isClickable());
            if (call.isClickable()) {
                call.performClick();
            }
        }
        Intent[] dial = new Intent[1];
        OperateTestSupport.waitFor(() -> (dial[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("tel:13912345678", dial[0].getDataString());
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
