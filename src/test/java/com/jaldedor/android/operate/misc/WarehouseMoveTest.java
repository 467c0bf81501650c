package com.jaldedor.android.operate.misc;

import android.app.Activity;
import android.content.Intent;

import com.jaldedor.android.app.Ui;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.warehouse.BoundMovePdaActivity;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;
import com.jaldedor.android.router.SmsRouter;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

/** PDA warehouse move (/operate/PDAWarehouseMove): a parcel not in the station is refused; a stored one gets a new pickup code, and
 * 完成's sheet sends its notice. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseMoveTest {
    @Rule
    public final FlowTestSupport.SignedIn signedIn = new FlowTestSupport.SignedIn();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        StationServer.table(OperateApis.WAYBILLS).remove("WM7400000001");
        StationServer.table(OperateApis.WAYBILLS).remove("WM7400000002");
    }

    @Test
    public void storedParcelMovesToNewCode() {
        Map<String, Object> bill = FlowTestSupport.waybill("WM7400000001", "13911110000", OperateApis.IN);
        FlowTestSupport.waybill("WM7400000002", "13911110001", OperateApis.IN); // shelf A holds 1 and 2
        Object oldCode = bill.get("pickupCode");
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = FlowTestSupport.open("/operate/PDAWarehouseMove");
        Assert.assertTrue(page instanceof BoundMovePdaActivity);

        FlowTestSupport.scan(page, "WM7400009999");
        FlowTestSupport.waitFor(() -> false);
        FlowTestSupport.waitFor(() -> FlowTestSupport.toast().contains("运单不在库，无法移库"));
        Assert.assertTrue(FlowTestSupport.toast().toString(), FlowTestSupport.toast().contains("运单不在库，无法移库"));

        FlowTestSupport.scan(page, "WM7400000001");
        FlowTestSupport.waitFor(() -> false);
        FlowTestSupport.waitFor(() -> bill.containsKey("oldPickupCode"));
        Assert.assertEquals(oldCode, bill.get("oldPickupCode"));
        Assert.assertEquals("A-3", bill.get("pickupCode")); // the shelf's next free number

        // 完成 opens the move sheet; its notice row opens the batch SMS page for the moved parcel.
        page.findViewById(R.id.complete_view).performClick();
        OperateTestSupport.waitFor(() -> OperateTestSupport.shown(ScanCompleteDialog.class) != null);
        Ui.tap(OperateTestSupport.shown(ScanCompleteDialog.class).findViewById(R.id.btn_send_sms));
        Intent sms = Ui.nextStarted(page);
        Assert.assertEquals(3, sms.getIntExtra(SmsRouter.SEND_MESSAGE_BIZ_TYPE, 0));
        Assert.assertEquals(1L, sms.getLongExtra(SmsRouter.SEND_MESSAGE_BILL_COUNT, 0L));
        page.finish();
    }
}
