package com.jaldedor.android.operate.collect;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.app.Ui;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.postman.CollectionPostmanManager;
import com.jaldedor.android.operate.delivery.DeliveryScanTest;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stationserver.CollectApis;
import stationserver.SmsApis;
import stationserver.StationServer;
import stationserver.UserApis;

/**
 * Collection check-in (/operate/Collection): the page takes a batch for the station, a typed parcel is
 * checked in with a pickup code and listed; typing it a second time is refused by the backend; the drag uploads the
 * batch and, once its notice is sent, a new batch starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionCheckInTest {
    static final String STATION = "ST-COL1";
    private String unionCode;
    private Activity opened;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        if (opened != null) {
            opened.finish();
        }
        StationServer.table(UserApis.STATION_SWITCHES).remove(STATION + "/proxyCollectPay");
        StationServer.table(CollectApis.PROXY_RULES).clear();
        ReflectionHelpers.setStaticField(CollectionPostmanManager.class, "collectionPaySwitch", true); // its first value
        CollectTestSupport.restore(null, unionCode, "ZT7700000001", STATION);
        StationServer.table(CollectApis.COLLECTED).remove("ZT7700000002");
        StationServer.table(CollectApis.COLLECTED).remove("ZT7700000004");
        StationServer.table(SmsApis.ACCOUNT).remove("remain");
        stationserver.ConfigApis.group(stationserver.ConfigApis.GLOBAL).remove("xnPickCodeNoneConfig");
    }

    @Test
    public void typedParcelIsCheckedIn() throws InterruptedException {
        unionCode = CollectTestSupport.signInAt(STATION);
        Activity page = open("/operate/Collection");
        CollectTestSupport.waitFor(() -> batch(STATION) != null);
        Assert.assertNotNull("no batch for " + STATION, batch(STATION));
        CollectTestSupport.setPickupCode(page, "101");

        type(page, "ZT7700000001", "13912345678");
        Map<String, Object> parcels = StationServer.table(CollectApis.COLLECTED);
        CollectTestSupport.waitFor(() -> parcels.containsKey("ZT7700000001") && CollectTestSupport.anyContains(page, "ZT7700000001"));
        Map<?, ?> bill = (Map<?, ?>) parcels.get("ZT7700000001");
        Assert.assertNotNull(CollectTestSupport.texts(page) + " " + CollectTestSupport.toast(), bill);
        Assert.assertEquals(batch(STATION).get("batchNo"), bill.get("batchNo"));
        Assert.assertEquals("13912345678", bill.get("receiverPhone"));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.anyContains(page, "ZT7700000001"));
        // the chosen rule (date + a number from 101): the first parcel takes today's day and 101, the next 102
        String day = java.util.Calendar.getInstance().get(java.util.Calendar.DATE) + "-";
        Assert.assertEquals(day + "101", bill.get("pickupCode"));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.anyContains(page, day + "101"));
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Thread.sleep(1100);
        type(page, "ZT7700000002", "13912345679");
        CollectTestSupport.waitFor(() -> parcels.containsKey("ZT7700000002"));
        Assert.assertEquals(day + "102", ((Map<?, ?>) parcels.get("ZT7700000002")).get("pickupCode"));

        // Mistake: the same parcel typed again (past the page's one-second repeat guard) is refused and stays checked in once.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        SystemClock.sleep(1100);
        Thread.sleep(1100);
        type(page, "ZT7700000001", "13912345678");
        CollectTestSupport.waitFor(() -> CollectTestSupport.toast().contains("请勿重复扫描"));
        Assert.assertTrue(CollectTestSupport.toast(), CollectTestSupport.toast().contains("请勿重复扫描"));
        Assert.assertSame(bill, parcels.get("ZT7700000001"));

        // The drag uploads the batch once and opens its notice page; 发送 there ends the batch: the list empties and
        // a third parcel starts a new batch.
        Map<?, ?> batch = batch(STATION);
        sendBatchNotice(page, batch, "ZT7700000001", "ZT7700000002");
        type(page, "ZT7700000004", "13912345670");
        CollectTestSupport.waitFor(() -> parcels.containsKey("ZT7700000004") && CollectTestSupport.anyContains(page, "ZT7700000004"));
        Assert.assertNotEquals(batch.get("batchNo"), ((Map<?, ?>) parcels.get("ZT7700000004")).get("batchNo"));
    }

    /** A phone changed on a parcel's row is kept on the device: the page opened again lists the new phone. */
    @Test
    public void changedPhoneIsKeptForTheNextVisit() throws Exception {
        unionCode = CollectTestSupport.signInAt(STATION);
        Activity page = open("/operate/Collection");
        CollectTestSupport.waitFor(() -> batch(STATION) != null);
        CollectTestSupport.setPickupCode(page, "101");
        type(page, "ZT7700000002", "13912345679");
        CollectTestSupport.waitFor(() -> StationServer.table(CollectApis.COLLECTED).containsKey("ZT7700000002")
                && CollectTestSupport.anyContains(page, "ZT7700000002"));
        changePhone(page, "ZT7700000002", "13912345688");
        page.finish();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the first visit's own starts are not the next page
        }

        opened = open("/operate/Collection");
        CollectTestSupport.waitFor(() -> CollectTestSupport.anyContains(opened, "ZT7700000002"));
        Assert.assertTrue(CollectTestSupport.texts(opened).toString(), shows(opened, "13912345688"));
    }

    /** With the station's postman pay on, 扣费快递员 opens its dialog; two couriers ticked and 完成: the row reads 已选品牌: 2. */
    @Test
    public void chosenPostmenShowOnRow() {
        postman("P1", "YTO", "张三");
        postman("P2", "ZTO", "李四");
        Activity page = openWithPostmanPay();
        TextView desc = page.findViewById(R.id.tv_delivery_selected_desc);
        Assert.assertEquals("扣费快递员", desc.getText().toString());
        View dialog = postmanDialog(page, "李四");
        // 关闭 and 完成 share one title bar: 关闭 at its left, 完成 at its right
        View close = dialog.findViewById(R.id.tv_top_title);
        View done = dialog.findViewById(R.id.tv_complete);
        Assert.assertTrue(close.getTop() + " " + done.getTop(), close.getTop() == done.getTop() && close.getLeft() == 0
                && done.getRight() == dialog.getWidth());
        for (String name : new String[]{"张三", "李四"}) {
            View row = rowOf(dialog, name);
            Assert.assertNotNull(name + " not in " + CollectTestSupport.texts(dialog), row);
            // one box a row: the row's own check mark, not the check box's too
            android.widget.CheckBox box = row.findViewById(R.id.rb_selector);
            Assert.assertTrue(name, box.getButtonDrawable() == null && box.getCompoundDrawables()[0] != null
                    && box.getCompoundDrawables()[0].getBounds().width() > 0);
            row.findViewById(R.id.rb_selector).performClick();
        }
        dialog.findViewById(R.id.tv_complete).performClick();
        CollectTestSupport.waitFor(() -> "2".equals(((TextView) page.findViewById(R.id.tv_delivery_selected_count)).getText().toString()));
        Assert.assertEquals("已选品牌:", desc.getText().toString());
        Assert.assertTrue(page.findViewById(R.id.tv_delivery_selected_count).isShown());
        Assert.assertEquals("2", ((TextView) page.findViewById(R.id.tv_delivery_selected_count)).getText().toString());
    }

    /** With no couriers the dialog offers one 添加快递员 (the tip's, over the list and its footer's), and no bare check box. */
    @Test
    public void postmanDialogWithoutCouriersOffersOneAdd() {
        Activity page = openWithPostmanPay();
        View dialog = postmanDialog(page, "暂无合作快递员");
        Assert.assertFalse(dialog.findViewById(R.id.cb_all_select).isShown());
        // a finger where the list's footer 添加快递员 lies meets the tip covering it: the dialog stays
        Ui.tap(((View) dialog.findViewById(R.id.recycle_view)).findViewById(R.id.tv_add_coo_postman));
        ShadowLooper.idleMainLooper();
        Assert.assertNotNull(postmanFragment(page));
        Ui.tap(dialog.findViewById(R.id.tv_add_postman));
        CollectTestSupport.waitFor(() -> postmanFragment(page) == null);
    }

    /** The pickup-code dialog's 货架号-货架层 rule, chosen the first time, opens a tip with its words; 我知道了 closes it. */
    @Test
    public void shelvesFloorRuleTipsOnFirstChoice() {
        unionCode = CollectTestSupport.signInAt(STATION);
        Activity page = open("/operate/Collection");
        opened = page;
        if (CollectTestSupport.pickCodeDialog() == null) {
            page.findViewById(R.id.tv_setCode).performClick();
        }
        CollectTestSupport.waitFor(() -> CollectTestSupport.pickCodeDialog() != null
                && CollectTestSupport.pickCodeDialog().findViewById(R.id.rb_shelves_floor).isShown());
        CollectTestSupport.pickCodeDialog().findViewById(R.id.rb_shelves_floor).performClick();
        android.widget.PopupWindow[] tip = new android.widget.PopupWindow[1];
        CollectTestSupport.waitFor(() -> (tip[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && tip[0].isShowing());
        TextView desc = tip[0].getContentView().findViewById(R.id.tv_desc);
        Assert.assertEquals("请填写货架号和货架层，取件码将按所选规则生成", desc.getText().toString());
        Assert.assertTrue(desc.isShown() && desc.getHeight() > 0);
        tip[0].getContentView().findViewById(R.id.icon_known).performClick();
        Assert.assertFalse(tip[0].isShowing());
    }

    /** With 不使用取件码 offered by the config, the pickup-code dialog open on a page the system recreates (a rotation)
     *  still offers it. */
    @Test
    public void pickCodeDialogKeepsNoneRuleOnRecreation() {
        stationserver.ConfigApis.group(stationserver.ConfigApis.GLOBAL).put("xnPickCodeNoneConfig", "true");
        OperateTestSupport.loadGlobalConfig();
        unionCode = CollectTestSupport.signInAt(STATION);
        Activity first = open("/operate/Collection");
        CollectTestSupport.setPickupCode(first, "101");
        first.finish();
        org.robolectric.android.controller.ActivityController<? extends Activity> page =
                org.robolectric.Robolectric.buildActivity(first.getClass(), first.getIntent()).setup();
        opened = page.get();
        opened.findViewById(R.id.tv_setCode).performClick();
        CollectTestSupport.waitFor(() -> CollectTestSupport.pickCodeDialog() != null
                && CollectTestSupport.pickCodeDialog().findViewById(R.id.rb_use_none_pick_mode).isShown());
        page.recreate();
        opened = page.get();
        CollectTestSupport.waitFor(() -> CollectTestSupport.pickCodeDialog() != null
                && "101".equals(((EditText) CollectTestSupport.pickCodeDialog().findViewById(R.id.et_time)).getText().toString()));
        Assert.assertTrue(CollectTestSupport.pickCodeDialog().findViewById(R.id.rb_use_none_pick_mode).isShown());
    }

    /** Opens the collection page with the station's postman pay on (the page asks the switch as it opens: the row is
     *  there from the next visit). */
    private Activity openWithPostmanPay() {
        unionCode = CollectTestSupport.signInAt(STATION);
        StationServer.table(UserApis.STATION_SWITCHES).put(STATION + "/proxyCollectPay", true);
        Activity first = open("/operate/Collection");
        CollectTestSupport.waitFor(CollectionPostmanManager::isCollectionPaySwitch);
        first.finish();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the first visit's own starts (its permission request) are not the next page
        }
        Activity page = open("/operate/Collection");
        opened = page;
        CollectTestSupport.setPickupCode(page, "101");
        CollectTestSupport.waitFor(() -> page.findViewById(R.id.tv_delivery_selected_desc) != null
                && page.findViewById(R.id.tv_delivery_selected_desc).isShown());
        return page;
    }

    /** Taps the 扣费快递员 row; gives the dialog's view once it shows the text. */
    private static View postmanDialog(Activity page, String text) {
        ((View) page.findViewById(R.id.tv_delivery_selected_desc).getParent()).performClick();
        CollectTestSupport.waitFor(() -> postmanFragment(page) != null && postmanFragment(page).getView() != null
                && CollectTestSupport.texts(postmanFragment(page).getView()).contains(text));
        return postmanFragment(page).getView();
    }

    private static android.support.v4.app.Fragment postmanFragment(Activity page) {
        return ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("PayDeliverManSelectDialog");
    }

    private static void postman(String acceptCode, String cpCode, String name) {
        Map<String, Object> rule = new java.util.LinkedHashMap<>();
        rule.put("stationCode", STATION);
        rule.put("inEffect", true);
        rule.put("cpCode", cpCode);
        rule.put("acceptCode", acceptCode);
        rule.put("acceptName", name);
        StationServer.table(CollectApis.PROXY_RULES).put(acceptCode, rule);
    }

    /** The courier row (the view holding a tv_name) that reads name. */
    private static View rowOf(View view, String name) {
        TextView tvName = view.findViewById(R.id.tv_name);
        if (tvName != null && view.findViewById(R.id.rb_selector) != null && name.contentEquals(tvName.getText())
                && tvName.getParent() == view) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowOf(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags the slider of a page with the parcels of batch listed, taps 发送 on the notice page it opens; the backend sends the notice to each parcel's receiver. */
    static void sendBatchNotice(Activity page, Map<?, ?> batch, String... parcels) {
        StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
        SmsApis.useTemplate("T1", "到件通知", "您的包裹已到驿站，请及时取件");
        OperateTestSupport.slide(page);
        CollectTestSupport.waitFor(() -> Boolean.TRUE.equals(batch.get("uploaded")));
        DeliveryScanTest.sendNotice(page);
        for (String waybillNo : parcels) {
            CollectTestSupport.waitFor(() -> StationServer.table(SmsApis.RECORDS).values().stream()
                    .anyMatch(r -> waybillNo.equals(((Map<?, ?>) r).get("waybillNo")) && "2200".equals(((Map<?, ?>) r).get("status"))
                            && ((Map<?, ?>) StationServer.table(CollectApis.COLLECTED).get(waybillNo)).get("receiverPhone").equals(((Map<?, ?>) r).get("receiverMobile"))));
        }
        CollectTestSupport.waitFor(() -> page.findViewById(R.id.tv_no_data_tips).isShown());
    }

    /** Opens a route as the app does, with the camera granted and ARouter on this test's Application. */
    static Activity open(String path) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(CollectionCheckInTest.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        return CollectTestSupport.open(path);
    }

    static Map<?, ?> batch(String unionCode) {
        for (Object value : StationServer.table(CollectApis.BATCHES).values()) {
            if (unionCode.equals(((Map<?, ?>) value).get("unionCode"))) {
                return (Map<?, ?>) value;
            }
        }
        return null;
    }

    /** Taps the 编辑 icon on the parcel's row, types the new phone and taps 完成; waits for the backend and the row to take it. */
    static void changePhone(Activity page, String waybillNo, String phone) throws Exception {
        Thread.sleep(1100); // past the page's one-second guards
        java.util.ArrayList<View> edit = new java.util.ArrayList<>();
        Ui.rowWith(page.findViewById(R.id.rv_scan), waybillNo).findViewsWithText(edit, "编辑", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        edit.get(0).performClick();
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(NewInputScanDialog.class) != null);
        Dialog input = CollectTestSupport.dialog(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_phone)).setText(phone);
        Thread.sleep(400);
        input.findViewById(R.id.tv_complete).performClick();
        CollectTestSupport.waitFor(() -> phone.equals(((Map<?, ?>) StationServer.table(CollectApis.COLLECTED).get(waybillNo)).get("receiverPhone"))
                && shows(page, phone));
        com.jaldedor.android.common.system.AppExecutors.get().dbExecutor().submit(() -> { }).get();
        com.jaldedor.android.common.system.AppExecutors.get().diskIO().submit(() -> { }).get();
    }

    /** Whether a text on the page reads the phone (the rows space its digits). */
    static boolean shows(Activity page, String phone) {
        return CollectTestSupport.texts(page).toString().replace(" ", "").contains(phone);
    }

    /** Types a parcel in the page's manual-input dialog. */
    static void type(Activity page, String waybillNo, String phone) {
        page.findViewById(R.id.scan_related_input_btn).performClick();
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(NewInputScanDialog.class) != null);
        Dialog input = CollectTestSupport.dialog(NewInputScanDialog.class);
        Assert.assertNotNull("no input dialog: " + CollectTestSupport.texts(page), input);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        ((EditText) input.findViewById(R.id.et_phone)).setText(phone);
        input.findViewById(R.id.tv_complete).performClick();
    }
}
