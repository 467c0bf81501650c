package com.jaldedor.android.operate.misc;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.app.Ui;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.delivery.DeliveryMixScanActivity;
import com.jaldedor.android.operate.delivery.DeliveryScanTest;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.operate.domain.manager.DeliveryMixScanConvertManager;
import com.jaldedor.android.operate.pda.ui.DeliveryMixScanPdaActivity;
import com.jaldedor.android.operate.utils.OperateSharePerf;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stationserver.CollectApis;
import stationserver.ScanFlowApis;
import stationserver.SmsApis;
import stationserver.StationServer;

/**
 * Scan-bind light bars (/operate/DeliveryMixScan: the PDA page in PDA mode, else the camera page): a scan before site and courier are chosen
 * is refused, so is a parcel before its light bar; site and courier are chosen by taps, a scanned light bar is bound to the next parcel,
 * scanned in for the site and courier; the next parcel takes the next pickup code, and the panel shows the one after;
 * the list, scrolled to its end, shows its oldest row above the upload slider;
 * the drag uploads the batch, 发送 on its notice page notifies its parcels and the next parcel starts a new batch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn, so that the list's rows take their real heights
public class DeliveryMixScanTest {
    /** the backend settings (xn.*) of the other tests' sandbox: this sandbox starts a backend of its own */
    private static Map<String, String> settings;
    @Rule
    public final FlowTestSupport.SignedIn signedIn = new FlowTestSupport.SignedIn();
    private String deliveryUnionCode;

    @BeforeClass
    public static void startServer() {
        settings = FlowTestSupport.ownBackend();
    }

    @AfterClass
    public static void restoreSettings() {
        FlowTestSupport.restoreBackend(settings);
    }

    @After
    public void restore() {
        BizPrefUtils.setPdaModeOpened(false);
        XNUser.getInstance().setDeliveryUnicode(deliveryUnionCode);
        StationServer.table(CollectApis.COLLECTED).remove("MX7500000001");
        StationServer.table(CollectApis.COLLECTED).remove("MX7500000002");
        StationServer.table(CollectApis.COLLECTED).remove("MX7500000003");
        StationServer.table(CollectApis.COLLECTED).remove("MX7500000004");
        StationServer.table(CollectApis.COLLECTED).remove("MX7500000005");
        StationServer.table(SmsApis.ACCOUNT).remove("remain");
        StationServer.table(CollectApis.POINTS).remove("MX-N1");
        StationServer.table(CollectApis.POINTS).remove("MX-N2");
        StationServer.table(ScanFlowApis.POSTMEN).remove("MX-N1");
        // the page keeps its scans and choices on the device: the next test starts as on a fresh install
        DeliveryMixScanConvertManager.getInstance().clearResults();
        ReflectionHelpers.setStaticField(OperateSharePerf.class, "instance", null);
    }

    /** The courier from the site dialog's 默认派件人 tab: site and courier in one tap. */
    @Test
    public void parcelIsScannedForChosenSite() {
        bindsLightBarToParcel(true, "MX7500000001", "E81234567890", true);
    }

    /** With PDA mode off (the default) the route opens the camera page; a site of 全部站点, then 请选择派件员 for its courier;
     *  the row's pencil gives the parcel its phone. */
    @Test
    public void cameraPageBindsLightBarToParcel() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        bindsLightBarToParcel(false, "MX7500000002", "E81234567891", false);
    }

    private void bindsLightBarToParcel(boolean pda, String waybillNo, String lightBar, boolean byDefaultTab) {
        deliveryUnionCode = XNUser.getInstance().getDeliveryUnionCode();
        XNUser.getInstance().saveUnionCode("MX7501");
        CollectApis.addPoint("MX7501", "MX-N1", "一号派件点");
        CollectApis.addPoint("MX7501", "MX-N2", "二号派件点");
        ScanFlowApis.addPostman("MX-N1", "E75", "李四");
        ScanFlowApis.addPostman("MX-N1", "E76", "王五");
        BizPrefUtils.setPdaModeOpened(pda);
        OperateTestSupport.loadGlobalConfig();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = FlowTestSupport.open("/operate/DeliveryMixScan");
        Assert.assertTrue(page.getClass().getName(), pda ? page instanceof DeliveryMixScanPdaActivity : page instanceof DeliveryMixScanActivity);
        // Mistake: with two sites none is chosen; the site dialog the page opens is closed and a parcel scanned.
        OperateTestSupport.waitFor(() -> shown(R.id.header_tab_layout) != null);
        shown(R.id.header_tab_layout).findViewById(R.id.iv_left_title_back).performClick();
        OperateTestSupport.waitFor(() -> shown(R.id.header_tab_layout) == null);
        read(page, waybillNo);
        FlowTestSupport.waitFor(() -> "没有选择站点和派件员".equals(ShadowToast.getTextOfLatestToast()));
        Assert.assertEquals("没有选择站点和派件员", ShadowToast.getTextOfLatestToast());
        Assert.assertFalse(StationServer.table(CollectApis.COLLECTED).containsKey(waybillNo));

        page.findViewById(R.id.ll_site_choice_layout).performClick();
        OperateTestSupport.waitFor(() -> shown(R.id.header_tab_layout) != null);
        Dialog sites = shown(R.id.header_tab_layout);
        TabLayout tabs = sites.findViewById(R.id.header_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(byDefaultTab ? 0 : 1).performClick(); // 默认派件人 / 全部站点
        tap(sites, byDefaultTab ? "一号派件点—王五" : "一号派件点");
        if (!byDefaultTab) {
            // the site's two couriers are offered at once; closed (back key), 请选择派件员 offers them again
            OperateTestSupport.waitFor(() -> shown(R.id.top_back_button) != null);
            Dialog couriers = shown(R.id.top_back_button);
            couriers.onBackPressed();
            OperateTestSupport.waitFor(() -> !couriers.isShowing());
            page.findViewById(R.id.ll_person_choice_layout).performClick();
            OperateTestSupport.waitFor(() -> shown(R.id.top_back_button) != null);
            tap(shown(R.id.top_back_button), "王五");
        }
        // the pickup code asked next: a daily start number
        OperateTestSupport.waitFor(() -> shown(R.id.rb_start) != null);
        Dialog pickup = shown(R.id.rb_start);
        pickup.findViewById(R.id.rb_time).performClick();
        ((EditText) pickup.findViewById(R.id.et_time)).setText("1");
        pickup.findViewById(R.id.ll_bottom_complete_layout).performClick();
        OperateTestSupport.waitFor(() -> !pickup.isShowing());
        Assert.assertEquals("一号派件点", ((TextView) page.findViewById(R.id.tv_node)).getText().toString());
        Assert.assertEquals("王五", ((TextView) page.findViewById(R.id.tv_person)).getText().toString());

        // Mistake: a parcel before its light bar is not sent.
        read(page, waybillNo);
        FlowTestSupport.waitFor(() -> false);
        Assert.assertFalse(StationServer.table(CollectApis.COLLECTED).containsKey(waybillNo));

        read(page, lightBar);
        FlowTestSupport.waitFor(() -> FlowTestSupport.shows(page, "已识别灯条：" + lightBar.substring(8)));
        Assert.assertTrue(FlowTestSupport.texts(page).toString(), FlowTestSupport.shows(page, "已识别灯条：" + lightBar.substring(8)));
        read(page, waybillNo);
        FlowTestSupport.waitFor(() -> StationServer.table(CollectApis.COLLECTED).containsKey(waybillNo));
        Map<?, ?> parcel = (Map<?, ?>) StationServer.table(CollectApis.COLLECTED).get(waybillNo);
        Assert.assertNotNull(parcel);
        Assert.assertEquals("派件扫描", parcel.get("operation"));
        Assert.assertEquals(lightBar, parcel.get("rfid"));
        Assert.assertEquals("MX-N1", parcel.get("unionCode"));
        Assert.assertEquals("E76", parcel.get("postmanId"));
        if (!pda) {
            // the row's pencil: a phone typed and 完成 → the backend's answer puts it on the row in place of 暂无手机号
            RecyclerView rows = page.findViewById(R.id.rv_scan);
            OperateTestSupport.waitFor(() -> row(rows, waybillNo) != null);
            Assert.assertTrue(OperateTestSupport.texts(row(rows, waybillNo)).toString(), row(rows, waybillNo).findViewById(R.id.tv_none_phone).isShown());
            row(rows, waybillNo).findViewById(R.id.iv_edit).performClick();
            OperateTestSupport.waitFor(() -> shown(R.id.et_phone) != null);
            Dialog input = shown(R.id.et_phone);
            ((EditText) input.findViewById(R.id.et_phone)).setText("13712345023");
            input.findViewById(R.id.tv_complete).performClick();
            FlowTestSupport.waitFor(() -> OperateTestSupport.texts(row(rows, waybillNo)).contains("137 1234 5023"));
            Assert.assertEquals("13712345023", parcel.get("receiverPhone"));
            Assert.assertTrue(OperateTestSupport.texts(row(rows, waybillNo)).toString(), OperateTestSupport.texts(row(rows, waybillNo)).contains("137 1234 5023"));
            Assert.assertFalse(row(rows, waybillNo).findViewById(R.id.tv_none_phone).isShown());
        }
        if (pda) {
            // the rule's next number, with today's day before it; the panel then offers the number after
            read(page, "E81234567892");
            FlowTestSupport.waitFor(() -> FlowTestSupport.shows(page, "已识别灯条：7892"));
            read(page, "MX7500000003");
            FlowTestSupport.waitFor(() -> StationServer.table(CollectApis.COLLECTED).containsKey("MX7500000003"));
            String day = java.util.Calendar.getInstance().get(java.util.Calendar.DATE) + "-";
            Assert.assertEquals(day + "1", parcel.get("pickupCode"));
            Assert.assertEquals(day + "2", ((Map<?, ?>) StationServer.table(CollectApis.COLLECTED).get("MX7500000003")).get("pickupCode"));
            FlowTestSupport.waitFor(() -> FlowTestSupport.shows(page, "日期+递增编码 3"));
            Assert.assertEquals("日期+递增编码 3", ((TextView) page.findViewById(R.id.tv_setCode)).getText().toString());
            // a third pair; the drag uploads the batch and opens its notice page, 发送 there notifies the three, the
            // page empties and the next pair starts a new batch
            read(page, "E81234567893");
            FlowTestSupport.waitFor(() -> FlowTestSupport.shows(page, "已识别灯条：7893"));
            read(page, "MX7500000004");
            FlowTestSupport.waitFor(() -> StationServer.table(CollectApis.COLLECTED).containsKey("MX7500000004"));
            // the list scrolled to its end by a finger: the oldest row's pencil and trash stand above the slider, and a
            // finger on its trash asks to delete it (取消 keeps it)
            RecyclerView rows = page.findViewById(R.id.rv_scan);
            for (int i = 0; i < 3; i++) {
                Ui.drag(rows, -100); // short strokes: a finger leaving the list at once drags the sheet instead
            }
            View oldest = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                oldest = OperateTestSupport.texts(rows.getChildAt(i)).contains(waybillNo) ? rows.getChildAt(i) : oldest;
            }
            int[] trash = new int[2];
            int[] slider = new int[2];
            oldest.findViewById(R.id.iv_delete).getLocationInWindow(trash);
            page.findViewById(R.id.slider_drag_layout).getLocationInWindow(slider);
            Assert.assertTrue(trash[1] + "+" + oldest.findViewById(R.id.iv_delete).getHeight() + " over the slider at " + slider[1],
                    trash[1] + oldest.findViewById(R.id.iv_delete).getHeight() <= slider[1]);
            Ui.tap(oldest.findViewById(R.id.iv_delete));
            OperateTestSupport.waitFor(() -> shown(R.id.common_bottom_left) != null);
            shown(R.id.common_bottom_left).findViewById(R.id.common_bottom_left).performClick();
            Map<?, ?> batch = (Map<?, ?>) StationServer.table(CollectApis.BATCHES).get(parcel.get("batchNo"));
            StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
            SmsApis.useTemplate("T1", "到件通知", "您的包裹已到驿站，请及时取件");
            OperateTestSupport.slide(page);
            FlowTestSupport.waitFor(() -> Boolean.TRUE.equals(batch.get("uploaded")));
            DeliveryScanTest.sendNotice(page);
            for (String no : new String[]{waybillNo, "MX7500000003", "MX7500000004"}) {
                BooleanSupplier noticed = () -> StationServer.table(SmsApis.RECORDS).values().stream()
                        .anyMatch(r -> no.equals(((Map<?, ?>) r).get("waybillNo")) && "2100".equals(((Map<?, ?>) r).get("status")));
                Assert.assertTrue(no + " " + ShadowToast.getTextOfLatestToast(), OperateTestSupport.poll(noticed, 400, true));
            }
            FlowTestSupport.waitFor(() -> page.findViewById(R.id.tv_no_data_tips).isShown());
            Assert.assertTrue(page.findViewById(R.id.tv_no_data_tips).isShown());
            read(page, "E81234567894");
            FlowTestSupport.waitFor(() -> FlowTestSupport.shows(page, "已识别灯条：7894"));
            read(page, "MX7500000005");
            FlowTestSupport.waitFor(() -> StationServer.table(CollectApis.COLLECTED).containsKey("MX7500000005"));
            Assert.assertNotEquals(batch.get("batchNo"), ((Map<?, ?>) StationServer.table(CollectApis.COLLECTED).get("MX7500000005")).get("batchNo"));
        }
        page.finish();
    }

    /** The dialog showing that holds a view of the id, or null. */
    private static Dialog shown(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the list row of the text in the dialog, once its list shows it. */
    private static void tap(Dialog dialog, String text) {
        View[] row = new View[1];
        OperateTestSupport.waitFor(() -> (row[0] = row(dialog.getWindow().getDecorView(), text)) != null);
        row[0].performClick();
    }

    private static View row(View view, String text) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (OperateTestSupport.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A read of the PDA's scan box, or of the camera page's decoder (a light bar's code goes to its light-bar handler). */
    private static void read(Activity page, String code) {
        if (page instanceof DeliveryMixScanActivity) {
            if (PatternUtils.isRFID(code)) {
                ((DeliveryMixScanActivity) page).handleRfidCode(code);
            } else {
                ((DeliveryMixScanActivity) page).handleWaybillScan(code);
            }
        } else {
            FlowTestSupport.scan(page, code);
        }
    }
}
