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
 * Warehouse move on the phone (/operate/WarehouseMove): a typed parcel of the station gets a new pickup code of the rule
 * 货架号-日期-递增编码 (the shelf, today's day, the number); one not in the station is refused; 完成, tapped where it
 * shows, opens the finishing sheet.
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
    }

    @Test
    public void typedParcelMovesToNewCode() throws InterruptedException {
        LoginManager.getInstance().login("13800000000", "station");
        unionCode = XNUser.getInstance().getUnionCode();
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", "WWM7400000002");
        bill.put("waybillNo", "WM7400000002");
        bill.put("customerCode", "ZTO");
        bill.put("receiverPhone", "13911110002");
        bill.put("pickupCode", "A-002");
        bill.put("status", OperateApis.IN);
        StationServer.table(OperateApis.WAYBILLS).put("WM7400000002", bill);
        CollectTestSupport.forgetLocalState();
        Activity page = CollectionCheckInTest.open("/operate/WarehouseMove");
        CollectTestSupport.waitFor(() -> page.findViewById(R.id.iv_input) != null);
        page.findViewById(R.id.ll_code_check_layout).performClick();
        CollectTestSupport.setPickupRule(page, R.id.rb_shelves_start, R.id.et_shelves_num, "B", R.id.et_shelves_start, "1");

        // Mistake: a parcel that is not in the station.
        type(page, "WM7400009998");
        CollectTestSupport.waitFor(() -> CollectTestSupport.toast().contains("运单不在库，无法移库"));

        Thread.sleep(1100);
        type(page, "WM7400000002");
        CollectTestSupport.waitFor(() -> bill.containsKey("oldPickupCode"));
        Assert.assertEquals("A-002", bill.get("oldPickupCode"));
        String code = "B-" + java.util.Calendar.getInstance().get(java.util.Calendar.DATE) + "-1";
        Assert.assertEquals(code, bill.get("pickupCode"));
        CollectTestSupport.waitFor(() -> CollectTestSupport.anyContains(page, code));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.anyContains(page, code));

        View done = page.findViewById(R.id.complete_view);
        int[] at = new int[2];
        done.getLocationInWindow(at);
        Assert.assertTrue("完成 at y " + at[1], at[1] + done.getHeight() <= page.getResources().getDisplayMetrics().heightPixels);
        Ui.tap(done);
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(ScanCompleteDialog.class) != null);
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
