package com.jaldedor.android.operate.collect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.shelf.InventoryShelfDetailActivity;
import com.jaldedor.android.router.OperateRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stationserver.CollectApis;
import stationserver.OperateApis;
import stationserver.StationServer;

/**
 * Shelf stock-taking (/operate/InventoryShelfDetail, as OperateRouter opens it for a shelf task under
 * way): the shelves with parcels left and their counts; "数据一致" on a shelf counts its parcels as
 * found; searching once every shelf is done is refused with a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryShelfTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        StationServer.table(CollectApis.INVENTORY).clear();
        for (String no : new String[]{"PK1000000001", "PK1000000002", "PK1000000003"}) {
            StationServer.table(OperateApis.WAYBILLS).remove(no);
        }
    }

    @Test
    public void shelvesAreTakenOneByOne() {
        LoginManager.getInstance().login("13800003333", "station");
        String unionCode = "K7001";
        XNUser.getInstance().saveUnionCode(unionCode);
        seed("PK1000000001", "A1-1", unionCode);
        seed("PK1000000002", "A1-2", unionCode);
        seed("PK1000000003", "B2-1", unionCode);
        Map<String, Object> task = CollectApis.startInventory(unionCode, "shelf");

        // ARouter keeps the first test's Application for the whole JVM.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OperateRouter.launchInventoryShelfListActivity(home);
        Intent[] next = new Intent[1];
        CollectTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(InventoryShelfDetailActivity.class.getName(), next[0].getComponent().getClassName());
        Activity page = Robolectric.buildActivity(InventoryShelfDetailActivity.class, next[0]).setup().get();
        frames(() -> CollectTestSupport.texts(page).contains("B2"));
        List<String> shown = CollectTestSupport.texts(page);
        Assert.assertTrue(shown + " " + lists(page.getWindow().getDecorView()), shown.contains("A1") && shown.contains("2件") && shown.contains("1件"));
        // shelves are left: the page does not say every parcel is taken
        Assert.assertNotEquals(View.VISIBLE, page.findViewById(R.id.inventory_complete_view).getVisibility());

        consistent(page, "A1");
        frames(() -> !CollectTestSupport.texts(page).contains("A1"));
        Assert.assertTrue(CollectTestSupport.texts(page).toString(), CollectTestSupport.texts(page).contains("B2"));
        Assert.assertEquals("scan", item(task, "PK1000000001").get("inventoryStatus"));
        Assert.assertEquals("init", item(task, "PK1000000003").get("inventoryStatus"));

        consistent(page, "B2");
        frames(() -> !CollectTestSupport.texts(page).contains("B2"));
        Assert.assertEquals("scan", item(task, "PK1000000003").get("inventoryStatus"));

        // Mistake: searching for a shelf once every parcel is taken.
        ((EditText) page.findViewById(R.id.search_input_et)).setText("B2");
        CollectTestSupport.waitFor(() -> "您已完成所有包裹盘点".equals(ShadowToast.getTextOfLatestToast()));
        Assert.assertEquals("您已完成所有包裹盘点", ShadowToast.getTextOfLatestToast());
    }

    /** Waits with the clock running, so that layout frames and posted updates happen. */
    private static void frames(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String lists(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            out.append("[list ").append(list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()).append(" items, ")
                    .append(list.getChildCount()).append(" rows, ").append(list.getWidth()).append('x').append(list.getHeight()).append(']');
        } else if (view instanceof ViewGroup) {
            if (view instanceof android.support.v4.view.ViewPager) {
                out.append("[pager ").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void consistent(Activity page, String shelf) {
        View row = row(page.getWindow().getDecorView(), shelf);
        Assert.assertNotNull(shelf, row);
        row.findViewById(R.id.tv_inventory_data_right).performClick();
    }

    /** The list row whose shelf name reads shelf. */
    private static View row(View view, String shelf) {
        if (view instanceof ViewGroup) {
            View name = view.findViewById(R.id.tv_shelf_name);
            if (view.getParent() instanceof android.support.v7.widget.RecyclerView && name instanceof TextView
                    && shelf.contentEquals(((TextView) name).getText())) {
                return view;
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), shelf);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> item(Map<String, Object> task, String waybillNo) {
        return ((Map<String, Map<String, Object>>) task.get("items")).get(waybillNo);
    }

    private static void seed(String waybillNo, String pickupCode, String unionCode) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", waybillNo.substring(8));
        bill.put("waybillNo", waybillNo);
        bill.put("pickupCode", pickupCode);
        bill.put("unionCode", unionCode);
        bill.put("status", OperateApis.IN);
        StationServer.table(OperateApis.WAYBILLS).put(waybillNo, bill);
    }
}
