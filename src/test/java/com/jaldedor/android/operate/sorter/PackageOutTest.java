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

import java.util.List;
import java.util.Map;

import stationserver.CollectApis;
import stationserver.StationServer;

/** Sorter package scan (/operate/sorterPackageOut, the PDA page in PDA mode): a mouth, then a bag tag, binds the mouth's waybills into the bag. */
@RunWith(RobolectricTestRunner.class)
public class PackageOutTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void pdaModeOff() {
        BizPrefUtils.setPdaModeOpened(false);
        // the device table is shared: another sorter test's device would make this page ask which one
        StationServer.table(CollectApis.DEVICES).remove("SJ01");
    }

    @Test
    public void mouthThenTagBindsBag() {
        LoginManager.getInstance().login("13800006666", "station");
        XNUser.getInstance().saveUnionCode("S6001");
        CollectApis.addDevice("SJ01", "一号分拣机");
        CollectApis.addSorted("SJ01", "7", "YT600001");
        CollectApis.addSorted("SJ01", "7", "YT600002");
        BizPrefUtils.setPdaModeOpened(true);

        ARouter.getInstance().build("/operate/sorterPackageOut").navigation(RuntimeEnvironment.getApplication());
        Activity page = SorterTestSupport.next();
        Assert.assertEquals("PackageOutPdaActivity", page.getClass().getSimpleName());
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(page).contains("一号分拣机"));

        // an empty mouth is refused; mouth 7 holds two waybills
        EventBus.getDefault().post(new PdaScanResultEvent("gk-8", new Bundle()));
        SorterTestSupport.settle();
        EventBus.getDefault().post(new PdaScanResultEvent("gk-7", new Bundle()));
        SorterTestSupport.settle();
        EventBus.getDefault().post(new PdaScanResultEvent("9006660000001", new Bundle()));
        SorterTestSupport.waitFor(() -> StationServer.table(CollectApis.BAGS).containsKey("9006660000001")
                && SorterTestSupport.texts(page).contains("已集包 1"));
        Map<?, ?> bag = (Map<?, ?>) StationServer.table(CollectApis.BAGS).get("9006660000001");
        Assert.assertEquals("7", bag.get("mouthNo"));
        Assert.assertEquals(2, ((List<?>) bag.get("waybills")).size());
        Assert.assertTrue(SorterTestSupport.texts(page).toString(), SorterTestSupport.texts(page).contains("已集包 1"));
        page.finish();
    }
}
