package com.jaldedor.android.operate.flows;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Outbound (/operate/OutBound): the operator picks the target site, a stored parcel leaves the station, an unknown number is refused. */
@RunWith(RobolectricTestRunner.class)
public class OutBoundTest {
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restoreStation() {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(OperateApis.SITES).clear();
    }

    @Test
    public void storedParcelLeavesForChosenSite() {
        signIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode("ST-OUT");
        OperateApis.addSite("ST-OUT", "N-EAST", "东区分拨");
        OperateApis.addSite("ST-OUT", "N-WEST", "西区分拨");
        Map<String, Object> bill = waybill("OB7700000001", "13911113333", OperateApis.IN);

        Activity page = open("/operate/OutBound");
        // With two sites and none chosen, the page asks for the target site first.
        waitFor(() -> shown(DeliverySiteSelectDialog.class) != null);
        Dialog sites = shown(DeliverySiteSelectDialog.class);
        RecyclerView list = sites.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The sheet's window is not laid out here: lay its list out at a phone's size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.getChildAt(1).performClick();
        waitFor(() -> !sites.isShowing());
        Assert.assertTrue(texts(page).toString(), shows(page, "西区分拨"));

        type(page, "OB7700009999");
        Dialog refusal = shown(ScanErrorBottomDialog.class);
        Assert.assertNotNull(refusal);
        Assert.assertTrue(texts(refusal.getWindow().getDecorView()).toString(),
                texts(refusal.getWindow().getDecorView()).contains("运单不存在，请核对单号"));
        Assert.assertFalse(StationServer.table(OperateApis.WAYBILLS).containsKey("OB7700009999"));

        type(page, "OB7700000001");
        waitFor(() -> shows(page, "已出库"));
        Assert.assertEquals(ScanFlowApis.OUT, bill.get("status"));
        Assert.assertEquals("N-WEST", bill.get("targetUnionCode"));
        Assert.assertTrue(texts(page).toString(), shows(page, "OB7700000001") && shows(page, "已出库"));
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.iv_input).performClick();
        waitFor(() -> shown(NewInputScanDialog.class) != null);
        Dialog input = shown(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> false);
    }

    private static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
