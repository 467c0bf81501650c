package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.app.Ui;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.InventoryListDetailActivity;
import com.jaldedor.android.operate.inventory.InventoryScanActivity;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.StationDialog;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.sms.activity.SendMessageActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.OperateApis;
import stationserver.SmsApis;
import stationserver.StationServer;
import stationserver.UserApis;

/**
 * Stock-taking on the phone (/operate/Inventory): with no task the page offers to start one; a typed parcel of the
 * station is found and listed, a typed code too short for a waybill is refused; the counter opens the list detail;
 * 完成盘点, confirmed, finishes the task.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryPhoneTest {
    private static final String STATION = "IV7401";
    private Runnable undo;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        undo.run();
    }

    @Test
    public void typedParcelIsFound() throws InterruptedException {
        undo = OperateTestSupport.inventoryStation(STATION, "13911118888", "IV7400000001", "IV7400000002");

        Activity page = CollectionCheckInTest.open("/operate/Inventory");
        Assert.assertTrue(page instanceof InventoryScanActivity);
        CollectTestSupport.waitFor(() -> startButton() != null);
        startButton().findViewById(R.id.tv_start_inventory).performClick();
        OperateTestSupport.waitForFrames(() -> !StationServer.table(CollectApis.INVENTORY).isEmpty());
        Map<?, ?> items = (Map<?, ?>) ((Map<?, ?>) StationServer.table(CollectApis.INVENTORY).values().iterator().next()).get("items");
        Assert.assertEquals(2, items.size());
        // the page asks again for the task being prepared after a delay: the clock runs
        OperateTestSupport.waitForFrames(() -> startButton() == null);

        // Mistake: a code too short for a waybill stays in the input dialog.
        type(page, "IV74");
        CollectTestSupport.waitFor(() -> CollectTestSupport.toast().contains("有效单号"));
        Assert.assertFalse(items.containsKey("IV74"));
        CollectTestSupport.dialog(NewInputScanDialog.class).dismiss();

        // the input dialog's tap guard on its complete button
        OperateTestSupport.pause();
        type(page, "IV7400000001");
        CollectTestSupport.waitFor(() -> "scan".equals(((Map<?, ?>) items.get("IV7400000001")).get("inventoryStatus")));
        OperateTestSupport.waitForFrames(() -> CollectTestSupport.anyContains(page, "IV7400000001"));
        Assert.assertEquals("init", ((Map<?, ?>) items.get("IV7400000002")).get("inventoryStatus"));

        // The counters open the list detail on its found tab.
        page.findViewById(R.id.ll_inventory_scan_count_layout).performClick();
        Intent[] next = new Intent[1];
        CollectTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(InventoryListDetailActivity.class.getName(), next[0].getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(InventoryListDetailActivity.class, next[0]).setup().get();
        OperateTestSupport.waitForFrames(() -> CollectTestSupport.anyContains(detail, "IV7400000001"));
        detail.finish();

        // 完成盘点 asks first, a parcel being still unfound: 取消 (a mistaken tap) leaves the task open, 确认结束 finishes it.
        Map<?, ?> task = (Map<?, ?>) StationServer.table(CollectApis.INVENTORY).values().iterator().next();
        Assert.assertEquals(R.id.complete_view, ((View) page.findViewById(R.id.tv_complete).getParent()).getId());
        confirmComplete(page, R.id.rightTv);
        Assert.assertNotEquals("complete", task.get("jobStatus"));
        confirmComplete(page, R.id.leftTv);
        CollectTestSupport.waitFor(() -> "complete".equals(task.get("jobStatus")) && page.isFinishing());
    }

    /** 盘库结果, 已盘到 list: 批量催取, two rows ticked, 发送催取通知 → the send page → those two receivers get the
     *  template, the unticked third none; the page tells how many were sent. */
    @Test
    public void resultRemindsTickedParcels() {
        finished("scan", "IV7400000011", "IV7400000012", "IV7400000013");
        Object remain = StationServer.table(SmsApis.ACCOUNT).get("remain");
        Object config = StationServer.table(SmsApis.ACCOUNT).get("config");
        StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
        SmsApis.useTemplate("T74", "催取通知", "您的包裹还在驿站，请及时取件");
        try {
            Activity page = result(0);
            batch(page, "批量催取", "发送催取通知", "IV7400000011", "IV7400000012");
            ShadowActivity.IntentForResult[] send = new ShadowActivity.IntentForResult[1];
            CollectTestSupport.waitFor(() -> (send[0] = Shadows.shadowOf(page).getNextStartedActivityForResult()) != null
                    && send[0].requestCode == SmsRouter.MESSAGE_SEND_REQUEST_CODE);
            Activity sendPage = Robolectric.buildActivity(SendMessageActivity.class, send[0].intent).setup().get();
            OperateTestSupport.waitFor(() -> sendPage.findViewById(R.id.message_send_slider_layout).getVisibility() == View.VISIBLE);
            sendPage.findViewById(R.id.tv_manual_send_message).performClick();
            OperateTestSupport.waitFor(sendPage::isFinishing);
            Shadows.shadowOf(page).callOnActivityResult(send[0].requestCode, Activity.RESULT_OK, Shadows.shadowOf(sendPage).getResultIntent());
            CollectTestSupport.waitFor(() -> "已发送催取通知2条".equals(ShadowToast.getTextOfLatestToast()));
            for (String waybillNo : new String[]{"IV7400000011", "IV7400000012", "IV7400000013"}) {
                Assert.assertEquals(waybillNo, waybillNo.endsWith("3") ? null : 1, bill(waybillNo).get("smsStatus"));
            }
            Assert.assertEquals(8L, ((Number) StationServer.table(SmsApis.ACCOUNT).get("remain")).longValue());
        } finally {
            StationServer.table(SmsApis.ACCOUNT).put("remain", remain == null ? 0L : remain);
            if (config == null) {
                StationServer.table(SmsApis.ACCOUNT).remove("config");
            } else {
                StationServer.table(SmsApis.ACCOUNT).put("config", config);
            }
            StationServer.table(SmsApis.RECORDS).values().removeIf(r -> String.valueOf(((Map<?, ?>) r).get("waybillNo")).startsWith("IV74"));
        }
    }

    /** 盘库结果, 未盘点 list: 批量出库, two rows ticked, 一键出库, a signer chosen → both leave the station for that signer
     *  and the list; the unticked third stays. */
    @Test
    public void resultSignsOutTickedParcels() {
        Map<?, ?> items = finished("init", "IV7400000021", "IV7400000022", "IV7400000023");
        Map<String, Object> point = new java.util.LinkedHashMap<>();
        point.put("id", 74);
        point.put("type", "74");
        point.put("name", "货架盘亏出库");
        StationServer.table(UserApis.COLLECT_POINTS).put("74", point);
        try {
            Activity page = result(1);
            batch(page, "批量出库", "一键出库", "IV7400000021", "IV7400000022");
            FragmentManager fm = shown(page).getChildFragmentManager();
            CollectTestSupport.waitFor(() -> fm.findFragmentByTag(StationDialog.TAG) != null && fm.findFragmentByTag(StationDialog.TAG).getView() != null);
            View signers = fm.findFragmentByTag(StationDialog.TAG).getView();
            RecyclerView rows = signers.findViewById(R.id.recyclerView);
            OperateTestSupport.waitForFrames(() -> CollectTestSupport.texts(rows).contains("货架盘亏出库"));
            Ui.tap(Ui.rowWith(rows, "货架盘亏出库"));
            OperateTestSupport.pause(); // the list takes one tap per 1.5 s
            Ui.tap(signers.findViewById(R.id.tv_complete));
            CollectTestSupport.waitFor(() -> !items.containsKey("IV7400000021") && !items.containsKey("IV7400000022"));
            for (String waybillNo : new String[]{"IV7400000021", "IV7400000022"}) {
                Assert.assertEquals(OperateApis.SIGNED, bill(waybillNo).get("status"));
                Assert.assertEquals("货架盘亏出库", bill(waybillNo).get("signer"));
            }
            Assert.assertEquals(OperateApis.IN, bill("IV7400000023").get("status"));
            OperateTestSupport.waitForFrames(() -> !CollectTestSupport.anyContains(page, "IV7400000021"));
            Assert.assertTrue(CollectTestSupport.anyContains(page, "IV7400000023"));
        } finally {
            StationServer.table(UserApis.COLLECT_POINTS).remove("74");
        }
    }

    /** 盘库结果, 未盘点 list: 批量出库, a row ticked, 一键出库 while the station has no signer → the signer list is asked
     *  for once, not again and again. */
    @Test
    public void resultSignOutWithoutSignersAsksOnce() {
        finished("init", "IV7400000031", "IV7400000032");
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        StationServer.http("/app/practiceBasic/app/collectionPoint/findList", call -> {
            asked.incrementAndGet();
            return new java.util.ArrayList<>();
        });
        try {
            Activity page = result(1);
            batch(page, "批量出库", "一键出库", "IV7400000031");
            CollectTestSupport.waitFor(() -> asked.get() > 0);
            OperateTestSupport.pause();
            Assert.assertEquals(1, asked.get());
        } finally {
            new UserApis().register();
        }
    }

    /** A finished task of the station over the waybills, all of them of the status given; gives its items. */
    @SuppressWarnings("unchecked")
    private Map<?, ?> finished(String status, String... waybillNos) {
        undo = OperateTestSupport.inventoryStation(STATION, "13911118888", waybillNos);
        Map<String, Object> task = CollectApis.startInventory(STATION, "all");
        task.put("jobStatus", "complete");
        Map<?, ?> items = (Map<?, ?>) task.get("items");
        for (Object item : items.values()) {
            ((Map<String, Object>) item).put("inventoryStatus", status);
        }
        return items;
    }

    private static Map<?, ?> bill(String waybillNo) {
        return (Map<?, ?>) StationServer.table(OperateApis.WAYBILLS).get(waybillNo);
    }

    /** The result page (盘库结果) as a finished task opens it, on its tab i (a tap on the tab). */
    private static Activity result(int tab) {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(InventoryPhoneTest.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OperateRouter.launchInventoryListDetailActivity(home, "", 0, true);
        Intent[] next = new Intent[1];
        CollectTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity page = Robolectric.buildActivity(InventoryListDetailActivity.class, next[0]).setup().get();
        Ui.tap(((android.support.design.widget.TabLayout) page.findViewById(R.id.header_tab_layout)).getTabAt(tab).view);
        ViewPager pager = page.findViewById(R.id.tab_manager_viewpager);
        OperateTestSupport.waitForFrames(() -> { // the pager slides to the tab's list, a step a drawn frame
            pager.computeScroll();
            return pager.getScrollX() == tab * pager.getWidth();
        });
        return page;
    }

    /** The list of the tab shown. */
    private static android.support.v4.app.Fragment shown(Activity page) {
        ViewPager pager = page.findViewById(R.id.tab_manager_viewpager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** On the list shown: the bar's show button opens batch mode, the rows of the waybills are ticked, the bar's action is tapped. */
    private static void batch(Activity page, String show, String action, String... waybillNos) {
        OperateTestSupport.waitForFrames(() -> CollectTestSupport.anyContains(page, waybillNos[0]) && shown(page).getView() != null);
        View list = shown(page).getView();
        TextView showButton = list.findViewById(R.id.tv_operate_batch_show);
        TextView actionButton = list.findViewById(R.id.tv_operate_batch_action);
        Assert.assertEquals(show, showButton.getText().toString());
        Assert.assertFalse(actionButton.isShown());
        Ui.tap(showButton);
        Assert.assertFalse(showButton.isShown());
        Assert.assertEquals("取消批量", ((TextView) list.findViewById(R.id.tv_operate_batch_cancel)).getText().toString());
        OperateTestSupport.poll(() -> false, 20, true); // the rows slide their check column in
        for (String waybillNo : waybillNos) {
            Ui.tap(Ui.rowWith(list.findViewById(R.id.recyclerView), waybillNo).findViewById(R.id.rlCheck));
        }
        Assert.assertEquals(action, actionButton.getText().toString());
        Ui.tap(actionButton);
    }

    /** Taps the 完成盘点 bar (past the page's one-second tap guard) and the confirm dialog's button. */
    private static void confirmComplete(Activity page, int button) throws InterruptedException {
        Thread.sleep(1100);
        page.findViewById(R.id.complete_view).performClick();
        FragmentManager fm = ((FragmentActivity) page).getSupportFragmentManager();
        DialogFragment[] confirm = new DialogFragment[1];
        CollectTestSupport.waitFor(() -> (confirm[0] = (DialogFragment) fm.findFragmentByTag(XNSelectAlertDialog.TAG)) != null
                && confirm[0].getView() != null);
        confirm[0].getView().findViewById(button).performClick();
        CollectTestSupport.waitFor(() -> fm.findFragmentByTag(XNSelectAlertDialog.TAG) == null);
    }

    /** The inventory status overlay (start all / by shelf), or null. */
    private static Dialog startButton() {
        for (Dialog each : ShadowDialog.getShownDialogs()) {
            if (each.isShowing() && each.findViewById(R.id.tv_start_inventory) != null) {
                return each;
            }
        }
        return null;
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.scan_related_input_btn).performClick();
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(NewInputScanDialog.class) != null);
        Dialog input = CollectTestSupport.dialog(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
    }
}
