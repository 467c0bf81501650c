package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.inventory.InventoryListDetailActivity;
import com.jaldedor.android.operate.inventory.InventoryScanActivity;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;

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

import java.util.Map;

import stationserver.CollectApis;
import stationserver.OperateApis;
import stationserver.StationServer;

/**
 * Stock-taking on the phone (/operate/Inventory): with no task the page offers to start one; a typed parcel of the
 * station is found and listed, a typed code too short for a waybill is refused; the counter opens the list detail.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryPhoneTest {
    private static final String STATION = "IV7401";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(CollectApis.INVENTORY).clear();
        StationServer.table(OperateApis.WAYBILLS).remove("IV7400000001");
        StationServer.table(OperateApis.WAYBILLS).remove("IV7400000002");
    }

    @Test
    public void typedParcelIsFound() {
        FlowTestSupport.signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode(STATION);
        FlowTestSupport.waybill("IV7400000001", "13911118888", OperateApis.IN).put("unionCode", STATION);
        FlowTestSupport.waybill("IV7400000002", "13911118888", OperateApis.IN).put("unionCode", STATION);

        Activity page = CollectionCheckInTest.open("/operate/Inventory");
        Assert.assertTrue(page instanceof InventoryScanActivity);
        CollectTestSupport.waitFor(() -> startButton() != null);
        startButton().findViewById(R.id.tv_start_inventory).performClick();
        OperateTestSupport.waitForFrames(() -> !StationServer.table(CollectApis.INVENTORY).isEmpty());
        Map<?, ?> items = (Map<?, ?>) ((Map<?, ?>) StationServer.table(CollectApis.INVENTORY).values().iterator().next()).get("items");
        Assert.assertEquals(2, items.size());
        // the page asks again for the task being prepared after a delay: the clock runs
        OperateTestSupport.waitForFrames(() -> startButton() == null);

        // Mistake: a code too short for a waybill stays in the input dialog.
        type(page, "IV74");
        CollectTestSupport.waitFor(() -> CollectTestSupport.toast().contains("有效单号"));
        Assert.assertFalse(items.containsKey("IV74"));
        CollectTestSupport.dialog(NewInputScanDialog.class).dismiss();

        // the input dialog's tap guard on its complete button
        OperateTestSupport.pause();
        type(page, "IV7400000001");
        CollectTestSupport.waitFor(() -> "scan".equals(((Map<?, ?>) items.get("IV7400000001")).get("inventoryStatus")));
        OperateTestSupport.waitForFrames(() -> CollectTestSupport.anyContains(page, "IV7400000001"));
        Assert.assertEquals("init", ((Map<?, ?>) items.get("IV7400000002")).get("inventoryStatus"));

        // The counters open the list detail on its found tab.
        page.findViewById(R.id.ll_inventory_scan_count_layout).performClick();
        Intent[] next = new Intent[1];
        CollectTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(InventoryListDetailActivity.class.getName(), next[0].getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(InventoryListDetailActivity.class, next[0]).setup().get();
        OperateTestSupport.waitForFrames(() -> CollectTestSupport.anyContains(detail, "IV7400000001"));
        detail.finish();
        page.finish();
    }

    /** The inventory status overlay (start all / by shelf), or null. */
    private static Dialog startButton() {
        for (Dialog each : ShadowDialog.getShownDialogs()) {
            if (each.isShowing() && each.findViewById(R.id.tv_start_inventory) != null) {
                return each;
            }
        }
        return null;
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.scan_related_input_btn).performClick();
        CollectTestSupport.waitFor(() -> CollectTestSupport.dialog(NewInputScanDialog.class) != null);
        Dialog input = CollectTestSupport.dialog(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
    }
}
