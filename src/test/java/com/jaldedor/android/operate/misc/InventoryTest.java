package com.jaldedor.android.operate.misc;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.inventory.InventoryPdaActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/** PDA stock-taking (/operate/PDAInventory) of a task under way: a scanned parcel counts as found; scanning it again is refused;
 * a reopened page shows the counts the page kept. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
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
    public void scannedParcelIsFoundOnce() {
        undo = OperateTestSupport.inventoryStation("IV7301", "13911119999", "IV7300000001", "IV7300000002");
        Map<String, Object> task = CollectApis.startInventory("IV7301", "all");
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = FlowTestSupport.open("/operate/PDAInventory");
        Assert.assertTrue(page instanceof InventoryPdaActivity);
        Map<?, ?> item = (Map<?, ?>) ((Map<?, ?>) task.get("items")).get("IV7300000001");

        scan(page, "IV7300000001");
        FlowTestSupport.waitFor(() -> "scan".equals(item.get("inventoryStatus")));
        Assert.assertEquals("scan", item.get("inventoryStatus"));
        Assert.assertEquals("init", ((Map<?, ?>) ((Map<?, ?>) task.get("items")).get("IV7300000002")).get("inventoryStatus"));

        // Mistake: the same parcel again is refused as a repeat and not counted; a parcel not in the station is
        // counted as found more, not as stock.
        scan(page, "IV7300000001");
        FlowTestSupport.waitFor(() -> FlowTestSupport.toast().contains("重复盘点"));
        Assert.assertTrue(FlowTestSupport.toast().toString(), FlowTestSupport.toast().contains("重复盘点"));
        Assert.assertEquals("1", count(page, R.id.tv_has_scan_count));
        scan(page, "IV7300009999");
        FlowTestSupport.waitFor(() -> "1".equals(count(page, R.id.tv_not_collect_count)));
        Assert.assertEquals("2", count(page, R.id.tv_has_scan_count));
        page.finish();

        Activity again = FlowTestSupport.open("/operate/PDAInventory");
        FlowTestSupport.waitFor(() -> "1".equals(count(again, R.id.tv_not_collect_count)));
        Assert.assertEquals("2", count(again, R.id.tv_all_inventory_count));
        Assert.assertEquals("2", count(again, R.id.tv_has_scan_count)); // the backend counts the not-in-station scan as scanned too
        again.finish();
    }

    private static String count(Activity page, int id) {
        return String.valueOf(((android.widget.TextView) page.findViewById(id)).getText());
    }

    private static void scan(Activity page, String code) {
        EditText input = page.findViewById(R.id.inputEditText);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        FlowTestSupport.waitFor(() -> false);
    }
}
