package com.jaldedor.android.operate.sorter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.sorter.helper.DepartureTaskHelper;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/** Sorter send (/operate/sorterDepartureSend): without a scheme a scan opens the settings, where device and scheme are chosen; then a scanned bag is sent. */
@RunWith(RobolectricTestRunner.class)
public class DepartureSendTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void removeDevice() {
        StationServer.table(CollectApis.DEVICES).remove("JT01");
    }

    @Test
    public void settingsThenScannedBagIsSent() {
        LoginManager.getInstance().login("13800008888", "station");
        XNUser.getInstance().saveUnionCode("S8001");
        CollectApis.addDevice("JT01", "极兔分拣机");
        Map<String, Object> bag = new LinkedHashMap<>();
        bag.put("packageNo", "9009876543210");
        bag.put("mouthNo", "7");
        bag.put("waybills", new ArrayList<>(Arrays.asList("YT800100", "YT800101")));
        StationServer.table(CollectApis.BAGS).put("9009876543210", bag);
        DepartureTaskHelper.cacheTaskNo("RW8001");

        ARouter.getInstance().build("/operate/sorterDepartureSend").navigation(RuntimeEnvironment.getApplication());
        Activity send = SorterTestSupport.next();
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(send).contains("RW8001"));

        // no scheme yet: the scan opens the settings
        EventBus.getDefault().post(new PdaScanResultEvent("9009876543210", new Bundle()));
        SorterTestSupport.settle();
        Assert.assertEquals("请先设置集包方案", ShadowToast.getTextOfLatestToast());
        Activity settings = SorterTestSupport.next();
        Assert.assertTrue(SorterTestSupport.texts(settings).toString(),
                SorterTestSupport.texts(settings).containsAll(Arrays.asList("发件设置", "极兔集包方案")));
        settings.findViewById(R.id.departure_setting_jitu).performClick();
        SorterTestSupport.waitFor(() -> "已获取设备列表".equals(ShadowToast.getTextOfLatestToast()));
        settings.findViewById(R.id.departure_setting_jitu).performClick();
        pickRow("极兔分拣机");
        SorterTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pickRow("默认集包方案");
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(settings).contains("默认集包方案"));
        Assert.assertEquals("JT01-1", DepartureTaskHelper.getSchemeId());
        settings.finish();

        // a code that is no package tag is not sent; the bag is
        EventBus.getDefault().post(new PdaScanResultEvent("AB12", new Bundle()));
        SorterTestSupport.settle();
        EventBus.getDefault().post(new PdaScanResultEvent("9009876543210", new Bundle()));
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(send).contains("9009876543210"));
        Assert.assertTrue(SorterTestSupport.texts(send).toString(), SorterTestSupport.texts(send).contains("9009876543210"));
        Map<?, ?> record = (Map<?, ?>) StationServer.table(CollectApis.DEPARTURES).get("9009876543210");
        Assert.assertEquals("RW8001", record.get("taskNo"));
        Assert.assertTrue(SorterTestSupport.texts(send).toString(), SorterTestSupport.texts(send).contains("已发件 1"));
        send.finish();
    }

    private static void pickRow(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.selector_recycler_view);
        SorterTestSupport.waitFor(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (SorterTestSupport.texts(rows.getChildAt(i)).contains(title)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        Assert.fail("no row " + title);
    }
}
