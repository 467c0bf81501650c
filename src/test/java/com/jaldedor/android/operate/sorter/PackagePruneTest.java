package com.jaldedor.android.operate.sorter;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/** Sorter bag edit (/operate/sorterPackagePrune, the PDA page in PDA mode): a scanned waybill joins the bag; a code too short for a waybill is refused. */
@RunWith(RobolectricTestRunner.class)
public class PackagePruneTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void pdaModeOff() {
        BizPrefUtils.setPdaModeOpened(false);
    }

    @Test
    public void scannedWaybillJoinsBag() {
        LoginManager.getInstance().login("13800004444", "station");
        XNUser.getInstance().saveUnionCode("S4001");
        Map<String, Object> bag = new LinkedHashMap<>();
        bag.put("packageNo", "9004440000001");
        bag.put("mouthNo", "3");
        bag.put("waybills", new ArrayList<>(Arrays.asList("YT400001")));
        StationServer.table(CollectApis.BAGS).put("9004440000001", bag);
        BizPrefUtils.setPdaModeOpened(true);

        ARouter.getInstance().build("/operate/sorterPackagePrune").withString("extraPackageNo", "9004440000001")
                .navigation(RuntimeEnvironment.getApplication());
        Activity page = SorterTestSupport.next();
        Assert.assertEquals("PackagePrunePdaActivity", page.getClass().getSimpleName());
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(page).contains("包袋 9004440000001"));

        // a code shorter than a waybill number is refused by the scan page
        EventBus.getDefault().post(new PdaScanResultEvent("YT4002", new Bundle()));
        SorterTestSupport.settle();
        Assert.assertEquals(Arrays.asList("YT400001"), bag.get("waybills"));
        EventBus.getDefault().post(new PdaScanResultEvent("YT4000000002", new Bundle()));
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(page).stream().anyMatch(t -> t.contains("YT4000000002")));
        Assert.assertEquals(Arrays.asList("YT400001", "YT4000000002"), bag.get("waybills"));
        Assert.assertTrue(SorterTestSupport.texts(page).toString(), SorterTestSupport.texts(page).stream().anyMatch(t -> t.contains("YT4000000002")));
        page.finish();
    }
}
