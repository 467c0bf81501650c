package com.jaldedor.android.operate;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jaldedor.android.operate.model.WaitToPickUpModel;
import com.jaldedor.android.operate.adapter.WaitToPickupAdapter;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;
import stationserver.UserApis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WaitToPickupTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** The page stays subscribed to the batch page's events: closed, it leaves the next test's batch pages alone. */
    private Activity page;

    @After
    public void closePage() {
        if (page != null) {
            page.finish();
            OperateTestSupport.pause();
        }
        for (String waybillNo : new String[]{"YT7001", "YT7002", "YT7003", "YT7004", "YT7101", "YT7102"}) {
            StationServer.table(OperateApis.WAYBILLS).remove(waybillNo);
        }
    }

    private static void bill(String waybillNo, String status, String pickupCode) {
        bill(waybillNo, status, pickupCode, "13912345678", "张三");
    }

    private static void bill(String waybillNo, String status, String pickupCode, String phone, String name) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", String.valueOf(Math.abs(waybillNo.hashCode() % 100000)));
        bill.put("waybillNo", waybillNo);
        bill.put("receiverPhone", phone);
        bill.put("receiverName", name);
        bill.put("pickupCode", pickupCode);
        bill.put("status", status);
        StationServer.table(OperateApis.WAYBILLS).put(waybillNo, bill);
    }

    /** Closed pickup tasks (/parcel/blocking/delivery) list the parcels still in the station, not the signed ones, one
     * task per user who closed the pickup, each under its title with the count of its parcels. */
    @Test
    public void listsParcelsStillInStation() {
        LoginManager.getInstance().login("13800000000", "station");
        bill("YT7001", OperateApis.IN, "3-2-101", "13970010001", "张三");
        bill("YT7002", OperateApis.SIGNED, "3-2-102", "13970010001", "张三");
        bill("YT7003", OperateApis.IN, "3-2-103", "13970010002", "李四");
        bill("YT7004", OperateApis.IN, "3-2-104", "13970010001", "张三");

        page = OperateTestSupport.open("/parcel/blocking/delivery");
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).contains("YT7003"));
        List<String> shown = OperateTestSupport.texts(page);
        assertFalse(shown.toString(), shown.contains("YT7002"));
        // 张三's task (newest parcel first) holds both of his parcels, then 李四's task its one
        int first = shown.indexOf("菜鸟APP用户 张三");
        int second = shown.indexOf("菜鸟APP用户 李四");
        assertTrue(shown.toString(), first >= 0 && first < shown.indexOf("YT7004") && shown.indexOf("YT7004") < shown.indexOf("YT7001")
                && shown.indexOf("YT7001") < second && second < shown.indexOf("YT7003"));
        assertEquals(shown.toString(), "待取包裹 2 件", shown.get(shown.indexOf("菜鸟APP用户 张三") + 1));
        assertEquals(shown.toString(), "待取包裹 1 件", shown.get(shown.indexOf("菜鸟APP用户 李四") + 1));
    }

    /** Batch mode: with nothing ticked 签收 and 忽略 take no tap; a ticked parcel is signed for the sign-by point chosen on
     * the batch page, another one ignored after its confirmation; both leave the list. */
    @Test
    @SuppressWarnings("unchecked")
    public void signsAndIgnoresTickedParcels() throws Exception {
        LoginManager.getInstance().login("13800000000", "station");
        bill("YT7101", OperateApis.IN, "3-2-111");
        bill("YT7102", OperateApis.IN, "3-2-112");
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", 73);
        point.put("type", "73");
        point.put("name", "南门代签点");
        StationServer.table(UserApis.COLLECT_POINTS).put("73", point);
        try {
            FragmentActivity page = (FragmentActivity) (this.page = OperateTestSupport.open("/parcel/blocking/delivery"));
            RecyclerView list = page.findViewById(R.id.rv_wait_to_pick_up);
            View sign = page.findViewById(R.id.tv_sign);
            View ignore = page.findViewById(R.id.tv_send_sms);
            OperateTestSupport.waitFor(() -> OperateTestSupport.texts(list).contains("YT7102"));

            page.findViewById(R.id.tv_handle_more).performClick();
            tap(sign);
            tap(ignore);
            assertFalse(sign.isClickable() || ignore.isClickable());
            assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertNull(page.getSupportFragmentManager().findFragmentByTag("CollectionSignSure.CommonBottomDialog"));

            tick(list, "YT7101");
            sign.performClick();
            Intent[] next = new Intent[1];
            OperateTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(1L, next[0].getLongExtra("parcel_operate_choice_num", 0L));
            OperateTestSupport.signBy(next[0], "南门代签点");
            Map<String, Object> first = (Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT7101");
            OperateTestSupport.waitFor(() -> OperateApis.SIGNED.equals(first.get("status")));
            assertEquals("南门代签点", first.get("signer"));
            OperateTestSupport.waitForFrames(() -> !OperateTestSupport.texts(list).contains("YT7101"));

            page.findViewById(R.id.tv_handle_more).performClick();
            tick(list, "YT7102");
            ignore.performClick();
            Fragment[] ask = new Fragment[1];
            OperateTestSupport.waitFor(() -> (ask[0] = page.getSupportFragmentManager().findFragmentByTag("CollectionSignSure.CommonBottomDialog")) != null
                    && ask[0].getView() != null);
            ask[0].getView().findViewById(R.id.common_bottom_right).performClick(); // 确定
            Map<String, Object> second = (Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT7102");
            OperateTestSupport.waitFor(() -> Boolean.TRUE.equals(second.get("blockingIgnored")));
            assertEquals(OperateApis.IN, second.get("status"));
            OperateTestSupport.waitForFrames(() -> !OperateTestSupport.texts(list).contains("YT7102"));
        } finally {
            StationServer.table(UserApis.COLLECT_POINTS).remove("73");
        }
    }

    /** A finger's tap: unlike performClick it does nothing on a view that takes no clicks. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        OperateTestSupport.pause();
    }

    /** Ticks the row of the waybill in batch mode. */
    private static void tick(RecyclerView list, String waybillNo) {
        WaitToPickupAdapter rows = (WaitToPickupAdapter) list.getAdapter();
        int at = -1;
        for (int i = 0; i < rows.getData().size(); i++) {
            at = waybillNo.equals(((WaitToPickUpModel.ListBean) rows.getData().get(i)).getWaybillNo()) ? i : at;
        }
        int position = at;
        assertTrue(waybillNo + " not listed", position >= 0);
        OperateTestSupport.waitForFrames(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlCheck).performClick();
    }
}
