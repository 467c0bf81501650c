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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/** PDA stock-taking (/operate/PDAInventory) of a task under way: a scanned parcel counts as found; scanning it again is refused. */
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

        scan(page, "IV7300000001");
        FlowTestSupport.waitFor(() -> "运单已盘点".equals(ShadowToast.getTextOfLatestToast()));
        Assert.assertEquals("运单已盘点", ShadowToast.getTextOfLatestToast());
        page.finish();
    }

    private static void scan(Activity page, String code) {
        EditText input = page.findViewById(R.id.inputEditText);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        FlowTestSupport.waitFor(() -> false);
    }
}
