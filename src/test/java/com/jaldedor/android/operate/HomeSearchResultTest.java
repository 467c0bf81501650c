package com.jaldedor.android.operate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.activity.HomeOrderDetailActivity;
import com.jaldedor.android.operate.activity.OrderDetailActivity;
import com.jaldedor.android.operate.activity.ProblemSettingActivity;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home search (/operate/homeSearch/center): a stored waybill is found and shown as a row that opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchResultTest {
    /** The search page searchAndTap opened. */
    private Activity search;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    private static void seed(String id, String no, String status, String desc) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", id);
        bill.put("waybillNo", no);
        bill.put("customerCode", "YTO");
        bill.put("receiverPhone", "13912345678");
        bill.put("receiverName", "王五");
        bill.put("pickupCode", "6-1-" + id);
        bill.put("status", status);
        bill.put("statusDesc", desc);
        bill.put("inTime", "2026-12-14 09:30:00");
        StationServer.table(OperateApis.WAYBILLS).put(no, bill);
    }

    /** Searches by waybill number as typed on the waybill tab, waits for the row and taps it (or its view tapped). */
    private Intent searchAndTap(String no) {
        return searchAndTap(no, 0);
    }

    private Intent searchAndTap(String no, int tapped) {
        search = OperateTestSupport.open("/operate/homeSearch/center");
        search.findViewById(R.id.search_filter_waybills_number).performClick();
        ((EditText) search.findViewById(R.id.search_input_et)).setText(no);
        search.findViewById(R.id.search_confirm_btn).performClick();
        RecyclerView list = search.findViewById(R.id.search_recyclerview);
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(list).contains(no));
        assertTrue(OperateTestSupport.texts(list).toString(), OperateTestSupport.texts(list).contains(no));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        (tapped == 0 ? row : row.findViewById(tapped)).performClick();
        Intent[] started = new Intent[1];
        OperateTestSupport.waitFor(() -> (started[0] = Shadows.shadowOf(search).getNextStartedActivity()) != null);
        return started[0];
    }

    @Before
    public void signIn() {
        LoginManager.getInstance().login("13800000000", "station");
    }

    /** A waybill in the station is found by its number; its row opens the operable detail. */
    @Test
    public void rowShownAndOpensOrderDetail() {
        seed("56601", "YT5660001112", OperateApis.IN, "待出库");
        Intent next = searchAndTap("YT5660001112");
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailIntentParams params = next.getParcelableExtra("orderDetailRouterExtra");
        assertEquals("56601", params.getBillId());
        // the receiver's name and phone stand apart on the row
        View row = ((RecyclerView) search.findViewById(R.id.search_recyclerview)).findViewHolderForAdapterPosition(0).itemView;
        TextView name = row.findViewById(R.id.search_name_tv);
        TextView phone = row.findViewById(R.id.search_phone_tv);
        assertEquals("王五", name.getText().toString());
        assertTrue(name.getRight() + " " + phone.getLeft(), phone.isShown() && phone.getText().length() > 0 && phone.getLeft() > name.getRight());
    }

    /** A waybill in the station: its row's 问题件 opens the problem settings for its courier; the type and reason chosen there mark it a problem. */
    @Test
    public void inStationRowReportsProblem() {
        seed("56608", "YT5660008889", OperateApis.IN, "待出库");
        Intent next = searchAndTap("YT5660008889", R.id.search_exception_tv);
        assertEquals(ProblemSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("YTO", next.getStringExtra(OperateRouter.ProblemParams.PROBLE_SETTING_CUSTOMER_CODE));

        FragmentActivity settings = (FragmentActivity) OperateTestSupport.build(next);
        pick(settings, "收件人问题");
        pick(settings, "电话无人接听");
        settings.findViewById(R.id.problem_setting_submit).performClick();
        OperateTestSupport.waitFor(settings::isFinishing);
        // Android hands the page's answer back to the search page that asked for it
        Shadows.shadowOf(search).receiveResult(next, Shadows.shadowOf(settings).getResultCode(), Shadows.shadowOf(settings).getResultIntent());
        Map<?, ?> bill = (Map<?, ?>) StationServer.table(OperateApis.WAYBILLS).get("YT5660008889");
        OperateTestSupport.waitFor(() -> "PROBLEM".equals(bill.get("status")));
        // the toast comes when the answer is back, after the backend marked the bill
        OperateTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已登记问题件", ShadowToast.getTextOfLatestToast());
        Map<?, ?> issue = (Map<?, ?>) StationServer.table(ScanFlowApis.ISSUES).get("YT5660008889");
        assertEquals("电话无人接听", issue.get("issueReason"));
        assertEquals("收件人问题", issue.get("exceptionReason"));
    }

    /** A row of the station's own receiver offers 添加客户标签; its tap shows the receiver's labels (全部客户标签) on a white
     *  notice: title, labels, then 好的, which closes it. */
    @Test
    @SuppressWarnings("unchecked")
    public void labelTagShowsReceiversLabels() {
        seed("56609", "YT5660009990", OperateApis.IN, "待出库");
        ((Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT5660009990"))
                .put("unionCode", com.jaldedor.android.common.user.XNUser.getInstance().getUnionCode());
        search = OperateTestSupport.open("/operate/homeSearch/center");
        search.findViewById(R.id.search_filter_waybills_number).performClick();
        ((EditText) search.findViewById(R.id.search_input_et)).setText("YT5660009990");
        search.findViewById(R.id.search_confirm_btn).performClick();
        RecyclerView list = search.findViewById(R.id.search_recyclerview);
        View[] tag = new View[1];
        OperateTestSupport.waitForFrames(() -> (tag[0] = withText(list, "添加客户标签")) != null && tag[0].isShown());
        com.jaldedor.android.app.Ui.tap(tag[0]);
        android.app.Dialog[] notice = new android.app.Dialog[1];
        OperateTestSupport.waitForFrames(() -> (notice[0] = OperateTestSupport.shown(com.jaldedor.android.common.widget.dialog.CommonKonwDialog.class)) != null
                && notice[0].findViewById(R.id.tv_know).getHeight() > 0);
        View title = notice[0].findViewById(R.id.tv_title);
        View content = notice[0].findViewById(R.id.tv_content);
        TextView know = notice[0].findViewById(R.id.tv_know);
        assertEquals("全部客户标签", ((TextView) title).getText().toString());
        assertEquals("好的", know.getText().toString());
        assertTrue(title.getTop() + " " + content.getTop() + " " + know.getTop(), title.getTop() < content.getTop() && content.getTop() < know.getTop()
                && ((TextView) content).getText().length() > 0 && ((View) know.getParent()).getBackground() != null);
        com.jaldedor.android.app.Ui.tap(know);
        assertFalse(notice[0].isShowing());
    }

    /** A row of the station's own receiver who has labels but no tags yet offers 修改 for the labels. */
    @Test
    @SuppressWarnings("unchecked")
    public void labelsWithoutTagsOfferEdit() {
        seed("56610", "YT5660010001", OperateApis.IN, "待出库");
        Map<String, Object> bill = (Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT5660010001");
        bill.put("unionCode", XNUser.getInstance().getUnionCode());
        bill.put("isHaveLabels", true);
        search = OperateTestSupport.open("/operate/homeSearch/center");
        search.findViewById(R.id.search_filter_waybills_number).performClick();
        ((EditText) search.findViewById(R.id.search_input_et)).setText("YT5660010001");
        search.findViewById(R.id.search_confirm_btn).performClick();
        RecyclerView list = search.findViewById(R.id.search_recyclerview);
        View[] tag = new View[1];
        OperateTestSupport.waitForFrames(() -> (tag[0] = withText(list, "修改")) != null && tag[0].isShown());
    }

    /** Taps the row of that text in the list dialog the page shows (the problem settings' types, then reasons). */
    private static void pick(FragmentActivity page, String text) {
        View[] row = new View[1];
        OperateTestSupport.waitFor(() -> (row[0] = shownRow(page, text)) != null);
        row[0].performClick();
    }

    private static View shownRow(FragmentActivity page, String text) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) {
                View root = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1600);
                View found = withText(root, text);
                while (found != null && !found.isClickable() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A receiver of this station without labels: the row's 添加客户标签 asks the backend for them, and the page says it has none. */
    @Test
    @SuppressWarnings("unchecked")
    public void receiverWithoutLabelsShowsNone() {
        seed("56609", "YT5660009990", OperateApis.IN, "待出库");
        ((Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT5660009990")).put("unionCode", XNUser.getInstance().getUnionCode());
        search = OperateTestSupport.open("/operate/homeSearch/center");
        search.findViewById(R.id.search_filter_waybills_number).performClick();
        ((EditText) search.findViewById(R.id.search_input_et)).setText("YT5660009990");
        search.findViewById(R.id.search_confirm_btn).performClick();
        RecyclerView list = search.findViewById(R.id.search_recyclerview);
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(list).contains("添加客户标签"));
        withText(list, "添加客户标签").performClick();
        OperateTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> shown = OperateTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("全部客户标签") && shown.contains("暂无标签"));
    }

    /** A waybill whose tag comes without a type: its row still shows, with the tag. */
    @Test
    @SuppressWarnings("unchecked")
    public void tagWithoutTypeShown() {
        seed("56611", "YT5660011112", OperateApis.IN, "待出库");
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("name", "到付");
        tag.put("fontColor", "#FF6A00");
        tag.put("bgColor", "#FFF3EB");
        ((Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT5660011112")).put("tags", java.util.Collections.singletonList(tag));
        search = OperateTestSupport.open("/operate/homeSearch/center");
        search.findViewById(R.id.search_filter_waybills_number).performClick();
        ((EditText) search.findViewById(R.id.search_input_et)).setText("YT5660011112");
        search.findViewById(R.id.search_confirm_btn).performClick();
        RecyclerView list = search.findViewById(R.id.search_recyclerview);
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(list).contains("到付"));
        assertTrue(OperateTestSupport.texts(list).toString(), OperateTestSupport.texts(list).contains("YT5660011112") && OperateTestSupport.texts(list).contains("到付"));
    }

    /** A returned waybill can only be viewed: its row opens the home detail with the masked phone and its records. */
    @Test
    public void returnedRowOpensHomeDetailWithRecords() {
        seed("56602", "YT5660002223", OperateApis.RETURNED, "已退回");
        Intent next = searchAndTap("YT5660002223");
        assertEquals(HomeOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(HomeOrderDetailActivity.class, next).setup().get();
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(detail).contains("包裹已退回快递员"));
        String shown = OperateTestSupport.texts(detail).toString();
        for (String text : new String[]{"YT5660002223", "已退回", "139****5678", "包裹已退回快递员", "包裹已入库，取件码【6-1-56602】"}) {
            assertTrue(shown, shown.contains(text));
        }
    }

    /** A waybill number the backend does not know: the home detail stays on its no-data state. */
    @Test
    public void unknownWaybillDetailShowsNothing() {
        OrderDetailIntentParams params = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
                .withWayBillNo("YT0000000000").withCustomerCode("YTO").build();
        Activity detail = OperateTestSupport.open(ARouter.getInstance().build("/operate/HomeOrderDetail")
                .withParcelable("orderDetailRouterExtra", params));
        LoadingView loading = detail.findViewById(R.id.loading_view);
        OperateTestSupport.waitFor(() -> loading.getStatus() == 20200001);
        assertEquals(20200001, loading.getStatus()); // no data
        assertFalse(OperateTestSupport.texts(detail).toString(), OperateTestSupport.texts(detail).contains("YT0000000000"));
    }

    /** By phone: the last four digits find the receiver's waybill, not one of another tail (three digits are refused); by pickup code its parcel. */
    @Test
    @SuppressWarnings("unchecked")
    public void phoneTailAndPickupCodeFindParcel() {
        seed("56603", "YT5660003334", OperateApis.IN, "待出库");
        seed("56604", "YT5660004445", OperateApis.IN, "待出库");
        ((Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT5660003334")).put("receiverPhone", "13766664829");
        ((Map<String, Object>) StationServer.table(OperateApis.WAYBILLS).get("YT5660004445")).put("receiverPhone", "13766664830");
        try {
            Activity search = OperateTestSupport.open("/operate/homeSearch/center");
            search.findViewById(R.id.search_filter_phone).performClick();
            EditText input = search.findViewById(R.id.search_input_et);
            input.setText("482");
            search.findViewById(R.id.search_confirm_btn).performClick();
            assertEquals("请检查输入", ShadowToast.getTextOfLatestToast());

            input.setText("4829");
            search.findViewById(R.id.search_confirm_btn).performClick();
            RecyclerView list = search.findViewById(R.id.search_recyclerview);
            OperateTestSupport.waitFor(() -> OperateTestSupport.texts(list).contains("YT5660003334"));
            String shown = OperateTestSupport.texts(list).toString();
            assertTrue(shown, shown.contains("YT5660003334") && !shown.contains("YT5660004445"));

            search.findViewById(R.id.search_filter_take_code).performClick();
            input.setText("6-1-56604");
            search.findViewById(R.id.search_confirm_btn).performClick();
            OperateTestSupport.waitFor(() -> OperateTestSupport.texts(list).contains("YT5660004445"));
            shown = OperateTestSupport.texts(list).toString();
            assertTrue(shown, shown.contains("YT5660004445") && !shown.contains("YT5660003334"));
        } finally {
            StationServer.table(OperateApis.WAYBILLS).remove("YT5660003334");
            StationServer.table(OperateApis.WAYBILLS).remove("YT5660004445");
        }
    }

    /** By a whole phone: the receiver's card (2 parcels waiting) signs them at once once asked, the problem parcel left out. */
    @Test
    @SuppressWarnings("unchecked")
    public void phoneCardSignsReceiversParcelsLeavingProblemOut() {
        String[] nos = {"YT5660005556", "YT5660006667", "YT5660007778"};
        seed("56605", nos[0], OperateApis.IN, "待出库");
        seed("56606", nos[1], OperateApis.IN, "待出库");
        seed("56607", nos[2], "PROBLEM", "问题件");
        Map<String, Object> waybills = StationServer.table(OperateApis.WAYBILLS);
        for (String no : nos) {
            ((Map<String, Object>) waybills.get(no)).put("receiverPhone", "13788889999");
        }
        try {
            FragmentActivity search = (FragmentActivity) OperateTestSupport.open("/operate/homeSearch/center");
            search.findViewById(R.id.search_filter_phone).performClick();
            ((EditText) search.findViewById(R.id.search_input_et)).setText("13788889999");
            search.findViewById(R.id.search_confirm_btn).performClick();
            RecyclerView list = search.findViewById(R.id.search_recyclerview);
            OperateTestSupport.waitFor(() -> OperateTestSupport.texts(list).contains("批量签收"));
            List<String> card = OperateTestSupport.texts(list.findViewHolderForAdapterPosition(0).itemView);
            assertTrue(card.toString(), card.contains("137****9999") && card.contains("2") && card.contains("6-1-56606"));

            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sb_batch_sign).performClick();
            Fragment[] ask = new Fragment[1];
            OperateTestSupport.waitFor(() -> (ask[0] = search.getSupportFragmentManager().findFragmentByTag(XNSelectAlertDialog.TAG)) != null
                    && ask[0].getView() != null);
            assertTrue(OperateTestSupport.texts(ask[0].getView()).contains("共3件包裹，其中1件问题件，剔除后签收？"));
            ask[0].getView().findViewById(R.id.rightTv).performClick();
            OperateTestSupport.waitFor(() -> OperateApis.SIGNED.equals(((Map<String, Object>) waybills.get(nos[1])).get("status")));
            assertEquals(OperateApis.SIGNED, ((Map<String, Object>) waybills.get(nos[0])).get("status"));
            assertEquals(OperateApis.SIGNED, ((Map<String, Object>) waybills.get(nos[1])).get("status"));
            assertEquals("PROBLEM", ((Map<String, Object>) waybills.get(nos[2])).get("status"));
        } finally {
            for (String no : nos) {
                waybills.remove(no);
            }
        }
    }
}
