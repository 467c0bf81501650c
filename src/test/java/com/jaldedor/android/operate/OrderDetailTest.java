package com.jaldedor.android.operate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.alicall.ui.DorsaRixCallActivity;
import com.jaldedor.android.app.Ui;
import com.jaldedor.android.bluetooth.BtTestSupport;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetoothprinter.SocketService;
import com.jaldedor.android.bluetoothprinter.printer.PrinterManager;
import com.jaldedor.android.common.model.IoTOperateLog;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.oss.FileUploader;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.activity.DeviceOperateVideoActivity;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.fragment.BluetoothDeviceFragment;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.model.ParcleChannelBottomItemModel;
import com.jaldedor.android.operate.widget.dialog.SignerOrRejectReasonSelectFragment;
import com.jaldedor.android.player.XVideoPlayerManager;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.scanner.widget.CameraView;
import com.jaldedor.android.windvane.WindvaneBridgeActionsTest;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;


import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import stationserver.CallApis;
import stationserver.IotApis;
import stationserver.OpSearchApis;
import stationserver.OperateApis;
import stationserver.OssStore;
import stationserver.ScanFlowApis;
import stationserver.SmsApis;
import stationserver.StationServer;
import stationserver.UserApis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The waybill detail (/operate/OrderDetail) and the actions it offers on an in-station waybill. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Before
    public void signIn() {
        LoginManager.getInstance().login("13800000000", "station");
    }

    private static Map<String, Object> seed(String id, String no) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", id);
        bill.put("waybillNo", no);
        bill.put("customerCode", "YTO");
        bill.put("receiverPhone", "13912345678");
        bill.put("receiverName", "张三");
        bill.put("pickupCode", "A-" + id);
        bill.put("status", OperateApis.IN);
        bill.put("statusDesc", "待出库");
        StationServer.table(OperateApis.WAYBILLS).put(no, bill);
        return bill;
    }

    /** Opens the detail as the search rows do: by the waybill's id, and waits for its number. */
    private static Activity open(String id, String no) {
        OrderDetailIntentParams params = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
                .withBillId(id).withWayBillNo(no).withPageComeFrom("搜索").build();
        Activity page = OperateTestSupport.open(ARouter.getInstance().build("/operate/OrderDetail")
                .withParcelable("orderDetailRouterExtra", params));
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).contains(no));
        return page;
    }

    @Test
    public void showsWaybillFromItsRoute() {
        seed("5101", "YT5101000001");
        String shown = OperateTestSupport.texts(open("5101", "YT5101000001")).toString();
        for (String text : new String[]{"YT5101000001", "待出库", "张三", "13912345678", "取件码 【A-5101】"}) {
            assertTrue(shown, shown.contains(text));
        }
    }

    /** Editing the receiver: a malformed phone is refused on the page; a mobile number is stored. */
    @Test
    public void changesReceiverPhone() {
        Map<String, Object> bill = seed("5102", "YT5102000001");
        Activity page = open("5102", "YT5102000001");
        page.findViewById(R.id.pv_edit).performClick();
        // The dialog opens once the current number has come back from the backend.
        OperateTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_phone) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.et_phone);
        phone.setText("1370000");
        dialog.findViewById(R.id.tv_complete).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        phone.setText("13700001111");
        OperateTestSupport.pause(); // the page takes one tap per 300 ms
        dialog.findViewById(R.id.tv_complete).performClick();
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).contains("13700001111"));
        assertEquals("13700001111", bill.get("receiverPhone"));
        assertTrue(OperateTestSupport.texts(page).toString(), OperateTestSupport.texts(page).contains("13700001111"));
    }

    /** A name the backend's OCR could not settle: the detail's worded strip opens the name confirm on a white sheet with its
     *  close icon and 完成; the name typed there becomes the waybill's receiver, and the same page, as the reopened detail, shows it
     *  without the strip and with the phone it had. */
    @Test
    public void confirmsOcrReceiverName() {
        Map<String, Object> bill = seed("5116", "YT5116000001");
        bill.put("similarReceiverName", "张三丰");
        FragmentActivity page = (FragmentActivity) open("5116", "YT5116000001");
        android.widget.TextView strip = page.findViewById(R.id.tv_query_btn);
        OperateTestSupport.waitForFrames(() -> strip.isShown() && strip.getHeight() > 0);
        assertEquals("收件人姓名待核实，去确认", strip.getText().toString());
        com.jaldedor.android.app.Ui.tap(strip);
        DialogFragment[] shown = new DialogFragment[1];
        OperateTestSupport.waitForFrames(() -> (shown[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DetailNameConfirmDialog")) != null
                && shown[0].getView() != null && shown[0].getView().getHeight() > 0);
        View sheet = shown[0].getView();
        android.widget.ImageView close = sheet.findViewById(R.id.btn_close);
        android.widget.TextView complete = sheet.findViewById(R.id.tv_complete);
        assertTrue(sheet.getBackground() != null && close.getDrawable() != null && close.getWidth() > 0 && close.getWidth() < sheet.getWidth() / 4
                && "完成".contentEquals(complete.getText()));
        ((EditText) sheet.findViewById(R.id.et_receiver_name)).setText("李四");
        com.jaldedor.android.app.Ui.tap(complete);
        OperateTestSupport.waitFor(() -> "李四".equals(bill.get("receiverName")));
        assertEquals("李四", bill.get("receiverName"));
        TextView name = page.findViewById(R.id.tv_name);
        OperateTestSupport.waitFor(() -> "李四".equals(name.getText().toString()));
        assertTrue(!strip.isShown() && OperateTestSupport.texts(page).contains("13912345678"));
        FragmentActivity again = (FragmentActivity) open("5116", "YT5116000001");
        assertEquals("李四", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(!again.findViewById(R.id.tv_query_btn).isShown());
    }

    /** The station's one collection point (本人签收), and the location the sign-outs ask for. */
    private static void onePointAndLocation() {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", 81);
        point.put("type", "81");
        point.put("name", "本人签收");
        StationServer.table(UserApis.COLLECT_POINTS).clear();
        StationServer.table(UserApis.COLLECT_POINTS).put("81", point);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The signer list (StationDialog) the page shows, once its first row is laid out. */
    private static View signers(FragmentActivity page) {
        OperateTestSupport.shownList(page.getSupportFragmentManager(), "StationDialog", R.id.recyclerView, 1);
        return page.getSupportFragmentManager().findFragmentByTag("StationDialog").getView();
    }

    /** The select alert (XNSelectAlertDialog) the page shows, once its view is built. */
    private static View alert(FragmentActivity page) {
        DialogFragment[] shown = new DialogFragment[1];
        OperateTestSupport.waitFor(() -> (shown[0] = (DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(XNSelectAlertDialog.TAG)) != null && shown[0].getView() != null);
        return shown[0].getView();
    }

    /** Sign-out: the signer list is the station's collection points; done with none chosen is refused, the chosen one
     * signs the waybill. */
    @Test
    public void signsOutWithChosenSigner() {
        onePointAndLocation();
        Map<String, Object> bill = seed("5103", "YT5103000001");
        FragmentActivity page = (FragmentActivity) open("5103", "YT5103000001");
        page.findViewById(R.id.tv_sign).performClick();
        View signers = signers(page);
        signers.findViewById(R.id.tv_complete).performClick();
        assertEquals("请选择代收点", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) signers.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        OperateTestSupport.pause(); // the list takes one tap per 1.5 s
        assertEquals(OperateApis.IN, bill.get("status"));
        signers.findViewById(R.id.tv_complete).performClick();
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).contains("已出库"));
        assertEquals(OperateApis.SIGNED, bill.get("status"));
        assertEquals("本人签收", bill.get("signer"));
    }

    /** Sign-out with the location permission refused, at a station with no location rule: the signer list still
     * opens. */
    @Test
    public void signsOutWithLocationRefused() {
        onePointAndLocation();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        seed("5113", "YT5113000001");
        FragmentActivity page = (FragmentActivity) open("5113", "YT5113000001");
        page.findViewById(R.id.tv_sign).performClick();
        Intent ask = Shadows.shadowOf(page).getNextStartedActivity();
        com.jaldedor.android.common.permission.PermissionRequestActivity prompt = Robolectric
                .buildActivity(com.jaldedor.android.common.permission.PermissionRequestActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(prompt).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        signers(page);
    }

    /** Revoke sign-out on a signed waybill: 取消 leaves it signed; once confirmed, it is back in the station. */
    @Test
    public void revokesSignOut() {
        Map<String, Object> bill = seed("5106", "YT5106000001");
        bill.put("status", OperateApis.SIGNED);
        bill.put("statusDesc", "已出库");
        FragmentActivity page = (FragmentActivity) open("5106", "YT5106000001");
        page.findViewById(R.id.tv_revokeOut).performClick();
        alert(page).findViewById(R.id.rightTv).performClick(); // 取消
        OperateTestSupport.pause(); // the page takes one tap per 300 ms
        assertEquals(OperateApis.SIGNED, bill.get("status"));
        page.findViewById(R.id.tv_revokeOut).performClick();
        alert(page).findViewById(R.id.leftTv).performClick();
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).contains("待出库"));
        assertEquals(OperateApis.IN, bill.get("status"));
        assertTrue(OperateTestSupport.texts(page).toString(), OperateTestSupport.texts(page).contains("待出库"));
    }

    /** Send SMS opens the single-send page for this waybill, and the notice set there is sent for it; on a waybill whose
     * notices are hosted it says so and opens nothing. */
    @Test
    public void sendsMessageForThisWaybill() {
        seed("5111", "YT5111000001").put("smsStatus", 6);
        FragmentActivity hosted = (FragmentActivity) open("5111", "YT5111000001");
        hosted.findViewById(R.id.tv_message).performClick();
        assertTrue(OperateTestSupport.texts(alert(hosted)).toString(), OperateTestSupport.texts(alert(hosted)).contains("通知已托管"));
        assertEquals(null, Shadows.shadowOf(hosted).getNextStartedActivity());

        seed("5104", "YT5104000001");
        Activity page = open("5104", "YT5104000001");
        page.findViewById(R.id.tv_message).performClick();
        Intent[] started = new Intent[1];
        OperateTestSupport.waitFor(() -> (started[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
        assertEquals("com.jaldedor.android.sms.activity.SendMessageActivity", started[0].getComponent().getClassName());
        assertEquals(5104L, started[0].getBundleExtra(SmsRouter.SEND_MESSAGE_CHECK_PARAMS).getLong("id"));
        assertEquals("2100", started[0].getBundleExtra(SmsRouter.SEND_MESSAGE_CHECK_PARAMS).getString("status"));
        SmsApis.useTemplate("T1", "到件通知", "您的包裹已到驿站，请及时取件");
        StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
        Shadows.shadowOf(page).receiveResult(started[0], Activity.RESULT_OK, new Intent().putExtra("messageFinalParams",
                new MessageSendFinalParams("", 0, 0, "T1", "到件通知", "您的包裹已到驿站，请及时取件", "")));
        OperateTestSupport.waitFor(() -> StationServer.table(SmsApis.RECORDS).values().toString().contains("YT5104000001"));
        assertTrue(StationServer.table(SmsApis.RECORDS).values().toString().contains("YT5104000001"));
    }

    /** Call: the receiver's phone is fetched from the backend and offered for the cloud call, which calls this waybill. */
    @Test
    public void callsReceiver() {
        seed("5105", "YT5105000001").put("receiverPhone", "13655556666");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity page = (FragmentActivity) open("5105", "YT5105000001");
        page.findViewById(R.id.tv_call).performClick();
        shownDialog(page, "DiffCallPhoneDialog").findViewById(R.id.ll_ali_com_call).performClick();
        OperateTestSupport.waitFor(() -> true);
        android.support.v4.app.Fragment notice = page.getSupportFragmentManager().findFragmentByTag(XNSelectAlertDialog.TAG);
        if (notice != null) { // the recording notice, until it has once been accepted
            notice.getView().findViewById(R.id.rightTv).performClick();
        }
        Activity call = OperateTestSupport.started();
        assertTrue(call instanceof DorsaRixCallActivity);
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(call.getWindow().getDecorView()).contains("对方振铃中")); // the call is placed
        assertTrue(StationServer.table(CallApis.CALLS).values().toString().contains("waybill:5105"));
        call.findViewById(R.id.tv_call_hang_up_btn).performClick();
        OperateTestSupport.waitFor(call::isFinishing);
    }

    /** Package type: the big-package box marks the waybill so at the backend; tapped again while marked, it takes the mark back. */
    @Test
    public void marksBigPackageAndTakesItBack() {
        Map<String, Object> bill = seed("5107", "YT5107000001");
        Activity page = open("5107", "YT5107000001");
        CheckedTextView big = page.findViewById(R.id.set_big_package);
        big.performClick();
        OperateTestSupport.waitFor(() -> big.isChecked());
        assertEquals(1, bill.get("shelfType"));
        assertTrue(big.isChecked());

        OperateTestSupport.pause(); // the page takes one tap per 300 ms
        big.performClick();
        OperateTestSupport.waitFor(() -> !big.isChecked());
        assertEquals(null, bill.get("shelfType"));
        assertTrue(!big.isChecked());
    }

    /** Self pickup: a parcel out with the deliverer (上门中) is turned back to self pickup for the reason chosen. */
    @Test
    public void turnsHomeDeliveryToSelfPickup() {
        Map<String, Object> bill = seed("5108", "YT5108000001");
        bill.put("status", OperateApis.HOME);
        bill.put("statusDesc", "上门中");
        FragmentActivity page = (FragmentActivity) open("5108", "YT5108000001");
        View entry = page.findViewById(R.id.rl_self_mention);
        assertEquals(View.VISIBLE, entry.getVisibility());
        RecyclerView reasons = selfPickupReasons(page, entry);
        View sheet = page.getSupportFragmentManager().findFragmentByTag("OrderDetailActivity").getView();
        assertEquals(android.graphics.PixelFormat.OPAQUE, sheet.getBackground().getOpacity()); // its window is transparent
        // the title heads the sheet, above the reasons, with a close icon a finger can reach; the icon closes the sheet
        TextView title = sheet.findViewById(R.id.bottom_list_tv_title);
        View close = sheet.findViewById(R.id.bottom_list_iv_back);
        OperateTestSupport.waitForFrames(() -> title.getHeight() > 0);
        int[] titleAt = new int[2];
        int[] listAt = new int[2];
        title.getLocationOnScreen(titleAt);
        reasons.getLocationOnScreen(listAt);
        assertEquals("选择转自提原因", title.getText().toString());
        assertTrue(titleAt[1] + " " + listAt[1], titleAt[1] + title.getHeight() <= listAt[1]);
        assertTrue(close.getWidth() + "x" + close.getHeight(), close.isShown() && close.getWidth() >= 40 && close.getHeight() >= 40);
        close.performClick();
        OperateTestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("OrderDetailActivity") == null);
        OperateTestSupport.pause(); // the page takes one tap per 300 ms
        selfPickupReasons(page, entry).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item).performClick();
        OperateTestSupport.waitFor(() -> entry.getVisibility() == View.GONE && OperateTestSupport.texts(page).contains("待出库"));
        assertEquals(OperateApis.IN, bill.get("status"));
        assertEquals("联系不上收件人", bill.get("selfhelpReason"));
        assertEquals(View.GONE, entry.getVisibility());
    }

    /** 转自提 on the detail: the reasons sheet it opens, once its rows are laid out. */
    private static RecyclerView selfPickupReasons(FragmentActivity page, View entry) {
        entry.performClick();
        RecyclerView[] reasons = new RecyclerView[1];
        OperateTestSupport.waitFor(() -> {
            android.support.v4.app.Fragment shown = page.getSupportFragmentManager().findFragmentByTag("OrderDetailActivity");
            reasons[0] = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.bottom_list_recyclerView);
            return reasons[0] != null && reasons[0].findViewHolderForAdapterPosition(1) != null;
        });
        return reasons[0];
    }

    /** 官方轨迹: a row the courier's company won't take back reads 不可退回; near the top of the page its ? first brings the
     *  row down, then says why in a pop-up above it. */
    @Test
    public void explainsWhyParcelCannotBeSentBack() {
        Map<String, Object> bill = seed("5120", "ZT5120000001");
        bill.put("customerCode", "ZTO"); // ZTO always has 官方轨迹
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("optTime", "2026-12-15 10:00:00");
        event.put("optAction", "派送中");
        event.put("optActionCode", "2100");
        event.put("traceContent", "快递员正在派送");
        event.put("isCpSendNew", 2);
        event.put("collectionSwitch", "1");
        StationServer.table(OpSearchApis.EXPRESS_TRACES).put("ZT5120000001", java.util.Collections.nCopies(6, event));
        try {
            Activity page = open("5120", "ZT5120000001");
            TabLayout tabs = page.findViewById(R.id.logistics_tab_layout);
            OperateTestSupport.waitFor(() -> tabs.getTabCount() == 2 && "官方轨迹".equals(String.valueOf(tabs.getTabAt(1).getText())));
            tabs.getTabAt(1).select();
            View[] question = new View[1];
            OperateTestSupport.waitForFrames(() -> (question[0] = page.findViewById(R.id.iv_question)) != null && question[0].isShown()
                    && question[0].getHeight() > 0);
            assertTrue(OperateTestSupport.texts(page).contains("不可退回"));
            int[] at = new int[2];
            question[0].getLocationOnScreen(at);
            Ui.drag(page.findViewById(R.id.detail_scrollview), 40 - at[1]); // the first row up to the title bar
            OperateTestSupport.pause();
            question[0].getLocationOnScreen(at);
            int top = at[1];
            Ui.tap(question[0]);
            OperateTestSupport.pause();
            question[0].getLocationOnScreen(at);
            assertTrue(top + " -> " + at[1], at[1] > top);
            Ui.tap(question[0]);
            android.widget.PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            OperateTestSupport.waitForFrames(() -> pop.getContentView().getHeight() > 0);
            int[] popAt = new int[2];
            pop.getContentView().getLocationOnScreen(popAt);
            assertTrue(pop.isShowing() && popAt[1] >= 0 && popAt[1] + pop.getContentView().getHeight() <= at[1]);
            assertTrue(OperateTestSupport.texts(pop.getContentView()).toString(),
                    OperateTestSupport.texts(pop.getContentView()).contains("快递公司未开通驿站退回，此包裹不可退回"));
        } finally {
            StationServer.table(OpSearchApis.EXPRESS_TRACES).remove("ZT5120000001");
        }
    }

    /** Print (更多 → 打印): with no printer connected the page says so; 去连接 lists the paired printers, and choosing one
     * prints this waybill's label on it. */
    @Test
    public void printsLabelOnChosenPrinter() throws Exception {
        seed("5109", "YT5109000001");
        ServiceFactory.getService(IAppService.class).onAgreementSigned(); // the start's PrinterInitTask registers the drivers
        XNBluetoothPrinter printer = XNBluetoothPrinter.getInstance();
        PrinterTemplate template = printer.getTemplate();
        SocketService sockets = PrinterManager.getInstance().getSocketService();
        BtTestSupport.releasePrinters(); // an earlier test's printer, and a label stuck on it, would hold the print thread
        BluetoothDevice other = BtTestSupport.bondedPrinter("CC3-5110", "00:11:22:33:51:10");
        BluetoothDevice chosen = BtTestSupport.bondedPrinter("CC3-5109", "00:11:22:33:51:09");
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(chosen, other)));
        printer.setTemplate(PrinterTemplate.NORMAL40X30);
        try {
            FragmentActivity page = (FragmentActivity) open("5109", "YT5109000001");
            page.findViewById(R.id.tv_operate_more).performClick();
            OperateTestSupport.chooseMore(page.getSupportFragmentManager(), ParcleChannelBottomItemModel.BLUETOOTH);
            DialogFragment[] ask = new DialogFragment[1];
            OperateTestSupport.waitFor(() -> (ask[0] = (DialogFragment) page.getSupportFragmentManager()
                    .findFragmentByTag(XNSelectAlertDialog.TAG)) != null && ask[0].getView() != null);
            assertTrue(OperateTestSupport.texts(ask[0].getView()).toString(), OperateTestSupport.texts(ask[0].getView()).contains("蓝牙打印机未连接"));
            ask[0].getView().findViewById(R.id.rightTv).performClick(); // 去连接

            RecyclerView printers = OperateTestSupport.shownList(page.getSupportFragmentManager(), BluetoothDeviceFragment.TAG, R.id.recyclerView, 2);
            assertTrue(OperateTestSupport.texts(printers).toString(), OperateTestSupport.texts(printers).containsAll(Arrays.asList("CC3-5109", "CC3-5110")));
            printers.findViewHolderForAdapterPosition(0).itemView.performClick();
            OperateTestSupport.waitFor(() -> ReflectionHelpers.getField(sockets, "socket") != null);
            // a driver that asks the printer's model first prints once its question times out
            String label = BtTestSupport.received();
            for (int i = 0; i < 8 && !label.contains("YT5109000001"); i++) {
                label += BtTestSupport.received();
            }
            assertTrue(label, label.contains("YT5109000001") && label.contains("A-5109"));
        } finally {
            BtTestSupport.releasePrinters();
            printer.setTemplate(template);
        }
    }

    /** Device video: a device log's footage row plays the camera around the operation (/operate/deviceVideo): taps on the
     * picture play, pause and resume it; its title names the waybill and the operation, its back control closes it; with the
     * camera gone the page says it got no video. */
    @Test
    public void playsDeviceVideoOfLoggedOperation() {
        seed("5110", "YT5110000001").put("inTime", "2026-12-14 09:30:00");
        StationServer.table(IotApis.DEVICE_LOGS).clear();
        IoTOperateLog log = new IoTOperateLog();
        log.waybillNo = "YT5110000001";
        log.deviceName = "入库高拍仪";
        ServiceFactory.getService(IIoTService.class).postDeviceOperateLog(log);
        OperateTestSupport.waitFor(() -> !StationServer.table(IotApis.DEVICE_LOGS).isEmpty());
        Map<?, ?> stored = (Map<?, ?>) StationServer.table(IotApis.DEVICE_LOGS).values().iterator().next();
        IotApis.addCamera(String.valueOf(stored.get("unionCode")), "IPC-5110", "收件台", "3");
        try {
            Activity page = open("5110", "YT5110000001");
            TabLayout tabs = page.findViewById(R.id.logistics_tab_layout);
            OperateTestSupport.waitFor(() -> tabs.getTabCount() == 2);
            // 操作记录's row, then the device log's, shows its time over its date in the left column
            RecyclerView rows = page.findViewById(R.id.logistic_recycle_view);
            OperateTestSupport.waitForFrames(() -> OperateTestSupport.texts(rows).contains("09:30"));
            assertEquals("09:30 2026-12-14", shownTime(rows.getChildAt(0)));
            tabs.getTabAt(1).select();
            View[] strip = new View[1];
            OperateTestSupport.waitFor(() -> (strip[0] = footage(page.getWindow().getDecorView())) != null);
            OperateTestSupport.waitForFrames(() -> rows.getChildAt(0).findViewById(R.id.tv_time).getHeight() > 0);
            String logged = String.valueOf(stored.get("practiceTime"));
            assertEquals(logged.substring(11, 16) + " " + logged.substring(0, 10), shownTime(rows.getChildAt(0)));
            // a device log row is no problem's: it offers no 问题件详情
            assertFalse(OperateTestSupport.texts(page).toString(), OperateTestSupport.texts(page).contains("问题件详情"));
            // laid out with its time line stretched: the footage sits right under the row's text, the line spans the row
            View row = strip[0];
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            View line = row.findViewById(R.id.rl_middle_layout), text = row.findViewById(R.id.tv_right_trace_content), item = row;
            OperateTestSupport.waitForFrames(() -> line.getLayoutParams().height > 0 && !item.isLayoutRequested());
            int[] at = new int[2], top = new int[2];
            text.getLocationInWindow(at);
            strip[0].getLocationInWindow(top);
            assertEquals(at[1] + text.getHeight(), top[1]);
            line.getLocationInWindow(at);
            item.getLocationInWindow(top);
            assertEquals(Arrays.asList(top[1], item.getHeight()), Arrays.asList(at[1], line.getHeight()));
            ((ViewGroup) ((ViewGroup) strip[0]).getChildAt(0)).getChildAt(0).performClick();
            Intent[] started = new Intent[1];
            OperateTestSupport.waitFor(() -> (started[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
            DeviceOperateVideoActivity video = Robolectric.buildActivity(DeviceOperateVideoActivity.class, started[0]).setup().visible().get();
            assertEquals("YT5110000001 入库扫描视频", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
            OperateTestSupport.waitFor(() -> video.videoUrl != null);
            assertTrue(String.valueOf(video.videoUrl), String.valueOf(video.videoUrl).contains("/record/IPC-5110.flv"));
            // the camera's stream, as the device's media player finds it: a tap plays, the next pauses, the next resumes
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.videoUrl), new ShadowMediaPlayer.MediaInfo(60_000, 0));
            View screen = ReflectionHelpers.getField(video.videoPlayer, "controller");
            screen.performClick();
            OperateTestSupport.waitFor(video.videoPlayer::isPlaying);
            assertEquals(video.videoPlayer, XVideoPlayerManager.instance().getPlayer());
            screen.performClick();
            OperateTestSupport.waitFor(video.videoPlayer::isPaused);
            screen.performClick();
            OperateTestSupport.waitFor(video.videoPlayer::isPlaying);
            com.jaldedor.android.app.Ui.tap(video.findViewById(R.id.tv_back));
            assertTrue(video.isFinishing());

            StationServer.table(IotApis.CAMERAS).remove("IPC-5110");
            Robolectric.buildActivity(DeviceOperateVideoActivity.class, started[0]).setup();
            OperateTestSupport.waitFor(() -> "获取视频地址失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("获取视频地址失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            XVideoPlayerManager.instance().releasePlayer();
            StationServer.table(IotApis.CAMERAS).remove("IPC-5110");
            StationServer.table(IotApis.DEVICE_LOGS).clear();
        }
    }

    /** A trace row's time and date as laid out: both shown with a size, the time right over the date. */
    private static String shownTime(View row) {
        TextView time = row.findViewById(R.id.tv_time), date = row.findViewById(R.id.tv_time_date);
        int[] at = new int[2], below = new int[2];
        time.getLocationInWindow(at);
        date.getLocationInWindow(below);
        assertTrue(time.isShown() && date.isShown() && time.getWidth() > 0 && date.getWidth() > 0 && time.getHeight() > 0
                && at[1] + time.getHeight() == below[1]);
        return time.getText() + " " + date.getText();
    }

    /** 补拍 on a collection-signed waybill opens the re-upload page (request 4); its shot has no barcode: 重拍 sends
     * nothing, 仍上传 uploads it, and the backend's waybill takes it as its sign picture, which the reloaded trace shows. */
    @Test
    @Config(shadows = WindvaneBridgeActionsTest.ShotCamera.class)
    public void rePhotographsCollectionSign() {
        Map<String, Object> bill = seed("5111", "YT5111000001");
        bill.put("status", OperateApis.SIGNED);
        bill.put("outboundStatus", 2);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = open("5111", "YT5111000001");
        page.findViewById(R.id.tv_photoSign).performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // the starts are listed app-wide, the detail's own first: the re-upload page is the one asked for with request 4
        OperateTestSupport.waitFor(() -> (asked[0] = Shadows.shadowOf(page).getNextStartedActivityForResult()) != null && asked[0].requestCode == 4);
        FragmentActivity camera = (FragmentActivity) OperateTestSupport.build(asked[0].intent);
        CameraView[] lens = new CameraView[1];
        OperateTestSupport.waitFor(() -> (lens[0] = FlowTestSupport.first(camera.getWindow().getDecorView(), CameraView.class)) != null);
        lens[0].surfaceChanged(lens[0].getHolder(), 0, 1080, 1920); // the preview starts as the surface comes up on a device
        camera.findViewById(R.id.iv_take_picture).performClick();
        OperateTestSupport.answer(camera, R.id.leftTv); // 重拍

        camera.findViewById(R.id.iv_take_picture).performClick();
        OperateTestSupport.answer(camera, R.id.rightTv);
        OperateTestSupport.waitFor(camera::isFinishing);
        Shadows.shadowOf(page).receiveResult(asked[0].intent, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        OperateTestSupport.waitFor(() -> bill.get("signPicture") != null && footage(page.getWindow().getDecorView()) != null);
        assertEquals("补拍成功", ShadowToast.getTextOfLatestToast());
        // the one photo uploaded (none for 重拍) is the waybill's sign picture
        assertEquals(java.util.Collections.singletonList(bill.get("signPicture")), OssStore.keys(FileUploader.getBucketName())
                .stream().filter(key -> key.contains("YT5111000001")).collect(java.util.stream.Collectors.toList()));
    }

    /** The shown media strip of a trace row. */
    private static View footage(View view) {
        if (view.getId() == R.id.problem_pic_container && view.getVisibility() == View.VISIBLE && ((ViewGroup) view).getChildCount() > 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = footage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Light bar in PDA mode: 绑定灯条 asks the PDA scan page for a code (result 5); a bar on another parcel is refused
     * (灯条重复绑定), a free one is bound, lit (亮灯成功) and, confirmed, unbound. */
    @Test
    public void bindsLightsAndUnbindsLightBarByPdaScan() {
        boolean rfidWas = BizPrefUtils.isRfidEnabled();
        boolean pdaWas = BizPrefUtils.isPdaModeOpened();
        BizPrefUtils.setRfidOpened(true);
        BizPrefUtils.setPdaModeOpened(true);
        Map<String, Object> other = seed("5112", "YT5112000001");
        other.put("rfid", "E80000051120");
        other.put("unionCode", XNUser.getInstance().getUnionCode());
        Map<String, Object> bill = seed("5111", "YT5111000001");
        try {
            FragmentActivity page = (FragmentActivity) open("5111", "YT5111000001");
            scanLightBar(page, "E80000051120");
            assertTrue(OperateTestSupport.texts(shownDialog(page, "RFID_REPEAT")).contains("灯条重复绑定"));
            assertEquals(null, bill.get("rfid"));

            OperateTestSupport.pause(); // the page takes one tap per 300 ms
            scanLightBar(page, "E80000051110");
            OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).contains("灯条标签码 E80000051110"));
            assertEquals("E80000051110", bill.get("rfid"));

            OperateTestSupport.pause();
            page.findViewById(R.id.rfid_open_light).performClick();
            assertTrue(OperateTestSupport.texts(shownDialog(page, "RFID_OPEN_LIGHT")).toString(),
                    OperateTestSupport.texts(shownDialog(page, "RFID_OPEN_LIGHT")).contains("绿色"));
            assertTrue(bill.get("lightOnTime") != null);

            OperateTestSupport.pause();
            page.findViewById(R.id.tv_change_rfid).performClick();
            shownDialog(page, "RFID").findViewById(R.id.rightTv).performClick(); // 确认解绑
            OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).contains("灯条标签码 未绑定"));
            assertEquals(null, bill.get("rfid"));
        } finally {
            BizPrefUtils.setRfidOpened(rfidWas);
            BizPrefUtils.setPdaModeOpened(pdaWas);
            StationServer.table(OperateApis.WAYBILLS).remove("YT5112000001");
        }
    }

    /** Taps 绑定灯条 and answers the PDA scan page it opens for result 5 with code, as that page returns it. */
    private static void scanLightBar(Activity page, String code) {
        page.findViewById(R.id.tv_change_rfid).performClick();
        ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        // pages started plainly (this one among them) are in the same list, with no request code
        OperateTestSupport.waitFor(() -> (scan[0] = Shadows.shadowOf(page).getNextStartedActivityForResult()) != null && scan[0].requestCode == 5);
        assertTrue(scan[0].intent.getBooleanExtra("sendScanResultBack", false));
        Activity pda = OperateTestSupport.build(scan[0].intent);
        EditText box = pda.findViewById(R.id.inputEditText);
        box.setText(code);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        OperateTestSupport.waitFor(pda::isFinishing);
        Shadows.shadowOf(page).receiveResult(scan[0].intent, Shadows.shadowOf(pda).getResultCode(), Shadows.shadowOf(pda).getResultIntent());
    }

    /** The view of the dialog fragment shown under tag on the page. */
    private static View shownDialog(FragmentActivity page, String tag) {
        DialogFragment[] shown = new DialogFragment[1];
        OperateTestSupport.waitFor(() -> (shown[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && shown[0].getView() != null);
        return shown[0].getView();
    }

    /** A receiver kept hidden: 查看 shows the real phone, while a phone the courier hides (mobileSource 99) is explained,
     * not asked for. The notice sent shows, 查看详情 opens its records and 全部包裹 the receiver's parcels. */
    @Test
    public void seesRealPhoneNoticeRecordsAndReceiversParcels() {
        Map<String, Object> courierHidden = seed("5114", "YT5114000001");
        courierHidden.put("maskedReceiverInfo", 0);
        courierHidden.put("mobileSource", 99);
        Map<String, Object> bill = seed("5113", "YT5113000001");
        bill.put("maskedReceiverInfo", 0);
        bill.put("outboundStatus", 2);
        StationServer.table(SmsApis.RECORDS).put("5113", new LinkedHashMap<>(Map.of("waybillNo", "YT5113000001",
                "smsContent", "快递已到驿站，取件码A-5113", "smsStatus", 1, "sendTimeStamp", System.currentTimeMillis())));
        try {
            FragmentActivity hidden = (FragmentActivity) open("5114", "YT5114000001");
            hidden.findViewById(R.id.tv_seePhone).performClick();
            assertTrue(OperateTestSupport.texts(shownDialog(hidden, XNSelectAlertDialog.TAG)).contains("隐藏手机号"));
            assertTrue(OperateTestSupport.texts(hidden).contains("139****5678"));

            Activity page = open("5113", "YT5113000001");
            assertTrue(OperateTestSupport.texts(page).toString(), OperateTestSupport.texts(page).contains("139****5678")
                    && OperateTestSupport.texts(page).contains("快递已到驿站，取件码A-5113"));
            page.findViewById(R.id.tv_seePhone).performClick();
            OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).contains("13912345678"));
            assertEquals(View.GONE, page.findViewById(R.id.tv_seePhone).getVisibility());

            OperateTestSupport.pause(); // the page takes one tap per 300 ms
            page.findViewById(R.id.tv_show_sms_detail).performClick();
            Intent[] records = new Intent[1];
            OperateTestSupport.waitFor(() -> (records[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
            assertEquals("YT5113000001", records[0].getStringExtra(SmsRouter.SMS_KEY_DETAIL_WAY_BILL_NO));

            OperateTestSupport.pause();
            page.findViewById(R.id.rl_no_sign_package).performClick();
            Intent[] parcels = new Intent[1];
            OperateTestSupport.waitFor(() -> (parcels[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
            assertTrue(parcels[0].getExtras().toString(), parcels[0].getExtras().toString().contains("receiverPhone=13912345678#/more-package"));
        } finally {
            StationServer.table(SmsApis.RECORDS).remove("5113");
        }
    }

    /** 更多 → 退回 and the first return reason listed. */
    private static void returnWithFirstReason(FragmentActivity page) {
        page.findViewById(R.id.tv_operate_more).performClick();
        OperateTestSupport.chooseMore(page.getSupportFragmentManager(), ParcleChannelBottomItemModel.RETURN_PACKAGE);
        OperateTestSupport.shownList(page.getSupportFragmentManager(), SignerOrRejectReasonSelectFragment.TAG, R.id.recyclerView, 1)
                .findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Return (更多 → 退回): a parcel out with the deliverer is refused; one in the station goes back for the reason chosen. */
    @Test
    public void returnsWaybillForChosenReason() {
        Map<String, Object> home = seed("5112", "YT5112000001");
        home.put("status", OperateApis.HOME);
        returnWithFirstReason((FragmentActivity) open("5112", "YT5112000001"));
        OperateTestSupport.waitFor(() -> FlowTestSupport.toast().contains("运单不在库，不能退回"));
        assertEquals(OperateApis.HOME, home.get("status"));

        Map<String, Object> bill = seed("5113", "YT5113000001");
        returnWithFirstReason((FragmentActivity) open("5113", "YT5113000001"));
        OperateTestSupport.waitFor(() -> FlowTestSupport.toast().contains("退件成功"));
        assertEquals(OperateApis.RETURNED, bill.get("status"));
    }

    /** Proxy sign (代签): past its reminder, the collection point chosen signs for the receiver, and the parcel stays
     * (signed, not out: 已代签). */
    @Test
    public void proxySignsForChosenPoint() {
        onePointAndLocation();
        SharedPrefUtil.instance().putBoolean("replaceSignWarningRemind", true); // the reminder shows until 不再提醒
        Map<String, Object> bill = seed("5114", "YT5114000001");
        FragmentActivity page = (FragmentActivity) open("5114", "YT5114000001");
        page.findViewById(R.id.ll_collect_sign).performClick();
        alert(page).findViewById(R.id.rightTv).performClick(); // 我知道了
        View signers = signers(page);
        ((RecyclerView) signers.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        signers.findViewById(R.id.tv_complete).performClick();
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).contains(page.getString(R.string.order_detail_sign_not_outbound)));
        assertEquals("已代签", bill.get("statusDesc"));
        assertEquals(2, bill.get("outboundStatus"));
        assertEquals("本人签收", bill.get("signer"));
    }

    /** Problem (问题件): the settings page refuses a type without its reason; type and reason, answered back, make the
     * waybill a problem, whose trace row opens the problem's detail. */
    @Test
    public void registersProblemForChosenReason() {
        Map<String, Object> bill = seed("5115", "YT5115000001");
        Activity page = open("5115", "YT5115000001");
        page.findViewById(R.id.tv_problem).performClick();
        Intent[] started = new Intent[1];
        OperateTestSupport.waitFor(() -> (started[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
        FragmentActivity settings = (FragmentActivity) OperateTestSupport.build(started[0]);
        OperateTestSupport.shownList(settings.getSupportFragmentManager(), "ProblemBottomTypeListDialog", R.id.bottom_list_recyclerView, 1)
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item).performClick(); // 地址问题
        settings.findViewById(R.id.problem_setting_submit).performClick();
        OperateTestSupport.waitFor(() -> "请选择问题件原因".equals(ShadowToast.getTextOfLatestToast()));
        OperateTestSupport.shownList(settings.getSupportFragmentManager(), "ProblemBottomReasonListDialog", R.id.bottom_list_recyclerView, 1)
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item).performClick(); // 地址不详
        OperateTestSupport.pause(); // the page takes one submit a second
        settings.findViewById(R.id.problem_setting_submit).performClick();
        OperateTestSupport.waitFor(settings::isFinishing);
        Shadows.shadowOf(page).receiveResult(started[0], Shadows.shadowOf(settings).getResultCode(), Shadows.shadowOf(settings).getResultIntent());
        OperateTestSupport.waitFor(() -> "问题件设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ScanFlowApis.PROBLEM, bill.get("status"));
        Map<?, ?> issue = (Map<?, ?>) StationServer.table(ScanFlowApis.ISSUES).get("YT5115000001");
        assertEquals("地址不详", issue.get("issueReason"));
        View[] detail = new View[1];
        OperateTestSupport.waitFor(() -> (detail[0] = page.findViewById(R.id.tv_problem_detail)) != null && detail[0].isShown());
        detail[0].performClick();
        OperateTestSupport.waitFor(() -> (started[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(issue.get("batchNo"), started[0].getStringExtra("problemDetailBatchno"));
    }
}
