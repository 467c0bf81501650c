package com.jaldedor.android.operate.problem;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.app.Ui;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.pda.ui.ReturnScanPdaActivity;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;
import com.jaldedor.android.router.OperateRouter;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Returns, return receipts, transit outbound, problem scan and problem settings, each from its route with a backend answer. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restoreStation() {
        if (unionCode != null) {
            XNUser.getInstance().saveUnionCode(unionCode);
        }
        StationServer.table(OperateApis.SITES).clear();
    }

    private void start() {
        signIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        unionCode = XNUser.getInstance().getUnionCode();
    }

    /** Return scan (/operate/Return): with a reason chosen, an unknown number is refused, a stored parcel is returned and the batch confirmed. */
    @Test
    public void returnScanReturnsParcel() {
        start();
        Map<String, Object> bill = waybill("RS5500000001", "13911115501", OperateApis.IN);
        Activity page = open("/operate/Return");
        waitFor(() -> dialogWith("拒收") != null);
        click(dialogWith("拒收").getWindow().getDecorView(), "拒收");

        type(page, "RS5500009999");
        Assert.assertTrue(toast().toString(), toast().contains("运单不存在，请核对单号"));

        type(page, "RS5500000001");
        waitFor(() -> OperateApis.RETURNED.equals(bill.get("status")));
        Assert.assertEquals("拒收", bill.get("rejectReason"));
        click(page.getWindow().getDecorView(), "完成");
        waitFor(() -> Boolean.TRUE.equals(bill.get("signConfirmed")));
        Assert.assertEquals(Boolean.TRUE, bill.get("signConfirmed"));
    }

    /**
     * In PDA mode the returns tile (/bounceScan/center) opens the PDA return page: an unknown number is refused, scanned
     * parcels are returned and counted (已扫描, 已扫描退件), a second scan of one of the batch is listed but not counted again.
     */
    @Test
    public void pdaReturnTileReturnsParcel() {
        start();
        BizPrefUtils.setPdaModeOpened(true);
        try {
            Map<String, Object> other = waybill("RP5500000002", "13911115506", OperateApis.IN);
            Map<String, Object> bill = waybill("RP5500000001", "13911115505", OperateApis.IN);
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                    "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
            RouterDispatcher.parseRedirectUrl(RouterDispatcher.getStandardRouteUrl(RouterDispatcher.BOUNCE_SCAN_CENTER_ROUTE));
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            Assert.assertEquals(ReturnScanPdaActivity.class.getName(), next[0].getComponent().getClassName());
            Activity page = Robolectric.buildActivity(ReturnScanPdaActivity.class, next[0]).setup().get();
            waitFor(() -> dialogWith("拒收") != null);
            click(dialogWith("拒收").getWindow().getDecorView(), "拒收");
            EditText input = page.findViewById(R.id.inputEditText);
            // Mistake: a number the station does not hold.
            input.setText("RP5500009999");
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            until(() -> toast().contains("运单不存在，请核对单号"));
            waitFor(() -> false);
            input.setText("RP5500000001");
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            waitFor(() -> OperateApis.RETURNED.equals(bill.get("status")));
            Assert.assertEquals(OperateApis.RETURNED, bill.get("status"));
            input.setText("RP5500000002");
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            waitFor(() -> OperateApis.RETURNED.equals(other.get("status")) && counts(page).equals(java.util.Arrays.asList("2", "2")));
            Assert.assertEquals(java.util.Arrays.asList("2", "2"), counts(page));

            input.setText("RP5500000001");
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            RecyclerView rows = page.findViewById(R.id.recycler_view);
            waitFor(() -> rows.getAdapter().getItemCount() == 3);
            Assert.assertEquals(3, rows.getAdapter().getItemCount());
            Assert.assertEquals(java.util.Arrays.asList("2", "2"), counts(page));
            page.finish(); // a finishing PDA page hears no later test's scans
        } finally {
            BizPrefUtils.setPdaModeOpened(false);
        }
    }

    /** The page's scan counters: the PDA's 已扫描 and the list's 已扫描退件. */
    private static java.util.List<String> counts(Activity page) {
        java.util.List<String> counts = new java.util.ArrayList<>();
        for (TextView each : all(page.getWindow().getDecorView(), TextView.class)) {
            if (each.getId() == R.id.tv_scan_number) {
                counts.add(each.getText().toString());
            }
        }
        return counts;
    }

    /** Return receipt (/operate/returnReceipt): a scanned parcel is listed and uploaded by dragging the slider (the completion sheet shows); an unknown number is refused. */
    @Test
    public void returnReceiptUploadsBatch() {
        start();
        Map<String, Object> bill = waybill("RR5500000001", "13911115502", OperateApis.IN);
        Activity page = open("/operate/returnReceipt");
        type(page, "RR5500009999");
        Assert.assertFalse(StationServer.table(ScanFlowApis.RECEIPTS).containsKey("RR5500009999"));

        type(page, "RR5500000001");
        waitFor(() -> StationServer.table(ScanFlowApis.RECEIPTS).containsKey("RR5500000001") && shows(page, "RR5500000001"));
        Assert.assertTrue(texts(page).toString(), shows(page, "RR5500000001"));
        com.jaldedor.android.operate.OperateTestSupport.slide(page);
        com.jaldedor.android.operate.OperateTestSupport.waitForFrames(() -> com.jaldedor.android.operate.OperateTestSupport.shown(ScanCompleteDialog.class) != null);
        Assert.assertEquals(OperateApis.RETURNED, bill.get("status"));
    }

    /** Transit outbound (/operate/transitScan): a scan before a target is chosen is held back, then the parcel leaves for the chosen station; dragging the slider uploads the batch. */
    @Test
    public void transitScanSendsParcelToStation() {
        start();
        XNUser.getInstance().saveUnionCode("ST-TRS");
        OperateApis.addSite("ST-TRS", "N-TR1", "北区中转");
        Map<String, Object> bill = waybill("TR5500000001", "13911115503", OperateApis.IN);
        Activity page = open("/operate/transitScan");
        closeDialogs(page);
        type(page, "TR5500000001");
        Assert.assertEquals(OperateApis.IN, bill.get("status"));

        chooseTarget(page, "北区中转");
        closeDialogs(page);
        type(page, "TR5500000001");
        waitFor(() -> ScanFlowApis.OUT.equals(bill.get("status")));
        Assert.assertEquals("N-TR1", bill.get("targetUnionCode"));
        assertDragUploads(page, (String) bill.get("transitBatchNo"));
    }

    /** Transit outbound's site list (top right), from a station with none (暂无可用站点): 更多站点 finds a site by name and a tap
     *  on it adds it to the dialog (the tip gone) and to the station's list (a new page lists it); its × and 确认 delete it from
     *  the list, also when the page's own list answer lands after the dialog opened. */
    @Test
    public void transitSiteListAddsAndDeletesSite() throws InterruptedException {
        start();
        XNUser.getInstance().saveUnionCode("ST-TRE");
        OperateApis.addSite("ST-TRX", "N-TR1", "北区中转");
        OperateApis.addSite("ST-TRX", "N-TR2", "南区中转");
        Activity page = open("/operate/transitScan");
        closeDialogs(page);
        addSite(page, "暂无可用站点", "北区中转");
        addSite(page, "选择发往站点", "南区中转");
        Ui.tap(page.findViewById(R.id.panel_top_right));
        until(() -> shown("选择发往站点") != null);
        Dialog sites = shown("选择发往站点");
        Assert.assertTrue(texts(sites.getWindow().getDecorView()).toString(), withText(sites.getWindow().getDecorView(), "北区中转") != null
                && withText(sites.getWindow().getDecorView(), "南区中转") != null && !sites.findViewById(R.id.tv_no_data_tips).isShown());
        sites.onBackPressed();
        until(() -> !sites.isShowing());
        page.finish();

        // the page's own site list answers late: the dialog opened by the tap is refilled before the delete's answer
        java.util.concurrent.CountDownLatch pageList = StationServer.hold("/app/practiceBasic/app/deliveryOutbound/queryStationByUnion");
        page = open("/operate/transitScan");
        closeDialogs(page);
        Ui.tap(page.findViewById(R.id.panel_top_right));
        until(() -> shown("南区中转") != null);
        Dialog refilled = shown("南区中转");
        Ui.tap(Ui.rowWith(refilled.getWindow().getDecorView(), "南区中转").findViewById(R.id.image_view_close));
        until(() -> shown("是否确认删除该站点") != null);
        pageList.countDown();
        waitFor(() -> false);
        Ui.tap(withText(shown("是否确认删除该站点").getWindow().getDecorView(), "确认"));
        until(() -> shown("南区中转") == null);
        Assert.assertNotNull(shown("北区中转"));
    }

    /** Opens the site dialog (top right; it shows the given text), then 更多站点, types the site's name, 查询 and a tap on the found site. */
    private static void addSite(Activity page, String dialogText, String name) throws InterruptedException {
        Ui.tap(page.findViewById(R.id.panel_top_right));
        until(() -> shown(dialogText) != null);
        Ui.tap(shown(dialogText).findViewById(R.id.tv_top_more_station));
        until(() -> shown("查询") != null);
        first(shown("查询").getWindow().getDecorView(), EditText.class).setText(name.substring(0, 2));
        Ui.tap(shown("查询").findViewById(R.id.tv_top_query));
        until(() -> withText(shown("查询").getWindow().getDecorView(), name) != null);
        Ui.tap(withText(shown("查询").getWindow().getDecorView(), name));
        until(() -> shown("查询") == null);
        Thread.sleep(1100); // the site name takes one tap a second
    }

    /** Problem scan (/operate/problemScan): a scan before a type is chosen is refused and held; once type and reason are chosen it goes on and the parcel is marked a problem; dragging the slider uploads the batch. */
    @Test
    public void problemScanMarksProblem() {
        start();
        Map<String, Object> bill = waybill("PS5500000001", "13911115504", OperateApis.IN);
        Activity page = open("/operate/problemScan");
        pick(page, "ZTO");
        until(() -> dialogFragmentWith(page, "收件人问题") != null);
        closeDialogs(page);
        type(page, "PS5500000001");
        Assert.assertTrue(toast().toString(), toast().contains("请选择问题件类型"));
        Assert.assertEquals(OperateApis.IN, bill.get("status"));

        pick(page, "收件人问题");
        // the held-back scan goes on once the reason is chosen
        pick(page, "电话无人接听");
        waitFor(() -> ScanFlowApis.PROBLEM.equals(bill.get("status")));
        Assert.assertEquals(toast().toString(), ScanFlowApis.PROBLEM, bill.get("status"));
        Assert.assertEquals("电话无人接听", ((Map<?, ?>) StationServer.table(ScanFlowApis.ISSUES).get("PS5500000001")).get("issueReason"));
        assertDragUploads(page, (String) ((Map<?, ?>) StationServer.table(ScanFlowApis.ISSUES).get("PS5500000001")).get("batchNo"));
    }

    /** Problem scan's photo (the panel's picture option, then the shutter): 重拍 and 确定 side by side on the sheet's own
     *  background under the camera bar; 确定 keeps the photo for the problem. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.jaldedor.android.windvane.WindvaneBridgeActionsTest.ShotCamera.class)
    public void problemPhotoIsKept() {
        start();
        waybill("PS5500000002", "13911115505", OperateApis.IN); // the station's courier ZTO
        Activity page = open("/operate/problemScan");
        pick(page, "ZTO");
        pick(page, "收件人问题");
        pick(page, "电话无人接听");
        page.findViewById(R.id.panel_top_img).performClick();
        until(() -> page.findViewById(R.id.iv_take_picture) != null && page.findViewById(R.id.iv_take_picture).isShown());
        com.jaldedor.android.scanner.widget.CameraView lens = first(page.getWindow().getDecorView(), com.jaldedor.android.scanner.widget.CameraView.class);
        lens.surfaceChanged(lens.getHolder(), 0, 1080, 1920); // the preview starts as the surface comes up on a device
        java.io.File kept = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "problem");
        int before = kept.list() == null ? 0 : kept.list().length;
        page.findViewById(R.id.iv_take_picture).performClick();
        until(() -> dialogWithId(R.id.tv_right) != null);
        Dialog sure = dialogWithId(R.id.tv_right);
        View left = sure.findViewById(R.id.tv_left);
        View right = sure.findViewById(R.id.tv_right);
        com.jaldedor.android.operate.OperateTestSupport.waitForFrames(() -> right.getHeight() > 0);
        int[] l = new int[2];
        int[] r = new int[2];
        left.getLocationOnScreen(l);
        right.getLocationOnScreen(r);
        Assert.assertEquals("重拍", ((TextView) left).getText().toString());
        Assert.assertEquals("确定", ((TextView) right).getText().toString());
        Assert.assertTrue(java.util.Arrays.toString(l) + " " + java.util.Arrays.toString(r), l[1] == r[1] && l[0] + left.getWidth() <= r[0]
                && ((View) right.getParent().getParent()).getBackground() != null);
        Ui.tap(right);
        until(() -> kept.list() != null && kept.list().length == before + 1);
    }

    /** Problem scan of ZTO, a reason asking for an area, a time and a 说明: the description sheet's two rows say what to pick,
     *  the 说明 field is named above it and shows its clear icon once typed in, and a tap on the time row opens the time picker. */
    @Test
    @SuppressWarnings("unchecked")
    public void problemDescAsksForAreaAndTime() {
        start();
        java.util.List<Object> reasons = (java.util.List<Object>) ((Map<?, ?>) StationServer.table(ScanFlowApis.PROBLEM_TYPES).get("P02")).get("reasons");
        Map<String, Object> reason = new java.util.LinkedHashMap<>();
        reason.put("id", "P0209");
        reason.put("code", "P0209");
        reason.put("name", "改约地址时间");
        reason.put("type", "2");
        Map<String, Object> remark = param("remark", "text");
        remark.put("name", "说明");
        remark.put("placeholder", "请输入说明");
        reason.put("params", java.util.Arrays.asList(param("area", "addrArea"), param("time", "time"), remark));
        reasons.add(reason);
        waybill("PS5500000003", "13911115507", OperateApis.IN); // the station's courier ZTO, when the test runs alone
        try {
            Activity page = open("/operate/problemScan");
            pick(page, "ZTO");
            pick(page, "收件人问题");
            pick(page, "改约地址时间");
            until(() -> dialogWithId(R.id.tv_time_select) != null);
            Dialog sheet = dialogWithId(R.id.tv_time_select);
            TextView area = sheet.findViewById(R.id.tv_address_select);
            TextView time = sheet.findViewById(R.id.tv_time_select);
            com.jaldedor.android.operate.OperateTestSupport.waitForFrames(() -> time.getHeight() > 0);
            Assert.assertEquals("请选择省市区", String.valueOf(area.getHint()));
            Assert.assertEquals("请选择时间", String.valueOf(time.getHint()));
            Assert.assertTrue(area.isShown() && area.getWidth() > 0 && area.getHeight() >= area.getLineHeight());
            // the text field: its name above it, its hint in it, the clear icon at its size once there is text
            TextView name = sheet.findViewById(R.id.tv_input_name);
            EditText remarkField = sheet.findViewById(R.id.input_ed);
            int[] n = new int[2];
            int[] e = new int[2];
            name.getLocationOnScreen(n);
            remarkField.getLocationOnScreen(e);
            Assert.assertEquals("说明", name.getText().toString());
            Assert.assertEquals("请输入说明", String.valueOf(remarkField.getHint()));
            Assert.assertTrue(n[1] + " " + name.getHeight() + " " + e[1], name.getHeight() >= name.getLineHeight() && n[1] + name.getHeight() <= e[1]);
            remarkField.setText("门口无人");
            View clear = sheet.findViewById(R.id.iv_delete);
            com.jaldedor.android.operate.OperateTestSupport.waitForFrames(() -> clear.getHeight() > 0);
            Assert.assertTrue(clear.isShown() && clear.getWidth() > 0 && clear.getHeight() > 0);
            Ui.tap(time);
            until(() -> ((FragmentActivity) page).getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof com.jaldedor.android.common.widget.datapicker.DateTimePickerDailog && f.isAdded()));
        } finally {
            reasons.remove(reason);
        }
    }

    /** Problem scan of ZTO, a reason with a 说明, an optional time and an optional select: the 说明 typed, time and select
     *  left unchosen, 确定 submits and closes the sheet. */
    @Test
    @SuppressWarnings("unchecked")
    public void problemDescSubmitsWithOptionalSelectUnchosen() {
        start();
        java.util.List<Object> reasons = (java.util.List<Object>) ((Map<?, ?>) StationServer.table(ScanFlowApis.PROBLEM_TYPES).get("P02")).get("reasons");
        Map<String, Object> reason = new java.util.LinkedHashMap<>();
        reason.put("id", "P0210");
        reason.put("code", "P0210");
        reason.put("name", "另约派送");
        reason.put("type", "2");
        Map<String, Object> time = param("time", "time");
        time.put("must", false);
        Map<String, Object> kind = param("kind", "select");
        kind.put("must", false);
        reason.put("params", java.util.Arrays.asList(param("remark", "text"), time, kind));
        reasons.add(reason);
        waybill("PS5500000004", "13911115508", OperateApis.IN);
        try {
            Activity page = open("/operate/problemScan");
            pick(page, "ZTO");
            pick(page, "收件人问题");
            pick(page, "另约派送");
            until(() -> dialogWithId(R.id.tv_time_select) != null);
            Dialog sheet = dialogWithId(R.id.tv_time_select);
            ((EditText) sheet.findViewById(R.id.input_ed)).setText("门口无人");
            sheet.findViewById(R.id.tv_intercept).performClick();
            until(() -> !sheet.isShowing());
        } finally {
            reasons.remove(reason);
        }
    }

    private static Map<String, Object> param(String code, String type) {
        Map<String, Object> param = new java.util.LinkedHashMap<>();
        param.put("code", code);
        param.put("name", code);
        param.put("type", type);
        param.put("must", true);
        return param;
    }

    /** Problem settings (/operate/problem_setting): submitting without a type is refused; with type and reason it answers the caller. */
    @Test
    public void problemSettingAnswersTypeAndReason() {
        start();
        Activity host = host();
        Activity page = launch(host, () -> OperateRouter.launchProblemSettingActivity(host, true, "ZTO", 8));
        waitFor(() -> dialogFragmentWith(page, "包裹问题") != null);
        page.findViewById(R.id.problem_setting_submit).performClick();
        waitFor(() -> false);
        Assert.assertEquals("请选择问题件类型", ShadowToast.getTextOfLatestToast());

        pick(page, "包裹问题");
        pick(page, "外包装破损");
        page.findViewById(R.id.problem_setting_submit).performClick();
        waitFor(page::isFinishing);
        Assert.assertTrue(page.isFinishing());
        Assert.assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        Assert.assertEquals("外包装破损", ((com.jaldedor.android.operate.operate.params.ProblemSettingResultParams) Shadows.shadowOf(page)
                .getResultIntent().getParcelableExtra("ProblemSettingResultParams")).getReasonName());
    }

    /** Problem settings of a non-ZTO courier, a reason whose supplement has one segment: the typed value goes out in the reason's description. */
    @Test
    @SuppressWarnings("unchecked")
    public void problemSettingSendsSingleSupplement() {
        start();
        java.util.List<Object> reasons = (java.util.List<Object>) ((Map<?, ?>) StationServer.table(ScanFlowApis.PROBLEM_TYPES).get("P02")).get("reasons");
        Map<String, Object> reason = new java.util.LinkedHashMap<>();
        reason.put("id", "P0211");
        reason.put("code", "P0211");
        reason.put("name", "称重不符");
        reason.put("issueSupplement", "称重量（单位KG）");
        reason.put("bracketInDesc", java.util.Collections.singletonList("称重量（单位KG）"));
        reasons.add(reason);
        try {
            Activity host = host();
            Activity page = launch(host, () -> OperateRouter.launchProblemSettingActivity(host, true, "STO", 8));
            pick(page, "收件人问题");
            pick(page, "称重不符");
            ((EditText) page.findViewById(R.id.problem_setting_reason_content)).setText("10");
            page.findViewById(R.id.problem_setting_submit).performClick();
            waitFor(page::isFinishing);
            Assert.assertEquals("称重量（单位KG）（10）", ((com.jaldedor.android.operate.operate.params.ProblemSettingResultParams) Shadows.shadowOf(page)
                    .getResultIntent().getParcelableExtra("ProblemSettingResultParams")).getReasonDesc());
        } finally {
            reasons.remove(reason);
        }
    }

    /** Problem settings of YUNDA: a next-delivery reason opens its 8-day time picker, another time reason then opens the 11-day one. */
    @Test
    @SuppressWarnings("unchecked")
    public void problemSettingTimePickerFollowsReason() {
        start();
        java.util.List<Object> reasons = (java.util.List<Object>) ((Map<?, ?>) StationServer.table(ScanFlowApis.PROBLEM_TYPES).get("P02")).get("reasons");
        Map<String, Object> next = new java.util.LinkedHashMap<>();
        next.put("id", "P0212");
        next.put("code", "P0212");
        next.put("name", "约下次派送");
        next.put("params", java.util.Collections.singletonList(param("nextDeliveryTime", "time")));
        Map<String, Object> other = new java.util.LinkedHashMap<>(next);
        other.put("id", "P0213");
        other.put("code", "P0213");
        other.put("name", "约时间");
        other.put("params", java.util.Collections.singletonList(param("time", "time")));
        reasons.add(next);
        reasons.add(other);
        try {
            Activity host = host();
            Activity page = launch(host, () -> OperateRouter.launchProblemSettingActivity(host, true, "YUNDA", 8));
            pick(page, "收件人问题");
            pick(page, "约下次派送");
            until(() -> picker(page) != null);
            Assert.assertEquals(8, pickerDays(picker(page)));
            Ui.tap(picker(page).getView().findViewById(com.jaldedor.android.common.R.id.date_time_selector_cancle));
            until(() -> picker(page) == null);
            page.findViewById(R.id.tv_select_reason).performClick();
            pick(page, "约时间");
            until(() -> picker(page) != null);
            Assert.assertEquals(11, pickerDays(picker(page)));
        } finally {
            reasons.remove(next);
            reasons.remove(other);
        }
    }

    private static Fragment picker(Activity page) {
        return ((FragmentActivity) page).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.jaldedor.android.common.widget.datapicker.DateTimePickerDailog && f.isAdded() && f.getView() != null)
                .findFirst().orElse(null);
    }

    private static int pickerDays(Fragment picker) {
        return ((com.jaldedor.android.common.widget.picker.PickerView) picker.getView()
                .findViewById(com.jaldedor.android.common.R.id.date_time_selector_yymmdd_picker)).getAdapter().getItems().size();
    }

    /** Waits for a state; fails when it does not come. */
    private static void until(java.util.function.BooleanSupplier done) {
        waitFor(done);
        Assert.assertTrue("timed out", done.getAsBoolean());
    }

    /** Types a number in the page's manual input, as the input button does. */
    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.scan_related_input_btn).performClick();
        until(() -> dialogWithId(R.id.et_billNo) != null);
        Dialog input = dialogWithId(R.id.et_billNo);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> false);
    }

    /** Picks an item by its text in the bottom list or customer dialog fragment shown. */
    private static void pick(Activity page, String text) {
        until(() -> dialogFragmentWith(page, text) != null);
        View root = dialogFragmentWith(page, text).getDialog().getWindow().getDecorView();
        for (RecyclerView list : all(root, RecyclerView.class)) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1600);
        }
        click(root, text);
    }

    private static void click(View root, String text) {
        View view = withText(root, text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Assert.assertNotNull(text, view);
        view.performClick();
        waitFor(() -> false);
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> java.util.List<T> all(View root, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    private static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The dialog showing the text, laid out on the screen. */
    private static Dialog shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                dialog.getWindow().getDecorView().layout(0, 0, 1080, 1920);
            }
        }
        return dialogWith(text);
    }

    private static Dialog dialogWithId(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static DialogFragment dialogFragmentWith(Activity page, String text) {
        return dialogFragmentWith(((FragmentActivity) page).getSupportFragmentManager(), text);
    }

    /** Dialog fragments may sit in a page fragment's child manager (the problem scan's lists). */
    private static DialogFragment dialogFragmentWith(android.support.v4.app.FragmentManager manager, String text) {
        for (Fragment fragment : manager.getFragments()) {
            DialogFragment child = fragment.isAdded() ? dialogFragmentWith(fragment.getChildFragmentManager(), text) : null;
            if (child != null) {
                return child;
            }
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                View root = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                for (RecyclerView list : all(root, RecyclerView.class)) {
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 1600);
                }
                if (withText(root, text) != null) {
                    return (DialogFragment) fragment;
                }
            }
        }
        return null;
    }

    /** Closes the pop-ups a page opens on its own (location prompt, first pickers). */
    private static void closeDialogs(Activity page) {
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        waitFor(() -> false);
    }

    private static java.util.List<String> toast() {
        if (ShadowToast.getLatestToast() == null) {
            return java.util.Collections.emptyList();
        }
        java.util.List<String> out = new java.util.ArrayList<>();
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.add(ShadowToast.getTextOfLatestToast());
        }
        if (ShadowToast.getLatestToast().getView() != null) {
            for (String each : texts(ShadowToast.getLatestToast().getView())) {
                out.add(each);
            }
        }
        return out;
    }
}
