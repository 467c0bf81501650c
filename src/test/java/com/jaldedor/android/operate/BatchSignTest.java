package com.jaldedor.android.operate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.event.ParcelOperateRefreshEvent;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.StationServer;
import stationserver.UserApis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BatchSignTest {
    private ParcelOperateRefreshEvent received;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Subscribe
    public void onEvent(ParcelOperateRefreshEvent event) {
        received = event;
    }

    /**
     * Batch sign (/operate/batchSign) lists the station's sign-by points from the backend; sliding
     * with none chosen is refused, with one chosen the choice goes back to the parcel list.
     */
    @Test
    public void choosesSignPointAndReturnsIt() {
        LoginManager.getInstance().login("13800000000", "station");
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", 71);
        point.put("type", "71");
        point.put("name", "东门快递柜");
        point.put("orderIndex", 0);
        StationServer.table(UserApis.COLLECT_POINTS).put("71", point);

        Activity page = OperateTestSupport.open(ARouter.getInstance().build("/operate/batchSign")
                .withInt("parcel_operate_detail_key", 1).withLong("parcel_operate_choice_num", 3L));
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).contains("东门快递柜"));
        assertTrue(OperateTestSupport.texts(page).toString(), OperateTestSupport.texts(page).contains("东门快递柜"));

        EventBus.getDefault().register(this);
        OperateTestSupport.slide(page);
        OperateTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择一项才能操作哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        RecyclerView list = page.findViewById(R.id.recycle_operate);
        OperateTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        OperateTestSupport.slide(page);
        OperateTestSupport.waitFor(() -> received != null);
        EventBus.getDefault().unregister(this);
        assertEquals("东门快递柜", received.getItem().name);
        assertEquals(1, received.getOperateType());
        assertTrue(page.isFinishing());
    }
}
