package com.jaldedor.android.operate.sorter;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stationserver.CollectApis;
import stationserver.StationServer;

/** Sorter departure management (/operate/sorterDepartureManage) lists today's bunching records; its search finds a scanned package tag. */
@RunWith(RobolectricTestRunner.class)
public class DepartureManageTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void managementListsTodayAndSearchFindsScannedTag() {
        LoginManager.getInstance().login("13800007777", "station");
        XNUser.getInstance().saveUnionCode("S7001");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("packageNo", "9001234567890");
        record.put("scCode", "S7001");
        record.put("cellNo", "12");
        record.put("waybillCount", 3);
        record.put("bunchingStatus", "2");
        record.put("bunchingTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        record.put("uploadTime", record.get("bunchingTime"));
        StationServer.table(CollectApis.DEPARTURES).put("9001234567890", record);

        ARouter.getInstance().build("/operate/sorterDepartureManage").navigation(RuntimeEnvironment.getApplication());
        Activity manage = SorterTestSupport.next();
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(manage).contains("9001234567890"));
        Assert.assertTrue(SorterTestSupport.texts(manage).toString(), SorterTestSupport.texts(manage).contains("集包 1"));

        manage.findViewById(R.id.departure_search_layout).performClick();
        Activity search = SorterTestSupport.next();
        // a tag that is no package number is refused; a package tag is searched
        EventBus.getDefault().post(new PdaScanResultEvent("AB12", new Bundle()));
        SorterTestSupport.settle();
        Assert.assertFalse(SorterTestSupport.texts(search).contains("9001234567890"));
        EventBus.getDefault().post(new PdaScanResultEvent("9001234567890", new Bundle()));
        SorterTestSupport.waitFor(() -> SorterTestSupport.texts(search).stream().anyMatch(t -> t.contains("运单数")));
        Assert.assertTrue(SorterTestSupport.texts(search).toString(), SorterTestSupport.texts(search).contains("9001234567890"));
        search.finish();
        manage.finish();
    }

    /** While the backend keeps failing, the list shows the error and does not ask again and again. */
    @Test
    public void failingLoadShowsErrorWithoutEndlessRetry() {
        LoginManager.getInstance().login("13800007777", "station");
        XNUser.getInstance().saveUnionCode("S7002");
        String path = "/app/iot/app/departureBunching/query";
        Object query = ReflectionHelpers.<Map<String, Object>>getStaticField(StationServer.class, "HTTP").get(path);
        AtomicInteger calls = new AtomicInteger();
        StationServer.httpRaw(path, call -> {
            calls.incrementAndGet();
            throw new StationServer.Fail("500", "服务繁忙");
        });
        try {
            ARouter.getInstance().build("/operate/sorterDepartureManage").navigation(RuntimeEnvironment.getApplication());
            Activity manage = SorterTestSupport.next();
            SorterTestSupport.waitFor(() -> SorterTestSupport.texts(manage).contains("服务繁忙"));
            SorterTestSupport.settle();
            int seen = calls.get();
            SorterTestSupport.settle();
            Assert.assertEquals(seen, calls.get());
            manage.finish();
        } finally {
            ReflectionHelpers.<Map<String, Object>>getStaticField(StationServer.class, "HTTP").put(path, query);
        }
    }
}
