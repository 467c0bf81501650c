package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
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
import stationserver.StationServer;

/**
 * Stock-taking on the phone (/operate/Inventory): with no task the page offers to start one; a typed parcel of the
 * station is found and listed, a typed code too short for a waybill is refused; the counter opens the list detail;
 * 完成盘点, confirmed, finishes the task.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryPhoneTest {
    private static final String STATION = "IV7401";
    private Runnable undo;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        undo.run();
    }

    @Test
    public void typedParcelIsFound() throws InterruptedException {
        undo = OperateTestSupport.inventoryStation(STATION, "13911118888", "IV7400000001", "IV7400000002");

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

        // 完成盘点 asks first, a parcel being still unfound: 取消 (a mistaken tap) leaves the task open, 确认结束 finishes it.
        Map<?, ?> task = (Map<?, ?>) StationServer.table(CollectApis.INVENTORY).values().iterator().next();
        Assert.assertEquals(R.id.complete_view, ((View) page.findViewById(R.id.tv_complete).getParent()).getId());
        confirmComplete(page, R.id.rightTv);
        Assert.assertNotEquals("complete", task.get("jobStatus"));
        confirmComplete(page, R.id.leftTv);
        CollectTestSupport.waitFor(() -> "complete".equals(task.get("jobStatus")) && page.isFinishing());
    }

    /** Taps the 完成盘点 bar (past the page's one-second tap guard) and the confirm dialog's button. */
    private static void confirmComplete(Activity page, int button) throws InterruptedException {
        Thread.sleep(1100);
        page.findViewById(R.id.complete_view).performClick();
        FragmentManager fm = ((FragmentActivity) page).getSupportFragmentManager();
        DialogFragment[] confirm = new DialogFragment[1];
        CollectTestSupport.waitFor(() -> (confirm[0] = (DialogFragment) fm.findFragmentByTag(XNSelectAlertDialog.TAG)) != null
                && confirm[0].getView() != null);
        confirm[0].getView().findViewById(button).performClick();
        CollectTestSupport.waitFor(() -> fm.findFragmentByTag(XNSelectAlertDialog.TAG) == null);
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
