package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.jaldedor.android.app.Ui;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

/**
 * Warehouse move on the phone (/operate/WarehouseMove): typed parcels of the station get new pickup codes of the rule
 * 货架号-日期-递增编码 (the shelf, today's day, the numbers from the rule's start, past one taken); one not in the
 * station is refused; 完成, tapped where it shows, opens the finishing sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class WarehouseMovePhoneTest {
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        CollectTestSupport.forgetLocalState();
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(OperateApis.WAYBILLS).remove("WM7400000002");
        StationServer.table(OperateApis.WAYBILLS).remove("WM7400000003");
        StationServer.table(OperateApis.WAYBILLS).remove("WM7400000004");
    }

    @Test
    public void typedParcelMovesToNewCode() throws InterruptedException {
        LoginManager.getInstance().login("13800000000", "station");
        unionCode = XNUser.getInstance().getUnionCode();
        String shelf = "B-" + java.util.Calendar.getInstance().get(java.util.Calendar.DATE) + "-";
        Map<String, Object> bill = bill("WM7400000002", "A-002");
        Map<String, Object> next = bill("WM7400000003", "A-003");
        bill("WM7400000004", shelf + "6"); // shelf B's 6 is taken
        CollectTestSupport.forgetLocalState();
        Activity page = CollectionCheckInTest.open("/operate/WarehouseMove");
        CollectTestSupport.waitFor(() -> page.findViewById(R.id.iv_input) != null);
        page.findViewById(R.id.ll_code_check_layout).performClick();
        CollectTestSupport.setPickupRule(page, R.id.rb_shelves_start, R.id.et_shelves_num, "B", R.id.et_shelves_start, "5");

        // Mistake: a parcel that is not in the station.
        type(page, "WM7400009998");
        CollectTestSupport.waitFor(() -> CollectTestSupport.toast().contains("运单不在库，无法移库"));

        Thread.sleep(1100);
        type(page, "WM7400000002");
        CollectTestSupport.waitFor(() -> bill.containsKey("oldPickupCode"));
        Assert.assertEquals("A-002", bill.get("oldPickupCode"));
        String code = shelf + "5"; // the rule's start
        Assert.assertEquals(code, bill.get("pickupCode"));
        CollectTestSupport.waitFor(() -> CollectTestSupport.anyContains(page, code));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.anyContains(page, code));
        Thread.sleep(1100);
        type(page, "WM7400000003");
        CollectTestSupport.waitFor(() -> next.containsKey("oldPickupCode"));
        Assert.assertEquals(shelf + "7", next.get("pickupCode"));

        View done = page.findViewById(R.id.complete_view);
        int[] at = new int[2];
        done.getLocationInWindow(at);
        Assert.assertTrue("完成 at y " + at[1], at[1] + done.getHeight() <= page.getResources().getDisplayMetrics().heightPixels);
        Ui.tap(done);
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(ScanCompleteDialog.class) != null);
    }

    /** The shelf rule keeps each shelf's start: typed again in the rule dialog, a shelf offers the start it was given,
     *  where a shelf not used yet offers 1. */
    @Test
    public void shelfRuleOffersShelfsSavedStart() throws InterruptedException {
        LoginManager.getInstance().login("13800000000", "station");
        unionCode = XNUser.getInstance().getUnionCode();
        CollectTestSupport.forgetLocalState();
        Activity page = CollectionCheckInTest.open("/operate/WarehouseMove");
        CollectTestSupport.waitFor(() -> page.findViewById(R.id.iv_input) != null);
        page.findViewById(R.id.ll_code_check_layout).performClick();
        CollectTestSupport.setPickupRule(page, R.id.rb_shelves_start, R.id.et_shelves_num, "Y", R.id.et_shelves_start, "3");
        // a second rule: shelf C from 5
        Thread.sleep(1100);
        page.findViewById(R.id.tv_setCode).performClick();
        CollectTestSupport.waitFor(() -> CollectTestSupport.pickCodeDialog() != null);
        Dialog second = CollectTestSupport.pickCodeDialog();
        second.findViewById(R.id.rb_shelves_start).performClick();
        ((EditText) second.findViewById(R.id.et_shelves_num)).setText("C");
        ((EditText) second.findViewById(R.id.et_shelves_start)).setText("5");
        second.findViewById(R.id.ll_bottom_complete_layout).performClick();
        CollectTestSupport.waitFor(() -> !second.isShowing());

        Thread.sleep(1100);
        page.findViewById(R.id.tv_setCode).performClick();
        CollectTestSupport.waitFor(() -> CollectTestSupport.pickCodeDialog() != null);
        Dialog dialog = CollectTestSupport.pickCodeDialog();
        dialog.findViewById(R.id.rb_shelves_start).performClick();
        EditText shelf = dialog.findViewById(R.id.et_shelves_num);
        EditText start = dialog.findViewById(R.id.et_shelves_start);
        shelf.setText("Z9");
        CollectTestSupport.waitFor(() -> "1".equals(start.getText().toString()));
        shelf.setText("C");
        CollectTestSupport.waitFor(() -> !"1".equals(start.getText().toString()));
        Assert.assertEquals("5", start.getText().toString());
    }

    private static Map<String, Object> bill(String waybillNo, String pickupCode) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", "W" + waybillNo);
        bill.put("waybillNo", waybillNo);
        bill.put("customerCode", "ZTO");
        bill.put("receiverPhone", "1391111" + waybillNo.substring(8));
        bill.put("pickupCode", pickupCode);
        bill.put("status", OperateApis.IN);
        StationServer.table(OperateApis.WAYBILLS).put(waybillNo, bill);
        return bill;
    }

    /** Types a waybill in the page's input dialog, setting a pickup rule first when the page asks for one. */
    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.iv_input).performClick();
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(NewInputScanDialog.class) != null
                || CollectTestSupport.toast().contains("取件码"));
        if (CollectTestSupport.dialog(NewInputScanDialog.class) == null) {
            CollectTestSupport.setPickupCode(page, "1");
            page.findViewById(R.id.iv_input).performClick();
            CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(NewInputScanDialog.class) != null);
        }
        Dialog input = CollectTestSupport.dialog(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
    }
}
