package com.jaldedor.android.operate;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.Ui;
import com.jaldedor.android.common.model.IoTOperateLog;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.operate.activity.OperateSearchActivity;
import com.jaldedor.android.operate.activity.OrderDetailActivity;
import com.jaldedor.android.operate.activity.ParcelManagerHomeActivity;
import com.jaldedor.android.operate.activity.ProblemAbnormalManageActivity;
import com.jaldedor.android.operate.fragment.ParcelManagerChannelFragment;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.ParcleChannelBottomItemModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.widget.dialog.SignerOrRejectReasonSelectFragment;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.sms.activity.SendMessageActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.IotApis;
import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.SmsApis;
import stationserver.StationServer;
import stationserver.UserApis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Parcel management (/parcel/manager/center): each tab lists the station's waybills of its state, checked in today
 *  (another station's stay out). */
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
        // another station's parcel, in it today: no list of this station shows it
        bill("YT7700000099", OperateApis.IN, "待出库", TODAY).put("unionCode", "BHM002");
    }

    @After
    public void clear() {
        StationServer.table(OperateApis.WAYBILLS).clear();
        for (Activity page : opened) {
            page.finish(); // a finishing list takes no later batch page's choice
        }
    }

    private final List<Activity> opened = new ArrayList<>();

    private static Map<String, Object> bill(String no, String status, String desc, String inTime) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("unionCode", XNUser.getInstance().getUnionCode());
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
        return bill;
    }

    /** The parcel list (/parcel/manager/center) as the delivery (1) or the collection (2) side opens it. */
    private AppCompatActivity openList(String from) {
        AppCompatActivity page = (AppCompatActivity) OperateTestSupport.open(ARouter.getInstance()
                .build("/parcel/manager/center").withString("parcelManagerFrom", from));
        opened.add(page);
        return page;
    }

    /** Selects tab i and waits until its list shows the waybill; the others of the table stay out. */
    private static void tabShows(AppCompatActivity page, int i, String shown) {
        TabLayout tabs = page.findViewById(R.id.header_tab_layout);
        tabs.getTabAt(i).select();
        ViewPager pager = page.findViewById(R.id.tab_manager_viewpager);
        Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        OperateTestSupport.waitFor(() -> tab.getView() != null && OperateTestSupport.texts(tab.getView()).toString().contains(shown));
        String texts = OperateTestSupport.texts(tab.getView()).toString();
        assertTrue(tabs.getTabAt(i).getText() + " " + texts, texts.contains(shown));
        for (String other : new String[]{"YT7700000001", "YT7700000002", "YT7700000003", "YT7700000004", "YT7700000099"}) {
            assertFalse(tabs.getTabAt(i).getText() + " " + texts, !other.equals(shown) && texts.contains(other));
        }
    }

    /** From the delivery side: 待派件, 已代收, 已签收, 问题件. */
    @Test
    public void deliveryTabs() {
        AppCompatActivity page = openList("1");
        tabShows(page, 0, "YT7700000001");
        tabShows(page, 1, "YT7700000001");
        tabShows(page, 2, "YT7700000002");
        tabShows(page, 3, "YT7700000003");
    }

    /** A parcel whose tag comes without a type: the 待派件 list still shows it, with the tag. */
    @Test
    @SuppressWarnings("unchecked")
    public void tagWithoutTypeShown() {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("name", "到付");
        tag.put("fontColor", "#FF6A00");
        tag.put("bgColor", "#FFF3EB");
        ((Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT7700000001")).put("tags", java.util.Collections.singletonList(tag));
        AppCompatActivity page = openList("1");
        tabShows(page, 0, "YT7700000001");
        ViewPager pager = page.findViewById(R.id.tab_manager_viewpager);
        Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(tab.getView()).contains("到付"));
        assertTrue(OperateTestSupport.texts(tab.getView()).toString(), OperateTestSupport.texts(tab.getView()).contains("到付"));
    }

    /** From the collection side: 库存中, 已代签, 已签收, 异常件 (上门中 has no waybill in that state here). */
    @Test
    public void collectionTabs() {
        AppCompatActivity page = openList("2");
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
        AppCompatActivity page = openList("1");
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

    /** 上门中 (from the collection side) lists the parcels out with the station's deliverer only; its row shows name and
     *  phone apart and a small call icon, and a finger on the row opens the parcel's detail. */
    @Test
    public void deliveryHomeTab() {
        bill("YT7700000006", OperateApis.HOME, "上门中", TODAY);
        AppCompatActivity page = openList("2");
        tabShows(page, 1, "YT7700000006");
        ViewPager pager = page.findViewById(R.id.tab_manager_viewpager);
        RecyclerView list = recycler(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView());
        View card = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (OperateTestSupport.texts(list.getChildAt(i)).contains("YT7700000006")) {
                card = list.getChildAt(i).findViewById(R.id.parcel_channel_delivery_home_root);
            }
        }
        assertEquals("赵六 13912345678", ((TextView) card.findViewById(R.id.parcel_channel_delivery_home_name_phone)).getText().toString());
        View call = card.findViewById(R.id.parcel_channel_delivery_home_call);
        assertTrue(call.getWidth() + "x" + call.getHeight() + " in " + card.getWidth(), call.isShown() && call.getHeight() > 0 && call.getWidth() < card.getWidth() / 4);
        // the tab's page stays beside the window here (the pager's smooth scroll runs on draws): the card is tapped as a view
        assertTrue(card.getWidth() + "x" + card.getHeight(), card.isShown() && card.getHeight() > call.getHeight());
        card.performClick();
        Intent[] next = new Intent[1];
        OperateTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(OrderDetailActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** A row opens its detail; a parcel a station device logged shows 设备日志 with that log, one without has no such tab. */
    @Test
    public void rowDetailShowsDeviceLog() {
        StationServer.table(IotApis.DEVICE_LOGS).clear();
        IoTOperateLog log = new IoTOperateLog();
        log.waybillNo = "YT7700000001";
        log.deviceName = "入库高拍仪";
        log.operatorName = "王五";
        ServiceFactory.getService(IIoTService.class).postDeviceOperateLog(log);
        OperateTestSupport.waitFor(() -> !StationServer.table(IotApis.DEVICE_LOGS).isEmpty());

        TabLayout logTabs = detailFromRow(0, "YT7700000001").findViewById(R.id.logistics_tab_layout);
        OperateTestSupport.waitFor(() -> logTabs.getTabCount() == 2);
        assertEquals("设备日志", logTabs.getTabAt(1).getText());
        logTabs.getTabAt(1).select();
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(logTabs.getRootView()).toString().contains("设备：入库高拍仪，操作人：王五"));
        assertTrue(OperateTestSupport.texts(logTabs.getRootView()).contains("入库扫描"));

        TabLayout noLogTabs = detailFromRow(2, "YT7700000002").findViewById(R.id.logistics_tab_layout);
        OperateTestSupport.waitFor(() -> noLogTabs.getVisibility() == View.GONE);
        assertEquals(View.GONE, noLogTabs.getVisibility());
        StationServer.table(IotApis.DEVICE_LOGS).clear();
    }

    /** The 代收 list's search bar opens the search: by pickup code it lists that parcel only; an empty code is asked for. */
    @Test
    public void searchFromCollectionListByPickupCode() throws Exception {
        AppCompatActivity page = openList("2");
        page.findViewById(R.id.et_bill).performClick();
        Intent[] next = new Intent[1];
        OperateTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
        Activity search = Robolectric.buildActivity(OperateSearchActivity.class, next[0]).setup().get();
        search.findViewById(R.id.tv_collect_take_code_choice).performClick();
        search.findViewById(R.id.tv_search_btn).performClick();
        assertEquals("请输入取件码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // the button takes one tap a second
        ((EditText) search.findViewById(R.id.et_search)).setText("7-02");
        search.findViewById(R.id.tv_search_btn).performClick();
        RecyclerView list = search.findViewById(R.id.recycle_view);
        OperateTestSupport.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return OperateTestSupport.texts(list).toString().contains("YT7700000002");
        });
        String shown = OperateTestSupport.texts(list).toString();
        assertTrue(shown, shown.contains("YT7700000002") && !shown.contains("YT7700000001"));
    }

    /** Filters of a list: the courier filter keeps that courier's parcels; then the time filter 全部 adds its older ones. */
    @Test
    @SuppressWarnings("unchecked")
    public void filtersByCourierAndTime() {
        bill("YT7700000007", OperateApis.IN, "待出库", TODAY);
        bill("YT7700000008", OperateApis.IN, "待出库", "2020-01-03 08:00:00");
        for (String no : new String[]{"YT7700000007", "YT7700000008"}) {
            ((Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get(no)).put("customerCode", "ZTO");
        }
        AppCompatActivity page = openList("1");
        tabShows(page, 0, "YT7700000001");
        ViewPager pager = page.findViewById(R.id.tab_manager_viewpager);
        View tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();

        tab.findViewById(R.id.rl_express_layout).performClick();
        choose("ZTO");
        OperateTestSupport.waitFor(() -> !OperateTestSupport.texts(tab).contains("YT7700000001"));
        String shown = OperateTestSupport.texts(tab).toString();
        assertTrue(shown, shown.contains("YT7700000007") && !shown.contains("YT7700000001") && !shown.contains("YT7700000008"));

        tab.findViewById(R.id.rl_time_layout).performClick();
        choose("全部");
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(tab).contains("YT7700000008"));
        shown = OperateTestSupport.texts(tab).toString();
        assertTrue(shown, shown.contains("YT7700000007") && shown.contains("YT7700000008") && !shown.contains("YT7700000004"));
    }

    /** Turned with the phone (its pages restored), the list still takes its courier filter: YUNDA keeps its parcel only, and
     *  a batch sign of that parcel then signs it in the backend. */
    @Test
    public void filterAndSignAfterTurn() throws Exception {
        bill("YT7700000011", OperateApis.IN, "待出库", TODAY).put("customerCode", "YUNDA");
        signPoint(73, "东门代签点");
        try {
            ActivityController<ParcelManagerHomeActivity> list = Robolectric.buildActivity(ParcelManagerHomeActivity.class,
                    new Intent().putExtra("parcelManagerFrom", "1")).setup();
            Configuration turned = new Configuration(list.get().getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            AppCompatActivity page = list.configurationChange(turned).visible().get();
            opened.add(page);
            tabShows(page, 0, "YT7700000001");
            View tab = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.tab_manager_viewpager))
                    .getAdapter()).getItem(0).getView();
            tab.findViewById(R.id.rl_express_layout).performClick();
            choose("YUNDA");
            OperateTestSupport.waitFor(() -> !OperateTestSupport.texts(tab).contains("YT7700000001"));
            assertTrue(OperateTestSupport.texts(tab).toString(), OperateTestSupport.texts(tab).contains("YT7700000011"));

            Fragment ticked = tick(page, "YT7700000011");
            Thread.sleep(1100); // the bottom buttons take one tap a second
            ticked.getView().findViewById(R.id.tv_sign).performClick();
            Intent[] next = new Intent[1];
            OperateTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
            OperateTestSupport.signBy(next[0], "东门代签点");
            Map<?, ?> signed = (Map<?, ?>) StationServer.table(OperateApis.WAYBILLS).get("YT7700000011");
            OperateTestSupport.waitFor(() -> OperateApis.SIGNED.equals(signed.get("status")));
            assertEquals("东门代签点", signed.get("signer"));
            assertEquals(OperateApis.IN, ((Map<?, ?>) StationServer.table(OperateApis.WAYBILLS).get("YT7700000001")).get("status"));
        } finally {
            StationServer.table(UserApis.COLLECT_POINTS).remove("73");
        }
    }

    /** Batch SMS: with nothing ticked nothing opens; the ticked parcel's receiver gets the template through the send page. */
    @Test
    public void batchSmsToTickedParcel() {
        Object remain = StationServer.table(SmsApis.ACCOUNT).get("remain");
        Object config = StationServer.table(SmsApis.ACCOUNT).get("config");
        StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
        SmsApis.useTemplate("T77", "到件通知", "您的包裹已到驿站，请及时取件");
        try {
            AppCompatActivity page = openList("2");
            tabShows(page, 0, "YT7700000001");
            page.findViewById(R.id.tv_right_operation).performClick();
            View tabView = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.tab_manager_viewpager))
                    .getAdapter()).getItem(0).getView();
            while (Shadows.shadowOf(page).getNextStartedActivityForResult() != null) {
                // the page's own start
            }
            tabView.findViewById(R.id.tv_send_sms).performClick();
            OperateTestSupport.pause();
            assertEquals(null, Shadows.shadowOf(page).getNextStartedActivityForResult());
            page.findViewById(R.id.tv_right_operation).performClick();

            android.support.v4.app.Fragment tab = tick(page, "YT7700000001");
            OperateTestSupport.pause(); // the bottom buttons take one tap a second
            tab.getView().findViewById(R.id.tv_send_sms).performClick();
            ShadowActivity.IntentForResult[] send = new ShadowActivity.IntentForResult[1];
            OperateTestSupport.waitFor(() -> (send[0] = Shadows.shadowOf(page).getNextStartedActivityForResult()) != null);
            assertEquals(1L, send[0].intent.getLongExtra(SmsRouter.SEND_MESSAGE_BILL_COUNT, 0));
            Activity sendPage = Robolectric.buildActivity(SendMessageActivity.class, send[0].intent).setup().get();
            OperateTestSupport.waitFor(() -> sendPage.findViewById(R.id.message_send_slider_layout).getVisibility() == View.VISIBLE);
            sendPage.findViewById(R.id.tv_manual_send_message).performClick();
            OperateTestSupport.waitFor(sendPage::isFinishing);
            Shadows.shadowOf(page).receiveResult(send[0].intent, Activity.RESULT_OK, Shadows.shadowOf(sendPage).getResultIntent());
            OperateTestSupport.waitFor(() -> ((Number) StationServer.table(SmsApis.ACCOUNT).get("remain")).longValue() == 9L);
            assertEquals(9L, ((Number) StationServer.table(SmsApis.ACCOUNT).get("remain")).longValue());
            assertEquals(1, ((Map<?, ?>) StationServer.table(OperateApis.WAYBILLS).get("YT7700000001")).get("smsStatus"));
        } finally {
            StationServer.table(SmsApis.ACCOUNT).put("remain", remain == null ? 0L : remain);
            if (config == null) {
                StationServer.table(SmsApis.ACCOUNT).remove("config");
            } else {
                StationServer.table(SmsApis.ACCOUNT).put("config", config);
            }
            StationServer.table(SmsApis.RECORDS).values().removeIf(r -> "YT7700000001".equals(((Map<?, ?>) r).get("waybillNo")));
        }
    }

    /** Batch return (代收 → 更多 → 批量退回): 更多 can't be tapped with nothing ticked; closing the reason picker sends
     * nothing; the ticked parcel goes back to the courier with the reason picked, the other stays. */
    @Test
    @SuppressWarnings("unchecked")
    public void batchReturnsTickedParcel() throws Exception {
        bill("YT7700000009", OperateApis.IN, "待出库", TODAY);
        AppCompatActivity page = openList("2");
        tabShows(page, 0, "YT7700000001");
        page.findViewById(R.id.tv_right_operation).performClick();
        View tabView = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.tab_manager_viewpager))
                .getAdapter()).getItem(0).getView();
        ShadowLooper.idleMainLooper();
        assertFalse(tabView.findViewById(R.id.tv_operate_more).isClickable());
        page.findViewById(R.id.tv_right_operation).performClick();

        Fragment tab = tick(page, "YT7700000001");
        Map<String, Object> ticked = (Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT7700000001");
        for (int attempt = 0; attempt < 2; attempt++) {
            Thread.sleep(1100); // the buttons take one tap a second
            tab.getView().findViewById(R.id.tv_operate_more).performClick();
            OperateTestSupport.chooseMore(tab.getChildFragmentManager(), ParcleChannelBottomItemModel.BATCH_RETURN);
            RecyclerView reasons = OperateTestSupport.shownList(page.getSupportFragmentManager(),
                    SignerOrRejectReasonSelectFragment.TAG, R.id.recyclerView, 1);
            if (attempt == 0) { // closed without a reason
                ((View) reasons.getParent()).getRootView().findViewById(R.id.tv_top_title).performClick();
                OperateTestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(SignerOrRejectReasonSelectFragment.TAG) == null);
                assertEquals(OperateApis.IN, ticked.get("status"));
            } else {
                String reason = ((StationReasonModel) ((BaseQuickAdapter<?, ?>) reasons.getAdapter()).getData().get(0)).getRejectReason();
                reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
                OperateTestSupport.waitFor(() -> OperateApis.RETURNED.equals(ticked.get("status"))
                        && !OperateTestSupport.texts(tab.getView()).contains("YT7700000001"));
                assertEquals(OperateApis.RETURNED, ticked.get("status"));
                assertEquals(reason, ticked.get("rejectReason"));
            }
        }
        assertEquals(OperateApis.IN, ((Map<?, ?>) StationServer.table(OperateApis.WAYBILLS).get("YT7700000009")).get("status"));
        assertFalse(OperateTestSupport.texts(tab.getView()).contains("YT7700000001"));
    }

    /** Batch 问题件 (更多 → 问题件): the 派件 list takes type and reason from the problem settings, the 代收 list the type from
     * its dialog; each list's two ticked parcels become problems of that type in the backend and leave the list, the
     * unticked one stays. */
    @Test
    public void batchProblemMarksTickedParcels() throws Exception {
        for (String from : new String[]{"1", "2"}) {
            Map<String, Object> first = bill("YT7700000001", OperateApis.IN, "待出库", TODAY);
            Map<String, Object> second = bill("YT7700000012", OperateApis.IN, "待出库", TODAY);
            Map<String, Object> unticked = bill("YT7700000013", OperateApis.IN, "待出库", TODAY);
            AppCompatActivity page = openList(from);
            Fragment tab = tick(page, "YT7700000001", "YT7700000012");
            Thread.sleep(1100); // the bottom buttons take one tap a second
            tab.getView().findViewById(R.id.tv_operate_more).performClick();
            OperateTestSupport.chooseMore(tab.getChildFragmentManager(), ParcleChannelBottomItemModel.PROBLEM);
            if ("1".equals(from)) {
                Intent[] asked = new Intent[1];
                OperateTestSupport.waitFor(() -> (asked[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
                FragmentActivity settings = (FragmentActivity) OperateTestSupport.build(asked[0]);
                OperateTestSupport.shownList(settings.getSupportFragmentManager(), "ProblemBottomTypeListDialog", R.id.bottom_list_recyclerView, 1)
                        .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item).performClick(); // 地址问题
                OperateTestSupport.shownList(settings.getSupportFragmentManager(), "ProblemBottomReasonListDialog", R.id.bottom_list_recyclerView, 1)
                        .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item).performClick(); // 地址不详
                settings.findViewById(R.id.problem_setting_submit).performClick();
                OperateTestSupport.waitFor(settings::isFinishing);
                Shadows.shadowOf(page).receiveResult(asked[0], Shadows.shadowOf(settings).getResultCode(), Shadows.shadowOf(settings).getResultIntent());
            } else {
                OperateTestSupport.shownList(page.getSupportFragmentManager(), "newProblemSetDialog", R.id.recycle_view, 1)
                        .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick(); // 地址问题
                page.getSupportFragmentManager().findFragmentByTag("newProblemSetDialog").getView().findViewById(R.id.tv_ok).performClick();
            }
            OperateTestSupport.waitFor(() -> ScanFlowApis.PROBLEM.equals(first.get("status")) && ScanFlowApis.PROBLEM.equals(second.get("status"))
                    && !OperateTestSupport.texts(tab.getView()).contains("YT7700000012"));
            assertEquals(OperateApis.IN, unticked.get("status"));
            for (String no : new String[]{"YT7700000001", "YT7700000012"}) {
                Map<?, ?> issue = (Map<?, ?>) StationServer.table(ScanFlowApis.ISSUES).remove(no);
                assertEquals(from + " " + no, "P01", issue.get("exceptionCode"));
                assertEquals("地址问题", issue.get("exceptionReason"));
                assertEquals("1".equals(from) ? "地址不详" : "", issue.get("issueReason"));
            }
            assertFalse(OperateTestSupport.texts(tab.getView()).contains("YT7700000001"));
        }
    }

    /** 代收件入站 (a virtual station's 待派件, batch mode): the ticked parcels are checked (a bar shows the share done while
     *  the check runs), the flagged one named, and with
     *  剔除后入库 the two others become the station's 代收 and leave 待派件; the flagged one stays 待派件, the unticked one too. */
    @Test
    @SuppressWarnings("unchecked")
    public void collectionInboundTakesTickedParcels() throws Exception {
        Map<String, Object> first = bill("YT7700000001", OperateApis.IN, "待出库", TODAY);
        Map<String, Object> second = bill("YT7700000012", OperateApis.IN, "待出库", TODAY);
        Map<String, Object> flagged = bill("YT7700000013", OperateApis.IN, "待出库", TODAY);
        Map<String, Object> unticked = bill("YT7700000014", OperateApis.IN, "待出库", TODAY);
        flagged.put("interceptStatus", "1");
        StationInfoModel before = XNUser.getInstance().getStationInfoModel();
        StationInfoModel station = new StationInfoModel();
        station.setNodeCode(XNUser.getInstance().getUnionCode());
        station.setNodeName(XNUser.getInstance().getNodeName());
        station.setLevel(XNUser.getInstance().getStationLevel());
        station.setDepartId(XNUser.getInstance().getDepartId());
        station.setVirtualStation(true);
        XNUser.getInstance().saveStationInfo(station, false);
        try {
            AppCompatActivity page = openList("1");
            Fragment tab = tick(page, "YT7700000001", "YT7700000012", "YT7700000013");
            Thread.sleep(1100); // the bottom buttons take one tap a second
            Map<String, Object> checks = StationServer.table("batchValidations");
            int asked = checks.size();
            Ui.tap(tab.getView().findViewById(R.id.ll_collection_inbound));
            // the backend's check is still running, 1 of the 3 done: the page shows that share as a bar
            OperateTestSupport.waitFor(() -> checks.size() > asked);
            String taskId = new ArrayList<>(checks.keySet()).get(checks.size() - 1);
            Object done = checks.get(taskId);
            Map<String, Object> running = new LinkedHashMap<>((Map<String, Object>) done);
            running.put("status", "PROCESSING");
            running.put("allowInboundCount", 1);
            running.put("specialPackageCount", 0);
            checks.put(taskId, running);
            Fragment[] progress = new Fragment[1];
            OperateTestSupport.waitForFrames(() -> (progress[0] = tab.getFragmentManager().findFragmentByTag("BatchValidationProgressDialog")) != null
                    && progress[0].getView() != null && progress[0].getView().getHeight() > 0);
            android.widget.ProgressBar bar = progress[0].getView().findViewById(R.id.progress_bar);
            OperateTestSupport.waitForFrames(() -> bar.getMax() == 3); // the next answer after the dialog came up
            assertTrue(bar.getProgress() + "/" + bar.getMax(), bar.isShown() && !bar.isIndeterminate() && bar.getHeight() > 0
                    && bar.getMax() == 3 && bar.getProgress() == 1);
            checks.put(taskId, done);
            Fragment[] ask = new Fragment[1];
            OperateTestSupport.waitForFrames(() -> (ask[0] = tab.getFragmentManager().findFragmentByTag("VirtualStationFilterInboundDialog")) != null
                    && ask[0].getView() != null && ask[0].getView().getHeight() > 0);
            assertTrue(OperateTestSupport.texts(ask[0].getView()).toString(), OperateTestSupport.texts(ask[0].getView()).contains("共3件包裹，其中1件为拦截件，剔除后入库？"));
            // 取消入库 and 剔除后入库 side by side under the text, on the dialog's own background (its window is transparent)
            View left = ask[0].getView().findViewById(R.id.tv_confirm_left);
            View right = ask[0].getView().findViewById(R.id.tv_confirm_right);
            int[] l = new int[2];
            int[] r = new int[2];
            left.getLocationInWindow(l);
            right.getLocationInWindow(r);
            assertTrue(Arrays.toString(l) + " " + Arrays.toString(r), ask[0].getView().getBackground() != null && l[1] == r[1]
                    && l[0] + left.getWidth() <= r[0] && left.getHeight() > 0 && "取消入库".contentEquals(((TextView) left).getText()));
            tapInWindow(right); // 剔除后入库
            OperateTestSupport.waitFor(() -> second.get("collectionTime") != null && !OperateTestSupport.texts(tab.getView()).contains("YT7700000012"));
            assertTrue(first.get("collectionTime") != null);
            assertEquals(null, flagged.get("collectionTime"));
            assertEquals(null, unticked.get("collectionTime"));
            assertEquals(OperateApis.IN, second.get("status"));
        } finally {
            XNUser.getInstance().saveStationInfo(before, false);
        }
    }

    /** 一键亮灯 (库存中 of the 权益 parcels, all ticked): their light bars are lit in the backend; the hint's 关灯 asks
     *  for 批量入库 with the count of the list's ticked ones (not the station's), its flagged parcel named, and 剔除后入库
     *  makes the two others the station's 代收; the flagged one stays, and so does the station's unticked one. */
    @Test
    public void lightUpThenBatchInboundTakesTicked() throws Exception {
        List<Map<String, Object>> lit = new ArrayList<>();
        for (String no : new String[]{"YT7700000001", "YT7700000012", "YT7700000013"}) {
            lit.add(bill(no, OperateApis.IN, "待出库", TODAY));
            lit.get(lit.size() - 1).put("rfid", "L" + no.substring(8));
        }
        lit.get(2).put("interceptStatus", "1");
        AppCompatActivity page = (AppCompatActivity) OperateTestSupport.open(ARouter.getInstance().build("/parcel/manager/center")
                .withString("parcelManagerFrom", "2").withString("tag", "EQUITY"));
        opened.add(page);
        tabShows(page, 0, "YT7700000001");
        ParcelManagerChannelFragment tab = (ParcelManagerChannelFragment) ((android.support.v4.app.FragmentPagerAdapter)
                ((ViewPager) page.findViewById(R.id.tab_manager_viewpager)).getAdapter()).getItem(0);
        page.findViewById(R.id.tv_right_operation).performClick();
        OperateTestSupport.waitFor(tab::isParcelEditMode);
        Ui.tap(tab.getView().findViewById(R.id.tv_all_check)); // 全选
        OperateTestSupport.waitFor(() -> tab.getView().findViewById(R.id.ll_aac_light).isShown());
        Ui.tap(tab.getView().findViewById(R.id.ll_aac_light));
        Fragment[] hint = new Fragment[1];
        OperateTestSupport.waitForFrames(() -> (hint[0] = tab.getChildFragmentManager().findFragmentByTag("AACLightHintDialog")) != null
                && hint[0].getView() != null && hint[0].getView().getHeight() > 0);
        assertTrue(lit.get(0).get("lightOnTime") != null);
        tapInWindow(hint[0].getView().findViewById(R.id.tv_cancel)); // 关灯
        Fragment[] count = new Fragment[1];
        OperateTestSupport.waitForFrames(() -> (count[0] = tab.getFragmentManager().findFragmentByTag("ParcelManagerChannelFragment.CommonBottomDialog")) != null
                && count[0].getView() != null);
        String shown = OperateTestSupport.texts(count[0].getView()).toString();
        assertTrue(shown, shown.contains("共3件待派件包裹，其中1件为拦截件，是否剔除后入库？") && shown.contains("剔除后入库") && shown.contains("全部入库"));
        tapInWindow(count[0].getView().findViewById(R.id.common_bottom_left)); // 剔除后入库
        OperateTestSupport.waitFor(() -> lit.get(1).get("collectionTime") != null);
        assertTrue(lit.get(0).get("collectionTime") != null);
        assertEquals(null, lit.get(2).get("collectionTime"));
        assertEquals(null, ((Map<?, ?>) StationServer.table(OperateApis.WAYBILLS).get("YT7700000004")).get("collectionTime"));
    }

    /** 拍照代签 (待派件, batch mode): the two ticked parcels are signed out as photo signs (outbound type 2) and leave the list;
     *  the unticked one stays in the station. */
    @Test
    public void photoSignSignsTickedParcels() throws Exception {
        Map<String, Object> first = bill("YT7700000001", OperateApis.IN, "待出库", TODAY);
        Map<String, Object> second = bill("YT7700000012", OperateApis.IN, "待出库", TODAY);
        Map<String, Object> unticked = bill("YT7700000013", OperateApis.IN, "待出库", TODAY);
        AppCompatActivity page = openList("1");
        Fragment tab = tick(page, "YT7700000001", "YT7700000012");
        Thread.sleep(1100); // the bottom buttons take one tap a second
        Ui.tap(tab.getView().findViewById(R.id.tv_collection));
        OperateTestSupport.waitFor(() -> OperateApis.SIGNED.equals(second.get("status")) && !OperateTestSupport.texts(tab.getView()).contains("YT7700000012"));
        assertEquals(OperateApis.SIGNED, first.get("status"));
        assertEquals("2", second.get("outboundType"));
        assertEquals(OperateApis.IN, unticked.get("status"));
    }

    /** Batch sign (待派件 → 签收 → /operate/batchSign): the ticked parcels are signed for the sign-by point chosen; one
     * signed elsewhere meanwhile is a mistake the backend names (XNP-5076) and nothing is signed until 剔除并继续. */
    @Test
    @SuppressWarnings("unchecked")
    public void batchSignsTickedParcels() throws Exception {
        bill("YT7700000010", OperateApis.IN, "待出库", TODAY);
        signPoint(72, "西门代签点");
        try {
            AppCompatActivity page = openList("1");
            Fragment tab = tick(page, "YT7700000001", "YT7700000010");
            Map<String, Object> first = (Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT7700000001");
            ((Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT7700000010")).put("status", OperateApis.SIGNED);
            Thread.sleep(1100); // the bottom buttons take one tap a second
            tab.getView().findViewById(R.id.tv_sign).performClick();
            Intent[] next = new Intent[1];
            OperateTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
            OperateTestSupport.signBy(next[0], "西门代签点");

            Fragment[] ask = new Fragment[1];
            OperateTestSupport.waitFor(() -> (ask[0] = tab.getChildFragmentManager().findFragmentByTag("YTO_SIGN_ALERT")) != null
                    || (ask[0] = page.getSupportFragmentManager().findFragmentByTag("YTO_SIGN_ALERT")) != null);
            OperateTestSupport.waitFor(() -> ask[0].getView() != null);
            assertEquals(OperateApis.IN, first.get("status"));
            ask[0].getView().findViewById(R.id.rightTv).performClick(); // 剔除并继续
            OperateTestSupport.waitFor(() -> OperateApis.SIGNED.equals(first.get("status")));
            assertEquals("西门代签点", first.get("signer"));
        } finally {
            StationServer.table(UserApis.COLLECT_POINTS).remove("72");
        }
    }

    /** Batch 问题件 from the collection side: the type dialog lists the system's three types; 异常原因管理 opens the
     *  reason page, whose list (the station's two own types too) reaches the dialog; with five types the list scrolls in
     *  the dialog's half-screen window and 异常原因管理 stays inside it, its tap opening the reason page again. */
    @Test
    public void problemDialogKeepsReasonManagement() throws Exception {
        for (String name : new String[]{"外包装严重破损", "收件人已搬家"}) {
            Map<String, Object> own = new LinkedHashMap<>();
            own.put("id", name);
            own.put("code", "SELF_" + name);
            own.put("name", name);
            StationServer.table(ScanFlowApis.ABNORMAL_REASONS).put(name, own);
        }
        try {
            AppCompatActivity page = openList("2");
            Fragment tab = tick(page, "YT7700000001");
            Thread.sleep(1100); // the bottom buttons take one tap a second
            tab.getView().findViewById(R.id.tv_problem).performClick();
            android.support.v4.app.DialogFragment[] dialog = new android.support.v4.app.DialogFragment[1];
            OperateTestSupport.waitForFrames(() -> (dialog[0] = (android.support.v4.app.DialogFragment) page.getSupportFragmentManager()
                    .findFragmentByTag("newProblemSetDialog")) != null && dialog[0].getView() != null);
            RecyclerView types = dialog[0].getView().findViewById(R.id.recycle_view);
            while (Shadows.shadowOf(page).getNextStartedActivity() != null) {
                // the pages started before
            }
            for (int count : new int[]{3, 5}) {
                OperateTestSupport.waitForFrames(() -> types.getAdapter().getItemCount() == count);
                tapInWindow(dialog[0].getView().findViewById(R.id.tv_manager));
                Intent[] next = new Intent[1];
                OperateTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
                assertEquals(ProblemAbnormalManageActivity.class.getName(), next[0].getComponent().getClassName());
                Activity manage = Robolectric.buildActivity(ProblemAbnormalManageActivity.class, next[0]).setup().get();
                OperateTestSupport.waitFor(() -> OperateTestSupport.texts(manage).contains("收件人已搬家"));
                manage.finish();
            }
        } finally {
            StationServer.table(ScanFlowApis.ABNORMAL_REASONS).remove("外包装严重破损");
            StationServer.table(ScanFlowApis.ABNORMAL_REASONS).remove("收件人已搬家");
        }
    }

    /** A finger's tap at the view's centre, sent to its window as laid out (a dialog's window may be smaller than the
     *  screen); fails when the centre lies outside that window or the window outside the screen. */
    private static void tapInWindow(View view) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(at[1] + "+" + view.getHeight() + " in a window " + window.getHeight() + " high", view.isShown() && view.getHeight() > 0
                && y < window.getHeight() && window.getHeight() <= view.getResources().getDisplayMetrics().heightPixels);
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Turns the list's batch mode on and ticks the rows of the waybill numbers on the first tab; gives that tab. */
    private static android.support.v4.app.Fragment tick(AppCompatActivity page, String... waybillNos) {
        tabShows(page, 0, waybillNos[0]);
        ParcelManagerChannelFragment tab = (ParcelManagerChannelFragment) ((android.support.v4.app.FragmentPagerAdapter)
                ((ViewPager) page.findViewById(R.id.tab_manager_viewpager)).getAdapter()).getItem(0);
        page.findViewById(R.id.tv_right_operation).performClick();
        OperateTestSupport.waitFor(tab::isParcelEditMode);
        assertTrue("batch mode: " + ((TextView) page.findViewById(R.id.tv_right_operation)).getText() + " data " + tab.hasListData(),
                tab.isParcelEditMode());
        RecyclerView list = recycler(tab.getView());
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (String waybillNo : waybillNos) {
            int at = -1;
            for (int i = 0; i < rows.getData().size(); i++) {
                at = waybillNo.equals(((BillModel) rows.getData().get(i)).getWaybillNo()) ? i : at;
            }
            int position = at + rows.getHeaderLayoutCount();
            if (list.findViewHolderForAdapterPosition(position) == null) {
                Ui.drag(list, -list.getHeight() / 2f); // a row below the list's end: the finger scrolls it up
            }
            OperateTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlCheck).performClick();
            assertTrue(waybillNo + " not ticked", ((BillModel) rows.getData().get(at)).isChecked);
        }
        return tab;
    }

    /** Taps the item of the filter pop-up just shown that reads text. */
    private static void choose(String text) {
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no filter pop-up", pop != null && pop.isShowing());
        RecyclerView items = recycler(pop.getContentView());
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, items.getMeasuredHeight());
        for (int i = 0; i < items.getChildCount(); i++) {
            if (OperateTestSupport.texts(items.getChildAt(i)).contains(text)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + OperateTestSupport.texts(items));
    }

    private Activity detailFromRow(int tab, String waybillNo) {
        AppCompatActivity page = openList("1");
        tabShows(page, tab, waybillNo);
        ViewPager pager = page.findViewById(R.id.tab_manager_viewpager);
        RecyclerView list = recycler(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (OperateTestSupport.texts(list.getChildAt(i)).contains(waybillNo)) {
                list.getChildAt(i).findViewById(R.id.card_express_root_layout).performClick();
            }
        }
        Intent[] next = new Intent[1];
        OperateTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, next[0]).setup().get();
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(detail).contains(waybillNo));
        return detail;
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

    /** A sign-by point of the station, and the location the sign page asks for. */
    private static void signPoint(int id, String name) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", id);
        point.put("type", String.valueOf(id));
        point.put("name", name);
        StationServer.table(UserApis.COLLECT_POINTS).put(String.valueOf(id), point);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
